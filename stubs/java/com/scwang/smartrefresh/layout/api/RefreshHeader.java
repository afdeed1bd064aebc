/* Stand-in for SmartRefreshLayout 1.1 (com.scwang.smartrefresh.layout.api): the pull-down header; this
   stand-in draws none, so the listeners get null for it. */
package com.scwang.smartrefresh.layout.api;

public interface RefreshHeader {
}
