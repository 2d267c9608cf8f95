package com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder;

/**
 * Class ElectricianInformation.
 */
public class ElectricianInformation extends ElectricianInformationType implements java.io.Serializable {


      //----------------/
     //- Constructors -/
    //----------------/

    public ElectricianInformation() {
        // Adds no state; every field and accessor is inherited from ElectricianInformationType.
        super();
    }


      //-----------/
     //- Methods -/
    //-----------/


}
