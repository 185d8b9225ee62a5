/*
 * Build constants for the app; BaseWebActivity compares APPLICATION_ID with the running process
 * name to choose its layout.
 */
package com.rs.dhb;

public final class AppConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.rs.skxstj.com";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "all";
  public static final int VERSION_CODE = 578;
  public static final String VERSION_NAME = "3.16.1838";
  public static final String BASE_NOTE = "I am the base apk";
}
