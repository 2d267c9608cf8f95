package com.lannezo.wms.integration.messagehandler.data.amm.workorderreport;

/**
 * Class ResultCodeListItem.
 */
public class ResultCodeListItem extends ResultCodeType implements java.io.Serializable {


      //----------------/
     //- Constructors -/
    //----------------/

    public ResultCodeListItem() {
        // Adds no fields; ResultCode and ResultCodeDesc come from ResultCodeType, so
        // ResultCodeTypeDescriptor's handlers apply to it.
        super();
    }


      //-----------/
     //- Methods -/
    //-----------/


}
