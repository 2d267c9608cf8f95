/*
 * Gives commands a fixed life cycle: validate, run the work unless skipped, then post-process. Any
 * exception goes to one handler, and a final hook runs in every case. Subclasses supply myExecute
 * and may override the hooks; execute passes the command to the default manager, which calls
 * _execute.
 */
package com.lannezo.command;

import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.logging.Logger;

public abstract class CommandBase implements Command {

	/**
	 * Read from the static provider when the command is constructed, so it is null if no default
	 * manager was set by then.
	 */
	protected CommandManager commandManager = CommandManagerProvider
			.getDefaultCommandManager();
	protected boolean skipExecution = false;

	private static final Logger log = Logger.getInstance(CommandBase.class);

	public void _execute() throws ApplicationException {

		try {
			validateBeforeExecute();
			// validateBeforeExecute can set skipExecution to skip the work while still running the
			// after and finally hooks.
			if (!skipExecution) {
				myExecute();
			}
			handleAfterExecute();
		} catch (Exception e) {
			handleException(e);
		} finally {
			handleFinally();
		}
	}

	/**
	 * Override in particular commands to handle exceptions the way
	 * the application wants
	 */

	protected void handleException(Exception e) throws ApplicationException {
		try {
			log.error(e);
			// Rethrowing lets the catch clauses sort the error: an ApplicationException passes
			// through as is, and anything else is wrapped in a ClientException carrying its text
			// and cause.
			throw e;
		} catch (ApplicationException e1) {
			throw e1;
		} catch (Exception e1) {
			throw new ClientException("Fel uppstod vid körning av kommando: "
					+ e.toString(), "", "", "", e);
		}
	}

	protected void handleAfterExecute() throws ApplicationException {
	}

	protected void handleFinally() throws ApplicationException {
	}

	protected void validateBeforeExecute() throws ApplicationException {
	}

	protected abstract void myExecute() throws ApplicationException;

	/**
	 * This uses the provider's current manager, not the commandManager field.
	 */
	public Command execute() throws ApplicationException {
		return CommandManagerProvider.getDefaultCommandManager()
				.executeCommand(this);
	}
}
