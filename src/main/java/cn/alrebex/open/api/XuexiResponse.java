/*
 * Envelope of a gateway reply: a code that is "0" on success, a message, and data typed as T. The
 * tests find data null when the call failed.
 */
package cn.alrebex.open.api;

import java.util.StringJoiner;

/**
 *
 * 业务响应体
 *
 */
public class XuexiResponse<T> extends XuexiObject {

    private static final long serialVersionUID = 1L;

    //"0"表示成功
    private String code;
    private String message;
    //具体的业务数据
    private T data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // data is printed through its own toString, so typed responses such as
        // UserCertifyInitCertifyResponse show their fields when the example prints a reply.
        return new StringJoiner(", ", XuexiResponse.class.getSimpleName() + "[", "]")
                .add("code='" + code + "'")
                .add("message='" + message + "'")
                .add("data=" + data)
                .toString();
    }
}
