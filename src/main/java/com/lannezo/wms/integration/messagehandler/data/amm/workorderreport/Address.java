package com.lannezo.wms.integration.messagehandler.data.amm.workorderreport;

/**
 * Class Address.
 */
public class Address extends AddressType implements java.io.Serializable {


      //----------------/
     //- Constructors -/
    //----------------/

    public Address() {
        // Adds no fields or behaviour of its own to AddressType.
        super();
    }


      //-----------/
     //- Methods -/
    //-----------/


}
