/*
 * Extends the inherited case rollback so that each overridden rollback step runs only when its
 * integration timestamps are set, and then clears them. Most steps check a pair with
 * isIntegrationTimestampSet: if either id is set, the step runs and both ids go to
 * clearTimestampInNewTx, which skips ids that are not set and clears the rest in a separate
 * transaction through the case handling service. The pairs are 826/833 for the installation save,
 * 828/835 for meter steps, 829/836 for voltage transformers, 830/837 for tariffs and 262/263 for
 * fuse class, while 626 alone gates post-installation updates.
 */
package com.norlelor.wms.core.casehandling.function.cases;

import com.norlelor.wms.core.casehandling.service.CaseHandlingService;
import com.norlelor.wms.core.service.integration.DeliverySiteServiceInterface;
import com.norlelor.wms.core.service.integration.InstallationMeterServiceInterface;
import com.norlelor.wms.core.service.integration.MeterEquipmentServiceInterface;
import com.norlelor.wms.core.service.util.ServiceLocator;
import com.norlelor.wms.core.util.StringUtil;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.dsm.data.installation.CompositeInstallationVO;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.LogicException;
import com.lannezo.wms.casehandling.data.caseinstallationinfo.CaseInstallationInfoData;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.InstallationChangeCase;
import com.lannezo.wms.casehandling.operation.function.cases.RollbackCaseFunction;
import com.lannezo.wms.casehandling.util.CaseUtil;

import javax.ejb.ObjectNotFoundException;

import se.melritix.kss.ejb.entity.fuseclass.FuseClassBeanData;
import se.melritix.kss.ejb.entity.instfuseclass.InstFuseClassBeanData;
import se.melritix.kss.ejb.service.fuse.itf.FuseClassServiceLocal;
import se.melritix.kss.logging.BaseLogHandler;

public class ExternalRollbackCaseFunction extends RollbackCaseFunction {
	
	/**
	 * Both services are looked up when each function instance is created, not on every call.
	 */
	InstallationMeterServiceInterface instMeterService = ServiceLocator
			.getLocalService(InstallationMeterServiceInterface.class);

	MeterEquipmentServiceInterface meterEquipmentService = ServiceLocator
			.getLocalService(MeterEquipmentServiceInterface.class);

	@Override
	public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException {
		
		// Must be set before super.process so the flag is already in place while the inherited
		// rollback runs.
		setForceInstallationSave(true);
		super.process(caseData, initiatedByTimestamp);
	}

	@Override
	protected void rollbackCurrentVoltageTrafo(InstallationChangeCase caseData)  throws ApplicationException
	{
	    // Either timestamp of the pair counts: a case with only 836 set still rolls back the meter
	    // equipment.
	    if (isIntegrationTimestampSet(caseData, "829", "836")) 
	    {
	        meterEquipmentService.rollBackMeterEquipment(caseData);
	        // The timestamps are cleared only after the external rollback returns; if it throws,
	        // both stay set.
	        clearTimestampInNewTx(caseData, "829");
	        clearTimestampInNewTx(caseData, "836");
	    }    
	}
	
	/**
	 * Clear a timestamp in a new transaction to avoid rollback at Errorhandling.
	 * 
	 * @param caseData  The case data object.
	 * @param integrationTSId   The id of a integration timestamp.
	 * @throws ApplicationException
	 */
	private void clearTimestampInNewTx(InstallationChangeCase caseData, String integrationTSId) 
	throws ApplicationException 
	{
	    // An id that is not set is skipped, so callers can pass both ids of a pair even when only
	    // one was set.
	    if (CaseUtil.isTimestampSet(integrationTSId, caseData)) {
	        // Only the latest timestamp of this id is passed on for clearing.
	        TimestampData timestamp = caseData.getLatestTimestamp(integrationTSId);
	        BaseLogHandler.debug(this.getClass(), "Rollback - clearing timestamp id: " + integrationTSId + " on case id: " + caseData.getCaseId());
	        
	        CaseHandlingService caseHandlingService = ServiceLocator.getLocalService(CaseHandlingService.class);
	        caseHandlingService.clearTimestampInNewTx(caseData, timestamp);
	    }
	
	}

	@Override
	public void rollbackInExternalSystem(InstallationChangeCase caseData, CaseInstallationInfoData orgInst, FuseClassServiceLocal fuseClassService, InstFuseClassBeanData fuseClass) throws ApplicationException
	{ 
	    if( isIntegrationTimestampSet(caseData, "262", "263") ) {
	        // Update fuse class and delivery site
	        if (fuseClass.getIfcStartDate().equals(caseData.getCaseDate())) {
	            fuseClassService.regretFuseClassChange(caseData.getInstallationId(), caseData.getNetwork(), fuseClass.getIfcFuseClassId(), caseData.getCaseDate(), false);
	            
	            try {
	                FuseClassBeanData fcbd = fuseClassService.getFuseClassFromID(fuseClass.getIfcFuseClassId());
	                DeliverySiteServiceInterface delSiteServiceExt = ServiceLocator.getLocalService(DeliverySiteServiceInterface.class);	                
	                // The delivery site service takes the fuse class code, so the id is first
	                // resolved to its fuse class data.
	                delSiteServiceExt.regretFuseClassChange(caseData.getInstallationId(), caseData.getNetwork(), fcbd.getFclFuseClassCode(), caseData.getCaseDate(), caseData);
	            } catch (ObjectNotFoundException e) {
	                throw new LogicException("Fuse class with id: {0} not found!", fuseClass.getIfcFuseClassId());
	            } 
	        } else {
	            fuseClassService.updateInstFuseClass(caseData.getInstallationId(), caseData.getNetwork(), orgInst.getFuseClass(), fuseClass.getIfcFuseClassId(), fuseClass.getIfcStartDate(), false);
                
	            try {
                    FuseClassBeanData fcbd = fuseClassService.getFuseClassFromID(fuseClass.getIfcFuseClassId());
                    // Resolves the original installation's fuse class, whose code is set on the
                    // delivery site after the regret call.
                    FuseClassBeanData newFcbd = fuseClassService.getFuseClassFromID(orgInst.getFuseClass());
                    DeliverySiteServiceInterface delSiteServiceExt = ServiceLocator.getLocalService(DeliverySiteServiceInterface.class);                  
                    delSiteServiceExt.regretFuseClassChange(caseData.getInstallationId(), caseData.getNetwork(), fcbd.getFclFuseClassCode(), caseData.getCaseDate(), caseData);
                    delSiteServiceExt.changeFuseClass(caseData.getInstallationId(), caseData.getNetwork(), newFcbd.getFclFuseClassCode(), caseData.getCaseDate(), caseData);
                } catch (ObjectNotFoundException e) {
                    throw new LogicException("Fuse class with id: {0} not found!", fuseClass.getIfcFuseClassId());
                } 
	        }	        
	        
	        // Both fuse class timestamps are cleared only after the fuse class and delivery site
	        // calls have returned.
	        clearTimestampInNewTx(caseData, "262");
	        clearTimestampInNewTx(caseData, "263");
	    } 
	}
	
    @Override
    protected void rollbackChangeMeter(InstallationChangeCase caseData) throws ApplicationException
    {
        // All four meter steps share the 828/835 pair and differ only in the installation meter
        // service call; rollbackRemoveMeter makes the same call as this step.
        if (isIntegrationTimestampSet(caseData, "828", "835")) {
            instMeterService.rollbackMeterChange(caseData); 
            
            clearTimestampInNewTx(caseData, "828");
            clearTimestampInNewTx(caseData, "835"); 
        }
    }

    @Override
    public void rollbackMeterFunction(InstallationChangeCase caseData) throws ApplicationException
    {
        if (isIntegrationTimestampSet(caseData, "828", "835")) {
            instMeterService.rollbackMeterFunctionChange(caseData); 
            
            clearTimestampInNewTx(caseData, "828");
            clearTimestampInNewTx(caseData, "835"); 
        }
    } 
    
    @Override
    protected void rollbackNewMeter(InstallationChangeCase caseData) throws ApplicationException
    {
        if (isIntegrationTimestampSet(caseData, "828", "835")) {
            instMeterService.rollbackAddMeter(caseData);
            
            clearTimestampInNewTx(caseData, "828");
            clearTimestampInNewTx(caseData, "835");
        }
    }    
    
    @Override
    public void rollbackRemoveMeter(InstallationChangeCase caseData) throws ApplicationException
    {
        if (isIntegrationTimestampSet(caseData, "828", "835")) {
            instMeterService.rollbackMeterChange(caseData);
            
            clearTimestampInNewTx(caseData, "828");
            clearTimestampInNewTx(caseData, "835");
        }
    } 
    
    /**
     * Blank ids are never looked up; the result is true when at least one id is set, e.g. tsOk
     * "826" unset and tsNotOk "833" set gives true.
     */
    private Boolean isIntegrationTimestampSet(BaseCaseData caseData, String tsOk, String tsNotOk) throws ApplicationException
    {
        if (!StringUtil.isBlank(tsOk) && CaseUtil.isTimestampSet(tsOk, caseData))
            return true;
        
        if (!StringUtil.isBlank(tsNotOk) && CaseUtil.isTimestampSet(tsNotOk, caseData))
            return true;
        
        return false;
    }

    @Override
    public void rollbackPostInstallationUpdates(InstallationChangeCase caseData) throws ApplicationException
    {
        // Guarded by the single timestamp 626 rather than a pair.
        if (CaseUtil.isTimestampSet("626", caseData)) {
            DeliverySiteServiceInterface delSiteService = ServiceLocator.getLocalService(DeliverySiteServiceInterface.class);
            delSiteService.postRegretInstallationUpdate(caseData);
            
            clearTimestampInNewTx(caseData, "626");   
        }        
    }

    @Override
    public void saveInstallation(InstallationChangeCase caseData, CompositeInstallationVO instData) throws ApplicationException
    {
        // The inherited save runs only under the 826/833 pair, but the post-installation rollback
        // below runs after it in every case, behind its own 626 check.
        if (isIntegrationTimestampSet(caseData, "826", "833")) {
            super.saveInstallation(caseData, instData);
            clearTimestampInNewTx(caseData, "826");
            clearTimestampInNewTx(caseData, "833");
        }  
        
        rollbackPostInstallationUpdates(caseData);
    }

    @Override
    public void rollbackTariff(InstallationChangeCase caseData, boolean initiatedFromCAB) throws ApplicationException
    {
        // The inherited tariff rollback runs only when 830 or 837 is set, with initiatedFromCAB
        // passed through unchanged.
        if (isIntegrationTimestampSet(caseData, "830", "837")) {
            super.rollbackTariff(caseData, initiatedFromCAB);
            clearTimestampInNewTx(caseData, "830");
            clearTimestampInNewTx(caseData, "837");
        }
    }  
    
}
