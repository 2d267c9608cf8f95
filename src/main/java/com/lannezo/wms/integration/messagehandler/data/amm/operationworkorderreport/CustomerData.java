package com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport;

/**
 * Class CustomerData.
 */
public class CustomerData extends CustomerDataType implements java.io.Serializable {


      //----------------/
     //- Constructors -/
    //----------------/

    public CustomerData() {
        // Adds no members of its own; all fields are inherited from CustomerDataType.
        super();
    }


      //-----------/
     //- Methods -/
    //-----------/


}
