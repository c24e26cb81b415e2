/*
 * Sends one HTTP request and returns the response body as a string. doGet appends the params as a
 * URL query, and doPost sends them as a url-encoded form; both are built by buildQuery, which
 * drops null values. open sets the method, timeouts, User-Agent and any extra headers. read turns
 * a non-2xx status into IOException and disconnects in every case.
 */
package cn.alrebex.open.utils;

import cn.alrebex.open.api.XuexiConstants;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.StringJoiner;

/**
 * @title WebUtils
 * @description http请求，参数为null的不发送
 */
public class WebUtils {

    public static String doGet(String url, Map<String, String> params, String charset, int readTimeout, int connectTimeout, Map<String, String> headers) throws IOException {
        String query = buildQuery(params, charset);
        // When no param has a value the query is empty, and the URL is used without a trailing
        // "?".
        HttpURLConnection conn = open(query.isEmpty() ? url : url + "?" + query, "GET", readTimeout, connectTimeout, headers);
        return read(conn, charset);
    }

    public static String doPost(String url, Map<String, String> params, String charset, int readTimeout, int connectTimeout, Map<String, String> headers) throws IOException {
        HttpURLConnection conn = open(url, "POST", readTimeout, connectTimeout, headers);
        // setDoOutput must be called before getOutputStream, which otherwise throws
        // ProtocolException.
        conn.setDoOutput(true);
        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=" + charset);
        try (OutputStream out = conn.getOutputStream()) {
            // The form is encoded in the same charset named in Content-Type, so the server decodes
            // it consistently.
            out.write(buildQuery(params, charset).getBytes(charset));
        }
        return read(conn, charset);
    }

    private static String buildQuery(Map<String, String> params, String charset) throws IOException {
        StringJoiner query = new StringJoiner("&");
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (entry.getValue() != null) {
                // Key and value are both URL-encoded in the given charset, e.g. "a b" becomes
                // "a+b"; an unknown charset name throws UnsupportedEncodingException, which is an
                // IOException.
                query.add(URLEncoder.encode(entry.getKey(), charset) + "=" + URLEncoder.encode(entry.getValue(), charset));
            }
        }
        return query.toString();
    }

    private static HttpURLConnection open(String url, String method, int readTimeout, int connectTimeout, Map<String, String> headers) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setRequestMethod(method);
        // HttpURLConnection takes these values as milliseconds: 0 means wait without limit and a
        // negative value throws IllegalArgumentException.
        conn.setReadTimeout(readTimeout);
        conn.setConnectTimeout(connectTimeout);
        conn.setRequestProperty("User-Agent", XuexiConstants.HTTP_REQUEST_UA);
        if (headers != null) {
            // Custom headers are set after User-Agent, so a User-Agent entry here replaces the
            // default.
            headers.forEach(conn::setRequestProperty);
        }
        return conn;
    }

    private static String read(HttpURLConnection conn, String charset) throws IOException {
        try {
            int status = conn.getResponseCode();
            // For example, a 500 status throws IOException("http status 500 from <url>") and the
            // body is never read.
            if (status < 200 || status >= 300) {
                throw new IOException("http status " + status + " from " + conn.getURL());
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = conn.getInputStream()) {
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    body.write(buffer, 0, n);
                }
            }
            // The whole body is decoded at once, so a multi-byte character split across two buffer
            // reads is not broken.
            return new String(body.toByteArray(), charset);
        } finally {
            // In finally so the connection is released after a success, a bad status or a read
            // error alike.
            conn.disconnect();
        }
    }
}
