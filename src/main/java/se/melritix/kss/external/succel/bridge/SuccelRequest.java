package se.melritix.kss.external.succel.bridge;

import java.io.Serializable;

/**
 * A call to Succel through the bridge: the number of the function to run (0 ping, 1 failure
 * status, 3 customer history, 4 interruption history, 5 announcements, 8 registrate failure,
 * 9 customer search), the address and port of the Succel server to call and the Succel
 * installation id. The bridge server hands it to the native library as it is.
 */
public class SuccelRequest implements Serializable {

  /**
   * A request built without setFunction keeps the default 0, which is a ping.
   */
  private int function;
  private String ipAddress;
  /**
   * The port stays 0 until set, and ipAddress and installation stay null.
   */
  private int port;
  private String installation;

  public int getFunction() {
    return function;
  }

  public void setFunction(int function) {
    this.function = function;
  }

  public String getIpAddress() {
    return ipAddress;
  }

  public void setIpAddress(String ipAddress) {
    this.ipAddress = ipAddress;
  }

  public int getPort() {
    return port;
  }

  public void setPort(int port) {
    this.port = port;
  }

  public String getInstallation() {
    return installation;
  }

  public void setInstallation(String installation) {
    this.installation = installation;
  }
}
