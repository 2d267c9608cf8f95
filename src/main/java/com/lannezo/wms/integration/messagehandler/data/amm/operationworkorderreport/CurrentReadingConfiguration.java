package com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport;

/**
 * Class CurrentReadingConfiguration.
 */
public class CurrentReadingConfiguration extends ReadingConfigurationType implements java.io.Serializable {


      //----------------/
     //- Constructors -/
    //----------------/

    public CurrentReadingConfiguration() {
        // Adds no members of its own; all fields are inherited from ReadingConfigurationType.
        super();
    }


      //-----------/
     //- Methods -/
    //-----------/


}
