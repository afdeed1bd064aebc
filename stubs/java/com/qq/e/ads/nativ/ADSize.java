/* Stand-in for the GDT / Tencent ads SDK (com.qq.e.ads.nativ): the size an ad may take, in dp or these constants. */
package com.qq.e.ads.nativ;

public class ADSize {
    public static final int FULL_WIDTH = -1;
    public static final int AUTO_HEIGHT = -2;
    final int width;
    final int height;

    public ADSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
