/*
 * Runs the app's launch screen. On first launch it opens GuideActivity; otherwise it posts to the
 * server to ask which splash ad to show. Status "1" loads a CSJSplashAd through TTAdNative, status
 * "2" loads a SplashAD whose callbacks come back to this activity, and any other answer goes
 * straight on. Every path ends at MainActivity, through jump(), next() or the CSJ listener
 * classes. The canJump flag is set in onResume, cleared in onPause and read by next(), so leaving
 * after an ad only happens while the activity is in front. A failed status request starts a
 * one-second MyCount timer that then calls jump().
 */
package com.valsarix.zkzntravelapp;

import com.valsarix.zkzntravelapp.utils.Urls;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.amap.api.maps.MapsInitializer;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;
import com.lanmevik.media.splash.PandaSplashManager;
import com.valsarix.zkzntravelapp.adcsj.SplashCardManager;
import com.valsarix.zkzntravelapp.adcsj.SplashClickEyeManager;
import com.valsarix.zkzntravelapp.adcsj.TTAdManagerHolder;
import com.valsarix.zkzntravelapp.adcsj.UIUtils;

import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements SplashADListener so that fetchSplashAD can pass the activity itself as the listener;
 * the onAD* and onNoAD methods below receive the status "2" ad events.
 */
public class WelcomeActivity extends BaseActivity implements SplashADListener {

    public static final String TAG = "WelcomeActivity";

    /**
     * Static welcome image shown under the ad container; onADPresent hides it once a SplashAD is
     * on screen.
     */
    private ImageView IvWelcome;

    /**
     * Set only in onSplashRenderSuccess; stays null until a CSJ ad has rendered.
     */
    private CSJSplashAd mSplashAd;



    private FrameLayout adContainer; // 用于拉取并展示广告的容器

    /**
     * Bound to the main looper, so the runnable posted in delay() runs on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * 是否第一次启动app
     */
    private boolean isFirst;
    /**
     * Ends up pointing at the "isFirst" preferences file, because the second getSharedPreferences
     * call replaces the first.
     */
    private SharedPreferences sp;

    /*
     * 判断使用的广告公司类别
     * @ 0 表示不显示广告
     * @ 1 穿山甲
     * @ 2 优量汇
     * */
    String status = "0";


    private boolean click = false; // 跳转到落地页之后，是否点击了跳过
    /**
     * True only between onResume and onPause; next() leaves right away when it is true, and
     * otherwise only arms it for the following call.
     */
    private boolean canJump = false;

    /**
     * Last value reported by onWindowFocusChanged; delay() finishes the activity only when this
     * and canJump are both true.
     */
    private boolean focus = false;

    // 拉取广告的超时时间
    private int fetchDelay = 3000;


    /**
     * 穿山甲广告
     **/
    private static final int AD_TIME_OUT = 3000;


    private SplashClickEyeManager mSplashClickEyeManager;
    private PandaSplashManager pandaSplashManager;

    private CSJSplashAd.SplashClickEyeListener mSplashClickEyeListener; //视频点睛的监听器


    /**
     * Created in fetchSplashAD; onADClicked and onADLoaded read it, so those callbacks rely on a
     * fetch having started.
     */
    SplashAD splashAD;
    /**
     * Must be created in fetchChuanshanjiaSplashAD before loadSplashAd uses it.
     */
    private TTAdNative mTTAdNative;

    /**
     * Fallback timer that lasts 1000 ms with a 1000 ms interval; it is started only when the
     * status request fails, its onFinish calls jump(), and onDestroy cancels it.
     */
    MyCount myCount = new MyCount(1000, 1000);
    /**
     * Always false in this class; if it were true, loadSplashAd would ask for four fifths of the
     * screen height and hide the container after showing the ad.
     */
    private boolean mIsHalfSize = false;
    private static final String SKIP_TEXT = "跳过广告 %d";


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The full-screen flag is set before setContentView so the welcome image lays out under a
        // hidden status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setBarScreen();
        setContentView(R.layout.activity_welcome);

        IvWelcome = (ImageView) findViewById(R.id.iv_welcome);
        adContainer = (FrameLayout) this.findViewById(R.id.adsFl);

        sp = getSharedPreferences("logininfo", MODE_PRIVATE);
        sp = getSharedPreferences("isFirst", MODE_PRIVATE);
        // "first" defaults to true, so on a fresh install (no stored value) the guide screen
        // opens.
        isFirst = sp.getBoolean("first", true);
        if (isFirst) {//如果是第一次打开应用
            Intent intent = new Intent(this, GuideActivity.class);
            startActivity(intent);
            // Finishing here keeps the splash screen out of the back stack behind the guide.
            finish();
        } else {

            // Sets the map SDK's privacy flags before any map use that later screens may make.
            MapsInitializer.updatePrivacyShow(this, true, true);
            MapsInitializer.updatePrivacyAgree(this, true);
            // The request is asynchronous, so the welcome image below is set at once and stays
            // visible until an ad or MainActivity replaces it.
            justifyAD();

            IvWelcome.setImageResource(R.mipmap.img_welcome);
        }
    }

    /**
     * Sends the JSON body {"params":{"dictType":"startupimg1","version":"version"}} to
     * circle/getAdStatus, with the login headers mLoginId and mTicket and a fixed cityCode, then
     * chooses the ad path from result.status.
     */
    private void justifyAD() {


        Map<String,Object> map = new HashMap<>();
        map.put("dictType","startupimg1");
        map.put("version","version");
        Map<String, Object> objectMap = new HashMap<>();
        objectMap.put("params",map);
        String data = new Gson().toJson(objectMap);





        // tag(this) lets onDestroy cancel this request through OkGo.cancelTag.
        PostRequest request = OkGo.<String>post(Urls.BaseUrl + "circle/getAdStatus")
                .tag(this)
                .headers("loginId", mLoginId)
                .headers("ticket", mTicket)
                .headers("cityCode", "100000")
                .upJson(data);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // Gson parses into a plain Map, so JSON numbers arrive as Double values.
                Map<String, Object> map = new Gson().fromJson(response.body(), Map.class);

                String code = (String) map.get("code");
                Log.i(TAG, "onSuccess: " + response + "*///" + code);
                // Only the code "000" reads the status; any other code skips the ad and opens
                // MainActivity.
                if ("000".equals(code)) {

                    Map<String, Object> result = (Map<String, Object>) map.get("result");
                    // The status goes through its string form, so 2 (read as 2.0) or "2" becomes
                    // "2.0" or "2", then the Double 2.0, then the int 2, and finally "2".
                    Double statusNumber = new Double((result.get("status") + ""));
                    int statusInt = statusNumber.intValue();
                    status = String.valueOf(statusInt);

                    Log.i(TAG, "onSuccessstatus: " + response + "*///" + status);
                    // Any status other than "0", "1" or "2" goes straight to MainActivity
                    // without an ad.
                    if ("1".equals(status)) {

                        Log.i("AdHubsDemo", "onSuccess: ");
                        Log.e(TAG, "onSuccess: 穿山甲开屏");
                        // Ad loading and navigation are wrapped in runOnUiThread so they run on
                        // the main thread, whichever thread delivers the callback.
                        runOnUiThread(() ->
                                        fetchChuanshanjiaSplashAD()
                        );

                    } else if ("0".equals(status)) {
                        runOnUiThread(() -> jump());

                    } else if ("2".equals(status)) {
                        Log.e(TAG, "onSuccess: 优量汇开屏");
                        // The ad position id comes from the logininfo preferences field, with an
                        // empty string as the default.
                        String posId = logininfo.getString("ylhkaiping", "");
                        Log.e("doInitylhkaiping: ", posId);


                        runOnUiThread(() -> {
                                    // The activity is both the listener and the owner of
                                    // adContainer, so the SplashAD shows there and reports back
                                    // through the onAD* methods.
                                    fetchSplashAD(WelcomeActivity.this, adContainer, posId, WelcomeActivity.this);

                                }
                        );
                    } else {
                        runOnUiThread(() -> jump());
                    }

                } else {

                    runOnUiThread(() -> jump());
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);

                // On a network error no ad is shown; the one-second timer calls jump() when it
                // finishes.
                runOnUiThread(() -> myCount.start());
            }
        });

    }


    /**
     * After 1.5 s this finishes only if the activity is both resumed (canJump) and focused;
     * otherwise the posted runnable does nothing.
     */
    public void delay() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (canJump && focus) {
                    finish();
                }
            }
        }, 1500);
    }

    /**
     * Lays content under a transparent status bar with a white navigation bar; dark status-bar
     * text is used only when isBarDarkFont returns true.
     */
    public void setBarScreen() {
        ImmersionBar mImmersionBar = ImmersionBar.with(this)
                .fitsSystemWindows(false)
                .transparentStatusBar()
                .navigationBarColor(R.color.white);

        if (isBarDarkFont()) {
            mImmersionBar.statusBarDarkFont(true, 0.2f);
        }
        mImmersionBar.init();
    }

    /**
     * Stores the request start time, then loads and shows a full-screen SplashAD in the container.
     * The timeout argument always equals fetchDelay, 3000 ms here, since the ternary maps 0 to 0.
     * Results arrive through the listener callbacks.
     */
    private void fetchSplashAD(Activity activity, ViewGroup adContainer, String posId, SplashADListener adListener) {
        Log.e(TAG, "fetchSplashAD: ");
        fetchSplashADTime = System.currentTimeMillis();

        splashAD = new SplashAD(activity, posId, adListener, fetchDelay == 0 ? 0 : fetchDelay);
        splashAD.fetchFullScreenAndShowIn(adContainer);


    }

    /**
     * Start time, in milliseconds, of the most recent SplashAD request.
     */
    private long fetchSplashADTime = 0;

    /**
     * 穿山甲广告
     **/

    private void fetchChuanshanjiaSplashAD() {

        mTTAdNative = TTAdManagerHolder.get().createAdNative(WelcomeActivity.this);
        loadSplashAd();
    }

    private void loadSplashAd() {
        // Click-eye support starts off; only onSplashClickEyeReadyToShow turns it back on, and
        // that changes how goToMainActivity in SplashAdListener behaves.
        SplashClickEyeManager.getInstance().setSupportSplashClickEye(false); //开屏开发者自己关闭点睛

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getRealMetrics(displayMetrics);

        //step3:创建广告请求参数AdSlot
        float expressViewWidth = UIUtils.getScreenWidthDp(this);
        int width = UIUtils.getScreenWidthInPx(this);
        int height = UIUtils.getScreenHeight(this);
        float expressViewHeight = UIUtils.px2dip(this, height);
        if (mIsHalfSize) {
            expressViewHeight = expressViewHeight * 4.0f / 5;
            // For example, a 2000 px screen height becomes (int)(2000 * 4 / 5.0f) = 1600 px in
            // half-size mode.
            height = (int) (height * 4 / 5.0f);
        }

        //其他参数可以采用默认值
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("888388042")
                .setExpressViewAcceptedSize(expressViewWidth, expressViewHeight) //单位dp
                .setImageAcceptedSize(width, height) //单位px
                .build();

        //step4:请求广告，对请求回调的广告作渲染处理
        CSJSplashAd.SplashAdListener slashAdLisneter = new SplashAdListener(this, false);
        // The load times out after AD_TIME_OUT, 3000 ms. A load or render failure goes straight to
        // MainActivity, and a successful render shows the ad.
        mTTAdNative.loadSplashAd(adSlot, new TTAdNative.CSJSplashAdListener() {
            @Override
            public void onSplashLoadSuccess() {

            }

            @Override
            public void onSplashLoadFail(CSJAdError error) {
                // showToast only logs the message, so a failed load shows no message and opens
                // MainActivity.
                showToast(error.getMsg());
                goToMainActivity();
            }

            @Override
            public void onSplashRenderSuccess(CSJSplashAd ad) {
                // A null ad leaves the activity waiting; nothing from this callback navigates.
                if (ad == null) {
                    return;
                }
                mSplashAd = ad;
                //获取SplashView并添加到自定义View里去
                if (mIsHalfSize) {
                    mSplashAd.showSplashView(adContainer);
                    adContainer.setVisibility(View.GONE);
                } else {
                    mSplashAd.showSplashView(adContainer);
                }

                //设置开屏广告互动监听
                mSplashAd.setSplashAdListener(slashAdLisneter);

                // A download listener is attached only to ads whose interaction type is an app
                // download.
                if (ad.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                    //设置下载的监听
                    SplashDownloadListener downloadListener = new SplashDownloadListener();
                    mSplashAd.setDownloadListener(downloadListener);

                }
                // SplashCardManager receives the ad and its view; when the card closes, its
                // onClose opens MainActivity, empties the container and finishes.
                SplashCardManager.getInstance().init(WelcomeActivity.this, mSplashAd,
                        mSplashAd.getSplashView(), new SplashCardManager.Callback() {
                            @Override
                            public void onStart() {
                            }

                            @Override
                            public void onClose() {
                                Intent intent = new Intent(WelcomeActivity.this, MainActivity.class);
                                startActivity(intent);
                                if (adContainer != null) {
                                    adContainer.removeAllViews();
                                }
                                finish();
                            }
                        });


                //为投放视频点睛广告做开屏时数据的传递
                initSplashClickEyeData(mSplashAd, ad.getSplashView());
            }

            @Override
            public void onSplashRenderFail(CSJSplashAd ad, CSJAdError error) {
                showToast(error.getMsg());
                goToMainActivity();
            }
        }, AD_TIME_OUT);
    }

    /**
     * Runs only when both the ad and its view exist. It attaches a click-eye listener built with
     * isFromSplashClickEye false and hands the ad, view and decor view to SplashClickEyeManager.
     */
    private void initSplashClickEyeData(CSJSplashAd splashAd, View splashView) {
        if (splashAd != null && splashView != null) {

            mSplashClickEyeListener = new SplashClickEyeListener(this, splashAd, adContainer, splashView, false);
            splashAd.setSplashClickEyeListener(mSplashClickEyeListener);

            mSplashClickEyeManager = SplashClickEyeManager.getInstance();
            mSplashClickEyeManager.setCSJSplashInfo(splashAd, splashView, getWindow().getDecorView());

        }
    }

    /**
     * Holds the activity through a SoftReference, so every use first checks that it has not been
     * cleared.
     */
    public static class SplashClickEyeListener implements CSJSplashAd.SplashClickEyeListener {

        private SoftReference<Activity> mActivity;
        private CSJSplashAd mSplashAd;
        private ViewGroup mSplashContainer;
        private View mSplashView;
        private boolean mIsFromSplashClickEye = false;

        public SplashClickEyeListener(Activity activity, CSJSplashAd splashAd, ViewGroup splashContainer, View splashView, boolean isFromSplashClickEye) {
            mActivity = new SoftReference<>(activity);
            mSplashAd = splashAd;
            mSplashContainer = splashContainer;
            mSplashView = splashView;
            mIsFromSplashClickEye = isFromSplashClickEye;
        }

        private void finishActivity() {
            if (mActivity.get() == null) {
                return;
            }
            mActivity.get().finish();
        }

        /**
         * Runs the shrink animation only when the activity, ad and container all exist and the
         * listener was built with isFromSplashClickEye true; the instance made in
         * initSplashClickEyeData has that flag false.
         */
        private void startSplashAnimationStart(CSJSplashAd ad) {
            if (mActivity.get() == null) {
                return;
            }

            if (ad == null || mSplashContainer == null) {
                return;
            }
            if (!mIsFromSplashClickEye) {
                return;
            }

            //SplashClickEyeManager资源开屏动画辅助类
            SplashClickEyeManager.getInstance().startSplashClickEyeAnimation(mSplashView, mSplashContainer, new SplashClickEyeManager.AnimationCallBack() {
                @Override
                public void animationStart(int animationTime) {

                }

                @Override
                public void animationEnd() {
                    // Once the animation ends, the click-eye view is shown in the container, then
                    // the static ad data held by the manager is released.
                    ad.showSplashClickEyeView(mSplashContainer);
                    SplashClickEyeManager.getInstance().clearCSJSplashStaticData(); //关键代码
                }
            });
        }

        @Override
        public void onSplashClickEyeReadyToShow(CSJSplashAd ad) {

            Log.d("CSJSplashActivity", "onSplashClickEyeCanShow ");
            // Turning support on here makes SplashAdListener.goToMainActivity(true) return early
            // instead of navigating.
            SplashClickEyeManager.getInstance().setSupportSplashClickEye(true); //关键代码
            startSplashAnimationStart(ad);
        }

        @Override
        public void onSplashClickEyeClick() {
            Log.d("CSJSplashActivity", "onSplashClickEyeClick 点睛点击");
        }

        @Override
        public void onSplashClickEyeClose() {
            Log.d("CSJSplashActivity", "onSplashClickEyeClose");
            SplashClickEyeManager splashClickEyeManager = SplashClickEyeManager.getInstance();
            boolean isSupport = splashClickEyeManager.isSupportSplashClickEye(); //关键代码
            // The activity is finished only for a listener built from click-eye with support still
            // on; the shared data is cleared either way.
            if (mIsFromSplashClickEye && isSupport) {
                finishActivity();
            }
            splashClickEyeManager.clearCSJSplashStaticData(); //调用此方法释放资源
        }
    }

    /**
     * Holds the activity through a WeakReference; goToMainActivity returns without doing anything
     * once it has been cleared.
     */
    public static class SplashAdListener implements CSJSplashAd.SplashAdListener {
        public WeakReference<Activity> mContextRef;
        private boolean mIsSplashClickEye = false;

        public SplashAdListener(Activity activity, boolean isSplashClickEye) {
            mContextRef = new WeakReference<>(activity);
            mIsSplashClickEye = isSplashClickEye;
        }

        @Override
        public void onSplashAdShow(CSJSplashAd ad) {
            Log.d(TAG, "onAdShow");
        }

        @Override
        public void onSplashAdClick(CSJSplashAd ad) {
            Log.d(TAG, "onAdClicked");

        }

        @Override
        public void onSplashAdClose(CSJSplashAd ad, int closeType) {
            goToMainActivity(mIsSplashClickEye);

        }

        private void showToast(Context context, String text) {
            if (context != null && TextUtils.isEmpty(text)) {
            }
        }

        /**
         * Leaves navigation to SplashCardManager when an inner card can show. With isClickEye true
         * and click-eye supported it also returns; otherwise it clears click-eye data. It then
         * opens MainActivity and finishes, without writing the shuamaImg flag that jump() writes.
         */
        private void goToMainActivity(boolean isClickEye) {

            if (mContextRef.get() == null) {
                return;
            }

            boolean isCanShow = SplashCardManager.getInstance().canShowInnerActivityCard();

            if (isCanShow) {
                return;
            }
            SplashClickEyeManager splashClickEyeManager = SplashClickEyeManager.getInstance();
            isCanShow = splashClickEyeManager.isSupportSplashClickEye();
            if (isClickEye) {
                if (isCanShow) {
                    return;
                } else {
                    splashClickEyeManager.clearCSJSplashStaticData();
                }
            }

            Intent intent = new Intent(mContextRef.get(), MainActivity.class);
            mContextRef.get().startActivity(intent);
            mContextRef.get().finish();
        }
    }


    public static class SplashDownloadListener implements TTAppDownloadListener {
        /**
         * Makes the "downloading" message log once per listener, however many progress callbacks
         * arrive.
         */
        private boolean hasShow = false;

        @Override
        public void onIdle() {

        }

        @Override
        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
            if (!hasShow) {
                hasShow = true;
                Log.d(TAG, "下载中...");
            }
        }

        @Override
        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
            Log.d(TAG, "下载暂停...");
        }

        @Override
        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
            Log.d(TAG, "下载失败...");
        }

        @Override
        public void onDownloadFinished(long totalBytes, String fileName, String appName) {
            Log.d(TAG, "下载完成...");
        }

        @Override
        public void onInstalled(String fileName, String appName) {
            Log.d(TAG, "安装完成...");
        }
    }

    /**
     * Only writes the message to the error log; no toast is shown.
     */
    private void showToast(String msg) {
        Log.e(TAG, "showToast: " + msg);
    }

    /**
     * Two-step exit. If the ad is dismissed while resumed, canJump is true and the activity leaves
     * at once. If it is dismissed while paused, for example on a landing page, it only sets
     * canJump, and the next onResume calls next() again to leave.
     */
    private void next() {

        if (canJump) {
            getSharedPreferences("shuamaImg", MODE_PRIVATE).edit().putBoolean("isShow", true).commit();
            startActivity(new Intent(this, MainActivity.class));
            this.finish();
        } else {
            canJump = true;
        }
    }

    /**
     * commit() writes the shuamaImg "isShow" flag synchronously before MainActivity starts and
     * this activity finishes.
     */
    private void jump() {
        getSharedPreferences("shuamaImg", MODE_PRIVATE).edit().putBoolean("isShow", true).commit();
        startActivity(new Intent(this, MainActivity.class));
        this.finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The check comes before canJump is set to true, so the first resume after onCreate never
        // jumps; only a resume after an armed next() does.
        if (this.canJump) {
            next();
        }
        this.canJump = true;
        if (pandaSplashManager != null) {
            pandaSplashManager.resume();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Focus is recorded so delay() can read it; regaining focus after the click flag is set
        // also goes to MainActivity.
        this.focus = hasFocus;
        if (hasFocus && this.click) {
            goToMainActivity();
        }
    }

    private void goToMainActivity() {
        jump();
    }

    @Override
    protected void onPause() {
        super.onPause();
        //检查处于前台的应用,如果不是本应用则提示窗口被劫持
        ActivityManager mActivityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        // Reads the package of the top activity of the first running task; if it is not this app's
        // package, a warning dialog is shown.
        List<ActivityManager.RunningTaskInfo> rti = mActivityManager.getRunningTasks(1);
        if (null != rti) {
            String mPackageName = rti.get(0).topActivity.getPackageName();
            Log.i(TAG, "onPause: " + mPackageName);
            if (!mPackageName.equalsIgnoreCase("com.valsarix.zkzntravelapp")) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("警告");
                builder.setPositiveButton("检测到窗口被劫持", null);
                builder.show();
            }
        }
        // Clearing canJump makes an ad dismissed while paused only arm next() instead of leaving.
        this.canJump = false;
        if (pandaSplashManager != null) {
            pandaSplashManager.pause();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Cancelling the timer stops it from calling jump() on a destroyed activity.
        myCount.cancel();
        //调用OkGo取消请求,避免页面销毁,请求依然执行
        OkGo.getInstance().cancelTag(this);

        if (pandaSplashManager != null) {
            pandaSplashManager.destory();
        }
    }

    @Override
    public void onADClicked() {
        Log.i("AD_开屏", "SplashADClicked clickUrl: " + (splashAD.getApkInfoUrl() != null ? splashAD.getAdNetWorkName() : ""));
    }

    /**
     * 倒计时回调，返回广告还将被展示的剩余时间。
     *
     * @param millisUntilFinished 剩余毫秒数
     */
    @Override
    public void onADTick(long millisUntilFinished) {
        Log.i("AD_开屏", "SplashADTick " + millisUntilFinished + "ms");
    }

    /**
     * 广告展示
     */
    @Override
    public void onADExposure() {
        Log.i("AD_开屏", "SplashADExposure");
    }

    /**
     * 广告消失。
     */
    @Override
    public void onADDismissed() {
        Log.i("AD_开屏", "SplashADDismissed");
        // Goes through next() so that a dismissal while paused waits for onResume.
        next();
    }

    /**
     * 广告加载失败
     */
    @Override
    public void onNoAD(AdError adError) {
        Log.i("AD_开屏", String.format("LoadSplashADFail, eCode=%d, errorMsg=%s", adError.getErrorCode(), adError.getErrorMsg()));

        // If no ad loads, the activity leaves at once through jump(), without the canJump check.
        jump();

    }

    /**
     * 广告成功加载
     */
    @Override
    public void onADLoaded(long expireTimestamp) {
        // Logs the expiry time, eCPM level, eCPM and the "mp" entry of the ad's extra info.
        Log.i("AD_开屏", "SplashADFetch expireTimestamp: " + expireTimestamp + ", eCPMLevel = " + splashAD.getECPMLevel() + ", ECPM: "
                + splashAD.getECPM() + ", testExtraInfo:" + splashAD.getExtraInfo().get("mp"));
    }

    /**
     * 广告成功展示成功
     */
    @Override
    public void onADPresent() {
        Log.i("AD_开屏", "SplashADExposure");
        // Hides the welcome image once the SplashAD is on screen.
        IvWelcome.setVisibility(View.GONE);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes back and home key events, so these keys cannot close the splash screen while it
        // waits.
        if ((keyCode == KeyEvent.KEYCODE_BACK) || (keyCode == KeyEvent.KEYCODE_HOME)) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Hook read by setBarScreen; returning false keeps the status-bar text light.
     */
    public boolean isBarDarkFont() {
        return false;
    }

    /**
     * Its onTick does nothing; when the timer ends, onFinish calls jump() to open MainActivity.
     */
    class MyCount extends CountDownTimer {


        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }


        @Override
        public void onTick(long millisUntilFinished) {


        }

        @Override
        public void onFinish() {


            jump();

        }
    }


}
