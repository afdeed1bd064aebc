package com.valsarix.zkzntravelapp.bluetooth;

import android.app.Dialog;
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

public class JzScanDeviceActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageView iv_paytypechoose;
    private LinearLayout ll_chongzhi_paytype;
    private ImageView iv_paytypechoose_weixin;
    Handler vHandler;
    private LinearLayout ll_chongzhi_paytype_weixin;
    String ress;
    private TextView recharge;
    protected TextView tv_title;

    protected ImageView about_back;
    protected TextView tv_link;
    protected ImageView iv_card;
    BluetoothSocket socket;
    ProgressDialog pd;
    private RelativeLayout relative_scan;
    private RelativeLayout activity_recharge;
    private LinearLayout llRechargeInput;
    private TextView tvChooseMoney;
    private TextView rechargeMoney10;
    private TextView rechargeMoney20;
    private TextView rechargeMoney30;
    private TextView rechargeMoney50;
    private TextView rechargeMoney100;
    private TextView rechargeMoney200;
    private TextView card_no;
    private TextView card_balance;
    private EditText etInputMoney;
    private String tag;
    private ProgressBar pager;
    private Dialog mShareDialog;
    private SharedPreferences user_data;
    private String user_phone;
    private String longitude;
    private String latitude;
    private boolean isWCard;
    private TextView tv_buling;
    SharedPreferences LySp;

    private String mConsumeTime;
    private final Handler mHandler;

    private void getAdd() {
        Map<String, Object> data = new HashMap<>();
        data.put("mac", ress);
        Map<String, Object> obj_json = new HashMap<>();
        obj_json.put("json", data);
        obj_json.put("uri", "YW030");
        obj_json.put("cityCode", "410800");
        // uri, cityCode and version are sent with the mac wrapped inside "json", all nested under
        // a top-level "params" object.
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
                            // Success is detected by the substring "0000" anywhere in the body,
                            // not by a parsed status field; an empty body shows nothing at all.
                            if (body.contains("0000")) {
                                // Message 1001 on vHandler carries on after the server accepts the
                                // mac held in ress.
                                vHandler.sendEmptyMessage(1001);
                            } else {
                                Toast.makeText(JzScanDeviceActivity.this, "设备不存在！", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // Posted to the UI thread so the Toast is shown from the main looper
                        // whichever thread delivers the error.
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
        // Standard Serial Port Profile UUID; the device is reached as an RFCOMM serial link rather
        // than over GATT.
        UUID uuid = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
        socket = device.createRfcommSocketToServiceRecord(uuid);//建立接口
        try {
            socket.connect();//连接
            Log.e("tag", "连接成功");
        } catch (Exception e2) {
            //连接失败时通过反射在通道1上重新建立连接
            try {
                // createRfcommSocket(int) is a hidden BluetoothDevice method, so it is looked up
                // by reflection; it opens channel 1 directly without an SDP lookup of the UUID.
                Method m = device.getClass().getMethod("createRfcommSocket", new Class[]{Integer.TYPE});
                socket = (BluetoothSocket) m.invoke(device, Integer.valueOf(1));
                socket.connect();
            } catch (Exception e3) {
                Log.e("BLUE", e3.toString());
                // If the fallback also fails the socket is closed here, but execution still falls
                // through to the card branch below, so later steps must not assume a connected
                // socket.
                try {
                    socket.close();
                } catch (IOException e4) {
                }
            }
        }

        // Both branches run even after a failed connect; isWCard picks between the cpuHandler path
        // with a dialog and the mHandler path that starts with index 0x01 and a fixed
        // mConsumeTime.
        if (isWCard) {
            pd.dismiss();
            cpuHandler.sendEmptyMessage(1001);
            showdialog();
        } else {
            index = 0x01;
            mConsumeTime = "20000000000000";
            mHandler.sendEmptyMessage(1001);
        }


    }


    private int index;

    /**
     * 十六进制字符串转byte数组,每两个字符如5c转换为一个byte
     *
     * @param hex hex 5c
     * @return byte
     */
    private byte[] getHexBytes(String hex) {
        // An odd-length string drops its last character, since len rounds down; for example "5c1"
        // gives one byte, 0x5C. A non-hex pair makes parseInt throw NumberFormatException.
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
        try {
            // The progress dialog is dismissed and the alert shown only if close succeeds; an
            // IOException here skips both and leaves pd on screen.
            socket.close();
            pd.dismiss();
            CommonUtil.alert(JzScanDeviceActivity.this, "读卡失败,请稍后再试！", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closing the alert ends the activity, so a failed read always leads back out
                    // of this screen.
                    finish();
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    private Handler handler;
    List<BluetoothDevice> bluetoothDeviceList;
    private BluetoothAdapter bluetoothAdapter;
    /**
     * Counts down 18000 ms in 1000 ms ticks; it is cancelled on connect, onStop and onDestroy.
     */
    MyCount myCount = new MyCount(18000L, 1000L);
    boolean isAdd = true;//填加设备的时候
    private int isNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_device);

        getApplicationContext();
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
        // finish() does not return from onCreate, so the rest of setup still runs and
        // bluetoothAdapter.isEnabled() in startScan is called on null.
        if (bluetoothAdapter == null) {
            Toast.makeText(this, "当前设备不支持蓝牙", Toast.LENGTH_SHORT).show();
            finish();
        }
        handler = new Handler();
        bluetoothDeviceList = new ArrayList<>();
        isNum = 0;
        isAdd = true;//add device
        initView();
        initData();
        // Starting the animation needs iv_card, so this must follow initView.
        loading();
        // The receiver is registered before discovery begins so ACTION_DISCOVERY_STARTED and the
        // first ACTION_FOUND broadcasts are not missed.
        registerDiscoveryReceiver();
        startScan();
    }

    /*
    读卡
     */
    private void loadingloadingRead() {
        pd = new ProgressDialog(this);
        pd.setTitle("请稍后");
        pd.setMessage("读卡中。。。");
        // 15 is not one of the ProgressDialog style constants (STYLE_SPINNER is 0,
        // STYLE_HORIZONTAL is 1).
        pd.setProgressStyle(15);
        pd.show();
    }

    @Override
    protected void onStop() {
        super.onStop();
        myCount.cancel();
    }

    private void loading() {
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
                // Restarts on end as well as repeating INFINITE, so the animation keeps looping
                // even if the repeat count is not honoured.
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
        // Clears only the plain handler; messages already queued on vHandler, mHandler or
        // cpuHandler are not removed here.
        handler.removeCallbacksAndMessages(null);
        // Paired with registerDiscoveryReceiver in onCreate; unregistering a receiver that was
        // never registered throws IllegalArgumentException.
        unregisterReceiver(discoveryReceiver);
        if (bluetoothAdapter.isDiscovering()) {//判断是否在搜索,如果在搜索，就取消搜索
            bluetoothAdapter.cancelDiscovery();
        }
    }

    private final Handler cpuHandler;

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

        iv_paytypechoose_weixin = (ImageView) findViewById(R.id.iv_paytypechoose_weixin);
        ll_chongzhi_paytype_weixin = (LinearLayout) findViewById(R.id.ll_chongzhi_weixin);

    }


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
        ll_chongzhi_paytype_weixin.setOnClickListener(this);
        recharge.setOnClickListener(this);
        tv_buling.setOnClickListener(this);
        llRechargeInput.setOnClickListener(this);
    }


    /*
    register receiver
     */
    private void registerDiscoveryReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED);
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        filter.addAction(BluetoothDevice.ACTION_FOUND);
        filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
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
            // is not started on this path, so scanning waits for a later call.
            boolean enable = bluetoothAdapter.enable(); //直接开启蓝牙，不经过提示
            if (!enable) {
                Toast.makeText(this, "请求蓝牙权限被拒绝，请授权", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void scanDevice() {
        // Any running discovery is cancelled so startDiscovery always begins a fresh inquiry.
        if (bluetoothAdapter.isDiscovering()) {//判断是否在搜索,如果在搜索，就取消搜索
            bluetoothAdapter.cancelDiscovery();
        }
        bluetoothAdapter.startDiscovery();//开始搜索
    }


    private LoadingDialog loadingDialog;

    private void showLoadingDialog(String msg) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        // One LoadingDialog is created lazily and reused for every later call.
        loadingDialog.show(msg, true, false);

    }

    private void hideLoadingDialog() {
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
        // Returns the literal text "null" rather than a null reference, so callers comparing
        // results must expect that string.
        if (TextUtils.isEmpty(actionData))//命令为空的话，异常了
            return "null";
        int xor = Integer.parseInt("00", 16);//异或结果变量
        // Input is read as consecutive two-character hex bytes with no separators; "51" then "1F"
        // gives 0x51 ^ 0x1F = 0x4E, returned as "4E". An odd length makes substring throw.
        for (int i = 0; i < actionData.length(); i += 2) {
            xor ^= Integer.parseInt(actionData.substring(i, i + 2), 16);
        }
        Log.e("tag", "异或结果：" + Integer.toHexString(xor).toUpperCase());
        String s =Integer.toHexString(xor).toUpperCase() ;
        // Pads to two hex digits so a single-byte checksum like 0x0A is always "0A"; the result
        // never exceeds two digits because every XORed value is below 0x100.
        if (s.length()==1){
            return  "0"+s;
        }
        return Integer.toHexString(xor).toUpperCase();
    }


    private String intToHex(int i) {//加2后转为两位十六进制
        // Adds 2 before converting; for example 10 becomes "0c". Output is lowercase, unlike
        // xorCheckout, and values above 253 give three digits.
        int i10 = i + 2;
        String toHexString = "" + Integer.toHexString(i10);
        if (toHexString.length() == 1) {
            toHexString = "0" + toHexString;
        }
        return toHexString;
    }

}
