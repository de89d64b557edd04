// Stand-in for the Baidu map SDK (not served): a place found by a search.
package com.baidu.mapapi.search.core;

public class PoiInfo {
    public String name;
    public String address;
}
