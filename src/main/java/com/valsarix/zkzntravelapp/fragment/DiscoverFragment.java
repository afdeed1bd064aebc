/*
 * Shows a ViewPager linked to a TabLayout with two pages, titled from mTitles and backed by a
 * CityStoryJuHeFragment and a VideoFragment built in initFragment. Each page switch releases all
 * Jzvd videos. onCreateView also reads coordinates, login info and cityCode from shared
 * preferences into fields. Pausing or destroying the fragment cancels OkGo requests tagged with
 * it.
 */
package com.valsarix.zkzntravelapp.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.jzvd.Jzvd;

import com.gyf.immersionbar.ImmersionBar;
import com.gyf.immersionbar.components.ImmersionFragment;
import com.lzy.okgo.OkGo;
import com.umeng.analytics.MobclickAgent;
import com.valsarix.zkzntravelapp.R;
import com.valsarix.zkzntravelapp.fragment.subDiscoverFragment.CityStoryJuHeFragment;
import com.valsarix.zkzntravelapp.fragment.subDiscoverFragment.VideoFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 发现页面
 */
public class DiscoverFragment extends ImmersionFragment{

    public static final String TAG = "DiscoverFragment";
    private TabLayout mTabLayout;
    private ViewPager viewPager;

    private View statusBarView; //状态栏View


    private MyPagerAdapter mAdapter;
    /**
     * Child pages, matched by index to mTitles; getItem reads this list while getCount reads the
     * title array, so both must have the same length.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    /**
     * getCount uses this array's length, so a new title needs a matching fragment added in
     * initFragment.
     */
    private String[] mTitles = {"圈子",  "视频"};
    /**
     * This holds the attaching Activity of this fragment instance.
     */
    private Activity mContext;
    public static boolean hasShow ;
    private SharedPreferences logininfo;
    private String mLoginId;
    private String mTicket;
    private String latitude;
    private String longitude;
    private String cityCode;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast works only when the host is an Activity; onCreateView reads every preference
        // through this reference.
        mContext = (Activity) context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_discover,null,false);
        SharedPreferences spLocation = mContext.getSharedPreferences("SPLocation", Context.MODE_PRIVATE);
        // Coordinates here default to the string 0.0 rather than to an empty string.
        latitude = spLocation.getString("Latitude", "0.0");
        longitude = spLocation.getString("Longitude", "0.0");
        logininfo = mContext.getSharedPreferences("logininfo", Context.MODE_PRIVATE);
        mLoginId = logininfo.getString("loginId", "");
        mTicket = logininfo.getString("ticket", "");
        SharedPreferences locaiton = mContext.getSharedPreferences("locaiton", Context.MODE_PRIVATE);
        cityCode = locaiton.getString("cityCode", "");

        statusBarView = view.findViewById(R.id.status_bar_view);
        mTabLayout = view.findViewById(R.id.tl_2);
        viewPager = view.findViewById(R.id.vp);
        // initFragment clears the list first, so creating the view again replaces the pages
        // instead of adding duplicates.
        initFragment();
        // The child FragmentManager makes the page fragments children of this fragment rather than
        // of the activity.
        mAdapter = new MyPagerAdapter(getChildFragmentManager());


        viewPager.setAdapter(mAdapter);
        // setupWithViewPager builds one tab per page and takes each tab's text from getPageTitle.
        mTabLayout.setupWithViewPager(viewPager);

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Runs on every page change, whichever page is selected, so any Jzvd player is
                // released when the user switches tabs.
                Jzvd.releaseAllVideos();
                Log.i("TAG","onPageSelected: "+position);
                if (position==3){
                    Map<String,Object> map = new HashMap<String,Object>();
                    map.put("userphone","news");

                    MobclickAgent.onEventObject(getActivity(),"cixing_xinwen2", map);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        return view;
    }

    private  void initFragment() {
        mFragments.clear();
        mFragments.add(new CityStoryJuHeFragment());
        mFragments.add(new VideoFragment());
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

    }

    public void onResume() {
        super.onResume();

    }

    @Override
    public void initImmersionBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ImmersionBar.with(this)
                    .statusBarColor(R.color.app_all_bg)
                    .autoDarkModeEnable(true)
                    .statusBarView(statusBarView)
                    .navigationBarColor(R.color.white)
                    .init();
        } else {
            ImmersionBar.with(this)
                    .statusBarColor(R.color.app_all_bg)
                    .autoDarkModeEnable(true)
                    .statusBarView(statusBarView)
                    .navigationBarColor(R.color.white)
                    .init();

        }

    }

    /**
     * FragmentStatePagerAdapter can destroy and later restore page fragments; getItem returns the
     * instance kept in mFragments for that position.
     */
    private class MyPagerAdapter extends FragmentStatePagerAdapter{

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }


        @Override
        public int getCount() {
            return mTitles.length;
        }


        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Together with the call in onPause, this cancels requests tagged with this fragment each
        // time it pauses and again when it is destroyed.
        OkGo.getInstance().cancelTag(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        OkGo.getInstance().cancelTag(this);

    }
}
