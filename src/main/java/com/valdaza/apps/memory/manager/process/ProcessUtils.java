/*
 * Static helpers that turn importance values, ProcessImportance bands and ProcessCategory values
 * into localized labels. They also bucket importance constants into levels and read small text
 * files such as /proc entries. Each label helper returns null for a value its switch does not
 * list.
 */
package com.valdaza.apps.memory.manager.process;

import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

import com.valdaza.apps.StringIds;

public final class ProcessUtils {

    /**
     * Only the five exact RunningAppProcessInfo constants get a label; values between them, such
     * as 125 or 230, give null.
     */
    public static String getImportanceLevelLabel(Context context, int importance) {
        String label = null;
        switch (importance) {
        case RunningAppProcessInfo.IMPORTANCE_FOREGROUND:
            label = context.getString(StringIds.importance_foreground);
            break;
        case RunningAppProcessInfo.IMPORTANCE_VISIBLE:
            label = context.getString(StringIds.importance_visible);
            break;
        case RunningAppProcessInfo.IMPORTANCE_SERVICE:
            label = context.getString(StringIds.importance_service);
            break;
        case RunningAppProcessInfo.IMPORTANCE_BACKGROUND:
            label = context.getString(StringIds.importance_background);
            break;
        case RunningAppProcessInfo.IMPORTANCE_EMPTY:
            label = context.getString(StringIds.importance_empty);
            break;
        }
        return label;
    }

    /**
     * The level, 100 to 500, that an importance constant falls in: the largest level not above
     * it, so a foreground service (125) is in 100, perceptible (230) in 200 and gone (1000) in 500.
     */
    public static int getImportanceLevel(int importance) {
        // Integer division drops the remainder before the cap: 325 / 100 = 3 gives 300, and 1000 /
        // 100 = 10 is capped at 5, giving 500. Values below 100 give 0.
        return Math.min(importance / 100, 5) * 100;
    }

    /**
     * Gives one string per ProcessImportance constant; a null importance makes the enum switch
     * throw NullPointerException.
     */
    public static String getImportanceLabel(
            Context context, ProcessImportance importance) {
        String label = null;
        switch (importance) {
        case FOREGROUND_APPLICATION:
            label = context.getString(StringIds.oom_foreground_application);
            break;
        case VISIBLE_APPLICATION:
            label = context.getString(StringIds.oom_visible_application);
            break;
        case SECONDARY_SERVER:
            label = context.getString(StringIds.oom_secondary_server);
            break;
        case HIDDEN_APPLICATION:
            label = context.getString(StringIds.oom_hidden_application);
            break;
        case CONTENT_PROVIDER:
            label = context.getString(StringIds.oom_content_provider);
            break;
        case EMPTY_APPLICATION:
            label = context.getString(StringIds.oom_empty_application);
            break;
        case EXCLUDED_APPLICATION:
            label = context.getString(StringIds.oom_excluded_application);
            break;
        }
        return label;
    }

    /**
     * Labels ACTIVE, SYSTEM, SERVICE and INACTIVE; any other value gives null, and a null category
     * throws.
     */
    public static String getCategoryLabel(Context context,
            ProcessCategory category) {
        String label = null;
        switch (category) {
        case ACTIVE:
            label = context.getString(StringIds.category_active);
            break;
        case SYSTEM:
            label = context.getString(StringIds.category_system);
            break;
        case SERVICE:
            label = context.getString(StringIds.category_service);
            break;
        case INACTIVE:
            label = context.getString(StringIds.category_inactive);
            break;
        }
        return label;
    }

    /**
     * Returns "" when the file is missing or unreadable, null when reading fails, and otherwise
     * the lines joined with newlines: a file holding "0" and a newline gives "0".
     */
    public static String readFile(String pathname) {
        File file = new File(pathname);
        String output = "";
        if (file.exists() && file.canRead()) {
            // Try-with-resources closes the reader even when a read throws, before the catch runs.
            try (BufferedReader reader = new BufferedReader(new FileReader(file), 256)) {
                String line = reader.readLine();
                while (line != null) {
                    output += line;
                    line = reader.readLine();
                    // The separator goes only before a following line, so the final newline is
                    // dropped.
                    if (line != null) output += "\n";
                }
            } catch (Exception e) {
                Log.e("TaskInfo", "Error reading file: " + pathname, e);
                // A read error discards any text gathered so far.
                output = null;
            }
        }
        return output;
    }
}
