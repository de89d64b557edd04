/*
 * Second step: shows the step 2 bean and hands only steps 3 and 4 to showNext, so the chain cannot
 * come back here.
 */
package com.briveren.weilian.ui.vip.popup;

import android.app.Activity;

import com.briveren.weilian.model.SuccessPop2Bean;
import com.briveren.weilian.model.SuccessPop3Bean;
import com.briveren.weilian.model.SuccessPop4Bean;

/**
 * 开通会员成功后的第二步弹窗。
 */
public class SuccessPop2 extends SuccessPop1 {

    public SuccessPop2(Activity context, SuccessPop2Bean pop2, SuccessPop3Bean pop3, SuccessPop4Bean pop4) {
        super(context, pop2.getTitle(), pop2.getContent(), pop2.getImageUrl(), pop2.getButtonName(),
                () -> showNext(context, null, pop3, pop4));
    }
}
