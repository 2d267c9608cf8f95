/*
 * Command-line client that sends one chosen request, or a fixed sequence of requests, to a
 * SuccelBridgeRemote object found in an RMI registry and prints the reply fields to standard
 * output. main lays key=value arguments over built-in defaults, then dispatches on a method number
 * to one private method. Each private method builds its request from ip, port and installation id,
 * looks the remote object up afresh, makes one remote call and prints the response if one came
 * back. The methods share no fields; every value travels as a parameter.
 */
package se.melritix.kss.external.succel.bridge;

import java.rmi.Naming;
import java.rmi.RemoteException;

public class TestBridge {

	/**
	 * Holds no state, so main creates a single instance only to reach the private instance
	 * methods.
	 */
	public TestBridge() {
	}
	
	public static void main(String[] args) {
		// Defaults used unless an argument overrides them; they match the defaults printed by the
		// usage text further down.
		String rmiserver = "localhost:23800";
		String ip = "203.0.113.82";
		String port = "6071";
		String insalltaionid = "134405";
		
		// Selects the switch case below; the numbers match the list printed with the usage text,
		// so 0 runs ping.
		int method = 0;
		
        if(System.getSecurityManager()==null) {
        }
        
		// Each keyword is matched as a substring anywhere in the lowercased argument, value
		// included, so one argument can set more than one variable; a later argument for the same
		// keyword overwrites an earlier one.
		for(int i=0;i < args.length; i++) {
        	if(args[i].toLowerCase().indexOf("rmiserver") != -1) {
        		// Takes the text after the first '='; for "rmiserver=host:1099" indexOf gives 9,
        		// so the value is "host:1099". With no '=' indexOf returns -1, the start becomes 0
        		// and the whole argument is taken.
        		rmiserver = args[i].substring(args[i].indexOf("=")+1,args[i].length());
        	}
        	if(args[i].toLowerCase().indexOf("ip") != -1) {
        		ip = args[i].substring(args[i].indexOf("=")+1,args[i].length());
        	}
        	if(args[i].toLowerCase().indexOf("port") != -1) {
        		port = args[i].substring(args[i].indexOf("=")+1,args[i].length());
        	}
        	if(args[i].toLowerCase().indexOf("installationid") != -1) {
        		insalltaionid = args[i].substring(args[i].indexOf("=")+1,args[i].length());
        	}
        	if(args[i].toLowerCase().indexOf("method") != -1) {
        		// Integer.parseInt throws NumberFormatException on a non-numeric value, and main
        		// does not catch it, so the program ends there.
        		method = Integer.parseInt(args[i].substring(args[i].indexOf("=")+1,args[i].length()));
        	}
        	// The help check is the last test for each argument and exits at once, so no remote
        	// call is made once any argument contains '?'.
        	if(args[i].toLowerCase().indexOf("?") != -1) {
        		System.out.println("Usage: TestBridge " +
        				"rmiserver={default=localhost:23800} " +
        				"ip={default=203.0.113.82} " +
        				"port={default=6071} " +
        				"installationid={default=134405} " +
        				"method={default=0}");
        		System.out.println("Methods");
        		System.out.println("=======");
        		System.out.println("ping=0");
        		System.out.println("failureStatus=1");
        		System.out.println("customerHistory=2");
        		System.out.println("interruptionHistory=3");
        		System.out.println("announcements=4");
        		System.out.println("search customer=5");
        		System.out.println("registrate Failure=6");
        		System.out.println("loop=7");
        		System.exit(0);
        	}
        }

		// Echoes the chosen settings before any remote call; the installation id is not printed.
		System.out.println("method = " + method) ;
		System.out.println("ip = " + ip);
		System.out.println("port = " + port);
		System.out.println("rmiserver = " + rmiserver);
		
        TestBridge tb = new TestBridge();
        
        // Numbers outside 0 to 7 reach default and nothing is sent. Case 7 has no break and falls
        // into default, which only breaks, so the outcome is the same.
        switch (method) {
		case 0:
			tb.ping(rmiserver, ip, port, insalltaionid);
			break;
		case 1:
			tb.failureStatus(rmiserver, ip, port, insalltaionid);
			break;
		case 2:
			tb.customerHistory(rmiserver, ip, port, insalltaionid);
			break;
		case 3:
			tb.interruptionHistory(rmiserver, ip, port, insalltaionid);
			break;
		case 4:
			tb.announcements(rmiserver, ip, port, insalltaionid);
			break;
		case 5:
			tb.searchCustomer(rmiserver, ip, port, insalltaionid);
			break;
		case 6:
			tb.registrateFailure(rmiserver, ip, port, insalltaionid);
			break;
		case 7:
			tb.loop(rmiserver, ip, port, insalltaionid);
		default:
			break;
		}
	}
	
	/**
	 * Alternates failureStatus and registrateFailure three times each with no pause; every call
	 * does its own registry lookup and prints its own result or exception.
	 */
	private void loop(String rmiserver, String ip, String port,
			String insalltaionid) {
		failureStatus(rmiserver, ip, port, insalltaionid);
		registrateFailure(rmiserver, ip, port, insalltaionid);
		failureStatus(rmiserver, ip, port, insalltaionid);
		registrateFailure(rmiserver, ip, port, insalltaionid);
		failureStatus(rmiserver, ip, port, insalltaionid);
		registrateFailure(rmiserver, ip, port, insalltaionid);
	}

	/**
	 * Sends a failure registration filled with fixed sample values; only installation, ip and port
	 * come from the command line.
	 */
	private void registrateFailure(String rmiserver, String ip, String port,
			String insalltaionid) {
		RegistrateFailureRequest request = new RegistrateFailureRequest();
		request.setInstallation(insalltaionid);
		request.setIpAddress(ip);
		// parseInt runs outside the try block, so a non-numeric port throws before any lookup and
		// is not caught by this method or main.
		request.setPort(Integer.parseInt(port));
		
		// Fixed sample data; the char setters take single characters and the String setters plain
		// text.
		request.setCallcenterContactPerson("Anna");
		request.setCallcenterPhone("031555010");//:String
		request.setcBelHsak('1'); //:char
		request.setcBelKort('0');//:char
		request.setcBelVind('0');//:char
		request.setcGrannar('3');//:char
		request.setcHSak('1');//:char
		request.setcJFbryt('0');//:char
		request.setcJFbrytKontr('0');//:char
		request.setcJK('3');//:char
		request.setcLL('3');//:char
		request.setContactPerson("Anna Berg");//:String
		request.setFailureSign("ANBESE");//:String
		request.setFailureInfo("Hit och dit");//:String
		request.setFailureType("HL");//:String
		request.setPhone("0315550100");//:String
		request.setcRes1('0');//:char
		request.setcRes2('0');//:char
		
		SuccelResponse response = null;
		// Any exception from lookup or from the remote call is printed with its stack trace and
		// swallowed, leaving response null.
		try { 
			//Get a remote reference to the RMI server from the RMI Registry
			SuccelBridgeRemote obj = (SuccelBridgeRemote)Naming.lookup("rmi://" + rmiserver + "/" + "SuccelBridgeServer");
			
			response = obj.registrateFailure(request);
		} catch (Exception e) {
			//Catch the exceptions
			System.out.println("SuccelBridgeServer exception: " + e.getMessage());
			e.printStackTrace();
		}
		// Null here means the lookup or the call threw, or the server returned null; in either
		// case nothing more is printed.
		if (response != null){
			System.out.println("Registrate failure response");
			System.out.println("===========================");
			System.out.println("response.getResult() = " + response.getResult());
			System.out.println("response.getStatus() = " + response.getStatus());
			System.out.println("response.getSize() = " + response.getSize());
		}
	
		
	}

	private void searchCustomer(String rmiserver, String ip, String port,
			String insalltaionid) {
		SuccelSearchCustomerRequest request = new SuccelSearchCustomerRequest();
		// Function 0 is sent with the phone number below as the search key.
		request.setFunction(0);
		request.setIpAddress(ip);
		request.setPort(Integer.parseInt(port));
		request.setInstallation(insalltaionid);
		
		request.setPhone("030055501");
		
		SuccelCustomerSearchResponse response = null;
		try { 
			//Get a remote reference to the RMI server from the RMI Registry
			SuccelBridgeRemote obj = (SuccelBridgeRemote)Naming.lookup("rmi://" + rmiserver + "/" + "SuccelBridgeServer");
			
			response = obj.searchCustomer(request);
		} catch (Exception e) {
			//Catch the exceptions
			System.out.println("SuccelBridgeServer exception: " + e.getMessage());
			e.printStackTrace();
		}
		if (response != null){
			System.out.println("Search customer response");
			System.out.println("========================");
			System.out.println("response.getResult() = " + response.getResult());
			System.out.println("response.getStatus() = " + response.getStatus());
			System.out.println("response.getSize() = " + response.getSize());

			// Each returned customer is printed field by field; a null array skips the loop, and
			// an empty array prints only the header and counts.
			SuccelCustomerData[] array = response.getCustomerArray();
			if (array != null){
				for (int i=0;i < array.length;i++){
					System.out.println("array[i].getCoName() = " + array[i].getCoName());
					System.out.println("array[i].getFirstName() = " + array[i].getFirstName()); 
					System.out.println("array[i].getInstallationAddress() = " + array[i].getInstallationAddress());
					System.out.println("array[i].getInstallationId() = " + array[i].getInstallationId());
					System.out.println("array[i].getLastName() = " + array[i].getLastName());
					System.out.println("array[i].getMeterPlacement() = " + array[i].getMeterPlacement());
					System.out.println("array[i].getOrgNumber() = " + array[i].getOrgNumber());
					System.out.println("array[i].getPhone1() = " + array[i].getPhone1());
					System.out.println("array[i].getPhone2() = " + array[i].getPhone2());
					System.out.println("array[i].getPhone3() = " + array[i].getPhone2());
					System.out.println("array[i].getStreetAddress() = " + array[i].getStreetAddress());
					System.out.println("array[i].getZipcode() = " + array[i].getZipcode());
				}
			}

		}
	
		
	}

	private void announcements(String rmiserver, String ip, String port,
			String insalltaionid) {
		// Same request shape as ping, with function 0, sent to the announcements call.
		SuccelRequest request = new SuccelRequest();
		request.setFunction(0);
		request.setIpAddress(ip);
		request.setInstallation(insalltaionid);
		request.setPort(Integer.parseInt(port));
		AnnouncementsResponse response = null;
		try { 
			//Get a remote reference to the RMI server from the RMI Registry
			SuccelBridgeRemote obj = (SuccelBridgeRemote)Naming.lookup("rmi://" + rmiserver + "/" + "SuccelBridgeServer");
			
			response = obj.announcements(request);
		} catch (Exception e) {
			//Catch the exceptions
			System.out.println("SuccelBridgeServer exception: " + e.getMessage());
			e.printStackTrace();
		}
		
		if (response != null){
			System.out.println("Announcements response");
			System.out.println("======================");
			System.out.println("response.getResult() = " + response.getResult());
			System.out.println("response.getStatus() = " + response.getStatus());
			System.out.println("response.getSize() = " + response.getSize());
		
			// Prints id, text, end and start time for each announcement; a null array prints
			// nothing further.
			AnnouncementData[] array = response.getAnnouncementHistArray();
			if (array != null){
			
				for (int i = 0; i < array.length; i++) {
					System.out.println("array[i].getAnnouncementId() = " + array[i].getAnnouncementId());
					System.out.println("array[i].getAnnouncementText() = " + array[i].getAnnouncementText());
					System.out.println("array[i].getEndTime() = " + array[i].getEndTime());
					System.out.println("array[i].getStartTime() = " + array[i].getStartTime());
				}
			}
		}
		
	}

	private void interruptionHistory(String rmiserver, String ip, String port,
			String insalltaionid) {
		// Function 0 again; only the remote method called differs from announcements.
		SuccelRequest request = new SuccelRequest();
		request.setFunction(0);
		request.setIpAddress(ip);
		request.setPort(Integer.parseInt(port));
		request.setInstallation(insalltaionid);
		
		InterruptionHistoryResponse response = null;
		try { 
			//Get a remote reference to the RMI server from the RMI Registry
			SuccelBridgeRemote obj = (SuccelBridgeRemote)Naming.lookup("rmi://" + rmiserver + "/" + "SuccelBridgeServer");
			
			response = obj.interruptionHistory(request);
		} catch (Exception e) {
			//Catch the exceptions
			System.out.println("SuccelBridgeServer exception: " + e.getMessage());
			e.printStackTrace();
		}
		
		if (response != null){
			System.out.println("Interruptionhistory response");
			System.out.println("============================");
			System.out.println("response.getResult() = " + response.getResult());
			System.out.println("response.getStatus() = " + response.getStatus());
			System.out.println("response.getSize() = " + response.getSize());
		
			// Each history entry prints times, failure details, cause, interruption type and
			// affected count.
			InterruptionHistoryData[] array = response.getInterruptionHistArray();
			if (array != null){
			
				for (int i = 0; i < array.length; i++) {
					System.out.println("array[i].getEndTime() = " + array[i].getEndTime());
					System.out.println("array[i].getFailureInfo() = " + array[i].getFailureInfo());
					System.out.println("array[i].getCause() = " + array[i].getCause());
					System.out.println("array[i].getFailureNet() = " + array[i].getFailureNet());
					System.out.println("array[i].getFailureType() = " + array[i].getFailureType());
					System.out.println("array[i].getInteruptionType() = " + array[i].getInteruptionType());
					System.out.println("array[i].getNumberOfAffected() = " + array[i].getNumberOfAffected());
					System.out.println("array[i].getStartTime() = " + array[i].getStartTime());
				}
			}
		}
		
	}

	private void customerHistory(String rmiserver, String ip, String port,
			String insalltaionid) {
		SuccelRequest request = new SuccelRequest();
		// Unlike the other SuccelRequest builders in this class, which use 0 or 1, customer
		// history sends function 3.
		request.setFunction(3);
		request.setIpAddress(ip);
		request.setPort(Integer.parseInt(port));
		request.setInstallation(insalltaionid);
		
		CustomerHistoryResponse response = null;
		try { 
			//Get a remote reference to the RMI server from the RMI Registry
			SuccelBridgeRemote obj = (SuccelBridgeRemote)Naming.lookup("rmi://" + rmiserver + "/" + "SuccelBridgeServer");
			
			response = obj.customerHistory(request);
		} catch (Exception e) {
			//Catch the exceptions
			System.out.println("SuccelBridgeServer exception: " + e.getMessage());
			e.printStackTrace();
		}
		
		if (response != null){
			System.out.println("Customerhistory response");
			System.out.println("========================");
			System.out.println("response.getResult() = " + response.getResult());
			System.out.println("response.getStatus() = " + response.getStatus());
			System.out.println("response.getSize() = " + response.getSize());
		
			// Each entry prints comment, contact type, sign and timestamp.
			CustomerHistoryData[] array = response.getCustHistArray();
			if (array != null){
			
				for (int i = 0; i < array.length; i++) {
					System.out.println("array[i].getComment() = " + array[i].getComment());
					System.out.println("array[i].getContactType() = " + array[i].getContactType());
					System.out.println("array[i].getSign() = " + array[i].getSign());
					System.out.println("array[i].getTimestamp() = " + array[i].getTimestamp());
				}
			}
		}
		
	}

	private void failureStatus(String rmiserver, String ip, String port,
			String insalltaionid) {
		SuccelRequest request = new SuccelRequest();
		// Failure status sends function 1; loop calls this method three times.
		request.setFunction(1);
		request.setIpAddress(ip);
		request.setPort(Integer.parseInt(port));
		request.setInstallation(insalltaionid);
		
		// Because response starts as a new object rather than null, the printing block below still
		// runs when the lookup or call throws, showing the fields of that freshly built response.
		FailureStatusResponse response = new FailureStatusResponse();
		try { 
			//Get a remote reference to the RMI server from the RMI Registry
			SuccelBridgeRemote obj = (SuccelBridgeRemote)Naming.lookup("rmi://" + rmiserver + "/" + "SuccelBridgeServer");
			
			// The fresh object is replaced only when the call returns; a null return from the
			// server makes the later check skip printing.
			response = obj.failureStatus(request);
		} catch (Exception e) {
			//Catch the exceptions
			System.out.println("SuccelBridgeServer exception: " + e.getMessage());
			e.printStackTrace();
		}
		
		if (response != null){
			System.out.println("Failurestatus response");
			System.out.println("======================");
			System.out.println("response.getResult() = " + response.getResult());
			System.out.println("response.getStatus() = " + response.getStatus());
			System.out.println("response.getSize() = " + response.getSize());
			System.out.println("response.getNumberOfAnnouncments() = " + response.getNumberOfAnnouncments());
			System.out.println("response.getNumberOfCustomerHistory() = " + response.getNumberOfCustomerHistory());
			System.out.println("response.getNumberOfInstallationHistory() = " + response.getNumberOfInstallationHistory());
			System.out.println("response.getFstatName() = " + response.getFstatName());
			System.out.println("response.getLine() = " + response.getLine());
			System.out.println("response.getNstatGroup() = " + response.getNstatGroup());
			System.out.println("response.getAreaName() = " + response.getAreaName());
			// getArrayLength is printed alongside the array so the count can be compared with the
			// entries listed below.
			System.out.println("response.getArrayLength() = " + response.getArrayLength());
			
			FailureData[] array = response.getFailureArray();
			if (array != null){
			
				for (int i = 0; i < array.length; i++) {
					System.out.println("array[i].getAnnounced() = " + array[i].getAnnounced());
					System.out.println("array[i].getStartTime() = " + array[i].getStartTime());
					System.out.println("array[i].getWorkStartTime() = " + array[i].getWorkStartTime());
					System.out.println("array[i].getEndTime() = " + array[i].getEndTime());
					System.out.println("array[i].getFailureInfo() = " + array[i].getFailureInfo());
					System.out.println("array[i].getFailureNet() = " + array[i].getFailureNet());
					System.out.println("array[i].getFailureType() = " + array[i].getFailureType());
					System.out.println("array[i].getInteruptionType() = " + array[i].getInteruptionType());
					System.out.println("array[i].getNumberOfAffected() = " + array[i].getNumberOfAffected());
				}
			}
		}

	}

	/**
	 * Sends function 0 with the given connection values and prints the reply, including its
	 * message text.
	 */
	private void ping(String rmiserver, String ip, String port, String installationId) {
		SuccelRequest request = new SuccelRequest();
		request.setFunction(0);
		request.setIpAddress(ip);
		request.setPort(Integer.parseInt(port));
		request.setInstallation(installationId);
		
		PingResponse response = null;
		try { 
			//Get a remote reference to the RMI server from the RMI Registry
			SuccelBridgeRemote obj = (SuccelBridgeRemote)Naming.lookup("rmi://" + rmiserver + "/" + "SuccelBridgeServer");
			
			response = obj.ping(request);
		} catch (SocketException e){
			System.out.println("SuccelBridgeServer Socketexception: " + e.getMessage());
			System.out.println("SuccelBridgeServer Socketexception: " + e.getiException());
		} catch (RemoteException e){
			//Catch the exceptions
			System.out.println("SuccelBridgeServer exception: " + e.getMessage());
			e.printStackTrace();
		} catch (Exception e) {
			//Catch the exceptions
			System.out.println("SuccelBridgeServer exception: " + e.getMessage());
			e.printStackTrace();
		}
		
		// Only a returned response prints the result, status, size and message fields.
		if (response != null){
			System.out.println("Ping response");
			System.out.println("=============");
			System.out.println("response.getResult() = " + response.getResult());
			System.out.println("response.getStatus() = " + response.getStatus());
			System.out.println("response.getSize() = " + response.getSize());
			System.out.println("response.msg = " + response.getMessage());
			
		}
		
	}

}
