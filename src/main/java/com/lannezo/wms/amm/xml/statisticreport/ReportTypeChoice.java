package com.lannezo.wms.amm.xml.statisticreport;

/**
 * Class ReportTypeChoice.
 */
public class ReportTypeChoice implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    /**
     * Field _loadControlStatistics.
     */
    private java.lang.String _loadControlStatistics;

    /**
     * Field _operationStatistics.
     */
    private java.lang.String _operationStatistics;

    /**
     * Field _rollOutProgressStatistics.
     */
    private RollOutProgressStatistics _rollOutProgressStatistics;

    /**
     * Field _rollOutServiceStatistics.
     */
    private java.lang.String _rollOutServiceStatistics;


      //----------------/
     //- Constructors -/
    //----------------/

    public ReportTypeChoice() {
        // Holds four alternative statistics payloads: three plain strings and one structured
        // RollOutProgressStatistics. All start null.
        super();
    }


      //-----------/
     //- Methods -/
    //-----------/

    /**
     * Returns the value of field 'loadControlStatistics'.
     *
     * @return the value of field 'LoadControlStatistics'.
     */
    public java.lang.String getLoadControlStatistics() {
        return this._loadControlStatistics;
    }

    /**
     * Returns the value of field 'operationStatistics'.
     *
     * @return the value of field 'OperationStatistics'.
     */
    public java.lang.String getOperationStatistics() {
        return this._operationStatistics;
    }

    /**
     * Returns the value of field 'rollOutProgressStatistics'.
     *
     * @return the value of field 'RollOutProgressStatistics'.
     */
    public RollOutProgressStatistics getRollOutProgressStatistics() {
        return this._rollOutProgressStatistics;
    }

    /**
     * Returns the value of field 'rollOutServiceStatistics'.
     *
     * @return the value of field 'RollOutServiceStatistics'.
     */
    public java.lang.String getRollOutServiceStatistics() {
        return this._rollOutServiceStatistics;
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
            // Only pass or fail is reported; the ValidationException message is discarded.
            return false;
        }
        return true;
    }

    /**
     * Sets the value of field 'loadControlStatistics'.
     *
     * @param loadControlStatistics the value of field 'loadControlStatistics'.
     */
    public void setLoadControlStatistics(final java.lang.String loadControlStatistics) {
        // Setting one payload does not clear the others, so more than one can be non-null at once.
        this._loadControlStatistics = loadControlStatistics;
    }

    /**
     * Sets the value of field 'operationStatistics'.
     *
     * @param operationStatistics the value of field 'operationStatistics'.
     */
    public void setOperationStatistics(final java.lang.String operationStatistics) {
        this._operationStatistics = operationStatistics;
    }

    /**
     * Sets the value of field 'rollOutProgressStatistics'.
     *
     * @param rollOutProgressStatistics the value of field 'rollOutProgressStatistics'.
     */
    public void setRollOutProgressStatistics(final RollOutProgressStatistics rollOutProgressStatistics) {
        // Stored by reference, so later changes to the passed object show up here.
        this._rollOutProgressStatistics = rollOutProgressStatistics;
    }

    /**
     * Sets the value of field 'rollOutServiceStatistics'.
     *
     * @param rollOutServiceStatistics the value of field 'rollOutServiceStatistics'.
     */
    public void setRollOutServiceStatistics(final java.lang.String rollOutServiceStatistics) {
        this._rollOutServiceStatistics = rollOutServiceStatistics;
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
