package com.briveren.weilian.ui.chats.adapter;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseViewHolder;
import com.briveren.weilian.R;
import com.briveren.weilian.base.app.MyApplication;
import com.briveren.weilian.model.ChatsExtension;
import com.briveren.weilian.nimkit.extension.GiftAttachment;
import com.briveren.weilian.nimkit.extension.SendWeChatAttachment;
import com.briveren.weilian.nimkit.extension.ShockAttachment;
import com.briveren.weilian.nimkit.extension.SnapChatAttachment;
import com.briveren.weilian.nimkit.extension.TipsAttachment;
import com.briveren.weilian.nimkit.extension.WalletAttachment;
import com.briveren.weilian.nimkit.extension.WalletTipsAttachment;
import com.briveren.weilian.nimkit.extension.WxAlertAttachment;
import com.briveren.weilian.ui.home.activity.UserHomePinActivity2;
import com.briveren.weilian.widget.library.base.adapter.MyBaseQuickAdapter;
import com.briveren.weilian.widget.library.location.LBSLocationType;
import com.briveren.weilian.widget.library.utils.DistanceUtils;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nim.uikit.common.util.sys.TimeUtil;
import com.netease.nim.uikit.session.emoji.MoonUtil;
import com.netease.nim.uikit.uinfo.UserInfoHelper;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.constant.GenderEnum;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * One row per recent conversation: avatar, name, time, profile labels, unread count and a digest
 * of the last message.
 */
public class ChatsListAdapter extends MyBaseQuickAdapter<RecentContact, BaseViewHolder> {

    /**
     * Contact IDs that get the flash icon. Null means no row shows it.
     */
    private List<String> superExposures;

    public ChatsListAdapter(List<RecentContact> data) {
        super(R.layout.item_chats_list_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RecentContact item) {
        HeadImageView headView = helper.getView(R.id.biv_chats_list_head);
        TextView nameTv = helper.getView(R.id.tv_chats_list_name);
        TextView digestTv = helper.getView(R.id.unread_chats_list_count);
        TextView dateTv = helper.getView(R.id.tv_chats_list_date);
        TextView descTv = helper.getView(R.id.tv_chats_list_desc);
        TextView msgLabTv = helper.getView(R.id.tv_chats_list_msg);
        ImageView authIv = helper.getView(R.id.iv_chats_list_authen);
        ImageView flashIv = helper.getView(R.id.tv_chats_list_flash);
        ImageView presentIv = helper.getView(R.id.iv_chats_list_present);

        // 超频闪配的处理
        if (superExposures != null && superExposures.contains(item.getContactId())) {
            flashIv.setVisibility(View.VISIBLE);
        } else {
            flashIv.setVisibility(View.GONE);
        }

        // 礼物，微信类型
        final MsgAttachment msgAttachment = item.getAttachment();
        // WeChat and gift messages show an icon in place of the unread count.
        if (msgAttachment instanceof SendWeChatAttachment) {
            presentIv.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(R.mipmap.icon_chat_list_wechat).into(presentIv);
            digestTv.setVisibility(View.INVISIBLE);
        } else if (msgAttachment instanceof GiftAttachment) {
            presentIv.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(R.mipmap.icon_chat_list_gift).into(presentIv);
            digestTv.setVisibility(View.INVISIBLE);
        } else if (msgAttachment instanceof TipsAttachment) {
            digestTv.setVisibility(View.INVISIBLE);
        } else {
            presentIv.setVisibility(View.INVISIBLE);
            digestTv.setVisibility(View.VISIBLE);
        }

        //加载头像（优先使用本地缓存）
        headView.loadBuddyAvatar(item.getContactId());
        // 昵称
        String title = UserInfoHelper.getUserTitleName(item.getContactId(), item.getSessionType());
        nameTv.setText(title);
        // 时间
        String dateStr = TimeUtil.getTimeShowString(item.getTime(), true);
        dateTv.setText(dateStr);
        // A time shown as "1970-01-01" comes from a zero epoch time and is hidden.
        if (!TextUtils.isEmpty(dateStr) && dateStr.equals("1970-01-01")) {
            dateTv.setVisibility(View.GONE);
        } else {
            dateTv.setVisibility(View.VISIBLE);
        }

        // 点击头像
        headView.setOnClickListener(v -> {
            String uid = item.getContactId();
            UserHomePinActivity2.startOtherHomeAct(mContext, uid, 3);
        });

        // Tips Attackment 不显示Ext
        if (item.getMsgType() == MsgTypeEnum.custom && item.getAttachment() instanceof TipsAttachment) {
        } else {
            // User Ext
            updateExtension(item, descTv, authIv);
            // 更新未读数
            updateNewIndicator(item, digestTv);
            // 更新 MsgLabel
            updateMsgLabel(item, msgLabTv);
        }
    }

    /**
     * 会话信息提示
     */
    private void updateExtension(RecentContact recent, TextView descTv, ImageView authIv) {
        // The user may not be in the local cache. Then all three values stay null, and the row
        // gets an empty description and a hidden auth icon.
        NimUserInfo userInfo = NIMClient.getService(UserService.class).getUserInfo(recent.getContactId());
        String extensionJson = userInfo == null ? null : userInfo.getExtension();
        String birthday = userInfo == null ? null : userInfo.getBirthday();
        GenderEnum genderEnum = userInfo == null ? null : userInfo.getGenderEnum();
        // A null extension string gives a null result here, which takes the empty branch.
        ChatsExtension extension = GsonUtils.fromJson(extensionJson, ChatsExtension.class);
        if (extension == null) {
            descTv.setText("");
            authIv.setVisibility(View.INVISIBLE);
        } else {
            Date birthDate = TimeUtil.getDateFromFormatString(birthday);
            int age = getAgeFromBirthTime(birthDate);

            String labStr = getLabelStr(genderEnum, age, extension);
            descTv.setText(labStr);
            setPersonalAuthStatus(extension.getRealPersonAuthStatus(), authIv);
        }
    }

    private void updateNewIndicator(RecentContact recent, TextView digestTv) {
        int num = recent.getUnreadCount();
        // 隐藏 Gift，未读消息
        if (recent.getAttachment() instanceof GiftAttachment) {
            digestTv.setVisibility(View.GONE);
        } else if (recent.getAttachment() instanceof SendWeChatAttachment) {
            digestTv.setVisibility(View.GONE);
        } else {
            digestTv.setVisibility(num > 0 ? View.VISIBLE : View.GONE);
        }

        // 显示numTv
        if (num > 99) {
            digestTv.setText("99+");
        } else {
            digestTv.setText(String.valueOf(num));
        }
    }

    /**
     * 处理 Label 信息
     */
    private void updateMsgLabel(RecentContact message, TextView msgLabTv) {
        if (message.getMsgType() == MsgTypeEnum.custom) {
            final MsgAttachment msgAttachment = message.getAttachment();
            CharSequence digest = getDigestOfAttachment(message, msgAttachment);
            String string = digest == null ? "" : digest.toString();
            // The emoji pass runs first. For a non-null digest its text is then replaced by the
            // HTML-rendered digest, so the gift tag colour shows.
            MoonUtil.identifyFaceExpressionAndTags(mContext, msgLabTv, string, 0, 0.45f);

            if (digest != null) {
                msgLabTv.setText(Html.fromHtml(digest.toString()));
            }
        } else {
            MoonUtil.identifyFaceExpressionAndTags(mContext, msgLabTv, message.getContent(), 0, 0.45f);
            msgLabTv.setText(message.getContent());
        }

        MsgStatusEnum status = message.getMsgStatus();
        switch (status) {
            case fail:
            case sending:
            default:
                break;
        }
    }

    /**
     * Returns a short label per known custom attachment type and null for any other. isSelf
     * compares the logged-in account with the sender.
     */
    private CharSequence getDigestOfAttachment(RecentContact recent, MsgAttachment attachment) {
        String account = recent.getFromAccount();
        String currentUserAccount = MyApplication.getUserAccountId();
        boolean isSelf = TextUtils.equals(currentUserAccount, account);
        if (attachment instanceof WalletAttachment) {
            return "[红包]";
        } else if (attachment instanceof WalletTipsAttachment) {
            final WalletTipsAttachment walletTipsAttachment = (WalletTipsAttachment) attachment;
            if (walletTipsAttachment.getTipsType() == 1) {
                return "[红包已被领取]";
            } else {
                return "[红包已自动领取]";
            }
        } else if (attachment instanceof SnapChatAttachment) {
            return "[阅后即焚]";
        } else if (attachment instanceof GiftAttachment) {
            final GiftAttachment giftAttachment = (GiftAttachment) attachment;
            String giftName = giftAttachment.getGiftName();
            StringBuilder sb = new StringBuilder();
            sb.append("<font color='#FD2B55'>[礼物]</font>");
            sb.append(giftName);
            if (isSelf) {
                return sb.toString();
            } else {
                return sb.toString();
            }
        } else if (attachment instanceof WxAlertAttachment) {
            if (isSelf) {
                return "[警告]";
            } else {
                return "[提示]";
            }
        } else if (attachment instanceof ShockAttachment) {
            final ShockAttachment shockAttachment = (ShockAttachment) attachment;
            int type = shockAttachment.getSex();
            if (isSelf) {
                return "发送了一个窗口震动";
            } else {
                // A sex of 1 uses the "他" form. Any other value uses "她".
                if (type == 1) {
                    return "[他发来一个窗口震动]";
                } else {
                    return "[她发来一个窗口震动]";
                }
            }
        } else if (attachment instanceof SendWeChatAttachment) {
            final SendWeChatAttachment sendWeChatAttachment = (SendWeChatAttachment) attachment;
            if (isSelf) {
                String wechatMsg = "快来加我微信好友～";
                return wechatMsg;
            } else {
                String wechatMsg = "发来了微信";
                return wechatMsg;
            }
        } else {

        }
        return null;
    }

    /**
     * 获取 ---》 年龄，收入或职业，城市，距离
     */
    private String getLabelStr(GenderEnum genderEnum, int age, ChatsExtension extension) {
        String jobType = extension.getProfession();
        String city = extension.getCurrentCityName();
        String distance = getDistance(extension.getGeo());
        String incomeName = extension.getIncomeName();
        boolean isMale = false;
        if (GenderEnum.MALE == genderEnum) {
            isMale = true;
        } else {
            isMale = false;
        }

        StringBuilder sb = new StringBuilder();
        if (age > 0) {
            sb.append(age);
            sb.append("岁");
        } else {
            sb.append("");
        }
        if (isMale) {
            if (!TextUtils.isEmpty(incomeName)) {
                sb.append("·");
                sb.append(incomeName);
            } else {
                sb.append("");
            }
        } else {
            if (!TextUtils.isEmpty(jobType)) {
                sb.append("·");
                sb.append(jobType);
            } else {
                sb.append("");
            }
        }
        if (!TextUtils.isEmpty(city)) {
            sb.append("·");
            sb.append(city);
        } else {
            sb.append("");
        }
        if (!TextUtils.isEmpty(distance)) {
            sb.append("·");
            sb.append(distance);
            sb.append("km");
        } else {
            sb.append("");
        }
        return sb.toString();
    }

    /**
     * 计算地理位置
     */
    private String getDistance(ChatsExtension.Geo geo) {
        // Without geo the distance is empty and its segment is dropped from the label.
        if (geo == null) {
            return "";
        }
        double lon = geo.getLon();
        double lat = geo.getLat();
        double distanceMeter = DistanceUtils.getDistance(lon, lat,
                LBSLocationType.getInstance().getLongitude(), LBSLocationType.getInstance().getLatitude());
        // 保留两位小数
        DecimalFormat df = new DecimalFormat("0.00");
        String distanceStr = df.format(distanceMeter);
        String dis = StringUtils.isEmpty(distanceStr) ? "未知" : distanceStr;
        return dis;
    }

    /**
     * 设置认证状态
     */
    private void setPersonalAuthStatus(String status, ImageView authIv) {
        // The auth icon is visible only when the status equals index 2 of VideoVerifyStatus, so
        // the array needs at least three entries.
        final String[] videoVerifyStatusArray = mContext.getResources().getStringArray(R.array.VideoVerifyStatus);
        if (TextUtils.equals(status, videoVerifyStatusArray[2])) {
            authIv.setVisibility(View.VISIBLE);
        } else {
            authIv.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 根据生日计算年龄
     *
     * @param birthDate // 传入的是生日的 Date 类型
     */
    private int getAgeFromBirthTime(Date birthDate) {
        int age = 0;
        if (birthDate != null) {
            Calendar now = Calendar.getInstance();
            // 当前年月日
            int yearNow = now.get(Calendar.YEAR);
            int monthNow = now.get(Calendar.MONTH) + 1;
            int dayOfMonthNow = now.get(Calendar.DAY_OF_MONTH);

            now.setTime(birthDate);
            // 生日年月日
            int yearBirth = now.get(Calendar.YEAR);
            int monthBirth = now.get(Calendar.MONTH) + 1;
            int dayOfMonthBirth = now.get(Calendar.DAY_OF_MONTH);

            age = yearNow - yearBirth;
            int monthDiff = monthNow - monthBirth;
            int dayDiff = dayOfMonthNow - dayOfMonthBirth;

            if (age > 0) {
            } else {
                age = 0;
            }

            // 未达到今年满生日则减一
            if (monthDiff < 0 || (monthDiff == 0 && dayDiff < 0)) {
                age--;
            }
        }

        return age;
    }

    /**
     * Stores the list by reference and redraws every row.
     */
    public void setFlash(List<String> superExposures) {
        this.superExposures = superExposures;
        notifyDataSetChanged();
    }
}
