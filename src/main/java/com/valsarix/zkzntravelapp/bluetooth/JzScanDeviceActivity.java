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
import android.bluetooth.BluetoothManager;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.valsarix.zkzntravelapp.R;
import com.valsarix.zkzntravelapp.nfc.utils.Commons;
import com.valsarix.zkzntravelapp.utils.Urls;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import com.valsarix.zkzntravelapp.nfc.common.ContentManager;
import com.google.gson.GsonBuilder;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.valsarix.zkzntravelapp.MyApp;
import com.valsarix.zkzntravelapp.nfc.model.ApplyTradeNoRequest;
import com.valsarix.zkzntravelapp.nfc.model.RechargeConfirmRequest;
import com.valsarix.zkzntravelapp.nfc.model.RechargeRequest;
import com.valsarix.zkzntravelapp.nfc.utils.DateUtil;
import com.valsarix.zkzntravelapp.nfc.utils.MoneyUtils;
import com.valsarix.zkzntravelapp.nfc.common.Const;
import com.valsarix.zkzntravelapp.nfc.model.UpdateFileRequest;
import com.valsarix.zkzntravelapp.nfc.model.UpdateFileResultRequest;
import com.valsarix.zkzntravelapp.nfc.utils.Converter;
import com.valsarix.zkzntravelapp.nfc.utils.DataSwitch;
import com.valsarix.zkzntravelapp.utils.UtilTool;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import com.valsarix.zkzntravelapp.nfc.utils.CharUtils;
import android.os.Looper;
import android.os.Message;
import com.alipay.sdk.app.PayTask;
import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * 搜索蓝牙读卡设备（DI200 / ACR）并充值
 */
public class JzScanDeviceActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Bottom dialog with a frame animation, shown while a paid order is written; initShareDialog
     * builds it on the first showdialog, and it is dismissed by fail, by the card-mismatch checks
     * and by M1WRITE_3.
     */
    private Dialog mShareDialog;
    protected ImageView about_back;
    protected ImageView iv_card;
    protected TextView tv_link;
    protected TextView tv_title;
    private LoadingDialog loadingDialog;
    /**
     * Every device delivered by ACTION_FOUND, in arrival order and without removing repeats; the
     * receiver walks the whole list by name on each FOUND, DISCOVERY_FINISHED and
     * BOND_STATE_CHANGED broadcast, so a name matched once is matched again on later broadcasts.
     */
    List<BluetoothDevice> bluetoothDeviceList;
    /**
     * 蓝牙适配器
     */
    private BluetoothAdapter bluetoothAdapter;

    /**
     * Message code posted by getOrderSign's onError; step answers it with the network-error toast
     * and nothing else.
     */
    private static final int ERROR = 99999;
    private ProgressBar pager;
    private RelativeLayout relative_scan, activity_recharge;
    /**
     * True until the first DISCOVERY_FINISHED is handled; after that, STATE_ON no longer starts a
     * scan and later DISCOVERY_FINISHED broadcasts skip the device loop, so the recharge layout is
     * switched in at most once.
     */
    private boolean isfirst = true;
    private EditText etInputMoney;
    private LinearLayout ll_chongzhi_paytype, ll_chongzhi_paytype_weixin;
    private ImageView iv_paytypechoose, iv_paytypechoose_weixin;
    private TextView recharge, tvChooseMoney, rechargeMoney10, rechargeMoney20, rechargeMoney30, rechargeMoney50, rechargeMoney100, rechargeMoney200;
    /**
     * Recharge amount in fen; the default 1000 is the preset 10 yuan held in cz_money. The presets
     * and a typed amount multiply yuan by 100, and a pending order, onNewIntent or
     * onActivityResult overwrite it with their cardFee; the write commands and the order requests
     * read it.
     */
    private int money = 1000;
    /**
     * Amount in yuan as a decimal string; getOrderSign turns it back into fen (30 gives 3000) and
     * adds it to the shown balance for the 1000-yuan limit.
     */
    private String cz_money = "10";
    /**
     * Address of the DI200 reader, set when it is found or its bond changes; it is sent as mac
     * with the order request and by setGray.
     */
    private String mDeviceAddress;
    /**
     * Set from the tradeNo of an Alipay order reply; the payment itself is started from mInfoSign,
     * which gets the same value.
     */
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


    /**
     * M1 wallet balance in fen, read little-endian from block 9 in M1EIGHT_2; getCharge reports it
     * as cardLeft, and the sector builders add the recharge to it.
     */
    private int CardLeft;
    private int CardLeftA;
    /**
     * Balance text from showBalance, the same string shown on screen; setGray parses it as a
     * double and CompleteDeviceActivity receives it.
     */
    private String CardBalance;


    private TextView card_no, card_balance, tv_buling;
    private SharedPreferences user_data;
    /**
     * balance holds two forms: showBalance sets it to the yuan text, while JNINE overwrites it
     * with the card's balance in fen as a decimal string, which writeCard sends as cardLeft. uid
     * is the M1 reply to 1300 stored in M1THREE.
     */
    private String orderId, uid, user_phone, balance;
    private LinearLayout llRechargeInput;
    private static final int GET_ORDER_INFO = 110;
    /**
     * Parsed reply of the YW010 recharge request; GET_RESP_RESPONSE takes centerSn, tradeData and
     * mac2 from it, confirm_Recharge takes its retMsg, and updateFile19 reads its tradeData again.
     */
    private RechargeResponse resp_recharge;
    /**
     * Record pointer read as one decimal digit from block 0x18 in M1NINE_2; it picks the sector
     * and block of the last trade record in M1NINE_3 to M1NINE_5.
     */
    private int recordTip;
    private String recordtip;
    /**
     * M1 card number, made of the uid followed by characters 8-16 of block 4; getKey, getCharge,
     * confirm and failure send it, and checkCard sends it as cardNoForM1.
     */
    private String cardNo;
    /**
     * Four hex characters of the card's transaction counter from the initialize-for-load reply in
     * JNINE; cardTradeAsn_rep and cardTradeAsn_or are derived from it.
     */
    private String cardTradeAsn;//卡片交易计数器
    private String cardTradeAsn_or;//被地服反转后的
    private String cardLeft;//卡余额
    private String lastRechargeIndex;//上次充值记录的交易索引
    /**
     * Card number used by the order requests. A read sets it from file 0015 (CPU) or from the uid
     * (M1). Pending orders and payment returns overwrite it with the paid card's number, and in
     * write mode JSEVEN and M1SEVEN compare the card on the reader against it.
     */
    private String cardAsn;//钱包交易计数器
    private String calcardAsn;//使用过的钱包交易计数器
    private String lastRechargeMoney;//上次圈存的金额
    private boolean hasRechargeRecord, hasConsumeRecord;
    private static final int WEIXIN_SIGN = 130;
    private static final int SDK_PAY_FLAG = 101;
    private static final int GET_RESP_RESPONSE = 10002;
    private static final int GET_RESP_RESPONSE_1 = 100021;
    /**
     * Reply of the file 19 update request (YW006); GET_RESP_UPDATEFILE19_1 sends its APDU to the
     * card and updateFile19Result reports its centerSn.
     */
    private UpdateFileResponse Response_updateFile19;
    private static final int GET_RESP_CONFIRMRESPONSE = 11222;
    private static final int GET_RESP_CONFIRMRESPONSE_1 = 112221;
    private static final int GET_RESP_CONFIRMRESPONSE_2 = 112222;
    private static final int GET_RESP_CONFIRMRESPONSE_3 = 112223;

    private static final int GET_RESP_UPDATEFILE19 = 11223;
    private static final int GET_RESP_UPDATEFILE19_1 = 112231;
    /**
     * random19, balance19 and resp19 collect three card replies after a CPU credit: the random and
     * record 07, both still ending in 9000, and the balance with its status removed. updateFile19
     * builds its request from them on a worker thread.
     */
    private String random19;//19文件随机数
    private String balance19;
    private String resp19;//19文件8字节数据
    private String cardLeft9c;//卡余额
    private String cardLeftA;//卡余额
    /**
     * Order string handed to PayTask.payV2 in GET_ORDER_INFO.
     */
    private String mInfoSign;

    /**
     * Final step code: step opens CompleteDeviceActivity and closes this screen. It is posted by
     * confirm_Recharge, confirm, updateFile19Result and the failure branches of the file 19
     * update.
     */
    private static final int BLRECHARGESUCCESSACTIVITY = 9000;
    private int index;
    /**
     * The seven WeChat payment fields, copied from weixinPayParams in getOrderSign and moved into
     * a PayReq by goToWeiXinPay.
     */
    private String prepayid;
    private String Package;
    private String noncestr;
    private String timestamp;
    private String partnerid;
    private String appid;
    private String sign;
    /**
     * Trade date from the YW017 reply in getCharge; getSector12Data converts it into block 6, and
     * calculateTac(int) appends it.
     */
    private String tradeDate;

    //定位相关
    private String latitude;
    /**
     * latitude and longitude come from the SPLocation preferences as strings, empty if never
     * saved, and go into the order request.
     */
    private String longitude;


    /**
     * Key strings from getKey (the A keys) and getCharge (the B keys); parseKeyA and parseKeyB cut
     * them into the keyA and keyB fields.
     */
    private String keyaList;
    private String keybList;

    /**
     * Each key is the first 12 hex characters (6 bytes) of a 16-character slot, and its number is
     * the slot index; the M1 commands pair each key with the same sector byte.
     */
    private String keyA1, keyB1;
    private String keyA2, keyB2;
    private String keyA3;
    private String keyA4;
    private String keyA5;
    private String keyA6;
    private boolean nine9;
    private int cardLeftC;
    /**
     * Characters from 24 onward of M1 block 6, sent as terminalId by checkCard.
     */
    private String rechargeTerminalId;


    /**
     * dataSector12 is block 6 as read before the write; M1WRITE_2 writes it back if the wallet
     * block fails. cardTypem1 is the card type from block 4, and resultInfo is the Alipay result
     * text passed to CompleteDeviceActivity.
     */
    private String dataSector12, cardTypem1, resultInfo;
    /**
     * Random from the initialize-for-load reply (characters 16-24 of JNINE's data), sent as domNo
     * by writeCard.
     */
    private String random;//11 20随机数

    /**
     * Server serial for the transaction: getKey sets it on the M1 path and GET_RESP_RESPONSE on
     * the CPU path; confirm_Recharge, updateFile19, confirm and failure send it back.
     */
    private String centerSn;
    private boolean isright = false;
    private String rechargeIndex;
    /**
     * keyver, tag and mac1 come from the initialize-for-load reply in JNINE and go into writeCard
     * as keyVer, mathFlag and mac1.
     */
    private String keyver;

    /**
     * Last trade record: on a CPU card, the record read in CPUEIGHT_1 without its status word; on
     * an M1 card, the block read in M1NINE_5. It is sent as tradeInfo.
     */
    private String lastConsumeApdu;
    /**
     * Fixed physical number sent by the CPU-card requests; the M1 reports send uid in its place.
     */
    private String physicsNo = "00000000";

    /**
     * Retry counter of showRetryDialog; nothing resets it, so the third confirm in the screen's
     * life closes the screen.
     */
    private int times = 0;
    /**
     * Sent as busCode and cityCode inside the request bodies; every outer params map in this class
     * carries "410800" as its cityCode.
     */
    private String cityCode = "5070";
    /**
     * Set to a fixed 14-character value in connect before a read, and sent as consumeTime by
     * checkCard.
     */
    private String mConsumeTime;
    /**
     * Time of the last M1 recharge from block 6, converted by Converter.MCM2NormalTime. checkCard
     * sends it as both cardIndex and writeTime, and M1FIVE_1 passes it into lastRechargeTac.
     */
    private String lastRechargeTime;
    private String cityCodes;

    private int cardIndex;
    /**
     * First 8 characters of M1 block 5, sent as crdcrtdate with the order request.
     */
    private String crdcrtdate;
    private String mac1;
    /**
     * tac is the first 8 characters of the credit reply in GET_RESP_RESPONSE_1, and
     * confirm_Recharge sends it. txnTime is the order time from an order reply or a payment
     * return.
     */
    private String tac;
    private String tag;
    private String txnTime;
    /**
     * "0" if the card accepted the file 19 update APDU, "1" otherwise; updateFile19Result reports
     * it.
     */
    private String update19Result;
    /**
     * Read progress dialog; each showReadingDialog replaces it with a new one. connect (in write
     * mode), readDone, fail and setClose dismiss it, and a retry shows it again.
     */
    ProgressDialog pd;
    /**
     * RFCOMM socket to the DI200; send and read fetch its streams on every call, and onDestroy
     * closes it.
     */
    BluetoothSocket socket;
    /**
     * Name and address of an ACR reader, passed to BTReaderActivity after getAdd succeeds.
     */
    String acrName;
    String acrAddress;


    //定义一个倒计时的内部类：超时仍未找到设备时停止搜索并提示
    class MyCount extends CountDownTimer {

        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        /**
         * Runs 18 seconds after discovery started unless connect, onStop or onDestroy cancelled
         * the timer first; the alert's button closes the screen.
         */
        @Override
        public void onFinish() {
            if (bluetoothAdapter.isDiscovering()) {
                bluetoothAdapter.cancelDiscovery();
            }
            hideLoadingDialog();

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
     * 18000 ms in total with 1000 ms ticks; onTick does nothing, so only the timeout matters.
     * ACTION_DISCOVERY_STARTED starts it.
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
            switch (action) {
                // The timeout counts from the system's discovery-started broadcast, not from the
                // startDiscovery call.
                case BluetoothAdapter.ACTION_DISCOVERY_STARTED:
                    myCount.start();
                    Log.e("tag", "intent.getAction():正在搜索附近的蓝牙设备");
                    showLoadingDialog("正在搜索附近的蓝牙设备");
                    break;
                // Arrives when discovery ends by itself, on timeout, or after the cancelDiscovery
                // calls in ACTION_FOUND; only the first arrival reaches the device loop because
                // isfirst is cleared here.
                case BluetoothAdapter.ACTION_DISCOVERY_FINISHED:
                    Log.e("tag", "intent.getAction():搜索结束");
                    Toast.makeText(JzScanDeviceActivity.this, "搜索结束", Toast.LENGTH_SHORT).show();
                    if (isfirst) {
                        isfirst = false;
                        if (bluetoothDeviceList.size() > 0) {
                            for (int i = 0; i < bluetoothDeviceList.size(); i++) {
                                String name = bluetoothDeviceList.get(i).getName();
                                if (TextUtils.isEmpty(name)) {
                                    continue;
                                }
                                // A DI200 found at the end of discovery switches the screen from
                                // the search layout to the recharge layout, then pairs or
                                // connects.
                                if (name.contains("DI200")) {
                                    Log.i("mac", bluetoothDeviceList.get(i).getAddress());
                                    relative_scan.setVisibility(View.GONE);
                                    activity_recharge.setVisibility(View.VISIBLE);
                                    tv_title.setText("充值");
                                    mDeviceAddress = bluetoothDeviceList.get(i).getAddress();
                                    BluetoothDevice device = bluetoothDeviceList.get(i);
                                    int bondState = device.getBondState();
                                    Log.e("tag", "connectState:" + bondState);
                                    // An unpaired reader is not connected here; the pairing result
                                    // arrives as ACTION_BOND_STATE_CHANGED, whose branch below
                                    // repeats this loop and connects once the state is
                                    // BOND_BONDED.
                                    if (bondState == BluetoothDevice.BOND_NONE) {
                                        //未配对时通过反射发起配对
                                        try {
                                            BluetoothDevice.class.getMethod("createBond").invoke(device);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    } else if (bondState == BluetoothDevice.BOND_BONDED && (socket == null || !socket.isConnected())) {
                                        // A bonded device is connected at once unless a socket is already connected; a
                                        // BOND_BONDING state is left alone here and is handled
                                        // later when ACTION_BOND_STATE_CHANGED arrives.
                                        try {
                                            // The read dialog goes up before connect, which blocks
                                            // while the socket connects.
                                            showReadingDialog();
                                            connect(device);
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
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
                // Each found device is appended and the whole list is scanned again; once any
                // DI200 or ACR is present, discovery is cancelled, which leads to
                // DISCOVERY_FINISHED doing the connecting.
                case BluetoothDevice.ACTION_FOUND:
                    Log.e("tag", "intent.getAction():搜索到设备");
                    BluetoothDevice foundDevice = (BluetoothDevice) intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                    bluetoothDeviceList.add(foundDevice);
                    if (bluetoothDeviceList.size() > 0) {
                        for (int i = 0; i < bluetoothDeviceList.size(); i++) {
                            String name = bluetoothDeviceList.get(i).getName();
                            // Devices that report no name are skipped, as in the other two loops.
                            if (TextUtils.isEmpty(name)) {
                                continue;
                            }
                            if (name.contains("DI200")) {
                                if (bluetoothAdapter.isDiscovering()) {
                                    bluetoothAdapter.cancelDiscovery();
                                }
                                hideLoadingDialog();
                                iv_card.clearAnimation();
                            } else if (name.contains("ACR")) {
                                if (bluetoothAdapter.isDiscovering()) {
                                    bluetoothAdapter.cancelDiscovery();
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
                    break;
                case BluetoothAdapter.ACTION_STATE_CHANGED:
                    // Once the adapter switched on by startScan is ready, the first search begins.
                    if (isfirst && intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR) == BluetoothAdapter.STATE_ON) {
                        scanDevice();
                    }
                    break;
                // Handles the bond change of any device, since the broadcast's device is not
                // checked. After the toast it runs the same DI200/ACR loop as DISCOVERY_FINISHED,
                // without the layout switch and the isfirst gate.
                case BluetoothDevice.ACTION_BOND_STATE_CHANGED:
                    Log.e("tag", "intent.getAction():绑定状态改变回调");
                    int status = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.BOND_NONE);
                    Log.e("tag", "status:" + status);
                    if (status == BluetoothDevice.BOND_BONDED) {
                        Toast.makeText(JzScanDeviceActivity.this, "已连接", Toast.LENGTH_SHORT).show();
                    } else if (status == BluetoothDevice.BOND_NONE) {
                        Toast.makeText(JzScanDeviceActivity.this, "未连接", Toast.LENGTH_SHORT).show();
                    }
                    hideLoadingDialog();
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
                                if (bondState == BluetoothDevice.BOND_NONE) {
                                    try {
                                        BluetoothDevice.class.getMethod("createBond").invoke(device);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else if (bondState == BluetoothDevice.BOND_BONDED && (socket == null || !socket.isConnected())) {
                                    try {
                                        showReadingDialog();
                                        connect(device);
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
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
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * One-shot guard so that getAdd runs at most once per screen, though three receiver branches
     * can reach it.
     */
    boolean isAdd = true;

    /**
     * Message codes of the reader steps (see step). They are initialised here because each one is
     * a case label and so must be a compile-time constant. The values are the ones
     * XyScanDeviceActivity and JzOldManScanDeviceActivity use for the same names; every step has
     * its own value so the handlers can tell the steps apart (SUCCESS is vHandler's only message).
     */
    private final int SUCCESS = 1001;
    /**
     * SUCCESS comes from getAdd once the server knows the ACR reader in acrAddress: that reader is run by
     * BTReaderActivity, so this screen hands it over and closes.
     */
    Handler vHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == SUCCESS) {
                Intent intent = new Intent(JzScanDeviceActivity.this, BTReaderActivity.class);
                intent.putExtra("DEVICE_NAME", acrName);
                intent.putExtra("DEVICE_ADDRESS", acrAddress);
                startActivity(intent);
                finish();
            }
        }
    };
    /**
     * phyType is "02" or "04" for the two CPU card families and "03" for M1. needCheck is true
     * after an M1 read and makes the recharge tap use checkCard in place of checkCard1.
     */
    private String phyType;
    private boolean needCheck;
    /**
     * ONE starts the reader dialogue from a reset; connect, retries, payment results and returned
     * orders post it.
     */
    private final int ONE = 1001;
    /**
     * CPU* and J* codes name the CPU-card steps and M1* codes the M1-card steps; in step, each
     * code is named by the command whose reply it reads.
     */
    private final int CPUTWO = 1002;
    private final int CPUTHREE = 1003;
    private final int CPUFOUR = 1004;
    private final int CPUFIVE = 1005;
    private final int CPUSIX = 1006;
    private final int JFIVE = 3005;
    private final int JFIVE_1 = 30051;
    private final int JSIX = 3006;
    private final int JSIX_1 = 30061;
    private final int JSEVEN = 3007;
    private final int JSEVEN_1 = 30071;
    private final int JSEVEN_12 = 300712;
    private final int JSEVEN_2 = 30072;
    private final int JSEIGHT = 3008;
    private final int JNINE = 3009;
    private final int CPUSEVEN = 1007;
    private final int CPUEIGHT = 1008;
    private final int CPUEIGHT_1 = 10081;
    private final int M1TWO = 2002;
    private final int M1THREE = 2003;
    private final int M1FOUR = 2004;
    private final int M1FIVE = 2005;
    private final int M1SIX = 2006;
    private final int M1SIX_1 = 12006;
    private final int M11Five = 12005;
    private final int M1FIVE_1 = 20051;
    private final int M1SEVEN = 2007;
    private final int M1EIGHT = 2008;
    private final int M1EIGHT_1 = 20081;
    private final int M1EIGHT_1A = 200811;
    private final int M1EIGHT_22A = 200822;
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
    private final int M1TEN = 20010;
    private final int M1TEN_1 = 20011;
    private final int M1TEN_2 = 20012;
    private final int M1TEN_3 = 20013;
    private final int M1TEN_4 = 20014;
    private final int M1TEN_5 = 20015;
    private final int M1TEN_6 = 20016;
    private final int M1TEN_7 = 20017;
    private final int M1TEN_8 = 20018;
    private final int M1TEN_9 = 20019;
    private final int M1WRITE = 20000;
    private final int M1WRITE_1 = 20001;
    private final int M1WRITE_2 = 20002;
    private final int M1WRITE_3 = 20003;
    private final int M1WRITE_copy = 20004;
    private final int M1NINE_copy1 = 21091;
    private final int M1NINE_copy2 = 21092;
    private final int M1NINE_copy3 = 21093;
    private final int M1NINE_copy4 = 21094;
    private final int M1NINE_copy5 = 21095;
    private final int M1NINE_copy6 = 21096;
    private final int M1NINE_copy7 = 21097;
    private final int M1NINE_copy8 = 21098;
    private final int M1NINE_copy9 = 21099;
    /**
     * DATA and GETKEYB resume the M1 dialogue after getKey and getCharge return keys.
     */
    private final int DATA = 9999;
    private final int GETKEYB = 1010;
    /**
     * Reassigned from socket in every send and read.
     */
    InputStream input;
    OutputStream output;
    /** The last command sent to the reader; a command starting with "22" is an APDU for a CPU card. */
    private String readerCmd = "";
    /**
     * Set in CPUFIVE to true when the 2PAY select failed and the 1PAY path is taken. It picks the
     * asn offset in JSEVEN and the record in CPUEIGHT, and in confirm_Recharge it ends the flow
     * before file 19.
     */
    private boolean isCard;

    /**
     * Write mode: false while a card is read, true once a paid or pending order starts writing. It
     * picks the handler in send, the card compare in JSEVEN and M1SEVEN, and fail's dialog;
     * BLRECHARGESUCCESSACTIVITY resets it.
     */
    private boolean isWCard = false;
    /**
     * cardType is the CPU card type from file 0015 (fixed "28" for the other CPU family) or the M1
     * type from block 4. blackState must be "00" for the recharge tap to go on.
     */
    private String cardType;
    private String blackState;
    /**
     * Built by calculateTac from block 6 in M1FIVE_1 and sent as tac by checkCard.
     */
    private String lastRechargeTac;
    /**
     * mHandler and cpuHandler are final, so each is assigned once, when the activity is
     * constructed, and is never replaced later. Both run step on the main looper: mHandler while
     * the card is read, cpuHandler while a paid order is written (isWCard).
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            step(msg);
        }
    };
    private int isNum;
    /**
     * Channel code: Const.RECHARGE_TYPE_ALIPAY or "05" from the pay-type rows, or the paytype of a
     * pending order or payment return; the order requests send it as channelType.
     */
    private String payType;
    /**
     * Terminal id sent in the order, recharge and file 19 requests and appended to the
     * initialize-for-load command. It keeps the Const.TERMINAL_JZ_ID value, which the encrypted
     * reports and sector builders read directly.
     */
    private String TERMINAL_ID = Const.TERMINAL_JZ_ID;
    /**
     * Last recharge record: the CPU record from CPUEIGHT without its status word, or the M1 record
     * rebuilt by getlastRechargeApdu; it is sent as rechargeInfo.
     */
    private String lastRechargeApdu;
    private final Handler cpuHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            step(msg);
        }
    };
    private String cardTradeAsn_rep;//服务端传回来反转交易计数器


    /**
     * Asks the server (uri YW030) whether the ACR reader's address is known. The map under json is
     * nested as an object rather than a string, and the request is tagged with this activity.
     */
    private void getAdd() {
        Map<String, Object> data = new HashMap<>();
        data.put("mac", acrAddress);
        Map<String, Object> obj_json = new HashMap<>();
        obj_json.put("json", data);
        obj_json.put("uri", "YW030");
        obj_json.put("cityCode", "410800");
        obj_json.put("version", "kongChongUpdate");
        Map<String, Object> obj_params = new HashMap<>();
        obj_params.put("params", obj_json);
        Gson gson = new Gson();
        String jsondata = gson.toJson(obj_params);
        OkGo.<String>post(Urls.NFC_URL)
                .tag(this)
                .upJson(jsondata)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String body = response.body();
                        Log.e("tag", "mmresponse:" + body);
                        if (!TextUtils.isEmpty(body)) {
                            // The test is a substring match on the raw body, not a parsed code;
                            // for example, a reply carrying "00000" passes.
                            if (body.contains("0000")) {
                                // Message SUCCESS on vHandler carries on after the server accepts the
                                // mac held in acrAddress.
                                vHandler.sendEmptyMessage(SUCCESS);
                            } else {
                                Toast.makeText(JzScanDeviceActivity.this, "设备不存在！", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(JzScanDeviceActivity.this, Commons.NetError, Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                });
    }

    /*
    connect device
     */
    private void connect(BluetoothDevice device) throws IOException {
        //停止倒计时
        myCount.cancel();
        // The standard Serial Port Profile UUID, used for the first attempt through the device's
        // service record.
        UUID uuid = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
        socket = device.createRfcommSocketToServiceRecord(uuid);//建立接口
        try {
            // connect blocks until the link is up or fails, and this method runs from the receiver
            // on the main thread.
            socket.connect();//连接
            Log.e("tag", "连接成功");
        } catch (Exception e2) {
            try {
                socket.close();
            } catch (IOException e5) {
            }
            //连接失败时通过反射在通道1上重新建立连接
            try {
                // The fallback reaches the createRfcommSocket(int) method through reflection and
                // asks for channel 1 directly.
                Method m = device.getClass().getMethod("createRfcommSocket", new Class[]{Integer.TYPE});
                socket = (BluetoothSocket) m.invoke(device, Integer.valueOf(1));
                socket.connect();
            } catch (Exception e3) {
                Log.e("BLUE", e3.toString());
                try {
                    socket.close();
                } catch (IOException e4) {
                }
            }
        }

        // The dialogue starts whether or not either attempt connected; any exception from the
        // first send or read is caught in step and ends in fail().
        if (isWCard) {
            pd.dismiss();
            cpuHandler.sendEmptyMessage(ONE);
            showdialog();
        } else {
            // index and mConsumeTime are set only for a read; mConsumeTime later becomes
            // checkCard's consumeTime.
            index = 0x01;
            mConsumeTime = "20000000000000";
            mHandler.sendEmptyMessage(ONE);
        }


    }

    /**
     * 十六进制字符串转byte数组,每两个字符如5c转换为一个byte
     *
     * @param hex hex 5c
     * @return byte
     */
    private byte[] getHexBytes(String hex) {
        // Two hex characters per byte; an odd last character is dropped, so "5c1" gives one byte
        // 0x5C, and a non-hex pair throws NumberFormatException.
        int len = (hex.length() / 2);
        char[] chars = hex.toCharArray();
        String[] hexStr = new String[len];
        byte[] bytes = new byte[len];
        for (int i = 0, j = 0; j < len; i += 2, j++) {
            hexStr[j] = "" + chars[i] + chars[i + 1];
            bytes[j] = (byte) Integer.parseInt(hexStr[j], 16);
        }

        return bytes;
    }

    /**
     * 关闭连接并提示读卡失败
     */
    private void setClose() {
        // Closing comes first, so if close throws, the dialog stays up and no alert is shown.
        try {
            socket.close();
            pd.dismiss();
            CommonUtil.alert(JzScanDeviceActivity.this, "读卡失败,请稍后再试！", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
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
        setContentView(R.layout.activity_scan_device);

        getApplicationContext();
        // The logged-in phone number is read once here and sent with most server requests.
        user_data = getSharedPreferences("logininfo", MODE_PRIVATE);
        user_phone = user_data.getString("phone", "");
        SharedPreferences share_location = getSharedPreferences("SPLocation", MODE_PRIVATE);
        latitude = share_location.getString("Latitude", "");
        longitude = share_location.getString("Longitude", "");
        getApplicationContext();
        LySp = getSharedPreferences("LY", MODE_PRIVATE);

        final BluetoothManager bluetoothManager =
                (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        bluetoothAdapter = bluetoothManager.getAdapter();
        // finish() does not return from onCreate, so setup returns here before the null
        // bluetoothAdapter is used.
        if (bluetoothAdapter == null) {
            Toast.makeText(this, "当前设备不支持蓝牙", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        handler = new Handler();
        bluetoothDeviceList = new ArrayList<>();
        isNum = 0;
        isAdd = true;//add device
        // initView must run before initData, which sets listeners on the views it found. The
        // receiver is registered before startScan so that STATE_ON and DISCOVERY_STARTED are not
        // missed.
        initView();
        initData();
        loading();
        registerDiscoveryReceiver();
        startScan();
    }

    /*
    读卡
     */
    private void showReadingDialog() {
        // Each call builds a new dialog into pd, and the older one is no longer referenced.
        pd = new ProgressDialog(this);
        pd.setTitle("请稍后");
        pd.setMessage("读卡中。。。");
        pd.setProgressStyle(15);
        pd.show();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Leaving the screen stops the search timeout, so its alert cannot fire later; discovery
        // and the socket are left to onDestroy.
        myCount.cancel();
    }

    private void loading() {
        // The animation repeats without end and is also restarted from onAnimationEnd; the DI200
        // branch of ACTION_FOUND clears it.
        Animation loadAnimation = AnimationUtils.loadAnimation(this, R.anim.read_anim);
        loadAnimation.setFillAfter(true);
        loadAnimation.setRepeatCount(Animation.INFINITE);
        loadAnimation.setRepeatMode(Animation.RESTART);
        loadAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                iv_card.startAnimation(loadAnimation);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        iv_card.startAnimation(loadAnimation);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.i("tag", "onDestroy: 执行ondestory");
        // When there is no adapter, onCreate returns before views, the receiver and handler were
        // set up, so none of the teardown below applies.
        if (bluetoothAdapter == null) {
            return;
        }
        recharge.setClickable(true);
        myCount.cancel();
        if (socket != null) {//关闭连接
            try {
                socket.close();
            } catch (IOException e) {
                Log.e("tag", "关闭" + e.toString());
            }
        }
        if (mShareDialog != null) {
            if (mShareDialog.isShowing()) {
                mShareDialog.dismiss();
            }
        }
        // Clears the plain handler and the messages already queued on vHandler, mHandler and
        // cpuHandler, so no reader step runs after the screen is gone.
        handler.removeCallbacksAndMessages(null);
        vHandler.removeCallbacksAndMessages(null);
        mHandler.removeCallbacksAndMessages(null);
        cpuHandler.removeCallbacksAndMessages(null);
        // Unregistering a receiver that was never registered would throw; the adapter check above
        // covers the one path where registration is skipped.
        unregisterReceiver(discoveryReceiver);
        if (bluetoothAdapter.isDiscovering()) {//判断是否在搜索,如果在搜索，就取消搜索
            bluetoothAdapter.cancelDiscovery();
        }
    }

    private void initView() {
        // Looks up the views of activity_scan_device; initData, the receiver and onClick use these
        // fields, so this runs first.
        relative_scan = (RelativeLayout) findViewById(R.id.relative_scan);
        activity_recharge = (RelativeLayout) findViewById(R.id.activity_recharge);
        tv_buling = (TextView) findViewById(R.id.tv_buling);
        tv_link = (TextView) findViewById(R.id.tv_link);
        tv_title = (TextView) findViewById(R.id.tv_title);
        about_back = (ImageView) findViewById(R.id.about_back);
        iv_card = (ImageView) findViewById(R.id.iv_card);
        pager = (ProgressBar) findViewById(R.id.pager);
        tvChooseMoney = (TextView) findViewById(R.id.tv_choose_money);
        llRechargeInput = (LinearLayout) findViewById(R.id.ll_chongzhi_input);
        etInputMoney = (EditText) findViewById(R.id.et_input_money);
        recharge = (TextView) findViewById(R.id.tv_recharge);
        rechargeMoney10 = (TextView) findViewById(R.id.recharge_money_10);
        rechargeMoney20 = (TextView) findViewById(R.id.recharge_money_20);
        rechargeMoney30 = (TextView) findViewById(R.id.recharge_money_30);
        rechargeMoney50 = (TextView) findViewById(R.id.recharge_money_50);
        rechargeMoney100 = (TextView) findViewById(R.id.recharge_money_100);
        rechargeMoney200 = (TextView) findViewById(R.id.recharge_money_200);
        card_no = (TextView) findViewById(R.id.card_no);
        card_balance = (TextView) findViewById(R.id.card_balance);

        iv_paytypechoose = (ImageView) findViewById(R.id.iv_paytypechoose);
        ll_chongzhi_paytype = (LinearLayout) findViewById(R.id.ll_chongzhi_paytype);

        iv_paytypechoose_weixin = (ImageView) findViewById(R.id.iv_paytypechoose_weixin);
        ll_chongzhi_paytype_weixin = (LinearLayout) findViewById(R.id.ll_chongzhi_weixin);

    }


    private void initData() {
        // Starts on the search layout, and the DI200 branch of the receiver swaps in the recharge
        // layout. This activity is the click listener of each view below, dispatched in onClick by
        // view id.
        relative_scan.setVisibility(View.VISIBLE);
        activity_recharge.setVisibility(View.GONE);
        tv_title.setText("搜索蓝牙");

        about_back.setOnClickListener(this);
        rechargeMoney10.setOnClickListener(this);
        rechargeMoney20.setOnClickListener(this);
        rechargeMoney30.setOnClickListener(this);
        rechargeMoney50.setOnClickListener(this);
        rechargeMoney100.setOnClickListener(this);
        rechargeMoney200.setOnClickListener(this);

        ll_chongzhi_paytype.setOnClickListener(this);
        ll_chongzhi_paytype_weixin.setOnClickListener(this);
        recharge.setOnClickListener(this);
        tv_buling.setOnClickListener(this);
        llRechargeInput.setOnClickListener(this);
    }


    /*
    register receiver
     */
    private void registerDiscoveryReceiver() {
        // Five actions; ACTION_STATE_CHANGED is the one that lets startScan's enable() lead to a
        // scan.
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED);
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        filter.addAction(BluetoothDevice.ACTION_FOUND);
        filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        registerReceiver(discoveryReceiver, filter);
    }


    /**
     * 检查蓝牙功能状态
     */
    private void startScan() {

        //蓝牙打开就开始扫描，关闭就请求打开授权
        if (bluetoothAdapter.isEnabled()) {
            scanDevice();
        } else {
            // enable() turns the adapter on without a user prompt and returns at once; discovery
            // starts from the receiver once the adapter reports STATE_ON.
            boolean enable = bluetoothAdapter.enable(); //直接开启蓝牙，不经过提示
            if (!enable) {
                Toast.makeText(this, "请求蓝牙权限被拒绝，请授权", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void scanDevice() {
        // Cancelling first means startDiscovery always begins a fresh search.
        if (bluetoothAdapter.isDiscovering()) {//判断是否在搜索,如果在搜索，就取消搜索
            bluetoothAdapter.cancelDiscovery();
        }
        bluetoothAdapter.startDiscovery();//开始搜索
    }

    private void showLoadingDialog(String msg) {
        // One LoadingDialog is created lazily and reused by every later call.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.show(msg, true, false);

    }

    private void hideLoadingDialog() {
        // Does nothing when no dialog was ever shown.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * 异或校验算法，传入的app端命令，一般不会为空，除非程序异常
     *
     * @param actionData app端命令51-1f-1a-1d-07-00-17-20-00-00-44-04
     * @return 单个字节异或结果
     */
    public String xorCheckout(String actionData) {
        // Returns the literal text "null" for empty input, and send would put that text into the
        // frame as the checksum.
        if (TextUtils.isEmpty(actionData))//命令为空的话，异常了
            return "null";
        int xor = Integer.parseInt("00", 16);//异或结果变量
        // XOR of every byte pair: "150002" gives 0x15^0x00^0x02 = 0x17, and "10" gives 0x10. An
        // odd length makes the last substring call throw.
        for (int i = 0; i < actionData.length(); i += 2) {
            xor ^= Integer.parseInt(actionData.substring(i, i + 2), 16);
        }
        Log.e("tag", "异或结果：" + Integer.toHexString(xor).toUpperCase());
        // Results are two uppercase hex digits; a single digit gets a leading zero, so a XOR of
        // 0x05 returns "05".
        String s =Integer.toHexString(xor).toUpperCase() ;
        if (s.length()==1){
            return  "0"+s;
        }
        return Integer.toHexString(xor).toUpperCase();
    }


    private String intToHex(int i) {//加2后转为两位十六进制
        // Length field of a frame: the command's character count plus 2, as lowercase hex of at
        // least two digits; "10" (2 characters) gives "04", and a 40-character APDU gives 42,
        // "2a".
        int i10 = i + 2;
        String toHexString = "" + Integer.toHexString(i10);
        if (toHexString.length() == 1) {
            toHexString = "0" + toHexString;
        }
        return toHexString;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Alipay row: payType takes Const.RECHARGE_TYPE_ALIPAY, the same code getOrderSign
            // compares the reply channel with.
            case R.id.ll_chongzhi_paytype:
                payType = Const.RECHARGE_TYPE_ALIPAY;
                iv_paytypechoose.setBackgroundResource(R.mipmap.pay_selected);
                iv_paytypechoose_weixin.setBackgroundResource(R.mipmap.pay_normal);
                break;
            case R.id.ll_chongzhi_weixin:
                // "05" is the WeChat code; getOrderSign treats a reply channel of "05" as WeChat.
                payType = "05";
                iv_paytypechoose.setBackgroundResource(R.mipmap.pay_normal);
                iv_paytypechoose_weixin.setBackgroundResource(R.mipmap.pay_selected);
                break;
            case R.id.about_back:
                finish();
                break;
            // Each preset highlights its own button, shows its amount in place of the input field,
            // and sets cz_money in yuan and money in fen (10 gives 1000).
            case R.id.recharge_money_10:
                rechargeMoney10.setBackground(getResources().getDrawable(R.mipmap.blk_press));
                rechargeMoney20.setBackground(getResources().getDrawable(R.mipmap.blk_normal));
                rechargeMoney30.setBackground(getResources().getDrawable(R.mipmap.blk_normal));
                rechargeMoney50.setBackground(getResources().getDrawable(R.mipmap.blk_normal));
                rechargeMoney100.setBackground(getResources().getDrawable(R.mipmap.blk_normal));
                rechargeMoney200.setBackground(getResources().getDrawable(R.mipmap.blk_normal));

                rechargeMoney10.setTextColor(getResources().getColor(R.color.white));
                rechargeMoney20.setTextColor(getResources().getColor(R.color.blk_recharge_text));
                rechargeMoney30.setTextColor(getResources().getColor(R.color.blk_recharge_text));
                rechargeMoney50.setTextColor(getResources().getColor(R.color.blk_recharge_text));
                rechargeMoney100.setTextColor(getResources().getColor(R.color.blk_recharge_text));
                rechargeMoney200.setTextColor(getResources().getColor(R.color.blk_recharge_text));
                tvChooseMoney.setText("￥ 10");
                //显示选择金额框
                tvChooseMoney.setVisibility(View.VISIBLE);
                etInputMoney.setVisibility(View.GONE);
                //重新赋值
                cz_money = "10";
                money = 1000;
                break;
            case R.id.recharge_money_20:
                rechargeMoney10.setBackground(getResources().getDrawable(R.mipmap.blk_normal));
                rechargeMoney20.setBackground(getResources().getDrawable(R.mipmap.blk_press));
                rechargeMoney30.setBackground(getResources().getDrawable(R.mipmap.blk_normal));
                rechargeMoney50.setBackground(getResources().getDrawable(R.mipmap.blk_normal));
                rechargeMoney100.setBackground(getResources().getDrawable(R.mipmap.blk_normal));
                rechargeMoney200.setBackground(getResources().getDrawable(R.mipmap.blk_normal));

                rechargeMoney10.setTextColor(getResources().getColor(R.color.blk_recharge_text));
                rechargeMoney20.setTextColor(getResources().getColor(R.color.white));
                rechargeMoney30.setTextColor(getResources().getColor(R.color.blk_recharge_text));
                rechargeMoney50.setTextColor(getResources().getColor(R.color.blk_recharge_text));
                rechargeMoney100.setTextColor(getResources().getColor(R.color.blk_recharge_text));
                rechargeMoney200.setTextColor(getResources().getColor(R.color.blk_recharge_text));
                tvChooseMoney.setText("￥ 20");
                //显示选择金额框
                tvChooseMoney.setVisibility(View.VISIBLE);
                etInputMoney.setVisibility(View.GONE);
                //重新赋值
                cz_money = "20";
                money = 2000;
                break;
            case R.id.recharge_money_30:
                rechargeMoney10.setBackground(getResources().getDrawable(R.mipmap.blk_normal));
                rechargeMoney20.setBackground(getResources().getDrawable(R.mipmap.blk_normal));
                rechargeMoney30.setBackground(getResources().getDrawable(R.mipmap.blk_press));
                rechargeMoney50.setBackground(getResources().getDrawable(R.mipmap.blk_normal));
                rechargeMoney100.setBackground(getResources().getDrawable(R.mipmap.blk_normal));
                rechargeMoney200.setBackground(getResources().getDrawable(R.mipmap.blk_normal));

                rechargeMoney10.setTextColor(getResources().getColor(R.color.blk_recharge_text));
                rechargeMoney20.setTextColor(getResources().getColor(R.color.blk_recharge_text));
                rechargeMoney30.setTextColor(getResources().getColor(R.color.white));
                rechargeMoney50.setTextColor(getResources().getColor(R.color.blk_recharge_text));
                rechargeMoney100.setTextColor(getResources().getColor(R.color.blk_recharge_text));
                rechargeMoney200.setTextColor(getResources().getColor(R.color.blk_recharge_text));
                tvChooseMoney.setText("￥ 30");
                //显示选择金额框
                tvChooseMoney.setVisibility(View.VISIBLE);
                etInputMoney.setVisibility(View.GONE);
                //重新赋值
                cz_money = "30";
                money = 3000;
                break;
            case R.id.recharge_money_50:
                rechargeMoney10.setBackground(getResources().getDrawable(R.mipmap.blk_normal));
                rechargeMoney20.setBackground(getResources().getDrawable(R.mipmap.blk_normal));
                rechargeMoney30.setBackground(getResources().getDrawable(R.mipmap.blk_normal));
                rechargeMoney50.setBackground(getResources().getDrawable(R.mipmap.blk_press));
                rechargeMoney100.setBackground(getResources().getDrawable(R.mipmap.blk_normal));
                rechargeMoney200.setBackground(getResources().getDrawable(R.mipmap.blk_normal));

                rechargeMoney10.setTextColor(getResources().getColor(R.color.blk_recharge_text));
                rechargeMoney20.setTextColor(getResources().getColor(R.color.blk_recharge_text));
                rechargeMoney30.setTextColor(getResources().getColor(R.color.blk_recharge_text));
                rechargeMoney50.setTextColor(getResources().getColor(R.color.white));
                rechargeMoney100.setTextColor(getResources().getColor(R.color.blk_recharge_text));
                rechargeMoney200.setTextColor(getResources().getColor(R.color.blk_recharge_text));
                tvChooseMoney.setText("￥ 50");
                //显示选择金额框
                tvChooseMoney.setVisibility(View.VISIBLE);
                etInputMoney.setVisibility(View.GONE);
                //重新赋值
                cz_money = "50";
                money = 5000;
                break;
            case R.id.recharge_money_100:
                rechargeMoney10.setBackground(getResources().getDrawable(R.mipmap.blk_normal));
                rechargeMoney20.setBackground(getResources().getDrawable(R.mipmap.blk_normal));
                rechargeMoney30.setBackground(getResources().getDrawable(R.mipmap.blk_normal));
                rechargeMoney50.setBackground(getResources().getDrawable(R.mipmap.blk_normal));
                rechargeMoney100.setBackground(getResources().getDrawable(R.mipmap.blk_press));
                rechargeMoney200.setBackground(getResources().getDrawable(R.mipmap.blk_normal));

                rechargeMoney10.setTextColor(getResources().getColor(R.color.blk_recharge_text));
                rechargeMoney20.setTextColor(getResources().getColor(R.color.blk_recharge_text));
                rechargeMoney30.setTextColor(getResources().getColor(R.color.blk_recharge_text));
                rechargeMoney50.setTextColor(getResources().getColor(R.color.blk_recharge_text));
                rechargeMoney100.setTextColor(getResources().getColor(R.color.white));
                rechargeMoney200.setTextColor(getResources().getColor(R.color.blk_recharge_text));
                tvChooseMoney.setText("￥ 100");
                //显示选择金额框
                tvChooseMoney.setVisibility(View.VISIBLE);
                etInputMoney.setVisibility(View.GONE);
                //重新赋值
                cz_money = "100";
                money = 10000;
                break;
            case R.id.recharge_money_200:
                rechargeMoney10.setBackground(getResources().getDrawable(R.mipmap.blk_normal));
                rechargeMoney20.setBackground(getResources().getDrawable(R.mipmap.blk_normal));
                rechargeMoney30.setBackground(getResources().getDrawable(R.mipmap.blk_normal));
                rechargeMoney50.setBackground(getResources().getDrawable(R.mipmap.blk_normal));
                rechargeMoney100.setBackground(getResources().getDrawable(R.mipmap.blk_normal));
                rechargeMoney200.setBackground(getResources().getDrawable(R.mipmap.blk_press));

                rechargeMoney10.setTextColor(getResources().getColor(R.color.blk_recharge_text));
                rechargeMoney20.setTextColor(getResources().getColor(R.color.blk_recharge_text));
                rechargeMoney30.setTextColor(getResources().getColor(R.color.blk_recharge_text));
                rechargeMoney50.setTextColor(getResources().getColor(R.color.blk_recharge_text));
                rechargeMoney100.setTextColor(getResources().getColor(R.color.blk_recharge_text));
                rechargeMoney200.setTextColor(getResources().getColor(R.color.white));
                tvChooseMoney.setText("￥ 200");
                //显示选择金额框
                tvChooseMoney.setVisibility(View.VISIBLE);
                etInputMoney.setVisibility(View.GONE);
                //重新赋值
                cz_money = "200";
                money = 20000;
                break;
            // Only switches to the input field; cz_money and money keep their previous values
            // until the recharge tap reads the typed amount.
            case R.id.ll_chongzhi_input:
                rechargeMoney10.setBackground(getResources().getDrawable(R.mipmap.blk_normal));
                rechargeMoney20.setBackground(getResources().getDrawable(R.mipmap.blk_normal));
                rechargeMoney30.setBackground(getResources().getDrawable(R.mipmap.blk_normal));
                rechargeMoney50.setBackground(getResources().getDrawable(R.mipmap.blk_normal));
                rechargeMoney100.setBackground(getResources().getDrawable(R.mipmap.blk_normal));
                rechargeMoney200.setBackground(getResources().getDrawable(R.mipmap.blk_normal));

                rechargeMoney10.setTextColor(getResources().getColor(R.color.blk_recharge_text));
                rechargeMoney20.setTextColor(getResources().getColor(R.color.blk_recharge_text));
                rechargeMoney30.setTextColor(getResources().getColor(R.color.blk_recharge_text));
                rechargeMoney50.setTextColor(getResources().getColor(R.color.blk_recharge_text));
                rechargeMoney100.setTextColor(getResources().getColor(R.color.blk_recharge_text));
                rechargeMoney200.setTextColor(getResources().getColor(R.color.blk_recharge_text));

                //显示手动输入金额框
                tvChooseMoney.setVisibility(View.GONE);
                etInputMoney.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_recharge:
                Log.e("tag", "点击了充值");
                // A typed amount must be positive and a multiple of 10 yuan: "25" is refused,
                // while "30" passes and money becomes 3000 fen.
                if(etInputMoney.getVisibility() == View.VISIBLE){ //手动输入的钱数
                    cz_money = etInputMoney.getText().toString().trim();
                    if(TextUtils.isEmpty(cz_money)){
                        Toast.makeText(this, "请输入充值金额", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if(Double.parseDouble(cz_money) <= 0){
                        Toast.makeText(this, "输入的金额需为大于0", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if(Double.parseDouble(cz_money)%10 != 0){
                        Toast.makeText(this, "输入的金额需为10的整数倍！", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // The amount is parsed as a number and cast to int, so a decimal form such as
                    // "10.0" becomes "10". This also drops leading zeros, for example "0030"
                    // becomes "30".
                    cz_money = (int) Double.parseDouble(cz_money) + "";
                    etInputMoney.setText(cz_money);  //去除最前面的0
                    etInputMoney.setSelection(etInputMoney.getText().length());   //保证光标永远在最后
                    money = Integer.parseInt(cz_money)*100;

                }

                // An empty card number means no card has been read yet, and an empty balance means
                // the read is still running.
                String card_no_str = card_no.getText().toString();
                String card_blance = card_balance.getText().toString().trim();
                // Only ".00" is removed here; "12.50" stays as it is and counts as a non-empty
                // balance.
                card_blance = card_blance.replace(".00","").trim();
                Log.e("tag", card_blance+"---------------");
                if (TextUtils.isEmpty(card_no_str)) {
                    Toast.makeText(JzScanDeviceActivity.this, "请放置卡片！", Toast.LENGTH_SHORT).show();
                } else {
                    if (!TextUtils.isEmpty(payType)){
                        if(TextUtils.isEmpty(card_blance)){
                            Toast.makeText(JzScanDeviceActivity.this, "正在读卡，请稍后！", Toast.LENGTH_SHORT).show();
                        }else {
                            // A card the read marked as unable to pay, or whose black state is not
                            // "00", ends the screen through the alert.
                            if (!ContentManager.getInstance().isCardCanPay() || !"00".equals(blackState)) {
                                CommonUtil.alert(JzScanDeviceActivity.this, "本卡暂不支持充值业务", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        finish();
                                    }
                                });
                            } else {
                                // The button is disabled before the fast-click test; the check
                                // replies, the order paths, onResume and onPause enable it again.
                                recharge.setClickable(false);
                                if (CommonUtil.isFastClick()) {
                                    return;
                                }
                                // readDone set needCheck: M1 cards go through checkCard and CPU
                                // cards through checkCard1. isAuto false lets a passing check go
                                // on to getOrderSign.
                                if (needCheck) {
                                    checkCard(false);
                                } else {
                                    checkCard1(false);
                                }
                            }
                        }
                    }else {
                        Toast.makeText(JzScanDeviceActivity.this, "请选择充值方式！", Toast.LENGTH_SHORT).show();
                    }

                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Coming back to or leaving the screen re-enables the recharge button, which covers time
        // spent in a payment app.
        recharge.setClickable(true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        recharge.setClickable(true);
    }


    /**
     * Pending-order check for a CPU card (uri YW098). With isAuto true (after a read) it only acts
     * on a pending order; with isAuto false (recharge tap) a C001 reply goes on to getOrderSign. A
     * single pending order (C003) is written after the user confirms the alert.
     */
    private void checkCard1(final boolean isAuto) {
        String card_no = this.card_no.getText().toString();
        String cardAmount = this.card_balance.getText().toString().trim();

        Map<String, String> map = new HashMap<>();
        map.put("cardNo", card_no);
        map.put("cardType", "1");
        map.put("cardAmount", cardAmount);
        // rechargeIndex is never assigned in this class, so it stays null. Gson
        // leaves out null map values by default.
        map.put("rechargeIndex", rechargeIndex);
        // The inner map is serialized to a string first, so params.json reaches the server as an
        // escaped JSON string, unlike getAdd and getOrderSign, which nest an object.
        String json = new Gson().toJson(map);
        Map<String, String> mapParam = new HashMap<>();
        mapParam.put("json", json);
        mapParam.put("uri", "YW098");
        mapParam.put("cityCode", "410800");
        mapParam.put("version", "kongChongUpdate");
        Map<String, Map<String, String>> mapParams = new HashMap<>();
        mapParams.put("params", mapParam);
        String dataJson = new Gson().toJson(mapParams);
        OkGo.<String>post(Urls.NFC_URL)
                .upJson(dataJson)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> result) {
                        // readDone disabled the button before this automatic check, and its reply
                        // enables it again.
                        if (isAuto) {
                            recharge.setClickable(true);
                        }
                        Log.i("TAG--校验", "onSuccess: " + result.body());
                        // Gson turns the body into a plain Map, so nested objects come back as
                        // Maps and lists; values are read through String.valueOf.
                        Map retMap = new Gson().fromJson(result.body(), Map.class);
                        final String code = String.valueOf(retMap.get("code"));
                        final String msg = String.valueOf(retMap.get("msg"));
                        // A code other than "000" means the request itself failed; only its msg is
                        // shown and no state changes.
                        if (!"000".equals(code)) {  //接口请求失败的情况：（code != 000 说明数据未返回）
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(JzScanDeviceActivity.this,msg,Toast.LENGTH_SHORT).show();
                                }
                            });
                        } else {
                            final Map resultMap = (Map) retMap.get("result");
                            String retCode = String.valueOf(resultMap.get("retCode"));//返回码
                            String retMsg = String.valueOf(resultMap.get("retMsg"));//返回信息

                            if ("C001".equals(retCode)) {//校验通过
                                if (!isAuto) {
                                    getOrderSign();
                                }
                            } else if ("C003".equals(retCode)) {//查询到有未完成订单  cardAsn：卡内码   txn_time：交易时间
                                List<Map<String, String>> orders = (List<Map<String, String>>) resultMap.get("orders");
                                // Only exactly one pending order is acted on; none or several
                                // leave the screen as it is.
                                if (orders != null && orders.size() == 1) {
                                    Map<String, String> order = orders.get(0);

                                    // cardFee's text must be a plain integer in fen for
                                    // Integer.parseInt.
                                    money =  Integer.parseInt(String.valueOf(order.get("cardFee")));//充值金额
                                    txnTime = String.valueOf(order.get("txn_time"));
                                    orderId = String.valueOf(order.get("order_id"));
                                    payType = String.valueOf(order.get("paytype"));
                                    // These four values are saved before the alert so that the
                                    // ONE message sent to cpuHandler can write the card with the
                                    // pending order's data.
                                    cardAsn = String.valueOf(order.get("cardAsn"));

                                    // The write starts only when the alert's button is pressed:
                                    // showdialog, isWCard set, then ONE on cpuHandler.
                                    CommonUtil.alert(JzScanDeviceActivity.this, retMsg, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            showdialog();
                                            isWCard = true;
                                            cpuHandler.sendEmptyMessage(ONE);
                                        }
                                    });
                                }
                            } else {
                                // Any other retCode shows retMsg; after a recharge tap (isAuto
                                // false), confirming it closes the screen, and after an automatic
                                // check the click does nothing more here.
                                CommonUtil.alert(JzScanDeviceActivity.this, retMsg, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (!isAuto) {
                                            finish();
                                        }
                                    }
                                });
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // A network failure re-enables the button, however the check was started.
                        recharge.setClickable(true);
                        Toast.makeText(getApplicationContext(), Commons.NetError, Toast.LENGTH_SHORT).show();
                    }
                });
    }


    /**
     * Fills a WeChat PayReq from the fields getOrderSign stored and sends it through the shared
     * MyApp.api; the write is started again from onNewIntent with the order's extras.
     */
    private void goToWeiXinPay() {
        final PayReq req = new PayReq();
        req.appId = appid;
        req.partnerId = partnerid;
        req.nonceStr = noncestr;
        req.prepayId = prepayid;
        req.timeStamp = timestamp;
        req.packageValue = Package;
        req.extData = "fromJZBigBoothCharge";

        req.sign = sign;
        Toast.makeText(this, "正常调起支付", Toast.LENGTH_SHORT).show();
        MyApp.api.sendReq(req);
    }

    /**
     * Requests a payment order (uri YW012) for the amount on screen after the 1000-yuan limit
     * test; the reply's channel decides between WeChat (WEIXIN_SIGN) and Alipay (GET_ORDER_INFO).
     */
    private void getOrderSign() {
        recharge.setClickable(false);
        // money is recomputed from cz_money here, so an amount left by a pending order does not
        // carry into a new order; cz_money "50" gives 5000 fen.
        money = (int) (Double.valueOf(cz_money)*100);
        Log.e("tag","money:"+ money);
        // The check is done in yuan on the displayed balance, with ".00" stripped first. For
        // example, a balance of 995.00 plus 10 gives 1005, which is over 1000, so no order is
        // requested. The button is made clickable again before returning because getOrderSign
        // disabled it above.
        if((Double.valueOf(card_balance.getText().toString().trim().replace(".00","").trim())+Double.valueOf(cz_money))>1000){
                recharge.setClickable(true);
            Toast.makeText(this, "为个人财产安全、账户金额不能超过一千元！", Toast.LENGTH_SHORT).show();
            return;
        }
        // The order carries cardAsn as cardNo, the channel from payType, the amount in fen and the
        // DI200 address as mac; physicsNo is fixed and eqpid is "1".
        ApplyTradeNoRequest applyTradeNoRequest=new ApplyTradeNoRequest();
        applyTradeNoRequest.setBusCode(cityCode);
        applyTradeNoRequest.setCardNo(cardAsn);
        applyTradeNoRequest.setChannelType(payType);
        applyTradeNoRequest.setCityCode(cityCode);
        applyTradeNoRequest.setMobile(user_phone);
        applyTradeNoRequest.setPhysicsNo("00000000");
        applyTradeNoRequest.setRechangeMoney(money+"");
        Log.e("tag","NFC充值--->终端编号:"+ TERMINAL_ID);
        applyTradeNoRequest.setTerminalId(TERMINAL_ID);
        applyTradeNoRequest.setTrxDate(DateUtil.getCurTime());
        applyTradeNoRequest.setEqpid("1");
        applyTradeNoRequest.setMac(mDeviceAddress);
        applyTradeNoRequest.setLongitude(longitude+"");
        applyTradeNoRequest.setLatitude(latitude+"");

        String _cardNo = card_no.getText().toString();
        String _card_balance = card_balance.getText().toString().trim();
        // An M1 number shown from a 4-byte uid has 10 digits (see M1SEVEN), so length 10 selects
        // orderType "0"; CPU card numbers select "1".
        if(_cardNo.length()==10){
            applyTradeNoRequest.setOrderType("0");
        }else{
            applyTradeNoRequest.setOrderType("1");
        }
        // MoneyUtils.getFenNew turns the balance text into fen. crdcrtdate and cardTypem1 are only
        // filled on the M1 path.
        applyTradeNoRequest.setCardAmount(MoneyUtils.getFenNew(_card_balance));           //余额fen
        applyTradeNoRequest.setCrdcrtdate(crdcrtdate);
        applyTradeNoRequest.setCardClass(cardTypem1);
        Map<String,Object> params = new HashMap<>();
        params.put("json", applyTradeNoRequest);
        params.put("uri", "YW012");
        params.put("cityCode", "410800");
        params.put("version", "kongChongUpdate");
        Map<String, Object> _params = new HashMap<>();
        _params.put("params", params);
        String json = new Gson().toJson(_params);

        PostRequest<String> request =
             OkGo.post(Urls.NFC_URL);
        request.upJson(json).execute(new StringCallback() {
            @Override
            public void onSuccess(com.lzy.okgo.model.Response<String> response) {
                String body = response.body();
                Log.e("tag",body);
                Map<String,Object> map = new HashMap<>();
                map = new Gson().fromJson(body, Map.class);
                String code = String.valueOf(map.get("code"));
                final String message = String.valueOf(map.get("msg"));
                if(!"000".equals(code))
                {

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(JzScanDeviceActivity.this, ""+message, Toast.LENGTH_SHORT).show();
                        }
                    });

                    return;
                }
                // The reply names the channel again, and the branch below follows that channel,
                // not payType.
                Map<String,Object> result = (Map<String,Object>)map.get("result");
                if("00000".equals(result.get("retCode"))){
                    //充值请求成功
                    String channel = String.valueOf(result.get("channel"));
                    orderId = String.valueOf(result.get("orderId"));
                    txnTime  = String.valueOf(result.get("txnTime"));
                    // WeChat: the seven payment fields are kept for goToWeiXinPay, and the order
                    // is also saved to the nfcChongZhi preferences under the same names
                    // onNewIntent and onActivityResult read as extras.
                    if("05".equals(channel)){

                        Map<String,Object> weixinPayParams = (Map<String,Object>)result.get("weixinPayParams");
                        Package = String.valueOf(weixinPayParams.get("package"));
                        appid = String.valueOf(weixinPayParams.get("appid"));
                        sign = String.valueOf(weixinPayParams.get("sign"));
                        partnerid = String.valueOf(weixinPayParams.get("partnerid"));
                        prepayid  = String.valueOf(weixinPayParams.get("prepayid"));
                        noncestr = String.valueOf(weixinPayParams.get("noncestr"));
                        timestamp = String.valueOf(weixinPayParams.get("timestamp"));

                        SharedPreferences.Editor edit = getSharedPreferences("nfcChongZhi",MODE_PRIVATE).edit();
                        edit.putString("order_id",orderId);
                        edit.putString("txn_time",txnTime);
                        edit.putString("cardAsn",cardAsn);
                        edit.putString("payType",payType);
                        edit.putString("cardFee",money+"");
                        // commit writes synchronously, so the order is saved before WEIXIN_SIGN is
                        // posted.
                        edit.commit();
                        Log.i("TAG充值-JzScanDevice-进入微信","onNewIntent: "+money);
                        mHandler.sendEmptyMessage(WEIXIN_SIGN);


                    }else if(Const.RECHARGE_TYPE_ALIPAY.equals(channel)){

                        // Alipay: tradeNo goes into both mTradeNo and mInfoSign, then
                        // GET_ORDER_INFO runs PayTask on a worker thread.
                        mTradeNo = String.valueOf(result.get("tradeNo"));
                        orderId = String.valueOf(result.get("orderId"));
                        txnTime  = String.valueOf(result.get("txnTime"));
                        mInfoSign = String.valueOf(result.get("tradeNo"));

                        mHandler.sendEmptyMessage(GET_ORDER_INFO);                                                                 //阿里充值
                    }

                }else if("11111".equals(result.get("retCode")))//系统异常 无法交易
                {
                    recharge.setClickable(true);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(JzScanDeviceActivity.this, "系统异常，请您稍候再试！", Toast.LENGTH_SHORT).show();
                            Log.e("tag","系统异常，请您稍候再试！");
                        }
                    });

                }
                else
                {
                    recharge.setClickable(true);
                    final String messageresult = String.valueOf(result.get("retMsg"));
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(JzScanDeviceActivity.this, "系统异常，请您稍候再试！", Toast.LENGTH_SHORT).show();
                            Log.e("tag",messageresult);
                        }
                    });
                }
            }
            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                recharge.setClickable(true);
                // On a network failure the button is freed and the error is handed to mHandler
                // under code ERROR.
                mHandler.sendEmptyMessage(ERROR);

            }
        });

    }
/**********************************************************充值流程start**************************************************************************/
    private void writeCard() {
        // Asks the server (uri YW010) for the credit data after initialize for load. Most fields
        // come from JNINE: random as domNo, the counter as a decimal string, the balance in fen,
        // keyver, mac1 and tag as mathFlag. The last records go as rechargeInfo and tradeInfo.
        RechargeRequest rechargeRequest=new RechargeRequest();
        rechargeRequest.setBusCode(cityCode);
        rechargeRequest.setCityCode(cityCode);
        rechargeRequest.setIssuerCode("02555010");
        rechargeRequest.setCardNo(cardAsn);
        rechargeRequest.setDomNo(random);
        rechargeRequest.setCardIndex(cardTradeAsn_rep);
        rechargeRequest.setCardLeft(balance);
            rechargeRequest.setKeyVer(keyver);
            rechargeRequest.setMac1(mac1);
            rechargeRequest.setMathFlag(tag);
        rechargeRequest.setMobile(user_phone);
        rechargeRequest.setPhysicsNo(physicsNo);
        rechargeRequest.setPhyType(phyType);
        rechargeRequest.setRechargeInfo(lastRechargeApdu);
        rechargeRequest.setTradeInfo(lastConsumeApdu);
        rechargeRequest.setTerminalId(TERMINAL_ID);
        rechargeRequest.setRechangeMoney(money+"");
        rechargeRequest.setChannelType(payType);
        rechargeRequest.setOrderId(orderId);
        rechargeRequest.setTxnTime(txnTime);
        rechargeRequest.setCardType(cardType);
        rechargeRequest.setEqpid("0");

        Map<String,Object> params = new HashMap<>();
        params.put("json",rechargeRequest);
        params.put("uri","YW010");
        params.put("cityCode","410800");
         params.put("version","kongChongUpdate");
        Map<String,Object> _params = new HashMap<>();
        _params.put("params",params);
        String json = new Gson().toJson(_params);
        PostRequest<String> request =
                OkGo.post(Urls.NFC_URL);
        request.upJson(json).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {

                String body = response.body();
                Log.e("tag","充值请求返回："+body);
                Map<String,Object> map = new HashMap<>();
                 map = new Gson().fromJson(body, Map.class);
                String code = String.valueOf(map.get("code"));
                final String message = String.valueOf(map.get("msg"));
                // A failed request shows msg and then the closing dialog; at this point the card
                // has been initialized for load but not credited.
                if(!"000".equals(code))
                {

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(JzScanDeviceActivity.this, message, Toast.LENGTH_SHORT).show();
                            initwrite(message);
                        }
                    });

                    return;
                }
                Map<String,Object> result = (Map<String,Object>)map.get("result");

                if(result.size()!=0)
                {

                           // On success the result map is serialized again and read back as
                           // RechargeResponse, and GET_RESP_RESPONSE sends the credit command.
                           if("00000".equals(result.get("retCode"))){
                               //充值请求成功
                               Log.e("tag","充值请求成功");
                               Gson gson = new GsonBuilder().enableComplexMapKeySerialization().create();
                               String resultJson = gson.toJson(result);
                               resp_recharge = gson.fromJson(resultJson,RechargeResponse.class);
                               mHandler.sendEmptyMessage(GET_RESP_RESPONSE);

                           }else
                           {

                               final String mMessageresult = (String)result.get("retMsg");
                               runOnUiThread(new Runnable() {
                                   @Override
                                   public void run() {
                                       Log.e("tag", "系统异常，请您稍候再试！"+mMessageresult);
                                       // A refused credit is reported with setGray("写卡失败") before
                                       // the closing dialog.
                                       setGray("写卡失败");
                                       initwrite(mMessageresult);
                                   }
                               });



                           }

                       }else
                {
                      Log.e("tag", "000000:传输数据有误");

                       }

            }



            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // A network failure ends in the same closing dialog.
                initwrite(Commons.NetError);
            }
        });
    }

    /**
     * Reports the credit to the server (uri YW011) with the card's tac and the centerSn of the
     * recharge reply; the reply is not read, and the next step is posted at once.
     */
    private void confirm_Recharge() {
        Log.e("tag","tac"+tac+"-----centerSn"+centerSn);

        RechargeConfirmRequest confirmRequest=new RechargeConfirmRequest();
        confirmRequest.setBusCode(cityCode);
        confirmRequest.setCardNo(cardAsn);
        confirmRequest.setCardType(cardType);
        confirmRequest.setCenterSn(centerSn);
        confirmRequest.setCityCode(cityCode);
        // errMsg carries the retMsg of the recharge reply. result is fixed at "0" because this
        // runs only after the card accepted the credit in GET_RESP_RESPONSE_1.
        confirmRequest.setErrMsg(resp_recharge.getRetMsg());
        confirmRequest.setMobile(user_phone);
        confirmRequest.setPhysicsNo(physicsNo);
        confirmRequest.setPhyType(phyType);
        confirmRequest.setResult("0");
        confirmRequest.setTac(tac);
        confirmRequest.setTerminalId(TERMINAL_ID);
        confirmRequest.setRechangeMoney(money+"");
        confirmRequest.setChannelType(payType);
        confirmRequest.setOrderId(orderId);
        confirmRequest.setTxnTime(txnTime);
        Map<String,Object> params = new HashMap<>();
        params.put("json",confirmRequest);
        params.put("uri","YW011");
        params.put("cityCode","410800");
        params.put("version","kongChongUpdate");

        Map<String,Object> _params = new HashMap<>();
        _params.put("params",params);
        String json = new Gson().toJson(_params);
        PostRequest<String> request =
                OkGo.post(Urls.NFC_URL);
        request.upJson(json).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
            }

        });
        // isCard chooses which follow-up step mHandler gets: BLRECHARGESUCCESSACTIVITY when true, GET_RESP_CONFIRMRESPONSE_1 when false.
        if (!isCard){
            mHandler.sendEmptyMessage(GET_RESP_CONFIRMRESPONSE_1);
        }else {
            mHandler.sendEmptyMessage(BLRECHARGESUCCESSACTIVITY);
        }

    }

    /****************************卡校验调接口start***********************************************************************/
    public void checkCard(final boolean isAuto) {
        // Pending-order check for an M1 card (uri YW099). It is reached only after an M1 read, so
        // the block-6 fields it sends are filled: lastRechargeTime as cardIndex and writeTime,
        // lastRechargeTac as tac, and rechargeTerminalId as terminalId, with mConsumeTime as
        // consumeTime.
        final String _cardNo = card_no.getText().toString();
        String _cardBalance = card_balance.getText().toString().trim();
        final Map<String,Object> params = new HashMap<>();
        params.put("cardNo",_cardNo);                               //卡号  如果是M1卡，卡号是10位
        params.put("cardIndex",lastRechargeTime);                   //写卡序列号  必
        // A 10-character number marks an M1 card (type "0", sent with cardNo as cardNoForM1);
        // anything else is sent as type "1".
        if(_cardNo.length()==10){
            params.put("cardType","0");                             //卡种 必  0-M1  1-CPU
            Log.i("TAG--校验","checkCard: cardNo"+cardNo);
            params.put("cardNoForM1",cardNo);                       //票卡号 M1 必
        }else{
            params.put("cardType","1");
        }
        params.put("writeTime",lastRechargeTime);                   //写卡时间（终端充值/消费时间）必
        params.put("cardAmount", MoneyUtils.getFenNew(_cardBalance));       //余额
        params.put("tac",lastRechargeTac);                          //最后一次写卡tac码  必
        params.put("terminalId",rechargeTerminalId);                 //最后一次写卡终端编号 必
        params.put("consumeTime",mConsumeTime);                     //消费时间（消费小票打印时间）必

        String data = new Gson().toJson(params);
        Map<String ,Object> param = new HashMap<>();
        param.put("json",data);
        param.put("uri","YW099");
        param.put("cityCode","410800");
        param.put("version","kongChongUpdate");
        Map<String ,Object> map = new HashMap<>();
        map.put("params",param);
        String json = new Gson().toJson(map);
        PostRequest<String> request1 =
                OkGo.post(Urls.NFC_URL);
        request1.upJson(json).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                if(isAuto){
                    recharge.setClickable(true);
                }
                Log.i("TAG--校验","onSuccess: "+response.body());
                String body = response.body();
                final Map<String,Object> map = new Gson().fromJson(body, Map.class);
                String code = String.valueOf(map.get("code"));
               final String message = String.valueOf(map.get("msg"));
                if(!"000".equals(code)){
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(JzScanDeviceActivity.this, message, Toast.LENGTH_SHORT).show();
                        }
                    });
                    return;
                }
                Map<String,Object> result = (Map<String,Object>) map.get("result");
                String retCode = String.valueOf(result.get("retCode"));
                String retMsg = String.valueOf(result.get("retMsg"));
                // C001 and C008 both mean no pending order; only a recharge tap (isAuto false)
                // goes on to order.
                if("C001".equals(retCode) || "C008".equals(retCode)){
                    if(!isAuto) {
                        getOrderSign();
                    }                                                                  //校验通过，申请充值订单
                }else if("C003".equals(retCode) || "C004".equals(retCode) || "C017".equals(retCode) || "C031".equals(retCode)){
                    List<Map<String,Object>>  orders = (List<Map<String, Object>>) result.get("orders");
                    if(orders != null && orders.size() == 1){
                        Map<String,Object> orderMap = orders.get(0);
                        money = Integer.parseInt(String.valueOf(orderMap.get("cardFee")));
                        txnTime =String.valueOf(orderMap.get("txn_time"));
                        orderId = String.valueOf(orderMap.get("order_id"));
                        payType = String.valueOf(orderMap.get("paytype"));
                        cardAsn = String.valueOf(orderMap.get("cardAsn"));
                        CommonUtil.alert(JzScanDeviceActivity.this,  retMsg,new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //存在待完成支付的资金记录。写卡后上传卡流水确认
                                showdialog();
                                isWCard = true;
                                cpuHandler.sendEmptyMessage(ONE);
                            }
                        });
                    }
                }else {
                    CommonUtil.alert(JzScanDeviceActivity.this,  retMsg,new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Here the alert closes the screen after an automatic check (isAuto
                            // true); after a tap it only dismisses.
                            if(isAuto) {
                                finish();
                            }
                        }
                    });
                }
            }


            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                recharge.setClickable(true);
                Toast.makeText(getApplicationContext(), Commons.NetError, Toast.LENGTH_SHORT).show();

            }
        });
    }



    /**
     * 更新19文件请求
     *
     * @throws Exception
     */

    private void updateFile19() throws Exception {
        // Runs on the worker thread started in GET_RESP_CONFIRMRESPONSE, so the sleeps below do
        // not hold the main thread. It asks the server (uri YW006) for the APDU that updates the
        // file from the data the card gave after the credit.
        Log.e("tag", resp_recharge.getTradeData());
        String ApduCmd = getApduCmd19(resp_recharge.getTradeData());//19文件更新命令
        Thread.sleep(100);
        String domNo = getRandom();//随机数
        Thread.sleep(100);
        UpdateFileRequest updateFileRequest = new UpdateFileRequest();
        updateFileRequest.setApduCmd(ApduCmd);//APDU指令
        updateFileRequest.setBusCode(cityCode);
        updateFileRequest.setCardNo(cardAsn);
        updateFileRequest.setCardType(cardType);
        updateFileRequest.setCityCode(cityCode);//城市代码
        updateFileRequest.setCenterSn(centerSn);
        updateFileRequest.setDomNo(domNo);
        // efId "0019" and recodeId "07" name the file and the record read in
        // GET_RESP_CONFIRMRESPONSE_3.
        updateFileRequest.setEfId("0019");
        updateFileRequest.setFuncCode("YW206");//功能编码
        updateFileRequest.setMobile(user_phone);//用户手机号
        updateFileRequest.setPhysicsNo(physicsNo);//物理卡号
        updateFileRequest.setPhyType(phyType);//卡物理类型
        updateFileRequest.setRecodeId("07");
        updateFileRequest.setTerminalId(TERMINAL_ID);
        updateFileRequest.setEqpid("1");
        Map<String, Object> parameter = new HashMap<>();
        parameter.put("json", updateFileRequest);
        parameter.put("uri", "YW006");
        parameter.put("cityCode", "410800");
        parameter.put("version", "kongChongUpdate");
        Map<String, Object> info = new HashMap<>();
        info.put("params", parameter);
        String json = new Gson().toJson(info);

        PostRequest<String> mRequest = OkGo.<String>post(Urls.NFC_URL).upJson(json);
        mRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String mResponse = response.body();
                Log.e("tag", "mResponse:" + mResponse);
                Map<String, Object> map = new HashMap<>();
                map = new Gson().fromJson(mResponse, Map.class);
                String code = String.valueOf(map.get("code"));//编号
                String msg = String.valueOf(map.get("msg"));//msg
                Map<String, Object> result = (Map<String, Object>) map.get("result");//result
                // Success needs code "000" and a non-empty result whose retCode is "00000" or "0".
                if ("000".equals(code) && result.size() != 0) {
                    if ("00000".equals(result.get("retCode")) || "0".equals(result.get("retCode"))) {
                        Log.e("TAG", "更新19文件请求成功");
                        Gson gson = new GsonBuilder().enableComplexMapKeySerialization().create();
                        String json = gson.toJson(result);
                        Response_updateFile19 = gson.fromJson(json, UpdateFileResponse.class);
                        // GET_RESP_UPDATEFILE19_1 tells mHandler the update-19 step succeeded; every failure path
                        // sends BLRECHARGESUCCESSACTIVITY.
                        mHandler.sendEmptyMessage(GET_RESP_UPDATEFILE19_1);
                    } else {
                        mHandler.sendEmptyMessage(BLRECHARGESUCCESSACTIVITY);
                    }
                } else {
                    mHandler.sendEmptyMessage(BLRECHARGESUCCESSACTIVITY);
                }

            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                mHandler.sendEmptyMessage(BLRECHARGESUCCESSACTIVITY);
            }
        });
    }

    /**
     * Builds the new record content from pieces: three fixed bytes; the counter, the balance and
     * the amount, each byte-reversed; "0C" and the terminal id; the server's TradeData; four bytes
     * of the old record; and a tail of zeros.
     */
    private String getApduCmd19(String TradeData) throws Exception {
        // Only the first 8 hex chars (4 bytes) of balance19 are read as the pre-load balance;
        // balance19 must hold at least 8 hex chars or substring throws.
        String balanceHex = balance19.substring(0, 8);
        StringBuilder tradeData = new StringBuilder();

        tradeData.append("06");
        tradeData.append("2E");
        tradeData.append("00");
        // reverseString drops the first character of an odd-length string, so the length of
        // cardTradeAsn_or decides what is kept.
        tradeData.append(reverseString(cardTradeAsn_or));//card asn
        //圈存前余额
        tradeData.append(reverseString(DataSwitch.LPad00(Integer.toHexString(
                bytes2intBE(UtilTool.hexStringToByteArray(balanceHex), 0)), 4)));
        // The amount goes in as hex: 1000 fen is "3e8", padded by DataSwitch.LPad00 and then
        // byte-reversed.
        tradeData.append(reverseString(DataSwitch.LPad00(Integer.toHexString(money), 4)));//money

        tradeData.append("0C");
        tradeData.append(TERMINAL_ID);

        tradeData.append(TradeData);

        String rep = resp19;
        // A response not ending in 9000 sends BLRECHARGESUCCESSACTIVITY to mHandler and returns "", so updateFile19
        // still builds and posts a request with an empty APDU command.
        if (rep.endsWith("9000")) {
            Log.e("tag", "resp:" + resp19);

            // After the status word is stripped, characters 54-62 of record 07 are kept, which are
            // bytes 27 to 30.
            tradeData.append(UtilTool.byteArrayToHexString(
                    UtilTool.stripSW1SW2(UtilTool.hexStringToByteArray(resp19))).substring(54, 62));
            tradeData.append("0000000000000000000000000000000000");

            Log.e("tag", "19文件=" + tradeData.toString());
        } else {
            mHandler.sendEmptyMessage(BLRECHARGESUCCESSACTIVITY);
            return "";
        }
        return tradeData.toString();
    }

    /**
     * Returns the card's random from random19 without its status word, or "" after posting
     * BLRECHARGESUCCESSACTIVITY when it does not end in 9000; a conversion error also gives "".
     */
    private String getRandom() {
        try {
            String rep = this.random19;//以"9000"结尾为正确
            Log.e("tag", "random:" + rep);
            if (rep.endsWith("9000")) {
                return UtilTool.byteArrayToHexString(
                        UtilTool.stripSW1SW2(
                                UtilTool.hexStringToByteArray(rep)
                        )
                );
            } else {
                mHandler.sendEmptyMessage(BLRECHARGESUCCESSACTIVITY);
                return "";
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }


    /**
     * Reports the card's answer to the file 19 update (uri YW007), using update19Result and the
     * centerSn of the YW006 reply; the reply to this request is not read.
     */
    private void updateFile19Result() {
        Log.e("tag", "更新19文件确认" + Response_updateFile19.getCenterSn());
        Log.e("tag", "更新19文件确认");
        UpdateFileResultRequest updateFileResultRequest = new UpdateFileResultRequest();
        updateFileResultRequest.setBusCode(cityCode);
        updateFileResultRequest.setCardNo(cardAsn);
        updateFileResultRequest.setCardType(cardType);
        updateFileResultRequest.setCenterSn(Response_updateFile19.getCenterSn());
        updateFileResultRequest.setCityCode(cityCode);
        updateFileResultRequest.setMobile(user_phone);
        updateFileResultRequest.setPhysicsNo(physicsNo);
        updateFileResultRequest.setPhyType(phyType);
        updateFileResultRequest.setResult(update19Result);
        updateFileResultRequest.setTerminalId(TERMINAL_ID);
        updateFileResultRequest.setErrMsg("");
        updateFileResultRequest.setFuncCode("YW207");

        Map<String, Object> parameter = new HashMap<>();
        parameter.put("json", updateFileResultRequest);
        parameter.put("uri", "YW007");
        parameter.put("cityCode", "410800");
        parameter.put("version", "kongChongUpdate");
        Map<String, Object> info = new HashMap<>();
        info.put("params", parameter);
        String json = new Gson().toJson(info);

        PostRequest<String> mRequest = OkGo.<String>post(Urls.NFC_URL).upJson(json);

        mRequest.execute(new StringCallback() {

            @Override
            public void onSuccess(Response<String> response) {
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
            }
        });

        // BLRECHARGESUCCESSACTIVITY is sent at once without waiting for the confirmation reply, so the flow ends
        // whatever the server answers.
        mHandler.sendEmptyMessage(BLRECHARGESUCCESSACTIVITY);

    }



    /**
     * 设置灰锁状态
     *
     * @param gray_status
     */
    private void setGray(String gray_status) {
        // CardBalance is the yuan text from the last showBalance, and beforMoney is that value
        // times 100 as a double, so "12.50" becomes 1250.0; money is already in fen.
        double balance = Double.valueOf(CardBalance);
        Map<String, Object> parameter = new HashMap<>();
        parameter.put("orderId", orderId);
        parameter.put("cardNo", cardAsn);
        parameter.put("mac", mDeviceAddress);
        parameter.put("money", money);
        parameter.put("beforMoney", balance * 100);
        parameter.put("status", gray_status);

        Map<String, Object> info = new HashMap<>();
        info.put("json", parameter);
        info.put("uri", "YW031");
        info.put("cityCode", "410800");
        info.put("version", "kongChongUpdate");
        Map<String, Object> params = new HashMap<>();
        params.put("params", info);
        String json = new Gson().toJson(params);

        // Reported with uri YW031 and tagged with this activity; the reply is not read.
        PostRequest<String> mRequest = OkGo.<String>post(Urls.NFC_URL).tag(this).upJson(json);

        mRequest.execute(new StringCallback() {

            @Override
            public void onSuccess(Response<String> response) {
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
            }
        });
    }

    /**
     * 充值确认
     */
    private void confirm() {
        // Success report for an M1 write (uri YW018), sent after block 10 was written. The map is
        // encrypted with CommonUtil.Encrypt and Commons.ECC_key and put under json as a string.
        // tacInfo is calculateTac(money), not a value read from the card.
        Map<String, Object> report = new HashMap<>();
        report.put("telphone", user_phone);
        report.put("terminalId", Const.TERMINAL_JZ_ID);
        report.put("physicsNo", uid);
        report.put("cardNo", cardNo);
        report.put("cardType", cardType);
        report.put("orderId", orderId);
        report.put("phyType", phyType);
        report.put("tacInfo", calculateTac(money));
        report.put("centerSn", centerSn);
        report.put("result", "0");
        report.put("errMsg", "");
        String mm = new Gson().toJson(report);
        Log.i("ApduExecutor", "未加密字段" + mm);

        mm = CommonUtil.Encrypt(Commons.ECC_key, mm);

        Map<String, Object> params = new HashMap<>();
        params.put("json", mm);
        params.put("uri", "YW018");
        params.put("cityCode", "410800");
        params.put("version", "kongChongUpdate");
        Map<String, Object> body = new HashMap<>();
        body.put("params", params);
        String tacJson = new Gson().toJson(body);
        PostRequest<String> str1 = OkGo.<String>post(Urls.NFC_URL).tag(this).upJson(tacJson);


        str1.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
            }
        });

        // BLRECHARGESUCCESSACTIVITY is sent right after the request is queued, not after the server replies.
        mHandler.sendEmptyMessage(BLRECHARGESUCCESSACTIVITY);

    }



    /**
     * 写卡失败上报
     */
    private void failure() {
        // Failure report for an M1 write (uri YW018, result "1", empty tacInfo), sent after
        // writing the old block 6 back was attempted; the dialog then asks the user to reconnect
        // and read the card again.
        Map<String, Object> report = new HashMap<>();
        report.put("telphone", user_phone);
        report.put("terminalId", Const.TERMINAL_JZ_ID);
        report.put("physicsNo", uid);
        report.put("cardNo", cardNo);
        report.put("orderId", orderId);
        report.put("cardType", cardType);
        report.put("phyType", phyType);
        report.put("tacInfo", "");
        report.put("centerSn", centerSn);
        report.put("result", "1");
        report.put("errMsg", "充值失败");
        String mm = new Gson().toJson(report);
        Log.i("ApduExecutor", "未加密字段" + mm);

        mm = CommonUtil.Encrypt(Commons.ECC_key, mm);

        Map<String, Object> params = new HashMap<>();
        params.put("json", mm);
        params.put("uri", "YW018");
        params.put("cityCode", "410800");
        params.put("version", "kongChongUpdate");
        Map<String, Object> body = new HashMap<>();
        body.put("params", params);
        String tacJson = new Gson().toJson(body);
        PostRequest<String> str1 = OkGo.<String>post(Urls.NFC_URL).upJson(tacJson);


        str1.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
            }
        });



        initwriteCard("充值失败，请检查蓝牙设备和卡片连接是否正常，并重新连接设备、读卡确认充值状态。");
    }




    /**
     * Joins the amount as 8 hex digits through Converter.getFormatMoney, "0C", the terminal id, a
     * fixed "00000001" and tradeDate, then uppercases the result; 1000 fen enters as "3e8" before
     * formatting.
     */
    private String calculateTac(int money) {
        String tradeData = Converter.getFormatMoney(
                Integer.toHexString(money), 8)
                + "0C" + Const.TERMINAL_JZ_ID + "00000001" + tradeDate;
        return tradeData.toUpperCase();
    }

    /**
     * Same layout, with the amount passed in and rechargeApdu in place of tradeDate; M1FIVE_1
     * passes the last recharge amount in fen and lastRechargeTime.
     */
    private String calculateTac(int cardBalanceInt, String rechargeApdu) {
        String tradeData = Converter.getFormatMoney(
                Integer.toHexString(cardBalanceInt), 8)
                + "0C" + Const.TERMINAL_JZ_ID + "00000001" + rechargeApdu;
        return tradeData.toUpperCase();
    }


    private void getCharge() {//充值
        // Asks the server (uri YW017, encrypted like confirm) to accept the M1 recharge. The
        // payload carries the card data from blocks 4 and 6, CardLeft in fen and the last trade
        // record; a retCode of "0" returns the B keys and the trade date that GETKEYB writes with.
        Map<String, Object> parameter = new HashMap<>();
        parameter.put("telphone", user_phone);
        parameter.put("terminalId", Const.TERMINAL_JZ_ID);
        parameter.put("centerSn", centerSn);
        parameter.put("physicsNo", uid);
        parameter.put("cardNo", cardNo);
        parameter.put("cardAuthCode", cardAuthCode);
        parameter.put("cityCode", cityCode);
        parameter.put("channelType", payType);
        parameter.put("orderId", orderId);
        parameter.put("ptime", txnTime);
        parameter.put("cardType", cardType);//卡类型
        parameter.put("cardIndex", "0");
        parameter.put("rechangeMoney", money + "");//充值金额
        parameter.put("cardLeft", CardLeft + "");
        parameter.put("rechargeInfo", lastRechargeApdu);
        parameter.put("tradeInfo", lastConsumeApdu);
        parameter.put("eqpid", "0");
        String mm = new Gson().toJson(parameter);

        mm = CommonUtil.Encrypt(Commons.ECC_key, mm);

        Map<String, Object> paramter1 = new HashMap<>();
        paramter1.put("json", mm);
        paramter1.put("uri", "YW017");
        paramter1.put("cityCode", "410800");
        paramter1.put("version", "kongChongUpdate");
        Map<String, Object> paramter2 = new HashMap<>();
        paramter2.put("params", paramter1);
        String str = new Gson().toJson(paramter2);
        PostRequest<String> str1 = OkGo.<String>post(Urls.NFC_URL).tag(this).upJson(str);

        str1.execute(new StringCallback() {
                         @Override
                         public void onSuccess(Response<String> response) {
                             String mstr = response.body();
                             Log.i("ApduExecutor", "数据" + mstr);
                             if (TextUtils.isEmpty(mstr)) {
                                 Log.i("ApduExecutor", "超时，得到数据为空");
                                 Toast.makeText(getApplicationContext(),
                                         "网络超时，请重新贴放卡片", Toast.LENGTH_SHORT).show();
                             } else {
                                 Map<String, Object> retmap = new HashMap();
                                 Gson gson = new Gson();
                                 retmap = gson.fromJson(mstr, Map.class);
                                 // code, result and msg are cast to String, so result arrives as
                                 // encrypted text, which is decrypted and parsed again before
                                 // retCode is read.
                                 String code = (String) retmap.get("code");
                                 String result = (String) retmap.get("result");
                                 String msg = (String) retmap.get("msg");
                                 if ("000".equals(code)) {
                                     result = CommonUtil.Decrypt(Commons.ECC_key, result);
                                     Map<String, Object> retmap1 = new HashMap();
                                     retmap1 = gson.fromJson(result, Map.class);
                                     Object retCode = retmap1.get("retCode");
                                     // Success here is retCode "0", not the "00000" of the order
                                     // requests.
                                     if ("0".equals(retCode)) {
                                         // tradeDate and keybList are kept for the later card
                                         // write and TAC, and GETKEYB tells cpuHandler to carry on
                                         // with the write.
                                         tradeDate = (String) retmap1.get("tradeDate");
                                         keybList = (String) retmap1.get("keybList");
                                         cpuHandler.sendEmptyMessage(GETKEYB);
                                     } else {
                                         String retMsg = (String) retmap1.get("retMsg");
                                         Toast.makeText(getApplicationContext(),
                                                 retMsg, Toast.LENGTH_SHORT).show();

                                         initwrite(retMsg);//充值失败AlertDialog

                                     }
                                 } else {
                                     JzScanDeviceActivity.this.runOnUiThread(new Runnable() {
                                         @Override
                                         public void run() {
                                             initwrite(msg);
                                         }
                                     });
                                 }
                             }
                         }

                         @Override
                         public void onError(Response<String> response) {
                             super.onError(response);
                             JzScanDeviceActivity.this.runOnUiThread(new Runnable() {
                                 @Override
                                 public void run() {
                                     initwrite(Commons.NetError);
                                 }
                             });
                         }
                     }
        );
    }




    /**
     * Fetches the M1 A keys (uri YW016, encrypted) with the block-4 data (cityCodes, cardTypem1,
     * cardAuthCode), cardNo and the uid. The decrypted reply gives centerSn and keyaList, then
     * DATA is posted on the handler of the current mode.
     */
    public void getKey() {
        Map<String, Object> parma = new HashMap<>();
        parma.put("telphone", user_phone);
        parma.put("terminalId", Const.TERMINAL_JZ_ID);
        parma.put("physicsNo", uid);
        parma.put("cardType", cardTypem1);
        parma.put("cardNo", cardNo);
        parma.put("cityCode", cityCodes);
        parma.put("cardAuthCode", cardAuthCode);
        String bizConetnt = new Gson().toJson(parma);
        String result = CommonUtil.Encrypt(Commons.ECC_key, bizConetnt);

        Map<String, Object> postBody = new HashMap<>();
        postBody.put("json", result);
        postBody.put("uri", "YW016");
        postBody.put("cityCode", "410800");
        postBody.put("version", "kongChongUpdate");

        Map<String, Map<String, Object>> params = new HashMap<>();
        params.put("params", postBody);
        String json = new Gson().toJson(params);

        PostRequest<String> request = OkGo.<String>post(Urls.NFC_URL).tag(this);
        request.upJson(json).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {

                String result = response.body();

                Log.e("tag", "数据" + result);
                if (TextUtils.isEmpty(result)) {
                    Log.e("tag", "超时，得到数据为空");
                    Toast.makeText(JzScanDeviceActivity.this.getApplicationContext(), "网络超时，请重新贴放卡片", Toast.LENGTH_SHORT).show();

                } else {
                    Map<String, String> map = new HashMap<>();
                    map = new Gson().fromJson(result, Map.class);//把json字符串转换成map集合
                    String code = map.get("code");
                    final String message = map.get("msg");
                    if ("000".equals(code)) {
                        //解密
                        String result1 = map.get("result");//result是一个加密的字符串
                        String ret = CommonUtil.Decrypt(Commons.ECC_key, result1);
                        Map<String, String> map2 = new HashMap<>();
                        map2 = new Gson().fromJson(ret, Map.class);

                        String code2 = map2.get("retCode");
                        String message2 = map2.get("retMsg");
                        if ("0".equals(code2)) {
                            // centerSn and keyaList are stored before the handler message, so the
                            // DATA step can read them.
                            centerSn = map2.get("centerSn");
                            keyaList = map2.get("keyaList");
                            if (isWCard) {
                                cpuHandler.sendEmptyMessage(DATA);
                            } else {
                                mHandler.sendEmptyMessage(DATA);
                            }

                        } else if ("null".equals(message2)) {
                            initwrite("服务器数据异常，请稍后再试!");
                        } else {
                            initwrite(message2);
                        }
                    } else {
                        // The alert is posted through runOnUiThread so it shows on the UI thread.
                        JzScanDeviceActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                initwrite(message);
                            }
                        });
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                JzScanDeviceActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        initwrite(Commons.NetError);
                    }
                });
            }
        });
    }

    /**
     * Cuts keyaList into seven 16-character slots and keeps the first 12 characters of slots 1 to
     * 6 as keyA1 to keyA6; slot 0 is skipped. The string must be 112 characters long; any other
     * length leaves the keys as they were and only shows a toast.
     */
    private void parseKeyA(String str) {
        final int KEY_LEN = 16;
        final int ACTUAL_KEY_LEN = 12;
        if (str.length() == KEY_LEN * 7) {
            for (int Loop = 0; Loop < str.length(); Loop = Loop + KEY_LEN) {
                if (Loop == KEY_LEN) {
                    keyA1 = str.substring(Loop, Loop + KEY_LEN).substring(0, ACTUAL_KEY_LEN);
                }
                if (Loop == KEY_LEN * 2) {
                    keyA2 = str.substring(Loop, Loop + KEY_LEN).substring(0, ACTUAL_KEY_LEN);
                }
                if (Loop == KEY_LEN * 3) {
                    keyA3 = str.substring(Loop, Loop + KEY_LEN).substring(0, ACTUAL_KEY_LEN);
                }
                if (Loop == KEY_LEN * 4) {
                    keyA4 = str.substring(Loop, Loop + KEY_LEN).substring(0, ACTUAL_KEY_LEN);
                }

                if (Loop == KEY_LEN * 5) {
                    keyA5 = str.substring(Loop, Loop + KEY_LEN).substring(0, ACTUAL_KEY_LEN);
                }
                if (Loop == KEY_LEN * 6) {
                    keyA6 = str.substring(Loop, Loop + KEY_LEN).substring(0, ACTUAL_KEY_LEN);
                }
            }
        } else {
            Toast.makeText(getApplicationContext(), "密钥串长度错误", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * 通过keyBList数据解析密钥B
     */
    private void parseKeyB(String str) {
        // Same slicing as parseKeyA, but only slots 1 and 2 are kept, as keyB1 and keyB2; the
        // M1TEN steps use them for sectors 1 and 2.
        final int KEY_LEN = 16;
        final int ACTUAL_KEY_LEN = 12;
        if (str.length() == KEY_LEN * 7) {
            for (int Loop = 0; Loop < str.length(); Loop = Loop + KEY_LEN) {
                if (Loop == KEY_LEN) {
                    keyB1 = str.substring(Loop, Loop + KEY_LEN).substring(0, ACTUAL_KEY_LEN);

                }
                if (Loop == KEY_LEN * 2) {
                    keyB2 = str.substring(Loop, Loop + KEY_LEN).substring(0, ACTUAL_KEY_LEN);
                }
            }
        } else {
            Toast.makeText(getApplicationContext(), "密钥串长度错误", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 拼装21扇区数据
     */
    private String getSector21Data(String money) {
        // New wallet block: the old balance CardLeft plus the amount in fen, formatted to 8 hex
        // digits and passed through Converter.high2low, then a copy run through Converter's binary
        // conversion and getReverseByte, the value again, and a fixed tail. With CardLeft 500 and
        // money 1000, the value is 1500, "5dc".
        String money1 = Converter.high2low(Converter.getFormatMoney(
                Integer.toHexString(CardLeft + Integer.parseInt(money)), 8));
        String money2Binary = Converter.hexStrToBinaryStr(money1);
        String money2Binary1 = Converter.getReverseByte(money2Binary);
        String money2 = Converter.binaryStrToHexStr(money2Binary1);

        StringBuilder g = new StringBuilder();
        g.append(money1).append(money2).append(money1).append("09F609F6");
        return g.toString();
    }

    /**
     * 拼装第一扇区第三块数据
     */
    private String getSector12Data(String money) {

        // New block 6: trade time, "0C", the old balance in 6 hex digits, the amount in whole yuan
        // as decimal digits (1000 fen gives "10"), "6666" and the last 8 characters of the
        // terminal id, uppercased. M1FIVE_1 and getlastRechargeApdu read the amount back at 16-20
        // and the terminal from 24 when the time part is 8 characters.
        String blockData = Converter.NormalTime2MCM(tradeDate)
                + "0C" + Converter.getFormatMoney(Integer.toHexString(CardLeft),6)
                + Converter.getFormatMoney("" + Integer.parseInt(money) / 100, 4)
                + "6666"
                + Const.TERMINAL_JZ_ID.substring(Const.TERMINAL_JZ_ID.length() - 8);
        Log.i("输出", "拼装第一扇区第三块数据--->" + blockData.toUpperCase());
        return blockData.toUpperCase();
    }

    private void showdialog() {
        // Builds the dialog on first use and reuses it afterwards.
        if (mShareDialog == null) {
            initShareDialog();
        }
        mShareDialog.show();
    }

    private void initShareDialog() {
        // Full-width bottom dialog that back and outside touches cannot cancel, so a write is only
        // left through its own result dialogs; its frame animation starts as soon as it is built.
        mShareDialog = new Dialog(this, R.style.dialog_bottom_full);
        mShareDialog.setCanceledOnTouchOutside(false);
        mShareDialog.setCancelable(false);
        Window window = mShareDialog.getWindow();
        // 设置显示动画
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialog_animation);
        View view = View.inflate(this, R.layout.dialog_writecard, null);
        ImageView curtun = (ImageView) view.findViewById(R.id.iv_curtun);
        curtun.setBackgroundResource(R.drawable.frame_anim);
        AnimationDrawable animationDrawable = (AnimationDrawable) curtun.getBackground();
        animationDrawable.start();
        //将布局设置给Dialog
        window.setContentView(view);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Shown after a failed read; cancel closes the screen. getButton returns the buttons only once
     * show has run, which is why the listener and styling are set after show.
     */
    private void showRetryDialog(String title) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                JzScanDeviceActivity.this.finish();
            }
        });
        final AlertDialog dialog = builder.create();
        dialog.setCancelable(false);
        dialog.show();
        // 替换确认按钮的监听，对话框不再自动关闭
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JzScanDeviceActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // times counts confirms over the screen's life: in read mode the first and
                        // second confirms rerun ONE with the read dialog, and the third closes the
                        // screen.
                        times++;
                        if (times == 3) {
                            JzScanDeviceActivity.this.finish();

                        } else {
                            // A retry re-sends ONE only when isWCard is false; when it is true,
                            // the confirm just closes the dialog.
                            if (!isWCard) {
                                pd.show();
                                mHandler.sendEmptyMessage(ONE);
                            }
                        }
                    }
                });
                dialog.dismiss();

            }
        });
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.BLUE);
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.BLACK);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextSize(17);
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextSize(17);

    }

    /**
     * Non-cancelable message whose confirm closes the screen; used when the card on the reader is
     * not the paid one.
     */
    private void showTip(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("" + message);
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        final AlertDialog dialog = builder.create();
        dialog.setCancelable(false);
        dialog.show();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                JzScanDeviceActivity.this.finish();
            }
        });
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.BLACK);
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextSize(17);

    }

    /**
     * Non-cancelable alert titled 提示： whose confirm closes the screen; the server failures of
     * writeCard, getCharge and getKey end here.
     */
    private void initwrite(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示：");
        builder.setMessage("" + message);
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        final AlertDialog dialog = builder.create();
        dialog.setCancelable(false);
        dialog.show();
        dialog.getButton(android.app.AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                JzScanDeviceActivity.this.finish();
            }
        });
        dialog.getButton(android.app.AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.BLACK);
        dialog.getButton(android.app.AlertDialog.BUTTON_NEGATIVE).setTextSize(17);

    }

    /**
     * The same dialog as initwrite, used by failure and by fail in write mode.
     */
    private void initwriteCard(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示：");
        builder.setMessage("" + message);
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        final AlertDialog dialog = builder.create();
        dialog.setCancelable(false);
        dialog.show();
        dialog.getButton(android.app.AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                JzScanDeviceActivity.this.finish();
            }
        });
        dialog.getButton(android.app.AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.BLACK);
        dialog.getButton(android.app.AlertDialog.BUTTON_NEGATIVE).setTextSize(17);

    }


    /**
     * Rebuilds an M1 recharge record from block 6: characters 0-8, the byte at 8-10, "00",
     * characters 10-16, the amount, "01" and the last 8 characters. The digits at 16-20 are read
     * as decimal yuan and turned into fen in hex: "0010" becomes 10 × 100 = 1000, "3E8", then
     * formatted to 4 by getFormatMoney.
     */
    private String getlastRechargeApdu(String resultTrad) {

        String head = resultTrad.substring(0, 8);
        String flag = resultTrad.substring(8, 10);
        String num = resultTrad.substring(10, 16);
        Log.e("ApduExecutor", "充值记录金额：" + Integer.parseInt(resultTrad.substring(16, 20)) * 100);
        String monyChar = Integer.toHexString(Integer.parseInt(resultTrad.substring(16, 20)) * 100);

        return head + flag + "00" + num + Converter.getFormatMoney(monyChar.toUpperCase(), 4) + "01"
                + resultTrad.substring(resultTrad.length() - 8);
    }

    /**
     * Two hex characters per byte: "03E8" gives {0x03, 0xE8}, and an odd last character is
     * ignored.
     */
    public static byte[] string2Bytes(String str) {
        byte[] b = new byte[str.length() / 2];

        for (int i = 0; i < b.length; i++) {

            int offset = i * 2;
            b[i] = (byte) Integer.parseInt(str.substring(offset, offset + 2), 16);

        }

        return b;
    }

    /**
     * Big-endian int from the four bytes at pos: {0x00, 0x00, 0x03, 0xE8} gives 1000. The array
     * needs four bytes from pos, and a top byte of 0x80 or more gives a negative int.
     */
    public static int bytes2intBE(byte[] inbuf, int pos) {

        int b = 0;
        for (int i = 0; i < 4; i++) {
            b <<= 8;
            b += ((int) (inbuf[pos + i]) & 0xff);
        }

        return b;
    }

    /**
     * 按字节（两个字符一组）倒序
     */
    public String reverseString(String str) {
        // Pairs are taken from the end: "12345678" gives "78563412". With an odd length the first
        // character is left out, so "3e8" gives "e8".
        StringBuilder sb = new StringBuilder();
        for (int length = str.length(); length > 1; length -= 2) {
            sb.append(str.substring(length - 2, length));
        }
        return sb.toString();
    }

    /**
     * Strips the status word and reads the rest with CharUtils.bytesToInt; values beyond ±100000
     * have Integer.MIN_VALUE subtracted, which flips the sign bit, so -2147483548 becomes 100.
     */
    public static String toBalance(byte[] b) {
        byte[] bSubBalance = CharUtils.stripSW1SW2(b);
        int iBalance = CharUtils.bytesToInt(bSubBalance);
        int iBalance_change = 0;
        if (iBalance > 100000 || iBalance < -100000)
            iBalance_change = iBalance - Integer.MIN_VALUE;
        else
            iBalance_change = iBalance;
        return String.valueOf(iBalance_change);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i("tag", "onActivityResult" + resultCode);
        // Keyed on resultCode 101 whatever the request code; the returned extras describe an order
        // to write, under the same names getOrderSign saves.
        switch (resultCode) {
            case 101://补领返回
                //三方充值。订单信息
                orderId = data.getStringExtra("order_id");
                txnTime = data.getStringExtra("txn_time");
                cardAsn = data.getStringExtra("cardAsn");
                payType = data.getStringExtra("payType");
                money = data.getIntExtra("cardFee", 0);
                showdialog();
                // isWCard is set before the ONE message so later steps and retries take the
                // CPU-card branch.
                isWCard = true;
                cpuHandler.sendEmptyMessage(ONE);
                Log.i("TAG充值-JzScanDevice-补领返回", "onActivityResult: " + money);
                break;

            default:
                break;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.i("TAG--", "onNewIntent: ");
        //三方充值。订单信息
        orderId = intent.getStringExtra("order_id");
        txnTime = intent.getStringExtra("txn_time");
        cardAsn = intent.getStringExtra("cardAsn");
        payType = intent.getStringExtra("payType");
        money = intent.getIntExtra("cardFee", 0);
        Log.i("TAG--", "onNewIntent: " + money + ",orderId=" + orderId + ",cardSn=" + cardAsn);
        Log.i("TAG充值-JzScanDevice-微信返回", "onNewIntent: " + money);
        showdialog();
        isWCard = true;
        cpuHandler.sendEmptyMessage(ONE);
    }

    /**
     * 转为反码
     */
    public static String parseHex2Opposite(String str) {
        // Inverts every bit: "0F" gives "F0" and "00FF" gives "FF00". str must be non-empty hex,
        // since parseHexStr2Byte returns null for an empty string.
        String hex = "";
        Log.e("tagparseHex2Opposite: ", str);
        // 16进制字符串
        hex = str;
        // 16进制-->Byte[]
        byte[] bins = parseHexStr2Byte(hex);
        // 将每个字节取反
        for (int i = 0; i < bins.length; i++) {
            bins[i] = (byte) ~bins[i];
        }
        // Byte[]-->16进制
        hex = parseByte2HexStr(bins);
        if (hex.length() < 2) {
            hex = "0" + hex;
        }
        return hex;
    }

    // Byte-->Hex
    public static String parseByte2HexStr(byte[] buf) {
        // Uppercase hex, two digits per byte: {0x0A, 0xFF} gives "0AFF".
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < buf.length; i++) {
            String hex = Integer.toHexString(buf[i] & 0xFF);
            if (hex.length() == 1) {
                hex = '0' + hex;
            }
            sb.append(hex.toUpperCase());
        }
        return sb.toString();
    }

    // Hex-->Byte
    public static byte[] parseHexStr2Byte(String hex) {
        // An odd last character is ignored, so "ABC" gives one byte 0xAB.
        if (hex.length() < 1)
            return null;

        byte[] result = new byte[hex.length() / 2];
        for (int i = 0; i < hex.length() / 2; i++) {
            int high = Integer.parseInt(hex.substring(i * 2, i * 2 + 1), 16);
            int low = Integer.parseInt(hex.substring(i * 2 + 1, i * 2 + 2), 16);
            result[i] = (byte) (high * 16 + low);
        }
        return result;
    }

    // ---- the reader dialogue behind mHandler and cpuHandler ----

    /**
     * One step of the dialogue with the DI200 reader, the same flow for both handlers: mHandler
     * reads the card after connect (isWCard false) and shows its number and balance; cpuHandler
     * writes a paid order to it (isWCard true), and mHandler also takes the server-driven steps of
     * that write (GET_RESP_RESPONSE from writeCard, GET_RESP_CONFIRMRESPONSE_1 or BLRECHARGESUCCESSACTIVITY from confirm_Recharge, GET_RESP_UPDATEFILE19_1 from
     * updateFile19). The first switch holds the steps that start from the server, the payment or
     * getKey/getCharge; every other step reads the reply to the command the previous step sent.
     * A CPU card is read through APDUs ("22" + APDU), an M1 card through its sectors (15/16 load and
     * check a key, 18 reads a block, 19 writes one).
     */
    @SuppressWarnings("unchecked")
    private void step(Message msg) {
        // Any exception below, an IOException from the socket or a substring on a short reply
        // alike, ends in fail() through the catch at the end.
        try {
            switch (msg.what) {
                case ONE: // reset the reader
                    send(CPUTWO, "10");
                    return;
                case DATA: // getKey gave keyaList: sector 2 holds the wallet
                    parseKeyA(keyaList);
                    // In the key commands of this class, the byte after 15 or 16 is 00 before an A
                    // key and 04 before a B key, followed by the key's sector; keyA2 opens the
                    // wallet sector here and keyA6 opens the sector of block 0x18.
                    send(M1EIGHT, "150002" + keyA2);
                    return;
                case GETKEYB: // getCharge gave keybList and tradeDate: write sector 1 block 2 with key B1
                    parseKeyB(keybList);
                    send(M1TEN, "150401" + keyB1);
                    return;
                case GET_RESP_RESPONSE: // writeCard gave the credit data: credit for load
                    centerSn = resp_recharge.getCenterSn();
                    // The credit command carries the server's tradeData and mac2; the card's reply
                    // holds the tac read in GET_RESP_RESPONSE_1.
                    send(GET_RESP_RESPONSE_1, "22805200000B" + resp_recharge.getTradeData() + resp_recharge.getMac2() + "04");
                    return;
                case GET_RESP_CONFIRMRESPONSE_1: // confirm_Recharge sent: read the new balance for file 19
                    send(GET_RESP_CONFIRMRESPONSE_2, "22805C000204");
                    return;
                case GET_RESP_UPDATEFILE19_1: // updateFile19 gave the command that updates file 19
                    // The server's APDU goes to the card unchanged, behind the "22" prefix.
                    send(GET_RESP_UPDATEFILE19, "22" + Response_updateFile19.getApduCmd());
                    return;
                case BLRECHARGESUCCESSACTIVITY: {
                    // Extras for CompleteDeviceActivity; out_trade_no is the amount in whole yuan,
                    // so 1000 fen gives "10". isWCard is cleared before finishing.
                    Intent intent = new Intent(this, CompleteDeviceActivity.class);
                    intent.putExtra("resultInfo", resultInfo);
                    intent.putExtra("cardAsn", cardAsn);
                    intent.putExtra("orderid", orderId);
                    intent.putExtra("payType", payType);
                    intent.putExtra("CardBalance", CardBalance);
                    intent.putExtra("out_trade_no", "" + money / 100);
                    startActivity(intent);
                    isWCard = false;
                    finish();
                    return;
                }
                case GET_ORDER_INFO: // Alipay order from getOrderSign; PayTask blocks, so it runs off the main thread
                    recharge.setClickable(true);
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // PayTask.payV2 returns the result map, which is posted back on
                            // mHandler as SDK_PAY_FLAG.
                            mHandler.obtainMessage(SDK_PAY_FLAG, new PayTask(JzScanDeviceActivity.this).payV2(mInfoSign, true)).sendToTarget();
                        }
                    }).start();
                    return;
                case SDK_PAY_FLAG: {
                    Map<String, String> pay = (Map<String, String>) msg.obj;
                    // resultInfo keeps the Alipay result text for CompleteDeviceActivity whatever
                    // the status.
                    resultInfo = pay.get("result");
                    // Only resultStatus "9000" starts the write; any other status shows the memo
                    // text.
                    if ("9000".equals(pay.get("resultStatus"))) {
                        showdialog();
                        isWCard = true;
                        cpuHandler.sendEmptyMessage(ONE);
                    } else {
                        Toast.makeText(this, pay.get("memo"), Toast.LENGTH_SHORT).show();
                    }
                    return;
                }
                case WEIXIN_SIGN: // WeChat order from getOrderSign; the write starts again in onNewIntent
                    recharge.setClickable(true);
                    goToWeiXinPay();
                    return;
                case ERROR:
                    Toast.makeText(this, Commons.NetError, Toast.LENGTH_SHORT).show();
                    return;
            }
            // read blocks the main thread until the reader sends bytes for the command the
            // previous step wrote.
            String reply = read();
            // A reply is "D&I" + 4 header characters + status ("00" = done) + data + xor byte.
            String d = reply.length() > 10 ? reply.substring(9, reply.length() - 2) : "";
            // For a reader command only the status "00" at characters 7-8 counts; for an APDU
            // (readerCmd starts with "22") d must also end in 9000. Example: a JSEIGHT reply whose
            // d is "000003E89000" passes and gives 1000 fen.
            boolean ok = reply.startsWith("00", 7) && (!readerCmd.startsWith("22") || d.endsWith("9000"));
            switch (msg.what) { // steps that go on even when the reply is not ok
                case CPUTWO: // the reset is answered with 4000
                    // The reset reply is judged only by whether it contains 4000; the status and
                    // the data split are ignored.
                    ok = reply.contains("4000");
                    break;
                case CPUTHREE: // a card that answers the CPU search is powered on, otherwise it is an M1 card
                    // A failed CPU search is not an error; it leads to the M1 commands.
                    if (ok) send(CPUFOUR, "21");
                    else send(M1TWO, "1200");
                    return;
                case CPUFIVE: // 2PAY.SYS.DDF01 answers on a 交通部 card, otherwise 1PAY.SYS.DDF01 (住建部)
                    isCard = !ok;
                    if (isCard) send(CPUSIX, "2200A404000E315041592E5359532E4444463031");
                    else send(JSIX, "2200A4040008A000000632010105");
                    return;
                case M1TEN_5: // the wallet block was not written: put block 6 back, then report the failure
                    if (!ok) {
                        send(M1WRITE_1, "150401" + keyB1);
                        return;
                    }
                    break;
                // Reached after the attempt to write block 6 back, whether or not it succeeded;
                // either way the write is reported as failed.
                case M1WRITE_3:
                    mShareDialog.dismiss();
                    failure();
                    return;
                case GET_RESP_UPDATEFILE19:
                    // The card's answer to the server's update APDU becomes the result reported in
                    // updateFile19Result.
                    update19Result = ok ? "0" : "1";
                    updateFile19Result();
                    return;
                case GET_RESP_CONFIRMRESPONSE_2:
                case GET_RESP_CONFIRMRESPONSE_3:
                case GET_RESP_CONFIRMRESPONSE: // the money is on the card already; file 19 is left as it is
                    if (!ok) {
                        mHandler.sendEmptyMessage(BLRECHARGESUCCESSACTIVITY);
                        return;
                    }
                    break;
            }
            // Every other step needs an ok reply; otherwise fail() ends a read with a retry offer
            // or a write with the reconnect dialog.
            if (!ok) {
                fail();
                return;
            }
            switch (msg.what) {
                case CPUTWO: // look for a card
                    send(CPUTHREE, "20");
                    break;
                case CPUFOUR:
                    send(CPUFIVE, "2200A404000E325041592E5359532E444446303100");
                    break;
                case CPUSIX:
                    send(CPUSEVEN, "2200A40000023F00");
                    break;
                case CPUSEVEN:
                    send(JSIX, "2200A4040008A00000000386980701");
                    break;
                case JSIX: // read file 0015
                    send(JSEVEN, "2200B0950000");
                    break;
                case JSEVEN: {
                    // The card number is the tail of file 0015: 16 characters from 24 for the 1PAY
                    // family, 19 characters from 21 for the other.
                    String asn = d.substring(isCard ? 24 : 21, 40);
                    phyType = isCard ? "02" : "04";
                    cardType = isCard ? d.substring(0, 2) : "28";
                    if (isWCard) { // the paid card must be the one put on the reader
                        if (!asn.equals(cardAsn)) {
                            mShareDialog.dismiss();
                            showTip("请使用同一张卡片");
                            return;
                        }
                        // The record read here differs by family; CPUEIGHT keeps its data, minus
                        // the status word, as lastRechargeApdu.
                        send(CPUEIGHT, isCard ? "2200B201D400" : "2200B207CC00");
                    } else {
                        cardAsn = asn;
                        // blackState is fixed to "00" for CPU cards, so at the recharge tap only
                        // isCardCanPay can refuse them.
                        blackState = "00";
                        if (isCard) { // 住建部 card: city code and start flag are in 0015
                            // The card can pay only if two fixed fields of file 0015 hold the
                            // expected values; the recharge tap reads the result through
                            // ContentManager.
                            ContentManager.getInstance().setCardCanPay("4540".equals(d.substring(4, 8)) && "01".equals(d.substring(56, 58)));
                            send(JSEIGHT, "22805C000204");
                        } else {
                            send(JSEVEN_1, "2200B0850000");
                        }
                    }
                    break;
                }
                case JSEVEN_1: // 交通部 card: city code and start flag are in 0005
                    ContentManager.getInstance().setCardCanPay("5010".equals(d.substring(28, 32)) && "01".equals(d.substring(14, 16)));
                    send(JSEIGHT, "22805C000204");
                    break;
                case JSEIGHT:
                    // The balance is four big-endian bytes: "000003E8" gives 1000 fen.
                    showBalance(bytes2intBE(string2Bytes(d.substring(0, 8)), 0));
                    readDone(false);
                    break;
                case CPUEIGHT: // last recharge record, then the last trade record
                    // Cutting the last 4 characters removes the 9000 status word.
                    lastRechargeApdu = d.substring(0, d.length() - 4);
                    send(CPUEIGHT_1, "2200B201C417");
                    break;
                case CPUEIGHT_1: // initialize for load
                    lastConsumeApdu = d.substring(0, d.length() - 4);
                    // Initialize for load carries the amount in fen as 8 hex digits (1000 is "3e8"
                    // before Converter.getFormatMoney) and the terminal id.
                    send(JNINE, "22805000020B01" + Converter.getFormatMoney(Integer.toHexString(money), 8) + TERMINAL_ID);
                    break;
                case JNINE:
                    // Reply layout by character: balance 0-8 (hex, kept as decimal fen), counter
                    // 8-12, key version 12-14, tag 14-16, random 16-24, mac1 24-32. A counter of
                    // "0005" gives cardTradeAsn_rep "5".
                    balance = "" + Integer.parseInt(d.substring(0, 8), 16);
                    cardTradeAsn = d.substring(8, 12);
                    cardTradeAsn_rep = "" + Integer.parseInt(cardTradeAsn, 16);
                    cardTradeAsn_or = DataSwitch.LPad00(Integer.toHexString(Integer.parseInt(cardTradeAsn, 16)), 2);
                    keyver = d.substring(12, 14);
                    tag = d.substring(14, 16);
                    random = d.substring(16, 24);
                    mac1 = d.substring(24, 32);
                    writeCard();
                    break;
                case GET_RESP_RESPONSE_1:
                    // The tac is the first 4 bytes of the credit reply.
                    tac = d.substring(0, 8);
                    confirm_Recharge();
                    break;
                case GET_RESP_CONFIRMRESPONSE_2: // file 19 needs the balance, record 07 and a random
                    // This balance, without its status word, feeds the balance field of
                    // getApduCmd19.
                    balance19 = d.substring(0, d.length() - 4);
                    send(GET_RESP_CONFIRMRESPONSE_3, "2200B207CC00");
                    break;
                case GET_RESP_CONFIRMRESPONSE_3:
                    resp19 = d;
                    send(GET_RESP_CONFIRMRESPONSE, "220084000004");
                    break;
                case GET_RESP_CONFIRMRESPONSE:
                    random19 = d;
                    // updateFile19 sleeps and builds its request off the main thread; any
                    // exception there still ends the flow with BLRECHARGESUCCESSACTIVITY.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                updateFile19();
                            } catch (Exception e) {
                                Log.e("tag", "更新19文件失败" + e.getMessage());
                                mHandler.sendEmptyMessage(BLRECHARGESUCCESSACTIVITY);
                            }
                        }
                    }).start();
                    break;
                case M1TWO:
                    send(M1THREE, "1300");
                    break;
                case M1THREE:
                    // The uid feeds the sector 1 key and, later, the card number.
                    uid = d;
                    send(M1FOUR, "1400");
                    break;
                case M1FOUR:
                    // Sector 1 is opened with a key Converter derives from the uid, so blocks 4 to
                    // 6 are read without a server call.
                    send(M1FIVE, "150001" + Converter.getSector1KeyA(uid));
                    break;
                case M1FIVE:
                    send(M1SIX, "160001" + Converter.getSector1KeyA(uid));
                    break;
                case M1SIX:
                    send(M1SIX_1, "1805");
                    break;
                case M1SIX_1:
                    // The first 8 characters of block 5 go into the order request as crdcrtdate.
                    crdcrtdate = d.substring(0, 8);
                    send(M1FIVE_1, "1806");
                    break;
                case M1FIVE_1: // block 6 is the last recharge, laid out as getSector12Data writes it
                    dataSector12 = d;
                    lastRechargeApdu = getlastRechargeApdu(d);
                    // lastRechargeTime, lastRechargeTac and rechargeTerminalId from block 6 are
                    // what checkCard sends.
                    lastRechargeTime = Converter.MCM2NormalTime(d.substring(0, 8));
                    lastRechargeTac = calculateTac(Integer.parseInt(d.substring(16, 20)) * 100, lastRechargeTime);
                    rechargeTerminalId = d.substring(24);
                    send(M1SEVEN, "1804");
                    break;
                case M1SEVEN: {
                    // Characters 24-26 of block 4 must be "02", otherwise the card is refused
                    // before any server call.
                    if (!"02".equals(d.substring(24, 26))) {
                        Toast.makeText(getApplicationContext(), "卡片未启用", Toast.LENGTH_SHORT).show();
                        fail();
                        return;
                    }
                    cityCodes = d.substring(0, 4);
                    // cardNo is the uid followed by characters 8-16 of block 4, and cardAuthCode
                    // is the next 8 characters.
                    cardNo = uid + d.substring(8, 16);
                    cardAuthCode = d.substring(16, 24);
                    cardTypem1 = cardType = d.substring(26, 28);
                    phyType = "03";
                    // The uid goes through Converter.high2low, is read as hex and is printed as 10
                    // decimal digits with leading zeros: a hex value of 4030201 prints as
                    // "0067305985". A 4-byte value is at most 4294967295, so it fits in 10 digits,
                    // which the length-10 tests elsewhere depend on.
                    String asn = String.format("%010d", new BigInteger(Converter.high2low(uid), 16));
                    // In write mode a different card stops here, before getKey.
                    if (isWCard && !asn.equals(cardAsn)) {
                        mShareDialog.dismiss();
                        showTip("请使用同一张卡片");
                        return;
                    }
                    cardAsn = asn;
                    // getKey posts DATA, which resumes at the wallet sector with keyA2.
                    getKey();
                    break;
                }
                case M1EIGHT:
                    send(M1EIGHT_1, "160002" + keyA2);
                    break;
                case M1EIGHT_1:
                    send(M1EIGHT_2, "1809");
                    break;
                case M1EIGHT_2:
                    cardLeft = d.substring(0, 8);
                    // Block 9 holds the balance little-endian: "E8030000" gives 1000 fen.
                    CardLeft = ByteBuffer.wrap(CharUtils.hexStringToBytes(cardLeft)).order(ByteOrder.LITTLE_ENDIAN).getInt();
                    if (!isWCard) {
                        showBalance(CardLeft);
                    }
                    send(M1NINE, "150006" + keyA6);
                    break;
                case M1NINE:
                    send(M1NINE_1, "160006" + keyA6);
                    break;
                case M1NINE_1:
                    send(M1NINE_2, "1818");
                    break;
                case M1NINE_2:
                    // In block 0x18, character 3 is the record pointer, characters 4-8 an index in
                    // hex, and 14-16 the black state.
                    recordtip = d.substring(3, 4);
                    recordTip = Integer.parseInt(recordtip);
                    cardIndex = Integer.parseInt(d.substring(4, 8), 16);
                    blackState = d.substring(14, 16);
                    if (isWCard) { // the last trade record is in sector 3 (tips 1-3) or 4
                        // Pointers 1-3 use sector 3 with keyA3; higher pointers use sector 4 with
                        // keyA4.
                        send(M1NINE_3, recordTip > 3 ? "150004" + keyA4 : "150003" + keyA3);
                    } else {
                        ContentManager.getInstance().setCardCanPay(true);
                        readDone(true);
                    }
                    break;
                case M1NINE_3:
                    send(M1NINE_4, recordTip > 3 ? "160004" + keyA4 : "160003" + keyA3);
                    break;
                case M1NINE_4:
                    // Block number from the pointer: 1-3 add 11 (2 gives "180D"), higher pointers
                    // add 12 (5 gives "1811").
                    send(M1NINE_5, String.format("18%02X", recordTip > 3 ? recordTip + 12 : recordTip + 11));
                    break;
                case M1NINE_5:
                    // The last trade block goes to the server as tradeInfo in getCharge, whose
                    // reply posts GETKEYB.
                    lastConsumeApdu = d;
                    getCharge();
                    break;
                case M1TEN:
                    send(M1TEN_1, "160401" + keyB1);
                    break;
                case M1TEN_1:
                    // Block 6 gets the new recharge record first, then the wallet sector is opened
                    // with keyB2.
                    send(M1TEN_2, "1906" + getSector12Data("" + money));
                    break;
                case M1TEN_2:
                    send(M1TEN_3, "150402" + keyB2);
                    break;
                case M1TEN_3:
                    send(M1TEN_4, "160402" + keyB2);
                    break;
                case M1TEN_4:
                    // The new wallet value is written to block 9.
                    send(M1TEN_5, "1909" + getSector21Data("" + money));
                    break;
                case M1TEN_5: // the backup wallet block
                    // Block 10 gets the same data as block 9.
                    send(M1WRITE, "190A" + getSector21Data("" + money));
                    break;
                case M1WRITE:
                    // Both wallet blocks are written; confirm reports success and ends the flow.
                    confirm();
                    break;
                case M1WRITE_1:
                    send(M1WRITE_2, "160401" + keyB1);
                    break;
                case M1WRITE_2:
                    // The old block 6 read in M1FIVE_1 is written back after authenticating again
                    // with keyB1.
                    send(M1WRITE_3, "1906" + dataSector12);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            // The failing step and the exception are logged before fail().
            Log.e("tag", "读卡器步骤" + msg.what + "失败:" + e);
            fail();
        }
    }

    /**
     * Sends cmd to the reader as "D&I00" + length + cmd + xor, then queues step next.
     */
    private void send(int next, String cmd) throws IOException {
        // readerCmd is set before writing so that the next step can tell an APDU reply from a
        // reader reply.
        readerCmd = cmd;
        // Frame example: cmd "10" has 2 characters, so the length is "04" and the XOR "10", giving
        // "D&I00041010".
        String frame = "D&I00" + intToHex(cmd.length()) + cmd + xorCheckout(cmd);
        Log.e("tag", "发送数据" + frame);
        // The frame is hex text plus "D&I", written with String.getBytes in the platform charset.
        output = socket.getOutputStream();
        output.write(frame.getBytes());
        (isWCard ? cpuHandler : mHandler).sendEmptyMessage(next);
    }

    /**
     * Waits for the reader's reply to the last command.
     */
    private String read() throws IOException {
        // One read of up to 1024 bytes is taken as the whole reply; -1 at end of stream or 0 gives
        // "", which fails the ok test.
        input = socket.getInputStream();
        byte[] buffer = new byte[1024];
        int length = input.read(buffer);
        String reply = length > 0 ? new String(buffer, 0, length) : "";
        Log.e("tag", "data:" + reply);
        return reply;
    }

    private void showBalance(int fen) {
        // Converts fen to yuan text with CharUtils.fen2YuanNew and shows it with cardAsn; onClick,
        // checkCard, checkCard1 and getOrderSign later read these texts back.
        balance = CharUtils.fen2YuanNew("" + fen);
        CardBalance = balance;
        card_no.setText(cardAsn);
        card_balance.setText(balance);
    }

    /**
     * The card has been read: the pending-order check runs on its own, through checkCard for an
     * M1 card (it has the last recharge of block 6) and through checkCard1 for a CPU card.
     */
    private void readDone(boolean m1) {
        pd.dismiss();
        needCheck = m1;
        // The button stays disabled until the automatic check replies.
        recharge.setClickable(false);
        if (m1) {
            checkCard(true);
        } else {
            checkCard1(true);
        }
    }

    /**
     * A read that fails can be tried again (showRetryDialog); a write that fails asks the user to read
     * the card again to see whether the money arrived.
     */
    private void fail() {
        // The write-mode branch leaves through initwriteCard, whose confirm closes the screen; a
        // failed read can be tried again through showRetryDialog.
        if (isWCard) {
            mShareDialog.dismiss();
            initwriteCard("请检查蓝牙设备和卡片连接是否正常，并重新连接设备、读卡确认充值状态。");
        } else {
            pd.dismiss();
            showRetryDialog("读卡失败，请重新读卡！");
        }
    }
}
