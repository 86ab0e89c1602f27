/*
 * Lookup table from request type to response class, filled once in a static block; two types share
 * OralQuestionApiResponseData. Both factory methods use reflection, so a registered class must
 * keep a public no-argument constructor and a public static parseRawData(String) that returns a
 * YQZYApiResponseData, or the call fails at run time.
 */
package com.sybelio.library.oralcommunication.api;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * Maps each request type to the response class that reads its body. newInstanceResponseData
 * builds a blank one with its no-argument constructor; parseBodyByType calls its public static
 * parseRawData(String).
 */
public class YQZYParserFactory {

    /**
     * Written only in the static initializer and only read afterwards, so concurrent reads need no
     * lock.
     */
    private static HashMap<YQZYReqType, Class<? extends YQZYApiResponseData>> responseClasses =
            new HashMap<YQZYReqType, Class<? extends YQZYApiResponseData>>();

    static {
        responseClasses.put(YQZYReqType.ORAL_API_REQUEST_POST_NEWHOMEWORK_DO, OralMainDoApiResponseData.class);
        responseClasses.put(YQZYReqType.ORAL_API_REQUEST_POST_ORAL_COMMUNICATION_QUESTIONS, OralQuestionApiResponseData.class);
        responseClasses.put(YQZYReqType.ORAL_API_REQUEST_POST_QUESTIONS_ANSWER, OralQuestionApiResponseData.class);
        responseClasses.put(YQZYReqType.ORAL_API_REQUEST_POST_BATCH_PROCESSRESULT, OralQuestionAnswerApiResponseData.class);
    }

    /**
     * A blank response of the type's class; the base class for a null or unregistered type.
     */
    public static YQZYApiResponseData newInstanceResponseData(YQZYReqType type) {
        Class<? extends YQZYApiResponseData> clazz = type == null ? null : responseClasses.get(type);
        if (clazz != null) {
            try {
                return clazz.newInstance();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return new YQZYApiResponseData();
    }

    /**
     * The body read by the type's parseRawData; null when the type has no class or parsing throws.
     */
    public static YQZYApiResponseData parseBodyByType(YQZYReqType type, String rawData) {
        // Unlike newInstanceResponseData, a null type is not checked here; a HashMap accepts a
        // null key and simply finds no class.
        Class<? extends YQZYApiResponseData> clazz = responseClasses.get(type);
        if (clazz == null) {
            return null;
        }
        try {
            Method method = clazz.getMethod("parseRawData", String.class);
            // invoke with a null receiver works only for a static method. An instance method or a
            // result of another type lands in the catch and yields null.
            return (YQZYApiResponseData) method.invoke(null, rawData);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
