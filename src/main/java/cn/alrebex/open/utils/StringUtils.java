/*
 * Static helpers: a blank check that treats null and whitespace-only strings alike, and JSON
 * serialization through one shared SnakeCaseObjectMapper.
 */
package cn.alrebex.open.utils;

import com.fasterxml.jackson.core.JsonProcessingException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * @title StringUtils
 */
public class StringUtils {

    private static Logger logger = LoggerFactory.getLogger(StringUtils.class);

    public static boolean isEmpty(String str) {
        // Because of trim(), "   " counts as empty, just like null and "".
        return str == null || str.trim().length() == 0;
    }

    /**
     * 序列化对象用
     */
    public static SnakeCaseObjectMapper snakeCaseObjectMapper = new SnakeCaseObjectMapper();

    /**
     * 序列化对象
     */
    public static String serialObj(Object obj) {
        String jsonStr = null;
        try {
            jsonStr = snakeCaseObjectMapper.writeValueAsString(obj);
        } catch (JsonProcessingException e) {
            // The failure is only logged, so callers get null back and must handle it.
            logger.warn("serialObj exception", e);
        }
        return jsonStr;
    }
}
