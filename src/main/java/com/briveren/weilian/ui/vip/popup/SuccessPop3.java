/*
 * Third step: shows the step 3 bean, then passes only step 4 to showNext, which opens it when
 * present.
 */
package com.briveren.weilian.ui.vip.popup;

import android.app.Activity;

import com.briveren.weilian.model.SuccessPop3Bean;
import com.briveren.weilian.model.SuccessPop4Bean;

/**
 * 开通会员成功后的第三步弹窗。
 */
public class SuccessPop3 extends SuccessPop1 {

    public SuccessPop3(Activity context, SuccessPop3Bean pop3, SuccessPop4Bean pop4) {
        super(context, pop3.getTitle(), pop3.getContent(), pop3.getImageUrl(), pop3.getButtonName(),
                () -> showNext(context, null, null, pop4));
    }
}
