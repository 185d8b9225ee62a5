/*
 * Holds the server root addresses, which are read once from system properties when the class
 * loads, with built-in defaults. It also exposes the current company id stored in AppFlags.
 */
package com.rs.dhb.config;

import com.rs.dhb.base.app.AppFlags;

/**
 * 服务器地址等常量。地址是设置项：系统属性 dhb.base_url / dhb.h5_url 可指向别的服务器（如本机）
 */
public class C {
    /** 接口地址 */
    public static String BaseUrl = System.getProperty("dhb.base_url", "http://localhost:8800/index.php");
    /** H5页面的根地址 */
    public static String H5Url = System.getProperty("dhb.h5_url", "http://localhost:8800/h5");

    /**
     * Returns null until AppFlags.MyCompanyID is set.
     */
    public static String getCurrentCompanyId() {
        return AppFlags.MyCompanyID;
    }
}
