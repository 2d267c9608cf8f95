package com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport;

/**
 * Class DocumentList.
 */
public class DocumentList extends DocumentListType implements java.io.Serializable {


      //----------------/
     //- Constructors -/
    //----------------/

    public DocumentList() {
        // Adds no state or behavior; all fields come from DocumentListType.
        super();
    }


      //-----------/
     //- Methods -/
    //-----------/


}
