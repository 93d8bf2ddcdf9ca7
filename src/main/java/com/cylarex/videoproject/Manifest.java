/*
 * Holds the app-defined permission name for JPush messages.
 */
package com.cylarex.videoproject;

public final class Manifest {

  public static final class permission {
    public static final String JPUSH_MESSAGE = "com.cylarex.videoproject.permission.JPUSH_MESSAGE";
  }
}
