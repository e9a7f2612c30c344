package com.github.jdsjlzx.interfaces;

/**
 * Stand-in for LRecyclerView's pull-to-refresh listener (LRecyclerView is not served).
 */
public interface OnRefreshListener {
    void onRefresh();
}
