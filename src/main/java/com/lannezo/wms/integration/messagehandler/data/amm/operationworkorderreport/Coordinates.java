package com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport;

/**
 * Class Coordinates.
 */
public class Coordinates extends CoordinateType implements java.io.Serializable {


      //----------------/
     //- Constructors -/
    //----------------/

    public Coordinates() {
        // Adds no members of its own; all fields are inherited from CoordinateType.
        super();
    }


      //-----------/
     //- Methods -/
    //-----------/


}
