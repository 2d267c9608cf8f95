package se.melritix.kss.ejb.service.cases.customercase.itf;

import com.lannezo.exception.ApplicationException;

import java.util.HashMap;
import java.util.Vector;

import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.ejb.entity.temporarycustomeraddress.TemporaryCustomerAddressBeanData;
import se.melritix.kss.ejb.service.cases.customercase.CompositeCustomerCaseVO;
import se.melritix.kss.ejb.service.cases.customercase.CompositeMoveManagementVO;
import se.melritix.kss.ejb.service.imports.MeterReadingVO;

/**
 * Remote interface for Enterprise Bean: CustomerCaseService
 * 
 */
public interface CustomerCaseService extends javax.ejb.EJBObject {
	/**
	 * The report MoveManagementForm will be printed and it will be closed.
	 * 
	 * @param moveManagement
	 * @throws ApplicationException
	 * @throws java.rmi.RemoteException
	 */
	public abstract void CreateAndCloseMoveManagement(
			CompositeMoveManagementVO moveManagement)
			throws ApplicationException,
			java.rmi.RemoteException;

	/**
	 * Activates an elsupply. The status on the case set to done and
	 * datefinished set. The status on the informer set to done and datefinished
	 * set. The status for the product (in kss) will be set to active and a log
	 * message will be sent to elegans.
	 * 
	 * @param caseData
	 * @throws ApplicationException
	 * @throws java.rmi.RemoteException
	 */
	public abstract void activateInstallation(CaseBeanData caseData)
			throws ApplicationException,
			java.rmi.RemoteException;

	/**
	 * Moves a case Status from status New to status in progress for a new
	 * customer case
	 * 
	 * @param caseData
	 * @throws ApplicationException
	 * @throws java.rmi.RemoteException
	 */
	public java.util.HashMap calculateMeterReadings(
			se.melritix.kss.ejb.entity.cases.CaseBeanData caseData)
			throws ApplicationException,
			java.rmi.RemoteException;

	/**
	 * Closes an open search (the the search is stopped. Is used by the
	 * customerCaseDeactivator...? closes the status on the case, remove the
	 * temp data in provider, exit the case deactivator in provider and log the
	 * status in elegans?
	 * 
	 * @param caseData
	 * @throws ApplicationException
	 * @throws java.rmi.RemoteException
	 */
	public abstract void closeSearchCustomer(CaseBeanData caseData)
			throws ApplicationException,
			java.rmi.RemoteException;

	/**
	 * Checks if a marketscustomer exists in Elegans, with krynol data. If there
	 * is no such customer, one is created. If there is, and the existing
	 * marketscustomer does not have the correct businesspartnerId, an error is
	 * returned.
	 * 
	 * This is called when an inflyttning has been performed in kss.
	 * 
	 * @param mgmtCase
	 * @return If successful BusinessPartnerId is returned. Else the error is
	 *         returned
	 * @throws ApplicationException
	 * @throws java.rmi.RemoteException
	 */
	public abstract String createMarketsCustomerInElegans(CaseBeanData mgmtCase)
			throws ApplicationException,
			java.rmi.RemoteException;

	/**
	 * Deactivates an elsupply. The status on the case set to done and
	 * datefinished set. The status on the informer set to done and datefinished
	 * set. The status for the product (in kss) will be set to active and a log
	 * message will be sent to elegans.
	 * 
	 * @param caseData
	 * @throws ApplicationException
	 * @throws java.rmi.RemoteException
	 */
	public abstract void deactivateInstallation(CaseBeanData caseData)
			throws ApplicationException,
			java.rmi.RemoteException;

	/**
	 * Used to cancel a case and all associated components.
	 * 
	 * @param caseData -
	 *            The case to be destroyed.
	 * @throws ApplicationException
	 */

	public void destroyCase(CaseBeanData caseData)
			throws ApplicationException,
			java.rmi.RemoteException;

	/**
	 * Used to cancel a case and all associated components, also setting
	 * successfulFlag. (Endast avo)
	 * 
	 * 
	 * @param caseData -
	 *            The case to be destroyed.
	 * @param decision
	 * @throws ApplicationException
	 */

	public void destroyCase(CaseBeanData caseData, boolean decision)
			throws ApplicationException,
			java.rmi.RemoteException;

	/**
	 * Looks up the installation together with its customer for the given composite case. The call
	 * returns a composite case value object, and callers should use the returned object rather
	 * than assume the argument was filled in place. Since this is a remote call, the argument is
	 * serialized, so any change the bean makes to its own copy never reaches the caller's
	 * instance.
	 */
	public abstract se.melritix.kss.ejb.service.cases.customercase.CompositeCustomerCaseVO getInstallationWithCustomer(
			se.melritix.kss.ejb.service.cases.customercase.CompositeCustomerCaseVO compCustCaseVO)
			throws ApplicationException,
			java.rmi.RemoteException;

	/**
	 * Returns a collection of all installations for an inflyttning batch.
	 * 
	 * @param bulkSerialNo
	 * @return Collection
	 * @throws ApplicationException
	 * @throws java.rmi.RemoteException
	 */
	public abstract java.util.Collection getInstallationsForMoveInCaseBatch(
			String bulkSerialNo)
			throws ApplicationException,
			java.rmi.RemoteException;

	/**
	 * Available meter readings whith dateAvailble > referens date!
	 * 
	 * @param caseData
	 * @return Vector
	 * @throws ApplicationException
	 * @throws java.rmi.RemoteException
	 */
	public java.util.Vector getLaterMeterReadings(
			se.melritix.kss.ejb.entity.cases.CaseBeanData caseData)
			throws ApplicationException,
			java.rmi.RemoteException;

	/**
	 * Call krynol to se if there is any meterreadings after the dateAvailable
	 * 
	 * @param meterReading
	 * @throws ApplicationException
	 * @throws java.rmi.RemoteException
	 */
	public abstract MeterReadingVO getLatestMeterReading(
			MeterReadingVO meterReading)
			throws ApplicationException,
			javax.ejb.ObjectNotFoundException, java.rmi.RemoteException;

	/**
	 * @param mri
	 * @throws ApplicationException
	 * @throws java.rmi.RemoteException
	 */
	public abstract MeterReadingVO getMeterInfo(MeterReadingVO mri)
			throws ApplicationException,
			java.rmi.RemoteException;

	/**
	 * Called by daemon. Sets the status for the temporary moveIn cases to val.
	 * 
	 * @throws java.rmi.RemoteException
	 */
	public void insertMoveInTemporary() throws java.rmi.RemoteException;

	/**
	 * 
	 * @param customerCaseInstallationCM
	 * @param customerCaseInstallationUM
	 * @return HashMap
	 * @throws ApplicationException
	 * @throws java.rmi.RemoteException
	 */
	public java.util.HashMap loadActivation(
			se.melritix.kss.ejb.service.cases.customercase.CompositeCustomerCaseVO customerCaseInstallationCM,
			se.melritix.kss.ejb.service.cases.customercase.CompositeCustomerCaseVO customerCaseInstallationUM)
			throws ApplicationException,
			java.rmi.RemoteException;

	/**
	 * Loads the data needed to show a deactivation for the given composite case. Because this is
	 * the remote view, the argument travels by value, so callers must take the returned object and
	 * not rely on changes to the one they passed in.
	 */
	public abstract se.melritix.kss.ejb.service.cases.customercase.CompositeCustomerCaseVO loadDeactivation(
			se.melritix.kss.ejb.service.cases.customercase.CompositeCustomerCaseVO customerCase)
			throws ApplicationException,
			java.rmi.RemoteException;

	/**
	 * This is used by the removeInst msp
	 * 
	 * @param customerCaseInstallation
	 * @throws ApplicationException
	 * @throws java.rmi.RemoteException
	 */
	public abstract se.melritix.kss.ejb.service.cases.customercase.CompositeCustomerCaseVO loadFreeSuspention(
			se.melritix.kss.ejb.service.cases.customercase.CompositeCustomerCaseVO customerCaseInstallation)
			throws ApplicationException,
			java.rmi.RemoteException;

	/**
	 * Used to load a installation for a customer with it's meter into a new
	 * formof by CM.
	 * 
	 * @param customerCaseInstallationCM
	 * @throws ApplicationException
	 * @throws java.rmi.RemoteException
	 */
	public abstract se.melritix.kss.ejb.service.cases.customercase.CompositeCustomerCaseVO loadInstCustMeter(
			se.melritix.kss.ejb.service.cases.customercase.CompositeCustomerCaseVO customerCaseInstallationCM)
			throws ApplicationException,
			java.rmi.RemoteException;

	/**
	 * loads the installation To get the information for a winteros installation
	 * 
	 * @param compInstallation
	 * @throws ApplicationException
	 * @throws java.rmi.RemoteException
	 */
	public abstract se.melritix.kss.ejb.service.cases.customercase.CompositeCustomerCaseVO loadInstallation(
			se.melritix.kss.ejb.service.cases.customercase.CompositeCustomerCaseVO compInstallation)
			throws ApplicationException,
			java.rmi.RemoteException;

	/**
	 * 
	 * 
	 * @param ccIn
	 * @param ccOut
	 */
	public abstract HashMap loadMoveManagement(
			CompositeCustomerCaseVO ccIn, CompositeCustomerCaseVO ccOut)
			throws ApplicationException,
			java.rmi.RemoteException;

	
	/**
	 * Used when processing automatic move management.
	 * 
	 * @param ccIn
	 * @param ccOut
	 */
	public abstract HashMap loadMoveManagementInNewTransaction(
			CompositeCustomerCaseVO ccIn, CompositeCustomerCaseVO ccOut)
			throws ApplicationException,
			java.rmi.RemoteException;

	
	
	/**
	 * This is used by the datasourceinspelningjsp. It will only collect
	 * customer data for the history field. If there is no legalId or partyId
	 * (probably existing customer has moved, this should not be done. The case
	 * is routed to be dealt with manually
	 * 
	 * @param customerCaseCM
	 * @throws ApplicationException
	 * @throws java.rmi.RemoteException
	 */
	public abstract se.melritix.kss.ejb.service.cases.customercase.CompositeCustomerCaseVO loadNewCustomer(
			se.melritix.kss.ejb.service.cases.customercase.CompositeCustomerCaseVO customerCaseCM)
			throws ApplicationException,
			java.rmi.RemoteException;

	/**
	 * 
	 * @param ccIn
	 * @param ccOut
	 */
	public abstract HashMap loadReactivation(
			CompositeCustomerCaseVO ccIn, CompositeCustomerCaseVO ccOut)
			throws ApplicationException,
			java.rmi.RemoteException;

	/**
	 * Used to open a new search for a new customer / search customer cases If a
	 * activationCase exists it is loaded here Used by search customer la and n
	 * 
	 * @param ccIn
	 * @param ccUt
	 */
	public abstract HashMap loadSearchCustomer(
			CompositeCustomerCaseVO ccIn, CompositeCustomerCaseVO ccUt)
			throws ApplicationException,
			java.rmi.RemoteException;

	/**
	 * This is used by the winteros_la, winteros_ln and other winteros jsp. This
	 * is the scenario when a activation 0f a installation is needed for a
	 * customer. gets spd for holding pricearea
	 * 
	 * @param customerCaseInstallation
	 * @throws ApplicationException
	 * @throws java.rmi.RemoteException
	 */
	public abstract se.melritix.kss.ejb.service.cases.customercase.CompositeCustomerCaseVO loadSuspention(
			se.melritix.kss.ejb.service.cases.customercase.CompositeCustomerCaseVO customerCaseInstallation)
			throws ApplicationException,
			java.rmi.RemoteException;

	/**
	 * Loads a temporary customer address that matches the given data object. The result is a
	 * separate object returned over the remote boundary, so changes the bean makes are seen only
	 * in the return value.
	 */
	public abstract se.melritix.kss.ejb.entity.temporarycustomeraddress.TemporaryCustomerAddressBeanData loadTemporaryCustomerAddress(
			se.melritix.kss.ejb.entity.temporarycustomeraddress.TemporaryCustomerAddressBeanData tempCustomerAddress)
			throws ApplicationException,
			java.rmi.RemoteException;

	/**
	 * Moves ownership of, or changes status for, the product and the product srv
	 * rev. This is used when a move management is performed or when an
	 * avflyttning is performed. The moment of successful transfer of mgmt via
	 * the signature or signatur verdict the product is sent to it's new owner.
	 * 
	 * <p>
	 * The return value from elegans is ignored.
	 * </p>
	 * 
	 * <p>
	 * This method is also used when create winteros door. "IM" is set as door
	 * product in Elegans . door and door reservation are deactivated in kss.
	 * installationStatus is set to active.
	 * </p>
	 * 
	 * <p>
	 * This method is also used when we create a new installation for a
	 * marketparticipant.
	 * </p>
	 * 
	 * @param newCase
	 * @throws ApplicationException
	 * @throws javax.ejb.EJBException
	 * @throws java.rmi.RemoteException
	 */

	public boolean moveOwnerFromInstallation(CaseBeanData newCase)
			throws ApplicationException,
			java.rmi.RemoteException;


	/**
	 * @param caseData
	 * @throws ApplicationException
	 * @throws java.rmi.RemoteException
	 */

	public void moveOwnerToInstallation(
			se.melritix.kss.ejb.entity.cases.CaseBeanData caseData)
			throws ApplicationException,
			java.rmi.RemoteException;


	/**
	 * This is used by an elsupply. The status on the case set to done and
	 * datefinished set. The status on the informer set to done and datefinished
	 * set. The status for the product (in kss) will be set to active and a log
	 * message will be sent to elegans.
	 * 
	 * @param cases
	 * @throws ApplicationException
	 * @throws java.rmi.RemoteException
	 */
	public abstract void reactivateInstallation(CaseBeanData cases)
			throws ApplicationException,
			java.rmi.RemoteException;

	/**
	 * Removes the temporary customer address that the given data object describes. It throws
	 * ApplicationException when the bean rejects the request, and RemoteException when the remote
	 * call itself fails.
	 */
	public abstract void removeTemporaryCustomerAddress(
			se.melritix.kss.ejb.entity.temporarycustomeraddress.TemporaryCustomerAddressBeanData erroneousData)
			throws ApplicationException,
			java.rmi.RemoteException;

	/**
	 * 
	 * 
	 * @param customerCaseInstallationCM
	 * @param customerCaseInstallationUM
	 * @param mrvo
	 * @throws javax.ejb.EJBException
	 * @throws com.lannezo.exception.ApplicationException
	 * @throws java.rmi.RemoteException
	 */
	public java.util.HashMap saveActivation(
			se.melritix.kss.ejb.service.cases.customercase.CompositeCustomerCaseVO customerCaseInstallationCM,
			se.melritix.kss.ejb.service.cases.customercase.CompositeCustomerCaseVO customerCaseInstallationUM,
			se.melritix.kss.ejb.service.imports.MeterReadingVO mrvo)
			throws ApplicationException,
			java.rmi.RemoteException;

	/**
	 * Saves Info needed for actual move of customer (owner). Eventually loads
	 * datavalues if already cached info is given. An avflyttning can be carried
	 * out without widrawal of customer from source installation. This should
	 * only be used when the customer does not move. A loathouse is closed prior
	 * to the actual move.
	 * 
	 * This method is used by the additional service Avflyttning
	 * 
	 * @param customerCaseCM
	 * @throws ApplicationException
	 * @throws java.rmi.RemoteException
	 */

	public abstract void saveAvflyttning(
			se.melritix.kss.ejb.service.cases.customercase.CompositeCustomerCaseVO customerCaseCM)
			throws ApplicationException,
			java.rmi.RemoteException;

	/**
	 * Saves a deactivation case together with its meter reading, and returns the composite case as
	 * the bean left it. Callers should go on with the returned object, because the argument they
	 * passed was sent as a copy.
	 */
	public abstract se.melritix.kss.ejb.service.cases.customercase.CompositeCustomerCaseVO saveDeactivation(
			se.melritix.kss.ejb.service.cases.customercase.CompositeCustomerCaseVO customerCaseCM,
			se.melritix.kss.ejb.service.imports.MeterReadingVO mrvo)
			throws ApplicationException,
			java.rmi.RemoteException;

	/**
	 * Saves a deactivation without a meter reading argument. By its name it is the counterpart of
	 * saveDeactivation that is kept apart from the caller's rollback. Each remote method can carry
	 * its own transaction attribute in the deployment descriptor, which is why this entry stays
	 * separate from saveDeactivation.
	 */
	public abstract void saveDeactivationWithOutRollback(
			se.melritix.kss.ejb.service.cases.customercase.CompositeCustomerCaseVO customerCaseCM)
			throws ApplicationException,
			java.rmi.RemoteException;

	/**
	 * This is used by the removeInst msp
	 * 
	 * @param customerCase
	 * @param mrvo
	 */
	public abstract se.melritix.kss.ejb.service.cases.customercase.CompositeCustomerCaseVO saveFreeSuspention(
			se.melritix.kss.ejb.service.cases.customercase.CompositeCustomerCaseVO customerCase, se.melritix.kss.ejb.service.imports.MeterReadingVO mrvo)
			throws ApplicationException,
			java.rmi.RemoteException;

	/**
	 * Used by the inflyttning action.. The first action is to set the case
	 * provider, later failing to do this is fatal. it proceeds to finish the
	 * case, customer, installation etc and finally send final status to
	 * provider.
	 * 
	 * @param customerCase
	 * @throws ApplicationException
	 * @throws java.rmi.RemoteException
	 */
	public abstract void saveInflyttning(CompositeCustomerCaseVO customerCase)
			throws ApplicationException,
			java.rmi.RemoteException;

	/**
	 * sent to kryn through a jms-queue
	 * 
	 * @param allReadings
	 * @throws ApplicationException
	 * @throws java.rmi.RemoteException
	 */
	public void saveMeterReading(
			se.melritix.kss.ejb.service.imports.MeterReadingVO allReadings)
			throws ApplicationException,
			java.rmi.RemoteException;

	/**
	 * sent to kryn through a jms-queue
	 * 
	 * @param meterReadingValue
	 * @throws ApplicationException
	 * @throws java.rmi.RemoteException
	 */
	public abstract void saveMeterReadingWithOutRollback(
			MeterReadingVO meterReadingValue)
			throws ApplicationException,
			java.rmi.RemoteException;

	/**
	 * Sends meterreadings to elegans.
	 * 
	 * @param mrvoVector
	 * @throws ApplicationException
	 * @throws java.rmi.RemoteException
	 */
	public abstract String saveMeterReadingsInElegans(Vector mrvoVector)
			throws ApplicationException,
			java.rmi.RemoteException;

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
	 * @throws java.rmi.RemoteException
	 */
	public abstract HashMap saveMoveManagement(
			se.melritix.kss.ejb.service.cases.customercase.CompositeCustomerCaseVO customerCaseCM,
			se.melritix.kss.ejb.service.cases.customercase.CompositeCustomerCaseVO customerCaseUM,
			se.melritix.kss.ejb.service.imports.MeterReadingVO mrvo)
			throws ApplicationException,
			java.rmi.RemoteException;

	/**
	 * Saves Info needed for actual move of customer (owner).
	 * Eventually loads datavalues if already cached info is given. switch
	 * between keeping or closing automatic distribution of bills 1. if we supex
	 * for a new provider and we suspex during moveManagement 2. If a
	 * businessPartnerId and a legalId is present then lookup this partner in
	 * gps and update gpsInformation. Note. a new partnerid is assigned to this
	 * customer as it is moved over in loadMoveManagement Businessaccess
	 * information is no longer valid should be removed! metavgiftens datum (kan
	 * få bikta fastigheten senare) flyttdat meterreading flyttdatum obligatory
	 * from npsearch new customer is created when new customer is invoked move!
	 * all service objects should be created! new installation is also created.
	 * these could be reused they could not be... (service object, installation,
	 * installationaddress) 1. put provider as other in customerTab 2. create
	 * new customer status A name adress = old name, address businessPartnerid
	 * new gpsInformation1 gpsCustomerNumber provider = debitProvider 3. create
	 * new installation with status not activated 4. create new serviceobject
	 * with type moveManagement 5. create new installationAddress 6. add record
	 * to CustomerInstRelation 7. call kryd markDeregistration 8. create new
	 * product and initiate a move of the old product over. 9. create new
	 * productserivice and delete the old. 10. delete old
	 * customerInstallationRelation 11.add ciRelationKey to customercase. 12.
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
	 * @throws java.rmi.RemoteException
	 */
	public abstract void saveMoveManagementWithoutRollback(
			se.melritix.kss.ejb.service.cases.customercase.CompositeCustomerCaseVO customerCaseOut,
			se.melritix.kss.ejb.service.cases.customercase.CompositeCustomerCaseVO customerCaseIn)
			throws ApplicationException,
			java.rmi.RemoteException;
	
	/**
	 * Saves a reactivationCase.
	 * 
	 * @param customerCaseUM
	 * @param customerCaseCM
	 * @param mrvo
	 * @throws com.lannezo.exception.ApplicationException
	 * @throws java.rmi.RemoteException
	 */
	public java.util.HashMap saveReactivation(
			se.melritix.kss.ejb.service.cases.customercase.CompositeCustomerCaseVO customerCaseUM,
			se.melritix.kss.ejb.service.cases.customercase.CompositeCustomerCaseVO customerCaseCM,
			se.melritix.kss.ejb.service.imports.MeterReadingVO mrvo)
			throws ApplicationException,
			java.rmi.RemoteException;

	/**
	 * Used to open a new search for a new customer / search customer cases
	 * 
	 * @param ccIn
	 *            = LA cc
	 * @param ccOut
	 *            = LF cc
	 * @param mrvo
	 * @throws ApplicationException
	 */
	public abstract HashMap saveSearchCustomer(
			se.melritix.kss.ejb.service.cases.customercase.CompositeCustomerCaseVO ccIn,
			se.melritix.kss.ejb.service.cases.customercase.CompositeCustomerCaseVO ccOut,
			se.melritix.kss.ejb.service.imports.MeterReadingVO mrvo)
			throws ApplicationException,
			java.rmi.RemoteException;

	/**
	 * This is used by the winteros_la, winteros_ln and other winteros jsp. This
	 * is the scenario when a activation 0f a installation is needed for a
	 * customer.
	 * 
	 * @param customerCaseInstallation
	 * @param mrvo
	 * @throws ApplicationException
	 * @throws java.rmi.RemoteException
	 */
	public abstract se.melritix.kss.ejb.service.cases.customercase.CompositeCustomerCaseVO saveSuspention(
			se.melritix.kss.ejb.service.cases.customercase.CompositeCustomerCaseVO customerCaseInstallation, se.melritix.kss.ejb.service.imports.MeterReadingVO mrvo)
			throws ApplicationException,
			java.rmi.RemoteException;

	/**
	 * Called by daemon. Searches for moveIn cases that have status :
	 * MOVEIN_CASE_NOT_PROCESSED
	 * 
	 * @throws java.rmi.RemoteException
	 */
	public java.util.Vector searchMoveInExportTemp() throws java.rmi.RemoteException;

	/**
	 * @param tempCustomerAddress
	 * @throws ApplicationException
	 * @throws java.rmi.RemoteException
	 */
	public abstract TemporaryCustomerAddressBeanData storeOrCreateTemporaryCustomerAddress(
			TemporaryCustomerAddressBeanData tempCustomerAddress)
			throws ApplicationException,
			java.rmi.RemoteException;


	/**
	 * sets tot INACTIVE status in InActive status for the winteros.
	 * 
	 * @param cases
	 * @throws ApplicationException
	 * @throws java.rmi.RemoteException
	 */

	public abstract void suspendFreeInstallation(CaseBeanData cases)
			throws ApplicationException,
			java.rmi.RemoteException;

	/**
	 * Used to deactivate a elsupply.kontrollCase is done for processing also
	 * the installation is sent to IKW0-4 status.
	 * 
	 * @param cases
	 * @throws ApplicationException
	 * @throws java.rmi.RemoteException
	 */
	public abstract void suspendInstallation(CaseBeanData cases)
			throws ApplicationException,
			java.rmi.RemoteException;

	/**
	 * Called by daemon. gAthers moveInToken - Creates provider session -
	 * Looksup necessary Objects - Loops all moveIns an updates. When an update
	 * has been made setExportDone called which removes from TemporaryExport
	 * table.
	 * 
	 * @throws java.rmi.RemoteException
	 */
	public abstract void updateMoveInTemporary(CaseBeanData moveInImp,
			String changeSql, String updateSql) throws java.rmi.RemoteException;
}
