package com.valdaza.quickaction;

import com.valdaza.popup.ActionPopupItem;

/**
 * Replacement for the quick-action library (stubs/): one row, its action id its position.
 */
public class ActionItem extends ActionPopupItem {
}
