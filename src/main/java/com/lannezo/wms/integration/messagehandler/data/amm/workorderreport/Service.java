package com.lannezo.wms.integration.messagehandler.data.amm.workorderreport;

/**
 * Class Service.
 */
public class Service extends ServiceType implements java.io.Serializable {


      //----------------/
     //- Constructors -/
    //----------------/

    public Service() {
        // Inherits every field and accessor from ServiceType and adds nothing.
        super();
    }


      //-----------/
     //- Methods -/
    //-----------/


}
