/*
 * RMI contract the bridge server exports, one operation per native SuccelBridge call, each
 * returning a new filled response instead of taking one to fill.
 */
package se.melritix.kss.external.succel.bridge;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface SuccelBridgeRemote extends Remote {

	/**
	 * Requests and responses cross the network by serialization; RemoteException signals a
	 * transport failure, SocketException a failure raised by the native call.
	 */
	public PingResponse ping(SuccelRequest req) throws RemoteException, SocketException;
	
	public FailureStatusResponse failureStatus(SuccelRequest req) throws RemoteException, SocketException;
	
	public CustomerHistoryResponse customerHistory(SuccelRequest req) throws RemoteException, SocketException;
	
	public InterruptionHistoryResponse interruptionHistory(SuccelRequest req) throws RemoteException, SocketException;
	
	public AnnouncementsResponse announcements(SuccelRequest req) throws RemoteException, SocketException;
	
	public SuccelCustomerSearchResponse searchCustomer(SuccelSearchCustomerRequest req) throws RemoteException, SocketException;

	public SuccelResponse registrateFailure(RegistrateFailureRequest req) throws RemoteException, SocketException;
	
}
