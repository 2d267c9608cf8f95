/*
 * Parameter object for AmmMeterActivateProcess.process, which casts its argument to this type and
 * reads the test meter record; a batch id is carried alongside it.
 */
package com.lannezo.wms.tests.threads;

import com.lannezo.wms.tests.data.TestAmmMetersData;

public class AmmMeterActivateProcessData 
{
    private TestAmmMetersData testAmmMetersData = null;
    private String batchId = null;
    
    public AmmMeterActivateProcessData()
    {
    }

    public TestAmmMetersData getTestAmmMetersData()
    {
        return testAmmMetersData;
    }

    public void setTestAmmMetersData(TestAmmMetersData data)
    {
        testAmmMetersData = data;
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
