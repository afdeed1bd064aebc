/*
 * Shows a transit card's number and annual-check status, and on a tap of the check row posts the
 * card's fields to the card-check endpoint and routes the user by the response code. Card data and
 * server replies are kept in instance fields; the network callback fills them and then sends a
 * message code to mHandler, which copies them into Intent extras, starts the next screen and
 * finishes this one. onCreate must bind the views before initListener uses them. refreshCardInfo
 * derives the status text by comparing the stored month with the current month.
 */
package com.valsarix.zkzntravelapp.nfc.oldman.xx;

import com.valsarix.zkzntravelapp.utils.Urls;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.valsarix.zkzntravelapp.BaseActivity;
import com.valsarix.zkzntravelapp.R;
import com.valsarix.zkzntravelapp.nfc.common.ContentManager;
import com.valsarix.zkzntravelapp.nfc.oldman.jz.JzOldManM1PersonInfoActivity;
import com.valsarix.zkzntravelapp.nfc.oldman.jz.JzOldManM1WriteCardActivity;
import com.valsarix.zkzntravelapp.nfc.tech.CardBaseInfoResponse;
import com.valsarix.zkzntravelapp.nfc.utils.CommonUtil;
import com.valsarix.zkzntravelapp.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 读取公交CPU卡
 */

public class XXOldManCPUCardInfoActivity extends BaseActivity implements View.OnClickListener
{
    /**
     * Package-visible rather than private because the binding class assigns these fields directly
     * on the activity.
     */
    ImageView ivBack;
    LinearLayout llOldmanCheck;
    TextView tvCardno;

    TextView tvTimes;
    TextView tvLastmonth;
    TextView tvStatus;

    /**
     * Shown on tvTimes by refreshCardInfo; nothing here changes it from 0.
     */
    int times = 0;
    /**
     * Month string in yyyyMM form: refreshCardInfo parses it as an integer, the check request
     * sends it as "time", and a 203 reply overwrites it.
     */
    String lastMonth;

    private boolean auth         = false;
    private boolean hasData;

    /**
     * Message codes for mHandler, one per branch of the check result; the reply handler picks
     * which to send.
     */
    private final int              Normal               = 1010;
    private final int              PayNotWriteCard      = 1011;
    private final int              IndentifyFaceNotPay  = 1012;
    private String orderId;
    private String user_phone;
    private String nowTime;
    private String crdcrtdate;
    private String keyA1;
    private String keyA2;
    private String keyA3;
    private String keyA4;
    private String keyA5;
    private String uid;
    private String keyA6;
    private String keyA7;
    private String keyA8;
    private String keyA9;
    private String keyA10;
    private String keyalists;
    private String cardAsn;
    private String name;
    private String cardType;
    private String residue;
    private String blackstate;
    private String idCard;
    private String cardLeft;
    private String tradeType;
    private String balance;
    private String recordtip;
    private String centerSn;
    private String cityCode;
    private int cardIndex;
    private int CardLeft;
    private static final int READ_CARD = 1;

    // 根据年审查询结果跳转到对应页面
    Handler mHandler = new Handler()
    {
        // Runs on the main thread, because the handler is created with the activity and uses that
        // thread's Looper. Each case reads fields that onSuccess set just before sending the
        // message, so the extras carry the reply's data. finish() after startActivity takes this
        // screen off the back stack.
        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            switch (msg.what)
            {
                case Normal:
                    Log.i("ApduExecutor", "M1CardInfo: 跳转:lastMonth:" + lastMonth);
                    Log.i("ApduExecutor", "M1CardInfo: 跳转:residue:" + residue);
                    startActivity(new Intent(XXOldManCPUCardInfoActivity.this, JzOldManM1PersonInfoActivity.class)
                            .putExtra("nowTime", nowTime)
                            .putExtra("crdcrtdate", crdcrtdate)
                            .putExtra("lastMonth", lastMonth)
                            .putExtra("user_phone", user_phone)
                            .putExtra("name", name)
                            .putExtra("idCard", idCard)
                            .putExtra("keyas", keyalists)
                            .putExtra("residue", residue)
                            .putExtra("cardAsn", cardAsn));
                    finish();
                    break;
                // The only case that adds orderId to the extras and the only one that opens the
                // write-card screen.
                case PayNotWriteCard:
                    Log.i("ApduExecutor", "M1CardInfo: 跳转:lastMonth:" + lastMonth);
                    Log.i("ApduExecutor", "M1CardInfo: 跳转:residue:" + residue);
                    startActivity(new Intent(XXOldManCPUCardInfoActivity.this, JzOldManM1WriteCardActivity.class)
                            .putExtra("nowTime", nowTime)
                            .putExtra("crdcrtdate", crdcrtdate)
                            .putExtra("lastMonth", lastMonth)
                            .putExtra("user_phone", user_phone)
                            .putExtra("keyas", keyalists)
                            .putExtra("cardAsn", cardAsn)
                            .putExtra("name", name)
                            .putExtra("idCard", idCard)
                            .putExtra("residue", residue)
                            .putExtra("orderId", orderId));
                    finish();
                    break;
                // Goes to the same person-info screen as Normal, with the same extras.
                case IndentifyFaceNotPay:
                    Log.i("ApduExecutor", "M1CardInfo: 跳转:lastMonth:" + lastMonth);
                    Log.i("ApduExecutor", "M1CardInfo: 跳转:residue:" + residue);
                    startActivity(new Intent(XXOldManCPUCardInfoActivity.this, JzOldManM1PersonInfoActivity.class)
                            .putExtra("nowTime", nowTime)
                            .putExtra("crdcrtdate", crdcrtdate)
                            .putExtra("lastMonth", lastMonth)
                            .putExtra("user_phone", user_phone)
                            .putExtra("keyas", keyalists)
                            .putExtra("cardAsn", cardAsn)
                            .putExtra("name", name)
                            .putExtra("residue", residue)
                            .putExtra("idCard", idCard));
                    finish();
                    break;
                default:
                    break;
            }
        }
    };


    /**
     * Order matters: setContentView must come before ButterKnife.bind, which must come before
     * initListener, or ivBack and llOldmanCheck are still null.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_oldman_cardinfo);
        ButterKnife.bind(this);
        initListener();
        Log.i("ApduExecutor", "初始化界面");
        hasData = false;
        // Kept for the later screens, which receive it as the "user_phone" extra.
        user_phone = getIntent().getStringExtra("phone");
        onCardTouch();
    }

    protected void onCardTouch()
    {
        Log.i("ApduExecutor", "keyas:" + keyalists);
    }

    private void initListener()
    {
        ivBack.setOnClickListener(this);
        llOldmanCheck.setOnClickListener(this);
    }

    @Override
    public void onClick(View view)
    {
        // The back icon closes the screen; the check row runs the annual check.
        switch (view.getId())
        {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_oldman_check:
                Log.i("ApduExecutor", "JzM1CardInfoActivity--年审");
                Log.i("ApduExecutor", "tvCardNo" + tvCardno.getText().length());
                // An empty card number means no card data was shown, so the user is asked to place
                // the card again and the screen closes when they confirm.
                if (tvCardno.getText().length() == 0)
                {
                    CommonUtil.alert(this, "请重新放置卡片", new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View view)
                        {
                            finish();
                        }
                    });
                    return;
                }
                // The request goes out only when Utils.isFastClick() returns false. The row then
                // stays unclickable until onSuccess or onError turns it back on, so repeated taps
                // cannot start overlapping requests.
                if (!Utils.isFastClick())
                {
                    getOldCardCheckStatus(false);
                    llOldmanCheck.setClickable(false);
                }
                break;
        }
    }

    /**
     * Wraps the card fields in a {"params": {...}} JSON body, posts it with the login headers, and
     * turns the reply's code into either a message to mHandler or an alert.
     */
    private void getOldCardCheckStatus(boolean isLost)
    {
        String reportlossReason;
        //A5,1表示挂失，非A5表示正常否
        if ("A5".equals(blackstate))
        {
            reportlossReason = "1";
        } else
        {
            reportlossReason = "0";
        }
        // Keys sent include time, crdcrtdate, cardId, cardType, residue and blackFlag; blackFlag
        // is "1" only when blackstate equals "A5" and "0" for anything else, including null.
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("time", lastMonth);
        paramsMap.put("crdcrtdate", crdcrtdate);
        paramsMap.put("cardId", cardAsn);
        paramsMap.put("cardType", cardType);
        paramsMap.put("residue", residue);
        paramsMap.put("blackFlag", reportlossReason);

        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("params", paramsMap);
        String json = new Gson().toJson(dataMap);

        // tag(this) groups the request under this activity so OkGo can cancel it by tag; the
        // cityCode header is a fixed value here.
        OkGo.<String>post(Urls.CheckCard)
                .tag(this)
                .headers("loginId", mLoginId)
                .headers("ticket", mTicket)
                .headers("cityCode", "410800")
                .upJson(json)
                .execute(new StringCallback()
                {
                    @Override
                    public void onSuccess(Response<String> response)
                    {
                        // Turned back on for every reply code, so the user can try again after an
                        // alert.
                        llOldmanCheck.setClickable(true);
                        // Parsed into a plain Map, so code and msg must arrive as JSON strings for
                        // these casts to succeed.
                        Map<String, Object> result = new Gson().fromJson(response.body(), Map.class);
                        String code = (String) result.get("code");
                        String msg = (String) result.get("msg");
                        // Code "000" takes the name from "username"; the 201 and 220 branches read
                        // it from "idCardName".
                        if ("000".equals(code))
                        {
                            Map<String, String> resultMap = (Map<String, String>) result.get("result");
                            nowTime = resultMap.get("nowTime");
                            idCard = resultMap.get("idCard");
                            name = resultMap.get("username");
                            mHandler.sendEmptyMessage(Normal);
                        }
                        else if ("201".equals(code))
                        {
                            // Code 201 also sets orderId, which only the PayNotWriteCard route
                            // passes on.
                            Map<String, String> resultMap = (Map<String, String>) result.get("result");
                            nowTime = resultMap.get("nowTime");
                            orderId = resultMap.get("orderId");
                            name = resultMap.get("idCardName");
                            idCard = resultMap.get("idCard");
                            mHandler.sendEmptyMessage(PayNotWriteCard);
                        }
                        else if ("220".equals(code))
                        {
                            Map<String, String> resultMap = (Map<String, String>) result.get("result");
                            nowTime = resultMap.get("nowTime");
                            name = resultMap.get("idCardName");
                            idCard = resultMap.get("idCard");
                            mHandler.sendEmptyMessage(IndentifyFaceNotPay);
                        }
                        else if ("203".equals(code))
                        {
                            // Code 203 with an empty "time" only shows msg, and the confirm button
                            // does nothing. Otherwise the reply's fields replace the stored ones
                            // and confirming the alert sends the user to the write-card route.
                            Map<String, Object> resultMap = (Map<String, Object>) result.get("result");
                            if (TextUtils.isEmpty((String) resultMap.get("time")))
                            {
                                CommonUtil.alert(XXOldManCPUCardInfoActivity.this, msg, new View.OnClickListener()
                                {
                                    @Override
                                    public void onClick(View v)
                                    {
                                    }
                                });
                            } else
                            {
                                lastMonth = (String) resultMap.get("time");
                                nowTime = (String) resultMap.get("nowTime");
                                orderId = (String) resultMap.get("orderId");
                                name = (String) resultMap.get("idCardName");
                                idCard = (String) resultMap.get("idCard");
                                // A missing or empty residue is stored as "0", so the write-card
                                // screen always receives a value.
                                if (TextUtils.isEmpty((String) resultMap.get("residue")))
                                    residue = "0";
                                else
                                    residue = (String) resultMap.get("residue");

                                CommonUtil.alert(XXOldManCPUCardInfoActivity.this, "年审状态异常，请重新写卡", new View.OnClickListener()
                                {
                                    @Override
                                    public void onClick(View v)
                                    {
                                        mHandler.sendEmptyMessage(PayNotWriteCard);
                                    }
                                });
                            }
                        } else
                        {
                            // Any other code shows the server's msg and closes the screen when the
                            // user confirms.
                            CommonUtil.alert(XXOldManCPUCardInfoActivity.this, msg, new View.OnClickListener()
                            {
                                @Override
                                public void onClick(View v)
                                {
                                    finish();
                                }
                            });
                        }
                    }

                    @Override
                    public void onError(Response<String> response)
                    {
                        super.onError(response);
                        // The row is turned back on so the user can retry; no alert is shown on
                        // failure.
                        runOnUiThread(() -> llOldmanCheck.setClickable(true));
                    }
                });

    }


    protected void initData()
    {
        refreshCardInfo();
    }

    private void refreshCardInfo()
    {
        // Uses the card data held by the ContentManager singleton rather than reading the card
        // again.
        CardBaseInfoResponse baseInfo = ContentManager.getInstance().getM1CardBaseInfo();
        Log.i("ApduExecutor", baseInfo.getCardAsn());
        tvCardno.setText(baseInfo.getCardAsn());
        tvTimes.setText(times + "");

        Date date = new Date();
        // Both months are in yyyyMM form, so comparing them as integers follows calendar order:
        // the year digits come first, so any month of an earlier year gives a smaller number, and
        // so does an earlier month of the same year.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMM");
        String now = format.format(date); //现在时间
        Log.i("ApduExecutor", "refreshCardInfo: " + now);
        Integer nowIni = new Integer(now);
        // lastMonth must be a string of digits; new Integer throws NumberFormatException for null
        // or any other text.
        Integer lastM = new Integer(lastMonth);
        tvLastmonth.setText(lastMonth);

        // A stored month equal to or before the current month shows "可年审"; a later month shows
        // "不可年审".
        if (lastM <= nowIni)
        {
            tvStatus.setText("可年审");
        } else
        {
            tvStatus.setText("不可年审");
        }
    }

}
