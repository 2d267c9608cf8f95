/*
 * Wraps one commons-logging Log per class, adding level checks and MessageFormat-style argument
 * substitution. Loading the class first initialises log4j through XDINCommonLogHandler, so
 * configuration happens before any Logger exists. Throwables that are LanguageExceptions are
 * logged with their message formatted using their own arguments.
 */
package com.lannezo.logging;

import com.lannezo.lang.exception.LanguageException;
import com.lannezo.util.XDINCommonLogHandler;

import java.text.MessageFormat;
import java.util.Locale;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class Logger {
  private Log logger = null;
  private boolean debug;
  
  private static Locale locale;
  
  static {
    System.out.println("WMS (Logger): Attempting to load log4j config ...");
    // Any failure in log4j setup is only printed, so loading this class never fails because of it.
    try {  
      XDINCommonLogHandler.initLog4J();
    } catch (Throwable t) {
      t.printStackTrace();
    }
    locale = new Locale("en", "US");
  }
  
  private Logger(Class cls) {
    this.logger = LogFactory.getLog(cls);
  }
  
  /**
   * Each call builds a new wrapper; nothing is cached.
   */
  public static Logger getInstance(Class cls) {
    return new Logger(cls);
  }
  
  public void debug(String msg) {
    if (this.logger.isDebugEnabled()) {
      this.logger.debug(msg);
    }
  }
  
  /**
   * For a throwable that is not a LanguageException, or has a null message, getMessage returns
   * null, so the entry has a null message plus the stack trace.
   */
  public void debug(Throwable t) {
    if (this.logger.isDebugEnabled()) {
      this.logger.debug(getMessage(t), t);
    }
  }
  
  public void debug(String msg, Object ... args) {
    if (this.logger.isDebugEnabled()) {
      this.logger.debug(getMessage(msg, args));
    }
  }
  
  public void debug(String msg, Throwable t) {
    if (this.logger.isDebugEnabled()) {
      this.logger.debug(msg, t);
    }
  }
  
  public void info(String msg) {
    this.logger.info(msg);
  }
  
  public void info(Throwable t) {
    if (this.logger.isInfoEnabled()) {
      this.logger.info(getMessage(t), t);
    }
  }
  
  public void info(String msg, Object ... args) {
    if (this.logger.isInfoEnabled()) {
      this.logger.info(getMessage(msg, args));
    }
  }
  
  public void info(String msg, Throwable t) {
    if (this.logger.isInfoEnabled()) {
      this.logger.info(msg, t);
    }
  }
  
  public void error(String msg) {
    this.logger.error(msg);
  }
  
  public void error(Throwable t) {
    this.logger.error(getMessage(t), t);
  }
  
  public void error(String msg, Object ... args) {
    this.logger.error(getMessage(msg, args));
  }
  
  public void error(String msg, Throwable t) {
    this.logger.error(msg, t);
  }
  
  /**
   * @return boolean true if debug level logging is enabled and false if it is not
   */
  public boolean isDebugEnabled() {
      return this.logger.isDebugEnabled();
  }
  
  private static String getMessage(Throwable t) {
    // Only LanguageException carries arguments; its message is treated as a pattern and filled
    // with getArgs().
    if (t instanceof LanguageException) {
      LanguageException cle = (LanguageException)t;
      if (t.getMessage() != null) {
        return getMessage(t.getMessage(), cle.getArgs());
      }
    }
    return null;
  }
  
  /**
   * Substitutes args into {n} placeholders, e.g. "Found {0}" with "3" gives "Found 3".
   */
  private static String getMessage(String msg, Object ... args) {
    MessageFormat formater = new MessageFormat(msg);
    formater.setLocale(locale);
    return MessageFormat.format(msg, args);
  }
}
