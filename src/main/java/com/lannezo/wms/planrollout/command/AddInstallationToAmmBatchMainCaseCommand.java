/*
 * Adds one installation to an existing roll-out batch, identified by a main case id. myExecute
 * builds a list record that holds only the case id and a search-result record that holds the
 * installation and district ids. It reloads the full batch through the plan roll-out service and
 * makes sure the given reading area and network appear in the batch's lists and are set as the
 * current ones. It then hands the batch and the installation to the service. The service's
 * returned list data replaces the field, so getPlanRollOutListData reflects the batch after the
 * addition.
 */
package com.lannezo.wms.planrollout.command;

import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.data.cases.AMMBatchCase;
import com.lannezo.wms.command.WMSEJBCommandBase;
import com.lannezo.wms.planrollout.data.PlanRollOutListData;
import com.lannezo.wms.planrollout.data.PlanRollOutSearchResultData;

import java.io.Serializable;

public class AddInstallationToAmmBatchMainCaseCommand extends
        WMSEJBCommandBase implements Serializable {

    private PlanRollOutListData planRollOutListData;
    private PlanRollOutSearchResultData installation;
    private String installationId;
    private String mainCaseId;
    private String distirictId;
    private String readingAreaId;
    private AMMBatchCase ammBatchCase = null;
    private String network = null;
    private boolean loadAllInstallationDataOnReturn = false;

	@Override
	protected void myExecute() throws ApplicationException {
		
        // This skeleton carries just the case id into loadRollOutBatch, and the object that call
        // returns replaces it.
        planRollOutListData = new PlanRollOutListData();
        planRollOutListData.setCaseId(mainCaseId);
        
        installation = new PlanRollOutSearchResultData();
        installation.setInstallationId(installationId);
        installation.setDistrict(distirictId);
        
        planRollOutListData = getPlanRollOutService().loadRollOutBatch(
                planRollOutListData, false);
        
        // The contains checks keep the reading-area and network lists free of duplicates when the
        // installation's values are already in the batch.
        if (!planRollOutListData.getReadingAreas().contains(readingAreaId))
        	planRollOutListData.getReadingAreas().add(readingAreaId);
        
        if (!planRollOutListData.getNetWorks().contains(network))
        	planRollOutListData.getNetWorks().add(network);
        
        // These are set after the list updates, so the batch's current reading area and network
        // are those of the installation being added.
        planRollOutListData.setNetwork(network);
        planRollOutListData.setReadingArea(readingAreaId);
        
        // The third argument is the caller's loadAllInstallationDataOnReturn flag, which stays
        // false unless its setter was called.
        planRollOutListData = getPlanRollOutService().addInstallationToBatch(planRollOutListData, installation, loadAllInstallationDataOnReturn);
        
	}

    /**
	 * @param loadAllInstallationDataOnReturn the loadAllInstallationDataOnReturn to set
	 */
	public void setLoadAllInstallationDataOnReturn(
			boolean loadAllInstallationDataOnReturn) {
		this.loadAllInstallationDataOnReturn = loadAllInstallationDataOnReturn;
	}

	public void setReadingAreaId(String readingAreaId) {
		this.readingAreaId = readingAreaId;
	}
    
	public AMMBatchCase getAmmBatchCase() {
        return ammBatchCase;
    }

    public void setDistirictId(String distirictId) {
        this.distirictId = distirictId;
    }

    public void setInstallationId(String installationId) {
        this.installationId = installationId;
    }

    public void setMainCaseId(String mainCaseId) {
        this.mainCaseId = mainCaseId;
    }

    public PlanRollOutListData getPlanRollOutListData() {
        return planRollOutListData;
    }

    public void setNetwork(String network) {
        this.network = network;
    }

}
