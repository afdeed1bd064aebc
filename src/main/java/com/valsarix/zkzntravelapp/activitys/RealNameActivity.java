/*
 * Collects a name and an 18-character ID number for an identity form and returns them to the
 * caller as an activity result. onCreate reads IsRealName and isbulu from the "locaiton"
 * preferences, wires the submit button and the agreement checkbox, and makes the end of the notice
 * text open the commitment popup. On submit, the fields are validated in a fixed order. Once all
 * checks pass and the box is ticked, the result is 1200 with isreal true, isbulu and both values.
 * Leaving through the title-bar back view or the back key gives result 1300 with isreal false.
 */
package com.valsarix.zkzntravelapp.activitys;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.valsarix.zkzntravelapp.BaseActivity;
import com.valsarix.zkzntravelapp.R;
import com.valsarix.zkzntravelapp.utils.Utils;
import com.valsarix.zkzntravelapp.views.GaozhishuPopup;

public class RealNameActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.back)
    LinearLayout back;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.gaozhishu)
    TextView gaozhishu;
    @BindView(R.id.ed_idcard)
    EditText ed_idcard;
    @BindView(R.id.ed_name)
    EditText ed_name;
    @BindView(R.id.btn_commint)
    Button btn_commint;
    /**
     * Read once in onCreate and passed back unchanged in the title-bar and submit results.
     */
    private boolean isbulu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.realnamelayout);
        ButterKnife.bind(this);
        SharedPreferences sharedPreferences = getSharedPreferences("locaiton", MODE_PRIVATE);
        boolean isRealName = sharedPreferences.getBoolean("IsRealName", false);
        isbulu = sharedPreferences.getBoolean("isbulu", false);
        if (isRealName) {
            titleName.setText("疫情防控身份信息填写");
        } else {
            titleName.setText("疫情防控身份信息填写");
        }
        btn_commint.setOnClickListener(this);
        ivAgree = (ImageView) findViewById(R.id.iv_agree);
        // Each tap flips hasAgreeProtocal and swaps the checkbox image to match; submit is refused
        // while the flag is false.
        ivAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (hasAgreeProtocal) {
                    hasAgreeProtocal = false;
                    ivAgree.setBackground(getResources().getDrawable(R.mipmap.login_checkbox_normal));
                } else {
                    hasAgreeProtocal = true;
                    ivAgree.setBackground(getResources().getDrawable(R.mipmap.login_checkbox_click));
                }
            }
        });
        // The text is 68 characters long, so offsets 61 to 68 cover exactly its last seven
        // characters, 《承诺告知书》 with the brackets. If the text changes, these offsets must be
        // recounted.
        gaozhishu.setText(clickSpanUtils(this, 61, 68));
        // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpan.
        gaozhishu.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private ImageView ivAgree;
    private boolean hasAgreeProtocal = false;
    /**
     * Builds the notice text with characters from start (inclusive) to end (exclusive) colored
     * blue and not underlined. Tapping that range opens GaozhishuPopup through XPopup; the popup
     * can be dragged and does not close on an outside touch.
     */
    public SpannableString clickSpanUtils(Context ctx, int start, int end) {
        String content = "本人对以上提供的健康相关信息的真实性负责，如因信息不实引起疫情传播和扩散,愿承担由此带来的全部法律责任。我已阅读并承诺遵守《承诺告知书》";
        SpannableString spannableString = new SpannableString(content);
        ClickableSpan mClickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // 弹出承诺告知书
                new XPopup.Builder(RealNameActivity.this)
                        .enableDrag(true)
                        .dismissOnTouchOutside(false)
                        .asCustom(new GaozhishuPopup(RealNameActivity.this))
                        .show();
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                //设置无下划线模式

                ds.setUnderlineText(false);
            }
        };
        spannableString.setSpan(mClickableSpan,start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);//将点击事件绑定到SpannableString
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#01A5E7")), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE); //设置字体颜色，不设置字体颜色属性，默认随主体
        return spannableString;
    }




    BasePopupView popupView;

    @OnClick(R.id.back)
    public void onViewClicked() {
        Intent intent = new Intent(this, TransitCodeActivityCopy.class);
        intent.putExtra("isreal", false);
        intent.putExtra("isbulu", isbulu);
        // 1300 tells the caller the form was left without submitting.
        setResult(1300, intent);
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Checks run in this order and stop at the first failure with a toast: non-empty name,
            // Utils.isChinese on the name, an 18-character ID, Utils.isValidIdCard, then the
            // agreement box.
            case R.id.btn_commint:
                String name = ed_name.getText().toString().trim();
                String idcard = ed_idcard.getText().toString().trim();
                boolean isAgree = hasAgreeProtocal;
                if (TextUtils.isEmpty(name)) {
                    Toast.makeText(this, "姓名不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (!Utils.isChinese(name)) {
                    Toast.makeText(this, "请输入正确的名字", Toast.LENGTH_SHORT).show();
                    return;
                }


                // Only 18-character IDs pass; Utils.isValidIdCard then validates the content.
                if (TextUtils.isEmpty(idcard) || idcard.length() != 18) {
                    Toast.makeText(this, "身份证号格式不正确", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!Utils.isValidIdCard(idcard)) {
                    Toast.makeText(this, "身份证号码不合法", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!isAgree) {
                    Toast.makeText(this, "请先勾选信息协议", Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent = new Intent(this, TransitCodeActivityCopy.class);
                intent.putExtra("isreal", true);
                intent.putExtra("isbulu", isbulu);
                intent.putExtra("idcardNumber", idcard);
                intent.putExtra("idcardName", name);
                // 1200 marks a completed form; the values travel in the idcardNumber and
                // idcardName extras.
                setResult(1200, intent);
                finish();
                break;

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 返回键：回传未实名结果并关闭
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent(this, TransitCodeActivityCopy.class);
            intent.putExtra("isreal", false);
            setResult(1300, intent);
            finish();
        }
        return false;
    }


}
