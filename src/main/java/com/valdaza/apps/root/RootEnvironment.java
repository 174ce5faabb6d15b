/*
 * Holds fixed system paths, the toolbox command names, the package names whose files directories
 * BinaryLocator searches, and the process's PATH and LD_LIBRARY_PATH. All of these are evaluated
 * once, when the class is first loaded, including the external storage directory lookup.
 */
package com.valdaza.apps.root;

import android.os.Environment;

import java.io.File;

public final class RootEnvironment {

    public static final File buildPropFile = new File("/system/build.prop");
    public static final String busyboxBinPath = "/system/bin" + File.separator + "busybox";
    public static final File busyboxBinFile = new File(busyboxBinPath);
    /**
     * CommandRunner.commandVariants checks a command's first word against this list to decide
     * whether toolbox binaries are tried as well as busybox.
     */
    public static final String[] toolboxCommands = {"cat", "chmod", "chown", "cmp", "date", "dd",
            "df", "dmesg", "getevent", "getprop", "hd", "id", "ifconfig", "iftop", "insmod",
            "ioctl", "ionice", "kill", "ln", "log", "ls", "lsmod", "lsof", "md5", "mkdir",
            "mount", "mv", "nandread", "netstat", "newfs_msdos", "notify",
            "printenv", "ps", "renice", "rm", "rmdir", "rmmod", "route", "schedtop",
            "sendevent", "setconsole", "setprop", "sleep", "smd", "start", "stop", "sync",
            "top", "touch", "umount", "uptime", "vmstat", "watchprops", "wipe"};
    public static final String busyboxXbinPath = "/system/xbin" + File.separator + "busybox";
    /**
     * BinaryLocator.findBinary searches these in array order, so a match under an earlier package
     * wins.
     */
    public static final String[] rootManagerPackages = {"com.valdaza.liberty.toolboxpro",
            "com.valdaza.liberty.toolbox", "com.valdaza.app.managerfree", "com.valdaza.app.manager",
            "com.valdaza.root.browser", "com.koushikdutta.rommanager", "com.keramidas.TitaniumBackup"};
    public static final File suBinFile = new File("/system/bin", "su");
    public static final File suXbinFile = new File("/system/xbin", "su");
    public static final String externalStorageDir = Environment.getExternalStorageDirectory().getAbsolutePath();
    /**
     * This is null when PATH is unset, and BinaryLocator checks for that before splitting on ':'.
     */
    public static final String envPath = System.getenv("PATH");
    public static final String envLibraryPath = System.getenv("LD_LIBRARY_PATH");
    public static final File busyboxXbinFile = new File(busyboxXbinPath);
    public static final File mountsFile = new File("/proc/mounts");
}
