package com.briveren.weilian.listener;

/**
 * The chat lock of a user was forcibly opened.
 */
public interface OnViolenceUnlockListener {
    void onHadViolenceUnlock(String accountId);
}
