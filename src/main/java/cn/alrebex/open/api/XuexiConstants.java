/*
 * Shared string and number constants: default client settings, gateway parameter names, path
 * segments and API method names.
 */
package cn.alrebex.open.api;

/**
 * 常量
 *
 */
public class XuexiConstants {

    public static final String DATE_TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";
    public static final String DATE_TIMEZONE = "GMT+8";

    public static final String CHARSET_UTF8 = "UTF-8";

    public static final String FORMAT_JSON = "json";
    public static final String FORMAT_XML = "xml";

    /**
     * Only post is compared, ignoring case; any other method string means GET.
     */
    public static final String HTTP_METHOD_GET = "get";
    public static final String HTTP_METHOD_POST = "post";

    public static final String HTTP_REQUEST_UA = "xuexi/open sdk 1.0";


    public static final String ONLINE_GATE_URL = "https://open-gw.alrebex.cn/openapi";
    public static final String SAND_BOX_GATE_URL = "https://open-gw-staging.alrebex.cn/openapi";


    /**
     * The client adds the timestamp before signing and the signature after, under these two
     * parameter names.
     */
    public static final String COMMON_PARAMS_AOP_TIMESTAMP = "_aop_timestamp";

    public static final String COMMON_PARAMS_AOP_SIGNATURE = "_aop_signature";

    public static final String COMMON_PARAMS_AOP_APP_KEY = "_aop_appKey";

    public static final String COMMON_PARAMS_ACCESS_TOKEN = "access_token";

    /**
     * First segment of every request path, placed before version, group, method name and appKey.
     */
    public static final String COMMON_PROTO = "param2"; //注意版本

    public static final String API_VERSION = "1";

    public static final String API_GROUP = "xuexi.open";

    /**
     * Fallback timeouts used when a client or request gives 0 or less.
     */
    public static final int API_CONNECT_TIMEOUT = 5000;

    public static final int API_READ_TIMEOUT = 15000;


    /**
     * Method names go into the request path after the group, e.g.
     * param2/1/xuexi.open/user.profile/ followed by the appKey.
     */
    public static final String OPEN_API_GET_TOKEN = "auth.token.getToken";

    public static final String OPEN_API_REFRESH_TOKEN = "auth.token.refreshToken";

    /**
     * 获取用户信息
     */
    public static final String OPEN_API_USER_PROFILE = "user.profile";

    /**
     * 发送消息
     */
    public static final String OPEN_API_SEND_MESSAGE = "miniprogram.message.sendMessage";

    /**
     * 发起认证
     */
    public static final String OPEN_API_INIT_CERTIFY = "user.certify.initCertify";

    /**
     * 根据认证id查询认证
     */
    public static final String OPEN_API_QUERY_CERTIFY = "user.certify.queryCertify";


}
