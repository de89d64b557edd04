/*
 * Binds each HomeBean into a home-feed card showing the avatar, photo count, name and age, a
 * distance/city/profession row, a video-verification badge, the introduction and up to four medals
 * in a nested horizontal list. Cards that carry recommendation reasons switch to a highlighted
 * background with a spinning marker. The chat button pulses in a repeating scale animation, which
 * is tied to the view by a tag. The nested list's spacing decoration is added when a card's view
 * is attached and removed on detach and recycle, so a reused holder keeps at most one.
 */
package com.briveren.weilian.ui.home.adapter;

import android.Manifest;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPreviewActivity;

import com.blankj.utilcode.util.SPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.briveren.weilian.R;
import com.briveren.weilian.model.HomeBean;
import com.briveren.weilian.model.MedalBean;
import com.briveren.weilian.ui.home.activity.UserHomePinActivity2;
import com.briveren.weilian.ui.medal.adapter.MedalBeanAdapter;
import com.briveren.weilian.widget.CustomTagFlowLayout;
import com.briveren.weilian.widget.NestRecyclerView;
import com.briveren.weilian.widget.RoundAngleImageView;
import com.briveren.weilian.widget.library.base.glide.GlideApp;
import com.briveren.weilian.widget.library.utils.CPSpannableStrBuilder;
import com.briveren.weilian.widget.library.utils.NumberUtils;
import com.briveren.weilian.widget.library.utils.PermissionUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CardStackAdapter extends BaseQuickAdapter<HomeBean, BaseViewHolder> {

    private int[] colors = new int[]{
            Color.parseColor("#E7377E"),
            Color.parseColor("#3A76CD"),
            Color.parseColor("#AF45C6"),
            Color.parseColor("#32B3B3"),
            Color.parseColor("#EB572D"),
    };

    /**
     * vip状态
     */
    private String vipStatus;

    /**
     * Every item is inflated from the item_fg_home_card layout, and the list passed in becomes the
     * adapter's data.
     */
    public CardStackAdapter(List<HomeBean> items) {
        super(R.layout.item_fg_home_card, items);
    }

    public String getVipStatus() {
        return vipStatus;
    }

    public void setVipStatus(String vipStatus) {
        this.vipStatus = vipStatus;
    }

    /**
     * Runs on every bind, including for recycled holders, so most views get their visibility and
     * background set in both branches rather than relying on layout defaults.
     */
    @Override
    protected void convert(final BaseViewHolder helper, final HomeBean item) {
        CardView cardView = helper.getView(R.id.card_item_fg_home_parent);
        ConstraintLayout ctlContainer = helper.getView(R.id.ctl_item_fg_home_container);
        TextView tvCount = helper.getView(R.id.tv_item_fg_home_gallery_count);//多图标记数字
        RoundAngleImageView ivHead = helper.getView(R.id.iv_item_fg_home_head);//头像
        ConstraintLayout ivQuickRec = helper.getView(R.id.iv_fg_home_card_quick_rec);//快速推荐标记
        TextView tvWords = helper.getView(R.id.tv_fg_home_card_words);//推荐理由
        TextView tvName = helper.getView(R.id.tv_item_fg_home_name);//姓名
        RelativeLayout llLabelDesc = helper.getView(R.id.tv_item_fg_home_desc);//标签栏父控件
        TextView tvDesc = helper.getView(R.id.tv_item_fg_home_desc_content);//距离
        TextView tvDistance = helper.getView(R.id.tv_item_fg_home_desc_city);
        TextView tvProfession = helper.getView(R.id.tv_item_fg_home_desc_profession);
        View viewLine = helper.getView(R.id.view_home_card_line_vertical);//竖分隔线
        ImageView ivHi = helper.getView(R.id.iv_fg_home_chats);//和他聊按钮
        ImageView ivWords = helper.getView(R.id.iv_fg_home_quick_anim_img);
        ImageView ivHomeQuickSuperRecommend = helper.getView(R.id.iv_fg_home_quick_super_recommend);
        NestRecyclerView recyclerView = helper.getView(R.id.rlv_fg_home_card);
        TextView tvIntroduction = helper.getView(R.id.tv_item_fg_home_introduction);
        ImageView ivIntroduction = helper.getView(R.id.iv_item_fg_home_introduction);
        TextView tvIntroductionBg = helper.getView(R.id.tv_item_fg_home_introduction_bg);
        CustomTagFlowLayout flowLayout = helper.getView(R.id.flow_item_fg_home_personal_label);
        View lineHorizontal = helper.getView(R.id.view_home_card_line_horizontal);
        ConstraintLayout rlName = helper.getView(R.id.rl_item_fg_home_name);

        GlideApp.with(mContext).
                load(item.getHeadImg()).
                centerCrop().into(ivHead);
        //多张图片
        int photoNum = NumberUtils.parseInt(item.getPhotoNum(), 0);
        // The count badge shows only for two or more photos and is INVISIBLE otherwise, keeping
        // its space; an unparsable photoNum counts as 0.
        helper.setVisible(R.id.ll_item_fg_home_gallery_count_container, photoNum > 1);
        tvCount.setText(String.valueOf(photoNum));

        //快速推荐标记
        List<String> recReasons = item.getRecReasons();
        // A non-empty recReasons list marks a quick-recommend card, with the purple card colour, a
        // gradient container and the reason text beside a rotating icon; the else branch restores
        // the plain grey look for reused holders.
        if (recReasons != null && !recReasons.isEmpty()) {
            cardView.setCardBackgroundColor(ContextCompat.getColor(mContext, R.color.color_7971fb));
            ctlContainer.setBackground(mContext.getResources().getDrawable(R.drawable.bg_shape_blue_purple_corner));
            ivQuickRec.setVisibility(View.VISIBLE);
            tvWords.setVisibility(View.VISIBLE);
            StringBuilder sb = new StringBuilder();
            for (String string : recReasons) {
                // Strips each literal backslash-n pair from a reason and joins the reasons with
                // spaces; for ["a\\nb", "c"] the builder holds "ab c " before the trailing space
                // is dropped.
                sb.append(string.replace("\\n", "")).append(" ");
            }
            // The list is non-empty here, so at least one space was appended and deleting the last
            // character only removes that separator.
            sb.deleteCharAt(sb.length() - 1);
            tvWords.setText(sb);
            startQuickRecmAnim(ivWords);
            //是否推荐过超级推荐 --- 仅限第一次推荐时使用
            ivHomeQuickSuperRecommend.setVisibility(View.GONE);
            // The preference key defaults to true, so the super-recommend image appears on the
            // first quick-recommend card bound on this install, and the key is then stored as
            // false; later binds of any holder leave it GONE.
            if (SPUtils.getInstance().getBoolean("key_first_recommend", true)) {
                ivHomeQuickSuperRecommend.setVisibility(View.VISIBLE);
                SPUtils.getInstance().put("key_first_recommend", false);
            }
        } else {
            cardView.setCardBackgroundColor(ContextCompat.getColor(mContext, R.color.background_grey));
            ctlContainer.setBackground(mContext.getResources().getDrawable(R.drawable.bg_shape_black_round_corner));
            ivQuickRec.setVisibility(View.INVISIBLE);
            tvWords.setVisibility(View.INVISIBLE);
            ivHomeQuickSuperRecommend.setVisibility(View.GONE);
        }

        String name = item.getNickName() + " " + item.getAge();
        tvName.setText(name);
        // Only sets the distance, city and profession texts and their container.
        setSexImageAndLabelDesc(item, llLabelDesc, tvDesc, tvDistance, tvProfession);

        String[] realPersonAuthNormalArray = mContext.getResources().getStringArray(R.array.VideoVerifyStatus);
        // Video verification counts only when realPersonAuth equals the third entry of the
        // VideoVerifyStatus string array.
        boolean isVideoAuth = TextUtils.equals(item.getRealPersonAuth(), realPersonAuthNormalArray[2]);
        boolean isVip = NumberUtils.parseBoolean(item.getVipStatus(), false);
        String activeType = item.getActiveType();


        String[] activeTypeEnumArray = mContext.getResources().getStringArray(R.array.ActiveTypeEnum);
        String[] sexEnumArray = mContext.getResources().getStringArray(R.array.SexEnum);
        String sex = item.getSex();
        if (TextUtils.equals(sexEnumArray[1], sex)) {//0男，1女

        } else if (TextUtils.equals(sex, "女")) {
        }
        if (TextUtils.equals(sexEnumArray[0], sex) || TextUtils.equals(sex, "男")) {
        }

        // setGone shows the badge when isVideoAuth is true and makes it GONE otherwise.
        helper.setGone(R.id.iv_item_fg_home_video_auth, isVideoAuth);
        ivHi.setImageResource(R.mipmap.icon_home_hi);
        // Passing true rebuilds the pulse on each bind, and the helper cancels the set stored on
        // this view first so the animators do not stack.
        startChatButtonAnim(ivHi, true);
        // The position is read when the click happens rather than at bind time, so later moves or
        // removals still report the card's current position; nothing fires when no item-child
        // listener is set.
        ivHi.setOnClickListener(v -> {
            if (getOnItemChildClickListener() != null) {
                getOnItemChildClickListener().onItemChildClick(this, v, helper.getAdapterPosition());
            }
        });
        List<String> tags = item.getTags();
        tags = new ArrayList<>();
        tags.clear();
        List<MedalBean> medals = item.getMedals();
        List<MedalBean> data = new ArrayList<>();

        //个人介绍-标签-满星勋章
        String introduction = item.getIntroduction();
        // Text is written only for a non-empty introduction; with an empty one the old text stays,
        // and the visibility block at the end hides it.
        if (!TextUtils.isEmpty(introduction)) {
            tvIntroduction.setText(new StringBuilder().append(introduction));
        }
        // A new LinearLayoutManager and MedalBeanAdapter are built on each bind that has medals;
        // with none, the previous adapter stays attached and the list is hidden below.
        if (medals != null && !medals.isEmpty()) {
            // Only the first four medals are shown, so seven medals give indices 0 to 3.
            if (medals.size() > 4) {
                for (int i = 0; i < 4; i++) {
                    //前4个
                    data.add(medals.get(i));
                }
            } else {
                data.addAll(medals);
            }
            LinearLayoutManager layout = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
            layout.setAutoMeasureEnabled(false);
            MedalBeanAdapter adapter = new MedalBeanAdapter(data);
            // A freshly created adapter has no observers, so this sets stable ids to true before
            // setAdapter registers one, since RecyclerView rejects changing stable ids once
            // observers exist.
            adapter.setHasStableIds(!adapter.hasObservers());
            recyclerView.setLayoutManager(layout);
            recyclerView.setAdapter(adapter);
            ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

            // A tap on any medal opens the card owner's home page through startOtherHomeAct with
            // the account id and 1, whichever medal was tapped.
            adapter.setOnItemClickListener((adapter12, view, position) -> {
                UserHomePinActivity2.startOtherHomeAct(mContext, item.getAccountId(), 1);
            });
        }

        if (tags != null && !tags.isEmpty()) {
            int size = tags.size();
        }
        boolean empty = medals == null || medals.isEmpty();
        recyclerView.setVisibility(empty ? View.GONE : View.VISIBLE);


        // INVISIBLE rather than GONE keeps the introduction area's space in the card for an empty
        // introduction.
        if (TextUtils.isEmpty(introduction)) {
            ivIntroduction.setVisibility(View.INVISIBLE);
            tvIntroduction.setVisibility(View.INVISIBLE);
            tvIntroductionBg.setVisibility(View.INVISIBLE);
        } else {
            ivIntroduction.setVisibility(View.VISIBLE);
            tvIntroduction.setVisibility(View.VISIBLE);
            tvIntroductionBg.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 与他们聊按钮动画
     *
     * @param start
     */
    private void startChatButtonAnim(ImageView view, boolean start) {
        // With start true, a 1→0.9→1 scale on both axes plays together over 2000 ms with linear
        // timing; the duration on the AnimatorSet applies to both child animators, and each child
        // repeats forever.
        if (start) {
            ObjectAnimator objectXAnimator = ObjectAnimator.ofFloat(view, "scaleX", 1f, 0.9f, 1f);
            ObjectAnimator objectYAnimator = ObjectAnimator.ofFloat(view, "scaleY", 1f, 0.9f, 1f);
            // 水平缩放
            objectXAnimator.setRepeatCount(ValueAnimator.INFINITE);
            // 垂直缩放
            objectYAnimator.setRepeatCount(ValueAnimator.INFINITE);

            // The running set is stored as a tag under the chats view id; cancelling it before
            // starting a new one keeps a recycled button from running several pulses at once.
            Object previous = view.getTag(R.id.iv_fg_home_chats);
            if (previous instanceof AnimatorSet) {
                ((AnimatorSet) previous).cancel();
            }
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.setDuration(2000);
            animatorSet.setInterpolator(new LinearInterpolator());
            animatorSet.playTogether(objectXAnimator, objectYAnimator);
            animatorSet.start();
            view.setTag(R.id.iv_fg_home_chats, animatorSet);
        } else {
            view.clearAnimation();
        }
    }

    private void startQuickRecmAnim(ImageView view) {
        Animation animation = view.getAnimation();
        // A rotation starts only when the view has none or the last one has ended, so repeated
        // binds keep one continuous spin instead of restarting it.
        if (animation == null || animation.hasEnded()) {
            // Type 1 is Animation.RELATIVE_TO_SELF, so the pivot is the icon's centre; the icon
            // turns from 0 to 359 degrees every 5 seconds with linear timing and infinite repeats.
            RotateAnimation rotateAnimation = new RotateAnimation(0.0F, 359.0F,
                    1, 0.5F, 1, 0.5F);
            rotateAnimation.setDuration(5000L);
            rotateAnimation.setRepeatCount(Animation.INFINITE);
            rotateAnimation.setInterpolator(new LinearInterpolator());
            view.startAnimation(rotateAnimation);
        }
    }

    private void setSexImageAndLabelDesc(HomeBean item, RelativeLayout llLabelDesc, TextView tvDesc, TextView tvDistance, TextView tvProfession) {
        // The whole row is GONE only when city, distance and profession are all empty; otherwise
        // each text is shown or made GONE on its own, and the distance gets a km suffix, so "3.5"
        // becomes "3.5km".
        if (TextUtils.isEmpty(item.getCity()) && TextUtils.isEmpty(item.getDistance()) && TextUtils.isEmpty(item.getProfession())) {
            llLabelDesc.setVisibility(View.GONE);
        } else {
            llLabelDesc.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(item.getDistance())) {
                tvDesc.setText(item.getDistance() + "km");
                tvDesc.setVisibility(View.VISIBLE);
            } else {
                tvDesc.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(item.getCity())) {
                tvDistance.setText(item.getCity());
                tvDistance.setVisibility(View.VISIBLE);
            } else {
                tvDistance.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(item.getProfession())) {
                tvProfession.setText(item.getProfession());
                tvProfession.setVisibility(View.VISIBLE);
            } else {
                tvProfession.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 拼接label栏目文字
     *
     * @param item
     * @param ivOnline 在线指示灯
     * @return
     */
    private CharSequence getLabelStr(HomeBean item, ImageView ivOnline) {
        // Builds the active-time and distance label, so active "在线" with distance "2" gives "
        // 在线｜距离你2km"; ivOnline is VISIBLE only for the two online strings and GONE for any other
        // or empty active time.
        String active = item.getActiveTime();
        String distance = item.getDistance();
        CPSpannableStrBuilder builder = new CPSpannableStrBuilder();


        if (!TextUtils.isEmpty(active)) {
            if (active.equals("在线") || active.equals("刚刚活跃")) {
                ivOnline.setVisibility(View.VISIBLE);

            } else {
                ivOnline.setVisibility(View.GONE);
            }
            //active
            builder.appendText(" " + active + "｜");
        } else {
            ivOnline.setVisibility(View.GONE);
        }

        //距离
        if (!TextUtils.isEmpty(distance)) {
            builder.appendText("距离你").appendText(distance).appendText("km");
        }
        return builder.build();
    }

    /**
     * 查看勋章图片
     *
     * @param data     透传的总集合
     * @param position 打开的图片位置
     */
    private void setMedalImagePlusDisplay(List<MedalBean> data, int position) {
        // Ignores null data and out-of-range positions. Each medal contributes its userImgUrl, or
        // its imgUrl when that is empty, so the preview list has one entry per medal in the same
        // order and position indexes it directly.
        if (data != null && position >= 0 && position < data.size()) {
            ArrayList<String> MoonLevelUrlList = new ArrayList<>();
            for (int i = 0; i < data.size(); i++) {
                MedalBean medalBean = data.get(i);
                String userImgUrl = medalBean.getUserImgUrl();
                String imgUrl = medalBean.getImgUrl();
                if (TextUtils.isEmpty(userImgUrl)) {
                    MoonLevelUrlList.add(imgUrl);
                } else {
                    MoonLevelUrlList.add(userImgUrl);
                }
            }
            BGAPhotoPreviewActivity.IntentBuilder photoPreviewIntentBuilder = new BGAPhotoPreviewActivity.IntentBuilder(mContext);
            photoPreviewIntentBuilder.previewPhotos(MoonLevelUrlList)
                    .currentPosition(position); // 当前预览图片的索引
            // The download directory is passed only when write permission is already granted.
            if (PermissionUtils.isPermissionGranted(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                photoPreviewIntentBuilder.saveImgDir(new File(Environment.getExternalStorageDirectory(), "MagnifyDownload")); // 保存图片的目录，如果传 null，则没有保存图片功能
            }
            mContext.startActivity(photoPreviewIntentBuilder.build());
        }
    }

    /**
     * Recycling drops the nested list's decoration, pairing with onViewAttachedToWindow, which
     * adds it back.
     */
    @Override
    public void onViewRecycled(@NonNull BaseViewHolder holder) {
        super.onViewRecycled(holder);
        removeItemDecoration(holder);
    }


    @Override
    public void onViewAttachedToWindow(@NonNull BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        NestRecyclerView recyclerView = holder.getView(R.id.rlv_fg_home_card);
        // Adds a decoration only when none exists, so an attach after a detach or recycle leaves
        // exactly one.
        if (recyclerView.getItemDecorationCount() < 1) {
            recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                // Resolved once as a pixel offset when the decoration is created.
                int paddingLeft = mContext.getResources().getDimensionPixelOffset(R.dimen.dp_8);

                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    int childAdapterPosition = parent.getChildAdapterPosition(view);
                    // The first medal sits flush left and each later one is shifted by dp_8, so
                    // positions 0, 1 and 2 get left offsets of 0, dp_8 and dp_8.
                    if (childAdapterPosition == 0) {
                        outRect.left = 0;
                    } else {
                        outRect.left = paddingLeft;
                    }
                }
            });
        }
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull BaseViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        removeItemDecoration(holder);
    }

    /**
     * 移除rv 分割线 -- 防止多次添加 复用item分割线叠加
     *
     * @param holder
     */
    private void removeItemDecoration(BaseViewHolder holder) {
        // Only index 0 is removed; attach adds a decoration only when the count is below 1, so
        // that is the sole one.
        NestRecyclerView recyclerView = holder.getView(R.id.rlv_fg_home_card);
        if (recyclerView.getItemDecorationCount() > 0) {
            recyclerView.removeItemDecorationAt(0);
        }
    }
}
