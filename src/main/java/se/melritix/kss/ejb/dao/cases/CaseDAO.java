/*
 * Declares the persistence contract for cases. It covers creating, reading, updating and deleting
 * cases, many lookup lists for forms, mail and SMS recipient strings, timestamp and help
 * documents, and queries used by batch jobs. Every method declared here takes a
 * java.sql.Connection from the caller, and a few searches take two or three connections at once.
 * Most collections are untyped, so callers must cast the elements they read.
 */
package se.melritix.kss.ejb.dao.cases;

import com.norlelor.wms.core.model.additional.CaseTimestampGroup;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.ListBoxBeanData;
import com.lannezo.util.ScrollableViewParameters;
import com.lannezo.wms.util.Paginator;

import java.sql.Connection;
import java.util.Collection;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import se.melritix.kss.ejb.dao.BaseDAOItf;
import se.melritix.kss.ejb.entity.acsadmin.acsuser.AcsUserBeanData;
import se.melritix.kss.ejb.entity.cases.CaseBean;
import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.ejb.entity.cases.CasePK;
import se.melritix.kss.ejb.entity.document.DocumentVO;
import se.melritix.kss.ejb.entity.timestamp.TimeStampBeanData;
import se.melritix.kss.ejb.entity.timestamp.TimeStampVO;
import se.melritix.kss.ejb.service.cases.CompositeCaseVO;
import se.melritix.kss.ejb.service.cases.CompositeSearchCaseVO;
import se.melritix.kss.ejb.service.cases.DistrictVO;
import se.melritix.kss.ejb.service.cases.EmailBasisVO;
import se.melritix.kss.external.amr.remotemeterchange.CompositeRemoteMeterChangeResult;
import se.melritix.kss.external.amr.remotemeterchange.RemoteMeterChangeResultSearchVO;

/**
 * Because it extends BaseDAOItf, an implementation such as OracleCaseDAO can be returned by
 * CaseDAOFactory where a BaseDAOItf is expected.
 */
public interface CaseDAO extends BaseDAOItf  {

	/**
	 * The key is both the argument and the result. DataNotFoundException is declared next to the
	 * other two exceptions, so the not-found outcome has its own type in the signature.
	 */
	public CasePK findCaseByPrimaryKey(CasePK key, Connection conn)
		throws ParameterException, DAOException, DataNotFoundException;

	/**
	 * Takes a CaseBeanData but returns a CasePK, so the caller gets the key from the return value.
	 */
	public CasePK newCase(CaseBeanData CaseData, Connection conn)
		throws DAOException, ParameterException;

	/**
	 * Unlike newCase and getCase, this takes a CaseBean rather than a CaseBeanData.
	 */
	public void updateCase(CaseBean CaseRef, Connection conn)
		throws DAOException, ParameterException;

	/**
	 * There is no return value, so whatever this loads can only reach the caller through the
	 * CaseBeanData passed in.
	 */
	public void getCase(CaseBeanData CaseData, Connection conn)
		throws DAOException;

 	/**
 	 * This and the next three queries take only the connection, so their selection rules live
 	 * entirely in the implementation.
 	 */
 	public Collection getCasesMoveOut(Connection conn)
		throws DAOException;

	public Collection getCasesMoveIn(Connection conn)
		throws DAOException;

	public Collection getMoveInGetInContactCases(Connection conn)
		throws DAOException;

	public Collection getReadyToDisconnectCases(Connection conn)
		throws DAOException;

	public Collection getCasesDirectiveLetter(Connection conn)
		throws DAOException;

	/**
	 * This overload returns a Paginator and takes three separate connections. The overload at 360
	 * differs by its parameter types and returns a plain Collection.
	 */
	public Paginator searchCase(CompositeSearchCaseVO SearchCaseData, Connection DDconn, Connection conn, Connection conn_ext) throws ParameterException, DAOException;

	/**
	 * It has the same parameter shape as the Paginator searchCase, but it returns an unpaged
	 * Collection.
	 */
	public Collection searchFindCustomerCase(CompositeSearchCaseVO searchCaseData, Connection derbyConn, Connection qadaConn, Connection connExternal)
			throws ParameterException, DAOException;

	public Collection searchCase(CaseBeanData CaseData, String InstallationID, Connection conn)
		throws DAOException;

	public CompositeCaseVO getCompositeCaseVO(CaseBeanData caseData, Connection conn)
		throws DAOException;

	public Collection createCaseController(CaseBeanData caseData, Connection conn)
		throws DAOException;

	public void updateParentCaseId(String parentCaseId, String caseId, Connection conn)
		throws DAOException, ParameterException;

	/**
	 * This overload adds Actor and ShowFinished to the one below. Callers that omit them get
	 * whatever default the implementation applies.
	 */
	public Collection getPerformerUserCaseList(String UserID, Connection conn, ScrollableViewParameters SVP, Collection CaseTypeID, String Actor, boolean ShowFinished, int numToInit)
		throws DAOException;

	public Collection getPerformerUserCaseList(String UserID, Connection conn, ScrollableViewParameters SVP, Collection CaseTypeID, int numToInit)
			throws DAOException;

	public boolean createWorkOrderController(CaseBeanData caseData, Connection conn)
		throws DAOException;

	/**
	 * No exceptions are declared, so the compiler forces no caller to handle a failed lookup. The
	 * same holds for every list getter below that lacks a throws clause.
	 */
	public Collection getHandlingGroupList(String CaseTypeID, String DistrictID, Connection conn);

	public Collection getPerformerCaseListWap(String AcsUserId, Connection connection, ScrollableViewParameters svp, String Actor, boolean ShowFinished) throws DAOException, ParameterException;

	/**
	 * Unlike the collection lookups, this existence check declares ParameterException.
	 */
	public boolean newOrPendingControlReadingCaseExistsForInstallation(String InstallationId,Connection conn) throws ParameterException, DAOException;

	/**
	 * Recipients come back as one String, not a collection. The separator and format are set by
	 * the implementation, and callers that split it must match them.
	 */
	public String getMailAddressList(String CaseTypeID, String DistrictID, Connection CAB_conn);

	public String getRecieversMailAddressList(String CaseID, Connection CAB_conn);

	public String getRecieversMailAddressListForPreOrder(String CaseID, Connection CAB_conn);

	public String getRecieversForNetContract(Connection conn);

	/**
	 * This is the performer-scoped variant of the recipient lookup. It takes a PerformerID in
	 * addition to case type and district.
	 */
	public String getPerformerMailAddressList(String CaseTypeID, String DistrictID, String PerformerID, Connection CAB_conn);

	public Collection getUserNameByPerformerGroup(String CaseTypeID, String DistrictID, String PerformerGroupID, Connection CAB_conn);

	public String getSMSPhoneNumberList(String CaseTypeID, String DistrictID, Connection CAB_conn);

	/**
	 * This is keyed by CaseID instead of case type and district. The ForPreOrder variant below has
	 * the same signature.
	 */
	public String getRecieversSMSPhoneNumberList(String CaseID, Connection CAB_conn);

	public String getRecieversSMSPhoneNumberListForPreOrder(String CaseID, Connection CAB_conn);

	public String getPerformerSMSPhoneNumberList(String CaseTypeID, String DistrictID, String PerformerID, Connection CAB_conn);

	/**
	 * Days is passed as a String, so any number conversion happens inside the implementation.
	 */
	public Collection getInstallationsForMoveInCaseBatch(String Days,Connection conn) throws DAOException;

	public List getSummaryActionList(CaseBeanData caseData, Connection conn);

	public Collection getPerformerGroupList(String CaseTypeId, String DistrictId, Connection conn);

	/**
	 * This is overloaded with the single-argument getCaseTypeList at 433, which has no group or
	 * district filter.
	 */
	public Collection getCaseTypeList(String CaseTypeGroupID, String DistrictID, Connection conn);

	/**
	 * This is one of the few methods whose element type is fixed, as ListBoxBeanData.
	 */
	public Collection<ListBoxBeanData> getActiveCaseTypeCollection(Connection conn);

	public Collection getDistrictList(Connection conn);

	/**
	 * Districts can be fetched four ways: unfiltered, by DistrictVO, by region id with
	 * ConstraintException declared at 498, or by region id without it at 547.
	 */
	public Collection getDistrictListByRegion(Connection conn, DistrictVO district);

	public Collection getRegionList(Connection conn);

	public Collection getServiceList(Connection conn);

	public Collection getConCaseTypeList(Connection conn);

	public Collection getIncomeCaseTypeList(Connection conn);

	public Collection getConnectionCaseTypeList(String CaseTypeGroupID, String DistrictID, Connection conn);

	public Collection getSpecial1CaseTypeList(Connection conn);

	public Collection getCaseTypeList(Connection conn);

	public Collection getCaseTypeListAll(Connection conn);

	public Collection getCaseTypeListAccountString(Connection conn);

	public Collection getCaseTypeGroupList(Connection conn);

	public Collection getCustomerCaseTypeList(Connection conn);

	public Collection getSuperviseCaseTypeList(Connection conn);

	public Collection getContractorList(Connection conn);

	public Collection getCaseStatusList(Connection conn);

	public Collection getServisTypeList(Connection conn);

	public Collection getInstHouseTypeList(Connection conn);

	public Collection getInfoVoltageList(Connection conn);

	public Collection getInstDebitSystemList(Connection conn);

	/**
	 * Returns a boolean and declares no exceptions, so a lookup failure cannot reach the caller as
	 * a declared exception.
	 */
	public boolean isLastTimestamp(TimeStampBeanData TimeStampData, Connection conn);

	/**
	 * Returns a TimeStampVO for the one passed in, so callers should use the returned object.
	 */
	public TimeStampVO newTimeStampDocument(TimeStampVO TimeStampVO, Connection conn)
		throws DAOException, ParameterException;

	public void updateTimeStampDocument(TimeStampVO TimeStamp, Connection conn)
		throws DAOException, ParameterException;

	/**
	 * Loads a TimeStampVO by file id. ConstraintException is declared here in addition to
	 * DAOException.
	 */
	public TimeStampVO getFile(String VA_FILID, Connection conn)
		throws DAOException, ConstraintException;

	public Collection getCallcenterCustomerCaseTypeList(Connection conn);

	public Collection getCallcenterCaseTypeGroupList(Connection conn);

	public Collection getCallcenterCaseTypeList(Connection conn);

	public String getCaseTypeGroup(String newCaseTypeId, Connection conn);

	/**
	 * These single-case getters all use a CaseBeanData as search criteria and return a
	 * CaseBeanData.
	 */
	public CaseBeanData getActiveCaseByInstallationAndCasetype(CaseBeanData CaseData, Connection conn)
		throws DAOException;

	public CaseBeanData getCaseByInstallationAndCasetypeAndDate(CaseBeanData CaseData, Connection conn)
		throws DAOException;

	public CaseBeanData getCaseByInstallationAndCasetypeAndDateIntervall(CaseBeanData CaseData, Connection conn)
		throws DAOException;


	/**
	 * This is the list form of getCaseByInstallationAndCasetypeAndDateIntervall, for when several
	 * cases can match.
	 */
	public List getCasesByInstallationAndCasetypeAndDateIntervall(CaseBeanData caseData, Connection conn) throws DAOException;

	public CaseBeanData getNotCustomerGarantee(CaseBeanData CaseData, Connection conn)
		throws DAOException;

	public CaseBeanData getActiveCaseByInstallationAndCasetypeAndCaseDate(CaseBeanData caseData, Connection conn)
		throws DAOException;

	/**
	 * The timestamp arrives as a String, so its expected format is set by the implementation.
	 */
	public Collection getActiveCaseByInstallationAndTimestamp(String installationId, String caseTypeId, String dateTimeString, Connection conn) throws DAOException;

	/**
	 * Declares LogicException next to DAOException.
	 */
	public void deleteCase(CasePK pk, Connection conn) throws DAOException, LogicException;

	public Collection getDistrictListByRegionId(String regionId, Connection conn)
		throws ConstraintException;

	/**
	 * Overloaded at 632 with a caseTypeId filter. The Active variant at 503 pairs with 634 in the
	 * same way.
	 */
	public Collection getCaseReasonList(Connection conn);

	public Collection getCaseReasonListActive(Connection conn);

	public Collection getNorthDistrictList(Connection conn);

	public Collection getEastDistrictList(Connection conn);

	public Collection getNoDistrictList(Connection conn);

	public Collection getWestDistrictList(Connection conn);

	public Collection getSouthDistrictList(Connection conn);

	/**
	 * Has the same shape as getHandlerCaseList. The collection argument holds performer groups
	 * here and actor groups there.
	 */
	public Collection getUserCaseList(String userId, Connection conn, ScrollableViewParameters svp,
										Collection performerGroupCollection, int numToInit) throws DAOException;

	public Collection getHandlerCaseList(String userId, Connection conn, ScrollableViewParameters svp,
								Collection actorGroupCollection, int numToInit) throws DAOException;

	public Collection getSubCases(CaseBeanData caseData, Connection conn) throws DAOException;

	public Collection getWorkOrderGroupTypeList(Connection conn);

	public Collection getWorkOrderCaseTypeList(Connection conn);

	public String getRegionByDistrict(String districtId, Connection conn);

	public String getCaseReasonName(String caseReasonId, Connection conn);

	public Collection searchCaseByInstaller(CaseBeanData caseData, boolean showAllCases, Connection conn);

	public String getContractorName(String contractorId, Connection conn);

	/**
	 * This is the only method here returning a Vector.
	 */
	public Vector searchMoveInExportTemp(Connection conn);

	public void insertMoveInTemporary(Connection conn);

	/**
	 * Takes the previous name and address along with the updated customer data.
	 */
	public void updateMoveInTemporary(Connection conn, CaseBeanData customerToUpdate,
										String oldName, String oldAddress);

	public Collection getSubCasesForExtranet(CaseBeanData caseData, Connection conn)
		throws DAOException;

	/**
	 * A Hashtable cannot hold null keys or values, so any implementation must leave out entries
	 * that would be null.
	 */
	public Hashtable getSubCaseIdTable(String jmCaseId, Connection conn);

	public Collection getDistrictList(String regionId, Connection conn);

	/**
	 * Get cases by customer id, not closed/cancelled, type com, maxRows = 1
	 * @param searchData
	 * @param closedCases all, closed and not closed cases or only not closed cases of the connected customer in the search data
	 * @param maxRows is disregarded if closedCases is false
	 * @param customerId
	 * @param conn
	 * @return Collection of CaseBeanData
	 */
	public Collection searchCaseByCustomer(CaseBeanData searchData, boolean closedCases,
										   int maxRows, String customerId, Connection conn);

	/**
	 * This overload takes a contact id instead of a customer id and adds the withWorkordes flag.
	 */
	public Collection searchCaseByCustomer(CaseBeanData caseData, boolean showAllCases,
										   int maxRows, String contactId, boolean withWorkordes,
										   Connection conn);


	/**
	 * Returns a single AcsUserBeanData. getPeformerForCase at 604 has the same shape.
	 */
	public AcsUserBeanData getHandlingOfficerForCase(String caseId, Connection conn)
		throws DAOException;

	/**
	 * Despite the Exists in its name, this returns a Collection of matches, not a boolean.
	 */
	public Collection activeMoveOutOrSupplierChangeCasesExistsConcurrentToCase(CaseBeanData caseData,
																			   Connection conn)
		throws DAOException;

	public Collection finishedMoveOutOrSupplierChangeCasesExistsAtSameOrFutureDate(CaseBeanData caseData,
																				  Connection conn)
		throws DAOException;

	public EmailBasisVO getEmailBasis(String caseId, Connection conn);

	/**
	 * Used to find cases that are finished and has a case date in the future.
	 * Also the contacts linked to the case are of a certain type and the casetypes.
	 *
	 * @param caseData
	 * @param conn
	 * @return
	 * @throws ApplicationException
	 */
	public Collection findFutureFinishedCasesForElegans(CaseBeanData caseData, Connection conn)
		throws ApplicationException;

	public Collection getExtranetCaseTypeGroupList(Connection conn);

	/**
	 * search on contacts
	 * @param deregisteredContacts
	 * @param customerId
	 * @param conn
	 * @return
	 * @throws DAOException
	 */
	public Collection searchCaseByContact(Collection deregisteredContacts, String customerId,
										  Connection conn) throws DAOException;

	public AcsUserBeanData getPeformerForCase(String caseId, Connection conn) throws DAOException;

	/**
	 * The active flag selects between variants of the lookup by parent case.
	 */
	public CaseBeanData getCaseByParentCaseId(String parentCaseId, String caseHeaderId, boolean active,Connection conn)
		throws DAOException;

	public Collection searchCaseWithOutCasePerformer(CaseBeanData caseData, String handlerId,
													 Connection conn) throws DAOException;

	public Collection getCasesByParentCaseId(CaseBeanData caseData, Connection conn)
		throws DAOException;

	/**
	 * The Map is untyped, so key and value types are not checked by the compiler.
	 */
	public Map getCaseTypeCaseTypeGroupMap(Connection conn);

	public Collection getActiveSubCaseByParentCaseId(CaseBeanData caseData, Connection conn)
		throws DAOException;

	public Collection getPerformerCaseList(String acsUserID, Connection conn,
											ScrollableViewParameters svp, Collection caseTypeCollection,
											int numToInit) throws DAOException, ParameterException;

	public Collection getTimeStampList(Connection conn);

	public List sendMailToPerformerBatchJob(Connection conn);

	public Collection getTimestampCommentCaseTypeList(Connection conn);

	public Collection getCaseNameList(Connection conn);

	public Collection getCaseReasonList(String caseTypeId, Connection conn);

	public Collection getCaseReasonListActive(String caseTypeId, Connection conn);

	/**
	 * Takes a search VO and returns a composite result object.
	 */
	public CompositeRemoteMeterChangeResult getRemoteMeterChangeResult(RemoteMeterChangeResultSearchVO remoteMeterChangeSearchData, Connection conn)
		throws DAOException;

	/**
	 * Returns the new document's id as a String. getHelpDocumentId at 645 fetches an id without
	 * taking a document.
	 */
	public String newHelpDocument(DocumentVO helpDocument, Connection conn)
		throws DAOException, ParameterException;

	public void updateHelpDocument(DocumentVO helpDocument, Connection conn)
		throws DAOException, ParameterException;

	public String getHelpDocumentId(Connection conn);

	public Collection getCasesForCloseReadingCasesBatch(Connection conn) throws DAOException;

	public Collection getInstallationsForMoveInReadingCaseBatch(String days, Connection conn)
		throws DAOException;

	public Collection getCasesToCheckForCustomerGuaranteeBatch(Connection conn) throws DAOException;

	public List getLevByteMsconsCases(Connection conn) throws DAOException;

	/**
	 * This and the following single-field updates and reads take the case id as a String.
	 */
	public void updatePerformerUnitId(String caseId, String performerUnitId, Connection conn) throws DAOException, ParameterException;

	public void updateCaseStatus(String caseId, String caseStatusId, Connection conn) throws DAOException, ParameterException;

	public String getCaseStatus(String caseId, Connection conn) throws DAOException, ParameterException;

	public String getCaseTypeId(String caseId, Connection conn) throws DAOException, ParameterException;

	public String getRegionName(String regionId, Connection conn) throws DAOException;

	/**
	 * The element type is fixed as CaseTimestampGroup.
	 */
	public List<CaseTimestampGroup> getCaseTimestampGroups(Connection conn) throws DAOException;

	public Collection getCaseTypeGroupListAll(Connection conn);

	public Collection getWorkorderCommentList(Connection conn);

	/**
	 * Takes the performer, handler, actor and performer-unit ids together for one case in a single
	 * call.
	 */
	public void updateCaseResponsible(String caseId, String performerId, String handlerId, String actorId, String casePerformerUnitId, Connection conn) throws DAOException, ParameterException;

	public Collection getSeverityList(Connection conn);
}
