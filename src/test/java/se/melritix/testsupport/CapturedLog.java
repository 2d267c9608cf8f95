package se.melritix.testsupport;

import com.lannezo.util.StandardLogger;
import com.lannezo.util.XDINCommonLogHandler;
import com.lannezo.util.XDINDefaultLogger;
import com.lannezo.util.XDINLogger;

import java.util.ArrayList;
import java.util.List;

/**
 * What a class logs through the application's stdout loggers (its logging when log4j is off).
 */
public final class CapturedLog {

  private CapturedLog() {
  }

  /**
   * Collects the messages the class logs from now on; the class must not have made its logger yet.
   */
  public static List capture(final Class clazz) {
    // Only messages of the given class are kept, in the order they were logged.
    final List logged = new ArrayList();
    // Replaces the factory only for loggers made from now on; a logger made earlier keeps writing
    // to stdout alone.
    XDINCommonLogHandler.setStandardLogger(new StandardLogger() {
      public XDINLogger createLogger(final String className, String methodName) {
        return new XDINDefaultLogger(className, methodName) {
          public void log(int priority, Object message) {
            if (className.equals(clazz.getName())) {
              logged.add(message);
            }
            // Still logged as usual, so the output is the same while capturing.
            super.log(priority, message);
          }
        };
      }
    });
    return logged;
  }

  /** Back to the plain stdout loggers. */
  public static void stop() {
    // Loggers made while capturing keep collecting; only loggers made after this call are plain.
    XDINCommonLogHandler.setStandardLogger(new StandardLogger() {
      public XDINLogger createLogger(String className, String methodName) {
        return new XDINDefaultLogger(className, methodName);
      }
    });
  }
}
