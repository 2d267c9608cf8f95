/*
 * Local EJB component interface offering the case-handling operations of CaseHandlingService to
 * callers in the same container; a caller obtains it from CaseHandlingServiceHomeLocal.create().
 * Each method matches one in the remote interface by name, parameter types and return type, but
 * throws only ApplicationException, because local calls raise no RemoteException. Local calls pass
 * objects by reference, so the SimpleCaseData, BaseCaseData, TimestampData and DocumentData a
 * caller hands in are shared with the bean rather than copied. Twins whose names end in InNewTX,
 * InNewTx or InNewTransaction keep the same parameters as their plain forms.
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

import java.util.Collection;
import java.util.Date;
import java.util.Map;

import javax.ejb.EJBLocalObject;

public interface CaseHandlingServiceLocal extends EJBLocalObject {


	public SimpleCaseData updateOrCreateCaseAndCaseInfo(SimpleCaseData caseData) throws ApplicationException;

	public void updateOrCreateCaseMiscInfo(SimpleCaseData caseData) throws ApplicationException;

	public SimpleCaseData updateOrCreateCaseInNewTX(SimpleCaseData caseData) throws ApplicationException;

	public SimpleCaseData updateTimestamp(SimpleCaseData caseData, TimestampData timestamp) throws ApplicationException;

	public BaseCaseData getEmptyCaseData(SimpleCaseData caseData) throws ApplicationException;

	public SimpleCaseData updateOrCreateCase(SimpleCaseData caseData) throws ApplicationException;

	public BaseCaseData getCaseDataAll(String caseId) throws ApplicationException;

	public SimpleCaseData getSimpleCaseData(String caseId) throws ApplicationException;

	/**
	 * final on an interface method parameter binds neither callers nor implementers; an
	 * implementing class may declare the parameter without it.
	 */
	public String updateOrCreateCaseWOReturn(final SimpleCaseData caseData) throws ApplicationException;

	public String updateOrCreateCaseInNewTXWOReturn(final SimpleCaseData caseDataCreate) throws ApplicationException;

	public void removeCase(SimpleCaseData caseData) throws ApplicationException;

	/**
	 * Here the parameter is named caseType where the remote interface says caseName; names are not
	 * part of the signature, so both declare getEmptyCaseData(String).
	 */
	public SimpleCaseData getEmptyCaseData(String caseType) throws ApplicationException;

	/**
	 * Returns a raw Collection, so callers must cast each element to the type the implementation
	 * puts in it.
	 */
	public Collection getSubCases(String caseId, FocusGetCaseFilter getCaseFilter) throws ApplicationException;

	public Map getCaseMiscInfoMap(BaseCaseData caseData) throws ApplicationException;

	public SimpleCaseData getCaseData(String caseId, FocusGetCaseFilter getCaseFilter) throws ApplicationException;

	public SimpleCaseData getCaseData(String caseId, FocusGetCaseFilter getCaseFilter, BaseCaseData caseData)
			throws ApplicationException;

	public WMSBaseCaseFunction getCaseFunction(Class aClass) throws ApplicationException;

	public BaseCaseData getCaseDataAllInNewTx(String caseId) throws ApplicationException;

	/**
	 * The parameter is named timestampId here where the remote interface says timestampName; the
	 * signature is the same (BaseCaseData, String).
	 */
	public TimestampData createDynamicTimestamp(BaseCaseData caseData, String timestampId)
			throws ApplicationException;

	public BaseCaseData getNewCaseData(SimpleCaseData caseData) throws ApplicationException;

	public BaseCaseData getCaseDataAll(String caseId, BaseCaseData baseCaseData) throws ApplicationException;

	public SimpleCaseData rollbackCase(SimpleCaseData caseData) throws ApplicationException;

	public void updateCaseFieldInDBInNewTX(String caseId, String fieldName, String crapFieldValue)
			throws ApplicationException;

	/**
	 * All three arguments are Strings, so passing the value where the field name belongs still
	 * compiles; the order caseId, fieldName, value is kept only by the caller.
	 */
	public void updateCaseFieldInDB(String caseId, String fieldName, String crapFieldValue) throws ApplicationException;

	/**
	 * Its parameters are named fieldName and crapFieldValue here where the remote interface uses
	 * casetype and adflowId, but both declare the same (SimpleCaseData, String, String) method.
	 */
	public void updateCaseFieldInDB(SimpleCaseData caseData, String fieldName, String crapFieldValue)
			throws ApplicationException;

	/**
	 * The suffix is InNewTx (lowercase x), unlike updateCaseFieldInDBInNewTX above, so the two are
	 * separate methods rather than overloads.
	 */
	public void updateCaseFieldInDBInNewTx(SimpleCaseData caseData, String fieldName, String crapFieldValue)
			throws ApplicationException;

	public void fastSetTimestamp(String caseId, String applicationUserId, String userCode, String timestampName,
															 Date timestamp) throws ApplicationException;

	public void fastSetTimestampInNewTransaction(String caseId, String applicationUserId, String userCode,
																							 String timestampName, Date timestamp) throws ApplicationException;

	/**
	 * Told apart from the five-argument fastSetTimestamp only by the trailing comments String; its
	 * second parameter is named timestampData where the other form names it applicationUserId.
	 */
	public void fastSetTimestamp(String id, String timestampData, String userCode, String timestampName,
															 Date timestamp, String comments) throws ApplicationException;

	public void fastSetTimestampInNewTransaction(String id, String timestampData, String userCode,
																							 String timestampName, Date timestamp, String comments)
			throws ApplicationException;

	public Collection getSubCasesWithoutWorkOrder(String caseId, FocusGetCaseFilter filter)
			throws ApplicationException;

	public Collection searchCase(BaseSearchCaseData searchCase) throws ApplicationException;

    /**
     * Uses the same search input as searchCase but yields only the number of matches as an int.
     */
    public int countCasesBySearch(BaseSearchCaseData searchCase) throws ApplicationException;

	public DocumentData getDocument(SimpleCaseData caseData, DocumentData document)
			throws ApplicationException;

	public DocumentData removeDocument(SimpleCaseData caseData, DocumentData document)
			throws ApplicationException;

	public DocumentData updateOrCreateDocument(SimpleCaseData caseData,
																						 DocumentData document) throws ApplicationException;

	public SimpleCaseData updateTimestampInNewTX(SimpleCaseData caseData, TimestampData timestamp)
			throws ApplicationException;

	public SimpleCaseData cancelCase(SimpleCaseData caseData) throws ApplicationException;

	public SimpleCaseData closeCase(SimpleCaseData caseData) throws ApplicationException;

	public SimpleCaseData runOperation(SimpleCaseData caseData, CaseOperation caseOperation)
			throws ApplicationException;

	public SimpleCaseData runOperationInNewTransaction(SimpleCaseData caseData, CaseOperation caseOperation)
			throws ApplicationException;


	public SimpleCaseData runOperation(SimpleCaseData caseData, CaseOperation caseOperation,
																		 TimestampData timestampData) throws ApplicationException;

	public SimpleCaseData runOperationInNewTransaction(SimpleCaseData caseData, CaseOperation caseOperation,
																										 TimestampData timestampData) throws ApplicationException;

	/**
	 * The caseOperationList is a raw Collection, and no form without the InNewTransaction suffix
	 * exists for a list of operations.
	 */
	public SimpleCaseData runOperationsInNewTransaction(SimpleCaseData caseData, Collection caseOperationList,
																											TimestampData timestampData) throws ApplicationException;

	public TimestampData cloneTimestamp(BaseCaseData caseData, TimestampData timestampData)
			throws ApplicationException;

	public SimpleCaseData setTimestamp(SimpleCaseData caseData, TimestampData timestamp)
			throws ApplicationException;

	/**
	 * Overloads the two-argument setTimestamp by count, taking a String type and a Date instead of
	 * a TimestampData; the final modifiers have no effect on callers.
	 */
	public SimpleCaseData setTimestamp(final SimpleCaseData caseData, final String type,
																			final Date timestamp) throws ApplicationException;

	public SimpleCaseData setTimestampInNewTransaction(SimpleCaseData caseData, TimestampData timestamp)
			throws ApplicationException;

	public SimpleCaseData setTimestampList(SimpleCaseData caseData,
																			 TimestampList timestampList) throws ApplicationException;

	public SimpleCaseData setTimestampListInNewTransaction(SimpleCaseData caseData,
																													 TimestampList timestampList) throws ApplicationException;

	/**
	 * Declared without public, but interface methods are implicitly public, so this and the
	 * methods below are callable like the rest.
	 */
	SimpleCaseData clearTimestamp(SimpleCaseData caseData, TimestampData timestampData) throws ApplicationException;


	SimpleCaseData convertCase(SimpleCaseData caseData, String type) throws ApplicationException;


	/**
	 * Returns void and identifies the operation by a String class name; the overload at the end of
	 * the interface omits the CaseOperationInfo.
	 */
	void runOperationByClassName(SimpleCaseData baseCaseData, String className, CaseOperationInfo caseOperationInfo) throws ApplicationException;


	void runOperationByClassNameInNewTx(SimpleCaseData baseCaseData, String className, CaseOperationInfo caseOperationInfo) throws ApplicationException;


	void runOperationByClassName(SimpleCaseData baseCaseData, String className) throws ApplicationException;

}
