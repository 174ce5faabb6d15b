/*
 * Runs a memory task manager view: it holds a list of running processes, filters and sorts it,
 * kills entries, and draws a memory bar from /proc/meminfo. allTasks holds every loaded entry,
 * while the adapter's item list holds the subset that passes the category, OOM group and
 * importance filters. applyFilters rebuilds that subset, and sortTasks orders both lists with the
 * same key. The constructor wires views, preferences and the adapter, so it must run before any
 * other method, and it records itself as the instance getInstance returns. Menu items built by
 * addMenuItems are dispatched by id in handleMenuItem, which opens dialogs whose listener objects
 * receive this controller.
 */
package com.valdaza.apps.memory.manager.taskmanager;

import android.app.Activity;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.format.Formatter;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.actionbarsherlock.view.SubMenu;
import com.valdaza.apps.DrawableIds;
import com.valdaza.apps.StringIds;
import com.valdaza.apps.ViewIds;
import com.valdaza.apps.dialog.DialogBuilder;
import com.valdaza.apps.memory.manager.activities.BootKillerActivity;
import com.valdaza.apps.memory.manager.activities.IgnoreListActivity;
import com.valdaza.apps.memory.manager.activities.TaskManagerPrefs;
import com.valdaza.apps.memory.manager.adapter.ProcessListAdapter;
import com.valdaza.apps.memory.manager.model.RunningAppInfo;
import com.valdaza.apps.memory.manager.process.ActionDialog;
import com.valdaza.apps.memory.manager.process.Feature;
import com.valdaza.apps.memory.manager.process.GlobalSettings;
import com.valdaza.apps.memory.manager.process.ProcessCategory;
import com.valdaza.apps.memory.manager.process.ProcessImportance;
import com.valdaza.apps.memory.manager.process.ProcessManager;
import com.valdaza.apps.memory.manager.process.ProcessSorter;
import com.valdaza.apps.memory.manager.process.ProcessUtils;
import com.valdaza.apps.memory.manager.process.SortDirection;
import com.valdaza.apps.memory.manager.process.SortKey;
import com.valdaza.apps.memory.manager.service.FloatingTaskManager;
import com.valdaza.linearcolorbar.LinearColorBar;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import wei.mark.standout.StandOutWindow;

public final class TaskManagerController {

  /**
   * Set by every constructor, so getInstance returns the most recently built controller, or null
   * before the first one.
   */
  private static TaskManagerController instance;

  Handler handler;

  public Context context;

  protected ListView listView;

  public SharedPreferences prefs;

  SortKey sortOrder;

  int processCount = 0;

  int sortColumn = 0;

  /**
   * Refresh interval in milliseconds, read from preferences with a 5000 default; the refresh-rate
   * dialog preselects it only when it equals one of the rates it offers.
   */
  int refreshRate;

  /**
   * Every loaded entry, unfiltered; the adapter's items are the filtered subset that applyFilters
   * rebuilds from this list.
   */
  public List allTasks;

  /**
   * Categories and OOM groups are held by their enum toString names, while shownImportances holds
   * boxed int levels.
   */
  List shownCategories;

  List shownGroups;

  List shownImportances;

  boolean running = true;

  /**
   * True only when built through the (Context, ViewGroup) constructor.
   */
  public boolean embedded;

  /**
   * Last values written to the used and free labels, kept so updateMemoryBar reformats text only
   * on change; -1 marks labels blanked because total memory was unknown.
   */
  private long lastUsedSize;

  private long lastFreeSize;

  ProgressCallback listener;

  boolean showSystem;

  /**
   * Static, so every controller shares it; when true killUnselected calls
   * ActionDialog.killProcess, otherwise ActionDialog.forceStop.
   */
  public static boolean killAnyTask;

  ProcessManager processManager;

  public ProcessListAdapter adapter;

  private TextView statusText;

  private TextView usedText;

  private TextView freeText;

  /**
   * Initial state of the checkbox shown in the sort dialog.
   */
  boolean sortNow = true;

  private LinearColorBar memoryBar;

  ActionDialog actionDialog;
  
  /**
   * Set when the select menu item starts an action mode and reset by clearActionMode.
   */
  boolean inActionMode;

  private AdapterView.OnItemClickListener itemClickListener =
      new ProcessItemClickListener(this);

  private AdapterView.OnItemLongClickListener itemLongClickListener =
      new ProcessLongClickListener(this);

  // Process importance levels offered in the importance filter
  static final int[] importanceLevels = new int[] {
      RunningAppProcessInfo.IMPORTANCE_FOREGROUND, RunningAppProcessInfo.IMPORTANCE_VISIBLE,
      RunningAppProcessInfo.IMPORTANCE_SERVICE, RunningAppProcessInfo.IMPORTANCE_BACKGROUND,
      RunningAppProcessInfo.IMPORTANCE_EMPTY,
  };

  Runnable refreshTask = new PeriodicRefreshRunnable(this);

  public Runnable updateTask =
      new RefreshLoopRunnable(this);

  public TaskManagerController(Activity activity) {
    // Uses the root view of the activity's content as the parent, so the list, bar and text views
    // are looked up in the whole window.
    this(activity, (ViewGroup) activity.findViewById(android.R.id.content).getRootView(), (byte) 0);
  }

  public TaskManagerController(Context context, ViewGroup parent) {
    this(context, parent, (byte) 0);
    // Set after delegating, marking a controller hosted inside another view group rather than
    // built from an activity.
    embedded = true;
  }

  public TaskManagerController(Context context, ViewGroup parent, byte flag) {
    instance = this;

    this.context = context;
    this.prefs = PreferenceManager.getDefaultSharedPreferences(context);
    // loadSortOrder reads prefs, so prefs must be assigned first.
    this.sortOrder = loadSortOrder();
    this.refreshRate = prefs.getInt("task_manager_refresh_rate", 5000);
    this.showSystem = prefs.getBoolean("show_system_processes_in_task_manager", false);
    // Kill mode is static, so each new controller overwrites it for all others.
    killAnyTask = prefs.getBoolean("let_chuck_norris_kill_your_tasks", false);
    actionDialog = new ActionDialog(this);
    adapter = new ProcessListAdapter(this);
    processManager = new ProcessManager(context);
    allTasks = new ArrayList();
    handler = new Handler();

    // All five views are required under parent: each is used later without a null check.
    listView = (ListView) parent.findViewById(ViewIds.task_list);
    memoryBar = (LinearColorBar) parent.findViewById(ViewIds.memory_bar);
    statusText = (TextView) parent.findViewById(ViewIds.memory_status);
    usedText = (TextView) parent.findViewById(ViewIds.used_memory);
    freeText = (TextView) parent.findViewById(ViewIds.free_memory);

    // initLists reads showSystem, so it has to run after that preference is loaded.
    initLists();

    // The adapter starts empty; entries appear only once loaded tasks are filtered into it.
    adapter.setItems(new ArrayList());
    listView.setAdapter(adapter);
    adapter.setSortOrder(sortOrder);

    listView.setOnItemClickListener(itemClickListener);
    listView.setOnItemLongClickListener(itemLongClickListener);

    // Draws the bar right away; with no items shown yet, the foreground share is zero.
    updateMemoryBar();
  }

  /**
   * sortColumn indexes the sort dialog's list in handleMenuItem (name, memory usage, process type,
   * importance level, OOM group), so column 1 with DESCENDING gives PSS_SIZE_DESCENDING. Any other
   * column leaves sortOrder unchanged, but it is still saved and applied.
   */
  static void applySortDirection(TaskManagerController controller, SortDirection direction) {
    switch (controller.sortColumn) {
      case 0:
        controller.sortOrder = direction == SortDirection.ASCENDING
            ? SortKey.NAME_ASCENDING
            : SortKey.NAME_DESCENDING;
        break;
      case 1:
        controller.sortOrder = direction == SortDirection.ASCENDING
            ? SortKey.PSS_SIZE_ASCENDING
            : SortKey.PSS_SIZE_DESCENDING;
        break;
      case 2:
        controller.sortOrder = direction == SortDirection.ASCENDING
            ? SortKey.PROCESS_TYPE_ASCENDING
            : SortKey.PROCESS_TYPE_DESCENDING;
        break;
      case 3:
        controller.sortOrder = direction == SortDirection.ASCENDING
            ? SortKey.IMPORTANCE_LEVEL_ASCENDING
            : SortKey.IMPORTANCE_LEVEL_DESCENDING;
        break;
      case 4:
        controller.sortOrder = direction == SortDirection.ASCENDING
            ? SortKey.OOM_GROUP_ASCENDING
            : SortKey.OOM_GROUP_DESCENDING;
        break;
      default:
        break;
    }
    saveSortOrder(controller);
    controller.sortTasks();
  }

  static void setAllSelected(TaskManagerController controller, boolean selected) {
    // Changes only the shown entries; tasks hidden by filters keep their selection.
    for (RunningAppInfo appInfo : (List<RunningAppInfo>) controller.adapter.getItems()) {
      appInfo.setSelected(selected);
    }
    controller.adapter.notifyDataSetChanged();
  }

  static void clearActionMode(TaskManagerController controller) {
    controller.inActionMode = false;
  }

  // Puts excluded applications, core system processes and this app on the ignore list
  static void ignoreProtectedTasks(TaskManagerController controller) {
    // Scans allTasks rather than the shown list, so hidden entries are added too; each match is
    // persisted and the adapter notified once per match.
    for (RunningAppInfo appInfo : (List<RunningAppInfo>) controller.allTasks) {
      String processName = appInfo.getProcessInfo().processName;
      if (appInfo.getOomAdj().getImportance() == ProcessImportance.EXCLUDED_APPLICATION
          || processName.equals("system")
          || processName.equals("com.android.systemui")
          || processName.equals("com.android.phone")
          || processName.equals(controller.context.getPackageName())) {
        controller.addIgnoredTask(appInfo);
      }
    }
  }

  static void saveSortOrder(TaskManagerController controller) {
    SharedPreferences.Editor editor = controller.prefs.edit();
    // Stored by toString, which loadSortOrder matches back against SortKey.values().
    editor.putString("task_manager_sort_type", controller.sortOrder.toString());
    // commit writes synchronously, blocking until the preference file is saved.
    editor.commit();
  }

  /**
   * Matching is by process name, not identity, so every entry sharing app's name flips; both lists
   * are walked because each is searched on its own.
   */
  private void updateIgnored(RunningAppInfo app, boolean ignored) {
    for (RunningAppInfo task : (List<RunningAppInfo>) allTasks) {
      if (app.getProcessInfo().processName.equals(task.getProcessInfo().processName)) {
        task.setWhitelisted(ignored);
      }
    }
    for (RunningAppInfo shown : (List<RunningAppInfo>) adapter.getItems()) {
      if (app.getProcessInfo().processName.equals(shown.getProcessInfo().processName)) {
        shown.setWhitelisted(ignored);
      }
    }
  }

  /**
   * Compares raw bytes with the string's chars one by one, so only ASCII text can match. The bound
   * is strict: in a 10-byte buffer, "MemFree" at index 3 would end exactly at the end and returns
   * false.
   */
  private static boolean matchesAt(byte[] data, int index, String str) {
    final int length = str.length();
    if (index + length < data.length) {
      for (int i = 0; i < length; i++) {
        if (data[index + i] != str.charAt(i)) {
          return false;
        }
      }
      return true;
    }
    return false;
  }

  /**
   * Takes the first run of digits between index and the end of the line and multiplies it by 1024,
   * turning /proc/meminfo kB figures into bytes: "   2048 kB" gives 2048 * 1024 = 2097152. If no
   * digit comes before a newline or the buffer end, it returns 0.
   */
  private static long parseMemoryValue(byte[] buffer, int index) {
    for (; index < buffer.length && buffer[index] != '\n'; index++) {
      if (buffer[index] >= '0' && buffer[index] <= '9') {
        int start = index;
        do {
          index++;
        } while (index < buffer.length &&
            buffer[index] >= '0' && buffer[index] <= '9');
        // The String constructor taking a high byte of 0 maps each byte straight to a char, which
        // is enough for ASCII digits.
        return Integer.parseInt(new String(buffer, 0, start, index - start)) * 1024L;
      }
    }
    return 0;
  }

  // Returns { free + cached, total } memory in bytes from /proc/meminfo
  private static long[] readMemInfo() {
    // Only the first 1024 bytes are read, in a single read call; any field beyond them stays 0.
    final byte[] buffer = new byte[1024];
    long[] results = new long[] { 0, 0 };
    try {
      FileInputStream is = new FileInputStream("/proc/meminfo");
      int len = is.read(buffer);
      is.close();
      final int BUFLEN = buffer.length;
      long memFree = 0;
      long cached = 0;
      long memTotal = 0;
      // Each pass starts at a line start: a match advances past the key, the inner loop runs to
      // the newline and the for increment steps past it, so a key like Cached is only matched at
      // the start of a line. Scanning stops once all three values are non-zero; if read returned
      // -1, the loop doesn't run.
      for (int i = 0; i < len && (memFree == 0 || cached == 0 || memTotal == 0); i++) {
        if (matchesAt(buffer, i, "MemFree")) {
          i += 7;
          memFree = parseMemoryValue(buffer, i);
        } else if (matchesAt(buffer, i, "Cached")) {
          i += 6;
          cached = parseMemoryValue(buffer, i);
        } else if (matchesAt(buffer, i, "MemTotal")) {
          i += 8;
          memTotal = parseMemoryValue(buffer, i);
        }
        for (; i < BUFLEN && buffer[i] != '\n'; i++) {
          // Skip to the end of the line.
        }
      }
      // Free plus cached counts as available memory; on a read failure both results stay 0, which
      // updateMemoryBar shows as an empty bar.
      results[0] = memFree + cached;
      results[1] = memTotal;
    } catch (FileNotFoundException e) {

    } catch (IOException e) {

    }
    return results;
  }

  public static TaskManagerController getInstance() {
    return instance;
  }

  /**
   * Acts on the shown list only: each shown entry that is not whitelisted is killed and removed
   * from both lists. Removal goes through the iterator, so the adapter's list can shrink while it
   * is walked.
   */
  private void killUnselected() {
    Iterator<RunningAppInfo> iter = adapter.getItems().iterator();
    while (iter.hasNext()) {
      RunningAppInfo appInfo = iter.next();
      if (!appInfo.isWhitelisted()) {
        if (killAnyTask) {
          ActionDialog.killProcess(appInfo.getProcessInfo().processName);
        } else {
          ActionDialog.forceStop(context, appInfo.getProcessInfo().processName);
        }
        iter.remove();
        allTasks.remove(appInfo);
        adapter.notifyDataSetChanged();
      }
    }
    // Redrawn after the loop because the shown PSS total has changed.
    updateMemoryBar();
  }

  public final void removeIgnoredTask(RunningAppInfo appInfo) {
    // Persisted first, then mirrored into the in-memory entries, so the flag also survives a
    // reload through reloadPreferences.
    IgnoreListView.removeIgnoredApp(prefs, appInfo.getProcessInfo().processName);
    updateIgnored(appInfo, false);
    adapter.notifyDataSetChanged();
  }

  public final void addIgnoredTask(RunningAppInfo appInfo) {
    IgnoreListView.addIgnoredApp(prefs, appInfo.getProcessInfo().processName);
    updateIgnored(appInfo, true);
    adapter.notifyDataSetChanged();  
  }

  /**
   * Falls back to ProcessSorter.sortOrder when nothing is stored or the stored name matches no
   * SortKey.
   */
  private SortKey loadSortOrder() {
    String storedValue = prefs.getString("task_manager_sort_type", null);
    SortKey key = ProcessSorter.sortOrder;
    if (storedValue != null) {
      for (SortKey k : SortKey.values()) {
        if (k.toString().equals(storedValue)) {
          key = k;
          break;
        }
      }
    }

    return key;
  }

  public final void reloadPreferences() {
    killAnyTask = prefs.getBoolean("let_chuck_norris_kill_your_tasks", false);
    showSystem = prefs.getBoolean("show_system_processes_in_task_manager", false);
    // Keeps SYSTEM in shownCategories exactly when showSystem is on, without adding it twice.
    if (showSystem && !shownCategories.contains(ProcessCategory.SYSTEM.toString())) {
      shownCategories.add(ProcessCategory.SYSTEM.toString());
    } else if (!showSystem && shownCategories.contains(ProcessCategory.SYSTEM.toString())){
      shownCategories.remove(ProcessCategory.SYSTEM.toString());
    }
    // Whitelist flags are recomputed from the stored list, so names removed from it elsewhere are
    // cleared here as well.
    List ignoreList = Arrays.asList(IgnoreListView.getIgnoreList(prefs));
    for (RunningAppInfo task : (List<RunningAppInfo>) allTasks) {
      if (ignoreList.contains(task.getProcessInfo().processName)) {
        task.setWhitelisted(true);
      } else {
        task.setWhitelisted(false);
      }
    }
    for (RunningAppInfo shown : (List<RunningAppInfo>) adapter.getItems()) {
      if (ignoreList.contains(shown.getProcessInfo().processName)) {
        shown.setWhitelisted(true);
      } else {
        shown.setWhitelisted(false);
      }
    }
    // Rebuilds the shown list so the changed category filter and flags take effect.
    applyFilters();
  }

  /**
   * Resets every filter so that all categories, groups and levels are shown, except SYSTEM when
   * showSystem is off. The reset menu item relies on this.
   */
  private void initLists() {
    shownCategories = new ArrayList();
    shownGroups = new ArrayList();
    shownImportances = new ArrayList();
    for (ProcessCategory category : ProcessCategory.values()) {
      if (category != ProcessCategory.SYSTEM || showSystem) {
        shownCategories.add(category.toString());
      }
    }
    for (ProcessImportance group : ProcessImportance.values()) {
      shownGroups.add(group.toString());
    }
    for (int importance : importanceLevels) {
      shownImportances.add(importance);
    }
  }

  public final void startBackgroundRefresh() {
    // Each call starts a new thread; calls made close together are not merged.
    new LoadProcessesThread(this).start();
  }

  public final void sortTasks() {
    // Sorting allTasks too keeps later filter rebuilds in the same order as the shown list.
    ProcessSorter.sort(allTasks, sortOrder);
    ProcessSorter.sort(adapter.getItems(), sortOrder);
    adapter.setSortOrder(sortOrder);
    adapter.notifyDataSetChanged();
  }

  /**
   * An entry is shown only if it passes all three filters. importance is boxed, and contains
   * compares it with equals, so its level must be present in shownImportances.
   */
  final void applyFilters() {
    // Clears the adapter's list in place, so the adapter keeps the same list object.
    adapter.getItems().clear();
    for (RunningAppInfo appInfo : (List<RunningAppInfo>) allTasks) {
      ProcessCategory category = appInfo.getCategory();
      ProcessImportance group = appInfo.getOomAdj().getImportance();
      // The raw importance is mapped through ProcessUtils.getImportanceLevel before it is compared
      // with shownImportances.
      int importance = ProcessUtils.getImportanceLevel(appInfo.getProcessInfo().importance);

      if (shownCategories.contains(category.toString()) &&
          shownGroups.contains(group.toString()) &&
          shownImportances.contains(importance)) {
        adapter.getItems().add(appInfo);
      }
    }

    // The memory bar follows because its foreground share sums the shown entries' PSS.
    sortTasks();
    updateMemoryBar();
  }

  /**
   * Splits total memory into three ratios: the rest, the summed PSS of shown entries, and free
   * plus cached. Example: 1000 MB total, 400 MB free plus cached and 200 MB shown give background
   * 400 MB, ratios 0.4, 0.2 and 0.4, and a used label of 600 MB.
   */
  public final void updateMemoryBar() {
    String status = context.getString(StringIds.memory_status);

    long[] meminfo = readMemInfo();
    long otherSize = meminfo[0];
    long totalSize = meminfo[1];

    long foregroundSize = 0;

    for (RunningAppInfo appInfo : (List<RunningAppInfo>) adapter.getItems()) {
      foregroundSize += appInfo.getMemory().getPss();
    }

    long backgroundSize = totalSize - otherSize - foregroundSize;

    if (status != null) {
      statusText.setText(status);
    }

    // A zero total means /proc/meminfo couldn't be read or parsed, so the bar is zeroed and the
    // labels blanked instead of dividing by it.
    if (totalSize > 0) {
      memoryBar.setRatios(backgroundSize / (float) totalSize,
          foregroundSize / (float) totalSize,
          otherSize / (float) totalSize);

      // Used means everything except free plus cached, so the PSS of shown entries counts as used.
      long usedSize = totalSize - otherSize;

      if (lastUsedSize != usedSize) {
        lastUsedSize = usedSize;
        String size = Formatter.formatShortFileSize(context, usedSize);
        usedText.setText(context.getString(StringIds.used_memory_format, size));
      }

      if (lastFreeSize != otherSize) {
        lastFreeSize = otherSize;
        String freeSize = Formatter.formatShortFileSize(context, otherSize);
        freeText.setText(context.getString(StringIds.free_memory_format, freeSize));
      }

    } else {

      memoryBar.setRatios(0, 0, 0);

      // -1 is never a real size here, so the blank text is written once until memory becomes
      // readable again.
      if (lastUsedSize != -1) {
        lastUsedSize = -1;
        usedText.setText("");
      }

      if (lastFreeSize != -1) {
        lastFreeSize = -1;
        freeText.setText("");
      }
    }
  }

  public final void addMenuItems(Menu menu) {
    // Item ids here must match the cases in handleMenuItem.
    menu.add(0, 1, 0,
        context.getString(StringIds.sort)).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
    SubMenu subMenu = menu.addSubMenu(context.getString(StringIds.filter));
    subMenu.add(0, 2, 0, context.getString(StringIds.reset_filters));
    subMenu.add(0, 3, 0, context.getString(StringIds.process_type));
    subMenu.add(0, 4, 0, context.getString(StringIds.oom_group));
    subMenu.add(0, 5, 0, context.getString(StringIds.importance_level));
    // getItem returns the submenu's own item, so this makes the filter entry always show in the
    // action bar.
    subMenu.getItem().setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT);

    // The select item (id 10) exists only for Sherlock activities, matching handleMenuItem, which
    // can start an action mode only from those.
    if (context instanceof SherlockActivity ||
        context instanceof SherlockFragmentActivity) {
      menu.add(0, 10, 0,
          context.getString(StringIds.select)).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
    }

    menu.add(0, 6, 0, context.getString(StringIds.refresh_rate))
        .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_WITH_TEXT);

    menu.add(0, 15, 0, context.getString(StringIds.kill_all)).setShowAsAction(MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
    menu.add(0, 13, 0, context.getString(StringIds.floating_task_manager)).setShowAsAction(MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
    menu.add(0, 7, 0, context.getString(StringIds.ignore_list)).setShowAsAction(MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);

    menu.add(0, 16, 0, context.getString(StringIds.startup_killer)).setShowAsAction(MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
    menu.add(0, 14, 0, context.getString(StringIds.settings)).setShowAsAction(MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
  }

  public final boolean handleMenuItem(MenuItem item) {
    switch (item.getItemId()) {

      case 10:
        // Set before starting the action mode and reset when the context can't host one, so it
        // stays false for a plain Context.
        inActionMode = true;
        if (context instanceof SherlockActivity) {
          ((SherlockActivity) context).startActionMode(new ActionModeCallback(this));
        } else if (context instanceof SherlockFragmentActivity) {
          ((SherlockFragmentActivity) context).startActionMode(new ActionModeCallback(this));
        } else {
          inActionMode = false;
        }
        return true;

      /* Sort by... */
      case 1:
        final String[] values = new String[] {
            context.getString(StringIds.name),
            context.getString(StringIds.memory_usage),
            context.getString(StringIds.process_type),
            context.getString(StringIds.importance_level),
            context.getString(StringIds.oom_group),
        };

        // Maps the current sort key back to its row in values; -1 stays when the key is none of
        // those listed.
        sortColumn = -1;
        switch (sortOrder) {
          case NAME_ASCENDING:
          case NAME_DESCENDING:
            sortColumn = 0;
            break;
          case PSS_SIZE_ASCENDING:
          case PSS_SIZE_DESCENDING:
            sortColumn = 1;
            break;
          case PROCESS_TYPE_ASCENDING:
          case PROCESS_TYPE_DESCENDING:
            sortColumn = 2;
            break;
          case IMPORTANCE_LEVEL_ASCENDING:
          case IMPORTANCE_LEVEL_DESCENDING:
            sortColumn = 3;
            break;
          case OOM_GROUP_ASCENDING:
          case OOM_GROUP_DESCENDING:
            sortColumn = 4;
            break;
        }

        new DialogBuilder(context)
            .setCancelable(true)
            .setTitle(StringIds.sort_by)
            .setCheckBox(StringIds.sort_dialog_option, sortNow, new ShowSwitchListener(this))
            .setSingleChoiceItems(values, sortColumn, new SortChoiceListener(this))
            .setNegativeButton(StringIds.descending, new DescendingSortListener(this))
            .setPositiveButton(StringIds.ascending, new AscendingSortListener(this))
            .show();
        return true;

			/* Reset */
      case 2:
        // Reset restores every filter and shows all loaded tasks by copying allTasks directly
        // instead of calling applyFilters.
        initLists();
        adapter.getItems().clear();
        adapter.getItems().addAll(allTasks);
        sortTasks();
        updateMemoryBar();
        return true;
			/* By process category */
      case 3:
        ProcessCategory[] categories = ProcessCategory.values();
        final int length = categories.length;
        final String[] choices = new String[length];
        // The same categoryShown array instance is passed to both the multi-choice listener and
        // the filter button's listener.
        boolean[] categoryShown = new boolean[length];

        for (int i = 0; i < length; i++) {
          choices[i] = ProcessUtils.getCategoryLabel(context, categories[i]);
          categoryShown[i] = shownCategories.contains(categories[i].toString());
        }

        new DialogBuilder(context)
            .setCancelable(true)
            .setTitle(StringIds.process_type)
            .setMultiChoiceItems(choices, categoryShown, new MultiChoiceListener(this, categoryShown))
            .setNegativeButton(StringIds.close, new DialogCloseListener(this))
            .setPositiveButton(StringIds.filter,
                new SystemProcessFilterListener(this, length, categoryShown, categories))
            .show();
        return true;
			/* By OOM group */
      case 4:
        ProcessImportance[] groups = ProcessImportance.values();
        final int groupCount = groups.length;
        final String[] groupNames = new String[groupCount];
        boolean[] groupShown = new boolean[groupCount];
        for (int i = 0; i < groupCount; i++) {
          groupNames[i] = ProcessUtils.getImportanceLabel(context, groups[i]);
          groupShown[i] = shownGroups.contains(groups[i].toString());
        }

        new DialogBuilder(context)
            .setCancelable(true)
            .setTitle(StringIds.oom_group)
            .setMultiChoiceItems(groupNames, groupShown, new TypeChoiceListener(this, groupShown))
            .setNegativeButton(StringIds.close, new ConfirmDismissListener(this))
            .setPositiveButton(StringIds.filter,
                new ProcessFilterListener(this, groupCount, groupShown, groups))
            .show();
        return true;

      case 5:
        final int levelCount = importanceLevels.length;

        final String[] levelNames = new String[levelCount];
        boolean[] levelShown = new boolean[levelCount];

        for (int i = 0; i < levelCount; i++) {
          levelNames[i] = ProcessUtils.getImportanceLevelLabel(context, importanceLevels[i]);
          // contains autoboxes the int level, matching the Integers that initLists adds.
          levelShown[i] = shownImportances.contains(importanceLevels[i]);
        }

        new DialogBuilder(context)
            .setCancelable(true)
            .setTitle(StringIds.importance_level)
            .setMultiChoiceItems(levelNames, levelShown, new MinfreeChoiceListener(this, levelShown))
            .setNegativeButton(StringIds.close, new CancelDismissListener(this))
            .setPositiveButton(StringIds.filter, new ValueChoiceListener(this, levelCount, levelShown))
            .show();
        return true;

      /* Set refresh rate */
      case 6:
        // Rates are in milliseconds and each label divides by 1000, so 1000 reads "1 second" and
        // 30000 "30 seconds". selectedIndex stays -1 when refreshRate is not in the list; with the
        // default 5000 it is 2.
        final int[] rates = new int[] {
            1000, 3000, 5000, 10000, 30000
        };
        final int count = rates.length;
        final String[] rateNames = new String[count];
        int selectedIndex = -1;
        for (int i = 0; i < count; i++) {
          if (refreshRate == rates[i]) {
            selectedIndex = i;
          }
          int value = rates[i] / 1000;
          if (value == 1) {
            rateNames[i] = "1 second";
          } else {
            rateNames[i] = String.format("%d seconds", value);
          }
        }

        new DialogBuilder(context)
            .setCancelable(true)
            .setTitle(StringIds.refresh_rate)
            .setSingleChoiceItems(rateNames, selectedIndex, new RefreshRateListener(this, rates))
            .setPositiveButton(StringIds.close, new DismissListener(this))
            .show();
        return true;

      case 13:
        // With autoRefresh off the window is not opened; refreshListener, if set, is executed
        // instead.
        if (GlobalSettings.autoRefresh) {
          // The info dialog is shown until the showed_floating_task_manager_info flag is set; once
          // it is set the floating window opens directly through StandOutWindow.
          if (prefs.getBoolean("showed_floating_task_manager_info", false)) {
            StandOutWindow.a(context, FloatingTaskManager.class);
            return true;
          } else {
            new DialogBuilder(context)
                .setCanceledOnTouchOutside(false)
                .setCancelable(false)
                .setIcon(DrawableIds.floating_task_manager_icon)
                .setTitle(StringIds.floating_task_manager)
                .setMessageResource(StringIds.floating_task_manager_info)
                .setNegativeButton(StringIds.close, new CancelListener(this))
                .setPositiveButton(StringIds.floating_info_confirm, new FloatingInfoListener(this))
                .show();
          }
        } else if (GlobalSettings.refreshListener != null) {
          Feature feature = Feature.FloatingTaskManager;
          GlobalSettings.refreshListener.execute();
        }
        return true;
				/* Show ignore list */
      case 7:
        context.startActivity(new Intent(context, IgnoreListActivity.class));
        return true;
      case 14:
        context.startActivity(new Intent(context, TaskManagerPrefs.class));
        return true;
      case 15:
        // Kill all unselected
        killUnselected();
        return true;
      case 16:
        // Same gate as the floating manager, using confirmKill instead of autoRefresh.
        if (GlobalSettings.confirmKill) {
          context.startActivity(new Intent(context, BootKillerActivity.class));
        } else if (GlobalSettings.refreshListener != null) {
          Feature feature = Feature.StartupKiller;
          GlobalSettings.refreshListener.execute();
        }
        return true;
      default:
        return false;
    }
  }

  /**
   * The constructor sets no callback, so listener stays null until this is called.
   */
  public final void setListener(ProgressCallback listener) {
    this.listener = listener;
  }

  /**
   * Clears running; it is the only state this method changes.
   */
  public final void onDestroy() {
    Log.i("TaskManager", "onDestroy()");
    running = false;
  }
}
