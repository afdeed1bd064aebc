/*
 * Shows and edits the signed-in user's profile. On each resume it posts the stored loginId and
 * ticket to the profile endpoint, caches the returned fields in the "logininfo" preferences, then
 * sends mHandler a message to fill the views on the thread that created the activity. Age and
 * address are edited on this screen. A date picker built once in onCreate uploads a birthday and
 * then fetches the profile again. The address row parses a bundled area.json on a worker thread,
 * fills parallel province and city lists, and through a handler message opens a two-level picker
 * whose choice uploads a city id; portrait, nickname and sex are edited in other activities, and
 * the fetch in onResume shows their changes on return.
 */
package com.valsarix.zkzntravelapp.activitys;

import com.valsarix.zkzntravelapp.utils.Urls;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.valsarix.zkzntravelapp.BaseActivity;
import com.valsarix.zkzntravelapp.R;
import com.valsarix.zkzntravelapp.model.JsonBean;
import com.valsarix.zkzntravelapp.utils.GetJsonDataUtil;
import com.valsarix.zkzntravelapp.utils.MyDialog;
import com.valsarix.zkzntravelapp.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

/**
 * Every network request in this class is tagged with the activity, so onDestroy can cancel them
 * together. loginId and ticket must be read in onCreate before any request goes out, because each
 * request sends them as headers.
 */
public class UserInfoActivity extends BaseActivity {

    public static final String TAG = "UserInfoActivity";


    @BindView(R.id.back)
    LinearLayout back;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_is_real_name)
    TextView tvIsRealName;
    @BindView(R.id.portrait)
    ImageView portrait;
    @BindView(R.id.rl_user_portrait)
    RelativeLayout rlUserPortrait;
    RelativeLayout rlUserName;
    @BindView(R.id.tv_nick_name)
    TextView tvNickName;
    @BindView(R.id.rl_user_nick)
    RelativeLayout rlUserNick;
    @BindView(R.id.ll_user_phone)
    LinearLayout llUserPhone;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.rl_user_phone)
    RelativeLayout rlUserPhone;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.rl_user_sex)
    RelativeLayout rlUserSex;
    @BindView(R.id.ll_user_age)
    LinearLayout llUserAge;
    @BindView(R.id.tv_age)
    TextView tvAge;
    @BindView(R.id.rl_user_age)
    RelativeLayout rlUserAge;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.rl_address)
    RelativeLayout rlAddress;
    MyDialog dialog;
    /**
     * Holds the latest worker that parses area.json; each tap on the address row starts a new one.
     */
    private Thread thread;
    private static boolean isLoaded = false;

    /**
     * Message codes for mHandler. Together with Message_Success_getUserInfo (0) they must stay
     * distinct, because one switch handles all four.
     */
    private static final int MSG_LOAD_DATA = 0x0001;
    private static final int MSG_LOAD_SUCCESS = 0x0002;
    private static final int MSG_LOAD_FAILED = 0x0003;
    TimePickerView pvTime;
    public static final int Message_Success_getUserInfo = 0;
    private String authFlag;//认证类型
    private String headImg;//头像
    private String loginId;
    private String ticket;
    private String nickName;
    private String sex;
    private String phone;
    private String name;

    /**
     * The "result" object of the last successful profile response, held as Gson's untyped Map, so
     * JSON numbers arrive as Double. It is set in the network callback before
     * Message_Success_getUserInfo is sent, and the handler case reads it.
     */
    private Map result;
    /**
     * Created with the no-argument constructor while the activity is built, so it runs on the main
     * thread's Looper; the area worker thread sends MSG_LOAD_SUCCESS here rather than touching
     * views itself.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_LOAD_DATA:
                    // Parsing runs off the main thread; initJsonData reports back with
                    // MSG_LOAD_SUCCESS, and the picker is then shown on the handler's thread.
                    thread = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // 子线程中解析省市区数据
                            initJsonData();
                        }
                    });
                    thread.start();
                    break;
                case MSG_LOAD_SUCCESS:
                    isLoaded = true;
                    showPickerView();
                    break;
                case MSG_LOAD_FAILED:
                    // Nothing is shown for a parse failure, and initJsonData still sends
                    // MSG_LOAD_SUCCESS afterwards with whatever entries were parsed.
                    break;
                case Message_Success_getUserInfo:
                    // Falls back to the phone number when name is missing or empty, so a user
                    // without a real name still gets a header line.
                    if (result.get("name") == null || TextUtils.isEmpty("" + result.get("name"))) {
                        tvName.setText("" + result.get("phone"));
                    } else {
                        tvName.setText("" + result.get("name"));
                    }
                    // Gson turns every JSON number into a Double, hence the cast. A value of 2.0
                    // becomes int 2 and picks the real-name badge, 1 picks the other badge, and
                    // any other value leaves the background unchanged.
                    Double a = (Double) result.get("authFlag");
                    Log.i("auth", "handleMessage: "+a);
                    int authFlag = a.intValue();
                    if (String.valueOf(authFlag).equals("1")) {
                        tvIsRealName.setBackgroundResource(R.mipmap.user_notrealname);
                    } else if (String.valueOf(authFlag).equals("2")) {
                        tvIsRealName.setBackgroundResource(R.mipmap.user_realname);
                    }
                    headImg = (String) result.get("headImg");
                    Log.i(TAG, "handleMessage: "+headImg);
                    if (headImg!=null&&!TextUtils.isEmpty(headImg)) {
                        // CircleCrop draws the image as a round avatar, and the default portrait
                        // shows while the image loads and if loading fails.
                        RequestOptions options = RequestOptions.bitmapTransform(new CircleCrop())
                                .placeholder(R.mipmap.mine_portrait)
                                .error(R.mipmap.mine_portrait);
                        Glide.with(UserInfoActivity.this).load(headImg).apply(options).into(portrait);
                    } else {
                        Glide.with(UserInfoActivity.this).load(R.mipmap.mine_portrait).into(portrait);
                    }
                    // sex also arrives as a Double: 1 shows 女, 0 shows 男, and any other value
                    // keeps the previous text.
                    Double sex = (Double) (result.get("sex"));
                    if (sex.intValue() == 1) {
                        tvSex.setText("女");
                    } else if(sex.intValue() == 0){
                        tvSex.setText("男");
                    }
                    String nick = (String) result.get("nickName");
                    // An empty or missing nickname shows the fixed default 此行先锋 instead.
                    if (!"".equals(nick)&&nick!=null){
                        tvNickName.setText("" + result.get("nickName"));
                    }else{
                        tvNickName.setText("此行先锋");
                    }
                    tvAge.setText((String) result.get("age"));
                    tvPhone.setText("" + result.get("phone"));
                    String provName = (String) result.get("provinceName");
                    String cityName = (String) result.get("cityName");
                    // Province and city names are joined with no separator between them.
                    tvAddress.setText(provName + cityName);
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);
        ButterKnife.bind(this);
        // Credentials are read from "logininfo"; both default to empty strings when absent and go
        // out as headers on every request made here.
        SharedPreferences sp = getSharedPreferences("logininfo", MODE_PRIVATE);
        loginId = sp.getString("loginId", "");
        ticket = sp.getString("ticket", "");
        titleName.setText("基本资料");
        // The date picker is built only once, so its selectable range ends on the day the activity
        // was created.
        initTimerPicker();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching on every resume, not once in onCreate, means edits made in the portrait,
        // nickname and sex screens show up when the user comes back.
        getUserInfo();
    }

    /**
     * @Description: 获取基本资料
     */
    private void getUserInfo() {
        OkGo.<String>post(Urls.GetUserInfo)
                .tag(this)
                .headers("loginId", loginId)
                .headers("ticket", ticket)
                .headers("cityCode", cityCode)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Map<String, Object> map = new HashMap<String, Object>();

                        Gson gson = new Gson();
                        // The body is read into an untyped Map and "code" picks the outcome: "000"
                        // is success, "109" passes the server message to Utils.getDeviceAuth, and
                        // any other code shows that message as a toast.
                        Map map2 = gson.fromJson(response.body(), Map.class);

                        final String code = String.valueOf(map2.get("code"));
                        final String msg = String.valueOf(map2.get("msg"));
                        if (code.equals("000")) {
                            result = (Map) map2.get("result");
                            // Each field is written as "" + value, so a missing field is stored as
                            // the text "null" (a missing nickName as ""); numeric fields are
                            // narrowed to int first.
                            SharedPreferences.Editor editor = getSharedPreferences("logininfo", MODE_PRIVATE).edit();
                            editor.putInt("isPayPassWord",((Double) result.get("isPayPassWord")).intValue());
                            editor.putString("authFlag", "" + ((Double) result.get("authFlag")).intValue());
                            editor.putString("headImg", "" + result.get("headImg"));
                            editor.putString("loginId", "" + result.get("loginId"));
                            editor.putString("name", "" + result.get("name"));
                            editor.putString("nickName", null == result.get("nickName") ? "" : "" + result.get("nickName"));
                            editor.putString("phone", "" + result.get("phone"));
                            editor.putString("sex", "" + ((Double) (result.get("sex"))).intValue());
                            editor.putString("idCard", "" + result.get("idCard"));
                            editor.putString("age", "" + result.get("age"));
                            editor.putString("provinceId", "" + result.get("provinceId"));
                            editor.putString("provinceName", "" + result.get("provinceName"));
                            editor.putString("cityId", "" + result.get("cityId"));
                            editor.putString("cityName", "" + result.get("cityName"));
                            // commit writes synchronously, so the cached profile is stored before
                            // the views are filled.
                            editor.commit();

                        // The views are filled in the handler's Message_Success_getUserInfo case,
                        // which reads the result field set above.
                        mHandler.sendEmptyMessage(Message_Success_getUserInfo);
                        } else if (code.equals("109")) {
                            Utils.getDeviceAuth(UserInfoActivity.this, msg);
                        }else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(UserInfoActivity.this, msg, Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }
                });
    }

    private void initJsonData() {//解析数据
        // parseData returns an empty or partial list on bad input, and the loops below then cover
        // only those entries.
        ArrayList<JsonBean> jsonBean = parseData(GetJsonDataUtil.getJson(this, "area.json"));//用Gson 转成实体
        /**
         * 添加省份数据
         *
         * 注意：如果是添加的JavaBean实体，则实体类需要实现 IPickerViewData 接口，
         * PickerView会通过getPickerViewText方法获取字符串显示出来。
         */
        options1Items = jsonBean;
        /**
         * 添加城市数据
         */
        for (int i = 0; i < jsonBean.size(); i++) {//遍历省份
            // CityList and CityIdList are filled in step, so index j of one is the name and of the
            // other the id of the same city.
            ArrayList<String> CityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<String> CityIdList = new ArrayList<>();
            for (int j = 0; j < jsonBean.get(i).getCityList().size(); j++) {
                //遍历该省份的所有城市
                String CityName = jsonBean.get(i).getCityList().get(j).getName();
                String CityId = jsonBean.get(i).getCityList().get(j).getId();
                CityList.add(CityName);//添加城市
                CityIdList.add(CityId);
                Log.i("地区修改0000", "initJsonData: "+CityName+",id="+CityId);
            }
            // Each province adds one row to both lists, in the same order as jsonBean.
            options2Items.add(CityList);//添加该省所有地区数据
            cityCodeItems.add(CityIdList);
        }

        // Sent from the worker thread, so the picker is built and shown on the handler's thread.
        mHandler.sendEmptyMessage(MSG_LOAD_SUCCESS);
    }

    /**
     * Reads the text as a JSON array and converts each element to a JsonBean with Gson. Any
     * exception stops the loop, sends MSG_LOAD_FAILED and returns the entries converted so far, so
     * the caller gets a list in every case, never null.
     */
    public ArrayList<JsonBean> parseData(String result) {//Gson 解析
        ArrayList<JsonBean> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                JsonBean entity = gson.fromJson(data.optJSONObject(i).toString(), JsonBean.class);
                detail.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
            mHandler.sendEmptyMessage(MSG_LOAD_FAILED);
        }
        return detail;
    }

    /**
     * Parallel picker data: options1Items holds provinces, options2Items[i] the city names of
     * province i, and cityCodeItems[i] the matching city ids at the same positions.
     */
    private List<JsonBean> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> cityCodeItems = new ArrayList<>();

    /**
     * One handler serves all six rows. The portrait and nickname screens receive the current value
     * as an extra; the sex screen gets none.
     */
    @OnClick({R.id.back, R.id.rl_user_portrait, R.id.rl_user_nick, R.id.rl_user_sex, R.id.rl_user_age, R.id.rl_address})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.rl_user_portrait:
                Intent intent1 = new Intent(this, UserProtraitModifyActivity.class);
                intent1.putExtra("headImg",headImg);
                startActivity(intent1);
                break;
            case R.id.rl_user_nick:
                Intent intent = new Intent(UserInfoActivity.this, ModifyNickNameActivity.class);
                intent.putExtra("nickName",tvNickName.getText().toString());
                startActivity(intent);
                break;
            case R.id.rl_user_sex:
                Intent intent2 = new Intent(UserInfoActivity.this, ModifySexActivity.class);
                startActivity(intent2);
                break;
            case R.id.rl_user_age:
                //时间选择器
                pvTime.show();//弹出时间选择器
                break;
            case R.id.rl_address:
                //省市二级联动
                mHandler.sendEmptyMessage(MSG_LOAD_DATA);
                break;
        }
    }

    /**
     * Builds a new two-level picker on each call, with only the first column scrolling in a loop.
     */
    private void showPickerView() {// 弹出城市选择器
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = options1Items.size()>0 ?
                        options1Items.get(options1).getPickerViewText() : "";

                // The size checks give empty text instead of an exception when the lists are
                // empty. City name and id come from the same two indices, so they describe the
                // same city.
                String opt2tx = options2Items.size() > 0
                        && options2Items.get(options1).size() > 0 ?
                        options2Items.get(options1).get(option2) : "";

                String cityId = cityCodeItems.size() > 0
                        && cityCodeItems.get(options1).size() > 0 ?
                        cityCodeItems.get(options1).get(option2)
                        : "";

                String address = tx;
                // When a city entry has the same text as its province, the address shows it once:
                // a province and city both named X give X, not XX.
                if(!tx.equals(opt2tx)){
                    address = tx + opt2tx;
                }
                tvAddress.setText(address);
                Log.i("地区修改00",  "onOptionsSelect: "+cityId+",opt2tx="+opt2tx+",option1="+options1+",option2="+option2);
                Log.i(TAG, "onOptionsSelect: "+cityCodeItems.get(options1).get(option2));
                // Only the city id is uploaded. The address text was already set above, and a
                // successful save does not fetch the profile again.
                updateUserAddress(cityId);
                Toast.makeText(UserInfoActivity.this, address, Toast.LENGTH_SHORT).show();
            }
        })

                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)
                .setCyclic(true,false,false)
                .setContentTextSize(20)
                .build();
        // Only two lists are given, so the picker shows two columns and options3 is not used.
        pvOptions.setPicker(options1Items, options2Items);//二级选择器
        pvOptions.show();
    }

    /**
     * @Description: 修改地址
     * @param ID
     */
    private void updateUserAddress(String ID) {
        // The progress dialog shown here is dismissed in both the success and error callbacks
        // below.
        dialog = MyDialog.getInstance(this);
        dialog.show();
        Log.i("地区修改11", "updateUserAddress: "+ID);
        // Request body: {"params":{"updateCity": ID}}.
        Map map = new HashMap();
        map.put("updateCity", ID);
        Map map2 = new HashMap();
        map2.put("params", map);
        Gson gson = new Gson();
        String json = gson.toJson(map2);

        OkGo.<String>post(Urls.ModifyInfo)
                .tag(this)
                .headers("loginId", loginId)
                .headers("ticket", ticket)
                .headers("cityCode", cityCode)
                .upJson(json)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        dialog.dismiss();
                        Map<String, Object> map = new HashMap<String, Object>();

                        Gson gson = new Gson();
                        Map map2 = gson.fromJson(response.body(), Map.class);

                        final String code = String.valueOf(map2.get("code"));
                        final String msg = String.valueOf(map2.get("msg"));
                        // On "000" nothing more is needed, because the view already shows the
                        // chosen address.
                        if ("000".equals(code)) {
                            // 修改成功，无需提示
                        } else if ("109".equals(code)) {
                            Utils.getDeviceAuth(UserInfoActivity.this, msg);
                        } else {
                            dialog.dismiss();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(UserInfoActivity.this, msg, Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // A network failure hides the progress dialog and shows the net_error
                        // string.
                        dialog.dismiss();
                        Toast.makeText(UserInfoActivity.this, getResources().getText(R.string.net_error), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private void initTimerPicker() {//Dialog 模式下，在底部弹出
        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        Calendar startDate = Calendar.getInstance();
        // Calendar months start at 0, so month 0 is January; this sets the earliest date that can
        // be picked.
        startDate.set(1900, 0, 1);
        Calendar endDate = Calendar.getInstance();
        SimpleDateFormat formatter   =   new SimpleDateFormat("yyyy-MM-dd");
        long currentTime =  System.currentTimeMillis();
        Date date =   new Date(currentTime);
        // Today is formatted as yyyy-MM-dd and split back into numbers. The month is lowered by
        // one for the zero-based Calendar, so "03" becomes index 2, which is March.
        String now = formatter.format(date);
        String[] split = now.split("-");
        endDate.set(Integer.parseInt(split[0]), (Integer.parseInt(split[1])) - 1, Integer.parseInt(split[2]));
        Log.i("结束日期", "initTimerPicker: "+endDate);
        //时间选择器
        pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // 这里回调过来的v,就是show()方法里面所添加的 View 参数，如果show的时候没有添加参数，v则为null
                Toast.makeText(UserInfoActivity.this, Utils.getTime(date), Toast.LENGTH_SHORT).show();
                // The same Utils.getTime text shown in the toast is uploaded as birthDay.
                updateBirthday(Utils.getTime(date));
                Log.i("pvTime", "onTimeSelect: " );
            }
        })
                .setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
                    @Override
                    public void onTimeSelectChanged(Date date) {
                        Log.i("pvTime", "onTimeSelectChanged" );
                    }
                })
                .setType(new boolean[]{true, true, true, false, false, false})// 只显示年月日
                .setRangDate(startDate, endDate)
                .setDate(selectedDate)
                .isCyclic(true)//是否循环滚动
                .isDialog(true)//是否显示为对话框样式
                .addOnCancelClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Log.i("pvTime", "onCancelClickListener");
                    }
                })
                .setItemVisibleCount(5) //若设置偶数，实际值会加1（比如设置6，则最大可见条目为7）
                .setLineSpacingMultiplier(2.0f)
                .isAlphaGradient(true)
                .build();

        // The null checks guard the dialog and its window before restyling. The container is
        // stretched to full width and pinned to the bottom, so the picker slides up from the
        // bottom edge.
        Dialog mDialog = pvTime.getDialog();
        if (mDialog != null) {

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);

            params.leftMargin = 0;
            params.rightMargin = 0;
            pvTime.getDialogContainerLayout().setLayoutParams(params);

            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
                dialogWindow.setDimAmount(0.3f);//背景变暗程度
            }
        }


    }

    /**
     * Uploads the birthday as {"params":{"birthDay": birthDay}}; on "000" the
     * profile is fetched again so the age shown comes from the server.
     */
    private void updateBirthday(String birthDay) {
        dialog = MyDialog.getInstance(this);
        dialog.show();
        Map map = new HashMap();
        map.put("birthDay", birthDay);
        Map map2 = new HashMap();
        map2.put("params", map);
        Gson gson = new Gson();
        String json = gson.toJson(map2);

        OkGo.<String>post(Urls.ModifyInfo)
                .tag(this)
                .headers("loginId", loginId)
                .headers("ticket", ticket)
                .headers("cityCode", cityCode)
                .upJson(json)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // The progress dialog is closed first, whatever code the server returns.
                        dialog.dismiss();
                        Log.i("okgo", "onSuccess: "+response);
                        Map<String, Object> map = new HashMap<String, Object>();

                        Gson gson = new Gson();
                        Map map2 = gson.fromJson(response.body(), Map.class);

                        final String code = String.valueOf(map2.get("code"));
                        final String msg = String.valueOf(map2.get("msg"));
                        if ("000".equals(code)) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    getUserInfo();
                                    Toast.makeText(UserInfoActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
                                }
                            });
                        } else if ("109".equals(code)) {
                            Utils.getDeviceAuth(UserInfoActivity.this, msg);
                        } else {
                            dialog.dismiss();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(UserInfoActivity.this, msg, Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // A network failure hides the progress dialog and shows the net_error
                        // string on the UI thread.
                        dialog.dismiss();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(UserInfoActivity.this, getResources().getString(R.string.net_error), Toast.LENGTH_SHORT).show();

                            }
                        });
                    }
                });

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Every request here is tagged with this activity, so this call cancels any that are still
        // pending.
        OkGo.getInstance().cancelTag(this);
    }
}
