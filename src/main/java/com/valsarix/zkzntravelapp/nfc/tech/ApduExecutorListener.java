package com.valsarix.zkzntravelapp.nfc.tech;

/**
 * Callback contract for an APDU run; NfcApduExecutor calls it, the ApduRequest classes never do.
 */
public interface ApduExecutorListener {
    void onConnected(int mode);

    void onNFCFailed(Exception e);

    void onStart(int mode);

    void onCompleted(ApduResponse o);

    void onFinished();
}
