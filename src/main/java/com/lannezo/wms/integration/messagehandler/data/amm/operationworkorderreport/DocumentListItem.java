package com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport;

/**
 * Class DocumentListItem.
 */
public class DocumentListItem extends DocumentType implements java.io.Serializable {


      //----------------/
     //- Constructors -/
    //----------------/

    public DocumentListItem() {
        // Adds no state or behavior; the DocumentType descriptor's casts accept it.
        super();
    }


      //-----------/
     //- Methods -/
    //-----------/


}
