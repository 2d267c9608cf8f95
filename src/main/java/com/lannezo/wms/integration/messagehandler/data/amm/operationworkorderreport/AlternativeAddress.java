package com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport;

/**
 * Class AlternativeAddress.
 */
public class AlternativeAddress extends AddressType implements java.io.Serializable {


      //----------------/
     //- Constructors -/
    //----------------/

    public AlternativeAddress() {
        // No fields of its own; all state and accessors come from AddressType.
        super();
    }


      //-----------/
     //- Methods -/
    //-----------/


}
