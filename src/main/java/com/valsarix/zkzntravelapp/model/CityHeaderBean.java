package com.valsarix.zkzntravelapp.model;

import com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean;

/**
 * A header row of the city index (e.g. recent or hot cities); it carries its own index tag and
 * title, so it is not sorted by pinyin.
 */
public class CityHeaderBean extends BaseIndexPinyinBean {

    private final String suspensionTitle;

    public CityHeaderBean(String indexBarTag, String suspensionTitle) {
        this.suspensionTitle = suspensionTitle;
        setBaseIndexTag(indexBarTag);
    }

    @Override
    public String getTarget() {
        return getBaseIndexTag();
    }

    @Override
    public boolean isNeedToPinyin() {
        return false;
    }

    @Override
    public String getSuspensionTag() {
        return suspensionTitle;
    }
}
