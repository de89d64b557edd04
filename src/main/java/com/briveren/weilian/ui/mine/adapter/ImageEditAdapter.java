/*
 * Binds a grid of photo items. A placeholder item whose URL equals TAG_ADD shows an add button,
 * and every other item shows its image, a delete button and an audit overlay. Only the item at
 * adapter position 0 gets the sign badge and the profile review wording. Delete clicks edit the
 * shared mData list directly, send item-level notifications, and refuse when the second entry is
 * the placeholder. A separate map lets callers record an uploaded URL for each local image path.
 */
package com.briveren.weilian.ui.mine.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseViewHolder;
import com.briveren.weilian.R;
import com.briveren.weilian.constant.ZodiacUtil;
import com.briveren.weilian.model.ImageAudioType;
import com.briveren.weilian.widget.library.base.adapter.MyBaseQuickAdapter;
import com.briveren.weilian.widget.library.base.glide.GlideApp;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ImageEditAdapter extends MyBaseQuickAdapter<ImageAudioType, BaseViewHolder> {

    /**
     * Marker URL that identifies the add-photo placeholder item.
     */
    public static final String TAG_ADD = "ImageEditAdapter_onlyAdd";

    /**
     * Creates a new placeholder item on each call.
     */
    public static ImageAudioType getAddType() {
        return new ImageAudioType(TAG_ADD);
    }

    private Context mContext;
    /**
     * Set to true while convert runs and back to false at its end. The delete listener also sets
     * it to true when it refuses a delete, and removal happens only while it is false.
     */
    private boolean isBind = true;
    /**
     * Maps local image paths to uploaded URLs for callers.
     */
    private Map<String, String> mImagePathUrlMap;

    public ImageEditAdapter(Context context, List<ImageAudioType> data) {
        super(R.layout.item_image_edit_layout, data);
        mContext = context;
        mImagePathUrlMap = new HashMap<>();
    }

    /**
     * Putting the same local path again replaces the URL stored earlier for it.
     */
    public void setHttpUrlByLocalPath(String localImgPath,String httpUrl){
        mImagePathUrlMap.put(localImgPath,httpUrl);
    }

    /**
     * Returns null for a path that was never recorded.
     */
    public String getHttpUrlByLocalPath(String localImgPath){
        return mImagePathUrlMap.get(localImgPath);
    }

    @Override
    protected void convert(BaseViewHolder helper, final ImageAudioType item) {
        CardView cardview_item_image_edit = (CardView) helper.getView(R.id.cardview_item_image_edit);
        ImageView iv_item_image_edit_photo = (ImageView) helper.getView(R.id.iv_item_image_edit_photo);
        View iv_item_image_edit_photo_sign = helper.getView(R.id.iv_item_image_edit_photo_sign);
        ImageView iv_item_image_edit_add_back = (ImageView) helper.getView(R.id.iv_item_image_edit_add_back);
        ImageView iv_item_image_edit_add_icon = (ImageView) helper.getView(R.id.iv_item_image_edit_add_icon);
        ImageView iv_item_image_edit_delete = (ImageView) helper.getView(R.id.iv_item_image_edit_delete);
        View ctl_item_image_edit_failed_layer = helper.getView(R.id.ctl_item_image_edit_failed_layer);
        ImageView iv_failed_layer_image = (ImageView) helper.getView(R.id.iv_failed_layer_image);
        TextView tv_failed_layer_txt = (TextView) helper.getView(R.id.tv_failed_layer_txt);

        isBind = true;
        ZodiacUtil.setTouchDelegate(iv_item_image_edit_delete, 50);

        // The position at bind time decides the badge and the review wording. The delete listener
        // looks the item up again when clicked, because positions can change after binding.
        int adapterPosition = helper.getAdapterPosition();

        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) iv_failed_layer_image.getLayoutParams();

        // The placeholder hides the photo card, the badge, the overlay and the delete button, and
        // shows only the add background and icon.
        if (TextUtils.equals(item.getUrl(), TAG_ADD)) {  // add photo with sign
            cardview_item_image_edit.setVisibility(View.INVISIBLE);
            iv_item_image_edit_photo_sign.setVisibility(View.INVISIBLE);
            ctl_item_image_edit_failed_layer.setVisibility(View.INVISIBLE);
            iv_item_image_edit_add_back.setVisibility(View.VISIBLE);
            iv_item_image_edit_add_icon.setVisibility(View.VISIBLE);
            iv_item_image_edit_delete.setVisibility(View.INVISIBLE);
        } else { //image and sign

            if (adapterPosition == 0) {
                iv_item_image_edit_photo_sign.setVisibility(View.VISIBLE);
            } else {
                iv_item_image_edit_photo_sign.setVisibility(View.INVISIBLE);
            }

            int auditStatus = item.getAuditStatus();

            // Statuses 0 and 3 show no overlay. Status 1 shows review text in white without the
            // icon. Any other value shows the icon with the rejection text in red.
            if (auditStatus == 0 || auditStatus == 3) {
                ctl_item_image_edit_failed_layer.setVisibility(View.INVISIBLE);
            } else {
                ctl_item_image_edit_failed_layer.setVisibility(View.VISIBLE);
                if (auditStatus == 1) { // under review
                    iv_failed_layer_image.setVisibility(View.GONE);
                    tv_failed_layer_txt.setTextColor(ContextCompat.getColor(mContext, R.color.colorWhite));
                    // The first photo gets the profile review wording, and every later photo gets
                    // the image review wording.
                    if (adapterPosition == 0) {
                        tv_failed_layer_txt.setText(R.string.profile_under_review);
                    } else {
                        tv_failed_layer_txt.setText(R.string.image_under_review);
                    }
                } else {
                    iv_failed_layer_image.setVisibility(View.VISIBLE);
                    tv_failed_layer_txt.setText(R.string.unconventional_image);
                    tv_failed_layer_txt.setTextColor(ContextCompat.getColor(mContext, R.color.main_red));
                }

            }

            cardview_item_image_edit.setVisibility(View.VISIBLE);
            iv_item_image_edit_add_back.setVisibility(View.INVISIBLE);
            iv_item_image_edit_add_icon.setVisibility(View.INVISIBLE);
            iv_item_image_edit_delete.setVisibility(View.VISIBLE);

            // Glide first shows a thumbnail at 30% size and caches both the original and the
            // transformed image on disk.
            GlideApp.with(mContext)
                    .load(item.getUrl())
                    .thumbnail(0.3f)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(iv_item_image_edit_photo);

            // A keyed tag stores the bound item on the image view without replacing the view's
            // plain tag.
            iv_item_image_edit_photo.setTag(R.id.glide_phone_image_tag_id, item);
        }
        isBind = false;

        iv_item_image_edit_delete.setOnClickListener(v -> {
            // The guard checks the second entry. With [photo, placeholder] the second entry is the
            // placeholder, so a centered toast is shown and isBind becomes true, which skips the
            // removal below. A list of one item skips the guard entirely.
            if (mData != null && mData.size() > 1) {
                if (mData.get(1).getUrl().equals(TAG_ADD)) {
                    isBind = true;
                    ToastUtils.getDefaultMaker().setGravity(Gravity.CENTER, 0, 0);
                    ToastUtils.showShort( "至少需要一张真实照片噢～");
                }
            }

            if (!isBind) {
                // The index is looked up at click time because earlier removals shift positions.
                // An index of -1 means the item is already gone, and nothing is done.
                int currentPos = mData.indexOf(item);
                if (currentPos != -1) {
                    mData.remove(currentPos);
                    notifyItemRemoved(currentPos);

                    // append the add-photo placeholder
                    mData.add(getAddType());
                    notifyItemInserted(mData.size() - 1);

                    // When the first item is removed, position 0 is rebound so the badge and the
                    // profile review wording move to the new first photo.
                    if (currentPos == 0) {
                        notifyItemChanged(0);
                    }
                }
            }
        });

    }

}
