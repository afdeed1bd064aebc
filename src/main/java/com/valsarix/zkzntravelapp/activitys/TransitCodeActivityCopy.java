package com.valsarix.zkzntravelapp.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valsarix.zkzntravelapp.R;

/**
 * The ride-code screen every caller starts: TransitCodeActivity (its older form, same layout and
 * flow for flag 公交码 with from / cardId / cardName) plus what this screen's binding adds — the
 * health-code notice with its 补录 (bulu) button, which asks RealNameActivity for the holder's
 * identity (result 1200 = submitted, 1300 = left without it). A custom-bus code (flag 定制码 with
 * ticketId) is shown by DingZhiCodeActivity.
 */
public class TransitCodeActivityCopy extends TransitCodeActivity {
    static final int RequestRealName = 105;
    TextView bulu;
    LinearLayout ll_jiankangmyichang, ll_refrashCode;
    RelativeLayout title_bar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if ("定制码".equals(getIntent().getStringExtra("flag"))) {
            startActivity(new Intent(this, DingZhiCodeActivity.class).putExtras(getIntent()));
            finish();
            return;
        }
        showHealthNotice();
    }

    /** The notice stays until the holder's identity has been recorded once. */
    private void showHealthNotice() {
        boolean isReal = getSharedPreferences("locaiton", MODE_PRIVATE).getBoolean("IsRealName", false);
        ll_jiankangmyichang.setVisibility(isReal ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onViewClicked(View view) {
        if (view.getId() == R.id.bulu) {
            startActivityForResult(new Intent(this, RealNameActivity.class), RequestRealName);
        } else {
            super.onViewClicked(view);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RequestRealName && resultCode == 1200 && data != null) {
            getSharedPreferences("locaiton", MODE_PRIVATE).edit().putBoolean("IsRealName", true)
                    .putString("idcardName", data.getStringExtra("idcardName"))
                    .putString("idcardNumber", data.getStringExtra("idcardNumber")).commit();
            showHealthNotice();
        }
    }
}
