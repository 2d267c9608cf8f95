package com.lannezo.wms.integration.messagehandler.data.amm.statisticsworkordereport;

/**
 * Class FixedComment.
 */
public class FixedComment extends FixedCommentType implements java.io.Serializable {


      //----------------/
     //- Constructors -/
    //----------------/

    public FixedComment() {
        // Adds nothing to FixedCommentType; every field and check is inherited.
        super();
    }


      //-----------/
     //- Methods -/
    //-----------/


}
