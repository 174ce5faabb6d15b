/*
 * Builds a themed dialog from the fields of a DialogBuilder: the constructor inflates one layout,
 * fills each optional part from the builder and hides the parts the builder leaves empty. The
 * dialog keeps the builder itself and writes back into it. It counts steps in the builder's
 * progress field and flips the checked flag of its list items, and the adapter shares that same
 * item list. Button and row clicks are handed to listeners stored in the builder.
 */
package com.valdaza.apps.dialog;

import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.valdaza.apps.LayoutIds;
import com.valdaza.apps.ViewIds;

/**
 * The app's dialog, built from what a DialogBuilder holds. It is the DialogInterface that the
 * builder's listeners receive.
 */
public final class AppDialog extends Dialog implements AdapterView.OnItemClickListener,
        View.OnClickListener {

    /**
     * Only THEME_LIGHT selects the light Holo dialog style; DEFAULT_THEME, THEME_DARK and any
     * other value get the dark one.
     */
    public static final int DEFAULT_THEME = 0;
    public static final int THEME_LIGHT = 1;
    public static final int THEME_DARK = 2;

    private final DialogBuilder builder;
    private ItemAdapter adapter;
    private ProgressBar progressBar;
    private TextView labelView;

    AppDialog(DialogBuilder builder) {
        super(builder.context, builder.theme == THEME_LIGHT
                ? android.R.style.Theme_Holo_Light_Dialog_NoActionBar
                : android.R.style.Theme_Holo_Dialog_NoActionBar);
        this.builder = builder;
        // Android requires window features to be requested before content is set, so this call
        // must stay ahead of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(LayoutIds.appDialog);
        setCancelable(builder.cancelable);
        setCanceledOnTouchOutside(builder.dismissOnTouchOutside);
        if (!builder.dimBackground) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        ImageView icon = (ImageView) findViewById(ViewIds.dialogIcon);
        icon.setImageDrawable(builder.icon);
        icon.setVisibility(builder.icon != null ? View.VISIBLE : View.GONE);
        showText(ViewIds.dialogTitle, builder.title);
        showText(ViewIds.dialogMessage, builder.message);
        // The footer text is shown only when hasFooter is set and the footer string is non-null.
        showText(ViewIds.dialogFooter, builder.hasFooter ? builder.footer : null);
        FrameLayout custom = (FrameLayout) findViewById(ViewIds.dialogCustom);
        if (builder.customView != null) {
            custom.addView(builder.customView);
        } else {
            custom.setVisibility(View.GONE);
        }
        CheckBox checkBox = (CheckBox) findViewById(ViewIds.dialogCheckBox);
        if (builder.checkBoxText != null) {
            checkBox.setText(builder.checkBoxText);
            checkBox.setChecked(builder.checkBoxChecked);
            checkBox.setOnCheckedChangeListener(builder.checkBoxListener);
        } else {
            checkBox.setVisibility(View.GONE);
        }
        ListView list = (ListView) findViewById(ViewIds.dialogList);
        if (builder.items != null) {
            // The adapter exists only when items is non-null, and only then is the item click
            // listener set, so onItemClick never runs with a null adapter.
            adapter = new ItemAdapter(builder);
            list.setAdapter(adapter);
            list.setOnItemClickListener(this);
        } else {
            list.setVisibility(View.GONE);
        }
        progressBar = (ProgressBar) findViewById(ViewIds.dialogProgress);
        // labelView and progressBar are kept even when hidden, because updateProgress writes to
        // them unconditionally.
        labelView = showText(ViewIds.dialogLabel, builder.usesLabel ? builder.label : null);
        if (builder.usesLabel) {
            // With labelMax 5 and progress 0, the bar starts empty and is full after five
            // updateProgress calls.
            progressBar.setMax(builder.labelMax);
            progressBar.setProgress(builder.progress);
        } else {
            progressBar.setVisibility(View.GONE);
        }
        showButton(ViewIds.dialogPositive, builder.positiveText);
        showButton(ViewIds.dialogNegative, builder.negativeText);
    }

    private TextView showText(int id, String text) {
        TextView view = (TextView) findViewById(id);
        view.setText(text);
        // A null text hides the view, which is how every optional text part is left out.
        view.setVisibility(text != null ? View.VISIBLE : View.GONE);
        return view;
    }

    private void showButton(int id, String text) {
        // A button with null text is hidden but still gets this dialog as its click listener.
        showText(id, text).setOnClickListener(this);
    }

    /**
     * One more of the labelled steps is done; the label shows the step's text.
     */
    public final void updateProgress(String label) {
        // The count lives in the builder, so it keeps rising across calls, while the label shows
        // only the latest step.
        builder.progress++;
        progressBar.setProgress(builder.progress);
        labelView.setText(label);
    }

    @Override
    public final void onClick(View button) {
        boolean positive = button.getId() == ViewIds.dialogPositive;
        OnClickListener listener = positive ? builder.positiveListener : builder.negativeListener;
        // Without a listener the button just dismisses the dialog; with one, the listener decides
        // whether the dialog closes.
        if (listener != null) {
            listener.onClick(this, positive ? BUTTON_POSITIVE : BUTTON_NEGATIVE);
        } else {
            dismiss();
        }
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Type 4 toggles the tapped row, treating a null checked value as unchecked. It reports
        // the new state to multiChoiceListener and returns without calling itemListener.
        if (builder.listType == 4) {
            ListItem item = (ListItem) builder.items.get(position);
            item.checked = !Boolean.TRUE.equals(item.checked);
            adapter.notifyDataSetChanged();
            builder.multiChoiceListener.onClick(this, position, item.checked);
            return;
        }
        // Type 3 checks only the tapped row and clears the rest, then falls through so
        // itemListener still hears the tap; other types go straight to itemListener.
        if (builder.listType == 3) {
            for (int i = 0; i < builder.items.size(); i++) {
                ((ListItem) builder.items.get(i)).checked = i == position;
            }
            adapter.notifyDataSetChanged();
        }
        if (builder.itemListener != null) {
            builder.itemListener.onClick(this, position);
        }
    }
}
