package com.valsarix.zkzntravelapp.model;

/**
 * Data of a top header of the city list (current location, recent visits). The header layouts
 * show their own text, so the text passed in is not kept.
 */
public class CityTopHeaderBean {

    public CityTopHeaderBean(String txt) {
    }
}
