/*
 * For each found case, this loads the errand by its numeric case id and reads the comma-separated
 * timestamp ids in parameterSetTimestampId. For each id, it signs and sets the latest matching
 * timestamp if that timestamp is not yet set, and then logs the case and installation.
 */
package com.norlelor.wms.ext.batch.job.ch5;

import com.norlelor.wms.casehandling.CaseHandlingService;
import com.norlelor.wms.casehandling.model.ErrandInfo;
import com.norlelor.wms.casehandling.model.ErrandTimestampInfo;
import com.norlelor.wms.casehandling.util.CaseUtil;
import com.lannezo.wms.casehandling.data.cases.BaseSearchCaseData;
import com.lannezo.wms.properties.WMSConfig;

import java.util.StringTokenizer;

import javax.inject.Inject;

/**
 * CheckScheduledAndSetTimestampBatchJob
 */
public class CheckScheduledAndSetTimestampBatchJob extends com.norlelor.wms.ext.batch.job.CheckScheduledAndSetTimestampBatchJob {
  
  @Inject
  private CaseHandlingService caseHandlingService;
  
  /** 
   * A method that will be called by the super class once for each found entry in getData().
   *
   **/
  public void handleSingleEntry(BaseSearchCaseData caseData) throws Exception {
    // The case id must be numeric. Otherwise parseLong throws and the entry fails.
    ErrandInfo errandInfo = caseHandlingService.getErrand(Long.parseLong(caseData.getCaseId()));
    
    // The tokens are not trimmed. "886,887" gives 886 and 887, but "886, 887" passes " 887" to
    // parseInt, which throws.
    StringTokenizer stringTokenizer = new StringTokenizer(parameterSetTimestampId,",");
    while(stringTokenizer.hasMoreElements()){
        
    // Timestamps that are missing or already set are left untouched.
    ErrandTimestampInfo timestamp = errandInfo.getLatestTimestamp(Integer.parseInt(stringTokenizer.nextToken()));
    
      // Set timestamp
      if (timestamp != null && !CaseUtil.isTimestampSet(timestamp)) {
        // The batch signature is applied before the save, so the stored timestamp carries it.
        timestamp.setTimestampSignature(WMSConfig.getBatchProperty().getBatchSignature());
        caseHandlingService.setTimestamp(errandInfo, timestamp);
      }
      
    }
    log("Case: " + caseData.getCaseId() + " Installation: " +
        caseData.getInstallationId());
  }
  
  /**
   * This allows the service to be supplied directly when injection is not used.
   */
  public void setCaseHandlingService(CaseHandlingService caseHandlingService) {
    this.caseHandlingService = caseHandlingService;
  }

}
