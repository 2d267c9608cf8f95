package com.lannezo.wms.integration.messagehandler.data.amm.workorderreport;

/**
 * Class CurrentRegister.
 */
public class CurrentRegister extends CurrentRegisterConfigurationType implements java.io.Serializable {


      //----------------/
     //- Constructors -/
    //----------------/

    public CurrentRegister() {
        // Adds no fields. CurrentRegisterDescriptor maps this class to the CurrentRegister
        // element.
        super();
    }


      //-----------/
     //- Methods -/
    //-----------/


}
