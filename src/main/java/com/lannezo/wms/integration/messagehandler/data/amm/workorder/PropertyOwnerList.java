package com.lannezo.wms.integration.messagehandler.data.amm.workorder;

/**
 * Class PropertyOwnerList.
 */
public class PropertyOwnerList extends PropertyOwnerListType implements java.io.Serializable {


      //----------------/
     //- Constructors -/
    //----------------/

    public PropertyOwnerList() {
        // Adds nothing of its own; all content comes from PropertyOwnerListType.
        super();
    }


      //-----------/
     //- Methods -/
    //-----------/


}
