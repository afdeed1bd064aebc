package com.valsarix.zkzntravelapp.dbhelper;

/**
 * One shortcut of "my functions": the icon's drawable name (also its key) and its label.
 */
public class EditBean {

    private final String imgName;
    private final String tvName;
    private boolean isAdd;

    public EditBean(String imgName, String tvName) {
        this.imgName = imgName;
        this.tvName = tvName;
    }

    public String getImgName() {
        return imgName;
    }

    public String getTvName() {
        return tvName;
    }

    public void setAdd(boolean add) {
        isAdd = add;
    }

    /** Holds the key, which EditFunctionActivity looks for in the list's text. */
    @Override
    public String toString() {
        return "EditBean{imgName=" + imgName + ", tvName=" + tvName + ", isAdd=" + isAdd + "}";
    }
}
