package com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder;

/**
 * Class InternalUnit.
 */
public class InternalUnit extends InternalUnitType implements java.io.Serializable {


      //----------------/
     //- Constructors -/
    //----------------/

    public InternalUnit() {
        // Adds no fields; element content and accessors come from InternalUnitType.
        super();
    }


      //-----------/
     //- Methods -/
    //-----------/


}
