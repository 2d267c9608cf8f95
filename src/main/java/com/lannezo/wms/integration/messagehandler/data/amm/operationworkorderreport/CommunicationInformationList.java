package com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport;

/**
 * Class CommunicationInformationList.
 */
public class CommunicationInformationList extends CommunicationInformationType implements java.io.Serializable {


      //----------------/
     //- Constructors -/
    //----------------/

    public CommunicationInformationList() {
        // Adds no members; all state lives in CommunicationInformationType.
        super();
    }


      //-----------/
     //- Methods -/
    //-----------/


}
