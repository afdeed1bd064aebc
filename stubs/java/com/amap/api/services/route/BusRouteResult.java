/* Stand-in for the AMap search SDK (com.amap.api.services.route): a transit route answer, its paths (never produced: no route is calculated). */
package com.amap.api.services.route;

import java.util.ArrayList;
import java.util.List;

public class BusRouteResult {
    private final List<Object> paths = new ArrayList<>();

    public List<Object> getPaths() {
        return paths;
    }
}
