/*
 * Shows the signed-in user's greeting, avatar and points on a "mine" tab and sends taps on its
 * rows to other screens. onResume, onHiddenChanged and pull-to-refresh each reload loginId, ticket
 * and cityCode from the "logininfo" and "locaiton" preferences. When a login exists, getUserInfo
 * fetches the profile and caches it in preferences, or initUserData draws the cached copy, while
 * getSignInfo fetches the points balance. Network callbacks store their data in fields and post a
 * message code to mHandler, which then updates the views. Requests are tagged with the fragment so
 * onPause and onHiddenChanged can cancel them.
 */
package com.valsarix.zkzntravelapp.fragment;

import com.valsarix.zkzntravelapp.utils.Urls;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.gyf.immersionbar.components.ImmersionFragment;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.valsarix.zkzntravelapp.AppManager;
import com.valsarix.zkzntravelapp.R;
import com.valsarix.zkzntravelapp.activitys.AICustomerServiceActivity;
import com.valsarix.zkzntravelapp.activitys.AboutUsActivity;
import com.valsarix.zkzntravelapp.activitys.ChangeDealRecordActivity;
import com.valsarix.zkzntravelapp.activitys.CommentUserCenterActivity;
import com.valsarix.zkzntravelapp.activitys.LoginEntryActivity;
import com.valsarix.zkzntravelapp.activitys.MessageCenterActivity;
import com.valsarix.zkzntravelapp.activitys.MyCollectActivity;
import com.valsarix.zkzntravelapp.activitys.SettingActivity;
import com.valsarix.zkzntravelapp.activitys.TransitRidingRecordActivity;
import com.valsarix.zkzntravelapp.activitys.UnionCardBagsActivity;
import com.valsarix.zkzntravelapp.activitys.UserInfoActivity;
import com.valsarix.zkzntravelapp.activitys.WebViewActivity;
import com.valsarix.zkzntravelapp.activitys.WelcomeHasGiftActivity;

import java.util.HashMap;
import java.util.Map;

public class MineFragment extends ImmersionFragment {

    public static final String TAG = "MineFragment";
    /**
     * Message codes handled by mHandler: 1000 is sent after getUserInfo stores the profile in
     * result, 1001 carries error text in msg.obj, and 1111 is sent after getSignInfo sets
     * integral.
     */
    public static final int Message_Success_getUserInfo = 1000;
    public static final int Message_failure = 1001;

    public static final int getSignInfo = 1111;

    @BindView(R.id.iv_protrait)
    ImageView ivProtrait;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.ll_gift)
    LinearLayout llGift;
    @BindView(R.id.setting)
    LinearLayout setting;
    @BindView(R.id.userinfo)
    LinearLayout userinfo;
    @BindView(R.id.tv_mine_integral)
    TextView tvMineIntegral;
    @BindView(R.id.swipeRLayout)
    SmartRefreshLayout swipeRLayout;
    @BindView(R.id.ll_mycollect)
    LinearLayout llMycollect;

    //一卡通
    @BindView(R.id.ll_YiKaTong)
    LinearLayout llYiKaTong;
    /**
     * Integer form of authFlag, set from the server's Double in the handler or parsed from the
     * cached string in initUserData.
     */
    int authFlagValue;

    /**
     * Set by ButterKnife.bind in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder1;
    @BindView(R.id.tv_isRealName)
    TextView tvIsRealName;

    /**
     * Host activity cast in onAttach and used for preferences, toasts, Glide and intents; a host
     * that is not an Activity makes the cast throw ClassCastException.
     */
    public Activity mContext;

    private SharedPreferences logininfo;
    String loginId = "";
    /**
     * The "result" object of the last successful user-info response, which the handler reads for
     * nickName, authFlag and headImg; it must be assigned before Message_Success_getUserInfo is
     * sent.
     */
    Map result;
    String ticket;
    private String authFlag, nickName, headImg;
    private String cityCode;

    /**
     * True once getUserInfo has cached the profile, so later resumes draw from preferences instead
     * of calling the server.
     */
    private boolean mineHasInfo;
    private String userType = "0";
    /**
     * Points balance as a whole-number string, written by the getSignInfo callback and read when
     * the handler gets getSignInfo.
     */
    private String integral;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = (Activity) context;
    }

    /**
     * Created with the no-argument constructor, so it is bound to the Looper of the thread that
     * builds the fragment, and handleMessage runs there.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Stops the refresh spinner only if the views are still bound, then shows the
                // error text passed in msg.obj.
                case Message_failure:
                    if (null != swipeRLayout) {
                        swipeRLayout.finishRefresh();
                    }
                    Toast.makeText(mContext, (String) msg.obj, Toast.LENGTH_SHORT).show();
                    break;
                case Message_Success_getUserInfo: {
                    // A null or empty nickName shows the default greeting.
                    if (null == result.get("nickName") || TextUtils.isEmpty("" + result.get("nickName"))) {
                        tvName.setText("Hi,此行先锋");
                    } else {
                        tvName.setText("Hi," + result.get("nickName"));
                    }

                    // Gson parses every JSON number in an untyped Map as a Double, so a value of 1
                    // arrives as 1.0 and intValue gives 1; a missing authFlag leaves d null and
                    // intValue throws.
                    Double d = (Double) result.get("authFlag");
                    authFlagValue = d.intValue();
                    String headImg = (String) result.get("headImg");
                    if (null != headImg && !TextUtils.isEmpty(headImg)) {
                        // Crops the avatar to a circle and shows the default portrait while
                        // loading and if the load fails.
                        RequestOptions rp = RequestOptions
                                .bitmapTransform(new CircleCrop())
                                .placeholder(R.mipmap.mine_portrait)
                                .error(R.mipmap.mine_portrait);
                        Glide.with(mContext)
                                .load(headImg)
                                .apply(rp)
                                .into(ivProtrait);
                    } else {
                        Glide.with(mContext)
                                .load(R.mipmap.mine_portrait)
                                .into(ivProtrait);
                    }
                }
                break;

                case getSignInfo: {
                    // A value of "120" displays as "120积分".
                    tvMineIntegral.setText(integral + "积分");
                }

                break;

            }

        }


    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.i(TAG, "onCreateView: ");
        // Inflates with no parent and attachToRoot false; the fragment manager attaches the
        // returned view.
        View view = inflater.inflate(R.layout.fragment_mine, null, false);

        unbinder1 = ButterKnife.bind(this, view);
        // Reloads login state on each pull, since it may have changed after the last resume. With
        // no loginId the spinner stops at once and the login screen opens. Otherwise the spinner
        // is stopped by getUserInfo's outcome, not by getSignInfo.
        swipeRLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                logininfo = mContext.getSharedPreferences("logininfo", Activity.MODE_PRIVATE);
                loginId = logininfo.getString("loginId", "");
                ticket = logininfo.getString("ticket", "");
                authFlag = logininfo.getString("authFlag", "1");
                //从本地拿出cityCode
                SharedPreferences localtionpre = mContext.getSharedPreferences("locaiton", Activity.MODE_PRIVATE);
                cityCode = localtionpre.getString("cityCode", "");
                if (TextUtils.isEmpty(loginId)) {
                    swipeRLayout.finishRefresh();
                    mContext.startActivity(new Intent(mContext, LoginEntryActivity.class));
                } else {
                    getUserInfo();
                    getSignInfo();
                }
            }
        });


        return view;
    }

    /**
     * Posts a JSON body of {"params":{}} with loginId, ticket and cityCode headers. On code "000"
     * it turns result.credits into a whole-number string and signals the handler. Other codes show
     * the server's msg, and a transport error shows a network toast.
     */
    private void getSignInfo() {
        String url = Urls.GetSignInfoList;
        Map<String, Object> paramsMap = new HashMap<>();
        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("params", paramsMap);
        String content = new Gson().toJson(dataMap);

        // Tagging with this fragment lets onPause and onHiddenChanged cancel the request by tag.
        PostRequest request = OkGo.post(url).headers("loginId", loginId)
                .headers("ticket", ticket)
                .headers("cityCode", cityCode)
                .upJson(content)
                .tag(this);

        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                Map resultsMap = new HashMap();
                Map map = new Gson().fromJson(response.body(), Map.class);
                // String.valueOf turns a missing code into "null" rather than throwing, so it
                // falls into the toast branch.
                String code = String.valueOf(map.get("code"));
                String message = String.valueOf(map.get("msg"));


                if ("000".equals(code)) {
                    Map result = (Map) map.get("result");

                    // Goes through string, Double and int, so credits of 35.0 becomes "35.0", then
                    // 35.0, then "35"; the int cast drops any fraction, so 12.9 becomes "12".
                    integral = (int) Double.valueOf(String.valueOf(result.get("credits"))).doubleValue() + "";


                    mHandler.sendEmptyMessage(getSignInfo);
                } else {
                    Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
                }


            }


            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                Toast.makeText(mContext, "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();

            }
        });
    }

    /**
     * When logged in and visible, draws cached data if mineHasInfo is set and fetches it
     * otherwise. Points are fetched whenever a login exists, even while hidden. When logged out it
     * resets the name to the login prompt, the points to zero and the portrait to the default.
     */
    @Override
    public void onResume() {
        super.onResume();
        Log.i("home--mine", "onResume:");
        logininfo = mContext.getSharedPreferences("logininfo", Activity.MODE_PRIVATE);
        loginId = logininfo.getString("loginId", "");
        ticket = logininfo.getString("ticket", "");
        mineHasInfo = logininfo.getBoolean("mineHasInfo", false);
        //从本地拿出cityCode
        SharedPreferences localtionpre = mContext.getSharedPreferences("locaiton", Activity.MODE_PRIVATE);
        cityCode = localtionpre.getString("cityCode", "");
        // authFlag is not reread in onResume, so this logs whatever value the field already holds.
        Log.i(TAG, "onResume: loginId=" + loginId + ",authFlag=" + authFlag);
        if (!TextUtils.isEmpty(loginId)) {
            if (!isHidden()) {
                if (!mineHasInfo) {
                    getUserInfo();
                } else {
                    initUserData();
                }
            }

            getSignInfo();

        } else {
            tvName.setText("登录");
            tvMineIntegral.setText("0" + "积分");
            ivProtrait.setImageResource(R.mipmap.mine_portrait);

        }

    }

    //本地用户数据
    private void initUserData() {
        // Reads through the logininfo field, so callers must assign it first, as onResume and
        // onHiddenChanged do just before calling.
        authFlag = logininfo.getString("authFlag", "1");
        nickName = logininfo.getString("nickName", "");
        userType = logininfo.getString("userType", "0");
        // nickName defaults to "" here, so an empty value shows the default greeting; a missing
        // nickName is saved as "" by getUserInfo.
        if (TextUtils.isEmpty("" + nickName)) {
            tvName.setText("Hi,此行先锋");
        } else {
            tvName.setText("Hi," + nickName);
        }

        // getUserInfo stores authFlag as an integer string such as "1"; parseDouble and intValue
        // turn it into 1, with "1" used when nothing is cached.
        authFlagValue = Double.valueOf(Double.parseDouble(authFlag)).intValue();
        String headImg = logininfo.getString("headImg", "");
        if (null != headImg && !TextUtils.isEmpty(headImg)) {
            RequestOptions rp = RequestOptions
                    .bitmapTransform(new CircleCrop())
                    .placeholder(R.mipmap.mine_portrait)
                    .error(R.mipmap.mine_portrait);
            Glide.with(mContext)
                    .load(headImg)
                    .apply(rp)
                    .into(ivProtrait);
        } else {
            Glide.with(mContext)
                    .load(R.mipmap.mine_portrait)
                    .into(ivProtrait);
        }

    }

    /***
     * 获取用户信息
     */
    private void getUserInfo() {
        // Posts only the auth headers and stops the refresh spinner on any parsed response. Code
        // "000" caches the profile and sets mineHasInfo. "109" signs the user out. Any other code,
        // or a transport error, becomes a Message_failure with text for the handler.
        String url = Urls.GetUserInfo;
        PostRequest request = OkGo.post(url)
                .headers("loginId", loginId)
                .headers("ticket", ticket)
                .headers("cityCode", cityCode)
                .tag(this);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                Map resultsMap = new HashMap();
                Map map = new Gson().fromJson(response.body(), Map.class);
                String code = String.valueOf(map.get("code"));
                String message = String.valueOf(map.get("msg"));
                if (null != swipeRLayout) {
                    swipeRLayout.finishRefresh();
                }
                if (code.equals("000")) {
                    result = (Map) map.get("result");
                    SharedPreferences.Editor editor = mContext.getSharedPreferences("logininfo", mContext.MODE_PRIVATE).edit();
                    SharedPreferences shre = mContext.getSharedPreferences("logininfo", mContext.MODE_PRIVATE);

                    // Each (double) cast unboxes Gson's Double, so a missing numeric key throws
                    // NullPointerException here.
                    double isPayPassWord = (double) result.get("isPayPassWord");
                    editor.putInt("isPayPassWord", (int) isPayPassWord);
                    double authFlag = (double) result.get("authFlag");
                    // Saved as an integer string, such as "1" for 1.0, which is the form
                    // initUserData parses back.
                    editor.putString("authFlag", (int) authFlag + "");
                    String headImg = String.valueOf(result.get("headImg"));
                    editor.putString("headImg", headImg);
                    String loginId = String.valueOf(result.get("loginId"));
                    editor.putString("loginId", loginId);
                    String name = String.valueOf(result.get("name"));
                    editor.putString("name", name);
                    String nickName = null == result.get("nickName") ? "" : String.valueOf(result.get("nickName"));
                    editor.putString("nickName", nickName);
                    String phone = String.valueOf(result.get("phone"));
                    editor.putString("phone", phone);
                    double sex = (double) result.get("sex");
                    editor.putString("sex", (int) sex + "");
                    String idCard = String.valueOf(result.get("idCard"));
                    editor.putString("idCard", idCard);
                    String age = String.valueOf(result.get("age"));
                    editor.putString("age", age);
                    editor.putBoolean("mineHasInfo", true);
                    // userType is concatenated rather than cast, so a numeric value is stored as
                    // "3.0" and a missing one as "0"; the click handlers parse it with
                    // Double.parseDouble, which accepts "3.0".
                    userType = null == result.get("userType") ? "0" : result.get("userType") + "";

                    //保存用户数据信息
                    editor.putString("userType", userType);

                    // commit writes at once, so the cache, including mineHasInfo, is complete
                    // before the handler message; the log line after it reads the new phone.
                    editor.commit();
                    Log.i("TAG==phone-mine", "onSuccess: " + shre.getString("phone", ""));
                    mHandler.sendEmptyMessage(Message_Success_getUserInfo);
                } else if (code.equals("109")) {
                    Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
                    // Clearing removes loginId as well, so the next onResume or show takes the
                    // logged-out branch.
                    mContext.getSharedPreferences("logininfo", Activity.MODE_PRIVATE)
                            .edit()
                            .clear()
                            .commit();
                    // Closes every activity except the main one before opening the login screen.
                    AppManager.getAppManager().finishAllActivityButMain();
                    mContext.startActivity(new Intent(mContext, LoginEntryActivity.class));
                } else {
                    Message msg = Message.obtain();
                    msg.what = Message_failure;
                    msg.obj = message;
                    mHandler.sendMessage(msg);
                }

            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                Message msg = Message.obtain();
                msg.what = Message_failure;
                msg.obj = getResources().getString(R.string.net_error);
                mHandler.sendMessage(msg);
            }
        });
    }

    /**
     * Runs when the fragment is shown or hidden by a transaction, and reloads login state the same
     * way as onResume. On hide it cancels this fragment's requests. On show it follows onResume's
     * logic, except that the logged-out branch hides the real-name label instead of resetting the
     * points.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        logininfo = mContext.getSharedPreferences("logininfo", Activity.MODE_PRIVATE);
        loginId = logininfo.getString("loginId", "");
        ticket = logininfo.getString("ticket", "");
        authFlag = logininfo.getString("authFlag", "1");
        mineHasInfo = logininfo.getBoolean("mineHasInfo", false);
        //从本地拿出cityCode
        SharedPreferences localtionpre = mContext.getSharedPreferences("locaiton", Activity.MODE_PRIVATE);
        cityCode = localtionpre.getString("cityCode", "");
        Log.i(TAG, "onHiddenChanged: loginId=" + loginId + ",authFlag=" + authFlag);
        if (hidden) {
            Log.i("home--mine", "onHiddenChanged:隐藏");
            // Drops in-flight requests tagged with this fragment so their callbacks do not update
            // a hidden tab.
            OkGo.getInstance().cancelTag(this);
        } else {
            Log.i("home--mine", "onHiddenChanged:显示" + mineHasInfo);
            if (!TextUtils.isEmpty(loginId)) {

                if (!mineHasInfo) {
                    getUserInfo();
                } else {
                    initUserData();
                }

                getSignInfo();

            } else {
                tvName.setText("登录");
                tvIsRealName.setVisibility(View.GONE);
                ivProtrait.setImageResource(R.mipmap.mine_portrait);
            }

        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view references bound in onCreateView; the handler and callbacks guard only
        // swipeRLayout against null.
        unbinder1.unbind();
    }

    /**
     * Every tap first checks for a stored loginId, and with none opens the login screen and
     * returns. Otherwise it dispatches on the view id.
     */
    public void onViewClicked(View view) {
        SharedPreferences logininfo = mContext.getSharedPreferences("logininfo", Activity.MODE_PRIVATE);
        String storedLoginId = logininfo.getString("loginId", "");
        if (null == storedLoginId || storedLoginId.equals("")) {//如果用户未登录先去需要先登录
            startActivity(new Intent(mContext, LoginEntryActivity.class));
            return;
        }
        switch (view.getId()) {
            // Opens the user center with the cached loginId, avatar, nickname and phone passed as
            // extras.
            case R.id.iv_protrait://用户头像
                SharedPreferences info = mContext.getSharedPreferences("logininfo", Activity.MODE_PRIVATE);
                String headimg = info.getString("headImg", "");
                String phone = info.getString("phone", "");
                String nickname = info.getString("nickName", "");
                String loginid = info.getString("loginId", "");

                Intent userinfo = new Intent(mContext, CommentUserCenterActivity.class);

                userinfo.putExtra("loginId", loginid);
                userinfo.putExtra("headimg", headimg);
                userinfo.putExtra("nickname", nickname);
                userinfo.putExtra("phone", phone);
                startActivity(userinfo);
                break;
            case R.id.ll_message://消息
                Intent intent = new Intent(getActivity(), MessageCenterActivity.class);
                // Passes the cityCode field as last loaded by a resume, show or refresh.
                intent.putExtra("citycode", cityCode);
                startActivity(intent);

                break;
            case R.id.ll_gift://福利商城
                startActivity(new Intent(mContext, WelcomeHasGiftActivity.class));
                break;
            case R.id.setting:
                startActivity(new Intent(mContext, SettingActivity.class));
                break;
            case R.id.userinfo:
                startActivity(new Intent(mContext, UserInfoActivity.class));
                break;
            case R.id.rl_mine_info:
                startActivity(new Intent(mContext, UserInfoActivity.class));

                break;

            case R.id.ll_mine_cardcoupon://卡券
                startActivity(new Intent(mContext, WebViewActivity.class).putExtra("item", "卡券"));
                break;

            case R.id.tv_mine_integral://积分

                startActivity(new Intent(mContext, WebViewActivity.class).putExtra("item", "积分"));
                break;
            case R.id.ll_mycollect:
                startActivity(new Intent(mContext, MyCollectActivity.class));
                break;
            case R.id.ll_aboutus:
                startActivity(new Intent(mContext, AboutUsActivity.class));
                break;
            case R.id.ll_union_card:
                startActivity(new Intent(mContext, UnionCardBagsActivity.class));
                break;
            case R.id.ll_minefunc_shop: {

                // userType here is the field value, set by getUserInfo or loaded from the cache in
                // initUserData; parseDouble throws if it holds "null".
                Double userTypeNumber = Double.parseDouble(userType);

                Log.i("会员", "handleMessage: " + cityCode + "," + userTypeNumber.intValue());


                if ("411100".equals(cityCode) && userTypeNumber.intValue() == 3) {
                    startActivity(new Intent(mContext, WebViewActivity.class).putExtra("item", "公交商城"));
                } else {
                    Toast.makeText(mContext, "目前暂支持漯河公交内部使用", Toast.LENGTH_SHORT).show();
                }

            }
            break;
            //一卡通
            case R.id.ll_YiKaTong:


                // Unlike the shop case, this rereads userType from preferences and overwrites the
                // field before the same city and type check.
                userType = logininfo.getString("userType", "0");
                Double userTypeNumber = Double.parseDouble(userType);

                Log.i("会员", "handleMessage: " + cityCode + "," + userTypeNumber.intValue());


                if ("411100".equals(cityCode) && userTypeNumber.intValue() == 3) {
                    startActivity(new Intent(mContext, WebViewActivity.class).putExtra("item", "漯河企业一卡通"));
                } else {
                    Toast.makeText(mContext, "目前暂支持漯河公交内部使用", Toast.LENGTH_SHORT).show();
                }


                break;

            case R.id.ll_yue://零钱
                startActivity(new Intent(mContext, ChangeDealRecordActivity.class));
                break;
            //乘车记录
            case R.id.ll_ecard_deal:

                startActivity(new Intent(mContext, TransitRidingRecordActivity.class));
                break;
            case R.id.ll_ai: {
                startActivity(new Intent(mContext, AICustomerServiceActivity.class));
            }
            break;

        }

    }


    @Override
    public void initImmersionBar() {
       

        // Uses dark status-bar icons and a white navigation bar, with automatic dark-mode
        // adjustment enabled.
        ImmersionBar.with(this)
                .autoDarkModeEnable(true)
                .statusBarDarkFont(true)
                .navigationBarColor(R.color.white)
                .init();
    }


    @Override
    public void onPause() {
        super.onPause();
        // Cancels this fragment's pending requests so no responses arrive after it leaves the
        // foreground; onResume starts them again.
        OkGo.getInstance().cancelTag(this);
    }


}
