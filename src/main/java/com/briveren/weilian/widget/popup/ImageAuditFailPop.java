/*
 * Shows a popup saying that an uploaded photo failed review, and sends the user to the profile
 * editing screen. The constructor sets the button label and the visibility of the bottom hint
 * once, based on the chat flag. setAuditFailedImageUrl then fills in the thumbnail, hint icon,
 * margins and both description lines, for either a profile photo or an album photo. The ensure
 * button passes the stored failed URL, if there is one, to EditInfoActivity, dismisses the popup,
 * and then notifies the listener.
 */
package com.briveren.weilian.widget.popup;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.briveren.weilian.R;
import com.briveren.weilian.listener.OnPopupWindowSelectListener;
import com.briveren.weilian.ui.mine.activity.EditInfoActivity;
import com.briveren.weilian.widget.library.base.glide.GlideApp;
import com.briveren.weilian.widget.library.utils.CPSpannableStrBuilder;
import com.briveren.weilian.widget.library.utils.SizeUtil;

import java.util.ArrayList;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import razerdp.basepopup.BasePopupWindow;

//图片审核不通过或被驳回
public class ImageAuditFailPop extends BasePopupWindow {
    /**
     * This context is used to launch the edit screen, load the image, and resolve colors and
     * dimensions.
     */
    private Context mContext;
    private TextView tvDesc01;
    private TextView tvDesc02;
    private TextView tvEnsure;
    private TextView tvBottomDir;
    private ImageView ivDismiss;
    private ImageView ivFailUrl;
    private ImageView ivFailHint;
    /**
     * Holds the last URL given to setAuditFailedImageUrl. If it is null or empty, the edit screen
     * receives an empty list.
     */
    private String imageFailedUrl;
    private OnPopupWindowSelectListener windowSelectListener;
    /**
     * This is fixed at construction time. Changing it later has no effect, because buildView has
     * already applied it.
     */
    private boolean isChatType;
    private boolean isProfilePhotoFailed; //头像图片审核失败，非相册图片失败


    public ImageAuditFailPop(Context context) {
        this(context, false);
    }

    public ImageAuditFailPop(Context context, boolean isChatType) {
        super(context);

        this.mContext = context;
        this.isChatType = isChatType;
        // Taps outside the popup do not close it, so the only ways to close it are the dismiss
        // icon and the button.
        setOutSideDismiss(false);
        buildView();
    }

    private void buildView() {
        ivDismiss = (ImageView) findViewById(R.id.iv_pop_image_fail_dismiss);
        ivFailUrl = (ImageView) findViewById(R.id.iv_pop_image_fail_url);
        ivFailHint = (ImageView) findViewById(R.id.iv_pop_image_fail_hint);
        tvDesc01 = (TextView) findViewById(R.id.tv_pop_image_fail_desc_01);
        tvDesc02 = (TextView) findViewById(R.id.tv_pop_image_fail_desc_02);
        tvEnsure = (TextView) findViewById(R.id.tv_pop_image_fail_btn);
        tvBottomDir = (TextView) findViewById(R.id.iv_pop_image_fail_bottom_dir);


        // The chat flow gets the reUpload label and a visible bottom hint. Otherwise the button
        // uses the goto_see label and the hint is set to GONE.
        if (isChatType) {
            tvEnsure.setText(R.string.reUpload);
            tvBottomDir.setVisibility(View.VISIBLE);
        } else {
            tvEnsure.setText(R.string.goto_see);
            tvBottomDir.setVisibility(View.GONE);
        }

        ivDismiss.setOnClickListener(v -> dismiss());
        // The list is rebuilt on every tap, so it always uses the URL that is current at the time
        // of the tap.
        tvEnsure.setOnClickListener(v -> {
            ArrayList<String> imagesList = new ArrayList<>();
            if (!TextUtils.isEmpty(imageFailedUrl)) {
                imagesList.add(imageFailedUrl);
            }

            // The activity is launched before dismiss, and the listener is notified only after
            // both, so the listener sees the popup already closing.
            EditInfoActivity.launchEditInfoAct(mContext, imagesList);

            dismiss();
            if (windowSelectListener != null) {
                windowSelectListener.onSelectEnsure();
            }
        });

    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.pop_image_audit_fail_layout);
    }

    public OnPopupWindowSelectListener getOnWindowSelectListener() {
        return windowSelectListener;
    }

    public void setOnWindowSelectListener(OnPopupWindowSelectListener windowSelectListener) {
        this.windowSelectListener = windowSelectListener;
    }

    public void setAuditFailedImageUrl(String imageFailed, boolean isProImgFailed) {
        imageFailedUrl = imageFailed;
        isProfilePhotoFailed = isProImgFailed;

        CPSpannableStrBuilder descBuilder01 = new CPSpannableStrBuilder(); //上方提示
        // The layout params object is changed in place in each branch and then applied below. Both
        // branches set both margins, so calling again with the other flag leaves no old values
        // behind.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) ivFailHint.getLayoutParams();
        if (isProImgFailed) {
            descBuilder01.appendText("设置头像不合规");
            ivFailHint.setImageResource(R.mipmap.ic_exclamation_red_stroke);
            // In the profile case the hint icon has no right or bottom margin, and the failed
            // image itself is shown with corners rounded by 6 dp converted to pixels.
            layoutParams.rightMargin = 0;
            layoutParams.bottomMargin = 0;

            GlideApp.with(mContext).load(imageFailed)
                    .transform(new RoundedCornersTransformation(SizeUtil.dipTopx(mContext, 6.0), 0))
                    .into(ivFailUrl);
        } else {
            // In the album case a placeholder camera image is shown instead of the failed image,
            // and the hint is offset by the dp_8 and dp_2 dimensions.
            ivFailUrl.setImageResource(R.mipmap.ic_camera_purplish);
            layoutParams.rightMargin = mContext.getResources().getDimensionPixelOffset(R.dimen.dp_8);
            layoutParams.bottomMargin = mContext.getResources().getDimensionPixelOffset(R.dimen.dp_2);
            descBuilder01.appendText("相册照片设置不合格");
            ivFailHint.setImageResource(R.mipmap.ic_exclamation_purplish);
        }

        ivFailHint.setLayoutParams(layoutParams);

        // The second line is the same in both cases. The two middle words use the four-argument
        // appendText with the blackd9 color, and the other words are appended plainly.
        CPSpannableStrBuilder descBuilder02 = new CPSpannableStrBuilder()
                .appendText("请上传本人")
                .appendText("真实", ContextCompat.getColor(mContext, R.color.blackd9), 1.2f, 1)
                .appendText(" ")
                .appendText("清晰", ContextCompat.getColor(mContext, R.color.blackd9), 1.2f, 1)
                .appendText("照片");
        tvDesc01.setText(descBuilder01.build());
        tvDesc02.setText(descBuilder02.build());
    }
}
