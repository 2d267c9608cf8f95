package com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport;

/**
 * Class PerformerList.
 */
public class PerformerList extends PerformerListType implements java.io.Serializable {


      //----------------/
     //- Constructors -/
    //----------------/

    public PerformerList() {
        // Concrete subclass with no members of its own, so the abstract type can be instantiated.
        super();
    }


      //-----------/
     //- Methods -/
    //-----------/


}
