/* Stand-in for SuspensionIndexBar (com.mcxtzhang.indexlib.IndexBar.bean): an item indexed by the pinyin of
   getTarget(); IndexBar's data helper fills in the pinyin and the tag. */
package com.mcxtzhang.indexlib.IndexBar.bean;

public abstract class BaseIndexPinyinBean extends BaseIndexBean {
    private String baseIndexPinyin;

    public String getBaseIndexPinyin() { return baseIndexPinyin; }

    public BaseIndexPinyinBean setBaseIndexPinyin(String baseIndexPinyin) {
        this.baseIndexPinyin = baseIndexPinyin;
        return this;
    }

    /** False for items that set their own tag. */
    public boolean isNeedToPinyin() { return true; }

    public abstract String getTarget();
}
