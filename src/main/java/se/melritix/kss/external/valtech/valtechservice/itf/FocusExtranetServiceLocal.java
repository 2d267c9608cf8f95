package se.melritix.kss.external.valtech.valtechservice.itf;

import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.BackendException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;

import java.util.Collection;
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
import se.melritix.kss.external.valtech.valtechservice.ExtranetRealEstateSearchVO;
import se.melritix.kss.external.valtech.valtechservice.ExtranetReparationVO;

/**
 * Local business interface that mirrors the remote one without RemoteException. Arguments are
 * passed by reference, so the bean and the caller share the same objects. The notification address
 * methods and the list box cache methods exist only on the remote interface.
 */
public interface FocusExtranetServiceLocal extends javax.ejb.EJBLocalObject {
	
	/**
	 * @param contactEntityId
	 * @param installationNumber
	 * @return ExtranetCompositeInstallationVO
	 * @throws ApplicationException
	 */

	public ExtranetCompositeInstallationVO getInstallationDetails(
			final String contactEntityId, final String installationNumber)
			throws ApplicationException;

	/**
	 * @param contactEntityId
	 * @return List
	 * @throws ApplicationException
	 */
	public List getInstallationsForCustomer(final String contactEntityId)
			throws ApplicationException;

	/**
	 * @param contactEntityId
	 * @return
	 * @throws ApplicationException
	 */
	public List getInstallationsInRealEstate(final String contactEntityId)
			throws ApplicationException;

	/**
	 * @param installationEntityId
	 * @param showClosedCases
	 * @return List
	 * @throws ApplicationException
	 */
	public List getCases(final String installationEntityId,
			boolean showClosedCases) throws ApplicationException;

	/**
	 * @param contactEntityId
	 * @param installationNumber
	 * @return ServisBeanData
	 * @throws ApplicationException
	 */
	public ServisBeanData getServis(final String contactEntityId,
			final String installationNumber) throws ApplicationException;

	/**
	 * @param contactEntityId
	 * @param installationNumber
	 * @return InstallationBeanData
	 * @throws ApplicationException
	 */
	public InstallationBeanData getInstallation(final String contactEntityId,
			final String installationNumber) throws ApplicationException;

	/**
	 * @param caseId
	 * @return ExtranetCaseVO
	 * @throws ApplicationException
	 */
	public ExtranetCaseVO getCase(final String caseId)
			throws ApplicationException;
	
	/**
	 * @param caseId
	 * @return
	 * @throws ApplicationException
	 */
	public ExtranetCustomerContactCaseVO getOrderedServiceDetails(final String caseId)
		throws ApplicationException;
	
	

	/**
	 * @param customerId
	 * @param preferredLanguage
	 * @return List
	 * @throws ApplicationException
	 */
	public List getAvailableProducts(final String customerId,
			final String preferredLanguage) throws ApplicationException;

	/**
	 * Callers should use the returned case object, not the argument.
	 */
	public ExtranetCustomerContactCaseVO orderService(
			final ExtranetCustomerContactCaseVO serviceVO)
			throws ApplicationException;

	/**
	 * @param caseEntityId
	 * @throws ApplicationException
	 */
	public void abortCase(final String caseEntityId)
			throws ApplicationException;

	/**
	 * @param caseId
	 * @return List
	 * @throws ApplicationException
	 */
	public List getSubCases(final String caseId) throws ApplicationException;

	/**
	 * @param contactEntityId
	 * @param realEstateId
	 * @return ExtranetCustomerVO
	 * @throws ApplicationException
	 */
	public ExtranetCustomerVO getActiveCustomer(final String contactEntityId,
			final String realEstateId) throws ApplicationException;

	/**
	 * @param customerNumber
	 * @return ExtranetCustomerVO
	 * @throws ApplicationException
	 */
	public ExtranetCustomerVO getCustomer(final String customerNumber)
			throws ApplicationException;

	/**
	 * @param contactId
	 * @param language
	 * @return ExtranetContactVO
	 * @throws ApplicationException
	 */
	public ExtranetContactVO getContact(final String contactId,
			final String language) throws ApplicationException;

	/**
	 * @param contact
	 * @throws ApplicationException
	 */
	public void saveContact(final ExtranetContactVO contact)
			throws ApplicationException;

	/**
	 * @param userNumber
	 * @return List
	 * @throws ApplicationException
	 */
	public List getCustomers(final String userNumber)
			throws ApplicationException;

	/**
	 * @param customerVO
	 * @return ExtranetCustomerVO
	 * @throws ApplicationException
	 */
	public ExtranetCustomerVO updateCustomer(final ExtranetCustomerVO customerVO)
			throws ApplicationException;

	/**
	 * @param customerVO
	 * @return ExtranetCustomerVO
	 * @throws ApplicationException
	 */
	public ExtranetCustomerVO createCustomer(final ExtranetCustomerVO customerVO)
			throws ApplicationException;

	/**
	 * @param contactEntityId
	 * @param realEstateSearchVo
	 * @return List
	 * @throws ApplicationException
	 */
	public List getRealEstates(final String contactEntityId,
			final ExtranetRealEstateSearchVO realEstateSearchVo)
			throws ApplicationException;

	/**
	 * @param contactEntityId
	 * @param realEstateSearchVo
	 * @return
	 * @throws ApplicationException
	 */
	public int getRealEstateCount(final String contactEntityId,
			final ExtranetRealEstateSearchVO realEstateSearchVo)
			throws ApplicationException;

	/**
	 * @param customerNumber
	 * @return List
	 * @throws ApplicationException
	 */
	public List getCustomerIdByContactId(final String customerNumber)
			throws ApplicationException;

	/**
	 * @param contactId
	 * @return organizationNo
	 * @throws ApplicationException
	 */
	public String getOrganizationNoByContactId(final String contactId)
			throws ApplicationException;

	/**
	 * @param contactEntityId
	 * @return ExtranetCompositePreInstallationVO
	 * @throws ApplicationException
	 */
	public ExtranetCompositePreInstallationVO getPreInstallationNotification(
			final String contactEntityId) throws ApplicationException;

	/**
	 * @param preInstallationVO
	 * @return ExtranetCaseVO
	 * @throws ApplicationException
	 */
	public ExtranetCaseVO createPreInstallationNotification(
			final ExtranetCompositePreInstallationVO preInstallationVO)
			throws ApplicationException;

	/**
	 * @param preInstallationVO
	 * @return void
	 * @throws ApplicationException
	 */
	public void updatePreInstallationNotification(
			final ExtranetCompositePreInstallationVO preInstallationVO)
			throws ApplicationException;

	/**
	 * @param searchVO
	 * @return List
	 * @throws ApplicationException
	 */
	public List searchCustomerInstallations(final CustomerInstallationSearchVO searchVO)
			throws ApplicationException;

	/**
	 * @param contactEntityId
	 * @param installationNumber
	 * @param extranetLanguage
	 * @return ExtranetCompositeInstallationVO
	 * @throws ApplicationException
	 */
	public ExtranetCompositeInstallationVO getInstallationDetails(
			final String contactEntityId, final String installationNumber,
			final String extranetLanguage) throws ApplicationException;

	/**
	 * @param installationVO
	 * @throws ApplicationException
	 */
	public void updateInstallationDetails(
			final ExtranetCompositeInstallationVO installationVO)
			throws ApplicationException;

	/**
	 * @param compositeCompletedInstallationVo
	 * @throws ApplicationException
	 */
	public void createCompletedInstallationNotification(
			final ExtranetCompletedInstallationNotificationVO compositeCompletedInstallationVo)
			throws ApplicationException;

	/**
	 * @param contactEntityId
	 * @return ExtranetCompositeCompletedInstallationNotificationVO
	 * @throws ApplicationException
	 */
	public ExtranetCompositeCompletedInstallationNotificationVO getCompletedInstallationNotification(
			final String contactEntityId) throws ApplicationException;

	/**
	 * @param customerCaseManagement
	 * @return
	 * @throws ApplicationException
	 */
	public ExtranetCaseVO createContract(
			final CompositeMoveManagementVO customerCaseManagement)
			throws ApplicationException;

	/**
	 * @throws ApplicationException
	 */
	public ExtranetCaseVO closeContract(
			final CompositeMoveManagementVO customerCaseManagement)
			throws ApplicationException;

	/**
	 * @param caseId
	 * @return ExtranetCompositeMoveCaseVO
	 * @throws ApplicationException
	 */
	public ExtranetCompositeMoveCaseVO getMoveCaseDetails(final String caseId)
			throws ApplicationException;

	/**
	 * @param installationEntityId
	 * @param installationNumber
	 * @param casesOfCaseType
	 * @return
	 * @throws ApplicationException
	 */
	public boolean hasActiveCaseOfType(final String installationEntityId,
			final String installationNumber, final String casesOfCaseType)
			throws ApplicationException;

	/**
	 * @param installationEntityId
	 * @return
	 * @throws ApplicationException
	 */
	public ExtranetMoveCaseVO getCurrentMoveCaseForInstallation(final String installationEntityId)
			throws ApplicationException;
	
	/**
	 * @param installationNumberList
	 * @return
	 * @throws ApplicationException
	 */
	public List getCurrentMoveCases(String contactEntityId, Collection installationNumberList)
			throws ApplicationException;
	
	/**
	 * Local twin of the extended remote closeContract; the meter reading flag and list are passed
	 * by reference.
	 */
	public ExtranetCaseVO closeContract(CompositeMoveManagementVO customerCaseManagement, MeterReadingVO meterReadingVo, boolean createMeterReading, List meterReadingsToClose) throws ApplicationException;
	
	/**
	 * Local twin of the extended createContract.
	 */
	public ExtranetCaseVO createContract(CompositeMoveManagementVO customerCaseManagement, MeterReadingVO meterReadingVo, boolean createMeterReading, List meterReadingsToOpen) throws ApplicationException;
	
	/**
	 * The limit is an int handed straight through to the implementation.
	 */
	public List getCasesForCustomer(String customerNumber, boolean showClosedCases, int maxNoOfCaseTypes) throws ApplicationException;
    
    /**
	 * @param reparation
	 * @throws ApplicationException
	 */
	public void updateClaimReparation(final ExtranetReparationVO reparation) throws ApplicationException;
	
	/**
	 * @param timeStampVo
	 * @throws ApplicationException
	 */
	public void setTimeStampValue(TimeStampVO timeStampVo) throws ApplicationException;
	
	/**
	 * @param meterId
	 * @param contactEntityId
	 * @return
	 * @throws ApplicationException
	 */
	public MeterReadingVO getMeterReadingBasis(final String meterId, final String contactEntityId) throws ApplicationException;
	
	/**
	 * @param meterReadingVo
	 * @return ExtranetMeterReadingIntervalVO
	 * @throws ApplicationException
	 */
	public ExtranetMeterReadingIntervalVO calculateMeterReadingInterval(MeterReadingVO meterReadingVo) throws ApplicationException;
	
	/**
	 * @param meterReadingVo
	 * @param ignoreRequired
	 * @throws ApplicationException
	 */
	public void addMeterReading(MeterReadingVO meterReadingVo, boolean ignoreRequired) throws ApplicationException;
	
	/**
	 * @param meterIdList
	 * @return
	 * @throws ApplicationException
	 */
	public List  getMeterReadingBases(List meterIdList) throws ApplicationException;
	
	/**
	 * @param annualConsumptionVO
	 * @throws ApplicationException
	 * @throws ParameterException
	 * @throws LogicException
	 */
	public void setAnnualConsumption(AnnualConsumptionVO annualConsumptionVO)
			throws ApplicationException, ParameterException, LogicException;
	/**
	 * @param meterId
	 * @param contactEntityId
	 * @return List
	 * @throws ApplicationException
	 */
	public List getAnnualConsumptionBasis(final String meterId, final String contactEntityId)
			throws ApplicationException;
	
	/**
	 * @param annualConsumptionVOList
	 * @throws ApplicationException
	 * @throws ParameterException
	 * @throws LogicException
	 */
	public void setAnnualConsumption(List annualConsumptionVOList)
			throws ApplicationException, ParameterException, LogicException;
	
	/**
	 * @param meterList
	 * @throws ApplicationException
	 */
	public List addMeterReadings(List meterList) throws ApplicationException,
			ConstraintException, LogicException, BackendException, ParameterException;
	
	/**
	 * @param contactEntityId
	 * @throws ApplicationException
	 */
	public List getTimeStampOrderVO(final String contactEntityId)
			throws ApplicationException;
	
	/**
	 * @param meterReadingVoList
	 * @return ExtranetMeterReadingIntervalVO list
	 * @throws ApplicationException
	 */
	public List calculateMeterReadingIntervals(List meterReadingVoList) throws ApplicationException;
}
