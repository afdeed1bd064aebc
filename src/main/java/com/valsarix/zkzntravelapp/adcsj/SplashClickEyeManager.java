package com.valsarix.zkzntravelapp.adcsj;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.CSJSplashAd;

/**
 * "Click-eye" splash: when the ad supports it, the splash view shrinks into a corner and the ad
 * goes on there. Holds whether it is supported; nothing reads the splash ad/view handed in.
 */
public class SplashClickEyeManager {

    public interface AnimationCallBack {
        void animationStart(int animationTime);

        void animationEnd();
    }

    private static final int ANIMATION_TIME = 300;
    private static final SplashClickEyeManager INSTANCE = new SplashClickEyeManager();
    private boolean mSupportSplashClickEye;

    public static SplashClickEyeManager getInstance() {
        return INSTANCE;
    }

    public void setSupportSplashClickEye(boolean support) {
        mSupportSplashClickEye = support;
    }

    public boolean isSupportSplashClickEye() {
        return mSupportSplashClickEye;
    }

    public void setCSJSplashInfo(CSJSplashAd splashAd, View splashView, View decorView) {
    }

    /** Shrinks the splash view into the container's bottom-right corner, then removes it. */
    public void startSplashClickEyeAnimation(final View splashView, final ViewGroup container, final AnimationCallBack callBack) {
        if (splashView == null || container == null) {
            return;
        }
        callBack.animationStart(ANIMATION_TIME);
        splashView.setPivotX(container.getWidth());
        splashView.setPivotY(container.getHeight());
        splashView.animate().scaleX(0.3f).scaleY(0.3f).setDuration(ANIMATION_TIME)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        container.removeView(splashView);
                        callBack.animationEnd();
                    }
                }).start();
    }

    public void clearCSJSplashStaticData() {
    }
}
