/*
 * Shows each VIP privilege as a row with its name, explanation, switch label and logo, plus a
 * switch that reflects the adapter-wide isVip flag set through setVipState. A checked-change
 * listener swaps the switch background between green and gray. Tapping the switch opens the VIP
 * purchase popup, passing it the current VIP state, and then resets the switch to isVip, so a tap
 * never changes it.
 */
package com.briveren.weilian.ui.mine.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.CompoundButton;

import com.chad.library.adapter.base.BaseViewHolder;
import com.briveren.weilian.R;
import com.briveren.weilian.model.VipPageInfoBean;
import com.briveren.weilian.ui.vip.popup.BuyVipPopupWindow;
import com.briveren.weilian.widget.library.base.adapter.MyBaseQuickAdapter;
import com.briveren.weilian.widget.library.base.glide.GlideApp;
import com.kyleduo.switchbutton.SwitchButton;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class MyVipAdapter extends MyBaseQuickAdapter<VipPageInfoBean.AuthoritiesBean,BaseViewHolder> {

    /**
     * Shared by every row and false until setVipState is called.
     */
    boolean isVip=false;
    public MyVipAdapter(List<VipPageInfoBean.AuthoritiesBean> data) {
        super(R.layout.item_vip_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, VipPageInfoBean.AuthoritiesBean item) {
        helper.setText(R.id.tv_item_vip_name,item.getName());
        helper.setText(R.id.tv_item_vip_content,item.getExplainText());
        helper.setText(R.id.tv_item_vip_des,item.getSwitchName());
        helper.addOnClickListener(R.id.switch_item_vip_notice);

        CircleImageView civ=helper.getView(R.id.civ_item_vip_image);
        SwitchButton switchButton=helper.getView(R.id.switch_item_vip_notice);
        GlideApp.with(mContext).load(item.getLogo()).into(civ);
        //开关背景随选中状态切换 绿色/灰色
        switchButton.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    switchButton.setBackDrawable(mContext.getDrawable(R.drawable.green_bg_full_corner));
                }else {
                    switchButton.setBackDrawable(mContext.getDrawable(R.drawable.gray_bg_full_corner));
                }

            }
        });
        //点击不切换开关状态 只弹出购买vip弹窗
        switchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Takes the fifth entry (index 4) of the CoinUseType string array as the coin type
                // for the popup; the array must hold at least five items or this throws.
                String coinType = mContext.getResources().getStringArray(R.array.CoinUseType)[4];
                BuyVipPopupWindow buyVipPopupWindow=new BuyVipPopupWindow((Activity) mContext,coinType);
                buyVipPopupWindow.setVipStatus(isVip);
                buyVipPopupWindow.showPopupWindow();
                // Undoes any toggle the click caused, so the switch keeps showing the VIP state
                // rather than the tap.
                if (isVip){
                    switchButton.setChecked(true);
                }else {
                    switchButton.setChecked(false);
                }
            }
        });

        // Set after the listener is attached, so a change here also updates the background, and a
        // recycled row picks up the current isVip.
        if (isVip){
            switchButton.setChecked(true);
        }else {
            switchButton.setChecked(false);
        }

    }

    /**
     * Does not refresh anything itself; rows already bound keep their old switch state until they
     * are bound again.
     */
    public void setVipState(boolean isVip){
        this.isVip=isVip;
    }



}
