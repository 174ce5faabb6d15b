package com.valdaza.apps.memory.manager.process;

import com.valdaza.apps.root.BinaryLocator;
import com.valdaza.apps.root.CommandRunner;
import com.valdaza.apps.root.ShellSession;

/**
 * Kills a process by name: tries killall first and, if that fails and pidof
 * still finds the process, sends kill -9 to the pids it prints
 */
final class ProcessKiller extends Thread {
	private final String processName;

	ProcessKiller(String name) {
		processName = name;
	}

	/**
	 * Single-quotes for the shell, closing and escaping embedded quotes: a'b becomes 'a'\''b'.
	 */
	private static String quote(String value) {
		return "'" + value.replace("'", "'\\''") + "'";
	}

	@Override
	public final void run() {
		String name = quote(processName);
		if (!CommandRunner.anySucceeds(CommandRunner.buildVariants(
				"killall " + name, "busybox"))) {
			String pidofCommand = "pidof " + name;
			ShellSession shell = ShellSession.instance;
			String busybox = BinaryLocator.findBinary("busybox");
			// Non-null pidof output means the process still exists; its pids are given to kill -9.
			String pids = shell.run(busybox + " " + pidofCommand).output;
			if (pids != null) {
				CommandRunner.anySucceeds(CommandRunner.commandVariants("kill -9 "
						+ pids));
			}
		}
	}
}
