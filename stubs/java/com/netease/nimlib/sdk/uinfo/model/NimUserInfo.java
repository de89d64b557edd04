// Stand-in for the NetEase IM SDK: a user's info as the IM cloud keeps it.
package com.netease.nimlib.sdk.uinfo.model;

import com.netease.nimlib.sdk.uinfo.constant.GenderEnum;

/**
 * In the SDK, NimUserInfo is an interface the SDK implements; this stub is a class built with
 * fixed values.
 */
public class NimUserInfo implements UserInfo {
    private final String account;
    private final String name;
    private final String avatar;
    private final GenderEnum genderEnum;
    private final String birthday;
    private final String extension;

    public NimUserInfo(String account, String name, String avatar, GenderEnum genderEnum, String birthday, String extension) {
        this.account = account;
        this.name = name;
        this.avatar = avatar;
        this.genderEnum = genderEnum;
        this.birthday = birthday;
        this.extension = extension;
    }

    @Override
    public String getAccount() {
        return account;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getAvatar() {
        return avatar;
    }

    public GenderEnum getGenderEnum() {
        return genderEnum;
    }

    /** yyyy-MM-dd */
    public String getBirthday() {
        return birthday;
    }

    /** App-defined JSON. */
    public String getExtension() {
        return extension;
    }
}
