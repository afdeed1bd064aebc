package com.lanmevik.media.splash;

/**
 * The in-house (Panda) splash ad on the welcome screen, which passes on its lifecycle. No Panda
 * splash ad is served, so there is nothing to resume, pause or release.
 */
public class PandaSplashManager {

    public void resume() {
    }

    public void pause() {
    }

    public void destory() {
    }
}
