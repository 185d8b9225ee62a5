/*
 * File name helpers: look up the display name behind a Uri, and make a unique name that keeps the
 * original extension.
 */
package com.rsung.dhbplugin.file;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class FileHelper {
    /**
     * uri 指向的文件的真实文件名：内容提供者给出的显示名，否则取路径最后一段
     */
    public static String getRealFileName(Context context, Uri uri) {
        // Only content URIs are queried. A failing or empty query falls through to the last path
        // segment, which may be null.
        if ("content".equals(uri.getScheme())) {
            try (Cursor cursor = context.getContentResolver().query(uri,
                    new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) return cursor.getString(0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return uri.getLastPathSegment();
    }

    /**
     * 以 seed、文件名和当前时间生成不重复的文件名，保留原扩展名
     */
    public static String getUniqueFileName(String seed, String fileName) {
        // The extension starts at the last dot, so "a.tar.gz" keeps ".gz" and a name without a dot
        // gets none.
        int dot = fileName == null ? -1 : fileName.lastIndexOf('.');
        String extension = dot >= 0 ? fileName.substring(dot) : "";
        try {
            byte[] digest = MessageDigest.getInstance("MD5")
                    .digest((seed + fileName + System.nanoTime()).getBytes(StandardCharsets.UTF_8));
            // The %032x format pads the MD5 value to 32 hex digits, keeping leading zeros.
            return String.format("%032x", new BigInteger(1, digest)) + extension;
        } catch (Exception e) {
            // Falls back to the current milliseconds plus the extension if hashing fails.
            return System.currentTimeMillis() + extension;
        }
    }
}
