/*
 * Pins the signature rule on fixed input: keys sorted, null values dropped, and a known uppercase
 * HMAC-SHA1 of the result.
 */
package cn.alrebex.open.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;

class SHAUtilsTest {

    @Test
    void contentSortsKeysAndLeavesOutNullsAndSignatureIsUppercaseHmacSha1() {
        Map<String, String> params = new HashMap<>();
        params.put("certify_id", "abc");
        params.put("page", null);
        params.put("app_key", "demoKey");
        params.put("_aop_timestamp", "1700000000000");
        String content = SHAUtils.getSignatureContent("param2/1/xuexi.open/user.certify.queryCertify/demoKey", params);
        // page is missing because its value is null, and _aop_timestamp comes first because '_'
        // sorts before lowercase letters.
        assertEquals("param2/1/xuexi.open/user.certify.queryCertify/demoKey_aop_timestamp1700000000000app_keydemoKeycertify_idabc", content);
        // printf '%s' "$content" | openssl dgst -sha1 -hmac demoSecret
        assertEquals("390F4542E541B5F226A7FD28F9A5494D9821521E", SHAUtils.getSignature(content, "demoSecret"));
    }
}
