package com.lannezo.wms.integration.messagehandler.data.amm.statisticreportwoprogressweekday;

/**
 * Class WeekdayData.
 */
public class WeekdayData extends WeekdayDataType implements java.io.Serializable {


      //----------------/
     //- Constructors -/
    //----------------/

    public WeekdayData() {
        // Adds no members; all content and behaviour come from WeekdayDataType.
        super();
    }


      //-----------/
     //- Methods -/
    //-----------/


}
