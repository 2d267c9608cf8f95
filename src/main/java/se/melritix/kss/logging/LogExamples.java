/*
 * Sample program showing the logging calls available: static level methods keyed by class and
 * method name, logging an exception, reusing a fetched logger, setting a diagnostic-context value,
 * and passing a BaseLogObject as the message.
 */
package se.melritix.kss.logging;

import com.lannezo.util.XDINLogger;

public class LogExamples {

	public void test(){
		
		BaseLogHandler.debug(this.getClass().getName(), "test", "Info som ska loggas");
		BaseLogHandler.info(this.getClass().getName(), "test", "Info som ska loggas");
		BaseLogHandler.error(this.getClass().getName(), "test", "Info som ska loggas");
		BaseLogHandler.fatal(this.getClass().getName(), "test", "Info som ska loggas");
		
		
		Exception e = new Exception();
		BaseLogHandler.log(this.getClass().getName(), "test", "Info om felet", e);
		
		
		XDINLogger logger = BaseLogHandler.getLogger(this.getClass().getName(), "test");
		BaseLogHandler.debug(logger, "Info som ska loggas");
		
		
		BaseLogObject logObj = new BaseLogObject();
		logObj.setCustomerId("12345");
		logObj.setInstallationId("38184502");
		logObj.setMessage("Lite text");
		
		
		BaseLogHandler.setMDC("installationId", "12345");
		BaseLogHandler.debug(logger, "test");
		BaseLogHandler.debug(logger, "test2");
		BaseLogHandler.debug(this.getClass().getName(), "test", logObj);
		
	}
	
	public static void main(String[] args) {
		LogExamples test = new LogExamples();
		test.test();
	}
	
}
