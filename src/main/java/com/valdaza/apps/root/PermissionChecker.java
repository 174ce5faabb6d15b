/*
 * Decides whether a file is executable. On API 9 and up it first asks File.canExecute; otherwise
 * it runs toolbox ls -l -d on the path and parses the permission string into octal digits. The
 * listing runs through an sh session when the file is readable and an su session otherwise. The
 * answer is true only when the last three mode digits are 777, 775 or 755.
 */
package com.valdaza.apps.root;

import android.os.Build;

import java.io.File;

public final class PermissionChecker {

    /**
     * Expects at least three characters. For example, "r-x" gives 4+0+1 = 5 and "rw-" gives 6.
     * An 's' or 't' in the execute slot also counts as execute, so "rws" gives 7.
     */
    private static int parseRwx(String permission) {
        String rwx = permission.toLowerCase();
        int bitVal = 0;
        if (rwx.charAt(0) == 'r') {
            bitVal = 4;
        }
        if (rwx.charAt(1) == 'w') {
            bitVal += 2;
        }
        if ("xst".indexOf(permission.charAt(2)) != -1) {
            bitVal++;
        }
        return bitVal;
    }

    // Escapes the characters a shell still interprets inside double quotes.
    private static String escapeForDoubleQuotes(String value) {
        // Backslashes are escaped first so that the backslashes added for the other characters are
        // not doubled.
        return value.replace("\\", "\\\\").replace("\"", "\\\"").replace("$", "\\$").replace("`", "\\`");
    }

    public static boolean isExecutable(File file) {
        FileEntry entry;
        // When the API is older or canExecute is false, the check falls through to the ls listing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD && file.exists() && file.canExecute()) {
            return true;
        }
        String fileName = file.getAbsolutePath();
        String command = "toolbox ls -l -d \"" + escapeForDoubleQuotes(fileName) + "\"";
        ShellSession session = new File(fileName).canRead() ? new ShSession() : new SuSession();
        CommandResult result = session.execute(command);
        if (result.output != null) {
            // After splitting on whitespace, tokens[0] is the permission string, tokens[1] the
            // owner and tokens[2] the group.
            String[] tokens = result.output.split("\\s+");
            String perms = tokens[0];
            int permCount = perms.length();
            // A 10-character type-plus-rwx string and at least five tokens are required. Anything
            // else, such as an error line, gives no entry and therefore false.
            if (permCount != 10 || tokens.length < 5) {
                entry = null;
            } else {
                char fileType = perms.charAt(0);
                String rwxDash = perms.toLowerCase();
                // Worked example: "-rwsr-xr-x" gives specialBits 4, user 7, group 5 and other 5,
                // so the mode is "4755".
                int specialBits = 0;
                if (rwxDash.charAt(3) == 's') {
                    specialBits = 4;
                }
                if (rwxDash.charAt(6) == 's') {
                    specialBits += 2;
                }
                if (rwxDash.charAt(9) == 't') {
                    specialBits++;
                }
                int userBits = parseRwx(perms.substring(1, 4));
                int groupBits = parseRwx(perms.substring(4, 7));
                int otherBits = parseRwx(perms.substring(7, 10));
                String permissions = perms.substring(1, permCount);
                String numeric = String.format("%d%d%d%d", specialBits, userBits, groupBits, otherBits);
                String user = tokens[1];
                String group = tokens[2];
                String linkDest = null;
                // For a listing of type 'l', the text after the last " -> " becomes linkTarget,
                // with a relative target joined to the file's parent. The decision below still
                // uses only the listed mode.
                int ln = result.output.lastIndexOf(" -> ");
                if (fileType == 'l' && ln != -1) {
                    fileName = result.output.substring(ln + 4);
                    if (!fileName.startsWith("/")) {
                        String parent = file.getParent();
                        if (parent == null) {
                            parent = "";
                        }
                        fileName = parent + File.separator + fileName;
                    }
                    linkDest = fileName;
                }
                entry = new FileEntry();
                entry.type = fileType;
                entry.permissions = permissions;
                entry.specialBits = specialBits;
                entry.userBits = userBits;
                entry.groupBits = groupBits;
                entry.otherBits = otherBits;
                entry.mode = numeric;
                entry.owner = user;
                entry.group = group;
                entry.linkTarget = linkDest;
            }
        } else {
            entry = null;
        }
        // mode has four digits, so endsWith checks the user, group and other digits whatever the
        // special bits are. "4755" and "0775" pass, while "0644" and "0711" fail.
        if (entry == null || !(entry.mode.endsWith("777") || entry.mode.endsWith("775") || entry.mode.endsWith("755"))) {
            return false;
        }
        return true;
    }
}
