package com.zallavo.sdk;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.zallavo.sdk";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 6111128;
  public static final String VERSION_NAME = "4.2.0.1209";
  public static final String defaultIP = "192.168.1.251:8282";
  public static final boolean DBDIR_INSD = false;
  public static final boolean isDebug = false;
  public static final boolean needResetPwd = false;
  public static final boolean isLib = true;
}
