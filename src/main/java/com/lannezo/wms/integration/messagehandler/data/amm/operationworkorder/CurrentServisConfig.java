package com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder;

/**
 * Class CurrentServisConfig.
 */
public class CurrentServisConfig extends ServisType implements java.io.Serializable {


      //----------------/
     //- Constructors -/
    //----------------/

    public CurrentServisConfig() {
        // Adds no fields of its own. It exists so the CurrentServisConfig element maps to its own
        // class while keeping every ServisType field.
        super();
    }


      //-----------/
     //- Methods -/
    //-----------/


}
