package com.valsarix.zkzntravelapp.nfc.tech;

import android.nfc.tech.IsoDep;
import android.nfc.tech.MifareClassic;
import android.os.Handler;
import android.os.Looper;

import com.valsarix.zkzntravelapp.nfc.common.ContentManager;
import com.valsarix.zkzntravelapp.nfc.exception.ApduException;
import com.valsarix.zkzntravelapp.nfc.exception.OpenChannelException;
import com.valsarix.zkzntravelapp.nfc.utils.CharUtils;
import com.valsarix.zkzntravelapp.nfc.utils.L;
import com.valsarix.zkzntravelapp.nfc.utils.Utils;

import java.io.IOException;

/**
 * ApduExecutor over the card held in ContentManager: the IsoDep of a CPU card, or the
 * MifareClassic of an M1 card (which is only connected; its blocks are read by the screens).
 * connect() reports onStart and onConnected at once; runApdu() runs the request on a worker
 * thread and reports onCompleted or onNFCFailed, then onFinished, on the main thread.
 */
public class NfcApduExecutor implements ApduExecutor {

    private static final String TAG = "NfcApduExecutor";
    /** Card operations such as a credit may take a while. */
    private static final int TIMEOUT = 5000;

    private final transient ApduExecutorListener mListener;
    private final transient Handler mMainHandler = new Handler(Looper.getMainLooper());

    public NfcApduExecutor(ApduExecutorListener listener) {
        mListener = listener;
    }

    @Override
    public byte[] executeNotCheck(String apduStr) throws Exception {
        IsoDep isoDep = ContentManager.getInstance().getIsoDep();
        if (isoDep == null || !isoDep.isConnected()) {
            throw new OpenChannelException("card not connected");
        }
        L.i(TAG, "send: " + apduStr);
        byte[] response = isoDep.transceive(CharUtils.hexStringToBytes(apduStr));
        L.i(TAG, "recv: " + CharUtils.bytesToHexString(response));
        return response;
    }

    @Override
    public byte[] execute(String apduStr) throws Exception {
        byte[] response = executeNotCheck(apduStr);
        if (Utils.getSW1SW2(response) != 0x9000) {
            throw new ApduException("APDU " + apduStr + " failed: " + CharUtils.bytesToHexString(response));
        }
        return response;
    }

    @Override
    public boolean connect(int mode) throws OpenChannelException {
        mListener.onStart(mode);
        ContentManager manager = ContentManager.getInstance();
        try {
            if (manager.getIsM1Card()) {
                MifareClassic mifareClassic = manager.getMifareClassic();
                if (mifareClassic == null) {
                    throw new OpenChannelException("no card");
                }
                if (!mifareClassic.isConnected()) {
                    mifareClassic.connect();
                }
            } else {
                IsoDep isoDep = manager.getIsoDep();
                if (isoDep == null) {
                    throw new OpenChannelException("no card");
                }
                if (!isoDep.isConnected()) {
                    isoDep.connect();
                    isoDep.setTimeout(TIMEOUT);
                }
            }
        } catch (IOException e) {
            throw new OpenChannelException("card lost", e);
        }
        mListener.onConnected(mode);
        return true;
    }

    @Override
    public boolean isConnect() {
        ContentManager manager = ContentManager.getInstance();
        if (manager.getIsM1Card()) {
            return manager.getMifareClassic() != null && manager.getMifareClassic().isConnected();
        }
        return manager.getIsoDep() != null && manager.getIsoDep().isConnected();
    }

    @Override
    public void shutdown() {
        ContentManager manager = ContentManager.getInstance();
        try {
            if (manager.getIsoDep() != null) {
                manager.getIsoDep().close();
            }
            if (manager.getMifareClassic() != null) {
                manager.getMifareClassic().close();
            }
        } catch (IOException e) {
            L.e(TAG, "close: " + e.getMessage());
        }
    }

    @Override
    public void runApdu(final ApduRequest apduRequest) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final ApduResponse response = apduRequest.run(NfcApduExecutor.this);
                    post(new Runnable() {
                        @Override
                        public void run() {
                            mListener.onCompleted(response);
                        }
                    });
                } catch (final Exception e) {
                    L.e(TAG, "run failed: " + e);
                    post(new Runnable() {
                        @Override
                        public void run() {
                            mListener.onNFCFailed(e);
                        }
                    });
                }
                post(new Runnable() {
                    @Override
                    public void run() {
                        mListener.onFinished();
                    }
                });
            }
        }, TAG).start();
    }

    private void post(Runnable runnable) {
        mMainHandler.post(runnable);
    }
}
