package com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport;

/**
 * Class BreakPoint.
 */
public class BreakPoint extends BreakPointType implements java.io.Serializable {


      //----------------/
     //- Constructors -/
    //----------------/

    public BreakPoint() {
        // No fields of its own; all state and accessors come from BreakPointType.
        super();
    }


      //-----------/
     //- Methods -/
    //-----------/


}
