/*
 * Dispatches commands by type. Container commands go to the configured container provider
 * according to their execution scope, while HTTP and all other commands run in-process through
 * _execute. The returned command is the one that holds the results, so callers should use it
 * instead of the object they passed in.
 */
package com.lannezo.command;

import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.LogicException;
import com.lannezo.logging.Logger;

public class CommandManager {
	/**
	 * May be null, in which case only container commands fail, with a LogicException.
	 */
	protected CommandContainerProvider ejbContainerProvider = null;
	
	private static final Logger log = Logger.getInstance(CommandManager.class);

	public CommandManager( CommandContainerProvider ejbContainerProvider) {
		this.ejbContainerProvider = ejbContainerProvider;
	}

	public Command executeCommand(Command command) throws ApplicationException {
		if (command instanceof ContainerCommandBase) {
			// The provider may return another instance, so the reference is replaced.
			command = executeContainerCommand((ContainerCommandBase) command);
		} else if (command instanceof HTTPCommandBase) {
			command = executeHTTPCommand((HTTPCommandBase) command);
		} else
			command._execute();
		return command;
	}

	private ContainerCommandBase executeContainerCommand(
			ContainerCommandBase command) throws ApplicationException {
		if (ejbContainerProvider == null) {
			throw new LogicException(
					"No container provider is specified, can not run command in container");
		} else {
			try {
				// Scope values come from ContainerCommandBase; an execution scope that was never
				// set stays 0 and falls to the invalid-scope branch.
				if (command._getExecutionScope() == ContainerCommandBase.EXECUTION_LOCAL) {
					command = ejbContainerProvider.executeCommandLocal(command);
				}
				else if (command._getExecutionScope() == ContainerCommandBase.EXECUTION_REMOTE) {
					command = ejbContainerProvider.executeCommandRemote(command);
				} else if (command._getExecutionScope() == ContainerCommandBase.EXECUTION_DIRECT) {
					command = ejbContainerProvider.executeCommandDirect(command);
				}

				else
					throw new LogicException("Execution scope: "
							+ command._getExecutionScope() + " is not valid");
			} catch (ApplicationException e) {
				// Errors from the provider are logged and rethrown unchanged.
				log.error(e);
				throw e;
			}
		}
		return command;
	}

	private HTTPCommandBase executeHTTPCommand(HTTPCommandBase httpCommand)
			throws ApplicationException {
		httpCommand._execute();
		return httpCommand;
	}
}
