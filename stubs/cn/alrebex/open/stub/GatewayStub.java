package cn.alrebex.open.stub;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the open-platform gateway, which can't be reached from here. It serves
 * /openapi/param2/{version}/{group}/{method}/{appKey} on 127.0.0.1 for one app key and secret,
 * checks each call's signature, and keeps certifications and messages in memory.
 * Run: GatewayStub PORT APP_KEY APP_SECRET; the client's serverUrl is then http://127.0.0.1:PORT/openapi
 */
public class GatewayStub {

    private static final String PREFIX = "/openapi/";

    private final ObjectMapper mapper = new ObjectMapper();
    private final String appKey;
    private final String appSecret;
    private final HttpServer server;
    private final Map<String, Map<String, String>> certifications = new ConcurrentHashMap<>();
    /** Every message sent so far, as the params it came with. */
    public final List<Map<String, String>> messages = new CopyOnWriteArrayList<>();

    public GatewayStub(int port, String appKey, String appSecret) throws IOException {
        this.appKey = appKey;
        this.appSecret = appSecret;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext(PREFIX, this::handle);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/openapi";
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        GatewayStub stub = new GatewayStub(Integer.parseInt(args[0]), args[1], args[2]);
        System.out.println("gateway stand-in listening on " + stub.url());
    }

    private static final class Fault extends Exception {
        final String code;

        Fault(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        ObjectNode response = mapper.createObjectNode();
        try {
            response.put("code", "0").put("message", "success").set("data", call(exchange));
        } catch (Fault fault) {
            response.put("code", fault.code).put("message", fault.getMessage());
        }
        ObjectNode reply = mapper.createObjectNode();
        reply.set("response", response);
        reply.put("sign", hmac(mapper.writeValueAsString(response)));
        byte[] body = mapper.writeValueAsBytes(reply);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private JsonNode call(HttpExchange exchange) throws IOException, Fault {
        String protocol = exchange.getRequestURI().getPath().substring(PREFIX.length());
        String[] parts = protocol.split("/");
        if (parts.length != 5 || !"param2".equals(parts[0])) {
            throw new Fault("404", "unknown path " + protocol);
        }
        if (!appKey.equals(parts[4])) {
            throw new Fault("401", "unknown app key " + parts[4]);
        }
        Map<String, String> params = new TreeMap<>(parse(exchange.getRequestURI().getRawQuery()));
        if ("POST".equals(exchange.getRequestMethod())) {
            params.putAll(parse(readBody(exchange.getRequestBody())));
        }
        String signature = params.remove("_aop_signature");
        if (!params.containsKey("_aop_timestamp")) {
            throw new Fault("401", "missing _aop_timestamp");
        }
        StringBuilder content = new StringBuilder(protocol);
        params.forEach((key, value) -> content.append(key).append(value));
        if (!hmac(content.toString()).equals(signature)) {
            throw new Fault("401", "invalid _aop_signature");
        }
        switch (parts[3]) {
            case "user.certify.initCertify":
                require(params, "outer_biz_no", "user_name", "cert_no", "app_key");
                String certifyId = UUID.randomUUID().toString().replace("-", "");
                certifications.put(certifyId, params);
                return mapper.createObjectNode().put("certify_id", certifyId);
            case "user.certify.queryCertify":
                Map<String, String> record = certifications.get(String.valueOf(params.get("certify_id")));
                if (record == null) {
                    throw new Fault("400", "unknown certify_id " + params.get("certify_id"));
                }
                return mapper.createObjectNode().put("certify_result", validIdNumber(record.get("cert_no")) ? "PASS" : "FAIL");
            case "miniprogram.message.sendMessage":
                require(params, "open_id", "template_id", "data");
                try {
                    if (!mapper.readTree(params.get("data")).isObject()) {
                        throw new Fault("400", "data is not a JSON object");
                    }
                } catch (IOException e) {
                    throw new Fault("400", "data is not JSON");
                }
                messages.add(params);
                System.out.println("message sent: open_id=" + params.get("open_id") + " template_id=" + params.get("template_id")
                        + " page=" + params.get("page") + " data=" + params.get("data"));
                return mapper.createObjectNode();
            default:
                throw new Fault("404", "unknown method " + parts[3]);
        }
    }

    private static void require(Map<String, String> params, String... names) throws Fault {
        for (String name : names) {
            String value = params.get(name);
            if (value == null || value.trim().isEmpty()) {
                throw new Fault("400", "missing " + name);
            }
        }
    }

    /** An 18-character resident ID number whose last character is its ISO 7064 MOD 11-2 check digit. */
    private static boolean validIdNumber(String certNo) {
        if (certNo == null || !certNo.matches("\\d{17}[\\dXx]")) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (certNo.charAt(i) - '0') * ((1 << (17 - i)) % 11);
        }
        return "10X98765432".charAt(sum % 11) == Character.toUpperCase(certNo.charAt(17));
    }

    private String hmac(String content) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(appSecret.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            StringBuilder hex = new StringBuilder();
            for (byte b : mac.doFinal(content.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02X", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static Map<String, String> parse(String form) throws IOException {
        Map<String, String> params = new TreeMap<>();
        if (form != null && !form.isEmpty()) {
            for (String pair : form.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                params.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            }
        }
        return params;
    }

    private static String readBody(InputStream in) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1; ) {
            body.write(buffer, 0, n);
        }
        return new String(body.toByteArray(), StandardCharsets.UTF_8);
    }
}
