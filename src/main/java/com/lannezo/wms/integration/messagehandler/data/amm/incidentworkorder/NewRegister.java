package com.lannezo.wms.integration.messagehandler.data.amm.incidentworkorder;

/**
 * Class NewRegister.
 */
public class NewRegister extends NewRegisterConfigurationType implements java.io.Serializable {


      //----------------/
     //- Constructors -/
    //----------------/

    public NewRegister() {
        // Adds no state or behaviour. All fields come from NewRegisterConfigurationType.
        super();
    }


      //-----------/
     //- Methods -/
    //-----------/


}
