/* Stand-in for the AMap navigation SDK (com.amap.api.navi.model): a position during navigation (never produced here). */
package com.amap.api.navi.model;

public class AMapNaviLocation {
}
