/*
 * A PoiInfo whose name and address are preset to texts that hide the location.
 */
package com.briveren.weilian.model;

import com.baidu.mapapi.search.core.PoiInfo;

//隐藏位置
public class SecretivePoiInfo extends PoiInfo {
    public SecretivePoiInfo() {
        super();
        this.name = "位置保密";
        this.address = "不显示位置";
    }
}
