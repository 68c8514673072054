/*
 * Holds the app-specific permission name as a string constant, referenced as
 * Manifest.permission.tcfjy.
 */
package com.elvavik;

public final class Manifest {
  public static final class permission {
    /** Permission to Access getui
     */
    public static final String tcfjy = "getui.permission.GetuiService.com.tjmlkj.tcfjy";
  }
}
