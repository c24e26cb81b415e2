/*
 * Runs each of the client's jobs in turn against the gateway named on the command line. It starts
 * a certification, takes the certifyId out of the typed response and queries that certification.
 * It then sends a mini-program message and finally repeats the query through doExecute with a
 * hand-built param map.
 */
package cn.alrebex.open.example;

import cn.alrebex.open.api.DefaultXuexiClient;
import cn.alrebex.open.api.XuexiApiException;
import cn.alrebex.open.api.XuexiClient;
import cn.alrebex.open.api.XuexiClientConfig;
import cn.alrebex.open.api.XuexiConstants;
import cn.alrebex.open.api.XuexiResponse;
import cn.alrebex.open.api.request.MiniprogramMessageSendMessageRequest;
import cn.alrebex.open.api.request.UserCertifyInitCertifyRequest;
import cn.alrebex.open.api.request.UserCertifyQueryCertifyRequest;
import cn.alrebex.open.api.response.UserCertifyInitCertifyResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * Example: every job of the client against a gateway. Arguments: serverUrl appKey appSecret.
 */
public class XuexiExample {

    /**
     * args must hold serverUrl, appKey and appSecret in that order; with fewer than three, an
     * ArrayIndexOutOfBoundsException is thrown before any call is made.
     */
    public static void main(String[] args) throws XuexiApiException {
        XuexiClientConfig config = new XuexiClientConfig();
        config.setServerUrl(args[0]);
        config.setAppKey(args[1]);
        config.setAppSecret(args[2]);
        XuexiClient client = new DefaultXuexiClient(config);

        XuexiResponse init = client.execute(new UserCertifyInitCertifyRequest("biz-0001", "张三", "11010519491231002X", args[1]));
        System.out.println("initCertify: " + init);
        // The cast is needed because execute returns a raw XuexiResponse; it assumes the init call
        // succeeded so that data is set.
        String certifyId = ((UserCertifyInitCertifyResponse) init.getData()).getCertifyId();

        System.out.println("queryCertify: " + client.execute(new UserCertifyQueryCertifyRequest(certifyId, args[1])));

        Map<String, Object> data = new HashMap<>();
        data.put("title", "认证完成");
        System.out.println("sendMessage: " + client.execute(new MiniprogramMessageSendMessageRequest("open-id-1", "template-1", "pages/index", data)));

        // doExecute skips the request classes: the caller names the API and HTTP method and puts
        // every param by hand, app_key included.
        Map<String, String> params = new HashMap<>();
        params.put("certify_id", certifyId);
        params.put("app_key", args[1]);
        System.out.println("doExecute: " + client.doExecute(XuexiConstants.OPEN_API_QUERY_CERTIFY, XuexiConstants.HTTP_METHOD_GET, params, null, null, null));
    }
}
