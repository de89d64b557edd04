/*
 * Binds each ChatsBean of a visitor list into one row with the nickname and formatted message
 * time. The row also shows a visit-count line, a '·'-joined label of age, income or profession,
 * city and distance, a real-person badge, a circular avatar and up to three medal names. convert
 * looks up the row's views and hands the item to private helpers, each of which fills one view.
 * lookSeeType is set from outside and picks which of two visit-count strings is used. Setting it
 * does not refresh the list, so it should be set before rows bind. vipStatus is only stored and
 * returned.
 */
package com.briveren.weilian.ui.chats.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.briveren.weilian.R;
import com.briveren.weilian.model.ChatsBean;
import com.briveren.weilian.model.MedalBean;
import com.briveren.weilian.widget.library.base.glide.GlideApp;
import com.briveren.weilian.widget.library.utils.CPSpannableStrBuilder;
import com.briveren.weilian.widget.library.utils.NumberUtils;
import com.netease.nim.uikit.common.util.sys.TimeUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class LookSeeListAdapter extends BaseQuickAdapter<ChatsBean, BaseViewHolder> {
    private String vipStatus;
    /**
     * The value 2 selects the see_me_x_times text in convert, and any other value selects
     * look_at_her_x_times.
     */
    private int lookSeeType = 2;

    public LookSeeListAdapter(List<ChatsBean> data) {
        super(R.layout.item_chats_look_see_layout, data);
    }

    public String getVipStatus() {
        return vipStatus;
    }

    public void setVipStatus(String vipStatus) {
        this.vipStatus = vipStatus;
    }

    public int getLookSeeType() {
        return lookSeeType;
    }

    public void setLookSeeType(int lookSeeType) {
        this.lookSeeType = lookSeeType;
    }

    @Override
    protected void convert(BaseViewHolder helper, ChatsBean item) {
        CircleImageView headView = helper.getView(R.id.biv_chats_look_head);
        TextView nameView = helper.getView(R.id.tv_chats_look_name);
        TextView dateView = helper.getView(R.id.tv_chats_look_date);
        TextView descView = helper.getView(R.id.tv_chats_look_desc);
        ImageView authenView = helper.getView(R.id.iv_chats_look_authen);
        TextView medalView = helper.getView(R.id.tv_chats_look_medal_names);
        //浏览次数布局
        TextView visitCountView = helper.getView(R.id.tv_chats_look_visit_count);


        nameView.setText(item.getNickName());
        // getMsgTimeMillis must hold a decimal millisecond count, because Long.parseLong throws
        // NumberFormatException on null or non-numeric text.
        dateView.setText(TimeUtil.getTimeShowString(Long.parseLong(item.getMsgTimeMillis()), true));
        //浏览次数
        int visitCount = NumberUtils.parseInt(item.getVisitCount(), 0);
        // NumberUtils.parseInt is given a default of 0, so a missing count hides the view just as
        // 0 or a negative count does. GONE also removes the view's space from the row.
        if (visitCount <= 0) visitCountView.setVisibility(View.GONE);
        else {
            visitCountView.setVisibility(View.VISIBLE);
            //更新浏览次数
            if (lookSeeType == 2) {
                // Example: visitCount 5 with lookSeeType 2 formats see_me_x_times with 5 as its
                // argument.
                visitCountView.setText(mContext.getString(R.string.see_me_x_times, visitCount));
            } else {
                visitCountView.setText(mContext.getString(R.string.look_at_her_x_times, visitCount));
            }
        }

        //拓展信息
        updateExtension(item, descView, authenView);
        //头像
        setHeaderPhoto(item, headView);
        //勋章名称
        stepMedal(item, medalView);

    }


    /**
     * 头像
     */
    private void setHeaderPhoto(ChatsBean item, CircleImageView head) {
        loadNormalHeader(item.getHeadImg(), head);
    }

    /**
     * 加载头像
     *
     * @param avatar
     * @param headView
     */
    private void loadNormalHeader(String avatar, CircleImageView headView) {
        // DiskCacheStrategy.ALL keeps both the downloaded source and the decoded image on disk, so
        // recycled rows that scroll back reload the avatar from disk.
        GlideApp.with(mContext).load(avatar).diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(headView);
    }

    /**
     * 勋章
     */
    private void stepMedal(ChatsBean item, TextView medalView) {
        CPSpannableStrBuilder builder = new CPSpannableStrBuilder();
        List<MedalBean> lightMedalDtoList = item.getLightMedalDtoList();
        // A null or empty medal list shows the prompt text in the blackd9 colour in place of the
        // medal header.
        if (lightMedalDtoList == null || lightMedalDtoList.isEmpty()) {
            builder.appendText("去了解更多的TA~", ContextCompat.getColor(mContext, R.color.blackd9));
        } else {
            builder.appendText("【TA的勋章】", ContextCompat.getColor(mContext, R.color.blackd9));
            //最多展示3个，超过不展示
            for (int i = 0; i < lightMedalDtoList.size(); i++) {
                // Only indices 0 to 2 add a name and later entries append an empty string. Five
                // medals therefore render as the header followed by three '  #name#' spans.
                if (i < 3) {
                    String medalName = lightMedalDtoList.get(i).getMedalName();
                    builder.appendText("  #" + medalName + "#", ContextCompat.getColor(mContext, R.color.dynamic_detail_medal));
                } else {
                    builder.appendText("");
                }

            }
        }
        medalView.setText(builder.build());
    }

    /**
     * 拓展信息
     * 年龄·收入或职业·所在地·距离xxkm
     */
    private void updateExtension(ChatsBean item, TextView descView, ImageView authView) {
        // The label comes only from profile fields and the badge comes only from
        // realPersonAuthStatus, so each can change without affecting the other.
        String labelStr = getLabelStr(item);
        descView.setText(labelStr);
        //个人认证
        String realPersonAuthStatus = item.getRealPersonAuthStatus();
        setPersonalAuthStatus(realPersonAuthStatus, authView);
    }

    /**
     * 设置个人认证状态
     *
     * @param status
     * @param authView
     */
    private void setPersonalAuthStatus(String status, ImageView authView) {
        // VideoVerifyStatus needs at least three entries, and only a status equal to entry 2 shows
        // the badge. INVISIBLE rather than GONE keeps the badge's space, so verified and
        // unverified rows share one layout.
        if (TextUtils.equals(status, mContext.getResources().getStringArray(R.array.VideoVerifyStatus)[2])) {
            //已认证
            authView.setVisibility(View.VISIBLE);
        } else authView.setVisibility(View.INVISIBLE);
    }

    /**
     * 设置标签数据
     *
     * @param item
     * @return
     */
    private String getLabelStr(ChatsBean item) {
        String sex = item.getSex();
        String age = item.getAge();
        String profession = item.getProfession();
        String city = item.getCity();
        String distance = item.getDistance();
        String income = setIncome(item.getIncome());
        // Sex is matched against SexEnum entry 0. Any other value, null included, takes the
        // profession branch.
        boolean isBoy = TextUtils.equals(sex, mContext.getResources().getStringArray(R.array.SexEnum)[0]);

        StringBuilder extensionBuilder = new StringBuilder();
        // Age is appended without a check, and StringBuilder appends a null String as the text
        // null, so a null age gives null岁.
        extensionBuilder.append(age).append("岁");

        // Example: a male item with age 28, an income that maps to 10k, an empty city and distance
        // 3.5 gives 28岁·10k·3.5km. Each part brings its own '·' only when it is non-empty, so
        // skipped parts leave no doubled dots.
        if (isBoy) {
            if (!TextUtils.isEmpty(income)) {
                extensionBuilder.append("·").append(income);
            } else {
                extensionBuilder.append("");
            }
        } else {
            if (!TextUtils.isEmpty(profession)) {
                extensionBuilder.append("·").append(profession);
            } else {
                extensionBuilder.append("");
            }
        }

        if (!TextUtils.isEmpty(city)) {
            extensionBuilder.append("·").append(city);
        } else {
            extensionBuilder.append("");
        }

        if (!TextUtils.isEmpty(distance)) {
            extensionBuilder.append("·").append(distance).append("km");
        } else {
            extensionBuilder.append("");
        }

        return extensionBuilder.toString();
    }

    /**
     * 收入
     *
     * @param income
     * @return
     */
    private String setIncome(String income) {

        // IncomeEnum and IncomeStr are parallel arrays, and the code at index i is shown as
        // IncomeStr[i]. IncomeStr therefore needs at least as many entries as IncomeEnum.
        String[] incomeEnum = mContext.getResources().getStringArray(R.array.IncomeEnum);
        String[] incomeStr = mContext.getResources().getStringArray(R.array.IncomeStr);
        String incomeString = "";
        // The scan does not stop at a match, so a code listed twice resolves to its later index.
        // No match leaves the empty string, which getLabelStr then omits from the label.
        for (int i = 0; i < incomeEnum.length; i++) {
            if (StringUtils.equals(income, incomeEnum[i])) {
                incomeString = incomeStr[i];
            }
        }
        return incomeString;

    }
}
