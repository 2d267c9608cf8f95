package com.lannezo.wms.casehandling.ejb.service.casebuildservice.itf;

import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.data.casebuilder.CaseBuildComposite;
import com.lannezo.wms.casehandling.data.casebuilder.CommentData;
import com.lannezo.wms.casehandling.data.caseeventoperation.CaseEventOperationData;
import com.lannezo.wms.casehandling.data.caseoperation.CaseOperationData;
import com.lannezo.wms.casehandling.data.casetimestampconnection.CaseTimestampConnectionData;
import com.lannezo.wms.casehandling.data.casetype.CaseTypeData;
import com.lannezo.wms.casehandling.data.createcasecheck.CreateCaseCheckData;

import java.util.Collection;
import java.util.List;

import javax.ejb.EJBLocalObject;

/**
 * Local view of the CaseBuildService facade. It lists the same operations as the remote interface
 * CaseBuildService but without RemoteException, so a method added or changed in one should be
 * mirrored in the other. Data objects are passed by reference here, not serialized as over the
 * remote view, so a caller can see changes the bean makes to an argument.
 * AddTemplateTimestampToCaseCommand and FindCasesWithTemplateCommand reach the facade through this
 * view, calling updateOrCreateCaseType and getCaseBuildComposite.
 */
public interface CaseBuildServiceLocal extends EJBLocalObject {

  /** 
   * Creates new caseEventOperation and returns created data object
   * @param ceoData data object
   */
  public CaseEventOperationData createCaseEventOperation(CaseEventOperationData ceoData, CommentData log) throws ApplicationException;

  /** 
   * Creates new casetimestampconnection data object and returns created data object
   * @param caseTimeStampConnectionData data object
   */
  public CaseTimestampConnectionData createCaseTimestampConnection(CaseTimestampConnectionData caseTimeStampConnectionData, CommentData log) throws ApplicationException;

  /** 
   * Creates new casetype data object and returns created data object
   * @param casetypeData data object
   */
  public CaseTypeData createCaseType(CaseTypeData casetypeData) throws ApplicationException;

  /** 
   * Creates new casetype data object and returns created data object
   * @param casetypeData data object
   */
  public CaseTypeData createCaseType(CaseTypeData casetypeData, CommentData log) throws ApplicationException;

  /** 
   * Finder operation to retrieve case build composite data by casetype id.
   * @param casetypeId
   */
  public CaseBuildComposite getCaseBuildComposite(String casetypeId) throws ApplicationException;

  /** 
   * Finder operation to retrieve case build composite data by casetype id.
   * @param casetypeId
   */
  public CaseBuildComposite getCaseBuildCompositeEW(String casetypeId) throws ApplicationException;

  /** 
   * Finder operation to retrieve caseEventOperation by casetype id
   * @param casetypeId
   */
  public Collection getCaseOperationList(String casetypeId) throws ApplicationException;

  /** 
   * Method retrieves case timestamp connection by casetype id and timestamp id
   * @param casetypeId
   * @param timestampId
   */
  public CaseTimestampConnectionData getCaseTimestampConnectionData(String casetypeId, String timestampId) throws ApplicationException;

  /** 
   * Finder operation to retrieve CaseTimestampConnections by casetype id
   * @param casetypeId
   */
  public Collection getCaseTimestampConnections(String casetypeId) throws ApplicationException;

  /** 
   * Method retrieves case type by primary key
   * @param pk 
   */
  public CaseTypeData getCaseTypeData(String pk) throws ApplicationException;

  /** 
   * Method getCaseTypeListByCase
   * @param caseoperationId case operation id
   */
  public Collection getCaseTypeListByCase(String caseoperationId) throws ApplicationException;

  /** 
   * Method getOperations
   * @param caseoperationData case operation data object
   */
  public Collection getOperations(CaseOperationData caseoperationData) throws ApplicationException;

  /** 
   * Method moveToCheckList moves given casetypes from States list to Checked list
   * @param list of casetype ids
   */
  public void moveToCheckList(List list, CommentData log) throws ApplicationException;

  /** 
   * Removes caseEventOperation
   * @param ceoData data object
   */
  public void removeCaseEventOperation(CaseEventOperationData ceoData, CommentData log) throws ApplicationException;

  /** 
   * Removes case timestamp connection
   * @param caseTimeStampConnectionData data object
   */
  public void removeCaseTimestampConnection(CaseTimestampConnectionData caseTimeStampConnectionData, CommentData log) throws ApplicationException;

  /** 
   * Method removeControlForDate removes control for date for casetype
   * @param caseCheckData data object
   */
  public void removeControlForDate(CreateCaseCheckData caseCheckData, CommentData log) throws ApplicationException;

  /** 
   * Method removeFromCheckList removes given casetypes from checked list
   * @param list of casetype ids
   */
  public void removeFromCheckList(List list, CommentData log) throws ApplicationException;

  /** 
   * Sets control for date for casetype
   * @param caseCheckData data object
   */
  public void setControlForDate(CreateCaseCheckData caseCheckData, CommentData log) throws ApplicationException;

  /** 
   * Swap two caseEventOperations
   * @param ceoData1 data object 1
   * @param ceoData2 data object 2
   */
  public void swapCaseEventOperations(CaseEventOperationData ceoData1, CaseEventOperationData ceoData2, CommentData log) throws ApplicationException;

  /** 
   * Swap two case timestamp connections
   * @param caseTimeStampConnectionData1 data object 1
   * @param caseTimeStampConnectionData2 data object 2
   */
  public void swapCaseTimestampConnections(CaseTimestampConnectionData caseTimeStampConnectionData1, CaseTimestampConnectionData caseTimeStampConnectionData2, CommentData log) throws ApplicationException;

  /** 
   * Updates caseEventOperation and returns updated caseEventOperation
   * @param caseEventOperation data object
   */
  public CaseEventOperationData updateCaseEventOperation(CaseEventOperationData caseEventOperation, CommentData log) throws ApplicationException;

  /** 
   * Updates case timestamp connection and returns updated case timestamp connection
   * @param caseTimeStampConnection data object
   */
  public CaseTimestampConnectionData updateCaseTimestampConnection(CaseTimestampConnectionData caseTimeStampConnection, CommentData log) throws ApplicationException;

  /** 
   * Updates casetype and returns updated casetype
   * @param casetype data object
   */
  public CaseTypeData updateCaseType(CaseTypeData casetype, CommentData log) throws ApplicationException;

  /** 
   * Updates casebuildcomposite object
   * @param caseBuildComposite data object
   */
  public CaseBuildComposite updateOrCreateCaseType(CaseBuildComposite caseBuildComposite) throws ApplicationException;
}
