/*
 * Base for commands that run in the web tier. The current request and response are taken from
 * thread-bound holders when the command is constructed, so an instance must be created on the
 * thread that handles the request.
 */
package com.lannezo.command;

import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.util.localthread.RequestThread;
import com.lannezo.util.localthread.ResponseThread;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public abstract class HTTPCommandBase extends CommandBase implements Command {
	/**
	 * Get request and response from the thread
	 */
	protected HttpServletRequest request = RequestThread.get();
	protected HttpServletResponse response = ResponseThread.get();

	public static HTTPCommandBase getInstance(Class httpCommandClass)
			throws ApplicationException {
		HTTPCommandBase command = null;
		try {
			// The class needs an accessible no-argument constructor and must extend
			// HTTPCommandBase; any failure, including the cast, is wrapped in a ClientException
			// that names the class.
			command = (HTTPCommandBase) httpCommandClass.newInstance();
		} catch (Exception e) {
			throw new ClientException("Kunde ej instansiera klass: "
					+ httpCommandClass.getName() + ", " + e.toString(), "", "",
					"", e);
		}
		return command;
	}

}
