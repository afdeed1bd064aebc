/*
 * Finds a nearby Bluetooth device by classic discovery and then either pairs with and connects to
 * a "DI200" device or hands an "ACR" device to getAdd. A single broadcast receiver drives the
 * flow: the discovery-started event starts an 18-second countdown and shows a loading dialog, and
 * each found event adds the device to bluetoothDeviceList and stops the scan once a matching name
 * appears. The discovery-finished and bond-state events then walk that same list to bond or
 * connect. The shared fields isfirst, isAdd, mDeviceAddress, acrAddress and acrName control how many times
 * each step runs. bluetoothDeviceList must be non-null before any broadcast arrives.
 */
package com.valsarix.zkzntravelapp.bluetooth;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.valsarix.zkzntravelapp.nfc.utils.CommonUtil;
import com.valsarix.zkzntravelapp.views.LoadingDialog;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import android.os.Message;
import com.alipay.sdk.app.PayTask;
import com.valsarix.zkzntravelapp.nfc.alipay.PayResult;
import com.valsarix.zkzntravelapp.nfc.common.Const;
import com.valsarix.zkzntravelapp.nfc.common.ContentManager;
import com.valsarix.zkzntravelapp.nfc.utils.CharUtils;
import com.valsarix.zkzntravelapp.nfc.utils.Commons;
import com.valsarix.zkzntravelapp.nfc.utils.Converter;
import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Collections;
import java.util.Map;
import android.Manifest;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.valsarix.zkzntravelapp.R;
import com.valsarix.zkzntravelapp.utils.LogUtil;
import com.valsarix.zkzntravelapp.utils.Urls;
import java.util.HashMap;
import java.util.UUID;
import com.valsarix.zkzntravelapp.MainActivity;
import com.valsarix.zkzntravelapp.utils.Utils;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

public class JzOldManScanDeviceActivity extends AppCompatActivity implements View.OnClickListener {


    public static final int MY_PERMISSION_REQUEST_CODE = 10000;

    protected TextView tv_title;
    protected ImageView about_back;

    private BluetoothManager bluetoothManager;
    private BluetoothAdapter bluetoothAdapter;
    private BluetoothAdapter bTAdatper;

    /**
     * Set to the address of each DI200 entry as the finished and bond-changed branches walk the
     * list, so when several DI200 devices are listed the last one wins.
     */
    private String mDeviceAddress;

    // 搜索超时：停止扫描并提示未找到设备
    class MyCount extends CountDownTimer {
        /**
         * Passes the total time and tick interval straight to CountDownTimer; this activity builds
         * it with 18000 ms and 1000 ms, so onFinish fires about 18 s after start() unless the
         * timer is cancelled first.
         */
        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        /**
         * Per-second ticks are ignored; only expiry has an effect.
         */
        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
            // Discovery is cancelled only if it is still running, because the found branch may
            // already have stopped it; the alert's button then finishes the activity, so a timeout
            // always ends this screen.
            if (bluetoothAdapter.isDiscovering()) {
                bluetoothAdapter.cancelDiscovery();
            }
            hideLoadingDialog();
            CommonUtil.alert(JzOldManScanDeviceActivity.this, "未搜索到蓝牙设备，请稍后再试！", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
        }
    }

    /**
     * One timer per activity instance; every discovery-started broadcast calls start() on this
     * same object.
     */
    MyCount myCount = new MyCount(18000L, 1000L);

    private int times = 0;

    /**
     * Gets every device from ACTION_FOUND, repeats included, since add() is not checked for
     * duplicates; the finished and bond-changed branches walk it from index 0, so earlier entries
     * are handled first.
     */
    List<BluetoothDevice> bluetoothDeviceList;


    //广播接收者
    private BroadcastReceiver discoveryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            Log.e("tag", "intent.getAction():" + intent.getAction());
            // Switching on a String throws NullPointerException if getAction() returns null;
            // actions with no matching case have no effect.
            switch (intent.getAction()) {
                case BluetoothAdapter.ACTION_DISCOVERY_STARTED://开始扫描
                    // The timeout starts when the system reports that discovery has begun, not
                    // when discovery was requested.
                    myCount.start();
                    Log.e("tag", "intent.getAction():" + "正在搜索附近的蓝牙设备");
                    showLoadingDialog("正在搜索附近的蓝牙设备");

                    break;
                case BluetoothAdapter.ACTION_DISCOVERY_FINISHED://扫描结束
                    Toast.makeText(JzOldManScanDeviceActivity.this, "搜索结束", Toast.LENGTH_SHORT).show();
                    // The flag is cleared before the loop, so only the first finished broadcast
                    // while isfirst is true bonds or connects; a later finished event, such as one
                    // caused by cancelDiscovery in the found branch, skips this block.
                    if (isfirst) {
                        isfirst = false;
                        if (bluetoothDeviceList.size() > 0) {
                            // The result of repeatListWayOne is only logged; the loop below still
                            // walks the raw list with any repeats.
                            Log.e("tag", "onReceivessssss: " + repeatListWayOne(bluetoothDeviceList).size());
                            for (int i = 0; i < bluetoothDeviceList.size(); i++) {
                                final String name = bluetoothDeviceList.get(i).getName();
                                // TextUtils.isEmpty covers both null and empty names, so a device
                                // whose name was not resolved during discovery is never matched.
                                if (!TextUtils.isEmpty(name)) {
                                    Log.e("tag", "intent.getAction():" + "搜索结束" + name + "/*/*" + bluetoothDeviceList.size());

                                    // The match is on a substring, so any name that contains
                                    // "DI200" anywhere is treated as the target device.
                                    if (name.contains("DI200")) {

                                        Log.i("macsssssss", bluetoothDeviceList.get(i).getAddress());
                                        // The screen moves from the scan layout to the recharge
                                        // panel for each DI200 entry, before bonding succeeds.
                                        relative_scan.setVisibility(View.GONE);
                                        activity_recharge.setVisibility(View.VISIBLE);
                                        tv_title.setText("充值");
                                        mDeviceAddress = bluetoothDeviceList.get(i).getAddress();
                                        BluetoothDevice device = bluetoothDeviceList.get(i);
                                        // BOND_NONE starts pairing, and its outcome comes back
                                        // later as ACTION_BOND_STATE_CHANGED, which runs this
                                        // logic again. BOND_BONDING does nothing and waits for
                                        // that broadcast. BOND_BONDED connects straight away
                                        // unless a socket is already connected.
                                        int connectState = device.getBondState();

                                        Log.e("tag", "connectState:" + connectState);
                                        switch (connectState) {
                                            case BluetoothDevice.BOND_NONE: {
                                                // createBond is asynchronous and its boolean result
                                                // is ignored, so success or failure is seen only
                                                // through the bond-state broadcast.
                                                device.createBond();
                                            }
                                            break;
                                            case BluetoothDevice.BOND_BONDING: {

                                            }
                                            break;
                                            case BluetoothDevice.BOND_BONDED: {
                                                if (socket != null && socket.isConnected()) {
                                                    break;
                                                }

                                                try {
                                                    // Called before connect, so it has already run when
                                                    // connect throws; an IOException is only printed.
                                                    showReadingDialog();
                                                    Log.e("onReceive1111111: w", "111111111111111");
                                                    connect(device);
                                                } catch (IOException e) {
                                                    e.printStackTrace();
                                                }

                                            }
                                            break;
                                            default:
                                        }
                                    } else if (name.contains("ACR")) {
                                        // Each ACR match overwrites acrAddress and acrName, so the last
                                        // ACR entry in the list is the one kept.
                                        acrAddress = bluetoothDeviceList.get(i).getAddress();
                                        acrName = name;
                                        // isAdd is cleared before the call, so a later ACR match
                                        // in any of the three branches does not call getAdd again
                                        // unless isAdd is set back to true.
                                        if (isAdd) {
                                            isAdd = false;
                                            getAdd();
                                        }

                                    }
                                }
                            }
                        }
                    }
                    break;
                case BluetoothDevice.ACTION_FOUND://找到设备
                    Log.e("tag", "intent.getAction():" + "搜索到设备");
                    // The device comes from the broadcast's EXTRA_DEVICE extra.
                    BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);

                    bluetoothDeviceList.add(device);

                    // The size check always passes right after an add, and the loop rescans the
                    // whole list on every found event; with five found devices that means
                    // 1+2+3+4+5 = 15 name checks over the scan.
                    if (bluetoothDeviceList.size() > 0) {
                        for (int i = 0; i < bluetoothDeviceList.size(); i++) {
                            final String name = bluetoothDeviceList.get(i).getName();
                            Log.e("tag", "onReceive: " + name + "/*/**" + bluetoothDeviceList.size() + "//*/*" + bluetoothDeviceList.get(i).getAddress());
                            if (!TextUtils.isEmpty(name)) {
                                if (name.contains("DI200")) {
                                    // Cancelling discovery makes the system send
                                    // ACTION_DISCOVERY_FINISHED, where the DI200 is bonded or
                                    // connected; this branch only stops the scan, hides the dialog
                                    // and stops the iv_card animation.
                                    if (bluetoothAdapter.isDiscovering()) {//如果正在扫描
                                        bluetoothAdapter.cancelDiscovery();//取消扫描
                                    }
                                    hideLoadingDialog();

                                    iv_card.clearAnimation();

                                } else if (name.contains("ACR")) {
                                    // An ACR match also stops discovery, but it calls getAdd right
                                    // here rather than waiting for the finished branch.
                                    if (bluetoothAdapter.isDiscovering()) {//如果正在扫描
                                        bluetoothAdapter.cancelDiscovery();//取消扫描
                                    }
                                    acrAddress = bluetoothDeviceList.get(i).getAddress();
                                    acrName = name;
                                    if (isAdd) {
                                        isAdd = false;
                                        getAdd();
                                    }
                                    hideLoadingDialog();
                                }
                            }
                        }
                    }

                    break;
                case BluetoothAdapter.ACTION_STATE_CHANGED:
                    // Once the adapter switched on by startScan is ready, the first search begins.
                    if (isfirst && intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR) == BluetoothAdapter.STATE_ON) {
                        scanDevice();
                    }
                    break;
                case BluetoothDevice.ACTION_BOND_STATE_CHANGED:
                    Log.e("tag", "intent.getAction():" + "绑定状态改变回调");
                    // If the extra is missing, BOND_NONE is used, which shows the "未连接" toast.
                    int status = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.BOND_NONE);
                    Log.e("tag", "status:" + status);
                    switch (status) {
                        case BluetoothDevice.BOND_BONDED:
                            Toast.makeText(JzOldManScanDeviceActivity.this, "已连接", Toast.LENGTH_SHORT).show();
                            break;
                        case BluetoothDevice.BOND_NONE:
                            Toast.makeText(JzOldManScanDeviceActivity.this, "未连接", Toast.LENGTH_SHORT).show();
                            break;
                        default:
                            break;
                    }
                    // The dialog is hidden on every bond change, BOND_BONDING included.
                    hideLoadingDialog();
                    // Any bond-state broadcast, even one for a device that is not in the list,
                    // causes a rescan; each DI200's state is read again from the device itself
                    // rather than taken from the intent.
                    if (bluetoothDeviceList.size() > 0) {
                        for (int i = 0; i < bluetoothDeviceList.size(); i++) {
                            final String name = bluetoothDeviceList.get(i).getName();
                            if (!TextUtils.isEmpty(name)) {

                                if (name.contains("DI200")) {
                                    mDeviceAddress = bluetoothDeviceList.get(i).getAddress();
                                    BluetoothDevice device1 = bluetoothDeviceList.get(i);
                                    int connectState = device1.getBondState();

                                    Log.e("tag", "connectState:" + connectState);
                                    switch (connectState) {
                                        // A DI200 that is back in the unbonded state gets
                                        // createBond called again, which leads to yet another
                                        // bond-state broadcast.
                                        case BluetoothDevice.BOND_NONE: {
                                            try {
                                                // Unlike the finished branch, this call is wrapped
                                                // so that any exception from createBond is printed
                                                // rather than thrown out of onReceive.
                                                device1.createBond();
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                        break;
                                        case BluetoothDevice.BOND_BONDING: {

                                        }
                                        break;
                                        case BluetoothDevice.BOND_BONDED: {
                                            if (socket != null && socket.isConnected()) {
                                                break;
                                            }

                                            try {
                                                // Runs before connect, so it has already run even
                                                // when connect then throws an IOException.
                                                showReadingDialog();
                                                Log.e("onReceive1111111:s ", "111111111111111");
                                                connect(device1);
                                            } catch (IOException e) {
                                                e.printStackTrace();
                                            }

                                        }
                                        break;
                                        default:
                                    }
                                } else if (name.contains("ACR")) {
                                    acrAddress = bluetoothDeviceList.get(i).getAddress();
                                    acrName = name;
                                    if (isAdd) {
                                        isAdd = false;
                                        getAdd();
                                    }
                                }
                            }
                        }
                    }
                    break;
            }
        }

    };
    /**
     * Starts true and is the one-shot guard around getAdd in all three receiver branches.
     */
    boolean isAdd = true;
    private String mInfoSign;


    private static final int ERROR = 99999;
    private int cardIndex;
    private boolean isfirst = true;
    private int isNum = 0;

    Handler vHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == SUCCESS) {
                Log.e("tag", "name:" + acrName + ",,ress:" + acrAddress);
                Intent i = new Intent(JzOldManScanDeviceActivity.this, BTOldManReaderActivity.class);
                i.putExtra("DEVICE_NAME", acrName);
                i.putExtra("DEVICE_ADDRESS", acrAddress);
                startActivity(i);
                finish();
            }
        }
    };

    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DATA:
                    parseOldManCardKeyA(keyaList);
                    try {
                        output = socket.getOutputStream();

                        String down = "150006" + keyA6;
                        String daks = "D&I00" + intToHex(down.length()) + down + xorCheckout(down);
                        byte[] bytea = daks.getBytes();
                        Log.e("tag", "发送数据:" + down.substring(0, 6));
                        output.write(bytea);
                        mHandler.sendEmptyMessage(M1NINE);

                    } catch (IOException e) {
                        pd.dismiss();
                        showRetryDialog("读卡失败，请重新读卡！");
                    }
                    break;
                case ONE:
                    try {
                        output = socket.getOutputStream();
                        Log.e("tag", "发送数据m" + "D&I00041010");
                        String ones = "D&I00041010";
                        byte[] bytea = ones.getBytes();
                        if (output != null) {
                            try {
                                Log.e("handleMessage: ", "output" + output + "bytea" + bytea + "mHandler" + mHandler);

                                output.write(bytea);
                                mHandler.sendEmptyMessage(CPUTWO);
                            } catch (IOException e) {
                                Log.e("handleMessage: IOException", e + "/");

                                setClose();
                            }
                        } else {
                            setClose();
                        }
                    } catch (IOException e) {
                        setClose();

                    }
                    break;
                case M1SIX:
                    try {
                        Log.e("tag", "data----: M1SIX");
                        input = socket.getInputStream();
                        byte[] writebuffer = new byte[1024];
                        byte[] data = new byte[0];
                        int dwwrite = input.read(writebuffer);
                        if (dwwrite > 0) {
                            data = new byte[dwwrite];
                            System.arraycopy(writebuffer, 0, data, 0, dwwrite);
                            Log.e("tag", "data:" + new String(data));
                        }
                        String result = new String(data);
                        Log.e("tag", "data:" + result.length() + ",," + result.substring(7, 9));
                        if (result.substring(7, 9).contains("00")) {
                            output = socket.getOutputStream();

                            String ones = "D&I00" + intToHex(4) + "1805" + xorCheckout("1805");
                            Log.e("tag", "发送数据" + ones);
                            byte[] bytea = ones.getBytes();
                            output.write(bytea);

                            mHandler.sendEmptyMessage(M1SIX_1);
                        } else {
                            pd.dismiss();
                            showRetryDialog("读卡失败，请放置卡片！");
                        }
                    } catch (IOException e) {
                        pd.dismiss();
                        showRetryDialog("读卡失败，请重新读卡！");

                    }
                    break;

                case CPUTWO:

                    try {
                        Log.e("tag", "data---- CPUTWO:");
                        input = socket.getInputStream();
                        byte[] writebuffer = new byte[1024];
                        byte[] data = new byte[0];
                        int dw = input.read(writebuffer);
                        if (dw > 0) {
                            data = new byte[dw];
                            System.arraycopy(writebuffer, 0, data, 0, dw);
                            Log.e("tag", "data:" + new String(data));
                        }
                        String result = new String(data);
                        if (result.contains("4000")) {
                            output = socket.getOutputStream();
                            Log.e("tag", "发送数据" + "D&I00042020");
                            String twos = "D&I00042020";
                            byte[] byteb = twos.getBytes();
                            output.write(byteb);
                            mHandler.sendEmptyMessage(CPUTHREE);
                        } else {
                            try {
                                socket.close();
                                pd.dismiss();

                            } catch (IOException e) {
                                Log.e("tag", "关闭" + e.toString());
                            }
                            CommonUtil.alert(JzOldManScanDeviceActivity.this, "射频复位失败,请稍后再试！", new View.OnClickListener() {

                                @Override
                                public void onClick(View arg0) {
                                    finish();
                                }
                            });
                        }
                    } catch (IOException e) {
                        setClose();
                    }
                    break;
                case CPUTHREE:
                    try {
                        Log.e("tag", "data----: CPUTHREE22" + input + "///" + socket);


                        input = socket.getInputStream();
                        Log.e("tag", "data----: CPUTHREE33" + input);

                        byte[] requestbuffer = new byte[1024];
                        Log.e("tag", "data----: CPUTHREE44" + requestbuffer);

                        byte[] thr = new byte[0];
                        Log.e("tag", "data----: CPUTHREE55" + thr + "///");

                        try {

                            int dwe = input.read(requestbuffer);       // 将输入流保存在缓冲数组
                            Log.e("tag", "data----: CPUTHREE66");

                            if (dwe > 0) {

                                thr = new byte[dwe];      // 将缓冲数组中的数据复制到应数组中
                                System.arraycopy(requestbuffer, 0, thr, 0, dwe);
                                Log.e("tag", "data:" + new String(thr));

                            }

                        } catch (Exception e) {
                            Log.e("tag", "data----: CPUTHREE77" + e + "///");
                        }

                        Log.e("tag", "data:sss" + thr);
                        String result = new String(thr);
                        if (result.length() < 9) {
                            setClose();
                            break;
                        }
                        Log.e("tag", "data:" + result.length() + ",," + result.substring(7, 9));
                        if (result.substring(7, 9).contains("00")) {
                            break;
                        }
                        output = socket.getOutputStream();
                        Log.e("tag", "发送数据  m1 :" + "D&I0006120012");
                        String m1 = "D&I0006120012";
                        byte[] bytem1 = m1.getBytes();
                        if (output != null) {
                            try {
                                output.write(bytem1);
                                mHandler.sendEmptyMessage(M1TWO);
                            } catch (IOException e) {
                                setClose();
                            }
                        }
                    } catch (IOException e) {
                        setClose();
                    }
                    break;
                case M1TWO:
                    try {
                        Log.e("tag", "data----: M1TWO");
                        input = socket.getInputStream();
                        byte[] writebuffer = new byte[1024];
                        byte[] data = new byte[0];

                        int dwtwo = input.read(writebuffer);
                        if (dwtwo > 0) {
                            data = new byte[dwtwo];
                            System.arraycopy(writebuffer, 0, data, 0, dwtwo);
                            Log.e("tag", "data:" + new String(data));
                        }
                        String result = new String(data);
                        Log.e("tag", "data:" + result.length() + ",," + result.substring(7, 9));
                        if (result.substring(7, 9).contains("00")) {
                            output = socket.getOutputStream();
                            Log.e("tag", "发送数据" + "D&I0006130013");
                            String threes = "D&I0006130013";
                            byte[] bytec = threes.getBytes();
                            output.write(bytec);
                            mHandler.sendEmptyMessage(M1THREE);
                        } else {
                            pd.dismiss();
                            showRetryDialog("读卡失败，请放置卡片！");
                        }

                    } catch (IOException e) {
                        pd.dismiss();
                        showRetryDialog("读卡失败，请重新读卡！");

                    }
                    break;
                case M1THREE:
                    try {
                        Log.e("tag", "data----: M1THREE");
                        input = socket.getInputStream();
                        byte[] writebuffer = new byte[1024];
                        byte[] data = new byte[0];

                        int dwthree = input.read(writebuffer);
                        if (dwthree > 0) {
                            data = new byte[dwthree];
                            System.arraycopy(writebuffer, 0, data, 0, dwthree);
                            Log.e("tag", "data:" + new String(data));
                        }
                        String result = new String(data);
                        Log.e("tag", "data:" + result.length() + ",," + result.substring(7, 9));
                        if (result.substring(7, 9).contains("00")) {

                            uid = result.substring(9, result.length() - 2);
                            output = socket.getOutputStream();
                            Log.e("tag", "发送数据" + "D&I0006140014");
                            String fours = "D&I0006140014";
                            byte[] byted = fours.getBytes();
                            output.write(byted);
                            mHandler.sendEmptyMessage(M1FOUR);
                        } else {
                            pd.dismiss();
                            showRetryDialog("读卡失败，请重新读卡！");
                        }
                    } catch (IOException e) {
                        pd.dismiss();
                        showRetryDialog("读卡失败，请重新读卡！");

                    }
                    break;
                case M1FOUR:
                    try {
                        Log.e("tag", "data----: M1FOUR");
                        input = socket.getInputStream();
                        byte[] writebuffer = new byte[1024];
                        byte[] data = new byte[0];

                        int dwthree = input.read(writebuffer);
                        if (dwthree > 0) {
                            data = new byte[dwthree];
                            System.arraycopy(writebuffer, 0, data, 0, dwthree);
                            Log.e("tag", "data:" + new String(data));
                        }
                        String result = new String(data);
                        Log.e("tag", "data:" + result.length() + ",," + result.substring(7, 9));
                        if (result.substring(7, 9).contains("00")) {
                            output = socket.getOutputStream();
                            String twomou = "150001" + Converter.getSector1KeyA(uid);
                            String fives = "D&I00" + intToHex(twomou.length()) + twomou + xorCheckout(twomou);
                            Log.e("tag", "发送数据" + twomou.substring(0, 6));
                            byte[] bytee = fives.getBytes();
                            output.write(bytee);
                            mHandler.sendEmptyMessage(M1FIVE);
                        } else {
                            pd.dismiss();
                            showRetryDialog("读卡失败，请重新读卡！");
                        }
                    } catch (IOException e) {
                        pd.dismiss();
                        showRetryDialog("读卡失败，请重新读卡！");

                    }
                    break;
                case M1FIVE:
                    try {
                        Log.e("tag", "data----: M1FIVE");
                        input = socket.getInputStream();
                        byte[] writebuffer = new byte[1024];
                        byte[] data = new byte[0];

                        int dwthree = input.read(writebuffer);
                        if (dwthree > 0) {
                            data = new byte[dwthree];
                            System.arraycopy(writebuffer, 0, data, 0, dwthree);
                            Log.e("tag", "data:" + new String(data));
                        }
                        String result = new String(data);
                        Log.e("tag", "data:" + result.length() + ",," + result.substring(7, 9));


                        if (result.substring(7, 9).contains("00")) {
                            output = socket.getOutputStream();
                            String twomou = "160001" + Converter.getSector1KeyA(uid);
                            String fives = "D&I00" + intToHex(twomou.length()) + twomou + xorCheckout(twomou);
                            Log.e("tag", "发送数据" + twomou.substring(0, 6));
                            byte[] bytee = fives.getBytes();
                            output.write(bytee);
                            mHandler.sendEmptyMessage(M1SIX);
                        } else {
                            pd.dismiss();
                            showRetryDialog("读卡失败，请放置卡片！");
                        }
                    } catch (IOException e) {
                        pd.dismiss();
                        showRetryDialog("读卡失败，请重新读卡！");

                    }
                    break;
                case M1SIX_1:
                    try {
                        Log.e("tag", "data----: M1SIX_1");
                        input = socket.getInputStream();
                        needCheck = true;
                        byte[] writebuffer = new byte[1024];
                        byte[] data = new byte[0];

                        int dwthree = input.read(writebuffer);
                        if (dwthree > 0) {
                            data = new byte[dwthree];
                            System.arraycopy(writebuffer, 0, data, 0, dwthree);
                            Log.e("tag", "data:" + new String(data));
                        }
                        String result = new String(data);
                        Log.e("tag", "data:" + result.length() + ",," + result.substring(7, 9));


                        if (result.substring(7, 9).contains("00")) {
                            String res = result.substring(9, result.length() - 2);
                            crdcrtdate = res.substring(0, 8);
                            Log.e("ApduExecutor》", "crdcrtdate:" + crdcrtdate);

                            output = socket.getOutputStream();

                            String fives = "D&I00" + intToHex(4) + "1804" + xorCheckout("1804");
                            Log.e("tag", "发送数据" + fives);
                            byte[] bytee = fives.getBytes();
                            output.write(bytee);
                            mHandler.sendEmptyMessage(M1SEVEN);

                        } else {
                            pd.dismiss();
                            showRetryDialog("读卡失败，请放置卡片！");
                        }
                    } catch (IOException e) {
                        pd.dismiss();
                        showRetryDialog("读卡失败，请重新读卡！");

                    }
                    break;
                case M1SEVEN:
                    try {
                        Log.e("tag", "data----: M1SEVEN");
                        input = socket.getInputStream();
                        byte[] writebuffer = new byte[1024];
                        byte[] data = new byte[0];

                        int dwtwo = input.read(writebuffer);
                        Log.e("tag", "data: " + writebuffer.length);
                        if (dwtwo > 0) {
                            data = new byte[dwtwo];
                            System.arraycopy(writebuffer, 0, data, 0, dwtwo);
                            Log.e("tag", "data:" + new String(data));
                        }
                        String result = new String(data);
                        Log.e("tag", "data:" + result.length() + ",," + result.substring(7, 9));
                        if (result.substring(7, 9).contains("00")) {
                            cityCodes = result.substring(9, 13);
                            Log.e("ApduExecutor》", "城市代码：" + cityCodes);
                            cardNo = uid + result.substring(17, 25);
                            Log.e("ApduExecutor", "cardNo----》" + cardNo);
                            cardAuthCode = result.substring(25, 33);
                            Log.e("ApduExecutor", "cardAuthCode----》" + cardAuthCode);
                            String use = result.substring(33, 35);
                            Log.e("ApduExecutor", "use----》" + use);
                            if (!"02".equals(use)) {
                                Toast.makeText(getApplicationContext(), "卡片未启用", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            cardTypem1 = result.substring(35, 37);
                            Log.e("ApduExecutor", "cardTypem1----》" + cardTypem1);
                            if ("01".equals(cardTypem1)) {

                            } else if ("18".equals(cardTypem1)) {
                                pd.dismiss();
                                CommonUtil.alert(JzOldManScanDeviceActivity.this, "请到站前路公交IC卡服务大厅办理", new View.OnClickListener() {

                                    @Override
                                    public void onClick(View arg0) {
                                        finish();
                                    }
                                });
                                return;
                            } else {
                                CommonUtil.alert(JzOldManScanDeviceActivity.this, "卡类型不符合要求", new View.OnClickListener() {

                                    @Override
                                    public void onClick(View arg0) {
                                        finish();
                                    }
                                });
                                return;
                            }
                            BigInteger bigInteger = new BigInteger(Converter.high2low(uid), 16);
                            cardAsn = bigInteger + "";
                            if (cardAsn.length() == 9) {
                                cardAsn = "0" + cardAsn;
                            } else if (cardAsn.length() == 8) {
                                cardAsn = "00" + cardAsn;
                            }
                            Log.i("ApduExecutor》", "onConnected: " + cardAsn);
                            getOldManCardKeyA();
                        } else {
                            pd.dismiss();
                            showRetryDialog("读卡失败，请放置卡片！");
                        }
                    } catch (IOException e) {
                        pd.dismiss();
                        showRetryDialog("读卡失败，请重新读卡！");

                    }
                    break;
                case M1NINE:
                    try {
                        Log.e("tag", "data----: M1NINE");
                        input = socket.getInputStream();
                        byte[] writebuffer = new byte[1024];
                        byte[] data = new byte[0];

                        int dqs = input.read(writebuffer);
                        if (dqs > 0) {
                            data = new byte[dqs];
                            System.arraycopy(writebuffer, 0, data, 0, dqs);
                            Log.e("tag", "data:" + new String(data));
                        }
                        String result = new String(data);
                        Log.e("tag", "data:" + result.length() + ",," + result.substring(7, 9));
                        if (result.substring(7, 9).contains("00")) {
                            output = socket.getOutputStream();
                            String three = "160006" + keyA6;
                            String four = "D&I00" + intToHex(three.length()) + three + xorCheckout(three);
                            byte[] byteb = four.getBytes();
                            Log.e("tag", "发送数据:" + three.substring(0, 6));
                            output.write(byteb);
                            mHandler.sendEmptyMessage(M1EIGHT_1);

                        } else {
                            pd.dismiss();
                            showRetryDialog("读卡失败，请放置卡片！");
                        }
                    } catch (IOException e) {
                        pd.dismiss();
                        showRetryDialog("读卡失败，请重新读卡！");

                    }
                    break;
                case M1EIGHT_1:
                    try {
                        Log.e("tag", "data----: M1NINE_1");
                        input = socket.getInputStream();
                        byte[] writebuffer = new byte[1024];
                        byte[] data = new byte[0];

                        int dqs = input.read(writebuffer);
                        if (dqs > 0) {
                            data = new byte[dqs];
                            System.arraycopy(writebuffer, 0, data, 0, dqs);
                            Log.e("tag", "data:" + new String(data));
                        }
                        String result = new String(data);
                        Log.e("tag", "data:" + result.length() + ",," + result.substring(7, 9));
                        if (result.substring(7, 9).contains("00")) {
                            output = socket.getOutputStream();
                            String housk = "D&I00" + intToHex(4) + "1818" + xorCheckout("1818");

                            byte[] byteblock4 = housk.getBytes();
                            Log.e("tag", "发送数据:" + housk);

                            output.write(byteblock4);
                            mHandler.sendEmptyMessage(M1EIGHT_2);

                        } else {
                            pd.dismiss();
                            showRetryDialog("读卡失败，请放置卡片！");
                        }
                    } catch (IOException e) {
                        pd.dismiss();
                        showRetryDialog("读卡失败，请重新读卡！");

                    }
                    break;
                case M1EIGHT_2:
                    try {
                        Log.e("tag", "data----: M1NINE_2");
                        input = socket.getInputStream();
                        byte[] writebuffer = new byte[1024];
                        byte[] data = new byte[0];

                        int dqs = input.read(writebuffer);
                        if (dqs > 0) {
                            data = new byte[dqs];
                            System.arraycopy(writebuffer, 0, data, 0, dqs);
                            Log.e("tag", "data:" + new String(data));
                        }
                        String result = new String(data);
                        Log.e("tag", "data:" + result.length() + ",," + result.substring(7, 9));
                        if (result.substring(7, 9).contains("00")) {
                            recordtip = result.substring(12, 13);
                            blackState = result.substring(23, 25);
                            ContentManager.getInstance().setCardCanPay(true);
                            Log.e("ApduExecutor》", "黑名单标识" + blackState);
                            String strcardIndex = result.substring(13, 17);
                            Log.e("ApduExecutor》", "交易序号" + strcardIndex);
                            cardIndex = Integer.parseInt(strcardIndex, 16);
                            recordTip = Integer.parseInt(recordtip);
                            output = socket.getOutputStream();
                            String five = "150007" + keyA7;
                            String six = "D&I00" + intToHex(five.length()) + five + xorCheckout(five);
                            byte[] byteh = six.getBytes();
                            Log.e("tag", "发送数据:" + five.substring(0, 6));
                            output.write(byteh);
                            mHandler.sendEmptyMessage(M1NINE_6);

                        } else {
                            initwriteCard("请检查蓝牙设备和卡片连接是否正常，并重新连接设备、读卡确认充值状态。");
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                case M1NINE_6:
                    try {
                        Log.e("tag", "data----: M1NINE_6");
                        input = socket.getInputStream();
                        byte[] writebuffer = new byte[1024];
                        byte[] data = new byte[0];

                        int dqs = input.read(writebuffer);
                        if (dqs > 0) {
                            data = new byte[dqs];
                            System.arraycopy(writebuffer, 0, data, 0, dqs);
                            Log.e("tag", "data:" + new String(data));
                        }
                        String result = new String(data);
                        Log.e("tag", "data:" + result.length() + ",," + result.substring(7, 9));
                        if (result.substring(7, 9).contains("00")) {
                            output = socket.getOutputStream();
                            String housk = "160007" + keyA7;
                            String daks = "D&I00" + intToHex(housk.length()) + housk + xorCheckout(housk);
                            byte[] bytea = daks.getBytes();
                            Log.e("tag", "发送数据:" + housk.substring(0, 6));
                            output.write(bytea);
                            mHandler.sendEmptyMessage(M1NINE_7);

                        } else {
                            initwriteCard("请检查蓝牙设备和卡片连接是否正常，并重新连接设备、读卡确认充值状态。");
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                case M1NINE_7:
                    try {
                        Log.e("tag", "data----: M1NINE_7");
                        input = socket.getInputStream();
                        byte[] writebuffer = new byte[1024];
                        byte[] data = new byte[0];

                        int dqs = input.read(writebuffer);
                        if (dqs > 0) {
                            data = new byte[dqs];
                            System.arraycopy(writebuffer, 0, data, 0, dqs);
                            Log.e("tag", "data:" + new String(data));
                        }
                        String result = new String(data);
                        Log.e("tag", "data:" + result.length() + ",," + result.substring(7, 9));
                        if (result.substring(7, 9).contains("00")) {
                            output = socket.getOutputStream();
                            String housk = "D&I00" + intToHex(4) + "181C" + xorCheckout("181C");
                            byte[] byteblock4 = housk.getBytes();
                            Log.e("tag", "发送数据:" + housk);
                            output.write(byteblock4);
                            mHandler.sendEmptyMessage(M1NINE_8);

                        } else {
                            initwriteCard("请检查蓝牙设备和卡片连接是否正常，并重新连接设备、读卡确认充值状态。");
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                case M1NINE_8:
                    try {
                        Log.e("tag", "data----: M1NINE_8");
                        input = socket.getInputStream();
                        byte[] writebuffer = new byte[1024];
                        byte[] data = new byte[0];

                        int dqs = input.read(writebuffer);
                        if (dqs > 0) {
                            data = new byte[dqs];
                            System.arraycopy(writebuffer, 0, data, 0, dqs);
                            Log.e("tag", "data:" + new String(data));
                        }
                        String result = new String(data);
                        Log.e("tag", "data:" + result.length() + ",," + result.substring(7, 9));
                        if (result.substring(7, 9).contains("00")) {
                            String record = result.substring(9, result.length() - 2);
                            Log.i("ApduExecutor》", "70:" + record);
                            months.add(new Integer(record.substring(8, 14)));
                            months.add(new Integer(record.substring(14, 20)));
                            months.add(new Integer(record.substring(20, 26)));
                            months.add(new Integer(record.substring(26, 32)));
                            output = socket.getOutputStream();
                            String housk = "D&I00" + intToHex(4) + "181D" + xorCheckout("181D");
                            byte[] byteblock4 = housk.getBytes();
                            Log.e("tag", "发送数据:" + housk);
                            output.write(byteblock4);
                            mHandler.sendEmptyMessage(M1NINE_9);

                        } else {
                            initwriteCard("请检查蓝牙设备和卡片连接是否正常，并重新连接设备、读卡确认充值状态。");
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                case M1NINE_9:
                    try {
                        Log.e("tag", "data----: M1NINE_9");
                        input = socket.getInputStream();
                        byte[] writebuffer = new byte[1024];
                        byte[] data = new byte[0];

                        int dqs = input.read(writebuffer);
                        if (dqs > 0) {
                            data = new byte[dqs];
                            System.arraycopy(writebuffer, 0, data, 0, dqs);
                            Log.e("tag", "data:" + new String(data));
                        }
                        String result = new String(data);
                        Log.e("tag", "data:" + result.length() + ",," + result.substring(7, 9));
                        if (result.substring(7, 9).contains("00")) {
                            String record = result.substring(9, result.length() - 2);
                            Log.i("ApduExecutor》", "71:" + record);
                            times7 = Converter.high2low(record.substring(0, 8));
                            Log.i("ApduExecutor》", "71:" + record);

                            output = socket.getOutputStream();
                            String five = "150008" + keyA8;
                            String six = "D&I00" + intToHex(five.length()) + five + xorCheckout(five);
                            byte[] byteh = six.getBytes();
                            Log.e("tag", "发送数据:" + five.substring(0, 6));
                            output.write(byteh);
                            mHandler.sendEmptyMessage(M1NINE_A);

                        } else {
                            initwriteCard("请检查蓝牙设备和卡片连接是否正常，并重新连接设备、读卡确认充值状态。");
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                case M1NINE_A:
                    try {
                        Log.e("tag", "data----: M1NINE_A");
                        input = socket.getInputStream();
                        byte[] writebuffer = new byte[1024];
                        byte[] data = new byte[0];

                        int dqs = input.read(writebuffer);
                        if (dqs > 0) {
                            data = new byte[dqs];
                            System.arraycopy(writebuffer, 0, data, 0, dqs);
                            Log.e("tag", "data:" + new String(data));
                        }
                        String result = new String(data);
                        Log.e("tag", "data:" + result.length() + ",," + result.substring(7, 9));
                        if (result.substring(7, 9).contains("00")) {
                            output = socket.getOutputStream();
                            String housk = "160008" + keyA8;
                            String daks = "D&I00" + intToHex(housk.length()) + housk + xorCheckout(housk);
                            byte[] bytea = daks.getBytes();
                            Log.e("tag", "发送数据:" + housk.substring(0, 6));
                            output.write(bytea);
                            mHandler.sendEmptyMessage(M1NINE_B);

                        } else {
                            initwriteCard("请检查蓝牙设备和卡片连接是否正常，并重新连接设备、读卡确认充值状态。");
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                case M1NINE_B:
                    try {
                        Log.e("tag", "data----: M1NINE_B");
                        input = socket.getInputStream();
                        byte[] writebuffer = new byte[1024];
                        byte[] data = new byte[0];

                        int dqs = input.read(writebuffer);
                        if (dqs > 0) {
                            data = new byte[dqs];
                            System.arraycopy(writebuffer, 0, data, 0, dqs);
                            Log.e("tag", "data:" + new String(data));
                        }
                        String result = new String(data);
                        Log.e("tag", "data:" + result.length() + ",," + result.substring(7, 9));
                        if (result.substring(7, 9).contains("00")) {
                            output = socket.getOutputStream();
                            String housk = "D&I00" + intToHex(4) + "1820" + xorCheckout("1820");
                            byte[] byteblock4 = housk.getBytes();
                            Log.e("tag", "发送数据:" + housk);
                            output.write(byteblock4);
                            mHandler.sendEmptyMessage(M1NINE_C);

                        } else {
                            initwriteCard("请检查蓝牙设备和卡片连接是否正常，并重新连接设备、读卡确认充值状态。");
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                case M1NINE_C:
                    try {
                        Log.e("tag", "data----: M1NINE_C");
                        input = socket.getInputStream();
                        byte[] writebuffer = new byte[1024];
                        byte[] data = new byte[0];

                        int dqs = input.read(writebuffer);
                        if (dqs > 0) {
                            data = new byte[dqs];
                            System.arraycopy(writebuffer, 0, data, 0, dqs);
                            Log.e("tag", "data:" + new String(data));
                        }
                        String result = new String(data);
                        Log.e("tag", "data:" + result.length() + ",," + result.substring(7, 9));
                        if (result.substring(7, 9).contains("00")) {
                            String record = result.substring(9, result.length() - 2);
                            Log.i("ApduExecutor》", "80:" + record);
                            months.add(new Integer(record.substring(8, 14)));
                            months.add(new Integer(record.substring(14, 20)));
                            months.add(new Integer(record.substring(20, 26)));
                            months.add(new Integer(record.substring(26, 32)));
                            output = socket.getOutputStream();
                            String housk = "D&I00" + intToHex(4) + "1821" + xorCheckout("1821");
                            byte[] byteblock4 = housk.getBytes();
                            Log.e("tag", "发送数据:" + housk);
                            output.write(byteblock4);
                            mHandler.sendEmptyMessage(M1NINE_D);

                        } else {
                            initwriteCard("请检查蓝牙设备和卡片连接是否正常，并重新连接设备、读卡确认充值状态。");
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                case M1NINE_D:
                    try {
                        Log.e("tag", "data----: M1NINE_D");
                        input = socket.getInputStream();
                        byte[] writebuffer = new byte[1024];
                        byte[] data = new byte[0];

                        int dqs = input.read(writebuffer);
                        if (dqs > 0) {
                            data = new byte[dqs];
                            System.arraycopy(writebuffer, 0, data, 0, dqs);
                            Log.e("tag", "data:" + new String(data));
                        }
                        String result = new String(data);
                        Log.e("tag", "data:" + result.length() + ",," + result.substring(7, 9));

                        if (result.substring(7, 9).contains("00")) {
                            String record = result.substring(9, result.length() - 2);
                            Log.i("ApduExecutor》", "81:" + record);
                            times8 = Converter.high2low(record.substring(0, 8));
                            Log.i("ApduExecutor》", "81:" + record);

                            output = socket.getOutputStream();
                            String five = "150009" + keyA9;
                            String six = "D&I00" + intToHex(five.length()) + five + xorCheckout(five);
                            byte[] byteh = six.getBytes();
                            Log.e("tag", "发送数据:" + five.substring(0, 6));
                            output.write(byteh);
                            mHandler.sendEmptyMessage(M1NINE_E);

                        } else {
                            initwriteCard("请检查蓝牙设备和卡片连接是否正常，并重新连接设备、读卡确认充值状态。");
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                case M1NINE_E:
                    try {
                        Log.e("tag", "data----: M1NINE_E");
                        input = socket.getInputStream();
                        byte[] writebuffer = new byte[1024];
                        byte[] data = new byte[0];

                        int dqs = input.read(writebuffer);
                        if (dqs > 0) {
                            data = new byte[dqs];
                            System.arraycopy(writebuffer, 0, data, 0, dqs);
                            Log.e("tag", "data:" + new String(data));
                        }
                        String result = new String(data);
                        Log.e("tag", "data:" + result.length() + ",," + result.substring(7, 9));

                        if (result.substring(7, 9).contains("00")) {
                            output = socket.getOutputStream();
                            String housk = "160009" + keyA9;
                            String daks = "D&I00" + intToHex(housk.length()) + housk + xorCheckout(housk);
                            byte[] bytea = daks.getBytes();
                            Log.e("tag", "发送数据:" + housk.substring(0, 6));
                            output.write(bytea);
                            mHandler.sendEmptyMessage(M1NINE_F);

                        } else {
                            initwriteCard("请检查蓝牙设备和卡片连接是否正常，并重新连接设备、读卡确认充值状态。");
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                case M1NINE_F:
                    try {
                        Log.e("tag", "data----: M1NINE_F");
                        input = socket.getInputStream();
                        byte[] writebuffer = new byte[1024];
                        byte[] data = new byte[0];

                        int dqs = input.read(writebuffer);
                        if (dqs > 0) {
                            data = new byte[dqs];
                            System.arraycopy(writebuffer, 0, data, 0, dqs);
                            Log.e("tag", "data:" + new String(data));
                        }
                        String result = new String(data);
                        Log.e("tag", "data:" + result.length() + ",," + result.substring(7, 9));


                        if (result.substring(7, 9).contains("00")) {
                            output = socket.getOutputStream();
                            String housk = "D&I00" + intToHex(4) + "1824" + xorCheckout("1824");

                            byte[] byteblock4 = housk.getBytes();
                            Log.e("tag", "发送数据:" + housk);

                            output.write(byteblock4);
                            mHandler.sendEmptyMessage(M1NINE_F1);

                        } else {
                            initwriteCard("请检查蓝牙设备和卡片连接是否正常，并重新连接设备、读卡确认充值状态。");
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                case M1NINE_F1:
                    try {
                        Log.e("tag", "data----: M1NINE_F1");
                        input = socket.getInputStream();
                        byte[] writebuffer = new byte[1024];
                        byte[] data = new byte[0];

                        int dqs = input.read(writebuffer);
                        if (dqs > 0) {
                            data = new byte[dqs];
                            System.arraycopy(writebuffer, 0, data, 0, dqs);
                            Log.e("tag", "data:" + new String(data));
                        }
                        String result = new String(data);
                        Log.e("tag", "data:" + result.length() + ",," + result.substring(7, 9));


                        if (result.substring(7, 9).contains("00")) {
                            String record = result.substring(9, result.length() - 2);
                            Log.i("ApduExecutor》", "90:" + record);
                            months.add(new Integer(record.substring(8, 14)));
                            months.add(new Integer(record.substring(14, 20)));
                            months.add(new Integer(record.substring(20, 26)));
                            months.add(new Integer(record.substring(26, 32)));
                            output = socket.getOutputStream();
                            String housk = "D&I00" + intToHex(4) + "1825" + xorCheckout("1825");
                            byte[] byteblock4 = housk.getBytes();
                            Log.e("tag", "发送数据:" + housk);
                            output.write(byteblock4);
                            mHandler.sendEmptyMessage(M1NINE_F2);

                        } else {
                            initwriteCard("请检查蓝牙设备和卡片连接是否正常，并重新连接设备、读卡确认充值状态。");
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                case M1NINE_F2:
                    try {
                        Log.e("tag", "data----: M1NINE_F2");
                        input = socket.getInputStream();
                        byte[] writebuffer = new byte[1024];
                        byte[] data = new byte[0];

                        int dqs = input.read(writebuffer);
                        if (dqs > 0) {
                            data = new byte[dqs];
                            System.arraycopy(writebuffer, 0, data, 0, dqs);
                            Log.e("tag", "data:" + new String(data));
                        }
                        String result = new String(data);
                        Log.e("tag", "data:" + result.length() + ",," + result.substring(7, 9));

                        if (result.substring(7, 9).contains("00")) {
                            String record = result.substring(9, result.length() - 2);
                            Log.i("ApduExecutor》", "91:" + record);
                            String mTime = record.substring(0, 8);
                            times9 = Converter.high2low(mTime);
                            Log.i("ApduExecutor》", "91:" + record);

                            output = socket.getOutputStream();
                            String five = "15000A" + keyA10;
                            String six = "D&I00" + intToHex(five.length()) + five + xorCheckout(five);
                            byte[] byteh = six.getBytes();
                            Log.e("tag", "发送数据:" + five.substring(0, 6));
                            output.write(byteh);
                            mHandler.sendEmptyMessage(M1NINE_F3);

                        } else {
                            initwriteCard("请检查蓝牙设备和卡片连接是否正常，并重新连接设备、读卡确认充值状态。");
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                case M1NINE_F3:
                    try {
                        Log.e("tag", "data----: M1NINE_E");
                        input = socket.getInputStream();
                        byte[] writebuffer = new byte[1024];
                        byte[] data = new byte[0];

                        int dqs = input.read(writebuffer);
                        if (dqs > 0) {
                            data = new byte[dqs];
                            System.arraycopy(writebuffer, 0, data, 0, dqs);
                            Log.e("tag", "data:" + new String(data));
                        }
                        String result = new String(data);
                        Log.e("tag", "data:" + result.length() + ",," + result.substring(7, 9));

                        if (result.substring(7, 9).contains("00")) {
                            output = socket.getOutputStream();
                            String housk = "16000A" + keyA10;
                            String daks = "D&I00" + intToHex(housk.length()) + housk + xorCheckout(housk);
                            byte[] bytea = daks.getBytes();
                            Log.e("tag", "发送数据:" + housk.substring(0, 6));
                            output.write(bytea);
                            mHandler.sendEmptyMessage(M1NINE_F4);

                        } else {
                            initwriteCard("请检查蓝牙设备和卡片连接是否正常，并重新连接设备、读卡确认充值状态。");
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                case M1NINE_F4:
                    try {
                        Log.e("tag", "data----: M1NINE_F");
                        input = socket.getInputStream();
                        byte[] writebuffer = new byte[1024];
                        byte[] data = new byte[0];

                        int dqs = input.read(writebuffer);
                        if (dqs > 0) {
                            data = new byte[dqs];
                            System.arraycopy(writebuffer, 0, data, 0, dqs);
                            Log.e("tag", "data:" + new String(data));
                        }
                        String result = new String(data);
                        Log.e("tag", "data:" + result.length() + ",," + result.substring(7, 9));


                        if (result.substring(7, 9).contains("00")) {
                            output = socket.getOutputStream();
                            String housk = "D&I00" + intToHex(4) + "1828" + xorCheckout("1828");

                            byte[] byteblock4 = housk.getBytes();
                            Log.e("tag", "发送数据:" + housk);

                            output.write(byteblock4);
                            mHandler.sendEmptyMessage(M1NINE_F5);

                        } else {
                            initwriteCard("请检查蓝牙设备和卡片连接是否正常，并重新连接设备、读卡确认充值状态。");
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                case M1NINE_F5:
                    try {
                        Log.e("tag", "data----: M1NINE_8");
                        input = socket.getInputStream();
                        byte[] writebuffer = new byte[1024];
                        byte[] data = new byte[0];

                        int dqs = input.read(writebuffer);
                        if (dqs > 0) {
                            data = new byte[dqs];
                            System.arraycopy(writebuffer, 0, data, 0, dqs);
                            Log.e("tag", "data:" + new String(data));
                        }
                        String result = new String(data);
                        Log.e("tag", "data:" + result.length() + ",," + result.substring(7, 9));


                        if (result.substring(7, 9).contains("00")) {
                            String record = result.substring(9, result.length() - 2);
                            Log.i("ApduExecutor》", "100:" + record);

                            months.add(new Integer(record.substring(26, 32)));
                            output = socket.getOutputStream();
                            String housk = "D&I00" + intToHex(4) + "1829" + xorCheckout("1829");
                            byte[] byteblock4 = housk.getBytes();
                            Log.e("tag", "发送数据:" + housk);
                            output.write(byteblock4);
                            mHandler.sendEmptyMessage(M1NINE_F6);

                        } else {
                            initwriteCard("请检查蓝牙设备和卡片连接是否正常，并重新连接设备、读卡确认充值状态。");
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                case M1NINE_F6:
                    try {
                        Log.e("tag", "data----: M1NINE_8");
                        input = socket.getInputStream();
                        byte[] writebuffer = new byte[1024];
                        byte[] data = new byte[0];

                        int dqs = input.read(writebuffer);
                        if (dqs > 0) {
                            data = new byte[dqs];
                            System.arraycopy(writebuffer, 0, data, 0, dqs);
                            Log.e("tag", "data:" + new String(data));
                        }
                        String result = new String(data);
                        Log.e("tag", "data:" + result.length() + ",," + result.substring(7, 9));


                        if (result.substring(7, 9).contains("00")) {
                            String record = result.substring(9, result.length() - 2);
                            Log.i("ApduExecutor》", "101:" + record);
                            times10 = Converter.high2low(record.substring(0, 8));
                            Log.i("ApduExecutor》", "101:" + record);
                            Log.i("ApduExecutor》", "months:" + months.size());
                            Collections.sort(months);
                            Log.i("ApduExecutor", "--->到这里了" + months.get(months.size() - 1));
                            if (months.get(months.size() - 1) == 0) {
                                lastMonth = "000000";
                            } else {
                                lastMonth = months.get(months.size() - 1) + "";
                            }
                            Log.i("ApduExecutor", "--->到这里了" + lastMonth);
                            // 按最近月份在季度中的位置，取对应块的剩余次数
                            int month = Integer.parseInt(lastMonth.substring(4));
                            if (month == 1 || month == 4 || month == 7 || month == 10) {
                                residue = Integer.parseInt(times7, 16) + "";
                            } else if (month == 2 || month == 5 || month == 8 || month == 11) {
                                residue = Integer.parseInt(times8, 16) + "";
                            } else if (month == 3 || month == 6 || month == 9 || month == 12) {
                                residue = Integer.parseInt(times9, 16) + "";
                            } else {
                                // A card never checked has no months, so no rides are left.
                                residue = "0";
                            }
                            getOldCardCheckStatus();
                        } else {
                            initwriteCard("请检查蓝牙设备和卡片连接是否正常，并重新连接设备、读卡确认充值状态。");
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                case ERROR:
                    Toast.makeText(JzOldManScanDeviceActivity.this, Commons.NetError, Toast.LENGTH_SHORT).show();
                    break;

                default:
                    break;
            }
        }

    };
    ArrayList<Integer> months = new ArrayList<>();
    private SharedPreferences user_data;

    public String mLoginId;

    public String mTicket;
    private TextView card_no;
    private String cardNo;

    public String phone;
    private String user_phone;

    protected ImageView iv_card;
    protected TextView tvName;
    protected TextView tvCheckTime;
    private TextView recharge;
    private int number = 1;
    private final int IndentifyFaceNotPay = 9098;
    private final int CheckSuccess = 9010;
    private RelativeLayout activity_recharge;
    private RelativeLayout relative_scan;
    private final int SDK_PAY_FLAG_OLDCARD = 9110;
    private final int GET_ORDER_INFO_OLDCARD = 9111;
    private final int BLREchargeSuccess = 90009;
    private final int Normal = 9090;
    private int CardLeft;
    private final int PayNotWriteCard = 9099;

    BluetoothSocket socket;
    private final int SUCCESS = 1001;


    private ProgressBar pager;

    private String name;
    /**
     * Address of the most recently matched ACR device, paired with acrName; both are overwritten in
     * list order before getAdd is called.
     */
    String acrAddress;
    String acrName;
    private String mConsumeTime = "20000000000000";

    private final Handler cpuHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case ONE:
                    try {
                        output = socket.getOutputStream();
                        Log.e("tag", "发送数据cpu" + "D&I00041010");
                        String ones = "D&I00041010";
                        byte[] bytea = ones.getBytes();
                        if (output != null) {
                            try {
                                output.write(bytea);
                                cpuHandler.sendEmptyMessage(CPUTWO);
                            } catch (IOException e) {
                                e.printStackTrace();
                                setClose();
                            }
                        } else {
                            setClose();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        try {
                            output = socket.getOutputStream();
                            Log.e("tag", "发送数据" + "D&I00042A2A");
                            byte[] bytea = "D&I00042A2A".getBytes();
                            output.write(bytea);
                            cpuHandler.sendEmptyMessage(ONE);
                        } catch (IOException e1) {
                            e1.printStackTrace();
                            setClose();
                        }
                    }
                    break;
                case CPUTWO:
                    try {
                        Log.e("tag", "data---- CPUTWO:");
                        input = socket.getInputStream();
                        byte[] writebuffer = new byte[1024];
                        byte[] data = new byte[0];
                        int dw = input.read(writebuffer);
                        if (dw > 0) {
                            data = new byte[dw];
                            System.arraycopy(writebuffer, 0, data, 0, dw);
                            Log.e("tag", "data:" + new String(data));
                        }
                        String result = new String(data);
                        if (result.contains("4000")) {
                            output = socket.getOutputStream();
                            Log.e("tag", "发送数据" + "D&I00042020");
                            byte[] byteb = "D&I00042020".getBytes();
                            output.write(byteb);
                            cpuHandler.sendEmptyMessage(CPUTHREE);
                        } else {
                            output = socket.getOutputStream();
                            Log.e("tag", "发送数据" + "D&I00042A2A");
                            byte[] byteb = "D&I00042A2A".getBytes();
                            output.write(byteb);
                            cpuHandler.sendEmptyMessage(ONE);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                case CPUTHREE:
                    try {
                        Log.e("tag", "data----: CPUTHREE11");
                        input = socket.getInputStream();
                        byte[] writebuffer = new byte[1024];
                        byte[] data = new byte[0];
                        int dqs = input.read(writebuffer);
                        if (dqs > 0) {
                            data = new byte[dqs];
                            System.arraycopy(writebuffer, 0, data, 0, dqs);
                            Log.e("tag", "data:" + new String(data));
                        }
                        String result = new String(data);
                        if (result.length() < 9) {
                            setClose();
                            break;
                        }
                        Log.e("tag", "data:" + result.length() + ",," + result.substring(7, 9));
                        if (result.substring(7, 9).contains("00")) {
                            break;
                        }
                        output = socket.getOutputStream();
                        Log.e("tag", "发送数据  m1 :" + "D&I00041212");
                        byte[] bytem1 = "D&I00041212".getBytes();
                        if (output != null) {
                            try {
                                output.write(bytem1);
                                cpuHandler.sendEmptyMessage(M1TWO);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                case GETKEYB:
                    Log.e("tag", "data----: GETKEYB");
                    parseOldManKeyB(keybList);
                    try {
                        output = socket.getOutputStream();
                        String housk = "150006" + keyA6;
                        String daks = "D&I00" + intToHex(housk.length()) + housk + xorCheckout(housk);
                        byte[] bytea = daks.getBytes();
                        Log.e("tag", "发送数据:" + housk.substring(0, 6));
                        output.write(bytea);
                        cpuHandler.sendEmptyMessage(M1TEN);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                case M1NINE:
                    try {
                        Log.e("tag", "data----: M1NINE");
                        input = socket.getInputStream();
                        byte[] writebuffer = new byte[1024];
                        byte[] data = new byte[0];
                        int dqs = input.read(writebuffer);
                        if (dqs > 0) {
                            data = new byte[dqs];
                            System.arraycopy(writebuffer, 0, data, 0, dqs);
                            Log.e("tag", "data:" + new String(data));
                        }
                        String result = new String(data);
                        Log.e("tag", "data:" + result.length() + ",," + result.substring(7, 9));
                        if (result.substring(7, 9).contains("00")) {
                            output = socket.getOutputStream();
                            String housk = "D&I00" + intToHex(4) + "1809" + xorCheckout("1809");
                            byte[] byteblock4 = housk.getBytes();
                            Log.e("tag", "发送数据:" + housk);
                            output.write(byteblock4);
                            cpuHandler.sendEmptyMessage(M1NINE_2);
                        } else {
                            initwriteCard("请检查蓝牙设备和卡片连接是否正常，并重新连接设备、读卡确认充值状态。");
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                case M1WRITE:
                    try {
                        Log.e("tag", "data----: M1WRITE");
                        input = socket.getInputStream();
                        byte[] writebuffer = new byte[1024];
                        byte[] datawrite = new byte[0];
                        int dwwrite = input.read(writebuffer);
                        if (dwwrite > 0) {
                            datawrite = new byte[dwwrite];
                            System.arraycopy(writebuffer, 0, datawrite, 0, dwwrite);
                            Log.e("tag", "data:" + new String(datawrite));
                        }
                        String result = new String(datawrite);
                        Log.e("tag", "data:" + result.length() + ",," + result.substring(7, 9));
                        if (result.substring(7, 9).contains("00")) {
                            mShareDialog.dismiss();
                            Log.e("tag", "写卡成功");
                            confirm();
                        } else {
                            Log.e("tag", "写卡失败");
                            mShareDialog.dismiss();
                            initwriteCard("请检查蓝牙设备和卡片连接是否正常，并重新连接设备、读卡确认充值状态。");
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                case M1SEVEN1:
                    try {
                        Log.e("tag", "data----: M1SIX_1");
                        input = socket.getInputStream();
                        needCheck = true;
                        byte[] writebuffer = new byte[1024];
                        byte[] data = new byte[0];
                        int dwthree = input.read(writebuffer);
                        if (dwthree > 0) {
                            data = new byte[dwthree];
                            System.arraycopy(writebuffer, 0, data, 0, dwthree);
                            Log.e("tag", "data:" + new String(data));
                        }
                        String result = new String(data);
                        Log.e("tag", "data:" + result.length() + ",," + result.substring(7, 9));
                        if (result.substring(7, 9).contains("00")) {
                            String res = result.substring(9, result.length() - 2);
                            issueDate = res.substring(0, 8);
                            Log.e("ApduExecutor》", "issueDate:" + issueDate);

                            output = socket.getOutputStream();

                            String twomou = "150002" + keyA2;
                            String fives = "D&I00" + intToHex(twomou.length()) + twomou + xorCheckout(twomou);
                            byte[] bytee = fives.getBytes();
                            Log.e("tag", "发送数据:" + twomou.substring(0, 6));
                            output.write(bytee);
                            cpuHandler.sendEmptyMessage(M1EIGHT_21);

                        } else {
                            pd.dismiss();
                            showRetryDialog("读卡失败，请放置卡片！");
                        }
                    } catch (IOException e) {
                        pd.dismiss();
                        showRetryDialog("读卡失败，请重新读卡！");
                    }
                    break;
                case M1NINE_10:
                    try {
                        Log.e("tag", "data----: M1NINE_8");
                        input = socket.getInputStream();
                        byte[] writebuffer = new byte[1024];
                        byte[] data = new byte[0];
                        int dqs = input.read(writebuffer);
                        if (dqs > 0) {
                            data = new byte[dqs];
                            System.arraycopy(writebuffer, 0, data, 0, dqs);
                            Log.e("tag", "data:" + new String(data));
                        }
                        String result = new String(data);
                        Log.e("tag", "data:" + result.length() + ",," + result.substring(7, 9));
                        if (result.substring(7, 9).contains("00")) {
                            record52 = result.substring(9, result.length() - 2);
                            time52 = Converter.MCM2NormalTime(record52.substring(0, 8)).substring(0, 8);
                            Log.e("ApduExecutor", "record51--->" + record51);
                            Log.e("ApduExecutor", "time52--->" + time52);
                            // 取三条消费记录中时间最近的一条
                            int intValue = new Integer(time50);
                            int intValue1 = new Integer(time51);
                            int intValue2 = new Integer(time52);
                            if (intValue >= intValue1) {
                                if (intValue >= intValue2) {
                                    lastConsumeApdu = record50;
                                } else {
                                    lastConsumeApdu = record52;
                                }
                            } else if (intValue1 >= intValue2) {
                                lastConsumeApdu = record51;
                            } else {
                                lastConsumeApdu = record52;
                            }
                            Log.i("ApduExecutor", "写卡:充值请求之前:lastMonth" + lastMonth);
                            Log.i("ApduExecutor", "写卡:充值请求之前:nowTime " + nowTime);
                            int intValue3 = new Integer(lastMonth);
                            int intValue4 = new Integer(nowTime);
                            if (intValue4 > intValue3) {
                                cardTicks = residue;
                            } else if (intValue4 == intValue3) {
                                cardTicks = residue;
                            } else {
                                cardTicks = residue;
                            }
                            getOldManCardKeyB();
                        } else {
                            initwriteCard("请检查蓝牙设备和卡片连接是否正常，并重新连接设备、读卡确认充值状态。");
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                case M1TEN_A:
                    try {
                        Log.e("tag", "data----: M1TEN_A");
                        input = socket.getInputStream();
                        byte[] writebuffer = new byte[1024];
                        byte[] data = new byte[0];
                        int dqs = input.read(writebuffer);
                        if (dqs > 0) {
                            data = new byte[dqs];
                            System.arraycopy(writebuffer, 0, data, 0, dqs);
                            Log.e("tag", "data:" + new String(data));
                        }
                        String result = new String(data);
                        Log.e("tag", "data:" + result.length() + ",," + result.substring(7, 9));
                        if (result.substring(7, 9).contains("00")) {
                            output = socket.getOutputStream();
                            String three = "16040A" + keyB10;
                            String four = "D&I00" + intToHex(three.length()) + three + xorCheckout(three);
                            byte[] byteb = four.getBytes();
                            Log.e("tag", "发送数据:" + three.substring(0, 6));
                            output.write(byteb);
                            cpuHandler.sendEmptyMessage(M1TEN_A1);
                        } else {
                            Log.e("tag", "写卡失败");
                            mShareDialog.dismiss();
                            initwriteCard("请检查蓝牙设备和卡片连接是否正常，并重新连接设备、读卡确认充值状态。");
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                case M1TEN_A1:
                    try {
                        Log.e("tag", "data----: M1TEN_A1");
                        input = socket.getInputStream();
                        byte[] writebuffer = new byte[1024];
                        byte[] data = new byte[0];
                        int dqs = input.read(writebuffer);
                        if (dqs > 0) {
                            data = new byte[dqs];
                            System.arraycopy(writebuffer, 0, data, 0, dqs);
                            Log.e("tag", "data:" + new String(data));
                        }
                        String result = new String(data);
                        Log.e("tag", "data:" + result.length() + ",," + result.substring(7, 9));
                        if (result.substring(7, 9).contains("00")) {
                            output = socket.getOutputStream();
                            int intValue = new Integer(lastMonth);
                            String three = "1928" + (new Integer(nowTime).intValue() > intValue
                                    ? "00000000000000000000000000000000"
                                    : Converter.getFormatMoney(Integer.toHexString(80), 8) + "000000000000000000" + nowTime);
                            String four = "D&I00" + intToHex(three.length()) + three + xorCheckout(three);
                            byte[] byteb = four.getBytes();
                            Log.e("tag", "发送数据:" + four);
                            output.write(byteb);
                            cpuHandler.sendEmptyMessage(M1TEN_A2);
                        } else {
                            Log.e("tag", "写卡失败");
                            mShareDialog.dismiss();
                            initwriteCard("请检查蓝牙设备和卡片连接是否正常，并重新连接设备、读卡确认充值状态。");
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                case M1TEN_A2:
                    try {
                        Log.e("tag", "data----: M1TEN_A2");
                        input = socket.getInputStream();
                        byte[] writebuffer = new byte[1024];
                        byte[] data = new byte[0];
                        int dqs = input.read(writebuffer);
                        if (dqs > 0) {
                            data = new byte[dqs];
                            System.arraycopy(writebuffer, 0, data, 0, dqs);
                            Log.e("tag", "data:" + new String(data));
                        }
                        String result = new String(data);
                        Log.e("tag", "data:" + result.length() + ",," + result.substring(7, 9));
                        if (result.substring(7, 9).contains("00")) {
                            int intValue = new Integer(lastMonth);
                            int intValue1 = new Integer(nowTime);
                            if (Integer.parseInt(residue) >= 80) {
                                residue = "80";
                            }
                            String block = intValue1 > intValue ? "00000000FFFFFFFF0000000029D629D6" : get10Block1Data(residue);
                            output = socket.getOutputStream();
                            String three = "1929" + block;
                            String four = "D&I00" + intToHex(three.length()) + three + xorCheckout(three);
                            byte[] byteb = four.getBytes();
                            Log.e("tag", "发送数据:" + four);
                            output.write(byteb);
                            cpuHandler.sendEmptyMessage(M1TEN_A3);
                        } else {
                            Log.e("tag", "写卡失败");
                            mShareDialog.dismiss();
                            initwriteCard("请检查蓝牙设备和卡片连接是否正常，并重新连接设备、读卡确认充值状态。");
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                case M1TEN_A3:
                    try {
                        Log.e("tag", "data----: M1TEN_A3");
                        input = socket.getInputStream();
                        byte[] writebuffer = new byte[1024];
                        byte[] data = new byte[0];
                        int dqs = input.read(writebuffer);
                        if (dqs > 0) {
                            data = new byte[dqs];
                            System.arraycopy(writebuffer, 0, data, 0, dqs);
                            Log.e("tag", "data:" + new String(data));
                        }
                        String result = new String(data);
                        Log.e("tag", "data:" + result.length() + ",," + result.substring(7, 9));
                        if (result.substring(7, 9).contains("00")) {
                            int intValue = new Integer(lastMonth);
                            int intValue1 = new Integer(nowTime);
                            if (Integer.parseInt(residue) >= 80) {
                                residue = "80";
                            }
                            String block = intValue1 > intValue ? "00000000FFFFFFFF0000000029D629D6" : get10Block1Data(residue);
                            output = socket.getOutputStream();
                            String three = "192A" + block;
                            String four = "D&I00" + intToHex(three.length()) + three + xorCheckout(three);
                            byte[] byteb = four.getBytes();
                            Log.e("tag", "发送数据:" + four);
                            output.write(byteb);
                            cpuHandler.sendEmptyMessage(M1TEN_A4);
                        } else {
                            Log.e("tag", "写卡失败");
                            mShareDialog.dismiss();
                            initwriteCard("请检查蓝牙设备和卡片连接是否正常，并重新连接设备、读卡确认充值状态。");
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                case M1TEN_A4:
                    try {
                        Log.e("tag", "data----: M1TEN_A5");
                        input = socket.getInputStream();
                        byte[] writebuffer = new byte[1024];
                        byte[] data = new byte[0];
                        int dqs = input.read(writebuffer);
                        if (dqs > 0) {
                            data = new byte[dqs];
                            System.arraycopy(writebuffer, 0, data, 0, dqs);
                            Log.e("tag", "data:" + new String(data));
                        }
                        String result = new String(data);
                        Log.e("tag", "data:" + result.length() + ",," + result.substring(7, 9));
                        if (result.substring(7, 9).contains("00")) {
                            output = socket.getOutputStream();
                            String three = "150407" + keyB7;
                            String four = "D&I00" + intToHex(three.length()) + three + xorCheckout(three);
                            byte[] byteb = four.getBytes();
                            Log.e("tag", "发送数据:" + three.substring(0, 6));
                            output.write(byteb);
                            cpuHandler.sendEmptyMessage(M1TEN_7);
                        } else {
                            Log.e("tag", "写卡失败");
                            mShareDialog.dismiss();
                            initwriteCard("请检查蓝牙设备和卡片连接是否正常，并重新连接设备、读卡确认充值状态。");
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                case M1EIGHT_21:
                    try {
                        Log.e("tag", "data----: M1EIGHT_21");
                        input = socket.getInputStream();
                        byte[] writebuffer = new byte[1024];
                        byte[] data = new byte[0];
                        int dwtwo = input.read(writebuffer);
                        if (dwtwo > 0) {
                            data = new byte[dwtwo];
                            System.arraycopy(writebuffer, 0, data, 0, dwtwo);
                            Log.e("tag", "data:" + new String(data));
                        }
                        String result = new String(data);
                        Log.e("tag", "data:" + result.length() + ",," + result.substring(7, 9));
                        if (result.substring(7, 9).contains("00")) {
                            output = socket.getOutputStream();
                            String three = "160002" + keyA2;
                            String fours = "D&I00" + intToHex(three.length()) + three + xorCheckout(three);
                            byte[] byteb = fours.getBytes();
                            Log.e("tag", "发送数据:" + three.substring(0, 6));
                            output.write(byteb);
                            cpuHandler.sendEmptyMessage(M1NINE);

                        } else {
                            initwriteCard("请检查蓝牙设备和卡片连接是否正常，并重新连接设备、读卡确认充值状态。");
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                case M1TEN_16:
                    try {
                        Log.e("tag", "data----: M1TEN_16");
                        input = socket.getInputStream();
                        byte[] writebuffer = new byte[1024];
                        byte[] data = new byte[0];
                        int dqs = input.read(writebuffer);
                        if (dqs > 0) {
                            data = new byte[dqs];
                            System.arraycopy(writebuffer, 0, data, 0, dqs);
                            Log.e("tag", "data:" + new String(data));
                        }
                        String result = new String(data);
                        Log.e("tag", "data:" + result.length() + ",," + result.substring(7, 9));
                        if (result.substring(7, 9).contains("00")) {
                            output = socket.getOutputStream();
                            String three = "150409" + keyB9;
                            String four = "D&I00" + intToHex(three.length()) + three + xorCheckout(three);
                            byte[] byteb = four.getBytes();
                            Log.e("tag", "发送数据:" + three.substring(0, 6));
                            output.write(byteb);
                            cpuHandler.sendEmptyMessage(M1TEN_17);
                        } else {
                            Log.e("tag", "写卡失败");
                            mShareDialog.dismiss();
                            initwriteCard("请检查蓝牙设备和卡片连接是否正常，并重新连接设备、读卡确认充值状态。");
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                case M1TWO:
                    try {
                        Log.e("tag", "data----: M1TWO");
                        input = socket.getInputStream();
                        byte[] writebuffer = new byte[1024];
                        byte[] data = new byte[0];
                        int dwtwo = input.read(writebuffer);
                        if (dwtwo > 0) {
                            data = new byte[dwtwo];
                            System.arraycopy(writebuffer, 0, data, 0, dwtwo);
                            Log.e("tag", "data:" + new String(data));
                        }
                        String result = new String(data);
                        Log.e("tag", "data:" + result.length() + ",," + result.substring(7, 9));
                        if (result.substring(7, 9).contains("00")) {
                            output = socket.getOutputStream();
                            Log.e("tag", "发送数据" + "D&I0006130013");
                            byte[] bytec = "D&I0006130013".getBytes();
                            output.write(bytec);
                            cpuHandler.sendEmptyMessage(M1THREE);
                        } else {
                            initwriteCard("请检查蓝牙设备和卡片连接是否正常，并重新连接设备、读卡确认充值状态。");
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                case M1THREE:
                    try {
                        Log.e("tag", "data----: M1THREE");
                        input = socket.getInputStream();
                        byte[] writebuffer = new byte[1024];
                        byte[] data = new byte[0];
                        int dwthree = input.read(writebuffer);
                        if (dwthree > 0) {
                            data = new byte[dwthree];
                            System.arraycopy(writebuffer, 0, data, 0, dwthree);
                            Log.e("tag", "data:" + new String(data));
                        }
                        String result = new String(data);
                        Log.e("tag", "data:" + result.length() + ",," + result.substring(7, 9));
                        if (result.substring(7, 9).contains("00")) {
                            uid = result.substring(9, result.length() - 2);
                            BigInteger bigInteger = new BigInteger(Converter.high2low(uid), 16);
                            calcardAsn = bigInteger + "";
                            if (calcardAsn.length() == 9) {
                                calcardAsn = "0" + calcardAsn;
                            } else if (calcardAsn.length() == 8) {
                                calcardAsn = "00" + calcardAsn;
                            }
                            // 写卡时必须是读卡时的同一张卡
                            if (!cardAsn.equals(calcardAsn)) {
                                showTip("请使用同一张卡片");
                                break;
                            }
                            output = socket.getOutputStream();
                            Log.e("tag", "发送数据" + "D&I0006140014");
                            byte[] byted = "D&I0006140014".getBytes();
                            output.write(byted);
                            cpuHandler.sendEmptyMessage(M1FOUR);
                        } else {
                            initwriteCard("请检查蓝牙设备和卡片连接是否正常，并重新连接设备、读卡确认充值状态。");
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                case M1FOUR:
                    try {
                        Log.e("tag", "data----: M1FOUR");
                        input = socket.getInputStream();
                        byte[] writebuffer = new byte[1024];
                        byte[] data = new byte[0];
                        int dwthree = input.read(writebuffer);
                        if (dwthree > 0) {
                            data = new byte[dwthree];
                            System.arraycopy(writebuffer, 0, data, 0, dwthree);
                            Log.e("tag", "data:" + new String(data));
                        }
                        String result = new String(data);
                        Log.e("tag", "data:" + result.length() + ",," + result.substring(7, 9));
                        if (result.substring(7, 9).contains("00")) {
                            output = socket.getOutputStream();
                            String twomou = "150001" + Converter.getSector1KeyA(uid);
                            String fives = "D&I00" + intToHex(twomou.length()) + twomou + xorCheckout(twomou);
                            Log.e("tag", "发送数据" + twomou.substring(0, 6));
                            byte[] bytee = fives.getBytes();
                            output.write(bytee);
                            cpuHandler.sendEmptyMessage(M1FIVE);
                        } else {
                            initwriteCard("请检查蓝牙设备和卡片连接是否正常，并重新连接设备、读卡确认充值状态。");
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                case M1FIVE:
                    try {
                        Log.e("tag", "data----: M1FIVE");
                        input = socket.getInputStream();
                        byte[] writebuffer = new byte[1024];
                        byte[] data = new byte[0];
                        int dwthree = input.read(writebuffer);
                        if (dwthree > 0) {
                            data = new byte[dwthree];
                            System.arraycopy(writebuffer, 0, data, 0, dwthree);
                            Log.e("tag", "data:" + new String(data));
                        }
                        String result = new String(data);
                        Log.e("tag", "data:" + result.length() + ",," + result.substring(7, 9));
                        if (result.substring(7, 9).contains("00")) {
                            output = socket.getOutputStream();
                            String twomou = "160001" + Converter.getSector1KeyA(uid);
                            String fives = "D&I00" + intToHex(twomou.length()) + twomou + xorCheckout(twomou);
                            Log.e("tag", "发送数据" + twomou.substring(0, 6));
                            byte[] bytee = fives.getBytes();
                            output.write(bytee);
                            cpuHandler.sendEmptyMessage(M1SIX);
                        } else {
                            initwriteCard("请检查蓝牙设备和卡片连接是否正常，并重新连接设备、读卡确认充值状态。");
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                case M1SIX:
                    try {
                        Log.e("tag", "data----: M1SIX");
                        input = socket.getInputStream();
                        byte[] writebuffer = new byte[1024];
                        byte[] data = new byte[0];
                        int dwwrite = input.read(writebuffer);
                        if (dwwrite > 0) {
                            data = new byte[dwwrite];
                            System.arraycopy(writebuffer, 0, data, 0, dwwrite);
                            Log.e("tag", "data:" + new String(data));
                        }
                        String result = new String(data);
                        Log.e("tag", "data:" + result.length() + ",," + result.substring(7, 9));
                        if (result.substring(7, 9).contains("00")) {
                            output = socket.getOutputStream();
                            String ones = "D&I00" + intToHex(4) + "1804" + xorCheckout("1804");
                            Log.e("tag", "发送数据" + ones);
                            byte[] bytea = ones.getBytes();
                            output.write(bytea);
                            cpuHandler.sendEmptyMessage(M1SEVEN);
                        } else {
                            initwriteCard("请检查蓝牙设备和卡片连接是否正常，并重新连接设备、读卡确认充值状态。");
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                case M1SEVEN:
                    try {
                        Log.e("tag", "data----: M1SEVEN");
                        input = socket.getInputStream();
                        byte[] writebuffer = new byte[1024];
                        byte[] data = new byte[0];
                        int dwtwo = input.read(writebuffer);
                        if (dwtwo > 0) {
                            data = new byte[dwtwo];
                            System.arraycopy(writebuffer, 0, data, 0, dwtwo);
                            Log.e("tag", "data:" + new String(data));
                        }
                        String result = new String(data);
                        Log.e("tag", "data:" + result.length() + ",," + result.substring(7, 9));
                        if (result.substring(7, 9).contains("00")) {
                            cardNo = uid + result.substring(17, 25);
                            Log.e("ApduExecutor", "cardNo----》" + cardNo);
                            cardAuthCode = result.substring(25, 33);
                            Log.e("ApduExecutor", "cardAuthCode----》" + cardAuthCode);
                            String use = result.substring(33, 35);
                            Log.e("ApduExecutor", "use----》" + use);
                            if (!"02".equals(use)) {
                                Toast.makeText(getApplicationContext(), "卡片未启用", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            cardTypem1 = result.substring(35, 37);
                            Log.e("ApduExecutor", "cardTypem1----》" + cardTypem1);
                            output = socket.getOutputStream();
                            String ones = "D&I00" + intToHex(4) + "1805" + xorCheckout("1805");
                            Log.e("tag", "发送数据" + ones);
                            byte[] bytea = ones.getBytes();
                            output.write(bytea);
                            cpuHandler.sendEmptyMessage(M1SEVEN1);
                        } else {
                            initwriteCard("请检查蓝牙设备和卡片连接是否正常，并重新连接设备、读卡确认充值状态。");
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                case M1TEN:
                    try {
                        Log.e("tag", "data----: M1TEN");
                        input = socket.getInputStream();
                        byte[] writebuffer = new byte[1024];
                        byte[] data = new byte[0];

                        int dqs = input.read(writebuffer);
                        if (dqs > 0) {
                            data = new byte[dqs];
                            System.arraycopy(writebuffer, 0, data, 0, dqs);
                            Log.e("tag", "data:" + new String(data));
                        }
                        String result = new String(data);
                        Log.e("tag", "data:" + result.length() + ",," + result.substring(7, 9));
                        if (result.substring(7, 9).contains("00")) {
                            output = socket.getOutputStream();
                            String three = "160006" + keyA6;
                            String four = "D&I00" + intToHex(three.length()) + three + xorCheckout(three);
                            byte[] byteb = four.getBytes();
                            Log.e("tag", "发送数据:" + three.substring(0, 6));
                            output.write(byteb);
                            cpuHandler.sendEmptyMessage(M1TEN_1);

                        } else {
                            initwriteCard("请检查蓝牙设备和卡片连接是否正常，并重新连接设备、读卡确认充值状态。");
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                case M1TEN_1:
                    try {
                        Log.e("tag", "data----: M1TEN_1");
                        input = socket.getInputStream();
                        byte[] writebuffer = new byte[1024];
                        byte[] data = new byte[0];

                        int dqs = input.read(writebuffer);
                        if (dqs > 0) {
                            data = new byte[dqs];
                            System.arraycopy(writebuffer, 0, data, 0, dqs);
                            Log.e("tag", "data:" + new String(data));
                        }
                        String result = new String(data);
                        Log.e("tag", "data:" + result.length() + ",," + result.substring(7, 9));
                        if (result.substring(7, 9).contains("00")) {
                            output = socket.getOutputStream();
                            String three = "D&I00" + intToHex(4) + "1818" + xorCheckout("1818");
                            byte[] byteb = three.getBytes();
                            Log.e("tag", "发送数据:" + three);
                            output.write(byteb);
                            cpuHandler.sendEmptyMessage(M1TEN_2);

                        } else {
                            initwriteCard("请检查蓝牙设备和卡片连接是否正常，并重新连接设备、读卡确认充值状态。");
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                case M1TEN_2:
                    try {
                        Log.e("tag", "data----: M1TEN_2");
                        input = socket.getInputStream();
                        byte[] writebuffer = new byte[1024];
                        byte[] data = new byte[0];

                        int dqs = input.read(writebuffer);
                        if (dqs > 0) {
                            data = new byte[dqs];
                            System.arraycopy(writebuffer, 0, data, 0, dqs);
                            Log.e("tag", "data:" + new String(data));
                        }
                        String result = new String(data);
                        Log.e("tag", "data:" + result.length() + ",," + result.substring(7, 9));
                        if (result.substring(7, 9).contains("00")) {
                            dataSector60 = result.substring(9, result.length() - 2);
                            dataSector61 = Converter.binaryStrToHexStr(Converter.getReverseByte(Converter.hexStrToBinaryStr(dataSector60))).toUpperCase();
                            Log.i("ApduExecutor", "dataSector60" + dataSector60);
                            Log.i("ApduExecutor", "dataSector61" + dataSector61);

                            output = socket.getOutputStream();
                            String three = "150406" + keyB6;
                            String four = "D&I00" + intToHex(three.length()) + three + xorCheckout(three);
                            byte[] byteb = four.getBytes();
                            Log.e("tag", "发送数据:" + three.substring(0, 6));
                            output.write(byteb);
                            cpuHandler.sendEmptyMessage(M1TEN_4);

                        } else {
                            mShareDialog.dismiss();
                            initwriteCard("请检查蓝牙设备和卡片连接是否正常，并重新连接设备、读卡确认充值状态。");
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                case M1TEN_4:
                    try {
                        Log.e("tag", "data----: M1TEN_4");
                        input = socket.getInputStream();
                        byte[] writebuffer = new byte[1024];
                        byte[] data = new byte[0];

                        int dqs = input.read(writebuffer);
                        if (dqs > 0) {
                            data = new byte[dqs];
                            System.arraycopy(writebuffer, 0, data, 0, dqs);
                            Log.e("tag", "data:" + new String(data));
                        }
                        String result = new String(data);
                        Log.e("tag", "data:" + result.length() + ",," + result.substring(7, 9));
                        if (result.substring(7, 9).contains("00")) {
                            output = socket.getOutputStream();
                            String three = "160406" + keyB6;
                            String four = "D&I00" + intToHex(three.length()) + three + xorCheckout(three);
                            byte[] byteb = four.getBytes();
                            Log.e("tag", "发送数据:" + three.substring(0, 6));
                            output.write(byteb);
                            cpuHandler.sendEmptyMessage(M1TEN_5);

                        } else {
                            mShareDialog.dismiss();
                            initwriteCard("请检查蓝牙设备和卡片连接是否正常，并重新连接设备、读卡确认充值状态。");
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                case M1TEN_5:
                    try {
                        Log.e("tag", "data----: M1TEN_5");
                        input = socket.getInputStream();
                        byte[] writebuffer = new byte[1024];
                        byte[] data = new byte[0];

                        int dqs = input.read(writebuffer);
                        if (dqs > 0) {
                            data = new byte[dqs];
                            System.arraycopy(writebuffer, 0, data, 0, dqs);
                            Log.e("tag", "data:" + new String(data));
                        }
                        String result = new String(data);
                        Log.e("tag", "data:" + result.length() + ",," + result.substring(7, 9));
                        if (result.substring(7, 9).contains("00")) {
                            output = socket.getOutputStream();
                            String three = "1918"
                                    + dataSector60.substring(0, 14)
                                    + "A5" + dataSector60.substring(16);
                            String four = "D&I00" + intToHex(three.length()) + three + xorCheckout(three);
                            byte[] byteb = four.getBytes();
                            Log.e("tag", "发送数据:" + four);
                            output.write(byteb);
                            cpuHandler.sendEmptyMessage(M1TEN_6);

                        } else {
                            Log.e("tag", "写卡失败");
                            mShareDialog.dismiss();
                            initwriteCard("请检查蓝牙设备和卡片连接是否正常，并重新连接设备、读卡确认充值状态。");
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                case M1TEN_6:
                    try {
                        Log.e("tag", "data----: M1TEN_6");
                        input = socket.getInputStream();
                        byte[] writebuffer = new byte[1024];
                        byte[] data = new byte[0];

                        int dqs = input.read(writebuffer);
                        if (dqs > 0) {
                            data = new byte[dqs];
                            System.arraycopy(writebuffer, 0, data, 0, dqs);
                            Log.e("tag", "data:" + new String(data));
                        }
                        String result = new String(data);
                        Log.e("tag", "data:" + result.length() + ",," + result.substring(7, 9));
                        if (result.substring(7, 9).contains("00")) {
                            output = socket.getOutputStream();
                            String three = "1919"
                                    + dataSector61.substring(0, 14)
                                    + "5A" + dataSector61.substring(16);
                            String four = "D&I00" + intToHex(three.length()) + three + xorCheckout(three);
                            byte[] byteb = four.getBytes();
                            Log.e("tag", "发送数据:" + four);
                            output.write(byteb);
                            cpuHandler.sendEmptyMessage(M1TEN_61);

                        } else {
                            Log.e("tag", "写卡失败");
                            mShareDialog.dismiss();
                            initwriteCard("请检查蓝牙设备和卡片连接是否正常，并重新连接设备、读卡确认充值状态。");
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                case M1TEN_7:
                    try {
                        Log.e("tag", "data----: M1TEN_7");
                        input = socket.getInputStream();
                        byte[] writebuffer = new byte[1024];
                        byte[] data = new byte[0];

                        int dqs = input.read(writebuffer);
                        if (dqs > 0) {
                            data = new byte[dqs];
                            System.arraycopy(writebuffer, 0, data, 0, dqs);
                            Log.e("tag", "data:" + new String(data));
                        }
                        String result = new String(data);
                        Log.e("tag", "data:" + result.length() + ",," + result.substring(7, 9));
                        if (result.substring(7, 9).contains("00")) {
                            output = socket.getOutputStream();
                            String three = "160407" + keyB7;
                            String four = "D&I00" + intToHex(three.length()) + three + xorCheckout(three);
                            byte[] byteb = four.getBytes();
                            Log.e("tag", "发送数据:" + three.substring(0, 6));
                            output.write(byteb);
                            cpuHandler.sendEmptyMessage(M1TEN_8);

                        } else {
                            Log.e("tag", "写卡失败");
                            mShareDialog.dismiss();
                            initwriteCard("请检查蓝牙设备和卡片连接是否正常，并重新连接设备、读卡确认充值状态。");
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                case M1TEN_8:
                    try {
                        Log.e("tag", "data----: M1TEN_8");
                        input = socket.getInputStream();
                        byte[] writebuffer = new byte[1024];
                        byte[] data = new byte[0];

                        int dqs = input.read(writebuffer);
                        if (dqs > 0) {
                            data = new byte[dqs];
                            System.arraycopy(writebuffer, 0, data, 0, dqs);
                            Log.e("tag", "data:" + new String(data));
                        }
                        String result = new String(data);
                        Log.e("tag", "data:" + result.length() + ",," + result.substring(7, 9));
                        if (result.substring(7, 9).contains("00")) {
                            output = socket.getOutputStream();
                            String housk = "191C" + getBlock0Data("7", lastMonth, nowTime);
                            String daks = "D&I00" + intToHex(housk.length()) + housk + xorCheckout(housk);
                            byte[] bytea = daks.getBytes();
                            Log.e("tag", "发送数据:" + daks);
                            output.write(bytea);
                            cpuHandler.sendEmptyMessage(M1TEN_9);

                        } else {
                            Log.e("tag", "写卡失败");
                            mShareDialog.dismiss();
                            initwriteCard("请检查蓝牙设备和卡片连接是否正常，并重新连接设备、读卡确认充值状态。");
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                case M1TEN_9:
                    try {
                        Log.e("tag", "data----: M1TEN_9");
                        input = socket.getInputStream();
                        byte[] writebuffer = new byte[1024];
                        byte[] data = new byte[0];

                        int dqs = input.read(writebuffer);
                        if (dqs > 0) {
                            data = new byte[dqs];
                            System.arraycopy(writebuffer, 0, data, 0, dqs);
                            Log.e("tag", "data:" + new String(data));
                        }
                        String result = new String(data);
                        Log.e("tag", "data:" + result.length() + ",," + result.substring(7, 9));
                        if (result.substring(7, 9).contains("00")) {
                            output = socket.getOutputStream();
                            String housk = "191D" + getBlock1Data("7");
                            String daks = "D&I00" + intToHex(housk.length()) + housk + xorCheckout(housk);
                            byte[] bytea = daks.getBytes();
                            Log.e("tag", "发送数据:" + daks);
                            output.write(bytea);
                            cpuHandler.sendEmptyMessage(M1TEN_10);

                        } else {
                            Log.e("tag", "写卡失败");
                            mShareDialog.dismiss();
                            initwriteCard("请检查蓝牙设备和卡片连接是否正常，并重新连接设备、读卡确认充值状态。");
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                case M1NINE_2:
                    try {
                        Log.e("tag", "data----: M1NINE_2");
                        input = socket.getInputStream();
                        byte[] writebuffer = new byte[1024];
                        byte[] data = new byte[0];

                        int dqs = input.read(writebuffer);
                        if (dqs > 0) {
                            data = new byte[dqs];
                            System.arraycopy(writebuffer, 0, data, 0, dqs);
                            Log.e("tag", "data:" + new String(data));
                        }
                        String result = new String(data);
                        Log.e("tag", "data:" + result.length() + ",," + result.substring(7, 9));
                        if (result.substring(7, 9).contains("00")) {
                            String res = result.substring(9, result.length() - 2);
                            cardLeft = res.substring(0, 8);
                            Log.e("ApduExecutor", "电子钱包余额----》" + cardLeft);
                            CardLeft = ByteBuffer.wrap(CharUtils.hexStringToBytes(cardLeft)).order(ByteOrder.LITTLE_ENDIAN).getInt();
                            Log.e("ApduExecutor", "电子钱包余额----》" + CardLeft);
                            output = socket.getOutputStream();
                            String five = "150006" + keyA6;
                            String six = "D&I00" + intToHex(five.length()) + five + xorCheckout(five);
                            byte[] byteh = six.getBytes();
                            Log.e("tag", "发送数据:" + five.substring(0, 6));
                            output.write(byteh);
                            cpuHandler.sendEmptyMessage(M1NINE_3);

                        } else {
                            initwriteCard("请检查蓝牙设备和卡片连接是否正常，并重新连接设备、读卡确认充值状态。");
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                case M1NINE_3:
                    try {
                        Log.e("tag", "data----: M1NINE_3");
                        input = socket.getInputStream();
                        byte[] writebuffer = new byte[1024];
                        byte[] data = new byte[0];

                        int dqs = input.read(writebuffer);
                        if (dqs > 0) {
                            data = new byte[dqs];
                            System.arraycopy(writebuffer, 0, data, 0, dqs);
                            Log.e("tag", "data:" + new String(data));
                        }
                        String result = new String(data);
                        Log.e("tag", "data:" + result.length() + ",," + result.substring(7, 9));

                        if (result.substring(7, 9).contains("00")) {
                            output = socket.getOutputStream();
                            String five = "160006" + keyA6;
                            String six = "D&I00" + intToHex(five.length()) + five + xorCheckout(five);
                            byte[] byteh = six.getBytes();
                            Log.e("tag", "发送数据:" + five.substring(0, 6));
                            output.write(byteh);
                            cpuHandler.sendEmptyMessage(M1NINE_4);

                        } else {
                            initwriteCard("请检查蓝牙设备和卡片连接是否正常，并重新连接设备、读卡确认充值状态。");
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                case M1NINE_4:
                    try {
                        Log.e("tag", "data----: M1NINE_4");
                        input = socket.getInputStream();
                        byte[] writebuffer = new byte[1024];
                        byte[] data = new byte[0];

                        int dqs = input.read(writebuffer);
                        if (dqs > 0) {
                            data = new byte[dqs];
                            System.arraycopy(writebuffer, 0, data, 0, dqs);
                            Log.e("tag", "data:" + new String(data));
                        }
                        String result = new String(data);
                        Log.e("tag", "data:" + result.length() + ",," + result.substring(7, 9));
                        if (result.substring(7, 9).contains("00")) {
                            output = socket.getOutputStream();
                            String housk = "D&I00" + intToHex(4) + "1818" + xorCheckout("1818");

                            byte[] byteblock4 = housk.getBytes();
                            Log.e("tag", "发送数据:" + housk);

                            output.write(byteblock4);
                            cpuHandler.sendEmptyMessage(M1NINE_5);

                        } else {
                            initwriteCard("请检查蓝牙设备和卡片连接是否正常，并重新连接设备、读卡确认充值状态。");
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                case M1NINE_5:
                    try {
                        Log.e("tag", "data----: M1NINE_5");
                        input = socket.getInputStream();
                        byte[] writebuffer = new byte[1024];
                        byte[] data = new byte[0];

                        int dqs = input.read(writebuffer);
                        if (dqs > 0) {
                            data = new byte[dqs];
                            System.arraycopy(writebuffer, 0, data, 0, dqs);
                            Log.e("tag", "data:" + new String(data));
                        }
                        String result = new String(data);
                        Log.e("tag", "data:" + result.length() + ",," + result.substring(7, 9));
                        if (result.substring(7, 9).contains("00")) {
                            String res = result.substring(9, result.length() - 2);
                            recordtip = res.substring(3, 4);
                            blackState = res.substring(12, 14);
                            String strcardIndex = res.substring(4, 8);
                            Log.e("ApduExecutor》", "交易序号" + strcardIndex);
                            cardIndex = Integer.parseInt(strcardIndex, 16);
                            recordTip = Integer.parseInt(recordtip);
                            output = socket.getOutputStream();
                            String five = "150005" + keyA5;
                            String six = "D&I00" + intToHex(five.length()) + five + xorCheckout(five);
                            byte[] byteh = six.getBytes();
                            Log.e("tag", "发送数据:" + five.substring(0, 6));
                            output.write(byteh);
                            cpuHandler.sendEmptyMessage(M1NINE_6);

                        } else {
                            initwriteCard("请检查蓝牙设备和卡片连接是否正常，并重新连接设备、读卡确认充值状态。");
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                case M1NINE_6:
                    try {
                        Log.e("tag", "data----: M1NINE_6");
                        input = socket.getInputStream();
                        byte[] writebuffer = new byte[1024];
                        byte[] data = new byte[0];

                        int dqs = input.read(writebuffer);
                        if (dqs > 0) {
                            data = new byte[dqs];
                            System.arraycopy(writebuffer, 0, data, 0, dqs);
                            Log.e("tag", "data:" + new String(data));
                        }
                        String result = new String(data);
                        Log.e("tag", "data:" + result.length() + ",," + result.substring(7, 9));
                        if (result.substring(7, 9).contains("00")) {
                            output = socket.getOutputStream();
                            String housk = "160005" + keyA5;
                            String daks = "D&I00" + intToHex(housk.length()) + housk + xorCheckout(housk);
                            byte[] bytea = daks.getBytes();
                            Log.e("tag", "发送数据:" + housk.substring(0, 6));
                            output.write(bytea);
                            cpuHandler.sendEmptyMessage(M1NINE_7);

                        } else {
                            initwriteCard("请检查蓝牙设备和卡片连接是否正常，并重新连接设备、读卡确认充值状态。");
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                case M1NINE_7:
                    try {
                        Log.e("tag", "data----: M1NINE_7");
                        input = socket.getInputStream();
                        byte[] writebuffer = new byte[1024];
                        byte[] data = new byte[0];

                        int dqs = input.read(writebuffer);
                        if (dqs > 0) {
                            data = new byte[dqs];
                            System.arraycopy(writebuffer, 0, data, 0, dqs);
                            Log.e("tag", "data:" + new String(data));
                        }
                        String result = new String(data);
                        Log.e("tag", "data:" + result.length() + ",," + result.substring(7, 9));
                        if (result.substring(7, 9).contains("00")) {
                            output = socket.getOutputStream();
                            String housk = "D&I00" + intToHex(4) + "1814" + xorCheckout("1814");

                            byte[] byteblock4 = housk.getBytes();
                            Log.e("tag", "发送数据:" + housk);

                            output.write(byteblock4);
                            cpuHandler.sendEmptyMessage(M1NINE_8);

                        } else {
                            initwriteCard("请检查蓝牙设备和卡片连接是否正常，并重新连接设备、读卡确认充值状态。");
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                case M1NINE_8:
                    try {
                        Log.e("tag", "data----: M1NINE_8");
                        input = socket.getInputStream();
                        byte[] writebuffer = new byte[1024];
                        byte[] data = new byte[0];

                        int dqs = input.read(writebuffer);
                        if (dqs > 0) {
                            data = new byte[dqs];
                            System.arraycopy(writebuffer, 0, data, 0, dqs);
                            Log.e("tag", "data:" + new String(data));
                        }
                        String result = new String(data);
                        Log.e("tag", "data:" + result.length() + ",," + result.substring(7, 9));
                        if (result.substring(7, 9).contains("00")) {
                            record50 = result.substring(9, result.length() - 2);
                            time50 = Converter.MCM2NormalTime(record50.substring(0, 8)).substring(0, 8);
                            Log.e("ApduExecutor", "record50--->" + record50);
                            Log.e("ApduExecutor", "time50--->" + time50);
                            output = socket.getOutputStream();
                            String housk = "D&I00" + intToHex(4) + "1815" + xorCheckout("1815");
                            byte[] byteblock4 = housk.getBytes();
                            Log.e("tag", "发送数据:" + housk);
                            output.write(byteblock4);
                            cpuHandler.sendEmptyMessage(M1NINE_9);

                        } else {
                            initwriteCard("请检查蓝牙设备和卡片连接是否正常，并重新连接设备、读卡确认充值状态。");
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                case M1NINE_9:
                    try {
                        Log.e("tag", "data----: M1NINE_8");
                        input = socket.getInputStream();
                        byte[] writebuffer = new byte[1024];
                        byte[] data = new byte[0];

                        int dqs = input.read(writebuffer);
                        if (dqs > 0) {
                            data = new byte[dqs];
                            System.arraycopy(writebuffer, 0, data, 0, dqs);
                            Log.e("tag", "data:" + new String(data));
                        }
                        String result = new String(data);
                        Log.e("tag", "data:" + result.length() + ",," + result.substring(7, 9));
                        if (result.substring(7, 9).contains("00")) {
                            record51 = result.substring(9, result.length() - 2);
                            time51 = Converter.MCM2NormalTime(record51.substring(0, 8)).substring(0, 8);
                            Log.e("ApduExecutor", "record51--->" + record51);
                            Log.e("ApduExecutor", "time51--->" + time51);
                            output = socket.getOutputStream();
                            String housk = "D&I00" + intToHex(4) + "1816" + xorCheckout("1816");
                            byte[] byteblock4 = housk.getBytes();
                            Log.e("tag", "发送数据:" + housk);
                            output.write(byteblock4);
                            cpuHandler.sendEmptyMessage(M1NINE_10);

                        } else {
                            initwriteCard("请检查蓝牙设备和卡片连接是否正常，并重新连接设备、读卡确认充值状态。");
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                case M1TEN_10:
                    try {
                        Log.e("tag", "data----: M1TEN_10");
                        input = socket.getInputStream();
                        byte[] writebuffer = new byte[1024];
                        byte[] data = new byte[0];

                        int dqs = input.read(writebuffer);
                        if (dqs > 0) {
                            data = new byte[dqs];
                            System.arraycopy(writebuffer, 0, data, 0, dqs);
                            Log.e("tag", "data:" + new String(data));
                        }
                        String result = new String(data);
                        Log.e("tag", "data:" + result.length() + ",," + result.substring(7, 9));

                        if (result.substring(7, 9).contains("00")) {
                            output = socket.getOutputStream();
                            String housk = "191E" + getBlock1Data("7");
                            String daks = "D&I00" + intToHex(housk.length()) + housk + xorCheckout(housk);
                            byte[] bytea = daks.getBytes();
                            Log.e("tag", "发送数据:" + daks);
                            output.write(bytea);
                            cpuHandler.sendEmptyMessage(M1TEN_11);

                        } else {
                            Log.e("tag", "写卡失败");
                            mShareDialog.dismiss();
                            initwriteCard("请检查蓝牙设备和卡片连接是否正常，并重新连接设备、读卡确认充值状态。");
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                case M1TEN_11:
                    try {
                        Log.e("tag", "data----: M1TEN_11");
                        input = socket.getInputStream();
                        byte[] writebuffer = new byte[1024];
                        byte[] data = new byte[0];

                        int dqs = input.read(writebuffer);
                        if (dqs > 0) {
                            data = new byte[dqs];
                            System.arraycopy(writebuffer, 0, data, 0, dqs);
                            Log.e("tag", "data:" + new String(data));
                        }
                        String result = new String(data);
                        Log.e("tag", "data:" + result.length() + ",," + result.substring(7, 9));

                        if (result.substring(7, 9).contains("00")) {
                            output = socket.getOutputStream();
                            String housk = "150408" + keyB8;
                            String daks = "D&I00" + intToHex(housk.length()) + housk + xorCheckout(housk);
                            byte[] bytea = daks.getBytes();
                            Log.e("tag", "发送数据:" + housk.substring(0, 6));
                            output.write(bytea);
                            cpuHandler.sendEmptyMessage(M1TEN_12);

                        } else {
                            Log.e("tag", "写卡失败");
                            mShareDialog.dismiss();
                            initwriteCard("请检查蓝牙设备和卡片连接是否正常，并重新连接设备、读卡确认充值状态。");
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                case M1TEN_12:
                    try {
                        Log.e("tag", "data----: M1TEN_12");
                        input = socket.getInputStream();
                        byte[] writebuffer = new byte[1024];
                        byte[] data = new byte[0];

                        int dqs = input.read(writebuffer);
                        if (dqs > 0) {
                            data = new byte[dqs];
                            System.arraycopy(writebuffer, 0, data, 0, dqs);
                            Log.e("tag", "data:" + new String(data));
                        }
                        String result = new String(data);
                        Log.e("tag", "data:" + result.length() + ",," + result.substring(7, 9));

                        if (result.substring(7, 9).contains("00")) {
                            output = socket.getOutputStream();
                            String housk = "160408" + keyB8;
                            String daks = "D&I00" + intToHex(housk.length()) + housk + xorCheckout(housk);
                            byte[] bytea = daks.getBytes();
                            Log.e("tag", "发送数据:" + housk.substring(0, 6));
                            output.write(bytea);
                            cpuHandler.sendEmptyMessage(M1TEN_13);

                        } else {
                            Log.e("tag", "写卡失败");
                            mShareDialog.dismiss();
                            initwriteCard("请检查蓝牙设备和卡片连接是否正常，并重新连接设备、读卡确认充值状态。");
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                case M1TEN_13:
                    try {
                        Log.e("tag", "data----: M1TEN_13");
                        input = socket.getInputStream();
                        byte[] writebuffer = new byte[1024];
                        byte[] data = new byte[0];

                        int dqs = input.read(writebuffer);
                        if (dqs > 0) {
                            data = new byte[dqs];
                            System.arraycopy(writebuffer, 0, data, 0, dqs);
                            Log.e("tag", "data:" + new String(data));
                        }
                        String result = new String(data);
                        Log.e("tag", "data:" + result.length() + ",," + result.substring(7, 9));

                        if (result.substring(7, 9).contains("00")) {
                            output = socket.getOutputStream();
                            String housk = "1920" + getBlock0Data("8", lastMonth, nowTime);
                            String daks = "D&I00" + intToHex(housk.length()) + housk + xorCheckout(housk);
                            byte[] bytea = daks.getBytes();
                            Log.e("tag", "发送数据:" + daks);
                            output.write(bytea);
                            cpuHandler.sendEmptyMessage(M1TEN_14);

                        } else {
                            Log.e("tag", "写卡失败");
                            mShareDialog.dismiss();
                            initwriteCard("请检查蓝牙设备和卡片连接是否正常，并重新连接设备、读卡确认充值状态。");
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                case M1TEN_14:
                    try {
                        Log.e("tag", "data----: M1TEN_14");
                        input = socket.getInputStream();
                        byte[] writebuffer = new byte[1024];
                        byte[] data = new byte[0];

                        int dqs = input.read(writebuffer);
                        if (dqs > 0) {
                            data = new byte[dqs];
                            System.arraycopy(writebuffer, 0, data, 0, dqs);
                            Log.e("tag", "data:" + new String(data));
                        }
                        String result = new String(data);
                        Log.e("tag", "data:" + result.length() + ",," + result.substring(7, 9));

                        if (result.substring(7, 9).contains("00")) {
                            output = socket.getOutputStream();
                            String housk = "1921" + getBlock1Data("8");
                            String daks = "D&I00" + intToHex(housk.length()) + housk + xorCheckout(housk);
                            byte[] bytea = daks.getBytes();
                            Log.e("tag", "发送数据:" + daks);
                            output.write(bytea);
                            cpuHandler.sendEmptyMessage(M1TEN_15);

                        } else {
                            Log.e("tag", "写卡失败");
                            mShareDialog.dismiss();
                            initwriteCard("请检查蓝牙设备和卡片连接是否正常，并重新连接设备、读卡确认充值状态。");
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                case M1TEN_15:
                    try {
                        Log.e("tag", "data----: M1TEN_15");
                        input = socket.getInputStream();
                        byte[] writebuffer = new byte[1024];
                        byte[] data = new byte[0];

                        int dqs = input.read(writebuffer);
                        if (dqs > 0) {
                            data = new byte[dqs];
                            System.arraycopy(writebuffer, 0, data, 0, dqs);
                            Log.e("tag", "data:" + new String(data));
                        }
                        String result = new String(data);
                        Log.e("tag", "data:" + result.length() + ",," + result.substring(7, 9));

                        if (result.substring(7, 9).contains("00")) {
                            output = socket.getOutputStream();
                            String housk = "1922" + getBlock1Data("8");
                            String daks = "D&I00" + intToHex(housk.length()) + housk + xorCheckout(housk);
                            byte[] bytea = daks.getBytes();
                            Log.e("tag", "发送数据:" + daks);
                            output.write(bytea);
                            cpuHandler.sendEmptyMessage(M1TEN_16);

                        } else {
                            Log.e("tag", "写卡失败");
                            mShareDialog.dismiss();
                            initwriteCard("请检查蓝牙设备和卡片连接是否正常，并重新连接设备、读卡确认充值状态。");
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                case M1TEN_61:
                    try {
                        Log.e("tag", "data----: M1TEN_6");
                        input = socket.getInputStream();
                        byte[] writebuffer = new byte[1024];
                        byte[] data = new byte[0];

                        int dqs = input.read(writebuffer);
                        if (dqs > 0) {
                            data = new byte[dqs];
                            System.arraycopy(writebuffer, 0, data, 0, dqs);
                            Log.e("tag", "data:" + new String(data));
                        }
                        String result = new String(data);
                        Log.e("tag", "data:" + result.length() + ",," + result.substring(7, 9));
                        if (result.substring(7, 9).contains("00")) {
                            Log.i("ApduExecutor", "写卡:changeCardFile:lastMonth " + lastMonth);
                            Log.i("ApduExecutor", "写卡:changeCardFile:nowTime " + nowTime);
                            output = socket.getOutputStream();
                            String three = "15040A" + keyB10;
                            String four = "D&I00" + intToHex(three.length()) + three + xorCheckout(three);
                            byte[] byteb = four.getBytes();
                            Log.e("tag", "发送数据:" + three.substring(0, 6));
                            output.write(byteb);
                            cpuHandler.sendEmptyMessage(M1TEN_A);

                        } else {
                            Log.e("tag", "写卡失败");
                            mShareDialog.dismiss();
                            initwriteCard("请检查蓝牙设备和卡片连接是否正常，并重新连接设备、读卡确认充值状态。");
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                case M1TEN_17:
                    try {
                        Log.e("tag", "data----: M1TEN_17");
                        input = socket.getInputStream();
                        byte[] writebuffer = new byte[1024];
                        byte[] data = new byte[0];

                        int dqs = input.read(writebuffer);
                        if (dqs > 0) {
                            data = new byte[dqs];
                            System.arraycopy(writebuffer, 0, data, 0, dqs);
                            Log.e("tag", "data:" + new String(data));
                        }
                        String result = new String(data);
                        Log.e("tag", "data:" + result.length() + ",," + result.substring(7, 9));

                        if (result.substring(7, 9).contains("00")) {
                            output = socket.getOutputStream();
                            String three = "160409" + keyB9;
                            String four = "D&I00" + intToHex(three.length()) + three + xorCheckout(three);
                            byte[] byteb = four.getBytes();
                            Log.e("tag", "发送数据:" + three.substring(0, 6));
                            output.write(byteb);
                            cpuHandler.sendEmptyMessage(M1TEN_18);

                        } else {
                            Log.e("tag", "写卡失败");
                            mShareDialog.dismiss();
                            initwriteCard("请检查蓝牙设备和卡片连接是否正常，并重新连接设备、读卡确认充值状态。");
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                case M1TEN_18:
                    try {
                        Log.e("tag", "data----: M1TEN_18");
                        input = socket.getInputStream();
                        byte[] writebuffer = new byte[1024];
                        byte[] data = new byte[0];

                        int dqs = input.read(writebuffer);
                        if (dqs > 0) {
                            data = new byte[dqs];
                            System.arraycopy(writebuffer, 0, data, 0, dqs);
                            Log.e("tag", "data:" + new String(data));
                        }
                        String result = new String(data);
                        Log.e("tag", "data:" + result.length() + ",," + result.substring(7, 9));
                        if (result.substring(7, 9).contains("00")) {
                            output = socket.getOutputStream();
                            String housk = "1924" + getBlock0Data("9", lastMonth, nowTime);
                            String daks = "D&I00" + intToHex(housk.length()) + housk + xorCheckout(housk);
                            byte[] bytea = daks.getBytes();
                            Log.e("tag", "发送数据:" + daks);
                            output.write(bytea);
                            cpuHandler.sendEmptyMessage(M1TEN_19);

                        } else {
                            Log.e("tag", "写卡失败");
                            mShareDialog.dismiss();
                            initwriteCard("请检查蓝牙设备和卡片连接是否正常，并重新连接设备、读卡确认充值状态。");
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                case M1TEN_19:
                    try {
                        Log.e("tag", "data----: M1TEN_19");
                        input = socket.getInputStream();
                        byte[] writebuffer = new byte[1024];
                        byte[] data = new byte[0];

                        int dqs = input.read(writebuffer);
                        if (dqs > 0) {
                            data = new byte[dqs];
                            System.arraycopy(writebuffer, 0, data, 0, dqs);
                            Log.e("tag", "data:" + new String(data));
                        }
                        String result = new String(data);
                        Log.e("tag", "data:" + result.length() + ",," + result.substring(7, 9));
                        if (result.substring(7, 9).contains("00")) {
                            output = socket.getOutputStream();
                            String housk = "1925" + getBlock1Data("9");
                            String daks = "D&I00" + intToHex(housk.length()) + housk + xorCheckout(housk);
                            byte[] bytea = daks.getBytes();
                            Log.e("tag", "发送数据:" + daks);
                            output.write(bytea);
                            cpuHandler.sendEmptyMessage(M1TEN_20);

                        } else {
                            Log.e("tag", "写卡失败");
                            mShareDialog.dismiss();
                            initwriteCard("请检查蓝牙设备和卡片连接是否正常，并重新连接设备、读卡确认充值状态。");
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                case M1TEN_20:
                    try {
                        Log.e("tag", "data----: M1TEN_20");
                        input = socket.getInputStream();
                        byte[] writebuffer = new byte[1024];
                        byte[] data = new byte[0];

                        int dqs = input.read(writebuffer);
                        if (dqs > 0) {
                            data = new byte[dqs];
                            System.arraycopy(writebuffer, 0, data, 0, dqs);
                            Log.e("tag", "data:" + new String(data));
                        }
                        String result = new String(data);
                        Log.e("tag", "data:" + result.length() + ",," + result.substring(7, 9));

                        if (result.substring(7, 9).contains("00")) {
                            output = socket.getOutputStream();
                            String housk = "1926" + getBlock1Data("9");
                            String daks = "D&I00" + intToHex(housk.length()) + housk + xorCheckout(housk);
                            byte[] bytea = daks.getBytes();
                            Log.e("tag", "发送数据:" + daks);
                            output.write(bytea);
                            cpuHandler.sendEmptyMessage(M1TEN_21);

                        } else {
                            Log.e("tag", "写卡失败");
                            mShareDialog.dismiss();
                            initwriteCard("请检查蓝牙设备和卡片连接是否正常，并重新连接设备、读卡确认充值状态。");
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                case M1TEN_21:
                    try {
                        Log.e("tag", "data----: M1TEN_21");
                        input = socket.getInputStream();
                        byte[] writebuffer = new byte[1024];
                        byte[] data = new byte[0];

                        int dqs = input.read(writebuffer);
                        if (dqs > 0) {
                            data = new byte[dqs];
                            System.arraycopy(writebuffer, 0, data, 0, dqs);
                            Log.e("tag", "data:" + new String(data));
                        }
                        String result = new String(data);
                        Log.e("tag", "data:" + result.length() + ",," + result.substring(7, 9));

                        if (result.substring(7, 9).contains("00")) {
                            output = socket.getOutputStream();
                            String three = "150406" + keyB6;
                            String four = "D&I00" + intToHex(three.length()) + three + xorCheckout(three);
                            byte[] byteb = four.getBytes();
                            Log.e("tag", "发送数据:" + three.substring(0, 6));
                            output.write(byteb);
                            cpuHandler.sendEmptyMessage(M1TEN_22);

                        } else {
                            Log.e("tag", "写卡失败");
                            mShareDialog.dismiss();
                            initwriteCard("请检查蓝牙设备和卡片连接是否正常，并重新连接设备、读卡确认充值状态。");
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                case M1TEN_22:
                    try {
                        Log.e("tag", "data----: M1TEN_22");
                        input = socket.getInputStream();
                        byte[] writebuffer = new byte[1024];
                        byte[] data = new byte[0];

                        int dqs = input.read(writebuffer);
                        if (dqs > 0) {
                            data = new byte[dqs];
                            System.arraycopy(writebuffer, 0, data, 0, dqs);
                            Log.e("tag", "data:" + new String(data));
                        }
                        String result = new String(data);
                        Log.e("tag", "data:" + result.length() + ",," + result.substring(7, 9));

                        if (result.substring(7, 9).contains("00")) {
                            output = socket.getOutputStream();
                            String three = "160406" + keyB6;
                            String four = "D&I00" + intToHex(three.length()) + three + xorCheckout(three);
                            byte[] byteb = four.getBytes();
                            Log.e("tag", "发送数据:" + three.substring(0, 6));
                            output.write(byteb);
                            cpuHandler.sendEmptyMessage(M1TEN_23);

                        } else {
                            mShareDialog.dismiss();
                            initwriteCard("请检查蓝牙设备和卡片连接是否正常，并重新连接设备、读卡确认充值状态。");
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                case M1TEN_23:
                    try {
                        Log.e("tag", "data----: M1TEN_23");
                        input = socket.getInputStream();
                        byte[] writebuffer = new byte[1024];
                        byte[] data = new byte[0];
                        int dqs = input.read(writebuffer);
                        if (dqs > 0) {
                            data = new byte[dqs];
                            System.arraycopy(writebuffer, 0, data, 0, dqs);
                            Log.e("tag", "data:" + new String(data));
                        }
                        String result = new String(data);
                        Log.e("tag", "data:" + result.length() + ",," + result.substring(7, 9));
                        if (result.substring(7, 9).contains("00")) {
                            output = socket.getOutputStream();
                            String three = "1918"
                                    + dataSector60.substring(0, 14)
                                    + "00" + dataSector60.substring(16);
                            String four = "D&I00" + intToHex(three.length()) + three + xorCheckout(three);
                            byte[] byteb = four.getBytes();
                            Log.e("tag", "发送数据:" + four);
                            output.write(byteb);
                            cpuHandler.sendEmptyMessage(M1TEN_24);

                        } else {
                            Log.e("tag", "写卡失败");
                            mShareDialog.dismiss();
                            initwriteCard("请检查蓝牙设备和卡片连接是否正常，并重新连接设备、读卡确认充值状态。");
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                case M1TEN_24:
                    try {
                        Log.e("tag", "data----: M1TEN_24");
                        input = socket.getInputStream();
                        byte[] writebuffer = new byte[1024];
                        byte[] data = new byte[0];
                        int dqs = input.read(writebuffer);
                        if (dqs > 0) {
                            data = new byte[dqs];
                            System.arraycopy(writebuffer, 0, data, 0, dqs);
                            Log.e("tag", "data:" + new String(data));
                        }
                        String result = new String(data);
                        Log.e("tag", "data:" + result.length() + ",," + result.substring(7, 9));
                        if (result.substring(7, 9).contains("00")) {
                            output = socket.getOutputStream();
                            String three = "1919"
                                    + dataSector61.substring(0, 14)
                                    + "FF" + dataSector61.substring(16);
                            String four = "D&I00" + intToHex(three.length()) + three + xorCheckout(three);
                            byte[] byteb = four.getBytes();
                            Log.e("tag", "发送数据:" + four);
                            output.write(byteb);
                            cpuHandler.sendEmptyMessage(M1WRITE);

                        } else {
                            Log.e("tag", "写卡失败");
                            mShareDialog.dismiss();
                            initwriteCard("请检查蓝牙设备和卡片连接是否正常，并重新连接设备、读卡确认充值状态。");
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
        }
    };
    private boolean needCheck = true;
    private LoadingDialog loadingDialog;
    private Dialog mShareDialog;
    private final int GETKEYB = 1010;

    private String CardBalance;
    private String calcardAsn;
    private String cardAsn;
    private String cardAuthCode;
    private String cardLeft;
    private String cardTicks;
    private String cardTradeAsn;
    private String cardTradeAsn_rep;
    private String cardTypem1;
    private String centerSn;
    private String crdcrtdate;
    private String dataSector60;
    private String dataSector61;
    private EditText etIDCard6;
    private Handler handler;
    private String idCard;
    private String idCard012;
    private String idCard1;
    private String issueDate;
    private String keyA1;
    private String keyA10;
    private String keyA2;
    private String keyA3;
    private String keyA4;
    private String keyA5;
    private String keyA6;
    private String keyA7;
    private String keyA8;
    private String keyA9;
    private String keyB10;
    private String keyB6;
    private String keyB7;
    private String keyB8;
    private String keyB9;
    private String keyaList;
    private String keybList;
    private String lastMonth;
    private String nowTime;
    private String orderId;
    ProgressDialog pd;
    private String random;
    private String record50;
    private String record51;
    private String record52;
    private int recordTip;
    private String recordtip;
    private String residue;
    private String resultInfo;
    private String tac;
    private String time50;
    private String time51;
    private String time52;
    private String times10;
    private String times7;
    private String times8;
    private String times9;
    private String tradeDate;
    private TextView tvIdcard012;
    protected TextView tv_link;
    private String txnTime;
    private String uid;
    private final int ONE = 1001;
    private final int CPUTWO = 1002;
    private final int CPUTHREE = 1003;
    private final int M1TWO = 2002;
    private final int M1THREE = 2003;
    private final int M1FOUR = 2004;
    private final int M1FIVE = 2005;
    private final int M1SIX = 2006;
    private final int M1SIX_1 = 12006;
    private final int M1SEVEN = 2007;
    private final int M1SEVEN1 = 20071;
    private final int M1EIGHT = 2008;
    private final int M1EIGHT_1 = 20081;
    private final int M1EIGHT_2 = 20082;
    private final int M1EIGHT_21 = 200821;
    private final int M1NINE = 2009;
    private final int M1NINE_1 = 20091;
    private final int M1NINE_2 = 20092;
    private final int M1NINE_3 = 20093;
    private final int M1NINE_4 = 20094;
    private final int M1NINE_5 = 20095;
    private final int M1NINE_6 = 20096;
    private final int M1NINE_7 = 20097;
    private final int M1NINE_8 = 20098;
    private final int M1NINE_9 = 20099;
    private final int M1NINE_10 = 20110;
    private final int M1NINE_A = 20198;
    private final int M1NINE_B = 20298;
    private final int M1NINE_C = 20398;
    private final int M1NINE_D = 20498;
    private final int M1NINE_E = 20598;
    private final int M1NINE_F = 20698;
    private final int M1NINE_F1 = 21698;
    private final int M1NINE_F2 = 22698;
    private final int M1NINE_F3 = 23698;
    private final int M1NINE_F4 = 24698;
    private final int M1NINE_F5 = 25698;
    private final int M1NINE_F6 = 26698;
    private final int M1TEN = 20010;
    private final int M1TEN_1 = 20011;
    private final int M1TEN_2 = 20012;
    private final int M1TEN_4 = 20014;
    private final int M1TEN_5 = 20015;
    private final int M1TEN_6 = 20016;
    private final int M1TEN_61 = 200116;
    private final int M1TEN_7 = 20017;
    private final int M1TEN_8 = 20018;
    private final int M1TEN_9 = 20019;
    private final int M1TEN_10 = 200110;
    private final int M1TEN_11 = 200111;
    private final int M1TEN_12 = 200112;
    private final int M1TEN_13 = 200113;
    private final int M1TEN_14 = 200114;
    private final int M1TEN_15 = 200115;
    private final int M1TEN_16 = 201116;
    private final int M1TEN_17 = 200117;
    private final int M1TEN_18 = 200118;
    private final int M1TEN_19 = 200119;
    private final int M1TEN_20 = 200120;
    private final int M1TEN_21 = 200121;
    private final int M1TEN_22 = 200122;
    private final int M1TEN_23 = 200123;
    private final int M1TEN_24 = 200124;
    private final int M1TEN_A = 21019;
    private final int M1TEN_A1 = 21119;
    private final int M1TEN_A2 = 21219;
    private final int M1TEN_A3 = 21319;
    private final int M1TEN_A4 = 21419;
    private final int M1WRITE = 20000;
    private final int DATA = 9999;
    InputStream input = null;
    OutputStream output = null;
    private boolean isCard = false;
    private boolean isWCard = false;
    private String cardType = "28";
    private String blackState = "00";

    Handler mmHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case CheckSuccess:
                    PayInsurance();
                    break;
                case Normal:
                case IndentifyFaceNotPay:
                    Log.i("ApduExecutor", "M1CardInfo: 跳转:lastMonth:" + lastMonth);
                    Log.i("ApduExecutor", "M1CardInfo: 跳转:residue:" + residue);
                    tvName.setText(name);
                    tvCheckTime.setText(lastMonth);
                    card_no.setText(cardAsn);
                    idCard012 = idCard.substring(0, 12);
                    tvIdcard012.setText(idCard012.substring(0, 6) + "******");
                    break;
                case BLREchargeSuccess:

                    Log.e("tag", "充值完成！");
                    Intent intent = new Intent(JzOldManScanDeviceActivity.this, JzOldManM1DeviceRechargeSuccActivity.class);
                    intent.putExtra("name", name);
                    intent.putExtra("idCard", idCard);
                    intent.putExtra("cardNo", cardAsn);
                    intent.putExtra("checkTime", tradeDate);
                    finish();
                    isWCard = false;
                    startActivity(intent);
                    finish();

                    break;
                case PayNotWriteCard:
                    Log.i("ApduExecutor", "M1CardInfo: 跳转:lastMonth:" + lastMonth);
                    Log.i("ApduExecutor", "M1CardInfo: 跳转:residue:" + residue);
                    tvName.setText(name);
                    tvCheckTime.setText(lastMonth);
                    card_no.setText(cardAsn);
                    idCard012 = idCard.substring(0, 12);
                    tvIdcard012.setText(idCard012.substring(0, 6) + "******");
                    etIDCard6.setText(idCard.substring(idCard.length() - 6));
                    etIDCard6.setEnabled(false);
                    showdialog();
                    isWCard = true;
                    cpuHandler.sendEmptyMessage(ONE);
                    break;
                case SDK_PAY_FLAG_OLDCARD:
                    @SuppressWarnings("unchecked")
                    Map<String, String> payMap = (Map<String, String>) msg.obj;
                    PayResult payResult = new PayResult(payMap);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    String memo = payResult.getMemo();
                    if (TextUtils.equals(resultStatus, "9000")) {
                        showdialog();
                        isWCard = true;
                        cpuHandler.sendEmptyMessage(ONE);
                    } else {
                        Log.i("ApduExecutor", "handleMessage: ++++++++++" + resultStatus);
                        Toast.makeText(getApplicationContext(), memo, Toast.LENGTH_SHORT).show();
                    }
                    break;
                case GET_ORDER_INFO_OLDCARD:
                    if (!mInfoSign.isEmpty()) {
                        final String orderInfo = mInfoSign;
                        Runnable payRunnable = new Runnable() {
                            @Override
                            public void run() {
                                Map<String, String> map = new PayTask(JzOldManScanDeviceActivity.this).payV2(orderInfo, true);
                                Log.i("msp", map.toString());
                                Message message = new Message();
                                message.what = SDK_PAY_FLAG_OLDCARD;
                                message.obj = map;
                                mmHandler.sendMessage(message);
                            }
                        };
                        new Thread(payRunnable).start();
                    }
                    break;
                default:
                    break;
            }
        }
    };
    private String cityCode = "5070";
    private String cityCodes = "5070";
    private String TERMINAL_ID = Const.TERMINAL_JZ_ID;
    private String lastRechargeApdu = "0000000000000000000000000000000000000000000000";
    private String lastConsumeApdu = "0000000000000000000000000000000000000000000000";
    private String physicsNo = "00000000";

    /*
     * Searches for a Bluetooth card reader, connects to it over RFCOMM, and checks an elderly-card
     * holder's annual review status with a backend. onCreate loads the login credentials from
     * preferences, turns the adapter on, registers discoveryReceiver and starts discovery, while a
     * card image animates. getAdd posts a reader MAC address and signals vHandler. connect opens the
     * socket and signals mHandler. getOldCardCheckStatus posts card values held in fields such as
     * cardAsn, lastMonth and residue, fills those fields from the reply and signals mmHandler with a
     * message chosen by the reply code. The progress dialog, socket and countdown are shared across
     * these steps and released in setClose, onStop and onDestroy.
     */

    /**
     * Removes later duplicates in place and returns the same list, keeping each first occurrence.
     * For example, [A,B,A,C,B]: with i=0 the index-2 A is removed, giving [A,B,C,B]; with i=1 the
     * trailing B is removed, giving [A,B,C].
     */
    public static List<BluetoothDevice> repeatListWayOne(List<BluetoothDevice> list) {
        for (int i = 0 ; i < list.size() - 1 ; i ++) {
            // Walking j downward keeps the indices still to be visited valid after list.remove(j)
            // shifts the tail left.
            for (int j = list.size() - 1 ; j > i ; j --) {
                if (list.get(i).equals(list.get(j))) {
                    list.remove(j);
                }
            }
        }
        return list;
    }


    /** The real-name id number can't be used: an alert that closes the screen when tapped. */
    private void alertRealNameWrong() {
        CommonUtil.alert(JzOldManScanDeviceActivity.this, "实名信息有误，请联系0391-5550100", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     *提交设备mac地址
     */
    private void getAdd() {
        // Builds {"params":{"json":{"mac":acrAddress},"uri":…,"cityCode":…,"version":…}} before
        // serializing it with Gson.
        Map<String, Object> m1 = new HashMap<>();
        m1.put("mac",acrAddress);
        Map<String, Object> m2 = new HashMap<>();
        m2.put("json",m1);
        m2.put("uri","YW030");
        m2.put("cityCode","410800");
        m2.put("version","kongChongUpdate");
        Map<String ,Object> map = new HashMap<>();
        map.put("params",m2);
        String mm = new Gson().toJson(map);
        PostRequest<String> stringPostRequest = OkGo.<String>post(Urls.NFC_URL).tag(this).upJson(mm);
        stringPostRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String mmresponse = response.body();
                Log.e("tag", "mmresponse:"+mmresponse);
                // A null or empty body produces no message at all.
                if(!TextUtils.isEmpty(mmresponse)){
                    // Success is judged by the body containing 0000 anywhere, not by a parsed
                    // field.
                    if (mmresponse.contains("0000")){
                        vHandler.sendEmptyMessage(SUCCESS);
                    }else {
                        Toast.makeText(JzOldManScanDeviceActivity.this, "设备不存在！", Toast.LENGTH_SHORT).show();
                    }
                }

            }
            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // The error toast is posted to the UI thread explicitly.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(JzOldManScanDeviceActivity.this, Commons.NetError, Toast.LENGTH_SHORT).show();
                    }
                });


            }
        });
    } // getAdd end

    /**
     * Reads the string two characters at a time as base-16 bytes. For example, "1A2B" gives {26,
     * 43} and "FF" gives 255, which casts to -1. A trailing odd character is dropped, and a
     * non-hex pair throws NumberFormatException.
     */
    private byte[] getHexBytes(String message) {
        int len = message.length() / 2;
        char[] chars = message.toCharArray();
        String[] hexStr = new String[len];
        byte[] bytes = new byte[len];
        for (int i = 0, j = 0; j < len; i += 2, j++) {
            hexStr[j] = "" + chars[i] + chars[i + 1];
            bytes[j] = (byte) Integer.parseInt(hexStr[j], 16);
        }
        return bytes;
    }


    private void getOldCardCheckStatus() {
        // blackFlag is "1" only when blackState equals A5, otherwise "0".
        String blackFlag="";
        if ("A5".equals(blackState)) {
            blackFlag = "1";
        }else {
            blackFlag = "0";
        }

            Map<String, Object> params = new HashMap<>();
            params.put("time", lastMonth);
            params.put("crdcrtdate", crdcrtdate);
            params.put("cardId", cardAsn);
            params.put("cardType", cardTypem1);
            params.put("residue", residue);
            params.put("blackFlag", blackFlag);
            params.put("version", "kongChongUpdate");

            Map<String, Object> map = new HashMap<>();
            map.put("params", params);
            // Body shape is {"params":{time, crdcrtdate, cardId, cardType, residue, blackFlag,
            // version}}. Null fields are left out by Gson's default serialization.
            String mm = new Gson().toJson(map);
            // The login id and ticket saved in onCreate go in the headers, next to the same city
            // code that getAdd sends.
            PostRequest<String> stringPostRequest = OkGo.<String>post(Urls.CheckCard).tag(this)
                    .headers("loginId", mLoginId)
                    .headers("ticket", mTicket)
                    .headers("cityCode", "410800")
                    .upJson(mm);
            stringPostRequest.execute(new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    String checkInfoJsonString = response.body();
                    // The reply is parsed into an untyped Map, and code, msg and the result
                    // entries are then read as strings.
                    Map<String, Object> checkInfoMap = new Gson().fromJson(checkInfoJsonString, Map.class);
                    // Dismisses the dialog created by showReadingDialog, so that method must have
                    // run before this request.
                    pd.dismiss();
                    String code = (String) checkInfoMap.get("code");
                    String msg = (String) checkInfoMap.get("msg");
                    if ("000".equals(code)) {
                        Map<String, String> resultMap = (Map<String, String>) checkInfoMap.get("result");
                        nowTime = resultMap.get("nowTime");
                        name = resultMap.get("username");
                        idCard = resultMap.get("idCard");
                        // An id number of 12 characters or fewer cannot be split, so the screen
                        // shows an alert and closes when it is tapped.
                        if (TextUtils.isEmpty(idCard) || idCard.length() <= 12) {
                            alertRealNameWrong();
                            return;
                        }
                        // Keeps the first 12 characters and shows only six of them. An
                        // 18-character id becomes a 12-character prefix displayed as its first six
                        // characters followed by six asterisks.
                        idCard012 = idCard.substring(0, 12);
                        tvIdcard012.setText(idCard012.substring(0,6) + "******");
                        mmHandler.sendEmptyMessage(Normal);
                    } else if ("201".equals(code)) {
                        Map<String, String> resultMap = (Map<String, String>) checkInfoMap.get("result");
                        nowTime = resultMap.get("nowTime");
                        orderId = resultMap.get("orderId");
                        name = resultMap.get("idCardName");
                        idCard = resultMap.get("idCard");
                        mmHandler.sendEmptyMessage(PayNotWriteCard);
                    } else if ("220".equals(code)) {
                        Map<String, String> resultMap = (Map<String, String>) checkInfoMap.get("result");
                        nowTime = resultMap.get("nowTime");
                        name = resultMap.get("idCardName");
                        idCard = resultMap.get("idCard");
                        mmHandler.sendEmptyMessage(IndentifyFaceNotPay);
                    } else if ("203".equals(code)) {
                        Map<String, String> resultMap = (Map<String, String>) checkInfoMap.get("result");
                        // Without a time in the reply there is nothing to show, so only the server
                        // message appears and the method stops.
                        if (TextUtils.isEmpty(resultMap.get("time"))) {
                            CommonUtil.alert(JzOldManScanDeviceActivity.this, msg, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                }
                            });
                            return;
                        }
                        lastMonth = resultMap.get("time");
                        nowTime = resultMap.get("nowTime");
                        orderId = resultMap.get("orderId");
                        name = resultMap.get("idCardName");
                        idCard = resultMap.get("idCard");
                        if (TextUtils.isEmpty(idCard) || idCard.length() < 12) {
                            alertRealNameWrong();
                            return;
                        }
                        // An empty server residue sets residue to "80". Otherwise the value
                        // already held in residue stays in effect.
                        if (TextUtils.isEmpty(resultMap.get("residue"))) {
                            residue = "80";
                        } else {
                            String res = resultMap.get("residue");
                            if (TextUtils.equals(residue, res)) {
                                residue = res;
                            } else {
                                residue = residue;
                            }
                        }

                        // Fills the form on the UI thread. It shows the masked 12-character
                        // prefix and puts the id's last six characters in a disabled field.
                        runOnUiThread(() -> {
                            tvName.setText(name);
                            tvCheckTime.setText(lastMonth);
                            card_no.setText(cardAsn);
                            idCard012 = idCard.substring(0, 12);
                            tvIdcard012.setText(idCard012.substring(0, 6) + "******");
                            etIDCard6.setText(idCard.substring(idCard.length() - 6));
                            etIDCard6.setEnabled(false);
                        });


                        // Tapping the alert sends PayNotWriteCard, the same message that code 201 sends.
                        CommonUtil.alert(JzOldManScanDeviceActivity.this, "年审状态异常，请重新写卡", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                JzOldManScanDeviceActivity.this.mmHandler.sendEmptyMessage(PayNotWriteCard);
                            }
                        });
                    } else {
                        // Any other code still shows the check time and card number before the
                        // server message, which closes the screen when tapped.
                        runOnUiThread(() -> {
                            tvCheckTime.setText(lastMonth);
                            card_no.setText(cardAsn);
                        });
                        // The alert is skipped once the activity is finishing, because it needs a
                        // live window.
                        if (!isFinishing())
                            CommonUtil.alert(JzOldManScanDeviceActivity.this, msg, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    finish();
                                }
                            });
                    }

                }

                @Override
                public void onError(Response<String> response) {
                    super.onError(response);
                    // Network failure dismisses the reading dialog and ends the screen through an
                    // alert.
                    pd.dismiss();
                    if (!isFinishing()) {
                        CommonUtil.alert(JzOldManScanDeviceActivity.this, Commons.NetError, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                finish();
                            }
                        });
                    }
                }
            });
        }


    /**
     *连接
     */
    private void connect(BluetoothDevice device) throws IOException {
        // Stops the countdown so it does not fire while the blocking connect runs.
        myCount.cancel();
        // The standard Serial Port Profile UUID used for RFCOMM serial links.
        String mUUID = "00001101-0000-1000-8000-00805F9B34FB";
        UUID uuid = null;
        uuid = UUID.fromString(mUUID);
        try {
            socket = device.createRfcommSocketToServiceRecord(uuid);
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            boolean isMainThread = Thread.currentThread() == Looper.getMainLooper().getThread();
            // socket.connect() blocks until it connects or fails. isMainThread only records in the
            // log which thread made the call.
            socket.connect();
            Log.e("tag", "连接成功"+isMainThread);
        } catch (Exception e) {

            Log.e("connect: ", ""+e);
            try {
                if (socket != null) socket.close();
            } catch (IOException e2) {

            }
            try{
                // 反射调用 createRfcommSocket 作为备用连接方式
                socket = (BluetoothSocket) device.getClass().getMethod("createRfcommSocket", int.class).invoke(device, 1);
                socket.connect();
            }catch (Exception e1){
                Log.e("BLUE", e1.toString());
                // Closes the socket if both attempts fail, ignoring any error from the close.
                try {
                    socket.close();
                } catch (IOException e2) {

                }
            }
        }

        // Reached after either path, whether or not the socket connected. mConsumeTime gets a
        // fixed value and mHandler is signalled with ONE.
        mConsumeTime="20000000000000";
        Log.e("tag: ", "8888888");
        mHandler.sendEmptyMessage(ONE);

    } //connect end

    private void setClose() {
        // Closing the socket comes first. If close throws, the dialog stays open and no failure
        // alert is shown.
        try {
            socket.close();
            pd.dismiss();
            CommonUtil.alert(JzOldManScanDeviceActivity.this, "读卡失败,请稍后再试！", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });

        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scandevice_oldman);
        getApplicationContext();
        // The credentials and phone number default to empty strings when no login was saved.
        user_data = getSharedPreferences("logininfo", MODE_PRIVATE);
        mLoginId = user_data.getString("loginId", "");
        mTicket = user_data.getString("ticket", "");
        user_phone = user_data.getString("phone", "");
        number=1;
        // Turns the adapter on without asking the user if it is off.
        bluetoothAdapter=BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter != null && !bluetoothAdapter.isEnabled()){
            bluetoothAdapter.enable();
        }
        if (bluetoothAdapter == null) {
            Toast.makeText(this, "当前设备不支持蓝牙", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        handler=new Handler();
        bluetoothDeviceList=new ArrayList<>();
        isNum=0;
        isAdd=true;
        // Views must be bound before initData and loading use them.
        initView();
        initData();
        loading();
        // The receiver is registered before discovery starts so that the start and found
        // broadcasts reach it.
        registerDiscoveryReceiver(); //一些蓝牙操作的广播在此
        startScan();


    }

    /**
     * Turns the adapter on if needed, then opens the system prompt to make this device
     * discoverable unless it already is connectable and discoverable.
     */
    private void openBlueTooth(){
        if (bluetoothAdapter == null) {
            Toast.makeText(this, "当前设备不支持蓝牙功能", Toast.LENGTH_SHORT).show();
        }
        if (!bluetoothAdapter.isEnabled()) {
            bluetoothAdapter.enable();
        }
        if (bluetoothAdapter.getScanMode() !=
                BluetoothAdapter.SCAN_MODE_CONNECTABLE_DISCOVERABLE) {
            Intent discoverableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_DISCOVERABLE);
            discoverableIntent.putExtra(BluetoothAdapter.EXTRA_DISCOVERABLE_DURATION, 0);
            startActivity(discoverableIntent);   //打开选项询问
        }
    }

    private void showMsg(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }


    /**
     * 判断是否持有指定权限
     */
    private boolean checkPermissionAllGranted(String[] permissions) {
        // Returns false at the first permission that is not granted. An empty array returns true.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) !=
                    PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
//扫描权限
    private void AskForPermission(){
        // Requests all seven permissions under request code MY_PERMISSION_REQUEST_CODE, but only when at least one is
        // missing.
        if (checkPermissionAllGranted(new String[]{
                Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_ADVERTISE,
                Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.BLUETOOTH,
                Manifest.permission.BLUETOOTH_ADMIN
        })) {

        }else {
            //没有协商所需权限,发起系统权限协商请求
            ActivityCompat.requestPermissions(this, new String[]{
                    Manifest.permission.BLUETOOTH_SCAN,
                    Manifest.permission.BLUETOOTH_ADVERTISE,
                    Manifest.permission.BLUETOOTH_CONNECT,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.BLUETOOTH,
                    Manifest.permission.BLUETOOTH_ADMIN
            }, MY_PERMISSION_REQUEST_CODE);
        }
    }

    /**
     * 权限申请响应回调
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == MY_PERMISSION_REQUEST_CODE) {
            boolean isAllGranted = true;
            // An empty grantResults array, as when the request is cancelled, leaves isAllGranted
            // true.
            for (int grantResult : grantResults) {
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    isAllGranted = false;
                    break;
                }
            }
            Log.i("MainActivitySSSS","11"+isAllGranted);

            // The outcome is only logged; no scan or connection follows from it.
            if (isAllGranted) {
                Log.i("MainActivitySS","22"+isAllGranted);
            } else {
                LogUtil.e("MainActivitySS","33"+isAllGranted);
            }
        }
    }


    private void showReadingDialog(){
        // The dialog stays in pd so that getOldCardCheckStatus and setClose can dismiss it.
        pd=new ProgressDialog(this);//new一个对话框
        pd.setTitle("请稍后");
        pd.setMessage("读卡中。。。");
        pd.setProgressStyle(15);
        pd.show();
    }
    @Override
    protected void onStop() {
        super.onStop();
        // Stops the countdown whenever the screen is no longer visible.
        myCount.cancel();
    }
    private void loading(){
        // Repeats indefinitely, and onAnimationEnd restarts the animation on iv_card if it ever
        // ends.
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.read_anim);
        animation.setFillAfter(true);
        animation.setRepeatCount(Animation.INFINITE);//一直循环
        animation.setRepeatMode(Animation.RESTART);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                iv_card.startAnimation(animation);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        iv_card.startAnimation(animation);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.i("tag", "onDestroy: 执行condestory");
        if (bluetoothAdapter == null) return;
        recharge.setClickable(true);
        myCount.cancel();   //停止计时
        // Closing the socket ends any connection or read still in progress.
        if(socket!=null) {//取消连接读卡
            try {
                socket.close();
            } catch (IOException e) {
                Log.e("tag", "关闭"+e.toString());
            }
        }
        if (mShareDialog != null && mShareDialog.isShowing()) {
            mShareDialog.dismiss();
        }
        // Clears every pending runnable and message on handler, vHandler, mHandler, cpuHandler and
        // mmHandler so no reader step runs after destruction.
        handler.removeCallbacksAndMessages(null);
        vHandler.removeCallbacksAndMessages(null);
        mHandler.removeCallbacksAndMessages(null);
        cpuHandler.removeCallbacksAndMessages(null);
        mmHandler.removeCallbacksAndMessages(null);

        // Pairs with registerDiscoveryReceiver in onCreate. Unregistering a receiver that was
        // never registered throws IllegalArgumentException.
        unregisterReceiver(discoveryReceiver);   //注销广播接收者
        if (bluetoothAdapter.isDiscovering())
            bluetoothAdapter.cancelDiscovery(); //停止搜索
    }

    private void initView() {
        relative_scan=(RelativeLayout)findViewById(R.id.relative_scan);
        activity_recharge=(RelativeLayout)findViewById(R.id.activity_recharge);

        tv_link=(TextView)findViewById(R.id.tv_link);
        tv_title=(TextView)findViewById(R.id.tv_title);
        about_back=(ImageView)findViewById(R.id.about_back);
        iv_card=(ImageView)findViewById(R.id.iv_card);
        pager=(ProgressBar)findViewById(R.id.pager);
        tvIdcard012=(TextView)findViewById(R.id.tv_idcard_012);
        etIDCard6=(EditText)findViewById(R.id.etIDCard6);
        recharge=(TextView)findViewById(R.id.tv_recharge);
        tvCheckTime=(TextView)findViewById(R.id.tvchecktime);
        tvName=(TextView)findViewById(R.id.tvName);
        card_no=(TextView)findViewById(R.id.card_no);

    }

    private void initData() {

        // The scan panel shows first and the recharge panel stays hidden; clicks on back and
        // recharge go to this activity's onClick.
        relative_scan.setVisibility(View.VISIBLE);
        activity_recharge.setVisibility(View.GONE);
        tv_title.setText("搜索蓝牙");
        about_back.setOnClickListener(this);
        recharge.setOnClickListener(this);

    }


    /**
     * 注册蓝牙广播接收程序  方法
     */
    private void registerDiscoveryReceiver() {
        // Receives discovery start and finish, found devices, bond changes, adapter state and
        // connection changes and A2DP connection state for discoveryReceiver.
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED);    // 开始发现设备
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);   // 发现设备完成
        filter.addAction(BluetoothDevice.ACTION_FOUND);                 // 获取到设备
        filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);    // 设备配对状态发生改变
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        filter.addAction(BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED);
        filter.addAction("android.bluetooth.a2dp.profile.action.CONNECTION_STATE_CHANGED"); //连接状态的广播
        registerReceiver(discoveryReceiver, filter);
    }

    private void startScan() {
        if (!bluetoothAdapter.isEnabled()) {
            // When the adapter is off, this only asks for it to be enabled; enable() returning
            // false shows a toast, and the scan starts from the receiver once the adapter reports
            // STATE_ON.
            if (!bluetoothAdapter.enable()) {
                Toast.makeText(this, "请求蓝牙权限被拒绝，请授权", Toast.LENGTH_SHORT).show();
            }
        }else {
            scanDevice();
        }
    }

    /**
     * Restarts discovery from scratch, and found devices arrive as broadcasts to
     * discoveryReceiver.
     */
    private void scanDevice() {
        // 因为搜索设备是耗资源的操作，所以如果正在搜索的时候，想要搜索设备，就停止搜索。
        if(bluetoothAdapter.isDiscovering()){
            bluetoothAdapter.cancelDiscovery();
        }
        bluetoothAdapter.startDiscovery();
    }

    /*
     * Runs the annual-review flow for an elderly person's transit card against a remote service. A
     * click on the recharge view posts the card's stored fields to a status check. The returned code
     * decides the next step: verify the holder's ID number, fill the screen from server data and
     * prompt a rewrite, or alert and close. Other methods post a payment order, report a read result
     * and request card key data. Each stores server fields in shared instance fields and passes
     * control on by sending a numbered message to mmHandler, mHandler or cpuHandler. Every request
     * sends the loginId and ticket headers from mLoginId and mTicket, so both must be set before the
     * first click.
     */
    /****************************************************************************************/
    private void showLoadingDialog(String message) {
        // Created on first use and then reused, so repeated calls show the same dialog instead of
        // stacking new ones.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(JzOldManScanDeviceActivity.this);
        }
        loadingDialog.show(message, true, false);
    }
    private void hideLoadingDialog() {
        // The null check makes hiding a no-op when no dialog has been shown yet.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * 异或校验
     */

    public String xorCheckout(String orlstr){
        // Empty or null input returns the four-letter text "null", not a null reference, so
        // callers cannot tell it apart from a result by type.
        if (TextUtils.isEmpty(orlstr)){
            return "null";
        }
        // The running XOR starts at zero, so a single byte comes back unchanged.
        int orl=Integer.parseInt("00",16);
        // Reads the input two hex characters at a time; an odd length throws at the last
        // substring, and non-hex characters throw NumberFormatException.
        for(int i=0;i<orlstr.length();i=i+2){
            String substring = orlstr.substring(i, i + 2);
            orl = orl^Integer.parseInt(substring,16);
        }
        Log.e("tag", "异或结果："+Integer.toHexString(orl).toUpperCase());
        String resultPara=Integer.toHexString(orl).toUpperCase();
        // Pads to two digits: "0102" gives 01 XOR 02 = 3, printed "3", returned "03"; "0102FF"
        // gives 3 XOR FF = "FC".
        if(resultPara.length()==1){
            resultPara="0"+resultPara;
        }
        return resultPara;
    }
    /****************************************************************************************/


    //十进制及十六进制的转换
    private String intToHex(int i){
        // Adds 2 before converting, so 9 gives 11, which is "b", padded to "0b"; the output is
        // lowercase, and values from 256 upward give three or more digits.
        String s = Integer.toHexString(2+i);
        if(s.length() == 1){
            s = "0" + s;
        }
        return s;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.about_back:
                finish();
                break;
            case R.id.tv_recharge:
                // The status request goes out only when isFastClick returns false, so a repeated
                // tap does not send it twice.
                if (!CommonUtil.isFastClick()) {
                    getOldCardCheckStatusSure();
                }
                break;
        }
    }

    private void getOldCardCheckStatusSure() {
        String localBlackFlag;
        // "A5" in blackState is sent as flag "1"; any other value, null included, is sent as "0".
        if("A5".equals(blackState)){
            localBlackFlag="1";
        }else{
            localBlackFlag="0";
        }
        Map<String, Object> params = new HashMap<>();
        params.put("time",lastMonth);
        params.put("crdcrtdate",crdcrtdate);
        params.put("cardId",cardAsn);
        params.put("cardType",cardTypem1);
        params.put("residue",residue);
        params.put("blackFlag",localBlackFlag);
        params.put("version","kongChongUpdate");
        Map<String, Object> json = new HashMap<>();
        json.put("params", params);
        // The body is wrapped as {"params":{...}}, the same shape every request in this activity
        // uses.
        String s = new Gson().toJson(json);
        OkGo.<String>post(Urls.CheckCard)
                .tag(JzOldManScanDeviceActivity.this)
                .headers("loginId", mLoginId)
                .headers("ticket", mTicket)
                .headers("cityCode", "410800")
                .upJson(s)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Gson gson = new Gson();
                        Map map = gson.fromJson(response.body(), Map.class);
                        pd.dismiss();
                        // The casts assume code and msg are JSON strings; a numeric code here
                        // would throw ClassCastException, unlike checkUserInfo, which uses
                        // String.valueOf.
                        String code = (String) map.get("code");
                        String msg = (String) map.get("msg");
                        //无需办理年审，符合条件
                        if ("000".equals(code)) {
                            //校验自然人信息
                            checkUserInfo();
                        } else if ("201".equals(code)) {
                            // A 201 result replaces the order, name and ID fields and hands off
                            // through message PayNotWriteCard on mmHandler without touching the views.
                            Map mapResult = (Map) map.get("result");
                            nowTime =(String)mapResult.get("nowTime");
                            orderId = (String) mapResult.get("orderId");
                            name = (String) mapResult.get("idCardName");
                            idCard = (String) mapResult.get("idCard");
                            mmHandler.sendEmptyMessage(PayNotWriteCard);
                        } else if ("220".equals(code)) {
                            //校验自然人信息
                            checkUserInfo();
                        } else if ("203".equals(code)) {
                            Map mapResult = (Map) map.get("result");
                            // A 203 result is acted on only when it carries a non-empty time;
                            // otherwise the server message is shown in an alert that only
                            // dismisses.
                            if(!TextUtils.isEmpty((String) mapResult.get("time"))){
                                lastMonth = (String) mapResult.get("time");
                                nowTime = (String) mapResult.get("nowTime");
                                orderId = (String) mapResult.get("orderId");
                                name = (String) mapResult.get("idCardName");
                                idCard = (String) mapResult.get("idCard");
                                if (TextUtils.isEmpty(idCard) || idCard.length() < 12) {
                                    alertRealNameWrong();
                                    return;
                                }
                                // When the server residue is present, both branches leave residue
                                // at its current local value; the server value matters only
                                // through this emptiness check.
                                if(TextUtils.isEmpty((String) mapResult.get("residue"))){
                                    residue="80";
                                }else{
                                    String serviceResidue = (String) mapResult.get("residue");
                                    if (TextUtils.equals(residue,serviceResidue)){
                                        residue=serviceResidue;
                                    }else{
                                        residue=residue;
                                    }
                                }
                                runOnUiThread(() -> {
                                    tvName.setText(name);
                                    tvCheckTime.setText(lastMonth);
                                    card_no.setText(cardAsn);
                                    // For an 18-character ID, the first 12 are kept, the screen shows the
                                    // first 6 plus six asterisks, and the last 6 go into the
                                    // locked edit field, so checkUserInfo rebuilds exactly 18
                                    // characters.
                                    idCard012 = idCard.substring(0,12);
                                    tvIdcard012.setText(idCard012.substring(0, 6) + "******");
                                    etIDCard6.setText(idCard.substring(idCard.length()-6));
                                    etIDCard6.setEnabled(false);
                                });
                                // Message PayNotWriteCard is sent only after the user confirms the rewrite
                                // alert.
                                CommonUtil.alert(JzOldManScanDeviceActivity.this, "年审状态异常，请重新写卡", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        mmHandler.sendEmptyMessage(PayNotWriteCard);
                                    }
                                });
                            }else{
                                CommonUtil.alert(JzOldManScanDeviceActivity.this, msg, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                    }
                                });
                            }
                        } else{
                            // For any other code, the check time and card number are still shown
                            // before the alert closes the activity.
                            runOnUiThread(() -> {
                                tvCheckTime.setText(lastMonth);
                                card_no.setText(cardAsn);
                            });

                            //年审状态不正常，告诉用户，点击确定关闭页面
                            CommonUtil.alert(JzOldManScanDeviceActivity.this, msg, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    finish();
                                }
                            });
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        pd.dismiss();

                        // A network failure also ends the screen once the alert is confirmed.
                        CommonUtil.alert(JzOldManScanDeviceActivity.this, Commons.NetError, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                finish();
                            }
                        });
                    }
                });
    }

    private void checkUserInfo() {
        // If idCard012 was never set, string concatenation yields a value starting with "null",
        // which the pattern below rejects.
        String idCardInput = idCard012 + etIDCard6.getText().toString();
        if(!TextUtils.isEmpty(etIDCard6.getText().toString())){
            // The pattern accepts an 18-character number with century 18, 19 or 20 and a final
            // digit or X, or a 15-digit number; the day part admits 01 to 31 for any month.
            String regex0 = "(^[1-9]\\d{5}(18|19|20)\\d{2}((0[1-9])|(10|11|12))(([0-2][1-9])|10|20|30|31)\\d{3}[0-9Xx]$)|(^[1-9]\\d{5}\\d{2}((0[1-9])|(10|11|12))(([0-2][1-9])|10|20|30|31)\\d{3}$)";
            if(idCardInput.matches(regex0)){
                Log.i("ApduExecutor","residue:"+residue);
                Map<String, Object> params = new HashMap<>();
                params.put("idName",name);
                params.put("idCard",idCardInput);
                params.put("cardId",cardAsn);
                // fileImg is sent as an empty string, so no image goes with this check.
                params.put("fileImg","");
                params.put("time",lastMonth);
                params.put("residue",residue);
                params.put("crdcrtdate",crdcrtdate);
                Map<String, Object> json = new HashMap<>();
                json.put("params", params);
                String s = new Gson().toJson(json);
                Log.i("camera","requestParam "+s);
                OkGo.<String>post(Urls.CheckUserFaceInfo)
                        .tag(JzOldManScanDeviceActivity.this)
                        .headers("loginId", mLoginId)
                        .headers("ticket", mTicket)
                        .headers("cityCode", "410800")
                        .upJson(s)
                        .execute(new StringCallback() {
                            @Override
                            public void onSuccess(Response<String> response) {
                                String result = response.body();
                                Gson gson = new Gson();
                                Map map = gson.fromJson(result, Map.class);
                                // String.valueOf turns a missing code into "null", which falls
                                // into the failure branch and counts toward the attempt limit.
                                String code = String.valueOf(map.get("code"));
                                String msg = String.valueOf(map.get("msg"));
                                if ("000".equals(code)) {
                                    mmHandler.sendEmptyMessage(CheckSuccess);
                                } else if ("201".equals(code)) {

                                    Map mapResult = (Map) map.get("result");
                                    nowTime = (String) mapResult.get("nowTime");
                                    orderId = (String) mapResult.get("orderId");
                                    name = (String) mapResult.get("idCardName");
                                    idCard = (String) mapResult.get("idCard");
                                    // This 201 branch stores the ID in idCard and posts PayNotWriteCard on
                                    // mmHandler, as the status check's 201 branch does.
                                    mmHandler.sendEmptyMessage(PayNotWriteCard);

                                } else {
                                    runOnUiThread(() -> {
                                        // The limit is tested before the increment below, so the
                                        // count also rises when the activity is about to finish.
                                        if(number>=5){
                                            Toast.makeText(JzOldManScanDeviceActivity.this, "错误次数超过限制", Toast.LENGTH_SHORT).show();
                                            startActivity(new Intent(JzOldManScanDeviceActivity.this,MainActivity.class));
                                            finish();
                                        }else{
                                            Toast.makeText(JzOldManScanDeviceActivity.this, msg, Toast.LENGTH_SHORT).show();
                                        }
                                        number++;
                                    });

                                }
                            }

                            @Override
                            public void onError(com.lzy.okgo.model.Response<String> response) {
                                super.onError(response);
                                runOnUiThread(() -> Toast.makeText(JzOldManScanDeviceActivity.this, "网络异常，请稍后再试", Toast.LENGTH_SHORT).show());
                            }
                        });



            }else{
                Toast.makeText(getApplicationContext(), "请输入正确的身份证号", Toast.LENGTH_SHORT).show();
            }
        }else{
            Toast.makeText(getApplicationContext(), "请输入正确的身份证号", Toast.LENGTH_SHORT).show();
        }
    }

    private  void PayInsurance(){
        // Name is taken from the displayed text, so it reflects whatever the status check last put
        // on screen.
        name=tvName.getText().toString();
        String idCardInput = idCard012 + etIDCard6.getText().toString();
        Map<String, Object> params = new HashMap<>();
        params.put("phone",user_phone);
        params.put("idName",name);
        params.put("idCard",idCardInput);
        params.put("cardId",cardAsn);
        params.put("time",lastMonth);
        // payType is sent as a JSON number, unlike the string values around it.
        params.put("payType",1);
        Map<String, Object> json = new HashMap<>();
        json.put("params", params);
        String s = new Gson().toJson(json);
        OkGo.<String>post(Urls.PayOrderCard)
                .tag(JzOldManScanDeviceActivity.this)
                .headers("loginId", mLoginId)
                .headers("ticket", mTicket)
                .headers("cityCode", "410800")
                .upJson(s)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response1) {
                        Gson gson = new Gson();
                        Map map = gson.fromJson(response1.body(), Map.class);
                        String code = (String) map.get("code");
                        String msg = (String) map.get("msg");
                        // On "000", orderId is replaced by the payment order's id before message
                        // GET_ORDER_INFO_OLDCARD is sent.
                        if ("000".equals(code)) {
                            Map mapresult=(Map)map.get("result");
                            orderId=(String)mapresult.get("orderId");
                            mInfoSign=(String)mapresult.get("orderString");
                            mmHandler.sendEmptyMessage(GET_ORDER_INFO_OLDCARD);
                        } else if("109".equals(code)){
                            // Code "109" passes the server message to Utils.getDeviceAuth instead
                            // of showing a toast.
                            Utils.getDeviceAuth(JzOldManScanDeviceActivity.this, msg);
                        }else{
                            runOnUiThread(() -> Toast.makeText(JzOldManScanDeviceActivity.this, msg, Toast.LENGTH_SHORT).show());
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        runOnUiThread(() -> Toast.makeText(JzOldManScanDeviceActivity.this, Commons.NetError, Toast.LENGTH_SHORT).show());
                    }
                });
    }



    @Override
    protected void onResume() {
        super.onResume();
        // Both resume and pause make the recharge view clickable again, so it is never left
        // disabled across a lifecycle change.
        recharge.setClickable(true);
    }
    @Override
    protected void onPause() {
        super.onPause();
        recharge.setClickable(true);
    }

    /**
     * 上报读卡结果，然后进入下一步
     */
    private void confirm() {
        // The inner record is serialized to a string and sent as the "json" field next to uri
        // "YW052", so the server receives JSON inside JSON.
        Map<String, Object> json = new HashMap<>();
        json.put("telphone", user_phone);
        json.put("terminalId", Const.TERMINAL_JZ_ID);
        json.put("physicsNo",uid);
        json.put("cardNo",cardNo);
        json.put("cardType",cardType);
        json.put("cardId", cardAsn);
        json.put("centerSn", centerSn);
        // Always reports result "0" with an empty errMsg.
        json.put("result", "0");
        json.put("errMsg","");
        String s = new Gson().toJson(json);
        Log.i("ApduExecutor","未加密字段"+s);
        Map<String, Object> params = new HashMap<>();
        params.put("json", s);
        params.put("uri","YW052");
        params.put("cityCode","410800");
        Map<String, Object> json1 = new HashMap<>();
        json1.put("params", params);
        String s1 = new Gson().toJson(json1);

        String url = Urls.ReadOrWriteCard;
        // The response is ignored and no tag is set, so this report cannot be cancelled by tag or
        // checked for errors.
        OkGo.<String>post(url)
                .headers("loginId", mLoginId)
                .headers("ticket", mTicket)
                .headers("cityCode", "410800")
                .upJson(s1)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {

                    }
                });
        // Sent right after the request is queued, without waiting for the report to finish.
        mmHandler.sendEmptyMessage(BLREchargeSuccess);

    }
    public void getOldManCardKeyB() {
        Map<String, Object> json1 = new HashMap<>();
        json1.put("telphone", user_phone);
        json1.put("orderId", orderId);
        json1.put("terminalId",Const.TERMINAL_JZ_ID);
        json1.put("physicsNo",uid);
        json1.put("cardNo",cardNo);
        json1.put("cardId",cardAsn);
        json1.put("cardAuthCode", cardAuthCode);
        json1.put("cityCode", cityCode);
        json1.put("issueDate", issueDate);
        json1.put("cardType",  cardTypem1);
        json1.put("preEndMonth",lastMonth);
        json1.put("timesType","01");
        json1.put("creditMoney","0");
        // Both values must be numeric strings; null or non-digit text throws NumberFormatException
        // before any request is sent.
        Integer lastMonth1 = new Integer(lastMonth);
        Integer yearMonth1 = new Integer(nowTime);
        // When the last valid month equals the current month, the start month becomes the next
        // month; otherwise startMonth is nowTime as given.
        if (lastMonth1.intValue() == yearMonth1.intValue()) {
            // nowTime is split as a four-digit year followed by the month.
            String m = nowTime.substring(0, 4);
            Integer yearint = new Integer(m);
            String p = nowTime.substring(4);
            Integer monthint = new Integer(p);
            monthint = monthint.intValue() + 1;
            // Months 1 to 9 after the increment get a zero re-added, so a nowTime ending in 08
            // gives a start month ending in 09.
            if (monthint.intValue() < 10 ) {
                //现在的时间+1，启用时间
                json1.put("startMonth", m + "0" + monthint);
            } else {   //月份为两位数或跨年
                if(monthint.intValue() <= 12  ){
                    json1.put("startMonth", m + monthint);
                }else {
                    // A nowTime ending in 12 gives month 13, which becomes month 1 of the next
                    // year, written with a leading zero as 01.
                    monthint = monthint.intValue() - 12;
                    yearint = yearint.intValue() + 1;
                    if (monthint.intValue() < 10) {
                        json1.put("startMonth", yearint + "0" + monthint);
                    } else {
                        json1.put("startMonth", "" + yearint + monthint);
                    }
                }
            }
        } else {
            json1.put("startMonth", nowTime);
        }
        // Fixed credit values are sent unchanged on every request.
        json1.put("creditAmount", "12");
        json1.put("creditTimes", "80");
        json1.put("creditPrice", "0");
        json1.put("cardLeft",CardLeft+"");
        json1.put("cardTicks",cardTicks);
        json1.put("cardIndex",cardIndex+"");
        json1.put("rechargeInfo",lastRechargeApdu);
        json1.put("tradeInfo",lastConsumeApdu);
        json1.put("eqpid","1");
        String s1 = new Gson().toJson(json1);

        Log.i("ApduExecutor","未加密字段"+s1);
        Map<String, Object> params = new HashMap<>();
        params.put("json", s1);
        // Uses the same endpoint as confirm; only the uri "YW051" and the inner fields differ.
        params.put("uri","YW051");
        params.put("cityCode","410800");
        Map<String, Object> json2 = new HashMap<>();
        json2.put("params", params);
        String s2 = new Gson().toJson(json2);
        String url = Urls.ReadOrWriteCard;
        OkGo.<String>post(url)
                .headers("loginId", mLoginId)
                .headers("ticket", mTicket)
                .headers("cityCode", "410800")
                .upJson(s2)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String result = response.body();
                        Log.i("ApduExecutor","数据"+result);
                        // An empty body is treated as a timeout: the write-failure alert asks the
                        // user to place the card again, and nothing else runs.
                        if (TextUtils.isEmpty(result)) {
                            Log.i("ApduExecutor","超时，得到数据为空");
                            initwrite("网络超时，请重新贴放卡片");
                            return;
                        }

                        Map<String, String> body = new HashMap();
                        Gson gson = new Gson();
                        // Gson fills this map from the JSON, so the String types are not checked
                        // here; code, msg and result must all be JSON strings.
                        body = gson.fromJson(result, Map.class);
                        String code = body.get("code");
                        final String msg = body.get("msg");
                        if ("000".equals(code)) {
                            // The result must be a JSON-encoded string that is parsed a second
                            // time; a nested object here would fail the String read.
                            String bodyresult = body.get("result");
                            Log.i("ApduExecutor","onSuccess: "+bodyresult);
                            Map<String, String> bodyresult1 = new HashMap();
                            bodyresult1 = gson.fromJson(bodyresult, Map.class);
                            // Only retCode "0" stores the center serial, trade date and key list
                            // and moves on by sending GETKEYB to cpuHandler.
                            if ("0".equals(bodyresult1.get("retCode"))) {
                                centerSn = bodyresult1.get("centerSn");
                                tradeDate = bodyresult1.get("tradeDate");
                                keybList = bodyresult1.get("keybList");
                                cpuHandler.sendEmptyMessage(GETKEYB);
                            } else {
                                // Any other retCode shows retMsg both as a toast and in the
                                // write-failure alert, which closes the screen.
                                final String messageresult = bodyresult1.get("retMsg");
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(getApplicationContext(), messageresult, Toast.LENGTH_SHORT).show();
                                    }
                                });
                                initwrite(messageresult);
                            }
                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    initwrite(msg);
                                }
                            });
                        }

                    }

                    @Override
                    public void onError(com.lzy.okgo.model.Response<String> response) {
                        super.onError(response);
                        // Network errors end in the write-failure alert; no handler message is
                        // sent.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                initwrite("网络请求异常，请稍后再试");
                            }
                        });
                    }
                });
    }

    /*
     * Drives the reading of an elderly-person transit card: it posts the card's identifiers to a
     * server, stores the key list that comes back, and signals one of two handlers to carry on.
     * `parseOldManCardKeyA` and `parseOldManKeyB` slice key lists into per-block keys held in fields.
     * `getBlock0Data`, `getBlock1Data` and `get10Block1Data` build hex block payloads from dates and
     * amounts. A set of alert dialogs reports failures and mostly ends the activity, while `showRetryDialog`
     * allows a retry that is capped by the `times` counter. The `isWCard` flag picks `cpuHandler` or
     * `mHandler` at each hand-off.
     */

    /**
     * 获取老年人卡password
     */
    public void getOldManCardKeyA() {
        // Reads the card and user fields as they stand when called, so they must be filled before
        // the request is sent.
        HashMap<String, String> pmapParams = new HashMap<String, String>();
        pmapParams.put("telphone", user_phone);
        pmapParams.put("terminalId", Const.TERMINAL_JZ_ID);
        pmapParams.put("physicsNo", uid);
        pmapParams.put("cardType", cardTypem1);
        pmapParams.put("cardNo", cardNo);
        pmapParams.put("cardId", cardAsn);
        pmapParams.put("cityCode", cityCodes);
        pmapParams.put("cardAuthCode", cardAuthCode);

        // The inner parameters are sent as a JSON string nested inside another JSON object:
        // `{"params":{"json":"<inner>","uri":"YW050","cityCode":...}}`.
        String jsonStr = new Gson().toJson(pmapParams);
        Map<String, String> pmap1 = new HashMap<>();
        pmap1.put("json", jsonStr);
        pmap1.put("uri", "YW050");
        pmap1.put("cityCode", "410800");
        Map<String, Object> pmap = new HashMap<String, Object>();
        pmap.put("params", pmap1);
        String jsonStr1 = new Gson().toJson(pmap);
          /*获取老年人卡密码*/
        PostRequest postRequest = OkGo.post(Urls.ReadOrWriteCard)
                .tag(this).headers("loginId", mLoginId).headers("ticket", mTicket).headers("cityCode", "410800").upJson(jsonStr1);
        // The request is asynchronous, so every result below arrives through the callback and not
        // as a return value.
        postRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String content = response.body();
                // An empty body is treated as a timeout: the user is asked to place the card again
                // and nothing else happens.
                if (TextUtils.isEmpty(content)) {
                    Log.e("tag", "超时，得到数据为空");
                    Toast.makeText(getApplicationContext(), "网络超时，请重新贴放卡片", Toast.LENGTH_SHORT).show();
                    return;
                }
                Map<String, String> maps = new HashMap<>();
                Gson gson = new Gson();
                // The top-level reply is parsed into a map; its "result" value is itself a JSON
                // string that is parsed a second time below.
                maps = gson.fromJson(content, Map.class);
                final String code = maps.get("code");
                final String result = maps.get("result");
                final String msg = maps.get("msg");
                // Only the outer code "000" leads to the inner parse; any other code just shows
                // the server's `msg` as a toast.
                if ("000".equals(code)) {
                    Map<String, String> maps1 = new HashMap<>();
                    Gson gson1 = new Gson();
                    maps1 = gson1.fromJson(result, Map.class);
                    String retCode = maps1.get("retCode");
                    String retMsg = maps1.get("retMsg");
                    // An inner `retCode` of "0" is the only path that stores keys and moves the
                    // flow forward.
                    if ("0".equals(retCode)) {
                        centerSn = maps1.get("centerSn");
                        keyaList = maps1.get("keyaList");
                        // Both handlers get the same message number; `isWCard` alone decides which
                        // one carries on.
                        if (isWCard) {
                            cpuHandler.sendEmptyMessage(DATA);
                        } else {
                            mHandler.sendEmptyMessage(DATA);
                        }
                    } else {
                        // A `retMsg` equal to the text "null" is replaced with a generic
                        // server-error message before the closing dialog is shown.
                        if ("null".equals(retMsg)) {
                            initwrite("服务器数据异常，请稍后再试!");
                        } else {
                            initwrite(retMsg);
                        }
                    }
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(JzOldManScanDeviceActivity.this, msg, Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }

            @Override
            public void onError(Response<String> response) {
                // A transport failure shows `Commons.NetError` and leaves every field unchanged.
                super.onError(response);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(JzOldManScanDeviceActivity.this, Commons.NetError, Toast.LENGTH_SHORT).show();
                    }
                });
            }

        });
    }

    /**
     * Walks the list in 16-character steps but keeps only the groups at offsets 16, 32, 48, 64 and
     * 80, each cut to 12 characters. The group at offset 0 and anything after offset 80 are
     * ignored, and a list that ends inside a used group throws `StringIndexOutOfBoundsException`
     * from `substring`.
     */
    private void parseOldManKeyB(String keyList) {
        for (int i = 0; i < keyList.length(); i = i + 16) {
            if (i == 16) {
                String keyData = keyList.substring(i, i + 16);
                keyB6 = keyData.substring(0, 12);
            }
            if (i == 32) {
                String keyData = keyList.substring(i, i + 16);
                keyB7 = keyData.substring(0, 12);
            }
            if (i == 48) {
                String keyData = keyList.substring(i, i + 16);
                keyB8 = keyData.substring(0, 12);
            }
            if (i == 64) {
                String keyData = keyList.substring(i, i + 16);
                keyB9 = keyData.substring(0, 12);
            }
            if (i == 80) {
                String keyData = keyList.substring(i, i + 16);
                keyB10 = keyData.substring(0, 12);
            }
        }
    }

    private void showdialog() {
        // The dialog is built once and reused, so its layout and animation are set up only on the
        // first show.
        if (null == mShareDialog) {
            initShareDialog();
        }
        mShareDialog.show();
    }

    /**
     * 初始化dialog
     */
    private void initShareDialog() {
        // The dialog cannot be closed by touch or the back key; it stays until code dismisses it.
        mShareDialog = new Dialog(this, R.style.dialog_bottom_full);
        mShareDialog.setCanceledOnTouchOutside(false);
        mShareDialog.setCancelable(false);
        Window window = mShareDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialog_animation);
        View layout = View.inflate(this, R.layout.dialog_writecard, null);
        ImageView iv = (ImageView) layout.findViewById(R.id.iv_curtun);
        // The frame animation is started once when the dialog is built and is not restarted on
        // later shows.
        iv.setBackgroundResource(R.drawable.frame_anim);
        AnimationDrawable rocketAnimation = (AnimationDrawable) iv.getBackground();
        rocketAnimation.start();
        window.setContentView(layout);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
    }

    /**
     * A retry prompt: cancel ends the activity, while confirm either retries or, on the third
     * confirm, also ends it.
     */
    private void showRetryDialog(String message) {
        AlertDialog.Builder alertbBuilder = new AlertDialog.Builder(this);
        alertbBuilder.setTitle(message);
        alertbBuilder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface paramDialogInterface, int paramInt) {
            }
        });
        alertbBuilder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface paramDialogInterface, int paramInt) {
                paramDialogInterface.dismiss();
                finish();
            }
        });
        final AlertDialog localAlertDialog = alertbBuilder.create();
        localAlertDialog.setCancelable(false);
        localAlertDialog.show();
        // The positive button's listener is replaced after `show()` because `getButton` returns
        // the button only once the dialog is shown. The replacement handles the click itself and
        // dismisses the dialog explicitly.
        localAlertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            public void onClick(View paramView) {
                JzOldManScanDeviceActivity.this.runOnUiThread(new Runnable() {
                    public void run() {
                        // `times` is never reset here, so earlier prompts count toward the limit
                        // of three. For example, the first two confirms retry and the third
                        // finishes.
                        times++;
                        if (times == 3) {
                            finish();
                        } else {
                            // Only the non-W card path retries, by showing `pd` and sending ONE
                            // to `mHandler`. For a W card, confirm just closes the dialog.
                            if (!isWCard) {
                                pd.show();
                                mHandler.sendEmptyMessage(ONE);
                            }
                        }
                    }
                });
                localAlertDialog.dismiss();
            }
        });
        localAlertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.BLUE);
        localAlertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.BLACK);
        localAlertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextSize(17);
        localAlertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextSize(17);
    }

    /**
     * A message-only dialog whose confirm button dismisses it and ends the activity; it cannot be
     * cancelled any other way.
     */
    private void showTip(String message) {
        AlertDialog.Builder alertbBuilder = new AlertDialog.Builder(this);
        alertbBuilder.setMessage(message + "");
        alertbBuilder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface paramDialogInterface, int paramInt) {
            }
        });
        final AlertDialog localAlertDialog = alertbBuilder.create();
        localAlertDialog.setCancelable(false);
        localAlertDialog.show();
        localAlertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            public void onClick(View paramView) {
                localAlertDialog.dismiss();
                finish();
            }
        });
        localAlertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.BLACK);
        localAlertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextSize(17);
    }

    /**
     * Same closing behaviour as `showTip`, with a fixed title above the message;
     * `getOldManCardKeyA` uses it for server-side rejections.
     */
    private void initwrite(String message) {
        AlertDialog.Builder alertbBuilder = new AlertDialog.Builder(this);
        alertbBuilder.setTitle("提示：");
        alertbBuilder.setMessage(message + "");
        alertbBuilder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface paramDialogInterface, int paramInt) {
            }
        });
        final AlertDialog localAlertDialog = alertbBuilder.create();
        localAlertDialog.setCancelable(false);
        localAlertDialog.show();
        localAlertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            public void onClick(View paramView) {
                localAlertDialog.dismiss();
                finish();
            }
        });
        localAlertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.BLACK);
        localAlertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextSize(17);
    }

    /**
     * Behaves exactly like `initwrite`: the user must confirm, and the activity then finishes.
     */
    private void initwriteCard(String message) {
        AlertDialog.Builder alertbBuilder = new AlertDialog.Builder(this);
        alertbBuilder.setTitle("提示：");
        alertbBuilder.setMessage(message + "");
        alertbBuilder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface paramDialogInterface, int paramInt) {
            }
        });
        final AlertDialog localAlertDialog = alertbBuilder.create();
        localAlertDialog.setCancelable(false);
        localAlertDialog.show();
        localAlertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            public void onClick(View paramView) {
                localAlertDialog.dismiss();
                finish();
            }
        });
        localAlertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.BLACK);
        localAlertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextSize(17);
    }

    /**
     * 字符串转byte数组
     *
     * @param hexstr
     * @return
     */
    public static byte[] string2Bytes(String hexstr) {
        // Each pair of hex digits becomes one byte. For example, "0AFF" gives {0x0A, (byte)0xFF},
        // which is {10, -1}. With an odd length the last character is ignored, and any non-hex
        // pair throws `NumberFormatException`.
        byte[] b = new byte[hexstr.length() / 2];
        for (int i = 0; i < b.length; i++) {
            int j = i * 2;
            b[i] = (byte) Integer.parseInt(hexstr.substring(j, j + 2), 16);
        }
        return b;
    }

    /**
     * 大端字节序bytes转int
     *
     * @param bytes
     * @param startIndex
     * @return
     */
    public static int bytes2intBE(byte[] bytes, int startIndex) {
        // Reads four bytes from `startIndex`, most significant first. For example,
        // {0x00,0x00,0x01,0x02} at index 0 gives 258. At least four bytes must follow
        // `startIndex`, or the array access throws.
        int value = 0;
        for (int i = 0; i < 4; i++) {
            int shift = (4 - 1 - i) * 8;
            // Masking with 0xFF stops a negative byte from spreading its sign bits into the higher
            // bytes of the sum.
            value += (bytes[i + startIndex] & 0x000000FF) << shift; // 往高位游
        }
        return value;
    }

    /**
     * 逆序字符串
     *
     * @param sources
     * @return
     */
    public String reverseString(String sources) {
        // Reverses the order of two-character pairs, not of single characters. For example,
        // "A1B2C3" becomes "C3B2A1".
        StringBuilder builder = new StringBuilder();
        // Starts from the end; with an odd length the leading character is dropped. For example,
        // "ABC" gives only "BC".
        for (int i = sources.length(); i > 1; i -= 2) {
            builder.append(sources.substring(i - 2, i));
        }
        return builder.toString();
    }

    /**
     * 老年人卡CPU读余额
     *
     * @param bytes
     * @return
     */
    public static String toBalance(byte[] bytes) {
        // The balance comes from the card reply after `CharUtils` strips the status bytes and
        // converts the rest to an int.
        byte[] temp = CharUtils.stripSW1SW2(bytes);
        int _balance = CharUtils.bytesToInt(temp);
        // Subtracting `Integer.MIN_VALUE` in int arithmetic flips the sign bit. For example,
        // `Integer.MIN_VALUE + 500` becomes 500, and values within ±100000 are left as they are.
        if (_balance > 100000 || _balance < -100000)
            _balance = _balance - Integer.MIN_VALUE;
        return String.valueOf(_balance);
    }

    /**
     * 解析老年人卡Key
     * 每组16个字符，取前12个字符
     */
    private void parseOldManCardKeyA(String keyList) {
        // Group 0 (offset 0) is skipped, so `keyA1` comes from characters 16 to 27. A list shorter
        // than a used group throws from `substring`.
        for (int i = 0; i < keyList.length(); i = i + 16) {
            if (i == 16) {
                String keyData = keyList.substring(i, i + 16);
                keyA1 = keyData.substring(0, 12);
            }
            if (i == 32) {
                String keyData = keyList.substring(i, i + 16);
                keyA2 = keyData.substring(0, 12);
            }
            if (i == 48) {
                String keyData = keyList.substring(i, i + 16);
                keyA3 = keyData.substring(0, 12);
            }
            if (i == 64) {
                String keyData = keyList.substring(i, i + 16);
                keyA4 = keyData.substring(0, 12);
            }
            if (i == 80) {
                String keyData = keyList.substring(i, i + 16);
                keyA5 = keyData.substring(0, 12);
            }
            if (i == 96) {
                String keyData = keyList.substring(i, i + 16);
                keyA6 = keyData.substring(0, 12);
            }
            if (i == 112) {
                String keyData = keyList.substring(i, i + 16);
                keyA7 = keyData.substring(0, 12);
            }
            if (i == 128) {
                String keyData = keyList.substring(i, i + 16);
                keyA8 = keyData.substring(0, 12);
            }
            if (i == 144) {
                String keyData = keyList.substring(i, i + 16);
                keyA9 = keyData.substring(0, 12);
            }
            if (i == 160) {
                String keyData = keyList.substring(i, i + 16);
                keyA10 = keyData.substring(0, 12);
            }

        }
    }

    /**
     * 获取块7、8、9数据
     *
     * @param sector 块号（"7"、"8"、"9"）
     * @return
     */
    static String getBlock0Data(String sector, String lastMonth, String nowMonth) {

        // `lastMonth` and `nowMonth` are compared as whole integers, and `nowMonth` is also split into a
        // four-digit year and a month. For example, "202311" gives year 2023 and month 11. A
        // non-numeric string throws `NumberFormatException`.
        int last = new Integer(lastMonth);
        int now = new Integer(nowMonth);
        String yearText = nowMonth.substring(0, 4);
        String monthText = nowMonth.substring(4);
        Log.i("ApduExecutor", "getBlock0Data: 当前年：" + yearText);
        Log.i("ApduExecutor", "getBlock0Data: 当前月：" + monthText);
        int year = new Integer(yearText);

        String block7 = "";
        String block8 = "";
        String block9 = "";
        // When both dates are equal, the twelve months listed start with the month after `nowMonth`;
        // when `lastMonth` is earlier, they start with `nowMonth`'s own month (see the second loop).
        if (last == now) {
            for (int k = 0; k < 12; k++) {
                //每季度第一个月
                int n = (new Integer(monthText).intValue() + 1 + k) % 12;
                if (n == 1 || n == 4 || n == 7 || n == 10) {
                    // A running month past 12 means the following year. For example, with month 11
                    // and k=1, the sum is 13 and n=1, so block7 gets "2024"+"01". The sum never
                    // reaches 25, so at most one year is added.
                    if ((new Integer(monthText).intValue() + 1 + k) > 12) {
                        if (n >= 10) {
                            block7 = block7 + (year + 1) + n;
                        } else {
                            block7 = block7 + (year + 1) + "0" + n;
                        }
                    } else {
                        if (n >= 10) {
                            block7 = block7 + year + n;
                        } else {
                            block7 = block7 + year + "0" + n;
                        }
                    }
                }
                //每季度第二个月
                if (n == 2 || n == 5 || n == 8 || n == 11) {
                    if ((new Integer(monthText).intValue() + 1 + k) > 12) {
                        if (n >= 10) {
                            block8 = block8 + (year + 1) + n;
                        } else {
                            block8 = block8 + (year + 1) + "0" + n;
                        }
                    } else {
                        if (n >= 10) {
                            block8 = block8 + year + n;
                        } else {
                            block8 = block8 + year + "0" + n;
                        }
                    }
                }
                //每季度第三个月
                if (n == 3 || n == 6 || n == 9 || n == 0) {
                    if ((new Integer(monthText).intValue() + 1 + k) > 12) {
                        // December gives n=0 and is rewritten to 12 before formatting, so it is
                        // written "12" rather than "00".
                        if (n == 0) {
                            n = 12;
                        }
                        if (n >= 10) {
                            block9 = block9 + (year + 1) + n;
                        } else {
                            block9 = block9 + (year + 1) + "0" + n;
                        }
                    } else {
                        if (n == 0) n = 12;
                        if (n >= 10) {
                            block9 = block9 + year + n;
                        } else {
                            block9 = block9 + year + "0" + n;
                        }
                    }
                }
            }
            // Each block collects four year-month entries of six characters, 24 characters in all,
            // after the same `Converter` prefix built from 80.
            if ("7".equals(sector)) {
                return Converter.getFormatMoney(Integer.toHexString(80), 8) + block7;
            } else if ("8".equals(sector)) {
                return Converter.getFormatMoney(Integer.toHexString(80), 8) + block8;
            } else if ("9".equals(sector)) {
                return Converter.getFormatMoney(Integer.toHexString(80), 8) + block9;
            }
        } else if (last < now) {
            // Same grouping as above, but counting starts at `nowMonth`'s own month. For example,
            // month 12 with k=0 gives n=0, and since 12 is not greater than 12, "2023"+"12" is
            // added.
            for (int k = 0; k < 12; k++) {
                //每季度第一个月
                int n = (new Integer(monthText) + k) % 12;
                if (n == 1 || n == 4 || n == 7 || n == 10) {
                    if ((new Integer(monthText).intValue() + k) > 12) {
                        if (n >= 10) {
                            block7 = block7 + (year + 1) + n;
                        } else {
                            block7 = block7 + (year + 1) + "0" + n;
                        }
                    } else {
                        if (n >= 10) {
                            block7 = block7 + year + n;
                        } else {
                            block7 = block7 + year + "0" + n;
                        }
                    }
                }
                //每季度第二个月
                if (n == 2 || n == 5 || n == 8 || n == 11) {
                    if ((new Integer(monthText).intValue() + k) > 12) {
                        if (n >= 10) {
                            block8 = block8 + (year + 1) + n;
                        } else {
                            block8 = block8 + (year + 1) + "0" + n;
                        }
                    } else {
                        if (n >= 10) {
                            block8 = block8 + year + n;
                        } else {
                            block8 = block8 + year + "0" + n;
                        }
                    }
                }
                //每季度第三个月
                if (n == 3 || n == 6 || n == 9 || n == 0) {
                    if ((new Integer(monthText).intValue() + k) > 12) {
                        if (n == 0) n = 12;
                        if (n >= 10) {
                            block9 = block9 + (year + 1) + n;
                        } else {
                            block9 = block9 + (year + 1) + "0" + n;
                        }
                    } else {
                        if (n == 0) n = 12;
                        if (n >= 10) {
                            block9 = block9 + year + n;
                        } else {
                            block9 = block9 + year + "0" + n;
                        }
                    }
                }

            }
            if ("7".equals(sector)) {
                return Converter.getFormatMoney(Integer.toHexString(80), 8) + block7;
            } else if ("8".equals(sector)) {
                return Converter.getFormatMoney(Integer.toHexString(80), 8) + block8;
            } else if ("9".equals(sector)) {
                return Converter.getFormatMoney(Integer.toHexString(80), 8) + block9;
            }
        }
        // Reached when `lastMonth` is later than `nowMonth` or `sector` is not "7", "8" or "9".
        return "";
    }

    /**
     * 获取块1数据
     *
     * @param sector
     * @return
     */
    static String getBlock1Data(String sector) {
        // Only "7", "8" and "9" set a suffix and `value` 4; any other input leaves an empty suffix
        // and `value` 0, so the amount becomes 0.
        String str = "";
        int value = 0;
        if ("7".equals(sector)) {
            str = "1DE21DE2";
            value = 4;
        } else if ("8".equals(sector)) {
            str = "21DE21DE";
            value = 4;
        } else if ("9".equals(sector)) {
            str = "25DA25DA";
            value = 4;
        }
        // For keys 7, 8 and 9 the amount is 80*4 = 320, whose hex form "140" is passed to
        // `Converter.getFormatMoney` with width 8.
        String tr = Converter.getFormatMoney(Integer.toHexString(80 * value), 8);
        String block1 = "";
        //正码 - 取反 - 正码
        String pos = Converter.high2low(tr);
        String neg = Converter.binaryStrToHexStr(Converter.getReverseByte(Converter.hexStrToBinaryStr(pos)));
        // The result is the value, its bit-inverted copy, the value again, then the fixed
        // four-byte suffix, all in upper case.
        block1 = pos + neg + pos + str;
        block1 = block1.toUpperCase();
        return block1;
    }

    /**
     * 获取块10数据
     *
     * @param tr
     * @return
     */
    static String get10Block1Data(String tr) {
        // Builds block 10 with the same value, inverted value, value layout as `getBlock1Data`,
        // using `tr` itself as the amount and a fixed suffix.
        int value = 1;
        String str = "29D629D6";
        // `tr` is parsed as a decimal integer, so a non-numeric string throws
        // `NumberFormatException`; multiplying by `value` (1) leaves it unchanged.
        String btr = Converter.getFormatMoney(Integer.toHexString(Integer.parseInt(tr) * value), 8);
        tr = Converter.high2low(btr);
        String pos = tr;
        String neg = Converter.binaryStrToHexStr(Converter.getReverseByte(Converter.hexStrToBinaryStr(pos)));
        tr = tr + neg + tr + str;
        return tr.toUpperCase();
    }
}
