package com.lannezo.wms.integration.messagehandler.data.amm.statisticsworkordereport;

/**
 * Class Period.
 */
public class Period extends PeriodType implements java.io.Serializable {


      //----------------/
     //- Constructors -/
    //----------------/

    public Period() {
        // Declares no fields, so its state comes only from PeriodType.
        super();
    }


      //-----------/
     //- Methods -/
    //-----------/


}
