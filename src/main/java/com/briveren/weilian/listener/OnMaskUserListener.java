package com.briveren.weilian.listener;

/**
 * A user was masked (blacklisted); screens drop what they show of that user.
 */
public interface OnMaskUserListener {
    void onMaskedUser(String accountId);
}
