/*
 * Binds coupon entries into rows showing an optional tag, a title, expiry text, a
 * currency-prefixed amount and an action button. The coupon's type decides which purchase popup
 * the button opens. Opening a popup casts the adapter's context to Activity, so the adapter must
 * be built with an Activity context.
 */
package com.briveren.weilian.ui.mine.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.briveren.weilian.R;
import com.briveren.weilian.model.CouponBean;
import com.briveren.weilian.ui.vip.popup.BuyVipPopupWindow;
import com.briveren.weilian.ui.vip.popup.BuyVisitPGPopup;
import com.briveren.weilian.widget.library.base.adapter.MyBaseQuickAdapter;
import com.briveren.weilian.widget.library.utils.CPSpannableStrBuilder;

import java.util.List;

public class CoupinAdapter extends MyBaseQuickAdapter<CouponBean.CouponsBean, BaseViewHolder> {

	public CoupinAdapter(List data) {
		super(R.layout.item_coupon_layout, data);
	}

	@Override
	protected void convert(BaseViewHolder helper, CouponBean.CouponsBean item) {
		TextView tv_item_coupon_top_title = (TextView) helper.getView(R.id.tv_item_coupon_top_title);
		TextView tv_item_coupon_des = (TextView) helper.getView(R.id.tv_item_coupon_des);
		TextView tv_item_coupon_amount = (TextView) helper.getView(R.id.tv_item_coupon_amount);
		TextView tv_item_coupon_btn = (TextView) helper.getView(R.id.tv_item_coupon_btn);
		TextView tv_item_coupon_tag = (TextView) helper.getView(R.id.tv_item_coupon_tag);

		String tag = item.getTag();

		// 红包标签
		if (!TextUtils.isEmpty(tag)) {
			if (tag.equals("新人福利")) {
				tv_item_coupon_tag.setBackground(mContext.getResources().getDrawable(R.drawable.bg_text_red_half_shape));
			} else {
				tv_item_coupon_tag.setBackground(mContext.getResources().getDrawable(R.drawable.bg_text_yellow_half_shape));
			}
			tv_item_coupon_tag.setVisibility(View.VISIBLE);
			tv_item_coupon_tag.setText(tag);
		} else {
			tv_item_coupon_tag.setVisibility(View.GONE);
		}

		tv_item_coupon_top_title.setText(item.getText());

		tv_item_coupon_des.setText(item.getExpText());

		// Both colors are set explicitly, so a recycled row never keeps the previous coupon's
		// description color.
		if (item.isCheckStrong()) {
			tv_item_coupon_des.setTextColor(Color.parseColor("#FD2B55"));
		} else {
			tv_item_coupon_des.setTextColor(Color.parseColor("#999999"));
		}

		CPSpannableStrBuilder builder = new CPSpannableStrBuilder();
		// The currency prefix is appended with a 0.5f argument, while the amount uses the
		// builder's default, so the two parts are styled differently within one text.
		builder.appendText("¥ ", 0.5f);
		builder.appendText(item.getAmount());
		tv_item_coupon_amount.setText(builder.build());
		tv_item_coupon_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Type 1 opens the VIP purchase popup and type 2 opens the visit popup. Any other
				// type leaves the button without effect. The listener is replaced on every bind,
				// so it always acts on the coupon currently shown.
				if(item.getType() == 1){
					new BuyVipPopupWindow((Activity) mContext, null).showPopupWindow();
				}else if(item.getType() == 2){
					BuyVisitPGPopup popup = new BuyVisitPGPopup((Activity) mContext);
					popup.showPopupWindow();
				}
			}
		});

	}

}
