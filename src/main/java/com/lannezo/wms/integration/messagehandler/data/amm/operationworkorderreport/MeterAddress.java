package com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport;

/**
 * Class MeterAddress.
 */
public class MeterAddress extends MeterAddressType implements java.io.Serializable {


      //----------------/
     //- Constructors -/
    //----------------/

    public MeterAddress() {
        // Adds nothing: every field and accessor comes from MeterAddressType.
        super();
    }


      //-----------/
     //- Methods -/
    //-----------/


}
