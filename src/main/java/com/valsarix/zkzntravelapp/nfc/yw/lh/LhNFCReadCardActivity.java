/*
 * Runs the NFC read-card screen and starts the card-info or record-list screen from it. onCreate
 * locks portrait, loads the saved phone number, gives it to ContentManager and starts a looping
 * spin on the card image. It shows a login hint when no phone is saved. A card tap opens an NFC
 * channel and runs a base-info request; a CardBaseInfoResponse is stored in ContentManager and
 * opens LhNFCCardInfoActivity. The record-list button opens LhNFCPayMentActivity. Both forward
 * paths require a non-empty phone.
 */
package com.valsarix.zkzntravelapp.nfc.yw.lh;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.valsarix.zkzntravelapp.R;
import com.valsarix.zkzntravelapp.nfc.common.ContentManager;
import com.valsarix.zkzntravelapp.nfc.exception.CardInfoException;
import com.valsarix.zkzntravelapp.nfc.exception.OpenChannelException;
import com.valsarix.zkzntravelapp.nfc.tech.ApduResponse;
import com.valsarix.zkzntravelapp.nfc.tech.CardBaseInfoResponse;
import com.valsarix.zkzntravelapp.nfc.tech.LhNFCCardBaseInfoRequest;
import com.valsarix.zkzntravelapp.nfc.utils.L;
import com.valsarix.zkzntravelapp.nfc.yw.BaseNFCActivity;

public class LhNFCReadCardActivity extends BaseNFCActivity implements View.OnClickListener{
    /**
     * Request code passed to connect() for the card read.
     */
    private static final int READ_CARD = 1;
    /**
     * While true, the spin animation is restarted whenever it ends.
     */
    private boolean cardTouch = true;
    ImageView ivBack;
    TextView tvTitle;
    ImageView ivCard;
    ImageView ivNfc;
    TextView tvPayment;
    private String user_phone;
    private SharedPreferences mSPUserInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //强制让activity为手机的竖屏模式
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_card_recharge);
        ButterKnife.bind(LhNFCReadCardActivity.this);
        mSPUserInfo = getSharedPreferences("logininfo", Context.MODE_PRIVATE);
        user_phone = mSPUserInfo.getString("phone", "");
        // Stored before any card is read, so it is already in place when a read completes.
        ContentManager.getInstance().setMobileNum(user_phone);
        initView();
        initListener();
        // Only a hint: the screen stays open and card taps are still processed.
        if(TextUtils.isEmpty(user_phone)){
            Log.i("ApduExecutor","空字符串");
            Toast.makeText(getApplicationContext(),"请先登陆，然后从首页的贴卡充值入口打开",Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onCardTouch() {
        try {
            // The order is connect(READ_CARD) → onConnected → runApdu → onCompleted. A failure to
            // open the channel shows the read alert, and no callback follows.
            mNFCApduExecutor.connect(READ_CARD);
        } catch (OpenChannelException e) {
            e.printStackTrace();
            // Shown only when the channel cannot be opened; no read is attempted afterwards.
            showAlertDialog("读卡出现问题，请重试！", false);
        }
    }

    @Override
    public void onStart(int channel) {

    }

    protected void initView() {
        tvTitle.setText("读卡");
        Animation rotateAnim = AnimationUtils.loadAnimation(this, R.anim.read_anim);
        // The repeat settings loop the rotation from its start with no end point. fillAfter keeps
        // the last frame if the animation stops.
        rotateAnim.setFillAfter(true);
        rotateAnim.setRepeatCount(Animation.INFINITE);
        rotateAnim.setRepeatMode(Animation.RESTART);
        rotateAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Restarts the same Animation object on ivCard, as long as cardTouch is still
                // true.
                if (cardTouch){
                    ivCard.startAnimation(animation);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        ivCard.startAnimation(rotateAnim);
    }


    private void initListener() {
        ivBack.setOnClickListener(this);
        tvPayment.setOnClickListener(this);
    }
    long firstTime;
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_payment:
                // Opening the record list needs a phone number, because that screen sends it in
                // its request.
                if(TextUtils.isEmpty(user_phone)){
                    Log.i("ApduExecutor","空字符串");
                    Toast.makeText(getApplicationContext(),"请先登陆，然后从首页的贴卡充值入口打开",Toast.LENGTH_SHORT).show();
                }else{
                    startActivity(new Intent(LhNFCReadCardActivity.this, LhNFCPayMentActivity.class));
                }
                break;
            default:
                break;
        }
    }


    @Override
    public void onNFCFailed(Exception e) {
        L.i("wangming","异常是："+e.getMessage());

        // Only a CardInfoException with code CARD_NOT_LCT is shown to the user; every other
        // failure is only logged.
        if (e instanceof CardInfoException) {
            CardInfoException cardInfoException = (CardInfoException) e;
            if (cardInfoException.getErrorCode() == CardInfoException.CARD_NOT_LCT){
                Toast.makeText(mContext,cardInfoException.getMessage(),Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onConnected(int channel) {
        //调用读取卡信息接口
        mNFCApduExecutor.runApdu(new LhNFCCardBaseInfoRequest());
    }

    @Override
    public void onCompleted(ApduResponse response) {
        // Responses of any other type are ignored.
        if (response instanceof CardBaseInfoResponse){
            CardBaseInfoResponse cardBaseInfoResponse = (CardBaseInfoResponse) response;
            // Saved before the next screen starts; it is saved even when the missing-login branch
            // below blocks navigation.
            ContentManager.getInstance().setNFCCardBaseInfo(cardBaseInfoResponse);
            L.i("UI","接受到卡得信息");
            if(TextUtils.isEmpty(user_phone)){
                Log.i("ApduExecutor","空字符串");
                Toast.makeText(getApplicationContext(),"请先登陆，然后从首页的贴卡充值入口打开",Toast.LENGTH_SHORT).show();
            }else{
                startActivity(new Intent(LhNFCReadCardActivity.this, LhNFCCardInfoActivity.class));
            }
        }
    }


}
