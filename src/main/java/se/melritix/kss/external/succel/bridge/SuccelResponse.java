package se.melritix.kss.external.succel.bridge;

import java.io.Serializable;

/**
 * What Succel answers a call through the bridge: the result code (0 when the call went well, see
 * SuccelResultMessages for the others), the status and the size of the answer. The responses of
 * the functions that return data extend it.
 */
public class SuccelResponse implements Serializable {

  /**
   * An unset result reads 0, the value for a call that went well, so a response that was never
   * filled in looks like a success.
   */
  private int result;
  private int status;
  private int size;

  public int getResult() {
    return result;
  }

  public void setResult(int result) {
    this.result = result;
  }

  public int getStatus() {
    return status;
  }

  public void setStatus(int status) {
    this.status = status;
  }

  public int getSize() {
    return size;
  }

  public void setSize(int size) {
    this.size = size;
  }
}
