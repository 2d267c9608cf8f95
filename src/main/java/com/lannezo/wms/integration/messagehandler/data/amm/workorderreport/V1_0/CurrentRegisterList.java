package com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.V1_0;

/**
 * Class CurrentRegisterList.
 */
public class CurrentRegisterList extends CurrentRegisterListType implements java.io.Serializable {


      //----------------/
     //- Constructors -/
    //----------------/

    public CurrentRegisterList() {
        // Adds no fields; all content comes from CurrentRegisterListType.
        super();
    }


      //-----------/
     //- Methods -/
    //-----------/


}
