/*
 * Checked exception carrying a message plus an int code, which the setter can change after
 * construction.
 */
package se.melritix.kss.external.succel.bridge;

public class MiscException extends Exception {
  private int iException;
  public MiscException(String message, int excep) {
    super(message);
    this.iException = excep;
  }

  public int getiException() {
    return iException;
  }

  public void setiException(int iException) {
    this.iException = iException;
  }
}
