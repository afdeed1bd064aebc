/*
 * Scans for nearby Bluetooth devices and acts on them by name: a reader whose name contains DI200
 * is paired and then connected, and a device whose name contains ACR is passed to getAdd. An
 * 18-second MyCount timer starts when discovery begins; if it runs out, discovery stops and a
 * dialog closes the screen. discoveryReceiver drives the flow. ACTION_FOUND collects devices and
 * stops discovery once a known name appears. ACTION_DISCOVERY_FINISHED switches to the recharge
 * layout and pairs or connects, and ACTION_BOND_STATE_CHANGED connects once pairing completes.
 * bluetoothDeviceList, bluetoothAdapter, isAdd and the view fields are shared by these callbacks.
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
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.valsarix.zkzntravelapp.nfc.model.RechargeResponse;
import com.valsarix.zkzntravelapp.nfc.model.UpdateFileResponse;
import com.valsarix.zkzntravelapp.nfc.utils.CommonUtil;
import com.valsarix.zkzntravelapp.views.LoadingDialog;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;

/**
 * Because the activity is itself a View.OnClickListener, it can be registered directly as the
 * click handler of its own views.
 */
public class XyScanDeviceActivity extends AppCompatActivity implements View.OnClickListener {
    private static final int BLRECHARGESUCCESSACTIVITY = 9000;
    private static final int ERROR = 99999;
    private static final int GET_ORDER_INFO = 110;
    private static final int GET_RESP_CONFIRMRESPONSE = 11222;
    private static final int GET_RESP_CONFIRMRESPONSE_1 = 112221;
    private static final int GET_RESP_CONFIRMRESPONSE_2 = 112222;
    private static final int GET_RESP_CONFIRMRESPONSE_3 = 112223;
    private static final int GET_RESP_RESPONSE = 10002;
    private static final int GET_RESP_RESPONSE_1 = 100021;
    private static final int GET_RESP_RESPONSE_BAG2 = 100121;
    private static final int GET_RESP_RESPONSE_BAG2_1 = 100221;
    private static final int GET_RESP_RESPONSE_BAG3 = 100321;
    private static final int GET_RESP_RESPONSE_BAG3_1 = 100421;
    private static final int GET_RESP_UPDATEFILE19 = 11223;
    private static final int GET_RESP_UPDATEFILE19_1 = 112231;
    private static final int SDK_PAY_FLAG = 101;
    private boolean isWCard;
    private TextView  rechargeMoney10, rechargeMoney20, rechargeMoney30, rechargeMoney50, rechargeMoney100, rechargeMoney200;
    SharedPreferences LySp;
    private LoadingDialog loadingDialog;
    private int money = 1000;
    private String cz_money = "10";

    private String CardBalance;
    private int CardLeft;
    private UpdateFileResponse Response_updateFile19;
    protected ImageView about_back;
    private RelativeLayout activity_recharge;
    private String balance;
    /**
     * Holds every device reported by ACTION_FOUND, in arrival order, with no check for repeats. It
     * must be created before the receiver is registered, because every receiver branch calls
     * size() or add() on it.
     */
    List<BluetoothDevice> bluetoothDeviceList;
    private String calcardAsn;
    private String cardAsn;
    private String cardAuthCode;
    private int cardIndex;
    private String cardLeft;
    private String cardNo;
    private String cardTradeAsn;
    private String cardTradeAsn_rep;
    private String cardTypem1;
    private TextView card_balance;
    private TextView card_no;
    private String centerSn;
    private String dataSector12;
    private EditText etInputMoney;
    private Handler handler;
    private int i;
    protected ImageView iv_card;
    private ImageView iv_paytypechoose;
    private String keyA1;
    private String keyA2;
    private String keyA3;
    private String keyA4;
    private String keyA5;
    private String keyA6;
    private String keyB1;
    private String keyB2;
    private String keyver;
    private String latitude;
    private LinearLayout llRechargeInput;
    private LinearLayout ll_chongzhi_paytype;
    private String longitude;
    private String mDeviceAddress;
    private String mac1;
    private String month19;
    private String orderId;
    private ProgressBar pager;
    ProgressDialog pd;
    private String process;
    private String random;
    private String random19;
    private TextView recharge;
    private int recordTip;
    private String recordtip;
    private RelativeLayout relative_scan;
    private String resp19;
    private RechargeResponse resp_recharge;
    private String resultInfo;
    private String seq_no;
    BluetoothSocket socket;
    private String tac;
    private String tag;
    private String timestamp;
    private String tradeDate;
    private Map trans_data;
    private TextView tvChooseMoney;
    private TextView tv_buling;
    protected TextView tv_title;
    private String txnTime;
    private String update19Result;
    private SharedPreferences user_data;
    private String user_phone;
    private boolean payTypeState = true;
    private int times = 0;
    /**
     * Starts true and is cleared just before the first getAdd call. While it stays false, later
     * ACR matches in any receiver branch only update ress and names.
     */
    boolean isAdd = true;
    /**
     * These are blank finals, so the language requires each one to be assigned exactly once in
     * every constructor before it is read.
     */
    private final int SUCCESS;
    Handler vHandler;
    private String phyType;
    private final int ONE;
    private final int CPUTWO;
    private final int CPUTHREE;
    private final int CPUFOUR;
    private final int CPUFIVE;
    private final int CPUSIX;
    private final int JSIX;
    private final int JSEVEN;
    private final int JSEVEN_1;
    private final int JSEVEN_2;
    private final int JSEIGHT;
    private final int CPUSEVEN;
    private final int M1TWO;
    private final int M1THREE;
    private final int M1FOUR;
    private final int M1FIVE;
    private final int M1SIX;
    private final int M1SEVEN;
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
    private final int M1TEN;
    private final int M1TEN_1;
    private final int M1TEN_2;
    private final int M1TEN_3;
    private final int M1TEN_4;
    private final int M1TEN_5;
    private final int M1TEN_6;
    private final int M1TEN_7;
    private final int M1TEN_8;
    private final int M1TEN_9;
    private final int M1WRITE;
    private final int M1WRITE_1;
    private final int M1WRITE_2;
    private final int M1WRITE_3;
    private final int DATA;
    private final int GETKEYB;
    InputStream input;
    OutputStream output;
    private boolean isCard;
    private String cardType;
    private String blackState;
    private final Handler mHandler;
    private int isNum;
    private String cityCodes;
    private String cityCode;
    private String busCode;
    private String payType;
    private String TERMINAL_XY_ID;
    Map apdusResultMap;
    String operator_no;
    String terminal_no;
    Map paramsMap;
    private String lastRechargeApdu;
    private String lastConsumeApdu;
    private String physicsNo;
    private final Handler cpuHandler;

    /**
     * Name and address of the most recent ACR device matched by the receiver. Each later match
     * overwrites them, even when getAdd is no longer called.
     */
    String names;
    String ress;
    protected TextView tv_link;
    private String uid;
    List<Map> apdusbag1;
    List<Map> apdusbag2;
    List<Map> apdusbag3;
    private String mInfoSign;
    private String mTradeNo;
    private Dialog mShareDialog;
    private String keyaList;
    private String keybList;

    /**
     * Serves as the discovery timeout. onTick does nothing, so only onFinish has an effect.
     */
    class MyCount extends CountDownTimer {
        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Discovery may already have ended, so it is cancelled only while it is still running.
            if(bluetoothAdapter.isDiscovering()) {
                bluetoothAdapter.cancelDiscovery();
            }
            hideLoadingDialog();
            // The listener passed here calls finish(), so a timeout with no usable device ends the
            // screen rather than starting a new scan.
            CommonUtil.alert(XyScanDeviceActivity.this, "未搜索到蓝牙设备，请稍后再试！", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }

        @Override
        public void onTick(long l) {
        }
    }

    /**
     * Runs 18000 ms in 1000 ms steps, which is 18 empty ticks. The one instance is reused each
     * time discovery starts.
     */
    MyCount myCount = new MyCount(18000L, 1000L);
    private BluetoothAdapter bluetoothAdapter;
    private BroadcastReceiver discoveryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.e("tag", "intent.getAction():" + intent.getAction());
            switch (intent.getAction()) {
                case BluetoothAdapter.ACTION_DISCOVERY_STARTED: //开始搜索
                    // The 18-second limit counts from the moment the adapter reports that
                    // discovery has begun, not from when discovery was requested.
                    myCount.start();
                    Log.e("tag", "intent.getAction():正在搜索附近的蓝牙设备");
                    showLoadingDialog("正在搜索附近的蓝牙设备");
                    break;
                case BluetoothAdapter.ACTION_DISCOVERY_FINISHED: //搜索结束
                    Log.e("tag", "intent.getAction():搜索结束");
                    Toast.makeText(XyScanDeviceActivity.this, "搜索结束", Toast.LENGTH_SHORT).show();
                    // Walks the whole collected list, so every DI200 or ACR entry, repeats
                    // included, is handled in list order.
                    if (bluetoothDeviceList.size() > 0) {
                        for (int i = 0; i < bluetoothDeviceList.size(); i++) {
                            String deviceName = bluetoothDeviceList.get(i).getName();
                            if (!TextUtils.isEmpty(deviceName)) {
                                if (deviceName.contains("DI200")) {
                                    Log.i("mac",bluetoothDeviceList.get(i).getAddress());
                                    // Swaps the scan layout for the recharge layout as soon as a
                                    // DI200 name is seen, before pairing or connecting has
                                    // finished.
                                    relative_scan.setVisibility(View.GONE);
                                    activity_recharge.setVisibility(View.VISIBLE);
                                    tv_buling.setVisibility(View.VISIBLE);
                                    tv_title.setText("充值");
                                    // If the list holds several DI200 entries, each one repeats
                                    // this block, so mDeviceAddress ends up with the address of
                                    // the last one.
                                    mDeviceAddress = bluetoothDeviceList.get(i).getAddress();
                                    BluetoothDevice device;
                                    device = bluetoothDeviceList.get(i);
                                    int connectState = device.getBondState();
                                    Log.e("tag", "connectState:" + connectState);
                                    // Only BOND_NONE and BOND_BONDED are handled. A device still
                                    // in BOND_BONDING is left alone here and is handled later by
                                    // the bond-state branch.
                                    switch (connectState) {
                                        case BluetoothDevice.BOND_NONE: // 未配对
                                            try {
                                                // createBond is looked up by reflection and only
                                                // starts pairing. The result arrives as
                                                // ACTION_BOND_STATE_CHANGED, whose branch below does
                                                // the connect. Any lookup or invocation failure is
                                                // only printed.
                                                Method createBondMethod = BluetoothDevice.class.getMethod("createBond");
                                                createBondMethod.invoke(device);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            break;
                                        case BluetoothDevice.BOND_BONDED: // 已配对
                                            try {
                                                // loadingloadingRead runs before connect. An
                                                // IOException from connect is only printed, and the
                                                // recharge layout stays visible.
                                                loadingloadingRead();
                                                connect(device);
                                            } catch (IOException e) {
                                                e.printStackTrace();
                                            }
                                            break;
                                    }

                                } else if (deviceName.contains("ACR")) {
                                    // The ACR device is reported here again after discovery ends,
                                    // but getAdd runs only if no earlier branch has already
                                    // cleared isAdd.
                                    ress=bluetoothDeviceList.get(i).getAddress();
                                    names=deviceName;
                                    if(isAdd){
                                        isAdd=false;
                                        getAdd();
                                    }
                                }
                            }
                        }

                    }
                    break;
                case BluetoothDevice.ACTION_FOUND: //扫描到蓝牙设备
                    Log.e("tag", "intent.getAction():搜索到设备");
                    BluetoothDevice device;
                    // EXTRA_DEVICE carries the device that was just found.
                    device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                    //搜索到蓝牙设备，添加到设备列表里
                    bluetoothDeviceList.add(device);
                    // Right after the add this check is always true. The whole list is rescanned
                    // on each found device, not just the new entry.
                    if (bluetoothDeviceList.size() > 0) {
                        for (int i = 0; i < bluetoothDeviceList.size(); i++) {
                            String deviceName = bluetoothDeviceList.get(i).getName();
                            if (!TextUtils.isEmpty(deviceName)) {
                                if (deviceName.contains("DI200")) {
                                    // Cancelling discovery makes the adapter send
                                    // ACTION_DISCOVERY_FINISHED, and that branch does the pairing
                                    // or connecting. This branch only stops the search and its
                                    // loading UI.
                                    if (bluetoothAdapter.isDiscovering()) {
                                        bluetoothAdapter.cancelDiscovery();
                                    }
                                    hideLoadingDialog();
                                    iv_card.clearAnimation();
                                } else if (deviceName.contains("ACR")) {
                                    if (bluetoothAdapter.isDiscovering()) {
                                        bluetoothAdapter.cancelDiscovery();
                                    }
                                        // Unlike a DI200 reader, an ACR device is passed to getAdd
                                        // immediately on discovery. The isAdd guard keeps the
                                        // FINISHED branch from calling getAdd again.
                                        ress=bluetoothDeviceList.get(i).getAddress();
                                        names=deviceName;
                                            if(isAdd){
                                                isAdd=false;
                                                getAdd();
                                            }
                                        hideLoadingDialog();
                                }
                            }
                        }
                    }
                    break;
                case BluetoothDevice.ACTION_BOND_STATE_CHANGED: //设备连接状态改变回调
                    Log.e("tag", "intent.getAction():绑定状态改变回调");
                    // A missing extra defaults to 10, which is BluetoothDevice.BOND_NONE, and 12
                    // is BOND_BONDED. The intermediate value 11, BOND_BONDING, shows no toast.
                    int status = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, 10);
                    Log.e("tag", "status:" + status);
                    if (status == 12) {
                        Toast.makeText(XyScanDeviceActivity.this, "已连接", Toast.LENGTH_SHORT).show();
                    } else if (status == 10) {
                        Toast.makeText(XyScanDeviceActivity.this, "未连接", Toast.LENGTH_SHORT).show();
                    }
                    // The dialog is hidden on every bond change, including the intermediate
                    // bonding state.
                    hideLoadingDialog();
                    // The device carried by the intent is not checked. Every DI200 in the list is
                    // re-examined by its current bond state, so a bond change on any device can
                    // lead to a connect.
                    if (bluetoothDeviceList.size() > 0) {
                        for (int i = 0; i < bluetoothDeviceList.size(); i++) {
                            String deviceName = bluetoothDeviceList.get(i).getName();
                            if (!TextUtils.isEmpty(deviceName)) {
                                if (deviceName.contains("DI200")) {
                                    //刷卡设备地址
                                    mDeviceAddress = bluetoothDeviceList.get(i).getAddress();
                                    BluetoothDevice device1 = bluetoothDeviceList.get(i);
                                    int connectStatus = device1.getBondState();
                                    Log.e("tag", "connectState:" + connectStatus);
                                    switch (connectStatus) {
                                        // A reader that is back at BOND_NONE, for example after a
                                        // refused pairing, gets createBond again, so each refusal
                                        // leads to a new pairing request.
                                        case BluetoothDevice.BOND_NONE: // 未配对
                                            try {
                                                Method createBondMethod = BluetoothDevice.class.getMethod("createBond");
                                                createBondMethod.invoke(device1);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            break;
                                        case BluetoothDevice.BOND_BONDED: // 已配对
                                            try {
                                                // Once bonded, the reader is connected here,
                                                // completing the flow that createBond started in the
                                                // FINISHED branch.
                                                loadingloadingRead();
                                                connect(device1);
                                            } catch (IOException e) {
                                                e.printStackTrace();
                                            }
                                            break;
                                    }
                                } else if (deviceName.contains("ACR")) {
                                    ress=bluetoothDeviceList.get(i).getAddress();
                                    names=deviceName;
                                    if(isAdd){
                                        isAdd=false;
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
}
