package com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport;

/**
 * Class Material.
 */
public class Material extends MaterialType implements java.io.Serializable {


      //----------------/
     //- Constructors -/
    //----------------/

    public Material() {
        // Material adds no fields; everything it holds comes from MaterialType.
        super();
    }


      //-----------/
     //- Methods -/
    //-----------/


}
