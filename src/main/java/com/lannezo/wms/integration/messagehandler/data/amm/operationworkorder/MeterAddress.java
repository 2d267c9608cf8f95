package com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder;

/**
 * Class MeterAddress.
 */
public class MeterAddress extends MeterAddressType implements java.io.Serializable {


      //----------------/
     //- Constructors -/
    //----------------/

    public MeterAddress() {
        // Adds no fields or behaviour of its own. MeterTypeDescriptor uses this class, not
        // MeterAddressType, for the MeterAddress element.
        super();
    }


      //-----------/
     //- Methods -/
    //-----------/


}
