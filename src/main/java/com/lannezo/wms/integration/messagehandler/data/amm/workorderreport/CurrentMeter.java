package com.lannezo.wms.integration.messagehandler.data.amm.workorderreport;

/**
 * Class CurrentMeter.
 */
public class CurrentMeter extends MeterType implements java.io.Serializable {


      //----------------/
     //- Constructors -/
    //----------------/

    public CurrentMeter() {
        // Adds no fields. Every value and its XML mapping come from MeterType.
        super();
    }


      //-----------/
     //- Methods -/
    //-----------/


}
