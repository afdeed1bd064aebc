package com.valsarix.zkzntravelapp.tb;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.valsarix.zkzntravelapp.BaseActivity;
import com.valsarix.zkzntravelapp.R;
import com.valsarix.zkzntravelapp.utils.Urls;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The goods mall: one page per Taobao favorites group (GetGoodTabs gives favoritesId and
 * favoritesTitle), each a MarketCardFragment listing that group's goods.
 */
public class TaoBaoMarketActivity extends BaseActivity {
    private final List<Map> groups = new ArrayList<>();
    private ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_taobao_market);
        ((TextView) findViewById(R.id.title_name)).setText("商城");
        findViewById(R.id.back).setOnClickListener(v -> finish());
        viewPager = findViewById(R.id.view_pager);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                Map group = groups.get(position);
                return MarketCardFragment.getInstance(String.valueOf(group.get("favoritesTitle")), String.valueOf(group.get("favoritesId")));
            }

            @Override
            public int getCount() {
                return groups.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return String.valueOf(groups.get(position).get("favoritesTitle"));
            }
        });
        TabLayout tabLayout = findViewById(R.id.tab_layout);
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        tabLayout.setupWithViewPager(viewPager);
        getGroups();
    }

    private void getGroups() {
        Map<String, Object> val = new HashMap<>();
        val.put("params", new HashMap<>());
        OkGo.<String>post(Urls.GetGoodTabs).tag(this)
                .headers("loginId", mLoginId)
                .headers("ticket", mTicket)
                .headers("cityCode", cityCode)
                .upJson(new Gson().toJson(val))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Map map = new Gson().fromJson(response.body(), Map.class);
                        if ("000".equals(String.valueOf(map.get("code"))) && map.get("result") instanceof List) {
                            groups.clear();
                            groups.addAll((List<Map>) map.get("result"));
                            viewPager.getAdapter().notifyDataSetChanged();
                        } else {
                            Toast.makeText(TaoBaoMarketActivity.this, String.valueOf(map.get("msg")), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        Toast.makeText(TaoBaoMarketActivity.this, getResources().getString(R.string.net_error), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        OkGo.getInstance().cancelTag(this);
    }
}
