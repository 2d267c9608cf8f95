package com.lannezo.wms.integration.messagehandler.data.amm.statisticsworkordereport;

/**
 * Class FixedCommentList.
 */
public class FixedCommentList implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    /**
     * Field _fixedCommentList.
     */
    private java.util.ArrayList _fixedCommentList;


      //----------------/
     //- Constructors -/
    //----------------/

    public FixedCommentList() {
        super();
        // Starts empty, so getFixedComment returns a zero-length array, never null, until
        // something is added.
        this._fixedCommentList = new java.util.ArrayList();
    }


      //-----------/
     //- Methods -/
    //-----------/

    /**
     *
     *
     * @param vFixedComment
     * @throws java.lang.IndexOutOfBoundsException if the index
     * given is outside the bounds of the collection
     */
    public void addFixedComment(final com.lannezo.wms.integration.messagehandler.data.amm.statisticsworkordereport.FixedComment vFixedComment)
        throws java.lang.IndexOutOfBoundsException {
        // Appends in call order, which is the order both readers return. A null argument is stored
        // as given.
        this._fixedCommentList.add(vFixedComment);
    }

    /**
     * Method enumerateFixedComment.
     *
     * @return an Enumeration over all possible elements of this
     * collection
     */
    public java.util.Enumeration enumerateFixedComment() {
        // Backed by the live list, so adding while enumerating can fail with
        // ConcurrentModificationException.
        return java.util.Collections.enumeration(this._fixedCommentList);
    }

    /**
     * Method getFixedComment.Returns the contents of the collection in an
     * Array.
     *
     * @return this collection as an Array
     */
    public com.lannezo.wms.integration.messagehandler.data.amm.statisticsworkordereport.FixedComment[] getFixedComment() {
        int size = this._fixedCommentList.size();
        // A new array is built on each call, but it holds the same FixedComment objects as the
        // list.
        com.lannezo.wms.integration.messagehandler.data.amm.statisticsworkordereport.FixedComment[] array = new com.lannezo.wms.integration.messagehandler.data.amm.statisticsworkordereport.FixedComment[size];
        for (int index = 0; index < size; index++) {
            // This cast cannot fail, because addFixedComment only accepts FixedComment.
            array[index] = (com.lannezo.wms.integration.messagehandler.data.amm.statisticsworkordereport.FixedComment) this._fixedCommentList.get(index);
        }
        return array;
    }

    /**
     * Method isValid.
     *
     * @return true if this object is valid according to the
     * schema
     */
    public boolean isValid() {
        try {
            validate();
        } catch (org.exolab.castor.xml.ValidationException vex) {
            // Only ValidationException maps to false; any other exception propagates to the
            // caller.
            return false;
        }
        return true;
    }

    /**
     *
     *
     * @throws org.exolab.castor.xml.ValidationException if this
     * object is an invalid instance according to the schema
     */
    public void validate()
        throws org.exolab.castor.xml.ValidationException {
        org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        validator.validate(this);
    }

}
