/*
 * Video verification entry of the input panel: after the login gate it asks the hosting
 * NimMessageFragment to request the permissions needed for verification.
 */
package com.briveren.weilian.nimkit.actions;

import androidx.fragment.app.Fragment;

import com.briveren.weilian.R;
import com.briveren.weilian.base.app.MyApplication;
import com.briveren.weilian.nimkit.fragment.NimMessageFragment;
import com.briveren.weilian.ui.account.activity.OnePassUtil;
import com.netease.nim.uikit.session.actions.BaseAction;

public class VideoAuthAction extends BaseAction {

    /**
     * Any Fragment may be passed in, but clicks only act when it is a NimMessageFragment;
     * otherwise they do nothing.
     */
    private Fragment fragment;

    public VideoAuthAction(Fragment fragment) {
        super(R.mipmap.message_plus_video_normal, R.string.video_authen);
        this.fragment = fragment;
    }



    @Override
    public void onClick() {
        if (!MyApplication.isUserLoggedin()){
            new OnePassUtil(getActivity()).onePass();
            return;
        }

        if(fragment instanceof NimMessageFragment){
            ((NimMessageFragment)fragment).requestPermissionsForVerify();
        }

    }


}
