/*
 * Detail screen for one union card, filled only from the intent extras the list screen puts, with
 * no request of its own. The scan tile opens TransitCodeActivityCopy with the card id and name,
 * and the rules tile opens UnionCardRightActivity with the card's city code.
 */
package com.valsarix.zkzntravelapp.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.lzy.okgo.OkGo;
import com.valsarix.zkzntravelapp.BaseActivity;
import com.valsarix.zkzntravelapp.R;

public class UnionCardInfoActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unioncard_info);
        // Keys mirror UnionCardBagsActivity's extras: "cardName" holds the union name and "name"
        // holds the card's own name.
        String cardName = getIntent().getStringExtra("cardName");
        String cardYue = getIntent().getStringExtra("cardYue");
        String cardNo = getIntent().getStringExtra("cardNo");
        String id = getIntent().getStringExtra("id");
        String name = getIntent().getStringExtra("name");
        String cityCode = getIntent().getStringExtra("cityCode");

        TextView title = findViewById(R.id.title_name);
        title.setText("工会卡");
        findViewById(R.id.back).setOnClickListener(view -> {
            finish();
        });

        TextView tvCardName = findViewById(R.id.tv_card_name);
        tvCardName.setText(cardName);

        TextView tvCardYue = findViewById(R.id.tv_card_yue);
        // The balance is shown exactly as passed, without the currency sign the list adds.
        tvCardYue.setText(cardYue);

        TextView tvCardNo = findViewById(R.id.tv_card_no);
        tvCardNo.setText(cardNo);

        findViewById(R.id.ll_saoma).setOnClickListener(view -> {
            // "from" and "flag" are fixed strings, and the "cardName" extra here carries the
            // card's own name taken from "name".
            startActivity(new Intent(UnionCardInfoActivity.this,TransitCodeActivityCopy.class)
                    .putExtra("from","地市卡")
                    .putExtra("flag","公交码")
                    .putExtra("cardId",id)
                    .putExtra("cardName",name)
            );
        });

        // Only the city code is passed; UnionCardRightActivity chooses which rights text to load
        // from it.
        findViewById(R.id.ll_union_rule).setOnClickListener(view -> {
            startActivity(new Intent(UnionCardInfoActivity.this,UnionCardRightActivity.class)
                    .putExtra("cityCode",cityCode)
            );
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        OkGo.getInstance().cancelTag(this);
    }
}
