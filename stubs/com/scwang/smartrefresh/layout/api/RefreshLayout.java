// Stand-in for SmartRefreshLayout 1.x's RefreshLayout (not served).
package com.scwang.smartrefresh.layout.api;

/** What the refresh listener is handed: the layout that was pulled. */
public interface RefreshLayout {
}
