package com.lannezo.wms.integration.messagehandler.data.amm.workorderreport;

/**
 * Class ServiceList.
 */
public class ServiceList extends ServiceListType implements java.io.Serializable {


      //----------------/
     //- Constructors -/
    //----------------/

    public ServiceList() {
        // Inherits all state and accessors from ServiceListType and adds nothing.
        super();
    }


      //-----------/
     //- Methods -/
    //-----------/


}
