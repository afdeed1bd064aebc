/* Stand-in for the GDT / Tencent ads SDK (com.qq.e.ads.rewardvideo): a reward video; none is ever loaded, so none is valid or shown. */
package com.qq.e.ads.rewardvideo;

public class RewardVideoAD {
    public boolean hasShown() {
        return false;
    }

    public boolean isValid() {
        return false;
    }

    /** Nothing to show without a valid ad. */
    public void showAD() {
    }
}
