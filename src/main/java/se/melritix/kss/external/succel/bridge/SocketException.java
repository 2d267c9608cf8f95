/*
 * Checked exception with a message and int code, declared by every native SuccelBridge method; its
 * simple name matches java.net.SocketException.
 */
package se.melritix.kss.external.succel.bridge;

public class SocketException extends Exception {
  private int iException;
  public SocketException(String message, int excep) {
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
