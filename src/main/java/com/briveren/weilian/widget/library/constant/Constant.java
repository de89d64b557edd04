/*
 * Central store of fixed strings and ints shared across the app: key names, request field names,
 * activity request codes, permission sets, upload type tags, product type names and chat-entry
 * source tags. Most members are plain literals, but the four static methods build key strings when
 * called. getSpClubKey and getSpVipPopAmountKey append the account id read through SPUtils under
 * KEY_LOGIN_ACCOUNTID, so each account gets its own key. getSpPerDayKey yields a string that
 * changes with the calendar day reported by CalenderUtil.
 */
package com.briveren.weilian.widget.library.constant;

import android.Manifest;

import com.blankj.utilcode.util.SPUtils;
import com.briveren.weilian.widget.library.utils.CalenderUtil;

public class Constant {

    /**
     * The three chat-list ids are the distinct ints 1, 2 and 3, so a new list type needs a value
     * not already taken here.
     */
    public static final int CHATS_LIST_ILOOKED = 1;//查看我的
    public static final int CHATS_LIST_SEEME = 2;//我查看的
    public static final int CHATS_LIST_SYSTEM = 3;//系统与客服列表

    //系统推荐、回复状态
    public static final String KEY_TUIGUANG_AUDIT = "key_vip_tuiguang_audit";
    public static final String KEY_ONLINE_AUDIT = "key_vip_online_audit";

    //是否显示闪聊红点
    public static final String KEY_FLASH_CHAT_SWITCH = "key_flash_chat_switch_tag";
    public static final String KEY_CHAT_VMSG_STATUS = "key_p2p_chat_vmg_status";//闪聊成功已回复/未回复状态,默认
    public static final String KEY_HOME_VMSG_STATUS = "key_other_home_vmg_status";//他人主页的成功回复或未回复状态,默认
    public static final String KEY_IS_BAG_FIRST_SHOW = "key_is_bag_first_show";//女性导航栏加入礼包第一次出现的标志
    public static final String KEY_Female_Video_Switch = "key-female-video-switch";//女生视聊开关
    public static final String KEY_REGISTORHORDER = "key_registerinfoholder";//用户注册或者登陆
    public static final String KEY_DATA_FINISH = "key_login_user_data_finish";//用户完善资料
    public static final String KEY_LOGIN_PHONE = "key_login_telephone";
    public static final String KEY_LOGIN_USER_SEX = "key_login_account_sex";
    public static final String KEY_LOGIN_SESSIONID = "key_login_sessionId";
    /**
     * getSpClubKey and getSpVipPopAmountKey read the default SPUtils instance under this key each
     * time they run, so the per-user keys they return follow whichever account id is stored at
     * that moment.
     */
    public static final String KEY_LOGIN_ACCOUNTID = "key_login_accountId";
    public static final String KEY_LOGIN_HEAD = "key_login_head";
    public static final String KEY_GALLERY_FAIL_FLAG = "key_gallery_audit_fail_flag";//第一次审核失败默认不让上传相册
    //女生赠送vip开关
    public static final String KEY_Girl_Give_Vip = "key_girl-give-vip_tag";
    public static final String IS_AGREE = "is_agree";
    public static final String KEY_is_replyFullScreenShow = "key_is_replyFullScreenShow";
    public static final String KEY_FIRST_SPLASH = "key_first_splash";//第一次安装显示引导图前不做权限校验
    public static final String KEY_ANTI_REMIND = "key_anti_spam_remind";//验证码校验提醒
    public static final String KEY_VIDEO_STATUS = "key_login_user_video_status";//视聊状态

    public static final String KEY_VIDEO_AUTH_TIP = "key_user_video_auth_tip";
    /**
     * 权限
     * visit 查看/拥有查看
     */
    public static final String KEY_VISITOR_FINISH = "key_visitor_view_finish";//完成访客基础信息的填写可查看他人信息
    public static final String KEY_VISIT_RIGHT = "key_login_visit_other_right";

    //Cookie
    public static final String HTTP_VERSION = "version";    //客户端版本号
    /* 以下参数是API需要 */
    public static final String HTTP_ACCTOUNTID = "accountId";   //用户的ID(游客:每个游客账号由服务器产生，可以登录账号后校验游客账号)
    public static final String HTTP_PARAMS = "params";          //业务参数
    /**
     * HTTP_PLATFORM is a field name, while APP_PLATFORM further down holds the value android.
     */
    public static final String HTTP_PLATFORM = "platform";      //平台，android操作段，如：android
    /* 以下参数是token需要 */
    public static final String HTTP_UNIQUEID = "uniqueID";      //该请求唯一id
    public static final String HTTP_SESSIONID = "sessionId";	//用户登录通行证（游客自动分配）
    /* 以下参数为设备信息(游客自动分配) */
    public static final String HTTP_DEVICEID = "deviceId";      //设备的唯一编号,当前展示为清空卸载应用后,保持不发生变化
    public static final String HTTP_DEVICETYPE = "deviceType";  //设备类型,只有android\h5\ios,其他参数为空
    public static final String HTTP_RESOLUTION = "resolution";  //设备分辨率
    public static final String HTTP_CHANNEL = "channel";        //渠道
    public static final String HTTP_OAID = "oaid";              //手机厂商id
    public static final String HTTP_IMEI = "imei";              //设备IMEI
    public static final String HTTP_BRAND = "deviceBrand";        //手机厂商品牌
    public static final String HTTP_SYSTEMVERSION = "systemVersion";	//系统版本号
    public static final String HTTP_SYSTEMNAME = "systemName";	//系统名称
    public static final String HTTP_PayProductType = "payProductType";//付款平台 android、ios
    public static final String HTTP_PayType = "payType";//付款方式 Wechat、ALiPay
    public static final String HTTP_PayAmount = "payAmount";//价格
    public static final String HTTP_ProductId = "productId";//商品id
    public static final String HTTP_ProductType = "productType";//商品类型 商品购买有四个(VIP,COIN,ROAMING,VIDEOVIP)
    public static final String HTTP_TargetAccountId = "targetAccountId";//踢人参数

    /**
     * 60 * 60 evaluates to 3600, and the one-hour note makes the unit seconds.
     */
    public static final int TIME_CACHE = 60 * 60;//缓存1小时
    /**
     * 30 * 1024 * 1024 is 31,457,280, read as bytes to match the 30M note; the product fits well
     * inside an int.
     */
    public static final int CACHE_MAXSIZE = 30 * 1024 * 1024;//缓存上限30M

    /*拍照及图片*/
    public static final int REQUEST_CAMERA = 101;
    /**
     * Together with REQUEST_CAMERA, the request codes take every value from 101 to 112 exactly
     * once, with 105 and 106 listed out of order. A new code must avoid this range, and all of
     * these values fit in the low 16 bits that fragment request codes are limited to.
     */
    public static final int REQUEST_GALLERY = 102;
    public static final int REQUEST_CROP = 103;
    public static final int REQUEST_LOGIN = 104;
    public static final int REQUEST_REAL_VERIFY = 106;
    public static final int GET_UNKNOWN_APP_SOURCES = 105;
    public static final int REQUEST_EDIT_INFO = 107;
    public static final int REQUEST_ISSUE_DYNAMIC = 108;
    public static final int REQUEST_LOCATION = 109;
    public static final int REQUEST_NOTIFICATION_SETTINGS = 110;
    public static final int REQUEST_DYNAMIC_DETAIL = 111;
    public static final int REQUEST_SELECT_INFO = 112;

    public static final String CLUB_TIME = "club_time";
    public static final String GIVE_GIFT_NOTICE = "GIVE_GIFT_NOTICE";
    /*权限*/
    public static final String[] PERMISSION_LOCATIONS = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
    /**
     * PERMISSION_MAP repeats both location permissions of PERMISSION_LOCATIONS and adds
     * WRITE_EXTERNAL_STORAGE, so it asks for three permissions.
     */
    public static final String[] PERMISSION_MAP = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * KEY_UPLOAD_IMAGE_FILE and KEY_UPLOAD_IMAGE_TYPE are field names, while the TAG_UPLOAD
     * constants below are type values kept as decimal strings.
     */
    public static final String KEY_UPLOAD_IMAGE_FILE = "imageFile";
    public static final String KEY_UPLOAD_IMAGE_TYPE = "type";
    /**
     * The tags are 1, 2, 3, 4, 6, 8 and 10, written as strings, with 5, 7 and 9 unused; because
     * they are strings, compare them with equals, not as numbers.
     */
    public static final String TAG_UPLOAD_IMAGE_PERSON = "1";
    public static final String TAG_UPLOAD_IMAGE_DYNAMIC = "2";
    public static final String TAG_UPLOAD_IMAGE_AUTHEN = "3";
    public static final String TAG_UPLOAD_IMAGE_IMPEACH = "4";
    public static final String TAG_UPLOAD_MP3 = "6";
    public static final String TAG_UPLOAD_VIDEO = "8";
    public static final String TAG_UPLOAD_MAP = "10";
    public static final String LOAD_FILE_BEAN = "load_file_bean";

    //视聊红点
    public static final String KEY_FIRST_POP_FLASH_SWITCH = "key_first_pop_flash_switch";//流量转化点弹框
    public static final String KEY_NICK_POP_COUNT = "key_nick_name_pop_hint_count";//完善昵称提示

    //底部栏
    public static final String KEY_Bottom_Tab_Name = "key_home_act_bottom_tab_name";
    //男性推荐
    public static final String Key_First_Super_rec = "key_system_first_Super_rec";

    //Vip版本赠送礼包
    public static final String Key_show_Free_Gifts = "key_system_show_free_gift";//礼包弹框显示弹框
    public static final String Key_Free_Gifts = "key_system_free_gift";//保存礼包类型

    /**
     * These values are case-sensitive strings, and all of them are upper case except TYPE_Retain,
     * so any comparison must use the exact case shown.
     */
    public static final String TYPE_Coin = "COIN";//虚拟币
    public static final String TYPE_Vip = "VIP";//查看条数,付费幕后
    public static final String TYPE_Visit = "VISITED";//访客
    public static final String TYPE_Roam = "ROAMING";//漫游
    public static final String TYPE_Retain = "retain";//挽留弹窗
    public static final String TYPE_Club = "CLUBMEMBER";//俱乐部
    public static final String TYPE_WX = "VMESSAGE";//回复率
    public static final String TYPE_Visited_Retain = "VISITIEDRETAIN";//访问用户
    public static final String TYPE_Video = "VIDEOVIP";//视聊
    public static final String TYPE_Lock = "FORCELOCK";//锁屏

    /*
	 * 分享数据
	 * */
    public static final String SHARE_Title = "sharetitle";
    public static final String SHARE_Phrase = "sharephrase";
    public static final String SHARE_Url = "shareurl";
    public static final String SHARE_Icon = "shareicon";

    /**
     * 首次闪聊标识
     */
    public static final String  Key_First_Chat_Guide="key_first_chat_guide_tag";
    /**
     * All chat-entry source tags are distinct, and each Pic variant is its base tag with Pic
     * appended, for example meLook and meLookPic, or homeDetail and homeDetailPic.
     */
    public static final String  P2pFrom_Home="home";   //首页本人首页
    public static final String  P2pFrom_Mee_Look="meLook";   //首页我查看的
    public static final String  P2pFrom_Mee_Look_Pic="meLookPic";   //首页我查看的图片
    public static final String  P2pFrom_Look_Me="lookMe";  //首页看过我
    public static final String  P2pFrom_Look_Mee_Pic="lookMePic";  //首页看过我图片
    public static final String  P2pFrom_Card_Detail="homeDetail";  //附近卡片详情
    public static final String  P2pFrom_Card_Detail_Pic="homeDetailPic";  //附近卡片详情图片列表
    public static final String  P2pFrom_Topic_Detail="topicDetail"; //动态详情
    public static final String  P2pFrom_Topic_Detail_Pic="topicDetailPic"; //动态详情图片列表
    public static final String  P2pFrom_Msg="msg";  //信息列表系统入口消息
    public static final String  P2pFrom_Msg_Detail="msgDetail";  //信息列表系统入口消息详情
    public static final String  P2pFrom_Msg_Detail_Pic="msgDetailPic";  //信息列表系统入口消息详情图片列表
    /**
     * From here on the tag values are upper-case words joined by underscores.
     */
    public static final String  P2pFrom_Unread_Msg="UNREAD_MSG";  //消息卡未阅
    public static final String  P2pFrom_Replay_Msg="REPLY_MSG";  //消息卡未回复
    public static final String  P2pFrom_Vibrate_Msg="VIBRATE_MSG";  //消息卡震动

    /**
     * Guide tags follow the pattern TEXT_CHAT_<letter>_GUIDE with the letters A, B, E, F, G, H and
     * J; no tag exists for any other letter.
     */
    public static final String  P2pFrom_A_Guide="TEXT_CHAT_A_GUIDE"; //评论弹窗卡片 破冰文案A
    public static final String  P2pFrom_B_Guide="TEXT_CHAT_B_GUIDE"; //评论弹窗卡片 破冰文案B
    public static final String  P2pFrom_E_Guide="TEXT_CHAT_E_GUIDE"; //评论弹窗卡片 破冰文案E

    public static final String  P2pFrom_F_Guide="TEXT_CHAT_F_GUIDE"; //评论弹窗卡片 破冰文案F
    public static final String P2pFrom_G_Guide="TEXT_CHAT_G_GUIDE"; //回复弹窗卡片 破冰文案G
    public static final String P2pFrom_H_Guide="TEXT_CHAT_H_GUIDE"; //回复弹窗卡片 破冰文案H
    public static final String P2pFrom_J_Guide="TEXT_CHAT_J_GUIDE"; //回复弹窗卡片 破冰文案J


    //FDJ
    public static final String FDJ_SUB_TAB="subTab";  //订阅的TAG
    public static final String FDJ_HOME_TAB="tab";  //首页的TAG
    public static final String FDJ_MESSAGE_TAB="msgTab";  //消息列表的TAG
    public static final String FDJ_ACCOUNT_ID="accountId";  //TA的身份为ID
    public static final String FDJ_VIP_STATUS="vipStatus";  //是否是VIP


    public static final String APP_PLATFORM = "android";

    public static final String INIT_KEY = "init_info_key";
    public static final String INIT_ID = "init_info_id";
    //首次查看弹窗
    public static final String CARD_FIRST_GUIDE = "key_card_first_guide_show";


    public static final String First_Pay_Vip_Success = "key_first_pay_vip_successful";
    public static final String First_Pay_Club_Success = "key_first_pay_club_successful";
    public static final String MESSAGE_COUNT = "message_count";

    public static final String KEY_FIRST_SMS_CODE = "key_first_sms_code";//第一次判断是否发送验证码
    public static final String KEY_FIRST_CLUB_COUNTDOWN = "key_first_club_countdown";//俱乐部倒计时
    public static final String KEY_FIRST_RECOMMEND = "key_first_recommend";//首页推荐切换提示

    /**
     * Every appended part is a literal, so each call returns the same string,
     * key_install_new_apk_1_1.0.0; the builder only joins the pieces.
     */
    public static String getNewApkFlagKey() {
        StringBuilder builder = new StringBuilder();
        builder.append("key_install_new_apk").append("_").append(1).append("_").append("1.0.0");
        // new String(builder) copies the builder's current contents and gives the same result
        // toString would.
        return new String(builder);
    }

    /**
     * Reads the stored account id on every call rather than caching it, so the key changes after a
     * switch of account; an id of 42 gives club_member_id_42.
     */
    public static String getSpClubKey() {
        StringBuilder builder = new StringBuilder();
        builder.append("club_member_id_").append(SPUtils.getInstance().getString(KEY_LOGIN_ACCOUNTID));
        return new String(builder);
    }
    /**
     * Same pattern as getSpClubKey with a different prefix: an id of 42 gives
     * vip_pop_amount_user_id_42, so each account keeps its own value.
     */
    public static String getSpVipPopAmountKey() {
        StringBuilder builder = new StringBuilder();
        builder.append("vip_pop_amount_user_id_").append(SPUtils.getInstance().getString(KEY_LOGIN_ACCOUNTID));
        return new String(builder);
    }


    /**
     * The three numbers come from separate CalenderUtil calls and are joined with hyphens without
     * zero padding, so a one-digit month or day makes the key shorter. The key changes once the
     * day does.
     */
    public static String getSpPerDayKey() {
        int year = CalenderUtil.getCurrentYear();
        int month = CalenderUtil.getCurrentMonth();
        int day = CalenderUtil.getCurrentDayOfMonth();
        StringBuilder builder = new StringBuilder();
        builder.append(year).append("-").append(month).append("-").append(day);
        return new String(builder);
    }

}
