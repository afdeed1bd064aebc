package com.valsarix.zkzntravelapp;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.lanmevik.media.PandaMediaManager;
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
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.valsarix.zkzntravelapp.adcsj.TTAdManagerHolder;
import com.valsarix.zkzntravelapp.bannerImageLoader.GlideRoundedCornersTransform;
import com.valsarix.zkzntravelapp.nfc.common.ContentManager;
import com.valsarix.zkzntravelapp.utils.ScreenUtil;

import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

import okhttp3.OkHttpClient;

/**
 * The Application. Nothing is initialised until the user has agreed in GuideActivity's consent
 * dialog ("isFirst"/"first" is false); on later starts the same set-up GuideActivity runs on
 * "agree" is repeated here, in the same order and with the same settings.
 */
public class MyApp extends Application {

    public static IWXAPI api;
    public static UploadManager uploadManager;
    /** The "source" value the server knows this app by (also sent as a common header). */
    public static String source = GuideActivity.source;

    @Override
    public void onCreate() {
        super.onCreate();
        if (getSharedPreferences("isFirst", MODE_PRIVATE).getBoolean("first", true)) {
            return;
        }
        GuideActivity.initWebViewDataDirectory(this);
        initOkGo();
        PandaMediaManager.getInstance().init(this, "YOUR_PANDA_MEDIA_APP_ID");
        ContentManager.init(this);
        ScreenUtil.init(this);
        uploadManager = new UploadManager(new Configuration.Builder()
                .chunkSize(512 * 1024)
                .putThreshhold(1024 * 1024)
                .connectTimeout(10)
                .useHttps(true)
                .responseTimeout(60)
                .recorder(null)
                .recorder(null, null)
                .zone(FixedZone.zone2)
                .build());
        NineGridView.setImageLoader(new NineGridView.ImageLoader() {
            @Override
            public void onDisplayImage(Context context, ImageView imageView, String url) {
                RequestOptions options = RequestOptions
                        .bitmapTransform(new GlideRoundedCornersTransform(5, GlideRoundedCornersTransform.CornerType.ALL))
                        .skipMemoryCache(false)
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .error(R.mipmap.loading_img_more)
                        .placeholder(R.mipmap.loading_img_more)
                        .fitCenter();
                Glide.with(context).load(url).apply(options).into(imageView);
            }

            @Override
            public Bitmap getCacheImage(String url) {
                return BitmapFactory.decodeFile(url);
            }
        });
        api = WXAPIFactory.createWXAPI(this, GuideActivity.APP_ID, true);
        api.registerApp(GuideActivity.APP_ID);
        UMConfigure.preInit(this, "YOUR_UMENG_APP_KEY", "Umeng");
        UMConfigure.init(this, "YOUR_UMENG_APP_KEY", "Umeng", UMConfigure.DEVICE_TYPE_PHONE, null);
        MobSDK.submitPolicyGrantResult(true);
        MobSDK.init(this);
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
        TTAdManagerHolder.init(this);
    }

    /** The OkGo set-up of GuideActivity.initOkGo. */
    private void initOkGo() {
        HttpHeaders headers = new HttpHeaders();
        headers.put("Content-Type", "application/json");
        headers.put("charset", "UTF-8");
        headers.put("loginTerminal", "1");
        headers.put("source", GuideActivity.source);

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor("OkGo");
        loggingInterceptor.setPrintLevel(HttpLoggingInterceptor.Level.BODY);
        loggingInterceptor.setColorLevel(Level.INFO);
        builder.addInterceptor(loggingInterceptor);
        // As GuideActivity.DynamicTimeoutInterceptor: the ad-status check fails fast.
        builder.addInterceptor(chain -> chain.request().url().toString().contains("getAdStatus")
                ? chain.withConnectTimeout(3000, TimeUnit.MILLISECONDS)
                        .withReadTimeout(3000, TimeUnit.MILLISECONDS).proceed(chain.request())
                : chain.proceed(chain.request()));
        builder.readTimeout(60000, TimeUnit.MILLISECONDS);
        builder.writeTimeout(60000, TimeUnit.MILLISECONDS);
        builder.connectTimeout(30000, TimeUnit.MILLISECONDS);
        builder.cookieJar(new CookieJarImpl(new DBCookieStore(this)));

        OkGo.getInstance().init(this)
                .setOkHttpClient(builder.build())
                .setCacheMode(CacheMode.DEFAULT)
                .setCacheTime(CacheEntity.CACHE_NEVER_EXPIRE)
                .setRetryCount(0)
                .addCommonHeaders(headers);
    }
}
