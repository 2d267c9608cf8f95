/*
 * Parameter object for AmmMeterChangeProcess.process. The search data supplies the case id to
 * load, the performer unit id and rollout date are written onto that case, and the batch id goes
 * into every status update.
 */
package com.lannezo.wms.tests.threads;

import com.lannezo.wms.casehandling.data.cases.BaseSearchCaseData;

public class AmmMeterChangeProcessData 
{
    private BaseSearchCaseData searchCaseData = null;
    private String performerUnitId = null;
    /**
     * The rollout date becomes the case date, which is parsed into every timestamp of the work
     * order report, so it must be in the format formatStringToDate accepts.
     */
    private String rolloutDate = null;
    private String batchId = null;
    
    public AmmMeterChangeProcessData()
    {
    }

    public com.lannezo.wms.casehandling.data.cases.BaseSearchCaseData getSearchCaseData()
    {
        return searchCaseData;
    }

    public void setSearchCaseData(com.lannezo.wms.casehandling.data.cases.BaseSearchCaseData data)
    {
        searchCaseData = data;
    }

    public String getPerformerUnitId()
    {
        return performerUnitId;
    }

    public void setPerformerUnitId(String performerUnitId)
    {
        this.performerUnitId = performerUnitId;
    }

    public String getRolloutDate()
    {
        return rolloutDate;
    }

    public void setRolloutDate(String rolloutDate)
    {
        this.rolloutDate = rolloutDate;
    }

    public String getBatchId()
    {
        return batchId;
    }

    public void setBatchId(String batchId)
    {
        this.batchId = batchId;
    }
}
