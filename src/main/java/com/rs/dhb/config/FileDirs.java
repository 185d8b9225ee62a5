/*
 * Builds the path of the images folder under the app cache directory without creating the folder;
 * DhbApplication.context must already be set.
 */
package com.rs.dhb.config;

import com.rs.dhb.base.app.DhbApplication;

import java.io.File;

public class FileDirs {
    /**
     * 图片缓存目录
     */
    public static String getImageCacheDir() {
        return new File(DhbApplication.context.getCacheDir(), "images").getAbsolutePath();
    }
}
