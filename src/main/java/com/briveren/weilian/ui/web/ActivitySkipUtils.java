/*
 * Routes URLs and notification types to app screens, popups and external apps, and wraps two
 * backend calls. onInterceptUrl splits on the URL scheme. The app's own scheme goes to
 * parsePathAndQuery, which matches page names and opens a MainActivity tab, an activity or a
 * popup, mostly behind the checkUserLogout gate. fdjweb and fdjwebs go through parseOuterWebUrl,
 * weixin and alipays go to external handlers, and other http(s) links open in WebViewActivity.
 * showNotifyPop picks a NotificationPinUtils popup by matching a type against a string-array
 * resource, while the remaining methods use the stored accountId and sessionId to fetch medals
 * before opening DynamicIssueActivity, report a user action, or check which activity tops the
 * task.
 */
package com.briveren.weilian.ui.web;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.briveren.weilian.R;
import com.briveren.weilian.api.ApiModel;
import com.briveren.weilian.base.app.MyApplication;
import com.briveren.weilian.mixpush.NotificationPinUtils;
import com.briveren.weilian.model.GuideChatObjBean;
import com.briveren.weilian.model.MedalBean;
import com.briveren.weilian.nimkit.NimP2pIntentBuilder;
import com.briveren.weilian.ui.account.activity.LoginActivity;
import com.briveren.weilian.ui.dynamic.activity.DynamicIssueActivity;
import com.briveren.weilian.ui.home.activity.UserHomePinActivity2;
import com.briveren.weilian.ui.main.activity.MainActivity;
import com.briveren.weilian.ui.medal.MedalAcitvity;
import com.briveren.weilian.ui.mine.activity.EditInfoActivity;
import com.briveren.weilian.ui.mine.activity.MyVipActivity;
import com.briveren.weilian.ui.mine.activity.VideoVerifyActivity;
import com.briveren.weilian.ui.mine.activity.WalletActivity;
import com.briveren.weilian.ui.mine.activity.WeChatNumActivity;
import com.briveren.weilian.ui.vip.popup.BuyVipPopupWindow;
import com.briveren.weilian.ui.vip.popup.BuyVisitPGPopup;
import com.briveren.weilian.ui.vip.popup.ClubPopupWindowNew;
import com.briveren.weilian.ui.vip.popup.GiftPopupNew;
import com.briveren.weilian.ui.vip.popup.RealVerifyPopupWindow;
import com.briveren.weilian.widget.library.http.ExceptionUtils;
import com.briveren.weilian.widget.library.http.ResultResponse;
import com.briveren.weilian.widget.library.utils.GsonUtils;
import com.briveren.weilian.widget.library.utils.NumberUtils;
import com.briveren.weilian.widget.popup.RetainVipPopup;
import com.netease.nimlib.sdk.msg.model.CustomNotification;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DefaultObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

import okhttp3.RequestBody;

public class ActivitySkipUtils {
    // 外链协议：fdjweb 转为 http，fdjwebs 转为 https 后交给系统打开
    public static final String URL_SCHEME_WEB = "fdjweb";
    public static final String URL_SCHEME_WEBS = "fdjwebs";
    /**
     * Links with this scheme are passed unchanged to the system through an ACTION_VIEW intent;
     * alipays links are instead parsed as intent URIs in onInterceptUrl.
     */
    private static final String URL_SCHEME_WEIXIN = "weixin";
    private static final String URL_SCHEME_ALIPAY = "alipays";

    /**
     * Returns true when the URL was consumed here, meaning a screen, popup or external app was
     * started or the login screen was shown instead. It returns false for a null context, an empty
     * URL, an unknown scheme or any exception thrown while handling. The jumpMain flag is only
     * passed through to parsePathAndQuery.
     */
    public static boolean onInterceptUrl(Context context, String url, boolean jumpMain) {
        if (TextUtils.isEmpty(url) || context == null) {
            return false;
        }
        try {
            // The local scheme comes from a string resource, so the first branch matches whatever
            // value R.string.scheme_fdj holds.
            String schemeLocal = context.getString(R.string.scheme_fdj);
            Log.d("HTTP", "SkipUrl=" + url);
            Uri uri = Uri.parse(url);
            String scheme = uri.getScheme();
            // Branch order decides the handler, and each branch returns, so at most one handler
            // runs per URL.
            if (schemeLocal.equals(scheme)) {
                //本地scheme
                String path = uri.getSchemeSpecificPart();
                // A URL made of the scheme and colon alone gives an empty scheme-specific part,
                // which is reported as not handled.
                if (TextUtils.isEmpty(path)) {
                    return false;
                }
                return parsePathAndQuery(context, uri, path, jumpMain);
            } else if (URL_SCHEME_WEIXIN.equals(scheme)) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                context.startActivity(intent);
                return true;
            } else if (URL_SCHEME_ALIPAY.equals(scheme)) {
                // alipays links are read as intent URIs so that intent data written into the link
                // is parsed, then stripped down below before launch.
                Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                // Clearing the component and selector, adding CATEGORY_BROWSABLE, dropping all
                // extras and masking out the four URI-grant flags leaves an intent that resolves
                // only by its data to a browsable activity, carrying no extras and granting no URI
                // permissions.
                intent.setComponent(null);
                intent.setSelector(null);
                intent.replaceExtras((Bundle) null);
                intent.setFlags(intent.getFlags() & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION
                        | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                        | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                        | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION));
                context.startActivity(intent);
                return true;
            } else if (TextUtils.equals(scheme, URL_SCHEME_WEB) || TextUtils.equals(scheme, URL_SCHEME_WEBS)) {
                //外链 scheme
                return parseOuterWebUrl(context, url);
            } else if (!TextUtils.isEmpty(scheme) && scheme.startsWith("http")) {
                //http(s) 链接用内置 WebView 打开
                Intent intent = new Intent(context, WebViewActivity.class);
                // WebViewActivity reads the address from this extra key; the branch covers both
                // http and https because it only tests the scheme prefix.
                intent.putExtra("WebViewActivity.Tag.key", url);
                context.startActivity(intent);
                return true;
            }
            // Reached for a null scheme, as in a relative URL, or any scheme not listed above.
            return false;
        } catch (Exception e) {
            // Exceptions such as a malformed intent URI from parseUri or ActivityNotFoundException
            // from startActivity are printed and reported as not handled by the return below.
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 解析本地特定的path和query路径
     *
     * @param path
     * @param jumpMain
     * @return
     */
    public static boolean parsePathAndQuery(Context context, Uri uri, String path, boolean jumpMain) {
        // Repeats the caller's check because this method is public and can be called directly.
        if (TextUtils.isEmpty(path)){
            return false;
        }
        // Matching is a case-insensitive substring search on the whole scheme-specific part, query
        // string included, and the first branch whose page name is found wins. For example
        // "//user/mine.vip.html?from=x" reaches the mine.vip.html branch, but a query value
        // containing "home.html" would select the home tab first.
        String schemeSpecificPath = path.toLowerCase();
        // Tab indexes used here: 0 for home.html, 1 for topic.list.html without medalId, 2 for
        // msg.html and 3 for mine.html. When the caller is already MainActivity the tab is
        // switched in place rather than starting a new MainActivity with the position extra.
        if (schemeSpecificPath.contains("home.html")) {
            // 例如：home.html
            if (context instanceof MainActivity) {
                ((MainActivity) context).selectCurrentTab(0);
            } else {
                Intent intent = new Intent(context, MainActivity.class);
                intent.putExtra("MainActivity.Tag.Default.Position", 0);
                context.startActivity(intent);
            }
            return true;
        } else if (schemeSpecificPath.contains("msg.html")) {
            // 例如：msg.html?tab=1
            int tabValue = NumberUtils.parseInt(uri.getQueryParameter("tab"), 0);
            if (context instanceof MainActivity) {
                MainActivity mainActivity = ((MainActivity) context);
                mainActivity.selectCurrentTab(2);
                mainActivity.displayMsgTab(tabValue, true);
            } else {
                Intent intent = new Intent(context, MainActivity.class);
                intent.putExtra("MainActivity.Tag.Default.Position", 2);
                intent.putExtra("MainActivity.Message.Tab.Tag.Position", tabValue);
                context.startActivity(intent);
            }
            return true;
        } else if (schemeSpecificPath.contains("topic.list.html")) {
            // 无 medalId 时切到广场Tab，否则打开勋章页
            String medalId = uri.getQueryParameter("medalId");
            // For example, topic.list.html switches to tab 1, while topic.list.html?medalId=7
            // opens MedalAcitvity with medalId "7".
            if (TextUtils.isEmpty(medalId)){
                if (context instanceof MainActivity) {
                    ((MainActivity) context).selectCurrentTab(1);
                } else {
                    Intent intent = new Intent(context, MainActivity.class);
                    intent.putExtra("MainActivity.Tag.Default.Position", 1);
                    context.startActivity(intent);
                }
            } else {
                Intent intent = new Intent(context, MedalAcitvity.class);
                intent.putExtra("medalId", medalId +"");
                context.startActivity(intent);
            }

            return true;
        } else if (schemeSpecificPath.contains("mine.html")) {
            // 例如：mine.html
            if (context instanceof MainActivity) {
                ((MainActivity) context).selectCurrentTab(3);
            } else {
                Intent intent = new Intent(context, MainActivity.class);
                intent.putExtra("MainActivity.Tag.Default.Position", 3);
                context.startActivity(intent);
            }
            return true;
        } else if (schemeSpecificPath.contains("chat.p2p.html")) {
            // 例如：user/chat.p2p.html?accountId=...
            String accountId = uri.getQueryParameter("accountId");
            if (!TextUtils.isEmpty(accountId)) {
                // The argument is true when MyApplication.activities tracks at most one activity,
                // for example when the link opened the first screen, and LoginActivity receives it
                // as TAG_JUMP_MAIN. A true result means the login screen was shown instead, which
                // still counts as handled.
                if (checkUserLogout(context, MyApplication.activities.size() <= 1)) {
                    return true;
                } else {
                    // The chat launcher's own result is returned, so a launch it reports as failed
                    // makes the URL unhandled.
                    return new NimP2pIntentBuilder(context, accountId).startActivity();
                }
            }
        } else if (schemeSpecificPath.contains("mine.edit.html")) {
            // 例如：user/mine.edit.html
            if (checkUserLogout(context, MyApplication.activities.size() <= 1)) {
                return true;
            } else {
                EditInfoActivity.launchEditInfoAct(context, null);
                return true;
            }
        } else if (schemeSpecificPath.contains("user.wechat.html")) {
            // 例如：user/user.wechat.html
            if (checkUserLogout(context, MyApplication.activities.size() <= 1)) {
                return true;
            } else {
                context.startActivity(new Intent(context, WeChatNumActivity.class));
                return true;
            }
        } else if (schemeSpecificPath.contains("other.html")) {
            // 例如：user/other.html?accountId=...
            String accountId = uri.getQueryParameter("accountId");
            if (!TextUtils.isEmpty(accountId)) {
                if (checkUserLogout(context, MyApplication.activities.size() <= 1)) {
                    return true;
                } else {
                    UserHomePinActivity2.startOtherHomeAct(context, accountId, 1);
                    return true;
                }
            }
        } else if (schemeSpecificPath.contains("mine.pocket.html")) {
            // 例如：user/mine.pocket.html
            if (checkUserLogout(context, MyApplication.activities.size() <= 1)) {
                return true;
            } else {
                Intent intent = new Intent(context, WalletActivity.class);
                intent.putExtra("tag", "gold");
                context.startActivity(intent);
            }
            return true;
        } else if (schemeSpecificPath.contains("mine.vip.html")) {
            // 例如：user/mine.vip.html
            if (checkUserLogout(context, MyApplication.activities.size() <= 1)) {
                return true;
            } else {
                context.startActivity(new Intent(context, MyVipActivity.class));
                return true;
            }
        } else if (schemeSpecificPath.contains("mine.auth.html")) {
            // 例如：user/mine.auth.html
            if (checkUserLogout(context, MyApplication.activities.size() <= 1)) {
                return true;
            } else {
                context.startActivity(new Intent(context, VideoVerifyActivity.class));
                return true;
            }
        } else if (schemeSpecificPath.contains("third.auth.html")) {
            // 例如：user/third.auth.html
            RealVerifyPopupWindow window = new RealVerifyPopupWindow(context);
            window.setVideoAuthBean(null, true);
            window.setCanClose(true);
            window.showPopupWindow();
            return true;
        } else if (schemeSpecificPath.contains("topic.publish.html")) {
            // 例如：user/topic.publish.html
            if (checkUserLogout(context, MyApplication.activities.size() <= 1)) {
                return true;
            } else {
                startDynamicIssue(context);
                return true;
            }
        } else if (schemeSpecificPath.contains("user.frontcover.html")) {
            // 例如：user/user.frontcover.html
            if (checkUserLogout(context, MyApplication.activities.size() <= 1)) {
                return true;
            } else {
                Intent intent = new Intent(context, EmptyActivity.class);
                intent.putExtra(EmptyActivity.TAG, 1);
                context.startActivity(intent);
                return true;
            }
        } else if (schemeSpecificPath.contains("rmb.pop.html")) {
            // 例如：user/rmb.pop.html?type=VISITED
            if (checkUserLogout(context, MyApplication.activities.size() <= 1)) {
                return true;
            }
            // The popups need an Activity host, so a non-Activity context returns false, but only
            // after the login check has passed.
            if (!(context instanceof Activity)) {
                return false;
            }
            Activity activity = ((Activity) context);
            // Only the exact values VISITED, CLUBMEMBER, VIP and retain open a popup; a missing or
            // different type returns false.
            String type = uri.getQueryParameter("type");
            if (TextUtils.equals("VISITED", type)) {
                new BuyVisitPGPopup(activity).showPopupWindow();
                return true;
            } else if (TextUtils.equals("CLUBMEMBER", type)) {
                new ClubPopupWindowNew(activity).showPopupWindow();
                return true;
            } else if (TextUtils.equals("VIP", type)) {
                new BuyVipPopupWindow(activity, null).showPopupWindow();
                return true;
            } else if (TextUtils.equals("retain", type)) {
                new RetainVipPopup(activity, null).showPopupWindow();
                return true;
            } else {
                return false;
            }
        } else if (schemeSpecificPath.contains("coins.pop.html")) {
            // 例如：user/coins.pop.html?type=...
            if (checkUserLogout(context, MyApplication.activities.size() <= 1)) {
                return true;
            }
            if (!(context instanceof Activity)) {
                return false;
            }
            Activity activity = ((Activity) context);
            // The type is compared with entries 1 to 3 of the CoinUseType array, so the array
            // needs at least four entries, and a missing type returns false.
            String[] typeRes = context.getResources().getStringArray(R.array.CoinUseType);
            String type = uri.getQueryParameter("type");
            // 已知类型只拦截，不做跳转
            if (TextUtils.equals(typeRes[1], type)) {
                return true;
            } else if (TextUtils.equals(typeRes[2], type)) {
                return true;
            } else if (TextUtils.equals(typeRes[3], type)) {
                return true;
            } else {
                return false;
            }
        } else if (schemeSpecificPath.contains("message.gift.html")) {
            // 例如：user/message.gift.html?sessionId=...
            if (checkUserLogout(context, MyApplication.activities.size() <= 1)) {
                return true;
            }
            // A missing sessionId or a non-Activity context returns false, and the cast below also
            // requires the Activity to be an AppCompatActivity.
            String sessionId = uri.getQueryParameter("sessionId");
            if (!(context instanceof Activity) || TextUtils.isEmpty(sessionId)) {
                return false;
            }
            GiftPopupNew window = new GiftPopupNew((AppCompatActivity) context, sessionId);
            window.showPopupWindow();
            return true;
        }
        // Reached when no page name matched, or when chat.p2p.html or other.html had no accountId.
        return false;
    }

    /**
     * 验证用户是否有登录
     *
     * @return true==没有登录
     */
    public static boolean checkUserLogout(Context context, boolean jumpMain) {
        // The user counts as logged out when the stored "key_login_user_data_finish" flag is not
        // true or MyApplication reports no logged-in user; both must hold for false to be
        // returned.
        if (!SPUtils.getInstance().getBoolean("key_login_user_data_finish") || !MyApplication.isUserLoggedin()) {
            Intent intent = new Intent(context, LoginActivity.class);
            // jumpMain is forwarded for LoginActivity to read, and the true result tells callers
            // to stop because the login screen replaced the requested page.
            intent.putExtra(LoginActivity.TAG_JUMP_MAIN, jumpMain);
            context.startActivity(intent);
            return true;
        }
        return false;
    }

    /**
     * 外界web的url参数对应转换为自定义scheme
     * 转化策略：
     * 例如：fdjweb://ht/v/hot
     * fdjweb 等于 http
     * fdjwebs 等于 https
     *
     * @param context
     * @param url
     * @return
     */
    public static boolean parseOuterWebUrl(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return false;
        }
        try {
            Uri uri = Uri.parse(url);
            String scheme = uri.getScheme();
            StringBuilder builder = new StringBuilder();
            String path = url.substring(scheme.length());
            if (TextUtils.equals(scheme, URL_SCHEME_WEB)) {
                builder.append("http");
                builder.append(path);
            } else if (TextUtils.equals(scheme, URL_SCHEME_WEBS)) {
                builder.append("https");
                builder.append(path);
            }
            // Unlike the http branch in onInterceptUrl, the rebuilt address goes to whichever app
            // handles ACTION_VIEW, not to WebViewActivity.
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(builder.toString()));
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Looks up the notification stored under type and opens the popup matching the type's position
     * in the SystemNotifyTypeEnum array. A type absent from datas, or matching none of the checked
     * positions, shows nothing. The array needs at least 27 entries because index 26 is read.
     */
    public static void showNotifyPop(Context context, HashMap<String, CustomNotification> datas, String type) {
        CustomNotification customNotification = datas.get(type);
        if (customNotification != null) {
            String[] systemTypes = context.getResources().getStringArray(R.array.SystemNotifyTypeEnum);
            boolean typeQuerySend = TextUtils.equals(type, systemTypes[11]);
            boolean typeQueryReply = TextUtils.equals(type, systemTypes[12]);
            boolean typeQueryShow = TextUtils.equals(type, systemTypes[13]);
            boolean isSayHellCar = TextUtils.equals(type, systemTypes[14]);
            boolean isSMSTwoSay = TextUtils.equals(type, systemTypes[15]);
            boolean isSMS20Say = TextUtils.equals(type, systemTypes[16]);
            TextUtils.equals(type, systemTypes[17]);
            boolean isPreVisitedTop = TextUtils.equals(type, systemTypes[20]);
            boolean isPreVisitedTop2 = TextUtils.equals(type, systemTypes[21]);
            boolean isPreVisitedTop3 = TextUtils.equals(type, systemTypes[22]);
            boolean isPreVisitedBottom = TextUtils.equals(type, systemTypes[23]);
            boolean isPreVisitedTop4 = TextUtils.equals(type, systemTypes[24]);
            boolean isPreVisitedTop6 = TextUtils.equals(type, systemTypes[25]);
            boolean isPreVisitedTop5 = TextUtils.equals(type, systemTypes[26]);
            // The three guide-chat types share one parse of the notification content into
            // GuideChatObjBean. They differ only in the guide type set before popGreetImmediately:
            // 1, 2 or 3 for array entries 11, 12 and 13. A null parse result shows nothing.
            if (typeQuerySend || typeQueryReply || typeQueryShow) {
                GuideChatObjBean data = GsonUtils.getInstance().getClassBean(customNotification.getContent(), GuideChatObjBean.class);
                if (data != null) {
                    if (typeQuerySend) {
                        data.setGuideTypeInt(1);
                        NotificationPinUtils.popGreetImmediately(data);
                    } else if (typeQueryReply) {
                        data.setGuideTypeInt(2);
                        NotificationPinUtils.popGreetImmediately(data);
                    } else {
                        data.setGuideTypeInt(3);
                        NotificationPinUtils.popGreetImmediately(data);
                    }
                }
            } else if (isSayHellCar) {
                NotificationPinUtils.popGuideD(customNotification);
            } else if (isSMSTwoSay) {
                NotificationPinUtils.popGuideE(customNotification);
            } else if (isSMS20Say) {
                NotificationPinUtils.popGuideF(customNotification);
            } else if (isPreVisitedTop2 || isPreVisitedTop3 || isPreVisitedBottom) {
                NotificationPinUtils.popVisited(customNotification);
            } else if (isPreVisitedTop) {
                NotificationPinUtils.popVisitedA(customNotification);
            } else if (isPreVisitedTop4) {
                NotificationPinUtils.popVisitedE(customNotification);
            } else if (isPreVisitedTop6) {
                NotificationPinUtils.popVisitedF(customNotification);
            } else if (isPreVisitedTop5) {
                NotificationPinUtils.popGuideJ(customNotification);
            }
        }
    }

    /**
     * Fetches the logged-in user's medal list and opens DynamicIssueActivity with it. Nothing
     * opens until the request answers, and nothing opens at all for an empty list.
     */
    public static void startDynamicIssue(final Context context) {
        HashMap<String, String> maps = new HashMap<>();
        // accountId and sessionId go into the request only when non-empty, so without stored
        // values the body is sent without them.
        String accountId = SPUtils.getInstance().getString("key_login_accountId");
        String sessionId = SPUtils.getInstance().getString("key_login_sessionId");
        if (!StringUtils.isEmpty(accountId)) {
            maps.put("accountId", accountId);
        }
        if (!StringUtils.isEmpty(sessionId)) {
            maps.put("sessionId", sessionId);
        }
        RequestBody requestBody = ApiModel.getRequestBody(maps);
        // The request runs on the io scheduler and its result is delivered on the main thread,
        // where the activity is started. The Disposable from onSubscribe is not kept, so the call
        // cannot be cancelled from here.
        ApiModel.getInstance().getMedalListData(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultResponse<List<MedalBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ResultResponse<List<MedalBean>> response) {
                        // Only code 100 counts as success, and the medals go into the "medals"
                        // extra as a Serializable. A success with a null list, or any other code,
                        // goes to ExceptionUtils.serviceException, while a success with an empty
                        // list neither opens nor reports anything.
                        if (response.code == 100) {
                            if(response.data != null){
                                List<MedalBean> data = response.data;
                                if(data.size()>0){
                                    Intent intent = new Intent(context, DynamicIssueActivity.class);
                                    intent.putExtra("medals",(Serializable)data);
                                    context.startActivity(intent);
                                }
                            }else {

                                ExceptionUtils.serviceException(response.code, response.msg);
                            }
                        } else {

                            ExceptionUtils.serviceException(response.code, response.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Transport or parsing failures arrive here instead of in onNext and go to
                        // ExceptionUtils.handleException.
                        ExceptionUtils.handleException(e);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Sends the same request and handles the response the same way as startDynamicIssue, but
     * starts DynamicIssueActivity for a result with request code 108. Because of that, context
     * must be an Activity, and the result reaches that activity's onActivityResult.
     */
    public static void startDynamicIssueForResult(final Context context) {
        HashMap<String, String> maps = new HashMap<>();
        String accountId = SPUtils.getInstance().getString("key_login_accountId");
        String sessionId = SPUtils.getInstance().getString("key_login_sessionId");
        if (!StringUtils.isEmpty(accountId)) {
            maps.put("accountId", accountId);
        }
        if (!StringUtils.isEmpty(sessionId)) {
            maps.put("sessionId", sessionId);
        }
        RequestBody requestBody = ApiModel.getRequestBody(maps);
        ApiModel.getInstance().getMedalListData(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultResponse<List<MedalBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ResultResponse<List<MedalBean>> response) {
                        if (response.code == 100) {
                            if(response.data != null){
                                List<MedalBean> data = response.data;
                                if(data.size()>0){
                                    Intent intent = new Intent(context, DynamicIssueActivity.class);
                                    intent.putExtra("medals",(Serializable)data);
                                    ((Activity) context).startActivityForResult(intent,108);
                                }
                            }else {

                                ExceptionUtils.serviceException(response.code, response.msg);
                            }
                        } else {

                            ExceptionUtils.serviceException(response.code, response.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ExceptionUtils.handleException(e);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }


    /**
     * 目标是否顶部Activity
     *
     * @param context
     * @param classStr
     * @return
     */
    public static boolean isTaskTop(Context context, String classStr) {
        // Takes the first entry of getRunningTasks(1) and tests whether its top activity's short
        // class name contains classStr. For example, a top name of
        // ".ui.main.activity.MainActivity" with classStr "MainActivity" gives true.
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTasks = am.getRunningTasks(1);
        String topClassName = null;
        if (runningTasks != null && !runningTasks.isEmpty()) {
            topClassName = runningTasks.get(0).topActivity.getShortClassName();
        }
        // With no task or no top name the result is false before classStr is checked, so an empty
        // classStr throws IllegalArgumentException only when a top activity was found.
        if (TextUtils.isEmpty(topClassName)) {
            return false;
        }
        if (!TextUtils.isEmpty(classStr)) {
            return topClassName.contains(classStr);
        } else {
            throw new IllegalArgumentException();
        }
    }


    /**
     * 用户行为写入
     *
     * @param action
     */
    public static void actionReport(String action) {
        // Sends the action together with the stored accountId and sessionId when present. The
        // response and any error are ignored, so a failed report has no visible effect.
        HashMap<String, String> maps = new HashMap<>();
        String accountId = SPUtils.getInstance().getString("key_login_accountId");
        String sessionId = SPUtils.getInstance().getString("key_login_sessionId");
        if (!StringUtils.isEmpty(accountId)) {
            maps.put("accountId", accountId);
        }
        if (!StringUtils.isEmpty(sessionId)) {
            maps.put("sessionId", sessionId);
        }
        maps.put("action", action);
        RequestBody requestBody = ApiModel.getRequestBody(maps);
        // The empty DefaultObserver only keeps the chain subscribed until it finishes on the main
        // thread.
        ApiModel.getInstance().actionReport(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<ResultResponse>() {
                    @Override
                    public void onNext(ResultResponse result) {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
