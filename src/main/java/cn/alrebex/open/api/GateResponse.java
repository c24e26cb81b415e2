/*
 * Holds the gateway's reply after JSON mapping: the business response, typed by T, and the
 * signature the gateway sends with it. DefaultXuexiClient builds this type at runtime and returns
 * only the response part.
 */
package cn.alrebex.open.api;

import java.io.Serializable;
import java.util.StringJoiner;

/**
 *
 * 网关返回结果处理
 *
 */
public class GateResponse<T extends XuexiObject> implements Serializable {

    private static final long serialVersionUID = 6932982876190168359L;

    //具体的业务响应体
    private XuexiResponse<T> response;
    //响应结果签名
    private String sign;

    public XuexiResponse<T> getResponse() {
        return response;
    }

    public void setResponse(XuexiResponse<T> response) {
        this.response = response;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    @Override
    public String toString() {
        return new StringJoiner(", ", GateResponse.class.getSimpleName() + "[", "]")
                .add("response=" + response)
                .add("sign='" + sign + "'")
                .toString();
    }
}
