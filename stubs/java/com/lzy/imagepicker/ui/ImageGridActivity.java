/* Stand-in for ImagePicker (com.lzy.imagepicker.ui): instead of its own grid, the system gallery
   (ACTION_GET_CONTENT) or camera (ACTION_IMAGE_CAPTURE, with EXTRAS_TAKE_PICKERS) picks the images;
   each is copied to a file in the cache dir and the list comes back as ArrayList<ImageItem> under
   ImagePicker.EXTRA_RESULT_ITEMS with result code ImagePicker.RESULT_CODE_ITEMS. */
package com.lzy.imagepicker.ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.webkit.MimeTypeMap;
import android.widget.TextView;
import android.widget.Toast;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class ImageGridActivity extends Activity {
    public static final String EXTRAS_TAKE_PICKERS = "TAKE";
    private static final int REQUEST_PICK = 1, REQUEST_CAMERA = 2;
    private Uri cameraUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView hint = new TextView(this);
        hint.setGravity(Gravity.CENTER);
        hint.setText("正在打开…");
        setContentView(hint);
        if (savedInstanceState != null) {
            cameraUri = savedInstanceState.getParcelable("cameraUri");
            return;
        }
        boolean camera = getIntent().getBooleanExtra(EXTRAS_TAKE_PICKERS, false);
        Intent intent;
        if (camera) {
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            try { // the photo goes to a new gallery entry; without one the camera returns a thumbnail
                cameraUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
            } catch (RuntimeException e) {
                cameraUri = null;
            }
            if (cameraUri != null) intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
        } else {
            intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE)
                    .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, ImagePicker.getInstance().getSelectLimit() > 1);
        }
        try {
            startActivityForResult(intent, camera ? REQUEST_CAMERA : REQUEST_PICK);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, camera ? "没有可用的相机" : "没有可用的相册", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("cameraUri", cameraUri);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ArrayList<Uri> uris = new ArrayList<>();
        Bitmap thumbnail = null;
        if (resultCode != RESULT_OK) {
            if (cameraUri != null) getContentResolver().delete(cameraUri, null, null);
        } else if (requestCode == REQUEST_CAMERA && cameraUri != null) {
            uris.add(cameraUri);
        } else if (data != null && data.getClipData() != null) {
            ClipData clip = data.getClipData();
            for (int i = 0; i < clip.getItemCount(); i++) uris.add(clip.getItemAt(i).getUri());
        } else if (data != null && data.getData() != null) {
            uris.add(data.getData());
        } else if (data != null && data.getExtras() != null) {
            thumbnail = (Bitmap) data.getExtras().get("data");
        }
        ImagePicker picker = ImagePicker.getInstance();
        int limit = Math.max(1, picker.getSelectLimit());
        if (uris.size() > limit) Toast.makeText(this, "最多选择" + limit + "张图片", Toast.LENGTH_SHORT).show();
        boolean crop = picker.isCrop() && limit == 1;
        ArrayList<ImageItem> items = new ArrayList<>();
        try {
            if (thumbnail != null) items.add(save(crop ? crop(thumbnail, picker) : thumbnail));
            for (int i = 0; i < uris.size() && items.size() < limit; i++) {
                Uri uri = uris.get(i);
                if (crop) {
                    try (InputStream in = getContentResolver().openInputStream(uri)) {
                        Bitmap bitmap = BitmapFactory.decodeStream(in);
                        if (bitmap == null) throw new IOException("not an image: " + uri);
                        items.add(save(crop(bitmap, picker)));
                    }
                    continue;
                }
                String ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(getContentResolver().getType(uri));
                File file = newFile(ext == null ? "jpg" : ext);
                try (InputStream in = getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
                    byte[] buf = new byte[8192];
                    for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
                }
                items.add(item(file));
            }
        } catch (IOException | RuntimeException e) {
            Toast.makeText(this, "图片读取失败", Toast.LENGTH_SHORT).show();
            items.clear();
        }
        if (items.isEmpty()) setResult(RESULT_CANCELED);
        else setResult(ImagePicker.RESULT_CODE_ITEMS, new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, items));
        finish();
    }

    /** Cuts the centre to the focus frame's aspect and scales it to the output size. */
    private static Bitmap crop(Bitmap src, ImagePicker p) {
        float aspect = (float) p.getFocusWidth() / p.getFocusHeight();
        int w = src.getWidth(), h = src.getHeight();
        int cw = Math.min(w, Math.round(h * aspect)), ch = Math.min(h, Math.round(cw / aspect));
        Bitmap cut = Bitmap.createBitmap(src, (w - cw) / 2, (h - ch) / 2, cw, ch);
        return Bitmap.createScaledBitmap(cut, p.getOutPutX(), p.getOutPutY(), true);
    }

    private ImageItem save(Bitmap bitmap) throws IOException {
        File file = newFile("jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return item(file);
    }

    private File newFile(String ext) throws IOException {
        File dir = new File(getCacheDir(), "imagepicker");
        if (!dir.isDirectory() && !dir.mkdirs()) throw new IOException("cannot create " + dir);
        return File.createTempFile("IMG_" + System.currentTimeMillis() + "_", "." + ext, dir);
    }

    private static ImageItem item(File file) {
        ImageItem item = new ImageItem();
        item.path = file.getAbsolutePath();
        return item;
    }
}
