/*
 * Holds the names of custom permissions, each under this app's package, as string constants. Other
 * code can reference them instead of repeating the strings.
 */
package com.valsarix.zkzntravelapp;

public final class Manifest {
  /**
   * Naming the nested class permission mirrors Android's Manifest.permission, so code refers to
   * these constants as Manifest.permission.NAME.
   */
  public static final class permission {
    /**
     * 穿山甲的相关权限
     */
    public static final String TT_PANGOLIN = "com.valsarix.zkzntravelapp.openadsdk.permission.TT_PANGOLIN";

    public static final String QDAS_MESSAGE = "com.valsarix.zkzntravelapp.permission.QDAS_MESSAGE";

    public static final String JPUSH_MESSAGE = "com.valsarix.zkzntravelapp.permission.JPUSH_MESSAGE";

    public static final String LDSDK_MESSAGE = "com.valsarix.zkzntravelapp.permission.LDSDK_MESSAGE";

    public static final String WRITE_DATA = "com.valsarix.zkzntravelapp.reaper.permission.WRITE_DATA";

    public static final String READ_DATA = "com.valsarix.zkzntravelapp.reaper.permission.READ_DATA";
  }
}
