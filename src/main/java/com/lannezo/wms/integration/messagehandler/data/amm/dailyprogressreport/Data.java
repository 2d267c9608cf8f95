package com.lannezo.wms.integration.messagehandler.data.amm.dailyprogressreport;

/**
 * Class Data.
 */
public class Data extends DataType implements java.io.Serializable {


      //----------------/
     //- Constructors -/
    //----------------/

    public Data() {
        // Adds no members; its fields and XML mapping come from DataType and DataTypeDescriptor.
        super();
    }


      //-----------/
     //- Methods -/
    //-----------/


}
