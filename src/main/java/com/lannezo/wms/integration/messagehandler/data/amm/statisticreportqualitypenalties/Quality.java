package com.lannezo.wms.integration.messagehandler.data.amm.statisticreportqualitypenalties;

/**
 * Class Quality.
 */
public class Quality extends QualityType implements java.io.Serializable {


      //----------------/
     //- Constructors -/
    //----------------/

    public Quality() {
        // Element form of QualityType. It adds no fields, so all state lives in QualityType.
        super();
    }


      //-----------/
     //- Methods -/
    //-----------/


}
