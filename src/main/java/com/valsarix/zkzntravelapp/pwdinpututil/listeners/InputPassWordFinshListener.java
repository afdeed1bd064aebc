package com.valsarix.zkzntravelapp.pwdinpututil.listeners;

/**
 * Told by PayPasswordView when all of its cells are filled.
 */
public interface InputPassWordFinshListener {
    void onInputPassWordFinsh(String password);
}
