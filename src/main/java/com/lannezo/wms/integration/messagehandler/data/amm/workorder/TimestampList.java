package com.lannezo.wms.integration.messagehandler.data.amm.workorder;

/**
 * Class TimestampList.
 */
public class TimestampList extends TimestampListType implements java.io.Serializable {


      //----------------/
     //- Constructors -/
    //----------------/

    public TimestampList() {
        // All content comes from TimestampListType. This class adds no members.
        super();
    }


      //-----------/
     //- Methods -/
    //-----------/


}
