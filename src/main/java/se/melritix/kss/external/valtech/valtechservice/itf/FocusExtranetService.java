package se.melritix.kss.external.valtech.valtechservice.itf;

import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.BackendException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;

import java.rmi.RemoteException;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.entity.servis.ServisBeanData;
import se.melritix.kss.ejb.entity.timestamp.TimeStampVO;
import se.melritix.kss.ejb.service.cases.CustomerInstallationSearchVO;
import se.melritix.kss.ejb.service.cases.customercase.CompositeMoveManagementVO;
import se.melritix.kss.ejb.service.imports.MeterReadingVO;
import se.melritix.kss.ejb.service.installation.meterreading.AnnualConsumptionVO;
import se.melritix.kss.external.valtech.valtechservice.ExtranetCaseVO;
import se.melritix.kss.external.valtech.valtechservice.ExtranetCompletedInstallationNotificationVO;
import se.melritix.kss.external.valtech.valtechservice.ExtranetCompositeCompletedInstallationNotificationVO;
import se.melritix.kss.external.valtech.valtechservice.ExtranetCompositeInstallationVO;
import se.melritix.kss.external.valtech.valtechservice.ExtranetCompositeMoveCaseVO;
import se.melritix.kss.external.valtech.valtechservice.ExtranetCompositePreInstallationVO;
import se.melritix.kss.external.valtech.valtechservice.ExtranetContactVO;
import se.melritix.kss.external.valtech.valtechservice.ExtranetCustomerContactCaseVO;
import se.melritix.kss.external.valtech.valtechservice.ExtranetCustomerVO;
import se.melritix.kss.external.valtech.valtechservice.ExtranetMeterReadingIntervalVO;
import se.melritix.kss.external.valtech.valtechservice.ExtranetMoveCaseVO;
import se.melritix.kss.external.valtech.valtechservice.ExtranetNotificationAddressVO;
import se.melritix.kss.external.valtech.valtechservice.ExtranetRealEstateSearchVO;
import se.melritix.kss.external.valtech.valtechservice.ExtranetReparationVO;

/**
 * Remote business interface. Every method also throws RemoteException, and arguments and results
 * are passed by value, so changes a caller makes to a returned object are not stored.
 */
public interface FocusExtranetService extends javax.ejb.EJBObject {
	/**
	 * @param contactEntityId
	 * @param installationNumber
	 * @return ExtranetCompositeInstallationVO
	 * @throws ApplicationException
	 * @throws RemoteException
	 */
	public ExtranetCompositeInstallationVO getInstallationDetails(
			final String contactEntityId, final String installationNumber)
			throws ApplicationException, RemoteException;

	/**
	 * @param contactEntityId
	 * @return List
	 * @throws ApplicationException
	 * @throws RemoteException
	 */
	public List getInstallationsForCustomer(final String contactEntityId)
			throws ApplicationException, RemoteException;

	/**
	 * @param contactEntityId
	 * @return
	 * @throws ApplicationException
	 * @throws RemoteException
	 */
	public List getInstallationsInRealEstate(final String contactEntityId)
			throws ApplicationException, RemoteException;

	/**
	 * @param installationEntityId
	 * @param showClosedCases
	 * @return List
	 * @throws ApplicationException
	 * @throws RemoteException
	 */
	public List getCases(final String installationEntityId,
			boolean showClosedCases) throws ApplicationException,
			RemoteException;

	/**
	 * @param contactEntityId
	 * @param installationNumber
	 * @return ServisBeanData
	 * @throws ApplicationException
	 * @throws RemoteException
	 */
	public ServisBeanData getServis(final String contactEntityId,
			final String installationNumber) throws ApplicationException,
			RemoteException;

	/**
	 * @param contactEntityId
	 * @param installationNumber
	 * @return InstallationBeanData
	 * @throws ApplicationException
	 * @throws RemoteException
	 */
	public InstallationBeanData getInstallation(final String contactEntityId,
			final String installationNumber) throws ApplicationException,
			RemoteException;

	/**
	 * @param caseId
	 * @return ExtranetCaseVO
	 * @throws ApplicationException
	 * @throws RemoteException
	 */
	public ExtranetCaseVO getCase(final String caseId)
			throws ApplicationException, RemoteException;
	
	/**
	 * @param caseId
	 * @return
	 * @throws ApplicationException
	 * @throws RemoteException
	 */
	public ExtranetCustomerContactCaseVO getOrderedServiceDetails(final String caseId)
		throws ApplicationException, RemoteException;
	
	

	/**
	 * @param customerId
	 * @param preferredLanguage
	 * @return List
	 * @throws ApplicationException
	 * @throws RemoteException
	 */
	public List getAvailableProducts(final String customerId,
			final String preferredLanguage) throws ApplicationException,
			RemoteException;

	/**
	 * Returns a case value object, which may differ from the object passed in; use the returned
	 * one.
	 */
	public ExtranetCustomerContactCaseVO orderService(
			final ExtranetCustomerContactCaseVO serviceVO)
			throws ApplicationException, RemoteException;

	/**
	 * @param caseEntityId
	 * @throws ApplicationException
	 * @throws RemoteException
	 */
	public void abortCase(final String caseEntityId)
			throws ApplicationException, RemoteException;

	/**
	 * @param caseId
	 * @return List
	 * @throws ApplicationException
	 * @throws RemoteException
	 */
	public List getSubCases(final String caseId)
			throws ApplicationException, RemoteException;

	/**
	 * @param contactEntityId
	 * @param realEstateId
	 * @return ExtranetCustomerVO
	 * @throws ApplicationException
	 * @throws RemoteException
	 */
	public ExtranetCustomerVO getActiveCustomer(final String contactEntityId,
			final String realEstateId) throws ApplicationException,
			RemoteException;

	/**
	 * @param customerNumber
	 * @return ExtranetCustomerVO
	 * @throws ApplicationException
	 * @throws RemoteException
	 */
	public ExtranetCustomerVO getCustomer(final String customerNumber)
			throws ApplicationException, RemoteException;

	/**
	 * @param contactId
	 * @param language
	 * @return ExtranetContactVO
	 * @throws ApplicationException
	 * @throws RemoteException
	 */
	public ExtranetContactVO getContact(final String contactId,
			final String language) throws ApplicationException, RemoteException;

	/**
	 * @param contact
	 * @throws ApplicationException
	 * @throws RemoteException
	 */
	public void saveContact(final ExtranetContactVO contact)
			throws ApplicationException, RemoteException;

	/**
	 * @param userNumber
	 * @return List
	 * @throws ApplicationException
	 * @throws RemoteException
	 */
	public List getCustomers(final String userNumber)
			throws ApplicationException, RemoteException;

	/**
	 * @param customerVO
	 * @return ExtranetCustomerVO
	 * @throws ApplicationException
	 * @throws RemoteException
	 */
	public ExtranetCustomerVO updateCustomer(final ExtranetCustomerVO customerVO)
			throws ApplicationException, RemoteException;

	/**
	 * @param customerVO
	 * @return ExtranetCustomerVO
	 * @throws ApplicationException
	 * @throws RemoteException
	 */
	public ExtranetCustomerVO createCustomer(final ExtranetCustomerVO customerVO)
			throws ApplicationException, RemoteException;

	/**
	 * Single-item and list overloads share a name; a call with a List argument picks the list
	 * form.
	 */
	public ExtranetNotificationAddressVO getNotificationAddress(
			ExtranetNotificationAddressVO searchVo) throws ApplicationException,
			RemoteException;

	public List getNotificationAddress(List searchAdressList)
			throws ApplicationException, RemoteException;

	/**
	 * Single-item and list forms exist; a null argument is ambiguous between them without a cast.
	 */
	public void setNotificationAddress(
			ExtranetNotificationAddressVO nofificationAddressVo)
			throws ApplicationException, RemoteException;

	public void setNotificationAddress(List notificationAddressList)
			throws ApplicationException, RemoteException;

	/**
	 * @param contactEntityId
	 * @param realEstateSearchVo
	 * @return List
	 * @throws ApplicationException
	 * @throws RemoteException
	 */
	public List getRealEstates(final String contactEntityId,
			final ExtranetRealEstateSearchVO realEstateSearchVo)
			throws ApplicationException, RemoteException;

	/**
	 * @param contactEntityId
	 * @param realEstateSearchVo
	 * @return
	 * @throws ApplicationException
	 * @throws RemoteException
	 */
	public int getRealEstateCount(final String contactEntityId,
			final ExtranetRealEstateSearchVO realEstateSearchVo)
			throws ApplicationException, RemoteException;

	/**
	 * @param customerNumber
	 * @return List
	 * @throws ApplicationException
	 * @throws RemoteException
	 */
	public List getCustomerIdByContactId(final String customerNumber)
			throws ApplicationException, RemoteException;

	/**
	 * @param contactId
	 * @return organizationNo
	 * @throws ApplicationException
	 * @throws RemoteException
	 */
	public String getOrganizationNoByContactId(final String contactId)
			throws ApplicationException, RemoteException;

	/**
	 * @param contactEntityId
	 * @return ExtranetCompositePreInstallationVO
	 * @throws ApplicationException
	 * @throws RemoteException
	 */
	public ExtranetCompositePreInstallationVO getPreInstallationNotification(
			final String contactEntityId) throws ApplicationException,
			RemoteException;

	/**
	 * @param preInstallationVO
	 * @return ExtranetCaseVO
	 * @throws ApplicationException
	 * @throws RemoteException
	 */
	public ExtranetCaseVO createPreInstallationNotification(
			final ExtranetCompositePreInstallationVO preInstallationVO)
			throws ApplicationException, RemoteException;

	/**
	 * @param preInstallationVO
	 * @return void
	 * @throws ApplicationException
	 * @throws RemoteException
	 */
	public void updatePreInstallationNotification(
			final ExtranetCompositePreInstallationVO preInstallationVO)
			throws ApplicationException, RemoteException;

	/**
	 * @param searchVO
	 * @return List
	 * @throws ApplicationException
	 * @throws RemoteException
	 */
	public List searchCustomerInstallations(final CustomerInstallationSearchVO searchVO)
			throws ApplicationException, RemoteException;

	/**
	 * @param contactEntityId
	 * @param installationNumber
	 * @param extranetLanguage
	 * @return ExtranetCompositeInstallationVO
	 * @throws ApplicationException
	 * @throws RemoteException
	 */
	public ExtranetCompositeInstallationVO getInstallationDetails(
			final String contactEntityId, final String installationNumber,
			final String extranetLanguage) throws ApplicationException,
			RemoteException;

	/**
	 * @param installationVO
	 * @throws ApplicationException
	 * @throws RemoteException
	 */
	public void updateInstallationDetails(
			final ExtranetCompositeInstallationVO installationVO)
			throws ApplicationException, RemoteException;

	/**
	 * @param compositeCompletedInstallationVo
	 * @throws ApplicationException
	 * @throws RemoteException
	 */
	public void createCompletedInstallationNotification(
			final ExtranetCompletedInstallationNotificationVO compositeCompletedInstallationVo)
			throws ApplicationException, RemoteException;

	/**
	 * @param contactEntityId
	 * @return ExtranetCompositeCompletedInstallationNotificationVO
	 * @throws ApplicationException
	 * @throws RemoteException
	 */
	public ExtranetCompositeCompletedInstallationNotificationVO getCompletedInstallationNotification(
			final String contactEntityId) throws ApplicationException,
			RemoteException;

	/**
	 * @param customerCaseManagement
	 * @return
	 * @throws ApplicationException
	 * @throws RemoteException
	 */
	public ExtranetCaseVO createContract(
			final CompositeMoveManagementVO customerCaseManagement)
			throws ApplicationException, RemoteException;

	/**
	 * @throws ApplicationException
	 * @throws RemoteException
	 */
	public ExtranetCaseVO closeContract(
			final CompositeMoveManagementVO customerCaseManagement)
			throws ApplicationException, RemoteException;

	/**
	 * @param caseId
	 * @return ExtranetCompositeMoveCaseVO
	 * @throws ApplicationException
	 * @throws RemoteException
	 */
	public ExtranetCompositeMoveCaseVO getMoveCaseDetails(final String caseId)
			throws ApplicationException, RemoteException;

	/**
	 * @param installationEntityId
	 * @param installationNumber
	 * @param casesOfCaseType
	 * @return
	 * @throws ApplicationException
	 * @throws RemoteException
	 */
	public boolean hasActiveCaseOfType(final String installationEntityId,
			final String installationNumber, final String casesOfCaseType)
			throws ApplicationException, RemoteException;

	/**
	 * @param installationEntityId
	 * @return
	 * @throws ApplicationException
	 * @throws RemoteException
	 */
	public ExtranetMoveCaseVO getCurrentMoveCaseForInstallation(final String installationEntityId)
			throws ApplicationException, RemoteException;
	
	/**
	 * @param installationNumberList
	 * @return
	 * @throws ApplicationException
	 * @throws RemoteException
	 */
	public List getCurrentMoveCases(String contactEntityId, Collection installationNumberList)
			throws ApplicationException, RemoteException;
	
	/**
	 * Extended form of closeContract that also handles meter readings: the flag and the list
	 * decide which readings are created and which are closed.
	 */
	public ExtranetCaseVO closeContract(CompositeMoveManagementVO customerCaseManagement, MeterReadingVO meterReadingVo, boolean createMeterReading, List meterReadingsToClose) throws ApplicationException, RemoteException;
	
	/**
	 * Counterpart of the extended closeContract for opening a contract with meter readings.
	 */
	public ExtranetCaseVO createContract(CompositeMoveManagementVO customerCaseManagement, MeterReadingVO meterReadingVo, boolean createMeterReading, List meterReadingsToOpen) throws ApplicationException, RemoteException;
	
	/**
	 * maxNoOfCaseTypes is an int limit passed through as is; its meaning for zero or negative
	 * values is set by the implementation.
	 */
	public List getCasesForCustomer(String customerNumber, boolean showClosedCases, int maxNoOfCaseTypes) throws ApplicationException, RemoteException;
    
    /**
	 * @param reparation
	 * @throws ApplicationException
	 * @throws RemoteException
	 */
	public void updateClaimReparation(final ExtranetReparationVO reparation) throws ApplicationException, RemoteException;
	
	/**
	 * @param timeStampVo
	 * @throws ApplicationException
	 * @throws RemoteException
	 */
	public void setTimeStampValue(TimeStampVO timeStampVo) throws ApplicationException, RemoteException;
	
	/**
	 * @param meterId
	 * @param contactEntityId
	 * @return
	 * @throws ApplicationException
	 * @throws RemoteException
	 */
	public MeterReadingVO getMeterReadingBasis(final String meterId, final String contactEntityId) throws ApplicationException, RemoteException;
	
	/**
	 * @param meterReadingVo
	 * @return ExtranetMeterReadingIntervalVO
	 * @throws ApplicationException
	 * @throws RemoteException
	 */
	public ExtranetMeterReadingIntervalVO calculateMeterReadingInterval(MeterReadingVO meterReadingVo) throws ApplicationException, RemoteException;
	
	/**
	 * @param meterReadingVo
	 * @param ignoreRequired
	 * @throws ApplicationException
	 * @throws RemoteException
	 */
	public void addMeterReading(MeterReadingVO meterReadingVo, boolean ignoreRequired) throws ApplicationException, RemoteException;
	
	/**
	 * @param meterIdList
	 * @return
	 * @throws ApplicationException
	 * @throws RemoteException
	 */
	public List  getMeterReadingBases(List meterIdList) throws ApplicationException, RemoteException;
	
	/**
	 * @param annualConsumptionVO
	 * @throws ApplicationException
	 * @throws ParameterException
	 * @throws LogicException
	 * @throws RemoteException
	 */
	public void setAnnualConsumption(AnnualConsumptionVO annualConsumptionVO)
			throws ApplicationException, ParameterException, LogicException, RemoteException;
	/**
	 * @param meterId
	 * @param contactEntityId
	 * @return List
	 * @throws ApplicationException
	 * @throws RemoteException
	 */
	public List getAnnualConsumptionBasis(final String meterId, final String contactEntityId)
			throws ApplicationException, RemoteException;
	
	/**
	 * @param annualConsumptionVOList
	 * @throws ApplicationException
	 * @throws ParameterException
	 * @throws LogicException
	 * @throws RemoteException
	 */
	public void setAnnualConsumption(List annualConsumptionVOList)
			throws ApplicationException, ParameterException, LogicException, RemoteException;
	
	/**
	 * @param meterList
	 * @throws ApplicationException
	 * @throws RemoteException
	 */
	public List addMeterReadings(List meterList) throws ApplicationException,
	ConstraintException, LogicException, BackendException, ParameterException,
	RemoteException;
	
	/**
	 * @param contactEntityId
	 * @throws ApplicationException
	 * @throws RemoteException
	 */
	public List getTimeStampOrderVO(final String contactEntityId) throws ApplicationException, RemoteException;
	
	/**
	 * @param meterReadingVoList
	 * @return ExtranetMeterReadingIntervalVO list
	 * @throws ApplicationException
	 * @throws RemoteException
	 */
	public List calculateMeterReadingIntervals(List meterReadingVoList) throws ApplicationException, RemoteException;

	/**
	 * Declares only RemoteException, unlike the other methods, and has no counterpart on the local
	 * interface.
	 */
	public Object getListBoxCachedObject(final String name) throws RemoteException;

	/**
	 * Returns a HashMap rather than a Map, so the concrete type is part of the remote contract.
	 */
	public HashMap getListBoxCachedObjectAsHash(final String name) throws RemoteException;
}
