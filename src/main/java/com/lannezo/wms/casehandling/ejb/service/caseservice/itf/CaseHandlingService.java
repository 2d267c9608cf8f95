/*
 * Remote EJB component interface for case handling. A client gets it from
 * CaseHandlingServiceHome.create(), and each call goes over RMI, so every method can fail with
 * RemoteException as well as ApplicationException. Its methods read, create, update, remove,
 * search and count cases, set and clear a case's timestamps, manage its documents, and run
 * CaseOperation objects against a case. Many methods have a twin whose name adds InNewTX, InNewTx
 * or InNewTransaction and whose parameters are otherwise the same. Remote arguments travel by
 * value, so where a method returns a SimpleCaseData, the caller sees the bean's changes only in
 * that returned object.
 */
package com.lannezo.wms.casehandling.ejb.service.caseservice.itf;

import com.lannezo.casehandling.data.DocumentData;
import com.lannezo.casehandling.data.SimpleCaseData;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.data.TimestampList;
import com.lannezo.casehandling.operation.CaseOperation;
import com.lannezo.casehandling.operation.CaseOperationInfo;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.data.FocusGetCaseFilter;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.BaseSearchCaseData;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;

import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Date;
import java.util.Map;

import javax.ejb.EJBObject;

/**
 * Results typed as a raw Collection or Map carry no element type, so callers must cast the
 * contents to whatever the implementation puts there.
 */
public interface CaseHandlingService extends EJBObject {

	public SimpleCaseData updateOrCreateCaseAndCaseInfo(SimpleCaseData caseData) throws ApplicationException,
		RemoteException;

	/**
	 * Returns nothing, unlike updateOrCreateCaseAndCaseInfo above, so a caller that needs the
	 * stored state must read the case again.
	 */
	public void updateOrCreateCaseMiscInfo(SimpleCaseData caseData) throws ApplicationException, RemoteException;

	public SimpleCaseData updateOrCreateCaseInNewTX(SimpleCaseData caseData) throws ApplicationException,
		RemoteException;

	public SimpleCaseData updateTimestamp(SimpleCaseData caseData, TimestampData timestamp) throws ApplicationException,
		RemoteException;

	/**
	 * This overloads getEmptyCaseData(String) below, which returns SimpleCaseData instead of
	 * BaseCaseData. A bare null matches both forms and fails to compile, so a caller must cast it,
	 * e.g. getEmptyCaseData((String) null).
	 */
	public BaseCaseData getEmptyCaseData(SimpleCaseData caseData) throws ApplicationException, RemoteException;

	public SimpleCaseData updateOrCreateCase(SimpleCaseData caseData) throws ApplicationException, RemoteException;

	public BaseCaseData getCaseDataAll(String caseId) throws ApplicationException, RemoteException;

	public SimpleCaseData getSimpleCaseData(String caseId) throws ApplicationException, RemoteException;

	/**
	 * Takes the same argument as updateOrCreateCase but yields a single String rather than a case
	 * object; what that String holds is up to the implementation.
	 */
	public String updateOrCreateCaseWOReturn(SimpleCaseData caseData) throws ApplicationException, RemoteException;

	public String updateOrCreateCaseInNewTXWOReturn(SimpleCaseData caseData) throws ApplicationException,
		RemoteException;

	public void removeCase(SimpleCaseData caseData) throws ApplicationException, RemoteException;

	public SimpleCaseData getEmptyCaseData(String caseName) throws ApplicationException, RemoteException;

	public Collection getSubCases(String caseId, FocusGetCaseFilter getCaseFilter) throws ApplicationException,
		RemoteException;

	public Map getCaseMiscInfoMap(BaseCaseData caseData) throws ApplicationException, RemoteException;

	public SimpleCaseData getCaseData(String caseId, FocusGetCaseFilter getCaseFilter) throws ApplicationException,
		RemoteException;

	/**
	 * Differs from the two-argument getCaseData only by the trailing BaseCaseData, so the compiler
	 * picks between them by argument count.
	 */
	public SimpleCaseData getCaseData(String caseId, FocusGetCaseFilter getCaseFilter, BaseCaseData caseData)
		throws ApplicationException, RemoteException;

	public WMSBaseCaseFunction getCaseFunction(Class aClass) throws ApplicationException, RemoteException;

	public BaseCaseData getCaseDataAllInNewTx(String caseId) throws ApplicationException, RemoteException;

	public TimestampData createDynamicTimestamp(BaseCaseData caseData, String timestampName) throws ApplicationException,
		RemoteException;

	public BaseCaseData getNewCaseData(SimpleCaseData caseData) throws ApplicationException, RemoteException;

	public BaseCaseData getCaseDataAll(String caseId, BaseCaseData baseCaseData) throws ApplicationException,
		RemoteException;

	public SimpleCaseData rollbackCase(SimpleCaseData caseData) throws ApplicationException, RemoteException;

	/**
	 * updateCaseFieldInDBInNewTX (capital X) and updateCaseFieldInDBInNewTx further down are
	 * different names, because Java identifiers are case-sensitive. The String-id form and the
	 * SimpleCaseData form therefore do not overload each other, and each call must spell the
	 * suffix that matches its argument types.
	 */
	public void updateCaseFieldInDBInNewTX(String caseId, String fieldName, String crapFieldValue)
		throws ApplicationException, RemoteException;

	/**
	 * All three parameters are Strings, so a swapped field name and value still compile; callers
	 * must keep the order caseId, fieldName, value by hand.
	 */
	public void updateCaseFieldInDB(String caseId, String fieldName, String crapFieldValue)
		throws ApplicationException, RemoteException;

	/**
	 * The parameter names differ from those in CaseHandlingServiceLocal, but Java signatures
	 * ignore names, so both interfaces declare the same (SimpleCaseData, String, String) method.
	 */
	public void updateCaseFieldInDB(SimpleCaseData caseData, String casetype, String adflowId) throws ApplicationException,
		RemoteException;

	public void updateCaseFieldInDBInNewTx(SimpleCaseData caseData, String casetype, String adflowId)
		throws ApplicationException, RemoteException;

	public void fastSetTimestamp(String caseId, String applicationUserId, String userCode, String timestampName,
		Date timestamp) throws ApplicationException, RemoteException;

	public void fastSetTimestampInNewTransaction(String caseId, String applicationUserId, String userCode,
		String timestampName, Date timestamp) throws ApplicationException, RemoteException;

	/**
	 * Overloads the five-argument form by count only. The extra trailing String is comments, and
	 * the second parameter is named timestampData here where the other form names it
	 * applicationUserId.
	 */
	public void fastSetTimestamp(String id, String timestampData, String userCode, String timestampName,
		Date timestamp, String comments) throws ApplicationException, RemoteException;

	public void fastSetTimestampInNewTransaction(String id, String timestampData, String userCode,
		String timestampName, Date timestamp, String comments) throws ApplicationException, RemoteException;

	public Collection getSubCasesWithoutWorkOrder(String caseId, FocusGetCaseFilter filter)
		throws ApplicationException, RemoteException;

	public Collection searchCase(BaseSearchCaseData searchCase) throws ApplicationException, RemoteException;

    /**
     * Takes the same BaseSearchCaseData as searchCase but returns an int count instead of the
     * matching Collection.
     */
    public int countCasesBySearch(BaseSearchCaseData searchCase) throws ApplicationException, RemoteException;

	public DocumentData getDocument(SimpleCaseData caseData, DocumentData document) throws ApplicationException,
		RemoteException;

	public DocumentData removeDocument(SimpleCaseData caseData, DocumentData document) throws ApplicationException,
		RemoteException;

	public DocumentData updateOrCreateDocument(SimpleCaseData caseData, DocumentData document)
		throws ApplicationException, RemoteException;

	public SimpleCaseData updateTimestampInNewTX(SimpleCaseData caseData, TimestampData timestamp)
		throws ApplicationException, RemoteException;

	public SimpleCaseData cancelCase(SimpleCaseData caseData) throws ApplicationException, RemoteException;

	public SimpleCaseData closeCase(SimpleCaseData caseData) throws ApplicationException, RemoteException;

	public SimpleCaseData runOperation(SimpleCaseData caseData, CaseOperation caseOperation)
		throws ApplicationException, RemoteException;

	public SimpleCaseData runOperationInNewTransaction(SimpleCaseData caseData, CaseOperation caseOperation)
		throws ApplicationException, RemoteException;

	public SimpleCaseData runOperation(SimpleCaseData caseData, CaseOperation caseOperation,
		TimestampData timestampData) throws ApplicationException, RemoteException;

	public SimpleCaseData runOperationInNewTransaction(SimpleCaseData caseData, CaseOperation caseOperation,
		TimestampData timestampData) throws ApplicationException, RemoteException;

	/**
	 * The only method here that takes a Collection of operations; the Collection is raw, and this
	 * interface declares no variant without the InNewTransaction suffix.
	 */
	public SimpleCaseData runOperationsInNewTransaction(SimpleCaseData caseData, Collection caseOperationList,
		TimestampData timestampData) throws ApplicationException, RemoteException;

	public TimestampData cloneTimestamp(BaseCaseData caseData, TimestampData timestamp)
		throws ApplicationException, RemoteException;

	public SimpleCaseData setTimestamp(SimpleCaseData caseData, TimestampData timestamp)
		throws ApplicationException, RemoteException;

	public SimpleCaseData setTimestamp(SimpleCaseData caseData, String timestampType, Date date)
		throws ApplicationException, RemoteException;

	public SimpleCaseData setTimestampInNewTransaction(SimpleCaseData caseData, TimestampData timestamp)
		throws ApplicationException, RemoteException;

	public SimpleCaseData setTimestampList(SimpleCaseData caseData, TimestampList timestampList)
		throws ApplicationException, RemoteException;

	public SimpleCaseData setTimestampListInNewTransaction(SimpleCaseData caseData, TimestampList timestampList)
		throws ApplicationException, RemoteException;

	/**
	 * Declared without public, but interface methods are implicitly public and abstract, so this
	 * and the methods below belong to the remote contract like the rest.
	 */
	SimpleCaseData clearTimestamp(SimpleCaseData caseData, TimestampData timestampData)
			throws ApplicationException, RemoteException;

	SimpleCaseData convertCase(SimpleCaseData caseData, String type) throws ApplicationException, RemoteException;

	/**
	 * Returns void, unlike runOperation, and names the operation by a String class name instead of
	 * taking a CaseOperation; the two-argument overload below drops the CaseOperationInfo.
	 */
	void runOperationByClassName(SimpleCaseData baseCaseData, String className, CaseOperationInfo caseOperationInfo) throws ApplicationException, RemoteException;


	void runOperationByClassNameInNewTx(SimpleCaseData baseCaseData, String className, CaseOperationInfo caseOperationInfo) throws ApplicationException, RemoteException;


	void runOperationByClassName(SimpleCaseData baseCaseData, String className) throws ApplicationException, RemoteException;

}
