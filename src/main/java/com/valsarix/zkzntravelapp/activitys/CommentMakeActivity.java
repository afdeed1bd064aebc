/*
 * Lets the user write a post of text plus up to nine picked images and an optional location, then
 * publishes it. Submitting either sends the text at once, or first fetches an upload token, pushes
 * every image to Qiniu storage through MyApp.uploadManager, counts the finished uploads in number,
 * and only after the last one succeeds sends the text with the joined image URLs. Network
 * callbacks route toasts and the location label through mHandler. A successful publish broadcasts
 * "com.cityfragment.notify" and closes the screen. The images list is shared with
 * ImagePickerAdapter, picker results are appended to it, and the location screen's result replaces
 * the address and coordinates.
 */
package com.valsarix.zkzntravelapp.activitys;

import com.valsarix.zkzntravelapp.utils.Urls;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.view.CropImageView;
import com.lzy.imagepicker.view.GridSpacingItemDecoration;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.valsarix.zkzntravelapp.BaseActivity;
import com.valsarix.zkzntravelapp.MyApp;
import com.valsarix.zkzntravelapp.R;
import com.valsarix.zkzntravelapp.imagePickerUtil.ImagePickerAdapter;
import com.valsarix.zkzntravelapp.model.QiNiuTokenBean;
import com.valsarix.zkzntravelapp.utils.MyDialog;
import com.valsarix.zkzntravelapp.utils.PopUpUtils;
import com.valsarix.zkzntravelapp.utils.Utils;
import com.valsarix.zkzntravelapp.views.GlideImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class CommentMakeActivity extends BaseActivity implements PopupWindow.OnDismissListener {


    /**
     * tvLocation is looked up in initView; editTv, editBack, editTxt, recyclerView, topRelative
     * and llLocation are filled by the generated view binding when ButterKnife.bind runs, so they
     * are null before that call.
     */
    TextView tvLocation;
    TextView editTv;
    RelativeLayout topRelative;
    LinearLayout editBack;
    EditText editTxt;
    RecyclerView recyclerView;
    RelativeLayout llLocation;
    /**
     * Set only from the location screen's result and sent only when the label no longer reads the
     * placeholder text.
     */
    private String address;
    private String latitude;
    private String longitude;
    private String cityCode;
    String xiangxiaddress;
    /**
     * Label text exchanged with the location screen and written into tvLocation by the UpdateTv
     * message.
     */
    private String titleLocation = "";
    /**
     * Serves both as the request code and as the result code expected back from the location
     * screen.
     */
    public static final int REQUEST_CODE = 100;

    SharedPreferences logininfo;
    String mLoginId;
    String mTicket;
    SharedPreferences spLocation;

    /**
     * Also the adapter's capacity; each picker launch is limited to the remaining slots, e.g. 9 -
     * 4 held images = 5.
     */
    private int maxImgCount = 9;               //允许选择图片最大数
    ImagePickerAdapter mAdapter;
    private PopupWindow popupWindow;
    private LinearLayout mBack;
    private MyDialog mDialog;

    private String mToken;                   //存放七牛Token
    /**
     * upLoadComment prefixes every uploaded key with this value to build the full image URL.
     */
    private String mUrl_QiNiu;               //存放七牛返回的图片回显地址（前半段）
    public static final String TAG = "CommentMakeActivity";

    public static final int REQUEST_CODE_SELECT = 24;
    /**
     * Items returned by the last picker run, appended to images.
     */
    ArrayList<ImageItem> moreData;
    /**
     * Keys of images whose upload returned status 200, in completion order; cleared after every
     * publish response or error.
     */
    ArrayList<String> mUrls_half = new ArrayList<>();
    /**
     * Counts finished upload callbacks in the current batch, successful or not; reset to 0 when
     * the last one arrives.
     */
    int number = 0;
    public static final int UPLOAD_SUCCESS = 2;
    public static final int UPLOAD_FAUI = 3;
    /**
     * Used when the token request returns a code other than "000" or "109"; the handler only shows
     * the server's msg.
     */
    public static final int MESSAGE_FAILURE_GETTOKEN = 0;
    public static final int UpdateTv = 1;
    /**
     * Bound to the looper of the thread that creates the activity, so toasts, the label update and
     * finish() requested from callbacks run on that thread.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case UPLOAD_SUCCESS:
                    Toast.makeText(CommentMakeActivity.this, (String) msg.obj, Toast.LENGTH_SHORT).show();
                    // Other screens listening for this action can refresh after a post, before
                    // this screen closes.
                    Intent intent = new Intent("com.cityfragment.notify");
                    sendBroadcast(intent);
                    finish();
                    break;
                case UPLOAD_FAUI:
                    Toast.makeText(CommentMakeActivity.this, (String) msg.obj, Toast.LENGTH_SHORT).show();
                    break;
                case MESSAGE_FAILURE_GETTOKEN:
                    Toast.makeText(CommentMakeActivity.this, (String) msg.obj, Toast.LENGTH_SHORT).show();
                    break;
                case UpdateTv:
                    tvLocation.setText(titleLocation + "");
                    break;
            }
        }
    };
    /**
     * The list handed to mAdapter; onItemClick and onActivityResult change it together with the
     * matching adapter calls.
     */
    ArrayList<ImageItem> images = new ArrayList<ImageItem>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_make);
        ButterKnife.bind(this);
        // Expects the launching intent to carry a "bundle" extra holding a serializable "images"
        // list.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        images = (ArrayList<ImageItem>) bundle.getSerializable("images");
        Log.i("ImagePicker--", "onCreate: " + images.size());
        Log.i("ImagePicker--", "onCreate: " + images.toString());
        logininfo = getSharedPreferences("logininfo", Context.MODE_PRIVATE);
        mLoginId = logininfo.getString("loginId", "");
        mTicket = logininfo.getString("ticket", "");
        spLocation = getSharedPreferences("SPLocation", Context.MODE_PRIVATE);
        latitude = spLocation.getString("Latitude", "");
        longitude = spLocation.getString("Longitude", "");
        xiangxiaddress = spLocation.getString("xiangxiaddress", "");

        // The file name "locaiton" is used as it stands; cityCode is sent as a header on both
        // requests.
        SharedPreferences locaiton = getSharedPreferences("locaiton", Context.MODE_PRIVATE);
        cityCode = locaiton.getString("cityCode", "");

        // The picker is configured before initView builds the adapter and grid.
        initImagePicker();
        initView();
    }

    /**
     * Configures the shared ImagePicker singleton; the select limit set here is replaced by
     * pickFromAlaum and pickPaiZhao before each launch.
     */
    private void initImagePicker() {
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(true);                      //显示拍照按钮
        imagePicker.setCrop(false);                           //允许裁剪（单选才有效）
        imagePicker.setSaveRectangle(true);                   //是否按矩形区域保存
        imagePicker.setSelectLimit(9);//选中数量限制
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);  //裁剪框的形状
        imagePicker.setFocusWidth(800);                       //裁剪框的宽度。单位像素（圆形自动取宽高最小值）
        imagePicker.setFocusHeight(800);                      //裁剪框的高度。单位像素（圆形自动取宽高最小值）
        imagePicker.setOutPutX(1000);                         //保存文件的宽度。单位像素
        imagePicker.setOutPutY(1000);                         //保存文件的高度。单位像素
    }

    /**
     * Shows a bottom sheet with camera, album and cancel choices and dims the window to half
     * opacity; the early return keeps a second sheet from opening over a visible one.
     */
    private void openPopupWindow() {
        if (popupWindow != null && popupWindow.isShowing()) {
            return;
        }
        //设置contentView
        View contentView = LayoutInflater.from(this).inflate(R.layout.view_popupwindow, null);
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable is set so that outside touches can dismiss the focusable window.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.PopupWindow);
        popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        // Because onDismiss restores full opacity, every way of closing the sheet, by button or
        // outside tap, undims the screen.
        popupWindow.setOnDismissListener(this);
        Utils.setBackgroundAlpha(0.5f, CommentMakeActivity.this);
        contentView.findViewById(R.id.tv_pick_phone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickPaiZhao();
                popupWindow.dismiss();
            }
        });
        contentView.findViewById(R.id.tv_pickAlum).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickFromAlaum();
                popupWindow.dismiss();
            }
        });
        contentView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
    }

    @Override
    public void onDismiss() {
        Utils.setBackgroundAlpha(1f, CommentMakeActivity.this);

    }


    /**
     * recyclerView must already be bound, which ButterKnife.bind in onCreate does before this
     * runs.
     */
    private void initView() {
        tvLocation = (TextView) findViewById(R.id.tv_location);
        mAdapter = new ImagePickerAdapter(this, images, maxImgCount);
        mAdapter.setOnItemClickListener(new ImagePickerAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                switch (view.getId()) {
                    case R.id.iv_del:
                        Log.i("点击删除", "onItemClick: " + position);
                        // The item is read before the list removal, since removing shifts later
                        // items down; the adapter is told first, then the list.
                        mAdapter.delItem(images.get(position));
                        images.remove(position);
                        Log.i("点击删除", "onItemClick: " + images.size());
                        break;
                    case R.id.iv_img:
                        // Tapping an image cell opens the camera/album sheet.
                        openPopupWindow();
                        break;
                    default:
                        break;
                }
            }
        });
        // Three-column grid with 4dp gaps converted to pixels and no outer edge spacing.
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(3, Utils.dip2px(this, 4), false));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(mAdapter);
    }

    /**
     * Called by the generated binding's debounced listeners for the submit, back and location
     * views.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.edit_tv:
                // Refuses only when both text and images are empty; text alone or pictures alone
                // may be posted.
                if (TextUtils.isEmpty(editTxt.getText().toString()) && images.size() == 0) {
                    Toast.makeText(this, "请输入要发布的内容", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (Utils.isFastClick()) {
                    return;
                }
                // The dialog stays in a field so the network and upload callbacks can dismiss it.
                mDialog = MyDialog.getInstance(CommentMakeActivity.this);
                mDialog.show();
                // Without images there is nothing to upload, so the token step is skipped.
                if (images.size() == 0) {
                    upLoadComment();
                } else {
                    getQiNiuToken();

                }
                break;
            case R.id.edit_back:
                showEditMakeComment();
                break;
            case R.id.location:
                String charSequence = tvLocation.getText().toString();
                // Only the placeholder or a label containing the city character is forwarded; any
                // other label leaves the last titleLocation returned by the location screen in
                // place.
                if (charSequence.equals("所在位置") || charSequence.contains("市")) {
                    titleLocation = charSequence;
                }
                startActivityForResult(
                        new Intent(CommentMakeActivity.this, CommentNearByActivity.class)
                                .putExtra("titleLocation", titleLocation), REQUEST_CODE);
                break;
        }
    }

    /**
     * Confirmation popup for leaving the editor: submit dismisses and finishes, cancel only
     * dismisses. It replaces the popupWindow reference also used by the picker sheet.
     */
    private void showEditMakeComment() {
        View view = LayoutInflater.from(this).inflate(R.layout.item_clearcache_pop, null);
        popupWindow = PopUpUtils.getPopUp(view, this);
        TextView tv_del = (TextView) view.findViewById(R.id.tv_del);
        tv_del.setText("退出此次编辑？");
        view.findViewById(R.id.submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                finish();
            }
        });
        view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
    }

    // 获取Token
    private void getQiNiuToken() {
        // Headers carry the session values read in onCreate; tag(this) lets onDestroy cancel the
        // request.
        PostRequest<String> post = OkGo.<String>post(Urls.Get_QiNiuToken)
                .tag(this)
                .headers("loginId", mLoginId)//
                .headers("ticket", mTicket)//
                .headers("cityCode", cityCode);//
        post.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String body = response.body();
                // The body is read loosely as a Map to get code and msg, and parsed into
                // QiNiuTokenBean only for code "000".
                Map map = new Gson().fromJson(body, Map.class);
                String code = (String) map.get("code");
                String msg = (String) map.get("msg");
                if ("000".equals(code)) {
                    QiNiuTokenBean bean = new Gson().fromJson(body, QiNiuTokenBean.class);
                    QiNiuTokenBean.ResultBean result = bean.getResult();
                    mUrl_QiNiu = result.getImgHome();
                    mToken = result.getToken();
                    // The URL prefix and token must be stored before uploading, since every upload
                    // and the final URL join use them.
                    upLoadPictureToQiNiu();
                } else if ("109".equals(code)) {
                    // Code "109" hands msg to Utils.getDeviceAuth instead of showing a toast.
                    Utils.getDeviceAuth(CommentMakeActivity.this, msg);
                } else {
                    mDialog.dismiss();
                    Message obtain = Message.obtain();
                    obtain.obj = msg;
                    obtain.what = MESSAGE_FAILURE_GETTOKEN;
                    mHandler.sendMessage(obtain);
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // Dismisses the progress dialog so the user can submit again.
                mDialog.dismiss();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(CommentMakeActivity.this, "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
                    }
                });
                Log.i(TAG, "onError: " + response.message());
            }
        });
    }


    // 上传到七牛
    private void upLoadPictureToQiNiu() {
        // Starts one asynchronous upload per image without waiting; results meet in the completion
        // handler through number and mUrls_half.
        for (int i = 0; i < images.size(); i++) {
            long currentTimeMillis = System.currentTimeMillis();
            // The key keeps the file's suffix from its last dot, e.g. "b.jpg" gives ".jpg", and
            // the key becomes the current millis, then Utils.GetFourRanShu(), then ".jpg".
            int beginIndex = images.get(i).path.lastIndexOf(".");
            String suffix = images.get(i).path.substring(beginIndex, images.get(i).path.toString().length());
            Log.i(TAG, "upLoadPictureToQiNiu: " + Utils.GetFourRanShu());
            Log.i(TAG, "upLoadPictureToQiNiu: " + suffix);
            Log.i(TAG, "upLoadPictureToQiNiu: " + images.get(i).path);
            Log.i(TAG, "upLoadPictureToQiNiu: " + currentTimeMillis + Utils.GetFourRanShu() + suffix);
            MyApp.uploadManager.put(images.get(i).path, currentTimeMillis + Utils.GetFourRanShu() + suffix, mToken,
                    new UpCompletionHandler() {

                        @Override
                        public void complete(String key, ResponseInfo info, JSONObject res) {
                            Log.i("发布---上传成功", "complete: " + key + "," + info);
                            Log.i("发布---上传成功", "complete: " + info.error);
                            Log.i("发布---上传成功", "complete: " + info.path);
                            Log.i("发布---上传成功", "complete: " + info.isServerError());
                            Log.i("发布---上传成功", "complete: " + info.statusCode);
                            // Every completion is counted; when number reaches images.size()
                            // the batch ends and upLoadComment runs only if every upload
                            // returned 200.
                            number++;
                            if (info.statusCode == 200) {
                                mUrls_half.add(key);
                                if (number == images.size()) {
                                    Log.i("发布---上传完111", "complete: " + number);
                                    number = 0;
                                    Log.i("发布---上传完222", "complete: " + number);
                                    if (mUrls_half.size() == images.size()) {
                                        upLoadComment();
                                    } else {
                                        mUrls_half.clear();
                                    }
                                }
                            } else {
                                // A non-200 upload dismisses the dialog and shows an error toast.
                                mDialog.dismiss();
                                Toast.makeText(CommentMakeActivity.this, "上传出现异常", Toast.LENGTH_SHORT).show();
                                if (number == images.size()) {
                                    number = 0;
                                    mUrls_half.clear();
                                }
                            }
                        }

                    }, null);
        }
    }

    //发表评论内容上传服务器
    private void upLoadComment() {
        // Runs either directly for text-only posts or after all uploads have succeeded.
        String comment = editTxt.getText().toString();
        Log.i("过滤表情", "upLoadComment: " + Utils.stringToUnicode(comment));
        Log.i("过滤表情", "upLoadComment: " + comment);

        // Joins prefix + key with commas and no trailing comma, e.g. prefix "h/" with keys a and b
        // gives "h/a,h/b"; empty when there are no images.
        StringBuffer mStringBuffer = new StringBuffer();
        if (images.size() != 0) {
            for (int i = 0; i < mUrls_half.size(); i++) {
                if (i < mUrls_half.size() - 1) {
                    mStringBuffer.append(mUrl_QiNiu + mUrls_half.get(i));
                    mStringBuffer.append(",");
                } else {
                    mStringBuffer.append(mUrl_QiNiu + mUrls_half.get(i));
                }
            }
        }
        if (images.size() == 0) {
            Log.i("发布--图片长度为0", "upLoadComment: " + images.size());
            Log.i("发布--图片长度为0--11", "upLoadComment: " + mStringBuffer.toString());
        }
        Log.i("发布---上传到服务器", "upLoadComment: " + mUrls_half.toString());
        Map params = new HashMap();
        params.put("content", editTxt.getText().toString());
        params.put("imgUrl", mStringBuffer.toString());
        // The placeholder label means no place was picked: the stored detailed address and freshly
        // read coordinates go out with isPublicLocation 1; otherwise the picked address with 0.
        if (tvLocation.getText().toString().equals("所在位置")) {
            latitude = spLocation.getString("Latitude", "");
            longitude = spLocation.getString("Longitude", "");
            params.put("address", xiangxiaddress);
            params.put("isPublicLocation", 1);
        } else {
            params.put("address", address);
            params.put("isPublicLocation", 0);
        }
        Log.i("参数", "upLoadComment: " + xiangxiaddress + "," + latitude + "," + longitude);
        // Coordinates come from whichever source last set them: prefs in onCreate or the branch
        // above, or the location screen's result.
        params.put("longitude", longitude);
        params.put("latitude", latitude);
        Log.i(TAG, "upLoadComment: " + address);
        // The server receives the fields wrapped as {"params": {...}}.
        Map mapUpData = new HashMap();
        mapUpData.put("params", params);
        Gson gson = new Gson();
        String json = gson.toJson(mapUpData);
        Log.i("发布---发布到服务器", "upLoadComment: " + address + "," + latitude + ",longtude=" + longitude
                + ",content=" + editTxt.getText().toString() + ",imgurl=" + mStringBuffer.toString());

        PostRequest<String> post = OkGo.<String>post(Urls.GetCircleFriends)
                .tag(this)
                .headers("loginId", mLoginId)//
                .headers("ticket", mTicket)//
                .headers("cityCode", cityCode)//
                .upJson(json);

        post.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                mDialog.dismiss();
                // Both outcomes clear the collected keys so a retry starts from an empty list.
                mUrls_half.clear();
                String body = response.body();
                Map map = new Gson().fromJson(body, Map.class);
                String code = (String) map.get("code");
                String msg = (String) map.get("msg");
                // Same code scheme as the token call: "000" succeeds, "109" goes to device auth,
                // anything else shows msg.
                if ("000".equals(code)) {
                    Message message = Message.obtain();
                    message.what = UPLOAD_SUCCESS;
                    message.obj = msg;
                    mHandler.sendMessage(message);
                } else if ("109".equals(code)) {
                    Utils.getDeviceAuth(CommentMakeActivity.this, msg);
                } else {
                    Message message = Message.obtain();
                    message.obj = msg;
                    message.what = UPLOAD_FAUI;
                    mHandler.sendMessage(message);
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                mDialog.dismiss();
                mUrls_half.clear();
                Log.i("发布--发布到服务器", "onError: ");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(CommentMakeActivity.this, "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }

    /**
     * 从相册中选择
     */
    private void pickFromAlaum() {
        // Limits the album picker to the slots still free, e.g. 9 - 7 = 2.
        ImagePicker.getInstance().setSelectLimit(maxImgCount - images.size());
        startActivityForResult(new Intent(CommentMakeActivity.this, ImageGridActivity.class), REQUEST_CODE_SELECT);
    }

    /**
     * 从拍照选择
     */
    private void pickPaiZhao() {
        ImagePicker.getInstance().setSelectLimit(maxImgCount - images.size());
        Intent intent = new Intent(CommentMakeActivity.this, ImageGridActivity.class);
        // This extra asks the picker to open the camera directly.
        intent.putExtra("TAKE", true); // 是否是直接打开相机
        startActivityForResult(intent, REQUEST_CODE_SELECT);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS && data != null && requestCode == REQUEST_CODE_SELECT) {
            // The picker returns its chosen items under "extra_result_items".
            moreData = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
            if (moreData != null) {
                images.addAll(moreData);
                // The grown list is handed back to the adapter so the grid redraws with the new
                // items.
                mAdapter.setImages(images);
            }
        }
        // The location screen must return REQUEST_CODE as its result code and a data intent
        // carrying location, latitude, longitude and titleLocation.
        if (requestCode == REQUEST_CODE && resultCode == REQUEST_CODE) {
            address = data.getStringExtra("location");
            latitude = data.getStringExtra("latitude");
            longitude = data.getStringExtra("longitude");
            titleLocation = data.getStringExtra("titleLocation");
            Log.i("地址返回:", "onActivityResult: " + address + ",lati=" + latitude + ",long=" + longitude + ",titleLocation=" + titleLocation);
            // The label change goes through mHandler like the other UI updates.
            mHandler.sendEmptyMessage(UpdateTv);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any token or publish request still running for this activity; the image uploads
        // are not tagged and are not cancelled here.
        OkGo.getInstance().cancelTag(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is intercepted to ask for confirmation instead of closing straight away.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            showEditMakeComment();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
