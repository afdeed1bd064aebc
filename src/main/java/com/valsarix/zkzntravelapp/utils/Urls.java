/*
 * Builds, once at class load, the absolute addresses the app calls: REST endpoints under an API
 * prefix, H5 page addresses at a server root, face-service endpoints and a few fixed links. Hosts
 * wrapped in host() keep their built-in value unless the zkzn.server system property is set, in
 * which case each is replaced by that one server plus a slash. Most endpoint strings are
 * concatenations of prefix constants (BaseUrl, BaseUrl_H5, BASE_URL_SECOND, the face host) with a
 * path. Java runs static initializers in text order, so each prefix must stay declared above every
 * field that uses it.
 */
package com.valsarix.zkzntravelapp.utils;

/**
 * Holds only static String fields and one private helper, so callers read the constants directly
 * without creating an instance.
 */
public class Urls {

    /** 服务器: system property "zkzn.server" (e.g. http://127.0.0.1:8080) takes the place of every host below; unset keeps them. */
    private static final String SERVER = System.getProperty("zkzn.server");

    private static String host(String given) {
        // SERVER is read here while later fields are still initializing, so its declaration has to
        // stay above the first host() call. If it were moved below BaseUrl it would still be null
        // at that moment, and the built-in hosts would be kept even with the property set.
        return SERVER == null ? given : SERVER + "/";
    }

    /*************************
     * 正式地址
     ********************************/
    public static final String BaseUrl = host("https://cloud.busapp.example:20608/") + "zkcx_api/";//正式

    /**
     * This field and the NFC, face and ServicePhone fields below it are not final, so other code
     * can reassign them at runtime. Whatever value they hold when read is the address used, not
     * necessarily the one computed here.
     */
    public static String NFC_RECORD = BaseUrl + "cardRecharge/rechargeDetail";
    public static String NFC_URL = BaseUrl + "cardRecharge/recharge";
    public static String NFC_URL_XY = BaseUrl + "cardRecharge/XyRecharge";
    /**
     * The four face endpoints each call host() with the same face host rather than reusing
     * BASE_URL_Face, which is declared further down. With the property set they resolve to
     * SERVER/facepay/..., on the same server as the API.
     */
    public static String Face_Quality = host("https://face.busapp.example:56666/") + "facepay/checkFace";
    public static String Face_Register = host("https://face.busapp.example:56666/") + "facepay/register";
    public static String Face_Modify = host("https://face.busapp.example:56666/") + "facepay/updatePhoto";
    public static String Face_HasBandFace = host("https://face.busapp.example:56666/") + "facepay/findRegister";
    public static String ServicePhone = BaseUrl + "perCenter/cityPhone";

    /**
     * The H5 bases point at a server root with no zkcx_api segment, so pages built on them sit
     * beside the API rather than under it. BaseUrl_H5, BaseUrl_H5_nex and BaseUrl_H5_JZ are built
     * from the same host and hold equal strings. With the property set, all four H5 bases equal
     * SERVER followed by a slash.
     */
    public static final String BaseUrl_H5_xy = host("http://h5.busapp.example:9022/");
    public static final String BaseUrl_H5 = host("https://cloud.busapp.example:20608/");
    public static final String BaseUrl_H5_nex = host("https://cloud.busapp.example:20608/");
    public static final String BaseUrl_H5_JZ = host("https://cloud.busapp.example:20608/");


    public static final String BASE_URL_Face = host("https://face.busapp.example:56666/");
    /**
     * Prefix for the second-class account endpoints further down; with the default host it yields
     * .../zkcx_api/account/, so secondQueryAccount ends in account/queryAccount.
     */
    public static final String BASE_URL_SECOND = BaseUrl+"account/";

    public static final String CheckUserFaceInfo = BaseUrl + "oldagecard/checkUserCard";
    public static final String ImgCode = BaseUrl + "middleWare/image/kaptchaJPG";//获取验证码
    public static final String SendLoginMsg = BaseUrl + "middleWare/sms/sendCode";//发送登录短信验证码
    public static final String Login = BaseUrl + "user/login";//账号登录
    public static final String CheckHasBandAccount = BaseUrl + "user/partyLogin";//第三方登录，校验是否绑定手机号
    public static final String BandAccount = BaseUrl + "user/bindPhone";//绑定手机号

    public static final String GetMessageList = BaseUrl + "user/getMessageList";//获取消息列表
    public static final String GetRecommendGood = BaseUrl + "taobao/recommend";//精品推荐商品
    public static final String GetRecommendGoods = BaseUrl + "taobao/recommendgoods";//热销专区，特价专区
    public static final String GetGoodTabs = BaseUrl + "taobao/favorites";//获取淘宝商品分类
    public static final String GetGoods = BaseUrl + "taobao/smalls";//根据分类获取淘宝商品
    public static final String UplodeChooseGood = BaseUrl + "taobao/smallDetails";//上传用户选择的商品
    public static final String GetAllGoods = BaseUrl + "taobao/getAll";//获取淘宝所有商品
    public static final String GetUserCollect = BaseUrl + "circle/collectCircleFriends";//用户收藏
    public static final String PublisherDelRecord = BaseUrl + "circle/deleteCircleFriends";//删除发布记录
    public static final String shareUrlCommentCircle = BaseUrl + "user/toCircleFriendsDetails";
    public static final String UserPublishComment = BaseUrl + "circle/commentOrReply";//用户评论
    public static final String GetUserCollectList = BaseUrl + "circle/getCollectCircleFriendsList";//获取用户收藏列表
    public static final String GetUserPublishList = BaseUrl + "circle/getPresonCircleFriendsList";//获取用户发布记录列表
    public static final String GetNews = BaseUrl + "news/get";//获取新闻
    public static final String Get_QiNiuToken = BaseUrl + "middleWare/qiniu/getToken";//七牛
    public static final String ServiceAppInfo = BaseUrl + "appUpdate/getVersionControl";//获取APP信息
    public static final String GetUserInfo = BaseUrl + "user/getGeneralDetail";//获取用户信息
    public static final String GetAllCityList = BaseUrl + "user/getCityByLevel";//获取所有支持的城市列表
    public static final String GetHasOpenLineList = BaseUrl + "gongjiao/getAlreadyOpenLineList";//获取所有开通的线路列表
    public static final String GetQRCode = BaseUrl + "gongjiao/createQrCode";//获取二维码
    public static final String GetPayMethod = BaseUrl + "gongjiao/getPayTypeList";//获取用户支付方式
    public static final String UpdatePayMethod = BaseUrl + "gongjiao/updateRideType";//修改默认支付方式
    public static final String RideRecord = BaseUrl + "gongjiao/getRideBusRecordListNew";//获取公交乘车记录
    public static final String RideRecordInfo = BaseUrl + "gongjiao/getRideRecordDetails";//获取单个公交乘车记录详情
    public static final String HasOpenLineInifo = BaseUrl + "gongjiao/getAlreadyOpenLineDetail";//获取开通的详情
    public static final String GetUserOpenTransitCode = BaseUrl + "gongjiao/openIsRide";//判断是否能开通乘车码
    public static final String AdviceFaceBack = BaseUrl + "perCenter/getBangzhu";//意见反馈
    public static final String AdviceFaceList = BaseUrl + "perCenter/zkFeedbackType";//意见反馈分类列表
    public static final String AdviceSubmit_problem = BaseUrl + "perCenter/submitFeedback";//提交意见\问题反馈
    public static final String AdviceFBRecord = BaseUrl + "perCenter/feedbackList";//提交意见\问题反馈记录
    public static final String WeIXinAndAliyName = BaseUrl + "perCenter/accountSafeHomePage";//账户信息页面
    public static final String GetUserYuE = BaseUrl + "user/getBalanceByLoginId";//获取用户余额
    public static final String GetUserYuEDealList = BaseUrl + "perCenter/getDealDetail";//获取余额交易明细
    public static final String GetUserYuEDealJinE = BaseUrl + "perCenter/getDealTotal";//获取余额交易总额
    public static final String ZhangHuTiXian = BaseUrl + "user/depositBalance";//账户提现
    /**
     * ChongZhi_Aliy and ChongZhi_WeiXin resolve to the same user/rechargeBalance endpoint. The
     * payment channel is not part of the address.
     */
    public static final String ChongZhi_Aliy = BaseUrl + "user/rechargeBalance";//余额充值（阿里充值）
    public static final String ChongZhi_WeiXin = BaseUrl + "user/rechargeBalance";//余额充值（微信充值）
    public static final String ALIAuthInfo = BaseUrl + "user/getAliSign";//阿里支付宝授权信息(sign和支付宝用户id)
    public static final String RealTransit = BaseUrl_H5 + "modular/ssgj/new_index.html";//实时公交
    public static final String RealTransit_New = BaseUrl_H5 + "modular/ssgj/jump_new_cixing_index.html";//新版本实时公交
    public static final String TransitDingZhi = BaseUrl_H5 + "modular/dzgj/index.html";//定制公交

    public static final String URL_Home_Company = BaseUrl_H5 + "modular/quickFunction/quickFunction_bus.html";//切换城市首页公交
    public static final String URL_ROUTE_Contidion = BaseUrl_H5 + "yongdu.html";//拥堵路况

    public static final String TransitNetWork = BaseUrl_H5 + "modular/bluetooth/index.html";//蓝牙网络乘车码

    public static final String Base_Url_isopenlhcard = BaseUrl + "rideCard/cityCardIsExist";//判断路赫城市卡是否开通
    public static final String Base_Url_register_justify = BaseUrl + "rideCard/openUserDSCard";//判断城市卡是否开通
    public static final String lingKaDS = BaseUrl + "rideCard/createUserDSCard";//领取城市卡

    public static final String GetHomeData = BaseUrl + "rideCard/getHomeInfoZX";//首页获取信息
    public static final String HuoQuCircleFriendsList = BaseUrl + "circle/getCircleFriendsList";//首页右侧列表
    public static final String HuoQuCircleFriendsListNew = BaseUrl + "circle/getCircleFriendsList002";//首页右侧列表最新版
    public static final String ZDCircleFriendsList = BaseUrl + "circle/getZDCircleFriendsList";//首页发现更多/左边列表
    public static final String getDianZanOrNot = BaseUrl + "circle/thumbsUp";//点赞或取消点赞

    public static final String GetMessagesCenter = BaseUrl + "rideCard/getAllTypeMsgList";//获取所有消息类型
    public static final String GetMessagesList = BaseUrl + "rideCard/getTypeMsgList";//获取不同类型的消息列表（点击列表跳转参数）

    public static final String GetBannerData = BaseUrl + "ZkBanner/getZkBannerList";//首页轮播图
    public static final String GetCityList = BaseUrl + "user/getChildCity";//获取供应地市
    public static final String DSCardList = BaseUrl + "rideCard/getCityCard";//城市市民卡列表
    public static final String DSCardInfo = BaseUrl + "rideCard/getUserDSCardDetail";//城市市民卡详情
    public static final String DSCardChongZhi = BaseUrl + "rideCard/dsCardRecharge";//城市市民卡充值
    public static final String DsCardRefund = BaseUrl + "rideCard/dsCardrefund";//城市卡退卡
    public static final String DSRidingRecord = BaseUrl + "rideCard/getDsCardRideRecordNew";//城市卡乘车记录
    public static final String UseCardRidingRecord = BaseUrl + "rideCard/getUserCardRecordNew";//用卡记录
    public static final String CardList = BaseUrl + "rideCard/getUserCardList";//用户卡列表
    public static final String GetDSCardQRCode = BaseUrl + "gongjiao/createDsQrCodeString";//城市卡二维码
    public static final String GetSignInfoList = BaseUrl + "integral/getSignInInfoList";//获取用户签到记录
    public static final String GetDSPayMethod = BaseUrl + "gongjiao/getDsCardList";//获取城市卡列表
    public static final String GetTravelList = BaseUrl + "ZkBanner/getZkTravelPlayList";//获取旅游景点之类的东西
    public static final String GetMonthBill = BaseUrl + "rechargeRecord/getMonthBilDetails";//获取月账单

    public static final String GetBusMessage = BaseUrl + "current/notify";//获取到站提醒
    public static final String GetCommentList = BaseUrl + "circle/getCommentOrReplyList";//获取朋友圈信息评论列表
    public static final String GetCommentReport = BaseUrl + "circle/saveCircleReport";//获取朋友圈信息评论举报
    /**
     * The video feed is on a separate external host, but it still passes through host(). Setting
     * zkzn.server therefore redirects this request to SERVER/api/v4/discovery/hot as well.
     */
    public static final String GetVideo = host("http://baobab.kaiyanapp.com/") + "api/v4/discovery/hot";//获取视频
    public static final String GetCircleFriends = BaseUrl + "circle/saveCircleFriends";//添加朋友圈动态
    public static final String GetTravelMessage = BaseUrl + "perCenter/carTrafficMsg";//出行消息
    public static final String GetTotalMoney = BaseUrl + "rechargeRecord/getTotalMoney";//充值记录总额
    public static final String GetAllNews = BaseUrl + "circle/getZDCircleFriendsListPage";//热点新闻
    public static final String CityIsHasOpen = BaseUrl + "user/isAlreadyCity";//当前城市是否开通
    public static final String CityIsOpenCiKa = BaseUrl + "user/getCityLimit";//城市是否开通次卡

    public static final String PayOrderCard = BaseUrl + "oldagecard/payOrderCard";//卡支付订单
    public static final String ReadOrWriteCard = BaseUrl + "oldagecard/readCharge";
    public static final String CheckCard = BaseUrl + "oldagecard/checkTime";

    public static final String getFeiBoInfo = BaseUrl + "current/near/current/getnearStationsList";
    /**
     * Unlike getFeiBoInfo above, which goes through the API prefix, this nearby-station address is
     * built on the H5 root.
     */
    public static final String getNearbyStation = BaseUrl_H5 + "jz_ssgj/busInfoTime/nearStations";

    public static final String CardListPaySendJZ = BaseUrl + "jzCiKa/jzCKInfo";//获取场站支持次卡

    /**
     * Each card type has its own H5 opening page, and the only difference between them is the
     * folder name under modular/card.
     */
    public static final String DingZhiTicket_MonthCard = BaseUrl_H5 + "modular/card/month/openCard.html";//月卡开卡页
    public static final String DingZhiTicket_WeekCard = BaseUrl_H5 + "modular/card/week/openCard.html";//周卡开卡页
    public static final String DingZhiTicket_CiKaCard = BaseUrl_H5 + "modular/card/frequency_jz/openCard.html";//次卡开卡页
    public static final String DingZhiTicket_CiKaCardhebi = BaseUrl_H5 + "modular/card/frequency/openCard.html";//次卡开卡页
    public static final String RealTransit_NearByStation = BaseUrl_H5 + "modular/ssgj/stationList.html";
    public static final String RealTransit_NearByStationShuaMa = BaseUrl_H5 + "modular/ssgj/fujinStation.html";
    public static final String findOwner = BaseUrl_H5 + "modular/lostReceive/index.html";
    public static final String Url_ChengCheQuan = BaseUrl_H5 + "/modular/ticket/index.html";//乘车券
    public static final String Login_off = BaseUrl + "user/setStatus";//注销账号
    public static final String ModifyPhone = BaseUrl + "user/changePhone";//修改账号手机号
    public static final String ZhiFuPwdSetting = BaseUrl + "perCenter/upDateZkUserPayPassWord";//设置支付密码
    public static final String ModifyInfo = BaseUrl + "user/updateGeneralDetail";//修改个人用户信息
    public static final String ModifyPhoneVerifyIDCard = BaseUrl + "user/authCheck";//更换手机号认证身份
    public static final String AuthRealName = BaseUrl + "perCenter/upDateZkUserGeneral";//实名认证
    public static final String AiQuestionList = BaseUrl + "cusServQuestType/getQuestTypes";//AI客服问题列表
    public static final String AiQuestionByType = BaseUrl + "cusServQuestType/getQuestionsByType";//根据问题分类类型获取对应问题列表
    public static final String AiQuestionDetail = BaseUrl + "cusServQuest/getKeFuAnswer";//获取客服问题答案
    public static final String AiQuestionByLike = BaseUrl + "cusServQuest/getKeFuAnswerLike";//模糊查询客服问题答案
    public static final String AiQuestionUsefulOrNot = BaseUrl + "cusServQuest/likeQuestion";//帮助是否有用
    public static String CheckHasOpenCustome = BaseUrl + "user/getCityCodes";//获取已开通城市
    public static final String UserInviteHasGift = BaseUrl + "user/toInvitedPage";//用户邀请是否有赠送
    public static final String UserInviteRecordList = BaseUrl + "user/getMyInviteRecordList";//用户邀请记录
    public static final String JustifyUserIsHasPayPwd = BaseUrl + "perCenter/upDateSetupPayPassWord";//验证支付密码是否设置
    public static final String GetZkAgreement = BaseUrl + "perCenter/getZkAgreement";//获取协议


    /**
     * This share icon address is a literal and does not pass through host(). It stays the same
     * whether or not zkzn.server is set.
     */
    public static final String BaseShareAppIcon = "http://img.busapp.example/20191211/010869bb83d5475cba6204306847a721.png";//分享图标


    //广告展示状态
    public static final String AD_SHOW_URL = BaseUrl + "circle/getAdStatus";

    public static final String AD_SHOW_URL_UPID = BaseUrl + "ZkBanner/getAdId";

    /**
     * The address ends at the user_phone= query parameter with no value, so a phone value is
     * appended to it when the page is opened.
     */
    public static final String LH_YICARDTONG = BaseUrl_H5 + "modular/lh_card/index.html?user_phone=";


    public static final String DingZhiTransitBase = BaseUrl + "gongjiao/isOpenDzgj";//判断定制公交是否开通

    public static final String ItCabGoodsorders = BaseUrl + "yunYin/orderList";//未取订单

    public static final String ItCabGoodsAliPay = BaseUrl + "yunYin/payOrder";//快递柜支付


    /**
     * Builds its own prefix instead of using BaseUrl. With the property unset it uses the http
     * scheme on the cloud host. With the property set it becomes
     * SERVER/zkcx_api/news/mobileErrorReport, matching BaseUrl plus the path.
     */
    public static final String EXUpdata = host("http://cloud.busapp.example:20608/") + "zkcx_api/news/mobileErrorReport";//异常上报



    /**
     * The second-class account operations from here down share the BASE_URL_SECOND prefix. Only
     * orderCardList, the third-party bind and unbind endpoints and the voucher endpoint use
     * BaseUrl directly.
     */
    public static final String secondUserIsOpenSAccount = BASE_URL_SECOND + "findUserInfo";//判断用户是否开通二类账户
    public static final String secondAccountOpen = BASE_URL_SECOND + "accountOpenCard";//开通二类账户
    public static final String secondAccountOpenBanks = BASE_URL_SECOND + "findBankDetail";//开通二类账户，列出银行卡列表
    public static final String secondAccountDestoryAccount = BASE_URL_SECOND + "closeAccount";//注销二类账户
    public static final String orderCardList = BaseUrl + "perCenter/getMyOrderList";//我的订单列表


    public static final String secondSmsVerity = BASE_URL_SECOND + "CodeVerify";//短信验证码

    public static final String secondQueryAccount = BASE_URL_SECOND + "queryAccount";//二类账户详情查询


    public static final String sanFangBind = BaseUrl + "perCenter/partLoginBind";//第三方登录绑定
    public static final String sanfangUnbind = BaseUrl + "perCenter/partLoginCancel";//第三方登录解绑



    public static final String secondopenOpenSmallPayProtocal = BaseUrl + "";




    public static final String secondQueryCardBalance = BASE_URL_SECOND + "accountQuerybalance";//查询卡号的余额

    public static final String secondCharge = BASE_URL_SECOND + "accountRecharge";//二类账户充值

    public static final String secondTiXian = BASE_URL_SECOND + "accountWithdraw";//二类账户提现


    /**
     * Sits under the middleWare path of the main API, not under the account prefix, even though it
     * follows the second-class account group.
     */
    public static final String saccountOpenSuccessSongQuan = BaseUrl + "middleWare/sanlei/createTicket";//开通成功后赠送充值券



}
