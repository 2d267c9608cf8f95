package com.lannezo.wms.integration.messagehandler.data.amm.workorderreport;

/**
 * Class DeliverySite.
 */
public class DeliverySite extends DeliverySiteType implements java.io.Serializable {


      //----------------/
     //- Constructors -/
    //----------------/

    public DeliverySite() {
        // Adds no fields or methods of its own; all state and behaviour come from
        // DeliverySiteType.
        super();
    }


      //-----------/
     //- Methods -/
    //-----------/


}
