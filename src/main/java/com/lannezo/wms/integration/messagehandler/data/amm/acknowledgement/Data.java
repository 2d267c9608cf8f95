package com.lannezo.wms.integration.messagehandler.data.amm.acknowledgement;

/**
 * Class Data.
 */
public class Data extends AcknowledgementType implements java.io.Serializable {


      //----------------/
     //- Constructors -/
    //----------------/

    public Data() {
        // This empty subclass gives the Data element its own bindable class.
        super();
    }


      //-----------/
     //- Methods -/
    //-----------/


}
