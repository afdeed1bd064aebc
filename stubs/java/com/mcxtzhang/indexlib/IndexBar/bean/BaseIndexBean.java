/* Stand-in for SuspensionIndexBar (com.mcxtzhang.indexlib.IndexBar.bean): an item with an index tag
   ("A".."Z", "#"), which is also its group title. */
package com.mcxtzhang.indexlib.IndexBar.bean;

import com.mcxtzhang.indexlib.suspension.ISuspensionInterface;

public abstract class BaseIndexBean implements ISuspensionInterface {
    private String baseIndexTag;

    public String getBaseIndexTag() { return baseIndexTag; }

    public BaseIndexBean setBaseIndexTag(String baseIndexTag) {
        this.baseIndexTag = baseIndexTag;
        return this;
    }

    @Override
    public String getSuspensionTag() { return baseIndexTag; }

    @Override
    public boolean isShowSuspension() { return true; }
}
