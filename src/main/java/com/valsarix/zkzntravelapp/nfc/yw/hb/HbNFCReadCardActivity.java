/*
 * Waits for an NFC card to be tapped, reads its base information and opens the card-info screen.
 * The flow runs through BaseNFCActivity callbacks: onCardTouch opens the connection with
 * mNFCApduExecutor, and onConnected sends an HbNFCCardBaseInfoRequest. onCompleted then stores the
 * resulting CardBaseInfoResponse in the ContentManager singleton before starting
 * HbNFCCardInfoActivity. The user's phone number is copied into ContentManager at creation, and a
 * looping card animation plays while the screen waits. A link to HbNFCPayMentActivity is offered
 * unless Commons.OnlyCardInfo is set.
 */
package com.valsarix.zkzntravelapp.nfc.yw.hb;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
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
import com.valsarix.zkzntravelapp.nfc.tech.HbNFCCardBaseInfoRequest;
import com.valsarix.zkzntravelapp.nfc.utils.Commons;
import com.valsarix.zkzntravelapp.nfc.utils.L;
import com.valsarix.zkzntravelapp.nfc.yw.BaseNFCActivity;

/**
 * 充值页面
 */
public class HbNFCReadCardActivity extends BaseNFCActivity implements View.OnClickListener {
    long firstTime;
    ImageView ivBack;
    TextView tvTitle;
    ImageView ivCard;
    ImageView ivNfc;
    TextView tvPayment;
    /**
     * Checked by the animation listener: while it is true, the card animation restarts when it
     * ends.
     */
    private boolean cardTouch = true;

    /**
     * Mode value passed to mNFCApduExecutor.connect, the only mode this screen uses.
     */
    private static final int READ_CARD = 0x01;

    private SharedPreferences mSPUserInfo;
    private SharedPreferences user_data;                    // 用户信息
    private String user_phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_recharge);
        ButterKnife.bind(this);
        mSPUserInfo = getSharedPreferences("logininfo", MODE_PRIVATE);
        user_phone = mSPUserInfo.getString("phone", "");
        // Copied into the shared ContentManager before any card is read. It is an empty string if
        // logininfo holds no phone.
        ContentManager.getInstance().setMobileNum(user_phone);

        initView();
        initListener();
    }

    /**
     * Only opens channel 1. Reading the card starts from onConnected, so a failed connect shows
     * the read alert and nothing more is attempted.
     */
    @Override
    protected void onCardTouch() {
        try {
            mNFCApduExecutor.connect(READ_CARD);
        } catch (OpenChannelException e) {
            e.printStackTrace();
            showAlertDialog("读卡出现问题，请重试！", false);
        }
    }

    protected void initView() {
        tvTitle.setText("读卡");
        final Animation animation = AnimationUtils.loadAnimation(this, R.anim.read_anim);
        animation.setFillAfter(true);
        // -1 is Animation.INFINITE, and RESTART replays each cycle from the first frame.
        // Fill-after keeps the last transform if the animation stops.
        animation.setRepeatCount(-1);
        animation.setRepeatMode(Animation.RESTART);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Restarts the same Animation instance on the card image only while cardTouch is
                // true.
                if (cardTouch) {
                    ivCard.startAnimation(animation);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        ivCard.startAnimation(animation);
        //该代码实现的是简单的动画效果，其实在res/anim/read_anim-xml里面写的属性。
    }

    private void initListener() {
        ivBack.setOnClickListener(this);
        tvPayment.setOnClickListener(this);

        // When only card information is wanted, the orders link is hidden, so its click case
        // cannot be reached.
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
                startActivity(new Intent(this, HbNFCPayMentActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    public void onConnected(int mode) {

        // The mode argument is not checked, so any successful connect starts the base-info read,
        // and onCompleted handles its response.
        mNFCApduExecutor.runApdu(new HbNFCCardBaseInfoRequest());


    }

    @Override
    public void onStart(int what) {

    }

    @Override
    public void onCompleted(ApduResponse response) {
        // Only a CardBaseInfoResponse moves the flow on. Any other response type is ignored, and
        // the user stays on this screen.
        if (response instanceof CardBaseInfoResponse) {
            CardBaseInfoResponse tCardBaseInfoResponse = (CardBaseInfoResponse) response;
            // Stored in the singleton before the next activity starts, because the Intent carries
            // no card data.
            ContentManager.getInstance().setNFCCardBaseInfo(tCardBaseInfoResponse);
            //接受到卡得信息，进入下一个界面
            L.i("UI", "接受到卡得信息");
            Intent intent = new Intent(this, HbNFCCardInfoActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void onNFCFailed(Exception exception) {
        L.i("fengtianle", "异常是：" + exception.getMessage());
        // Only a CardInfoException with code CARD_NOT_LCT produces a toast of its message. Every
        // other failure is logged and otherwise silent.
        if (exception instanceof CardInfoException) {
            CardInfoException tCardInfoException = (CardInfoException) exception;
            if (tCardInfoException.getErrorCode() == CardInfoException.CARD_NOT_LCT) {
                Toast.makeText(getApplicationContext(), tCardInfoException.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
