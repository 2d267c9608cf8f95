package com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder;

/**
 * Class NewMeterConfig.
 */
public class NewMeterConfig extends MeterType implements java.io.Serializable {


      //----------------/
     //- Constructors -/
    //----------------/

    public NewMeterConfig() {
        // No state of its own; all fields and accessors come from MeterType.
        super();
    }


      //-----------/
     //- Methods -/
    //-----------/


}
