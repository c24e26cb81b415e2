/*
 * Abstract base for typed API calls. Subclasses supply the API method name, HTTP method, text
 * params, optional body and the class T that the response data is mapped into. This class holds
 * optional per-call overrides of version, group, timeouts and headers.
 */
package cn.alrebex.open.api;

import java.util.Map;

/**
 *
 * 请求基类
 *
 */
public abstract class XuexiRequest<T extends XuexiObject> {

    /**
     * api版本，为空时使用默认值1
     */
    private String apiVersion;

    /**
     * api分组，为空时使用默认值xuexi.open
     */
    private String apiGroup;

    /**
     * 超时时间，为0或负数时使用client的值
     */
    private int readTimeout;

    private int connectTimeout;

    /**
     * http头部
     */
    private Map<String, String> customHeaders;

    public abstract String getApiMethodName();

    /**
     * A null value is skipped by both SHAUtils.getSignatureContent and WebUtils.buildQuery, so
     * optional params can be put as null and are then neither signed nor sent.
     */
    public abstract Map<String, String> getTextParams();

    public abstract XuexiObject getRequestBody();

    public abstract String getHttpMethod();

    /**
     * The data part of the reply is mapped into this class; the type bound limits it to
     * XuexiObject subclasses.
     */
    public abstract Class<T> getResponseClass();

    public String getApiVersion() {
        return apiVersion;
    }

    public void setApiVersion(String apiVersion) {
        this.apiVersion = apiVersion;
    }

    public String getApiGroup() {
        return apiGroup;
    }

    public void setApiGroup(String apiGroup) {
        this.apiGroup = apiGroup;
    }

    public int getReadTimeout() {
        return readTimeout;
    }

    public void setReadTimeout(int readTimeout) {
        this.readTimeout = readTimeout;
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public void setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
    }

    public Map<String, String> getCustomHeaders() {
        return customHeaders;
    }

    public void setCustomHeaders(Map<String, String> customHeaders) {
        this.customHeaders = customHeaders;
    }
}
