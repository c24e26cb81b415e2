/*
 * Describes a send-message call: it names the API method, turns its fields into text parameters,
 * asks for POST and names the response class that DefaultXuexiClient.execute binds when parsing
 * the reply.
 */
package cn.alrebex.open.api.request;

import cn.alrebex.open.api.XuexiConstants;
import cn.alrebex.open.api.XuexiObject;
import cn.alrebex.open.api.XuexiRequest;
import cn.alrebex.open.api.response.MiniprogramMessageSendMessageResponse;
import cn.alrebex.open.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.StringJoiner;

/**
 *
 * 消息提醒
 *
 */
public class MiniprogramMessageSendMessageRequest extends XuexiRequest<MiniprogramMessageSendMessageResponse> {

    /**
     * 用户的openid
     */
    private String openId;

    /**
     * 消息对应的模板id
     */
    private String templateId;

    /**
     * 点击消息后的跳转页面
     */
    private String page;

    /**
     * 模板渲染变量
     */
    private Object data;

    /**
     * Without a page the field stays null, so no page parameter is sent.
     */
    public MiniprogramMessageSendMessageRequest(String openId, String templateId, Object data) {
        this.openId = openId;
        this.templateId = templateId;
        this.data = data;
    }

    public MiniprogramMessageSendMessageRequest(String openId, String templateId, String page, Object data) {
        this.openId = openId;
        this.templateId = templateId;
        this.page = page;
        this.data = data;
    }

    @Override
    public String getApiMethodName() {
        return XuexiConstants.OPEN_API_SEND_MESSAGE;
    }

    /**
     * Builds a new map on every call, so the timestamp and signature the client adds never reach a
     * later call; open_id and template_id are put even when null.
     */
    @Override
    public Map<String, String> getTextParams() {
        Map<String, String> textParams = new HashMap<>();
        textParams.put("open_id", openId);
        textParams.put("template_id", templateId);
        // data may be any object and is turned into one string parameter by StringUtils.serialObj.
        textParams.put("data", StringUtils.serialObj(data));
        // page is sent only when non-empty, so an empty string behaves like no page at all.
        if (!StringUtils.isEmpty(page)) {
            textParams.put("page", page);
        }
        return textParams;
    }

    @Override
    public XuexiObject getRequestBody() {
        return null;
    }

    /**
     * Always POST, so the client picks WebUtils.doPost.
     */
    @Override
    public String getHttpMethod() {
        return XuexiConstants.HTTP_METHOD_POST;
    }

    /**
     * Tells the client which class to bind as the typed response.
     */
    @Override
    public Class<MiniprogramMessageSendMessageResponse> getResponseClass() {
        return MiniprogramMessageSendMessageResponse.class;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getTemplateId() {
        return templateId;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return new StringJoiner(", ", MiniprogramMessageSendMessageRequest.class.getSimpleName() + "[", "]")
                .add("openId='" + openId + "'")
                .add("templateId='" + templateId + "'")
                .add("page='" + page + "'")
                .add("data=" + data)
                .toString();
    }
}
