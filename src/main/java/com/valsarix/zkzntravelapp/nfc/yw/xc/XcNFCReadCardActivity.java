/*
 * Entry screen of the card-read flow: it animates a card image, reads the touched card's base info
 * and opens XcNFCCardInfoActivity. onCreate copies the saved login phone into ContentManager and
 * warns when it is empty. A card touch calls onCardTouch, which connects with READ_CARD. The
 * onConnected callback runs XcNFCCardBaseInfoRequest. onCompleted keeps the response in
 * ContentManager and moves on only when a phone is known. The payment entry opens
 * XcNFCPayMentActivity under the same phone check.
 */
package com.valsarix.zkzntravelapp.nfc.yw.xc;

import android.content.Intent;
import android.content.SharedPreferences;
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
import com.valsarix.zkzntravelapp.nfc.tech.XcNFCCardBaseInfoRequest;
import com.valsarix.zkzntravelapp.nfc.utils.Commons;
import com.valsarix.zkzntravelapp.nfc.utils.L;
import com.valsarix.zkzntravelapp.nfc.yw.BaseNFCActivity;

public class XcNFCReadCardActivity extends BaseNFCActivity implements View.OnClickListener {

    /**
     * Mode passed to connect(); onConnected receives a mode but does not look at it.
     */
    private static final int READ_CARD = 1;
    ImageView ivBack;
    TextView tvTitle;
    ImageView ivCard;
    ImageView ivNfc;
    TextView tvPayment;
    long firstTime;
    /**
     * While true, onAnimationEnd restarts the card animation whenever it ends.
     */
    private boolean cardTouch = true;
    private SharedPreferences mSPUserInfo;
    private String user_phone;
    private SharedPreferences user_data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_recharge);
        ButterKnife.bind(this);
        mSPUserInfo = getSharedPreferences("logininfo", MODE_PRIVATE);
        user_phone = mSPUserInfo.getString("phone", "");
        // Shared with later screens through ContentManager, even when it is empty.
        ContentManager.getInstance().setMobileNum(user_phone);
        initView();
        initListener();
        // This only warns. The screen stays open and a card can still be read, but onCompleted
        // will not advance without a phone.
        if (TextUtils.isEmpty(user_phone)) {
            Log.i("ApduExecutor", "空字符串");
            Toast.makeText(getApplicationContext(), "请先登陆，然后从首页的贴卡充值入口打开", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onCardTouch() {
        try {
            // A failed channel open shows the read alert, and the user must tap again.
            mNFCApduExecutor.connect(READ_CARD);
        } catch (OpenChannelException e) {
            e.printStackTrace();
            showAlertDialog("读卡出现问题，请重试！", false);
        }
    }

    protected void initView() {
        tvTitle.setText("读卡");

        // The animation is set to repeat forever, and the end listener also restarts it if it ever
        // ends while cardTouch is true.
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.read_anim);

        // fillAfter keeps the final frame applied when a run ends.
        animation.setFillAfter(true);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.RESTART);

        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }
            @Override
            public void onAnimationEnd(Animation animation) {
                if (cardTouch) {
                    ivCard.startAnimation(animation);
                }
            }
            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        ivCard.startAnimation(animation);
    }

    private void initListener() {
        ivBack.setOnClickListener(this);
        tvPayment.setOnClickListener(this);
        // When Commons.OnlyCardInfo is set, the payment entry is hidden, so this screen only reads
        // cards.
        if (Commons.OnlyCardInfo) {
            tvPayment.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_payment:

                // The phone check is repeated here because onCreate only warned and did not block.
                if (TextUtils.isEmpty(user_phone)) {
                    Toast.makeText(getApplicationContext(), "请先登陆，然后从首页的贴卡充值入口打开", Toast.LENGTH_SHORT).show();
                } else {
                    startActivity(new Intent(this,XcNFCPayMentActivity.class));
                }
                break;
        }
    }

    /*================================SDK 回调===================================================*/

    @Override
    public void onStart(int mode) {

    }

    @Override
    public void onConnected(int mode) {
        // Starts the base-info read once the channel is open; the result arrives in onCompleted.
        mNFCApduExecutor.runApdu(new XcNFCCardBaseInfoRequest());
    }

    @Override
    public void onCompleted(ApduResponse response) {
        // Responses of any other type are ignored.
        if (response instanceof CardBaseInfoResponse) {
            CardBaseInfoResponse baseInfoResponse = (CardBaseInfoResponse) response;
            ContentManager.getInstance().setNFCCardBaseInfo(baseInfoResponse);
            L.i("UI", "接受到卡得信息");

            if (TextUtils.isEmpty(user_phone)) {
                Log.i("ApduExecutor", "空字符串");
                Toast.makeText(getApplicationContext(), "请先登陆，然后从首页的贴卡充值入口打开", Toast.LENGTH_SHORT).show();
            } else {
                // Opens the info screen on top of this one without finishing it, so going back
                // returns to the read screen.
                startActivity(new Intent(this, XcNFCCardInfoActivity.class));
            }
        }
    }

    @Override
    public void onNFCFailed(Exception e) {
        L.i("wangwu", "异常是：" + e.getMessage());
        // Only CARD_NOT_LCT errors show a message. Every other failure is only logged, and the
        // user sees nothing.
        if (e instanceof CardInfoException) {
            CardInfoException cardInfoException = (CardInfoException) e;
            int errorCode = cardInfoException.getErrorCode();
            if (errorCode == CardInfoException.CARD_NOT_LCT) {
                Toast.makeText(mContext, cardInfoException.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

}
