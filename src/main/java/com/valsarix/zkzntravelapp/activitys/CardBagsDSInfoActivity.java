/*
 * Shows one city bus e-card. Each time the screen resumes, it posts the card id from the launching
 * intent to the card-info endpoint and stores the reply's result map in a field. A main-thread
 * Handler then fills in the name, number, balance, union badge and card image. The same map gates
 * the taps routed to onViewClicked: top-up, refund, riding record and scan-to-ride each refuse
 * while it is null, and top-up, refund and scan also check its status or balance. Scan-to-ride
 * either saves the card to preferences and finishes, or opens the transit code screen, depending
 * on the comeFrom extra.
 */
package com.valsarix.zkzntravelapp.activitys;

import com.valsarix.zkzntravelapp.utils.Urls;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.umeng.analytics.MobclickAgent;
import com.valsarix.zkzntravelapp.BaseActivity;
import com.valsarix.zkzntravelapp.R;
import com.valsarix.zkzntravelapp.bannerImageLoader.GlideRoundedCornersTransform;
import com.valsarix.zkzntravelapp.utils.SerializableMap;
import com.valsarix.zkzntravelapp.utils.Utils;

import java.util.HashMap;
import java.util.Map;

public class CardBagsDSInfoActivity extends BaseActivity {

    public static final String TAG = "CardBagsDSInfo";
    /**
     * Handler message code for "card detail arrived".
     */
    public static final int Message_lingcard = 0x00;
    @BindView(R.id.back)
    LinearLayout back;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.tv_card_name)
    TextView tvCardName;
    @BindView(R.id.tvIcCardNo)
    TextView tvIcCardNo;
    @BindView(R.id.tvIcCardYuE)
    TextView tvIcCardYuE;
    @BindView(R.id.tvIccardChongZhi)
    TextView tvIccardChongZhi;
    @BindView(R.id.tvIccardTuiKuan)
    TextView tvIccardTuiKuan;
    @BindView(R.id.tvIccardRidingRecord)
    TextView tvIccardRidingRecord;
    @BindView(R.id.tvIccardRealTime)
    TextView tvIccardRealTime;
    @BindView(R.id.llIcCardTransit)
    LinearLayout llIcCardTransit;
    @BindView(R.id.btnSaoMa)
    Button btnSaoMa;
    @BindView(R.id.iv_card_bg)
    ImageView ivcardImg;
    @BindView(R.id.unionIcon)
    TextView unionIcon;
    @BindView(R.id.ivUnionIcon)
    ImageView ivUnionIcon;
    @BindView(R.id.llUnionIcon)
    LinearLayout llUnionIcon;

    /**
     * Card detail from the last reply with code "000". It stays null until the first successful
     * fetch, and every action except back and real-time bus shows the network-error toast while it
     * is null.
     */
    Map result = null;
    /**
     * Card id from the "id" intent extra. It is sent as cardId on every fetch and is saved to
     * preferences by scan-to-ride.
     */
    private String mCardId;
    PopupWindow popupWindow;
    /**
     * When this intent extra equals "fromHomeGetQRCode", scan-to-ride writes its choice to
     * preferences and finishes. Any other value, including null, makes scan-to-ride open the
     * transit code screen instead.
     */
    private String comeFrom;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ecard_info);
        // Binding must come before the title is set, because titleName stays null until
        // ButterKnife assigns it.
        ButterKnife.bind(this);
        titleName.setText("公交电子卡");
        mCardId = getIntent().getStringExtra("id");
        comeFrom = getIntent().getStringExtra("comeFrom");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here rather than in onCreate refreshes balance and status every time the user
        // comes back, for example after the top-up or refund screen closes.
        getDSCardInfo();
    }

    /**
     * Builds the body {"params":{"cardId":mCardId}} and posts it with the loginId, ticket and
     * cityCode headers.
     */
    public void getDSCardInfo() {
        Map<String, Object> paramesMap = new HashMap<>();
        paramesMap.put("cardId", mCardId);
        Map<String, Object> allParameMap = new HashMap<>();
        allParameMap.put("params", paramesMap);
        Gson gson = new Gson();
        String json = gson.toJson(allParameMap);
        // Tagging the request with the activity lets onDestroy cancel it through cancelTag.
        OkGo.<String>post(Urls.DSCardInfo)
                .tag(this)
                .headers("loginId", mLoginId)
                .headers("ticket", mTicket)
                .headers("cityCode", cityCode)
                .upJson(json)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Gson gson = new Gson();
                        // Gson parses into an untyped Map, so JSON numbers arrive as Double and
                        // JSON strings as String. The casts here and in the Handler rely on that.
                        Map<String, Object> map = gson.fromJson(response.body(), Map.class);
                        final String code = (String) map.get("code");
                        final String msg = (String) map.get("msg");
                        // Code "000" carries the card. Code "109" passes the server message to the
                        // device-authorization helper. Any other code only shows msg as a toast.
                        if (code.equals("000")) {
                            result = (Map) map.get("result");
                            // The result is stored before the message is sent, so the Handler
                            // reads the fresh map. All view updates are left to mHandler.
                            mHandler.sendEmptyMessage(Message_lingcard);
                        } else if (code.equals("109")) {
                            Utils.getDeviceAuth(CardBagsDSInfoActivity.this, msg);
                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(CardBagsDSInfoActivity.this, msg, Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // A failed request leaves result as it was, so the actions keep using data
                        // from an earlier successful fetch, if there was one.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(CardBagsDSInfoActivity.this, getResources().getString(R.string.net_error), Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                });
    }

    /**
     * The Handler is created during activity construction with no explicit Looper, so it runs on
     * the main thread and can safely touch views.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == Message_lingcard) {
                // String concatenation turns a missing key into the text "null" rather than
                // throwing.
                tvCardName.setText(result.get("cardName") + "");
                tvIcCardNo.setText("NO: " + result.get("cardNo"));
                tvIcCardYuE.setText("余额: " + result.get("cardBalance"));
                // Gson delivers userCard as a Double. An intValue of 0 hides the union badge and
                // any other value shows it; for example, 1.0 shows it.
                Double userCard = (Double) result.get("userCard");
                String unionImgUrl = (String) result.get("unionImgUrl");
                String unionName = (String) result.get("unionName");
                if (userCard.intValue() == 0) {
                    llUnionIcon.setVisibility(View.GONE);
                } else {
                    llUnionIcon.setVisibility(View.VISIBLE);
                    // A null or empty union name falls back to the default label.
                    if (unionName == null || TextUtils.isEmpty(unionName)) {
                        unionIcon.setText("工会会员");
                    } else {
                        unionIcon.setText(unionName);
                    }

                    // Uses a circle crop with the union mipmap as both placeholder and error
                    // image, so a missing or failing unionImgUrl still shows an icon.
                    RequestOptions options = RequestOptions.bitmapTransform(new CircleCrop())
                            .placeholder(R.mipmap.union)
                            .error(R.mipmap.union);

                    // Skips the Glide load once the activity is finishing.
                    if (CardBagsDSInfoActivity.this != null && !CardBagsDSInfoActivity.this.isFinishing()) {
                        Glide.with(CardBagsDSInfoActivity.this).load(unionImgUrl).apply(options).into(ivUnionIcon);
                    }
                }

                String cardImg = (String) result.get("cardImg");
                if (cardImg != null && !TextUtils.isEmpty(cardImg)) {
                    // Rounds all four corners with radius 30 and uses the default card background
                    // as both placeholder and error image.
                    RequestOptions options = RequestOptions.bitmapTransform(new GlideRoundedCornersTransform(30, GlideRoundedCornersTransform.CornerType.ALL))
                            .error(R.mipmap.img_card_bg)
                            .placeholder(R.mipmap.img_card_bg);
                    if (CardBagsDSInfoActivity.this != null && !CardBagsDSInfoActivity.this.isFinishing()) {
                        // This load uses the application context, so its request is not tied to
                        // the activity's lifecycle, unlike the union icon load and the fallback
                        // load below.
                        Glide.with(CardBagsDSInfoActivity.this.getApplicationContext()).load(cardImg).apply(options).into(ivcardImg);
                    }
                } else {
                    if (CardBagsDSInfoActivity.this != null && !CardBagsDSInfoActivity.this.isFinishing()) {
                        // With no card image URL, the default background drawable is loaded
                        // without rounding.
                        Glide.with(CardBagsDSInfoActivity.this).load(R.mipmap.img_card_bg).into(ivcardImg);
                    }
                }
            }
        }
    };

    /**
     * Single click handler for every bound clickable view. The phone number read here is used only
     * as the analytics payload for the real-time bus and scan events.
     */
    public void onViewClicked(View view) {
        SharedPreferences share1 = getSharedPreferences("logininfo", MODE_PRIVATE);
        String phone = share1.getString("phone", "");
        Map<String, Object> map = new HashMap<>();
        map.put("userphone", phone);

        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tvIccardChongZhi:
                Log.i("CardBags--充值", "onViewClicked: " + result);
                if (result == null) {
                    Toast.makeText(CardBagsDSInfoActivity.this, getResources().getString(R.string.net_error), Toast.LENGTH_SHORT).show();
                    return;
                }
                String cardState = (String) result.get("status");//卡状态，0:正常，1:冻结
                // Status "0" or "3" allows top-up; any other value shows the cannot-recharge
                // toast. The whole result map is wrapped in SerializableMap so that the top-up
                // screen receives every field.
                if (cardState.equals("0") || cardState.equals("3")) {
                    Intent intent = new Intent(this, DSCardChongZhiActivity.class);
                    SerializableMap myMap = new SerializableMap();
                    myMap.setMap(result);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("map", myMap);
                    Log.i("回调", "onViewClicked: " + result);
                    intent.putExtras(bundle);
                    intent.putExtra("from", "fromDSCardInfo");
                    startActivity(intent);
                } else {
                    Toast.makeText(CardBagsDSInfoActivity.this, "该卡暂无法充值", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tvIccardTuiKuan:
                Log.i("CardBags--退款", "onViewClicked: " + result);
                if (result == null) {
                    Toast.makeText(CardBagsDSInfoActivity.this, getResources().getString(R.string.net_error), Toast.LENGTH_SHORT).show();
                    return;
                }
                String cardSt = (String) result.get("status");//卡状态，0:正常，1:冻结
                // The balance is read as a string and parsed. For example, "0.00" parses to 0.0
                // and is refused below.
                Double balance = Double.parseDouble((String) result.get("cardBalance"));
                Log.i("余额11", "onViewClicked: " + balance.intValue());
                Log.i("余额22", "onViewClicked: " + balance);
                // The frozen check comes before the balance check, so a frozen card that still has
                // money gets the frozen message.
                if (cardSt.equals("1")) {
                    Toast.makeText(CardBagsDSInfoActivity.this, "该卡已被冻结", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (balance <= 0) {
                    Toast.makeText(CardBagsDSInfoActivity.this, "该卡余额不足，暂不支持退款", Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent3 = new Intent(CardBagsDSInfoActivity.this, DSCardTuiKuanActivity.class);
                // The id passed on is the result's "id" field, not mCardId.
                intent3.putExtra("CardId", result.get("id") + "");
                intent3.putExtra("Balance", result.get("cardBalance") + "");
                intent3.putExtra("CityCode", cityCode);
                startActivity(intent3);
                break;
            case R.id.tvIccardRidingRecord:
                Log.i("CardBags--乘车记录", "onViewClicked: " + result);
                if (result == null) {
                    Toast.makeText(CardBagsDSInfoActivity.this, getResources().getString(R.string.net_error), Toast.LENGTH_SHORT).show();
                    return;
                }
                // Riding records need only a loaded result; no status or balance check applies.
                Intent recordIntent = new Intent(this, DSCardRidingRecordActivity.class);
                recordIntent.putExtra("id", result.get("id") + "");
                recordIntent.putExtra("cardName", "" + result.get("cardName"));
                startActivity(recordIntent);
                break;
            case R.id.tvIccardRealTime:
                // Real-time bus needs no card data, so it has no result check.
                MobclickAgent.onEventObject(CardBagsDSInfoActivity.this, "cixing_shishigongjiao", map);
                startActivity(new Intent(CardBagsDSInfoActivity.this, RealTimeBusWebViewActivity.class).putExtra("item", "实时公交"));
                break;
            case R.id.btnSaoMa:
                Log.i("CardBags--刷码乘车", "onViewClicked: " + result);
                if (result == null) {
                    Toast.makeText(CardBagsDSInfoActivity.this, getResources().getString(R.string.net_error), Toast.LENGTH_SHORT).show();
                    return;
                }
                String cardStu = (String) result.get("status");//卡状态，0:正常，1:冻结
                Double bal = Double.parseDouble((String) result.get("cardBalance"));
                // Same order as refund: "1" means frozen, and a balance of 0 or less asks the user
                // to top up.
                if (cardStu.equals("1")) {
                    Toast.makeText(CardBagsDSInfoActivity.this, "该卡已被冻结", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (bal <= 0) {
                    Toast.makeText(CardBagsDSInfoActivity.this, "该卡余额不足，请及时充值", Toast.LENGTH_SHORT).show();
                    return;
                }
                //友盟
                MobclickAgent.onEventObject(CardBagsDSInfoActivity.this, "cixing_shuama", map);
                // Records this card as the QR card in QRDSCardInfo on every tap that passes the
                // checks, whichever branch follows. commit writes synchronously.
                SharedPreferences share = getSharedPreferences("QRDSCardInfo", MODE_PRIVATE);
                SharedPreferences.Editor editor = share.edit();
                editor.putString("dscardName", result.get("cardName") + "");
                editor.putString("cardId", mCardId);
                Log.i("默认卡", "handleMessage: " + result.get("cardName") + ",cardId=" + mCardId);
                editor.commit();

                // From the home QR flow, the choice is written to shuamaParams and the screen
                // finishes. Otherwise the transit code screen opens with the same values as
                // extras.
                if ("fromHomeGetQRCode".equals(comeFrom)) {
                    SharedPreferences sharedPreferences = getSharedPreferences("shuamaParams", MODE_PRIVATE);
                    SharedPreferences.Editor shuamaEditor = sharedPreferences.edit();
                    shuamaEditor.putString("flag", "公交码");
                    shuamaEditor.putString("from", "地市卡");
                    shuamaEditor.putString("cardId", mCardId);
                    shuamaEditor.putString("cardName", result.get("cardName") + "");
                    shuamaEditor.commit();
                    finish();
                } else {
                    startActivity(new Intent(CardBagsDSInfoActivity.this, TransitCodeActivityCopy.class)
                            .putExtra("from", "地市卡")
                            .putExtra("flag", "公交码")
                            .putExtra("cardId", mCardId)
                            .putExtra("cardName", result.get("cardName") + ""));
                }
                break;
        }
    }

    /**
     * Shows a popup the size of the display, centred on the decor view. Setting a background
     * drawable together with outside-touchable lets a touch outside close it.
     */
    private void showEditCardPopUp() {
        View popupWindow_view = LayoutInflater.from(this).inflate(R.layout.item_editcard_popup, null);
        //设置popupWindow充满父布局
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        // Keeps the instance in a field so the click listener can dismiss it.
        popupWindow = new PopupWindow(width, height);
        //为popupWindow填充数据
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setContentView(popupWindow_view);
        popupWindow.setOutsideTouchable(true);
        // 这里以整个页面为父容器，在正中间显示
        popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        View.OnClickListener itemsOnClick = new View.OnClickListener() {
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.btnThink:
                        popupWindow.dismiss();
                        break;
                    case R.id.btnTuiCard:
                        break;
                }
            }
        };
        //为popupWindow按钮绑定监听器
        View btnThink = popupWindow_view.findViewById(R.id.btnThink);
        View btnTuiCard = popupWindow_view.findViewById(R.id.btnTuiCard);
        //添加监听事件
        btnThink.setOnClickListener(itemsOnClick);
        btnTuiCard.setOnClickListener(itemsOnClick);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses this activity's Glide loads when it leaves the foreground.
        Glide.with(this).pauseRequests();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any OkGo request still tagged with this activity, such as a card-info fetch
        // started in onResume.
        OkGo.getInstance().cancelTag(this);
    }
}
