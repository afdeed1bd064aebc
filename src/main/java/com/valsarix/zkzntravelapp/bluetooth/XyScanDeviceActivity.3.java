/*
 * Scans for Bluetooth devices, opens an RFCOMM socket to one and drives a staged card write by
 * posting JSON to a server that returns APDU lists. onCreate registers a discovery receiver and
 * starts a scan, connect opens the socket and posts message 1001, and getbag2 and getbag3 each
 * post a writeCard request and store the APDUs from the reply. State carries between stages:
 * seq_no, process and trans_data from each reply go into the next request. The work ends on
 * handler messages (1001, 100121, 100321) or, on any error code, in initwrite on the UI thread.
 */
package com.valsarix.zkzntravelapp.bluetooth;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.valsarix.zkzntravelapp.R;
import com.valsarix.zkzntravelapp.nfc.utils.CommonUtil;
import com.valsarix.zkzntravelapp.utils.Urls;
import com.valsarix.zkzntravelapp.views.LoadingDialog;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Also serves as the click listener for the back button, the fixed amounts, the pay-type row, the
 * custom input row, recharge and tv_buling, all wired in initData.
 */
public class XyScanDeviceActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * paramsMap, terminal_no and operator_no are sent unchanged in both writeCard requests.
     */
    Map paramsMap;
    String terminal_no;
    String operator_no;
    /**
     * APDU lists from the second and third server replies; each list is replaced whole when its
     * reply arrives with inner code 011.
     */
    List<Map> apdusbag2, apdusbag3;
    private ProgressBar pager;
    private ImageView iv_paytypechoose;
    private LinearLayout ll_chongzhi_paytype;
    private TextView recharge;
    private TextView tvChooseMoney;
    /**
     * Gets 1001 after a connection attempt when isWCard is false, 100121 when apdusbag2 is filled
     * and 100321 when apdusbag3 is filled.
     */
    private final Handler mHandler;
    /**
     * Opens a socket with the standard Serial Port Profile UUID; if that connect throws, it
     * retries through the hidden createRfcommSocket(int) on channel 1 and closes the socket if the
     * retry fails too. The follow-up message is sent after either path.
     */
    private void connect(final BluetoothDevice device) throws IOException {
        // Cancels myCount before the blocking connect; onStop and onDestroy also cancel it.
        myCount.cancel();
        socket = device.createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"));
        try {
            // BluetoothSocket.connect blocks until it connects or fails, so the caller should not
            // be the UI thread.
            socket.connect();
            Log.e("tag", "连接成功");
        } catch (Exception e) {
            Method m;
            try {
                // Reflection reaches a method that BluetoothDevice does not expose publicly; the
                // socket it returns replaces the first one.
                m = device.getClass().getMethod("createRfcommSocket", int.class);
                socket = (BluetoothSocket)m.invoke(device,1);
                socket.connect();//连接
            } catch (Exception e1) {
                Log.e("BLUE",e1.toString());
                try {
                    // Errors on close are ignored; the socket field keeps the closed socket.
                    socket.close();//关闭连接
                } catch (IOException ex) {

                }
            }
        }
        // With isWCard set, the read dialog pd must already exist: it is dismissed, cpuHandler
        // gets 1001 and then showdialog runs; otherwise only mHandler is told.
        if (isWCard) {
            pd.dismiss();
            cpuHandler.sendEmptyMessage(1001);
            showdialog();
        } else {
            mHandler.sendEmptyMessage(1001);
        }
    }
    /**
     * Shared by connect, setClose and onDestroy; onDestroy closes it only if it is not null.
     */
    BluetoothSocket socket;

    /**
     * XORs the input's hex byte pairs and returns the result as two uppercase hex digits; null or
     * empty input returns the literal text "null". Input must have even length, since each step
     * takes two characters. Example: "0102" gives 0x01 ^ 0x02 = 3, hex "3", padded to "03".
     */
    public String xorCheckout(String checkXOR) {
        if (TextUtils.isEmpty(checkXOR)) {
            return "null";
        }
        int check = Integer.parseInt("00", 16);
        int check2 = Integer.parseInt("00", 16);
        for (int i = 0; i < checkXOR.length(); i += 2) {
            check2 = Integer.parseInt(checkXOR.substring(i, i + 2), 16);
            check = check ^ check2;
        }
        Log.e("tag", "异或结果：" + Integer.toHexString(check).toUpperCase());
        String code = Integer.toHexString(check).toUpperCase();
        // toHexString drops leading zeros, so a one-digit result is padded to keep two characters.
        if (code.length() == 1) {
            code = "0" + code;
        }
        return code;
    }
    /**
     * 十六进制字符串转byte数组
     */
    private byte[] getHexBytes(String s) {
        // len rounds down, so a trailing odd character is ignored; "0A1B" gives {0x0A, 0x1B}, and
        // a non-hex pair throws NumberFormatException.
        int len = s.length() / 2;
        //创建字符数组
        char[] chars = s.toCharArray();
        String[] hexStr = new String[len];
        byte[] bytes = new byte[len];

        int pos = 0;
        for (int i = 0; i < len; i++) {
            //每两个字符一组
            hexStr[i] = "" + chars[pos] + chars[pos + 1];
            // parseInt yields 0 to 255 and the cast keeps the low 8 bits, so "FF" becomes byte -1.
            bytes[i] = (byte) Integer.parseInt(hexStr[i], 16);

            pos += 2;
        }
        return bytes;
    }
    private int i;
    /**
     * Sent as apdusResult in both stage requests.
     */
    Map apdusResultMap;
    private String user_phone;
    private String orderId, seq_no;
    private LoadingDialog loadingDialog;

    /**
     * Chooses which handler connect notifies and whether the read dialog is dismissed there.
     */
    private boolean isWCard;

    /**
     * Posts the third-stage writeCard request with the current seq_no, process and trans_data. The
     * body is nested as params.json inside a params wrapper that also holds uri and cityCode. Its
     * reply handling matches getbag2, except that it fills apdusbag3 and posts 100321.
     */
    private void getbag3() {
        Map params = new HashMap();
        params.put("apdusResult", apdusResultMap);
        params.put("ats", "");
        params.put("dataType", "00");
        params.put("operator_no", operator_no);
        params.put("params", paramsMap);
        params.put("physicsno", cardAsn);
        params.put("orderId", orderId);
        params.put("process", process);
        params.put("seq_no", seq_no);
        params.put("sign_type", "md5");
        params.put("terminal_no", terminal_no);
        // trans_data is the map stored from the last 011 reply; Gson serialises it as a nested
        // object, not as text.
        Log.e("tag", "第三包" + trans_data);
        params.put("trans_data", trans_data);
        params.put("timestamp", timestamp);
        params.put("version", "2.0");
        Map map = new HashMap<>();
        map.put("json", params);
        map.put("uri", "Xingyang_NFC/userCard/writeCard");
        map.put("cityCode", "410182");
        Map jsonMap = new HashMap();
        jsonMap.put("params", map);
        Gson gson = new Gson();
        String jsonString = gson.toJson(jsonMap);
        ((PostRequest)OkGo.post(Urls.NFC_URL_XY).tag(XyScanDeviceActivity.this)
                .upJson(jsonString))
                .execute(new StringCallback() {

                    @Override
                    public void onSuccess(Response<String> response) {
                        String sb = response.body();
                        Log.i("tag", "第三包返回数据" + sb);
                        Map initMap = new HashMap<>();
                        Gson gson = new Gson();
                        initMap = gson.fromJson(sb, Map.class);
                        // Gson parses JSON numbers into Double, so only a string code "000"
                        // matches; a numeric code would become text such as "0.0".
                        final String code = String.valueOf(initMap.get("code"));
                        final String messagebag3 = String.valueOf(initMap.get("msg"));
                        // Outer code 000 only means the envelope succeeded; result is a JSON
                        // string that is parsed a second time to get the inner code.
                        if ("000".equals(code)) {
                            String result = (String) initMap.get("result");
                            Map result_json = new Gson().fromJson(result, Map.class);
                            String resultCode = (String) result_json.get("code");
                            final String msg = (String) result_json.get("msg");
                            // Inner code 011 carries the next step: seq_no, trans_data and process
                            // are overwritten so the next request continues this session.
                            if ("011".equals(resultCode)) {
                                Map result_map = (Map) result_json.get("result");
                                seq_no = (String) result_map.get("seq_no");
                                trans_data = (Map) result_map.get("trans_data");
                                process = (String) result_map.get("process");
                                // apdus comes as a JSON array in text form; wrapping it as an
                                // object lets Gson parse it into a Map whose apdus entry is a list
                                // of Maps.
                                String apdusresult_str = "{\"apdus\":" + (String) result_map.get("apdus") + "}";
                                Log.i("tag", "第三包" + apdusresult_str);
                                // This local shadows the field of the same name, so the
                                // apdusResult sent in the next request is not changed here.
                                Map<String, List<Map>> apdusResultMap = new Gson().fromJson(apdusresult_str, Map.class);
                                apdusbag3 = apdusResultMap.get("apdus");
                                // i is set back to 0 before the handler message is posted.
                                i = 0;
                                mHandler.sendEmptyMessage(100321);
                            } else {
                                // Any other inner code goes to initwrite with the inner msg,
                                // posted to the UI thread.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Log.e("tag", "系统异常，请您稍候再试！" + msg);
                                        initwrite(msg);
                                    }
                                });
                            }
                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Log.e("tag", "系统异常，请您稍候再试！" + messagebag3);
                                    initwrite(messagebag3);
                                }
                            });
                        }
                    }
                });
    }

    /**
     * Posts the second-stage writeCard request; it shares the envelope, session fields and reply
     * checks with getbag3. On inner code 011 it fills apdusbag2 and posts 100121 to mHandler.
     */
    private void getbag2() {
        //第二包的请求参数
        Map params = new HashMap();
        params.put("apdusResult", apdusResultMap);
        params.put("ats", "");
        params.put("dataType", "00");
        params.put("operator_no", operator_no);
        params.put("physicsno", cardAsn);
        params.put("orderId", orderId);
        params.put("params", paramsMap);
        params.put("process", process);
        params.put("seq_no", seq_no);
        params.put("sign_type", "md5");
        params.put("terminal_no", terminal_no);
        Log.e("tag", "第二包" + trans_data);
        params.put("trans_data", trans_data);
        params.put("timestamp", timestamp);
        params.put("version", "2.0");
        Map map = new HashMap<>();
        map.put("json", params);
        map.put("uri", "Xingyang_NFC/userCard/writeCard");
        map.put("cityCode", "410182");
        Map jsonMap = new HashMap();
        jsonMap.put("params", map);
        Gson gson = new Gson();
        String jsonString = gson.toJson(jsonMap);
        ((PostRequest)OkGo.post(Urls.NFC_URL_XY).tag(XyScanDeviceActivity.this)
                .upJson(jsonString))
                .execute(new StringCallback() {

                    @Override
                    public void onSuccess(Response<String> response) {
                        final String sb = response.body();
                        Log.i("tag第二包数据", "第二包" + sb);
                        Map initMap = new HashMap<>();
                        Gson gson = new Gson();
                        initMap = gson.fromJson(sb, Map.class);
                        final String code = String.valueOf(initMap.get("code"));
                        final String messagebag2 = String.valueOf(initMap.get("msg"));
                        // Outer failure reports the envelope msg; inner failure below reports the
                        // inner msg instead.
                        if ("000".equals(code)) {
                            String result = (String) initMap.get("result");
                            Map result_json = new Gson().fromJson(result, Map.class);
                            String resultCode = (String) result_json.get("code");
                            final String msg = (String) result_json.get("msg");
                            if ("011".equals(resultCode)) {
                                Map result_map = (Map) result_json.get("result");
                                seq_no = (String) result_map.get("seq_no");
                                trans_data = (Map) result_map.get("trans_data");
                                process = (String) result_map.get("process");
                                String apdusresult_str = "{\"apdus\":" + (String) result_map.get("apdus") + "}";
                                Log.i("tag", "第二包" + apdusresult_str);
                                Map<String, List<Map>> apdusResultMap = new Gson().fromJson(apdusresult_str, Map.class);
                                // Replaces apdusbag2 whole, so entries from an earlier reply are
                                // not kept.
                                apdusbag2 = apdusResultMap.get("apdus");
                                i = 0;
                                mHandler.sendEmptyMessage(100121);
                            } else {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Log.e("tag", "系统异常，请您稍候再试！" + msg);
                                        initwrite(msg);
                                    }
                                });
                            }
                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Log.e("tag", "系统异常，请您稍候再试！" + messagebag2);
                                    initwrite(messagebag2);
                                }
                            });
                        }
                    }
                });
    }

    /**
     * Sent as physicsno in both stage requests.
     */
    private String cardAsn;
    /**
     * process is overwritten by each 011 reply and sent back in the next request; timestamp is
     * sent as it stands.
     */
    private String process,timestamp;
    private Map trans_data;
    /**
     * Gets 1001 from connect when isWCard is set, just before showdialog.
     */
    private final Handler cpuHandler;

    /**
     * Closes the socket, dismisses pd and shows a failure alert whose button finishes the
     * activity. If close throws, the dismissal and the alert are skipped and only the stack trace
     * is printed.
     */
    private void setClose() {
        try {
            socket.close();
            pd.dismiss();
            CommonUtil.alert(XyScanDeviceActivity.this, "读卡失败,请稍后再试！", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }

    }


    protected ImageView about_back;
    private TextView rechargeMoney10;
    private TextView rechargeMoney20;
    private TextView rechargeMoney30;
    private TextView rechargeMoney50;
    private TextView rechargeMoney100;
    private TextView rechargeMoney200;
    private EditText etInputMoney;
    private LinearLayout llRechargeInput;
    private TextView tv_buling;
    private TextView card_no;
    private TextView card_balance;
    SharedPreferences LySp;
        
    /**
     * Built with 18000 and 1000 when the activity is created, and cancelled in connect, onStop and
     * onDestroy.
     */
    MyCount myCount = new MyCount(18000, 1000);
    ProgressDialog pd;
    /**
     * Set to true again in onCreate together with isNum = 0.
     */
    boolean isAdd = true;

    protected TextView tv_title, tv_link;
    private SharedPreferences user_data;
    private String latitude;
    private String longitude;
    private String tag;
    private int isNum;


    /**
     * Reads the phone and location from shared preferences, gets the adapter, builds the views and
     * listeners and starts the card animation. It registers the receiver before startScan so that
     * the discovery-started and found broadcasts are not missed.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_device);
        user_data = getSharedPreferences("logininfo", Context.MODE_PRIVATE);
        user_phone = user_data.getString("phone", "");
        SharedPreferences sp = getSharedPreferences("SPLocation", 0);
        latitude = sp.getString("Latitude", "");
        longitude = sp.getString("Longitude", "");
        LySp= getSharedPreferences("LY",Context.MODE_PRIVATE);
        //1获取蓝牙适配器
        BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        bluetoothAdapter = bluetoothManager.getAdapter();

        //2判断设备是否支持蓝牙功能
        if (bluetoothAdapter == null) {
            Toast.makeText(this, "当前设备不支持蓝牙", Toast.LENGTH_SHORT).show();
            finish();
        }
        // Created on the main thread, so it posts to the UI looper; onDestroy removes all of its
        // callbacks.
        handler = new Handler();
        //3设备集合
        bluetoothDeviceList = new ArrayList<>();

        isNum = 0;
        isAdd = true;
        initView();
        initData();
        loading();
        //5设置广播接收器
        registerDiscoveryReceiver();
        startScan();
    }

    /**
     * Makes a new ProgressDialog on each call and stores it in pd, which connect and setClose
     * dismiss.
     */
    private void loadingloadingRead() {
        pd = new ProgressDialog(this);
        pd.setTitle("请稍后");
        pd.setMessage("读卡中。。。");
        pd.setProgressStyle(15);
        pd.show();
    }

    @Override
    protected void onStop() {
        super.onStop();
        myCount.cancel();
    }

    /**
     * Spins the card image in a loop: a repeat count of -1 is Animation.INFINITE, and
     * onAnimationEnd starts the animation again if it ever ends. setFillAfter keeps the last frame
     * while it is stopped.
     */
    private void loading() {
        final Animation cahceAnimation = AnimationUtils.loadAnimation(this, R.anim.read_anim);
        cahceAnimation.setFillAfter(true);
        cahceAnimation.setRepeatCount(-1);
        cahceAnimation.setRepeatMode(Animation.RESTART);
        cahceAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                iv_card.startAnimation(cahceAnimation);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        iv_card.startAnimation(cahceAnimation);
    }

    protected ImageView iv_card;

    /**
     * Releases what onCreate and connect took: cancels myCount, closes the socket if there is one,
     * clears handler callbacks, unregisters the receiver and stops discovery. unregisterReceiver
     * throws if the receiver was never registered, so onCreate must have reached
     * registerDiscoveryReceiver.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.i("tag", "onDestroy: 执行ondestory");
        myCount.cancel();
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException e) {
                Log.e("tag", "关闭" + e.toString());
            }
        }
        handler.removeCallbacksAndMessages(null);
        //注销广播接收器
        unregisterReceiver(discoveryReceiver);

        if (bluetoothAdapter.isDiscovering()) {
            //5停止搜索蓝牙设备
            bluetoothAdapter.cancelDiscovery();
        }
    }

    private RelativeLayout relative_scan;
    private RelativeLayout activity_recharge;

    /**
     * Binds every view field; initData and loading need these fields, so this must run first.
     */
    private void initView() {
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
    }

    /**
     * Starts on the scan layout with the recharge layout hidden, titles the screen and sends all
     * clickable views to onClick.
     */
    private void initData() {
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
        recharge.setOnClickListener(this);
        tv_buling.setOnClickListener(this);
        llRechargeInput.setOnClickListener(this);
    }

    //注册广播接收器
    private void registerDiscoveryReceiver() {
        // Discovery start and finish, each found device and bond state changes all go to
        // discoveryReceiver.
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED);//开始搜索设备
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);//搜索设备完成
        filter.addAction(BluetoothDevice.ACTION_FOUND);//找到设备
        filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);//配对状态
        registerReceiver(discoveryReceiver, filter);
    }

    //蓝牙设备集合
    List<BluetoothDevice> bluetoothDeviceList;
    private BluetoothAdapter bluetoothAdapter;

    /**
     * Discovery starts here only if Bluetooth is already on. Otherwise it only asks to turn the
     * adapter on, and a false return from enable means the request failed at once; no scan is
     * started in that branch.
     */
    private void startScan() {
        if (bluetoothAdapter.isEnabled())//判断蓝牙是否是打开
        {
            scanDevice();
        } else {
            //蓝牙请求
            if (!bluetoothAdapter.enable())//强制开启蓝牙，需要uses-permission    <uses-permission android:name="android.permission.BLUETOOTH_ADMIN" />权限
                //蓝牙无法开启
                Toast.makeText(this, "请求蓝牙权限被拒绝，请授权", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Cancels any discovery in progress first, so that startDiscovery begins a new scan.
     */
    private void scanDevice() {
        if (bluetoothAdapter.isDiscovering()) {//判断是否在搜索
            //5停止搜索蓝牙设备
            bluetoothAdapter.cancelDiscovery();
        }
        //5开始搜索设备
        bluetoothAdapter.startDiscovery();
    }

    /**
     * One LoadingDialog is created lazily and reused, so hideLoadingDialog does nothing until the
     * first show.
     */
    private void showLoadingDialog(String text) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.show(text, true, false);
    }

    private void hideLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Plain Handler created in onCreate; onDestroy removes its pending callbacks and messages.
     */
    private Handler handler;

}
