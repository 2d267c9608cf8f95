package com.norlelor.wms.core.service.impl;

import com.norlelor.wms.core.service.additional.ReclamationService;
import com.norlelor.wms.core.util.StringUtil;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.data.FocusGetCaseFilter;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.BaseSearchCaseData;
import com.lannezo.wms.casehandling.data.cases.CaseDataFactory;
import com.lannezo.wms.casehandling.data.cases.MainConnectionCase;
import com.lannezo.wms.casehandling.data.caseservisinfo.CaseServisInfoData;
import com.lannezo.wms.casehandling.data.timestamp.BaseTimestampData;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingServiceHomeLocal;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingServiceLocal;

import java.util.Collection;
import java.util.Date;
import java.util.Map;
import java.util.Set;

import javax.ejb.CreateException;
import javax.ejb.EJB;
import javax.ejb.Stateless;

/**
 * Reclamation service EJB implementation
 * 
 * Passed parameters - originalCase: Case for which reclamation is be reported, originalWOs: Map (ID -> comment) of
 * WOs to reclamate
 */
@Stateless(name = "ejb3/ReclamationService")
public class ReclamationServiceImpl implements ReclamationService {

  @EJB(beanName = "CaseHandlingServiceBean", name = "ejb/CaseHandlingServiceBeanLocal",
      	beanInterface = CaseHandlingServiceHomeLocal.class)
  CaseHandlingServiceHomeLocal caseHandlingServiceHome;
  
  /**
   * Creates a reclamation for a case
   * @param originalCase Case case to reclamate
   * @param originalWOs Work orders to reclamate
   */
  public void createReclamationErrand(BaseCaseData originalCase, Map<String, String> originalWOs) throws Exception {
    // Create the errand and fill with general data; case type group 1 gets a main connection reclamation
    boolean isStandardReclamation = !(originalCase.getCaseTypeGroupId().equals(
            String.valueOf(1)));
    // Case type group 1 gets a main connection reclamation (type 428, WOs created on timestamp
    // 446); any other group gets a standard one (type 426, timestamp 101). A null group ID throws
    // a NullPointerException here.
    BaseCaseData reclamationCase;
    
    if (isStandardReclamation) {
      reclamationCase = createStandardReclamationErrand(originalCase);
      
      // Create WO's for the reclamation
      createReclamationWOs(reclamationCase, originalWOs, "101");
      
    } else {
      reclamationCase = createReclamationForMainErrand(originalCase);

      createReclamationWOs(reclamationCase, originalWOs, "446");
    }
  }
  
  /**
   * Gets an openreclamation case if there is one already created on given case
   * @param createdByCaseId Case against which a principal reclamation is performed
   * @param installationId Installation ID. Used to get reclamation case of type 426
   * @return Reclamation case ID for further comment input If case with given parameters does not exist, returns null
   */
  public String getOpenReclamationCase(String createdByCaseId, String installationId) throws CreateException, ApplicationException {
    // Finds an open reclamation raised by the given case. With an installation ID the search is
    // for type 426 on that installation, otherwise for type 428, matching the two kinds created by
    // createReclamationErrand.
    BaseSearchCaseData reclamationCase  = CaseDataFactory.getInstance().getCaseSearchCaseData(null);
    reclamationCase.setCreatedByCaseId(createdByCaseId);
    if (!StringUtil.isBlank(installationId)) {
      reclamationCase.setCaseTypeId(String.valueOf(426));
      reclamationCase.setInstallationId(installationId);
    } else {
      reclamationCase.setCaseTypeId(String.valueOf(428));
    }
    // Cases in status 3 or 4 are left out so that only open reclamations are returned.
    reclamationCase.setCaseStatusNotIn(("3, 4"));
    Collection<BaseSearchCaseData> reclamationCases = getCaseHandlingService().searchCase(reclamationCase);
    // No match, or a null result from the search, gives null. With several matches the first one
    // the search returns is used, in no set order.
    if (reclamationCases == null || reclamationCases.size() == 0) {
      return null;
    }
    return reclamationCases.iterator().next().getCaseId();
  }
  
  
  /*****************************************************************************************************************************************
   *  HELPER METHODS
   ****************************************************************************************************************************************/
  
  /**
   * Creates a standard reclamation errand
   */
  protected BaseCaseData createStandardReclamationErrand(BaseCaseData originalCase) throws Exception {
    // The case date is taken from the original case and falls back to the current time, so the new
    // case always has a date before it is stored.
    BaseCaseData reclamationCase = CaseDataFactory.getInstance().getCaseData(426);
    reclamationCase.setCaseDateTime(originalCase.getCaseDateTime());
    if (reclamationCase.getCaseDateTime() == null) {
      reclamationCase.setCaseDateTime(new Date());
    }
    reclamationCase.setInstallationId(originalCase.getInstallationId());
    reclamationCase.setNetwork(originalCase.getNetwork());
    reclamationCase.setCustomerId(originalCase.getCustomerId());
    reclamationCase.setCreatedByCaseId(originalCase.getCaseId());
    // The stored case returned by the service replaces the local object, so later steps work on
    // the saved state.
    reclamationCase = (BaseCaseData) getCaseHandlingService().updateOrCreateCase(reclamationCase);
    return reclamationCase;
  }
  
  /**
   * Creates a reclamation to main errand
   * @param originalCase
   */
  protected BaseCaseData createReclamationForMainErrand(BaseCaseData originalCase) throws Exception {
    // The cast requires the factory to return a MainConnectionCase for type 428, and line 123
    // requires the original case to be one as well, or a ClassCastException is thrown.
    MainConnectionCase reclamationCase = (MainConnectionCase) CaseDataFactory.getInstance().getCaseData(428);
    reclamationCase.setCaseDateTime(originalCase.getCaseDateTime());
    if (reclamationCase.getCaseDateTime() == null) {
      reclamationCase.setCaseDateTime(new Date());
    }
    reclamationCase.setDistrictId(originalCase.getDistrictId());
    reclamationCase.setConcessionArea(originalCase.getConcessionArea());
    reclamationCase.setCustomerId(originalCase.getCustomerId());
    reclamationCase.setCreatedByCaseId(originalCase.getCaseId());
    
    CaseServisInfoData origServisData = ((MainConnectionCase) originalCase).getCaseServisInfo();
    // The servis info is built as a new object with only the listed fields copied from the
    // original, so the original case's servis record is not shared with the reclamation.
    CaseServisInfoData servisData = new CaseServisInfoData();
    servisData.setServisNo(origServisData.getServisNo());
    servisData.setNewTotalLength(origServisData.getNewTotalLength());
    servisData.setConnectionDate(origServisData.getConnectionDate());
    servisData.setReportedFinishDate(origServisData.getReportedFinishDate());
    servisData.setVoltageDate(origServisData.getVoltageDate());
    servisData.setGisServerId(origServisData.getGisServerId());
    reclamationCase.setCaseServisInfo(servisData);
    reclamationCase = (MainConnectionCase) getCaseHandlingService().updateOrCreateCase(reclamationCase);

    // set timestamp 14 again
    getCaseHandlingService().setTimestamp(reclamationCase, reclamationCase.getLatestTimestamp("14"));
    return reclamationCase;
  }
  
  /**
   * Create reclamation work order
   * @param reclamationCase Case data
   * @param originalWOs Work orders to reclamate
   * @param creatingTimestampId Timestamp ID to set for reclamation WO
   */
  protected void createReclamationWOs(BaseCaseData reclamationCase, Map<String, String> originalWOs, String creatingTimestampId) throws Exception {
    // One work order is created per map entry: the key is the original WO ID and the value is its
    // comment. An empty map creates no work orders.
    Set<String> keys = originalWOs.keySet();
    for (String origWOid : keys) {
      FocusGetCaseFilter filter = new FocusGetCaseFilter();
      filter.setGetNone();
      BaseCaseData caseData = (BaseCaseData) getCaseHandlingService().getCaseData(origWOid, filter);
      String performerUnitId = caseData.getPerformerUnitId();
      // The latest timestamp of the creating type must already exist on the reclamation case, or
      // woCreationTs is null and the next line throws. The original WO ID goes into the timestamp
      // comment, and the performer unit is copied from that WO.
      BaseTimestampData woCreationTs = (BaseTimestampData) reclamationCase.getTimestampList().getLatestTimestampOfType(creatingTimestampId);
      woCreationTs.setComment(origWOid);
      woCreationTs.setPerformerUnitId(performerUnitId);
      reclamationCase.setCaseInfo(originalWOs.get(origWOid));
      // The case returned by setTimestamp replaces the local one, so each loop pass reads the
      // timestamp list and case info written by the pass before it.
      reclamationCase = (BaseCaseData) getCaseHandlingService().setTimestamp(reclamationCase, woCreationTs);
    }
  }
  
  
  /**
   * Returns service providing case handling functonality 
   */
  protected CaseHandlingServiceLocal getCaseHandlingService() throws CreateException {
    // A new local service instance is created through the home interface on every call.
    return caseHandlingServiceHome.create();
  }
}
