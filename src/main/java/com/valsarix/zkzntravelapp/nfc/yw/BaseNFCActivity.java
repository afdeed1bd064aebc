package com.valsarix.zkzntravelapp.nfc.yw;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.nfc.tech.MifareClassic;
import android.os.Build;
import android.os.Bundle;

import com.valsarix.zkzntravelapp.BaseActivity;
import com.valsarix.zkzntravelapp.nfc.common.ContentManager;
import com.valsarix.zkzntravelapp.nfc.tech.ApduExecutor;
import com.valsarix.zkzntravelapp.nfc.tech.ApduExecutorListener;
import com.valsarix.zkzntravelapp.nfc.tech.NfcApduExecutor;
import com.valsarix.zkzntravelapp.nfc.utils.CharUtils;
import com.valsarix.zkzntravelapp.nfc.utils.L;

/**
 * Base of the NFC card screens. While resumed it takes every card the phone touches (foreground
 * dispatch; nothing happens on a phone without NFC). A touched card arrives in onNewIntent: its
 * IsoDep (CPU card) or MifareClassic (M1 card, with its uid) goes into ContentManager and
 * onCardTouch() runs. The screen then calls mNFCApduExecutor.connect(mode), gets onConnected(mode),
 * runs its request with runApdu and gets onCompleted or onNFCFailed.
 */
public abstract class BaseNFCActivity extends BaseActivity implements ApduExecutorListener {

    private static final String TAG = "BaseNFCActivity";

    protected Context mContext;
    protected ApduExecutor mNFCApduExecutor;
    private NfcAdapter mNfcAdapter;
    private PendingIntent mPendingIntent;

    /** A card was touched and is held in ContentManager. */
    protected abstract void onCardTouch();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        mNFCApduExecutor = new NfcApduExecutor(this);
        mNfcAdapter = NfcAdapter.getDefaultAdapter(this);
        Intent intent = new Intent(this, getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // The system adds the tag to the intent, so it must stay mutable from Android 12 on.
        mPendingIntent = PendingIntent.getActivity(this, 0, intent,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_MUTABLE : 0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mNfcAdapter != null) {
            mNfcAdapter.enableForegroundDispatch(this, mPendingIntent, null, null);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mNfcAdapter != null) {
            mNfcAdapter.disableForegroundDispatch(this);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
        if (tag == null) {
            return;
        }
        IsoDep isoDep = IsoDep.get(tag);
        MifareClassic mifareClassic = isoDep == null ? MifareClassic.get(tag) : null;
        if (isoDep == null && mifareClassic == null) {
            L.i(TAG, "unsupported card");
            return;
        }
        ContentManager manager = ContentManager.getInstance();
        manager.setIsoDep(isoDep);
        manager.setMifareClassic(mifareClassic);
        manager.setIsM1Card(mifareClassic != null);
        manager.setM1Uid(CharUtils.bytesToHexString(tag.getId()));
        onCardTouch();
    }

    @Override
    public void onFinished() {
    }
}
