/*
 * Keeps the ad configuration for the app in static fields and uses it to start two ad SDKs.
 * Calling init stores the app ids, opens the "PANDA_MEDIA_CACHE" preference store, keeps one
 * random device id across runs and compares the stored app version with the current one. When the
 * versions match and a cached JSON response exists, the SDKs start from that cache and a
 * background fetch refreshes the cache for later. Otherwise the SDKs start once the server
 * response arrives. The isInitSdk flag ensures that whichever path runs first starts the SDKs, and
 * later fetches only rewrite the cache. Separately, setBlackNum starts a background status check
 * that updates isBlack and its stored copy.
 */
package com.lanmevik.media;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.fighter.loader.ReaperAdSDK;
import com.fun.xm.ad.FSAD;
import com.google.gson.Gson;
import com.lanmevik.media.common.YTDictionarys;
import com.lanmevik.media.data.YTAdMsgData;
import com.lanmevik.media.data.YTAdRespData;
import com.lanmevik.media.data.YTExtraStatusData;
import com.lanmevik.media.utils.PandaConvertUtil;
import com.lanmevik.media.utils.PandaServerUtil;
import com.lanmevik.media.utils.PandaSharedPreference;
import com.lanmevik.media.utils.PandaUtils;

import java.util.UUID;

public class PandaMediaManager {

    /**
     * Created lazily by getInstance; the init overloads and loadMessage are instance methods, so
     * callers reach them through it.
     */
    private static PandaMediaManager PMM;
    /**
     * Set by init and read later by the runnables posted to mHandler, so it must be assigned
     * before any SDK start runs.
     */
    public static Context mContext;
    /**
     * Replaced as a whole by the result of response2DataNew instead of being edited in place;
     * posted runnables read the field when they run, so they see the latest replacement.
     */
    public static YTAdMsgData YTAdMessageData = new YTAdMsgData();

    /**
     * A random UUID made on the first run in the main process and stored under DEVICE_ID, so later
     * runs reuse the same value.
     */
    public static String DeviceId = "";
    /**
     * Both init overloads write appId into this field and CityCode; loadMessage sends AppAdId to
     * the server.
     */
    public static String AppAdId = "";
    public static String CityCode = "";
    /**
     * Taken from the first entry of the response's data list and left unchanged when that list is
     * null or empty.
     */
    public static String storeUrl = "";
    public static String AppSaasId = "";
    public static String titleBackgroundColor;
    public static String titleTextColor;
    public static String versionName = "";
    public static boolean isOpenAdDebug = false;
    public static String isNewVersion = "";
    /**
     * Once true, loadMessage stops parsing responses and starting SDKs and only caches the raw
     * JSON.
     */
    public static boolean isInitSdk = false;
    public static String newsCity = "";
    public static String blackNum = "";
    /**
     * Starts false; setBlackNum first loads the stored value, and loadExtraStatus may overwrite it
     * later.
     */
    public static boolean isBlack = false;

    public static void setNewsCity(String newsCity) {
        PandaMediaManager.newsCity = newsCity;
    }

    public static String getBlackNum() {
        return blackNum;
    }

    /**
     * Reads the stored flag before starting the network check, so isBlack holds the last known
     * answer at once. A null or empty number skips the check.
     */
    public static void setBlackNum(String blackNum) {
        PandaMediaManager.blackNum = blackNum;
        isBlack = (boolean) PandaSharedPreference.getData(YTDictionarys.ISBLACK, false);
        if (!TextUtils.isEmpty(blackNum)) {
            loadExtraStatus();
        }
    }

    /**
     * Runs on a new thread. A respCode of 0 clears the flag and any other code sets it, in both
     * memory and preferences. A result starting with "Error", a null body or null results, or a
     * parse exception leaves both unchanged.
     */
    private static void loadExtraStatus() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String result = PandaServerUtil.getExtraStatus(blackNum);
                if (!result.startsWith("Error")) {
                    try {
                        Gson gson = new Gson();
                        YTExtraStatusData statusData = gson.fromJson(result, YTExtraStatusData.class);
                        if (null != statusData && null != statusData.results) {
                            if (statusData.results.respCode == 0) {
                                PandaSharedPreference.putData(YTDictionarys.ISBLACK, false);
                                isBlack = false;
                            } else {
                                PandaSharedPreference.putData(YTDictionarys.ISBLACK, true);
                                isBlack = true;
                            }
                        }
                    } catch (Exception e) {
                    }
                }
            }
        }).start();
    }

    /**
     * Uses double-checked locking, so only the first caller enters the synchronized block and
     * creates the instance.
     */
    public static PandaMediaManager getInstance() {
        if (PMM == null) {
            synchronized (PandaMediaManager.class) {
                if (PMM == null) {
                    PMM = new PandaMediaManager();
                }
            }
        }
        return PMM;
    }

    /**
     * A Handler built with no arguments binds to the Looper of the thread that constructs the
     * instance. Runnables posted from loadMessage's worker thread therefore run on that thread.
     */
    public Handler mHandler = new Handler();

    /**
     * Does its work only in the app's main process. In other processes, only the context and the
     * two id fields are set.
     */
    public void init(Context context, String appId) {
        try {
            mContext = context;
            AppAdId = appId;
            CityCode = appId;
            String processName = PandaUtils.getProcessName(mContext);
            // Compares the process name with the package name, which separates the main process
            // from the app's other processes.
            if (mContext.getPackageName().equals(processName)) {
                versionName = PandaUtils.getAppVersion(mContext);
                PandaSharedPreference.getInstance(mContext, YTDictionarys.SP_NAME);
                DeviceId = (String) PandaSharedPreference.getData(YTDictionarys.DEVICE_ID, "");
                PandaSharedPreference.putData(YTDictionarys.APP_ID, appId);
                PandaSharedPreference.putData(YTDictionarys.CityCode, appId);
                // The device id is generated only when none is stored, so it stays the same across
                // launches.
                if (TextUtils.isEmpty(DeviceId)) {
                    DeviceId = UUID.randomUUID().toString();
                    PandaSharedPreference.putData(YTDictionarys.DEVICE_ID, DeviceId);
                }
                String currentVersion = PandaUtils.getAppVersion(context);
                // Holds the app version seen on the last run, written when empty or changed. The cached
                // configuration is reused only while the current version still matches it; any
                // other version fetches again.
                isNewVersion = (String) PandaSharedPreference.getData(YTDictionarys.IS_NEW_VERISON, "");
                // With no stored version (first run), the version is recorded and the config comes
                // from the server.
                if (TextUtils.isEmpty(isNewVersion)) {
                    PandaSharedPreference.putData(YTDictionarys.IS_NEW_VERISON, PandaUtils.getAppVersion(context));
                    loadMessage();
                } else {
                    if (TextUtils.equals(isNewVersion, currentVersion)) {
                        // Reuses the JSON that loadMessage cached on an earlier run.
                        String result = (String) PandaSharedPreference.getData(YTDictionarys.AD_MESSAGE_DATA, "");
                        if (!TextUtils.isEmpty(result)) {
                            try {
                                Gson gson = new Gson();
                                YTAdRespData appData = gson.fromJson(result, YTAdRespData.class);
                                if (appData.data != null && appData.data.size() > 0) {
                                    storeUrl = appData.data.get(0).storeUrl;
                                }
                                YTAdMessageData = PandaConvertUtil.response2DataNew(appData);
                            } catch (Exception e) {
                                e.printStackTrace();
                                Log.i("PandaMediaManager", "DATA ERROR" + e.getMessage());
                                loadMessage();
                                return;
                            }
                            // Starts the SDKs from the cache, then sets the flag before
                            // loadMessage. The fetch therefore only refreshes the stored JSON for
                            // the next launch and does not start the SDKs a second time.
                            if (!isInitSdk) {
                                if (!TextUtils.isEmpty(YTAdMessageData.adAppData.gdmmAppId)) {
                                    mHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            // The id must look like "x#y"; it becomes
                                            // ReaperAdSDK.init(context, "x", "y"). Text without
                                            // '#', or with nothing after it (for example "x#",
                                            // which split reduces to one element), starts nothing.
                                            if (YTAdMessageData.adAppData.gdmmAppId.contains("#")) {
                                                String[] IDInfo = YTAdMessageData.adAppData.gdmmAppId.split("#");
                                                if (IDInfo.length > 1) {
                                                    ReaperAdSDK.init(mContext, IDInfo[0], IDInfo[1]);
                                                }
                                            }
                                        }
                                    });
                                }
                                if (!TextUtils.isEmpty(YTAdMessageData.adAppData.fxAppId)) {
                                    // Unlike the other SDK, this one starts directly on the
                                    // calling thread instead of through mHandler.
                                    FSAD.init(mContext, YTAdMessageData.adAppData.fxAppId);
                                }
                                isInitSdk = true;
                                loadMessage();
                            }
                        } else {
                            // The version matches but nothing is cached, so the config comes from
                            // the server.
                            loadMessage();
                        }
                    } else {
                        // A changed version ignores the cached config: the new version is recorded
                        // and a fresh fetch starts the SDKs.
                        PandaSharedPreference.putData(YTDictionarys.IS_NEW_VERISON, currentVersion);
                        loadMessage();
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Follows the same flow as the two-argument init and also stores saasId. Here versionName and
     * the preference store are set up before the process check, so they happen in every process.
     */
    public void init(Context context, String appId, String saasId) {
        try {
            mContext = context;
            AppAdId = appId;
            CityCode = appId;
            AppSaasId = saasId;
            versionName = PandaUtils.getAppVersion(mContext);
            PandaSharedPreference.getInstance(mContext, YTDictionarys.SP_NAME);
            String processName = PandaUtils.getProcessName(mContext);
            if (mContext.getPackageName().equals(processName)) {
                DeviceId = (String) PandaSharedPreference.getData(YTDictionarys.DEVICE_ID, "");
                PandaSharedPreference.putData(YTDictionarys.APP_ID, appId);
                PandaSharedPreference.putData(YTDictionarys.CityCode, appId);
                PandaSharedPreference.putData(YTDictionarys.SAAS_ID, saasId);
                if (TextUtils.isEmpty(DeviceId)) {
                    DeviceId = UUID.randomUUID().toString();
                    PandaSharedPreference.putData(YTDictionarys.DEVICE_ID, DeviceId);
                }
                String currentVersion = PandaUtils.getAppVersion(context);
                isNewVersion = (String) PandaSharedPreference.getData(YTDictionarys.IS_NEW_VERISON, "");
                if (TextUtils.isEmpty(isNewVersion)) {
                    PandaSharedPreference.putData(YTDictionarys.IS_NEW_VERISON, PandaUtils.getAppVersion(context));
                    loadMessage();
                } else {
                    if (TextUtils.equals(isNewVersion, currentVersion)) {
                        String result = (String) PandaSharedPreference.getData(YTDictionarys.AD_MESSAGE_DATA, "");
                        if (!TextUtils.isEmpty(result)) {
                            try {
                                Gson gson = new Gson();
                                YTAdRespData appData = gson.fromJson(result, YTAdRespData.class);
                                if (appData.data != null && appData.data.size() > 0) {
                                    storeUrl = appData.data.get(0).storeUrl;
                                }
                                YTAdMessageData = PandaConvertUtil.response2DataNew(appData);
                            } catch (Exception e) {
                                e.printStackTrace();
                                Log.i("PandaMediaManager", "DATA ERROR" + e.getMessage());
                                loadMessage();
                                return;
                            }
                            if (!isInitSdk) {
                                if (!TextUtils.isEmpty(YTAdMessageData.adAppData.gdmmAppId)) {
                                    mHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (YTAdMessageData.adAppData.gdmmAppId.contains("#")) {
                                                String[] IDInfo = YTAdMessageData.adAppData.gdmmAppId.split("#");
                                                if (IDInfo.length > 1) {
                                                    ReaperAdSDK.init(mContext, IDInfo[0], IDInfo[1]);
                                                }
                                            }
                                        }
                                    });
                                }
                                if (!TextUtils.isEmpty(YTAdMessageData.adAppData.fxAppId)) {
                                    FSAD.init(mContext, YTAdMessageData.adAppData.fxAppId);
                                }
                                isInitSdk = true;
                                loadMessage();
                            }
                        } else {
                            loadMessage();
                        }
                    } else {
                        PandaSharedPreference.putData(YTDictionarys.IS_NEW_VERISON, currentVersion);
                        loadMessage();
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Fetches the config on a new thread. An empty result or one starting with "Error" is ignored,
     * and any exception is swallowed.
     */
    private void loadMessage() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String result = PandaServerUtil.getAppInfo(AppAdId);
                    if (!TextUtils.isEmpty(result) && !result.startsWith("Error")) {
                        // The first successful fetch parses the response, updates storeUrl and
                        // YTAdMessageData, caches the raw JSON, and posts both SDK starts to
                        // mHandler.
                        if (!isInitSdk) {
                            Gson gson = new Gson();
                            YTAdRespData appData = gson.fromJson(result, YTAdRespData.class);
                            if (appData.data != null && appData.data.size() > 0) {
                                storeUrl = appData.data.get(0).storeUrl;
                            }
                            YTAdMessageData = PandaConvertUtil.response2DataNew(appData);
                            // The raw JSON is cached only after parsing and conversion succeed, so
                            // a response that fails there is never stored.
                            PandaSharedPreference.putData(YTDictionarys.AD_MESSAGE_DATA, result);
                            //开始初始化Sdk
                            if (!TextUtils.isEmpty(YTAdMessageData.adAppData.gdmmAppId)) {
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (YTAdMessageData.adAppData.gdmmAppId.contains("#")) {
                                            String[] IDInfo = YTAdMessageData.adAppData.gdmmAppId.split("#");
                                            if (IDInfo.length > 1) {
                                                ReaperAdSDK.init(mContext, IDInfo[0], IDInfo[1]);
                                            }
                                        }
                                    }
                                });
                            }
                            if (!TextUtils.isEmpty(YTAdMessageData.adAppData.fxAppId)) {
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        FSAD.init(mContext, YTAdMessageData.adAppData.fxAppId);
                                    }
                                });
                            }
                            // The flag is set as soon as the starts are posted, possibly before
                            // they run on the handler's thread.
                            isInitSdk = true;
                        } else {
                            // Once the SDKs are running, a new response only replaces the cache,
                            // which a later launch with the same version reads; the in-memory
                            // config stays as it is.
                            PandaSharedPreference.putData(YTDictionarys.AD_MESSAGE_DATA, result);
                        }
                    }
                } catch (Exception e) {
                }
            }
        }).start();
    }

    /**
     * Writes the static theme fields through an instance reference, so every caller shares the
     * colors.
     */
    public void setTheme(String titleBackgroundColor, String titleTextColor) {
        this.titleBackgroundColor = titleBackgroundColor;
        this.titleTextColor = titleTextColor;
    }
}
