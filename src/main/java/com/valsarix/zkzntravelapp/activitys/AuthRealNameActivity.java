/*
 * Collects a name, an 18-character ID number and two picked images, uploads both images to Qiniu,
 * then posts the image URLs with the form to the server. A submit click validates the input, shows
 * a progress dialog and requests an upload token. The token's success callback starts one Qiniu
 * upload per entry in paths. Only when every upload has returned a key does AuthRealName post the
 * form. A success response goes through mHandler, which saves the name and ID number, opens the
 * success screen and finishes.
 */
package com.valsarix.zkzntravelapp.activitys;

import com.valsarix.zkzntravelapp.utils.Urls;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.view.CropImageView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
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
import java.util.List;
import java.util.Map;

import org.json.JSONObject;


/**
 * View.OnClickListener serves only the popup buttons; clicks on the form views arrive through
 * onViewClicked instead.
 */
public class AuthRealNameActivity extends BaseActivity implements View.OnClickListener{
	public static final String TAG = "AuthRealNameActivity";
	@BindView(R.id.back)
	LinearLayout back;
	@BindView(R.id.title_name)
	TextView titleName;
	@BindView(R.id.editUserName)
	EditText editUserName;
	@BindView(R.id.editIDCard)
	EditText editIDCard;
	@BindView(R.id.ll)
	LinearLayout ll;
	@BindView(R.id.ivIDCardZheng)
	ImageView ivIDCardZheng;
	@BindView(R.id.ivIDCardFan)
	ImageView ivIDCardFan;
	@BindView(R.id.btnSubmit)
	Button btnSubmit;
	/**
	 * These two request codes let onActivityResult tell which image view a picker result belongs
	 * to.
	 */
	public static final  int   REQUEST_CODE_CHOOSE_Zheng = 101;//图片选择
	public static final  int   REQUEST_CODE_CHOOSE_Fan = 102;//图片选择
	String from = "身份证正面";
	/**
	 * Each list holds the picker result for one side. onActivityResult replaces the list object
	 * with the one carried in the result Intent.
	 */
	ArrayList<ImageItem> PathZheng = new ArrayList<>();
	ArrayList<ImageItem> PathFan = new ArrayList<>();
	String sfzZheng;
	String sfzFan;
	/**
	 * Upload order: rebuilt after every pick as PathZheng followed by PathFan. With a select limit
	 * of 1 it holds at most two images, with the Zheng one first.
	 */
	List<ImageItem> paths = new ArrayList<>();

	PopupWindow popupWindow ;
	public static final int  MESSAGE_Failure_GETTOKEN = 100;//获取七牛token失败
	/**
	 * Set by the token callback just before upLoadPictureToQiNiu reads it for every put.
	 */
	String  mToken;//token

	/**
	 * Prefixed to each upload key in AuthRealName to form the image URLs sent to the server.
	 */
	String mUrl_QiNiu;//七牛图片主目录
	/**
	 * Counts upload callbacks. It is reset to 0 when uploads start and once every upload has
	 * succeeded.
	 */
	int number = 0;
	/**
	 * Filled in the order uploads complete, which need not match paths order. This is why
	 * AuthRealName inspects a key rather than trusting its position.
	 */
	ArrayList<String> mUrls_half = new ArrayList<>();//上传成功时返回的key
	MyDialog  dialog;
	public static final int Message_Success_UploadSFZ = 99;

	/**
	 * Keeps the keyboard hidden when the screen opens and pans the window when the keyboard
	 * appears. ButterKnife.bind must run before titleName is used because it assigns the bound
	 * fields.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
				| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
		);
		setContentView(R.layout.activity_auth_real_name);
		ButterKnife.bind(this);
		titleName.setText("实名认证");

		initImagePicker();
	}

	/**
	 * Settings go on the shared ImagePicker instance, so they persist beyond this screen; both
	 * pick methods later lower the select limit to 1.
	 */
	private void initImagePicker() {
		ImagePicker imagePicker = ImagePicker.getInstance();
		imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
		imagePicker.setShowCamera(true);  //显示拍照按钮
		imagePicker.setCrop(false);        //允许裁剪（单选才有效）
		imagePicker.setSaveRectangle(true); //是否按矩形区域保存
		imagePicker.setSelectLimit(9);    //选中数量限制
		imagePicker.setStyle(CropImageView.Style.RECTANGLE);  //裁剪框的形状
		imagePicker.setFocusWidth(800);   //裁剪框的宽度。单位像素（圆形自动取宽高最小值）
		imagePicker.setFocusHeight(800);  //裁剪框的高度。单位像素（圆形自动取宽高最小值）
		imagePicker.setOutPutX(1000);//保存文件的宽度。单位像素
		imagePicker.setOutPutY(1000);//保存文件的高度。单位像素
	}

	/**
	 * Reached through AuthRealNameActivity_ViewBinding, which wraps each of these four views in a
	 * debouncing click listener.
	 */
	@OnClick({R.id.back, R.id.ivIDCardZheng, R.id.ivIDCardFan, R.id.btnSubmit})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.back:
				finish();
				break;
			case R.id.ivIDCardZheng:
				//身份证正面
				pickFromAlaum();
				break;
			case R.id.ivIDCardFan:
				//身份证反面
				pickFromAlaumFan();
				break;
			case R.id.btnSubmit:
				String userName = editUserName.getText().toString();
				String idCard = editIDCard.getText().toString();

				if (TextUtils.isEmpty(userName)) {
					Toast.makeText(this, "姓名不能为空", Toast.LENGTH_SHORT).show();
					return;
				}

				// Only length is checked: any 18 characters pass, digits or not, while 17 or 19
				// fail.
				if (TextUtils.isEmpty(idCard)||idCard.length()!=18) {
					Toast.makeText(this, "身份证号格式不正确", Toast.LENGTH_SHORT).show();
					return;
				}
				//判断图片是否选择
				if (PathZheng.size() == 0 || PathFan.size() == 0){
					Toast.makeText(this, "身份证件还未选择", Toast.LENGTH_SHORT).show();
					return;
				}
				//上传点击之后得dialog
				dialog = MyDialog.getInstance(this);
				dialog.show();
				//获取七牛Token
				getQiNiuToken();
				break;
		}
	}

	/**
	 * 显示popUpwindow
	 */
	private void showPopUpWindow() {
		// The popup covers the whole display while its content box is 3/5 of the width and 1/4 of
		// the height; on a 1080×1920 display that box is 648×480.
		Log.e(TAG, "showPopUpWindow: " );
		View popupView = LayoutInflater.from(this).inflate(R.layout.item_popup, null);
		int width = getResources().getDisplayMetrics().widthPixels;
		int height = getResources().getDisplayMetrics().heightPixels;
		LinearLayout ll_content = (LinearLayout) popupView.findViewById(R.id.ll_content);
		ll_content.setLayoutParams(new LinearLayout.LayoutParams(width*3/5, height/4));

		popupWindow = new PopupWindow(width, height);
		//背景
		popupWindow.setBackgroundDrawable(new ColorDrawable());
		//设置view
		popupWindow.setContentView(popupView);
		//外部是否可以点击
		popupWindow.setOutsideTouchable(true);
		popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);

		// Listeners are attached after showing; all three buttons report to this activity's
		// onClick.
		popupView.findViewById(R.id.pickPaiZhao).setOnClickListener(this);
		popupView.findViewById(R.id.pickffromalum).setOnClickListener(this);
		popupView.findViewById(R.id.cancel).setOnClickListener(this);

	}


	/**
	 * popupWindow is assigned only in showPopUpWindow, so this relies on that having run; each of
	 * the three buttons just dismisses it.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.pickPaiZhao://拍照
				popupWindow.dismiss();
				break;
			case R.id.pickffromalum://相册
				popupWindow.dismiss();
				break;
			case R.id.cancel:
				popupWindow.dismiss();
				break;
		}
	}

	//选择相册背面照片
	private void pickFromAlaumFan() {
		// A limit of 1 means the result list carries one image, which onActivityResult reads with
		// get(0).
		ImagePicker.getInstance().setSelectLimit(1);
		//跳转到图片选择页获取图片
		Intent intentPhoto = new Intent(this, ImageGridActivity.class);
		startActivityForResult(intentPhoto, REQUEST_CODE_CHOOSE_Fan);
	}

	//选择相册正面照片
	private void pickFromAlaum() {
		// Same flow as pickFromAlaumFan but with the Zheng request code, so the result lands in
		// PathZheng and ivIDCardZheng.
		ImagePicker.getInstance().setSelectLimit(1);
		//跳转到图片选择页获取图片
		Intent intentPhoto = new Intent(this, ImageGridActivity.class);
		startActivityForResult(intentPhoto, REQUEST_CODE_CHOOSE_Zheng);
	}

	//获取图片的返回值
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any other result code, such as the user backing out of the picker, leaves PathZheng,
		// PathFan and paths unchanged.
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == ImagePicker.RESULT_CODE_ITEMS){
			if (requestCode == REQUEST_CODE_CHOOSE_Zheng){
				PathZheng.clear();
				PathZheng = (ArrayList<ImageItem>)data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
				//正面在前，反面在后
				paths.clear();
				paths.addAll(PathZheng);
				paths.addAll(PathFan);
				Glide.with(this).load(PathZheng.get(0).path).into(ivIDCardZheng);
			}else if (requestCode == REQUEST_CODE_CHOOSE_Fan){
				PathFan.clear();
				PathFan = (ArrayList<ImageItem>)data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
				//正面在前，反面在后
				paths.clear();
				paths.addAll(PathZheng);
				paths.addAll(PathFan);
				Glide.with(this).load(PathFan.get(0).path).into(ivIDCardFan);
			}

		}
		Log.i("发布--返回", "onActivityResult: " +paths.toString() );
	}


	//获取七牛云得token
	private void getQiNiuToken() {
		// Tagging the request with this lets onDestroy cancel it.
		OkGo.<String>post(Urls.Get_QiNiuToken)
				.tag(this)
				.headers("loginId",mLoginId)
				.headers("ticket",mTicket)
				.headers("cityCode",cityCode)
				.execute(new StringCallback() {

					@Override
					public void onSuccess(final Response<String> response) {
						// The String casts expect code and msg to be JSON strings; Gson maps JSON
						// numbers in a Map to Double.
						Map map = new Gson().fromJson(response.body(), Map.class);
						String code = (String) map.get("code");
						final String msg = (String) map.get("msg");
						if ("000".equals(code)) {
							QiNiuTokenBean qiNiuTokenBean = new Gson().fromJson(response.body(), QiNiuTokenBean.class);
							QiNiuTokenBean.ResultBean result = qiNiuTokenBean.getResult();
							mUrl_QiNiu = result.getImgHome();//七牛图片主目录
							mToken = result.getToken();//token
							Log.i("发布", "onSuccess: " +mUrl_QiNiu);

							//获取Token之后进行上传
							upLoadPictureToQiNiu();
						} else if ("109".equals(code)) {
							// For code 109 the message goes to Utils.getDeviceAuth, and this
							// branch does not dismiss the dialog.
							Utils.getDeviceAuth(AuthRealNameActivity.this, msg);
						} else {
							dialog.dismiss();
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									Toast.makeText(AuthRealNameActivity.this, msg, Toast.LENGTH_SHORT).show();
								}
							});
						}


					}


					@Override
					public void onError(final Response<String> response) {
						super.onError(response);
						dialog.dismiss();
						AuthRealNameActivity.this.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								Toast.makeText(AuthRealNameActivity.this, "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
							}
						});
					}
				});
	}

	//上传图片---paths有几张图片就传几次
	private void upLoadPictureToQiNiu() {
		// Resetting here makes a repeated submit start from an empty key list instead of mixing in
		// keys from an earlier attempt.
		number = 0;
		mUrls_half.clear();

		for (int i = 0; i < paths.size(); i++) {
			long currentTimeMillis = System.currentTimeMillis();
			Log.i("path", "upLoadPictureToQiNiu: "+paths.get(i).path);
			// The suffix keeps the dot: "/x/img.jpg" gives ".jpg". A path with no dot yields -1
			// and substring throws.
			int dotIndex = paths.get(i).path.lastIndexOf(".");//获取当前图片后缀的位置
			String suffix = paths.get(i).path.substring(dotIndex, paths.get(i).path.toString().length());//获取当前图片的后缀名
			Log.i(TAG, "upLoadPictureToQiNiu: " +Utils.GetFourRanShu());
			Log.i(TAG, "upLoadPictureToQiNiu: " +suffix);
		   			// The key is built from the timestamp, Utils.GetFourRanShu() and the index i,
		   			// with i the last term before the suffix. AuthRealName reads that position to
		   			// tell the images apart.
		   			MyApp.uploadManager.put(new File(paths.get(i).path), currentTimeMillis+Utils.GetFourRanShu()+i+suffix, mToken,
                    new UpCompletionHandler() {
                        @Override
                        public void complete(String key, ResponseInfo info, JSONObject response) {
                            //res包含hash、key等信息，具体字段取决于上传策略的设置
                            Log.i("发布---上传成功", "complete: " +key+","+info );
                            Log.i("发布---上传成功", "complete: " +info.error );
							Log.i("发布---上传成功", "complete: " +info.path );
							Log.i("发布---上传成功", "complete: " +info.isServerError() );
							Log.i("发布---上传成功", "complete: " +info.statusCode );
                            number++;
                            // Only status 200 counts as success and only then is a key kept. One
                            // failed upload leaves mUrls_half shorter than paths, so AuthRealName
                            // does not run for that submit.
                            if (info.statusCode == 200){
                                mUrls_half.add(key);//保存上传返回的key
                                // AuthRealName runs only when the number of successful keys
                                // equals the number of images.
                                if (mUrls_half.size() == paths.size()){
                                    Log.i("发布---上传完111", "complete: " +number);
									//初始化
                                    number = 0;
									Log.i("发布---上传完222", "complete: " +number);
									Log.i("发布完成", "complete: " +mUrls_half.toString());
									//图片上传完成后，将地址提交给服务器
                                    AuthRealName();
                                }
                            }else {
                                // The dialog is dismissed on the first failing callback; any other
                                // uploads still in flight keep running.
                                dialog.dismiss();
                                Toast.makeText(AuthRealNameActivity.this , "上传出现异常", Toast.LENGTH_SHORT).show();
                                //上传失败
                            }
                        }
                    }, null);
        }
	}

	//上传到服务器
	private void AuthRealName() {
        // Expects exactly two keys, since both get(0) and get(1) are read below.
        for (String s : mUrls_half) {
            Log.i("发布到服务器", s);
        }
		//key中后缀前的一位是图片序号，0为正面
		String aimg = mUrls_half.get(0);
		int lastIndexOf = aimg.lastIndexOf(".");
		// A first key ending in "0.jpg" gives "0", so it is the Zheng image and the second key the
		// Fan one; any other character swaps them.
		String substring = aimg.substring(lastIndexOf-1, lastIndexOf);
		if (substring.equals("0")){
			 sfzZheng = mUrl_QiNiu+mUrls_half.get(0);
			 sfzFan = mUrl_QiNiu+mUrls_half.get(1);
		}else {
			 sfzZheng = mUrl_QiNiu+mUrls_half.get(1);
			 sfzFan = mUrl_QiNiu+mUrls_half.get(0);
		}

        Map<String, String> mparas = new HashMap<>();
        mparas.put("name",editUserName.getText().toString());
        mparas.put("idCard",editIDCard.getText().toString());
        mparas.put("idCardImga",sfzZheng);
        mparas.put("idCardImgb",sfzFan);
		mparas.put("loginId", mLoginId);
		mparas.put("loginTerminal", "1");
		mparas.put("ticket", mTicket);
        Log.i("发布到服务器", "sfzZheng: " + sfzZheng+",sfzFan="+sfzFan);

        // The server receives {"params":{name, idCard, idCardImga, idCardImgb, loginId,
        // loginTerminal, ticket}}.
        Map<String,Object> mparas2 = new HashMap<>();
        mparas2.put("params",mparas);
        String mjsonStr = new Gson().toJson(mparas2);

		OkGo.<String>post(Urls.AuthRealName)
				.tag(this)
				.headers("loginId",mLoginId)
				.headers("ticket",mTicket)
				.headers("cityCode",cityCode)
                .upJson(mjsonStr)
                .execute(new StringCallback()
				{
					@Override
					public void onSuccess(final Response<String> response) {
                        dialog.dismiss();
                        // Keys are cleared on every response that reaches onSuccess, whatever the
                        // code, so a retry has to upload again.
                        mUrls_half.clear();
                        final Map<String, String> mUserInforMap =  new HashMap<>();
						Map mmap = new Gson().fromJson(response.body(), Map.class);
						// String.valueOf accepts non-string values; a missing code becomes "null"
						// and falls through to the toast branch.
						final String code = String.valueOf(mmap.get("code"));
						final String message = String.valueOf(mmap.get("msg"));
                        if (code.equals("000")){
                            // On success control passes to mHandler, which saves the data and
                            // leaves this screen.
                            mHandler.sendEmptyMessage(Message_Success_UploadSFZ);
                        }else if(code.equals("109")){
							Utils.getDeviceAuth(AuthRealNameActivity.this, message);
						}
						else {
                            AuthRealNameActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(AuthRealNameActivity.this,message, Toast.LENGTH_SHORT).show();
                                }
                            });
                        }

				   }


					@Override
					public void onError(final Response<String> response) {
						super.onError(response);
                        dialog.dismiss();
                        AuthRealNameActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(AuthRealNameActivity.this, "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
                            }
                        });
					}
				});
	}

	/**
	 * Created during activity construction, so it is bound to the main thread and handleMessage
	 * may touch views and start activities.
	 */
	Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == Message_Success_UploadSFZ){
				Toast.makeText(AuthRealNameActivity.this, "上传成功", Toast.LENGTH_SHORT).show();
				SharedPreferences sharedPreferences = getSharedPreferences("logininfo", MODE_PRIVATE);
				SharedPreferences.Editor edit = sharedPreferences.edit();
				edit.putString("idCard",editIDCard.getText().toString());
				edit.putString("name",editUserName.getText().toString());
                // commit writes synchronously, so the values are stored before the activity
                // finishes.
                edit.commit();

				// The next screen receives the values under the keys "userName" and "idcard".
				Intent registerintent = new Intent(AuthRealNameActivity.this, RealNameAuthSuccessActivity.class);
				registerintent.putExtra("userName",editUserName.getText().toString());
				registerintent.putExtra("idcard",editIDCard.getText().toString());
				startActivity(registerintent);
				AuthRealNameActivity.this.finish();

			}

		}
	};

	/**
	 * Cancels any pending token or form request tagged with this activity, so their callbacks do
	 * not run against a destroyed screen.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		OkGo.getInstance().cancelTag(this);
	}
}
