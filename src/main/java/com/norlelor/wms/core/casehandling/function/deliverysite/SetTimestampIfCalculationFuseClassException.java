/*
 * Recomputes the fuse class of an installation change case and, when that calculation throws
 * CalculationFuseClassException, marks the case by timestamp. process first refreshes the case's
 * installation info from the installation service. It then works out fuse, phase and function id
 * from the CHANGED info, the first ORIGINAL meter and the current installation, and calls the fuse
 * class service. Only CalculationFuseClassException is caught. The LogicException thrown for a
 * missing fuse or phase propagates to the caller.
 */
package com.norlelor.wms.core.casehandling.function.deliverysite;

import com.norlelor.wms.core.exception.CalculationFuseClassException;
import com.norlelor.wms.core.util.StringUtil;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.dsm.data.installation.CompositeInstallationVO;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.LogicException;
import com.lannezo.wms.casehandling.dao.WMSCaseDatabaseHandler;
import com.lannezo.wms.casehandling.data.caseinstallationinfo.CaseInstallationInfoData;
import com.lannezo.wms.casehandling.data.casemeterinfo.CaseMeterInfoData;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.InstallationChangeCase;
import com.lannezo.wms.casehandling.handler.WMSCaseServiceHandler;
import com.lannezo.wms.casehandling.operation.function.installation.changes.ExecuteInstallationChangeFunction;

import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.entity.instfuseclass.InstFuseClassBeanData;
import se.melritix.kss.ejb.service.fuse.itf.FuseClassServiceLocal;

public class SetTimestampIfCalculationFuseClassException 
extends
		ExecuteInstallationChangeFunction {
  
  /**
   * Refreshing the installation info first means getInstallationInfo below reflects the
   * installation as it is stored now.
   */
  public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException {
    
    // populate the case installation info from the current installation
    ((WMSCaseServiceHandler) caseServiceHandler).populateInstallationInfo(caseData, getInstallationService().getInstallation(caseData.getInstallationId(), caseData.getNetwork()));
    try {
      InstallationChangeCase inCaseData = (InstallationChangeCase)caseData;
      WMSCaseDatabaseHandler fdbHandler = (WMSCaseDatabaseHandler) caseServiceHandler.getDbHandler();
      CaseMeterInfoData originalMeter = null;
      int caseTypeId = Integer.parseInt(inCaseData.getCaseTypeId());
      // With no ORIGINAL meter, oldFunctionId stays "" and only the new function id can supply
      // one.
      if(inCaseData.getCaseMeterList("ORIGINAL").size() > 0){
         originalMeter = (CaseMeterInfoData)inCaseData.getCaseMeterList("ORIGINAL").get(0);
      }
      CaseInstallationInfoData originalInst = inCaseData.getCaseInstallationInfo("ORIGINAL");
      CaseInstallationInfoData changedInst = inCaseData.getCaseInstallationInfo("CHANGED");

      String oldFunctionId = "";
      if(originalMeter!=null){
        oldFunctionId = originalMeter.getFunctionId();
      }
      String newFunctionId = getNewFunctionId(inCaseData);
      // A change needs a non-empty CHANGED value that differs from ORIGINAL, e.g. "16" to "20" is
      // a change, while "" or "16" to "16" is not; phaseChange follows the same rule.
      boolean fuseChange = ((changedInst.getFuse() != null) && (!changedInst.getFuse().equals(""))) &&
        (!changedInst.getFuse().equals(originalInst.getFuse()));
      boolean phaseChange = ((changedInst.getPhaseno() != null) && (!changedInst.getPhaseno().equals(""))) &&
        (!changedInst.getPhaseno().equals(originalInst.getPhaseno()));
      // Case type ids 160, 170, 174 and 180 set newConnection, which forces the mandatory checks
      // and a recalculation.
      boolean newConnection = (caseTypeId == 160) || (caseTypeId == 180) || (caseTypeId == 170) || (caseTypeId == 174);
        InstallationBeanData iData = inCaseData.getInstallationInfo();
        if(fuseChange || phaseChange || newConnection) {
          // The installation's own fuse is required only when the CHANGED info does not supply a
          // new one; phase is handled the same way.
          if((iData.getIFuse() == null || iData.getIFuse().equals("")) && (!fuseChange)) {
            throw new LogicException("Fuse size is mandatory.");
          }
          if((iData.getIPhaseNo() == null || iData.getIPhaseNo().equals("")) && (!phaseChange)) {
            throw new LogicException("Phase is mandatory");
          }
        }
        FuseClassServiceLocal fuseClassService = getFuseClassService();
        String fuseSize = null, phaseNo = null;
        // The fuse size and phase number are each taken from CHANGED when they change, otherwise
        // from the installation.
        if (fuseChange) {
          fuseSize = changedInst.getFuse();
        } else {
          fuseSize = iData.getIFuse();
        }
        if (phaseChange) {
          phaseNo = changedInst.getPhaseno();
        } else {
          phaseNo = iData.getIPhaseNo();
        }
        // An empty new function id falls back to the ORIGINAL meter's id.
        String functionId = newFunctionId;
        if (functionId == null || functionId.equals(""))
          functionId = oldFunctionId;
        String newFuseClassId = null;
        // Recalculation also happens when the function id moves into or out of "27". For example,
        // old "27" with new "12" recalculates, and so does old "27" with new "", which then
        // calculates with the fallback "27".
        if (newConnection || fuseChange || phaseChange ||
          ("27".equals(newFunctionId) && !"27".equals(oldFunctionId)) ||
          !"27".equals(newFunctionId) && "27".equals(oldFunctionId)) {
          newFuseClassId = fuseClassService.calculateNewFuseClassForInstallation(inCaseData.getInstallationId(), inCaseData.getNetwork(), inCaseData.getCaseDate(), fuseSize, phaseNo, functionId, null);
        } else {
          InstFuseClassBeanData instFuseClass = ((CompositeInstallationVO) inCaseData.getInstallationInfo()).getInstFuseClassData();
          fuseClassService.getLatestInstFuseClass(inCaseData.getInstallationId(), inCaseData.getNetwork());
          // Without a triggering change, the stored fuse class is recalculated only when its valid
          // flag is "N", fuse, phase and function id are all non-empty, and getForcedType(1)
          // returns 2.
          if (instFuseClass != null && "N".equals(instFuseClass.getIfcValidFuseClass()) && iData.getIFuse() != null && !iData.getIFuse().equals("") && iData.getIPhaseNo() != null && !iData.getIPhaseNo().equals("") && functionId != null && !functionId.equals("") && inCaseData.getForcedType(1) == 2) {
            newFuseClassId = fuseClassService.calculateNewFuseClassForInstallation(inCaseData.getInstallationId(), inCaseData.getNetwork(), inCaseData.getCaseDate(), fuseSize, phaseNo, functionId, null);
          }
        }
    } catch(CalculationFuseClassException e) {
      // The optional clear timestamp is reset before the error timestamp parameter is checked, so
      // it stays cleared on the case data even when the ApplicationException below is thrown.
      String tsToClear = getParameter("CLEAR_TIMESTAMP_ID");
      if(!StringUtil.isBlank(tsToClear)) {
        TimestampData toClear = caseData.getTimestampList().getLatestTimestampOfType(tsToClear);
        if(toClear != null) {
          toClear.setTimestampSignature("");
          toClear.setTimestampDate(null);
        }
      }
      String tsToSet = getParameter("ERROR_TIMESTAMP_ID");
      if(StringUtil.isBlank(tsToSet))
        throw new ApplicationException("Mandatory parameter not defined, check errand configuration");

      TimestampData timestamp = caseData.getTimestampList().getLatestTimestampOfType(tsToSet);
      // The error timestamp is set only while undated, so a second failure keeps the first
      // setting.
      if(timestamp != null && timestamp.getTimestampDate() == null) {
        getCaseService().setTimestamp(caseData, timestamp);
      }
    }   
  }
  

}
