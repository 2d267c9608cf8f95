package com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder;

/**
 * Class KeyList.
 */
public class KeyList extends KeyListType implements java.io.Serializable {


      //----------------/
     //- Constructors -/
    //----------------/

    public KeyList() {
        // Adds nothing to KeyListType; the content and accessors are inherited.
        super();
    }


      //-----------/
     //- Methods -/
    //-----------/


}
