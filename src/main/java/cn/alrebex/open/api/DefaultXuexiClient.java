/*
 * Signs and sends gateway calls and maps the JSON reply to a response object. execute and
 * doExecute both build a path from a fixed prefix, version, group, method name and the client's
 * appKey. They add a millisecond timestamp to the parameters, sign the path plus parameters with
 * appSecret, append the signature, and send by POST or GET through WebUtils. The reply is read by
 * the snake-case mapper as a GateResponse, and only its inner response is returned.
 */
package cn.alrebex.open.api;

import cn.alrebex.open.utils.SHAUtils;
import cn.alrebex.open.utils.SnakeCaseObjectMapper;
import cn.alrebex.open.utils.StringUtils;
import cn.alrebex.open.utils.WebUtils;

import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.JsonNode;

import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 默认的client实现
 *
 */
public class DefaultXuexiClient implements XuexiClient {

    private Logger logger = LoggerFactory.getLogger(DefaultXuexiClient.class);

    /**
     * Base gateway address; a slash and the protocol path are appended to it, so a trailing slash
     * here would give a double slash in the URL.
     */
    private String serverUrl;
    private String appKey;
    private String appSecret;
    /**
     * These defaults are replaced only by a non-empty string or a positive timeout passed to the
     * constructor.
     */
    private String charset = XuexiConstants.CHARSET_UTF8;
    private String format = XuexiConstants.FORMAT_JSON;
    private int connectTimeout = XuexiConstants.API_CONNECT_TIMEOUT;
    private int readTimeout = XuexiConstants.API_READ_TIMEOUT;
    private SnakeCaseObjectMapper snakeCaseObjectMapper;

    public DefaultXuexiClient(XuexiClientConfig config) {
        this(config.getServerUrl(), config.getAppKey(), config.getAppSecret(), config.getFormat(), config.getCharset(), config.getReadTimeout(), config.getConnectTimeout());
    }

    public DefaultXuexiClient(String serverUrl, String appKey, String appSecret) {
        this(serverUrl, appKey, appSecret, null, null, 0, 0);
    }

    public DefaultXuexiClient(String serverUrl, String appKey, String appSecret, String format, String charset, int readTimeout, int connectTimeout) {
        this.serverUrl = serverUrl;
        this.appKey = appKey;
        this.appSecret = appSecret;
        //响应内容使用snake case
        this.snakeCaseObjectMapper = new SnakeCaseObjectMapper();
        if (!StringUtils.isEmpty(format)) {
            this.format = format;
        }
        if (!StringUtils.isEmpty(charset)) {
            this.charset = charset;
        }
        if (readTimeout > 0) {
            this.readTimeout = readTimeout;
        }
        if (connectTimeout > 0) {
            this.connectTimeout = connectTimeout;
        }
    }

    @Override
    public XuexiResponse execute(XuexiRequest request) throws XuexiApiException {
        // An empty version or group falls back to 1 and xuexi.open, so the method user.profile
        // with appKey k1 gives the path param2/1/xuexi.open/user.profile/k1.
        String apiVersion = StringUtils.isEmpty(request.getApiVersion()) ? XuexiConstants.API_VERSION : request.getApiVersion();
        String apiGroup = StringUtils.isEmpty(request.getApiGroup()) ? XuexiConstants.API_GROUP : request.getApiGroup();
        String protocol = String.join("/", XuexiConstants.COMMON_PROTO, apiVersion, apiGroup, request.getApiMethodName(), appKey);

        Map<String, String> textParams = request.getTextParams();
        if (textParams == null) {
            textParams = new HashMap<>();
        }
        // The timestamp is added before signing so it is covered, and the signature only after, so
        // it is not part of its own content; errors in these steps are not wrapped, being outside
        // the try.
        textParams.put(XuexiConstants.COMMON_PARAMS_AOP_TIMESTAMP, String.valueOf(System.currentTimeMillis()));
        String signatureContent = SHAUtils.getSignatureContent(protocol, textParams);
        String signature = SHAUtils.getSignature(signatureContent, appSecret);
        textParams.put(XuexiConstants.COMMON_PARAMS_AOP_SIGNATURE, signature);

        StringBuilder gateway = new StringBuilder(serverUrl);
        gateway.append("/").append(protocol);

        String rsp = "";

        try {
            // A positive request timeout wins; 0 or less falls back to the client's, e.g. 15000
            // for reading by default.
            int readTimeoutTmp = request.getReadTimeout() > 0 ? request.getReadTimeout() : readTimeout;
            int connectTimeoutTmp = request.getConnectTimeout() > 0 ? request.getConnectTimeout() : connectTimeout;
            // Only a method equal to post, ignoring case, is sent by POST; null or any other value
            // is sent by GET.
            if (XuexiConstants.HTTP_METHOD_POST.equalsIgnoreCase(request.getHttpMethod())) {
                rsp = WebUtils.doPost(gateway.toString(), textParams, charset, readTimeoutTmp, connectTimeoutTmp, request.getCustomHeaders());
            } else {
                rsp = WebUtils.doGet(gateway.toString(), textParams, charset, readTimeoutTmp, connectTimeoutTmp, request.getCustomHeaders());
            }
            // The request's response class becomes GateResponse's type argument so the mapper
            // builds the matching typed response.
            JavaType javaType = snakeCaseObjectMapper.getTypeFactory().constructParametricType(GateResponse.class, request.getResponseClass());
            GateResponse<XuexiResponse> gateResponse = snakeCaseObjectMapper.readValue(rsp, javaType);
            return gateResponse.getResponse();
        } catch (Exception e) {
            logger.error("http request exception, api method is {}", request.getApiMethodName(), e);
            throw new XuexiApiException(request.getApiMethodName() + " http request exception", e);
        }
    }

    /**
     * Same flow as execute, but the caller gives method name, HTTP method, parameters, headers,
     * group and version directly, and the client's own timeouts are always used.
     */
    @Override
    public XuexiResponse doExecute(String apiMethodName, String httpMethod, Map<String, String> requestParams, Map<String, String> customHeaders, String apiGroup, String apiVersion) throws XuexiApiException {
        String apiVersionStr = StringUtils.isEmpty(apiVersion) ? XuexiConstants.API_VERSION : apiVersion;
        String apiGroupStr = StringUtils.isEmpty(apiGroup) ? XuexiConstants.API_GROUP : apiGroup;
        String protocol = String.join("/", XuexiConstants.COMMON_PROTO, apiVersionStr, apiGroupStr, apiMethodName, appKey);

        // The caller's map is written to directly, so the timestamp and signature end up in it and
        // it must accept put.
        Map<String, String> textParams = requestParams;
        if (textParams == null) {
            textParams = new HashMap<>();
        }
        textParams.put(XuexiConstants.COMMON_PARAMS_AOP_TIMESTAMP, String.valueOf(System.currentTimeMillis()));
        String signatureContent = SHAUtils.getSignatureContent(protocol, textParams);
        String signature = SHAUtils.getSignature(signatureContent, appSecret);
        textParams.put(XuexiConstants.COMMON_PARAMS_AOP_SIGNATURE, signature);

        StringBuilder gateway = new StringBuilder(serverUrl);
        gateway.append("/").append(protocol);

        String rsp = "";

        try {
            if (XuexiConstants.HTTP_METHOD_POST.equalsIgnoreCase(httpMethod)) {
                rsp = WebUtils.doPost(gateway.toString(), textParams, charset, readTimeout, connectTimeout, customHeaders);
            } else {
                rsp = WebUtils.doGet(gateway.toString(), textParams, charset, readTimeout, connectTimeout, customHeaders);
            }
            // No response class is known for a loose call, so JsonNode is bound as GateResponse's
            // type argument.
            JavaType javaType = snakeCaseObjectMapper.getTypeFactory().constructParametricType(GateResponse.class, JsonNode.class);
            GateResponse<XuexiResponse> gateResponse = snakeCaseObjectMapper.readValue(rsp, javaType);
            return gateResponse.getResponse();
        } catch (Exception e) {
            logger.error("http request exception, api method is {}", apiMethodName, e);
            throw new XuexiApiException(apiMethodName + " http request exception", e);
        }
    }

}
