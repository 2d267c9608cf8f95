package com.lannezo.wms.integration.messagehandler.data.amm.acknowledgeworkorder;

/**
 * Class ResponseReason.
 */
public class ResponseReason extends ResponseReasonType implements java.io.Serializable {


      //----------------/
     //- Constructors -/
    //----------------/

    public ResponseReason() {
        // Adds no fields of its own; the ResponseReason element reuses all state from
        // ResponseReasonType.
        super();
    }


      //-----------/
     //- Methods -/
    //-----------/


}
