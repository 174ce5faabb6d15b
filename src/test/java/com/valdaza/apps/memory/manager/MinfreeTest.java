/*
 * Robolectric tests for the minfree screen. They cover the values it shows in each input mode, how
 * typed, slid and preset values become the stored saved_minfree_value, and how the apply-at-boot
 * box, the boot receiver and the boot service work together. Values appear in megabytes in the
 * default and slider modes and as raw numbers in PagesEditText mode, at 256 raw units per
 * megabyte, as 8 shown for 2048 stored gives. The helpers read the minfree container's children
 * and a dialog's rows.
 */
package com.valdaza.apps.memory.manager;

import static com.valdaza.apps.memory.manager.Phone.await;
import static com.valdaza.apps.memory.manager.TaskManagerTest.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;

import com.actionbarsherlock.app.SherlockActivity;
import com.valdaza.apps.dialog.AppDialog;
import com.valdaza.apps.dialog.ListItem;
import com.valdaza.apps.memory.manager.activities.MemoryManagerLite;
import com.valdaza.apps.memory.manager.activities.MinfreeManagerActivity;
import com.valdaza.apps.memory.manager.receivers.BootReceiver;
import com.valdaza.apps.memory.manager.service.BootService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class MinfreeTest {

    /**
     * The six groups, in the order the container lists them.
     */
    private static final List<String> TITLES = Arrays.asList("Foreground", "Visible",
            "Secondary server", "Hidden", "Content provider", "Empty");

    private static Activity minfreeActivity() {
        return Robolectric.buildActivity(MinfreeManagerActivity.class).setup().get();
    }

    /**
     * Returns one string per container child, read from the child view with the given id.
     */
    private static List<String> texts(Activity activity, int id) {
        ViewGroup container = (ViewGroup) activity.findViewById(R.id.minfree_container);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < container.getChildCount(); i++) {
            texts.add(Phone.text(container.getChildAt(i), id));
        }
        return texts;
    }

    private static View item(Activity activity, int index) {
        return ((ViewGroup) activity.findViewById(R.id.minfree_container)).getChildAt(index);
    }

    private static List<String> subtitles(AppDialog dialog) {
        ListView list = (ListView) dialog.findViewById(R.id.dialogList);
        List<String> subtitles = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            ListItem item = (ListItem) list.getItemAtPosition(i);
            // A row without a subtitle shows up as title=null.
            subtitles.add(item.title + "=" + item.subtitle);
        }
        return subtitles;
    }

    @Test
    public void minfreeScreenShowsTheSixValues() {
        Activity activity = minfreeActivity();
        assertEquals(TITLES, texts(activity, R.id.edit_title));
        // The default screen shows megabytes: 2048 raw units show as 8.
        assertEquals(Arrays.asList("8", "12", "16", "24", "28", "32"), texts(activity, R.id.edit_value));
    }

    @Test
    public void inputModeAndColorizeAreChosenAndRemembered() throws Exception {
        Activity activity = minfreeActivity();
        // Menu item 1 opens the input mode dialog: its check box is the colorize option, and the
        // tapped row picks the view.
        Phone.clickMenu(activity, 1);
        AppDialog dialog = Phone.dialog();
        dialog.findViewById(R.id.dialogCheckBox).performClick();
        Phone.tapRow(dialog, "Sliders");
        Phone.press(dialog, false);
        assertEquals("MinfreeSliders", prefs().getString("minfree_manager_view", null));
        assertTrue(prefs().getBoolean("colorize_minfree_by_oom_group", false));
        Activity again = minfreeActivity();
        assertEquals(TITLES, texts(again, R.id.slider_title));
        // In slider mode, the first slider starts at the stored 8 MB.
        assertEquals(8, ((SeekBar) item(again, 0).findViewById(R.id.slider_seekbar)).getProgress());
    }

    @Test
    public void typedOrSlidValuesAreAppliedAndStored() throws Exception {
        Activity activity = minfreeActivity();
        EditText first = (EditText) item(activity, 0).findViewById(R.id.edit_value);
        EditText second = (EditText) item(activity, 1).findViewById(R.id.edit_value);
        first.setText("100");
        second.setText("x");
        // A value that does not parse as a number turns red at once; on apply, that field keeps
        // its old value of 12 MB, stored as 3072.
        assertEquals(Color.RED, second.getCurrentTextColor());
        activity.findViewById(R.id.apply_button).performClick();
        await(() -> texts(activity, R.id.edit_value).get(0).equals("8"));
        // 100 MB typed becomes 100 × 256 = 25600, and the other five keep their defaults.
        assertEquals("25600,3072,4096,6144,7168,8192", prefs().getString("saved_minfree_value", null));
        assertEquals("8", texts(activity, R.id.edit_value).get(0));
        prefs().edit().putString("minfree_manager_view", "MinfreeSliders").commit();
        Activity sliders = minfreeActivity();
        ((SeekBar) item(sliders, 5).findViewById(R.id.slider_seekbar)).setProgress(50);
        sliders.findViewById(R.id.apply_button).performClick();
        await(() -> prefs().getString("saved_minfree_value", "").endsWith("12800"));
        assertEquals("2048,3072,4096,6144,7168,12800", prefs().getString("saved_minfree_value", null));
        prefs().edit().putString("minfree_manager_view", "PagesEditText").commit();
        Activity pages = minfreeActivity();
        ((EditText) item(pages, 0).findViewById(R.id.edit_value)).setText("5120");
        pages.findViewById(R.id.apply_button).performClick();
        await(() -> prefs().getString("saved_minfree_value", "").startsWith("5120,"));
        assertEquals("5120,3072,4096,6144,7168,8192", prefs().getString("saved_minfree_value", null));
    }

    @Test
    public void presetsApplyOrSaveTheCustomPreset() throws Exception {
        Activity activity = minfreeActivity();
        activity.findViewById(R.id.presets_button).performClick();
        Phone.tapRow(Phone.dialog(), "81 MB");
        Phone.press(Phone.dialog(), false);
        await(() -> prefs().contains("saved_minfree_value"));
        // The 81 MB preset writes its own six values; the largest, 20730, is about 81 MB at 256
        // units per megabyte.
        assertEquals("2048,3072,4096,13820,17275,20730", prefs().getString("saved_minfree_value", null));
        activity.findViewById(R.id.presets_button).performClick();
        // Saving the current values as custom stores custom_minfree_preset, which the next opening
        // lists as Custom with the screen's values.
        Phone.tapRow(Phone.dialog(), "Current (save as custom)");
        Phone.press(Phone.dialog(), false);
        assertTrue(prefs().contains("custom_minfree_preset"));
        activity.findViewById(R.id.presets_button).performClick();
        assertTrue(subtitles(Phone.dialog()).contains("Custom=8,12,16,24,28,32"));
    }

    @Test
    public void titleTapShowsTheGroupAndItsRunningTasks() throws Exception {
        Phone.report();
        Activity activity = Robolectric.buildActivity(MemoryManagerLite.class).setup().get();
        ListView tasks = (ListView) activity.findViewById(R.id.task_list);
        await(() -> tasks.getCount() > 0);
        // The minfree screen also appears inside the main activity, and tapping a group title
        // there opens a dialog about that group.
        item(activity, 0).findViewById(R.id.edit_title).performClick();
        AppDialog dialog = Phone.dialog();
        assertEquals("Foreground application", Phone.dialogText(R.id.dialogTitle));
        assertTrue(Phone.dialogText(R.id.dialogMessage)
                .endsWith("Running apps in this group:"));
        // Only the app itself is in the foreground group here, and its row has no subtitle.
        assertEquals(Arrays.asList("Memory Manager=null"), subtitles(dialog));
    }

    @Test
    public void applyAtBootBoxTurnsTheBootReceiverOnAndOff() throws Exception {
        SherlockActivity activity = (SherlockActivity) minfreeActivity();
        Phone.menu(activity);
        CheckBox box = (CheckBox) activity.getSupportActionBar().getCustomView();
        PackageManager pm = activity.getPackageManager();
        ComponentName receiver = new ComponentName(activity, BootReceiver.class);
        // Ticking stores apply_minfree_atboot and enables BootReceiver.
        box.performClick();
        assertTrue(prefs().getBoolean("apply_minfree_atboot", false));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, pm.getComponentEnabledSetting(receiver));
        prefs().edit().putBoolean("boot_killer_enabled", true).commit();
        // Unticking while boot_killer_enabled is set leaves the receiver enabled; the receiver is
        // disabled only after both features are off.
        box.performClick();
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, pm.getComponentEnabledSetting(receiver));
        prefs().edit().putBoolean("boot_killer_enabled", false).commit();
        box.performClick();
        box.performClick();
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, pm.getComponentEnabledSetting(receiver));
    }

    @Test
    public void bootSetsTheAlarmAndTheServiceStopsTheListedApps() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        prefs().edit().putBoolean("apply_minfree_atboot", true)
                .putString("saved_minfree_value", "2048,3072,4096,6144,7168,8192")
                .putBoolean("boot_killer_enabled", true)
                .putString("task_manager_boot_killer", "com.example.first;com.example.second").commit();
        // The receiver schedules an alarm whose pending intent carries the BOOT action, and that
        // intent then starts BootService here.
        new BootReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        Intent boot = shadowOf(shadowOf(alarms).getNextScheduledAlarm().operation).getSavedIntent();
        assertEquals("com.example.apps.task.manager.intent.action.BOOT", boot.getAction());
        ServiceController<BootService> service = Robolectric.buildService(BootService.class, boot).create();
        service.get().onStart(boot, 1);
        // The service stops itself when done. The shadow activity manager keeps the last package
        // passed to killBackgroundProcesses, so com.example.second shows the list was worked
        // through to its end.
        await(() -> shadowOf(service.get()).isStoppedBySelf());
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        assertEquals("com.example.second", shadowOf((android.app.ActivityManager) app
                .getSystemService(Context.ACTIVITY_SERVICE)).getBackgroundPackage());
    }

    @Test
    public void storedMinfreeIsParsedAndConvertedBetweenPagesAndMegabytes() throws Exception {
        prefs().edit().putString("minfree_manager_view", "PagesEditText").commit();
        Activity activity = minfreeActivity();
        // In pages mode, the default values show unconverted.
        assertEquals(Arrays.asList("2048", "3072", "4096", "6144", "7168", "8192"),
                texts(activity, R.id.edit_value));
        // Six values of 25600 convert to 100 MB each; a string with only three values, and an
        // empty string, both give the defaults of 8 to 32 MB.
        String[] stored = {"25600,25600,25600,25600,25600,25600", "1,2,3", ""};
        String[] shown = {"100,100,100,100,100,100", "8,12,16,24,28,32", "8,12,16,24,28,32"};
        for (int i = 0; i < stored.length; i++) {
            prefs().edit().putString("minfree_system_default", stored[i]).commit();
            activity.findViewById(R.id.presets_button).performClick();
            // System default is the first row of the presets dialog.
            assertEquals("System default=" + shown[i], subtitles(Phone.dialog()).get(0));
        }
    }
}
