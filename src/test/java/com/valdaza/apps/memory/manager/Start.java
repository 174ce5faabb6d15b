package com.valdaza.apps.memory.manager;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.valdaza.apps.memory.manager.activities.MemoryManagerLite;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: runs the launcher activity with Robolectric as the phone and prints what its two
 * pages show. Run with `mvn -q test -Dtest=Start`.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        ProcessHandle parent = ProcessHandle.current().parent().get();
        String parentName = new String(java.nio.file.Files.readAllBytes(
                java.nio.file.Paths.get("/proc/" + parent.pid() + "/comm"))).trim();
        Phone.report(Phone.process("system", 1, 100),
                Phone.process(parentName, (int) parent.pid(), 400));
        MemoryManagerLite activity = Robolectric.buildActivity(MemoryManagerLite.class).setup().get();
        ListView tasks = (ListView) activity.findViewById(R.id.task_list);
        Phone.await(() -> tasks.getCount() > 0);
        System.out.println("== Task manager: " + tasks.getCount() + " tasks, "
                + text(activity, R.id.used_memory) + ", " + text(activity, R.id.free_memory));
        for (int i = 0; i < tasks.getCount(); i++) {
            View row = tasks.getAdapter().getView(i, null, tasks);
            System.out.println("  " + text(row, R.id.process_name) + " | " + text(row, R.id.process_memory)
                    + " | " + text(row, R.id.process_detail));
        }
        System.out.println("== Minfree manager (MB)");
        ViewGroup minfree = (ViewGroup) activity.findViewById(R.id.minfree_container);
        for (int i = 0; i < minfree.getChildCount(); i++) {
            View item = minfree.getChildAt(i);
            System.out.println("  " + text(item, R.id.edit_title) + ": " + text(item, R.id.edit_value));
        }
    }

    private static String text(Object parent, int id) {
        View view = parent instanceof View ? ((View) parent).findViewById(id)
                : ((MemoryManagerLite) parent).findViewById(id);
        return ((TextView) view).getText().toString();
    }
}
