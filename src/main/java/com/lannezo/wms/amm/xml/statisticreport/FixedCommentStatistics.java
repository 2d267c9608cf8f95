package com.lannezo.wms.amm.xml.statisticreport;

/**
 * Class FixedCommentStatistics.
 */
public class FixedCommentStatistics implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    /**
     * Field _fixedCommentId.
     */
    private int _fixedCommentId;

    /**
     * keeps track of state for field: _fixedCommentId
     */
    private boolean _has_fixedCommentId;

    /**
     * Field _statistics.
     */
    private java.lang.String _statistics;


      //----------------/
     //- Constructors -/
    //----------------/

    public FixedCommentStatistics() {
        super();
    }


      //-----------/
     //- Methods -/
    //-----------/

    /**
     */
    public void deleteFixedCommentId() {
        // Clears only the flag. The old id stays in the field and is still returned by
        // getFixedCommentId.
        this._has_fixedCommentId = false;
    }

    /**
     * Returns the value of field 'fixedCommentId'.
     *
     * @return the value of field 'FixedCommentId'.
     */
    public int getFixedCommentId() {
        // Returns 0 when no id was ever set; use hasFixedCommentId to tell that case from a real
        // id of 0.
        return this._fixedCommentId;
    }

    /**
     * Returns the value of field 'statistics'.
     *
     * @return the value of field 'Statistics'.
     */
    public java.lang.String getStatistics() {
        return this._statistics;
    }

    /**
     * Method hasFixedCommentId.
     *
     * @return true if at least one FixedCommentId has been added
     */
    public boolean hasFixedCommentId() {
        // True after setFixedCommentId and false again after deleteFixedCommentId. There is a
        // single id, not a list.
        return this._has_fixedCommentId;
    }

    /**
     * Method isValid.
     *
     * @return true if this object is valid according to the
     * schema
     */
    public boolean isValid() {
        // A validation failure yields false instead of an exception.
        try {
            validate();
        } catch (org.exolab.castor.xml.ValidationException vex) {
            return false;
        }
        return true;
    }

    /**
     * Sets the value of field 'fixedCommentId'.
     *
     * @param fixedCommentId the value of field 'fixedCommentId'.
     */
    public void setFixedCommentId(final int fixedCommentId) {
        this._fixedCommentId = fixedCommentId;
        this._has_fixedCommentId = true;
    }

    /**
     * Sets the value of field 'statistics'.
     *
     * @param statistics the value of field 'statistics'.
     */
    public void setStatistics(final java.lang.String statistics) {
        // Statistics has no has-flag; null stands for no value.
        this._statistics = statistics;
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
