/*
 * Holds one static CommandManager used by command execution. getDefaultCommandManager returns null
 * until the setter has been called.
 */
package com.lannezo.command;

public class CommandManagerProvider {
	protected static CommandManager defaultCommandManager;

	public static CommandManager getDefaultCommandManager() {
		return defaultCommandManager;
	}

	public static void setDefaultCommandManager(CommandManager defaultCommandManager) {
		CommandManagerProvider.defaultCommandManager = defaultCommandManager;
	}

}
