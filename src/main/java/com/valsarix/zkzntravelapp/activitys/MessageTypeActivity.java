/*
 * Shows the message category screen. onCreate binds views through ButterKnife and reads the city
 * and login values from shared preferences. onResume runs again each time the user returns, shows
 * the deal unread dot when the stored dealMsg count is non-zero, and shows the notification banner
 * only while notifications are off. onViewClicked routes taps: the deal and system entries open
 * SystemMessageListActivity with messageType 2 or 1, and the deal tap first resets the stored
 * count so the dot is gone on return.
 */
package com.valsarix.zkzntravelapp.activitys;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valsarix.zkzntravelapp.BaseActivity;
import com.valsarix.zkzntravelapp.R;
import com.valsarix.zkzntravelapp.utils.Utils;

public class MessageTypeActivity extends BaseActivity {

    public static final String TAG="MessageTypeActivity";
    @BindView(R.id.message_clear)
    ImageView messageClear;
    @BindView(R.id.message_toopen)
    TextView messageToopen;

    @BindView(R.id.ll_system)
    LinearLayout llSystem;
    @BindView(R.id.ll_message_deal)
    LinearLayout llMessageDeal;
    @BindView(R.id.ll_message_market)
    LinearLayout llMessageMarket;
    @BindView(R.id.ll_message_coment)
    LinearLayout llMessageComent;

    @BindView(R.id.iv_system)
    ImageView ivSystem;
    @BindView(R.id.ll_notification)
    LinearLayout llNotification;

    //跳转具体消息页面类型
    int messageType;
    @BindView(R.id.back)
    LinearLayout back;
    @BindView(R.id.title_name)
    TextView titleName;

    @BindView(R.id.iv_deal_circle)
    ImageView ivDealCircle;
    SharedPreferences msgtype;

    /**
     * These private fields hide any fields of the same names inherited from BaseActivity; in this
     * class they are only filled and logged.
     */
    private SharedPreferences locaiton;
    private String cityCode;
    private SharedPreferences logininfo;
    private String mLoginId;
    private String mTicket;


    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_type);
        ButterKnife.bind(this);
        titleName.setText("消息");
        locaiton = getSharedPreferences("locaiton", MODE_PRIVATE);
        cityCode = locaiton.getString("cityCode", "");
        Log.i("城市信息", "onCreate: "+cityCode);
        logininfo = getSharedPreferences("logininfo", MODE_PRIVATE);
        mLoginId = logininfo.getString("loginId", "");
        mTicket = logininfo.getString("ticket", "");
        Log.i(TAG, "loginId: "+mLoginId);
    }

    @Override protected void onResume() {
        super.onResume();
        // Loaded here rather than in onCreate; onViewClicked can still rely on it, because
        // onResume always runs before the screen can take a tap.
        msgtype = getSharedPreferences("msgtype", MODE_PRIVATE);
        // A missing entry counts as 0, so the dot stays hidden until something stores a non-zero
        // dealMsg.
        int dealMsg = msgtype.getInt("dealMsg", 0);
        Log.i("数量222", "onViewClicked: "+msgtype.getInt("dealMsg", 0));
        if (dealMsg == 0){
            ivDealCircle.setVisibility(View.GONE);
        }else {
            ivDealCircle.setVisibility(View.VISIBLE);
        }
        //消息开关状态
        boolean notificationEnabled = Utils.isNotificationEnabled(MessageTypeActivity.this);
        if (notificationEnabled){
            llNotification.setVisibility(View.GONE);
        }else {
            llNotification.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.message_clear, R.id.message_toopen,
            R.id.ll_system,R.id.ll_message_deal,R.id.ll_message_market,R.id.ll_message_coment,
            R.id.back,
    })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.message_clear:
                // Hides the banner only until the next onResume, which checks the notification
                // setting again.
                if (llNotification.getVisibility()==View.VISIBLE){
                    llNotification.setVisibility(View.GONE);
                }
                break;
            case R.id.message_toopen:
                Utils.openPush(MessageTypeActivity.this);
                break;

            case R.id.ll_message_deal:
                messageType=2;
                // commit writes synchronously, so the cleared count is stored before the list
                // opens and before onResume reads it on return.
                msgtype.edit().putInt("dealMsg",0).commit();
                Log.i("数量333", "onViewClicked: "+msgtype.getInt("dealMsg", 0));
                Intent intent = new Intent(this, SystemMessageListActivity.class);
                intent.putExtra("messageType",messageType);
                startActivity(intent);

                break;
            case R.id.ll_system:
                messageType=1;
                Intent intent2 = new Intent(this, SystemMessageListActivity.class);
                intent2.putExtra("messageType",messageType);
                startActivity(intent2);
                break;
            case R.id.ll_message_market:
                messageType=3;
                break;
            case R.id.ll_message_coment:
                messageType=4;
                break;

            case R.id.back:
                finish();
                break;
        }
    }
}
