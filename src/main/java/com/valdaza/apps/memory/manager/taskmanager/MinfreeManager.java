/*
 * Shows the kernel low-memory-killer minfree thresholds as six rows, one per process importance
 * group, and writes edited values back. Each refreshView reads the current CSV of page counts from
 * sysfs, falling back to a shell cat, parses it into MemoryUsage items and inflates slider or text
 * rows bound to those same items. The Apply button joins the items' page values and hands them to
 * a writer thread, while the Presets button builds parallel title and value lists and opens a
 * choice dialog. The input mode, colorize flag and dialog selections live in fields shared with
 * the dialog listeners, and the mode and flag are saved to shared preferences.
 */
package com.valdaza.apps.memory.manager.taskmanager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.valdaza.apps.DrawableIds;
import com.valdaza.apps.LayoutIds;
import com.valdaza.apps.StringIds;
import com.valdaza.apps.ViewIds;
import com.valdaza.apps.dialog.DialogBuilder;
import com.valdaza.apps.dialog.ListItem;
import com.valdaza.apps.memory.manager.activities.BootKillerActivity;
import com.valdaza.apps.memory.manager.model.MemoryUsage;
import com.valdaza.apps.memory.manager.model.RunningAppInfo;
import com.valdaza.apps.memory.manager.process.Feature;
import com.valdaza.apps.memory.manager.process.GlobalSettings;
import com.valdaza.apps.memory.manager.process.ProcessImportance;
import com.valdaza.apps.memory.manager.process.ProcessUtils;
import com.valdaza.apps.root.CommandResult;
import com.valdaza.apps.root.CommandRunner;
import com.valdaza.apps.root.ShSession;
import com.valdaza.apps.root.ShellSession;
import com.valdaza.apps.root.SuSession;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

public final class MinfreeManager implements View.OnClickListener {
    /**
     * Fallback thresholds in 4 KB pages, used when the read is blank or does not split into six
     * values; they come to 8, 12, 16, 24, 28 and 32 MB.
     */
    private static final int[] defaultMinfree = {2048, 3072, 4096, 6144, 7168, 8192};
    /**
     * Index i of a parsed minfree CSV belongs to groups[i]; groupLabels must keep the same order
     * and length, because buildItems indexes both with the CSV position.
     */
    private static final ProcessImportance[] groups = {
        ProcessImportance.FOREGROUND_APPLICATION,
        ProcessImportance.VISIBLE_APPLICATION,
        ProcessImportance.SECONDARY_SERVER,
        ProcessImportance.HIDDEN_APPLICATION,
        ProcessImportance.CONTENT_PROVIDER,
        ProcessImportance.EMPTY_APPLICATION
    };
    private static final int[] groupLabels = {
        StringIds.oom_group_foreground,
        StringIds.oom_group_visible,
        StringIds.oom_group_secondary_server,
        StringIds.oom_group_hidden,
        StringIds.oom_group_content_provider,
        StringIds.oom_group_empty
    };
    private Button applyButton;
    private Button presetsButton;
    private LinearLayout itemContainer;
    /**
     * The six MemoryUsage rows from the last refreshView; the row listeners are given these same
     * objects, and buildMinfreeString reads their page counts.
     */
    private List items;
    /**
     * Current input mode, changed through setViewMode and saved by refreshView each time it
     * renders.
     */
    MinfreeInputType viewMode;
    Context context;
    Handler handler;
    SharedPreferences prefs;
    boolean colorizeByGroup;
    /**
     * Index into the presets dialog's title and data lists, or -1 when no row is checked; set by
     * onClick and by PresetChoiceListener.
     */
    int selectedPreset = -1;
    /**
     * Position of the chosen mode in MinfreeInputType.values(), or -1 when the current mode is not
     * found; ViewModeListener reads it when Apply is pressed.
     */
    int pendingViewIndex;

    /**
     * A utility class to consolidate minfree management code.
     * @param activity  The Activity using this class
     */
    public MinfreeManager(Activity activity) {
        // Uses the root view of the activity's content frame, so the buttons and container must be
        // somewhere in that window.
        this(activity, (ViewGroup) activity.findViewById(android.R.id.content).getRootView());
    }

    /**
     * A utility class to consolidate minfree management code.
     * @param context  The context using this class
     * @param rootView  The root view that contains the Apply and Presets buttons and the item
     * container
     */
    public MinfreeManager(Context context, ViewGroup rootView) {
        this.context = context;
        handler = new Handler();
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        colorizeByGroup = prefs.getBoolean("colorize_minfree_by_oom_group", false);
        // The colorize flag and view mode must be loaded before refreshView, which reads both.
        viewMode = loadViewMode();
        applyButton = (Button) rootView.findViewById(ViewIds.apply_button);
        presetsButton = (Button) rootView.findViewById(ViewIds.presets_button);
        itemContainer = (LinearLayout) rootView.findViewById(ViewIds.minfree_container);
        applyButton.setOnClickListener(this);
        presetsButton.setOnClickListener(this);
        refreshView();
    }

    // Converts megabytes to 4 KB pages.
    static int mbToPages(int mb) {
        // One MB holds 1024 / 4 = 256 pages, so 8 MB gives 2048 pages, the first default
        // threshold.
        return mb * 1024 / 4;
    }

    /**
     * Turns a minfree CSV into six MemoryUsage rows; parseMinfree returns either the defaults or a
     * six-field parse, so groups[i] and groupLabels[i] stay in range.
     */
    private List buildItems(String minfreePagesCsv) {
        List list = new ArrayList();
        int[] minfreePages = parseMinfree(minfreePagesCsv);
        for (int i = 0; i < minfreePages.length; i++) {
            MemoryUsage mu = new MemoryUsage();
            mu.setPages(minfreePages[i]);
            // Megabytes use integer division and truncate: 10365 pages give 10365 * 4 / 1024 = 40
            // MB, not about 40.49.
            mu.setSizeMb(minfreePages[i] * 4 / 1024);
            mu.setGroup(groups[i]);
            mu.setLabelId(groupLabels[i]);
            list.add(mu);
        }

        return list;
    }

    /**
     * Shows a dialog for one group: its summary text plus the icons and labels of running tasks
     * whose oom importance equals that group. Importances outside the six groups return before any
     * dialog is built.
     */
    static void showGroupInfo(MinfreeManager manager, ProcessImportance importance) {
        String category = ProcessUtils.getImportanceLabel(manager.context, importance);
        String base;

        switch (importance) {
            case FOREGROUND_APPLICATION:
                base = manager.context.getString(StringIds.oom_group_foreground_summary);
                break;
            case VISIBLE_APPLICATION:
                base = manager.context.getString(StringIds.oom_group_visible_summary);
                break;
            case SECONDARY_SERVER:
                base = manager.context.getString(StringIds.oom_group_secondary_server_summary);
                break;
            case HIDDEN_APPLICATION:
                base = manager.context.getString(StringIds.oom_group_hidden_summary);
                break;
            case CONTENT_PROVIDER:
                base = manager.context.getString(StringIds.oom_group_content_provider_summary);
                break;
            case EMPTY_APPLICATION:
                base = manager.context.getString(StringIds.oom_group_empty_summary);
                break;
            default:
                return;
        }
        
        List<ListItem> items = new ArrayList<ListItem>();
        // The task list comes from the controller singleton; with no controller or no tasks the
        // dialog shows only the summary.
        TaskManagerController controller = TaskManagerController.getInstance();
            
        if(controller != null) {
        	List<RunningAppInfo> tasks = controller.allTasks;
                
            if(tasks != null && !tasks.isEmpty()) {
            	for(RunningAppInfo task: tasks) {
            		if(task.getOomAdj().getImportance() == importance) {
            			ListItem listItem = new ListItem();
            			listItem.icon = task.getIcon();
            			listItem.title = task.getLabel();
            			items.add(listItem);
            		}
            	}
            }
        }
        
        String content;
        
        // The apps suffix is appended only when at least one task matched.
        if(!items.isEmpty()) {
            content = base + manager.context.getString(StringIds.oom_group_apps_suffix);
        } else {
        	content = base;
        }

        new DialogBuilder(manager.context)
            .setDimBackground(true)
            .setCancelable(true)
            .setTitle(category)
            .setMessage(content)
            .setItems(items, new NoOpClickListener(manager))
            .setNegativeButton(StringIds.close, new MinfreeDialogCloseListener(manager))
            .show();
    }

    /**
     * Picks a row background per group when colorizing is on; the foreground group uses the same
     * drawable as uncolored rows.
     */
    private static void applyGroupBackground(MemoryUsage mu, View mv) {
        switch (mu.getGroup()) {
            case FOREGROUND_APPLICATION:
                mv.setBackgroundResource(DrawableIds.bg_default);
                break;
            case VISIBLE_APPLICATION:
                mv.setBackgroundResource(DrawableIds.bg_visible);
                break;
            case SECONDARY_SERVER:
                mv.setBackgroundResource(DrawableIds.bg_secondary_server);
                break;
            case HIDDEN_APPLICATION:
                mv.setBackgroundResource(DrawableIds.bg_hidden);
                break;
            case CONTENT_PROVIDER:
                mv.setBackgroundResource(DrawableIds.bg_content_provider);
                break;
            case EMPTY_APPLICATION:
                mv.setBackgroundResource(DrawableIds.bg_empty);
                break;
            // Excluded apps share the empty-group background. Any other group leaves the
            // background as it was.
            case EXCLUDED_APPLICATION:
                mv.setBackgroundResource(DrawableIds.bg_empty);
                break;
        }
    }

    /**
     * Matches the stored name against each constant's toString; a missing or unknown value falls
     * back to MbEditText, the same mode a first run gets.
     */
    private MinfreeInputType loadViewMode() {
        String mode = prefs.getString("minfree_manager_view", null);
        if (mode != null) {
            for (MinfreeInputType minfreeInputType : MinfreeInputType.values()) {
                if (mode.equals(minfreeInputType.toString())) return  minfreeInputType;
            }
            return MinfreeInputType.MbEditText;
        } else {
            return MinfreeInputType.MbEditText;
        }
    }

    private void saveViewMode(MinfreeInputType mode) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("minfree_manager_view", mode.toString());
        // commit writes synchronously, so the stored mode is saved before the rows are inflated.
        editor.commit();
    }

    /**
     * Parses a CSV of page counts into six ints. The first non-blank CSV parsed is also stored
     * once as minfree_system_default; the constructor's refreshView parses the system value first,
     * so on a first run a non-blank system read is what gets stored.
     */
    private int[] parseMinfree(String minfreePagesCsv) {
        if (minfreePagesCsv == null || minfreePagesCsv.trim().equals("")) {
            return defaultMinfree;
        }

        if (prefs.getString("minfree_system_default", null) == null) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("minfree_system_default", minfreePagesCsv);
            editor.commit();
        }

        // Trimming drops surrounding whitespace such as a trailing newline; any field count other
        // than six, such as "2048,3072", yields the defaults.
        String[] strArray = minfreePagesCsv.trim().split(Pattern.quote(","));
        int[] retval;
        if (strArray.length != 6) {
            retval = defaultMinfree;
        } else {
            retval = new int[strArray.length];
            for (int i = 0; i < strArray.length; i++) {
                retval[i] = Integer.parseInt(strArray[i]);
            }
        }

        return retval;
    }

    /**
     * Reads the minfree parameter directly first; when that is null or blank it runs each cat
     * variant through sh if the file is readable, otherwise su, and returns the first successful
     * non-null output. If every attempt fails it returns an empty string, which parseMinfree maps
     * to the defaults.
     */
    private static String readSystemMinfree() {
        String sysMinfree = ProcessUtils.readFile("/sys/module/lowmemorykiller/parameters/minfree");
        if (sysMinfree == null || sysMinfree.trim().equals("")) {
            List<String> commands = CommandRunner.commandVariants(
                "cat \"" + "/sys/module/lowmemorykiller/parameters/minfree" + "\"");
            ShellSession session;
            if (new File("/sys/module/lowmemorykiller/parameters/minfree").canRead()) {
                session = new ShSession();
            } else {
                session = new SuSession();
            }
            for (String cmd : commands) {
                CommandResult r = session.run(cmd);
                if (r.isSuccess() && r.output != null) {
                    return r.output;
                }
            }
            return "";
        }

        return sysMinfree;
    }

    final void applyMinfree(String minfree) {
        // The write runs on a new MinfreeWriterThread, so this returns before the value is
        // written.
        new MinfreeWriterThread(this, minfree).start();
    }

    /**
     * Joins the six page values. Returns null if fewer than six items exist.
     */
    private String buildMinfreeString() {
        String minfree = null;
        try {
            // Relies on items holding the rows in group order, so the string lists foreground
            // first and empty last, the same order parseMinfree reads back.
            minfree = String.format("%d,%d,%d,%d,%d,%d",
                ((MemoryUsage) items.get(0)).getPages(),
                ((MemoryUsage) items.get(1)).getPages(),
                ((MemoryUsage) items.get(2)).getPages(),
                ((MemoryUsage) items.get(3)).getPages(),
                ((MemoryUsage) items.get(4)).getPages(),
                ((MemoryUsage) items.get(5)).getPages());
        } catch (IndexOutOfBoundsException e) {
            Log.e("MinfreeManager", "Failed getting minfree by user", e);
        }

        return minfree;
    }

    /**
     * This method is used to refresh the minfree values display.
     */
    public final void refreshView() {
        // Both branches re-read the system value and rebuild items, so unapplied edits are
        // discarded on every refresh, including a mode switch.
        switch (viewMode) {
            case MinfreeSliders:
                items = buildItems(readSystemMinfree());

                LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                itemContainer.removeAllViews();
                // Saving here means whichever mode is rendered is the one loadViewMode returns
                // next time.
                saveViewMode(MinfreeInputType.MinfreeSliders);

                /*
                 * Slider max starts at 350 MB and grows by 100 MB until it exceeds the largest value.
                 */
                int sliderMax = 350;
                // For a largest row of 337 MB the max stays 350; at exactly 350 MB the loop adds
                // 100 to reach 450, so each row's progress is below the max.
                int max = 0;

                for (MemoryUsage item : (List<MemoryUsage>) items) {
                    if (item.getSizeMb() > max) max = item.getSizeMb();
                }

                while (sliderMax <= max) sliderMax += 100;

                /*
                 * Build a slider row for each item
                 */
                for (MemoryUsage mu : (List<MemoryUsage>) items) {
                    View itemView = li.inflate(LayoutIds.minfree_slider_item,
                        itemContainer, false);
                    TextView titleText = (TextView) itemView.findViewById(ViewIds.slider_title);
                    TextView subtitleText = (TextView) itemView.findViewById(ViewIds.slider_size);
                    SeekBar seekBar = (SeekBar) itemView.findViewById(ViewIds.slider_seekbar);
                    titleText.setText(mu.getLabelId());
                    subtitleText.setText(mu.sizeText());
                    seekBar.setMax(sliderMax);
                    seekBar.setProgress(mu.getSizeMb());

                    // In slider mode tapping a title opens the group info dialog through
                    // ItemClickListener.
                    titleText.setOnClickListener(new ItemClickListener(this, mu));

                    if (colorizeByGroup) {
                        applyGroupBackground(mu, itemView);
                    } else {
                        itemView.setBackgroundResource(DrawableIds.bg_default);
                    }

                    seekBar.setOnSeekBarChangeListener(new MbSeekBarListener(this, mu, subtitleText));
                    itemContainer.addView(itemView);
                }
                break;
            case MbEditText:
            case PagesEditText:
                items = buildItems(readSystemMinfree());

                li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                itemContainer.removeAllViews();
                // Saves viewMode rather than a constant because this branch serves both MB and
                // pages modes.
                saveViewMode(viewMode);
                for (MemoryUsage mu : (List<MemoryUsage>) items) {
                    View mv = li.inflate(LayoutIds.minfree_edit_item,
                        itemContainer, false);

                    TextView titleText = (TextView) mv.findViewById(ViewIds.edit_title);
                    EditText editText = (EditText) mv.findViewById(ViewIds.edit_value);
                    String subtitle;

                    // Pages mode shows the raw page value. MB mode shows the truncated megabyte
                    // value.
                    switch (viewMode) {
                        case PagesEditText:
                            subtitle = Integer.toString(mu.getPages());
                            break;
                        default:
                            subtitle = Integer.toString(mu.getSizeMb());
                            break;
                    }

                    if (colorizeByGroup) {
                        applyGroupBackground(mu, mv);
                    } else {
                        mv.setBackgroundResource(DrawableIds.bg_default);
                    }

                    titleText.setText(mu.getLabelId());
                    editText.setText(subtitle);
                    editText.setTextColor(Color.WHITE);
                    // In edit mode the title gets an ApplyClickListener instead of the group info
                    // listener the slider rows use.
                    titleText.setOnClickListener(new ApplyClickListener(this, mu));
                    editText.addTextChangedListener(new NumericTextWatcher(this, editText, mu));

                    itemContainer.addView(mv);
                }
                break;
        }
    }

    /**
     * Calling this method will add the auto-apply-on-boot check box and the
     * Minfree Input mode item to your Action Bar's menu.
     */
    public final void addMenuItems(Menu menu) {
        // Read once here; the check box starts from this stored flag and ApplyAtBootListener
        // receives later changes.
        final boolean autoApply = prefs.getBoolean("apply_minfree_atboot", false);
        /*
         * Add apply on boot check box.
         */
        ActionBar bar = null;
        // Only Sherlock activities expose a support action bar; with any other context the check
        // box is skipped but the menu items are still added.
        if (context instanceof SherlockActivity) {
            bar = ((SherlockActivity) context).getSupportActionBar();
        } else if (context instanceof SherlockFragmentActivity) {
            bar = ((SherlockFragmentActivity) context).getSupportActionBar();
        }
        if (bar != null) {
            CheckBox autoApplyBox = new CheckBox(context);
            autoApplyBox.setText(context.getString(StringIds.apply_at_boot));
            autoApplyBox.setChecked(autoApply);

            ActionBar.LayoutParams lp = new ActionBar.LayoutParams(
                ActionBar.LayoutParams.WRAP_CONTENT,
                ActionBar.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER_VERTICAL | Gravity.RIGHT);
            lp.setMargins(0, 0, 5, 0);

            autoApplyBox.setOnCheckedChangeListener(new ApplyAtBootListener(this));

            bar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM, ActionBar.DISPLAY_SHOW_CUSTOM);
            bar.setCustomView(autoApplyBox, lp);
        }

        /*
         * Add MinfreeDialog input options menu.
         */
        menu.add(Menu.NONE, 1, Menu.NONE, context.getString(StringIds.minfree_input_mode))
            .setIcon(DrawableIds.ic_input_mode)
            .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);

        /*
         * Add the startup killer menu item.
         */
        menu.add(Menu.NONE, 2, Menu.NONE, context.getString(StringIds.startup_killer))
            .setShowAsAction(MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
    }

    /**
     * Sets the Minfree Input mode.
     */
    public final void setViewMode(MinfreeInputType mode) {
        viewMode = mode;
        refreshView();
    }

    /**
     * Handles all defined ActionBar menu items for you.
     *
     * @return true if there was a defined item id clicked, false otherwise
     */
    public final boolean handleMenuItem(MenuItem item) {
        boolean retval = true;

        // Ids 1 and 2 are the ones addMenuItems gives the input mode and startup killer items; any
        // other id returns false for the caller to handle.
        switch (item.getItemId()) {
            case 1:
                // The three labels are matched to modes by position, so their order must follow
                // MinfreeInputType.values().
                final MinfreeInputType[] modes = MinfreeInputType.values();
                String[] labels = {context.getString(StringIds.input_mode_sliders),
            		context.getString(StringIds.input_mode_mb),
                    context.getString(StringIds.input_mode_pages)};

                // Starts at -1 and becomes the current mode's position; the dialog pre-selects
                // this index and ViewModeListener later reads the field back.
                pendingViewIndex = -1;

                for(int i = 0; i < modes.length; i++) {
                    if(viewMode == modes[i]) {
                        pendingViewIndex = i;
                    }
                }

                // ViewModeListener, on the Apply button, saves the colorize flag and switches to
                // modes[pendingViewIndex]; the Cancel button only gets a dismiss listener.
                new DialogBuilder(context)
                    .setDimBackground(true)
                    .setCancelable(true)
                    .setTitle(StringIds.minfree_input_mode)
                    .setCheckBox("Colorize items", colorizeByGroup, new ToggleFlagListener(this))
                    .setSingleChoiceItems(labels, pendingViewIndex, new SelectIndexListener(this))
                    .setPositiveButton(StringIds.cancel, new DialogDismissListener(this))
                    .setNegativeButton(StringIds.apply, new ViewModeListener(this, modes))
                    .show();

                break;
            case 2:
                // When confirmKill is off the shared refresh listener runs, if one is set;
                // otherwise BootKillerActivity is opened.
                if (!GlobalSettings.confirmKill) {
                    if (GlobalSettings.refreshListener != null) {
                        Feature feature = Feature.StartupKiller;
                        GlobalSettings.refreshListener.execute();
                    }
                } else {
                    context.startActivity(new Intent(context, BootKillerActivity.class));
                }
                break;
            default:
                retval = false;
        }

        return retval;
    }

    @Override
    public final void onClick(View view) {
        if (view == applyButton) {
            // Apply joins the page values currently held in items and starts the background write.
            applyMinfree(buildMinfreeString());
        } else if (view == presetsButton) {
            List<ListItem> listItems = new ArrayList<ListItem>();
            List titles = new ArrayList();
            List data = new ArrayList();
            List display = new ArrayList();

            // currentMf comes through readSystemMinfree and may be the shell's output, while the
            // final current entry is a direct read only.
            String currentMf = readSystemMinfree();
            String customMf = prefs.getString("custom_minfree_preset", null);
            // Without a stored system default, the first preset uses the current value.
            String defaultMf = prefs.getString("minfree_system_default", currentMf);

            titles.addAll(Arrays.asList(
                context.getString(StringIds.preset_system_default),
                context.getString(StringIds.preset_54mb),
                context.getString(StringIds.preset_81mb),
                context.getString(StringIds.preset_108mb),
                context.getString(StringIds.preset_131mb),
                context.getString(StringIds.preset_229mb),
                context.getString(StringIds.preset_337mb)
            ));

            // Every named preset keeps the first three current thresholds and replaces the last
            // three; with a current value of "1536,2048,4096,..." the prefix becomes
            // "1536,2048,4096,". A read with fewer than three fields keeps this prefix.
            String custom = "2048,3072,4096,";
            String[] currList = currentMf.split(Pattern.quote(","));

            try {
                custom = currList[0] + "," + currList[1] + "," + currList[2] + ",";
            } catch (ArrayIndexOutOfBoundsException e) {
                // keep the default prefix
            }

            // titles and data are parallel lists: seven fixed entries, then the custom preset if
            // stored, then the current read, so row i in the dialog names data.get(i).
            data.addAll(Arrays.asList(
                defaultMf,
                custom + "10365,12093,13820",
                custom + "13820,17275,20730",
                custom + "20730,24185,27640",
                custom + "28342,31041,33740",
                custom + "51825,55280,58735",
                custom + "69100,77738,86375"
            ));

            if (customMf != null) {
                titles.add(context.getString(StringIds.preset_custom));
                data.add(customMf);
            }

            titles.add(context.getString(StringIds.preset_current));
            data.add(ProcessUtils.readFile("/sys/module/lowmemorykiller/parameters/minfree"));

            // Each subtitle shows the preset in MB; the last fixed preset ends in 86375 pages,
            // shown as 86375 * 4 / 1024 = 337 MB. A null or blank preset parses to the defaults,
            // so its subtitle shows the default sizes.
            for(String preset : (List<String>) data){
                String visual = null;
                List presetItems = buildItems(preset);
                try {
                    visual = String.format("%d,%d,%d,%d,%d,%d",
                        ((MemoryUsage) presetItems.get(0)).getSizeMb(),
                        ((MemoryUsage) presetItems.get(1)).getSizeMb(),
                        ((MemoryUsage) presetItems.get(2)).getSizeMb(),
                        ((MemoryUsage) presetItems.get(3)).getSizeMb(),
                        ((MemoryUsage) presetItems.get(4)).getSizeMb(),
                        ((MemoryUsage) presetItems.get(5)).getSizeMb());
                } catch (IndexOutOfBoundsException e) {
                    visual = preset;
                }
                display.add(visual);
            }

            // Reset on each open so a choice from an earlier dialog does not carry over.
            selectedPreset = -1;
            boolean current = false;

            for(int i = 0; i < titles.size(); i++){
                // Checks the first entry whose value exactly matches the current string. The
                // "current" entry itself is excluded, so a matching named preset gets the check.
                // The current entry is null when its direct read fails.
                if (!current && currentMf.equals(data.get(i)) && !((String) titles.get(i)).equals(context.getString(StringIds.preset_current))){
                    current = true;
                    selectedPreset = i;
                }

                ListItem listItem = new ListItem();
                listItem.title = (String) titles.get(i);
                listItem.subtitle = (String) display.get(i);
                listItem.checked = i == selectedPreset;
                listItems.add(listItem);
            }

            // PresetChoiceListener records the tapped row in selectedPreset, and
            // PresetSelectListener on the Apply button is given the same titles and data lists.
            new DialogBuilder(context)
                .setTitle(StringIds.minfree_presets)
                .setListItems(listItems, new PresetChoiceListener(this))
                .setPositiveButton(StringIds.cancel, new MinfreeDialogDismissListener(this))
                .setNegativeButton(StringIds.apply, new PresetSelectListener(this, titles, data))
                .show();
        }
    }
}
