/*
 * Response class that declares no data fields of its own, only a serialization version on top of
 * XuexiObject.
 */
package cn.alrebex.open.api.response;

import cn.alrebex.open.api.XuexiObject;

/**
 * @title MiniprogramMessageSendMessageResponse
 */
public class MiniprogramMessageSendMessageResponse extends XuexiObject {

    private static final long serialVersionUID = -7958459031239430425L;

}
