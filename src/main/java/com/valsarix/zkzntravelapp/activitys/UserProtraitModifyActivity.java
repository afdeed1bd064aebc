/*
 * Lets the user replace their profile picture. The current image from the "headImg" extra is shown
 * first. A tap on choosePicture checks the camera and storage permissions, then opens a bottom
 * popup for camera or album. Both paths go through ImagePicker with a single selection. A
 * successful pick swaps choosePicture for submit. Submit starts a chain: fetch an upload token,
 * upload the file with the shared upload manager, then post the new URL to the profile endpoint.
 * mHandler finishes the chain by saving the URL to the "logininfo" preferences and closing the
 * page.
 */
package com.valsarix.zkzntravelapp.activitys;

import com.valsarix.zkzntravelapp.utils.Urls;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.view.CropImageView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.valsarix.zkzntravelapp.BaseActivity;
import com.valsarix.zkzntravelapp.MyApp;
import com.valsarix.zkzntravelapp.R;
import com.valsarix.zkzntravelapp.model.QiNiuTokenBean;
import com.valsarix.zkzntravelapp.utils.MyDialog;
import com.valsarix.zkzntravelapp.utils.Utils;
import com.valsarix.zkzntravelapp.views.GlideImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 类描述：修改用户头像页面
 */
public class UserProtraitModifyActivity extends BaseActivity implements View.OnClickListener, PopupWindow.OnDismissListener {
    /**
     * Bound by ButterKnife.bind in onCreate, so these are null until setContentView and bind have
     * run.
     */
    @BindView(R.id.back)
    LinearLayout back;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.choosePicture)
    LinearLayout choosePicture;
    @BindView(R.id.IvUserProtrait)
    ImageView IvUserProtrait;
    @BindView(R.id.submit)
    TextView submit;
    /**
     * Sent with both picker launches and checked again in onActivityResult to tell the picker
     * result apart from others.
     */
    private static final int REQUEST_CODE_CHOOSE = 23;// 请求码
    private MyDialog dialog;
    private PopupWindow popupWindow;//弹出窗口
    //七牛云的相关参数
    private String mUrl_QiNiu;
    private String mToken;
    /**
     * The old image URL passed in by the caller. imgUrl holds the new URL that is saved to
     * preferences on success.
     */
    private String headImg;
    String imgUrl;
    public static final String TAG = "UserProtraitModify";

    /**
     * What-codes handled by mHandler: a failed token request shows the server message, and a
     * successful update saves the URL and closes the page.
     */
    public static final int MESSAGE_Failure_GETTOKEN = 1;

    public static final int Message_Success_UploadImg = 2;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_protrait_modify);
        ButterKnife.bind(this);
        headImg = getIntent().getStringExtra("headImg");

        Log.i(TAG, "onCreate: "+headImg);
        // With no URL the bundled default image is shown as-is; otherwise the remote image is
        // circle-cropped, and the default image covers loading and failure.
        if (headImg == null || headImg.equals("")) {
            Glide.with(this).load(R.mipmap.user_protrait_modify_moren).into(IvUserProtrait);
        } else {
            RequestOptions options = RequestOptions.bitmapTransform(new CircleCrop()).placeholder(R.mipmap.user_protrait_modify_moren)
                    .error(R.mipmap.user_protrait_modify_moren);
            Glide.with(this).load(headImg).apply(options).into(IvUserProtrait);
        }
        // Initial state: only choosePicture is visible. onActivityResult swaps in submit after an
        // image is picked.
        choosePicture.setVisibility(View.VISIBLE);
        submit.setVisibility(View.GONE);
        initImagePicker();
    }

    @OnClick({R.id.back, R.id.choosePicture, R.id.submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.choosePicture:
                // Both camera and storage permissions are required; if either is missing, the
                // explanation dialog is shown first.
                boolean isGrantCamera = XXPermissions.isGranted(this, Permission.CAMERA);
                boolean isGrantSD = XXPermissions.isGranted(this, Permission.WRITE_EXTERNAL_STORAGE);
                if (!isGrantCamera || !isGrantSD) {
                    try {
                        // Confirming goes to the same popup as the already-granted path, and
                        // cancelling leaves the page as it is; any exception from building the
                        // dialog is only printed.
                        new XPopup.Builder(UserProtraitModifyActivity.this).autoDismiss(true)
                                .asConfirm("相机、相册、存储权限说明", "用于读取和存储本地的图片以及视频，点击去设置即可获取权限并使用该功能，点击取消退出该页面，请选择是否需要获取权限。",
                                        "取消", "去设置",
                                        new OnConfirmListener() {
                                            @Override
                                            public void onConfirm() {
                                                openPopupWindow();
                                            }
                                        }, new OnCancelListener() {
                                            @Override
                                            public void onCancel() {

                                            }
                                        }, false)
                                .show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    openPopupWindow();
                }
                break;
            case R.id.submit:
                // Skipped when Utils.isFastClick() reports true, so rapid taps do not start a
                // second token and upload chain.
                if (!Utils.isFastClick()) {
                    // The progress dialog stays up across the whole token, upload and update
                    // chain, and each failure branch dismisses it.
                    dialog = MyDialog.getInstance(this);
                    dialog.show();
                    getQiNiuToken();

                }
                break;
        }
    }
    private void openPopupWindow(){
        // Returns early so a second tap cannot stack another popup on top of the one showing.
        if (popupWindow != null && popupWindow.isShowing()) {
            return;
        }
        View popupView = LayoutInflater.from(UserProtraitModifyActivity.this).inflate(R.layout.view_popupwindow, null);
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A non-null background together with focusable and outside-touchable lets a tap outside
        // or the back key dismiss the popup.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());// 响应键
        popupWindow.setFocusable(true);//获取焦点
        popupWindow.setOutsideTouchable(true);//点击外部可关闭
        popupWindow.setAnimationStyle(R.style.PopupWindow);
        // Shown full width at the bottom of the decor view; the dismiss listener then restores the
        // dimming applied just below.
        popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        //监听销毁
        popupWindow.setOnDismissListener(this);
        //设置背景的透明度
        Utils.setBackgroundAlpha(0.5f, this);
        // 找到下面的三个TextView并加监听器
        View tv_pick_phone = popupView.findViewById(R.id.tv_pick_phone);
        View tv_pickAlum = popupView.findViewById(R.id.tv_pickAlum);
        View tv_cancel = popupView.findViewById(R.id.tv_cancel);
        tv_pick_phone.setOnClickListener(this);
        tv_pickAlum.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
    }

    /**
     * 销毁弹框的时候的回调
     */
    @Override
    public void onDismiss() {
        //设置back的透明度
        Utils.setBackgroundAlpha(1.0f, this);
    }

    /**
     * 初始化ImagePicker
     */
    private void initImagePicker() {
        // ImagePicker is a shared singleton, so these settings also apply to the ImageGridActivity
        // launched later.
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());//设置图片加载器
        imagePicker.setShowCamera(true);  //显示拍照按钮
        imagePicker.setCrop(true);        //允许裁剪（单选才有效）
        imagePicker.setSaveRectangle(true); //是否按矩形区域保存
        // This limit of 9 is replaced by 1 in both pick methods before launch, and cropping only
        // takes effect for a single selection.
        imagePicker.setSelectLimit(9);    //选中数量限制
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);  //裁剪框的形状
        // The crop frame is 800x800 pixels on screen, and the cropped result is saved as 1000x1000
        // pixels.
        imagePicker.setFocusWidth(800);   //裁剪框的宽度。单位像素（圆形自动取宽高最小值）
        imagePicker.setFocusHeight(800);  //裁剪框的高度。单位像素（圆形自动取宽高最小值）
        imagePicker.setOutPutX(1000);//保存文件的宽度。单位像素
        imagePicker.setOutPutY(1000);//保存文件的高度。单位像素
    }

    @Override
    public void onClick(View v) {
        //页面的跳转思路：第二个页面通过setResult()方法将值传递到第一个页面，在第一个页面的onActivityResult()方法中接收值
        switch (v.getId()) {
            // Each choice dismisses the popup first, which triggers onDismiss and restores full
            // background opacity before the picker opens.
            case R.id.tv_pick_phone:
                popupWindow.dismiss();
                pickPaiZhao();
                break;
            case R.id.tv_pickAlum:
                popupWindow.dismiss();
                pickFromAlaum();
                break;
            case R.id.tv_cancel:
                popupWindow.dismiss();
                break;

        }
    }

    //拍照
    private void pickPaiZhao() {
        // EXTRAS_TAKE_PICKERS set to true opens the camera directly instead of the image grid.
        ImagePicker.getInstance().setSelectLimit(1);
        Intent intent = new Intent(this, ImageGridActivity.class);
        intent.putExtra(ImageGridActivity.EXTRAS_TAKE_PICKERS, true); // 是否是直接打开相机
        startActivityForResult(intent, REQUEST_CODE_CHOOSE);
    }

    //相册
    private void pickFromAlaum() {
        // Same launch as the camera path, without the extra, so the album grid opens.
        ImagePicker.getInstance().setSelectLimit(1);
        Intent intent = new Intent(this, ImageGridActivity.class);
        startActivityForResult(intent, REQUEST_CODE_CHOOSE);
    }


    //选照片返回之后-------------------------------------------------------------------------------------
    ArrayList<ImageItem> images;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the picker's result code and this activity's request code must match; otherwise the
        // page stays unchanged.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (data != null && requestCode == REQUEST_CODE_CHOOSE) {
                //添加图片显示
                images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                choosePicture.setVisibility(View.GONE);
                submit.setVisibility(View.VISIBLE);
                //显示照片
                RequestOptions options = RequestOptions.bitmapTransform(new CircleCrop()).placeholder(R.mipmap.mine_portrait)
                        .error(R.mipmap.mine_portrait);
                Glide.with(this).load(images.get(0).path).apply(options).into(IvUserProtrait);
            }
        }
    }


    /**
     * 获取七牛云的token
     */
    private void getQiNiuToken() {
        // The request carries the session headers from base-class fields and is tagged with this
        // activity so that onDestroy can cancel it.
        PostRequest postRequest = OkGo.<String>post(Urls.Get_QiNiuToken).tag(this)
                .headers("loginId", mLoginId).headers("ticket", mTicket)
                .headers("cityCode", cityCode);
        postRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String body = response.body();
                // Parsed into a generic map first to read code and msg; the typed bean is parsed
                // only on success.
                Map<String, Object> stringObjectHashMap = new Gson().fromJson(body, Map.class);
                String code = (String) stringObjectHashMap.get("code");
                String msg = (String) stringObjectHashMap.get("msg");
                // "000" stores the upload home and token and moves on to the upload; "109" hands
                // msg to Utils.getDeviceAuth; any other code dismisses the dialog and shows msg
                // through mHandler.
                if ("000".equals(code)) {
                    QiNiuTokenBean qiNiuTokenBean = new Gson().fromJson(body, QiNiuTokenBean.class);
                    QiNiuTokenBean.ResultBean result = qiNiuTokenBean.getResult();
                    mUrl_QiNiu = result.getImgHome();
                    mToken = result.getToken();
                    upLoadPictureToQiNiu();
                } else if ("109".equals(code)) {
                    Utils.getDeviceAuth(UserProtraitModifyActivity.this, msg);
                } else {
                        dialog.dismiss();
                        // Message.obtain reuses a pooled Message; the text travels in obj and is
                        // cast back to String in handleMessage.
                        Message message = Message.obtain();
                        message.obj = msg;
                        message.what = MESSAGE_Failure_GETTOKEN;
                        mHandler.sendMessage(message);
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                Log.i(TAG, "onError: "+response.message());
                dialog.dismiss();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(UserProtraitModifyActivity.this, "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }

    //上传照片到七牛云------------------------------------------------------------------------------------------------------------------------------------------------------
    private void upLoadPictureToQiNiu() {
        // The storage key is built from the current time in milliseconds and the value of
        // Utils.GetFourRanShu().
        long currentTimeMillis = System.currentTimeMillis();
        Log.i(TAG, "四位随机数: " + Utils.GetFourRanShu());
        // Uploads the first picked file under that key with the fetched token; no extra upload
        // options are given.
        MyApp.uploadManager.put(new File(images.get(0).path), currentTimeMillis + Utils.GetFourRanShu(), mToken, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject res) {
                Log.i("发布---上传成功", "complete: " + key + "," + info);
                Log.i("发布---上传成功", "complete: " + info.error);
                Log.i("发布---上传成功", "complete: " + info.path);
                Log.i("发布---上传成功", "complete: " + info.isServerError());
                Log.i("发布---上传成功", "complete: " + info.statusCode);
                // Only status 200 counts as success and leads to the profile update with the
                // returned key; anything else ends the chain with a toast.
                if (info.statusCode == 200) {//上传成功之后调用接口，告诉后台图片的路径
                    ModifyUserProtrait(key);
                } else {
                    dialog.dismiss();
                    Toast.makeText(UserProtraitModifyActivity.this, "上传出现异常", Toast.LENGTH_SHORT).show();
                }
            }
        }, null);
    }

    //上传成功之后调用接口，告诉后台图片的路径----------------------------------------------------------------------------------------------------------------------------
    private void ModifyUserProtrait(String key) {
        // For example, imgHome "H/" and key "K" give imgUrl "H/K", the value later saved to
        // preferences.
        imgUrl = mUrl_QiNiu + key;
        Map<String,Object> stringObjectHashMap = new HashMap<>();
        stringObjectHashMap.put("nickName","");
        stringObjectHashMap.put("headImg",imgUrl);
        Log.i("发布", "图片地址: " + mUrl_QiNiu + key);
        Map<String,Object> params = new HashMap<>();
        // The body is sent as {"params":{"nickName":"","headImg":imgUrl}}.
        params.put("params",stringObjectHashMap);
        String json = new Gson().toJson(params);
        PostRequest postRequest = OkGo.<String>post(Urls.ModifyInfo).tag(this)
                .headers("loginId", mLoginId).headers("ticket", mTicket)
                .headers("cityCode", cityCode).upJson(json);
        postRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // Dismissed first, so every outcome below ends with the dialog closed.
                dialog.dismiss();
                Map<String,Object> stringObjectHashMap = new HashMap<>();
                String json = response.body();
                stringObjectHashMap = new Gson().fromJson(json, Map.class);
                // String.valueOf accepts whatever type Gson produced, so a missing code becomes
                // "null" and falls into the final else branch.
                String code = String.valueOf(stringObjectHashMap.get("code"));
                String message = String.valueOf(stringObjectHashMap.get("msg"));
                if ("000".equals(code)) {
                    // Success is handed to mHandler, which saves imgUrl and finishes the activity.
                    mHandler.sendEmptyMessage(Message_Success_UploadImg);
                } else if ("109".equals(code)) {
                    Utils.getDeviceAuth(UserProtraitModifyActivity.this, message);
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(UserProtraitModifyActivity.this, message, Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                dialog.dismiss();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(UserProtraitModifyActivity.this, "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }


    /**
     * Created as a field while the activity is built on the main thread, so messages are handled
     * there and can show toasts and touch preferences.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MESSAGE_Failure_GETTOKEN:
                    Toast.makeText(UserProtraitModifyActivity.this, (String) msg.obj, Toast.LENGTH_SHORT).show();
                    break;
                case Message_Success_UploadImg:
                    Toast.makeText(UserProtraitModifyActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
                    // commit writes synchronously, so the new headImg is in "logininfo" before
                    // finish returns control to the previous screen.
                    SharedPreferences.Editor edit = getSharedPreferences("logininfo", MODE_PRIVATE).edit();
                    edit.putString("headImg", imgUrl);
                    edit.commit();
                    finish();
                    break;


            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels both tagged requests, the token request and the profile update, so their
        // callbacks do not run after the activity is gone.
        OkGo.getInstance().cancelTag(this);
    }
}
