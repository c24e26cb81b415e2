/*
 * Describes a start-certification call: its four fields become the text parameters, it is sent by
 * GET, and its reply is bound to UserCertifyInitCertifyResponse.
 */
package cn.alrebex.open.api.request;

import cn.alrebex.open.api.XuexiConstants;
import cn.alrebex.open.api.XuexiObject;
import cn.alrebex.open.api.XuexiRequest;
import cn.alrebex.open.api.response.UserCertifyInitCertifyResponse;

import java.util.HashMap;
import java.util.Map;
import java.util.StringJoiner;

public class UserCertifyInitCertifyRequest extends XuexiRequest<UserCertifyInitCertifyResponse> {

    /**
     * 唯一请求标识(业务流水号)
     */
    private String outerBizNo;

    /**
     * 被实名认证用户姓名
     */
    private String userName;

    /**
     * 证件号
     */
    private String certNo;

    /**
     * 申请认证的 appKey
     */
    private String appKey;

    /**
     * No field is checked here; null values are passed on unchanged into the parameter map.
     */
    public UserCertifyInitCertifyRequest(String outerBizNo, String userName, String certNo, String appKey) {
        this.outerBizNo = outerBizNo;
        this.userName = userName;
        this.certNo = certNo;
        this.appKey = appKey;
    }

    @Override
    public String getApiMethodName() {
        return XuexiConstants.OPEN_API_INIT_CERTIFY;
    }

    /**
     * A new map each call keeps the client's added timestamp and signature out of later calls;
     * every field is put, null or not, under its snake_case key.
     */
    @Override
    public Map<String, String> getTextParams() {
        Map<String, String> textParams = new HashMap<>();
        textParams.put("outer_biz_no", outerBizNo);
        textParams.put("user_name", userName);
        textParams.put("cert_no", certNo);
        // app_key is a plain parameter, separate from the client's own appKey that goes into the
        // request path, and setting one does not change the other.
        textParams.put("app_key", appKey);
        return textParams;
    }

    @Override
    public XuexiObject getRequestBody() {
        return null;
    }

    /**
     * GET makes the client send the parameters through WebUtils.doGet.
     */
    @Override
    public String getHttpMethod() {
        return XuexiConstants.HTTP_METHOD_GET;
    }

    /**
     * Gives execute the class to bind as GateResponse's type argument.
     */
    @Override
    public Class<UserCertifyInitCertifyResponse> getResponseClass() {
        return UserCertifyInitCertifyResponse.class;
    }

    public String getOuterBizNo() {
        return outerBizNo;
    }

    public void setOuterBizNo(String outerBizNo) {
        this.outerBizNo = outerBizNo;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getCertNo() {
        return certNo;
    }

    public void setCertNo(String certNo) {
        this.certNo = certNo;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    @Override
    public String toString() {
        return new StringJoiner(", ", UserCertifyInitCertifyRequest.class.getSimpleName() + "[", "]")
                .add("outerBizNo='" + outerBizNo + "'")
                .add("userName='" + userName + "'")
                .add("certNo='" + certNo + "'")
                .add("appKey='" + appKey + "'")
                .toString();
    }
}
