package cn.alrebex.open.api;

import java.util.Map;

/**
 *
 * 客户端接口
 *
 */
public interface XuexiClient {

    /**
     * 请求执行
     *
     * @param request request
     * @return 返回结果
     * @throws XuexiApiException request
     */
    XuexiResponse execute(XuexiRequest request) throws XuexiApiException;

    /**
     * 请求执行
     *
     * @param apiMethodName api名字
     * @param httpMethod http方法
     * @param requestParams 请求参数
     * @param customHeaders http头部
     * @param apiGroup api分组，默认为xuexi.open
     * @param apiVersion api版本，默认为1
     * @return 返回结果
     * @throws XuexiApiException request
     */
    XuexiResponse doExecute(String apiMethodName, String httpMethod, Map<String, String> requestParams, Map<String, String> customHeaders, String apiGroup, String apiVersion) throws XuexiApiException;

}
