package com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder;

/**
 * Class CurrentMeterConfig.
 */
public class CurrentMeterConfig extends MeterType implements java.io.Serializable {


      //----------------/
     //- Constructors -/
    //----------------/

    public CurrentMeterConfig() {
        // Adds no fields of its own. It exists so the CurrentMeterConfig element maps to its own
        // class while keeping every MeterType field.
        super();
    }


      //-----------/
     //- Methods -/
    //-----------/


}
