/*
 * Reads a transit card over NFC and opens its info screen, and offers a link to the replacement
 * list for logged-in users. onCardTouch opens a channel. Once connected, onConnected checks login
 * and network and then runs the base-info APDU request. onCompleted stores the parsed info in the
 * ContentManager singleton and starts XyNFCCardInfoActivity, while onNFCFailed reports read
 * errors. An animated card image loops on screen throughout.
 */
package com.valsarix.zkzntravelapp.nfc.yw.xy;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lzy.okgo.OkGo;
import com.valsarix.zkzntravelapp.R;
import com.valsarix.zkzntravelapp.nfc.common.ContentManager;
import com.valsarix.zkzntravelapp.nfc.exception.CardInfoException;
import com.valsarix.zkzntravelapp.nfc.exception.OpenChannelException;
import com.valsarix.zkzntravelapp.nfc.tech.ApduResponse;
import com.valsarix.zkzntravelapp.nfc.tech.CardBaseInfoResponse;
import com.valsarix.zkzntravelapp.nfc.tech.XyNFCCardBaseInfoRequest;
import com.valsarix.zkzntravelapp.nfc.utils.CommonUtil;
import com.valsarix.zkzntravelapp.nfc.utils.Commons;
import com.valsarix.zkzntravelapp.nfc.utils.L;
import com.valsarix.zkzntravelapp.nfc.yw.BaseNFCActivity;

public class XyNFCReadCardActivity extends BaseNFCActivity implements View.OnClickListener {

  private static final int READ_CARD = 0x01;
  /**
   * GETDATA is the only message mHandler reacts to, and it only logs keyaList.
   */
  private static int GETDATA = 1010;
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
   * Never set to false in this class, so onAnimationEnd always restarts the card animation.
   */
  private boolean cardTouch = true;

  private SharedPreferences user_data;
  private String cardNo;
  private String uid;
  private String cardAuthCode;
  private String centerSn;
  private String cityCode;
  private String terminalId = "462088888888";
  long firstTime;
  /**
   * flagA and keyaList are reset on every resume; otherwise they are only logged.
   */
  private boolean flagA;
  private String keyaList;
  private SharedPreferences mSPUserInfo;
  private String user_phone;

  Handler mHandler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
      if (msg.what == GETDATA) {
        Log.i("ApduExecutor", "--->" + keyaList);
      }
    }
  };

  /**
   * ==================================初始化
   */
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_card_recharge);
    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    ButterKnife.bind(this);
    initView();
    initListener();
    mSPUserInfo = getSharedPreferences("logininfo", MODE_PRIVATE);
    user_phone = mSPUserInfo.getString("phone", "");
    // This only warns. The screen stays open without a login, and the same check repeats in
    // onConnected and on the replacement link.
    if (TextUtils.isEmpty(user_phone)) {
      Log.i("ApduExecutor", "空字符串");
      Toast.makeText(getApplicationContext(), "请先登陆，然后从首页的贴卡充值入口打开", Toast.LENGTH_SHORT).show();
    }
  }

  /**
   * 贴卡后打开通道连接卡片
   */
  @Override
  protected void onCardTouch() {

    Log.i("ApduExecutor", "NFCReadCardActivity--onCardTouch");
    Log.i("ApduExecutor", "NFCReadCardActivity--onCardTouch" + flagA);
    Log.i("ApduExecutor", "NFCReadCardActivity--onCardTouch" + keyaList);
    try {
      // The channel is opened with READ_CARD. Success is reported through onConnected, and a
      // failure shows the read alert.
      mNFCApduExecutor.connect(READ_CARD);
    } catch (OpenChannelException e) {
      e.printStackTrace();
      // The exception is not rethrown, so the user can present the card again after the alert.
      showAlertDialog("读卡出现问题，请重试！", false);
      Log.i("ApduExecutor", "NFCReadCardActivity--异常" + e.getMessage());
    }
  }

  @Override
  protected void onResume() {

    super.onResume();
    keyaList = null;
    flagA = false;
    Log.i("ApduExecutor", flagA + "------" + keyaList);

    // Commons.OnlyCardInfo is read on every resume, so the replacement link hides or shows
    // according to its current value.
    if (Commons.OnlyCardInfo) {
      tvPayment.setVisibility(View.GONE);

    } else {
      tvPayment.setVisibility(View.VISIBLE);
    }
  }

  // ==================================初始化
  protected void initView() {
    tvTitle.setText("读卡");
    // The animation repeats forever and restarts from the beginning each time; fill-after keeps
    // the last frame if it does stop.
    final Animation animation = AnimationUtils.loadAnimation(this, R.anim.read_anim);
    animation.setFillAfter(true);
    animation.setRepeatCount(Animation.INFINITE);
    // 设置动画从头开始执行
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
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.iv_back:
        finish();
        break;
      case R.id.tv_payment:

        // The replacement list needs a phone number, because XyNFCPayMentActivity sends it as the
        // query key.
        if (TextUtils.isEmpty(user_phone)) {
          Log.i("ApduExecutor", "空字符串");
          Toast.makeText(getApplicationContext(), "请先登陆，然后从首页的贴卡充值入口打开", Toast.LENGTH_SHORT).show();
        } else {
          startActivity(new Intent(this, XyNFCPayMentActivity.class));
        }
        break;
    }

  }

  @Override
  public void onPause() {
    super.onPause();
    Log.i("ApduExecutor", "取消网络请求");
    // Cancels OkGo requests tagged with this activity, so they stop when the screen leaves the
    // foreground.
    OkGo.getInstance().cancelTag(this);
  }

  @Override
  public void onStart(int type) {
    Log.i("ApduExecutor", "onStart");
  }

  @Override
  public void onConnected(int type) {
    // Re-reads the phone instead of trusting onCreate's value, so a login made after the screen
    // opened is picked up at the next card read.
    mSPUserInfo = getSharedPreferences("logininfo", MODE_PRIVATE);
    user_phone = mSPUserInfo.getString("phone", "");
    Log.i("ApduExecutor", "onConnected");

    Log.i("ApduExecutor", "是否连接网络" + CommonUtil.isNetConnection(getApplicationContext()));

    if (TextUtils.isEmpty(user_phone)) {
      Log.i("ApduExecutor", "空字符串");
      //1.登陆
      Toast.makeText(getApplicationContext(), "请先登陆，然后从首页的贴卡充值入口打开", Toast.LENGTH_SHORT).show();
      return;
    }
    //判断当前网络状态
    if (!CommonUtil.isNetConnection(getApplicationContext())) {
      Toast.makeText(getApplicationContext(), "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
      return;
    }
    //读卡
    if (ContentManager.getInstance().getIsM1Card()) {
      Log.i("ApduExecutor", "M1");
    } else {
      mNFCApduExecutor.runApdu(new XyNFCCardBaseInfoRequest());
    }


  }

  /**
   * nfc回调
   */
  @Override
  public void onCompleted(ApduResponse response) {
    // Responses of any other type are ignored. The parsed info goes through the singleton because
    // the next screen is started with a bare intent that carries no extras.
    if (response instanceof CardBaseInfoResponse) {
      CardBaseInfoResponse infoResponse = (CardBaseInfoResponse) response;
      ContentManager.getInstance().setNFCCardBaseInfo(infoResponse);
      startActivity(new Intent(this, XyNFCCardInfoActivity.class));
    }

  }

  @Override
  public void onNFCFailed(Exception e) {
    L.i("fengtianle", "异常是：" + e.getMessage());
    // Only the CARD_NOT_LCT error reaches the user, as a toast with its message; every other
    // failure is only logged.
    if (e instanceof CardInfoException) {
      CardInfoException cardInfoException = (CardInfoException) e;
      if (cardInfoException.getErrorCode() == CardInfoException.CARD_NOT_LCT) {
        Toast.makeText(mContext, cardInfoException.getMessage(), Toast.LENGTH_SHORT).show();
      }
    }
  }
}
