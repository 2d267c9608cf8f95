package com.lannezo.wms.integration.messagehandler.data.amm.workorder;

/**
 * Class NewReadingConfiguration.
 */
public class NewReadingConfiguration extends ReadingConfigurationType implements java.io.Serializable {


      //----------------/
     //- Constructors -/
    //----------------/

    public NewReadingConfiguration() {
        // Adds no fields of its own; all element content comes from ReadingConfigurationType.
        super();
    }


      //-----------/
     //- Methods -/
    //-----------/


}
