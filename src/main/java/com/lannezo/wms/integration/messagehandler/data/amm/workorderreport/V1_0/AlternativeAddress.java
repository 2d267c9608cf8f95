package com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.V1_0;

/**
 * Class AlternativeAddress.
 */
public class AlternativeAddress extends AddressType implements java.io.Serializable {


      //----------------/
     //- Constructors -/
    //----------------/

    public AlternativeAddress() {
        // Adds no fields or methods; all data and XML mapping come from AddressType.
        super();
    }


      //-----------/
     //- Methods -/
    //-----------/


}
