/*
 * Holds permission name strings as constants in the nested permission class, so other code can
 * refer to them by field name instead of repeating the literals.
 */
package me.daltavia;

public final class Manifest {
  public static final class permission {
    /**
     * Permission to start Service
     */
    public static final String tcfjy = "getui.permission.GetuiService.com.tjmlkj.tcfjy";
    public static final String MESSAGE = "com.tjmlkj.tcfjy.push.permission.MESSAGE";
    public static final String RECEIVE_MSG = "com.tjmlkj.tcfjy.permission.RECEIVE_MSG";
    public static final String MIPUSH_RECEIVE = "com.tjmlkj.tcfjy.permission.MIPUSH_RECEIVE";
    public static final String C2D_MESSAGE = "com.tjmlkj.tcfjy.permission.C2D_MESSAGE";
  }
}
