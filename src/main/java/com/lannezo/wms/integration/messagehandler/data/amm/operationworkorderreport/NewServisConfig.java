package com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport;

/**
 * Class NewServisConfig.
 */
public class NewServisConfig extends ServisType implements java.io.Serializable {


      //----------------/
     //- Constructors -/
    //----------------/

    public NewServisConfig() {
        // This adds nothing to ServisType. OperationWorkOrderReportTypeDescriptor binds the
        // NewServisConfig element to this class specifically.
        super();
    }


      //-----------/
     //- Methods -/
    //-----------/


}
