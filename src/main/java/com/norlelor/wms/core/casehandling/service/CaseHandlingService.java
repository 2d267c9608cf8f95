/*
 * Local EJB contract for case handling. It covers loading, creating, updating, converting, closing
 * and cancelling cases, setting and clearing named timestamps, and running case operations. It
 * also covers case documents, single database fields and queued timestamp errors. Many operations
 * come in pairs whose names differ only by an InNewTransaction, InNewTx or InNewTX suffix and that
 * take the same parameters. Every method except getCaseTypeList declares ApplicationException.
 */
package com.norlelor.wms.core.casehandling.service;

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
import com.lannezo.wms.casehandling.data.casetype.CaseTypeData;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;

import java.util.Collection;
import java.util.Date;
import java.util.Map;

import javax.ejb.Local;

@Local
public interface CaseHandlingService {
    /**
     * Takes and returns SimpleCaseData rather than void, and the timestamp is passed as a whole
     * TimestampData object.
     */
    SimpleCaseData clearTimestamp(SimpleCaseData caseData, TimestampData timestamp)
            throws ApplicationException;

    SimpleCaseData setTimestamp(SimpleCaseData caseData, TimestampData timestamp)
            throws ApplicationException;

    /**
     * Identifies the case only by id, type and status strings plus a timestamp name, and returns
     * nothing, so no case object has to be loaded first.
     */
    void fastSetTimestamp(String caseId, String caseType, String caseStatus, String timestampName,
            Date date) throws ApplicationException;

    void fastSetTimestampInNewTransaction(String caseId, String caseType, String caseStatus,
            String timestampName, Date date) throws ApplicationException;

    /**
     * Same as the five-argument form but with an extra comment string.
     */
    void fastSetTimestamp(String caseId, String caseType, String caseStatus,
            String timestampName, Date date, String comment) throws ApplicationException;

    void fastSetTimestampInNewTransaction(String caseId, String caseType,
            String caseStatus, String timestampName, Date date, String comment) throws ApplicationException;

    SimpleCaseData updateTimestampInNewTX(SimpleCaseData caseData, TimestampData timestamp)
            throws ApplicationException;

    SimpleCaseData updateTimestamp(SimpleCaseData caseData, TimestampData timestamp)
            throws ApplicationException;

    /**
     * Overload that names the timestamp by string and Date instead of a TimestampData object.
     */
    SimpleCaseData setTimestamp(SimpleCaseData caseData, String name, Date date)
            throws ApplicationException;

    /**
     * Sets several timestamps in one call from a TimestampList.
     */
    SimpleCaseData setTimestampList(SimpleCaseData caseData, TimestampList timestamps)
            throws ApplicationException;

    SimpleCaseData setTimestampInNewTransaction(SimpleCaseData caseData, TimestampData timestamp)
            throws ApplicationException;

    SimpleCaseData setTimestampListInNewTransaction(SimpleCaseData caseData,
            TimestampList timestamps) throws ApplicationException;

    /**
     * Returns the case data, while the WOReturn variant below returns only a String.
     */
    SimpleCaseData updateOrCreateCaseInNewTX(SimpleCaseData caseData) throws ApplicationException;

    String updateOrCreateCaseInNewTXWOReturn(SimpleCaseData caseData) throws ApplicationException;

    void removeCase(SimpleCaseData caseData) throws ApplicationException;

    SimpleCaseData updateOrCreateCaseAndCaseInfo(SimpleCaseData caseData)
            throws ApplicationException;

    /**
     * One method covers both insert and update. CaseHandlingFunctionServiceImpl maps both its
     * updateCase and createCase onto it and casts the result to BaseCaseData.
     */
    SimpleCaseData updateOrCreateCase(SimpleCaseData caseData) throws ApplicationException;

    void updateOrCreateCaseMiscInfo(SimpleCaseData caseData) throws ApplicationException;

    String updateOrCreateCaseWOReturn(SimpleCaseData caseData) throws ApplicationException;

    SimpleCaseData getSimpleCaseData(String caseId) throws ApplicationException;

    /**
     * The one-argument form is what CaseHandlingFunctionServiceImpl.getCaseData calls; the
     * overload below also takes an existing BaseCaseData.
     */
    BaseCaseData getCaseDataAll(String caseId) throws ApplicationException;

    BaseCaseData getCaseDataAllInNewTx(String caseId) throws ApplicationException;

    BaseCaseData getCaseDataAll(String caseId, BaseCaseData baseCaseData)
            throws ApplicationException;

    /**
     * The two getEmptyCaseData overloads differ in input and output: a SimpleCaseData gives a
     * BaseCaseData, and a case type string gives a SimpleCaseData.
     */
    BaseCaseData getEmptyCaseData(SimpleCaseData newCaseTypeStatus) throws ApplicationException;

    SimpleCaseData getEmptyCaseData(String newCaseType) throws ApplicationException;

    /**
     * The FocusGetCaseFilter argument selects what is read; the overload below also takes an
     * existing BaseCaseData.
     */
    SimpleCaseData getCaseData(String caseId, FocusGetCaseFilter filter)
            throws ApplicationException;

    SimpleCaseData getCaseData(String caseId, FocusGetCaseFilter filter, BaseCaseData caseData)
            throws ApplicationException;

    BaseCaseData getNewCaseData(SimpleCaseData simpleCaseData) throws ApplicationException;

    /**
     * Returns a raw Collection with no declared element type, so callers must cast each element.
     */
    Collection getSubCases(String caseId, FocusGetCaseFilter filter) throws ApplicationException;

    Collection getSubCasesWithoutWorkOrder(String parentCaseId, FocusGetCaseFilter filter)
            throws ApplicationException;

    Collection searchCase(BaseSearchCaseData searchData) throws ApplicationException;

    /** This method will only return the number of errands matching the given search criteria. */
    int countCasesBySearch(BaseSearchCaseData searchData) throws ApplicationException;

    /*
     * Run Operation Methods
     */
    SimpleCaseData runOperationInNewTransaction(SimpleCaseData caseData, CaseOperation operation)
            throws ApplicationException;

    /**
     * Adds a TimestampData to the new-transaction operation run.
     */
    SimpleCaseData runOperationInNewTransaction(SimpleCaseData caseData, CaseOperation operation,
            TimestampData timestamp) throws ApplicationException;

    /**
     * Operations are passed as a raw Collection, so nothing here checks that each element is a
     * CaseOperation.
     */
    SimpleCaseData runOperations(SimpleCaseData caseData, Collection operations,
            TimestampData timestamp) throws ApplicationException;

    SimpleCaseData runOperationsInNewTransaction(SimpleCaseData caseData, Collection operations,
            TimestampData timestamp) throws ApplicationException;

    SimpleCaseData runOperation(SimpleCaseData caseData, CaseOperation caseOperation)
            throws ApplicationException;

    SimpleCaseData runOperation(SimpleCaseData caseData, CaseOperation caseOperation,
            TimestampData timestamp) throws ApplicationException;

    /**
     * Names the operation by class name string instead of passing a CaseOperation instance, and
     * passes an optional CaseOperationInfo.
     */
    void runOperationByClassName(SimpleCaseData caseData, String caseOperationClass,
            CaseOperationInfo caseOperationInfo) throws ApplicationException;

    void runOperationByClassNameInNewTx(SimpleCaseData caseData, String caseOperationClass,
            CaseOperationInfo caseOperationInfo) throws ApplicationException;

    void runOperationByClassName(SimpleCaseData caseData, String caseOperationClass)
            throws ApplicationException;

    SimpleCaseData closeCase(SimpleCaseData caseData) throws ApplicationException;

    SimpleCaseData cancelCase(SimpleCaseData caseData) throws ApplicationException;

    SimpleCaseData rollbackCase(SimpleCaseData caseData) throws ApplicationException;

    DocumentData updateOrCreateDocument(SimpleCaseData caseData, DocumentData document)
            throws ApplicationException;

    DocumentData removeDocument(SimpleCaseData caseData, DocumentData document)
            throws ApplicationException;

    DocumentData getDocument(SimpleCaseData caseData, DocumentData document)
            throws ApplicationException;

    /**
     * Field name and value are both plain strings; overloads take either a case object or a case
     * id.
     */
    void updateCaseFieldInDB(SimpleCaseData caseData, String fieldName, String fieldValue)
            throws ApplicationException;

    void updateCaseFieldInDBInNewTx(SimpleCaseData caseData, String fieldName, String fieldValue)
            throws ApplicationException;

    void updateCaseFieldInDB(String caseId, String fieldName, String fieldValue)
            throws ApplicationException;

    void updateCaseFieldInDBInNewTX(String caseId, String fieldName, String fieldValue)
            throws ApplicationException;

    SimpleCaseData convertCase(SimpleCaseData caseData, String newCaseTypeId)
            throws ApplicationException;

    /**
     * Takes a raw Class and returns a WMSBaseCaseFunction, the type ValidateMeterReadingFunction
     * extends.
     */
    WMSBaseCaseFunction getCaseFunction(Class caseFunctionClass) throws ApplicationException;

    WMSBaseCaseFunction getCaseFunctionInNewTX(Class caseFunctionClass)
            throws ApplicationException;

    Map getCaseMiscInfoMap(BaseCaseData caseData) throws ApplicationException;

    TimestampData cloneTimestamp(BaseCaseData caseData, TimestampData timestampData)
            throws ApplicationException;

    TimestampData createDynamicTimestamp(BaseCaseData caseData, String strTimestamp)
            throws ApplicationException;

    /**
     * Takes the read date as a String, unlike the timestamp methods, which take Date.
     */
    BaseCaseData getErrandForDelSiteAndDate(String deliverySiteNumber, String readDate, String caseStatus)
            throws ApplicationException;

    // For management of case-types.
    Collection<CaseTypeData> getCaseTypeList();

    /**
     * New-transaction counterpart of clearTimestamp, with the same parameters.
     */
    SimpleCaseData clearTimestampInNewTx(SimpleCaseData caseData, TimestampData timestamp)
            throws ApplicationException;

    // For management of timestamp errors.
    void enqueueTimestampError(BaseCaseData baseCaseData, TimestampData timestamp, Exception cause)
            throws ApplicationException;
    
    /**
     * Handles an error by id with an Integer payload and a Throwable, pairing with
     * enqueueTimestampError above.
     */
    void handleTimestampError(Long errorId, Integer payload, Throwable th) throws ApplicationException;

}
