package com.lannezo.wms.command.util;

import com.lannezo.command.CommandBase;
import com.lannezo.exception.ApplicationException;

import se.melritix.kss.logging.BaseLogHandler;

/**
 * A command with one string parameter, used by CommandReflectionUtil.main to try reading and
 * calling command setters. Executing it logs the parameter.
 */
public class TestCommand extends CommandBase {

	private String param1;

	protected void myExecute() throws ApplicationException {
		// Logs at debug level only, and param1 is null when setParam1 was never called.
		BaseLogHandler.debug(TestCommand.class, "TestCommand executed with param1=" + param1);
	}

	public String getParam1() {
		return param1;
	}

	public void setParam1(String param1) {
		this.param1 = param1;
	}
}
