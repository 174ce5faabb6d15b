package com.valdaza.popup;

/**
 * Replacement for the popup library (stubs/): told which row of an ActionPopup was tapped.
 */
public interface OnActionClickListener {
    void onActionClick(int position, int actionId);
}
