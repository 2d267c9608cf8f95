/*
 * Runs a roll-out batch search through the plan roll-out service, using the list data set
 * beforehand as its criteria, and stores the returned collection for getResultCollection; each run
 * replaces the earlier result.
 */
package com.lannezo.wms.planrollout.command;

import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.command.WMSEJBCommandBase;
import com.lannezo.wms.planrollout.data.PlanRollOutListData;

import java.io.Serializable;
import java.util.Collection;

public class SearchAmmBatchMainCaseCommand extends WMSEJBCommandBase implements
        Serializable {

    private PlanRollOutListData planRollOutListData;
    private Collection resultCollection;

    protected void myExecute() throws ApplicationException {
        resultCollection = getPlanRollOutService().searchRollOutBatch(
                planRollOutListData);
    }

    public void setPlanRollOutListData(
            PlanRollOutListData planRollOutListData) {
        this.planRollOutListData = planRollOutListData;
    }

    public Collection getResultCollection() {
        return resultCollection;
    }

}
