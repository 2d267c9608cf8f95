package com.lannezo.wms.integration.messagehandler.data.amm.statisticreportqualitypenalties;

/**
 * Class Report.
 */
public class Report extends ReportType implements java.io.Serializable {


      //----------------/
     //- Constructors -/
    //----------------/

    public Report() {
        // Element form of ReportType. All fields and accessors are inherited from ReportType.
        super();
    }


      //-----------/
     //- Methods -/
    //-----------/


}
