package com.lannezo.wms.integration.messagehandler.data.amm.statisticreportqualitypenalties;

/**
 * Class ReportCriteria.
 */
public class ReportCriteria extends CriteraType implements java.io.Serializable {


      //----------------/
     //- Constructors -/
    //----------------/

    public ReportCriteria() {
        // Element form of CriteraType. It adds no fields, and all state is inherited.
        super();
    }


      //-----------/
     //- Methods -/
    //-----------/


}
