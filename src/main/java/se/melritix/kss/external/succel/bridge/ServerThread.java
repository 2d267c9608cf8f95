/*
 * Background thread whose run builds a SuccelBridgeServer and calls its blocking startRMIServer
 * with the given arguments. Each return or throw uses one of 50 attempts, counted from the first,
 * after which run ends.
 */
package se.melritix.kss.external.succel.bridge;

class ServerThread extends Thread {

  String[] args = null;
  
  public ServerThread(String[] args) {
    this.args = args;
  }
  
  /*
   * Starts the RMI Server, restarting it up to 50 times
   * before giving up.
   */
  public void run() {
    SuccelBridgeServer server = null;
    int max_restarts = 0;
    
    while (max_restarts < 50) {
      max_restarts++;
        
      try {
        System.out.println("run. new SuccelBridgeServer!");
        server = new SuccelBridgeServer();

        System.out.println("run. starRMIserver()!");
        server.startRMIServer(args);
        
        System.out.println("run. done!");
        
      } catch (Throwable t) {
        System.out.println("Runtime Exception in thread!");
        t.printStackTrace();

        // The 2-second pause follows only a throw; a normal return starts the next attempt at
        // once.
        try {
          Thread.sleep(2000);
        } catch (InterruptedException e) {
          e.printStackTrace();
        }
      }
    }    
  }
}
