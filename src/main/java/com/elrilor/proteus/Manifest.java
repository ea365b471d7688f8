/*
 * Holds the camera permission name as a string constant for code references.
 */
package com.elrilor.proteus;

public final class Manifest {
  public static final class permission {
    public static final String CAMERA="android.permission.CAMERA";
  }
}
