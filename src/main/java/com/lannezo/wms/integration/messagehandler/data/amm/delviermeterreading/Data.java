package com.lannezo.wms.integration.messagehandler.data.amm.delviermeterreading;

/**
 * Class Data.
 */
public class Data extends DataType implements java.io.Serializable {


      //----------------/
     //- Constructors -/
    //----------------/

    public Data() {
        // Adds no state of its own; every field comes from DataType.
        super();
    }


      //-----------/
     //- Methods -/
    //-----------/


}
