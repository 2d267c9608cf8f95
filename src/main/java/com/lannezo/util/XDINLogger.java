package com.lannezo.util;

/**
 * Log facade handed out by XDINCommonLogHandler.getLogger; XDINLog4JLogger writes through log4j
 * and XDINDefaultLogger to stdout/stderr. Priorities for log(...) are the log4j values
 * (10000 debug, 20000 info, 30000 warn, 40000 error, 50000 fatal).
 */
public interface XDINLogger {

	public void debug(Object message);

	public void debug(Object message, Throwable throwable);

	public void info(Object message);

	public void info(Object message, Throwable throwable);

	public void warn(Object message);

	public void warn(Object message, Throwable throwable);

	public void error(Object message);

	public void error(Object message, Throwable throwable);

	public void fatal(Object message);

	public void fatal(Object message, Throwable throwable);

	public void log(int priority, Object message);

	public void log(int priority, Object message, Throwable throwable);

	/**
	 * callerFqcn is the class name of the logging wrapper, as in log4j, so the logged caller
	 * location is the frame above that wrapper.
	 */
	public void log(String callerFqcn, int priority, Object message, Throwable throwable);

	/**
	 * The name the logger was created for, normally the class name.
	 */
	public String getName();
}
