/*
 * Declares the remote view of the case service: operations on CaseBeanData, installations,
 * customers and addresses, timestamps in both TimeStampBeanData and TimeStampVO form, and many
 * getters returning lookup collections, tables or maps. Because it extends EJBObject, every method
 * declares RemoteException; many that take data also declare ApplicationException, while most
 * getters declare RemoteException alone. Arguments and results pass by value over RMI, so where a
 * method returns an updated object the caller must use that return rather than its own argument.
 * Many overloads differ only in argument count or type, so the shape of the call alone picks the
 * method.
 */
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

import javax.ejb.EJBObject;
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

public interface CaseService extends EJBObject {
  /**
   * Overloaded with the AddressBeanData version below; the compiler picks one from the declared
   * type of the second argument, so a CompositeCustomerVO and an address reach different methods.
   */
  public void addCustomerToCase(CaseBeanData caseData, CompositeCustomerVO customer) throws ApplicationException, RemoteException;
  
  public void addInstallationToCase(CaseBeanData caseData, InstallationBeanData installation) throws ApplicationException, RemoteException;
  
  public void addCustomerToCase(CaseBeanData caseData, AddressBeanData address) throws ApplicationException, RemoteException;
  
  /**
   * Four positional String arguments named only value1 to value4; any reordering still compiles,
   * so a caller must follow the order the implementation reads them in.
   */
  public CaseBeanData createCaseOnTimestamp(String value1, String value2, String value3, String value4) throws ApplicationException, RemoteException;
  
  /**
   * Returns a raw Collection whose element type this interface does not fix; callers cast each
   * element.
   */
  public Collection createCaseController(CaseBeanData caseData) throws ApplicationException, RemoteException;
  
  /**
   * Takes the timestamp before the case, the reverse of the order used by createWorkOrderOnCase
   * and updateAllSubCaseTimeStamp further down.
   */
  public void closeCaseByUser(TimeStampBeanData timeStamp, CaseBeanData caseData) throws ApplicationException, RemoteException;
  
  /**
   * Two overloads return a boolean: this one works from a TimeStampBeanData, the next from a bare
   * case id String.
   */
  public boolean checkCasePerformer(TimeStampBeanData timeStamp) throws ApplicationException, RemoteException;
  
  public boolean checkCasePerformer(String caseId) throws ApplicationException, RemoteException;
  
  public CaseBeanData getNotCustomerGarantee(CaseBeanData caseData) throws ApplicationException, RemoteException;
  
  public boolean updateCustomerGuaranteeForReadingCase(CaseBeanData caseData) throws ApplicationException, RemoteException;
  
  public AddressBeanData getInvoiceAddress(Vector addresses) throws ApplicationException, RemoteException;
  
  /**
   * Returns a CaseBeanData; since the remote argument is a copy, any value the bean sets reaches
   * the caller only through this return.
   */
  public CaseBeanData newCase(CaseBeanData caseData) throws ApplicationException, RemoteException;
  
  /**
   * destroyCase comes in id and CaseBeanData forms and returns case data, whereas deleteCase takes
   * case data and returns nothing, so only destroyCase hands a result back.
   */
  public CaseBeanData destroyCase(String caseId) throws ApplicationException, RemoteException;
  
  public CaseBeanData destroyCase(CaseBeanData caseData) throws ApplicationException, RemoteException;
  
  public void deleteCase(CaseBeanData caseData) throws ApplicationException, RemoteException;
  
  public void deleteCaseTimestamp(CaseBeanData caseData) throws ApplicationException, RemoteException;
  
  public CaseBeanData updateOrCreateCase(CaseBeanData caseData) throws ApplicationException, RemoteException;
  
  /**
   * Declares ObjectNotFoundException, a javax.ejb FinderException subclass, beside
   * ApplicationException, so a caller can catch a missing case apart from other failures; the
   * overload below takes a CaseBeanData instead of an id.
   */
  public CaseBeanData getCase(String caseId) throws ApplicationException, ObjectNotFoundException, RemoteException;
  
  public CaseBeanData getCase(CaseBeanData caseData) throws ApplicationException, ObjectNotFoundException, RemoteException;
  
  public void endCase(CaseBeanData caseData) throws ApplicationException, RemoteException;
  
  public void closeCase(CaseBeanData caseData) throws ApplicationException, RemoteException;
  
  public String getCaseStatusFromDB(String caseId) throws ApplicationException, RemoteException;
  
  /**
   * flag, count and value are positional with no meaning fixed here; the sub-case variant below
   * takes the same four arguments in the same order.
   */
  public Collection searchCaseByCustomer(CaseBeanData caseData, boolean flag, int count, String value) throws ApplicationException, RemoteException;
  
  public Collection searchCaseAndSubCaseByCustomer(CaseBeanData caseData, boolean flag, int count, String value) throws ApplicationException, RemoteException;
  
  /**
   * searchCase has three overloads: CaseBeanData alone or with a String returns a raw Collection,
   * while the CompositeSearchCaseVO form returns a Paginator, so the argument type also decides
   * the result type.
   */
  public Collection searchCase(CaseBeanData caseData) throws ApplicationException, RemoteException;
  
  public Collection searchCase(CaseBeanData caseData, String value) throws ApplicationException, RemoteException;
  
  public Collection searchCaseByInstaller(CaseBeanData caseData, boolean flag) throws ApplicationException, RemoteException;
  
  public Collection searchFindCustomerCase(CompositeSearchCaseVO search) throws ApplicationException, RemoteException;
  
  public Paginator searchCase(CompositeSearchCaseVO search) throws ApplicationException, RemoteException;
  
  /**
   * The sub-case and lookup getters from here mostly declare only RemoteException, but several
   * also declare ApplicationException, among them getWorkorderCommentList and getCaseTypeUrlList,
   * so each signature must be checked before dropping a catch.
   */
  public Collection getSubCases(CaseBeanData caseData) throws RemoteException;
  
  public Collection getSubCasesForExtranet(CaseBeanData caseData) throws RemoteException;
  
  public Collection getCaseTypeListAccountString() throws RemoteException;
  
  /**
   * Returns a java.util.Hashtable, which rejects null keys and null values, so every entry in it
   * has both a non-null key and a non-null value.
   */
  public Hashtable getRemarkCodeList() throws RemoteException;
  
  public Collection getSpecial1CaseTypeList() throws RemoteException;
  
  public Collection getCustomerCaseTypeList() throws RemoteException;
  
  public Collection getConCaseTypeList() throws RemoteException;
  
  public Collection getWorkOrderGroupTypeList() throws RemoteException;
  
  public Collection getWorkOrderCaseTypeList() throws RemoteException;
  
  public Collection getWorkorderCommentList() throws ApplicationException, RemoteException;
  
  public Collection getExtranetCaseTypeGroupList() throws RemoteException;
  
  public Collection getServisTypeList() throws RemoteException;
  
  public Collection getServiceList() throws RemoteException;
  
  /**
   * Takes two positional Strings yet declares only RemoteException, unlike the similar two-String
   * getHandlingGroupList and getCaseTypeList further down.
   */
  public Collection getConnectionCaseTypeList(String value1, String value2) throws RemoteException;
  
  public Collection getCaseTypeUrlList() throws ApplicationException, RemoteException;
  
  public Collection getSuperviseCaseTypeList() throws RemoteException;
  
  public Collection getCaseTypeList() throws RemoteException;
  
  /**
   * Hashtable result, while getCaseTypeCaseTypeGroupMap below returns the Map interface, so
   * callers must not assume both tables share one concrete type.
   */
  public Hashtable getAllCaseTypeByGroupList() throws RemoteException;
  
  public Map getCaseTypeCaseTypeGroupMap() throws RemoteException;
  
  public Collection getCaseTypeListAll() throws RemoteException;
  
  public Collection getCaseNameList() throws RemoteException;
  
  public Collection getCallcenterCustomerCaseTypeList() throws RemoteException;
  
  public Collection getCallcenterCaseTypeGroupList() throws RemoteException;
  
  public Collection getCallcenterCaseTypeList() throws RemoteException;
  
  public Collection getSeverityList() throws RemoteException;
  
  public Hashtable getCallcenterCaseTypeByGroupList() throws RemoteException;
  
  public Collection getHandlingGroupList(String value1, String value2) throws ApplicationException, RemoteException;
  
  /**
   * Overloads the no-argument getCaseTypeList; only this two-String form declares
   * ApplicationException.
   */
  public Collection getCaseTypeList(String value1, String value2) throws ApplicationException, RemoteException;
  
  public Collection getRegionList() throws RemoteException;
  
  public Collection getTimestampCommentCaseTypeList() throws RemoteException;
  
  public Collection getDistrictList() throws RemoteException;
  
  /**
   * Same pattern as getCaseTypeList: the String overload adds ApplicationException, which the
   * no-argument form does not declare.
   */
  public Collection getDistrictList(String value) throws ApplicationException, RemoteException;
  
  /**
   * Raw List rather than Collection, so callers can index into it but must cast each element.
   */
  public List getHandlerCaseList(String value) throws ApplicationException, RemoteException;
  
  public Collection getDistrictListByRegion(DistrictVO district) throws RemoteException;
  
  public Hashtable getAllDistrictByRegionList() throws RemoteException;
  
  public Collection getPerformerGroupList(String value1, String value2) throws ApplicationException, RemoteException;
  
  public Collection getContractorList() throws RemoteException;
  
  public Collection getCaseStatusList() throws RemoteException;
  
  public Collection getCaseReasonList() throws RemoteException;
  
  public Collection getCaseReasonListActive() throws RemoteException;
  
  /**
   * One-String overload of getCaseReasonListActive; like the no-argument form, it declares only
   * RemoteException.
   */
  public Collection getCaseReasonListActive(String value) throws RemoteException;
  
  public Collection getCaseRelations(CaseRelationBeanData caseRelation) throws ApplicationException, RemoteException;
  
  public Collection getCaseTypeRelations(CaseTypeRelationBeanData caseTypeRelation) throws ApplicationException, RemoteException;
  
  public Collection getCaseTypeWMSCase() throws ApplicationException, RemoteException;
  
  public Collection getTimeStampList() throws RemoteException;
  
  public Collection getCaseReasonList(String value) throws RemoteException;
  
  public Collection getInfoVoltageList() throws RemoteException;
  
  public Collection getInstDebitSystemList() throws RemoteException;
  
  public Collection getInstHouseTypeList() throws RemoteException;
  
  public Collection getCaseTypeGroupList() throws RemoteException;
  
  public Collection getCaseTypeGroupListAll() throws RemoteException;
  
  /**
   * Returns a single String for one caseType argument rather than a collection like the getters
   * around it.
   */
  public String getCaseTypeGroup(String caseType) throws RemoteException;
  
  /**
   * These three lookups take the same CaseBeanData: the first two return one CaseBeanData and the
   * third a raw List, and none declares ApplicationException.
   */
  public CaseBeanData getCaseByInstallationAndCasetypeAndDate(CaseBeanData caseData) throws RemoteException;
  
  public CaseBeanData getCaseByInstallationAndCasetypeAndDateIntervall(CaseBeanData caseData) throws RemoteException;
  
  public List getCasesByInstallationAndCasetypeAndDateIntervall(CaseBeanData caseData) throws RemoteException;
  
  /**
   * Despite the Exists wording, this and the next method return a Collection rather than a
   * boolean, and both also declare ApplicationException.
   */
  public Collection activeMoveOutOrSupplierChangeCasesExistsConcurrentToCase(CaseBeanData caseData) throws ApplicationException, RemoteException;
  
  public Collection finishedMoveOutOrSupplierChangeCasesExistsAtSameOrFutureDate(CaseBeanData caseData) throws ApplicationException, RemoteException;
  
  /**
   * Returns one CaseBeanData and declares only RemoteException, like the date-based lookups above.
   */
  public CaseBeanData getActiveCaseByInstallationAndCasetype(CaseBeanData caseData) throws RemoteException;
  
  public CaseBeanData getActiveCaseByInstallationAndCasetypeAndCaseDate(CaseBeanData caseData) throws RemoteException;
  
  /**
   * These parent-case lookups also declare ObjectNotFoundException; the last overload takes the
   * parent case id directly, followed by a positional String and a boolean.
   */
  public Collection getActiveSubCasesByParentCaseId(CaseBeanData caseData) throws ApplicationException, ObjectNotFoundException, RemoteException;
  
  public Collection getCasesByParentCaseId(CaseBeanData caseData) throws ApplicationException, ObjectNotFoundException, RemoteException;
  
  public CaseBeanData getCaseByParentCaseId(CaseBeanData caseData) throws ApplicationException, ObjectNotFoundException, RemoteException;
  
  public CaseBeanData getCaseByParentCaseId(String parentCaseId, String value, boolean flag) throws ApplicationException, ObjectNotFoundException, RemoteException;
  
  /**
   * The only method here that declares HomeFactoryException and FinderException instead of
   * ApplicationException, so callers need separate handlers for it.
   */
  public CaseInstallationBeanData getCaseInstallation(String caseId) throws HomeFactoryException, FinderException, RemoteException;
  
  public Collection findInstallationByInstallationId(InstallationBeanData installation) throws ApplicationException, RemoteException;
  
  public InstallationBeanData getInstallation(InstallationBeanData installation) throws ApplicationException, RemoteException;
  
  public InstallationBeanData getInstallationByPK(InstallationBeanData installation) throws ApplicationException, RemoteException;
  
  /**
   * Returns the InstallationBeanData; over RMI the argument is a copy, so the caller must use the
   * return value to see what was stored.
   */
  public InstallationBeanData updateOrCreateInstallation(InstallationBeanData installation) throws ApplicationException, RemoteException;
  
  public Collection getBasicTimeStampForSuperviseCase(TimeStampBeanData timeStamp) throws ApplicationException, RemoteException;
  
  public InstCustomerBeanData getInstCustomer(InstCustomerBeanData instCustomer) throws ApplicationException, RemoteException;
  
  public TimeStampBeanData newTimeStamp(CaseBeanData caseData) throws ApplicationException, RemoteException;
  
  public void updateParentCaseId(String value1, String value2) throws ApplicationException, RemoteException;
  
  public Hashtable getSubCaseIdTable(String caseId) throws ApplicationException, RemoteException;
  
  /**
   * The timestamp update family pairs TimeStampBeanData and TimeStampVO forms: the bean-data
   * overloads return a TimeStampBeanData, the VO form of updateTimeStampWithoutRollback returns
   * void, and the String-taking overloads below add one positional value.
   */
  public TimeStampBeanData updateTimeStamp(TimeStampBeanData timeStamp) throws ApplicationException, RemoteException;
  
  public TimeStampBeanData updateTimeStampOnAllSubcases(TimeStampBeanData timeStamp) throws ApplicationException, RemoteException;
  
  public TimeStampBeanData updateTimeStampWithoutRollback(TimeStampBeanData timeStamp) throws ApplicationException, RemoteException;
  
  public void updateTimeStampWithoutRollback(TimeStampVO timeStampVO) throws ApplicationException, RemoteException;
  
  /**
   * updateOrCreateTimeStampDocument returns the same type it takes: TimeStampVO here and
   * TimeStampBeanData in the next overload.
   */
  public TimeStampVO updateOrCreateTimeStampDocument(TimeStampVO timeStampVO) throws ApplicationException, RemoteException;
  
  public TimeStampBeanData updateOrCreateTimeStampDocument(TimeStampBeanData timeStamp) throws ApplicationException, RemoteException;
  
  public TimeStampBeanData updateTimeStamp(TimeStampBeanData timeStamp, String value) throws ApplicationException, RemoteException;
  
  public TimeStampBeanData updateTimeStampWithoutRollback(TimeStampBeanData timeStamp, String value) throws ApplicationException, RemoteException;
  
  /**
   * getTimeStamp looks up either by a TimeStampBeanData or by a single String.
   */
  public TimeStampBeanData getTimeStamp(TimeStampBeanData timeStamp) throws ApplicationException, RemoteException;
  
  public TimeStampBeanData getTimeStamp(String value) throws ApplicationException, RemoteException;
  
  public CompositeCaseVO getCompositeCaseVO(CaseBeanData caseData) throws ApplicationException, ObjectNotFoundException, RemoteException;
  
  public CompositeInstCustomerVO getCompositeInstCustomerVO(CaseBeanData caseData) throws ApplicationException, RemoteException;
  
  /**
   * Overloads the CaseBeanData form above but maps a raw Vector to a raw Vector, so the element
   * types on both sides are fixed only by the implementation.
   */
  public Vector getCompositeInstCustomerVO(Vector instCustomers) throws ApplicationException, RemoteException;
  
  public InstCustomerBeanData loadInstCustomerWithCustomerId(InstCustomerBeanData instCustomer) throws ApplicationException, RemoteException;
  
  public AddressBeanData getAddress(AddressBeanData address) throws ApplicationException, RemoteException;
  
  public CompositeCustomerVO getCustomerWithAddress(CustomerBeanData customer) throws ApplicationException, RemoteException;
  
  public CustomerBeanData getCustomer(CustomerBeanData customer) throws ApplicationException, RemoteException;
  
  public CompositeCustomerVO getCompositeCustomerVO(CompositeCustomerVO customer) throws ApplicationException, RemoteException;
  
  public CompositeCustomerVO getCustomerAddresses(CustomerBeanData customer) throws ApplicationException, RemoteException;
  
  public CompositeCustomerVO updateOrCreateCompositeCustomerVO(CompositeCustomerVO customer) throws ApplicationException, RemoteException;
  
  /**
   * Two overloads, with or without a TimeStampBeanData between the case and the boolean, both
   * returning case data.
   */
  public CaseBeanData createWorkOrderOnCase(CaseBeanData caseData, boolean flag) throws ApplicationException, RemoteException;
  
  public CaseBeanData createWorkOrderOnCase(CaseBeanData caseData, TimeStampBeanData timeStamp, boolean flag) throws ApplicationException, RemoteException;
  
  public boolean createWorkOrderController(CaseBeanData caseData) throws ApplicationException, RemoteException;
  
  public AcsUserBeanData getHandlingOfficerForCase(String caseId) throws ApplicationException, RemoteException;
  
  public AcsUserBeanData getPerformerForCase(String caseId) throws ApplicationException, RemoteException;
  
  public CaseBeanData getCasePerformer(String caseId) throws ApplicationException, RemoteException;
  
  public List getSummaryActionList(CaseBeanData caseData) throws RemoteException;
  
  /**
   * getUserCaseList either takes and returns a CompositeCaseViewVO, or takes a String and returns
   * a raw List.
   */
  public CompositeCaseViewVO getUserCaseList(CompositeCaseViewVO caseView) throws ApplicationException, RemoteException;
  
  public List getUserCaseList(String value) throws ApplicationException, RemoteException;
  
  public Collection getCasesToCheckForCustomerGuaranteeBatch() throws ApplicationException, RemoteException;
  
  public Collection getTimestampsForCaseTypeList(String caseType) throws ApplicationException, RemoteException;
  
  public void updateCaseTimestamps(CaseTimestampTypeVO caseTimestampType) throws ApplicationException, RemoteException;
  
  /**
   * Takes no arguments and returns a String; unlike most no-argument getters here, it also
   * declares ApplicationException.
   */
  public String sendMailToPerformerBatchJob() throws ApplicationException, RemoteException;
  
  public void sendMailForNewCase(CaseBeanData caseData) throws ApplicationException, RemoteException;
  
  public void closeOverdueYearReadingCase(CaseBeanData caseData) throws ApplicationException, RemoteException;
  
  public CustomerInstallationSearchVO searchCustomerInstallation(CustomerInstallationSearchVO search) throws ApplicationException, RemoteException;
  
  public CustomerInstallationSearchVO searchCustomerInstallationWithoutCustInfo(CustomerInstallationSearchVO search) throws ApplicationException, RemoteException;
  
  public CaseBeanData getDistrictByInstallation(CaseBeanData caseData, InstallationBeanData installation) throws ApplicationException, RemoteException;
  
  public void setTimestampOnCases(String[] caseIds, String value) throws ApplicationException, RemoteException;
  
  /**
   * Takes one case id and an array of Strings and returns an int, the opposite shape of
   * setTimestampOnCases, which takes many case ids and one String.
   */
  public int clearTimestampsOnCase(String caseId, String[] values) throws ApplicationException, RemoteException;
  
  public TimeStampVO getFile(String value) throws ApplicationException, RemoteException;
  
  public CompositeRemoteMeterChangeResult getRemoteMeterChangeResult(RemoteMeterChangeResultSearchVO search) throws ApplicationException, RemoteException;
  
  /**
   * Four positional Strings come before the timestamp; the compiler cannot check their order.
   */
  public void setTimeStampCaseIdRef(String value1, String value2, String value3, String value4, TimeStampBeanData timeStamp) throws ApplicationException, RemoteException;
  
  /**
   * setTimeStampValue has five overloads: three Strings with a TimeStampBeanData, optionally
   * followed by two booleans; four Strings with a TimeStampBeanData; and a TimeStampVO, optionally
   * with two booleans. Dropping one String from a four-String call silently selects the
   * three-String overload instead of failing to compile.
   */
  public void setTimeStampValue(String value1, String value2, String value3, TimeStampBeanData timeStamp) throws ApplicationException, RemoteException;
  
  public void setTimeStampValue(String value1, String value2, String value3, TimeStampBeanData timeStamp, boolean flag1, boolean flag2) throws ApplicationException, RemoteException;
  
  public void setTimeStampValue(String value1, String value2, String value3, String value4, TimeStampBeanData timeStamp) throws ApplicationException, RemoteException;
  
  public void setTimeStampValue(TimeStampVO timeStampVO, boolean flag1, boolean flag2) throws ApplicationException, RemoteException;
  
  public void setTimeStampValue(TimeStampVO timeStampVO) throws ApplicationException, RemoteException;
  
  /**
   * The InNewTransaction pair repeats the three- and four-String setTimeStampValue shapes, so the
   * same String count decides between them.
   */
  public void setTimeStampValueInNewTransaction(String value1, String value2, String value3, TimeStampBeanData timeStamp) throws ApplicationException, RemoteException;
  
  public void setTimeStampValueInNewTransaction(String value1, String value2, String value3, String value4, TimeStampBeanData timeStamp) throws ApplicationException, RemoteException;
  
  /**
   * Takes four positional Strings and no timestamp argument, so nothing but argument order ties
   * each value to its role.
   */
  public void updateTimestampForAllCasetypes(String value1, String value2, String value3, String value4) throws ApplicationException, RemoteException;
  
  /**
   * Takes the case first, then the timestamp, then one positional String, and returns nothing.
   */
  public void updateAllSubCaseTimeStamp(CaseBeanData caseData, TimeStampBeanData timeStamp, String value) throws ApplicationException, RemoteException;
  
  public Collection findFutureFinishedCasesForElegans(CaseBeanData caseData) throws ApplicationException, RemoteException;
  
  public CaseBeanData updateOrCreateCaseInNewTransaction(CaseBeanData caseData) throws ApplicationException, RemoteException;
  
  /**
   * The only method here with a generic return type, List<CaseTimestampGroup>, so no cast is
   * needed; it declares only RemoteException.
   */
  public List<CaseTimestampGroup> getCaseTimestampGroups() throws RemoteException;
}
