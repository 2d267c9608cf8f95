package com.lannezo.wms.integration.messagehandler.data.amm.statisticsworkordereport;

/**
 * Class PeriodReq.
 */
public class PeriodReq extends PeriodType implements java.io.Serializable {


      //----------------/
     //- Constructors -/
    //----------------/

    public PeriodReq() {
        // Declares no fields, so its state comes only from PeriodType.
        super();
    }


      //-----------/
     //- Methods -/
    //-----------/


}
