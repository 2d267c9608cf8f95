package se.melritix.kss.ejb.service.powerinterruption.itf;

import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.LogicException;

import java.util.Collection;
import java.util.Vector;

import javax.ejb.EJBLocalObject;

import se.melritix.kss.ejb.entity.acsadmin.acsuser.AcsUserBeanData;
import se.melritix.kss.ejb.entity.address.AddressBeanData;
import se.melritix.kss.ejb.entity.customer.CustomerBeanData;
import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.external.succel.bridge.AnnouncementsResponse;
import se.melritix.kss.external.succel.bridge.CustomerHistoryResponse;
import se.melritix.kss.external.succel.bridge.FailureStatusResponse;
import se.melritix.kss.external.succel.bridge.InterruptionHistoryResponse;
import se.melritix.kss.external.succel.bridge.SuccelResponse;

/**
 * Local view of the power interruption service: the same operations as PowerInterruptionService
 * without RemoteException, for callers in the same container. Keep the two in step.
 */
public interface PowerInterruptionServiceLocal extends EJBLocalObject {

	/**
	 * The char flags are positional and all of one type, so swapping two still compiles. Keep the
	 * order the same as in PowerInterruptionService.
	 */
	public SuccelResponse saveFailure(
		String installationId,
		String network,
		String failureType,
		String contactPerson,
		String phone,
		String failureTime,
		String failureMessage,
		String sign,
		String callcenterContactPerson,
		String callcenterPhone,
		char grannarDrabbade,
		char luftLedning,
		char jordKabel,
		char jordfelsBrytare,
		char jordfelsBrytareKontrollerad,
		char huvudsakringBytt,
		char belkort,
		char cBelVind,
		char cBelHsak,
		char viktigDriftInfo,
		char lghEllerEnf,
		char hemma,
		char cRes3,
		char cRes4,
		char cRes5,
		char cRes6,
		char cRes7,
		char cRes8,
		char cRes9)
		throws ApplicationException, LogicException;

	/**
	 * Declares no checked exception, unlike the other methods. Failures can only surface as
	 * unchecked exceptions such as EJBException.
	 */
	public Collection getInterruptionCaseTypeList();

	/**
	 * As a local view, arguments and results are passed by reference, not copied, so bean and
	 * caller share the same objects.
	 */
	public Vector searchLatestActiveMeters(String installationId, String network)
		throws ApplicationException;

	public AnnouncementsResponse getAnnouncements(String installationId, String network)
		throws ApplicationException;

	public FailureStatusResponse getFailureStatus(String installationId, String network)
		throws ApplicationException;

	public CustomerHistoryResponse getCustomerHistoric(String installationId, String network)
		throws ApplicationException;

	public InterruptionHistoryResponse getFailureHistoric(String installationId, String network)
		throws ApplicationException;

	/**
	 * Overloaded with searchCustomer(InstallationBeanData). A call with a bare null does not
	 * compile, as both match; the same holds for searchInstallations.
	 */
	public CustomerBeanData searchCustomer(CustomerBeanData customer)
		throws ApplicationException;

	public AddressBeanData getCustomerAddress(CustomerBeanData customer)
		throws ApplicationException;

	public CustomerBeanData searchCustomer(InstallationBeanData installation)
		throws ApplicationException;

	public Vector getMeter(String installationId, String network)
		throws ApplicationException;

	public AcsUserBeanData getAcsUserByUserName(String acsUserName) throws ApplicationException;

	public Collection searchInstallations(CustomerBeanData customer) throws ApplicationException;

	public Collection searchInstallations(InstallationBeanData installation) throws ApplicationException;

	public Integer getServisInstallationNumber(String installationNumber) throws ApplicationException;
}
