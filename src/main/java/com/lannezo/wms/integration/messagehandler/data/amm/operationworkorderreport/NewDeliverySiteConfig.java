package com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport;

/**
 * Class NewDeliverySiteConfig.
 */
public class NewDeliverySiteConfig extends DeliverySiteConfigType implements java.io.Serializable {


      //----------------/
     //- Constructors -/
    //----------------/

    public NewDeliverySiteConfig() {
        // This adds nothing to DeliverySiteConfigType. A separate class only gives the
        // NewDeliverySiteConfig element a type of its own.
        super();
    }


      //-----------/
     //- Methods -/
    //-----------/


}
