package se.melritix.kss.external.succel.bridge;

/**
 * Answer to a ping of a Succel server (function 0), with the message the server sent back.
 */
public class PingResponse extends SuccelResponse {

  /**
   * This stays null until set; result and status come from SuccelResponse.
   */
  private String message;

  public String getMessage() {
    return message;
  }

  public void setMessage(String message) {
    this.message = message;
  }
}
