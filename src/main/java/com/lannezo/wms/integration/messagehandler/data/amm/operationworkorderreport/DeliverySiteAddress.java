package com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport;

/**
 * Class DeliverySiteAddress.
 */
public class DeliverySiteAddress extends DeliverySiteAddressType implements java.io.Serializable {


      //----------------/
     //- Constructors -/
    //----------------/

    public DeliverySiteAddress() {
        // Adds no fields to DeliverySiteAddressType. This concrete class is what
        // DeliverySiteConfigTypeDescriptor instantiates for the DeliverySiteAddress element.
        super();
    }


      //-----------/
     //- Methods -/
    //-----------/


}
