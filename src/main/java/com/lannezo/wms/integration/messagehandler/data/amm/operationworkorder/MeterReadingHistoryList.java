package com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder;

/**
 * Class MeterReadingHistoryList.
 */
public class MeterReadingHistoryList extends MeterReadingListType implements java.io.Serializable {


      //----------------/
     //- Constructors -/
    //----------------/

    public MeterReadingHistoryList() {
        // Adds no fields. Content and accessors are exactly those of MeterReadingListType.
        super();
    }


      //-----------/
     //- Methods -/
    //-----------/


}
