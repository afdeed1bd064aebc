/*
 * Turns a tapped feature label into the next screen, a toast or a server check, using the login
 * identity and city code kept in shared preferences. JumpToFuncationActivity reloads those values
 * into static fields on every call. It then gates each label by region code and by login, logs an
 * analytics event and starts an activity. Labels that need a server check either set flagFrom and
 * call LuoHeIsOpenCard, or call getCustomeStatus; each sends an asynchronous POST, and its
 * callback opens a screen or shows a popup, toast or device-auth prompt. The private helpers read
 * the static fields, so they rely on JumpToFuncationActivity having filled them first, while
 * clickSpanUtils and checkBlePermission serve link text and Bluetooth entry on their own.
 */
package com.valsarix.zkzntravelapp.utils;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.umeng.analytics.MobclickAgent;
import com.valsarix.zkzntravelapp.R;
import com.valsarix.zkzntravelapp.activitys.AICustomerServiceActivity;
import com.valsarix.zkzntravelapp.activitys.AdviceFaceBackActivity;
import com.valsarix.zkzntravelapp.activitys.AllCityStoryActivity;
import com.valsarix.zkzntravelapp.activitys.AllNewsActivity;
import com.valsarix.zkzntravelapp.activitys.CardBagsActivity;
import com.valsarix.zkzntravelapp.activitys.DSCardChongZhiActivity;
import com.valsarix.zkzntravelapp.activitys.DSCardListActivity;
import com.valsarix.zkzntravelapp.activitys.EditFunctionActivity;
import com.valsarix.zkzntravelapp.activitys.FaceGuideIdentificatActivity;
import com.valsarix.zkzntravelapp.activitys.GameWebViewActivity;
import com.valsarix.zkzntravelapp.activitys.GoHomeOrCompanySettingActivity;
import com.valsarix.zkzntravelapp.activitys.LoginEntryActivity;
import com.valsarix.zkzntravelapp.activitys.MonthBillActivity;
import com.valsarix.zkzntravelapp.activitys.MonthWeekWebViewActivity;
import com.valsarix.zkzntravelapp.activitys.OpenedLinesActivity;
import com.valsarix.zkzntravelapp.activitys.RealTimeBusWebViewActivity;
import com.valsarix.zkzntravelapp.activitys.TrafficTransferSearchActivity;
import com.valsarix.zkzntravelapp.activitys.TransitCodeActivityCopy;
import com.valsarix.zkzntravelapp.activitys.TransitMainActivity;
import com.valsarix.zkzntravelapp.activitys.TransitRidingRecordActivity;
import com.valsarix.zkzntravelapp.activitys.WebViewActivity;
import com.valsarix.zkzntravelapp.activitys.WebViewActivityXiaoxiangtehui;
import com.valsarix.zkzntravelapp.activitys.WelcomeHasGiftActivity;
import com.valsarix.zkzntravelapp.activitys.XieYiGuideWebViewActivity;
import com.valsarix.zkzntravelapp.bluetooth.BluetoothEntryActivity;
import com.valsarix.zkzntravelapp.bluetooth.XyScanDeviceActivity;
import com.valsarix.zkzntravelapp.nfc.yw.hb.HbNFCReadCardActivity;
import com.valsarix.zkzntravelapp.nfc.yw.jz.JzNFCReadCardActivity;
import com.valsarix.zkzntravelapp.nfc.yw.lh.LhNFCReadCardActivity;
import com.valsarix.zkzntravelapp.nfc.yw.smx.SmxNFCReadCardActivity;
import com.valsarix.zkzntravelapp.nfc.yw.xc.XcNFCReadCardActivity;
import com.valsarix.zkzntravelapp.nfc.yw.xy.XyNFCReadCardActivity;
import com.valsarix.zkzntravelapp.tb.TaoBaoMarketActivity;
import com.valsarix.zkzntravelapp.zxing.android.CaptureActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Has only static members. The fields below are state shared between the public entry point and
 * the network callbacks, and each call to JumpToFuncationActivity overwrites them.
 */
public class ActivityUtils {
    private static SharedPreferences spThreePart;
    /**
     * Sent as the loginId header by both POST helpers. An empty value is what every login gate
     * treats as logged out.
     */
    private static String mLoginId;
    /**
     * Sent as the ticket header by both POST helpers together with mLoginId.
     */
    private static String mTicket;
    private static SharedPreferences logininfo;
    private static String cityName;
    /**
     * Compared with fixed region codes to decide which labels are blocked and which card screen
     * applies. It is also sent as a header and as the request body value of the card check.
     */
    private static String cityCode;
    /**
     * Picks the destination after a successful card check. The switch sets it just before each
     * LuoHeIsOpenCard call.
     */
    private static String flagFrom;

    /**
     * context must be an Activity, because the network callbacks start activities and post toasts
     * through runOnUiThread on it. Nothing is returned; every outcome is a side effect on the
     * screen.
     */
    public static void JumpToFuncationActivity(Activity context, String label) {
        SharedPreferences location = context.getSharedPreferences("locaiton", Context.MODE_PRIVATE);
        // getString returns the empty default when the key is missing. An unset city then leaves
        // cityCode empty, so no region code matches and labels that block only listed codes go
        // ahead.
        cityName = location.getString("city", "");
        cityCode = location.getString("cityCode", "");
        logininfo = context.getSharedPreferences("logininfo", Context.MODE_PRIVATE);
        mLoginId = logininfo.getString("loginId", "");
        mTicket = logininfo.getString("ticket", "");
        // Used only as the userphone attribute of the analytics events below.
        String userPhone = logininfo.getString("phone", "");
        spThreePart = context.getSharedPreferences("ThreePartExemptionSP", Context.MODE_PRIVATE);
        Map<String, Object> map = new HashMap<>();
        map.put("userphone", userPhone);
        // label must be non-null, because a switch on a null String throws NullPointerException.
        // Labels are matched exactly, so any spacing or punctuation variant falls to the default
        // toast.
        switch (label) {
            case "扫一扫":
                Intent openCameraIntent = new Intent(context, CaptureActivity.class);
                context.startActivity(openCameraIntent);
                break;
            case "乘车码":
                // The region check runs before the login check, so in a blocked region a
                // logged-out user gets the toast rather than the login screen.
                if ("411122".equals(cityCode) || "410100".equals(cityCode)) {
                    Toast.makeText(context, "本区域暂未开通", Toast.LENGTH_SHORT).show();
                } else {
                    // TextUtils.isEmpty is true for both null and "", so a missing loginId and an
                    // empty one both lead to LoginEntryActivity. The same gate repeats in most
                    // cases below.
                    if (mLoginId == null || TextUtils.isEmpty(mLoginId)) {
                        context.startActivity(new Intent(context, LoginEntryActivity.class));
                    } else {
                        MobclickAgent.onEventObject(context, "cixing_shuama", map);
                        context.startActivity(new Intent(context, TransitCodeActivityCopy.class).putExtra("flag", "公交码").putExtra("from", "点击公交码"));
                    }
                }
                break;
            case "实时公交":
                if ("411122".equals(cityCode) || "410100".equals(cityCode)) {
                    Toast.makeText(context, "本区域暂未开通", Toast.LENGTH_SHORT).show();
                    // return leaves the method. No code follows the switch, so this has the same
                    // effect as break.
                    return;
                } else {
                    MobclickAgent.onEventObject(context, "cixing_shishigongjiao", map);
                    context.startActivity(new Intent(context, RealTimeBusWebViewActivity.class).putExtra("item", "实时公交"));
                }
                break;
            case "首页卡券":
                if (mLoginId == null || TextUtils.isEmpty(mLoginId)) {
                    context.startActivity(new Intent(context, LoginEntryActivity.class));
                } else {
                    context.startActivity(new Intent(context, WebViewActivity.class).putExtra("item", "首页卡券"));
                }
                break;
            case "卡券":
                if (mLoginId == null || TextUtils.isEmpty(mLoginId)) {
                    context.startActivity(new Intent(context, LoginEntryActivity.class));
                } else {
                    context.startActivity(new Intent(context, WebViewActivity.class).putExtra("item", "卡券"));
                }
                break;
            case "会员":
                context.startActivity(new Intent(context, WebViewActivity.class).putExtra("item", "会员"));
                break;
            case "路况":
                // Passes the label itself as the item extra, so the WebViewActivity receives "路况".
                context.startActivity(new Intent(context, WebViewActivity.class).putExtra("item", label));
                break;
            case "步行":
                Intent walkIntent = new Intent(context, TrafficTransferSearchActivity.class);
                walkIntent.putExtra("style", label);
                context.startActivity(walkIntent);
                break;
            // "导航_公交" and "公交换乘" both open the search screen with style "公交"; only "公交换乘" records
            // an analytics event.
            case "导航_公交":
                Intent intent = new Intent(context, TrafficTransferSearchActivity.class);
                intent.putExtra("style", "公交");
                context.startActivity(intent);
                break;
            case "导航":
                Intent intent1 = new Intent(context, TrafficTransferSearchActivity.class);
                intent1.putExtra("style", "导航");
                context.startActivity(intent1);
                break;
            case "公交换乘":
                MobclickAgent.onEventObject(context, "cixing_gongjiaohuancheng", map);
                context.startActivity(new Intent(context, TrafficTransferSearchActivity.class).putExtra("style", "公交"));
                break;
            case "公交":

                // Only 410100 is blocked here, unlike the two-code checks on other labels.
                if ("410100".equals(cityCode)) {
                    Toast.makeText(context, "当前城市暂未开通此服务", Toast.LENGTH_SHORT).show();
                } else {
                    Intent transitintent = new Intent(context, TransitMainActivity.class);
                    transitintent.putExtra("style", "公交");
                    context.startActivity(transitintent);
                }
                break;
            case "失物招领":
                // Three codes are blocked for this label, 410600 among them.
                if ("411122".equals(cityCode) || "410100".equals(cityCode) || "410600".equals(cityCode)) {
                    Toast.makeText(context, "本区域暂未开通", Toast.LENGTH_SHORT).show();
                } else {
                    if (mLoginId == null || TextUtils.isEmpty(mLoginId)) {
                        context.startActivity(new Intent(context, LoginEntryActivity.class));
                    } else {
                        MobclickAgent.onEventObject(context, "cixing_shiwuzhaoling", map);
                        context.startActivity(new Intent(context, WebViewActivity.class).putExtra("item", "失物招领"));
                    }

                }

                break;
            case "电子卡办理":
                // Only 411122 is blocked. Other codes go through the login gate to
                // DSCardListActivity.
                if ("411122".equals(cityCode)) {
                    Toast.makeText(context, "本区域暂未开通", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    if (mLoginId == null || TextUtils.isEmpty(mLoginId)) {
                        context.startActivity(new Intent(context, LoginEntryActivity.class));
                    } else {
                        MobclickAgent.onEventObject(context, "cixing_dianzikabanli", map);
                        context.startActivity(new Intent(context, DSCardListActivity.class));
                    }
                }
                break;
            // Four labels share one path. After the login gate, cityCode selects the flagFrom
            // value and LuoHeIsOpenCard decides on the server reply. Example: cityCode "411100"
            // sets flagFrom to "漯河NFC", and a reply code "000" then opens LhNFCReadCardActivity. A
            // code outside the six listed gets a toast and no request is sent.
            case "充值/年审":
            case "NFC充值":
            case "贴卡充值":
            case "老年卡年审":
                if (mLoginId == null || TextUtils.isEmpty(mLoginId)) {
                    context.startActivity(new Intent(context, LoginEntryActivity.class));
                } else {
                    if ("410800".equals(cityCode)) {
                        flagFrom = "焦作NFC";
                        LuoHeIsOpenCard(context);
                    } else if ("411100".equals(cityCode)) {
                        flagFrom = "漯河NFC";
                        LuoHeIsOpenCard(context);
                    } else if ("410600".equals(cityCode)) {
                        flagFrom = "鹤壁NFC";
                        LuoHeIsOpenCard(context);
                    } else if ("411000".equals(cityCode)) {
                        flagFrom = "许昌NFC";
                        LuoHeIsOpenCard(context);
                    } else if ("411200".equals(cityCode)) {
                        flagFrom = "三门峡NFC";
                        LuoHeIsOpenCard(context);
                    } else if ("410182".equals(cityCode)) {
                        flagFrom = "荥阳NFC";
                        LuoHeIsOpenCard(context);
                    } else {
                        Toast.makeText(context, "本区域暂未开通贴卡充值功能", Toast.LENGTH_SHORT).show();
                    }

                }
                break;
            // Bluetooth recharge is offered for 410800 and 410182. On success 410800 ends in the
            // location-permission dialog, not in an NFC screen; 410182 opens its booth screen.
            case "蓝牙充值":
                if (mLoginId == null || TextUtils.isEmpty(mLoginId)) {
                    context.startActivity(new Intent(context, LoginEntryActivity.class));

                } else {
                    if ("410800".equals(cityCode)) {
                        flagFrom = "焦作蓝牙充值";
                        LuoHeIsOpenCard(context);
                    } else if ("410182".equals(cityCode)) {
                        flagFrom = "荥阳蓝牙充值";
                        LuoHeIsOpenCard(context);
                    } else {
                        Toast.makeText(context, "本区域暂未开通蓝牙充值功能", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            // Only 410800 is accepted. Its success path leads to the same location-permission
            // dialog as Bluetooth recharge.
            case "蓝牙老年卡年审":
                if (mLoginId == null || TextUtils.isEmpty(mLoginId)) {
                    context.startActivity(new Intent(context, LoginEntryActivity.class));
                } else {
                    if ("410800".equals(cityCode)) {
                        flagFrom = "焦作蓝牙老年卡年审";
                        LuoHeIsOpenCard(context);
                    } else {
                        Toast.makeText(context, "本区域暂未开通蓝牙充值功能", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case "意见建议":
                if (mLoginId == null || TextUtils.isEmpty(mLoginId)) {
                    context.startActivity(new Intent(context, LoginEntryActivity.class));
                } else {
                    MobclickAgent.onEventObject(context, "cixing_yijianjianyi", map);
                    context.startActivity(new Intent(context, AdviceFaceBackActivity.class));
                }
                break;
            case "公交网点":
                if ("411122".equals(cityCode) || "410100".equals(cityCode)) {
                    Toast.makeText(context, "本区域暂未开通", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    MobclickAgent.onEventObject(context, "cixing_wangdian", map);
                    context.startActivity(new Intent(context, WebViewActivity.class).putExtra("item", "公交网点"));
                }
                break;
            case "全部新闻":
                context.startActivity(new Intent(context, AllNewsActivity.class));
                break;
            case "全部":
                context.startActivity(new Intent(context, EditFunctionActivity.class));
                break;
            case "定制公交":
                if (mLoginId == null || TextUtils.isEmpty(mLoginId)) {
                    context.startActivity(new Intent(context, LoginEntryActivity.class));
                } else {
                    MobclickAgent.onEventObject(context, "cixing_dingzhigongjiao", map);
                    // No screen opens here. getCustomeStatus asks the server and opens the
                    // WebViewActivity only when the reply carries flag true.
                    getCustomeStatus(context);
                }
                break;

            case "特惠卡":
                if (mLoginId == null || TextUtils.isEmpty(mLoginId)) {
                    context.startActivity(new Intent(context, LoginEntryActivity.class));
                } else {
                    MobclickAgent.onEventObject(context, "cixing_tehuika", map);
                    context.startActivity(new Intent(context, WebViewActivity.class).putExtra("item", "特惠卡"));
                }
                break;
            case "分享有礼":
                // Uses only TextUtils.isEmpty, which already covers null, so this gate behaves
                // like the others.
                if (TextUtils.isEmpty(mLoginId)) {
                    context.startActivity(new Intent(context, LoginEntryActivity.class));
                } else {
                    MobclickAgent.onEventObject(context, "cixing_fenxiangyouli", map);
                    context.startActivity(new Intent(context, WelcomeHasGiftActivity.class));
                }
                break;
            case "专享福利":
                // No login gate: any user reaches WebViewActivityXiaoxiangtehui.
                MobclickAgent.onEventObject(context, "cixing_zhuanxiangfuli", map);
                context.startActivity(new Intent(context, WebViewActivityXiaoxiangtehui.class).putExtra("item", "专享福利"));
                break;
            case "卡包":
                if (TextUtils.isEmpty(mLoginId)) {
                    context.startActivity(new Intent(context, LoginEntryActivity.class));
                } else {
                    MobclickAgent.onEventObject(context, "cixing_kabao", map);
                    context.startActivity(new Intent(context, CardBagsActivity.class));
                }
                break;
            case "意见反馈":
                if (TextUtils.isEmpty(mLoginId)) {
                    context.startActivity(new Intent(context, LoginEntryActivity.class));
                } else {
                    MobclickAgent.onEventObject(context, "cixing_yijianfankui", map);
                    context.startActivity(new Intent(context, AdviceFaceBackActivity.class));
                }
                break;
            case "新闻头条":
                MobclickAgent.onEventObject(context, "cixing_xinwen1", map);
                context.startActivity(new Intent(context, WebViewActivity.class).putExtra("item", "新闻头条"));
                break;
            // These labels fall through to a bare break, with no toast and no navigation. Unknown
            // labels, by contrast, reach the default toast.
            case "骑行":
            case "美食":
            case "外卖":
            case "酒店":
            case "电影/演出":
            case "电影演出":
                break;
            case "火车票":
                MobclickAgent.onEventObject(context, "cixing_trainticket", map);
                context.startActivity(new Intent(context, WebViewActivity.class).putExtra("item", "火车票"));
                break;
            case "飞机票":
                MobclickAgent.onEventObject(context, "cixing_feijipiao", map);
                context.startActivity(new Intent(context, WebViewActivity.class).putExtra("item", "飞机票"));
                break;
            case "景点门票":
                MobclickAgent.onEventObject(context, "cixing_spotticket", map);
                context.startActivity(new Intent(context, WebViewActivity.class).putExtra("item", "景点门票"));
                break;
            case "圈子":
                // Only 410600 is blocked for this label; the login gate follows.
                if ("410600".equals(cityCode)) {
                    Toast.makeText(context, "本区域暂未开通", Toast.LENGTH_SHORT).show();
                } else {
                    if (mLoginId == null || TextUtils.isEmpty(mLoginId)) {
                        context.startActivity(new Intent(context, LoginEntryActivity.class));
                    } else {
                        context.startActivity(new Intent(context, AllCityStoryActivity.class));
                    }
                }
                break;
            case "电子卡充值":
                // Returns early for 411122 before the login gate. Other codes continue through the
                // gate to DSCardChongZhiActivity, with city name and code as extras.
                if ("411122".equals(cityCode)) {
                    Toast.makeText(context, "本区域暂未开通", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (mLoginId == null || TextUtils.isEmpty(mLoginId)) {
                    context.startActivity(new Intent(context, LoginEntryActivity.class));
                } else {
                    MobclickAgent.onEventObject(context, "cixing_dianzikachongzhi", map);
                    context.startActivity(new Intent(context, DSCardChongZhiActivity.class).putExtra("from", "TransitMain").putExtra("city", cityName).putExtra("cityCode", cityCode));
                }
                break;
            case "乘车券":
                if ("411122".equals(cityCode)) {
                    Toast.makeText(context, "本区域暂未开通", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (mLoginId == null || TextUtils.isEmpty(mLoginId)) {
                    context.startActivity(new Intent(context, LoginEntryActivity.class));
                } else {
                    MobclickAgent.onEventObject(context, "cixing_chengchequan", map);
                    context.startActivity(new Intent(context, WebViewActivity.class).putExtra("item", "乘车券"));
                }
                break;
            case "月账单":
                if (mLoginId == null || TextUtils.isEmpty(mLoginId)) {
                    context.startActivity(new Intent(context, LoginEntryActivity.class));
                } else {
                    MobclickAgent.onEventObject(context, "cixing_yuezhangdan", map);
                    context.startActivity(new Intent(context, MonthBillActivity.class));
                }
                break;
            case "乘车评价":
                if (mLoginId == null || TextUtils.isEmpty(mLoginId)) {
                    context.startActivity(new Intent(context, LoginEntryActivity.class));
                } else {
                    // Only 411100 opens the rating page, and the item extra sent is "车长评价入口", not
                    // the label.
                    if ("411100".equals(cityCode)) {
                        MobclickAgent.onEventObject(context, "cixing_chengchepingjia", map);
                        context.startActivity(new Intent(context, WebViewActivity.class).putExtra("item", "车长评价入口"));
                    } else {
                        Toast.makeText(context, "本区域暂未开通", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case "乘车记录":
                if (mLoginId == null || TextUtils.isEmpty(mLoginId)) {
                    context.startActivity(new Intent(context, LoginEntryActivity.class));
                } else {
                    context.startActivity(new Intent(context, TransitRidingRecordActivity.class));
                }
                break;
            case "智能客服":
                if (mLoginId == null || TextUtils.isEmpty(mLoginId)) {
                    context.startActivity(new Intent(context, LoginEntryActivity.class));
                } else {
                    context.startActivity(new Intent(context, AICustomerServiceActivity.class));
                }
                break;
            case "公交周卡":
                if (mLoginId == null || TextUtils.isEmpty(mLoginId)) {
                    context.startActivity(new Intent(context, LoginEntryActivity.class));
                } else {
                    MobclickAgent.onEventObject(context, "cixing_zhouka", map);
                    context.startActivity(new Intent(context, MonthWeekWebViewActivity.class).putExtra("item", "周卡"));
                }
                break;
            case "公交月卡":
                if (mLoginId == null || TextUtils.isEmpty(mLoginId)) {
                    context.startActivity(new Intent(context, LoginEntryActivity.class));
                } else {
                    MobclickAgent.onEventObject(context, "cixing_yueka", map);
                    context.startActivity(new Intent(context, MonthWeekWebViewActivity.class).putExtra("item", "月卡"));
                }
                break;
            case "已开线路":
                if ("411122".equals(cityCode) || "410100".equals(cityCode)) {
                    Toast.makeText(context, "本区域暂未开通", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    MobclickAgent.onEventObject(context, "cixing_openline", map);
                    context.startActivity(new Intent(context, OpenedLinesActivity.class));
                }
                break;
            case "公交年卡":
                if (mLoginId == null || TextUtils.isEmpty(mLoginId)) {
                    context.startActivity(new Intent(context, LoginEntryActivity.class));
                } else {
                    MobclickAgent.onEventObject(context, "cixing_nianka", map);
                    // The yearly-card label sends item "次卡" to MonthWeekWebViewActivity.
                    context.startActivity(new Intent(context, MonthWeekWebViewActivity.class).putExtra("item", "次卡"));
                }
                break;
            case "账户充值":
                if ("411122".equals(cityCode) || "410100".equals(cityCode)) {
                    Toast.makeText(context, "本区域暂未开通", Toast.LENGTH_SHORT).show();
                } else {
                    if (mLoginId == null || TextUtils.isEmpty(mLoginId)) {
                        context.startActivity(new Intent(context, LoginEntryActivity.class));
                    } else {
                        // Records the same event name and opens the same screen with the same
                        // extras as "电子卡充值", but it blocks 410100 as well as 411122.
                        MobclickAgent.onEventObject(context, "cixing_dianzikachongzhi", map);
                        context.startActivity(new Intent(context, DSCardChongZhiActivity.class).putExtra("from", "TransitMain").putExtra("city", cityName).putExtra("cityCode", cityCode));
                    }
                }
                break;
            case "商城":
            // "商城" and "淘宝" share the login gate and TaoBaoMarketActivity.
            case "淘宝":
                if (mLoginId == null || TextUtils.isEmpty(mLoginId)) {
                    context.startActivity(new Intent(context, LoginEntryActivity.class));
                } else {
                    context.startActivity(new Intent(context, TaoBaoMarketActivity.class));
                }
                break;
            case "单车":
            case "网约车":
                // Shown for these labels in every region.
                Toast.makeText(context, "本区域暂未开通", Toast.LENGTH_SHORT).show();
                break;
            case "刷脸认证":
                if (mLoginId == null || TextUtils.isEmpty(mLoginId)) {
                    context.startActivity(new Intent(context, LoginEntryActivity.class));
                } else {
                    // Only 411100 goes on to the card check. With flagFrom "漯河刷脸认证", a "000" reply
                    // opens FaceGuideIdentificatActivity.
                    if ("411100".equals(cityCode)) {
                        MobclickAgent.onEventObject(context, "cixing_shualian", map);
                        flagFrom = "漯河刷脸认证";
                        LuoHeIsOpenCard(context);
                    } else {
                        Toast.makeText(context, "本区域暂未开通", Toast.LENGTH_SHORT).show();
                    }

                }
                break;
            case "智能柜":
                if (mLoginId == null || TextUtils.isEmpty(mLoginId)) {
                    context.startActivity(new Intent(context, LoginEntryActivity.class));
                } else {
                    // Only 410800 opens the page, and the item extra is "智能柜首页" rather than the
                    // label.
                    if ("410800".equals(cityCode)) {
                        MobclickAgent.onEventObject(context, "cixing_zhinenggui", map);
                        context.startActivity(new Intent(context, WebViewActivity.class).putExtra("item", "智能柜首页"));
                    } else {
                        Toast.makeText(context, "本区域暂未开通", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case "休闲游戏":
                if (mLoginId == null || TextUtils.isEmpty(mLoginId)) {
                    context.startActivity(new Intent(context, LoginEntryActivity.class));
                } else {
                    MobclickAgent.onEventObject(context, "cixing_youxi1", map);
                    context.startActivity(new Intent(context, WebViewActivity.class).putExtra("item", "休闲游戏"));
                }
                break;
            case "游戏":
                // Passes the label "游戏" itself as the item extra.
                context.startActivity(new Intent(context, GameWebViewActivity.class).putExtra("item", label));
                break;
            case "上下班":
                context.startActivity(new Intent(context, GoHomeOrCompanySettingActivity.class));
                break;
            case "中国移动":
                MobclickAgent.onEventObject(context, "cixing_zgyd", map);
                context.startActivity(new Intent(context, WebViewActivity.class).putExtra("item", "中国移动"));
                break;
            default:
                // Any label not matched above ends here, including an empty string.
                Toast.makeText(context, "功能正在开发中...", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    // Checks whether the user already holds a card for the current city, then opens the screen chosen by flagFrom
    private static void LuoHeIsOpenCard(Activity context) {
        // The body is a one-key JSON object. For cityCode "411100" it serializes to
        // {"params":"411100"}.
        Map<String, String> p = new HashMap<>();
        p.put("params", cityCode);
        Gson gson = new Gson();
        String json = gson.toJson(p);
        final String from = flagFrom;
        // The headers come from the static fields, so the request carries the user's identity only
        // after JumpToFuncationActivity has loaded them in the same process.
        PostRequest<String> post = OkGo.<String>post(Urls.Base_Url_isopenlhcard)
                .headers("loginId", mLoginId)
                .headers("ticket", mTicket)
                .headers("cityCode", cityCode);
        // execute is asynchronous. The method returns at once, and all navigation happens later in
        // the callback.
        post.upJson(json).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                Log.i("漯河注册", "onSuccess: " + response.body());
                Gson gson = new Gson();
                // The reply is parsed into a raw Map and code and msg are cast to String, so the
                // reply is expected to hold them as JSON strings.
                Map result = gson.fromJson(response.body(), Map.class);
                String code = (String) result.get("code");
                String msg = (String) result.get("msg");
                if ("000".equals(code)) {
                    // flagFrom is copied into from when the request is sent, so each reply opens
                    // the screen for its own tap even if a later tap sets flagFrom again.
                    // A flagFrom value with no case here opens nothing.
                    switch (from) {
                        case "漯河NFC":
                            context.startActivity(new Intent(context, LhNFCReadCardActivity.class));
                            break;
                        case "漯河刷脸认证":
                            context.startActivity(new Intent(context, FaceGuideIdentificatActivity.class));
                            break;
                        case "鹤壁NFC":
                            context.startActivity(new Intent(context, HbNFCReadCardActivity.class));
                            break;
                        case "焦作NFC":
                            context.startActivity(new Intent(context, JzNFCReadCardActivity.class));
                            break;
                        case "许昌NFC":
                            context.startActivity(new Intent(context, XcNFCReadCardActivity.class));
                            break;
                        case "三门峡NFC":
                            context.startActivity(new Intent(context, SmxNFCReadCardActivity.class));
                            break;
                        case "荥阳NFC":
                            context.startActivity(new Intent(context, XyNFCReadCardActivity.class));
                            break;
                        case "荥阳蓝牙充值":
                            context.startActivity(new Intent(context, XyScanDeviceActivity.class));
                            break;
                        case "焦作蓝牙充值":
                            checkPermissionDialog(context);
                            break;
                        case "焦作蓝牙老年卡年审":
                            checkPermissionDialog(context);
                            break;
                    }

                } else if ("-1".equals(code)) {
                    // A "-1" reply shows the popup with the server's msg and a button to the card
                    // list.
                    showIsLingKaOrNot(context, msg);
                } else if ("112".equals(code)) {
                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                } else if (code.equals("109")) {
                    // A "109" reply passes the server message to Utils.getDeviceAuth with this
                    // activity.
                    Utils.getDeviceAuth(context, msg);
                } else {
                    // Any other code shows the server message as a toast posted to the UI thread.
                    context.runOnUiThread(() -> Toast.makeText(context, msg, Toast.LENGTH_SHORT).show());
                }

            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                context.runOnUiThread(() -> Toast.makeText(context, context.getResources().getString(R.string.net_error), Toast.LENGTH_SHORT).show());
            }
        });

    }


    /**
     * Reuses the item_clearcache_pop layout. The submit button is relabelled "去领卡" and the tv_del
     * text shows the server message. Confirming dismisses the popup and opens DSCardListActivity;
     * cancel only dismisses it.
     */
    private static void showIsLingKaOrNot(Activity context, String msg) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_clearcache_pop, null);
        // popupWindow is local to this call. Both button listeners dismiss the popup created
        // here.
        PopupWindow popupWindow = PopUpUtils.getPopUp(view, context);
        TextView textView = view.findViewById(R.id.submit);
        textView.setText("去领卡");
        TextView tv_msg = view.findViewById(R.id.tv_del);
        tv_msg.setText(msg);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                context.startActivity(new Intent(context, DSCardListActivity.class));
            }
        });
        view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
    }

    /**
     * Asks the server whether the customised bus service is open for the current city. The POST
     * has no body and relies on three headers built from the static fields.
     */
    private static void getCustomeStatus(Activity context) {
        PostRequest<String> post = OkGo.<String>post(Urls.CheckHasOpenCustome)
                .headers("cityCode", cityCode)
                .headers("loginId", mLoginId)
                .headers("ticket", mTicket);
        post.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                Log.i("", "onSuccess: " + response.body());
                Map<String, Object> result = new HashMap<>();
                Gson gson = new Gson();
                result = gson.fromJson(response.body(), Map.class);
                // String.valueOf turns a missing code into "null" instead of throwing. Such a
                // reply falls to the final branch and toasts its msg, which also becomes "null"
                // when absent.
                String code = String.valueOf(result.get("code"));
                String message = String.valueOf(result.get("msg"));
                if (code.equals("000")) {
                    // On "000" the result object must contain a boolean flag. true opens the
                    // WebViewActivity with item "定制公交", and false shows a toast.
                    Map<String, Object> data = (Map<String, Object>) result.get("result");
                    // Gson maps a JSON boolean to Boolean, and this cast unboxes it. A missing
                    // flag or result makes this line throw.
                    boolean flag = (boolean) data.get("flag");
                    if (flag) {
                        Intent intent = new Intent(context, WebViewActivity.class);
                        intent.putExtra("item", "定制公交");
                        context.startActivity(intent);
                    } else {
                        Toast.makeText(context, "本区域暂未开通！", Toast.LENGTH_SHORT).show();
                    }
                } else if (code.equals("109")) {
                    // A "109" reply passes the server message to Utils.getDeviceAuth.
                    Utils.getDeviceAuth(context, message);
                } else {
                    context.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }

            @Override
            public void onError(Response<String> response) {
                // A network failure shows fixed toast text here, not the net_error resource that
                // LuoHeIsOpenCard uses.
                super.onError(response);
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(context, "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });

    }

    /**
     * Marks the characters from start up to, but not including, end with colour #01A5E7 and a
     * clickable span. The span opens XieYiGuideWebViewActivity with xieYiType as the type extra.
     * Example: with start 2 and end 8, characters 2 through 7 become the link. start and end must
     * lie within the string, or setSpan throws IndexOutOfBoundsException. Clicks reach the span
     * only if the TextView uses a movement method such as LinkMovementMethod.
     */
    public static void clickSpanUtils(Context mContext, int start, int end, int xieYiType, SpannableString spannableString) {
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                mContext.startActivity(new Intent(mContext, XieYiGuideWebViewActivity.class).putExtra("type", xieYiType));
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                //设置超链接下划线
                ds.setUnderlineText(false);
            }
        };
        // Both spans are exclusive at each end, so text inserted at start or end is not added to
        // the link.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#01A5E7")), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(clickableSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * Every path starts BluetoothEntryActivity, whether or not a BluetoothManager or adapter
     * exists and whether the adapter is enabled. The checks only decide which log line is written.
     * This method runs from the confirm button of the location-permission dialog.
     */
    public static void checkBlePermission(Activity context) {
        BluetoothManager bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        if (null != bluetoothManager) {
            BluetoothAdapter bluetoothAdapter = bluetoothManager.getAdapter();
            BluetoothAdapter bluetoothAdapter1 = bluetoothManager.getAdapter();
            if (null != bluetoothAdapter) {
                if (!bluetoothAdapter.isEnabled()) {
                    context.startActivity(new Intent(context, BluetoothEntryActivity.class));
                } else {
                    Log.i("tag", "同意申请");
                    context.startActivity(new Intent(context, BluetoothEntryActivity.class));
                }
            } else {
                Log.i("tag", "同意申请");
                context.startActivity(new Intent(context, BluetoothEntryActivity.class));
            }
        } else {
            Log.i("tag", "同意申请");
            context.startActivity(new Intent(context, BluetoothEntryActivity.class));
        }
    }

    /**
     * Shows a confirm dialog explaining the location permission. "去设置" calls checkBlePermission
     * and "取消" does nothing; autoDismiss(true) closes the dialog after either button.
     */
    private static void checkPermissionDialog(Activity context) {
        try {
            new XPopup.Builder(context)
                    .autoDismiss(true)
                    .asConfirm("位置信息权限说明", "用于左上角定位信息,获取更加准确的位置,更加明确的公交信息,建议您打开位置权限，为您提供更好的服务，请选择是否需要获取权限。", "取消", "去设置", new OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            checkBlePermission(context);
                        }
                    }, new OnCancelListener() {
                        @Override
                        public void onCancel() {
                        }
                    }, false).show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
