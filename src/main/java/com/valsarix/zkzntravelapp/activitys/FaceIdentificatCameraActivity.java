package com.valsarix.zkzntravelapp.activitys;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.valsarix.zkzntravelapp.BaseActivity;
import com.valsarix.zkzntravelapp.R;
import com.valsarix.zkzntravelapp.utils.Urls;

import java.io.ByteArrayOutputStream;
import java.util.Map;

/**
 * Takes a face photo with the camera app and registers it for face payment: Face_Quality checks
 * the photo, then Face_Register stores it, or Face_Modify replaces a rejected one when
 * FaceGuideIdentificatActivity passes isNeedModify. The face server answers code "0" for success.
 * Subclasses send the photo elsewhere by overriding upload.
 */
public class FaceIdentificatCameraActivity extends BaseActivity {
    private static final int REQUEST_CAPTURE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result_info);
        ((TextView) findViewById(R.id.title_name)).setText("人脸识别");
        ((TextView) findViewById(R.id.tv_content)).setText("请正对手机，保持光线充足，拍摄本人正脸照片");
        ((TextView) findViewById(R.id.btn_ok)).setText("拍照");
        findViewById(R.id.back).setOnClickListener(v -> finish());
        findViewById(R.id.btn_ok).setOnClickListener(v ->
                startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAPTURE));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CAPTURE || resultCode != RESULT_OK || data == null || data.getExtras() == null) return;
        Bitmap photo = (Bitmap) data.getExtras().get("data");
        if (photo == null) return;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        upload(Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP));
    }

    protected void upload(final String img) {
        final String phone = logininfo.getString("phone", "");
        OkGo.<String>post(Urls.Face_Quality).tag(this).params("phone", phone).params("img", img)
                .execute(new FaceCallback() {
                    @Override
                    void onPass() {
                        String url = getIntent().getBooleanExtra("isNeedModify", false) ? Urls.Face_Modify : Urls.Face_Register;
                        OkGo.<String>post(url).tag(FaceIdentificatCameraActivity.this).params("phone", phone).params("img", img)
                                .execute(new FaceCallback() {
                                    @Override
                                    void onPass() {
                                        Toast.makeText(FaceIdentificatCameraActivity.this, "人脸信息已提交", Toast.LENGTH_SHORT).show();
                                        finish();
                                    }
                                });
                    }
                });
    }

    private abstract class FaceCallback extends StringCallback {
        abstract void onPass();

        @Override
        public void onSuccess(Response<String> response) {
            Map map = new Gson().fromJson(response.body(), Map.class);
            if ("0".equals(String.valueOf(map.get("code")))) {
                onPass();
            } else {
                Toast.makeText(FaceIdentificatCameraActivity.this, String.valueOf(map.get("msg")), Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onError(Response<String> response) {
            super.onError(response);
            Toast.makeText(FaceIdentificatCameraActivity.this, "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        OkGo.getInstance().cancelTag(this);
    }
}
