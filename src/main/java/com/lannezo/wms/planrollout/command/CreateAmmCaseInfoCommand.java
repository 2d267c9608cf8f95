/*
 * Wraps one plan roll-out service call that creates the AMM case info for the given list data; the
 * service's returned list data replaces the field, so getPlanRollOutListData yields the updated
 * object after execution.
 */
package com.lannezo.wms.planrollout.command;

import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.command.WMSEJBCommandBase;
import com.lannezo.wms.planrollout.data.PlanRollOutListData;

import java.io.Serializable;

public class CreateAmmCaseInfoCommand extends WMSEJBCommandBase implements Serializable {
	
	private PlanRollOutListData planRollOutListData;
	
	protected void myExecute() throws ApplicationException {
        planRollOutListData = getPlanRollOutService().createCaseAmmInfo(planRollOutListData);
	}
	
    public PlanRollOutListData getPlanRollOutListData() {
        return planRollOutListData;
    }

    public void setPlanRollOutListData(PlanRollOutListData planRollOutListData) {
        this.planRollOutListData = planRollOutListData;
    }

}
