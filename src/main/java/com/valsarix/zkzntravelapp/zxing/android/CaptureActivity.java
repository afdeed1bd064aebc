package com.valsarix.zkzntravelapp.zxing.android;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.valsarix.zkzntravelapp.BaseActivity;
import com.valsarix.zkzntravelapp.R;
import com.valsarix.zkzntravelapp.activitys.IntelligentCabinetGoodsInfoActivity;
import com.valsarix.zkzntravelapp.activitys.WebViewActivity;

import java.io.InputStream;
import java.util.Collections;

/**
 * Scans a QR code. In place of a live camera decoder, the code is read with zxing's QRCodeReader
 * from a photo taken with the camera app or picked from the gallery. What the code holds decides
 * where it goes: from a web page's 车长评价 (extra "comeFrom") it opens WebViewActivity item
 * 车长评价 with "content"; a cabinet order link (with orderID) opens
 * IntelligentCabinetGoodsInfoActivity with "codedContent"; any other code opens the 智能柜 page
 * with "content".
 */
public class CaptureActivity extends BaseActivity {
    private static final int REQUEST_CAPTURE = 1, REQUEST_ALBUM = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture);
        ((TextView) findViewById(R.id.title_name)).setText("扫一扫");
        findViewById(R.id.back).setOnClickListener(v -> finish());
        findViewById(R.id.btn_capture).setOnClickListener(v ->
                startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAPTURE));
        findViewById(R.id.btn_album).setOnClickListener(v ->
                startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_ALBUM));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || data == null) return;
        Bitmap bitmap = null;
        if (requestCode == REQUEST_CAPTURE && data.getExtras() != null) {
            bitmap = (Bitmap) data.getExtras().get("data");
        } else if (requestCode == REQUEST_ALBUM && data.getData() != null) {
            try (InputStream in = getContentResolver().openInputStream(data.getData())) {
                bitmap = BitmapFactory.decodeStream(in);
            } catch (Exception e) {
                bitmap = null;
            }
        }
        String content = decode(bitmap);
        if (TextUtils.isEmpty(content)) {
            Toast.makeText(this, "未识别到二维码，请重试", Toast.LENGTH_SHORT).show();
            return;
        }
        String comeFrom = getIntent().getStringExtra("comeFrom");
        if (!TextUtils.isEmpty(comeFrom)) {
            startActivity(new Intent(this, WebViewActivity.class).putExtra("item", "车长评价").putExtra("content", content));
        } else if (content.startsWith("http") && content.contains("orderID")) {
            startActivity(new Intent(this, IntelligentCabinetGoodsInfoActivity.class).putExtra("codedContent", content));
        } else {
            startActivity(new Intent(this, WebViewActivity.class).putExtra("item", "智能柜").putExtra("content", content));
        }
        finish();
    }

    /** Returns the QR code's text, or null when the image holds none. */
    static String decode(Bitmap bitmap) {
        if (bitmap == null) return null;
        int width = bitmap.getWidth(), height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        try {
            return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))),
                    Collections.singletonMap(DecodeHintType.TRY_HARDER, Boolean.TRUE)).getText();
        } catch (Exception e) {
            return null;
        }
    }
}
