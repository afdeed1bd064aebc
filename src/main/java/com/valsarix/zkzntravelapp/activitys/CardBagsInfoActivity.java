/*
 * Shows the details of one card taken from a serialized map in the launching Intent, together with
 * the signed-in user's avatar and name from the "logininfo" preferences. onCreate binds the views,
 * loads the user fields into static strings and the card map, then initView fills every view,
 * choosing what to show by the card's type number and its city code. onViewClicked reads the same
 * map again. The scan button opens TransitCodeActivityCopy unless no uses remain, the record
 * button opens CardRidingRecordActivity, and the rule text opens a popup built by setRuleData and
 * showCardRulePopUp. The map must be set before initView or any click runs.
 */
package com.valsarix.zkzntravelapp.activitys;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.umeng.analytics.MobclickAgent;
import com.valsarix.zkzntravelapp.BaseActivity;
import com.valsarix.zkzntravelapp.R;
import com.valsarix.zkzntravelapp.bannerImageLoader.GlideRoundedCornersTransform;
import com.valsarix.zkzntravelapp.utils.SerializableMap;
import com.valsarix.zkzntravelapp.utils.Utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CardBagsInfoActivity extends BaseActivity {

    /**
     * Rule lines for the popup; rebuilt on every rule click and holding only the card's single
     * remarks string.
     */
    List<String> mRuleList;
    /**
     * Card type as the map stores it, a Double; set in initView and read again when the scan
     * button builds its Intent extras, so initView must run first.
     */
    Double cardType;
    /**
     * Raw card fields from the Intent's "map" extra; keys read here are cardName, cardImg, cardNo,
     * cardTimes, cardType, cityCode, endDate, remarks and id.
     */
    Map map;
    /**
     * Static, so these values are shared by all instances and overwritten by every onCreate.
     */
    private static String headImg,nickName,phone;
    private SharedPreferences userInfo;
    /**
     * Kept as a field so the anonymous button listener in showCardRulePopUp can dismiss it.
     */
    PopupWindow popupWindow;
    private String cardName;
    @BindView(R.id.back)
    LinearLayout back;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.userProtrait)
    ImageView userProtrait;
    @BindView(R.id.userName)
    TextView userName;
    @BindView(R.id.tvCardName)
    TextView tvCardName;
    @BindView(R.id.tvCardType)
    TextView tvCardType;
    @BindView(R.id.rl_one)
    LinearLayout rlOne;
    @BindView(R.id.tvCardNo)
    TextView tvCardNo;
    @BindView(R.id.tvCardNameDingZhi)
    TextView tvCardNameDingZhi;
    @BindView(R.id.tvCiShu)
    TextView tvCiShu;
    @BindView(R.id.rl_rule_time)
    RelativeLayout rlRuleTime;
    @BindView(R.id.tvLine)
    TextView tvLine;
    @BindView(R.id.tvLeftDaySum)
    TextView tvLeftDaySum;
    @BindView(R.id.rlMonthWeekTransit)
    RelativeLayout rlMonthWeekTransit;
    @BindView(R.id.btnSaoMa)
    Button btnSaoMa;
    @BindView(R.id.btnRidingRecord)
    Button btnRidingRecord;
    @BindView(R.id.tvRule)
    TextView tvRule;
    @BindView(R.id.ivCardImg)
    ImageView ivCardImg;
    @BindView(R.id.tvvaliditytime)
    TextView tvvaliditytime;
    @BindView(R.id.llShengYuTianShu)
    LinearLayout llShengYuTianShu;
    @BindView(R.id.tvYouHui)
    TextView tvYouHui;
    @BindView(R.id.guize)
    TextView guize;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_bags_info);
        ButterKnife.bind(this);
        userInfo = getSharedPreferences("logininfo", MODE_PRIVATE);
        headImg = userInfo.getString("headImg", "");
        nickName = userInfo.getString("nickName", "");
        phone = userInfo.getString("phone", "");
        // Fails if the Intent has no extras or no "map" extra; every later step reads this map.
        map = ((SerializableMap) getIntent().getExtras().get("map")).getMap();
        initView();
    }

    private void initView() {
        cardName = (String) map.get("cardName");

        titleName.setText(cardName);

        //相应的卡图片
        String cardImg = (String) map.get("cardImg");
        // Rounded corners of radius 30 on all sides; the default card image shows while loading
        // and when the load fails.
        RequestOptions options = RequestOptions.bitmapTransform(new GlideRoundedCornersTransform(30, GlideRoundedCornersTransform.CornerType.ALL))
                .placeholder(R.mipmap.month_card_default).error(R.mipmap.month_card_default);
        Glide.with(this).load(cardImg).apply(options).into(ivCardImg);

        //卡名称
        tvCardName.setText(map.get("cardName") + "");
        //卡号
        tvCardNo.setText("NO:" + map.get("cardNo"));

        // An empty stored string means no avatar, so the default portrait is used.
        if (headImg!=null&&!headImg.equals("")) {
            RequestOptions mHeaderOptions = RequestOptions.bitmapTransform(new CircleCrop()).placeholder(R.mipmap.mine_portrait).error(R.mipmap.mine_portrait);
            Glide.with(this).load(headImg).apply(mHeaderOptions).into(userProtrait);
        }else {
            userProtrait.setImageResource(R.mipmap.mine_portrait);
        }

        // Falls back to the phone number when no nickname was stored.
        if (!nickName.equals("")){
            userName.setText(nickName);
        }else {
            userName.setText(phone);
        }

        // Numeric map values arrive as Double; intValue truncates, so 3.0 shows 剩余3次.
        Double cardTimes = (Double) map.get("cardTimes");//剩余次数
        tvCiShu.setText("剩余" + cardTimes.intValue() + "次");
        cardType = (Double) map.get("cardType");
        String cityCode = (String) map.get("cityCode");

        // Type 5 cards with city code 410800 hide the card number and show endDate reformatted;
        // the NO: text set above stays in the view but is hidden.
        if (cardType.intValue() == 5&&cityCode.equals("410800")){
            SimpleDateFormat sdf  = new SimpleDateFormat("yyyy-MM-dd");
            Date date = null;
            // string转date
            try {
                // DateFormat.parse(String) reads from the start and ignores trailing text, so an
                // endDate carrying a time part comes out as only the yyyy-MM-dd date; on
                // ParseException the validity text is not set.
                date = sdf.parse((String) map.get("endDate"));
                //date转string
                tvvaliditytime.setText("有效期至" + sdf.format(date));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            tvCardNo.setVisibility(View.GONE);
        }else {
            // Every other card shows cardNo and the endDate text exactly as stored.
            tvCardNo.setVisibility(View.VISIBLE);
            tvCardNo.setText("NO:" + map.get("cardNo"));
            //有效期
            tvvaliditytime.setText("有效期至" + map.get("endDate"));
        }



        // Types 1 and 2 show a remaining-days block; type 1 gets the week-card label, type 2 the
        // month-card label.
        if (cardType.intValue() == 2 || cardType.intValue() == 1) {
            llShengYuTianShu.setVisibility(View.VISIBLE);
            String endDate = (String) map.get("endDate");
            try {
                // The value Utils.getJianGeTian returns for the current time string and endDate is
                // shown clamped at zero, so -3 shows 0 and 12 shows 12.
                long getJianGeTian = Utils.getJianGeTian(Utils.millNowToDate(), endDate);
                String name = "";
                if (cardType.intValue() == 1) {
                    name = "天周卡优惠";
                } else {
                    name = "天月卡优惠";
                }
                tvYouHui.setText(name);
                long leftDaySum = getJianGeTian;
                if (leftDaySum <= 0) {
                    tvLeftDaySum.setText("0");
                } else {
                    tvLeftDaySum.setText(leftDaySum + "");
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else {
            llShengYuTianShu.setVisibility(View.GONE);
        }

        // Type 5 cards get no scan button.
        if (cardType.intValue() == 5) {
            btnSaoMa.setVisibility(View.GONE);
        }

        // City 410800 shows the remarks inline in guize and hides the tvRule link; other cities
        // keep tvRule so the remarks open in the popup instead.
        if ("410800".equals(cityCode)){
            guize.setVisibility(View.VISIBLE);
            tvRule.setVisibility(View.GONE);
            mRuleList = new ArrayList<>();
            String remarks = (String) map.get("remarks");
            guize.setText(remarks + "");

        }else {
            guize.setVisibility(View.GONE);
            tvRule.setVisibility(View.VISIBLE);
        }
    }

    /**
     * All four clicks arrive here through the binding class's debounced listeners.
     */
    @OnClick({R.id.back, R.id.btnSaoMa, R.id.btnRidingRecord, R.id.tvRule})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.btnSaoMa: {
                // Blocks scanning when the remaining count truncates to 0, so 0.0 and 0.5 both
                // show the used-up toast.
                int cardSumTime = ((Double) map.get("cardTimes")).intValue();
                if (cardSumTime == 0) {
                    Toast.makeText(this, "该卡次数已用完", Toast.LENGTH_SHORT).show();
                    return;
                }

                SharedPreferences preferences = getSharedPreferences("logininfo", MODE_PRIVATE);
                String phone = preferences.getString("phone", "");
                // This local map hides the card map field inside this block and carries only the
                // phone for the analytics event.
                Map<String, Object> map = new HashMap<>();
                map.put("userphone", phone);
                MobclickAgent.onEventObject(this, "cixing_shuama", map);
                Intent intent = new Intent(this, TransitCodeActivityCopy.class);
                intent.putExtra("flag","公交码");
                // The from extra names the card kind for types 2, 1 and 5; any other type starts
                // the activity without it.
                if(cardType.intValue()==2)
                    intent.putExtra("from","月卡");
                else if(cardType.intValue()==1)
                    intent.putExtra("from","周卡");
                else if(cardType.intValue()==5)
                    intent.putExtra("from","次卡");
                startActivity(intent);

                break;
            }
            case R.id.btnRidingRecord:
                // cardType is passed as a double, so a missing cardType throws while unboxing.
                startActivity(new Intent(this, CardRidingRecordActivity.class)
                        .putExtra("cardType", (double) map.get("cardType"))
                        .putExtra("id", (String) map.get("id"))
                        .putExtra("cardName", map.get("cardName")+"")
                );
                break;
            case R.id.tvRule:
                setRuleData();
                break;
        }
    }

    /**
     * Each rule click builds a fresh one-item list from remarks and shows a new popup.
     */
    private void setRuleData() {
        mRuleList = new ArrayList<>();
        String remarks = (String) map.get("remarks");
        mRuleList.add(remarks);
        showCardRulePopUp();
    }

    /**
     * Inflates the popup layout, adds one styled TextView per rule to llRule, shows it centred
     * over the decor view and lets btnKnow dismiss it.
     */
    private void showCardRulePopUp() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.item_buycard_popup, null);
        LinearLayout llRule = (LinearLayout) contentView.findViewById(R.id.llRule);
        for (int i = 0; i < mRuleList.size(); i++) {
            TextView textView = new TextView(this);
            textView.setText(mRuleList.get(i));
            textView.setTextColor(getResources().getColor(R.color.text_color_second));
            textView.setTextSize(15);
            textView.setLineSpacing(6, 1f);
            textView.setPadding(5, 5, 0, 5);
            llRule.addView(textView);
        }
        int width = getResources().getDisplayMetrics().widthPixels;
        int height = getResources().getDisplayMetrics().heightPixels;
        // Width and height come from the display metrics, so the popup covers the whole screen.
        popupWindow = new PopupWindow(width, height);
        // A background drawable is set so that outside-touch dismissal takes effect on platform
        // versions that need one.
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setContentView(contentView);
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        View btnKnow = contentView.findViewById(R.id.btnKnow);
        btnKnow.setOnClickListener(new View.OnClickListener() {//我知道了被点击
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
    }
}
