/*
 * Input panel entry for sharing a WeChat number: for a logged-in user it looks up the chat
 * partner's WeChat contact number through WeChatContactImp.
 */
package com.briveren.weilian.nimkit.actions;

import android.text.TextUtils;

import com.briveren.weilian.R;
import com.briveren.weilian.base.app.MyApplication;
import com.briveren.weilian.listener.imp.WeChatContactImp;
import com.briveren.weilian.ui.account.activity.OnePassUtil;
import com.netease.nim.uikit.session.actions.BaseAction;

//分享微信号
public class NimWeixinAction extends BaseAction {

    /**
     * Fallback account id that is set from outside; it is used only when the action's own session
     * account is empty.
     */
    private String contactId;

    public NimWeixinAction() {
        super(R.drawable.nim_message_plus_weixin_selector, R.string.input_panel_weixin);

    }

    public String getContactId() {
        return contactId;
    }

    public void setContactId(String contactId) {
        this.contactId = contactId;
    }

    @Override
    public void onClick() {
        if (!MyApplication.isUserLoggedin()){

            new OnePassUtil(getActivity()).onePass();

            return ;
        }

        // The session account is preferred, and contactId applies only when that account is null
        // or empty.
        String account = TextUtils.isEmpty(getAccount())?contactId:getAccount();

        WeChatContactImp contactImp = new WeChatContactImp();

        contactImp.getContactWeChatNum(getActivity(),account);


    }


}
