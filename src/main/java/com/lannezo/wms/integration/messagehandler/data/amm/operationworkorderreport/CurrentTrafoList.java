package com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport;

/**
 * Class CurrentTrafoList.
 */
public class CurrentTrafoList extends TrafoListType implements java.io.Serializable {


      //----------------/
     //- Constructors -/
    //----------------/

    public CurrentTrafoList() {
        // Adds no members of its own; all fields are inherited from TrafoListType.
        super();
    }


      //-----------/
     //- Methods -/
    //-----------/


}
