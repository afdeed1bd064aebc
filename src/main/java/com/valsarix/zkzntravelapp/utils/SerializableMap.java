package com.valsarix.zkzntravelapp.utils;

import java.io.Serializable;
import java.util.Map;

/**
 * Carries a Map through an Intent's extras (Bundle.putSerializable("map", ...)).
 */
public class SerializableMap implements Serializable {

    private Map map;

    public Map getMap() {
        return map;
    }

    public void setMap(Map map) {
        this.map = map;
    }
}
