package com.lannezo.threadhandling;

import com.lannezo.exception.ApplicationException;

/**
 * A piece of work that ThreadHandler runs in one of its worker threads.
 */
public abstract class AbstractThreadedProcess {

	/**
	 * Does the work for the parameter given to ThreadHandler.addProcess. A non-null result is
	 * collected in the handler's result list, a thrown exception in its exception list.
	 */
	public abstract Object process(Object param) throws ApplicationException;
}
