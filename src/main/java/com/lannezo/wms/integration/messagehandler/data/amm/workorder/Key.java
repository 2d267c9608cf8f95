package com.lannezo.wms.integration.messagehandler.data.amm.workorder;

/**
 * Class Key.
 */
public class Key extends KeyType implements java.io.Serializable {


      //----------------/
     //- Constructors -/
    //----------------/

    public Key() {
        // Adds nothing to KeyType; all fields and accessors come from it.
        super();
    }


      //-----------/
     //- Methods -/
    //-----------/


}
