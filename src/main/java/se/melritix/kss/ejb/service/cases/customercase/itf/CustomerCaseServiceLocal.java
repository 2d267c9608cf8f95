package se.melritix.kss.ejb.service.cases.customercase.itf;

import com.lannezo.exception.ApplicationException;

import java.util.HashMap;
import java.util.Vector;

import javax.ejb.ObjectNotFoundException;

import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.ejb.entity.temporarycustomeraddress.TemporaryCustomerAddressBeanData;
import se.melritix.kss.ejb.service.cases.customercase.CompositeCustomerCaseVO;
import se.melritix.kss.ejb.service.imports.MeterReadingVO;

/**
 * Local interface for Enterprise Bean: CustomerCaseService
 */
public interface CustomerCaseServiceLocal extends javax.ejb.EJBLocalObject {
	/**
	 * The report MoveManagementForm will be printed and it will be closed.
	 * 
	 * @param moveManagement
	 */
	public abstract void CreateAndCloseMoveManagement(
			se.melritix.kss.ejb.service.cases.customercase.CompositeMoveManagementVO moveManagement)
			throws ApplicationException;

	/**
	 * This is the local, in-VM counterpart of the remote activateInstallation. Arguments are
	 * passed by reference here, so the bean may see and change the caller's CaseBeanData, and the
	 * method throws no RemoteException.
	 */
	public abstract void activateInstallation(CaseBeanData caseData)
			throws ApplicationException;
	

	/**
	 * Calculates meter readings for the case and returns them in a map. With a local call, the map
	 * and the case object are shared with the caller rather than copied.
	 */
	public java.util.HashMap calculateMeterReadings(
			se.melritix.kss.ejb.entity.cases.CaseBeanData body)
			throws ApplicationException;

	/**
	 * Closes an open customer search for the given case. This is the local form, so it is called
	 * in the same VM, with no RemoteException and no copying of the argument.
	 */
	public abstract void closeSearchCustomer(CaseBeanData body)
			throws ApplicationException;

	/**
	 * Returns a String result from Elegans for the case. The remote interface documents this as
	 * either the BusinessPartnerId on success or the error text, so callers have to tell the two
	 * apart by its content.
	 */
	public abstract String createMarketsCustomerInElegans(CaseBeanData body)
			throws ApplicationException;

	/**
	 * This is used by an elsupply. The status on the case set to done and
	 * datefinished set. The status on the informer set to done and datefinished
	 * set. The status for the product (in kss) will be set to active and a log
	 * message will be sent to elegans.
	 * 
	 * @param newCase
	 */
	public abstract void deactivateInstallation(CaseBeanData newCase)
			throws ApplicationException;

	/**
	 * Used to destroy a case.
	 * 
	 * @param body -
	 *            the caseData to be destroyed.
	 * @throws ApplicationException
	 */

	public void destroyCase(CaseBeanData body)
			throws ApplicationException;

	/**
	 * Used to cancel a case and all associated components, also setting
	 * successfulFlag. (Endast avo)
	 * 
	 * 
	 * @param body -
	 *            The case to be destroyed.
	 * @param setSuccessfulClose -
	 *            set to true
	 * @throws ApplicationException
	 */
	public void destroyCase(CaseBeanData body, boolean setSuccessfulClose)
			throws ApplicationException;

	/**
	 * @param ccIn
	 */
	public abstract se.melritix.kss.ejb.service.cases.customercase.CompositeCustomerCaseVO getInstallationWithCustomer(
			se.melritix.kss.ejb.service.cases.customercase.CompositeCustomerCaseVO ccIn)
			throws ApplicationException;

	/**
	 * Returns a collection of all installations for an inflyttning batch.
	 * 
	 * @param bulkSerialNo
	 * @return Collection
	 */
	public abstract java.util.Collection getInstallationsForMoveInCaseBatch(
			String bulkSerialNo)
			throws ApplicationException;

	/**
	 * Returns the meter readings for the case whose date comes after the reference date. The
	 * result is a Vector, which is synchronized, and it may be empty.
	 */
	public java.util.Vector getLaterMeterReadings(
			se.melritix.kss.ejb.entity.cases.CaseBeanData body)
			throws ApplicationException;

	/**
	 * Fetches the latest meter reading for the meter described by the argument. It declares
	 * ObjectNotFoundException on top of ApplicationException, so callers can treat "no reading
	 * found" separately from other failures.
	 */
	public abstract MeterReadingVO getLatestMeterReading(
			MeterReadingVO meterReading)
			throws ApplicationException, ObjectNotFoundException;

	/**
	 * Get meter info out of KryNol for specific meter.
	 * 
	 * @param mrvo
	 */
	public abstract MeterReadingVO getMeterInfo(MeterReadingVO mrvo)
			throws ApplicationException;
	
	/**
	 * This is a daemon entry point that takes no arguments and declares no checked exceptions. Any
	 * failure therefore reaches the caller only as an unchecked exception.
	 */
	public abstract void insertMoveInTemporary();

	/**
	 * 
	 * @param customerCaseInstallationCM
	 * @param customerCaseInstallationUM
	 */
	public java.util.HashMap loadActivation(
			CompositeCustomerCaseVO customerCaseInstallationCM,
			CompositeCustomerCaseVO customerCaseInstallationUM)
			throws ApplicationException;

	/**
	 * Loads deactivation data for the given composite case. With a local call, the returned object
	 * may be the same instance as the argument.
	 */
	public abstract CompositeCustomerCaseVO loadDeactivation(
			CompositeCustomerCaseVO customerCaseInstallation)
			throws ApplicationException;

	/**
	 * This is used by the removeInst msp
	 * 
	 * @param customerCaseInstallation
	 */

	public abstract CompositeCustomerCaseVO loadFreeSuspention(
			CompositeCustomerCaseVO customerCaseInstallation)
			throws ApplicationException;

	/**
	 * Loads an installation with its customer and meter into a new form, for use by CM.
	 */
	public abstract CompositeCustomerCaseVO loadInstCustMeter(
			CompositeCustomerCaseVO customerCaseInstallationCM)
			throws ApplicationException;

	/**
	 * @param compInstallation
	 */
	public abstract CompositeCustomerCaseVO loadInstallation(
			CompositeCustomerCaseVO compInstallation)
			throws ApplicationException;

	/**
	 * Used when moveManagement is clicked in MarketPartSupplies
	 * 
	 * @param ccIn
	 * @param ccUt
	 */
	public abstract HashMap loadMoveManagement(
			CompositeCustomerCaseVO ccIn, CompositeCustomerCaseVO ccUt)
					throws ApplicationException;

	

	
	/**
	 * Used when automatic move management.
	 * 
	 * @param ccIn
	 * @param ccUt
	 * @throws ApplicationException
	 */
	public abstract HashMap loadMoveManagementInNewTransaction(
			CompositeCustomerCaseVO ccIn, CompositeCustomerCaseVO ccUt)
			throws ApplicationException; 
		

		

	/**
	 * @param customerCaseUm
	 */
	public abstract CompositeCustomerCaseVO loadNewCustomer(
			CompositeCustomerCaseVO customerCaseUm)
			throws ApplicationException;

	/**
	 * Loads a reactivationCase on UI
	 * 
	 * @param ccIn
	 * @param ccUT
	 * @return HashMap
	 */
	public abstract HashMap loadReactivation(
			CompositeCustomerCaseVO ccIn, CompositeCustomerCaseVO ccUT)
					throws ApplicationException;

	/**
	 * Used by search customer la and n
	 * 
	 * @param ccIn
	 * @param ccUt
	 * @throws ApplicationException
	 */
	public abstract HashMap loadSearchCustomer(
			CompositeCustomerCaseVO ccIn, CompositeCustomerCaseVO ccUt)
					throws ApplicationException;

	/**
	 * This is used by the winteros_la, winteros_ln and other winteros jsp. This
	 * is the scenario when a activation 0f a installation is needed for a
	 * customer.
	 * 
	 * @param customerCaseInstallation
	 */
	public abstract CompositeCustomerCaseVO loadSuspention(
			CompositeCustomerCaseVO customerCaseInstallation)
			throws ApplicationException;

	/**
	 * Loads a temporary customer address through the local interface, where the argument is passed
	 * by reference.
	 */
	public abstract se.melritix.kss.ejb.entity.temporarycustomeraddress.TemporaryCustomerAddressBeanData loadTemporaryCustomerAddress(
			se.melritix.kss.ejb.entity.temporarycustomeraddress.TemporaryCustomerAddressBeanData tempCustomerAddress)
			throws ApplicationException;

	/**
	 * Moves ownership of, or changes status for, the product and the product srv
	 * rev. This is used when a move management is performed or when an
	 * avflyttning is performed. The moment of successful transfer of mgmt via
	 * the signature or signatur verdict the product is sent to it's new owner.
	 * 
	 * This is also used when create winteros door. "IM" is set as door product
	 * in Elegans . door and door reservation are deactivated in kss.
	 * installationStatus is set to active.
	 * 
	 * This method is also used when we create a new installation for a
	 * marketparticipant. The return value from elegans is ignored.
	 * 
	 * @param body
	 */
	public boolean moveOwnerFromInstallation(
			se.melritix.kss.ejb.entity.cases.CaseBeanData body)
			throws ApplicationException;
	
	/**
	 * @param body
	 */
	public void moveOwnerToInstallation(
			se.melritix.kss.ejb.entity.cases.CaseBeanData body)
			throws ApplicationException;

	/**
	 * Used by an elsupply. The status on the case set to done and datefinished
	 * set. The status on the informer set to done and datefinished set. The
	 * status for the product (in kss) will be set to active and a log message
	 * will be sent to elegans.
	 * 
	 * @param cases
	 */
	public abstract void reactivateInstallation(CaseBeanData cases)
			throws ApplicationException;

	/**
	 * Removes the temporary customer address that the given data describes.
	 */
	public abstract void removeTemporaryCustomerAddress(
			se.melritix.kss.ejb.entity.temporarycustomeraddress.TemporaryCustomerAddressBeanData erroneousData)
			throws ApplicationException;

	/**
	 * Saves an activation for the CM and UM composite cases together with a meter reading, and
	 * returns the result as a map.
	 */
	public java.util.HashMap saveActivation(
			CompositeCustomerCaseVO customerCaseInstallationCM,
			CompositeCustomerCaseVO customerCaseInstallationUM,
			MeterReadingVO mrvo)
			throws ApplicationException;

	/**
	 * Used by the avflyttning msp
	 * 
	 * @param customerCaseCM
	 */
	public abstract void saveAvflyttning(
			CompositeCustomerCaseVO customerCaseCM)
			throws ApplicationException;

	/**
	 * Saves a deactivation along with its meter reading, and returns the updated composite case.
	 */
	public abstract CompositeCustomerCaseVO saveDeactivation(
			CompositeCustomerCaseVO customerCaseCM, MeterReadingVO mrvo)
			throws ApplicationException;

	/**
	 * This is the local form of the deactivation save that has no meter reading argument. By its
	 * name, it is kept apart from the caller's rollback.
	 */
	public abstract void saveDeactivationWithOutRollback(
			CompositeCustomerCaseVO customerCaseCM)
			throws ApplicationException;

	/**
	 * This is used by the removeInst msp
	 * 
	 * @param customerCase
	 * @param mrvo
	 */
	public abstract CompositeCustomerCaseVO saveFreeSuspention(
			CompositeCustomerCaseVO customerCase, MeterReadingVO mrvo)
			throws ApplicationException;

	/**
	 * Saves an inflyttning.
	 * 
	 * @param customerCaseRet
	 * @throws ApplicationException
	 */

	public abstract void saveInflyttning(CompositeCustomerCaseVO customerCaseRet)
			throws ApplicationException;

	/**
	 * We have to send readings to provider if we did not do provider last time
	 * 
	 * @param mrvo
	 * @throws ApplicationException
	 */
	public void saveMeterReading(MeterReadingVO mrvo)
			throws ApplicationException;

	/**
	 * We have to send readings to provider if we did not do provider last time
	 * 
	 * @param meterReadingValue
	 * @throws ApplicationException
	 */
	public abstract void saveMeterReadingWithOutRollback(
			MeterReadingVO meterReadingValue)
			throws ApplicationException;

	/**
	 * Sends the meter readings in the Vector to Elegans, and returns a String result from that
	 * call.
	 */
	public abstract String saveMeterReadingsInElegans(Vector meterReadings)
			throws ApplicationException;

	/**
	 * Saves Info needed for actual move of customer (owner). Eventually loads
	 * datavalues if already cached info is given. If we are acting as
	 * providerproxy for the new provider then if no current market participant
	 * then change the status on provider side. if a bpId and a legalNb then
	 * fetch gpsinformation1 from gps. if nb then search in gps by foretagsnamn.
	 * if found then set caseData.providerId =newProvider:a else set
	 * caseData.provider = our MarketParticipant in provider
	 * 
	 * @param customerCaseCM
	 * @param customerCaseUM
	 * @param mrvo
	 * @throws ApplicationException
	 */
	public abstract HashMap saveMoveManagement(
			CompositeCustomerCaseVO customerCaseCM,
			CompositeCustomerCaseVO customerCaseUM, MeterReadingVO mrvo)
			throws ApplicationException;

	/**
	 * Saves Info needed for actual move of customer (owner). Eventually loads
	 * datavalues if already cached info is given. switch between keeping or
	 * closing automatic distribution of bills 1. if we supex for a new provider
	 * and we suspex during moveManagement 2. If a businessPartnerId and a
	 * legalId is present then lookup this partner in gps and update
	 * gpsInformation.
	 * 
	 * Note. a new partnerid is assigned to this customer as it is moved over in
	 * loadMoveManagement. Businessaccess information is no longer valid should
	 * be removed!
	 * 
	 * 
	 * metavgiftens datum (kan få bikta fastigheten senare) flyttdat
	 * meterreading flyttdatum
	 * 
	 * obligatory from npsearch new customer is created when new customer is
	 * invoked move!
	 * 
	 * all service objects should be created! new installation is also created.
	 * these could be reused they could not be... (service object, installation,
	 * installationaddress)
	 * 
	 * 1. put provider as other in customerTab 2. create new customer status A
	 * name adress = old name, address businessPartnerid new gpsInformation1
	 * gpsCustomerNumber provider = debitProvider 3. create new installation
	 * with status not activated 4. create new serviceobject with type
	 * moveManagement 5. create new installationAddress 6. add record to
	 * CustomerInstRelation 7. call kryd markDeregistration 8. create new
	 * product and initiate a move of the old product over. 9. create new
	 * productserivice and delete the old. 10. delete old
	 * customerInstallationRelation 11. add ciRelationKey to customercase. 12.
	 * prepare for supex 13. inititate supex after persit instead of prepering
	 * for supex 14. the case can now be closed and closemoveManagement can be
	 * run.
	 * 
	 * @param customerCaseOut -
	 *            the case of MarketParticipant a, that has been done CM for.
	 * @param customerCaseIn -
	 *            the case of new marketparticipant b that is taking over this
	 *            customer.
	 * @throws ApplicationException
	 */
	public abstract void saveMoveManagementWithoutRollback(
			se.melritix.kss.ejb.service.cases.customercase.CompositeCustomerCaseVO customerCaseOut,
			se.melritix.kss.ejb.service.cases.customercase.CompositeCustomerCaseVO customerCaseIn)
			throws ApplicationException;

	/**
	 * 
	 * Saves a reactivationCase.
	 * 
	 * @param customerCaseUM
	 * @param customerCaseCM
	 * @param mrvo
	 * @throws ApplicationException
	 */

	public java.util.HashMap saveReactivation(
			CompositeCustomerCaseVO customerCaseUM,
			CompositeCustomerCaseVO customerCaseCM, MeterReadingVO mrvo)
			throws ApplicationException;

	/**
	 * 
	 * Used to open a new search for a new customer / search customer cases
	 * 
	 * @param ccIn
	 *            = LA cc
	 * @param ccUt
	 *            = LF cc
	 * @param mrvo
	 * @throws ApplicationException
	 */
	public abstract HashMap saveSearchCustomer(
			CompositeCustomerCaseVO ccIn,
			CompositeCustomerCaseVO ccUt, MeterReadingVO mrvo)
			throws ApplicationException;

	/**
	 * This is used by the winteros_la, winteros_ln and other winteros jsp. This
	 * is the scenario when a activation 0f a installation is needed for a
	 * customer.
	 * 
	 * @param customerCaseInstallation
	 * @param mrvo
	 * 
	 */
	public abstract CompositeCustomerCaseVO saveSuspention(
			CompositeCustomerCaseVO customerCaseInstallation,
			MeterReadingVO mrvo)
			throws ApplicationException;

	/**
	 * This is a daemon search for move-in cases that have not yet been processed. It declares no
	 * checked exceptions and returns a Vector.
	 */
	public java.util.Vector searchMoveInExportTemp();

	/**
	 * Stores the temporary customer address if it already exists, otherwise
	 * creates it.
	 * 
	 * @param tempCustomerAddress - the object to be stored.
	 * @return the stored object.
	 * @throws ApplicationException
	 */

	public abstract TemporaryCustomerAddressBeanData storeOrCreateTemporaryCustomerAddress(
			TemporaryCustomerAddressBeanData tempCustomerAddress)
			throws ApplicationException;

	/**
	 * Used by the winteros_inf msp When a case isnot completed but the door is
	 * closed
	 * 
	 * @param cases
	 */

	public abstract void suspendFreeInstallation(CaseBeanData cases)
			throws ApplicationException;

	/**
	 * This is used by an elsupply. The status on the case set to done and
	 * datefinished set. The status on the informer set to done and datefinished
	 * set. The status for the product (in kss) will be set to active and a log
	 * message will be sent to elegans.
	 * 
	 * @param newCase
	 */
	public abstract void suspendInstallation(CaseBeanData newCase)
			throws ApplicationException;

	/**
	 * This is a daemon update of a move-in case, using the two SQL strings passed in. It declares
	 * no checked exceptions, so failures reach the caller only as unchecked exceptions.
	 */
	public abstract void updateMoveInTemporary(CaseBeanData moveInImp,
			String changeSql, String updateSql);
}
