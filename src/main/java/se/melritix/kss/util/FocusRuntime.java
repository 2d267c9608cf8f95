/*
 * Runs an external command through Runtime.exec from one shared instance, echoes the command to
 * standard output and logs each line the process writes. Two threads drain the output and error
 * streams while the caller waits, and the method returns only after the process has exited and
 * both threads have finished.
 */
package se.melritix.kss.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import se.melritix.kss.logging.BaseLogHandler;

/**
 * FocusRuntime is used to execute commands through the OS runtime.
 */
public class FocusRuntime {
  public static FocusRuntime runtime = new FocusRuntime();

  /**
   * Reads one process stream to its end and logs every line prefixed with the type label.
   */
  class EXEStreamHandler extends Thread {
    InputStream is;
    String type;

    EXEStreamHandler(InputStream is, String type) {
      this.is = is;
      this.type = type;
    }

    @Override
    public void run() {
      try {
        InputStreamReader isr = new InputStreamReader(is);
        BufferedReader br = new BufferedReader(isr);
        String line = null;
        while ((line = br.readLine()) != null) {
          BaseLogHandler.debug("se.melritix.kss.util.FocusRuntime", true, type + ">" + line);
        }
      } catch (IOException ioe) {
        BaseLogHandler.error("se.melritix.kss.util.FocusRuntime", false, ioe);
      }
    }
  }

  /**
   * Will execute the command through the OS runtime
   * @param commands array of String for the command
   */
  public void executeEXE(String[] commands) {
    try {
      Runtime rt = Runtime.getRuntime();
      String command = null;
      System.out.print("Executing ");
      for (int i = 0; i < commands.length; i++) {
        command = commands[i];
        System.out.print(command);
        System.out.print(" ");
      }
      System.out.print("\n");
      
      Process proc = rt.exec(commands);
      // Draining both pipes at once keeps the child from blocking on a full output buffer. Joining
      // after waitFor ensures every line is logged before the OK message.
      EXEStreamHandler errorHandler = new EXEStreamHandler(proc.getErrorStream(), "ERROR");
      EXEStreamHandler outputHandler = new EXEStreamHandler(proc.getInputStream(), "OUTPUT");
      errorHandler.start();
      outputHandler.start();
      proc.waitFor();
      errorHandler.join();
      outputHandler.join();
      BaseLogHandler.debug("se.melritix.kss.util.FocusRuntime", true, "[EXT] " + KSSUtil.getDateTimeAsString() + " FocusRuntime.executeEXE OK.");
    } catch (Throwable t) {
      BaseLogHandler.debug("se.melritix.kss.util.FocusRuntime", false, "[EXE] " + KSSUtil.getDateTimeAsString() + " FocusRuntime.executeEXE " + t.getMessage());
      BaseLogHandler.error("se.melritix.kss.util.FocusRuntime", false, t);
    }
  }

  public static void main(String[] args) {
    // Example usage
    FocusRuntime runtime = FocusRuntime.createFocusRuntimeExecuter();
    runtime.executeEXE(new String[]{"cmd.exe", "/C", "dir", "C:/"});
    runtime.executeEXE(new String[] {"javac"});

  }
  
  private FocusRuntime() {  }
  
  /**
   * Returns the single instance built when the class loads.
   */
  public static FocusRuntime createFocusRuntimeExecuter() {
    return runtime;
  }
}
