/*
 * Wraps the app's HTTP endpoints for its callers. A lazily created shared instance holds an
 * HttpApi proxy that RetrofitWrapper builds against BASE_API_URL. Most instance methods forward
 * their argument unchanged to one HttpApi method and return the resulting RxJava Observable.
 * Request bodies are usually assembled first by the static helpers: getBaseRequestBody gathers
 * device, screen, identifier and stored login fields into a map, and getRequestBody turns any map
 * into a UTF-8 form-urlencoded body. Login values are read from SPUtils under key_login_accountId
 * and key_login_sessionId, and both getBaseRequestBody and getChatsListData read them. Two methods
 * return fixed page addresses instead of making requests.
 */
package com.briveren.weilian.api;

import android.Manifest;
import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.Utils;
import com.briveren.weilian.base.app.MyApplication;
import com.briveren.weilian.model.ActivatePopBean;
import com.briveren.weilian.model.AddOrderBean;
import com.briveren.weilian.model.AppUpdateBean;
import com.briveren.weilian.model.AreaBean;
import com.briveren.weilian.model.BagPopBean;
import com.briveren.weilian.model.BasicDataBean;
import com.briveren.weilian.model.ChatLockBean;
import com.briveren.weilian.model.ChatsBean;
import com.briveren.weilian.model.CheckLockResBean;
import com.briveren.weilian.model.CheckMsgResBean;
import com.briveren.weilian.model.CheckWechatBean;
import com.briveren.weilian.model.CoinInfoBean;
import com.briveren.weilian.model.CoinPopBean;
import com.briveren.weilian.model.ConsumeResBean;
import com.briveren.weilian.model.CouponBean;
import com.briveren.weilian.model.DynamicBean;
import com.briveren.weilian.model.ForceLockBean;
import com.briveren.weilian.model.ForceUnlockBean;
import com.briveren.weilian.model.GiftPopBean;
import com.briveren.weilian.model.GiftReceivedBean;
import com.briveren.weilian.model.HomeDataBean;
import com.briveren.weilian.model.LoatheUserBean;
import com.briveren.weilian.model.MedalBean;
import com.briveren.weilian.model.MsgStatisticsBean;
import com.briveren.weilian.model.MsgUserTopBean;
import com.briveren.weilian.model.NoticeBean;
import com.briveren.weilian.model.OtherViewDtoBean;
import com.briveren.weilian.model.PayMethodBean;
import com.briveren.weilian.model.ProductCoinBean;
import com.briveren.weilian.model.QuickMatchBean;
import com.briveren.weilian.model.QuickRecBean;
import com.briveren.weilian.model.RecReasonBean;
import com.briveren.weilian.model.RestrainPopBean;
import com.briveren.weilian.model.RoamProductBean;
import com.briveren.weilian.model.SaveBean;
import com.briveren.weilian.model.SemBean;
import com.briveren.weilian.model.SplashResult;
import com.briveren.weilian.model.TopicDtoBean;
import com.briveren.weilian.model.TopicWallBean;
import com.briveren.weilian.model.User;
import com.briveren.weilian.model.UserInfoBean;
import com.briveren.weilian.model.UserPocketBean;
import com.briveren.weilian.model.VideoMatchInfoVo;
import com.briveren.weilian.model.VideoVoBean;
import com.briveren.weilian.model.VipPageInfoBean;
import com.briveren.weilian.model.VipPopDtoBean;
import com.briveren.weilian.model.VipRetainBean;
import com.briveren.weilian.model.VisitPopBean;
import com.briveren.weilian.model.VisitiedRetainBean;
import com.briveren.weilian.model.WxInfoBean;
import com.briveren.weilian.model.WxPageInfoBean;
import com.briveren.weilian.widget.library.http.ResultResponse;
import com.briveren.weilian.widget.library.http.RetrofitWrapper;
import com.briveren.weilian.widget.library.utils.PermissionUtils;

import io.reactivex.Observable;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;

/**
 * @Description HTTP API.
 */
public class ApiModel {

    /**
     * Root address handed to RetrofitWrapper in the constructor. It carries an explicit port and a
     * trailing slash, so the relative paths declared on HttpApi are resolved under it.
     */
    public static final String BASE_API_URL = "https://api.app.example:553/";

    /**
     * Shared instance. It stays null until the first getInstance call, which fills it.
     */
    private static ApiModel model;
    /**
     * Endpoint proxy built once per ApiModel. Every request method below reaches the network only
     * through this field.
     */
    private HttpApi mHttpApi;
    /**
     * Holds the identifier last read by getBaseRequestBody. It is static and overwritten per call
     * only in some branches. On API 23 to 28, when the phone-state permission is missing or no
     * TelephonyManager exists, it keeps whatever value an earlier call stored.
     */
    private static String imei = "";

    /**
     * 获取ApiService实例
     */
    public static ApiModel getInstance() {
        // Lazy creation: the first call builds the instance, and later calls return that same
        // object, so those callers share one HttpApi proxy.
        if (model == null) {
            model = new ApiModel();
        }
        return model;
    }

    public ApiModel() {
        // Builds the proxy against BASE_API_URL. Calling this constructor directly instead of
        // through getInstance produces a second, separate proxy.
        mHttpApi = RetrofitWrapper.getInstance(BASE_API_URL)
                                  .create(HttpApi.class);
    }

    /**
     * 获取封装基础参数的Body
     */
    public static RequestBody getBaseRequestBody() {

        // Keys collected here become form fields in HashMap iteration order, not in the order they
        // are put.
        HashMap<String, String> requestMap = new HashMap<>();
        requestMap.put("systemName", DeviceUtils.getSDKVersionName());
        requestMap.put("systemVersion", String.valueOf(DeviceUtils.getSDKVersionCode()));
        // Resolution is sent as width*height. For example, an app area of 1080 by 2340 gives
        // 1080*2340, and the asterisk passes through URLEncoder unchanged in getRequestBody.
        requestMap.put("resolution", ScreenUtils.getAppScreenWidth()+"*"+ScreenUtils.getAppScreenHeight());
        requestMap.put("uniqueID", DeviceUtils.getUniqueDeviceId());
        requestMap.put("deviceType", DeviceUtils.getModel());
        requestMap.put("oaid", MyApplication.getOAID());
        requestMap.put("deviceBrand", MyApplication.getBrand());
        // Looked up once for the identifier branches below. The API 23 to 28 branches read from it
        // only when it is non-null and READ_PHONE_STATE is granted.
        TelephonyManager tm = (TelephonyManager)Utils.getApp().getSystemService(Context.TELEPHONY_SERVICE);
        // Chooses how to read the device identifier by platform level. Levels 23 to 25 use
        // getDeviceId, 26 to 28 use getImei, 29 and above use an empty string, and below 23
        // getDeviceId is called with no permission check, since runtime permissions start at 23.
        if(Build.VERSION.SDK_INT >= 23 && Build.VERSION.SDK_INT < 26){
            if(PermissionUtils.isPermissionGranted(Utils.getApp(),Manifest.permission.READ_PHONE_STATE) && tm != null){
                imei = tm.getDeviceId();
            }
        }else if(Build.VERSION.SDK_INT >= 26 && Build.VERSION.SDK_INT < 29){
            if(PermissionUtils.isPermissionGranted(Utils.getApp(),Manifest.permission.READ_PHONE_STATE) && tm != null){
                imei = tm.getImei();
            }
        }else if(Build.VERSION.SDK_INT >= 29){
            // From API 29 the static field is cleared, so any value stored by an earlier call is
            // not sent again.
            imei = "";
        }else{
            imei = tm.getDeviceId();
        }

        // The imei key is put on every call, even when its value is empty. The login keys below
        // are put only when present.
        requestMap.put("imei", imei);

        // Login fields are added only when non-empty, so a device with nothing stored sends only
        // the device and screen fields.
        String accountId = SPUtils.getInstance().getString("key_login_accountId");
        String sessionId = SPUtils.getInstance().getString("key_login_sessionId");
        if (!StringUtils.isEmpty(accountId))
            requestMap.put("accountId", accountId);
        if (!StringUtils.isEmpty(sessionId))
            requestMap.put("sessionId", sessionId);

        // The finished map goes through the same encoder used for caller-built maps, so base and
        // custom bodies share one format.
        return getRequestBody(requestMap);
    }

    /**
     * 获取封装参数后的Body
     */
    public static RequestBody getRequestBody(Map<String, String> map) {

        // Builds key=value pairs joined by ampersands, with each side URL-encoded. For example,
        // the entries a=1 and b=x y produce a=1&b=x+y& before the trim below, with pair order
        // following map iteration.
        StringBuffer sbRequestBody = new StringBuffer();
        if (map != null && map.size() > 0) {
            for (Map.Entry entry : map.entrySet()) {
                sbRequestBody.append(encodeFormValue(entry.getKey())).append("=").append(encodeFormValue(entry.getValue())).append("&");
            }
        }
        // Removes the ampersand appended after the last pair. For example, a=1&b=2& becomes
        // a=1&b=2.
        String reqBody = sbRequestBody.substring(0, sbRequestBody.length() - 1);



        // The declared content type names form encoding with UTF-8, the same charset
        // encodeFormValue encodes with.
        return RequestBody.create(MediaType.parse("application/x-www-form-urlencoded; charset=utf-8"), reqBody);
    }

    /**
     * Keys and values are turned into text with String.valueOf and then URL-encoded as UTF-8.
     * Spaces become plus signs, and letters, digits and the characters . - * _ stay as they are.
     */
    private static String encodeFormValue(Object value) {
        try {
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a charset every Java platform must support, so this fallback only matters
            // if encoding by name fails. It then returns the text unencoded.
            return String.valueOf(value);
        }
    }

    /**
     * Builds a fixed address by joining a host prefix and a page path. No request is made and the
     * instance state is not used.
     */
    public  String getPrivacyPolicyUrl() {
        return "https://img.app.example/" + "nfop/privacy_weilian/index.htm";
    }

    /**
     * Same pattern as getPrivacyPolicyUrl, with a different page path under the same host prefix.
     */
    public  String getUserAgreementUrl() {
        return "https://img.app.example/" + "nfop/service_weilian/index.htm";
    }

    /**
     * 获取启动页信息数据
     */
    public Observable<ResultResponse<SplashResult>> getSplashData(RequestBody requestBody){
        // The body is forwarded exactly as given. No base or login fields are added here, so the
        // caller decides what it contains.
        return mHttpApi.getSplashInfo(requestBody);
    }

    /**
     * 校验手机号
     */
    public Observable<ResultResponse<Boolean>> checkMobileInfo(RequestBody requestBody){
        // Result is a Boolean payload inside ResultResponse. The body is forwarded without
        // changes.
        return mHttpApi.checkMobileInfo(requestBody);
    }

    /**
     * 请求短信验证码
     */
    public Observable<ResultResponse<Boolean>> getSMSCodeInfo(RequestBody requestBody){
        return mHttpApi.getSMSCodeInfo(requestBody);
    }

    /**
     * 注销账号
     */
    public Observable<ResultResponse<Boolean>> closeAccount(RequestBody requestBody){
        return mHttpApi.closeAccount(requestBody);
    }

    /**
     * 校验验证码
     */
    public Observable<ResultResponse<Boolean>> checkSMSCodeInfo(RequestBody requestBody){
        return mHttpApi.checkSMSCodeInfo(requestBody);
    }

    /**
     * 注册
     */
    public Observable<ResultResponse<String>> getRegistInfo(RequestBody requestBody){
        // Registration returns its payload as a String rather than a User, unlike the login
        // methods below.
        return mHttpApi.getRegistInfo(requestBody);
    }
    /**
     * 上传单个图片
     */
    public Observable<ResultResponse<String>> uploadImageInfo(List<MultipartBody.Part> files){
        // Returns a single String payload, while uploadImageListInfo, given the same kind of part
        // list, returns a list of strings.
        return mHttpApi.upLoadImage(files);
    }
    /**
     * 上传多个图片
     */
    public Observable<ResultResponse<List<String>>> uploadImageListInfo(List<MultipartBody.Part> files){
        return mHttpApi.upLoadImageList(files);
    }

    /**
     * 密码登录
     */
    public Observable<ResultResponse<User>> getPwdLoginInfo(String loginName,String pwd){
        // Unlike the body-based calls, credentials go as two separate strings, and the HttpApi
        // declaration decides how they are attached.
        return mHttpApi.getPwdLoginInfo(loginName,pwd);
    }

    /**
     * 验证码登录
     */
    public Observable<ResultResponse<User>> getMobileLoginInfo(RequestBody requestBody){
        return mHttpApi.getMobileLoginInfo(requestBody);
    }

    /**
     * 自动登录
     */
    public Observable<ResultResponse<User>> checkSessionInfo(RequestBody requestBody){
        return mHttpApi.checkSessionInfo(requestBody);
    }

    /**
     * 首页推荐
     */
    public Observable<ResultResponse<HomeDataBean>> getRecommendHomeInfo(RequestBody requestBody){
        return mHttpApi.getRecommendHomeInfo(requestBody);
    }

    /**
     * 首页游客
     */
    public Observable<ResultResponse<HomeDataBean>> getVisitorHomeInfo(Map<String, String> params){
        // Takes a parameter map rather than an encoded body. The map is handed to HttpApi as is
        // and is not run through getRequestBody.
        return mHttpApi.getVisitorHomeInfo(params);
    }

    /**
     * 徽章
     */
    public Observable<ResultResponse<List<MedalBean>>> getMedalListData(RequestBody requestBody){
        return mHttpApi.getMedalListData(requestBody);
    }

    /**
     *  地区列表
     */
    public Observable<ResultResponse<List<AreaBean>>> getLocationData(RequestBody requestBody){
            return mHttpApi.getLocationData(requestBody);
    }

    /**
     * 提交动态
     */
    public Observable<ResultResponse<Boolean>> publishDynamicData(RequestBody requestBody){
        return mHttpApi.publishDynamicData(requestBody);
    }

    /**
     * 话题墙
     */

    public Observable<ResultResponse<TopicWallBean>> getDynamicListData(RequestBody requestBody){
        // Returns a TopicWallBean wrapper, not a plain list, so callers read the entries through
        // that object.
        return mHttpApi.getDynamicListData(requestBody);
    }

    /**
     * 提交动态点赞
     */
    public Observable<ResultResponse<Boolean>> addDynamicLike(@Body RequestBody requestBody){
        // The @Body annotation here is only metadata on an ordinary method. How the body is sent
        // is set by the HttpApi method it calls.
        return mHttpApi.addDynamicLike(requestBody);
    }

    /**
     * 获取当前用户的信息
     */
    public Observable<ResultResponse<UserInfoBean>> getUserInfo(RequestBody requestBody){
        return mHttpApi.getUserInfo(requestBody);
    }

    /**
     * 登录加锁
     */
    public Observable<ResultResponse<List<ForceLockBean>>> getForceLockData(){
        // Takes no arguments, so this class attaches no base or login fields to this call.
        return mHttpApi.getForceLockData();
    }

    /**
     * 升级会员
     */
    public Observable<ResultResponse<VipPopDtoBean>> getVipSchemesFromServer(RequestBody requestBody){
        // The public name differs from the HttpApi method it calls, getVipSchemesData. Search by
        // the HttpApi name when tracing the endpoint.
        return mHttpApi.getVipSchemesData(requestBody);
    }

    /**
     * 支付方式
     */
    public Observable<ResultResponse<List<PayMethodBean>>> getPayMethodData(RequestBody requestBody){
        return mHttpApi.getPayMethodData(requestBody);
    }


    /**
     * 更新用户信息
     */
    public Observable<ResultResponse<String>> updateUserInfoFromServer(RequestBody requestBody){
        return mHttpApi.updateUserInfo(requestBody);
    }

    /**
     * 他人主页数据
     */
    public Observable<ResultResponse<UserInfoBean>> getUserHomeData(RequestBody requestBody){
        // Calls HttpApi.getOtherUserData, and the returned UserInfoBean is the same type
        // getUserInfo returns for the current user.
        return mHttpApi.getOtherUserData(requestBody);
    }

    /**
     * 他人主页动态列表
     */
    public Observable<ResultResponse<List<DynamicBean>>> getUserMedalDynamicList(RequestBody requestBody){
        return mHttpApi.getUserMedalDynamicList(requestBody);
    }

    /**
     * 聊天锁徽章列表
     */
    public Observable<ResultResponse<List<ChatLockBean>>> getChatLockMedalsList(){
        // No request body is passed, and the proxy method name ends in FromServer, unlike this
        // wrapper's name.
        return mHttpApi.getChatLockBeanFromServer();
    }
    /**
     * 更新要点亮的徽章列表
     */
    public Observable<ResultResponse<String>> resetLockMedalsList(String requestBody){
        // Takes a raw String rather than a RequestBody, so getRequestBody is not involved and the
        // caller must format the text itself.
        return mHttpApi.updateLightMedalsFromServer(requestBody);
    }
    /**
     * 删除话题动态
     */
    public Observable<ResultResponse<String>> doDeleteTopic(RequestBody requestBody){
        return mHttpApi.deleteTopicDtoFromServer(requestBody);
    }
    /**
     * 提交反馈
     */
    public Observable<ResultResponse<String>> commitFeedback(RequestBody requestBody){
        return mHttpApi.commitFeedbackToServer(requestBody);
    }
    /**
     * 检测版本更新
     */
    public Observable<ResultResponse<AppUpdateBean>> checkVersionUpdate(){
        return mHttpApi.checkAppUpdateFromServer();
    }

    /**
     * 下载文件
     */
    public Observable<ResponseBody> downloadFileFromServer(String url){
        // Returns the bare ResponseBody with no ResultResponse wrapper. The url argument is passed
        // through as given, so the caller handles reading the stream.
        return mHttpApi.downloadFile(url);
    }
    /**
     *  提交位置信息
     */
    public Observable<ResultResponse<String>> commitLocationToServer(RequestBody requestBody){
        return mHttpApi.commitLocationInfoToServer(requestBody);
    }
    /**
     *  提交真实头像
     */
    public Observable<ResultResponse<String>> commitRealHeadsToServer(RequestBody requestBody){
        return mHttpApi.commitRealHeadsToServer(requestBody);
    }
    /**
     *  生成订单信息
     */
    public Observable<ResultResponse<AddOrderBean>> addOrderToServer(RequestBody requestBody){
        return mHttpApi.addOrderToServer(requestBody);
    }
    /**
     *  信息列表
     */
    public Observable<ResultResponse<List<ChatsBean>>> getChatsListData(int type, String lastId){
        // Unlike the other request methods, this one builds its own form body: type and lastId as
        // strings plus the stored login fields, without the device fields of getBaseRequestBody.
        // For example, type 2 and lastId 105 with a stored account give the fields type=2,
        // lastId=105, accountId and sessionId, in HashMap order.
        HashMap<String, String> reqBody = new HashMap<>();
        reqBody.put("type", String.valueOf(type));
        reqBody.put("lastId", String.valueOf(lastId));

        // Reads the same SPUtils keys as getBaseRequestBody and, like it, leaves out each one that
        // is empty.
        String accountId = SPUtils.getInstance().getString("key_login_accountId");
        String sessionId = SPUtils.getInstance().getString("key_login_sessionId");
        if (!StringUtils.isEmpty(accountId))
            reqBody.put("accountId", accountId);
        if (!StringUtils.isEmpty(sessionId))
            reqBody.put("sessionId", sessionId);
        // Encoded through the shared helper, so values are URL-encoded as UTF-8 and the body is
        // sent as form data.
        RequestBody requestBody = getRequestBody(reqBody);

        return mHttpApi.getChatsListData(requestBody);


    }
    /**
     *  举报
     */
    public Observable<ResultResponse<String>> impeachAccount(RequestBody requestBody){
        return mHttpApi.impeachAccountToServer(requestBody);
    }

    /**
     *  强制激活 接口
     */
    public Observable<ResultResponse<ActivatePopBean>> getForcedActivateFromServer( RequestBody requestBody){
        return mHttpApi.getForcedActivateFromServer(requestBody);
    }
    /**
     *  检测是否是俱乐部成员
     */
    public Observable<ResultResponse<String>> checkIsClubMember( RequestBody requestBody){
        return mHttpApi.checkClubMemberFromServer(requestBody);
    }
    /**
     *  检测VIP状态
     */
    public Observable<ResultResponse<String>> checkVipStatus( RequestBody requestBody){
        return mHttpApi.checkVipStatusFromServer(requestBody);
    }
    /**
     *  检测蒙层状态接口
     */
    public Observable<ResultResponse<CheckLockResBean>> getLockStatusStatus( String fromAccount){
        // Sends only the given account string. The HttpApi declaration decides whether it travels
        // as a field, query or path value.
        return mHttpApi.checkLockStatusFromServer(fromAccount);
    }
    /**
     *  一键解除蒙层
     */
    public Observable<ResultResponse<ForceUnlockBean>> forcedUnlockFromServer( String lockId){
        // Passes a single lock identifier string straight through. The response type
        // ForceUnlockBean differs from the CheckLockResBean returned by the status check above.
        return mHttpApi.forcedUnlockFromServer(lockId);
    }

    /**
     *  消息统计接口
     */
    public Observable<ResultResponse<MsgStatisticsBean>> getMsgStatisticsFromServer(RequestBody body){
        return mHttpApi.getMsgStatisticsFromServer(body);
    }


    /**
     * 快速推荐
     */
    public Observable<ResultResponse<QuickRecBean>> getQuickRecData(RequestBody requestBody){
        return mHttpApi.getQuickRecData(requestBody);
    }


    /**
     *  用户微信信息接口
     */
    public Observable<ResultResponse<WxPageInfoBean>> getUserWxInfoFromServer(){
        return mHttpApi.getUserWxInfoFromServer();
    }

    /**
     *  获取用户微信信息接口
     */
    public Observable<ResultResponse<WxInfoBean>> getTargetUserWxInfoFromServer(Map<String, String> params){
        // Parameters arrive as a map and are forwarded untouched. Any login fields must already be
        // in the map.
        return mHttpApi.getTargetUserWxInfoFromServer(params);
    }
    /**
     *  获取微信分享方案
     */
    public Observable<ResultResponse<Map<String, String>>> getWxShareInfoFromServer(RequestBody requestBody){
        // The payload is a generic string map, so callers look up entries by key instead of using
        // a typed bean.
        return mHttpApi.getWxShareSchemeFromServer(requestBody);
    }

    /**
     *  不喜欢用户
     */
    public Observable<ResultResponse<String>> setLoatheAccountId(RequestBody requestBody){
        return mHttpApi.setLoatheAccount(requestBody);
    }
    /**
     *  话题举报
     */
    public Observable<ResultResponse<String>> impeachTopic(RequestBody requestBody){
        return mHttpApi.impeachTopicToServer(requestBody);
    }
    /**
     *  不喜欢话题
     */
    public Observable<ResultResponse<String>> loatheTopic(RequestBody requestBody){
        return mHttpApi.setLoatheTopicToServer(requestBody);
    }
    /**
     *  不喜欢的话题列表
     */
    public Observable<ResultResponse<List<TopicDtoBean>>> getLoatheTopicList(RequestBody requestBody){
        return mHttpApi.getLoatheTopicListFromServer(requestBody);
    }
    /**
     *  取消不喜欢的话题
     */
    public Observable<ResultResponse<String>> unLoatheTopic(RequestBody requestBody){
        return mHttpApi.unLoatheTopicFromServer(requestBody);
    }
    /**
     *  不喜欢用户列表
     */
    public Observable<ResultResponse<List<LoatheUserBean>>> getLoatheUserList(RequestBody requestBody){
        return mHttpApi.getLoatheUserListFromServer(requestBody);
    }
    /**
     * 取消不喜欢用户
     */
    public Observable<ResultResponse<String>> unLoatheUser(RequestBody requestBody){
        return mHttpApi.unLoatheUserFromServer(requestBody);
    }
    /**
     *  页面基础信息
     */
    public Observable<ResultResponse<BasicDataBean>> getBasicInfo(RequestBody requestBody){
        return mHttpApi.getUserBasicInfoFromServer(requestBody);
    }
    /**
     *  首页弹幕
     */
    public Observable<ResultResponse<List<NoticeBean>>> getHomeBarrages(){
        return mHttpApi.getHomeBarrageFromServer();
    }
    /**
     *  视频匹配接口
     */
    public Observable<ResultResponse<VideoMatchInfoVo>> getVideoMatches(){
        return mHttpApi.getVideoMatchInfoFromServer();
    }

    /**
     *  视频通话数据
     */
    public Observable<ResultResponse<VideoVoBean>> getVideoInfoBean(){
        return mHttpApi.getVideoVoInfoFromServer();
    }
    /**
     *  视频匹配操作接口
     */
    public Observable<ResultResponse<Boolean>> getVideoOperateRes(Map<String, String> params){
        // Map-based like the other parameter calls. The Boolean payload reports the outcome of the
        // operation.
        return mHttpApi.getVideoOperateResFromServer(params);
    }

    /**
     * 该会话是否能发送信息
     */
    public Observable<ResultResponse<CheckMsgResBean>> getSendMsgLimitRes(RequestBody requestBody){
        return mHttpApi.getSendMsgResFromServer(requestBody);
    }


    /**
     * 用户钱包
     */
    public Observable<ResultResponse<UserPocketBean>> getUserPocketInfoRes(RequestBody requestBody){
        return mHttpApi.queryPocketInfoFromServer(requestBody);
    }
    /**
     * 金币页面数据
     */
    public Observable<ResultResponse<CoinInfoBean>> getCoinInfo(RequestBody requestBody){
        return mHttpApi.getCoinInfo(requestBody);
    }
    /**
     * 优惠券信息
     */
    public Observable<ResultResponse<CouponBean>> getCouponInfo(RequestBody requestBody){
        return mHttpApi.getCouponInfo(requestBody);
    }
    /**
     * 提现
     */
    public Observable<ResultResponse<String>> getWithdrawRes(Map<String, String> params){
        // Map-based. The String payload is returned without interpretation here.
        return mHttpApi.doWithdrawFromServer(params);
    }
    /**
     * 金币页充值档位
     */
    public Observable<ResultResponse<ProductCoinBean>> getProductCoins(RequestBody requestBody){
        return mHttpApi.getProductCoinsFromServer(requestBody);
    }
    /**
     * 金币消费
     */
    public Observable<ResultResponse<ConsumeResBean>> consumeCoins(RequestBody requestBody){
        return mHttpApi.consumeCoinsFromServer(requestBody);
    }
    /**
     *  开通VIP页
     */
    public Observable<ResultResponse<VipPageInfoBean>> getVipPageInfo(RequestBody requestBody){
        return mHttpApi.getVipPageFromServer(requestBody);
    }
    /**
     *  获取漫游时间档位
     */
    public Observable<ResultResponse<RoamProductBean>> getRoamingProducts(){
        return mHttpApi.getRoamingFromServer();
    }
    /**
     *  标记其他人信息已阅
     */
    public Observable<ResultResponse<OtherViewDtoBean>> markViewOtherInfo(RequestBody requestBody){
        // Despite its wrapper name, it calls getViewOtherInfoResFromServer and returns an
        // OtherViewDtoBean.
        return mHttpApi.getViewOtherInfoResFromServer(requestBody);
    }
    /**
     *  获取消耗金币提示 接口
     */
    public Observable<ResultResponse<CoinPopBean>> getConsumeCoinPops(RequestBody requestBody){
        return mHttpApi.getConsumeCoinInfoFromServer(requestBody);
    }
    /**
     *  获取访问弹框信息 接口
     */
    public Observable<ResultResponse<VisitPopBean>> getVisitPopInfo(RequestBody requestBody){
        return mHttpApi.getVisitPopInfoFromServer(requestBody);
    }
    /**
     *  获取用户sem信息 接口
     */
    public Observable<ResultResponse<SemBean>> getSEMInfo(RequestBody requestBody){
        return mHttpApi.getSemInfoFromServer(requestBody);
    }
    /**
     *  获取礼物弹框信息 接口
     */
    public Observable<ResultResponse<GiftPopBean>> getGiftPopInfo(RequestBody requestBody){
        return mHttpApi.getGiftPopInfoFromServer(requestBody);
    }
    /**
     *  点赞信息 接口
     */
    public Observable<ResultResponse> invokeDianZan(@Body RequestBody requestBody){
        // Uses the raw ResultResponse type, so callers get no typed payload. The @Body annotation
        // here is metadata only.
        return mHttpApi.doDianZanHomePage(requestBody);
    }
    /**
     *  发送随机问候语 接口
     */
    public Observable<ResultResponse> sendRandomMassage(RequestBody requestBody){
        // Raw ResultResponse as well. The body is forwarded unchanged to the proxy method of the
        // same name.
        return mHttpApi.sendRandomMassage(requestBody);
    }
    /**
     *  发送震动消息接口
     */
    public Observable<ResultResponse> sendShockMassage(RequestBody requestBody){
        return mHttpApi.sendShockMassage(requestBody);
    }
    /**
     *  获取默认昵称
     */
    public Observable<ResultResponse<String>> getDefaultNickName(RequestBody requestBody){
        return mHttpApi.getDefaultNickName(requestBody);
    }
    /**
     *  校验昵称
     */
    public Observable<ResultResponse<Boolean>> checkNickName(RequestBody requestBody){
        return mHttpApi.checkNickName(requestBody);
    }
    /**
     *  查看收到的礼物信息
     */
    public Observable<ResultResponse<List<GiftReceivedBean>>> getReceivedGifts(RequestBody requestBody){
        return mHttpApi.getReceivedGiftsFromServer(requestBody);
    }
    /**
     * 查看交友宣言
     */
    public Observable<ResultResponse<RecReasonBean>> getRecReasons(RequestBody requestBody){
        return mHttpApi.getRecReasonFromServer(requestBody);
    }
    /**
     * 保存交友宣言
     */
    public Observable<ResultResponse> saveRecReasons(RequestBody requestBody){
        // Saving returns a raw ResultResponse, while getRecReasons returns a typed RecReasonBean.
        return mHttpApi.saveRecReasonToServer(requestBody);
    }
    /**
     * 一键登录
     */
    public Observable<ResultResponse<User>> setonePass(RequestBody requestBody){
        // Returns a User like the other login calls. The body is passed straight to the proxy
        // method of the same name.
        return mHttpApi.setonePass(requestBody);
    }
    /**
     *  获取p2p信息用户top信息
     */
    public Observable<ResultResponse<MsgUserTopBean>> getP2pMsgTopInfo(RequestBody requestBody){
        return mHttpApi.getMsgUserTopInfoFromServer(requestBody);
    }

    /**
     *  抑制弹出框
     */
    public Observable<ResultResponse<RestrainPopBean>> getRestrainPopInfo(RequestBody requestBody){
        return mHttpApi.getRestrainPopInfoFromServer(requestBody);
    }
    /**
     *  VIP挽留弹出框
     */
    public Observable<ResultResponse<VipRetainBean>> getVipRetainInfo(RequestBody requestBody){
        return mHttpApi.getVipRetainInfoFromServer(requestBody);
    }
    /**
     *  访客挽留弹出框
     */
    public Observable<ResultResponse<VisitiedRetainBean>> getVisitedRetainInfoFromServer(RequestBody requestBody){
        // Unlike its neighbours, the wrapper name matches the proxy name,
        // getVisitedRetainInfoFromServer.
        return mHttpApi.getVisitedRetainInfoFromServer(requestBody);
    }
    /**
     *  VIP红包
     */
    public Observable<ResultResponse<BagPopBean>> getBagGiftsInfo(RequestBody requestBody){
        return mHttpApi.getBagGiftsInfoFromServer(requestBody);
    }
    /**
     * 送VIP红包接口
     */
    public Observable<ResultResponse> sendBagGifts(RequestBody requestBody){
        // Calls giveBagGiftInServer. The raw ResultResponse carries no typed payload.
        return mHttpApi.giveBagGiftInServer(requestBody);
    }
    /**
     * 上传多文件
     */
    public Observable<ResultResponse<SaveBean>> loadFiles(RequestBody requestBody){
        // Takes a single RequestBody and returns a SaveBean, unlike the upload methods above,
        // which take lists of multipart parts.
        return mHttpApi.loadFiles(requestBody);
    }

    /**
     * 添加实名认证
     */
    public Observable<ResultResponse> setUserAuthAdd(RequestBody requestBody){
        return mHttpApi.setUserAuthAdd(requestBody);
    }

    /**
     * 一键匹配
     */
    public Observable<ResultResponse<QuickMatchBean>> quickMatch(RequestBody requestBody){
        return mHttpApi.quickMatch(requestBody);
    }

    /**
     * 提交微信号
     */
    public Observable<ResultResponse> sendWeChatNum(RequestBody requestBody){
        return mHttpApi.sendWeChatNum(requestBody);
    }
    /**
     * 校验微信号
     */
    public Observable<ResultResponse<CheckWechatBean>> checkWeChatNum(RequestBody requestBody){
        // Returns a typed CheckWechatBean, while sendWeChatNum and useWeChatNum around it return
        // raw ResultResponse.
        return mHttpApi.checkWeChatNum(requestBody);
    }
    /**
     * 使用微信号
     */
    public Observable<ResultResponse> useWeChatNum(RequestBody requestBody){
        return mHttpApi.useWeChatNum(requestBody);
    }
    /**
     * 数据分析接口
     */
    public Observable<ResultResponse> actionReport(RequestBody requestBody){
        // Raw ResultResponse with the body forwarded unchanged. Nothing here adds base or login
        // fields, so the caller builds them in if they are wanted.
        return mHttpApi.actionReport(requestBody);
    }
}
