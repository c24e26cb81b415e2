/*
 * Describes a certification lookup by certifyId: both fields become text parameters, it is sent by
 * GET and the reply is bound to UserCertifyQueryCertifyResponse.
 */
package cn.alrebex.open.api.request;

import cn.alrebex.open.api.XuexiConstants;
import cn.alrebex.open.api.XuexiObject;
import cn.alrebex.open.api.XuexiRequest;
import cn.alrebex.open.api.response.UserCertifyQueryCertifyResponse;

import java.util.HashMap;
import java.util.Map;
import java.util.StringJoiner;

/**
 *
 * 认证查询
 *
 */
public class UserCertifyQueryCertifyRequest extends XuexiRequest<UserCertifyQueryCertifyResponse> {

    /**
     * 实名认证请求id
     */
    private String certifyId;

    /**
     * 申请认证的 appKey
     */
    private String appKey;

    /**
     * Both values are stored as given, without checks.
     */
    public UserCertifyQueryCertifyRequest(String certifyId, String appKey) {
        this.certifyId = certifyId;
        this.appKey = appKey;
    }

    @Override
    public String getApiMethodName() {
        return XuexiConstants.OPEN_API_QUERY_CERTIFY;
    }

    /**
     * Returns a new map each call, with both values put even when null, so the client's timestamp
     * and signature never carry over.
     */
    @Override
    public Map<String, String> getTextParams() {
        Map<String, String> textParams = new HashMap<>();
        textParams.put("certify_id", certifyId);
        // This app_key is only a parameter; the client still puts its own appKey in the request
        // path.
        textParams.put("app_key", appKey);
        return textParams;
    }

    @Override
    public XuexiObject getRequestBody() {
        return null;
    }

    /**
     * GET, so the client uses WebUtils.doGet for this call.
     */
    @Override
    public String getHttpMethod() {
        return XuexiConstants.HTTP_METHOD_GET;
    }

    @Override
    public Class<UserCertifyQueryCertifyResponse> getResponseClass() {
        return UserCertifyQueryCertifyResponse.class;
    }

    public String getCertifyId() {
        return certifyId;
    }

    public void setCertifyId(String certifyId) {
        this.certifyId = certifyId;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    @Override
    public String toString() {
        return new StringJoiner(", ", UserCertifyQueryCertifyRequest.class.getSimpleName() + "[", "]")
                .add("certifyId='" + certifyId + "'")
                .add("appKey='" + appKey + "'")
                .toString();
    }
}
