/*
 * Java face of the native SuccelBridge2 library: each native method takes a request and a response
 * the caller has already created, and fills that response in place.
 */
package se.melritix.kss.external.succel.bridge;

public class SuccelBridge {

	static {
	    System.out.println("Loading libraray 'SuccelBridge2'...");
	    // Runs once at class initialization; if loading fails, the UnsatisfiedLinkError reaches
	    // whoever first used the class, and later uses get NoClassDefFoundError.
	    System.loadLibrary("SuccelBridge2");
	    System.out.println("Libraray 'SuccelBridge2' loaded.");

	}
	
	public native void ping(SuccelRequest req, PingResponse res) throws SocketException;
	
	public native void failureStatus(SuccelRequest req, FailureStatusResponse res) throws SocketException;
	
	public native void customerHistory(SuccelRequest req, CustomerHistoryResponse res) throws SocketException;
	
	public native void interruptionHistory(SuccelRequest req, InterruptionHistoryResponse res) throws SocketException;
	
	public native void announcements(SuccelRequest req, AnnouncementsResponse res) throws SocketException;
	
	public native void searchCustomer(SuccelSearchCustomerRequest req, SuccelCustomerSearchResponse res) throws SocketException;

	public native void registrateFailure(RegistrateFailureRequest req, SuccelResponse res) throws SocketException;
	
	
}
