package com.brabenia.dianjing;

/** Automatically generated file. DO NOT MODIFY */
public final class Manifest {
  /**
   * Fully qualified permission name, prefixed with the application id.
   */
  public static final class permission {
    public static final String JPUSH_MESSAGE = "com.brabenia.dianjing.gamehelper.permission.JPUSH_MESSAGE";
  }
}
