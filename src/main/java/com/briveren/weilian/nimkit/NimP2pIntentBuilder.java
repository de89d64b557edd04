/*
 * Builds and launches the intent for NimP2PMessageActivity with the peer account and optional
 * extras. Either constructor leaves the intent null when its context or fragment is missing, the
 * peer id is empty, or the peer id equals MyApplication.getUserAccountId(). In that case every
 * setter does nothing and startActivity returns false, so a whole chain can be written without
 * null checks. Setters return the builder. startActivity comes last because it adds the launch
 * flags and starts from whichever of the context or fragment was stored.
 */
package com.briveren.weilian.nimkit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.briveren.weilian.base.app.MyApplication;
import com.briveren.weilian.nimkit.activity.NimP2PMessageActivity;
import com.netease.nim.uikit.session.SessionCustomization;

/**
 * @DESC: NimP2PMessageActivity Intent 构建类
 */

public class NimP2pIntentBuilder {

    /**
     * At most one of mContext and mFragment is set, depending on the constructor, and only when
     * mIntent was created.
     */
    private Context mContext;
    private Fragment mFragment;
    private Intent mIntent;

    /**
     * Rejects a null context, an empty peer id, or a chat with the current user's own account.
     */
    public NimP2pIntentBuilder(Context context, String otherUserId) {
        if (context == null || TextUtils.isEmpty(otherUserId) || TextUtils.equals(otherUserId, MyApplication.getUserAccountId())) return;

        mIntent = new Intent(context, NimP2PMessageActivity.class);
        mIntent.putExtra("account", otherUserId);

        mContext = context;
    }


    /**
     * The fragment must also be attached to an activity, which becomes the intent's context.
     */
    public NimP2pIntentBuilder(Fragment fragment, String otherUserId) {
        if (fragment == null || fragment.getActivity() == null || TextUtils.isEmpty(otherUserId)
                || TextUtils.equals(otherUserId, MyApplication.getUserAccountId())) return;

        mIntent = new Intent(fragment.getActivity(), NimP2PMessageActivity.class);
        mIntent.putExtra("account", otherUserId);

        mFragment = fragment;
    }


    public NimP2pIntentBuilder setWeChatStatus(String status) {
        if (mIntent != null) {
            mIntent.putExtra("weChatStatus", status);
        }
        return this;
    }


    public NimP2pIntentBuilder setFlashChat(boolean isFlashChat) {
        if (mIntent != null) {
            mIntent.putExtra("flash_chat", isFlashChat);
        }
        return this;
    }

    public NimP2pIntentBuilder setGiftPopSoon(boolean isPopSoon) {
        if (mIntent != null) {
            mIntent.putExtra("gift_pop_immediately", isPopSoon);
        }
        return this;
    }


    /**
     * Empty values are dropped, so no "from" extra is set at all rather than an empty one.
     */
    public NimP2pIntentBuilder setMsgChatFrom(String from) {
        if (mIntent != null && !TextUtils.isEmpty(from)) {
            mIntent.putExtra("from", from);
        }
        return this;
    }


    public NimP2pIntentBuilder setCustom(SessionCustomization sessionCustomization) {
        if (mIntent != null) {
            mIntent.putExtra("customization", sessionCustomization);
        }
        return this;
    }


    public boolean startActivity() {
        // -1 selects the no-result path in startActivity(int).
        return startActivity(-1);
    }


    /**
     * @param requestCode - 小于 0 代表无 requestCode
     *                    true 表示可以成功跳转，false 表示跳转失败
     */

    public boolean startActivity(int requestCode) {
        if (mIntent != null) {
            // NEW_TASK lets a non-Activity context start the screen; it is left off when a result is
            // expected. SINGLE_TOP reuses an instance already on top instead of stacking another.
            mIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // Example: an Activity context with requestCode 5 gets no NEW_TASK and uses
            // startActivityForResult; an Application context with requestCode 5 gets NEW_TASK and
            // a plain start, so no result comes back.
            if (requestCode < 0 || (mContext != null && !(mContext instanceof Activity))) {
                mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }

            // The context is tried before the fragment; since only one is ever set, this just
            // picks the constructor's target.
            if (mContext != null) {
                if (requestCode >= 0) {
                    if (mContext instanceof Activity) {
                        ((Activity) mContext).startActivityForResult(mIntent, requestCode);
                    } else {
                        mContext.startActivity(mIntent);
                    }
                } else {
                    mContext.startActivity(mIntent);
                }
                return true;
            } else if (mFragment != null) {
                // With requestCode >= 0 the result goes to the fragment; with requestCode < 0 the
                // intent also carries NEW_TASK from above.
                if (requestCode >= 0) {
                    mFragment.startActivityForResult(mIntent, requestCode);
                } else {
                    mFragment.startActivity(mIntent);
                }
                return true;
            }
        }
        // Reached only when a constructor rejected its arguments and mIntent stayed null.
        return false;
    }
}
