/*
 * Remote EJB interface for the power interruption service, obtained through
 * PowerInterruptionServiceHome.create(). It saves a failure report, reads announcements, failure
 * status and history, and looks up customers, addresses, installations, meters and ACS users. It
 * holds no state and needs no call order. Every method declares RemoteException, as remote EJB
 * calls require, and all but getInterruptionCaseTypeList also declare ApplicationException.
 */
package se.melritix.kss.ejb.service.powerinterruption.itf;

import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.LogicException;

import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Vector;

import javax.ejb.EJBObject;

import se.melritix.kss.ejb.entity.acsadmin.acsuser.AcsUserBeanData;
import se.melritix.kss.ejb.entity.address.AddressBeanData;
import se.melritix.kss.ejb.entity.customer.CustomerBeanData;
import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.external.succel.bridge.AnnouncementsResponse;
import se.melritix.kss.external.succel.bridge.CustomerHistoryResponse;
import se.melritix.kss.external.succel.bridge.FailureStatusResponse;
import se.melritix.kss.external.succel.bridge.InterruptionHistoryResponse;
import se.melritix.kss.external.succel.bridge.SuccelResponse;

public interface PowerInterruptionService extends EJBObject {
	/**
	 * All report data arrives as separate strings plus nineteen single-character supply flags
	 * passed by position, so callers must keep supply1 to supply19 in order. This is the only
	 * method that also declares LogicException.
	 */
	public SuccelResponse saveFailure(
		String customerId,
		String network,
		String installationId,
		String mail,
		String resumeDate,
		String resumeTime,
		String callEndDate,
		String callEndTime,
		String type,
		String info,
		char supply1,
		char supply2,
		char supply3,
		char supply4,
		char supply5,
		char supply6,
		char supply7,
		char supply8,
		char supply9,
		char supply10,
		char supply11,
		char supply12,
		char supply13,
		char supply14,
		char supply15,
		char supply16,
		char supply17,
		char supply18,
		char supply19)
		throws ApplicationException, LogicException, RemoteException;

	/**
	 * The raw Collection gives no element type, so callers must cast what they read from it.
	 */
	public Collection  getInterruptionCaseTypeList() throws RemoteException;

	/**
	 * Returns a raw Vector, so its elements need casting; getMeter does the same.
	 */
	public Vector searchLatestActiveMeters(String installationId, String network)
		throws ApplicationException, RemoteException;

	public AnnouncementsResponse getAnnouncements(String netId, String servid)
		throws ApplicationException, RemoteException;

	public FailureStatusResponse getFailureStatus(String network, String servid)
		throws ApplicationException, RemoteException;

	public CustomerHistoryResponse getCustomerHistoric(String i_sid, String period)
		throws ApplicationException, RemoteException;

	public InterruptionHistoryResponse getFailureHistoric(String period, String i_netid)
		throws ApplicationException, RemoteException;

	public CustomerBeanData searchCustomer(CustomerBeanData customer)
		throws ApplicationException, RemoteException;

	public AddressBeanData getCustomerAddress(CustomerBeanData customer)
		throws ApplicationException, RemoteException;

	/**
	 * Overloads searchCustomer by parameter type: the argument here is an InstallationBeanData,
	 * and the static type of the argument picks the overload.
	 */
	public CustomerBeanData searchCustomer(InstallationBeanData acsUserBeanData)
		throws ApplicationException, RemoteException;

	public Vector getMeter(String servid, String i_netid)
		throws ApplicationException, RemoteException;

	public AcsUserBeanData getAcsUserByUserName(String acsUserName) throws ApplicationException, RemoteException;

	public Collection searchInstallations(CustomerBeanData customerId)throws ApplicationException, RemoteException;
	
	/**
	 * Overloaded with the CustomerBeanData variant, so a literal null argument must be cast to
	 * choose one.
	 */
	public Collection searchInstallations(InstallationBeanData installationId)throws ApplicationException, RemoteException;

	/**
	 * Returns a boxed Integer, so a caller that unboxes it must allow for null.
	 */
	public Integer getServisInstallationNumber(String installationNumber) throws ApplicationException, RemoteException;
}
