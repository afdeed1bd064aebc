package com.valsarix.zkzntravelapp.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valsarix.zkzntravelapp.BaseActivity;
import com.valsarix.zkzntravelapp.MainActivity;
import com.valsarix.zkzntravelapp.R;
import com.valsarix.zkzntravelapp.utils.PopUpUtils;

import java.io.File;

/**
 * Settings, opened from MineFragment: account security, push, help and feedback, about, clearing
 * the cache (confirmed in the item_clearcache_pop popup), deactivating the account, and logging
 * out, which clears logininfo and returns to MainActivity. The account rows need a login.
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {
    private TextView clearCache;
    private PopupWindow popupWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ((TextView) findViewById(R.id.title_name)).setText("设置");
        clearCache = findViewById(R.id.ll_clear_cache);
        for (int id : new int[]{R.id.back, R.id.ll_safe_setting, R.id.ll_tuisong, R.id.ll_help, R.id.ll_about,
                R.id.ll_clear_cache, R.id.ll_logoff, R.id.btn_logout}) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        clearCache.setText("清除缓存  " + Formatter.formatFileSize(this, sizeOf(getCacheDir())));
        findViewById(R.id.btn_logout).setVisibility(isLogin() ? View.VISIBLE : View.GONE);
    }

    private boolean isLogin() {
        return !TextUtils.isEmpty(logininfo.getString("loginId", ""));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.ll_safe_setting:
                startActivity(new Intent(this, isLogin() ? SafeSettingActivity.class : LoginEntryActivity.class));
                break;
            case R.id.ll_tuisong:
                startActivity(new Intent(this, TuiSongActivity.class));
                break;
            case R.id.ll_help:
                startActivity(new Intent(this, HelpAndFaceBackActivity.class));
                break;
            case R.id.ll_about:
                startActivity(new Intent(this, AboutUsActivity.class));
                break;
            case R.id.ll_logoff:
                startActivity(new Intent(this, isLogin() ? LogOffAccountActivity.class : LoginEntryActivity.class));
                break;
            case R.id.ll_clear_cache:
                showClearCache();
                break;
            case R.id.btn_logout:
                logininfo.edit().clear().commit();
                getSharedPreferences("QRDSCardInfo", MODE_PRIVATE).edit().clear().commit();
                startActivity(new Intent(this, MainActivity.class));
                finish();
                break;
        }
    }

    private void showClearCache() {
        View view = LayoutInflater.from(this).inflate(R.layout.item_clearcache_pop, null);
        popupWindow = PopUpUtils.getPopUp(view, this);
        ((TextView) view.findViewById(R.id.tv_del)).setText("确定清除缓存吗？");
        view.findViewById(R.id.submit).setOnClickListener(v -> {
            popupWindow.dismiss();
            delete(getCacheDir());
            clearCache.setText("清除缓存  " + Formatter.formatFileSize(this, sizeOf(getCacheDir())));
        });
        view.findViewById(R.id.cancel).setOnClickListener(v -> popupWindow.dismiss());
    }

    private static long sizeOf(File file) {
        long size = file.isFile() ? file.length() : 0;
        File[] children = file.listFiles();
        if (children != null) for (File child : children) size += sizeOf(child);
        return size;
    }

    /** Empties the directory; the directory itself stays. */
    private static void delete(File dir) {
        File[] children = dir.listFiles();
        if (children == null) return;
        for (File child : children) {
            delete(child);
            child.delete();
        }
    }
}
