/*
 * Fallback XDINLogger that writes to the console instead of log4j; XDINCommonLogHandler's default
 * StandardLogger creates it. Each method compares its fixed priority, or the priority passed in,
 * with XDINCommonLogHandler.LOG_LEVEL and prints only when the priority is at least that value.
 * Messages go through printOnStdOut with the class name in front. Throwables add a timestamp and a
 * stack trace on System.err through printOnStdErr.
 */
package com.lannezo.util;

public class XDINDefaultLogger implements XDINLogger {

    /**
     * Printed as the source on every line and returned by getName.
     */
    private String className;
    private String methodName;

    

    public XDINDefaultLogger(String className, String methodName) {
		super();
		this.className = className;
		this.methodName = methodName;
	}

	/* (non-Javadoc)
	 * @see com.lannezo.util.XDINLogger#debug(java.lang.Object)
	 */
	public void debug(Object message) {
		// Example: after setLogLevel(INFO_INT), the test 10000 >= 20000 fails and the debug
		// message is dropped.
		if(XDINCommonLogHandler.DEBUG_INT >= XDINCommonLogHandler.LOG_LEVEL){
			XDINCommonLogHandler.printOnStdOut(className, message);
		}
	}

	/* (non-Javadoc)
	 * @see com.lannezo.util.XDINLogger#debug(java.lang.Object, java.lang.Throwable)
	 */
	public void debug(Object message, Throwable throwable) {
		if(XDINCommonLogHandler.DEBUG_INT >= XDINCommonLogHandler.LOG_LEVEL){
			XDINCommonLogHandler.printOnStdOut(className, message);
			// The message goes to stdout and the trace to stderr, which are separate streams, so
			// on a shared console the two may appear out of order.
			XDINCommonLogHandler.printOnStdErr(throwable);
		}	    
	}

	/* (non-Javadoc)
	 * @see com.lannezo.util.XDINLogger#error(java.lang.Object)
	 */
	public void error(Object message) {
		// Error-level text still goes to stdout, not stderr; only stack traces go to stderr.
		if(XDINCommonLogHandler.ERROR_INT >= XDINCommonLogHandler.LOG_LEVEL){
			XDINCommonLogHandler.printOnStdOut(className, message);
		}
	}

	/* (non-Javadoc)
	 * @see com.lannezo.util.XDINLogger#error(java.lang.Object, java.lang.Throwable)
	 */
	public void error(Object message, Throwable throwable) {
		if(XDINCommonLogHandler.ERROR_INT >= XDINCommonLogHandler.LOG_LEVEL){
			XDINCommonLogHandler.printOnStdOut(className, message);
			XDINCommonLogHandler.printOnStdErr(throwable);
		}	    
	}

	/* (non-Javadoc)
	 * @see com.lannezo.util.XDINLogger#fatal(java.lang.Object)
	 */
	public void fatal(Object message) {
		if(XDINCommonLogHandler.FATAL_INT >= XDINCommonLogHandler.LOG_LEVEL){
			XDINCommonLogHandler.printOnStdOut(className, message);
		}	    
	}

	/* (non-Javadoc)
	 * @see com.lannezo.util.XDINLogger#fatal(java.lang.Object, java.lang.Throwable)
	 */
	public void fatal(Object message, Throwable throwable) {
		if(XDINCommonLogHandler.FATAL_INT >= XDINCommonLogHandler.LOG_LEVEL){
			XDINCommonLogHandler.printOnStdOut(className, message);
			XDINCommonLogHandler.printOnStdErr(throwable);
		}	    
	}

	/* (non-Javadoc)
	 * @see com.lannezo.util.XDINLogger#info(java.lang.Object)
	 */
	public void info(Object message) {
		if(XDINCommonLogHandler.INFO_INT >= XDINCommonLogHandler.LOG_LEVEL){
			XDINCommonLogHandler.printOnStdOut(className, message);
		}
	}

	/* (non-Javadoc)
	 * @see com.lannezo.util.XDINLogger#info(java.lang.Object, java.lang.Throwable)
	 */
	public void info(Object message, Throwable throwable) {
		if(XDINCommonLogHandler.INFO_INT >= XDINCommonLogHandler.LOG_LEVEL){
			XDINCommonLogHandler.printOnStdOut(className, message);
			XDINCommonLogHandler.printOnStdErr(throwable);
		}
	}

	/* (non-Javadoc)
	 * @see com.lannezo.util.XDINLogger#warn(java.lang.Object)
	 */
	public void warn(Object message) {
		if(XDINCommonLogHandler.WARN_INT >= XDINCommonLogHandler.LOG_LEVEL){
			XDINCommonLogHandler.printOnStdOut(className, message);
		}
	}

	/* (non-Javadoc)
	 * @see com.lannezo.util.XDINLogger#warn(java.lang.Object, java.lang.Throwable)
	 */
	public void warn(Object message, Throwable throwable) {
		if(XDINCommonLogHandler.WARN_INT >= XDINCommonLogHandler.LOG_LEVEL){
			XDINCommonLogHandler.printOnStdOut(className, message);
			XDINCommonLogHandler.printOnStdErr(throwable);
		}
	}

	/* (non-Javadoc)
	 * @see com.lannezo.util.XDINLogger#log(int, java.lang.Object, java.lang.Throwable)
	 */
	public void log(int priority, Object message, Throwable throwable) {
		// XDINCommonLogHandler.log reaches this method for the facade's throwable overloads;
		// priority is one of the handler's int constants, so ERROR_INT (40000) passes the default
		// threshold of 10000.
		if(priority >= XDINCommonLogHandler.LOG_LEVEL){
			XDINCommonLogHandler.printOnStdOut(className, message);
			XDINCommonLogHandler.printOnStdErr(throwable);
		}
	}

	/* (non-Javadoc)
	 * @see com.lannezo.util.XDINLogger#log(int, java.lang.Object)
	 */
	public void log(int priority, Object message) {
		if(priority >= XDINCommonLogHandler.LOG_LEVEL){
			XDINCommonLogHandler.printOnStdOut(className, message);
		}	    
	}

	/* (non-Javadoc)
	 * @see com.lannezo.util.XDINLogger#log(java.lang.String, int, java.lang.Object, java.lang.Throwable)
	 */
	public void log(
		String callerFqcn,
		int priority,
		Object message,
		Throwable throwable) {
			// callerFqcn is not needed here because the printed source is always className.
			if(priority >= XDINCommonLogHandler.LOG_LEVEL){
				XDINCommonLogHandler.printOnStdOut(className, message);
				XDINCommonLogHandler.printOnStdErr(throwable);			
			}
	}


	/* (non-Javadoc)
	 * @see com.lannezo.util.XDINLogger#getName()
	 */
	public String getName() {
		// Returns only the class name, unlike the log4j wrapper, whose name may include the
		// method.
		return className;
	}
	

}
