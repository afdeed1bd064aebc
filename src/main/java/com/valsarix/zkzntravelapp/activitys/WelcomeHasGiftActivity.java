/*
 * Shows an invite-for-gift screen with the user's QR code, ride-ticket count and invite rules, and
 * lets the user share an invite link. On every resume it sends two requests: one for the QR code,
 * share link and ticket count, and one for rules text returned as HTML. The login id, ticket and
 * city code are read from shared preferences once in onCreate and sent as request headers. Clicks
 * bound by the generated view binding go to onViewClicked, while share-sheet buttons go to
 * onClick, which passes the stored spreadUrl to OnekeyShare.
 */
package com.valsarix.zkzntravelapp.activitys;

import com.valsarix.zkzntravelapp.utils.Urls;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.BottomSheetDialog;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.valsarix.zkzntravelapp.R;
import com.valsarix.zkzntravelapp.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WelcomeHasGiftActivity extends Activity implements View.OnClickListener {


    LinearLayout back;
    /**
     * Both values are filled only by a successful getUserInviteHasGift reply: qRCode holds base64
     * image data and spreadUrl holds the link that showShare sends out.
     */
    private String qRCode,spreadUrl;
    /**
     * Gson turns JSON numbers in an untyped Map into Double, so the count is kept as Double and
     * turned into an int only for display.
     */
    Double rideNum;

    ImageView ivQrCode;
    TextView tvQuanShu;

    /**
     * These default to empty strings when the user has not logged in, and those empty values are
     * then sent as headers.
     */
    private String mLoginId,mTicket;

    TextView myWelcome;
    BottomSheetDialog bottomDialog;

    private String cityCode;

    public static final String TAG = "WelcomeHas";

    /**
     * This list is rebuilt on each rules click, and showRulePopUp reads exactly its first five
     * entries.
     */
    List<String> mRuleList;

    private boolean isShow=false;
    PopupWindow popupWindow;

    TextView tvInstantWel;

    //活动规则
    TextView tvRule;
    /**
     * This is an inline overlay that holds the server rules text, separate from the PopupWindow
     * that setRuleData opens.
     */
    private LinearLayout llDialogRule;

    /**
     * This holds the "result" object of the last successful getRule reply, and the handler reads
     * its "content" key.
     */
    private Map<String, Object> resultMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_welcome_has_gift);
        ButterKnife.bind(this);

        SharedPreferences sp = getSharedPreferences("logininfo", Context.MODE_PRIVATE);
        mLoginId = sp.getString("loginId", "");
        mTicket = sp.getString("ticket", "");

        // The preference file name is "locaiton", spelled that way, so any writer must use the
        // same spelling or cityCode stays empty.
        cityCode = getSharedPreferences("locaiton", Context.MODE_PRIVATE).getString("cityCode", "");

        llDialogRule = findViewById(R.id.ll_dialog_rule);
        tvRuleContent = findViewById(R.id.tv_rule);
        // These two listeners only show or hide the overlay, because its text is filled separately
        // by getRule through mHandler.
        findViewById(R.id.tv_rule_new).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                llDialogRule.setVisibility(View.VISIBLE);
            }
        });

        findViewById(R.id.tv_rule_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                llDialogRule.setVisibility(View.GONE);
            }
        });

        // ImmersionBar runs after the layout is set so it applies to the window that now has
        // content.
        ImmersionBar.with(this).init();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Both requests run on every resume, not only in onCreate, so coming back from
        // MyWelcomeRecordActivity reloads the QR code, the count and the rules.
        getUserInviteHasGift();
        getRule();
    }

    /**
     * This is assigned in onCreate, before onResume starts getRule, so the handler always has a
     * view to write to.
     */
    TextView tvRuleContent;

    /**
     * The Handler is built while the activity is being constructed on the main thread, so it uses
     * the main looper and handleMessage can touch views.
     */
    Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg.what == GetRule){
                // The value is concatenated with an empty string, so a missing "content" key shows
                // the text "null" instead of throwing.
                tvRuleContent.setText(Html.fromHtml(resultMap.get("content")+""));
            }
        }
    };

    public static final int GetRule = 1020;

    /**
     * This posts the JSON body {"params":{"type":"19"}} to the agreement endpoint and sends the
     * result to the main thread through mHandler with what == GetRule.
     */
    private void getRule() {

        Map<String, String> params = new HashMap<>();
        params.put("type","19");

        Map<String, Map<String,String>> dataMap = new HashMap<>();
        dataMap.put("params", params);

        Gson gson = new Gson();
        String data = gson.toJson(dataMap);
        OkGo.<String>post(Urls.GetZkAgreement)
                .tag(this)
                .headers("loginId", "")//用户登录账号
                .headers("ticket", "")//用户登录令牌
                .headers("cityCode", cityCode)//城市编号
                .upJson(data)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Map<String,Object> resultData = gson.fromJson(response.body(),Map.class);
                        // String.valueOf returns "null" when there is no code, so a reply without
                        // one falls to the toast branch.
                        String code = String.valueOf(resultData.get("code"));
                        String msg = String.valueOf(resultData.get("msg"));
                        if (code.equals("000")){
                            // The reply is stored in the field before the message is sent, so the
                            // handler reads the map from this reply.
                            resultMap = (Map<String, Object>) resultData.get("result");
                            mHandler.sendEmptyMessage(GetRule);

                        }else {
                            Toast.makeText(WelcomeHasGiftActivity.this, msg, Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        Toast.makeText(WelcomeHasGiftActivity.this, "网络异常，请稍后再试！", Toast.LENGTH_SHORT).show();
                    }
                });

    }

    /**
     * This loads the invite data for the logged-in user. A code of "000" fills the QR image and
     * the count, "109" is passed to Utils.getDeviceAuth with the server message, and any other
     * code shows that message.
     */
    private void getUserInviteHasGift() {
        /**
         * 请求数据
         */
        OkGo.<String>post(Urls.UserInviteHasGift)
                .tag(this)
                .headers("loginId",mLoginId)//用户登录账号
                .headers("ticket", mTicket)//用户登录令牌
                .headers("cityCode", cityCode)//城市编号
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {

                        Map<String,Object> dataMap = new HashMap<>();
                        // The HashMap made on the line above is replaced right away. Gson returns
                        // its own map, with numbers as Double and nested objects as maps.
                        dataMap = new Gson().fromJson(response.body(),Map.class);
                        String code = String.valueOf(dataMap.get("code"));
                        String message = String.valueOf(dataMap.get("msg"));
                        if (code.equals("000")){ // 请求成功
                            Map<String,Object> resultMap = (Map<String, Object>) dataMap.get("result");
                            qRCode = (String) resultMap.get("qrCode");
                            spreadUrl = (String) resultMap.get("spreadUrl");
                            rideNum = (Double) resultMap.get("rideNum");
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Utils.base64ToBitmap decodes the image, which is then set as
                                    // the view background instead of its image source.
                                    Bitmap bitmap = Utils.base64ToBitmap(qRCode);
                                    Drawable drawable = new BitmapDrawable(bitmap);
                                    ivQrCode.setBackgroundDrawable(drawable);
                                    // For example, a rideNum of 3.0 is shown as "3", because
                                    // intValue drops the fraction.
                                    tvQuanShu.setText(rideNum.intValue()+"");
                                }
                            });
                        }else if (code.equals("109")){
                            Utils.getDeviceAuth(WelcomeHasGiftActivity.this,message);
                        }else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(WelcomeHasGiftActivity.this,message,Toast.LENGTH_SHORT).show();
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
                                Toast.makeText(WelcomeHasGiftActivity.this,"网络异常，请稍后再试",Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                });
    }

    /**
     * The generated binding calls this for the four views it wires up, and any other id is
     * ignored.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();

                break;
            case R.id.myWelcome:
                startActivity(new Intent(WelcomeHasGiftActivity.this, MyWelcomeRecordActivity.class));
                break;
            case R.id.tvInstantWel:
                showSharePop();
                break;
            case R.id.tvRule:
                setRuleData();
                break;
        }
    }

    /**
     * The rule texts are fixed in the code here and do not come from the server, unlike the
     * getRule content.
     */
    private void setRuleData() {
        mRuleList = new ArrayList<>();
        mRuleList.add("1)被邀请用户注册成功即为邀请成功;");
        mRuleList.add("2)每成功邀请1位新用户注册，邀请人可获得2张乘车券奖励，被邀请人可获得1张乘车券奖励；");
        mRuleList.add("3)被邀请人注册成功后，乘车券分别到账；");
        mRuleList.add("4)赠送乘车券有效期为1个月，过期自动作废；");
        mRuleList.add("5)赠送的乘车券为通用券可在各地市通用，仅适用于各地市线上已开通公交线路；");
        showRulePopUp();
    }

    private void showRulePopUp() {
        View popupView = LayoutInflater.from(this).inflate(R.layout.item_buycard_popup,null);
        LinearLayout rule1 = (LinearLayout)popupView.findViewById(R.id.llRule);
        // The loop bound of 5 matches the five entries that setRuleData adds, and any fewer would
        // throw IndexOutOfBoundsException.
        for (int i=0; i<5; i++){
            TextView text = new TextView(this);
            text.setText(mRuleList.get(i));
            text.setTextColor(getResources().getColor(R.color.text_color_second));
            text.setTextSize(15);
            text.setPadding(5,5,0,5);
            rule1.addView(text);
        }
        // 宽高参数（单位：px）
        int width = getResources().getDisplayMetrics().widthPixels;
        int height = getResources().getDisplayMetrics().heightPixels;
        // The popup takes the full screen size in pixels, and each click creates a new popup that
        // replaces the field.
        popupWindow = new PopupWindow(width,height);
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        // 设置视图
        popupWindow.setContentView(popupView);
        // 设置点击窗口外边窗口消失
        popupWindow.setOutsideTouchable(true);
        // 设置位置（居中）
        popupWindow.showAtLocation(this.getWindow().getDecorView(), Gravity.CENTER|Gravity.CENTER, 0, 0);
        // 添加响应事件
        popupView.findViewById(R.id.btnKnow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
    }

    /**
     * The sheet's five buttons all use this activity as their listener, so their clicks arrive in
     * onClick.
     */
    public void showSharePop() {
        Log.e(TAG, "showPopUpWindow: " );
        final View view = LayoutInflater.from(this).inflate(R.layout.item_share_pop, null);
        bottomDialog = new BottomSheetDialog(this);
        bottomDialog.setContentView(view);
        // The design library's sheet container is made transparent so that only the inflated
        // layout's own background shows.
        bottomDialog.getDelegate().findViewById(R.id.design_bottom_sheet)
                .setBackgroundColor(getResources().getColor(android.R.color.transparent));
        bottomDialog.show();

        view.findViewById(R.id.shareCancel).setOnClickListener(this);
        view.findViewById(R.id.shareWeiXin).setOnClickListener(this);
        view.findViewById(R.id.shareWeiXinQuan).setOnClickListener(this);
        view.findViewById(R.id.shareQQ).setOnClickListener(this);
        view.findViewById(R.id.shareZone).setOnClickListener(this);
    }

    /**
     * Each share button closes the sheet before calling showShare with that platform's NAME
     * constant.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.shareCancel:
                //关闭下拉框
                bottomDialog.dismiss();
                break;
            case R.id.shareQQ:
                bottomDialog.dismiss();
                showShare(QQ.NAME);
                break;
            case R.id.shareWeiXin:
                bottomDialog.dismiss();
                showShare(Wechat.NAME);
                break;
            case R.id.shareWeiXinQuan:
                bottomDialog.dismiss();
                showShare(WechatMoments.NAME);
                break;
            case R.id.shareZone:
                bottomDialog.dismiss();
                showShare(QZone.NAME);
                break;
        }
    }

    /**
     * A null name leaves the platform unset. Every caller here passes one of the four platform
     * names.
     */
    private void showShare(String name) {

        Log.i("分享", "showShare: "+spreadUrl);

        OnekeyShare oks = new OnekeyShare();
        if (name != null) {
            oks.setPlatform(name);
        }

        // The terminal parameter is appended before the link is used both as the title URL and as
        // the content URL.
        spreadUrl = spreadUrl+"&loginTerminal=3";

        oks.setTitle("应用分享");
        oks.setTitleUrl(spreadUrl); //网友点进链接后，可以看到分享的详情
        oks.setText("我在使用此行，优惠乘车、精准查询尽在此行，邀请您的加入...");
        oks.setImageUrl("http://share-images.example/20191211/010869bb83d5475cba6204306847a721.png");
        oks.setUrl(spreadUrl);
        // Each of the three outcomes dismisses bottomDialog again and shows a toast that says
        // success, failure or cancel.
        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                bottomDialog.dismiss();
                Toast.makeText(WelcomeHasGiftActivity.this, "分享成功",Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                bottomDialog.dismiss();
                Toast.makeText(WelcomeHasGiftActivity.this, "分享失败",Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancel(Platform platform, int i) {
                bottomDialog.dismiss();
                Toast.makeText(WelcomeHasGiftActivity.this, "取消分享",Toast.LENGTH_SHORT).show();
            }
        });
        //启动分享GUI
        oks.show(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This cancels every request tagged with this activity, so no callback runs after the
        // activity is destroyed.
        OkGo.getInstance().cancelTag(this);
    }
}
