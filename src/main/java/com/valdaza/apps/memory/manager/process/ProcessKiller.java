package com.valdaza.apps.memory.manager.process;

import com.valdaza.apps.root.BinaryLocator;
import com.valdaza.apps.root.CommandRunner;
import com.valdaza.apps.root.ShellSession;

/**
 * Kills a process by name: tries killall first and, if that fails and pidof
 * still finds the process, sends kill -9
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
			// Non-null pidof output is taken to mean the process still exists; only then is kill
			// -9 tried.
			if (shell.run((new StringBuilder(String.valueOf(busybox)))
					.append(" ").append(pidofCommand).toString()).output != null) {
				CommandRunner.anySucceeds(CommandRunner.commandVariants("kill -9 "
						+ name));
			}
		}
	}
}
