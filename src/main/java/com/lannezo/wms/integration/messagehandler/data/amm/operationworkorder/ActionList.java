package com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder;

/**
 * Class ActionList.
 */
public class ActionList extends ActionListType implements java.io.Serializable {


      //----------------/
     //- Constructors -/
    //----------------/

    public ActionList() {
        // Adds no fields; ActionListDescriptor maps this class to the ActionList element.
        super();
    }


      //-----------/
     //- Methods -/
    //-----------/


}
