package net.calrorex.compass;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  /** Fully-qualified package name for the application. */
  public static final String APPLICATION_ID = "com.mvtrail.compass";

  /** Build type. */
  public static final String BUILD_TYPE = "release";

  /** Whether the build type is debug or not. */
  public static final boolean DEBUG = false;

  /** Product flavor. */
  public static final String FLAVOR = "version_google_play_free";

  /** Versioncode (matches Android application versioning). */
  public static final int VERSION_CODE = 2;

  /** VersionName (matches Android application versioning). */
  public static final String VERSION_NAME = "1.0";
}
