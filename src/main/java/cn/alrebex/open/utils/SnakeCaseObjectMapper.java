/*
 * Jackson ObjectMapper preset so Java camelCase properties map to snake_case JSON and null fields
 * are left out when writing. When reading, unknown properties and unknown enum values are
 * tolerated. Dates use the JVM default time zone and the shared date-time format constant.
 */
package cn.alrebex.open.utils;

import cn.alrebex.open.api.XuexiConstants;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.MapperFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.PropertyNamingStrategy;

import java.text.SimpleDateFormat;
import java.util.TimeZone;

/**
 * @title SnakeCaseObjectMapper
 * @description 用于小写，并且不是null的ObjectMapper
 */
public class SnakeCaseObjectMapper extends ObjectMapper {

    private static final long serialVersionUID = 1L;

    public SnakeCaseObjectMapper() {
        this.setSerializationInclusion(JsonInclude.Include.NON_NULL);
        this.configure(MapperFeature.USE_ANNOTATIONS, true);
        // For example, a property certifyResult is written and read as certify_result.
        this.setPropertyNamingStrategy(PropertyNamingStrategy.SNAKE_CASE);
        // An unrecognised enum constant becomes null instead of failing the whole read.
        this.configure(DeserializationFeature.READ_UNKNOWN_ENUM_VALUES_AS_NULL, true);
        // The zone is taken once, at construction; later changes to the JVM default are not seen
        // by this mapper.
        this.setTimeZone(TimeZone.getDefault());
        // JSON keys with no matching property are skipped, so payloads with extra keys still
        // deserialize.
        this.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        this.setDateFormat(new SimpleDateFormat(XuexiConstants.DATE_TIME_FORMAT));
    }

}
