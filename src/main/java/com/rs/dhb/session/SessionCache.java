/*
 * Static in-memory map for session data; clear() empties it in place.
 */
package com.rs.dhb.session;

import java.util.HashMap;
import java.util.Map;

/**
 * 登录会话期间的内存缓存，退出登录时清空
 */
public class SessionCache {
    private static final Map<String, Object> cache = new HashMap<>();

    public static void clear() {
        cache.clear();
    }
}
