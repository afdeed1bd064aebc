package com.valsarix.zkzntravelapp.adcsj;

import android.app.Activity;
import android.view.View;

import com.bytedance.sdk.openadsdk.CSJSplashAd;

/**
 * Would let a splash ad go on as a small card inside the next screen. The SDK offers no such card
 * here, so nothing is kept and the splash screen never waits for one.
 */
public class SplashCardManager {

    public interface Callback {
        void onStart();

        void onClose();
    }

    private static final SplashCardManager INSTANCE = new SplashCardManager();

    public static SplashCardManager getInstance() {
        return INSTANCE;
    }

    public void init(Activity activity, CSJSplashAd splashAd, View splashView, Callback callback) {
    }

    /** Whether the ad goes on as a card (its callback would then start the next screen). */
    public boolean canShowInnerActivityCard() {
        return false;
    }
}
