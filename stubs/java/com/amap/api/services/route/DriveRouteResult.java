/* Stand-in for the AMap search SDK (com.amap.api.services.route): a drive route answer (never produced: no route is calculated). */
package com.amap.api.services.route;

public class DriveRouteResult {
}
