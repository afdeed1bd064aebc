package com.valsarix.zkzntravelapp.model;

/**
 * Data of a top header of the city list (current location, recent visits): its text.
 */
public class CityTopHeaderBean {

    private String txt;

    public CityTopHeaderBean(String txt) {
        this.txt = txt;
    }

    public String getTxt() {
        return txt;
    }

    public void setTxt(String txt) {
        this.txt = txt;
    }
}
