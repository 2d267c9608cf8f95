package com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport;

/**
 * Class CurrentDeliverySiteConfig.
 */
public class CurrentDeliverySiteConfig extends DeliverySiteConfigType implements java.io.Serializable {


      //----------------/
     //- Constructors -/
    //----------------/

    public CurrentDeliverySiteConfig() {
        // Adds no members of its own; all fields are inherited from DeliverySiteConfigType.
        super();
    }


      //-----------/
     //- Methods -/
    //-----------/


}
