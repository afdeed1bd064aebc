/*
 * Activity that searches for nearby Bluetooth devices, opens an RFCOMM socket to one, and sends
 * card data to a server for an annual check. onCreate reads the login id, ticket and phone from
 * the "logininfo" preferences, checks for an adapter, binds the views, starts a spinning image,
 * registers a discovery receiver and starts discovery; onDestroy undoes each of these. Results
 * move through handlers as message codes: connect posts 1001 to mHandler, getAdd posts 1001 to
 * vHandler, and getOldCardCheckStatus posts 9090, 9098 or 9099 to mmHandler. Card fields such as
 * cardAsn, blackState and lastMonth are shared state that getOldCardCheckStatus both sends and
 * overwrites from the reply. The pd progress dialog from loadingloadingRead must exist before
 * setClose or a check reply dismisses it.
 */
package com.valsarix.zkzntravelapp.bluetooth;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothSocket;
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
import com.valsarix.zkzntravelapp.nfc.utils.Commons;
import com.valsarix.zkzntravelapp.utils.Urls;
import com.valsarix.zkzntravelapp.views.LoadingDialog;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class JzOldManScanDeviceActivityCopy extends AppCompatActivity implements View.OnClickListener {

    protected ImageView about_back;
    /**
     * RFCOMM socket opened by connect; closed by setClose and, if still set, by onDestroy.
     */
    BluetoothSocket socket;

    private BluetoothAdapter bluetoothAdapter;
    private Dialog mShareDialog;
    private LoadingDialog loadingDialog;
    private Handler handler;
    List<BluetoothDevice> bluetoothDeviceList;
    private RelativeLayout relative_scan;
    private RelativeLayout activity_recharge;
    protected TextView tv_link;
    protected TextView tv_title;

    //充值
    private TextView recharge;

    public String mLoginId;
    public String mTicket;
    private SharedPreferences user_data;
    private String user_phone;
    /**
     * Reset to 0 in onCreate; not read anywhere else in this class.
     */
    private int isNum;
    private int number;
    /**
     * Built with 18000 and 1000; cancelled in onStop, in onDestroy and as soon as connect starts.
     */
    MyCount myCount = new MyCount(18000, 1000);
    boolean isAdd = true;
    ProgressDialog pd;
    /**
     * Sent as the "mac" value in the getAdd request.
     */
    String ress;
    Handler vHandler;
    Handler mmHandler;
    protected ImageView iv_card;
    private ProgressBar pager;
    private TextView tvIdcard012;
    private String idCard012;
    private EditText etIDCard6;
    /**
     * Card values (type, ASN, blacklist byte, creation date, residue, last check time) that
     * getOldCardCheckStatus sends; the reply may replace lastMonth and residue.
     */
    private String cardTypem1;
    private String cardAsn;
    private TextView card_no;
    private String idCard;
    private String name;
    private String blackState;
    private String crdcrtdate;
    private String residue;
    private String lastMonth;
    protected TextView tvName;
    private String nowTime;
    protected TextView tvCheckTime;
    private String orderId;
    /**
     * Set by connect just before it posts message 1001.
     */
    private String mConsumeTime;
    /**
     * Receives message 1001 once connect has finished, whether or not a socket connected.
     */
    private final Handler mHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scandevice_oldman);
        getApplicationContext();
        user_data = getSharedPreferences("logininfo", MODE_PRIVATE);
        mLoginId = user_data.getString("loginId", "");
        mTicket = user_data.getString("ticket", "");
        user_phone = user_data.getString("phone", "");
        // Starting value for number; the counters and isAdd are reset here so each creation starts
        // clean.
        number = 1;
        // The adapter comes from the system BluetoothManager; a null adapter means the device has
        // no Bluetooth.
        BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(BLUETOOTH_SERVICE);
        bluetoothAdapter = bluetoothManager.getAdapter();
        if (bluetoothAdapter == null) {
            Toast.makeText(this, "当前设备不支持蓝牙", Toast.LENGTH_SHORT).show();
            // finish() only asks for the activity to close, so onCreate returns here without
            // running the statements below.
            finish();
            return;
        }
        handler = new Handler();
        bluetoothDeviceList = new ArrayList<>();
        isNum = 0;
        isAdd = true;
        // initView must run before loading, because loading animates iv_card, which initView looks
        // up.
        initView();
        initData();
        loading();
        // The receiver is registered before startScan so that the discovery-started broadcast is
        // not missed.
        registerDiscoveryReceiver();
        startScan();
    }

    private void loadingloadingRead() {
        // A new dialog is made on each call and stored in pd, replacing any earlier one.
        pd = new ProgressDialog(this);
        pd.setTitle("请稍后");
        pd.setMessage("读卡中。。。");
        pd.setProgressStyle(15);
        pd.show();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops the countdown whenever the activity leaves the screen, not only on destroy.
        myCount.cancel();
    }

    // 读卡动画
    private void loading() {
        Animation rotateAnimation = AnimationUtils.loadAnimation(this, R.anim.read_anim);
        rotateAnimation.setFillAfter(true);
        // With INFINITE repeats and RESTART mode the rotation starts again from the beginning each
        // cycle; the end listener starts it again as well if it ever ends.
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setRepeatMode(Animation.RESTART);//循环模式
        rotateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                iv_card.startAnimation(rotateAnimation);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        iv_card.startAnimation(rotateAnimation);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.i("tag", "onDestroy: 执行condestory");
        if (bluetoothAdapter == null) {
            return;
        }
        // Makes the recharge view clickable again as the activity is torn down.
        recharge.setClickable(true);
        myCount.cancel();
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException e) {
                Log.e("tag", "关闭" + e.toString());
            }
        }
        if ((mShareDialog != null) && mShareDialog.isShowing()) {
            mShareDialog.dismiss();
        }
        // A null token removes every pending callback and message posted to handler, vHandler,
        // mHandler, cpuHandler and mmHandler, so no reader step runs after destruction.
        handler.removeCallbacksAndMessages(null);
        vHandler.removeCallbacksAndMessages(null);
        mHandler.removeCallbacksAndMessages(null);
        cpuHandler.removeCallbacksAndMessages(null);
        mmHandler.removeCallbacksAndMessages(null);
        // Pairs with registerDiscoveryReceiver; the receiver must be registered exactly once
        // before this point.
        unregisterReceiver(discoveryReceiver);
        // Discovery runs at the adapter level and is not tied to this activity, so it is stopped
        // explicitly.
        if (bluetoothAdapter.isDiscovering()) {
            bluetoothAdapter.cancelDiscovery();
        }

    }

    private void connect(BluetoothDevice bluetoothDevice) throws IOException {
        // The countdown is stopped first so it cannot fire while the blocking connect is in
        // progress.
        myCount.cancel();
        // The socket is made for a fixed service UUID; an IOException here is passed on to the
        // caller.
        socket = bluetoothDevice.createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"));
        try {
            // connect() blocks until the link is up or fails, so this method should not run on the
            // main thread.
            socket.connect();
            Log.e("tag", "连接成功");
        } catch (Exception e) {
            try {
                socket.close();
            } catch (IOException e1) {

            }
            try {
                // 标准方式连接失败时，通过反射在通道1上重试
                Method m = bluetoothDevice.getClass().getMethod("createRfcommSocket", new Class[]{int.class});
                socket = (BluetoothSocket) m.invoke(bluetoothDevice, 1);
                socket.connect();
            } catch (Exception e2) {
                // When the reflective retry also fails, the socket is closed and any close error
                // is ignored.
                Log.e("BLUE", e2.toString());
                try {
                    socket.close();
                } catch (IOException e3) {

                }
            }
        }

        // Both after a successful connect and after both attempts fail, control reaches here and
        // posts 1001.
        mConsumeTime = "20000000000000";
        mHandler.sendEmptyMessage(1001);
    }

    private byte[] getHexBytes(String message) {
        // Each pair of characters makes one byte, so a trailing odd character is ignored; "0A1F"
        // gives {0x0A, 0x1F}.
        int len = message.length() / 2;
        char[] chars = message.toCharArray();
        String[] hexStr = new String[len];
        byte[] bytes = new byte[len];
        for (int i = 0, j = 0; j < len; i += 2, j++) {
            hexStr[j] = "" + chars[i] + chars[i + 1];
            // parseInt reads the pair as base 16 and the cast keeps the low 8 bits, so "FF"
            // becomes -1; non-hex input throws NumberFormatException.
            bytes[j] = (byte) Integer.parseInt(hexStr[j], 16);
        }
        return bytes;
    }

    private void getAdd() {
        //json部分
        Map<String, Object> map2 = new HashMap<>();
        map2.put("mac", ress);
        //params部分
        Map<String, Object> map1 = new HashMap<>();
        map1.put("json", map2);
        map1.put("uri", "YW030");
        map1.put("cityCode", "410800");
        map1.put("version", "1");
        //params总部分
        Map<String, Object> map = new HashMap<>();
        map.put("params", map1);
        String t = new Gson().toJson(map);
        // The request is tagged with this activity so OkGo can cancel it by tag.
        PostRequest<String> request = OkGo.post(Urls.NFC_URL).tag(this);
        request.upJson(t).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String mm = response.body();
                Log.e("tag", "mmresponse:" + mm);
                if (!TextUtils.isEmpty(mm)) {
                    // Any non-empty body containing "0000" counts as found and posts 1001 to
                    // vHandler; otherwise the user is told the device does not exist.
                    if (mm.contains("0000")) {
                        vHandler.sendEmptyMessage(1001);
                    } else {
                        Toast.makeText(JzOldManScanDeviceActivityCopy.this, "设备不存在！", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // The network-error toast is posted to the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(JzOldManScanDeviceActivityCopy.this, Commons.NetError, Toast.LENGTH_SHORT).show();
                    }
                });

            }
        });
    }

    private void getOldCardCheckStatus() {
        String isHasBlackList = "0";
        // "A5".equals is null-safe, so a missing blackState sends blackFlag "0".
        if ("A5".equals(blackState)) {
            isHasBlackList = "1";
        }
        Map<String, Object> map2 = new HashMap<>();
        map2.put("time", lastMonth);
        map2.put("crdcrtdate", crdcrtdate);
        map2.put("cardId", cardAsn);
        map2.put("cardType", cardTypem1);
        map2.put("residue", residue);
        map2.put("blackFlag", isHasBlackList);

        // The card fields are wrapped under "params"; login id, ticket and city code go in
        // headers, not in the body.
        Map<String, Object> finalMap = new HashMap<>();
        finalMap.put("params", map2);

        String json = new Gson().toJson(finalMap);
        PostRequest<String> request = OkGo.<String>post("https://api.transit.example:20608/zkcx_api/oldagecard/checkTime").tag(this)
                .headers("loginId", mLoginId)
                .headers("ticket", mTicket)
                .headers("cityCode", "410800");
        request.upJson(json).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // Gson parses the reply into a generic Map; code, msg and the result fields are
                // cast to String, so the server must send them as JSON strings.
                Map map = new Gson().fromJson(response.body(), Map.class);
                // The read dialog is dismissed before branching, so every reply path closes it.
                pd.dismiss();
                String code = (String) map.get("code");
                String msg = (String) map.get("msg");
                if ("000".equals(code)) {//成功
                    Map resultMap = (Map) map.get("result");
                    nowTime = (String) resultMap.get("nowTime");
                    name = (String) resultMap.get("username");
                    idCard = (String) resultMap.get("idCard");
                    // Needs more than 12 characters: an 18-character idCard keeps its first 12 in
                    // idCard012, and the view shows only the first 6 followed by six asterisks.
                    if (!TextUtils.isEmpty(idCard) && idCard.length() > 12) {
                        idCard012 = idCard.substring(0, 12);
                        tvIdcard012.setText(idCard012.substring(0, 6) + "******");
                        mmHandler.sendEmptyMessage(9090);
                    } else {
                        CommonUtil.alert(JzOldManScanDeviceActivityCopy.this, "实名信息有误，请联系0391-5550100",
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        finish();
                                    }
                                });
                    }
                } else if ("201".equals(code)) {
                    Map cardMap = (Map) map.get("result");
                    nowTime = (String) cardMap.get("nowTime");
                    orderId = (String) cardMap.get("orderId");
                    name = (String) cardMap.get("idCardName");
                    idCard = (String) cardMap.get("idCard");
                    mmHandler.sendEmptyMessage(9099);
                } else if ("220".equals(code)) {
                    Map cardMap = (Map) map.get("result");
                    nowTime = (String) cardMap.get("nowTime");
                    name = (String) cardMap.get("idCardName");
                    idCard = (String) cardMap.get("idCard");
                    mmHandler.sendEmptyMessage(9098);
                } else if ("203".equals(code)) {
                    Map cardMap = (Map) map.get("result");
                    // For code "203" the reply is used only if it carries a non-empty time;
                    // otherwise only msg is shown and the alert does nothing when tapped.
                    if (!TextUtils.isEmpty((CharSequence) cardMap.get("time"))) {
                        lastMonth = (String) cardMap.get("time");
                        nowTime = (String) cardMap.get("nowTime");
                        orderId = (String) cardMap.get("orderId");
                        name = (String) cardMap.get("idCardName");
                        idCard = (String) cardMap.get("idCard");
                        // A missing or empty residue is stored as "0".
                        if (TextUtils.isEmpty((CharSequence) cardMap.get("residue"))) {
                            residue = "0";
                        } else {
                            residue = (String) cardMap.get("residue");
                        }
                        runOnUiThread(() -> {
                            tvName.setText(name);
                            tvCheckTime.setText(lastMonth);
                            card_no.setText(cardAsn);
                            // When idCard has at least 12 characters, etIDCard6 gets the last six
                            // and is locked against editing.
                            if (!TextUtils.isEmpty(idCard) && idCard.length() >= 12) {
                                idCard012 = idCard.substring(0, 12);
                                tvIdcard012.setText(idCard012.substring(0, 6) + "******");
                                etIDCard6.setText(idCard.substring(idCard.length() - 6));
                                etIDCard6.setEnabled(false);
                            }
                        });
                        CommonUtil.alert(JzOldManScanDeviceActivityCopy.this, "年审状态异常，请重新写卡",
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // The rewrite flow (9099) starts only after the user taps
                                        // the alert.
                                        mmHandler.sendEmptyMessage(9099);
                                    }
                                });
                    } else {
                        CommonUtil.alert(JzOldManScanDeviceActivityCopy.this, msg, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        });
                    }
                } else {
                    // For any other code the local check time and card number are still shown
                    // before the message, and tapping closes the activity.
                    runOnUiThread(() -> {
                        tvCheckTime.setText(lastMonth);
                        card_no.setText(cardAsn);
                    });
                    CommonUtil.alert(JzOldManScanDeviceActivityCopy.this, msg, new View.OnClickListener() {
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
                // On a network error the dialog is dismissed and tapping the alert closes the
                // activity.
                pd.dismiss();
                CommonUtil.alert(JzOldManScanDeviceActivityCopy.this, Commons.NetError, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
            }
        });
    }

    private void setClose() {
        try {
            // If close throws, the dismiss and the failure alert below are skipped and only the
            // stack trace is printed.
            socket.close();
            pd.dismiss();
            CommonUtil.alert(JzOldManScanDeviceActivityCopy.this, "读卡失败,请稍后再试！",
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                        }
                    });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void initView() {
        relative_scan = findViewById(R.id.relative_scan);
        activity_recharge = findViewById(R.id.activity_recharge);
        tv_link = findViewById(R.id.tv_link);
        tv_title = findViewById(R.id.tv_title);
        about_back = findViewById(R.id.about_back);
        iv_card = findViewById(R.id.iv_card);
        pager = findViewById(R.id.pager);
        tvIdcard012 = findViewById(R.id.tv_idcard_012);
        etIDCard6 = findViewById(R.id.etIDCard6);

        //充值
        recharge = findViewById(R.id.tv_recharge);

        tvCheckTime = findViewById(R.id.tvchecktime);
        tvName = findViewById(R.id.tvName);
        card_no = findViewById(R.id.card_no);
    }

    private void initData() {
        // The scan layout is shown first and the recharge layout stays hidden.
        relative_scan.setVisibility(View.VISIBLE);
        activity_recharge.setVisibility(View.GONE);

        tv_title.setText("搜索蓝牙");
        about_back.setOnClickListener(this);

        //充值
        recharge.setOnClickListener(this);

    }

    private void registerDiscoveryReceiver() {
        // One filter covers discovery start and finish, each device found, pairing state changes
        // and adapter state changes, all delivered to discoveryReceiver.
        IntentFilter foundFilter = new IntentFilter();
        //扫描开始
        foundFilter.addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED);
        //扫描结束
        foundFilter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        //发现设备
        foundFilter.addAction(BluetoothDevice.ACTION_FOUND);
        //蓝牙配对状态
        foundFilter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        foundFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        registerReceiver(discoveryReceiver, foundFilter); // Don't forget to unregister during onDestroy
    }

    /**
     * 开始扫描
     */
    private void startScan() {
        if (!bluetoothAdapter.isEnabled()) {
            // enable() returns at once; when the adapter was off, this branch only requests
            // enabling, and discovery starts from the receiver once the adapter reports STATE_ON.
            if (!bluetoothAdapter.enable()) {
                Toast.makeText(this, "请求蓝牙权限被拒绝，请授权", Toast.LENGTH_SHORT).show();
            }
        } else {
            scanDevice();
        }
    }

    /**
     * 扫描设备
     */
    private void scanDevice() {
        // A running discovery is cancelled first so startDiscovery always begins a fresh scan.
        if (bluetoothAdapter.isDiscovering()) {
            bluetoothAdapter.cancelDiscovery();
        }
        bluetoothAdapter.startDiscovery();

    }

    private void showLoadingDialog(String message) {
        // A single LoadingDialog is created lazily and reused on later calls.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.show(message, true, false);
    }

    private void hideLoadingDialog() {
        // Does nothing if showLoadingDialog was never called.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

}
