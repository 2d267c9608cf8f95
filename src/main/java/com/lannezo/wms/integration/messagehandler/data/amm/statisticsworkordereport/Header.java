package com.lannezo.wms.integration.messagehandler.data.amm.statisticsworkordereport;

/**
 * Class Header.
 */
public class Header extends HeaderType implements java.io.Serializable {


      //----------------/
     //- Constructors -/
    //----------------/

    public Header() {
        // Adds nothing to HeaderType; all fields and checks are inherited.
        super();
    }


      //-----------/
     //- Methods -/
    //-----------/


}
