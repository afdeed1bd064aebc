package com.valsarix.zkzntravelapp;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;

import com.gyf.immersionbar.ImmersionBar;

/**
 * Base of every screen: registers with AppManager, keeps the session values from the
 * "logininfo" preferences and the chosen city from "locaiton" (re-read in onResume, since login,
 * logout and city changes happen on other screens), and styles the status bar.
 */
public class BaseActivity extends AppCompatActivity {

    protected SharedPreferences logininfo;
    protected String mLoginId;
    protected String mTicket;
    protected String phone;
    protected String cityCode;
    protected String mCityName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().addActivity(this);
        logininfo = getSharedPreferences("logininfo", MODE_PRIVATE);
        readSession();
        initImmersionBar();
    }

    @Override
    protected void onResume() {
        super.onResume();
        readSession();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppManager.getAppManager().removeActivity(this);
    }

    private void readSession() {
        mLoginId = logininfo.getString("loginId", "");
        mTicket = logininfo.getString("ticket", "");
        phone = logininfo.getString("phone", "");
        SharedPreferences locaiton = getSharedPreferences("locaiton", MODE_PRIVATE);
        cityCode = locaiton.getString("cityCode", "");
        mCityName = locaiton.getString("city", "");
    }

    /**
     * White status bar with dark icons; screens with their own colours override this.
     */
    protected void initImmersionBar() {
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .init();
    }

    /**
     * Notice shown once before a third-party service opens; the caller records that it was shown.
     */
    public void showAlertDialogWarn(String msg) {
        new AlertDialog.Builder(this)
                .setTitle("温馨提示")
                .setMessage(msg)
                .setPositiveButton("我知道了", null)
                .show();
    }

    public void showAlertDialog(String msg) {
        showAlertDialog(msg, false);
    }

    /**
     * A notice with one button; with finish true, closing it also leaves the screen.
     */
    public void showAlertDialog(String msg, boolean finish) {
        new AlertDialog.Builder(this)
                .setTitle("温馨提示")
                .setMessage(msg)
                .setCancelable(!finish)
                .setPositiveButton("确定", finish ? (dialog, which) -> finish() : null)
                .show();
    }
}
