/*
 * Parses a JSON string into an instance of the given class through fastjson and returns it as
 * Object.
 */
package com.rsung.dhbplugin.json;

import com.alibaba.fastjson.JSON;

public class JsonUtil {
    public static Object fromJson(String json, Class<?> cls) {
        return JSON.parseObject(json, cls);
    }
}
