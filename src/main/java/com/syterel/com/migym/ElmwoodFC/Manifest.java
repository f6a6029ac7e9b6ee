/*
 * Exposes one custom permission name as a compile-time string constant.
 */
package com.syterel.com.migym.ElmwoodFC;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE=
          "com.syterel.com.migym.ElmwoodFC.permission.C2D_MESSAGE";
  }
}
