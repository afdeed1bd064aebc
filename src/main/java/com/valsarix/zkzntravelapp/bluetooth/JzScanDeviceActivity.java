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
import java.util.List;

/**
 * 搜索蓝牙读卡设备（DI200 / ACR）并充值
 */
public class JzScanDeviceActivity extends AppCompatActivity implements View.OnClickListener {
    private Dialog mShareDialog;
    protected ImageView about_back;
    protected ImageView iv_card;
    protected TextView tv_link;
    protected TextView tv_title;
    private LoadingDialog loadingDialog;
    List<BluetoothDevice> bluetoothDeviceList;
    /**
     * 蓝牙适配器
     */
    private BluetoothAdapter bluetoothAdapter;

    private static final int ERROR = 99999;
    private ProgressBar pager;
    private RelativeLayout relative_scan, activity_recharge;
    private boolean isfirst = true;
    private EditText etInputMoney;
    private LinearLayout ll_chongzhi_paytype, ll_chongzhi_paytype_weixin;
    private ImageView iv_paytypechoose, iv_paytypechoose_weixin;
    private TextView recharge, tvChooseMoney, rechargeMoney10, rechargeMoney20, rechargeMoney30, rechargeMoney50, rechargeMoney100, rechargeMoney200;
    private boolean payTypeState = true;
    /**
     * money is 1000 while cz_money is "10", which fits an amount in fen next to the same amount in
     * yuan, 1000 fen being 10 yuan; the two must be changed together.
     */
    private int money = 1000;
    private String cz_money = "10";
    private String mDeviceAddress;
    private String mTradeNo;
    private Handler handler;
    SharedPreferences LySp;
    private String cardAuthCode;//卡認證碼
    private String data22_816;
    private String reverse_data22_816;

    private String data21_816;
    private String reverse_data21_816;

    private String data22_08;
    private String data21_08;
    private String data21_1624;
    private String data22_1624;


    private int CardLeft;
    private int CardLeftA;
    private String CardBalance;


    private TextView card_no, card_balance, tv_buling;
    private SharedPreferences user_data;
    private String orderId, uid, user_phone, balance;
    private LinearLayout llRechargeInput;
    private static final int GET_ORDER_INFO = 110;
    private RechargeResponse resp_recharge;
    private int recordTip;
    private String recordtip;
    private String cardNo;
    private String cardTradeAsn;//卡片交易计数器
    /**
     * This is the trade counter after the server has reversed it. It is kept apart from
     * cardTradeAsn so the original byte order is still there for commands sent to the card.
     */
    private String cardTradeAsn_or;//被地服反转后的
    private String cardLeft;//卡余额
    private String lastRechargeIndex;//上次充值记录的交易索引
    private String cardAsn;//钱包交易计数器
    private String calcardAsn;//使用过的钱包交易计数器
    private String lastRechargeMoney;//上次圈存的金额
    private boolean hasRechargeRecord, hasConsumeRecord;
    private static final int WEIXIN_SIGN = 130;
    private static final int SDK_PAY_FLAG = 101;
    private static final int GET_RESP_RESPONSE = 10002;
    private static final int GET_RESP_RESPONSE_1 = 100021;
    private UpdateFileResponse Response_updateFile19;
    private static final int GET_RESP_CONFIRMRESPONSE = 11222;
    private static final int GET_RESP_CONFIRMRESPONSE_1 = 112221;
    private static final int GET_RESP_CONFIRMRESPONSE_2 = 112222;
    private static final int GET_RESP_CONFIRMRESPONSE_3 = 112223;

    private static final int GET_RESP_UPDATEFILE19 = 11223;
    private static final int GET_RESP_UPDATEFILE19_1 = 112231;
    private String random19;//19文件随机数
    private String month19;
    private String resp19;//19文件8字节数据
    private String cardLeft9c;//卡余额
    private String cardLeftA;//卡余额
    private String mInfoSign;

    private static final int BLRECHARGESUCCESSACTIVITY = 9000;
    private int index;
    private String prepayid;
    private String Package;
    private String noncestr;
    private String timestamp;
    private String partnerid;
    private String appid;
    private String sign;
    private String tradeDate;

    //定位相关
    private String latitude;
    private String longitude;


    private String keyaList;
    private String keybList;

    private String keyA1, keyB1;
    private String keyA2, keyB2;
    private String keyA3;
    private String keyA4;
    private String keyA5;
    private String keyA6;
    private boolean nine9;
    private int cardLeftC;
    private String rechargeTerminalId;


    private String dataSector12, cardTypem1, resultInfo;
    private String random;//11 20随机数

    private String centerSn;
    private boolean isright = false;
    private String rechargeIndex;
    private String keyver;

    private String lastConsumeApdu;
    private String physicsNo;

    private int times = 0;
    private String cityCode;
    private String mConsumeTime;
    private String lastRechargeTime;
    private String cityCodes;

    private int cardIndex;
    private String crdcrtdate;
    private String mac1;
    private String tac;
    private String tag;
    private String txnTime;
    private String update19Result;
    ProgressDialog pd;
    BluetoothSocket socket;
    String names;
    String ress;


    //定义一个倒计时的内部类：超时仍未找到设备时停止搜索并提示
    class MyCount extends CountDownTimer {

        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Discovery is cancelled only if it is still running, so a timeout after discovery
            // ended on its own does not restart or disturb the adapter state.
            if (bluetoothAdapter.isDiscovering()) {
                bluetoothAdapter.cancelDiscovery();
            }
            hideLoadingDialog();

            // The alert's only exit closes the activity, so a failed search always ends the screen
            // instead of leaving it half set up.
            CommonUtil.alert(JzScanDeviceActivity.this, "未搜索到蓝牙设备，请稍后再试！", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });

        }

        @Override
        public void onTick(long millisUntilFinished) {
        }
    }

    /**
     * The 18 second timeout with a 1 second tick starts on each ACTION_DISCOVERY_STARTED, so one
     * search gives up after 18000 ms whether or not any device was found.
     */
    MyCount myCount = new MyCount(18000, 1000);

    /**
     * 蓝牙搜索、发现设备及绑定状态变化的广播
     */
    private BroadcastReceiver discoveryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.e("tag", "intent.getAction():" + intent.getAction());
            String action = intent.getAction();
            // A null action would make this string switch throw, so the receiver relies on every
            // registered broadcast carrying an action.
            switch (action) {
                case BluetoothAdapter.ACTION_DISCOVERY_STARTED:
                    myCount.start();
                    Log.e("tag", "intent.getAction():正在搜索附近的蓝牙设备");
                    showLoadingDialog("正在搜索附近的蓝牙设备");
                    break;
                case BluetoothAdapter.ACTION_DISCOVERY_FINISHED:
                    Log.e("tag", "intent.getAction():搜索结束");
                    Toast.makeText(JzScanDeviceActivity.this, "搜索结束", Toast.LENGTH_SHORT).show();
                    // The list is scanned on DISCOVERY_FINISHED only the first time, so a second
                    // finished broadcast cannot pair or connect the same device again.
                    if (isfirst) {
                        isfirst = false;
                        if (bluetoothDeviceList.size() > 0) {
                            for (int i = 0; i < bluetoothDeviceList.size(); i++) {
                                String name = bluetoothDeviceList.get(i).getName();
                                // Devices that report no name are skipped because the reader type
                                // is chosen by matching "DI200" or "ACR" in the name.
                                if (TextUtils.isEmpty(name)) {
                                    continue;
                                }
                                // When more than one matching reader is in the list, each match is
                                // handled in turn, and mDeviceAddress ends up as the last DI200
                                // found.
                                if (name.contains("DI200")) {
                                    Log.i("mac", bluetoothDeviceList.get(i).getAddress());
                                    relative_scan.setVisibility(View.GONE);
                                    activity_recharge.setVisibility(View.VISIBLE);
                                    tv_title.setText("充值");
                                    mDeviceAddress = bluetoothDeviceList.get(i).getAddress();
                                    BluetoothDevice device = bluetoothDeviceList.get(i);
                                    int bondState = device.getBondState();
                                    Log.e("tag", "connectState:" + bondState);
                                    if (bondState == BluetoothDevice.BOND_NONE) {
                                        //未配对时通过反射发起配对
                                        try {
                                            BluetoothDevice.class.getMethod("createBond").invoke(device);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    } else if (bondState == BluetoothDevice.BOND_BONDED) {
                                        // A device that is already bonded is connected at once; a
                                        // BOND_BONDING state is left alone here and is handled
                                        // later when ACTION_BOND_STATE_CHANGED arrives.
                                        try {
                                            loadingloadingRead();
                                            connect(device);
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                } else if (name.contains("ACR")) {
                                    ress = bluetoothDeviceList.get(i).getAddress();
                                    names = name;
                                    // isAdd is cleared before getAdd runs, so getAdd is called at
                                    // most once, whichever of the three broadcasts sees an ACR
                                    // device first.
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
                    BluetoothDevice foundDevice = (BluetoothDevice) intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                    // Every found device is appended without a duplicate check, so the same device
                    // can appear several times and the loops below may handle it more than once.
                    bluetoothDeviceList.add(foundDevice);
                    // The size check always passes right after an add, so the whole list is
                    // scanned again on every ACTION_FOUND broadcast.
                    if (bluetoothDeviceList.size() > 0) {
                        for (int i = 0; i < bluetoothDeviceList.size(); i++) {
                            String name = bluetoothDeviceList.get(i).getName();
                            if (TextUtils.isEmpty(name)) {
                                continue;
                            }
                            if (name.contains("DI200")) {
                                // Finding a DI200 only stops discovery and clears the waiting UI
                                // here; the connection is made by the DISCOVERY_FINISHED branch
                                // that the cancel triggers.
                                if (bluetoothAdapter.isDiscovering()) {
                                    bluetoothAdapter.cancelDiscovery();
                                }
                                hideLoadingDialog();
                                iv_card.clearAnimation();
                            } else if (name.contains("ACR")) {
                                // An ACR reader stops discovery and is handed to getAdd straight
                                // from ACTION_FOUND, without waiting for discovery to finish.
                                if (bluetoothAdapter.isDiscovering()) {
                                    bluetoothAdapter.cancelDiscovery();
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
                    break;
                case BluetoothDevice.ACTION_BOND_STATE_CHANGED:
                    Log.e("tag", "intent.getAction():绑定状态改变回调");
                    // A missing bond state extra counts as BOND_NONE, so it shows the "未连接" toast.
                    int status = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.BOND_NONE);
                    Log.e("tag", "status:" + status);
                    if (status == BluetoothDevice.BOND_BONDED) {
                        Toast.makeText(JzScanDeviceActivity.this, "已连接", Toast.LENGTH_SHORT).show();
                    } else if (status == BluetoothDevice.BOND_NONE) {
                        Toast.makeText(JzScanDeviceActivity.this, "未连接", Toast.LENGTH_SHORT).show();
                    }
                    hideLoadingDialog();
                    // After any bond change the list is scanned again, so a DI200 that has just
                    // been bonded is connected here, and one that is still unbonded gets another
                    // createBond attempt.
                    if (bluetoothDeviceList.size() > 0) {
                        for (int i = 0; i < bluetoothDeviceList.size(); i++) {
                            String name = bluetoothDeviceList.get(i).getName();
                            if (TextUtils.isEmpty(name)) {
                                continue;
                            }
                            if (name.contains("DI200")) {
                                mDeviceAddress = bluetoothDeviceList.get(i).getAddress();
                                BluetoothDevice device = bluetoothDeviceList.get(i);
                                int bondState = device.getBondState();
                                Log.e("tag", "connectState:" + bondState);
                                // The state is read again from the device and not taken from the
                                // broadcast, and the device in the list may differ from the one
                                // whose bond changed.
                                if (bondState == BluetoothDevice.BOND_NONE) {
                                    try {
                                        BluetoothDevice.class.getMethod("createBond").invoke(device);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else if (bondState == BluetoothDevice.BOND_BONDED) {
                                    try {
                                        loadingloadingRead();
                                        connect(device);
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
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
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * isAdd is set once to true and is only ever cleared by the receiver, so during this
     * activity's life only the first ACR device found reaches getAdd.
     */
    boolean isAdd = true;

    /**
     * These final int fields have no value here. Each one must be given a distinct value in every
     * constructor, or the class will not compile; the handlers rely on them being distinct to tell
     * their message steps apart.
     */
    private final int SUCCESS;
    Handler vHandler;
    private String phyType;
    private boolean needCheck;
    private final int ONE;
    private final int CPUTWO;
    private final int CPUTHREE;
    private final int CPUFOUR;
    private final int CPUFIVE;
    private final int CPUSIX;
    private final int JFIVE;
    private final int JFIVE_1;
    private final int JSIX;
    private final int JSIX_1;
    private final int JSEVEN;
    private final int JSEVEN_1;
    private final int JSEVEN_12;
    private final int JSEVEN_2;
    private final int JSEIGHT;
    private final int JNINE;
    private final int CPUSEVEN;
    private final int CPUEIGHT;
    private final int CPUEIGHT_1;
    private final int M1TWO;
    private final int M1THREE;
    private final int M1FOUR;
    private final int M1FIVE;
    private final int M1SIX;
    private final int M1SIX_1;
    private final int M11Five;
    private final int M1FIVE_1;
    private final int M1SEVEN;
    private final int M1EIGHT;
    private final int M1EIGHT_1;
    private final int M1EIGHT_1A;
    private final int M1EIGHT_22A;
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
    private final int M1WRITE_copy;
    private final int M1NINE_copy1;
    private final int M1NINE_copy2;
    private final int M1NINE_copy3;
    private final int M1NINE_copy4;
    private final int M1NINE_copy5;
    private final int M1NINE_copy6;
    private final int M1NINE_copy7;
    private final int M1NINE_copy8;
    private final int M1NINE_copy9;
    private final int DATA;
    private final int GETKEYB;
    InputStream input;
    OutputStream output;
    private boolean isCard;
    private boolean isWCard;
    private String cardType;
    private String blackState;
    private String lastRechargeTac;
    /**
     * mHandler and cpuHandler are final, so each is assigned once, when the activity is
     * constructed, and is never replaced later.
     */
    private final Handler mHandler;
    private int isNum;
    private String payType;
    private String TERMINAL_ID;
    private String lastRechargeApdu;
    private final Handler cpuHandler;
    /**
     * This holds the reversed trade counter sent back by the server. It is a separate field from
     * cardTradeAsn_or, which is described as reversed by the ground server.
     */
    private String cardTradeAsn_rep;//服务端传回来反转交易计数器

}
