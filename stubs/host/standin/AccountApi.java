/*
 * Server stand-in's endpoints for the Account area (see Api): image captcha, SMS codes and login (phone and
 * WeChat/Alipay with phone binding), the session check (code "109"), profile and avatar (with the Qiniu upload
 * stand-in at "qiniu/upload"), account security (third-party binding, phone change, log-off, real name, face
 * registration on the face server "facepay/...", payment password), the app version and service phone,
 * messages, FAQ and feedback, and the AI customer service's questions.
 * WeChat and Alipay are not here: the stand-in gives each authorisation code the openId "wx_"/"ali_" + code.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

import cn.hutool.crypto.SecureUtil;
import cn.hutool.crypto.symmetric.DES;

import static standin.Api.expired;
import static standin.Api.map;
import static standin.Api.now;
import static standin.Api.page;

public class AccountApi {

    /** What the server keeps on a user beside Model.User. */
    public static class Extra {
        public String birthDay = "", cityId = "", payPwd = "", wxOpenId = "", aliOpenId = "", face = "";
        public int credits;
        /** 3: Luohe bus staff, who may use the bus mall and the corporate card; 1: everyone else */
        public int userType = 1;
        boolean payPwdVerified;
        public final List<Map<String, Object>> messages = Collections.synchronizedList(new ArrayList<>());
        public final List<Map<String, Object>> feedback = Collections.synchronizedList(new ArrayList<>());
    }

    /** The released app version that the update check compares with, and where to get it. */
    public static String releaseVersion = "2.0.0", releaseLink = "https://download.busapp.example/zkzn.apk";

    /** The key the login screens encrypt the captcha and SMS requests with. */
    private static final DES des = SecureUtil.des("DES_KEY_PLACEHOLDER".getBytes());
    private static final Gson gson = new Gson();
    private static final Random random = new Random();
    private static final Map<String, Extra> extras = new ConcurrentHashMap<>();
    private static final Map<String, String> captchas = new ConcurrentHashMap<>();   // device id -> answer
    private static final Map<String, String> pendingTokens = new ConcurrentHashMap<>(); // openId -> accessToken
    private static final Set<String> qiniuTokens = ConcurrentHashMap.newKeySet();
    /** Files uploaded to the Qiniu stand-in, by key. */
    public static final Map<String, byte[]> uploads = new ConcurrentHashMap<>();
    private static final Set<String> votes = ConcurrentHashMap.newKeySet();
    private static final Map<String, String> servicePhones = new LinkedHashMap<>();
    private static final String[] feedbackTypes = {"乘车码问题", "充值问题", "功能建议", "其他"};
    /** FAQ of the help page: category ("1".."6"), question, answer. */
    private static final String[][] faq = {
            {"1", "充值后余额没有变化怎么办？", "充值到账可能有延迟，请稍后刷新；超过24小时未到账请联系客服。"},
            {"1", "充值支持哪些方式？", "支持支付宝和微信支付。"},
            {"2", "如何查看余额明细？", "在“我的-钱包”中查看交易明细。"},
            {"3", "退款多久到账？", "退款将在1-7个工作日内原路退回。"},
            {"4", "如何修改绑定手机号？", "在“设置-账户安全-更换手机号”中按提示操作。"},
            {"5", "乘车码无法刷出怎么办？", "请检查网络并确认已开通乘车码。"},
            {"6", "如何关闭语音提示？", "在乘车码页面右上角设置中关闭。"}};
    /** AI customer service: question type id, type name, then question id, question, answer lines. */
    private static final String[][] aiTypes = {{"1", "乘车码"}, {"2", "充值退款"}, {"3", "账户"}, {"4", "电子卡"}};
    private static final String[][] aiQuestions = {
            {"1", "101", "乘车码怎么开通？", "进入乘车码页面|完成实名认证并设置支付方式"},
            {"1", "102", "乘车码刷不出来怎么办？", "检查网络连接|刷新乘车码页面"},
            {"2", "201", "充值多久到账？", "一般即时到账|如遇延迟请稍后查看"},
            {"2", "202", "如何申请退款？", "在订单详情中申请退款"},
            {"3", "301", "如何更换手机号？", "设置-账户安全-更换手机号|验证身份证后输入新手机号"},
            {"3", "302", "如何注销账户？", "设置-账户注销"},
            {"4", "401", "电子卡如何领取？", "在卡包中选择城市卡并领取"}};

    static {
        servicePhones.put("410800", "0391-3569999");
        servicePhones.put("411100", "0395-3136666");
        servicePhones.put("411000", "0374-2960000");
    }

    static void register(Server s) {
        // image captcha for a device (params.phone = the device id, DES encrypted): a sum to work out
        s.route("middleWare/image/kaptchaJPG", r -> {
            String device = des.decryptStr(r.param("phone"));
            int a = 1 + random.nextInt(9), b = 1 + random.nextInt(9);
            captchas.put(device, String.valueOf(a + b));
            s.model.captcha = String.valueOf(a + b);
            return image(a + "+" + b + "=?");
        });
        s.route("middleWare/sms/sendCode", r -> {
            Object p = r.json.get("params");
            Map<String, Object> q = p instanceof String
                    ? gson.fromJson(des.decryptStr((String) p), new TypeToken<Map<String, Object>>() { }.getType())
                    : p instanceof Map ? cast(p) : new LinkedHashMap<>();
            String phone = str(q.get("phone")), type = str(q.get("type"));
            if (!phone.matches("^1[3-9][0-9]{9}$")) return Server.fail("001", "手机号码格式不正确");
            if ("4".equals(type)) { // a new phone for the logged-in account
                if (s.model.session(r) == null) return expired();
                if (s.model.usersByPhone.containsKey(phone)) return Server.fail("001", "该手机号已注册");
            } else {
                String answer = captchas.get(str(q.get("telid")));
                if (answer == null || !answer.equals(str(q.get("checkNum")))) return Server.fail("001", "图形验证码错误");
                captchas.remove(str(q.get("telid")));
            }
            s.model.smsCodes.put(phone, String.format("%06d", random.nextInt(1000000)));
            return Server.ok(null);
        });
        s.route("user/login", r -> {
            if (!smsOk(s, r.param("phone"), r.param("phoneCode"))) return Server.fail("001", "短信验证码错误");
            Model.User u = s.model.user(r.param("phone"));
            Map<String, Object> res = session(u);
            res.put("type", 1);
            return Server.ok(res);
        });
        // third-party login: the account bound to the openId, or "110" with a token to bind a phone with
        s.route("user/partyLogin", r -> {
            String openId = openId(r);
            for (Model.User u : s.model.usersByPhone.values()) {
                Extra x = extra(u);
                if (openId.equals(x.wxOpenId) || openId.equals(x.aliOpenId)) {
                    Map<String, Object> res = session(u);
                    res.put("openId", openId);
                    return Server.ok(res);
                }
            }
            String token = UUID.randomUUID().toString();
            pendingTokens.put(openId, token);
            Map<String, Object> res = new LinkedHashMap<>();
            res.put("accessToken", token);
            res.put("openId", openId);
            res.put("loginId", "");
            res.put("ticket", "");
            res.put("phone", "");
            Map<String, Object> m = Server.fail("110", "未绑定手机号");
            m.put("result", res);
            return m;
        });
        s.route("user/bindPhone", r -> {
            String openId = openId(r), phone = r.param("phone");
            if (!r.param("accessToken").equals(pendingTokens.get(openId))) return Server.fail("001", "授权已失效，请重新授权");
            if (!smsOk(s, phone, r.param("smsCode"))) return Server.fail("001", "短信验证码错误");
            pendingTokens.remove(openId);
            Model.User u = s.model.user(phone);
            if ("1".equals(r.param("type"))) extra(u).wxOpenId = openId;
            else extra(u).aliOpenId = openId;
            Map<String, Object> res = session(u);
            res.put("openId", openId);
            return Server.ok(res);
        });
        s.route("user/getAliSign", r -> Server.ok("apiname=com.alipay.account.auth&app_name=mc&biz_type=openservice&product_id=APP_FAST_LOGIN"
                + "&scope=kuaijie&target_id=" + s.model.next() + "&auth_type=AUTHACCOUNT&sign_type=RSA2"));

        // account security: WeChat / Alipay binding
        authed(s, "perCenter/accountSafeHomePage", (r, u) -> {
            Map<String, Object> res = new LinkedHashMap<>();
            res.put("wxOpenId", extra(u).wxOpenId);
            res.put("wxName", "");
            res.put("aliOpenId", extra(u).aliOpenId);
            res.put("aliName", "");
            return Server.ok(res);
        });
        authed(s, "perCenter/partLoginBind", (r, u) -> {
            String openId = openId(r);
            for (Model.User o : s.model.usersByPhone.values())
                if (o != u && (openId.equals(extra(o).wxOpenId) || openId.equals(extra(o).aliOpenId)))
                    return Server.fail("001", "该账号已绑定其他手机号");
            if ("1".equals(r.param("type"))) extra(u).wxOpenId = openId;
            else extra(u).aliOpenId = openId;
            return Server.ok(null);
        });
        authed(s, "perCenter/partLoginCancel", (r, u) -> {
            if ("1".equals(r.param("type"))) extra(u).wxOpenId = "";
            else extra(u).aliOpenId = "";
            return Server.ok(null);
        });

        // profile
        authed(s, "user/getGeneralDetail", (r, u) -> Server.ok(profile(u)));
        authed(s, "integral/getSignInInfoList", (r, u) -> {
            Map<String, Object> res = new LinkedHashMap<>();
            res.put("credits", extra(u).credits);
            res.put("signInList", new ArrayList<>());
            return Server.ok(res);
        });
        authed(s, "user/updateGeneralDetail", (r, u) -> {
            Extra x = extra(u);
            String nick = r.param("nickName"), birth = r.param("birthDay"), city = r.param("updateCity");
            if (nick.length() > 16) return Server.fail("001", "昵称不能超过16个字");
            if (!birth.isEmpty() && (age(birth) < 0)) return Server.fail("001", "生日不正确");
            if (!city.isEmpty() && city(city) == null) return Server.fail("001", "不支持的城市");
            if (!nick.isEmpty()) u.nickName = nick;
            if (!r.param("sex").isEmpty()) u.sex = r.param("sex");
            if (!r.param("headImg").isEmpty()) u.headImg = r.param("headImg");
            if (!birth.isEmpty()) x.birthDay = birth;
            if (!city.isEmpty()) x.cityId = city;
            return Server.ok(null);
        });
        authed(s, "middleWare/qiniu/getToken", (r, u) -> {
            String token = "qn-" + UUID.randomUUID();
            qiniuTokens.add(token);
            Map<String, Object> res = new LinkedHashMap<>();
            res.put("token", token);
            res.put("imgHome", s.url() + "/qiniu/file?key=");
            return Server.ok(res);
        });
        // the Qiniu stand-in: multipart "key", "token", "file"; the file is kept and served at qiniu/file?key=
        s.route("qiniu/upload", r -> {
            Map<String, byte[]> parts = multipart(r);
            String key = new String(parts.getOrDefault("key", new byte[0]), StandardCharsets.UTF_8);
            if (!qiniuTokens.contains(new String(parts.getOrDefault("token", new byte[0]), StandardCharsets.UTF_8)) || !parts.containsKey("file"))
                throw new IllegalArgumentException("invalid token or no file");
            uploads.put(key, parts.get("file"));
            StringBuilder hash = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(parts.get("file"))) hash.append(String.format("%02x", b));
            Map<String, Object> res = new LinkedHashMap<>();
            res.put("key", key);
            res.put("hash", hash.toString());
            return res;
        });
        s.route("qiniu/file", r -> {
            byte[] b = uploads.get(r.param("key"));
            if (b == null) throw new IllegalArgumentException("no such file");
            return b;
        });

        // phone change (ID check, then SMS to the new phone) and log-off
        authed(s, "user/authCheck", (r, u) -> u.idCard.isEmpty() ? Server.fail("001", "您还未实名认证")
                : u.idCard.equalsIgnoreCase(r.param("idCard")) ? Server.ok(null) : Server.fail("001", "身份证号与实名信息不一致"));
        authed(s, "user/changePhone", (r, u) -> {
            String phone = r.param("phone");
            if (s.model.usersByPhone.containsKey(phone)) return Server.fail("001", "该手机号已注册");
            if (!smsOk(s, phone, r.param("phoneCode"))) return Server.fail("001", "短信验证码错误");
            s.model.usersByPhone.remove(u.phone);
            u.phone = phone;
            s.model.usersByPhone.put(phone, u);
            notify(u, "手机号更换成功", "您的账号已绑定新手机号" + phone.substring(0, 3) + "****" + phone.substring(7));
            return Server.ok(null);
        });
        authed(s, "user/setStatus", (r, u) -> {
            s.model.usersByPhone.remove(u.phone);
            u.ticket = null;
            extras.remove(u.loginId);
            return Server.ok(null);
        });

        // about: the update check and the service phone of the city
        s.route("appUpdate/getVersionControl", r -> {
            Map<String, Object> res = new LinkedHashMap<>();
            boolean older = compareVersions(r.param("version"), releaseVersion) < 0;
            res.put("updateStatus", older ? 2 : 1);
            res.put("versionCode", releaseVersion.replace(".", ""));
            res.put("versionName", releaseVersion);
            res.put("downloadLink", releaseLink);
            res.put("remark", older ? "发现新版本V" + releaseVersion + "，请更新" : "当前已是最新版本");
            return Server.ok(res);
        });
        s.route("perCenter/cityPhone", r -> {
            String phone = servicePhones.get(r.param("cityCode"));
            if (phone == null) return Server.fail("001", "该城市暂未开通客服热线");
            Map<String, Object> res = new LinkedHashMap<>();
            res.put("servicePhone", phone);
            return Server.ok(res);
        });

        // real name (ID card photos uploaded to Qiniu first) and the face server
        authed(s, "perCenter/upDateZkUserGeneral", (r, u) -> {
            if (!u.idCard.isEmpty()) return Server.fail("001", "您已完成实名认证");
            if (r.param("name").trim().isEmpty()) return Server.fail("001", "姓名不能为空");
            if (!idCardValid(r.param("idCard"))) return Server.fail("001", "身份证号码不正确");
            if (!uploaded(s, r.param("idCardImga")) || !uploaded(s, r.param("idCardImgb"))) return Server.fail("001", "请上传身份证照片");
            u.name = r.param("name").trim();
            u.idCard = r.param("idCard").toUpperCase();
            notify(u, "实名认证成功", "您已完成实名认证");
            return Server.ok(null);
        });
        s.route("facepay/findRegister", r -> {
            Model.User u = s.model.usersByPhone.get(r.param("phone"));
            if (u == null) return face("5", "用户不存在");
            if (u.idCard.isEmpty()) return face("5", "请先完成实名认证");
            return extra(u).face.isEmpty() ? face("4", "未录入人脸") : face("0", "已录入人脸");
        });
        s.route("facepay/checkFace", r -> {
            byte[] img = Base64.getDecoder().decode(r.param("img"));
            return img.length > 100 && (img[0] & 0xff) == 0xff && (img[1] & 0xff) == 0xd8 ? face("0", "照片合格") : face("1", "照片不合格，请重新拍摄");
        });
        s.route("facepay/register", r -> faceSave(s, r, false));
        s.route("facepay/updatePhoto", r -> faceSave(s, r, true));

        // payment password: "101" when none is set; changing one needs the current one verified first (type 1)
        authed(s, "perCenter/upDateSetupPayPassWord", (r, u) -> extra(u).payPwd.isEmpty()
                ? Server.fail("101", "您还未设置支付密码") : Server.ok(null));
        authed(s, "perCenter/upDateZkUserPayPassWord", (r, u) -> {
            Extra x = extra(u);
            String pwd = r.param("payPassWord");
            if ("1".equals(r.param("type"))) {
                x.payPwdVerified = !x.payPwd.isEmpty() && x.payPwd.equals(pwd);
                return x.payPwdVerified ? Server.ok(null) : Server.fail("001", "支付密码错误");
            }
            if (!pwd.matches("[0-9]{6}")) return Server.fail("001", "支付密码须为6位数字");
            if (!x.payPwd.isEmpty() && !x.payPwdVerified) return Server.fail("001", "请先验证原支付密码");
            x.payPwd = pwd;
            x.payPwdVerified = false;
            notify(u, "支付密码设置成功", "您的支付密码已设置");
            return Server.ok(null);
        });

        // messages: the message centre (typeMsg 1 news, 2 system), by kind, and the system/transaction lists
        authed(s, "rideCard/getAllTypeMsgList", (r, u) -> page(r, new ArrayList<>(extra(u).messages)));
        authed(s, "rideCard/getTypeMsgList", (r, u) -> {
            List<Map<String, Object>> l = new ArrayList<>();
            for (Map<String, Object> m : new ArrayList<>(extra(u).messages))
                if (String.valueOf(m.get("typeMsg")).equals(r.param("type"))) l.add(m);
            return page(r, l);
        });
        authed(s, "user/getMessageList", (r, u) -> {
            List<Map<String, Object>> l = new ArrayList<>();
            for (Map<String, Object> m : new ArrayList<>(extra(u).messages))
                if ("2".equals(m.get("typeMsg")) && String.valueOf(m.get("messageType")).equals(r.param("messageType"))) {
                    Map<String, Object> o = new LinkedHashMap<>(m);
                    o.put("title", m.get("titleMsg"));
                    o.put("content", m.get("contentMsg"));
                    o.put("createDate", m.get("timeMsg"));
                    l.add(o);
                }
            return page(r, l);
        });

        // help: FAQ by category, feedback types, submitting feedback and its record
        s.route("perCenter/getBangzhu", r -> {
            List<Object> l = new ArrayList<>();
            for (String[] q : faq) if (q[0].equals(r.param("params"))) l.add(map("title", q[1], "content", q[2]));
            return Server.ok(l);
        });
        s.route("perCenter/zkFeedbackType", r -> {
            List<Object> l = new ArrayList<>();
            for (int i = 0; i < feedbackTypes.length; i++) l.add(map("id", String.valueOf(i + 1), "name", feedbackTypes[i]));
            return Server.ok(l);
        });
        authed(s, "perCenter/submitFeedback", (r, u) -> {
            int type = r.param("type").matches("[1-9]") ? Integer.parseInt(r.param("type")) : 0;
            String content = r.param("content").trim();
            if (type < 1 || type > feedbackTypes.length) return Server.fail("001", "请选择反馈类型");
            if (content.isEmpty() || content.length() > 100) return Server.fail("001", "反馈内容应为1-100个字");
            Map<String, Object> f = map("id", String.valueOf(s.model.next()), "typeName", feedbackTypes[type - 1], "content", content,
                    "createDate", now(), "updateDate", now(), "status", 0, "replyContent", "");
            extra(u).feedback.add(0, f);
            return Server.ok(null);
        });
        // the record screen reads "page" from every reply, the 109 one too
        s.route("perCenter/feedbackList", r -> {
            Model.User u = s.model.session(r);
            if (u != null) return page(r, new ArrayList<>(extra(u).feedback));
            Map<String, Object> m = expired();
            m.put("page", page(r, new ArrayList<>()).get("page"));
            return m;
        });

        // AI customer service
        s.route("cusServQuestType/getQuestTypes", r -> {
            List<Map<String, Object>> l = new ArrayList<>();
            for (String[] t : aiTypes) {
                List<Object> qs = questions(t[0]);
                l.add(map("id", t[0], "typeName", t[1], "img", "", "quesVOS", qs.subList(0, Math.min(3, qs.size()))));
            }
            return page(r, l);
        });
        s.route("cusServQuestType/getQuestionsByType", r -> Server.ok(map("questionListVOS", questions(r.param("questionTypeId")))));
        s.route("cusServQuest/getKeFuAnswer", r -> {
            for (String[] q : aiQuestions)
                if (q[1].equals(r.param("questionId"))) {
                    List<Object> related = questions(q[0]);
                    related.removeIf(o -> q[1].equals(((Map<?, ?>) o).get("id")));
                    List<String> answers = new ArrayList<>();
                    Collections.addAll(answers, q[3].split("\\|"));
                    return Server.ok(map("answers", answers, "relevanceQuest", related));
                }
            return Server.fail("001", "问题不存在");
        });
        s.route("cusServQuest/getKeFuAnswerLike", r -> {
            List<Object> l = new ArrayList<>();
            String like = r.param("questionName").trim();
            for (String[] q : aiQuestions) if (!like.isEmpty() && q[2].contains(like)) l.add(map("id", q[1], "questionName", q[2]));
            return Server.ok(l);
        });
        s.route("cusServQuest/likeQuestion", r -> {
            String who = r.header("loginId").isEmpty() ? r.header("ticket") : r.header("loginId");
            if (!votes.add(who + "/" + r.param("questionId"))) return Server.fail("001", "您已评价过该问题");
            return Server.ok(null);
        });
    }

    /** A notice to the user, shown in the message centre and the system message list. */
    public static void notify(Model.User u, String title, String content) {
        extra(u).messages.add(0, map("id", String.valueOf(Server.start().model.next()), "typeMsg", "2", "type", "0", "messageType", 1,
                "clickType", 1, "titleMsg", title, "contentMsg", content, "timeMsg", now(), "moneyMsg", "", "thisAward", "", "circleId", ""));
    }

    public static Extra extra(Model.User u) {
        return extras.computeIfAbsent(u.loginId, k -> new Extra());
    }

    interface Authed {
        Object answer(Server.Req r, Model.User u) throws Exception;
    }

    /** A route that needs the loginId/ticket headers of a session; without one it answers "109". */
    private static void authed(Server s, String path, Authed e) {
        s.route(path, r -> {
            Model.User u = s.model.session(r);
            return u == null ? expired() : e.answer(r, u);
        });
    }

    private static Map<String, Object> session(Model.User u) {
        u.ticket = UUID.randomUUID().toString();
        return map("loginId", u.loginId, "ticket", u.ticket, "accessToken", UUID.randomUUID().toString(), "openId", "", "phone", u.phone);
    }

    private static boolean smsOk(Server s, String phone, String code) {
        return !code.isEmpty() && code.equals(s.model.smsCodes.get(phone)) && s.model.smsCodes.remove(phone, code);
    }

    private static String openId(Server.Req r) {
        return ("1".equals(r.param("type")) ? "wx_" : "ali_") + r.param("code");
    }

    private static Map<String, Object> profile(Model.User u) {
        Extra x = extra(u);
        String[] city = x.cityId.isEmpty() ? null : city(x.cityId);
        return map("loginId", u.loginId, "phone", u.phone, "nickName", u.nickName, "name", u.name, "idCard", u.idCard,
                "headImg", u.headImg, "sex", u.sex.isEmpty() ? 2 : Integer.parseInt(u.sex), "authFlag", u.idCard.isEmpty() ? 1 : 2,
                "isPayPassWord", x.payPwd.isEmpty() ? 0 : 1, "age", x.birthDay.isEmpty() ? "" : String.valueOf(age(x.birthDay)),
                "birthDay", x.birthDay, "userType", x.userType, "provinceId", "", "provinceName", city == null ? "" : city[0],
                "cityId", x.cityId, "cityName", city == null ? "" : city[1]);
    }

    /** Whole years since a yyyy-MM-dd birthday, or -1 when it is not a past date. */
    private static int age(String birthDay) {
        try {
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
            f.setLenient(false);
            Calendar b = Calendar.getInstance(), now = Calendar.getInstance();
            b.setTime(f.parse(birthDay));
            if (b.after(now)) return -1;
            int age = now.get(Calendar.YEAR) - b.get(Calendar.YEAR);
            return now.get(Calendar.DAY_OF_YEAR) < b.get(Calendar.DAY_OF_YEAR) ? age - 1 : age;
        } catch (Exception e) {
            return -1;
        }
    }

    /** {province, city} of a city id in the app's area list, or null. */
    private static String[] city(String id) {
        try {
            List<Map<String, Object>> provinces = gson.fromJson(new String(Files.readAllBytes(Paths.get("src/main/assets/area.json")),
                    StandardCharsets.UTF_8), new TypeToken<List<Map<String, Object>>>() { }.getType());
            for (Map<String, Object> p : provinces)
                for (Object c : (List<?>) p.get("city"))
                    if (id.equals(((Map<?, ?>) c).get("id"))) return new String[]{(String) p.get("name"), (String) ((Map<?, ?>) c).get("name")};
        } catch (Exception ignored) {
            // no area list
        }
        return null;
    }

    /** The 18-digit resident ID: a valid date and the ISO 7064 check character. */
    static boolean idCardValid(String id) {
        if (id == null || !id.matches("[1-9][0-9]{16}[0-9Xx]")) return false;
        int[] w = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) sum += (id.charAt(i) - '0') * w[i];
        return "10X98765432".charAt(sum % 11) == Character.toUpperCase(id.charAt(17)) && age(id.substring(6, 10) + "-" + id.substring(10, 12) + "-" + id.substring(12, 14)) >= 0;
    }

    private static boolean uploaded(Server s, String url) {
        String home = s.url() + "/qiniu/file?key=";
        return url.startsWith(home) && uploads.containsKey(url.substring(home.length()));
    }

    private static Map<String, Object> face(String code, String msg) {
        return map("code", code, "msg", msg);
    }

    private static Object faceSave(Server s, Server.Req r, boolean modify) {
        Model.User u = s.model.usersByPhone.get(r.param("phone"));
        if (u == null || u.idCard.isEmpty()) return face("5", "请先完成实名认证");
        if (!modify && !extra(u).face.isEmpty()) return face("1", "已录入人脸");
        extra(u).face = r.param("img");
        return face("0", modify ? "人脸已更新" : "人脸已录入");
    }

    private static List<Object> questions(String typeId) {
        List<Object> l = new ArrayList<>();
        for (String[] q : aiQuestions) if (q[0].equals(typeId)) l.add(map("id", q[1], "questionName", q[2]));
        return l;
    }

    private static double num(Object o, double dflt) {
        try {
            return o == null ? dflt : Double.parseDouble(String.valueOf(o));
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = (int) num(i < x.length ? x[i] : "0", -1) - (int) num(i < y.length ? y[i] : "0", -1);
            if (d != 0) return d;
        }
        return 0;
    }

    /** The parts of a multipart/form-data body, by field name. */
    private static Map<String, byte[]> multipart(Server.Req r) {
        Map<String, byte[]> parts = new LinkedHashMap<>();
        String type = r.header("content-type");
        String boundary = "--" + type.substring(type.indexOf("boundary=") + "boundary=".length()).replace("\"", "");
        String body = new String(r.body, StandardCharsets.ISO_8859_1);
        for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
            int end = part.indexOf("\r\n\r\n"), name = part.indexOf("name=\"");
            if (end < 0 || name < 0 || name > end) continue;
            String field = part.substring(name + 6, part.indexOf('"', name + 6));
            parts.put(field, part.substring(end + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1));
        }
        return parts;
    }

    /** The captcha text drawn with a 3x5 pixel font, as a PNG. */
    private static byte[] image(String text) throws java.io.IOException {
        String glyphs = "0123456789+=?";
        String[] rows = {"111101101101111", "010110010010111", "111001111100111", "111001111001111", "101101111001001",
                "111100111001111", "111100111101111", "111001001001001", "111101111101111", "111101111001111",
                "000010111010000", "000111000111000", "111001011000010"};
        int cell = 6;
        BufferedImage img = new BufferedImage(text.length() * 4 * cell + cell, 7 * cell, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = img.createGraphics();
        g.setColor(java.awt.Color.WHITE);
        g.fillRect(0, 0, img.getWidth(), img.getHeight());
        g.setColor(java.awt.Color.DARK_GRAY);
        for (int c = 0; c < text.length(); c++) {
            String bits = rows[glyphs.indexOf(text.charAt(c))];
            for (int i = 0; i < 15; i++)
                if (bits.charAt(i) == '1') g.fillRect(cell + c * 4 * cell + (i % 3) * cell, cell + (i / 3) * cell, cell, cell);
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    private static String str(Object o) {
        return o == null ? "" : String.valueOf(o);
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> cast(Object o) {
        return (Map<String, Object>) o;
    }
}
