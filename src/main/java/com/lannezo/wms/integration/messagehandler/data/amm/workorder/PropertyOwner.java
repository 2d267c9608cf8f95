package com.lannezo.wms.integration.messagehandler.data.amm.workorder;

/**
 * Class PropertyOwner.
 */
public class PropertyOwner extends PropertyOwnerType implements java.io.Serializable {


      //----------------/
     //- Constructors -/
    //----------------/

    public PropertyOwner() {
        // Adds nothing to PropertyOwnerType; the element carries the type's fields unchanged.
        super();
    }


      //-----------/
     //- Methods -/
    //-----------/


}
