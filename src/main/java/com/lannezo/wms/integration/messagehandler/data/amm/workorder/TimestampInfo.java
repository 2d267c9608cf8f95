package com.lannezo.wms.integration.messagehandler.data.amm.workorder;

/**
 * Class TimestampInfo.
 */
public class TimestampInfo extends TimestampType implements java.io.Serializable {


      //----------------/
     //- Constructors -/
    //----------------/

    public TimestampInfo() {
        // All fields and checks come from TimestampType. This class adds no members.
        super();
    }


      //-----------/
     //- Methods -/
    //-----------/


}
