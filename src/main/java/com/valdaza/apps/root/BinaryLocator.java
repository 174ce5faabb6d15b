/*
 * Finds executables by name, checking each candidate with PermissionChecker.isExecutable. It
 * searches the files directories of RootEnvironment.rootManagerPackages and the directories in
 * PATH. findBinary returns the first match, trying package directories before PATH, and falls back
 * to the bare name. findAllBinaries collects every match, PATH entries first. Because isExecutable
 * can run a shell command, each lookup may start shell sessions.
 */
package com.valdaza.apps.root;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class BinaryLocator {

    public static String busyboxName = "busybox";
    public static String toolboxName = "toolbox";
    public static String sqlite3Name = "sqlite3";
    public static String zipalignName = "zipalign";
    public static String rebootName = "reboot";
    public static String unrarName = "unrar";
    public static String zipName = "zip";

    private static final String[] knownBinaries = {
        busyboxName, toolboxName, sqlite3Name, "fix_permissions",
        zipalignName, rebootName, unrarName, zipName
    };

    public static String findBinary(String binaryName) {
        String result = binaryName;

        for (String pkg : RootEnvironment.rootManagerPackages) {
            // Each candidate path takes the form /data/data/<package>/files/<name>.
            String dirPath = "/data/data" + File.separator + pkg;
            File dataDir = new File(dirPath, "files");
            File candidate = new File(dataDir, binaryName);
            if (candidate.exists() && PermissionChecker.isExecutable(candidate)) {
                result = candidate.getAbsolutePath();
                break;
            }
        }

        // No package directory had a match, so PATH is searched next. If that also fails, the bare
        // name is returned and the shell resolves it later.
        if (result.equals(binaryName)) {
            result = resolveFromPath(binaryName);
        }

        return result;
    }

    public static List<String> findAllBinaries(String binaryName) {
        List<String> found = new ArrayList<String>();

        if (RootEnvironment.envPath != null) {
            // Directories are tried in PATH order, and a null PATH skips this part entirely.
            for (String dir : RootEnvironment.envPath.split(":")) {
                File candidate = new File(dir, binaryName);
                if (candidate.exists() && PermissionChecker.isExecutable(candidate)) {
                    found.add(candidate.getAbsolutePath());
                }
            }
        }

        for (String pkg : RootEnvironment.rootManagerPackages) {
            String dirPath = "/data/data" + File.separator + pkg;
            File dataDir = new File(dirPath, "files");
            File candidate = new File(dataDir, binaryName);
            if (candidate.exists() && PermissionChecker.isExecutable(candidate)) {
                found.add(candidate.getAbsolutePath());
            }
        }

        return found;
    }

    /**
     * Returns the first executable match in PATH order, or binaryName unchanged.
     */
    private static String resolveFromPath(String binaryName) {
        if (RootEnvironment.envPath != null) {
            for (String dir : RootEnvironment.envPath.split(":")) {
                File candidate = new File(dir, binaryName);
                if (candidate.exists() && PermissionChecker.isExecutable(candidate)) {
                    return candidate.getAbsolutePath();
                }
            }
        }
        return binaryName;
    }
}
