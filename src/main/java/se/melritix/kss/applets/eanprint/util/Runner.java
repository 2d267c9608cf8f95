package se.melritix.kss.applets.eanprint.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.Writer;

/**
 * Runs an external command (the print script) and copies its standard output and standard error
 * to the given writers while it runs.
 */
public class Runner {

  private final Writer out;
  private final Writer err;

  public Runner(Writer out, Writer err) {
    this.out = out;
    this.err = err;
  }

  /**
   * Starts the command with the given arguments (the first element is the program) and waits for
   * it to end. A non-zero exit code is reported as an exception.
   *
   * @return the exit code, 0
   */
  public int doWork(String[] command) throws Exception {
    Process process = Runtime.getRuntime().exec(command);
    // Closed first so the script sees end of input instead of waiting on standard input.
    process.getOutputStream().close();
    // Both streams are drained in parallel, because a full pipe on either would stall the script
    // and waitFor would never return.
    Thread outCopy = copyInBackground(process.getInputStream(), out);
    Thread errCopy = copyInBackground(process.getErrorStream(), err);
    int exitCode = process.waitFor();
    // Joined before the exit code is checked, so all output has reached the writers, also when the
    // command fails.
    outCopy.join();
    errCopy.join();
    if (exitCode != 0) {
      // A non-zero exit never returns, so doWork only ever returns 0.
      throw new Exception("Kommandot " + command[0] + " avslutades med felkod " + exitCode + ".");
    }
    return exitCode;
  }

  private static Thread copyInBackground(final InputStream in, final Writer writer) {
    Thread t = new Thread() {
      public void run() {
        // Decodes with the platform default charset.
        Reader reader = new InputStreamReader(in);
        char[] buf = new char[1024];
        int read;
        try {
          while ((read = reader.read(buf)) != -1) {
            writer.write(buf, 0, read);
            // Flushed per chunk so output shows while the script runs.
            writer.flush();
          }
        } catch (IOException e) {
          // A read error stops copying of this stream only; the process is still waited for.
          e.printStackTrace();
        } finally {
          try {
            reader.close();
          } catch (IOException ignore) {
          }
        }
      }
    };
    t.start();
    return t;
  }
}
