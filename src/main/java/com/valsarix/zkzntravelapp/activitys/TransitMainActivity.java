/*
 * Runs the public-transit home screen. It reads the saved login (phone, loginId, ticket) and
 * location (city name and city code) from shared preferences, shows a horizontal strip of pass
 * cards, and sends each tile tap to a login screen, a not-available toast or a feature screen,
 * depending on whether a phone number is stored and which city code is current. Server calls go
 * through OkGo, and their callbacks either show a toast or post a numbered message to mHandler,
 * which does the follow-up UI work. The card-recharge, Bluetooth-recharge and face-check tiles
 * first set flagFrom and then ask the server whether the user holds a card. Only when that answer
 * arrives does mHandler read flagFrom to pick the next screen, so the field must be set before the
 * request. A times-card entry is added to the strip only after the server reports that the city
 * supports it.
 */
package com.valsarix.zkzntravelapp.activitys;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.umeng.analytics.MobclickAgent;
import com.valsarix.zkzntravelapp.BaseActivity;
import com.valsarix.zkzntravelapp.R;
import com.valsarix.zkzntravelapp.bluetooth.JzScanDeviceActivity;
import com.valsarix.zkzntravelapp.decoration.HorizontalItemDecoration;
import com.valsarix.zkzntravelapp.nfc.oldman.jz.JzOldManNFCReadCardActivity;
import com.valsarix.zkzntravelapp.nfc.yw.hb.HbNFCReadCardActivity;
import com.valsarix.zkzntravelapp.nfc.yw.jz.JzNFCReadCardActivity;
import com.valsarix.zkzntravelapp.nfc.yw.lh.LhNFCReadCardActivity;
import com.valsarix.zkzntravelapp.nfc.yw.smx.SmxNFCReadCardActivity;
import com.valsarix.zkzntravelapp.nfc.yw.xc.XcNFCReadCardActivity;
import com.valsarix.zkzntravelapp.utils.PopUpUtils;
import com.valsarix.zkzntravelapp.utils.Urls;
import com.valsarix.zkzntravelapp.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TransitMainActivity extends BaseActivity {

    /**
     * Message codes for mHandler, all distinct (4 to 10); the network callbacks send them and
     * handleMessage switches on them. Register_LuoHe is sent by registerLuoHe, and
     * RealName_Auth_LuoHe and GET_NOCARD carry the server's message text in obj.
     */
    public static final int getFlag = 4;
    public static final int Register_LuoHe = 5;
    public static final int RealName_Auth_LuoHe = 6;
    public static final int GET_HasCard = 7;
    public static final int GET_NOCARD = 8;
    public static final int CityIsOpenCiKa = 9;
    public static final int CityNotOpenCiKa = 10;
    /**
     * Answer of the custom-bus status check. It is written by getCustomeStatus's callback just
     * before that callback sends getFlag, and it is read only in the getFlag case of mHandler.
     */
    private Boolean flag = false;
    @BindView(R.id.ll_search)
    TextView searchEdit;
    @BindView(R.id.ll_chengchequan)
    LinearLayout llChengchequan;
    @BindView(R.id.ll_chengchema)
    LinearLayout llChengchema;
    @BindView(R.id.ll_findOwner)
    LinearLayout llFindOwner;
    @BindView(R.id.ll_hasopenline)
    LinearLayout llHasopenline;
    @BindView(R.id.rv_card)
    RecyclerView CardRView;
    @BindView(R.id.search_iv)
    ImageView searchIv;
    @BindView(R.id.search_voice)
    ImageView searchVoice;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.ll_transit_dingzhiservice)
    LinearLayout llTransitDingzhiservice;
    @BindView(R.id.ll_transit_shishi)
    LinearLayout llTransitShishi;
    @BindView(R.id.ll_transitnetwork)
    LinearLayout llTransitnetwork;
    @BindView(R.id.ll_transit_zhongchirecord)
    LinearLayout llTransitZhongchirecord;
    @BindView(R.id.ll_transit_chengcherecord)
    LinearLayout llTransitChengcherecord;
    @BindView(R.id.ll_transit_cardquan)
    LinearLayout llTransitCardquan;

    @BindView(R.id.ll_chognzhi_bluetooth)
    LinearLayout llChognzhiBluetooth;
    @BindView(R.id.ll_oldmancheck)
    LinearLayout llOldManCheck;
    @BindView(R.id.ll_shualianRenZheng)
    LinearLayout llShualianRenZheng;
    private CardAdapter adapter;
    /**
     * Drawable ids shown in the card strip, in order. The adapter reads this same list, so
     * positions map to week (0), month (1) and, once the CityIsOpenCiKa case adds it, the times
     * card (2).
     */
    List<Integer> mCardLists = new ArrayList<>();
    /**
     * Loaded only in onCreate from the location preferences and not refreshed in onResume. It
     * decides which tiles work and is sent as a header, and as the body, in the requests below.
     */
    private String cityCode;
    private String cityName;
    /**
     * mTicket and mLoginId are read again in onResume, so requests made after returning from the
     * login screen carry the current values.
     */
    private String mTicket;
    private String mLoginId;
    private SharedPreferences mSPUserInfo;
    @BindView(R.id.ll_chognzhi_tieka)
    LinearLayout llChognzhiTieka;
    /**
     * Set by onViewClicked just before each LuoHeIsOpenCard call and read by the GET_HasCard case,
     * which uses it to choose the screen to open once the server confirms a card.
     */
    String flagFrom;//给实体卡充值时判断的flag
    /**
     * An empty value counts as logged out: most tiles then open LoginEntryActivity instead of the
     * feature.
     */
    private String user_phone;
    /**
     * Last successful user-info payload from getUserInfo; its fields are also copied into the
     * logininfo preferences.
     */
    Map result;
    @BindView(R.id.ll_riding)
    LinearLayout llRiding;
    /**
     * Kept as a field so the popup's own button listeners can dismiss it.
     */
    PopupWindow popupWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transit_main);
        ButterKnife.bind(this);
        // Same preference file that getUserInfo writes to and onResume reads again.
        mSPUserInfo = getSharedPreferences("logininfo", Context.MODE_PRIVATE);
        user_phone = mSPUserInfo.getString("phone", "");
        mLoginId = mSPUserInfo.getString("loginId", "");
        mTicket = mSPUserInfo.getString("ticket", "");
        // A missing city code reads as the empty string, which equals none of the city codes
        // compared in this class.
        SharedPreferences sharedPreferences = getSharedPreferences("locaiton", Context.MODE_PRIVATE);
        cityName = sharedPreferences.getString("city", "");
        cityCode = sharedPreferences.getString("cityCode", "");
        Log.i("okgo", "onCreate: city" + cityName + "cityCode" + cityCode);
        // Fills the strip with the two base cards before any server reply can add the third.
        initData();
        // Search is wired here because ll_search is not in the @OnClick id list below.
        findViewById(R.id.ll_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(TransitMainActivity.this, HomeSearchActivity.class));
            }
        });
        // Colours the status bar with the transit colour, and fitsSystemWindows keeps the content
        // laid out below it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(R.color.transit_top_color).autoDarkModeEnable(true).keyboardEnable(true).init();
        } else {
            ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(R.color.transit_top_color).autoDarkModeEnable(true).keyboardEnable(true).init();
        }
        // The user-info and times-card requests are made only when a login id is stored, since
        // both send it with the ticket as headers.
        if (!TextUtils.isEmpty(mLoginId)&&mLoginId!=null){
            getUserInfo();
            getCityIsOpenCiKa();
        }
        // The riding-review tile is shown only for city code 411100, matching the same check in
        // its click handler.
        if ("411100".equals(cityCode)) {
            llRiding.setVisibility(View.VISIBLE);
        } else {
            llRiding.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reading these again here picks up a login completed in LoginEntryActivity, so the tile
        // checks see the new phone number without recreating the activity.
        user_phone = mSPUserInfo.getString("phone", "");
        mLoginId = mSPUserInfo.getString("loginId", "");
        mTicket = mSPUserInfo.getString("ticket", "");
    }


    /**
     * Sets up the card strip as a horizontal list with a 10-unit gap decoration over mCardLists.
     * It must run only once, since a second call would add the base cards and the decoration
     * again.
     */
    private void initData() {
        mCardLists.add(R.mipmap.transit_week_card);
        mCardLists.add(R.mipmap.transit_month_card);
        CardRView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        CardRView.addItemDecoration(new HorizontalItemDecoration(10, this));
        adapter = new CardAdapter(mCardLists);
        CardRView.setAdapter(adapter);
    }

    /**
     * The handler is built with the no-argument constructor while the activity is being
     * constructed on the main thread, so it is bound to the main looper and its cases may touch
     * views and start activities.
     */
    @SuppressLint("HandlerLeak")
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // getFlag: a true flag opens the custom-bus web page, and false shows a
                // not-available toast.
                case getFlag:
                    if (flag) {
                        startActivity(new Intent(TransitMainActivity.this, WebViewActivity.class).putExtra("item", "定制公交"));
                    } else {
                        Toast.makeText(TransitMainActivity.this, "本区域暂未开通！", Toast.LENGTH_SHORT).show();
                    }
                    break;
                // obj is the server's msg text from a code 112 reply.
                case RealName_Auth_LuoHe:
                    String msg1 = (String) msg.obj;
                    Toast.makeText(TransitMainActivity.this, msg1, Toast.LENGTH_SHORT).show();
                    break;
                // GET_HasCard: flagFrom names the tile that started LuoHeIsOpenCard. For example,
                // tapping card recharge with city code 410600 sets "鹤壁NFC", so this case opens
                // HbNFCReadCardActivity. The Bluetooth label goes through checkBlePermission
                // instead of opening a screen directly.
                case GET_HasCard:
                    switch (flagFrom) {
                        case "焦作NFC":
                            startActivity(new Intent(TransitMainActivity.this, JzNFCReadCardActivity.class));
                            break;
                        case "漯河NFC":
                            startActivity(new Intent(TransitMainActivity.this, LhNFCReadCardActivity.class));
                            break;
                        case "鹤壁NFC":
                            startActivity(new Intent(TransitMainActivity.this, HbNFCReadCardActivity.class));
                            break;
                        case "许昌NFC":
                            startActivity(new Intent(TransitMainActivity.this, XcNFCReadCardActivity.class));
                            break;
                        case "三门峡NFC":
                            startActivity(new Intent(TransitMainActivity.this, SmxNFCReadCardActivity.class));
                            break;
                        case "焦作蓝牙充值":
                            checkBlePermission();
                            break;
                        case "漯河刷脸认证":
                            startActivity(new Intent(TransitMainActivity.this, FaceGuideIdentificatActivity.class));
                            break;
                        // Any label not listed does nothing.
                        default:
                    }
                    break;
                // GET_NOCARD: the server's msg for code -1 becomes the popup text, and the popup
                // offers a path to DSCardListActivity.
                case GET_NOCARD:
                    Log.i("location111", "handleMessage: ");
                    String msg2 = (String) msg.obj;
                    showIsLingKaOrNot(msg2);
                    break;
                // Adding after the two base cards puts the times card at position 2, which the
                // adapter's click listener maps to the times-card page; notifyDataSetChanged
                // redraws the strip.
                case CityIsOpenCiKa:
                    mCardLists.add(R.mipmap.transit_year_card);
                    adapter.notifyDataSetChanged();
                    break;
                // A city without times cards keeps the two-card strip.
                case CityNotOpenCiKa:
                    break;
            }
        }
    };

    /**
     * Asks the server whether the current city offers times cards and posts CityIsOpenCiKa or
     * CityNotOpenCiKa. Each positive answer adds one more card, so it is called only from
     * onCreate.
     */
    private void getCityIsOpenCiKa() {
        Map<String, Object> objectMap = new HashMap<>();
        // The body is {"params": cityCode}, for example {"params":"411100"}.
        objectMap.put("params", cityCode);
        String params = new Gson().toJson(objectMap);
        // The request is tagged with the activity and carries loginId, ticket and cityCode
        // headers, like every request in this class.
        PostRequest<String> stringPostRequest = OkGo.<String>post(Urls.CityIsOpenCiKa).tag(this).headers("loginId", mLoginId).headers("ticket", mTicket).headers("cityCode", cityCode).upJson(params);
        stringPostRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                Map<String, Object> responseMap = new HashMap<>();
                // Gson parses an untyped JSON object into a map whose numbers are Double. The
                // success check therefore needs the code as the JSON string "000": a numeric code
                // would read through String.valueOf as "0.0" and fall to the toast branch.
                responseMap = new Gson().fromJson(response.body(), Map.class);
                String code = String.valueOf(responseMap.get("code"));
                String message = String.valueOf(responseMap.get("msg"));
                Map<String, Object> result = (Map<String, Object>) responseMap.get("result");
                if ("000".equals(code)) {
                    // isTimesCard arrives as a Double. 1.0 gives intValue 1 and adds the card, 0.0
                    // gives 0 and leaves the strip alone, and any other value sends no message.
                    Double isTimesCard = (Double) result.get("isTimesCard");
                    if (isTimesCard.intValue() == 0) {
                        mHandler.sendEmptyMessage(CityNotOpenCiKa);
                    } else if (isTimesCard.intValue() == 1) {
                        mHandler.sendEmptyMessage(CityIsOpenCiKa);
                    }
                } else {
                    // The toast is posted with runOnUiThread, so it runs on the main thread
                    // whichever thread delivers the callback.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(TransitMainActivity.this, message, Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(TransitMainActivity.this, getResources().getString(R.string.net_error), Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }


    /**
     * Fetches the profile for the stored login and, on code 000, copies it into the logininfo
     * preferences that onResume and onViewClicked read. Code 109 is passed to Utils.getDeviceAuth
     * together with the server message.
     */
    private void getUserInfo() {
        PostRequest<String> stringPostRequest = OkGo.<String>post(Urls.GetUserInfo).tag(this).headers("loginId", mLoginId).headers("ticket", mTicket).headers("cityCode", cityCode);
        stringPostRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                Map<String, Object> responseMap = new HashMap<>();
                responseMap = new Gson().fromJson(response.body(), Map.class);
                String code = String.valueOf(responseMap.get("code"));
                String message = String.valueOf(responseMap.get("msg"));
                if (code.equals("000")) {
                    result = (Map<String, Object>) responseMap.get("result");
                    SharedPreferences.Editor edit = getSharedPreferences("logininfo", MODE_PRIVATE).edit();
                    // Numeric fields come back as Double. isPayPassWord is stored as an int, while
                    // authFlag and sex are stored as strings of the int; for example, 1.0 becomes
                    // "1".
                    edit.putInt("isPayPassWord", ((Double) result.get("isPayPassWord")).intValue());
                    edit.putString("authFlag", "" + ((Double) result.get("authFlag")).intValue());
                    // Concatenating with "" turns a missing field into the text "null" rather than
                    // leaving the key unset; a missing nickName is stored as "".
                    edit.putString("headImg", "" + result.get("headImg"));
                    edit.putString("loginId", "" + result.get("loginId"));
                    edit.putString("name", "" + result.get("name"));
                    edit.putString("nickName", null == result.get("nickName") ? "" : "" + result.get("nickName"));
                    edit.putString("phone", "" + result.get("phone"));
                    edit.putString("sex", "" + ((Double) result.get("sex")).intValue());
                    // commit writes synchronously, so the stored values are in place when this
                    // callback returns.
                    edit.commit();
                } else if (code.equals("109")) {
                    Utils.getDeviceAuth(TransitMainActivity.this, message);
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                        }
                    });
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(TransitMainActivity.this, getResources().getString(R.string.net_error), Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }

    /**
     * One handler serves sixteen tiles. Most first require a stored phone number and send the user
     * to LoginEntryActivity otherwise, and many refuse city code 411122 with a not-available
     * toast.
     */
    @OnClick({R.id.back, R.id.ll_chengchema, R.id.ll_chengchequan, R.id.ll_findOwner, R.id.ll_hasopenline, R.id.ll_transitnetwork, R.id.ll_transit_zhongchirecord, R.id.ll_transit_chengcherecord, R.id.ll_transit_cardquan, R.id.ll_transit_shishi, R.id.ll_transit_dingzhiservice, R.id.ll_chognzhi_tieka, R.id.ll_chognzhi_bluetooth, R.id.ll_oldmancheck, R.id.ll_shualianRenZheng, R.id.ll_riding})
    public void onViewClicked(View view) {
        // The phone number is read fresh from preferences for analytics. The login checks below
        // use user_phone, which is read again from preferences in onResume.
        String phoneNum = getSharedPreferences("logininfo", Context.MODE_PRIVATE).getString("phone", "");
        // userInfo is the analytics payload attached to the tracked events below.
        Map<String, Object> userInfo = new HashMap<>();
        userInfo.put("userphone", phoneNum);
        Intent intent = null;
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            // Lost-and-found page, gated by login and by the 411122 check. The return there skips
            // the break but ends the method the same way.
            case R.id.ll_findOwner:
                if (TextUtils.isEmpty(user_phone)) {
                    startActivity(new Intent(this, LoginEntryActivity.class));
                } else {
                    if ("411122".equals(cityCode)) {
                        Toast.makeText(this, "本区域暂未开通", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    intent = new Intent(this, WebViewActivity.class);
                    intent.putExtra("item", "失物招领");
                    startActivity(intent);
                }
                break;
            case R.id.ll_chengchequan:
                if (TextUtils.isEmpty(user_phone)) {
                    startActivity(new Intent(this, LoginEntryActivity.class));
                } else {
                    if ("411122".equals(cityCode)) {
                        Toast.makeText(this, "本区域暂未开通", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    intent = new Intent(this, WebViewActivity.class);
                    intent.putExtra("item", "乘车券");
                    startActivity(intent);
                }
                break;
            case R.id.ll_chengchema:
                if (TextUtils.isEmpty(user_phone)) {
                    startActivity(new Intent(this, LoginEntryActivity.class));
                } else {
                    if ("411122".equals(cityCode)) {
                        Toast.makeText(this, "本区域暂未开通", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Records a tracking event with the phone number before opening the bus code
                    // screen.
                    MobclickAgent.onEventObject(this, "cixing_shuama", userInfo);
                    startActivity(new Intent(this, TransitCodeActivityCopy.class).putExtra("flag", "公交码").putExtra("from", "点击公交码"));
                }
                break;
            // Bus outlets, and real-time bus further down, skip the login check and apply only the
            // city check.
            case R.id.ll_transitnetwork:
                if ("411122".equals(cityCode)) {
                    Toast.makeText(this, "本区域暂未开通", Toast.LENGTH_SHORT).show();
                    return;
                }
                intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("item", "公交网点");
                startActivity(intent);
                break;
            case R.id.ll_hasopenline:
                if (TextUtils.isEmpty(user_phone)) {
                    startActivity(new Intent(this, LoginEntryActivity.class));
                } else {
                    if ("411122".equals(cityCode)) {
                        Toast.makeText(this, "本区域暂未开通", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    intent = new Intent(this, OpenedLinesActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.ll_transit_shishi:
                if ("411122".equals(cityCode)) {
                    Toast.makeText(this, "本区域暂未开通", Toast.LENGTH_SHORT).show();
                    return;
                }
                MobclickAgent.onEventObject(this, "cixing_shishigongjiao", userInfo);
                startActivity(new Intent(this, RealTimeBusWebViewActivity.class).putExtra("item", "实时公交"));
                break;
            // Opens the card recharge screen with the city name and code passed as extras, marked
            // as coming from TransitMain.
            case R.id.ll_transit_zhongchirecord:
                if (TextUtils.isEmpty(user_phone)) {
                    startActivity(new Intent(this, LoginEntryActivity.class));
                } else {
                    if ("411122".equals(cityCode)) {
                        Toast.makeText(this, "本区域暂未开通", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    startActivity(new Intent(this, DSCardChongZhiActivity.class).putExtra("from", "TransitMain").putExtra("city", cityName).putExtra("cityCode", cityCode));
                }
                break;
            // Transfer search, card bag, custom bus and senior card check need a login but apply
            // no city check.
            case R.id.ll_transit_chengcherecord:
                if (TextUtils.isEmpty(user_phone)) {
                    startActivity(new Intent(this, LoginEntryActivity.class));
                } else {
                    MobclickAgent.onEventObject(this, "cixing_gongjiaohuancheng", userInfo);
                    startActivity(new Intent(this, TrafficTransferSearchActivity.class).putExtra("style", "公交"));
                }
                break;
            case R.id.ll_transit_cardquan:
                if (TextUtils.isEmpty(user_phone)) {
                    startActivity(new Intent(this, LoginEntryActivity.class));
                } else {
                    startActivity(new Intent(this, CardBagsActivity.class));
                }
                break;
            // The custom-bus tile waits on getCustomeStatus, whose getFlag message decides whether
            // the page opens.
            case R.id.ll_transit_dingzhiservice:
                if (TextUtils.isEmpty(user_phone)) {
                    startActivity(new Intent(this, LoginEntryActivity.class));
                } else {
                    getCustomeStatus();
                }
                break;
            // Card recharge: five city codes each set their own flagFrom label and start the card
            // check. Any other code, including an empty one, gets a not-available toast without
            // any login prompt.
            case R.id.ll_chognzhi_tieka:
                Log.i("location", "onViewClicked: " + cityName + "cityCode" + cityCode);
                if ("410800".equals(cityCode)) {
                    if (TextUtils.isEmpty(user_phone)) {
                        startActivity(new Intent(this, LoginEntryActivity.class));
                    } else {
                        flagFrom = "焦作NFC";

                        LuoHeIsOpenCard();
                    }
                } else if ("411100".equals(cityCode)) {
                    if (TextUtils.isEmpty(user_phone)) {
                        startActivity(new Intent(this, LoginEntryActivity.class));
                    } else {
                        flagFrom = "漯河NFC";
                        LuoHeIsOpenCard();
                    }
                } else if ("410600".equals(cityCode)) {
                    if (TextUtils.isEmpty(user_phone)) {
                        startActivity(new Intent(this, LoginEntryActivity.class));
                    } else {
                        flagFrom = "鹤壁NFC";
                        LuoHeIsOpenCard();
                    }
                } else if ("411000".equals(cityCode)) {
                    if (TextUtils.isEmpty(user_phone)) {
                        startActivity(new Intent(this, LoginEntryActivity.class));
                    } else {
                        flagFrom = "许昌NFC";
                        LuoHeIsOpenCard();
                    }
                } else if ("411200".equals(cityCode)) {
                    if (TextUtils.isEmpty(user_phone)) {
                        startActivity(new Intent(this, LoginEntryActivity.class));
                    } else {
                        flagFrom = "三门峡NFC";
                        LuoHeIsOpenCard();
                    }
                } else {
                    Toast.makeText(this, "该地区暂未开通贴卡充值功能", Toast.LENGTH_SHORT).show();
                }
                break;
            // Bluetooth recharge exists only for city code 410800, and the card check must succeed
            // before checkBlePermission runs.
            case R.id.ll_chognzhi_bluetooth:
                if ("410800".equals(cityCode)) {
                    if (TextUtils.isEmpty(user_phone)) {
                        startActivity(new Intent(this, LoginEntryActivity.class));
                    } else {
                        flagFrom = "焦作蓝牙充值";
                        LuoHeIsOpenCard();
                    }
                } else {
                    Toast.makeText(this, "该地区暂未开通蓝牙充值功能", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.ll_oldmancheck:
                if (TextUtils.isEmpty(user_phone)) {
                    startActivity(new Intent(this, LoginEntryActivity.class));
                } else {
                    startActivity(new Intent(this, JzOldManNFCReadCardActivity.class));
                }
                break;
            // Face verification is offered only for 411100, again through the card check.
            case R.id.ll_shualianRenZheng:
                if (TextUtils.isEmpty(user_phone)) {
                    startActivity(new Intent(this, LoginEntryActivity.class));
                } else {
                    if ("411100".equals(cityCode)) {
                        flagFrom = "漯河刷脸认证";
                        LuoHeIsOpenCard();
                    } else {
                        Toast.makeText(this, "本区域暂未开通", Toast.LENGTH_SHORT).show();
                    }

                }
                break;
            // Riding-review page. onCreate hides this tile outside 411100, and this check repeats
            // the same restriction.
            case R.id.ll_riding:
                if (TextUtils.isEmpty(user_phone)) {
                    startActivity(new Intent(this, LoginEntryActivity.class));
                } else {
                    if ("411100".equals(cityCode)) {
                        intent = new Intent(this, WebViewActivity.class);
                        intent.putExtra("item", "车长评价入口");
                        startActivity(intent);
                    } else {
                        Toast.makeText(this, "本区域暂未开通", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
        }

    }

    /**
     * Asks the server whether the user holds a card for the current city and turns the reply code
     * into a handler message: 000 to GET_HasCard, -1 to GET_NOCARD with the message text, and 112
     * to RealName_Auth_LuoHe. Code 109 goes to Utils.getDeviceAuth, and any other code is shown as
     * a toast.
     */
    private void LuoHeIsOpenCard() {
        Map<String, Object> objectMap = new HashMap<>();
        objectMap.put("params", cityCode);
        String params = new Gson().toJson(objectMap);
        PostRequest<String> stringPostRequest = OkGo.<String>post(Urls.Base_Url_isopenlhcard).tag(this).headers("loginId", mLoginId).headers("ticket", mTicket).headers("cityCode", cityCode).upJson(params);
        stringPostRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                Log.i("漯河注册", "onSuccess: " + response.body());
                Map<String, Object> responseMap = new HashMap<>();
                responseMap = new Gson().fromJson(response.body(), Map.class);
                // code and msg are cast directly to String, so this reply must carry them as JSON
                // strings.
                String code = (String) responseMap.get("code");
                String msg = (String) responseMap.get("msg");
                if ("000".equals(code)) {
                    mHandler.sendEmptyMessage(GET_HasCard);
                } else if ("-1".equals(code)) {
                    // Message.obtain takes a message from the shared pool, and obj carries the
                    // server text for the popup.
                    Message message = Message.obtain();
                    message.obj = msg;
                    message.what = GET_NOCARD;
                    mHandler.sendMessage(message);
                } else if ("112".equals(code)) {
                    Message message = Message.obtain();
                    message.what = RealName_Auth_LuoHe;
                    message.obj = msg;
                    mHandler.sendMessage(message);
                } else if (code.equals("109")) {
                    Utils.getDeviceAuth(TransitMainActivity.this, msg);
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(TransitMainActivity.this, msg, Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(TransitMainActivity.this, getResources().getString(R.string.net_error), Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }

    /**
     * Builds the nested body {"params":{"cardCode": cityCode}} and posts it to the register
     * endpoint. Code 000 sends Register_LuoHe, 112 sends the message text as RealName_Auth_LuoHe,
     * 109 goes to Utils.getDeviceAuth, and other codes are shown as a toast.
     */
    private void registerLuoHe() {
        Map<String, Object> objectMap = new HashMap<>();
        objectMap.put("cardCode", cityCode);
        Map<String, Object> objectMap1 = new HashMap<>();
        objectMap1.put("params", objectMap);
        String params = new Gson().toJson(objectMap1);
        PostRequest<String> stringPostRequest = OkGo.<String>post(Urls.Base_Url_register_justify).tag(this).headers("loginId", mLoginId).headers("ticket", mTicket).headers("cityCode", cityCode).upJson(params);
        stringPostRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                Log.i("漯河注册", "onSuccess: " + response.body());
                Map<String, Object> responseMap = new HashMap<>();
                responseMap = new Gson().fromJson(response.body(), Map.class);
                String code = (String) responseMap.get("code");
                String msg = (String) responseMap.get("msg");
                if ("000".equals(code)) {
                    mHandler.sendEmptyMessage(Register_LuoHe);
                } else if ("112".equals(code)) {
                    Message message = Message.obtain();
                    message.what = RealName_Auth_LuoHe;
                    message.obj = msg;
                    mHandler.sendMessage(message);
                } else if (code.equals("109")) {
                    Utils.getDeviceAuth(TransitMainActivity.this, msg);
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(TransitMainActivity.this, msg, Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(TransitMainActivity.this, getResources().getString(R.string.net_error), Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }

    //检测定制公交状态
    private void getCustomeStatus() {
        // Only headers are sent; the reply's result.flag says whether custom bus is open for this
        // user and city.
        PostRequest<String> stringPostRequest = OkGo.<String>post(Urls.CheckHasOpenCustome).tag(this).headers("cityCode", cityCode).headers("loginId", mLoginId).headers("ticket", mTicket);
        stringPostRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                Log.i("", "onSuccess: " + response.body());
                Map<String, Object> responseMap = new HashMap<>();
                responseMap = new Gson().fromJson(response.body(), Map.class);
                String code = String.valueOf(responseMap.get("code"));
                String message = String.valueOf(responseMap.get("msg"));
                if (code.equals("000")) {
                    Map<String, Object> result = (Map<String, Object>) responseMap.get("result");
                    // flag is written before the message is sent, so the getFlag case reads this
                    // reply's value.
                    flag = (Boolean) result.get("flag");
                    mHandler.sendEmptyMessage(getFlag);
                } else if (code.equals("109")) {
                    Utils.getDeviceAuth(TransitMainActivity.this, message);
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(TransitMainActivity.this, message, Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(TransitMainActivity.this, "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
                    }
                });

            }
        });
    }

    //卡列表
    class CardAdapter extends RecyclerView.Adapter<CardAdapter.CardVHolder> {

        /**
         * Same list object as mCardLists, passed in by initData.
         */
        List<Integer> cardList;

        public CardAdapter(List<Integer> mCardList) {
            this.cardList = mCardList;
        }

        @Override
        public CardVHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Each item is inflated from item_card_rv without attaching it, leaving attachment to
            // the RecyclerView.
            return new CardVHolder(LayoutInflater.from(TransitMainActivity.this).inflate(R.layout.item_card_rv, parent, false));
        }

        @Override
        public void onBindViewHolder(CardVHolder holder, int position) {
            // Reads the outer mCardLists, which is the list given to the constructor, so items
            // added by the handler appear after notifyDataSetChanged.
            holder.mIvCard.setImageResource(mCardLists.get(position));
            holder.mIvCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.i("点击位置", "onClick: " + position);
                    // The listener captures the position at bind time: 0 opens the week card, 1
                    // the month card, and any other index the times card. Each is gated by login
                    // and by the 411122 check.
                    if (TextUtils.isEmpty(user_phone)) {
                        startActivity(new Intent(TransitMainActivity.this, LoginEntryActivity.class));
                    } else {
                        if ("411122".equals(cityCode)) {
                            Toast.makeText(TransitMainActivity.this, "本区域暂未开通", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        Intent intent = new Intent(TransitMainActivity.this, MonthWeekWebViewActivity.class);
                        if (position == 0) {
                            intent.putExtra("item", "周卡");
                        } else if (position == 1) {
                            intent.putExtra("item", "月卡");
                        } else {
                            intent.putExtra("item", "次卡");
                        }
                        startActivity(intent);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // Also reads mCardLists: 2 at first, and 3 once a times-card city is confirmed.
            return mCardLists.size();
        }

        class CardVHolder extends RecyclerView.ViewHolder {

            ImageView mIvCard;

            public CardVHolder(View itemView) {
                super(itemView);
                // The card image is looked up once per holder, so binding only sets the drawable
                // and the listener.
                mIvCard = (ImageView) itemView.findViewById(R.id.ivCard);
            }
        }
    }

    /**
     * Shows a confirm popup built from the clear-cache layout, with msg as its text and the
     * confirm button relabelled to lead to card pickup.
     */
    private void showIsLingKaOrNot(String msg) {
        View inflate = LayoutInflater.from(this).inflate(R.layout.item_clearcache_pop, null);
        // The window comes from PopUpUtils.getPopUp and is kept in popupWindow, so both buttons
        // below can dismiss it.
        popupWindow = PopUpUtils.getPopUp(inflate, this);
        TextView tvSubmit = (TextView) inflate.findViewById(R.id.submit);
        tvSubmit.setText("去领卡");
        TextView title = (TextView) inflate.findViewById(R.id.tv_del);
        title.setText(msg);
        // Confirm dismisses the popup before opening the card list screen.
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                startActivity(new Intent(TransitMainActivity.this, DSCardListActivity.class));
            }
        });
        // Cancel only dismisses the popup.
        inflate.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
    }

    /**
     * 检测蓝牙是否打开，已打开则进入设备扫描
     */
    public void checkBlePermission() {

        // A null manager or a null adapter falls through to opening JzScanDeviceActivity directly,
        // the same as when Bluetooth is already on.
        BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter mBluetoothAdapter = null;
        // 获取手机上蓝牙的开关设置
        if (bluetoothManager != null) {
            // 判断当前手机的蓝牙是否已经打开
            mBluetoothAdapter = bluetoothManager.getAdapter();
            bluetoothManager.getAdapter();
            if (mBluetoothAdapter != null) {
                // 如果当前蓝牙没有打开，则直接尝试打开
                if (!mBluetoothAdapter.isEnabled()) {
                    // enable() returns false when the request to turn Bluetooth on cannot start;
                    // that case logs and returns without opening any screen.
                    boolean suc = mBluetoothAdapter.enable();
                    if (!suc) {
                        Log.i("tag", "蓝牙打开失败");
                        return;
                    } else {
                        Log.i("tag", "蓝牙已打开");
                        // Any discovery in progress is cancelled once enabling has started.
                        mBluetoothAdapter.cancelDiscovery();
                    }
                } else {
                    Log.i("tag", "同意申请");
                    startActivity(new Intent(this, JzScanDeviceActivity.class));

                }
            } else {
                Log.i("tag", "同意申请");
                startActivity(new Intent(this, JzScanDeviceActivity.class));
            }
        } else {
            Log.i("tag", "同意申请");
            startActivity(new Intent(this, JzScanDeviceActivity.class));
        }
    }
}
