package com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder;

/**
 * Class MeterReadingList.
 */
public class MeterReadingList extends MeterReadingType implements java.io.Serializable {


      //----------------/
     //- Constructors -/
    //----------------/

    public MeterReadingList() {
        // Adds no fields. Content and accessors are exactly those of MeterReadingType.
        super();
    }


      //-----------/
     //- Methods -/
    //-----------/


}
