package com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder;

/**
 * Class RegisterList.
 */
public class RegisterList extends RegisterListType implements java.io.Serializable {


      //----------------/
     //- Constructors -/
    //----------------/

    public RegisterList() {
        // Element wrapper for RegisterListType. It adds no fields, so all of its content and
        // behaviour come from the base type.
        super();
    }


      //-----------/
     //- Methods -/
    //-----------/


}
