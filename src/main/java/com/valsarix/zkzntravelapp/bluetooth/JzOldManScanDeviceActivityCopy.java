/*
 * Finds a nearby Bluetooth reader and pairs with it or connects to it, with discovery broadcasts
 * driving each step. A BroadcastReceiver appends every found device to a shared list. Whenever a
 * device is found, discovery ends or a bond state changes, it rescans that whole list by name.
 * Devices named with "DI200" are paired through a reflective createBond call or, once bonded, read
 * and connected; for an "ACR" device the address and name are stored and getAdd() runs once. An
 * 18-second countdown starts with discovery and, if it runs out, stops the scan and shows an alert
 * that closes the activity.
 */
package com.valsarix.zkzntravelapp.bluetooth;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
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
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Screen that scans for a reader and switches from its scan view to its recharge view once a
 * "DI200" device turns up at the end of discovery.
 */
public class JzOldManScanDeviceActivityCopy extends AppCompatActivity implements View.OnClickListener {
    private static final int ERROR = 99999;
    private BluetoothAdapter bluetoothAdapter;
    /**
     * Created empty at its declaration, so the receiver's add and size calls always have a list.
     */
    List<BluetoothDevice> bluetoothDeviceList = new ArrayList<>();
    private LoadingDialog loadingDialog;
    /**
     * 18000 ms total with a 1000 ms interval gives 18 ticks; onFinish fires about 18 s after
     * start().
     */
    MyCount myCount = new MyCount(18000, 1000);

    class MyCount extends CountDownTimer {

        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        /**
         * Left empty because only the end of the countdown matters; no progress is shown per tick.
         */
        @Override
        public void onTick(long l) {

        }

        @Override
        public void onFinish() {
            // Stops any scan still running so no further found-device broadcasts arrive behind the
            // alert.
            if (bluetoothAdapter.isDiscovering()) {
                bluetoothAdapter.cancelDiscovery();
            }
            hideLoadingDialog();
            // The alert's click listener finishes the activity, so dismissing "no Bluetooth device
            // found, please try again later" leaves this screen.
            CommonUtil.alert(JzOldManScanDeviceActivityCopy.this, "未搜索到蓝牙设备，请稍后再试！", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
        }
    }

    protected ImageView about_back;
    protected TextView tv_title, tv_link;
    protected ImageView iv_card;
    private EditText etIDCard6;
    private RelativeLayout activity_recharge, relative_scan;
    private TextView recharge, tvIdcard012, card_no;
    protected TextView tvName, tvCheckTime;
    private int CardLeft;
    private String times7, times8, times9, times10, lastMonth, nowTime;
    private String cardTradeAsn;
    private String calcardAsn;
    private String CardBalance;
    private String idCard;
    private String mDeviceAddress;
    private String cardTradeAsn_rep;
    private String cardTicks;
    private String idCard012;
    private String name;
    private String TERMINAL_ID;
    private String cardNo;
    private String orderId;
    public String mTicket;
    private String crdcrtdate;
    private String cardAuthCode;
    private int times = 0;

    private String tac;
    private String cardAsn;
    private String cardLeft;
    private String user_phone;
    public String phone;
    private String tradeDate;
    private String txnTime;
    private String issueDate;
    private ProgressBar pager;
    private String cardTypem1;
    private String centerSn;
    private String physicsNo;
    private int cardIndex;
    private SharedPreferences user_data;
    public String mLoginId;
    private String mInfoSign;
    private String record50, record51, record52, recordtip, time50, time51, time52;
    private int recordTip;
    private String uid;
    private int isNum;
    private int number;
    private String lastRechargeApdu;
    private String lastConsumeApdu;
    private String cityCode;
    private String cityCodes;
    private String random;
    BluetoothSocket socket;
    InputStream input;
    OutputStream output;
    ProgressDialog pd;
    private String residue;
    private String keyA1, keyA2, keyA3, keyA4, keyA5, keyA6, keyA7, keyA8, keyA9, keyA10;
    String names, ress;
    private String keyB6, keyB7, keyB8, keyB9, keyB10, keyaList, keybList, dataSector60, dataSector61;
    private boolean isCard;
    private boolean isWCard;
    private String cardType;
    ArrayList<Integer> months;
    private String blackState;

    private String mConsumeTime;

    private Handler handler;

    /**
     * Every branch rescans the full device list rather than only the new device, so devices found
     * earlier are handled again on each broadcast.
     */
    private BroadcastReceiver discoveryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.e("tag", "intent.getAction():" + intent.getAction());
            switch (intent.getAction()) {
                case BluetoothAdapter.ACTION_DISCOVERY_STARTED:
                    // The timeout is tied to discovery starting, so the 18 s window begins when
                    // the scan actually begins, not when the screen opens.
                    myCount.start();
                    Log.e("tag", "intent.getAction():正在搜索附近的蓝牙设备");
                    showLoadingDialog("正在搜索附近的蓝牙设备");
                    break;
                case BluetoothAdapter.ACTION_DISCOVERY_FINISHED:
                    Log.e("tag", "intent.getAction():搜索结束");
                    Toast.makeText(JzOldManScanDeviceActivityCopy.this, "搜索结束", Toast.LENGTH_SHORT).show();
                    // With several matching devices, each is processed in list order.
                    if (bluetoothDeviceList.size() > 0) {
                        for (int i = 0; i < bluetoothDeviceList.size(); i++) {
                            String name = bluetoothDeviceList.get(i).getName();
                            // getName() can return null for a device whose name is unknown;
                            // isEmpty covers both null and "", so such devices are skipped.
                            if (!TextUtils.isEmpty(name)) {
                                if (name.contains("DI200")) {
                                    Log.i("mac", bluetoothDeviceList.get(i).getAddress());
                                    // Only this end-of-discovery branch swaps the scan layout for
                                    // the recharge layout and sets the title to "充值".
                                    relative_scan.setVisibility(View.GONE);
                                    activity_recharge.setVisibility(View.VISIBLE);
                                    tv_title.setText("充值");
                                    // Overwritten on every "DI200" match, so the last matching
                                    // device in the list wins; with [unnamed device, "DI200-x"]
                                    // the unnamed one is skipped and "DI200-x" supplies the
                                    // address.
                                    mDeviceAddress = bluetoothDeviceList.get(i).getAddress();
                                    BluetoothDevice bluetoothDevice = bluetoothDeviceList.get(i);
                                    //获取配对状态
                                    int connectState = bluetoothDevice.getBondState();
                                    Log.e("tag", "connectState:" + connectState);
                                    // The action depends on bond state: not paired starts pairing,
                                    // pairing in progress waits, and paired moves on to reading
                                    // and connecting.
                                    switch (connectState) {
                                        // 未配对
                                        case BluetoothDevice.BOND_NONE:
                                            try {
                                                // Pairing is started by calling createBond
                                                // reflectively; its outcome arrives later as
                                                // ACTION_BOND_STATE_CHANGED, which reruns this scan.
                                                Method createBond = BluetoothDevice.class
                                                        .getMethod("createBond");
                                                createBond.invoke(bluetoothDevice);
                                            } catch (Exception e1) {
                                                e1.printStackTrace();
                                            }
                                            break;
                                        // 配对中
                                        case BluetoothDevice.BOND_BONDING:
                                            break;
                                        // 已配对
                                        case BluetoothDevice.BOND_BONDED:

                                            try {
                                                // loadingloadingRead() runs before connect(); an
                                                // IOException from connect() is printed and shown
                                                // to the user as not connected.
                                                loadingloadingRead();
                                                connect(bluetoothDevice);
                                            } catch (IOException e) {
                                                e.printStackTrace();
                                                Toast.makeText(JzOldManScanDeviceActivityCopy.this, "未连接", Toast.LENGTH_SHORT).show();
                                            }
                                            break;
                                    }

                                } else if (name.contains("ACR")) {
                                    // Stored before getAdd() runs, so names and ress already hold
                                    // this device's name and address when it is called.
                                    ress = bluetoothDeviceList.get(i).getAddress();
                                    names = name;
                                    // Clearing the flag before the call keeps getAdd() to a single
                                    // run even though the list is rescanned on every broadcast.
                                    if (isAdd) {
                                        isAdd = false;
                                        getAdd();
                                    }
                                }

                            }
                        }
                    }
                    break;
                case BluetoothDevice.ACTION_FOUND:
                    Log.e("tag", "intent.getAction():搜索到设备");
                    // The device comes from the broadcast's EXTRA_DEVICE extra.
                    BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                    // Appended only when not already in the list, so a device reported twice is
                    // processed once in each rescan.
                    if (!bluetoothDeviceList.contains(device)) {
                        bluetoothDeviceList.add(device);
                    }
                    if (bluetoothDeviceList.size() > 0) {
                        for (int i = 0; i < bluetoothDeviceList.size(); i++) {
                            String name = bluetoothDeviceList.get(i).getName();
                            if (!TextUtils.isEmpty(name)) {
                                if (name.contains("DI200")) {
                                    // A "DI200" match here only ends the scan and countdown;
                                    // cancelling discovery makes Android send
                                    // ACTION_DISCOVERY_FINISHED, and that branch does the pairing
                                    // and connecting.
                                    if (bluetoothAdapter.isDiscovering()) {
                                        bluetoothAdapter.cancelDiscovery();
                                    }
                                    myCount.cancel();
                                    hideLoadingDialog();
                                    // Stops any animation running on the card image now that a
                                    // reader has been found.
                                    iv_card.clearAnimation();
                                } else if (name.contains("ACR")) {
                                    // An "ACR" match also ends the scan early, so no more devices
                                    // are collected after it.
                                    if (bluetoothAdapter.isDiscovering()) {
                                        bluetoothAdapter.cancelDiscovery();
                                    }
                                    myCount.cancel();
                                    ress = bluetoothDeviceList.get(i).getAddress();
                                    names = name;
                                    if (isAdd) {
                                        isAdd = false;
                                        getAdd();
                                    }

                                    // Hidden after getAdd() is called, so the dialog stays up
                                    // during that call.
                                    hideLoadingDialog();
                                }
                            }
                        }
                    }
                    break;
                case BluetoothAdapter.ACTION_STATE_CHANGED:
                    // Once the adapter switched on by startScan is ready, the search begins.
                    if (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR) == BluetoothAdapter.STATE_ON) {
                        scanDevice();
                    }
                    break;
                case BluetoothDevice.ACTION_BOND_STATE_CHANGED:
                    Log.e("tag", "intent.getAction():绑定状态改变回调");
                    // If the extra is missing the state defaults to BOND_NONE and is reported as
                    // not connected.
                    int status = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.BOND_NONE);
                    Log.e("tag", "status:" + status);

                    // Only BONDED ("已连接") and NONE ("未连接") produce a toast; BONDING just hides the
                    // dialog.
                    if (status == BluetoothDevice.BOND_BONDED) {
                        Toast.makeText(JzOldManScanDeviceActivityCopy.this, "已连接", Toast.LENGTH_SHORT).show();
                    } else if (status == BluetoothDevice.BOND_NONE) {
                        Toast.makeText(JzOldManScanDeviceActivityCopy.this, "未连接", Toast.LENGTH_SHORT).show();
                    }
                    hideLoadingDialog();
                    // The same name scan runs again, so a "DI200" device that has just become
                    // bonded goes on to read and connect without a new discovery; unlike the
                    // end-of-discovery branch, this one leaves the layout and title unchanged.
                    if (bluetoothDeviceList.size() > 0) {
                        for (int i = 0; i < bluetoothDeviceList.size(); i++) {
                            String name = bluetoothDeviceList.get(i).getName();
                            if (!TextUtils.isEmpty(name)) {
                                if (name.contains("DI200")) {
                                    mDeviceAddress = bluetoothDeviceList.get(i).getAddress();
                                    BluetoothDevice bluetoothDevice = bluetoothDeviceList.get(i);
                                    //获取配对状态
                                    int connectState = bluetoothDevice.getBondState();
                                    Log.e("tag", "connectState:" + connectState);
                                    // A device that failed to bond is back in BOND_NONE here, so
                                    // createBond is attempted again.
                                    switch (connectState) {
                                        // 未配对
                                        case BluetoothDevice.BOND_NONE:
                                            try {
                                                Method createBond = BluetoothDevice.class
                                                        .getMethod("createBond");
                                                // As above, the new bond result comes back through
                                                // this same broadcast.
                                                createBond.invoke(bluetoothDevice);
                                            } catch (Exception e1) {
                                                e1.printStackTrace();
                                            }
                                            break;
                                        // 配对中
                                        case BluetoothDevice.BOND_BONDING:
                                            break;
                                        // 已配对
                                        case BluetoothDevice.BOND_BONDED:

                                            try {
                                                // Same read-then-connect order as the
                                                // end-of-discovery branch; an IOException is shown
                                                // as 未连接.
                                                loadingloadingRead();
                                                connect(bluetoothDevice);
                                            } catch (IOException e) {
                                                e.printStackTrace();
                                                Toast.makeText(JzOldManScanDeviceActivityCopy.this, "未连接", Toast.LENGTH_SHORT).show();
                                            }
                                            break;
                                    }
                                } else if (name.contains("ACR")) {
                                    // Refreshes the stored name and address, but getAdd() still
                                    // runs only if it has not run yet.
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
     * Starts true and is set false just before the single getAdd() call; the code here never sets
     * it back to true.
     */
    boolean isAdd = true;

    private Dialog mShareDialog;
    private String resultInfo;

    // Final fields below get their values from their field initializers.
    private final int SUCCESS;
    Handler vHandler;
    private boolean needCheck;
    /**
     * As blank finals, each of these values must be assigned exactly once in every constructor and
     * can't change afterwards.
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
    private final int GETKEYB;
    /**
     * Final, so the handler reference cannot be replaced after construction, while vHandler and
     * mmHandler stay reassignable.
     */
    private final Handler mHandler;
    private final int Normal;
    private final int PayNotWriteCard;
    private final int IndentifyFaceNotPay;
    private final int CheckSuccess;
    private final int SDK_PAY_FLAG_OLDCARD;
    private final int GET_ORDER_INFO_OLDCARD;
    private final int BLREchargeSuccess;
    Handler mmHandler;
    private final Handler cpuHandler;

}
