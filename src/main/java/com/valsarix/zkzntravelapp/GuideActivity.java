/*
 * Shows a three-page intro pager with a consent dialog, and holds the static set-up that may run
 * only after the user agrees. onCreate binds the views, loads three fragments into a ViewPager and
 * adds tappable spans to the protocol text. The entry button ll appears only on the last page, and
 * tapping it opens MainActivity. Agreeing hides the dialog, clears the trafficLimit preferences,
 * stores first=false under isFirst and calls initSdks. initSdks configures WebView data
 * directories, the OkGo HTTP client, the upload manager, the grid image loader and the analytics,
 * sharing and ad SDKs, and puts shared instances into MyApp's static fields.
 */
package com.valsarix.zkzntravelapp;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.lzy.ninegrid.NineGridView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheEntity;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.cookie.CookieJarImpl;
import com.lzy.okgo.cookie.store.DBCookieStore;
import com.lzy.okgo.interceptor.HttpLoggingInterceptor;
import com.lzy.okgo.model.HttpHeaders;
import com.mob.MobSDK;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UploadManager;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.lanmevik.media.PandaMediaManager;
import com.valsarix.zkzntravelapp.adcsj.TTAdManagerHolder;
import com.valsarix.zkzntravelapp.bannerImageLoader.GlideRoundedCornersTransform;
import com.valsarix.zkzntravelapp.fragment.guideFragment.FragmentOne;
import com.valsarix.zkzntravelapp.fragment.guideFragment.FragmentThree;
import com.valsarix.zkzntravelapp.fragment.guideFragment.FragmentTwo;
import com.valsarix.zkzntravelapp.nfc.common.ContentManager;
import com.valsarix.zkzntravelapp.utils.ActivityUtils;
import com.valsarix.zkzntravelapp.utils.LogUtil;
import com.valsarix.zkzntravelapp.utils.ScreenUtil;
import com.valsarix.zkzntravelapp.utils.Utils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class GuideActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    public static final String TAG = "GuideActivity";

    /**
     * initSdks passes this id both to create MyApp.api and to register the app, so the two calls
     * always use the same value.
     */
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";

    @BindView(R.id.vp)
    ViewPager vp;
    @BindView(R.id.ll)
    LinearLayout ll;
    /**
     * VpAdapter reads this shared list, so the order of the fragments fixes the page index: index
     * 2 is the third and last page, the one that onPageSelected checks.
     */
    List<Fragment> mList = new ArrayList<>();

    @BindView(R.id.guide_main)
    FrameLayout guideMain;
    @BindView(R.id.tv_protocol)
    TextView tvProtocol;
    @BindView(R.id.tv_protocol_agree)
    TextView tvProtocolAgree;
    @BindView(R.id.tv_protocol_exit)
    TextView tvProtocolExit;
    @BindView(R.id.ll_protocol_dialog)
    RelativeLayout llProtocolDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        // Binding has to come before any use of vp, ll or tvProtocol. These fields stay null until
        // ButterKnife fills them from the layout set on the line above.
        ButterKnife.bind(this);
        mList.add(new FragmentOne());
        mList.add(new FragmentTwo());
        mList.add(new FragmentThree());
        // mList is filled before the adapter is attached, because getCount reads its size as soon
        // as the pager asks for pages.
        vp.setAdapter(new VpAdapter(getSupportFragmentManager()));
        vp.addOnPageChangeListener(this);

        SpannableString spannableString = new SpannableString(tvProtocol.getText().toString());
        // Both calls edit the same SpannableString, and tvProtocol receives it only afterwards, so
        // every span added here appears.
        ActivityUtils.clickSpanUtils(this, 31, 37, 1, spannableString);
        ActivityUtils.clickSpanUtils(this, 38, 44, 2, spannableString);
        tvProtocol.setText(spannableString);
        // A transparent highlight stops a coloured background from flashing over a span when it is
        // tapped.
        tvProtocol.setHighlightColor(Color.TRANSPARENT);

        // Without LinkMovementMethod the TextView does not pass taps to ClickableSpans, so the
        // spans would not respond.
        tvProtocol.setMovementMethod(LinkMovementMethod.getInstance());

    }

    /**
     * AskForPermission and onRequestPermissionsResult share this request code, so a result can be
     * matched to the location request.
     */
    public static final int MY_PERMISSION_REQUEST_CODE = 10000;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results that carry any other code are handled only by super.
        if (requestCode == MY_PERMISSION_REQUEST_CODE) {
            boolean isAllGranted = true;

            // 判断是否所有的权限都已经授予了
            for (int grant : grantResults) {
                // An empty grantResults array, which Android delivers when the request is
                // interrupted, leaves isAllGranted true because the loop never runs.
                if (grant != PackageManager.PERMISSION_GRANTED) {
                    isAllGranted = false;
                    break;
                }
            }
            Log.i("MainActivity", "11" + isAllGranted);
            // Both branches only log. The outcome changes no state.
            if (isAllGranted) {

                Log.i(TAG, "onRequestPermissionsResult:2222 ");
            } else {
                Log.i(TAG, "onRequestPermissionsResult:3333 ");
                LogUtil.e("MainActivity", "33" + isAllGranted);
                Log.i(TAG, "onRequestPermissionsResult: 4444");
            }
        }
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // ll becomes visible only on index 2, the last fragment. Swiping back to an earlier page
        // hides it again.
        if (position == 2) {
            ll.setVisibility(View.VISIBLE);
        } else {
            ll.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * getItem hands back the fragments already built in mList instead of creating new ones.
     * FragmentPagerAdapter calls it only when the FragmentManager holds no fragment for that
     * position.
     */
    class VpAdapter extends FragmentPagerAdapter {
        public VpAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return mList.get(position);
        }

        @Override
        public int getCount() {
            return mList.size();
        }
    }

    //七牛云
    private static void initQiNiu() {
        // Files past the 1 MiB putThreshhold (1024*1024 bytes) are sent in 512 KiB chunks, so a 3
        // MiB file goes up in 6 parts. Each call replaces MyApp.uploadManager with a new instance.
        Configuration config = new Configuration.Builder()
                .chunkSize(512 * 1024)  //分片上传时，每片的大小
                .putThreshhold(1024 * 1024)  // 启用分片上传阀值
                .connectTimeout(10) // 链接超时
                .useHttps(true)  // 是否使用https上传域名
                .responseTimeout(60) // 服务器响应超时
                .recorder(null)  // recorder分片上传时，已上传片记录器
                .recorder(null, null)  // keyGen 分片上传时，生成标识符，用于片记录器区分是那个文件的上传记录
                .zone(FixedZone.zone2)  // 设置区域，指定不同区域的上传域名、备用域名、备用IP
                .build();
// 重用uploadManager。一般地，只需要创建一个uploadManager对象
        MyApp.uploadManager = new UploadManager(config);
    }

    /**
     * GuideActivity_ViewBinding routes clicks from all three bound views here through debouncing
     * listeners. The view id selects the action.
     */
    @OnClick({R.id.ll, R.id.tv_protocol_agree, R.id.tv_protocol_exit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll:
                startActivity(new Intent(GuideActivity.this, MainActivity.class));
                // finish removes the guide from the back stack, so pressing Back in MainActivity
                // does not return here.
                finish();
                break;
            case R.id.tv_protocol_agree:
                llProtocolDialog.setVisibility(View.GONE);
                SharedPreferences sp_traffic = getSharedPreferences("trafficLimit", MODE_PRIVATE);
                // commit writes synchronously, so the cleared trafficLimit and the first=false
                // flag are on disk before SDK set-up begins.
                sp_traffic.edit().clear().commit();
                SharedPreferences sp = getSharedPreferences("isFirst", MODE_PRIVATE);
                sp.edit().putBoolean("first", false).commit();
                // The application context is passed in, so nothing set up here is tied to this
                // activity after it finishes.
                initSdks(getApplicationContext());
                break;
            case R.id.tv_protocol_exit:
                // Exiting closes the guide without writing isFirst, so consent is not recorded.
                finish();
                break;
        }
    }

    /** The set-up that consent allows: run on agree, and by MyApp on every later start. */
    public static void initSdks(Context context) {
        // The WebView directory is set up first because WebView.setDataDirectorySuffix must be
        // called before any WebView is initialised in the process.
        initWebViewDataDirectory(context);
        initOkGo(context);
        PandaMediaManager.getInstance().init(context, "YOUR_PANDA_MEDIA_APP_ID");
        ContentManager.init(context);//NFC
        ScreenUtil.init(context);

        // 初始化七牛云
        initQiNiu();

        //九宫格图片控件的图片加载器
        NineGridView.setImageLoader(new GlideImageLoader());

        // Each call overwrites MyApp.api. registerApp must follow creation and use the same
        // APP_ID.
        MyApp.api = WXAPIFactory.createWXAPI(context, APP_ID, true);// 通过WXAPIFactory工厂，获取IWXAPI的实例
        MyApp.api.registerApp(APP_ID);

        // preInit runs before init, and MobSDK receives the consent result before its own init.
        UMConfigure.preInit(context, "YOUR_UMENG_APP_KEY", "Umeng");
        UMConfigure.init(context, "YOUR_UMENG_APP_KEY", "Umeng", UMConfigure.DEVICE_TYPE_PHONE, null);
        MobSDK.submitPolicyGrantResult(true);
        MobSDK.init(context);
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);

        HashMap hashMap = new HashMap();
        hashMap.put("use_speedy_classloader", true);
        hashMap.put("use_dexloader_service", true);
        TTAdManagerHolder.init(context);
        Log.e(TAG, "onViewClicked: 0000");
        Log.e(TAG, "onViewClicked: 11111");
    }

    /**
     * initOkGo copies this value into the common headers when it runs, so reassigning the field
     * afterwards does not change requests that have already been configured.
     */
    public static String source="100000";

    /**
     * 初始化OKgo
     */
    private static void initOkGo(Context context) {
        // These headers are registered below as OkGo's common headers, so every request sends
        // them.
        HttpHeaders headers = new HttpHeaders();
        headers.put("Content-Type", "application/json");//配置请求头
        headers.put("charset", "UTF-8");//配置请求头
        headers.put("loginTerminal", "1");//设置上传参数的固定属性
        headers.put("source", source);

        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        //log相关
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor("OkGo");
        // BODY level logs full request and response bodies, including cookies and any personal
        // data, so only a debuggable build logs them.
        boolean debuggable = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        // The debuggable flag is read from the running app's ApplicationInfo, so a release build
        // prints nothing.
        loggingInterceptor.setPrintLevel(debuggable ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);
        loggingInterceptor.setColorLevel(Level.INFO);
        // Interceptors run in the order they are added, so logging sees each request before
        // DynamicTimeoutInterceptor changes its timeouts.
        builder.addInterceptor(loggingInterceptor);
        //按请求路径动态设置超时
        builder.addInterceptor(new DynamicTimeoutInterceptor());
        //超时时间设置
        builder.readTimeout(60000, TimeUnit.MILLISECONDS);      //全局的读取超时时间
        // These are the defaults. For a getAdStatus URL the interceptor lowers connect and read to
        // 3000 ms, so such a call gives up after 3 s instead of after 30 s to connect or 60 s to
        // read.
        builder.writeTimeout(60000, TimeUnit.MILLISECONDS);     //全局的写入超时时间
        builder.connectTimeout(30000, TimeUnit.MILLISECONDS);   //全局的连接超时时间

        CookieJarImpl cookieJar1 = new CookieJarImpl(new DBCookieStore(context));
        // Cookies go to a database-backed store, so they persist across app restarts.
        builder.cookieJar(cookieJar1);


        // The cast expects the application context to be the Application object. With a retry
        // count of 0, a request that times out fails at once.
        OkGo.getInstance().init((android.app.Application) context.getApplicationContext())                         //初始化
                .setOkHttpClient(builder.build())                       //使用上面配置的OkHttpClient
                .setCacheMode(CacheMode.DEFAULT)                        //全局统一缓存模式
                .setCacheTime(CacheEntity.CACHE_NEVER_EXPIRE)   //全局统一缓存时间，永不过期
                .setRetryCount(0)//全局统一超时重连次数，不重连
                .addCommonHeaders(headers);//全局公共头(设置通用的请求头)
    }

    /**
     * NineGridView calls this loader for each grid cell. onDisplayImage loads the URL through
     * Glide, rounds all corners with radius 5, and shows the placeholder both while loading and on
     * error. getCacheImage treats the URL as a local file path.
     */
    static class GlideImageLoader implements NineGridView.ImageLoader {

        @Override
        public void onDisplayImage(Context context, ImageView imageView, String url) {
            RequestOptions options = RequestOptions
                    .bitmapTransform(new GlideRoundedCornersTransform(5, GlideRoundedCornersTransform.CornerType.ALL))
                    .skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .error(R.mipmap.loading_img_more)
                    .placeholder(R.mipmap.loading_img_more)
                    .fitCenter();

            Glide.with(context)
                    .load(url)
                    .apply(options)
                    .into(imageView);

        }

        @Override
        public Bitmap getCacheImage(String url) {
            // BitmapFactory.decodeFile returns null when the path cannot be read or decoded, and
            // that null is passed straight back.
            return BitmapFactory.decodeFile(url);
        }
    }

    /**
     * The match is a substring test on the full URL, query included, so any URL that contains
     * getAdStatus anywhere gets the 3-second limits.
     */
    public static class DynamicTimeoutInterceptor implements Interceptor {

        @Override
        public Response intercept(Interceptor.Chain chain) throws IOException {
            Request request = chain.request();

            // 判断请求路径，动态设置超时
            if (request.url().toString().contains("getAdStatus")) {
                // withConnectTimeout and withReadTimeout change only this call's chain. The client
                // keeps its 30 s and 60 s values for every other request, and the write timeout is
                // not changed.
                return chain
                        // 连接超时时间
                        .withConnectTimeout(3000, TimeUnit.MILLISECONDS)
                        // 读取超时时间
                        .withReadTimeout(3000, TimeUnit.MILLISECONDS)
                        .proceed(request);
            } else {
                return chain.proceed(request);
            }

        }
    }

    /**
     * Android 9 及以上为非主进程的 WebView 设置独立的数据目录后缀
     */
    public static void initWebViewDataDirectory(Context context) {
        // Below API 28 nothing happens, because setDataDirectorySuffix exists only from Android 9.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String processName = Utils.getProcessName(context);
            // The main process keeps the default directory. Every other process gets a suffix
            // named after itself, because from Android 9 processes cannot share one WebView data
            // directory.
            if (!context.getPackageName().equals(processName)) {   //判断不等于默认进程名称
                WebView.setDataDirectorySuffix(processName);
            }
        }
    }


    /**
     * Returns true for an empty array, and false as soon as one permission is not granted.
     */
    private boolean checkPermissionAllGranted(String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                // 只要有一个权限没有被授予, 则直接返回 false
                return false;
            }
        }
        return true;
    }

    /**
     * Requests coarse and fine location only when at least one of them is missing. The answer
     * arrives in onRequestPermissionsResult under MY_PERMISSION_REQUEST_CODE.
     */
    private void AskForPermission() {
        String location_coarse = android.Manifest.permission.ACCESS_COARSE_LOCATION;
        String location_fine = android.Manifest.permission.ACCESS_FINE_LOCATION;
        if (checkPermissionAllGranted
                (new String[]{

                        location_coarse, location_fine
                })) {
            // 如果所有的权限都授予了, 则直接返回
            return;
        } else {
            // 如果这些权限有一个或多个没有被授予, 则向用户申请授予权限
            ActivityCompat.requestPermissions
                    (this,
                            new String[]{
                                    location_coarse, location_fine
                            },
                            MY_PERMISSION_REQUEST_CODE);
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> infos;
        // Asks for just one task, the top one. If its top activity belongs to another package
        // while this activity pauses, a warning dialog is shown.
        infos = am.getRunningTasks(1);
        if (infos != null && !infos.get(0).topActivity.getPackageName().equalsIgnoreCase("com.valsarix.zkzntravelapp")) {
            // 顶层任务不是本应用时，提示窗口被劫持
            AlertDialog.Builder dialog = new AlertDialog.Builder(this);
            dialog.setTitle("警告");
            dialog.setPositiveButton("检测到窗口被劫持", null);
            //显示dialog
            dialog.show();
        }
    }
}
