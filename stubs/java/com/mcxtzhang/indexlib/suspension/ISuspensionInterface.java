/* Stand-in for SuspensionIndexBar (com.mcxtzhang.indexlib.suspension): an item's group title. */
package com.mcxtzhang.indexlib.suspension;

public interface ISuspensionInterface {
    boolean isShowSuspension();

    String getSuspensionTag();
}
