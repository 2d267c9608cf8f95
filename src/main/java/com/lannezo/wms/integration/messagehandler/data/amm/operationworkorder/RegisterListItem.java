package com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder;

/**
 * Class RegisterListItem.
 */
public class RegisterListItem extends RegisterConfigurationType implements java.io.Serializable {


      //----------------/
     //- Constructors -/
    //----------------/

    public RegisterListItem() {
        // Element wrapper for RegisterConfigurationType. It adds no fields, so everything it holds
        // is inherited.
        super();
    }


      //-----------/
     //- Methods -/
    //-----------/


}
