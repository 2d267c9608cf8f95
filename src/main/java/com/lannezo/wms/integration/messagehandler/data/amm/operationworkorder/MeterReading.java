package com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder;

/**
 * Class MeterReading.
 */
public class MeterReading extends MeterReadingType implements java.io.Serializable {


      //----------------/
     //- Constructors -/
    //----------------/

    public MeterReading() {
        // Adds no fields or behaviour. All state and accessors come from MeterReadingType.
        super();
    }


      //-----------/
     //- Methods -/
    //-----------/


}
