package com.lannezo.wms.integration.messagehandler.data.amm.statisticsworkordereport;

/**
 * Class ReportCriteria.
 */
public class ReportCriteria extends CriteraType implements java.io.Serializable {


      //----------------/
     //- Constructors -/
    //----------------/

    public ReportCriteria() {
        // Declares no fields, so all its state comes from CriteraType.
        super();
    }


      //-----------/
     //- Methods -/
    //-----------/


}
