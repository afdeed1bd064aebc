/* Stand-in for SmartRefreshLayout 1.1 (com.scwang.smartrefresh.layout.constant): what the layout is doing. */
package com.scwang.smartrefresh.layout.constant;

public enum RefreshState {
    None, Refreshing, Loading
}
