package com.lannezo.wms.integration.messagehandler.data.amm.workorderreport;

/**
 * Class CurrentReadingConfiguration.
 */
public class CurrentReadingConfiguration extends ReadingConfigurationType implements java.io.Serializable {


      //----------------/
     //- Constructors -/
    //----------------/

    public CurrentReadingConfiguration() {
        // Adds no fields. Values and mapping all come from ReadingConfigurationType, so changes
        // belong there.
        super();
    }


      //-----------/
     //- Methods -/
    //-----------/


}
