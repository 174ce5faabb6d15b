package com.valdaza.quickaction;

/**
 * Replacement for the quick-action library (stubs/): told which row was tapped.
 */
public interface OnActionItemClickListener {
    void onItemClick(int position, int actionId);
}
