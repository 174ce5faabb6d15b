package com.valdaza.apps.root;

/**
 * One parsed "ls -l" line, as PermissionChecker.isExecutable fills it. mode is the octal form,
 * such as "4755"; linkTarget is null unless the entry is a symbolic link.
 */
public final class FileEntry {

    public char type;
    public String permissions;
    public int specialBits;
    public int userBits;
    public int groupBits;
    public int otherBits;
    public String mode;
    public String owner;
    public String group;
    public String linkTarget;
}
