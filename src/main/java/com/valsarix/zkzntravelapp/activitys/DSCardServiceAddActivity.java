/*
 * Lets the user claim a city electronic card. onCreate shows the card name and image passed in the
 * intent and makes the agreement text tappable. Once the agreement box is ticked, the open button
 * posts the card code to the claim endpoint behind a progress dialog. A "000" reply stores its
 * result map and, through the handler, shows a popup from which the user either starts riding
 * (recording the card as default and opening or priming the transit-code screen) or views the
 * card's details; code 109 goes to device authentication, other codes show the server message, and
 * both popups share one field that onDestroy dismisses.
 */
package com.valsarix.zkzntravelapp.activitys;

import com.valsarix.zkzntravelapp.utils.Urls;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.valsarix.zkzntravelapp.BaseActivity;
import com.valsarix.zkzntravelapp.R;
import com.valsarix.zkzntravelapp.bannerImageLoader.GlideRoundedCornersTransform;
import com.valsarix.zkzntravelapp.utils.ActivityUtils;
import com.valsarix.zkzntravelapp.utils.MyDialog;
import com.valsarix.zkzntravelapp.utils.PopUpUtils;
import com.valsarix.zkzntravelapp.utils.Utils;

import java.util.HashMap;
import java.util.Map;

// 开卡服务界面
public class DSCardServiceAddActivity extends BaseActivity {
    public static final String TAG = "DSCardServiceAdd";

    LinearLayout back;
    TextView titleName;
    TextView tvCardName;
    CheckBox checkbox;
    LinearLayout llRule;
    Button instantKaiTong;
    TextView tvXieYi;
    ImageView ivCardImg;

    private MyDialog dialog;

    /**
     * Result map of the last successful claim; the success popup's buttons read its id and
     * cardName, so it must be set before that popup is shown.
     */
    private Map result;
    //灵卡成功弹窗
    public static final int Message_success_lingKa = 0x000;
    /**
     * Built with the no-argument constructor, so messages are handled on the thread that created
     * the activity; the claim callback posts here to open the success popup.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == Message_success_lingKa) {
                showLingCardSuccesspop();
            }
        }
    };
    private String comeFrom;
    private String mCardCode;
    private String cardName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_dscard_service);
        ButterKnife.bind(this);
        titleName.setText("开卡服务");
        // Extras: cardCode is sent in the claim request, from later decides what the ride-now
        // button does, and cardName and cardImgUrl fill the header.
        mCardCode = getIntent().getStringExtra("cardCode");
        cardName = getIntent().getStringExtra("cardName");
        cardImgUrl = getIntent().getStringExtra("cardImgUrl");
        comeFrom = getIntent().getStringExtra("from");
        Log.i(TAG, "comeFrom: " + comeFrom+",areaCode="+mCardCode);
        Log.i("卡名称", "onCreate: " + cardName);
        tvCardName.setText(cardName);
        // TextUtils.isEmpty also covers null; with no URL the bundled card background is shown,
        // and a remote image falls back to that same drawable while loading and on error.
        if (cardImgUrl != null && !TextUtils.isEmpty(cardImgUrl)) {
            RequestOptions options = RequestOptions.bitmapTransform(
                    new GlideRoundedCornersTransform(30f, GlideRoundedCornersTransform.CornerType.ALL))
                    .error(R.mipmap.img_card_bg).placeholder(R.mipmap.img_card_bg);
            Glide.with(this).load(cardImgUrl).apply(options).into(ivCardImg);
        } else {
            Glide.with(this).load(R.mipmap.img_card_bg).into(ivCardImg);
        }
        // Spans added by ActivityUtils.clickSpanUtils only receive taps once the TextView uses
        // LinkMovementMethod, and the transparent highlight hides the press background on the
        // tapped range.
        SpannableString spannable = new SpannableString(tvXieYi.getText().toString());
        ActivityUtils.clickSpanUtils(this,7,18,3,spannable);
        tvXieYi.setText(spannable);
        tvXieYi.setHighlightColor(Color.TRANSPARENT);
        tvXieYi.setMovementMethod(LinkMovementMethod.getInstance());
    }

    SharedPreferences userInfo;
    String authFlag;
    private String cardImgUrl;

    /**
     * Called through the view binding for both the back view and the open button, told apart by
     * id.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.instantKaiTong:
                // The claim is only sent once the agreement checkbox is ticked; otherwise a toast
                // asks the user to agree and nothing else happens.
                if (!checkbox.isChecked()) {
                    Toast.makeText(this, "请先同意协议", Toast.LENGTH_SHORT).show();
                    return;
                }
                userInfo = getSharedPreferences("logininfo", MODE_PRIVATE);
                authFlag = userInfo.getString("authFlag", "1");
                Log.i(TAG, "onViewClicked: "+mCardCode);
                // The dialog stays up until the claim callback dismisses it in onSuccess or
                // onError.
                dialog = MyDialog.getInstance(this);
                dialog.show();
                LingQuDSCard();

                break;
        }
    }
    /**
     * 领取电子卡
     */
    private void LingQuDSCard() {
        // Builds the body {"params":{"cardCode":...}}; login id, ticket and city code travel as
        // headers, taken from fields inherited from BaseActivity.
        Map map = new HashMap();
        map.put("cardCode", mCardCode);

        Map params = new HashMap();
        params.put("params", map);
        Gson gson = new Gson();
        String options = gson.toJson(params);
        PostRequest<String> stringPostRequest = OkGo.<String>post(Urls.lingKaDS)
                .tag(this)
                .headers("loginId",mLoginId)
                .headers("ticket", mTicket)
                .headers("cityCode", cityCode)
                .upJson(options);
        stringPostRequest
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        dialog.dismiss();
                        Map map = new Gson().fromJson(response.body(), Map.class);
                        Object code = map.get("code");
                        final String codeStr = (String) code;
                        final String msg = (String) map.get("msg");
                        // Only "000" counts as success; the result map is kept for the popup,
                        // which is opened through the handler.
                        if ("000".equals(codeStr)) {
                            result = (Map) map.get("result");
                            mHandler.sendEmptyMessage(Message_success_lingKa);
                        }else if ("109".equals(codeStr)) {
                            //无感设备认证
                            Utils.getDeviceAuth(DSCardServiceAddActivity.this, msg);
                        }else{
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(DSCardServiceAddActivity.this, msg, Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // Dismissing the dialog first leaves the screen usable behind the generic
                        // network-error toast.
                        dialog.dismiss();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(DSCardServiceAddActivity.this, getResources().getString(R.string.net_error), Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                });

    }
    /**
     * Shared by both popups, so onDestroy can only dismiss whichever one was shown last.
     */
    PopupWindow popupWindow;
    /**
     * Offers real-name authentication; "instantAuth" opens AuthRealNameActivity. Nothing in this
     * class calls it.
     */
    public void showRealNameAuthPop() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.item_realname_popup, null);
        popupWindow = PopUpUtils.getPopUp(contentView,this);
        View cancel = contentView.findViewById(R.id.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        View submit = contentView.findViewById(R.id.instantAuth);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                startActivity(new Intent(DSCardServiceAddActivity.this, AuthRealNameActivity.class));
            }
        });
    }
    /**
     * Success popup with two exits; each dismisses the popup, acts on result and then finishes
     * this activity.
     */
    public void showLingCardSuccesspop() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.item_lingcard_success_pop, null);
        popupWindow = PopUpUtils.getPopUp(contentView,this);
        View instantRiding = contentView.findViewById(R.id.instantRiding);
        instantRiding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                // 记录为默认卡
                SharedPreferences QRDSCardInfo = getSharedPreferences("QRDSCardInfo", MODE_PRIVATE);
                SharedPreferences.Editor edit = QRDSCardInfo.edit();
                edit.putString("dscardName",""+result.get("cardName"));
                edit.putString("cardId",""+result.get("id"));
                Log.i("默认卡", "handleMessage: "+result.get("cardName")+",cardId="+result.get("id"));
                edit.commit();

                // From the home QR-code flow the same four values go into the shuamaParams
                // preferences; otherwise they are passed as extras to a newly started
                // TransitCodeActivityCopy.
                if ("fromHomeGetQRCode".equals(comeFrom)) {
                    SharedPreferences shuamaParams = getSharedPreferences("shuamaParams", MODE_PRIVATE);
                    SharedPreferences.Editor edit1 = shuamaParams.edit();
                    edit1.putString("flag","公交码");
                    edit1.putString("from","地市卡");
                    edit1.putString("cardId",""+result.get("id"));
                    edit1.putString("cardName",""+result.get("cardName"));
                    edit1.commit();
                }else {
                    startActivity(new Intent(DSCardServiceAddActivity.this, TransitCodeActivityCopy.class)
                            .putExtra("flag","公交码")
                            .putExtra("from","地市卡")
                            .putExtra("cardId",""+result.get("id"))
                            .putExtra("cardName",""+result.get("cardName")));
                }
                finish();
            }
        });
        View seeCard = contentView.findViewById(R.id.seeCard);
        seeCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();

                // Passes the card id and the original from value on to the card-details screen.
                Intent intent = new Intent(DSCardServiceAddActivity.this, CardBagsDSInfoActivity.class);
                intent.putExtra("id",""+result.get("id"));
                intent.putExtra("comeFrom",comeFrom);
                startActivity(intent);
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses a popup still on screen so its window does not outlive the destroyed activity.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

}
