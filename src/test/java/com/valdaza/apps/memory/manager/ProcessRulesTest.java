/*
 * Tests the process layer against this machine's real /proc and the app's own helpers. It covers
 * the readers of stat, status and oom_adj for a live child and for a missing pid, the mapping of
 * written oom_score_adj values to importance groups through ProcessManager, the order
 * ProcessSorter gives for every SortKey, CommandRunner's variants and success check,
 * PermissionChecker's executable test, and the used and free labels TaskManagerController fills
 * in. Tests that start sleeping children through Phone.startProcess destroy them in finally
 * blocks, so a failed assertion still ends them.
 */
package com.valdaza.apps.memory.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.ActivityManager;
import android.content.Context;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.valdaza.apps.memory.manager.model.RunningAppInfo;
import com.valdaza.apps.memory.manager.process.OomAdjReader;
import com.valdaza.apps.memory.manager.process.OomState;
import com.valdaza.apps.memory.manager.process.ProcStatReader;
import com.valdaza.apps.memory.manager.process.ProcStatus;
import com.valdaza.apps.memory.manager.process.ProcStatusReader;
import com.valdaza.apps.memory.manager.process.ProcessCategory;
import com.valdaza.apps.memory.manager.process.ProcessDetails;
import com.valdaza.apps.memory.manager.process.ProcessImportance;
import com.valdaza.apps.memory.manager.process.ProcessManager;
import com.valdaza.apps.memory.manager.process.ProcessMemory;
import com.valdaza.apps.memory.manager.process.ProcessSorter;
import com.valdaza.apps.memory.manager.process.SortKey;
import com.valdaza.apps.memory.manager.taskmanager.TaskManagerController;
import com.valdaza.apps.root.CommandRunner;
import com.valdaza.apps.root.PermissionChecker;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ProcessRulesTest {

    /**
     * A pid above the largest the Linux kernel can hand out, so /proc/999999999 never exists and
     * every reader takes its fallback path.
     */
    private static final String GONE = "999999999";

    @Test
    public void procFilesAreReadAndMissingOnesFallBack() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // startProcess copies the sleep binary under this suffixed name and returns once /proc
        // stat shows the child in state S.
        Process child = Phone.startProcess("mmproc" + System.nanoTime() % 100000);
        try {
            String pid = Long.toString(child.pid());
            // For a live pid only a non-null memory size is checked, since the value moves.
            assertNotNull(ProcStatReader.readProcStat(context, pid).getMemorySize());
            ProcStatus status = ProcStatusReader.readProcStatus(pid);
            // The child sits in sleep 300, so its state reads sleeping; the expected uid 0 holds
            // only when the tests run as root, and sleep runs a single thread.
            assertEquals("sleeping", status.getState());
            assertEquals("0", status.getUid());
            assertEquals("1", status.getThreads());
            // The reader must agree with the kernel's own oom_adj for the same pid, read here
            // directly.
            assertEquals(Integer.parseInt(new String(Files.readAllBytes(
                    Paths.get("/proc/" + pid + "/oom_adj"))).trim()), OomAdjReader.readOomAdj(pid));
        } finally {
            child.destroy();
        }
        // With no /proc entry the stat and status readers return null and the oom_adj reader falls
        // back to -16.
        assertNull(ProcStatReader.readProcStat(context, GONE));
        assertNull(ProcStatusReader.readProcStatus(GONE));
        assertEquals(-16, OomAdjReader.readOomAdj(GONE));
    }

    @Test
    public void oomAdjMapsToItsGroup() throws Exception {
        // Paired by index: each written oom_score_adj must map to the group at the same index, for
        // example 59 to VISIBLE_APPLICATION and 1000 to EMPTY_APPLICATION.
        String[] written = {"59", "118", "295", "589", "1000"};
        ProcessImportance[] groups = {ProcessImportance.VISIBLE_APPLICATION,
                ProcessImportance.SECONDARY_SERVER, ProcessImportance.HIDDEN_APPLICATION,
                ProcessImportance.CONTENT_PROVIDER, ProcessImportance.EMPTY_APPLICATION};
        List<Process> children = new ArrayList<>();
        List<ActivityManager.RunningAppProcessInfo> reported = new ArrayList<>();
        try {
            for (int i = 0; i < written.length; i++) {
                Process child = Phone.startProcess("mmoom" + i);
                children.add(child);
                // Writing oom_score_adj also changes the oom_adj the kernel reports for that pid.
                Files.write(Paths.get("/proc/" + child.pid() + "/oom_score_adj"), written[i].getBytes());
                // Every child is reported at the same importance 400, so the differing groups
                // expected below can only come from the values written to /proc.
                reported.add(Phone.process("com.example.oom" + i, (int) child.pid(), 400));
            }
            Phone.report(reported.toArray(new ActivityManager.RunningAppProcessInfo[0]));
            // Sorting by name puts com.example.oom0 to oom4 at indexes 0 to 4 and the app's own
            // process, reported at importance 100, after them at index 5.
            List<RunningAppInfo> apps = new ProcessManager(RuntimeEnvironment.getApplication())
                    .loadProcesses(SortKey.NAME_ASCENDING);
            assertEquals(ProcessImportance.FOREGROUND_APPLICATION, apps.get(written.length).getOomAdj().getImportance());
            for (int i = 0; i < written.length; i++) {
                assertEquals("com.example.oom" + i, apps.get(i).getLabel());
                assertEquals(groups[i], apps.get(i).getOomAdj().getImportance());
            }
        } finally {
            for (Process child : children) {
                child.destroy();
            }
        }
    }

    /**
     * Builds a RunningAppInfo carrying only what these sort tests vary: label, PSS, platform
     * importance, category and oom group; the pid is 1 and the remaining parts are null.
     */
    private static RunningAppInfo app(String label, long pss, int importance, ProcessCategory category,
            ProcessImportance group) {
        ActivityManager.RunningAppProcessInfo info = Phone.process(label, 1, importance);
        ProcessMemory memory = new ProcessMemory(null);
        memory.setPss(pss);
        OomState oom = new OomState();
        oom.setImportance(group);
        ProcessDetails details = new ProcessDetails();
        details.setOomState(oom);
        return new RunningAppInfo(info, null, category, memory, details, label, null);
    }

    /**
     * Shuffles a copy before sorting, so a passing order cannot come from the order the apps were
     * listed in.
     */
    private static List<String> sorted(List<RunningAppInfo> apps, SortKey key) {
        List<RunningAppInfo> list = new ArrayList<>(apps);
        Collections.shuffle(list);
        ProcessSorter.sort(list, key);
        List<String> labels = new ArrayList<>();
        for (RunningAppInfo app : list) {
            labels.add(app.getLabel());
        }
        return labels;
    }

    @Test
    public void sorterOrders() {
        // Four apps whose keys differ in each column; c and d share importance 300 and group
        // VISIBLE_APPLICATION, which tests how ties are placed.
        List<RunningAppInfo> apps = Arrays.asList(
                app("b", 30, 400, ProcessCategory.SYSTEM, ProcessImportance.EXCLUDED_APPLICATION),
                app("A", 20, 100, ProcessCategory.INACTIVE, ProcessImportance.EMPTY_APPLICATION),
                app("c", 10, 300, ProcessCategory.ACTIVE, ProcessImportance.VISIBLE_APPLICATION),
                app("d", 40, 300, ProcessCategory.SERVICE, ProcessImportance.VISIBLE_APPLICATION));
        // Names compare without regard to case: A sorts before b although upper case, and
        // descending is the exact reverse.
        assertEquals(Arrays.asList("A", "b", "c", "d"), sorted(apps, SortKey.NAME_ASCENDING));
        assertEquals(Arrays.asList("d", "c", "b", "A"), sorted(apps, SortKey.NAME_DESCENDING));
        // PSS ascending follows the numbers 10, 20, 30, 40, that is c, A, b, d.
        assertEquals(Arrays.asList("c", "A", "b", "d"), sorted(apps, SortKey.PSS_SIZE_ASCENDING));
        assertEquals(Arrays.asList("d", "b", "A", "c"), sorted(apps, SortKey.PSS_SIZE_DESCENDING));
        // Category order ascending is ACTIVE, SERVICE, INACTIVE, SYSTEM, and descending reverses
        // it.
        assertEquals(Arrays.asList("c", "d", "A", "b"), sorted(apps, SortKey.PROCESS_TYPE_ASCENDING));
        assertEquals(Arrays.asList("b", "A", "d", "c"), sorted(apps, SortKey.PROCESS_TYPE_DESCENDING));
        // Importance ascending is A at 100, then c and d at 300, then b at 400; descending still
        // lists c before d, so the tie-break is not reversed with the main key.
        assertEquals(Arrays.asList("A", "c", "d", "b"), sorted(apps, SortKey.IMPORTANCE_LEVEL_ASCENDING));
        assertEquals(Arrays.asList("b", "c", "d", "A"), sorted(apps, SortKey.IMPORTANCE_LEVEL_DESCENDING));
        List<RunningAppInfo> perceptible = new ArrayList<>(apps);
        perceptible.add(app("e", 50, 230, ProcessCategory.SERVICE, ProcessImportance.VISIBLE_APPLICATION));
        // e at importance 230 falls between A at 100 and the pair at 300.
        assertEquals(Arrays.asList("A", "e", "c", "d", "b"), sorted(perceptible, SortKey.IMPORTANCE_LEVEL_ASCENDING));
        // Group ascending puts EXCLUDED_APPLICATION first and EMPTY_APPLICATION last, c before d
        // in both directions again.
        assertEquals(Arrays.asList("b", "c", "d", "A"), sorted(apps, SortKey.OOM_GROUP_ASCENDING));
        assertEquals(Arrays.asList("A", "c", "d", "b"), sorted(apps, SortKey.OOM_GROUP_DESCENDING));
    }

    @Test
    public void commandVariantsEndWithThePlainCommandAndRunUntilOneSucceeds() {
        // A command on its own gives one variant, itself; buildVariants with a shell name puts
        // shell-prefixed forms such as one ending in /sh echo first and the plain command last.
        assertEquals(Arrays.asList("ls -l"), CommandRunner.commandVariants("ls -l"));
        List<String> variants = CommandRunner.buildVariants("echo", "sh");
        assertEquals("echo", variants.get(variants.size() - 1));
        assertTrue(variants.size() > 1 && variants.get(0).endsWith("/sh echo"));
        // True when at least one command in the list succeeds; a list of only failures or an empty
        // list gives false.
        assertTrue(CommandRunner.anySucceeds(Arrays.asList("false", "true")));
        assertTrue(!CommandRunner.anySucceeds(Arrays.asList("false")));
        assertTrue(!CommandRunner.anySucceeds(new ArrayList<String>()));
    }

    @Test
    public void executableFilesAreRecognised() throws Exception {
        // A fresh temp file has no execute permission, while /bin/sh does.
        File plain = File.createTempFile("mmplain", ".txt");
        plain.deleteOnExit();
        assertTrue(!PermissionChecker.isExecutable(plain));
        assertTrue(PermissionChecker.isExecutable(new File("/bin/sh")));
    }

    /**
     * Recomputes the labels from /proc/meminfo on its own: free is MemFree plus Cached and used is
     * MemTotal minus free, in bytes; for example MemTotal 8000000 kB with MemFree 1000000 and
     * Cached 2000000 gives free 3000000 kB and used 5000000 kB.
     */
    private static String[] expectedMemoryLabels(Context context) throws Exception {
        long free = 0, total = 0;
        for (String line : Files.readAllLines(Paths.get("/proc/meminfo"))) {
            // Keeps only the digits of each line, so a line with none counts as 0 instead of
            // failing to parse.
            long kb = Long.parseLong(line.replaceAll("[^0-9]", "").isEmpty() ? "0" : line.replaceAll("[^0-9]", ""));
            if (line.startsWith("MemFree:") || line.startsWith("Cached:")) {
                free += kb * 1024;
            } else if (line.startsWith("MemTotal:")) {
                total = kb * 1024;
            }
        }
        return new String[] {Formatter.formatShortFileSize(context, total - free) + " used",
                Formatter.formatShortFileSize(context, free) + " free"};
    }

    @Test
    public void memoryLabelsComeFromProcMeminfo() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ViewGroup layout = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.task_manager, null);
        // Memory changes between reads, so the labels are computed both before and after the
        // controller reads them, and a label may match either snapshot.
        String[] before = expectedMemoryLabels(context);
        // Construction alone must fill the used and free labels of the inflated layout.
        new TaskManagerController(context, layout);
        String[] after = expectedMemoryLabels(context);
        for (int i = 0; i < 2; i++) {
            String label = Phone.text(layout, i == 0 ? R.id.used_memory : R.id.free_memory);
            assertTrue(label, label.equals(before[i]) || label.equals(after[i]));
        }
    }
}
