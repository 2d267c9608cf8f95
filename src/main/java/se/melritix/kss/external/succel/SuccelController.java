package se.melritix.kss.external.succel;

import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.LogicException;

import se.melritix.kss.external.succel.bridge.AnnouncementsResponse;
import se.melritix.kss.external.succel.bridge.CustomerHistoryResponse;
import se.melritix.kss.external.succel.bridge.FailureStatusResponse;
import se.melritix.kss.external.succel.bridge.InterruptionHistoryResponse;
import se.melritix.kss.external.succel.bridge.SuccelResponse;

/**
 * What FOCUS asks of the outage system Succel for an installation in a network: the current
 * failure status, the customer's contact history, the history of interruptions, the
 * announcements, and registering a reported failure. SuccelControllerFactory gives the
 * implementation to use: RMISuccelController, which goes through the bridge server, or
 * DummySuccelController with fixed test data.
 */
public interface SuccelController {

	/**
	 * The four lookups all take the installation id together with its network. They throw
	 * ApplicationException when no answer can be had; only saveFailure also throws LogicException.
	 */
	public FailureStatusResponse getFailureStatus(String installationId, String network)
		throws ApplicationException;

	public CustomerHistoryResponse getCustomerHistoric(String installationId, String network)
		throws ApplicationException;

	/**
	 * This covers interruptions of supply for the installation. The customer's own contacts come
	 * from getCustomerHistoric.
	 */
	public InterruptionHistoryResponse getInterruptionHistory(String installationId, String network)
		throws ApplicationException;

	public AnnouncementsResponse getAnnouncements(String installationId, String network)
		throws ApplicationException;

	/**
	 * Registers a failure reported for the installation. The char flags answer the questions of
	 * the failure form; a result of 2 from Succel is a LogicException.
	 */
	public SuccelResponse saveFailure(String installationId, String network, String failureType,
		String contactPerson, String phone, String failureTime, String failureMessage,
		String sign, String callcenterContactPerson, String callcenterPhone,
		char grannarDrabbade, char luftLedning, char jordKabel, char jordfelsBrytare,
		char jordfelsBrytareKontrollerad, char huvudsakringBytt, char belkort,
		char cBelVind, char cBelHsak, char viktigDriftInfo, char lghEllerEnf, char hemma,
		char cRes3, char cRes4, char cRes5, char cRes6, char cRes7, char cRes8, char cRes9)
		throws ApplicationException, LogicException;
}
