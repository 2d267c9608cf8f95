package com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport;

/**
 * Class RegisterListItem.
 */
public class RegisterListItem extends RegisterConfigurationType implements java.io.Serializable {


      //----------------/
     //- Constructors -/
    //----------------/

    public RegisterListItem() {
        // Adds no state of its own; all fields come from RegisterConfigurationType.
        super();
    }


      //-----------/
     //- Methods -/
    //-----------/


}
