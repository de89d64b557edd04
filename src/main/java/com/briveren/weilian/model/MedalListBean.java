/*
 * Holds two separate lists of MedalBean, allMedalDtoList and recommendMedalDtoList. Each setter
 * stores the given list by reference and each getter returns that same list, so both read null
 * until set.
 */
package com.briveren.weilian.model;

import java.io.Serializable;
import java.util.List;

public class MedalListBean implements Serializable{
    private List<MedalBean>  allMedalDtoList;
    private List<MedalBean>  recommendMedalDtoList;

    public List<MedalBean> getAllMedalDtoList() {
        return allMedalDtoList;
    }

    public void setAllMedalDtoList(List<MedalBean> allMedalDtoList) {
        this.allMedalDtoList = allMedalDtoList;
    }

    public List<MedalBean> getRecommendMedalDtoList() {
        return recommendMedalDtoList;
    }

    public void setRecommendMedalDtoList(List<MedalBean> recommendMedalDtoList) {
        this.recommendMedalDtoList = recommendMedalDtoList;
    }
}
