/*
 * Reading screen: it animates a card image while waiting for a tap, then opens an NFC channel,
 * runs the base info request, stores the parsed result in ContentManager and opens
 * SmxNFCCardInfoActivity. Control moves through BaseNFCActivity callbacks: onCardTouch calls
 * connect, onConnected runs the request, and onCompleted or onNFCFailed receives the outcome. The
 * payment link opens SmxNFCPayMentActivity only when a phone number is stored in the login
 * preferences.
 */
package com.valsarix.zkzntravelapp.nfc.yw.smx;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valsarix.zkzntravelapp.R;
import com.valsarix.zkzntravelapp.nfc.common.ContentManager;
import com.valsarix.zkzntravelapp.nfc.exception.CardInfoException;
import com.valsarix.zkzntravelapp.nfc.exception.OpenChannelException;
import com.valsarix.zkzntravelapp.nfc.tech.ApduResponse;
import com.valsarix.zkzntravelapp.nfc.tech.CardBaseInfoResponse;
import com.valsarix.zkzntravelapp.nfc.tech.SmxNFCCardBaseInfoRequest;
import com.valsarix.zkzntravelapp.nfc.utils.Commons;
import com.valsarix.zkzntravelapp.nfc.utils.L;
import com.valsarix.zkzntravelapp.nfc.yw.BaseNFCActivity;

public class SmxNFCReadCardActivity extends BaseNFCActivity implements View.OnClickListener {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_card)
    ImageView ivCard;
    @BindView(R.id.iv_nfc)
    ImageView ivNfc;
    @BindView(R.id.tv_payment)
    TextView tvPayment;

    /**
     * Mode passed to connect; onConnected ignores the mode and runs the base info request every
     * time.
     */
    private static final int READ_CARD = 1;
    /**
     * Gates the restart in onAnimationEnd; while it is true the card animation starts again each
     * time it ends.
     */
    private boolean cardTouch = true;
    private String user_phone;
    private SharedPreferences preferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_recharge);
        ButterKnife.bind(this);
        preferences = getSharedPreferences("logininfo", Context.MODE_PRIVATE);
        // Empty string when no login is stored; onClick treats that as logged out.
        user_phone = preferences.getString("phone", "");
        initView();
        initListener();
    }

    @Override
    protected void onCardTouch() {
        try {
            // Any channel-open failure shows the read alert; the user may tap again.
            mNFCApduExecutor.connect(READ_CARD);
        } catch (OpenChannelException e) {
            e.printStackTrace();
            showAlertDialog("读卡出现问题，请重试！", false);
        }
    }

    protected void initView() {
        tvTitle.setText("读卡");

        // A repeat count of -1 means the animation repeats without end, and fillAfter keeps the
        // last frame in place.
        Animation operatingAnim = AnimationUtils.loadAnimation(this, R.anim.read_anim);
        operatingAnim.setFillAfter(true);
        operatingAnim.setRepeatCount(-1);
        operatingAnim.setRepeatMode(Animation.RESTART);
        operatingAnim.setAnimationListener(
                new Animation.AnimationListener() {
                    public void onAnimationStart(Animation animation) {
                    }

                    public void onAnimationEnd(Animation animation) {
                        // Restarts the same animation object when it ends, so it keeps running for
                        // as long as cardTouch is true.
                        if (cardTouch) {
                            ivCard.startAnimation(animation);
                        }
                    }

                    public void onAnimationRepeat(Animation animation) {
                    }
                });
        ivCard.startAnimation(operatingAnim);

    }

    private void initListener() {
        ivBack.setOnClickListener(this);

        tvPayment.setOnClickListener(this);
        // Made visible only when Commons.OnlyCardInfo is false; the click listener is attached in
        // both cases.
        if (!Commons.OnlyCardInfo) {
            tvPayment.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_payment:
                // An empty phone, the preference default, counts as not logged in, so only a toast
                // is shown.
                if (user_phone.equals("")){
                    Toast.makeText(getApplicationContext(), "请先登陆,稍后重试！", Toast.LENGTH_SHORT).show();
                }else {
                    startActivity(new Intent(this, SmxNFCPayMentActivity.class));
                }
                break;
        }
    }

    @Override
    public void onStart(int mode) {

    }

    @Override
    public void onConnected(int mode) {
        // The executor reports the parsed result back through onCompleted.
        mNFCApduExecutor.runApdu(new SmxNFCCardBaseInfoRequest());
    }

    @Override
    public void onCompleted(ApduResponse response) {
        // Response types other than CardBaseInfoResponse are ignored.
        if (response instanceof CardBaseInfoResponse) {
            CardBaseInfoResponse cardBaseInfo = (CardBaseInfoResponse)response;
            // Kept in the ContentManager singleton rather than in intent extras; the started
            // activity receives no extras.
            ContentManager.getInstance().setNFCCardBaseInfo(cardBaseInfo);
            L.i("UI", "接受到卡得信息");
            startActivity(new Intent(this, SmxNFCCardInfoActivity.class));
        }
    }

    @Override
    public void onNFCFailed(Exception e) {
        L.i("devuser", "异常是：" + e.getMessage());
        // Only a CardInfoException with CARD_NOT_LCT shows a toast; every other failure is only
        // logged.
        if (e instanceof CardInfoException) {
            CardInfoException cardInfoException = (CardInfoException)e;
            if (cardInfoException.getErrorCode() == CardInfoException.CARD_NOT_LCT) {
                Toast.makeText(mContext, cardInfoException.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
