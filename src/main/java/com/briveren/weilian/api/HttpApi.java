package com.briveren.weilian.api;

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

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * 请求Url定义接口
 */
public interface HttpApi {

//---------------------------------------------用户相关---------------------------------------------

    /**
     * 静默登录接口参数
     *
     * @param body
     * @return
     */
    @POST("/api/uc/init")
    Observable<ResultResponse<SplashResult>> getSplashInfo(@Body RequestBody body);

    /**
     * 一键登录接口参数
     *
     * @param body
     * @return
     */
    @POST("/api/uc/login/oneclick")
    Observable<ResultResponse<User>> setonePass(@Body RequestBody body);

    /**
     * 手机号登录接口
     *
     * @param body
     * @return
     */
    @POST("/api/uc/login/mobile")
    Observable<ResultResponse<User>> getMobileLoginInfo(@Body RequestBody body);

    /**
     * 账号密码登录接口
     *
     * @param mobile
     * @param password
     * @return
     */
    @POST("/api/uc/login/password")
    Observable<ResultResponse<User>> getPwdLoginInfo(@Query("mobile") String mobile, @Query("password") String password);

    /**
     * 初次登录注册接口
     *
     * @param body
     * @return
     */
    @POST("/api/uc/login/reg")
    Observable<ResultResponse<String>> getRegistInfo(@Body RequestBody body);

    /**
     * 查询手机号接口
     *
     * @param body
     * @return
     */
    @POST("/api/uc/login/checkMobile")
    Observable<ResultResponse<Boolean>> checkMobileInfo(@Body RequestBody body);

    /**
     * 获取验证码
     *
     * @param body
     * @return
     */
    @POST("/api/uc/smscode/send")
    Observable<ResultResponse<Boolean>> getSMSCodeInfo(@Body RequestBody body);

    /**
     * 验证码校验
     *
     * @param body
     * @return
     */
    @POST("/api/uc/smscode/validate")
    Observable<ResultResponse<Boolean>> checkSMSCodeInfo(@Body RequestBody body);

    /**
     * 注销账号申请提交
     *
     * @param body
     * @return
     */
    @POST("/api/uc/closeAccount")
    Observable<ResultResponse<Boolean>> closeAccount(@Body RequestBody body);

    /**
     * 昵称校验
     */
    @POST("/api/uc/checkNickName")
    Observable<ResultResponse<Boolean>> checkNickName(@Body RequestBody body);

    /**
     * 会话信息检测
     */
    @POST("/api/uc/login/checkSessionNew")
    Observable<ResultResponse<User>> checkSessionInfo(@Body RequestBody body);

    /**
     * 获取默认昵称
     */
    @POST("/api/uc/defaultNickName")
    Observable<ResultResponse<String>> getDefaultNickName(@Body RequestBody body);

//--------------------------------------------动态广场相关---------------------------------------------

    /**
     * 获取动态列表
     *
     * @param body
     * @return
     */
    @POST("/topic/list")
    Observable<ResultResponse<TopicWallBean>> getDynamicListData(@Body RequestBody body);

    /**
     * 点赞
     */
    @POST("/topic/like/add")
    Observable<ResultResponse<Boolean>> addDynamicLike(@Body RequestBody body);

    /**
     * 发表动态
     */
    @POST("/topic/publish")
    Observable<ResultResponse<Boolean>> publishDynamicData(@Body RequestBody body);

    /**
     * 位置搜索
     */
    @POST("/position/search")
    Observable<ResultResponse<List<AreaBean>>> getLocationData(@Body RequestBody body);

    /**
     * 冷却列表
     */
    @POST("/topic/loatheTopics")
    Observable<ResultResponse<List<TopicDtoBean>>> getLoatheTopicListFromServer(@Body RequestBody body);

    /**
     * 解除冷却
     *
     * @param body
     * @return
     */
    @POST("/topic/unloatheTopic")
    Observable<ResultResponse<String>> unLoatheTopicFromServer(@Body RequestBody body);

    /**
     * 删除动态
     */
    @POST("/topic/delete")
    Observable<ResultResponse<String>> deleteTopicDtoFromServer(@Body RequestBody body);

    /**
     * 设置冷却
     *
     * @param body
     * @return
     */
    @POST("/topic/loatheTopic")
    Observable<ResultResponse<String>> setLoatheTopicToServer(@Body RequestBody body);

    /**
     * 勋章相关动态
     */
    @POST("/topic/medals")
    Observable<ResultResponse<List<MedalBean>>> getMedalListData(@Body RequestBody body);

    /**
     * 动态举报
     *
     * @param body
     * @return
     */
    @POST("/topic/impeachTopic")
    Observable<ResultResponse<String>> impeachTopicToServer(@Body RequestBody body);

    /**
     * 用户勋章动态列表
     */
    @POST("/user/topic")
    Observable<ResultResponse<List<DynamicBean>>> getUserMedalDynamicList(@Body RequestBody body);

//--------------------------------------------广场相关---------------------------------------------

    /**
     * 访客进出查询
     */
    @POST("/home/visitors")
    Observable<ResultResponse<HomeDataBean>> getVisitorHomeInfo(@QueryMap Map<String, String> map);

//--------------------------------------------设置相关---------------------------------------------

    /**
     * 问题反馈
     *
     * @param body
     * @return
     */
    @POST("/common/feedback")
    Observable<ResultResponse<String>> commitFeedbackToServer(@Body RequestBody body);

    /**
     * 账号举报
     *
     * @param body
     * @return
     */
    @POST("/user/impeach")
    Observable<ResultResponse<String>> impeachAccountToServer(@Body RequestBody body);

    /**
     * 账号冷却
     *
     * @param body
     * @return
     */
    @POST("/user/loatheUser")
    Observable<ResultResponse<String>> setLoatheAccount(@Body RequestBody body);

    /**
     * 账号解除冷却
     *
     * @param body
     * @return
     */
    @POST("/user/unloatheUser")
    Observable<ResultResponse<String>> unLoatheUserFromServer(@Body RequestBody body);

    /**
     * 冷却列表
     *
     * @param body
     * @return
     */
    @POST("/user/loatheUsers")
    Observable<ResultResponse<List<LoatheUserBean>>> getLoatheUserListFromServer(@Body RequestBody body);

//--------------------------------------------举报相关---------------------------------------------

    /**
     * 举报原因列表
     *
     * @param body
     * @return
     */
    @POST("user/rec/get")
    Observable<ResultResponse<RecReasonBean>> getRecReasonFromServer(@Body RequestBody body);

    /**
     * 保存用户选中的原因
     *
     * @param body
     * @return
     */
    @POST("user/rec/save")
    Observable<ResultResponse> saveRecReasonToServer(@Body RequestBody body);

    /**
     * 击退用户
     *
     * @param body
     * @return
     */
    @POST("/gift/accostPop")
    Observable<ResultResponse<RestrainPopBean>> getRestrainPopInfoFromServer(@Body RequestBody body);

//--------------------------------------------位置相关---------------------------------------------

    /**
     * 位置上报
     *
     * @param body
     * @return
     */
    @POST("/position/report")
    Observable<ResultResponse<String>> commitLocationInfoToServer(@Body RequestBody body);

//--------------------------------------------首页相关---------------------------------------------

    /**
     * 广场首页获取
     *
     * @param body
     * @return
     */
    @POST("/home/new/recommend")
    Observable<ResultResponse<HomeDataBean>> getRecommendHomeInfo(@Body RequestBody body);

    /**
     * 获取广场公告
     *
     * @return
     */
    @POST("/home/active/notices")
    Observable<ResultResponse<List<NoticeBean>>> getHomeBarrageFromServer();

    /**
     * 喜欢 不看、不喜欢请求接口
     *
     * @param body
     * @return
     */
    @POST("user/like")
    Observable<ResultResponse> doDianZanHomePage(@Body RequestBody body);

    /**
     * 查询用户基本信息(喜欢 、查看个人主页)
     *
     * @param body
     * @return
     */
    @POST("/user/getUserInfo")
    Observable<ResultResponse<UserInfoBean>> getUserInfo(@Body RequestBody body);

    /**
     * 匹配信息获取
     *
     * @return
     */
    @POST("/home/video/info")
    Observable<ResultResponse<VideoVoBean>> getVideoVoInfoFromServer();

    /**
     * 用户匹配记录查询
     *
     * @return
     */
    @POST("/home/video/matchinfo")
    Observable<ResultResponse<VideoMatchInfoVo>> getVideoMatchInfoFromServer();

    /**
     * 匹配操作
     *
     * @return
     */
    @POST("/home/video/operate")
    Observable<ResultResponse<Boolean>> getVideoOperateResFromServer(@QueryMap Map<String, String> map);

//--------------------------------------------个人信息相关---------------------------------------------

    /**
     * 上传头图
     *
     * @param body
     * @return
     */
    @POST("/user/auth/newAdd")
    Observable<ResultResponse<String>> commitRealHeadsToServer(@Body RequestBody body);

    /**
     * 更新用户信息
     *
     * @param body
     * @return
     */
    @POST("/user/updateUserInfo")
    Observable<ResultResponse<String>> updateUserInfo(@Body RequestBody body);

    /**
     * 获取用户基础数据
     *
     * @param body
     * @return
     */
    @POST("/user/getBasicInfo")
    Observable<ResultResponse<BasicDataBean>> getUserBasicInfoFromServer(@Body RequestBody body);

    /**
     * 查看他人信息
     *
     * @param body
     * @return
     */
    @POST("/user/other/getInfo")
    Observable<ResultResponse<UserInfoBean>> getOtherUserData(@Body RequestBody body);

    /**
     * 查看他人信息-新接口
     *
     * @param body
     * @return
     */
    @POST("/user/other/view")
    Observable<ResultResponse<OtherViewDtoBean>> getViewOtherInfoResFromServer(@Body RequestBody body);

    /**
     * 文件上传
     *
     * @param video
     * @return
     */
    @Multipart
    @POST("/common/uploadFile")
    Observable<ResultResponse<String>> upLoadImage(@Part List<MultipartBody.Part> video);

    /**
     * 文件加载
     *
     * @param body
     * @return
     */
    @POST("/common/load/files")
    Observable<ResultResponse<SaveBean>> loadFiles(@Body RequestBody body);

    /**
     * App强更检测
     *
     * @return
     */
    @GET("/checkAppUpdate")
    Observable<ResultResponse<AppUpdateBean>> checkAppUpdateFromServer();

    /**
     * 数据点上报服务
     *
     * @return
     */
    @POST("/common/action/report")
    Observable<ResultResponse> actionReport(@Body RequestBody body);

    /**
     * 文件上传
     *
     * @param image
     * @return
     */
    @Multipart
    @POST("/common/batchUploadFile")
    Observable<ResultResponse<List<String>>> upLoadImageList(@Part List<MultipartBody.Part> image);

    /**
     * 查询用户背景图的点赞接口
     */
    @POST("/user/background/like")
    Observable<ResultResponse> doDianZanBackgroundImg(@Body RequestBody body);

//--------------------------------------------Banner页面相关---------------------------------------------

    /**
     * 微信信息详情查询
     *
     * @return
     */
    @POST("/user/getTargetVMessageInfo")
    Observable<ResultResponse<WxInfoBean>> getTargetUserWxInfoFromServer(@QueryMap Map<String, String> map);

    /**
     * 微信配置信息
     *
     * @return
     */
    @POST("/user/getVMessagePageInfo")
    Observable<ResultResponse<WxPageInfoBean>> getUserWxInfoFromServer();

    /**
     * Vip方案信息
     *
     * @return
     */
    @POST("/user/getVipPageInfo")
    Observable<ResultResponse<VipPageInfoBean>> getVipPageFromServer(@Body RequestBody body);

    /**
     * 活动配置信息
     *
     * @param body
     * @return
     */
    @POST("/common/activityIniConfigs")
    Observable<ResultResponse<Map<String, String>>> getWxShareSchemeFromServer(@Body RequestBody body);

//--------------------------------------------IM相关---------------------------------------------

    /**
     * IM匹配消息发送
     *
     * @param body
     * @return
     */
    @POST("/msg/sendRandomMsg")
    Observable<ResultResponse> sendRandomMassage(@Body RequestBody body);

    /**
     * IM惊喜消息发送
     *
     * @param body
     * @return
     */
    @POST("/msg/sendVibrateMsg")
    Observable<ResultResponse> sendShockMassage(@Body RequestBody body);

    /**
     * 查看IM封禁情况
     *
     * @return
     */
    @POST("/user/checkLock")
    Observable<ResultResponse<CheckLockResBean>> checkLockStatusFromServer(@Query("targetAccountId") String targetAccountId);

    /**
     * 查看IM勋章封禁信息
     *
     * @return
     */
    @POST("/medal/lock/list")
    Observable<ResultResponse<List<ChatLockBean>>> getChatLockBeanFromServer();

    /**
     * 更新IM勋章封禁信息
     *
     * @return
     */
    @POST("/user/lock/upsert")
    Observable<ResultResponse<String>> updateLightMedalsFromServer(@Query("lightMedals") String lightMedals);

    /**
     * 判断VIC权限检查
     *
     * @param targetAccountId 用户ID
     * @return
     */
    @POST("/user/checkVip")
    Observable<ResultResponse<String>> checkVipStatusFromServer(@Body RequestBody targetAccountId);

//--------------------------------------------消息中心相关---------------------------------------------

    /**
     * 消息列表中用户匹配列表获取
     *
     * @return
     */
    @POST("/msg/superRecInfo")
    Observable<ResultResponse<QuickRecBean>> getQuickRecData(@Body RequestBody body);

    /**
     * 查询用户之间消息中心头部最新消息
     *
     * @return
     */
    @POST("/msg/getHeadInfo")
    Observable<ResultResponse<MsgStatisticsBean>> getMsgStatisticsFromServer(@Body RequestBody body);

    /**
     * 消息列表
     *
     * @param body
     * @return
     */
    @POST("/msg/msgListDetail")
    Observable<ResultResponse<List<ChatsBean>>> getChatsListData(@Body RequestBody body);

    /**
     * 获取运营配置头部栏位
     *
     * @param body
     * @return
     */
    @POST("/msg/getUserTopInfo")
    Observable<ResultResponse<MsgUserTopBean>> getMsgUserTopInfoFromServer(@Body RequestBody body);

    /**
     * 匹配消息发送频率判定
     *
     * @param body
     * @return
     */
    @POST("/msg/quickMatch")
    Observable<ResultResponse<QuickMatchBean>> quickMatch(@Body RequestBody body);

    /**
     * 微信弹窗查询信息，是否收费，价格
     *
     * @param body
     * @return
     */
    @POST("/msg/vMsg/viewVMsgPop")
    Observable<ResultResponse<CheckWechatBean>> checkWeChatNum(@Body RequestBody body);

    /**
     * 微信使用次数消费
     *
     * @param body
     * @return
     */
    @POST("/msg/vMsg/useViewVMsg")
    Observable<ResultResponse> useWeChatNum(@Body RequestBody body);

    /**
     * 微信号发送
     *
     * @param body
     * @return
     */
    @POST("/msg/vMsg/sendVMsgNum")
    Observable<ResultResponse> sendWeChatNum(@Body RequestBody body);

    /**
     * 未读消息人数检查
     *
     * @param body
     * @return
     */
    @POST("/msg/checkLimit")
    Observable<ResultResponse<CheckMsgResBean>> getSendMsgResFromServer(@Body RequestBody body);

//--------------------------------------------SEM相关---------------------------------------------

    /**
     * 查询付费素材
     */
    @POST("/msg/marketing")
    Observable<ResultResponse<SemBean>> getSemInfoFromServer(@Body RequestBody body);

//--------------------------------------------钱包相关---------------------------------------------

    /**
     * 金币详情
     *
     * @param body
     * @return
     */
    @POST("/user/coin/info")
    Observable<ResultResponse<CoinInfoBean>> getCoinInfo(@Body RequestBody body);

    /**
     * 优惠券详情
     *
     * @param body
     * @return
     */
    @POST("/user/coupon/info")
    Observable<ResultResponse<CouponBean>> getCouponInfo(@Body RequestBody body);

    /**
     * 用户钱包的操作详情
     *
     * @param data 请求参数
     * @return
     */
    @POST("/user/queryUserPocketLog")
    Observable<ResultResponse<UserPocketBean>> queryPocketInfoFromServer(@Body RequestBody data);

    /**
     * 金币商品列表
     *
     * @return
     */
    @POST("/order/product/coins")
    Observable<ResultResponse<ProductCoinBean>> getProductCoinsFromServer(@Body RequestBody data);

    /**
     * 弹回/激活弹框
     *
     * @param body
     * @return
     */
    @POST("/order/product/activatePop")
    Observable<ResultResponse<ActivatePopBean>> getForcedActivateFromServer(@Body RequestBody body);

    /**
     * 强制解锁弹框
     *
     * @param targetAccountId
     * @return
     */
    @POST("/force/unlock")
    Observable<ResultResponse<ForceUnlockBean>> forcedUnlockFromServer(@Query("targetAccountId") String targetAccountId);

    /**
     * 背包弹框
     *
     * @param body
     * @return
     */
    @POST("/gift/bagInfo")
    Observable<ResultResponse<BagPopBean>> getBagGiftsInfoFromServer(@Body RequestBody body);

    /**
     * 赠送背包礼物
     *
     * @return
     */
    @POST("/gift/bagGive")
    Observable<ResultResponse> giveBagGiftInServer(@Body RequestBody body);

    /**
     * IM匹配可用商品信息
     *
     * @return
     */
    @POST("/order/product/roaming")
    Observable<ResultResponse<RoamProductBean>> getRoamingFromServer();

    /**
     * VIC弹框列表
     * API名称：vic弹窗列表
     */
    @POST("/order/product/vipPopInfo")
    Observable<ResultResponse<VipPopDtoBean>> getVipSchemesData(@Body RequestBody body);

    /**
     * 支付方式查询
     */
    @POST("/order/getPayMethods")
    Observable<ResultResponse<List<PayMethodBean>>> getPayMethodData(@Body RequestBody body);

    /**
     * 金币弹框
     */
    @POST("/order/product/coinPopInfo")
    Observable<ResultResponse<CoinPopBean>> getConsumeCoinInfoFromServer(@Body RequestBody body);

    /**
     * 提交订单
     */
    @POST("/order/addOrder")
    Observable<ResultResponse<AddOrderBean>> addOrderToServer(@Body RequestBody body);

    /**
     * 金币消费上报
     */
    @POST("/order/coins/consume")
    Observable<ResultResponse<ConsumeResBean>> consumeCoinsFromServer(@Body RequestBody body);

    /**
     * 访客弹框
     */
    @POST("/order/product/visitedPopInfo")
    Observable<ResultResponse<VisitPopBean>> getVisitPopInfoFromServer(@Body RequestBody body);

    /**
     * 礼物弹框
     */
    @POST("/order/product/giftPopInfo")
    Observable<ResultResponse<GiftPopBean>> getGiftPopInfoFromServer(@Body RequestBody body);

    /**
     * 检查vic权限检查
     */
    @POST("/user/checkClubMember")
    Observable<ResultResponse<String>> checkClubMemberFromServer(@Body RequestBody body);

    /**
     * 强制锁定弹框
     */
    @POST("/order/product/forceLock")
    Observable<ResultResponse<List<ForceLockBean>>> getForceLockData();

    /**
     * 收到的礼物
     */
    @POST("/gift/received")
    Observable<ResultResponse<List<GiftReceivedBean>>> getReceivedGiftsFromServer(@Body RequestBody body);

//--------------------------------------------提现相关---------------------------------------------

    /**
     * 申请提现
     *
     * @param params 请求参数
     */
    @POST("/withdraw/withdraw")
    Observable<ResultResponse<String>> doWithdrawFromServer(@QueryMap Map<String, String> params);

//--------------------------------------------登录弹窗、注册弹窗、打招呼弹窗、auth弹窗相关---------------------------------------------

    /**
     * auth弹窗相关
     *
     * @param body
     * @return
     */
    @POST("/user/auth/newAdd")
    Observable<ResultResponse> setUserAuthAdd(@Body RequestBody body);

    /**
     * 微聊挽留弹窗
     *
     * @param body
     * @return
     */
    @POST("/msg/vipRetain")
    Observable<ResultResponse<VipRetainBean>> getVipRetainInfoFromServer(@Body RequestBody body);

//--------------------------------------------访客挽留弹窗相关---------------------------------------------

    /**
     * 访客挽留弹窗
     *
     * @param body
     * @return
     */
    @POST("/msg/visitedRetain")
    Observable<ResultResponse<VisitiedRetainBean>> getVisitedRetainInfoFromServer(@Body RequestBody body);

//--------------------------------------------下载相关---------------------------------------------

    @Streaming
    @GET
    Observable<ResponseBody> downloadFile(@Url String url);

}
