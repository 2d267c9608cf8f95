package se.melritix.kss.ejb.service.cases.itf;

import com.norlelor.wms.core.model.additional.CaseTimestampGroup;
import com.lannezo.ejb.util.HomeFactoryException;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.util.Paginator;

import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.ejb.EJBLocalObject;
import javax.ejb.FinderException;
import javax.ejb.ObjectNotFoundException;

import se.melritix.kss.ejb.entity.acsadmin.acsuser.AcsUserBeanData;
import se.melritix.kss.ejb.entity.address.AddressBeanData;
import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.ejb.entity.cases.caseinstallation.CaseInstallationBeanData;
import se.melritix.kss.ejb.entity.cases.caserelation.CaseRelationBeanData;
import se.melritix.kss.ejb.entity.cases.casetyperelation.CaseTypeRelationBeanData;
import se.melritix.kss.ejb.entity.customer.CustomerBeanData;
import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.entity.timestamp.TimeStampBeanData;
import se.melritix.kss.ejb.entity.timestamp.TimeStampVO;
import se.melritix.kss.ejb.service.cases.CaseTimestampTypeVO;
import se.melritix.kss.ejb.service.cases.CompositeCaseVO;
import se.melritix.kss.ejb.service.cases.CompositeCaseViewVO;
import se.melritix.kss.ejb.service.cases.CompositeInstCustomerVO;
import se.melritix.kss.ejb.service.cases.CompositeSearchCaseVO;
import se.melritix.kss.ejb.service.cases.CustomerInstallationSearchVO;
import se.melritix.kss.ejb.service.cases.DistrictVO;
import se.melritix.kss.ejb.service.contract.InstCustomerBeanData;
import se.melritix.kss.ejb.service.customer.CompositeCustomerVO;
import se.melritix.kss.external.amr.remotemeterchange.CompositeRemoteMeterChangeResult;
import se.melritix.kss.external.amr.remotemeterchange.RemoteMeterChangeResultSearchVO;

/**
 * @generated
 */
@SuppressWarnings("all")
public interface CaseServiceLocal extends EJBLocalObject {

	/**
	 * Find.
	 * Search cases originates from an reading case with category Move Out / Supplier Change
	 * @throws ApplicationException
	 *             service method exception
	 * @generated
	 */
	public java.util.Collection activeMoveOutOrSupplierChangeCasesExistsConcurrentToCase(CaseBeanData readingCase) throws ApplicationException;

	/**
	 * Link customer to a case.
	 * 
	 * @return void
	 * @throws ApplicationException
	 *             service method exception
	 * @generated
	 */
	public void addCustomerToCase(CaseBeanData caseData, CompositeCustomerVO customerVO) throws ApplicationException;

	/**
	 * addCustomerToCase
	 * 
	 * @param address
	 * @throws ApplicationException
	 * @generated
	 */
	public void addCustomerToCase(CaseBeanData checkedoutCase, AddressBeanData address) throws ApplicationException;

	/**
	 * Link installation to the case
	 * 
	 * @return void
	 * @throws ApplicationException
	 *             service method exception
	 * @generated
	 */
	public void addInstallationToCase(CaseBeanData caseData, InstallationBeanData installationData) throws ApplicationException;

	/**
	 * Check if current user are allowed to perform this Case.
	 * 
	 * @param caseId
	 * @return boolean
	 * @throws ApplicationException
	 *             the xcontract exception
	 * @generated
	 */
	public boolean checkCasePerformer(String caseId) throws ApplicationException;

	/**
	 * Check if current user are allowed to perform this timeStamp. TimeStamp can be connected to either a Case or a WorkOrder.
	 * 
	 * @param timeStamp
	 * @return boolean
	 * @throws ApplicationException
	 *             the xcontract exception
	 * @generated
	 */
	public boolean checkCasePerformer(TimeStampBeanData timeStamp) throws ApplicationException;

	/**
	 * Clear or close timeStamps on case
	 * 
	 * @return int
	 * @throws ApplicationException
	 *             service method exception
	 * @generated
	 */
	public int clearTimestampsOnCase(String caseId, String[] tsType) throws ApplicationException;

	/**
	 * Close case by system
	 * 
	 * @return void
	 * @throws ApplicationException
	 *             service method exception
	 * @generated
	 */
	public void closeCase(CaseBeanData caseData) throws ApplicationException;

	/**
	 * Closes the given case
	 * 
	 * @param caseData
	 *            CaseBeanData to close
	 * @return void
	 * @throws ApplicationException
	 * @generated
	 */
	public void closeCaseByUser(TimeStampBeanData timeStampData, CaseBeanData caseData) throws ApplicationException;

	/**
	 * Close Overdue Yearly Reading Case
	 * 
	 * @return void
	 * @throws ApplicationException
	 *             service method exception
	 * @generated
	 */
	public void closeOverdueYearReadingCase(CaseBeanData caseData) throws ApplicationException;

	/**
	 * Create an controller case if needed
	 * 
	 * @return java.util.Collection
	 * @throws ApplicationException
	 *             service method exception
	 * @generated
	 */
	public java.util.Collection createCaseController(CaseBeanData caseData) throws ApplicationException;

	/**
	 * Create a case on demand by a timeStamp
	 * 
	 * @return CaseBeanData
	 * @throws ApplicationException
	 *             service method exception
	 * @generated
	 */
	public CaseBeanData createCaseOnTimestamp(String installationId, String timeStampType, String caseType, String caseDate) throws ApplicationException;

	/**
	 * Checks if the given case need a workorder beneath it.
	 * 
	 * @param workOrder
	 * @return boolean
	 * @throws ApplicationException
	 *             service method exception
	 * @generated
	 */
	public boolean createWorkOrderController(CaseBeanData workOrder) throws ApplicationException;

	/**
	 * Create a workOrder of a case
	 * 
	 * @return CaseBeanData
	 * @throws ApplicationException
	 *             service method exception
	 * @generated
	 */
	public CaseBeanData createWorkOrderOnCase(CaseBeanData openCase, boolean sendMailToPerformer) throws ApplicationException;

	/**
	 * Create a workOrder of a case
	 * 
	 * @return CaseBeanData
	 * @throws ApplicationException
	 *             service method exception
	 * @generated
	 */
	public CaseBeanData createWorkOrderOnCase(CaseBeanData openCase, TimeStampBeanData timeStampData, boolean sendMailToPerformer) throws ApplicationException;

	/**
	 * Remove Case
	 * 
	 * @return void
	 * @throws ApplicationException
	 *             service method exception
	 * @generated
	 */
	public void deleteCase(CaseBeanData caseData) throws ApplicationException;

	/**
	 * Remove CaseTimestamp
	 * 
	 * @return void
	 * @throws ApplicationException
	 *             service method exception
	 * @generated
	 */
	public void deleteCaseTimestamp(CaseBeanData caseData) throws ApplicationException;

	/**
	 * destroyCase
	 * 
	 * @return @throws
	 *         ApplicationException
	 * @generated Removes the case and all its links, history, and timestamps
	 */
	public CaseBeanData destroyCase(String caseId) throws ApplicationException;

	/**
	 * destroyCase
	 * 
	 * @return @throws
	 *         ApplicationException
	 * @generated Removes the case and all its links, history, and timestamps
	 */
	public CaseBeanData destroyCase(CaseBeanData caseData) throws ApplicationException;

	/**
	 * Save the changes and close the case. Use this method with care! Preferably only when the instCon is in Deleted status and to delete the work order which is no longer connected to the
	 * instCon.
	 * 
	 * @return void
	 * @throws ApplicationException
	 *             service method exception
	 * @generated
	 */
	public void endCase(CaseBeanData caseData) throws ApplicationException;

	/**
	 * Not for Eledist
	 * 
	 * @return java.util.Collection
	 * @throws ApplicationException
	 *             service method exception
	 * @generated
	 */
	public java.util.Collection findFutureFinishedCasesForElegans(CaseBeanData caseData) throws ApplicationException;

	/**
	 * Search for installation and customer with installation_id of an intallation.
	 * 
	 * @return java.util.Collection
	 * @throws ApplicationException
	 *             service method exception
	 * @generated
	 */
	public java.util.Collection findInstallationByInstallationId(InstallationBeanData installation) throws ApplicationException;

	/**
	 * Search cases originates from an reading case with category Move Out / Supplier Change
	 * @throws ApplicationException
	 *             service method exception
	 * @generated
	 */
	public java.util.Collection finishedMoveOutOrSupplierChangeCasesExistsAtSameOrFutureDate(CaseBeanData fCase) throws ApplicationException;

	/**
	 * Return active case by installationId + caseType
	 * 
	 * @param aCase
	 * @return CaseBeanData
	 * @generated
	 */
	public CaseBeanData getActiveCaseByInstallationAndCasetype(CaseBeanData aCase);

	/**
	 * Return an active case. Selects by installation-id, casetype and case-date.
	 * 
	 * @param aCase
	 * @return CaseBeanData
	 * @generated
	 */
	public CaseBeanData getActiveCaseByInstallationAndCasetypeAndCaseDate(CaseBeanData aCase);

	/**
	 * Return active sub cases of a parent case
	 * 
	 * @param parentCase
	 * @return Collection
	 * @throws ApplicationException
	 *             service method exception
	 * @generated
	 */
	public java.util.Collection getActiveSubCasesByParentCaseId(CaseBeanData parentCase) throws ApplicationException, ObjectNotFoundException;

	/**
	 * getAddress
	 * 
	 * @param address
	 * @return
	 * @throws ApplicationException
	 * @generated
	 */
	public AddressBeanData getAddress(AddressBeanData address) throws ApplicationException;

	/**
	 * List all available case types grouped by group. Return a hashtable with CaseTypeGroup as key and the values a collection of CaseTypes.
	 * 
	 * @return Hashtable
	 * @generated
	 */
	public java.util.Hashtable getAllCaseTypeByGroupList();

	/**
	 * List all active districts and group by region
	 * 
	 * @return Hashtable
	 * @generated
	 */
	public java.util.Hashtable getAllDistrictByRegionList();

	/**
	 * getBasicTimeStampForSuperviseCase
	 * 
	 * @param timestamp
	 * @return Collection with BasicTimeStampVO
	 * @throws ApplicationException
	 * @generated
	 */
	public java.util.Collection getBasicTimeStampForSuperviseCase(TimeStampBeanData timestamp) throws ApplicationException;

	/**
	 * List all available call center case types grouped by group. Return a hashtable with CaseTypeGroup as key and the values a collection of CaseTypes.
	 * 
	 * @return Hashtable
	 * @generated
	 */
	public java.util.Hashtable getCallcenterCaseTypeByGroupList();

	/**
	 * List active call center case type groups.
	 * 
	 * @return Collection
	 * @generated
	 */
	public java.util.Collection getCallcenterCaseTypeGroupList();

	/**
	 * List all active call center case types in the database.
	 * 
	 * @return Collection
	 * @generated
	 */
	public java.util.Collection getCallcenterCaseTypeList();

	/**
	 * List all active call center customer case types in the database.
	 * 
	 * @return Collection
	 * @generated
	 */
	public java.util.Collection getCallcenterCustomerCaseTypeList();

	/**
	 * Return a CaseBeanData
	 * 
	 * @param caseData
	 * @return CaseBeanData
	 * @throws ApplicationException
	 *             service method exception
	 * @generated
	 */
	public CaseBeanData getCase(CaseBeanData caseData) throws ApplicationException, ObjectNotFoundException;

	/**
	 * Find one case after its case id
	 * 
	 * @return CaseBeanData
	 * @throws ApplicationException
	 *             service method exception
	 * @generated
	 */
	public CaseBeanData getCase(String caseId) throws ApplicationException, ObjectNotFoundException;

	/**
	 * Return a case found by installationId + caseType + caseDate with open status
	 * 
	 * @param aCase
	 * @return CaseBeanData
	 * @generated
	 */
	public CaseBeanData getCaseByInstallationAndCasetypeAndDate(CaseBeanData aCase);

	/**
	 * getCaseByInstallationAndCasetypeAndDateIntervall
	 * 
	 * @param aCase
	 * @return CaseBeanData
	 * @generated
	 */
	public CaseBeanData getCaseByInstallationAndCasetypeAndDateIntervall(CaseBeanData aCase);

	/**
	 * Return a CaseBeanData
	 * 
	 * @param caseData
	 * @return CaseBeanData
	 * @throws ApplicationException
	 *             service method exception
	 * @generated
	 */
	public CaseBeanData getCaseByParentCaseId(CaseBeanData caseData) throws ApplicationException, ObjectNotFoundException;

	/**
	 * Return a CaseBeanData
	 * 
	 * @param parentCaseId
	 * @param caseTypeGroup
	 * @param onlyActive
	 * @return CaseBeanData
	 * @throws ApplicationException
	 *             service method exception
	 * @generated
	 */
	public CaseBeanData getCaseByParentCaseId(String parentCaseId, String caseTypeGroup, boolean onlyActive) throws ApplicationException, ObjectNotFoundException;

	/**
	 * Get a CaseInstallation
	 * 
	 * @return CaseInstallationBeanData The object
	 * @throws FinderException
	 *             Error
	 * @throws HomeFactoryException
	 *             Error
	 * @generated
	 */
	public CaseInstallationBeanData getCaseInstallation(String key) throws HomeFactoryException, FinderException;

	/**
	 * List call center case types name, description and protokoll. Return a collection of StringArrayVO.
	 * 
	 * @return Collection
	 * @generated
	 */
	public java.util.Collection getCaseNameList();

	/**
	 * Find caseperformer
	 * 
	 * @return CaseBeanData
	 * @throws ApplicationException
	 *             service method exception
	 * @generated
	 */
	public CaseBeanData getCasePerformer(String caseId) throws ApplicationException;

	/**
	 * Return a list of timestamp groups, by case timestamp type
	 * 
	 * @generated
	 */
	public List<CaseTimestampGroup> getCaseTimestampGroups() throws ApplicationException;

	/**
	 * List all available case reasons. Return a collection of StringArrayVO (values = ID,value)
	 * 
	 * @return Collection
	 * @generated
	 */
	public java.util.Collection getCaseReasonList();

	/**
	 * List all available case reasons with its caseType. Return a collection of StringArrayVO (values = ID,value,caseType)
	 * 
	 * @return Collection
	 * @generated
	 */
	public java.util.Collection getCaseReasonList(String caseReasonGroup);

	/**
	 * List all active case reasons. Return a collection of StringArrayVO (values = ID,value)
	 * 
	 * @return Collection
	 * @generated
	 */
	public java.util.Collection getCaseReasonListActive();

	/**
	 * List all active case reasons with its caseType. Return a collection of StringArrayVO (values = ID,value,caseType)
	 * 
	 * @return Collection
	 * @generated
	 */
	public java.util.Collection getCaseReasonListActive(String caseReasonGroup);

	/**
	 * List all caseRelations.
	 * 
	 * @return Collection
	 * @generated
	 */
	public java.util.Collection getCaseRelations(CaseRelationBeanData caseRelation) throws ApplicationException;

	/**
	 * Get only caseStatus from the database
	 * 
	 * @return String
	 * @throws ApplicationException
	 *             service method exception
	 * @generated
	 */
	public String getCaseStatusFromDB(String caseId) throws ApplicationException;

	/**
	 * List all case status.
	 * 
	 * @return java.util.Collection
	 * @generated
	 */
	public java.util.Collection getCaseStatusList();

	/**
	 * getCaseTypeCaseTypeGroupMap
	 * 
	 * @return Map
	 * @generated
	 */
	public java.util.Map getCaseTypeCaseTypeGroupMap();

	/**
	 * getCaseTypeGroup
	 * 
	 * @return
	 * @generated
	 */
	public String getCaseTypeGroup(String caseType);

	/**
	 * List all available case type groups. Return a collection (values = ID,value)
	 * 
	 * @return Collection
	 * @generated
	 */
	public Collection getCaseTypeGroupList();

	/**
	 * List all available case type groups. Return a collection (values = ID,value)
	 * 
	 * @return Collection
	 * @generated
	 */
	public Collection getCaseTypeGroupListAll();

	/**
	 * List all caseTypes in column(s).
	 * 
	 * @return Collection
	 * @generated
	 */
	public java.util.Collection getCaseTypeList();

	/**
	 * Return a list of StringArrayVO(caseTypeString, caseTypeValue) by caseTypeGroup and caseTypeString.
	 * 
	 * @param groupString
	 * @param typeString
	 * @return Collection
	 * @throws ApplicationException
	 *             service method exception
	 * @generated
	 */
	public java.util.Collection getCaseTypeList(String groupString, String typeString) throws ApplicationException;

	/**
	 * List all caseTypes in column(s).
	 * 
	 * @return Collection
	 * @generated
	 */
	public java.util.Collection getCaseTypeListAll();

	/**
	 * List all caseTypes in rows.
	 * 
	 * @return Collection
	 * @generated
	 */
	public java.util.Collection getCaseTypeListAccountString() throws RemoteException;

	/**
	 * List all caseTypeRelations.
	 * 
	 * @return Collection
	 * @generated
	 */
	public java.util.Collection getCaseTypeRelations(CaseTypeRelationBeanData caseTypeRelation) throws ApplicationException;

	/**
	 * getCaseTypeUrlList
	 * 
	 * @return Collection with StringArrayVO
	 * @throws ApplicationException
	 * @generated
	 */
	public java.util.Collection getCaseTypeUrlList() throws ApplicationException;

	/**
	 * List all available case types for WMS, which preferably contains a worklist
	 * 
	 * @return Collection
	 * @throws ApplicationException
	 *             error
	 * @generated
	 */
	public java.util.Collection getCaseTypeWMSCase() throws ApplicationException;

	/**
	 * getCasesByInstallationAndCasetypeAndDateIntervall
	 * 
	 * @param aCase
	 * @return List with CaseBeanData
	 * @generated
	 */
	public List getCasesByInstallationAndCasetypeAndDateIntervall(CaseBeanData aCase);

	/**
	 * Return a list of CaseBeanData
	 * 
	 * @param caseData
	 * @return Collection
	 * @throws ApplicationException
	 *             service method exception
	 * @generated
	 */
	public java.util.Collection getCasesByParentCaseId(CaseBeanData caseData) throws ApplicationException, ObjectNotFoundException;

	/**
	 * getCasesToCheckForCustomerGuaranteeBatch
	 * 
	 * @return Collection with RemoteCaseVO
	 * @throws ApplicationException
	 * @generated
	 */
	public java.util.Collection getCasesToCheckForCustomerGuaranteeBatch() throws ApplicationException;

	/**
	 * Composite get a CompositeCaseVO
	 * 
	 * @return CompositeCaseVO The object
	 * @throws ApplicationException
	 *             service method exception
	 * @generated
	 */
	public CompositeCaseVO getCompositeCaseVO(CaseBeanData caseData) throws ApplicationException, ObjectNotFoundException;

	/**
	 * Get a CompositeCustomerVO
	 * 
	 * @return CompositeCustomerVO
	 * @throws ApplicationException
	 *             the application exception
	 * @generated
	 */
	public CompositeCustomerVO getCompositeCustomerVO(CompositeCustomerVO compositeCustomerVO) throws ApplicationException;

	/**
	 * Get CompositeInstCustomerVOs
	 * 
	 * @return Vector
	 * @throws ApplicationException
	 *             the xcontract exception
	 * @generated
	 */
	public Vector getCompositeInstCustomerVO(Vector instCustomerVO) throws ApplicationException;

	/**
	 * Get a CompositeInstCustomerVO
	 * 
	 * @return CompositeInstCustomerVO
	 * @throws ApplicationException
	 *             the xcontract exception
	 * @generated
	 */
	public CompositeInstCustomerVO getCompositeInstCustomerVO(CaseBeanData caseData) throws ApplicationException;

	/**
	 * List all available connection case types. Return a collection
	 * 
	 * @return java.util.Collection
	 * @generated
	 */
	public java.util.Collection getConCaseTypeList();

	/**
	 * List all available connection case types. Return a collection
	 * 
	 * @return Collection
	 * @generated
	 */
	public java.util.Collection getConnectionCaseTypeList(String groupString, String typeString);

	/**
	 * List contractors.
	 * 
	 * @return Collection
	 * @generated
	 */
	public java.util.Collection getContractorList();

	/**
	 * getCustomer
	 * 
	 * @param customer
	 * @return
	 * @throws ApplicationException
	 * @generated
	 */
	public CustomerBeanData getCustomer(CustomerBeanData customer) throws ApplicationException;

	/**
	 * Get a Composite CustomerAddresses. The CustomerId must be set before calling the function.
	 * 
	 * @return CompositeCustomerVO
	 * @throws ApplicationException
	 *             the application exception
	 * @generated
	 */
	public CompositeCustomerVO getCustomerAddresses(CustomerBeanData customerData) throws ApplicationException;

	/**
	 * List all available customer case types. Return a collection
	 * 
	 * @return java.util.Collection
	 * @generated
	 */
	public java.util.Collection getCustomerCaseTypeList();

	/**
	 * Get a Composite CustomerAddresses. The CustomerId must be set before calling the function.
	 * 
	 * @return CompositeCustomerVO
	 * @throws ApplicationException
	 *             the application exception
	 * @generated
	 */
	public CompositeCustomerVO getCustomerWithAddress(CustomerBeanData customerData) throws ApplicationException;

	/**
	 * getDistrictByInstallation
	 * 
	 * @param aCase
	 * @param anInstallation
	 * @return
	 * @throws ApplicationException
	 * @generated
	 */
	public CaseBeanData getDistrictByInstallation(CaseBeanData aCase, InstallationBeanData anInstallation) throws ApplicationException;

	/**
	 * List all districts
	 * 
	 * @return java.util.Collection
	 * @generated
	 */
	public java.util.Collection getDistrictList();

	/**
	 * List available districts. Districts belong to the current users regions. Returns a collection of StringArrayVOs (values = ID,name)
	 * 
	 * @param regionId
	 * @return Collection
	 * @throws ApplicationException
	 *             service method exception
	 * @generated
	 */
	public java.util.Collection getDistrictList(String regionId) throws ApplicationException;

	/**
	 * List active districts depending on the region selected. Return a collection of StringArrayVO (values = ID,value)
	 * 
	 * @return Collection
	 * @generated
	 */
	public java.util.Collection getDistrictListByRegion(DistrictVO districtVO);

	/**
	 * List all active extranet case type groups.
	 * 
	 * @return Collection
	 * @generated
	 */
	public java.util.Collection getExtranetCaseTypeGroupList();

	/**
	 * Composite get a TimeStampVO
	 * 
	 * @param fileId
	 * @return TimeStampVO
	 * @throws ApplicationException
	 *             service method exception
	 * @generated
	 */
	public TimeStampVO getFile(String fileId) throws ApplicationException;

	/**
	 * This method was generated because the method getHandlerCaseType() returned multiple candidates
	 * 
	 * @return java.util.List
	 * @throws ApplicationException
	 *             service method exception
	 * @generated
	 */
	public java.util.List getHandlerCaseList(String caseId) throws ApplicationException;

	/**
	 * List available handling groups.
	 * 
	 * @param ctGroupId
	 * @param caseId
	 * @return Collection
	 * @throws ApplicationException
	 *             service method exception
	 * @generated
	 */
	public java.util.Collection getHandlingGroupList(String ctGroupId, String caseId) throws ApplicationException;

	/**
	 * getHandlingOfficerForCase
	 * 
	 * @return AcsUserBeanData
	 * @throws ApplicationException
	 * @generated
	 */
	public AcsUserBeanData getHandlingOfficerForCase(String caseId) throws ApplicationException;

	/**
	 * List all available InfoVoltages. Return a collection of StringArrayVO (values = ID,name)
	 * 
	 * @return Collection
	 * @generated
	 */
	public java.util.Collection getInfoVoltageList();

	/**
	 * Get a InstCustomerBeanData
	 * 
	 * @param instCustomer
	 * @return InstCustomerBeanData
	 * @throws ApplicationException
	 *             the xcontract exception
	 * @generated
	 */
	public InstCustomerBeanData getInstCustomer(InstCustomerBeanData instCustomer) throws ApplicationException;

	/**
	 * List all debit systems. Returns a collection of StringArrayVO.
	 * 
	 * @return java.util.Collection
	 * @generated
	 */
	public java.util.Collection getInstDebitSystemList();

	/**
	 * List all available InstHouseTypes. Return a collection of StringArrayVO (values = ID,name)
	 * 
	 * @return Collection
	 * @generated
	 */
	public java.util.Collection getInstHouseTypeList();

	/**
	 * Get a InstallationBeanData. The function will take the instId or the installationId from the InstallationVO.
	 * 
	 * @param installationVO
	 * @return InstallationBeanData
	 * @throws ApplicationException
	 * @generated
	 */
	public InstallationBeanData getInstallation(InstallationBeanData installationVO) throws ApplicationException;

	/**
	 * Get a InstallationBeanData. The function will take the id from the InstallationVO.
	 * 
	 * @param installationVO
	 * @return InstallationBeanData
	 * @throws ApplicationException
	 * @generated
	 */
	public InstallationBeanData getInstallationByPK(InstallationBeanData installationVO) throws ApplicationException;

	/**
	 * getInvoiceAddress
	 * 
	 * @param addresses
	 * @return
	 * @throws ApplicationException
	 * @generated
	 */
	public AddressBeanData getInvoiceAddress(Vector addresses) throws ApplicationException;

	/**
	 * getNotCustomerGarantee
	 * 
	 * @param currentCase
	 * @return CaseBeanData
	 * @throws ApplicationException
	 * @generated
	 */
	public CaseBeanData getNotCustomerGarantee(CaseBeanData currentCase) throws ApplicationException;

	/**
	 * getPerformerForCase if performer has any regions, check if user also in that region
	 * @throws ApplicationException
	 * @generated
	 */
	public AcsUserBeanData getPerformerForCase(String caseId) throws ApplicationException;
	
	/**
	 * List performer groups.
	 * 
	 * @return Collection
	 * @generated
	 */
	public java.util.Collection getPerformerGroupList(String caseGroupId, String caseType) throws ApplicationException;

	/**
	 * List regions. Returns a collection of StringArrayVOs (values = ID,name)
	 * 
	 * @return Collection
	 * @generated
	 */
	public java.util.Collection getRegionList();

	/**
	 * List all remark codes.
	 * 
	 * @return Hashtable
	 * @generated
	 */
	public Hashtable getRemarkCodeList();

	/**
	 * Search data on Remote Meter Change Result view
	 * 
	 * @param rmcrSearch
	 * @return CompositeRemoteMeterChangeResult
	 * @throws ApplicationException
	 * @generated
	 */
	public CompositeRemoteMeterChangeResult getRemoteMeterChangeResult(RemoteMeterChangeResultSearchVO rmcrSearch) throws ApplicationException;

	/**
	 * List available serviceprovider. Returns the list of Serviceprovider organised in a Collection of StringArrayVOs
	 * 
	 * @return Collection
	 * @generated
	 */
	public java.util.Collection getServiceList();

	/**
	 * List all Service Types. Return a collection of StringArrayVO (values = ID,name)
	 * 
	 * @return Collection
	 * @generated
	 */
	public Collection getServisTypeList();

	/**
	 * List severityArrayVO (values = ID,severityUrgencyString,day)
	 * 
	 * @return Collection
	 * @generated
	 */
	public java.util.Collection getSeverityList();

	/**
	 * query for types to be shown in special1-searches
	 * 
	 * @return
	 * @generated
	 */
	public java.util.Collection getSpecial1CaseTypeList();

	/**
	 * getSubCaseIdTable
	 * 
	 * @param caseId
	 * @return
	 * @throws ApplicationException
	 * @generated
	 */
	public java.util.Hashtable getSubCaseIdTable(String caseId) throws ApplicationException;
	
	/**
	 * getSubCases
	 * 
	 * @param currentCase
	 * @return
	 * @generated
	 */
	public java.util.Collection getSubCases(CaseBeanData currentCase);

	/**
	 * getSubCasesForExtranet
	 * 
	 * @param currentCase
	 * @return collection with remoteCaseVO
	 * @generated
	 */
	public java.util.Collection getSubCasesForExtranet(CaseBeanData currentCase);

	/**
	 * getSummaryActionList
	 * 
	 * @return List with NotificationBeanData
	 * @generated
	 */
	public List getSummaryActionList(CaseBeanData handlerCase);

	/**
	 * List supervise case types.
	 * 
	 * @return Collection
	 * @generated
	 */
	public java.util.Collection getSuperviseCaseTypeList();

	/**
	 * Get a TimeStampBeanData. The function will take the timeStampId from the timeStampBeanData.
	 * 
	 * @param timeStampBeanData
	 * @return TimeStampBeanData
	 * @throws ApplicationException
	 * @generated
	 */
	public TimeStampBeanData getTimeStamp(TimeStampBeanData timeStampBeanData) throws ApplicationException;

	/**
	 * Get a TimeStampBeanData by its id
	 * 
	 * @param timeStampId
	 * @return TimeStampBeanData
	 * @throws ApplicationException
	 *             service method exception
	 * @generated
	 */
	public TimeStampBeanData getTimeStamp(String timeStampId) throws ApplicationException;

	/**
	 * List all available time stamps.
	 * 
	 * @return Collection of StringArrayVOs
	 * @generated
	 */
	public java.util.Collection getTimeStampList();

	/**
	 * List all active caseTypes grouped by group. Return a collection of CaseTypes.
	 * 
	 * @return Collection
	 * @generated
	 */
	public java.util.Collection getTimestampCommentCaseTypeList();

	/**
	 * List all timestamps for a case type
	 * 
	 * @return Collection
	 * @generated
	 */
	public Collection getTimestampsForCaseTypeList(String caseType) throws ApplicationException;

	/**
	 * Composite get a CompositeCaseVO
	 * 
	 * @return CompositeCaseViewVO The object
	 * @throws ApplicationException
	 *             service method exception
	 * @generated
	 */
	public CompositeCaseViewVO getUserCaseList(CompositeCaseViewVO caseViewVO) throws ApplicationException;

	/**
	 * getUserCaseList
	 * 
	 * @return java.util.List
	 * @throws ApplicationException
	 *             service method exception
	 * @generated
	 */
	public java.util.List getUserCaseList(String userId) throws ApplicationException;

	/**
	 * List all active WorkOrder Group Types in the database.
	 * 
	 * @return Collection
	 * @generated
	 */
	public java.util.Collection getWorkOrderGroupTypeList();

	/**
	 * List all active WorkOrder Case Types in the database.
	 * 
	 * @return Collection
	 * @generated
	 */
	public java.util.Collection getWorkOrderCaseTypeList();

	/**
	 * List active workOrder comment boxes ( TimeStamps ) for the leased sites. Return a collection of StringArrayVO (values = ID(caseTypeString),name(subTypeString)).
	 * 
	 * @return Collection
	 * @throws ApplicationException
	 * @generated
	 */
	public java.util.Collection getWorkorderCommentList() throws ApplicationException;

	/**
	 * Load an instCustomer by its customer id
	 * 
	 * @param instCustomer
	 * @return InstCustomerBeanData
	 * @throws ApplicationException
	 *             the xcontract exception
	 * @generated
	 */
	public InstCustomerBeanData loadInstCustomerWithCustomerId(InstCustomerBeanData instCustomer) throws ApplicationException;

	/**
	 * Create a case by a CaseBeanData
	 * 
	 * @return CaseBeanData
	 * @throws ApplicationException
	 *             service method exception
	 * @generated
	 */
	public CaseBeanData newCase(CaseBeanData caseData) throws ApplicationException;

	/**
	 * Create a timeStamp to a case
	 * 
	 * @return TimeStampBeanData
	 * @throws ApplicationException
	 *             service method exception
	 * @generated
	 */
	public TimeStampBeanData newTimeStamp(CaseBeanData caseData) throws ApplicationException;

	/**
	 * Search cases
	 * 
	 * @param searchCaseVO
	 * @return Paginator with CaseBeanData
	 * @throws ApplicationException
	 *             service method exception
	 * @generated
	 */
	public Paginator searchCase(CompositeSearchCaseVO searchCaseVO) throws ApplicationException;

	/**
	 * searchCase
	 * 
	 * @return java.util.Collection
	 * @throws ApplicationException
	 * @generated
	 */
	public java.util.Collection searchCase(CaseBeanData searchData) throws ApplicationException;

	/**
	 * searchCase
	 * 
	 * @param caseType
	 * @return java.util.Collection
	 * @throws ApplicationException
	 * @generated
	 */
	public java.util.Collection searchCase(CaseBeanData searchCase, String caseType) throws ApplicationException;

	/**
	 * This method was generated because the method searchCaseByCustomer() returned multiple candidates
	 * 
	 * @return java.util.Collection
	 * @throws ApplicationException
	 *             service method exception
	 * @generated
	 */
	public java.util.Collection searchCaseAndSubCaseByCustomer(CaseBeanData caseData, boolean closedReq, int size, String caseType) throws ApplicationException;

	/**
	 * Search case by customer
	 * 
	 * @return java.util.Collection
	 * @throws ApplicationException
	 *             service method exception
	 * @generated
	 */
	public java.util.Collection searchCaseByCustomer(CaseBeanData caseData, boolean closedReq, int size, String caseType) throws ApplicationException;

	/**
	 * Search case by installer.
	 * 
	 * @param caseData
	 * @param onlyActive
	 * @throws ApplicationException
	 * @return Collection with CaseBeanData
	 * @generated
	 */
	public java.util.Collection searchCaseByInstaller(CaseBeanData caseData, boolean onlyActive) throws ApplicationException;

	/**
	 * Search Customer by search data
	 * 
	 * @param compositeSearchCustomerVO
	 * @return compositeSearchCustomerVO
	 * @throws ApplicationException
	 *             service method exception
	 * @generated
	 */
	public CustomerInstallationSearchVO searchCustomerInstallation(CustomerInstallationSearchVO compositeSearchCustomerVO) throws ApplicationException;

	/**
	 * Search Customer by search data
	 * 
	 * @param compositeSearchCustomerVO
	 * @return compositeSearchCustomerVO
	 * @throws ApplicationException
	 *             service method exception
	 * @generated
	 */
	public CustomerInstallationSearchVO searchCustomerInstallationWithoutCustInfo(CustomerInstallationSearchVO compositeSearchCustomerVO) throws ApplicationException;

	/**
	 * searchFindCustomerCase.<br>
	 * <b>Only applicable for reading, read cable and nanonetblock</b>
	 * 
	 * @param searchCaseVO
	 * @return Collection
	 * @throws ApplicationException
	 * @generated
	 */
	public java.util.Collection searchFindCustomerCase(CompositeSearchCaseVO searchCaseVO) throws ApplicationException;

	/**
	 * sendMailForNewCase
	 * 
	 * @param aCase
	 * @throws ApplicationException
	 * @generated
	 */
	public void sendMailForNewCase(CaseBeanData aCase) throws ApplicationException;

	/**
	 * sendMailToPerformerBatchJob
	 * 
	 * @throws ApplicationException
	 * @generated
	 */
	public String sendMailToPerformerBatchJob() throws ApplicationException;

	/**
	 * setTimeStampCaseIdRef
	 * 
	 * @param userId
	 * @param caseId
	 * @param aTimeStampType
	 * @param aCaseIdRef
	 * @param timeStamp
	 * @throws ApplicationException
	 * @generated
	 */
	public void setTimeStampCaseIdRef(String userId, String caseId, String aTimeStampType, String aCaseIdRef, TimeStampBeanData timeStamp) throws ApplicationException;

	/**
	 * Update or set timeStampDate. Add a new timestamp to the system.
	 * 
	 * @param caseId
	 * @param timeStampType
	 * @param aDateStatus
	 * @param timeStamp
	 * @return void
	 * @throws ApplicationException
	 *             service method exception
	 * @generated
	 */
	public void setTimeStampValue(String caseId, String timeStampType, String aDateStatus, TimeStampBeanData timeStamp) throws ApplicationException;

	/**
	 * setTimeStampValue
	 * 
	 * @param caseId
	 * @param timeStampType
	 * @param aDateStatus
	 * @param timeStamp
	 * @param sendMailComments
	 * @param ignoreDates
	 * @throws ApplicationException
	 * @generated
	 */
	public void setTimeStampValue(String caseId, String timeStampType, String aDateStatus, TimeStampBeanData timeStamp, boolean sendMailComments, boolean ignoreDates)
			throws ApplicationException;

	/**
	 * SetTimeStamp value
	 * 
	 * @throws ApplicationException
	 *             service method exception
	 * @generated
	 */
	public void setTimeStampValue(String userId, String caseId, String timeStampType, String aDateStatus, TimeStampBeanData timeStamp) throws ApplicationException;

	/**
	 * Update or set timeStampDate. Add a new timestamp to the system. Called from external systems
	 * 
	 * @param timeStampVO
	 * @return void
	 * @throws ApplicationException
	 *             service method exception
	 * @generated
	 */
	public void setTimeStampValue(TimeStampVO timeStampVO, boolean sendMailComments, boolean ignoreDates) throws ApplicationException;

	/**
	 * Update or set timeStampDate. Add a new timestamp to the system. Called from external systems
	 * 
	 * @param timeStampVO
	 * @return void
	 * @throws ApplicationException
	 *             service method exception
	 * @generated
	 */
	public void setTimeStampValue(TimeStampVO timeStampVO) throws ApplicationException;

	/**
	 * setTimeStampValueInNewTransaction
	 * 
	 * @param caseId
	 * @param timeStampType
	 * @param timeStampValue
	 * @param timeStamp
	 * @throws ApplicationException
	 * @generated
	 */
	public void setTimeStampValueInNewTransaction(String caseId, String timeStampType, String timeStampValue, TimeStampBeanData timeStamp) throws ApplicationException;

	/**
	 * setTimeStampValueInNewTransaction
	 * 
	 * @param userId
	 * @param caseId
	 * @param timeStampType
	 * @param timeStampValue
	 * @param timeStamp
	 * @throws ApplicationException
	 * @generated
	 */
	public void setTimeStampValueInNewTransaction(String userId, String caseId, String timeStampType, String timeStampValue, TimeStampBeanData timeStamp)
			throws ApplicationException;

	/**
	 * Set time stamps on a group of cases. Used from Installtiongsparning.
	 * 
	 * @param caseIds
	 *            an array of caseId's
	 * @param timeStampType
	 * @return void
	 * @throws ApplicationException
	 *             service method exception
	 * @generated
	 */
	public void setTimestampOnCases(String[] caseIds, String timeStampType) throws ApplicationException;

	/**
	 * updateAllSubCaseTimeStamp
	 * 
	 * @return void
	 * @throws ApplicationException
	 * @generated
	 */
	public void updateAllSubCaseTimeStamp(CaseBeanData parentCase, TimeStampBeanData timeStampList, String userId) throws ApplicationException;

	/**
	 * Set case time stamp values and when finished attempt to find and close a matching parent case.
	 * 
	 * @return void
	 * @throws ApplicationException
	 *             service method exception
	 * @generated
	 */
	public void updateCaseTimestamps(CaseTimestampTypeVO caseTypeVO) throws ApplicationException;

	/**
	 * updateCustomerGuaranteeForReadingCase
	 * 
	 * @param customerGuaranteeCase
	 * @return boolean
	 * @throws ApplicationException
	 * @generated
	 */
	public boolean updateCustomerGuaranteeForReadingCase(CaseBeanData customerGuaranteeCase) throws ApplicationException;

	/**
	 * Update a case by a CaseBeanData or create a new one
	 * 
	 * @return CaseBeanData
	 * @throws ApplicationException
	 *             service method exception
	 * @generated
	 */
	public CaseBeanData updateOrCreateCase(CaseBeanData caseData) throws ApplicationException;

	/**
	 * Update or create a case by a caseData object
	 * 
	 * @return CaseBeanData
	 * @throws ApplicationException
	 *             service method exception
	 * @generated
	 */
	public CaseBeanData updateOrCreateCaseInNewTransaction(CaseBeanData caseData) throws ApplicationException;

	/**
	 * Update or create a new CompositeCustomerVO. No Rollback!!
	 * 
	 * @param compositeCustomerVO
	 * @return CompositeCustomerVO
	 * @throws ApplicationException
	 *             service method exception
	 * @generated
	 */
	public CompositeCustomerVO updateOrCreateCompositeCustomerVO(CompositeCustomerVO compositeCustomerVO) throws ApplicationException;

	/**
	 * updateOrCreateInstallation
	 * 
	 * @param installation
	 * @return InstallationBeanData
	 * @throws ApplicationException
	 * @generated
	 */
	public InstallationBeanData updateOrCreateInstallation(InstallationBeanData installation) throws ApplicationException;

	/**
	 * Update or create a TimeStampBeanData
	 * 
	 * 
	 * @param timeStampBeanData
	 * @return TimeStampBeanData The data
	 * @throws ApplicationException
	 *             service method exception
	 * @generated
	 */
	public TimeStampBeanData updateOrCreateTimeStampDocument(TimeStampBeanData timeStampBeanData) throws ApplicationException;

	/**
	 * Update or create a TimeStampVO
	 * 
	 * 
	 * @param timeStampVO
	 * @return TimeStampVO The data
	 * @throws ApplicationException
	 *             service method exception
	 * @generated
	 */
	public TimeStampVO updateOrCreateTimeStampDocument(TimeStampVO timeStampVO) throws ApplicationException;

	/**
	 * updateParentCaseId
	 * 
	 * @param caseId
	 * @param fCaseId
	 * @throws ApplicationException
	 * @generated
	 */
	public void updateParentCaseId(String caseId, String fCaseId) throws ApplicationException;

	/**
	 * Update a TimeStampBeanData
	 * 
	 * @param updateTimeStamp
	 * @return TimeStampBeanData
	 * @throws ApplicationException
	 *             service method exception
	 * @generated
	 */
	public TimeStampBeanData updateTimeStamp(TimeStampBeanData updateTimeStamp) throws ApplicationException;

	/**
	 * updateTimeStamp
	 * 
	 * @param updateTimeStamp
	 * @param userId
	 * @return
	 * @throws ApplicationException
	 * @generated
	 */
	public TimeStampBeanData updateTimeStamp(TimeStampBeanData updateTimeStamp, String userId) throws ApplicationException;

	/**
	 * Update timeStamp in all timestamps of all subcases to the case
	 * 
	 * @param timeStampBeanData
	 * @return TimeStampBeanData
	 * @throws ApplicationException
	 *             service method exception
	 * @generated
	 */
	public TimeStampBeanData updateTimeStampOnAllSubcases(TimeStampBeanData timeStampBeanData) throws ApplicationException;

	/**
	 * Update a TimeStampBeanData without setting the rollback status
	 * 
	 * @param updateTimeStamp
	 * @return TimeStampBeanData
	 * @throws ApplicationException
	 *             service method exception
	 * @generated
	 */
	public TimeStampBeanData updateTimeStampWithoutRollback(TimeStampBeanData updateTimeStamp) throws ApplicationException;

	/**
	 * updateTimeStampWithoutRollback
	 * 
	 * @param updateTimeStamp
	 * @param userId
	 * @return TimeStampBeanData
	 * @throws ApplicationException
	 * @generated
	 */
	public TimeStampBeanData updateTimeStampWithoutRollback(TimeStampBeanData updateTimeStamp, String userId) throws ApplicationException;

	/**
	 * updateTimeStampWithoutRollback
	 * 
	 * @param tsVO
	 * @throws ApplicationException
	 * @generated
	 */
	public void updateTimeStampWithoutRollback(TimeStampVO tsVO) throws ApplicationException;

	/**
	 * Update the timeStamp for all case types available depended on the search timeStampType. It will update all the new cases if the case type is null, if it's not null, will update only
	 * cases which have the case type.
	 * 
	 * @return void
	 * @throws ApplicationException
	 *             service method exception
	 * @generated
	 */
	public void updateTimestampForAllCasetypes(String groupString, String typeString, String daysString, String timeStampType) throws ApplicationException;

}
