package com.lannezo.wms.integration.messagehandler.data.amm.workorderreport;

/**
 * Class Material.
 */
public class Material extends MaterialType implements java.io.Serializable {


      //----------------/
     //- Constructors -/
    //----------------/

    public Material() {
        // Instantiable form of the abstract MaterialType; adds no fields of its own.
        super();
    }


      //-----------/
     //- Methods -/
    //-----------/


}
