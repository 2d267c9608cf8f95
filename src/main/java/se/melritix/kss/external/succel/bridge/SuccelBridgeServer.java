/*
 * Serves the native bridge over RMI: startRMIServer creates a registry on the port given as the
 * sole argument, binds a new instance under the name SuccelBridgeServer, then blocks. Each remote
 * method creates an empty response, has the native SuccelBridge fill it and returns it. main keeps
 * ServerThread's serving loop going for the life of the process.
 */
package se.melritix.kss.external.succel.bridge;

import java.net.InetAddress;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.UnicastRemoteObject;

/**
 * RMI server for succelbridge.
 */

public class SuccelBridgeServer extends UnicastRemoteObject implements SuccelBridgeRemote {
	
	/**
	 * Constructing this loads the native library on first use, so the constructor fails if the
	 * library cannot load.
	 */
	private SuccelBridge sb = null;
  
	
	public SuccelBridgeServer() throws RemoteException {
		this.sb = new SuccelBridge();
	}
	
	public void startRMIServer(String[] args) throws Exception {
    Registry registry = null;
    SuccelBridgeServer obj = null;
    new Object();
    // Exactly one argument, the port, is required; anything else exits the whole JVM with status
    // 0, ending main's loop too.
    if (args.length != 1) {
      System.out.println("Måste ange en port som servern ska lyssna på!");
      System.exit(0);
    }
    if (System.getSecurityManager() == null) {
    }
    try {
      // A non-numeric port throws NumberFormatException, which the catch below prints, so the
      // method returns normally.
      int port = Integer.parseInt(args[0]);
      // The registry holds obj, a second instance, not this one; remote calls land on obj.
      obj = new SuccelBridgeServer();
      LocateRegistry.createRegistry(port);
      // createRegistry starts a registry in this JVM; getRegistry returns a stub to it, and rebind
      // replaces any earlier binding of the name.
      registry = LocateRegistry.getRegistry(port);
      registry.rebind("SuccelBridgeServer", obj);
      System.out.print("SuccelBridgeServer Server is ready to listen on ");
      System.out.println(InetAddress.getLocalHost().getHostName());
      System.out.println("SuccelBridgeServer bound in registry");
      
      // Blocks on obj's monitor so the method does not return while serving; a notify on obj, an
      // interrupt or a spurious wakeup ends it.
      synchronized (obj) {
          try {
              obj.wait();
          } catch (InterruptedException ie) {
              ie.printStackTrace();
          }
      }
    } catch (Exception e) {
      System.out.println("SuccelBridgeServer err: " + e.getMessage());
      e.printStackTrace();
    } catch (Throwable e) {
        System.out.println("SuccelBridgeServer err: " + e.getMessage());
        e.printStackTrace();
    }
  }

  /**
   * A SocketException from the native call reaches the RMI client as a declared exception.
   */
  @Override
  public PingResponse ping(SuccelRequest request) throws RemoteException, SocketException {
	  
	  PingResponse response = new PingResponse();
	  sb.ping(request, response);
	  
	  return response;
  }
  
  public FailureStatusResponse failureStatus(SuccelRequest request) throws RemoteException, SocketException {
	  
	  FailureStatusResponse response = new FailureStatusResponse();
	  sb.failureStatus(request, response);
	  
	  return response;
  }
  
  public CustomerHistoryResponse customerHistory(SuccelRequest request) throws RemoteException, SocketException {
	  
	  CustomerHistoryResponse response = new CustomerHistoryResponse();
	  sb.customerHistory(request, response);
	  
	  return response;
  }
  
  public InterruptionHistoryResponse interruptionHistory(SuccelRequest request) throws RemoteException, SocketException {
	  
	  InterruptionHistoryResponse response = new InterruptionHistoryResponse();
	  sb.interruptionHistory(request, response);
	  
	  return response;
  }
  
  public AnnouncementsResponse announcements(SuccelRequest request) throws RemoteException, SocketException {
	  
	  AnnouncementsResponse response = new AnnouncementsResponse();
	  sb.announcements(request, response);
	  
	  return response;
  }
  
  public SuccelCustomerSearchResponse searchCustomer(SuccelSearchCustomerRequest request) throws RemoteException, SocketException {
	  
	  SuccelCustomerSearchResponse response = new SuccelCustomerSearchResponse();
	  sb.searchCustomer(request, response);
	  
	  return response;
  }
  
  public SuccelResponse registrateFailure(RegistrateFailureRequest request) throws RemoteException, SocketException {
	  
	  SuccelResponse response = new SuccelResponse();
	  sb.registrateFailure(request, response);
	  
	  return response;
  }

  

  /**
   * Runs the server thread's work in an endless loop,
   * running it again whenever the thread is not alive.
   */
  public static void main(String[] args) {
      ServerThread thread = null;
      
      while (true) {
          try {
              if (thread == null) {
                  System.out.println("Thread is null!. Creating new thread.");
                  thread = new ServerThread(args);
              }
              
              if (!thread.isAlive()) {
                  System.out.println("Thread not alive!. Starting.");
                  // Calls run directly, so it executes on the main thread and blocks until all 50
                  // attempts end; the thread is never started, so isAlive stays false and each
                  // pass reruns it with a fresh count.
                  thread.run();
              }
              
              Thread.sleep(1000);
            
          } catch (Throwable t) {
              System.out.println("Runtime Exception!");
              t.printStackTrace();
          }
      }
  }
}
