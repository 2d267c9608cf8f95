package se.melritix.kss.applets.eanprint.util;

import java.io.Writer;

import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

/**
 * Writer that appends everything written to it to a text area, so output of the print script
 * shows up in the applet's log panels. Text is appended on the event thread.
 */
public class JTextAreaWriter extends Writer {

  private final JTextArea textArea;

  public JTextAreaWriter(JTextArea textArea) {
    this.textArea = textArea;
  }

  public void write(char[] cbuf, int off, int len) {
    // Copied at once because the caller may reuse cbuf, and Runner refills the same buffer on
    // every read.
    final String text = new String(cbuf, off, len);
    if (SwingUtilities.isEventDispatchThread()) {
      textArea.append(text);
    } else {
      // Swing components are not thread-safe. Posted appends keep their order on the event thread.
      SwingUtilities.invokeLater(new Runnable() {
        public void run() {
          textArea.append(text);
        }
      });
    }
  }

  /**
   * Nothing is buffered here, so flush and close have nothing to do, and close leaves the text
   * area in use.
   */
  public void flush() {
  }

  public void close() {
  }
}
