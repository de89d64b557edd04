/*
 * Last step: shows the step 4 text with no image and a null next, so its button only closes it.
 * When coupons exist, they are listed vertically through Success4Adapter.
 */
package com.briveren.weilian.ui.vip.popup;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.briveren.weilian.R;
import com.briveren.weilian.model.SuccessPop4Bean;
import com.briveren.weilian.ui.vip.adapter.Success4Adapter;

/**
 * 开通会员成功后的最后一步弹窗，列出这次送出的优惠券。
 */
public class SuccessPop4 extends SuccessPop1 {

    public SuccessPop4(Activity context, SuccessPop4Bean pop4) {
        super(context, pop4.getTitle(), pop4.getContent(), null, pop4.getButtonName(), null);
        // Without coupons, the list keeps its layout visibility.
        if (pop4.getCoupons() != null && !pop4.getCoupons().isEmpty()) {
            RecyclerView rvCoupons = findViewById(R.id.rv_pop_hint_list);
            rvCoupons.setVisibility(View.VISIBLE);
            rvCoupons.setLayoutManager(new LinearLayoutManager(context));
            rvCoupons.setAdapter(new Success4Adapter(pop4.getCoupons()));
        }
    }
}
