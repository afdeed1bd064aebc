/* Stand-in for the AMap navigation SDK (com.amap.api.navi): the travel mode of a route page. */
package com.amap.api.navi;

public enum AmapNaviType {
    DRIVER
}
