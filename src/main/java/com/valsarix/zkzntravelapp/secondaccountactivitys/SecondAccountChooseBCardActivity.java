/*
 * Shows a screen titled "选择银行卡" with a list and a back control that finishes the activity. The
 * list adapter reports a fixed four rows. Each row is inflated from item_choosebcard_lv, and a
 * holder in the row's tag caches its text and two image views for reuse. The rows are not filled
 * with data here, so they show whatever the item layout defines.
 */
package com.valsarix.zkzntravelapp.secondaccountactivitys;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valsarix.zkzntravelapp.BaseActivity;
import com.valsarix.zkzntravelapp.R;

public class SecondAccountChooseBCardActivity extends BaseActivity {

    LinearLayout back;
    TextView titleName;
    ListView LView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_second_account_choose_bcard);
        ButterKnife.bind(this);

        titleName.setText("选择银行卡");

        LView.setAdapter(new BaseLVAdapter());
        // The item click listener is registered with an empty body, so tapping a row has no
        // effect.
        LView.setOnItemClickListener(new AdapterView.OnItemClickListener() {//为ListView添加点击监听
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
    }

    /**
     * Bound to the back view with no arguments, so it cannot tell views apart and always finishes.
     */
    public void onViewClicked() {
        finish();
    }

    class BaseLVAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // The count is a constant, not tied to any data, so the list always shows four rows.
            return 4;
        }

        @Override
        public Object getItem(int position) {
            // The position itself, boxed as an Integer, serves as the item.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // A null convertView means no recycled row is available: inflate one with attachToRoot
            // false and store a new holder in its tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_choosebcard_lv, parent, false);
                viewHolder = new ViewHolder();
                viewHolder.mTvBCard = (TextView) convertView.findViewById(R.id.tvBCard);
                viewHolder.mIvBCard = (ImageView) convertView.findViewById(R.id.ivCBard);
                viewHolder.mIsShowCard = (ImageView) convertView.findViewById(R.id.ivIsShow);
                convertView.setTag(viewHolder);
            } else {
                // A recycled row already carries its holder, which avoids repeated findViewById
                // calls.
                viewHolder = (ViewHolder) convertView.getTag();
            }
            return convertView;
        }
    }

    /**
     * Caches one row's card text, card image and show-indicator image.
     */
    class ViewHolder {
        TextView mTvBCard;
        ImageView mIvBCard;
        ImageView mIsShowCard;
    }
}
