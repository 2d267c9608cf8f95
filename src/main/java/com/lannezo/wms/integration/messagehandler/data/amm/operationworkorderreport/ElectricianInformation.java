package com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport;

/**
 * Class ElectricianInformation.
 */
public class ElectricianInformation extends ElectricianInformationType implements java.io.Serializable {


      //----------------/
     //- Constructors -/
    //----------------/

    public ElectricianInformation() {
        // Adds no fields or behaviour of its own; all element data and validation come from
        // ElectricianInformationType.
        super();
    }


      //-----------/
     //- Methods -/
    //-----------/


}
