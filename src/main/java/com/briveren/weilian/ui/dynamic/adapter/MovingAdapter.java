/*
 * Binds each DynamicBean into a feed row: author header, badges, text, date with optional
 * position, like state and medal, then a media area. convert fills the plain fields and registers
 * child click ids so the host gets those taps by view id, then hands the media area to
 * initAdapter. initAdapter shows a looping video player when the first URL contains "mp4", a
 * swipeable image pager built by buildImageView otherwise, with its page counter from
 * switchToIndicatorPoint, and hides both when there are no URLs. changeVideoSize is a separate
 * public call that resizes a player to the screen from the video's current dimensions.
 */
package com.briveren.weilian.ui.dynamic.adapter;

import android.Manifest;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPreviewActivity;
import cn.bingoogolapple.photopicker.util.BGAPhotoPickerUtil;

import com.baidu.idl.face.platform.utils.DensityUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.briveren.weilian.R;
import com.briveren.weilian.model.DynamicBean;
import com.briveren.weilian.widget.GSYExoSubTitleVideoView;
import com.briveren.weilian.widget.library.base.glide.GlideApp;
import com.briveren.weilian.widget.library.utils.CPSpannableStrBuilder;
import com.briveren.weilian.widget.library.utils.PermissionUtils;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MovingAdapter extends BaseQuickAdapter<DynamicBean, BaseViewHolder> {

    public MovingAdapter(List<DynamicBean> data) {
        super(R.layout.item_moving, data);
    }

    @Override
    public void onViewRecycled(BaseViewHolder holder) {
        super.onViewRecycled(holder);
    }

    @Override
    protected void convert(BaseViewHolder helper, DynamicBean item) {
        CircleImageView headIv = helper.getView(R.id.iv_item_moving_head);
        TextView nameTv = helper.getView(R.id.tv_item_moving_name);
        ImageView verifyIv = helper.getView(R.id.iv_item_moving_verify);
        ImageView vipIv = helper.getView(R.id.iv_item_moving_vip);
        ImageView doteIv = helper.getView(R.id.iv_item_moving_more);
        TextView contentTv = helper.getView(R.id.tv_item_moving_content);
        TextView medalTv = helper.getView(R.id.tv_item_moving_medal);
        TextView chatTv = helper.getView(R.id.tv_item_moving_chat);
        ViewPager mViewPager = helper.getView(R.id.vp_item_moving);
        TextView timeTv = helper.getView(R.id.tv_item_moving_time);
        ImageView zanIv = helper.getView(R.id.iv_item_moving_zan);
        TextView zanTv = helper.getView(R.id.tv_item_moving_num);
        GSYExoSubTitleVideoView standardGSYVideoPlayer = helper.getView(R.id.detail_player);
        ConstraintLayout linearLayout = helper.getView(R.id.cl_item_moving);
        RelativeLayout llContainer = helper.getView(R.id.rl_item_indicator_container);
        TextView tvIndicator = helper.getView(R.id.tv_item_indicator);


        //更多点点
        helper.addOnClickListener(R.id.iv_item_moving_more);
        //点赞
        helper.addOnClickListener(R.id.iv_item_moving_zan);
        //动态详情页
        helper.addOnClickListener(R.id.rl_item_moving);
        //个人详情页
        helper.addOnClickListener(R.id.iv_item_moving_head);
        //聊天
        helper.addOnClickListener(R.id.tv_item_moving_chat);

        // Medal taps join the other child clicks forwarded to the host. Below, the verify badge is
        // shown only when the status is exactly "PASS"; an empty or any other status hides it.
        helper.addOnClickListener(R.id.tv_item_moving_medal);

        //设置认证图片是否显示
        helper.setGone(R.id.iv_item_moving_verify, !TextUtils.isEmpty(item.getRealPersonAuthStatus()) ?
                TextUtils.equals(item.getRealPersonAuthStatus(), "PASS") : false);

        //头像
        Glide.with(mContext).load(item.getAvatarGif()).into(headIv);
        //昵称
        nameTv.setText(item.getNickName());
        //会员状态
        if (!item.isVipStatus()) {
            vipIv.setVisibility(View.GONE);
        } else {
            vipIv.setVisibility(View.VISIBLE);
        }
        //内容
        if (TextUtils.isEmpty(item.getContent())) {
            contentTv.setVisibility(View.GONE);
        } else {
            contentTv.setVisibility(View.VISIBLE);
            // Only reached with non-empty content; empty content hides the view, so a recycled row
            // never keeps the previous item's text.
            setDynamicContent(contentTv, item);
        }

        //时间
        Date date = new Date(item.getCreateTimeMillis());
        // Formats in the device's default locale and time zone and drops the time of day; a
        // non-empty position is appended after a middle dot.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String format = sdf.format(date);
        if (!TextUtils.isEmpty(item.getPosition())) {
            timeTv.setText(format + " · " + item.getPosition());
        } else {
            timeTv.setText(format);
        }
        //点赞
        if (item.isUserLiked()) {
            Glide.with(mContext).load(R.mipmap.icon_zan).into(zanIv);
        } else {
            Glide.with(mContext).load(R.mipmap.icon_unzan).into(zanIv);
        }
        //赞数量
        if (item.getLikeNum() == 0) {
            zanTv.setText("0");
        } else {
            zanTv.setText(item.getLikeNum() + "");
        }
        //勋章
        medalTv.setText(item.getMedalName());

        // The media area is rebuilt on every bind because rows are recycled; each branch sets the
        // visibility of the pager, the player and the counter, so nothing carries over from the
        // previous item.
        initAdapter(mViewPager, llContainer, item, helper, standardGSYVideoPlayer, tvIndicator);
    }


    /**
     * 设置动态内容
     */
    private void setDynamicContent(TextView textView, DynamicBean dynamicbean) {
        dynamicbean.getMedalName();
        String content = dynamicbean.getContent();
        int color = ContextCompat.getColor(mContext, R.color.blackText);
        // Builds a single span in one colour from the content; convert only calls this with
        // non-empty content.
        CPSpannableStrBuilder cpSpannableStrBuilder = new CPSpannableStrBuilder();
        if (!TextUtils.isEmpty(content)) {
            cpSpannableStrBuilder.appendText(content, color);
        }
        textView.setText(cpSpannableStrBuilder.build());
    }

    private void initAdapter(ViewPager mViewPager, RelativeLayout llContainer, DynamicBean item, BaseViewHolder helper, StandardGSYVideoPlayer gsyVideoPlayer, TextView itemtvIndicator) {
        if (item.getImgURLList() != null && !item.getImgURLList().isEmpty()) {
            // Only the first URL decides the mode, matching "mp4" anywhere in it, and in video
            // mode the other URLs are ignored. An empty list is treated like a missing one.
            if (item.getImgURLList().get(0).contains("mp4")) {
                //解析出第一帧图片
                String firstFramePictureUrl = Uri.parse(item.getImgURLList().get(0)).getQueryParameter("p");


                // The cover URL above is the first URL's "p" query parameter; when that parameter
                // is absent getQueryParameter returns null, and that null is what Glide loads.
                // setShowType is static, so it sets the display mode for every GSY player, not
                // just this row.
                GSYVideoOptionBuilder gsyVideoOption = new GSYVideoOptionBuilder();
                //默认显示比例
                GSYVideoType.setShowType(0);
                //资源链接
                String resourceUrl = item.getImgURLList().get(0);
                mViewPager.setVisibility(View.GONE);
                gsyVideoPlayer.setVisibility(View.VISIBLE);

                //加载封面
                ImageView imageView = new ImageView(mContext);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                Glide.with(mContext).load(firstFramePictureUrl).into(imageView);

                // The play tag and layout position identify this row's player to GSYVideoPlayer's
                // list playback handling; a new cover ImageView is created on each bind.
                gsyVideoOption.setUrl(resourceUrl)//地址
                        .setPlayTag("video")
                        .setThumbImageView(imageView)
                        .setPlayPosition(helper.getLayoutPosition()).setLooping(true)
                        .build(gsyVideoPlayer);
                //隐藏返回键
                gsyVideoPlayer.getBackButton().setVisibility(View.GONE);
                gsyVideoPlayer.getFullscreenButton().setVisibility(View.GONE);
                // A video post shows no page counter.
                llContainer.setVisibility(View.GONE);
            } else {
                GSYVideoOptionBuilder gsyVideoOption = new GSYVideoOptionBuilder();
                gsyVideoOption.setPlayTag("image");
                mViewPager.setVisibility(View.VISIBLE);
                gsyVideoPlayer.setVisibility(View.GONE);
                // One page per URL, each a newly built view, so a recycled row gets a new adapter
                // holding only the current item's pages.
                ArrayList<LinearLayout> dotsList = buildImageView(item.getImgURLList(), item, helper);
                MyViewPagerAdapter adapter = new MyViewPagerAdapter(dotsList);
                mViewPager.setAdapter(adapter);
                // Keeps one page on each side of the current one attached to the pager.
                mViewPager.setOffscreenPageLimit(1);
                // A recycled ViewPager still holds the listener added for the row it last showed,
                // which would read that older item's list size; clearing first leaves exactly one
                // listener, bound to this item.
                mViewPager.clearOnPageChangeListeners();
                mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    }

                    @Override
                    public void onPageSelected(int position) {
                        //切换指示器
                        switchToIndicatorPoint(position, llContainer, itemtvIndicator, item.getImgURLList().size());
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });
                // Raises the counter above its siblings in the same parent so the pages do not
                // cover it.
                llContainer.bringToFront();
                // Sets the counter for the first page; with a single image it is hidden.
                switchToIndicatorPoint(0, llContainer, itemtvIndicator, item.getImgURLList().size());
            }
        } else {
            // A null or empty URL list hides the whole media area.
            mViewPager.setVisibility(View.GONE);
            llContainer.setVisibility(View.GONE);
            gsyVideoPlayer.setVisibility(View.GONE);
        }
    }

    /**
     * Each URL becomes a LinearLayout page holding one square image; tapping any image opens a
     * full-screen preview of the whole list.
     */
    private ArrayList<LinearLayout> buildImageView(List<String> imgURLList, DynamicBean item, BaseViewHolder helper) {
        ArrayList<LinearLayout> dotsList = new ArrayList<>();
        LinearLayout.LayoutParams params;
        LinearLayout dotLayout;
        for (int i = 0; i < imgURLList.size(); i++) {
            dotLayout = new LinearLayout(mContext);

            params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            dotLayout.setLayoutParams(params);
            dotLayout.setGravity(Gravity.CENTER);

            ImageView imageView = new ImageView(mContext);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);


            // The image is square and as wide as the screen less 24 dp, e.g. a 1080 px screen at
            // density 3 gives 1080 - 72 = 1008, so 1008 x 1008.
            int width = BGAPhotoPickerUtil.getScreenWidth() - DensityUtils.dip2px(mContext, 24.0f);
            int height = (int) (width / 1.0f);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
            // params is the same object already set on dotLayout, so this gravity still takes
            // effect there.
            params.gravity = Gravity.CENTER_VERTICAL;
            Log.e("width--height", "width = " + params.width + "---height = " + params.height);

            imageView.setLayoutParams(layoutParams);

            // A grey colour shows while loading and on failure; the URL is also stored on the view
            // under glide_tag_id.
            GlideApp.with(mContext).load(imgURLList.get(i)).placeholder(R.color.grey_d8).error(R.color.grey_d8).into(imageView);

            imageView.setTag(R.id.glide_tag_id, imgURLList.get(i));

            dotLayout.addView(imageView);

            imageView.setOnClickListener(v -> {
                // The cast needs the item's list to be an ArrayList at run time, otherwise it
                // throws ClassCastException.
                ArrayList<String> photos = (ArrayList<String>) imgURLList;
                BGAPhotoPreviewActivity.IntentBuilder photoPreviewIntentBuilder = new BGAPhotoPreviewActivity.IntentBuilder
                        (mContext);
                photoPreviewIntentBuilder.previewPhotos(photos);
                // 保存图片的目录
                if (PermissionUtils.isPermissionGranted(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    photoPreviewIntentBuilder.saveImgDir(new File(Environment
                            .getExternalStorageDirectory(), "MagnifyDownload"));
                }
                mContext.startActivity(photoPreviewIntentBuilder.build());
            });
            dotsList.add(dotLayout);
        }
        return dotsList;
    }

    /**
     * Shows a one-based counter, e.g. position 2 of 5 gives "3/5"; the modulo keeps a larger
     * position within 1..size, and one image or none hides the counter.
     */
    private void switchToIndicatorPoint(int position, RelativeLayout llContainer, TextView tvIndicator, int size) {
        if (size > 1) {
            int showCount = size;
            tvIndicator.setText((position % (showCount > 0 ? showCount : 1) + 1) + "/" + size);
            llContainer.setVisibility(View.VISIBLE);
        } else {
            llContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Pages are views built up front; this adapter only attaches and detaches them, so a page view
     * must have no other parent when instantiateItem adds it.
     */
    public class MyViewPagerAdapter extends PagerAdapter {
        private List<LinearLayout> mListViews;

        public MyViewPagerAdapter(List<LinearLayout> mListViews) {
            this.mListViews = mListViews;//页卡
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((LinearLayout) object);//删除页卡
        }


        @Override
        public LinearLayout instantiateItem(ViewGroup container, int position) {  //这个方法用来实例化页卡
            container.addView(mListViews.get(position));//添加页卡
            return mListViews.get(position);
        }

        @Override
        public int getCount() {
            return mListViews.size();//返回页卡的数量
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // instantiateItem returns the page view itself as its key, so a view matches its key
            // only by identity.
            return arg0 == arg1;
        }
    }

    /**
     * 按视频和屏幕的比例调整播放器宽高
     */
    public void changeVideoSize(StandardGSYVideoPlayer gsyVideoPlayer) {
        //获取到视频的宽高
        int videoWidth = gsyVideoPlayer.getCurrentVideoWidth();
        // Reads the player's current video size, so it needs the dimensions to be known; with 0 x
        // 0 in portrait, 0 / 0 gives NaN, NaN < 0.3 is false, and the width becomes 0.
        int videoHeight = gsyVideoPlayer.getCurrentVideoHeight();

        //得到屏幕的宽高
        int deviceWidth;//屏幕宽
        int deviceHeight;//屏幕高
        deviceWidth = mContext.getResources().getDisplayMetrics().widthPixels;
        deviceHeight = mContext.getResources().getDisplayMetrics().heightPixels;

        Log.e("video", "videoWidth=" + videoWidth + "videoHeight" + videoHeight);
        Log.e("video", "changeVideoSize: deviceHeight=" + deviceHeight + "deviceWidth=" + deviceWidth);

        //得到屏幕的百分比
        float devicePercent = 0.0f;
        // devicePercent is the screen's width over height in portrait and height over width in
        // landscape, e.g. 1080 / 1920 = 0.5625 for a portrait 1080 x 1920 screen.
        if (mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            //竖屏
            devicePercent = deviceWidth / (deviceHeight * 1.0f);
        } else {
            //横屏
            devicePercent = deviceHeight / (deviceWidth * 1.0f);
        }

        // A wide video keeps the full width with height = width x the video's height/width ratio,
        // e.g. 1080 x 3/4 = 810.
        if (videoWidth > videoHeight) {
            //宽大于高
            deviceHeight = (int) ((deviceWidth) * (videoHeight / (videoWidth * 1.0f)));
        } else {
            //高大于宽
            if (mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                //竖屏
                float videoPercent = videoWidth / (videoHeight * 1.0f);
                // The video's width/height ratio is compared with the screen's; e.g. 720 / 1280 =
                // 0.5625 against 0.5625 differs by 0, so the full screen size is kept.
                float differenceValue = Math.abs(videoPercent - devicePercent);
                Log.e("video", "devicePercent=" + devicePercent);
                Log.e("video", "videoPercent=" + videoPercent);
                Log.e("video", "differenceValue=" + differenceValue);
                //差值不小于0.3时按视频宽度计算
                if (!(differenceValue < 0.3)) {
                    // E.g. a 200 x 1920 video on that screen: 200 / 1920 is about 0.104, a difference
                    // of 0.458, so the width becomes 200 / 0.5625 = 355 px.
                    deviceWidth = (int) (videoWidth / devicePercent);
                }
            } else {
                //横屏
                deviceWidth = (int) (deviceHeight * devicePercent);
            }
        }
        // Tall videos keep the screen height; in landscape their width becomes height x
        // devicePercent, e.g. 1080 x 0.5625 = 607. The cast requires the player's parent to give
        // it FrameLayout.LayoutParams.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) gsyVideoPlayer.getLayoutParams();

        layoutParams.width = deviceWidth;
        layoutParams.height = deviceHeight;
        gsyVideoPlayer.setLayoutParams(layoutParams);


    }

}
