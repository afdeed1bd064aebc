/*
 * Finds a nearby Bluetooth device by classic discovery and then either pairs with and connects to
 * a "DI200" device or hands an "ACR" device to getAdd. A single broadcast receiver drives the
 * flow: the discovery-started event starts an 18-second countdown and shows a loading dialog, and
 * each found event adds the device to bluetoothDeviceList and stops the scan once a matching name
 * appears. The discovery-finished and bond-state events then walk that same list to bond or
 * connect. The shared fields isfirst, isAdd, mDeviceAddress, ress and names control how many times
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
                                        // that broadcast. BOND_BONDED connects straight away.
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

                                                try {
                                                    // Called before connect, so it has already run when
                                                    // connect throws; an IOException is only printed.
                                                    loadingloadingRead();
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
                                        // Each ACR match overwrites ress and names, so the last
                                        // ACR entry in the list is the one kept.
                                        ress = bluetoothDeviceList.get(i).getAddress();
                                        names = name;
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
                                    ress = bluetoothDeviceList.get(i).getAddress();
                                    names = name;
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

                                            try {
                                                // Runs before connect, so it has already run even
                                                // when connect then throws an IOException.
                                                loadingloadingRead();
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
                                    ress = bluetoothDeviceList.get(i).getAddress();
                                    names = name;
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

    /**
     * Defaults to false, so the finished branch does nothing until this is set to true.
     */
    private boolean isfirst;

    private int isNum;

    Handler vHandler;

    private final Handler mHandler;

    ArrayList<Integer> months;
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
    private int number;

    private final int IndentifyFaceNotPay;
    private final int CheckSuccess;
    private RelativeLayout activity_recharge;
    private RelativeLayout relative_scan;

    private final int SDK_PAY_FLAG_OLDCARD;
    private final int GET_ORDER_INFO_OLDCARD;
    private final int BLREchargeSuccess;
    private final int Normal;
    private int CardLeft;
    private final int PayNotWriteCard;

    BluetoothSocket socket;

    private final int SUCCESS;


    private ProgressBar pager;

    private String name;
    /**
     * Address of the most recently matched ACR device, paired with names; both are overwritten in
     * list order before getAdd is called.
     */
    String ress;
    String names;

    private String mConsumeTime;

    private final Handler cpuHandler;

    private boolean needCheck;
    private LoadingDialog loadingDialog;
    private Dialog mShareDialog;

    private final int GETKEYB;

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

    /**
     * Java requires each of these final fields to be assigned exactly once in every constructor,
     * so their values stay fixed for the life of the instance.
     */
    private final int ONE;
    private final int CPUTWO;
    private final int CPUTHREE;
    private final int M1TWO;
    private final int M1THREE;
    private final int M1FOUR;
    private final int M1FIVE;
    private final int M1SIX;
    private final int M1SIX_1;
    private final int M1SEVEN;
    private final int M1SEVEN1;
    private final int M1EIGHT;
    private final int M1EIGHT_1;
    private final int M1EIGHT_2;
    private final int M1EIGHT_21;
    private final int M1NINE;
    private final int M1NINE_1;
    private final int M1NINE_2;
    private final int M1NINE_3;
    private final int M1NINE_4;
    private final int M1NINE_5;
    private final int M1NINE_6;
    private final int M1NINE_7;
    private final int M1NINE_8;
    private final int M1NINE_9;
    private final int M1NINE_10;
    private final int M1NINE_A;
    private final int M1NINE_B;
    private final int M1NINE_C;
    private final int M1NINE_D;
    private final int M1NINE_E;
    private final int M1NINE_F;
    private final int M1NINE_F1;
    private final int M1NINE_F2;
    private final int M1NINE_F3;
    private final int M1NINE_F4;
    private final int M1NINE_F5;
    private final int M1NINE_F6;
    private final int M1TEN;
    private final int M1TEN_1;
    private final int M1TEN_2;
    private final int M1TEN_4;
    private final int M1TEN_5;
    private final int M1TEN_6;
    private final int M1TEN_61;
    private final int M1TEN_7;
    private final int M1TEN_8;
    private final int M1TEN_9;
    private final int M1TEN_10;
    private final int M1TEN_11;
    private final int M1TEN_12;
    private final int M1TEN_13;
    private final int M1TEN_14;
    private final int M1TEN_15;
    private final int M1TEN_16;
    private final int M1TEN_17;
    private final int M1TEN_18;
    private final int M1TEN_19;
    private final int M1TEN_20;
    private final int M1TEN_21;
    private final int M1TEN_22;
    private final int M1TEN_23;
    private final int M1TEN_24;
    private final int M1TEN_A;
    private final int M1TEN_A1;
    private final int M1TEN_A2;
    private final int M1TEN_A3;
    private final int M1TEN_A4;
    private final int M1WRITE;
    private final int DATA;

    InputStream input;
    OutputStream output;
    private boolean isCard;
    private boolean isWCard;
    private String cardType;
    private String blackState;
    Handler mmHandler;
    private String cityCode;
    private String cityCodes;
    private String TERMINAL_ID;
    private String lastRechargeApdu;
    private String lastConsumeApdu;
    private String physicsNo;
}
