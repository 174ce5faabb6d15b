/*
 * Prints, rather than asserts, what the launcher activity shows against a phone that reports a
 * system entry at pid 1 and the JVM's parent process under its real /proc comm name, besides the
 * app's own. It waits for the task list to fill, then prints the used and free memory labels, the
 * name, memory and detail of every task row, and the title and value of every item on the minfree
 * page.
 */
package com.valdaza.apps.memory.manager;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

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
        // The parent's comm name and live pid give its row a real process name and real resident
        // memory.
        String parentName = new String(java.nio.file.Files.readAllBytes(
                java.nio.file.Paths.get("/proc/" + parent.pid() + "/comm"))).trim();
        Phone.report(Phone.process("system", 1, 100),
                Phone.process(parentName, (int) parent.pid(), 400));
        MemoryManagerLite activity = Robolectric.buildActivity(MemoryManagerLite.class).setup().get();
        ListView tasks = (ListView) activity.findViewById(R.id.task_list);
        // Rows arrive from the app's threads; await runs the main looper until a row exists or
        // about five seconds pass.
        Phone.await(() -> tasks.getCount() > 0);
        View screen = activity.findViewById(android.R.id.content);
        System.out.println("== Task manager: " + tasks.getCount() + " tasks, "
                + Phone.text(screen, R.id.used_memory) + ", " + Phone.text(screen, R.id.free_memory));
        for (int i = 0; i < tasks.getCount(); i++) {
            // Each row is built fresh from the adapter, so its text is read even when the list has
            // not laid it out.
            View row = tasks.getAdapter().getView(i, null, tasks);
            System.out.println("  " + Phone.text(row, R.id.process_name) + " | " + Phone.text(row, R.id.process_memory)
                    + " | " + Phone.text(row, R.id.process_detail));
        }
        System.out.println("== Minfree manager (MB)");
        ViewGroup minfree = (ViewGroup) activity.findViewById(R.id.minfree_container);
        // Each child of the minfree container is one item with a title and a value view.
        for (int i = 0; i < minfree.getChildCount(); i++) {
            View item = minfree.getChildAt(i);
            System.out.println("  " + Phone.text(item, R.id.edit_title) + ": " + Phone.text(item, R.id.edit_value));
        }
    }

}
