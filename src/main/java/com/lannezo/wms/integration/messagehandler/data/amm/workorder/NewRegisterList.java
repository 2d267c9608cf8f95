package com.lannezo.wms.integration.messagehandler.data.amm.workorder;

/**
 * Class NewRegisterList.
 */
public class NewRegisterList extends NewRegisterListType implements java.io.Serializable {


      //----------------/
     //- Constructors -/
    //----------------/

    public NewRegisterList() {
        // Adds nothing of its own; all content comes from NewRegisterListType.
        super();
    }


      //-----------/
     //- Methods -/
    //-----------/


}
