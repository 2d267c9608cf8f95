package com.lannezo.wms.integration.messagehandler.data.amm.statisticreportwoprogressweekday;

/**
 * Class TotalMSA.
 */
public class TotalMSA extends MSATotalType implements java.io.Serializable {


      //----------------/
     //- Constructors -/
    //----------------/

    public TotalMSA() {
        // Adds no members; all content and behaviour come from MSATotalType.
        super();
    }


      //-----------/
     //- Methods -/
    //-----------/


}
