/*
 * Entry screen for Bluetooth card loading. On creation it wires the back icon to close, asks for
 * any missing location, Bluetooth and storage permissions, and sets two buttons that open the
 * regular scan screen and the elder card scan screen. The permission reply is only checked and
 * logged; the buttons are wired regardless of whether access was granted.
 */
package com.valsarix.zkzntravelapp.bluetooth;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.valsarix.zkzntravelapp.BaseActivity;
import com.valsarix.zkzntravelapp.R;
import com.valsarix.zkzntravelapp.utils.LogUtil;

/**
 * 蓝牙圈存页面
 *
 */
public class BluetoothEntryActivity extends BaseActivity {
    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult to
     * recognize this screen's request.
     */
    public static final int MY_PERMISSION_REQUEST_CODE = 10000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bluetooth_entry);

        findViewById(R.id.about_back).setOnClickListener(v -> finish());
        AskForPermission();
        findViewById(R.id.tv_bluetooth_recharge).setOnClickListener(v -> {
            startActivity(new Intent(this, JzScanDeviceActivity.class));
        });
        findViewById(R.id.tv_bluetooth_oldman).setOnClickListener(v -> {
            startActivity(new Intent(this, JzOldManScanDeviceActivity.class));
        });
    }
    // 检查权限是否全部授予
    private boolean checkPermissionAllGranted(String[] permissions) {
        for (String permission : permissions) {
            // The first permission not granted ends the loop with false, and an empty array
            // yields true.
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    private void AskForPermission() {
        String[] permissions = new String[]{
                "android.permission.ACCESS_COARSE_LOCATION",// 位置信息
                "android.permission.ACCESS_FINE_LOCATION",
                "android.permission.BLUETOOTH_SCAN",
                "android.permission.BLUETOOTH_ADVERTISE",
                "android.permission.BLUETOOTH_CONNECT",
                "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.BLUETOOTH",
                "android.permission.BLUETOOTH_ADMIN"
        };
        //循环遍历权限列表
        boolean allGranted = checkPermissionAllGranted(permissions);
        if (allGranted) {
            return;
        } else {
            // Whenever at least one permission is missing, the whole array is requested again,
            // including entries already granted.
            ActivityCompat.requestPermissions(this, permissions, MY_PERMISSION_REQUEST_CODE);
        }
    }



    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == MY_PERMISSION_REQUEST_CODE) {
            boolean isAllGranted = true;
            // If grantResults is empty the loop doesn't run and isAllGranted stays true.
            for (int grantResult : grantResults) {
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    isAllGranted = false;
                    break;
                }
            }
            Log.i("MainActivity","11"+isAllGranted);
            if (isAllGranted) {
                // 所有权限都已授予
                Log.i("MainActivity","22"+isAllGranted);
            } else {
                // 至少一项权限被拒绝授权
                LogUtil.e("MainActivity","33"+isAllGranted);

            }
        }
    }
}
