/* Stand-in for the GDT / Tencent ads SDK (com.qq.e.ads.nativ): the view of a loaded ad (none is ever loaded). */
package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.FrameLayout;

public class NativeExpressADView extends FrameLayout {
    public NativeExpressADView(Context context) {
        super(context);
    }

    /** There is no ad content to lay out. */
    public void render() {
    }

    public void destroy() {
        removeAllViews();
    }
}
