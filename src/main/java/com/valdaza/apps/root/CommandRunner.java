/*
 * Builds alternative command lines that prefix a command with each busybox or toolbox binary
 * found. It can also run such a list in one su session until one exits with code 0.
 */
package com.valdaza.apps.root;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class CommandRunner {

    public static List<String> commandVariants(String command) {
        // "ls -l /x" starts with "ls", a toolbox command, so both busybox and toolbox paths are
        // tried. "cp a b" tries only busybox paths.
        String firstToken = command.split("\\s+")[0];
        boolean isToolboxCommand = Arrays.asList(RootEnvironment.toolboxCommands).contains(firstToken);
        return buildVariants(command, isToolboxCommand ? null : "busybox");
    }

    public static List<String> buildVariants(String command, String preferFirst) {
        List<String> variants = new ArrayList<String>();
        List<String> interpreterVariants = new ArrayList<String>();

        if (preferFirst == null || preferFirst.equals("busybox")) {
            variants.addAll(BinaryLocator.findAllBinaries("busybox"));
        }
        if (preferFirst == null || preferFirst.equals("toolbox")) {
            variants.addAll(BinaryLocator.findAllBinaries("toolbox"));
        }
        if (preferFirst != null && !preferFirst.equals("busybox") && !preferFirst.equals("toolbox")) {
            variants.addAll(BinaryLocator.findAllBinaries(preferFirst));
        }

        for (String interp : variants) {
            interpreterVariants.add(interp + " " + command);
        }
        // The bare command always comes last, so the returned list is never empty.
        interpreterVariants.add(command);
        return interpreterVariants;
    }

    public static boolean anySucceeds(List<String> commands) {
        // One SuSession runs every command, and an empty list returns false.
        SuSession session = new SuSession();
        for (String command : commands.toArray(new String[0])) {
            if (session.execute(command).isSuccess()) {
                return true;
            }
        }
        return false;
    }
}
