/*
 * Empty serializable base type that bounds GateResponse's payload type.
 */
package cn.alrebex.open.api;

import java.io.Serializable;

/**
 *
 * 请求/响应
 *
 */
public abstract class XuexiObject implements Serializable {

    private static final long serialVersionUID = 1L;

}
