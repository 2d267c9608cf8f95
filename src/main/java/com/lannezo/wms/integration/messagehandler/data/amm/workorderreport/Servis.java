package com.lannezo.wms.integration.messagehandler.data.amm.workorderreport;

/**
 * Class Servis.
 */
public class Servis extends ServisType implements java.io.Serializable {


      //----------------/
     //- Constructors -/
    //----------------/

    public Servis() {
        // Inherits every field and accessor from ServisType and adds nothing.
        super();
    }


      //-----------/
     //- Methods -/
    //-----------/


}
