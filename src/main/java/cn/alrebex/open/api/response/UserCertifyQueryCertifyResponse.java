/*
 * Holds a single certifyResult string, exposed through a plain getter and setter and rendered by
 * toString.
 */
package cn.alrebex.open.api.response;

import cn.alrebex.open.api.XuexiObject;

import java.util.StringJoiner;

/**
 * @title UserCertifyQueryCertifyResponse
 */
public class UserCertifyQueryCertifyResponse extends XuexiObject {

    private static final long serialVersionUID = 669282760865172634L;
    private String certifyResult;

    public String getCertifyResult() {
        return certifyResult;
    }

    public void setCertifyResult(String certifyResult) {
        this.certifyResult = certifyResult;
    }

    @Override
    public String toString() {
        // For a value of "ok" this yields UserCertifyQueryCertifyResponse[certifyResult='ok']; a
        // null field prints as certifyResult='null'.
        return new StringJoiner(", ", UserCertifyQueryCertifyResponse.class.getSimpleName() + "[", "]")
                .add("certifyResult='" + certifyResult + "'")
                .toString();
    }

}
