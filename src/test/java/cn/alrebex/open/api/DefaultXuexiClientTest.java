/*
 * Integration tests that drive DefaultXuexiClient end to end against a GatewayStub running in this
 * process on a free port. One gateway and one client are shared by all tests. The tests cover the
 * certify-then-query round trip, message sending with and without page, calls by API name through
 * doExecute, and failure from a wrong secret or a closed port. The stub's certifications and
 * message list persist between tests, so assertions read the newest entries rather than fixed
 * indexes.
 */
package cn.alrebex.open.api;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.alrebex.open.api.request.MiniprogramMessageSendMessageRequest;
import cn.alrebex.open.api.request.UserCertifyInitCertifyRequest;
import cn.alrebex.open.api.request.UserCertifyQueryCertifyRequest;
import cn.alrebex.open.api.response.UserCertifyInitCertifyResponse;
import cn.alrebex.open.api.response.UserCertifyQueryCertifyResponse;
import cn.alrebex.open.stub.GatewayStub;
import cn.alrebex.open.utils.StringUtils;

import com.fasterxml.jackson.databind.JsonNode;

import java.net.ServerSocket;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class DefaultXuexiClientTest {

    private static GatewayStub gateway;
    private static XuexiClient client;

    @BeforeAll
    static void start() throws Exception {
        // Port 0 lets the OS pick a free port. Gateway and client must share key and secret, or
        // every call fails the signature check.
        gateway = new GatewayStub(0, "demoKey", "demoSecret");
        XuexiClientConfig config = new XuexiClientConfig();
        config.setServerUrl(gateway.url());
        config.setAppKey("demoKey");
        config.setAppSecret("demoSecret");
        client = new DefaultXuexiClient(config);
    }

    @AfterAll
    static void stop() {
        gateway.stop();
    }

    /**
     * Runs initCertify, then queryCertify, for one cert number and returns the stub's verdict. The
     * stub judges PASS or FAIL only by the number's check digit, so the two numbers below differ
     * just in their last character.
     */
    private static String certify(String certNo) throws XuexiApiException {
        XuexiResponse init = client.execute(new UserCertifyInitCertifyRequest("biz-1", "张三", certNo, "demoKey"));
        String certifyId = ((UserCertifyInitCertifyResponse) init.getData()).getCertifyId();
        assertFalse(StringUtils.isEmpty(certifyId));
        XuexiResponse query = client.execute(new UserCertifyQueryCertifyRequest(certifyId, "demoKey"));
        assertEquals("0", query.getCode());
        return ((UserCertifyQueryCertifyResponse) query.getData()).getCertifyResult();
    }

    @Test
    void certifyThenQuery() throws Exception {
        assertEquals("PASS", certify("11010519491231002X"));
        assertEquals("FAIL", certify("110105194912310021"));
        // An id the stub never issued gives a non-zero code and null data rather than an
        // exception.
        XuexiResponse unknown = client.execute(new UserCertifyQueryCertifyRequest("no-such-id", "demoKey"));
        assertNotEquals("0", unknown.getCode());
        assertNull(unknown.getData());
    }

    @Test
    void sendMessage() throws Exception {
        Map<String, Object> data = Collections.singletonMap("title", "hello");
        assertEquals("0", client.execute(new MiniprogramMessageSendMessageRequest("open-1", "tpl-1", "pages/a", data)).getCode());
        // The three-argument constructor leaves page out, and the stub then receives no page param
        // at all, as asserted below.
        assertEquals("0", client.execute(new MiniprogramMessageSendMessageRequest("open-2", "tpl-1", data)).getCode());
        // messages is shared across tests, so the last two entries are the two sends made just
        // above.
        Map<String, String> withPage = gateway.messages.get(gateway.messages.size() - 2);
        Map<String, String> withoutPage = gateway.messages.get(gateway.messages.size() - 1);
        assertEquals("open-1", withPage.get("open_id"));
        assertEquals("tpl-1", withPage.get("template_id"));
        // The data map reaches the gateway as a JSON string in a single form field.
        assertEquals("{\"title\":\"hello\"}", withPage.get("data"));
        assertEquals("pages/a", withPage.get("page"));
        assertEquals("open-2", withoutPage.get("open_id"));
        assertFalse(withoutPage.containsKey("page"));

        // A null template_id is not sent, and the stub's required-field check answers with a
        // non-zero code.
        XuexiResponse noTemplate = client.execute(new MiniprogramMessageSendMessageRequest("open-3", null, data));
        assertNotEquals("0", noTemplate.getCode());
    }

    @Test
    void doExecuteByMethodName() throws Exception {
        String certifyId = ((UserCertifyInitCertifyResponse) client.execute(
                new UserCertifyInitCertifyRequest("biz-2", "李四", "11010519491231002X", "demoKey")).getData()).getCertifyId();
        Map<String, String> params = new HashMap<>();
        params.put("certify_id", certifyId);
        params.put("app_key", "demoKey");
        // Through doExecute, data is not mapped to a typed class; it arrives as a Jackson JsonNode
        // and is read by the gateway's snake_case field name.
        XuexiResponse response = client.doExecute(XuexiConstants.OPEN_API_QUERY_CERTIFY, XuexiConstants.HTTP_METHOD_POST, params,
                Collections.singletonMap("X-Trace-Id", "t-1"), null, null);
        assertEquals("0", response.getCode());
        assertEquals("PASS", ((JsonNode) response.getData()).get("certify_result").asText());
        // doExecute writes the timestamp and signature into the caller's own map, so params is
        // changed by the call.
        assertTrue(params.containsKey(XuexiConstants.COMMON_PARAMS_AOP_TIMESTAMP));
        assertTrue(params.containsKey(XuexiConstants.COMMON_PARAMS_AOP_SIGNATURE));
    }

    @Test
    void wrongSecretAndUnreachableServer() throws Exception {
        // A secret the stub doesn't hold still gets an HTTP reply, but with a non-zero code whose
        // message names _aop_signature.
        XuexiClient wrongSecret = new DefaultXuexiClient(gateway.url(), "demoKey", "otherSecret");
        XuexiResponse response = wrongSecret.execute(new UserCertifyQueryCertifyRequest("any", "demoKey"));
        assertNotEquals("0", response.getCode());
        assertTrue(response.getMessage().contains("_aop_signature"));

        int closedPort;
        // Binding port 0 and then closing the socket gives a port that is most likely closed. The
        // connection is then refused, and execute wraps that failure in XuexiApiException.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        XuexiClient unreachable = new DefaultXuexiClient("http://127.0.0.1:" + closedPort + "/openapi", "demoKey", "demoSecret");
        assertThrows(XuexiApiException.class, () -> unreachable.execute(new UserCertifyQueryCertifyRequest("any", "demoKey")));
    }
}
