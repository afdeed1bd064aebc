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
package com.valsarix.zkzntravelapp.bluetooth;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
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
import com.valsarix.zkzntravelapp.utils.LogUtil;
import com.valsarix.zkzntravelapp.utils.Urls;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Starts on the scan layout with the recharge layout hidden (see initData). Bluetooth, network and
 * dialog callbacks report back through the handlers and fields below.
 */
public class JzOldManScanDeviceActivity extends AppCompatActivity implements View.OnClickListener{
    protected TextView tv_link;//连接
    protected TextView tv_title;
    protected ImageView about_back;
    private RelativeLayout relative_scan,activity_recharge;
    protected ImageView iv_card;
    private Handler handler;
    /**
     * Devices gathered during discovery. repeatListWayOne can strip duplicates from it in place.
     */
    List<BluetoothDevice> bluetoothDeviceList;
    private BluetoothAdapter bluetoothAdapter;
    private String orderId;
    private ProgressBar pager;
    private TextView card_no;
    private TextView tvIdcard012;
    private EditText etIDCard6;
    protected TextView tvName;
    protected TextView tvCheckTime;
    private TextView recharge;
    private int number;
    /**
     * Cancelled before each connection attempt and again in onStop and onDestroy.
     */
    MyCount myCount=new MyCount(18000L,1000L);//连接读取超时时间18秒
    private int isNum;
    boolean isAdd=true;
    /**
     * vHandler gets 1001 from getAdd, mmHandler gets 9090, 9098 or 9099 from
     * getOldCardCheckStatus, and mHandler gets 1001 from connect, so each must be set before those
     * methods run.
     */
    Handler vHandler;
    Handler mmHandler;
    private String mConsumeTime;
    private String cardAsn;
    private String lastMonth ;
    /**
     * Sent with the status check; set to "80" when a 203 reply has an empty residue.
     */
    private String residue ;
    /**
     * MAC address that getAdd posts.
     */
    String ress;
    private String cardTypem1;
    private String name;
    private String idCard;
    private String idCard012;
    private String crdcrtdate;
    private String nowTime;
    private final Handler mHandler;
    /**
     * Read from the logininfo preferences in onCreate, defaulting to an empty string, and sent as
     * request headers by getOldCardCheckStatus.
     */
    public String mLoginId,mTicket;
    private Dialog mShareDialog;
    private SharedPreferences user_data;
    private String user_phone;
    /**
     * Only an exact match with the literal A5 makes blackFlag "1".
     */
    private String blackState;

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


    /**
     *提交设备mac地址
     */
    private void getAdd() {
        // Builds {"params":{"json":{"mac":ress},"uri":…,"cityCode":…,"version":…}} before
        // serializing it with Gson.
        Map<String, Object> m1 = new HashMap<>();
        m1.put("mac",ress);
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
                if(mmresponse!=""&&mmresponse!=null){
                    // Success is judged by the body containing 0000 anywhere, not by a parsed
                    // field.
                    if (mmresponse.contains("0000")){
                        vHandler.sendEmptyMessage(1001);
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
            PostRequest<String> stringPostRequest = OkGo.<String>post("https://cloud.transit.example:20608/zkcx_api/oldagecard/checkTime").tag(this)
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
                    // Dismisses the dialog created by loadingloadingRead, so that method must have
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
                            CommonUtil.alert(JzOldManScanDeviceActivity.this, "实名信息有误，请联系0391-5550100", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    finish();
                                }
                            });
                            return;
                        }
                        // Keeps the first 12 characters and shows only six of them. An
                        // 18-character id becomes a 12-character prefix displayed as its first six
                        // characters followed by six asterisks.
                        idCard012 = idCard.substring(0, 12);
                        tvIdcard012.setText(idCard012.substring(0,6) + "******");
                        mmHandler.sendEmptyMessage(9090);
                    } else if ("201".equals(code)) {
                        Map<String, String> resultMap = (Map<String, String>) checkInfoMap.get("result");
                        nowTime = resultMap.get("nowTime");
                        orderId = resultMap.get("orderId");
                        name = resultMap.get("idCardName");
                        idCard = resultMap.get("idCard");
                        mmHandler.sendEmptyMessage(9099);
                    } else if ("220".equals(code)) {
                        Map<String, String> resultMap = (Map<String, String>) checkInfoMap.get("result");
                        nowTime = resultMap.get("nowTime");
                        name = resultMap.get("idCardName");
                        idCard = resultMap.get("idCard");
                        mmHandler.sendEmptyMessage(9098);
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
                        // prefix, puts the id's last six characters in a disabled field, and
                        // assumes idCard has at least 12 characters.
                        runOnUiThread(() -> {
                            tvName.setText(name);
                            tvCheckTime.setText(lastMonth);
                            card_no.setText(cardAsn);
                            idCard012 = idCard.substring(0, 12);
                            tvIdcard012.setText(idCard012.substring(0, 6) + "******");
                            etIDCard6.setText(idCard.substring(idCard.length() - 6));
                            etIDCard6.setEnabled(false);
                        });


                        // Tapping the alert sends 9099, the same message that code 201 sends.
                        CommonUtil.alert(JzOldManScanDeviceActivity.this, "年审状态异常，请重新写卡", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                JzOldManScanDeviceActivity.this.mmHandler.sendEmptyMessage(9099);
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
        // fixed value and mHandler is signalled with 1001.
        mConsumeTime="20000000000000";
        Log.e("tag: ", "8888888");
        mHandler.sendEmptyMessage(1001);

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
        if (!bluetoothAdapter.isEnabled()){
            bluetoothAdapter.enable();
        }
        if (bluetoothAdapter == null) {
            Toast.makeText(this, "当前设备不支持蓝牙", Toast.LENGTH_SHORT).show();
            finish();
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
        // Requests all seven permissions under request code 10000, but only when at least one is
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
            }, 10000);
        }
    }

    /**
     * 权限申请响应回调
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 10000) {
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


    private void loadingloadingRead(){
        // The dialog stays in pd so that getOldCardCheckStatus and setClose can dismiss it.
        pd=new ProgressDialog(this);//new一个对话框
        pd.setTitle("请稍后");
        pd.setMessage("读卡中。。。");
        pd.setProgressStyle(15);
        pd.show();
    }

    ProgressDialog pd;
    BluetoothSocket socket;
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
        // Clears every pending runnable and message on handler so none runs after destruction.
        handler.removeCallbacksAndMessages(null);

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
        // Receives discovery start and finish, found devices, bond changes, adapter connection
        // changes and A2DP connection state for discoveryReceiver.
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED);    // 开始发现设备
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);   // 发现设备完成
        filter.addAction(BluetoothDevice.ACTION_FOUND);                 // 获取到设备
        filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);    // 设备配对状态发生改变
        filter.addAction(BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED);
        filter.addAction("android.bluetooth.a2dp.profile.action.CONNECTION_STATE_CHANGED"); //连接状态的广播
        registerReceiver(discoveryReceiver, filter);
    }

    private void startScan() {
        if (!bluetoothAdapter.isEnabled()) {
            // When the adapter is off, this only asks for it to be enabled and does not start a
            // scan; enable() returning false shows a toast.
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
}
