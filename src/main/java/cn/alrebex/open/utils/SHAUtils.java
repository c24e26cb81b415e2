/*
 * Builds request signatures. getSignatureContent flattens the protocol path and params into one
 * string, and getSignature turns it into an uppercase hex HMAC-SHA1 keyed with the app secret.
 * Client and gateway must build the content the same way for a signature to match.
 */
package cn.alrebex.open.utils;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * @title SHAUtils
 * @description 请求签名
 */
public class SHAUtils {

    private static final String HMAC_SHA1 = "HmacSHA1";

    /**
     * 签名内容：协议路径，再按key升序拼接每个参数的key和value，value为null的参数不参与签名
     */
    public static String getSignatureContent(String protocol, Map<String, String> params) {
        StringBuilder content = new StringBuilder(protocol);
        // A TreeMap copy sorts keys by char code without touching the caller's map, e.g.
        // "_aop_timestamp" comes before "app_key" since '_' is below 'a'. Nothing separates the
        // protocol, keys and values.
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            if (entry.getValue() != null) {
                content.append(entry.getKey()).append(entry.getValue());
            }
        }
        return content.toString();
    }

    /**
     * 使用appSecret对内容做HMAC-SHA1，结果为40位大写十六进制
     */
    public static String getSignature(String content, String secret) {
        try {
            Mac mac = Mac.getInstance(HMAC_SHA1);
            mac.init(new SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), HMAC_SHA1));
            StringBuilder hex = new StringBuilder();
            for (byte b : mac.doFinal(content.getBytes(StandardCharsets.UTF_8))) {
                // %02X on a signed byte still gives two digits, e.g. -1 gives FF, so the 20-byte
                // MAC becomes 40 characters.
                hex.append(String.format("%02X", b));
            }
            return hex.toString();
        } catch (GeneralSecurityException e) {
            // Rethrown unchecked so callers need not handle GeneralSecurityException, raised when
            // the platform lacks HmacSHA1 or rejects the key.
            throw new IllegalStateException("signature exception", e);
        }
    }
}
