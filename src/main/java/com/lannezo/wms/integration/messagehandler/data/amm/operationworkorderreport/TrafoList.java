package com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport;

/**
 * Class TrafoList.
 */
public class TrafoList extends TrafoType implements java.io.Serializable {


      //----------------/
     //- Constructors -/
    //----------------/

    public TrafoList() {
        // Adds no fields of its own; TrafoId comes from TrafoType.
        super();
    }


      //-----------/
     //- Methods -/
    //-----------/


}
