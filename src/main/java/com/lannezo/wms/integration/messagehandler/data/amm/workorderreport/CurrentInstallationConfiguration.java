package com.lannezo.wms.integration.messagehandler.data.amm.workorderreport;

/**
 * Class CurrentInstallationConfiguration.
 */
public class CurrentInstallationConfiguration extends CurrentInstallationConfigurationType implements java.io.Serializable {


      //----------------/
     //- Constructors -/
    //----------------/

    public CurrentInstallationConfiguration() {
        super();
    }


      //-----------/
     //- Methods -/
    //-----------/


}
