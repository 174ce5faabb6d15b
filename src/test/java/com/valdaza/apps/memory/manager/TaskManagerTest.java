package com.valdaza.apps.memory.manager;

import static com.valdaza.apps.memory.manager.Phone.await;
import static com.valdaza.apps.memory.manager.Phone.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.widget.ListView;

import com.valdaza.apps.memory.manager.activities.MemoryManagerLite;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class TaskManagerTest {

    private ActivityController<? extends Activity> controller;

    static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    private MemoryManagerLite lite() throws Exception {
        controller = Robolectric.buildActivity(MemoryManagerLite.class).setup();
        MemoryManagerLite activity = (MemoryManagerLite) controller.get();
        ListView tasks = (ListView) activity.findViewById(R.id.task_list);
        await(() -> tasks.getCount() > 0);
        return activity;
    }

    @After
    public void finish() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void mainScreenShowsBothPagesWithTheirOwnMenus() throws Exception {
        Phone.report();
        MemoryManagerLite activity = lite();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
        assertEquals("Minfree manager", pager.getAdapter().getPageTitle(0));
        assertEquals("Task manager", pager.getAdapter().getPageTitle(1));
        assertEquals("Input mode", Phone.menu(activity).findItem(1).getTitle());
        pager.setCurrentItem(1);
        await(() -> true);
        assertEquals("Sort", Phone.menu(activity).findItem(1).getTitle());
        assertEquals("Kill all", Phone.menu(activity).findItem(15).getTitle());
    }

    @Test
    public void taskListShowsRowsAndMemoryAndRefreshes() throws Exception {
        prefs().edit().putInt("task_manager_refresh_rate", 1000).commit();
        Phone.report(Phone.process("system", 1, 100));
        MemoryManagerLite activity = lite();
        ListView tasks = (ListView) activity.findViewById(R.id.task_list);
        assertEquals(Arrays.asList("Memory Manager"), rows(tasks, R.id.process_name));
        assertEquals(Arrays.asList("Foreground application"), rows(tasks, R.id.process_detail));
        assertTrue(rows(tasks, R.id.process_memory).get(0).endsWith("MB"));
        assertTrue(Phone.text(activity.findViewById(android.R.id.content), R.id.used_memory).endsWith(" used"));
        assertTrue(Phone.text(activity.findViewById(android.R.id.content), R.id.free_memory).endsWith(" free"));
        ProcessHandle parent = ProcessHandle.current().parent().get();
        Phone.report(Phone.process("com.example.parent", (int) parent.pid(), 400));
        await(() -> tasks.getCount() == 2);
        assertEquals(Arrays.asList("com.example.parent", "Memory Manager"), rows(tasks, R.id.process_name));
    }
}
