package com.valsarix.zkzntravelapp.nfc.oldman.jz;

import android.widget.Toast;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.valsarix.zkzntravelapp.activitys.FaceIdentificatCameraActivity;
import com.valsarix.zkzntravelapp.utils.Urls;

import java.util.HashMap;
import java.util.Map;

/**
 * Face check for the elder-card annual review: the photo goes to CheckUserFaceInfo as "fileImg"
 * with the card holder's details from JzOldManM1PersonInfoActivity, which reads result 101
 * (identity confirmed: code 000, or 201 = confirmed and a review order is due) or 102 (failed).
 */
public class JzOldManFaceIdentificatCameraActivity extends FaceIdentificatCameraActivity {

    @Override
    protected void upload(String img) {
        Map<String, Object> params = new HashMap<>();
        params.put("idName", getIntent().getStringExtra("name"));
        params.put("idCard", getIntent().getStringExtra("idCard"));
        params.put("cardId", getIntent().getStringExtra("cardAsn"));
        params.put("fileImg", img);
        params.put("time", getIntent().getStringExtra("lastMonth"));
        params.put("residue", getIntent().getStringExtra("residue"));
        params.put("crdcrtdate", getIntent().getStringExtra("crdcrtdate"));
        Map<String, Object> json = new HashMap<>();
        json.put("params", params);
        OkGo.<String>post(Urls.CheckUserFaceInfo).tag(this)
                .headers("loginId", mLoginId)
                .headers("ticket", mTicket)
                .headers("cityCode", "410800")
                .upJson(new Gson().toJson(json))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Map map = new Gson().fromJson(response.body(), Map.class);
                        String code = String.valueOf(map.get("code"));
                        boolean passed = "000".equals(code) || "201".equals(code);
                        if (!passed) {
                            Toast.makeText(JzOldManFaceIdentificatCameraActivity.this, String.valueOf(map.get("msg")), Toast.LENGTH_SHORT).show();
                        }
                        setResult(passed ? 101 : 102);
                        finish();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        Toast.makeText(JzOldManFaceIdentificatCameraActivity.this, "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
