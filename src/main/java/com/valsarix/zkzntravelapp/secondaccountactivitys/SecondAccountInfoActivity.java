/*
 * Shows the saved details of a bound card and lets the user copy its number or close the account.
 * onCreate reads custName, creatrTime, bindMediumid and bindMedium from the "userOpenAccountInfo"
 * preferences and shows both card values masked. The copy action puts the full bindMediumid on the
 * clipboard and confirms it in a popup. The close-account action asks for confirmation in a popup,
 * then shows a MyDialog while destoryCard posts the request, and both network callbacks dismiss
 * that dialog. The popupWindow and dialog fields are shared between these steps, so each is
 * assigned before any code reads it.
 */
package com.valsarix.zkzntravelapp.secondaccountactivitys;

import com.valsarix.zkzntravelapp.utils.Urls;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.valsarix.zkzntravelapp.BaseActivity;
import com.valsarix.zkzntravelapp.R;
import com.valsarix.zkzntravelapp.utils.MyDialog;
import com.valsarix.zkzntravelapp.utils.PopUpUtils;
import com.valsarix.zkzntravelapp.utils.Utils;

import java.util.HashMap;
import java.util.Map;

public class SecondAccountInfoActivity extends BaseActivity {

    @BindView(R.id.back)
    LinearLayout back;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.tvHint)
    TextView tvHint;
    @BindView(R.id.rlName)
    RelativeLayout rlName;
    @BindView(R.id.one_line)
    TextView oneLine;
    @BindView(R.id.tvCardNo)
    TextView tvCardNo;
    @BindView(R.id.rlCardNo)
    RelativeLayout rlCardNo;
    @BindView(R.id.two_line)
    TextView twoLine;
    @BindView(R.id.tvUserName)
    TextView tvUserName;
    @BindView(R.id.rlUserName)
    RelativeLayout rlUserName;
    @BindView(R.id.three_line)
    TextView threeLine;
    @BindView(R.id.tvRegisterDate)
    TextView tvRegisterDate;
    @BindView(R.id.rlRegisterDate)
    RelativeLayout rlRegisterDate;
    @BindView(R.id.four_line)
    TextView fourLine;
    @BindView(R.id.tvBindCardInfo)
    TextView tvBindCardInfo;
    @BindView(R.id.cardNo)
    TextView cardNo;
    @BindView(R.id.btnXiaoKa)
    Button btnXiaoKa;
    @BindView(R.id.copeCardNo)
    TextView copeCardNo;
    /**
     * Full card value from preferences: shown masked, copied whole, and sent as mediumId when
     * closing the account.
     */
    private String bindMediumid;
    /**
     * Second card value from preferences, shown masked in cardNo.
     */
    private String bindMedium;
    /**
     * Holds the popup shown most recently; the dismiss listeners read this field when clicked, not
     * when they are created.
     */
    PopupWindow popupWindow;
    private String custName;
    private String creatrTime;
    private SharedPreferences userOpenAccountInfo;
    /**
     * Assigned just before destoryCard runs, because both request callbacks dismiss it.
     */
    private MyDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_second_account_info);
        ButterKnife.bind(this);
        titleName.setText("账户信息");
        // Any missing key becomes an empty string.
        userOpenAccountInfo = getSharedPreferences("userOpenAccountInfo", Context.MODE_PRIVATE);
        custName = userOpenAccountInfo.getString("custName", "");
        creatrTime = userOpenAccountInfo.getString("creatrTime", "");
        bindMediumid = userOpenAccountInfo.getString("bindMediumid", "");
        bindMedium = userOpenAccountInfo.getString("bindMedium", "");
        tvUserName.setText(custName);
        tvRegisterDate.setText(creatrTime);
        // Keeps the first four and last four characters around six stars when the value has at
        // least four characters, else shows it as it is; a 12-character "ABCD12345678" becomes
        // "ABCD******5678".
        String s = bindMediumid.length() >= 4 ? bindMediumid.substring(0, 4) + "******" + bindMediumid.substring(bindMediumid.length() - 4, bindMediumid.length()) : bindMediumid;
        tvCardNo.setText(s);
        // Keeps the first six characters, puts eight stars where indexes 6 to 13 were and appends
        // everything from index 14 when the value has at least 14 characters, else shows it as it
        // is; a 19-character value keeps its last five and the result is still 19 long.
        String s1 = bindMedium.length() >= 14 ? bindMedium.substring(0, 6)
                + "********" + bindMedium.substring(14, bindMedium.length()) : bindMedium;
        cardNo.setText(s1);
    }

    @OnClick({R.id.back, R.id.btnXiaoKa, R.id.copeCardNo})
    public void onViewClicked(View view) {
        // The binding class sends clicks from all three views here.
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.btnXiaoKa:
                showUnBindCard();
                break;
            case R.id.copeCardNo:
                // An empty card value is reported with a toast, and nothing is copied or shown.
                if (TextUtils.isEmpty(bindMediumid)) {
                    Toast.makeText(SecondAccountInfoActivity.this, "卡号为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Copies the full card value, not the masked text shown on screen.
                Utils.copy(bindMediumid, SecondAccountInfoActivity.this);
                showCopyCardNo();
                break;
        }
    }

    private void showCopyCardNo() {
        View view = LayoutInflater.from(SecondAccountInfoActivity.this).inflate(R.layout.item_copycardno, null);
        // Overwrites popupWindow, so the button below dismisses this popup.
        popupWindow = PopUpUtils.getPopUp(view, SecondAccountInfoActivity.this);
        // 设置popWindow背景色
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setContentView(view);
        // 设置popWindow是否可点击取消
        popupWindow.setOutsideTouchable(false);
        // 显示buttomPopwindow
        popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        TextView copyText = view.findViewById(R.id.copyText);
        TextView submitUnBind = view.findViewById(R.id.submitUnBind);
        copyText.setText("卡号" + bindMediumid + "已复制到剪切板");
        SpannableString string = new SpannableString(copyText.getText().toString());
        // The text begins with the two characters "卡号", so a bold span from index 2 to length+2
        // covers exactly the card value; a 16-character value is bold from index 2 to 18, and the
        // text after it stays plain.
        string.setSpan(new StyleSpan(Typeface.BOLD), 2, bindMediumid.length() + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        copyText.setText(string);
        copyText.setHighlightColor(Color.TRANSPARENT);
        // In this layout the submitUnBind button only closes the popup.
        submitUnBind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
    }


    private void showUnBindCard() {
        final View view = LayoutInflater.from(SecondAccountInfoActivity.this).inflate(
                R.layout.item_unbindcard_secondaccount, null);
        // Replaces popupWindow so the three listeners below close this confirmation popup.
        popupWindow = PopUpUtils.getPopUp(view, SecondAccountInfoActivity.this);
        // 设置popWindow背景色
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setContentView(view);
        // 设置popWindow是否可点击取消
        popupWindow.setOutsideTouchable(false);
        // 显示buttomPopwindow
        popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);

        view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });

        View submitUnBind = view.findViewById(R.id.submitUnBind);

        // Closes the confirmation and shows the progress dialog before the request starts, because
        // the callbacks dismiss the dialog field and need it to be set.
        submitUnBind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                dialog = MyDialog.getInstance(SecondAccountInfoActivity.this);
                dialog.show();
                destoryCard();
            }
        });
        // The close button does the same as cancel.
        view.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
    }

    private void destoryCard() {
        // Builds the body {"params":{"mediumId": bindMediumid}} as JSON.
        Map hashMap = new HashMap();
        hashMap.put("mediumId", bindMediumid);
        Map map = new HashMap();
        map.put("params", hashMap);
        Gson gson = new Gson();
        String str = gson.toJson(map);
        // Posts to closeAccount with the loginId, ticket and cityCode headers, taken from the
        // inherited fields mLoginId, mTicket and cityCode. The activity is the tag, so OkGo can
        // cancel requests by that tag.
        PostRequest request = OkGo.<String>post(Urls.BaseUrl + "account/closeAccount")
                .tag(this).headers("loginId", mLoginId).headers("ticket", mTicket).headers("cityCode", cityCode)
                .upJson(str);

        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                Log.i("销户", "onSuccess: " + response.body());
                dialog.dismiss();
                Gson gson = new Gson();
                // Gson parses into an untyped Map, which turns JSON numbers into Double; that is
                // why return_code is cast to Double and then narrowed to int.
                Map map = gson.fromJson(response.body(), Map.class);
                String code = (String) map.get("code");
                String msg = (String) map.get("msg");
                // "000" means the server handled the request. Whether the account was closed is
                // given by result.return_code, and return_msg is shown in either case; a
                // return_code of 0.0 becomes 0 and closes both screens.
                if ("000".equals(code)) {
                    Map result = (Map) map.get("result");
                    Double return_code = (Double) result.get("return_code");
                    String return_msg = (String) result.get("return_msg");
                    Toast.makeText(SecondAccountInfoActivity.this, return_msg, Toast.LENGTH_SHORT).show();
                    if ((int) (double) return_code == 0) {
                        finish();
                        // Also closes SecondAccountBackCardInfoActivity through its static
                        // mInstance, which must already be set.
                        SecondAccountBackCardInfoActivity.mInstance.finish();
                    }
                } else if (code.equals("109")) {
                    // Code "109" is passed with its message to Utils.getDeviceAuth; any other code
                    // only shows msg.
                    Utils.getDeviceAuth(SecondAccountInfoActivity.this, msg);
                } else {
                    Toast.makeText(SecondAccountInfoActivity.this, msg, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // Dismisses the progress dialog and shows the net_error string.
                dialog.dismiss();
                Toast.makeText(SecondAccountInfoActivity.this, getResources().getString(R.string.net_error), Toast.LENGTH_SHORT).show();
            }
        });

    }
}
