/*
 * Data part of the initCertify reply, holding the certifyId that the caller passes to queryCertify
 * to read the result.
 */
package cn.alrebex.open.api.response;

import cn.alrebex.open.api.XuexiObject;

import java.util.StringJoiner;

/**
 * @title UserCertifyInitCertifyResponse
 */
public class UserCertifyInitCertifyResponse extends XuexiObject {

    private static final long serialVersionUID = 1L;
    /**
     * 实名认证请求id，查询认证时使用
     */
    private String certifyId;

    public String getCertifyId() {
        return certifyId;
    }

    public void setCertifyId(String certifyId) {
        this.certifyId = certifyId;
    }

    @Override
    public String toString() {
        // certifyId is quoted, so a null id prints as certifyId='null'.
        return new StringJoiner(", ", UserCertifyInitCertifyResponse.class.getSimpleName() + "[", "]")
                .add("certifyId='" + certifyId + "'")
                .toString();
    }

}
