/*
 * Checked exception carrying a message and the cause of a failed call, declared by the client's
 * execute.
 */
package cn.alrebex.open.api;

/**
 *
 * 请求异常
 *
 */
public class XuexiApiException extends Exception {

    private static final long serialVersionUID = 1L;

    public XuexiApiException(String message, Throwable cause) {
        super(message, cause);
    }
}
