/*
 * Mutable holder of the settings passed to DefaultXuexiClient's constructor. A field never set
 * stays null, or 0 for the timeouts, and the class comment treats that as "use the client
 * default".
 */
package cn.alrebex.open.api;

/**
 *
 * 客户端配置，未设置的值使用client的默认值
 *
 */
public class XuexiClientConfig {

    private String serverUrl;
    private String appKey;
    /**
     * The HMAC-SHA1 request signature is keyed with this secret, which must match the gateway's;
     * the tests show that a wrong secret gets a non-zero code naming _aop_signature.
     */
    private String appSecret;
    private String format;
    private String charset;
    private int readTimeout;
    private int connectTimeout;

    public String getServerUrl() {
        return serverUrl;
    }

    public void setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getAppSecret() {
        return appSecret;
    }

    public void setAppSecret(String appSecret) {
        this.appSecret = appSecret;
    }

    public String getFormat() {
        return format;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public String getCharset() {
        return charset;
    }

    public void setCharset(String charset) {
        this.charset = charset;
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
}
