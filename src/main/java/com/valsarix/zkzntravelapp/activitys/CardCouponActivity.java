/*
 * Shows a titled screen with two tabs, 电子卡 and 优惠券, each a ViewPager page backed by its own
 * CardFragment. onCreate sets the title and back button and fills mFragments. It then attaches the
 * adapter to the pager and links the SlidingTabLayout to that pager, which draws its tabs from the
 * adapter's page titles.
 */
package com.valsarix.zkzntravelapp.activitys;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.valsarix.zkzntravelapp.BaseActivity;
import com.valsarix.zkzntravelapp.R;
import com.valsarix.zkzntravelapp.fragment.subCardCouponFragment.CardFragment;

import java.util.ArrayList;

public class CardCouponActivity extends BaseActivity implements OnTabSelectListener {
    private Context mContext = this;
    private SlidingTabLayout tabLayout_2;
    private TextView title;
    /**
     * Matched by index with mTitles: getPageTitle reads mTitles[position], so a page added without
     * a title throws ArrayIndexOutOfBoundsException.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private final String[] mTitles = {
            "电子卡", "优惠券"
    };
    private MyPagerAdapter mAdapter;
    private ViewPager viewPager;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cardcoupon);
        //1.标题等初始化
        title = (TextView) findViewById(R.id.title_name);
        title.setText("卡券");
        findViewById(R.id.back).setOnClickListener(view -> finish());


        //2.获取Fragment
        initFragment();
        //3.链接Fragment
        viewPager = (ViewPager) findViewById(R.id.vp);
        // The fragments must be in the list before the adapter is set, because getCount reads its
        // size.
        mAdapter = new MyPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(mAdapter);
        tabLayout_2 = (SlidingTabLayout) findViewById(R.id.tl_2);
        // Must follow setAdapter, because the tab layout reads the pager's adapter for its titles.
        tabLayout_2.setViewPager(viewPager);

    }

    private void initFragment() {
        CardFragment dianziFragment=new CardFragment();
        mFragments.add(dianziFragment);

        CardFragment youhuiFragment=new CardFragment();
        mFragments.add(youhuiFragment);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }



    @Override
    public void onTabSelect(int position) {
        Toast.makeText(mContext, "onTabSelect&position--->" + position, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onTabReselect(int position) {
        Toast.makeText(mContext, "onTabReselect&position--->" + position, Toast.LENGTH_SHORT).show();
    }

    private class MyPagerAdapter extends FragmentStatePagerAdapter {
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // Two pages, one per CardFragment added in initFragment.
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the instance held in mFragments rather than a new one, so the same
            // CardFragment object is handed back whenever the pager asks for that page.
            return mFragments.get(position);
        }

    }

}
