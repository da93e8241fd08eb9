package com.renvinex.audioguiaarchidiocesis;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.example.audioguide";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "catedral";
  public static final int VERSION_CODE = 31;
  public static final String VERSION_NAME = "3.1";
  public static final int APP_ID = 1;
  public static final int PRODUCT_ID = 1;
}
