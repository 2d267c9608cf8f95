/*
 * Looks up a remote bridge object over Java RMI once, when the singleton is built, and forwards
 * each operation to it: ping, failure status, failure registration, customer history, interruption
 * history, announcements and customer search. Each operation is sent as a request carrying a
 * function number, a target address and port, and usually a converted installation id, all taken
 * from helpers inherited from BaseSuccelController. Each method reads the numeric result on the
 * response, treats 0 as success, and turns other codes into exceptions whose text comes from
 * SuccelResultMessages. Each transport or unexpected failure clears the shared instance, so the
 * next getInstance call builds a new controller and repeats the RMI lookup. Callers that kept the
 * old reference keep using its bridge.
 */
package se.melritix.kss.external.succel;

import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.LogicException;
import com.lannezo.util.XDINLogger;
import com.lannezo.util.XDINUtil;

import java.rmi.Naming;
import java.rmi.RemoteException;
import java.text.SimpleDateFormat;
import java.util.Date;

import se.melritix.kss.external.succel.bridge.AnnouncementsResponse;
import se.melritix.kss.external.succel.bridge.CustomerHistoryResponse;
import se.melritix.kss.external.succel.bridge.FailureStatusResponse;
import se.melritix.kss.external.succel.bridge.InterruptionHistoryResponse;
import se.melritix.kss.external.succel.bridge.PingResponse;
import se.melritix.kss.external.succel.bridge.RegistrateFailureRequest;
import se.melritix.kss.external.succel.bridge.SocketException;
import se.melritix.kss.external.succel.bridge.SuccelBridgeRemote;
import se.melritix.kss.external.succel.bridge.SuccelCustomerSearchResponse;
import se.melritix.kss.external.succel.bridge.SuccelRequest;
import se.melritix.kss.external.succel.bridge.SuccelResponse;
import se.melritix.kss.external.succel.bridge.SuccelResultMessages;
import se.melritix.kss.external.succel.bridge.SuccelSearchCustomerRequest;
import se.melritix.kss.logging.BaseLogHandler;

public class RMISuccelController extends BaseSuccelController implements SuccelController {

	/**
	 * Shared controller, created lazily by getInstance and set back to null by setInstanceToNull
	 * after a failed call.
	 */
	private static RMISuccelController instance = null;
	/**
	 * Drops the shared instance under the class lock, so the next getInstance call constructs a
	 * fresh controller with a fresh registry lookup. It does not touch this object's own bridge
	 * field.
	 */
	private void setInstanceToNull()
	{
		synchronized (RMISuccelController.class) {			
			if (instance != null)
				instance = null;
		}
	}
	/**
	 * Creates the controller on first use, or again after it was cleared. The second null check
	 * inside the lock stops two threads that both saw null from each building a controller.
	 */
	public static RMISuccelController getInstance() {		
		if (instance == null) {
			synchronized (RMISuccelController.class) {			
				if (instance == null) {
					instance = new RMISuccelController();
				}
			}		
		}
		
		return instance;
	}
	
	/**
	 * Remote stub set by the constructor. It stays null if the lookup failed; each call then
	 * throws a NullPointerException, which the generic handler wraps as ApplicationException, and
	 * the instance is cleared.
	 */
	private SuccelBridgeRemote succelBridge = null;
	

	/**
	 * Resolves the bridge from the RMI registry on the host named by system property
	 * succelbridgehost, or on localhost if that property is unset. Any lookup failure is only
	 * logged, so construction itself never fails.
	 */
	private RMISuccelController() {
		super();
		XDINLogger logger = BaseLogHandler.getLogger(getClass(), "RMISuccelController()");
		
		try {
			
			String host = (System.getProperty("succelbridgehost")==null)?"localhost":System.getProperty("succelbridgehost");
			logger.debug("host="+  host);
			// With succelbridgehost set to srv1, the lookup name is //srv1/SuccelBridgeServer.
			succelBridge = (SuccelBridgeRemote) Naming.lookup("//" + host + "/SuccelBridgeServer");
		} catch (Exception e) {
			logger.error(e);
		}
	}
	
	/**
	 * Sends function 0 straight to the given ip and port, with no installation lookup. It returns
	 * the round-trip time in milliseconds measured around the remote call; a start of 1000 and an
	 * end of 1042 give 42.
	 */
	public long ping(String ip, int port) throws ApplicationException {
		XDINLogger logger = BaseLogHandler.getLogger(getClass(), "ping(String ip, int port)");
		
		SuccelRequest request = new SuccelRequest();
		request.setFunction(0);
		request.setIpAddress(ip);
		request.setPort(port);

		PingResponse response = new PingResponse();
		long lStart = System.currentTimeMillis();
		long lEnd = 0;
		long time = -1;
		
		try {			
			response =  succelBridge.ping(request);
			lEnd = System.currentTimeMillis();
			// time stays -1 unless the result is 0. The following check throws for any other
			// result, so a returned value is always a measured time.
			if (response.getResult() == 0)
				time = lEnd-lStart;
			
			if (response.getResult() != 0) {
				logger.error("Fel i ping mot Succel. Felkod '" + response.getResult() + "'. Felmeddelande: " + SuccelResultMessages.getResultMessage(response.getResult()));
				throw new ApplicationException("Fel i ping mot Succel. Felkod '" + response.getResult() + "'. Felmeddelande: " + SuccelResultMessages.getResultMessage(response.getResult()));
			}
			
			return time;
		} catch (SocketException e) {
			// The bridge's SocketException is caught before RemoteException. All three handlers
			// log the error, clear the shared instance and rethrow as ApplicationException; only
			// this one adds the address and the stack trace to the message.
			logger.error("Fel när ping metod anropas mot Succel. ip=" + ip + ", port=" + port + ".", e);
			setInstanceToNull();
			throw new ApplicationException("Fel när ping metod anropas mot Succel. ip=" + ip + ", port=" + port + ".\nExcpetion: " + e.toString() + "\nStacktrace:\n" + XDINUtil.getStackTrace(e));
		} catch (RemoteException e) {
			logger.error(e);
			setInstanceToNull();
			throw new ApplicationException(e.getMessage());
		} catch (Exception e) {
			logger.error(e);
			setInstanceToNull();
			throw new ApplicationException(e.getMessage());
		}
		
	}
	
	/**
	 * Uses function 1. The ip and port come from the installation id and network, and the id is
	 * converted to the bridge's form before the call. The response is returned only when its
	 * result is 0.
	 */
	public FailureStatusResponse getFailureStatus(String installationId, String network) throws ApplicationException {
		XDINLogger logger = BaseLogHandler.getLogger(getClass(), "getFailureStatus(String installationId)");
		
		SuccelRequest request = new SuccelRequest();
		request.setFunction(1);
		request.setIpAddress(getIpByInstallationId(installationId));
		request.setPort(getPortByInstallation(installationId, network));
		request.setInstallation(convertInstallationIdToSuccelInstallationId(installationId));
		
		FailureStatusResponse response = null;
		
		try {
			response =  succelBridge.failureStatus(request);
			
			if (response.getResult() != 0) {
				logger.error("Fel i felstatus skulle hämtas från Succel. Felkod '" + response.getResult() + "'. Felmeddelande: " + SuccelResultMessages.getResultMessage(response.getResult()));
				throw new ApplicationException("Fel i felstatus skulle hämtas från Succel. Felkod '" + response.getResult() + "'. Felmeddelande: " + SuccelResultMessages.getResultMessage(response.getResult()));
			}
			
			return response;
		} catch (SocketException e) {
			logger.error("Fel när 'getFailureStatus' anropas mot Succel. Anläggnign=" + installationId + ".", e);
			setInstanceToNull();
			throw new ApplicationException("Fel när 'getFailureStatus' anropas mot Succel. Anläggnign=" + installationId + ".\nExcpetion: " + e.toString() + "\nStacktrace:\n" + XDINUtil.getStackTrace(e));
		} catch (RemoteException e) {
			logger.error(e);
			setInstanceToNull();
			throw new ApplicationException(e.getMessage());
		} catch (Exception e) {
			logger.error(e);
			setInstanceToNull();
			throw new ApplicationException(e.getMessage());
		}
	}
	
	/**
	 * Registers a failure with function 8, copying the contact fields, the message and each char
	 * flag onto the request. Several parameters change name on the way: viktigDriftInfo,
	 * lghEllerEnf and hemma go into cRes0, cRes1 and cRes2, and grannarDrabbade goes into
	 * cGrannar.
	 */
	public SuccelResponse saveFailure(String installationId, String network, String failureType, String contactPerson, String phone, String failureTime, String failureMessage, String sign, String callcenterContactPerson, String callcenterPhone, char grannarDrabbade, char luftLedning, char jordKabel, char jordfelsBrytare, char jordfelsBrytareKontrollerad, char huvudsakringBytt, char belkort, char cBelVind, char cBelHsak, char viktigDriftInfo, char lghEllerEnf, char hemma, char cRes3, char cRes4, char cRes5, char cRes6, char cRes7, char cRes8, char cRes9) throws ApplicationException, ClientException, LogicException {
		XDINLogger logger = BaseLogHandler.getLogger(getClass(), "saveFailure");
		
		// A null or empty failure time becomes the current local time in the form yyMMdd HH:mm:
		// six digits for year, month and day, a space, then hours and minutes.
		if (failureTime == null || failureTime.equals("")) {
			SimpleDateFormat sdf = new SimpleDateFormat("yyMMdd HH:mm");
			failureTime = sdf.format(new Date());
		}

		RegistrateFailureRequest request = new RegistrateFailureRequest();
		request.setFunction(8);
		request.setIpAddress(getIpByInstallationId(installationId));
		request.setPort(getPortByInstallation(installationId,network));
		request.setInstallation(convertInstallationIdToSuccelInstallationId(installationId));
		request.setCallcenterContactPerson(callcenterContactPerson);
		request.setCallcenterPhone(callcenterPhone);
		request.setcBelHsak(cBelHsak);
		request.setcBelVind(cBelVind);
		request.setcGrannar(grannarDrabbade);
		request.setcHSak(huvudsakringBytt);
		request.setcJFbryt(jordfelsBrytare);
		request.setcJFbrytKontr(jordfelsBrytareKontrollerad);
		request.setcJK(jordKabel);
		request.setcLL(luftLedning);
		request.setContactPerson(contactPerson);
		request.setFailureInfo(failureMessage);
		request.setFailureSign(sign);
		request.setFailureType(failureType);
		request.setPhone(phone);
		request.setcRes0(viktigDriftInfo);
		request.setcRes1(lghEllerEnf);
		request.setcRes2(hemma);
		request.setcRes3(cRes3);		
		request.setcRes4(cRes4);
		request.setcRes5(cRes5);
		request.setcRes6(cRes6);
		request.setcRes7(cRes7);
		request.setcRes8(cRes8);
		request.setcRes9(cRes9);		
		
		SuccelResponse response =  null;
		
		try {
			response = succelBridge.registrateFailure(request);
			
			// Result 2 is tested before the general nonzero check. It therefore surfaces as
			// LogicException instead of ClientException, and it is not logged here.
			if (response.getResult() == 2) {
				throw new LogicException(SuccelResultMessages.getResultMessage(2));
			}
			
			if (response.getResult() != 0) {
				logger.error("Fel när ett avbrott skulle registreras i Succel. Felkod '" + response.getResult() + "'. Felmeddelande: " + SuccelResultMessages.getResultMessage(response.getResult()));				
				// Other nonzero codes become ClientException. The code is passed as a string next
				// to the tag SUCCEL, so callers can tell which code the bridge returned.
				throw new ClientException("Fel när ett avbrott skulle registreras i Succel. Felmeddelande: " + SuccelResultMessages.getResultMessage(response.getResult()), String.valueOf(response.getResult()), "", "SUCCEL");
			}
						
			return response;
		} catch (SocketException e) {
			logger.error("Fel när 'saveFailure' anropas mot Succel. Anläggnign=" + installationId + ".", e);
			setInstanceToNull();
			// Unlike the other methods, a socket failure here becomes ClientException. It carries
			// the exception's getiException value as the code and the original exception as the
			// cause.
			throw new ClientException("Fel när 'saveFailure' anropas mot Succel. Anläggnign=" + installationId + ". Message='" + e.getMessage() + "'.", String.valueOf(e.getiException()), "", "SUCCEL", e);
		} catch (RemoteException e) {
			logger.error(e);
			setInstanceToNull();
			throw new ApplicationException(e.getMessage());
		} catch (Exception e) {
			// The LogicException and ClientException thrown above for result codes land in this
			// generic handler. They are rethrown unchanged, so they are not logged again, not
			// wrapped as ApplicationException and do not clear the shared instance.
			if (e instanceof LogicException)
				throw (LogicException) e;
			if (e instanceof ClientException)
				throw (ClientException) e;
			logger.error(e);
			setInstanceToNull();
			throw new ApplicationException(e.getMessage());
		}		
	}

	
	/**
	 * Uses function 3 to fetch customer history. It builds the request and maps errors the same
	 * way getFailureStatus does, resolving the address and converting the id from the
	 * installation.
	 */
	public CustomerHistoryResponse getCustomerHistoric(String installationId, String network) throws ApplicationException {
		XDINLogger logger = BaseLogHandler.getLogger(getClass(), "getCustomerHistoric(String installationId)");
		
		SuccelRequest request = new SuccelRequest();
		request.setFunction(3);
		request.setIpAddress(getIpByInstallationId(installationId));
		request.setPort(getPortByInstallation(installationId, network));	
		request.setInstallation(convertInstallationIdToSuccelInstallationId(installationId));		
		CustomerHistoryResponse response = null;
		
		try {
			response =  succelBridge.customerHistory(request);
			
			if (response.getResult() != 0) {
				logger.error("Fel när kundhistorik skulle hämts ifrån Succel. Felkod '" + response.getResult() + "'. Felmeddelande: " + SuccelResultMessages.getResultMessage(response.getResult()));
				throw new ApplicationException("Fel när kundhistorik skulle hämts ifrån Succel. Felkod '" + response.getResult() + "'. Felmeddelande: " + SuccelResultMessages.getResultMessage(response.getResult()));
			}			
			return response;
		} catch (SocketException e) {
			logger.error("Fel när 'getCustomerHistoric' anropas mot Succel. Anläggnign=" + installationId + ".", e);
			setInstanceToNull();
			throw new ApplicationException("Fel när 'getCustomerHistoric' anropas mot Succel. Anläggnign=" + installationId + ".\nExcpetion: " + e.toString() + "\nStacktrace:\n" + XDINUtil.getStackTrace(e));
		} catch (RemoteException e) {
			logger.error(e);
			setInstanceToNull();
			throw new ApplicationException(e.getMessage());
		} catch (Exception e) {
			logger.error(e);
			setInstanceToNull();
			throw new ApplicationException(e.getMessage());
		}
	}

	/**
	 * Uses function 4 to fetch interruption history. It builds the request and handles errors the
	 * same way getFailureStatus does.
	 */
	public InterruptionHistoryResponse getInterruptionHistory(String installationId, String network) throws ApplicationException {
		XDINLogger logger = BaseLogHandler.getLogger(getClass(), "getInterruptionHistory(String installationId)");
		
		SuccelRequest request = new SuccelRequest();
		request.setFunction(4);
		request.setIpAddress(getIpByInstallationId(installationId));
		request.setPort(getPortByInstallation(installationId, network));
		request.setInstallation(convertInstallationIdToSuccelInstallationId(installationId));
		
		InterruptionHistoryResponse response = null;
		
		try {
			response =  succelBridge.interruptionHistory(request);
			
			if (response.getResult() != 0) {
				logger.error("Fel när avbrottshistorik skulle hämts ifrån Succel. Felkod '" + response.getResult() + "'. Felmeddelande: " + SuccelResultMessages.getResultMessage(response.getResult()));
				throw new ApplicationException("Fel när avbrottshistorik skulle hämts ifrån Succel. Felkod '" + response.getResult() + "'. Felmeddelande: " + SuccelResultMessages.getResultMessage(response.getResult()));
			}			
			return response;
		} catch (SocketException e) {
			logger.error("Fel när 'getInterruptionHistory' anropas mot Succel. Anläggnign=" + installationId + ".", e);
			setInstanceToNull();
			throw new ApplicationException("Fel när 'getInterruptionHistory' anropas mot Succel. Anläggnign=" + installationId + ".\nExcpetion: " + e.toString() + "\nStacktrace:\n" + XDINUtil.getStackTrace(e));
		} catch (RemoteException e) {
			logger.error(e);
			setInstanceToNull();
			throw new ApplicationException(e.getMessage());
		} catch (Exception e) {
			logger.error(e);
			setInstanceToNull();
			throw new ApplicationException(e.getMessage());
		}
	}

	/**
	 * Uses function 5 to fetch announcements. It builds the request and handles errors the same
	 * way getFailureStatus does.
	 */
	public AnnouncementsResponse getAnnouncements(String installationId, String network) throws ApplicationException {
		XDINLogger logger = BaseLogHandler.getLogger(getClass(), "getAnnouncements(String installationId)");
		
		SuccelRequest request = new SuccelRequest();
		request.setFunction(5);
		request.setIpAddress(getIpByInstallationId(installationId));
		request.setPort(getPortByInstallation(installationId,network));
		request.setInstallation(convertInstallationIdToSuccelInstallationId(installationId));
		AnnouncementsResponse response = null;
		
		try {
			response =  succelBridge.announcements(request);
			
			if (response.getResult() != 0) {
				logger.error("Fel när aviseringar skulle hämts ifrån Succel. Felkod '" + response.getResult() + "'. Felmeddelande: " + SuccelResultMessages.getResultMessage(response.getResult()));
				throw new ApplicationException("Fel när aviseringar skulle hämts ifrån Succel. Felkod '" + response.getResult() + "'. Felmeddelande: " + SuccelResultMessages.getResultMessage(response.getResult()));
			}			
			return response;
		} catch (SocketException e) {
			logger.error("Fel när 'getAnnouncements' anropas mot Succel. Anläggnign=" + installationId + ".", e);
			setInstanceToNull();
			throw new ApplicationException("Fel när 'getAnnouncements' anropas mot Succel. Anläggnign=" + installationId + ".\nExcpetion: " + e.toString() + "\nStacktrace:\n" + XDINUtil.getStackTrace(e));
		} catch (RemoteException e) {
			logger.error(e);
			setInstanceToNull();
			throw new ApplicationException(e.getMessage());
		} catch (Exception e) {
			logger.error(e);
			setInstanceToNull();
			throw new ApplicationException(e.getMessage());
		}
	}

    /**
     * Uses function 9. The request goes to the address and port from the customer-search helpers
     * rather than one resolved per installation. Any of the search fields may be passed on as
     * given.
     */
    public SuccelCustomerSearchResponse searchCustomerData(String phoneNumber, String firstName, String lastName, String address, String installationAddress, String installationId, String network, String orgNumber) throws ApplicationException {
            XDINLogger logger = BaseLogHandler.getLogger(getClass(), "searchCustomerData");

            SuccelSearchCustomerRequest request = new SuccelSearchCustomerRequest();
            request.setFunction(9);
            request.setIpAddress(getIpForCustomerSearch());
            request.setPort(getPortForCustomerSearch());
            request.setFirstname(firstName);
            request.setLastname(lastName);
            request.setAddress(address);
            request.setInstallationAddress(installationAddress);
            // The raw installationId, without conversion, is set both as the installation id and
            // as the installation.
            request.setInstallationId(installationId);
            request.setInstallation(installationId);
            request.setOrgnr(orgNumber);
            request.setPhone(phoneNumber);
                    
            SuccelCustomerSearchResponse response = null;
            
            try {
                    response =  succelBridge.searchCustomer(request);
                    
                    if (response.getResult() != 0) {
                            logger.error("Fel när sökning av kund skulle utföras mot Succel. Felkod '" + response.getResult() + "'. Felmeddelande: " + SuccelResultMessages.getResultMessage(response.getResult()));
                            throw new ApplicationException("Fel när sökning av kund skulle utföras mot Succel. Felkod '" + response.getResult() + "'. Felmeddelande: " + SuccelResultMessages.getResultMessage(response.getResult()));
                    }			
                    return response;
            } catch (SocketException e) {
                    logger.error("Fel när 'searchCustomerData' anropas mot Succel. Anläggnign=" + installationId + ".", e);
                    setInstanceToNull();
                    throw new ApplicationException("Fel när 'searchCustomerData' anropas mot Succel. Anläggnign=" + installationId + ".\nExcpetion: " + e.toString() + "\nStacktrace:\n" + XDINUtil.getStackTrace(e));
            } catch (RemoteException e) {
                    logger.error(e);
                    setInstanceToNull();
                    throw new ApplicationException(e.getMessage());
            } catch (Exception e) {
                    logger.error(e);
                    setInstanceToNull();
                    throw new ApplicationException(e.getMessage());
            }		
    }
}
