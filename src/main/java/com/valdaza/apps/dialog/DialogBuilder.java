/*
 * Collects dialog settings through chained setters, each of which stores a value or a
 * resource-resolved string on this builder and returns the builder. show() hands the whole builder
 * to a new AppDialog and displays it, so a setting only reaches that dialog if its setter ran
 * before show(). Several setters share state: the list setters each overwrite items and listType,
 * and the two setCheckBox variants overwrite each other, so the last call wins. The listType codes
 * set here (1 plain, 3 radio, 4 multi-check) are the ones ListItemHolder.bind switches on when it
 * draws rows.
 */
package com.valdaza.apps.dialog;

import android.content.Context;
import android.content.DialogInterface.OnCancelListener;
import android.content.DialogInterface.OnClickListener;
import android.content.DialogInterface.OnDismissListener;
import android.content.DialogInterface.OnKeyListener;
import android.content.DialogInterface.OnMultiChoiceClickListener;
import android.content.DialogInterface.OnShowListener;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CompoundButton.OnCheckedChangeListener;

import java.util.ArrayList;
import java.util.List;

public final class DialogBuilder {

    protected boolean autoDismiss, cancelable, dimBackground;
    protected Boolean checkedState;
    /**
     * gravity starts at -1, and the constructor sets selectedIndex to -1; no setter here changes
     * either one.
     */
    protected int theme, layoutType, gravity = -1, labelOffset, labelMax;
    protected Context context;
    protected Drawable icon, headerDrawable;
    protected String title, subtitle, message, positiveText, neutralText, negativeText,
            footer, label, checkBoxText, inputText;
    protected View customView, headerView;
    protected boolean showMessage, showButtons, showTitle;
    protected boolean usesLabel;
    protected boolean hasFooter;
    protected boolean checkBoxChecked;
    protected boolean indeterminate;
    protected String progressFormat;
    protected int progress;
    protected String hint;
    /**
     * This is a raw List. The two choice setters fill it with new ListItem objects, while setItems
     * and setListItems store the caller's list as given.
     */
    protected List items;
    protected int listType, selectedIndex;
    protected Boolean labelFlag;
    protected Typeface titleTypeface, messageTypeface;
    protected boolean dismissOnTouchOutside;

    protected OnClickListener positiveListener, neutralListener, negativeListener, itemListener;
    protected OnCheckedChangeListener toggleListener;
    protected OnMultiChoiceClickListener multiChoiceListener;
    protected OnCancelListener cancelListener;
    protected OnKeyListener keyListener;
    protected OnShowListener showListener;
    protected OnCheckedChangeListener checkBoxListener;
    protected OnDismissListener dismissListener;
    protected TextWatcher textWatcher;

    public DialogBuilder(Context context) {
        this(context, AppDialog.DEFAULT_THEME);
    }

    /**
     * Defaults are cancelable, with message, buttons and title shown, no dimming and layoutType 2.
     * THEME_LIGHT and THEME_DARK switch layoutType to 1, and any other theme value keeps 2.
     */
    public DialogBuilder(Context context, int theme) {
        cancelable = true;
        dimBackground = false;
        layoutType = 2;
        selectedIndex = -1;
        showMessage = true;
        showButtons = true;
        showTitle = true;
        this.context = context;
        this.theme = theme;
        if (theme == AppDialog.THEME_LIGHT || theme == AppDialog.THEME_DARK) {
            layoutType = 1;
        }
    }

    /**
     * Each call builds and shows a separate AppDialog from this builder.
     */
    public final AppDialog show() {
        AppDialog dialog = new AppDialog(this);
        dialog.show();
        return dialog;
    }

    public final DialogBuilder setIcon(int iconRes) {
        // The drawable is resolved at once through the context, so an unknown id throws
        // Resources.NotFoundException here rather than at show().
        icon = context.getResources().getDrawable(iconRes);
        return this;
    }

    public final DialogBuilder setPositiveButton(int textId, OnClickListener listener) {
        positiveText = context.getString(textId);
        positiveListener = listener;
        return this;
    }

    /**
     * max is the number of labelled steps the progress bar counts. Calling this also resets
     * labelFlag to null and labelOffset to 0.
     */
    public final DialogBuilder setLabel(int max, String label) {
        labelFlag = null;
        usesLabel = true;
        labelMax = max;
        labelOffset = 0;
        this.label = label;
        return this;
    }

    public final DialogBuilder setCheckBox(int textRes, boolean value,
            OnCheckedChangeListener listener) {
        checkBoxText = context.getString(textRes);
        checkBoxChecked = value;
        checkBoxListener = listener;
        return this;
    }

    public final DialogBuilder setIcon(Drawable icon) {
        this.icon = icon;
        return this;
    }

    public final DialogBuilder setCustomView(View customView) {
        this.customView = customView;
        return this;
    }

    public final DialogBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public final DialogBuilder setCheckBox(String text, boolean value,
            OnCheckedChangeListener listener) {
        checkBoxText = text;
        checkBoxChecked = value;
        checkBoxListener = listener;
        return this;
    }

    /**
     * With listType 1, a row shows a checkbox only if its item's checked is non-null; otherwise it
     * shows no check control.
     */
    public final DialogBuilder setItems(List items, OnClickListener listener) {
        listType = 1;
        itemListener = listener;
        this.items = items;
        return this;
    }

    public final DialogBuilder setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public final DialogBuilder setSingleChoiceItems(String[] items, int checkedItem,
            OnClickListener itemListener) {
        listType = 3;
        this.itemListener = itemListener;
        this.items = new ArrayList();
        // Only the index equal to checkedItem is marked checked. For {"A","B","C"} with
        // checkedItem 1, only "B" is checked, and a checkedItem outside 0..2, such as -1, leaves
        // all three unchecked.
        for (int i = 0; i < items.length; i++) {
            this.items.add(new ListItem(items[i], i == checkedItem));
        }
        return this;
    }

    public final DialogBuilder setMultiChoiceItems(String[] items, boolean[] checkedItems,
            OnMultiChoiceClickListener multiChoiceListener) {
        listType = 4;
        this.multiChoiceListener = multiChoiceListener;
        this.items = new ArrayList();
        // One ListItem is built per entry of checkedItems, titled by the string at the same index,
        // so items needs at least checkedItems.length entries.
        for (int i = 0; i < checkedItems.length; i++) {
            this.items.add(new ListItem(items[i], checkedItems[i]));
        }
        return this;
    }

    public final DialogBuilder setTitle(int titleId) {
        title = context.getResources().getString(titleId);
        return this;
    }

    public final DialogBuilder setNegativeButton(int textId, OnClickListener listener) {
        negativeText = context.getString(textId);
        negativeListener = listener;
        return this;
    }

    public final DialogBuilder setMessage(String message) {
        this.message = message;
        return this;
    }

    public final DialogBuilder setListItems(List items, OnClickListener itemListener) {
        // This uses the same radio-button listType as setSingleChoiceItems but keeps the caller's
        // list; items whose checked is null are drawn with an unchecked radio button.
        listType = 3;
        this.items = items;
        this.itemListener = itemListener;
        return this;
    }

    public final DialogBuilder setDimBackground(boolean dim) {
        dimBackground = dim;
        return this;
    }

    public final DialogBuilder setCanceledOnTouchOutside(boolean cancel) {
        // The value is stored in dismissOnTouchOutside, which is separate from cancelable.
        dismissOnTouchOutside = cancel;
        return this;
    }

    public final DialogBuilder setMessageResource(int messageId) {
        message = context.getString(messageId);
        return this;
    }

    public final DialogBuilder setFooter(int footerId) {
        // hasFooter is set only here, so the footer flag is true only after this call.
        hasFooter = true;
        footer = context.getString(footerId);
        return this;
    }
}
