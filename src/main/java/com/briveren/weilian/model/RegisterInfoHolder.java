package com.briveren.weilian.model;

/**
 * What the user has entered so far in the registration steps. The activities save it as JSON in
 * SP "key_registerinfoholder" after each step and copy a saved one back into the instance.
 */
public class RegisterInfoHolder {
    private static volatile RegisterInfoHolder registerInfoHolder = null;

    public static RegisterInfoHolder getInstance() {
        return getInstance(false);
    }

    /**
     * With clear true the earlier data is dropped and a fresh holder starts (a new login).
     */
    public static RegisterInfoHolder getInstance(boolean clear) {
        if (registerInfoHolder == null || clear) {
            synchronized (RegisterInfoHolder.class) {
                if (registerInfoHolder == null || clear) {
                    registerInfoHolder = new RegisterInfoHolder();
                }
            }
        }
        return registerInfoHolder;
    }

    private String mobile;
    private String nickName;
    private String sex;         // "MALE" / "FEMALE"
    private String birthday;
    private String height;
    private String weight;      // 女生填写
    private String income;      // 男生填写
    private String imgUrl;      // 上传后的头像地址
    private LayerBean layerBean;
    private String showLayer;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getIncome() {
        return income;
    }

    public void setIncome(String income) {
        this.income = income;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public LayerBean getLayerBean() {
        return layerBean;
    }

    public void setLayerBean(LayerBean layerBean) {
        this.layerBean = layerBean;
    }

    public String getShowLayer() {
        return showLayer;
    }

    public void setShowLayer(String showLayer) {
        this.showLayer = showLayer;
    }
}
