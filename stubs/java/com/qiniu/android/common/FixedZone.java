/* Stand-in for the Qiniu Android SDK (com.qiniu.android.common): the fixed regions the app picks. */
package com.qiniu.android.common;

public final class FixedZone extends Zone {
    /** South China. */
    public static final Zone zone2 = new FixedZone("z2");

    private FixedZone(String name) { super(name); }
}
