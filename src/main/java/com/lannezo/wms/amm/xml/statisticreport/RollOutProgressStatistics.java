package com.lannezo.wms.amm.xml.statisticreport;

/**
 * Class RollOutProgressStatistics.
 */
public class RollOutProgressStatistics implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    /**
     * Field _fixedCommentStatisticsList.
     */
    private FixedCommentStatisticsList _fixedCommentStatisticsList;

    /**
     * Field _totaDeliverySitesInMSA.
     */
    private int _totaDeliverySitesInMSA;

    /**
     * keeps track of state for field: _totaDeliverySitesInMSA
     */
    private boolean _has_totaDeliverySitesInMSA;

    /**
     * Field _totalPlannedWorkOrders.
     */
    private int _totalPlannedWorkOrders;

    /**
     * keeps track of state for field: _totalPlannedWorkOrders
     */
    private boolean _has_totalPlannedWorkOrders;

    /**
     * Field _totalWorkOrders.
     */
    private int _totalWorkOrders;

    /**
     * keeps track of state for field: _totalWorkOrders
     */
    private boolean _has_totalWorkOrders;


      //----------------/
     //- Constructors -/
    //----------------/

    public RollOutProgressStatistics() {
        // All three counts start at 0 with their _has_ flags false, so a new instance reports
        // every count as absent. The list starts as null.
        super();
    }


      //-----------/
     //- Methods -/
    //-----------/

    /**
     */
    public void deleteTotaDeliverySitesInMSA() {
        // Only clears the flag and leaves the stored number unchanged, so
        // getTotaDeliverySitesInMSA keeps returning the old value. Check hasTotaDeliverySitesInMSA
        // before relying on the getter.
        this._has_totaDeliverySitesInMSA = false;
    }

    /**
     */
    public void deleteTotalPlannedWorkOrders() {
        // Clears only the flag. The last total set stays readable through the getter.
        this._has_totalPlannedWorkOrders = false;
    }

    /**
     */
    public void deleteTotalWorkOrders() {
        // Clears only the flag. The last total set stays readable through the getter.
        this._has_totalWorkOrders = false;
    }

    /**
     * Returns the value of field 'fixedCommentStatisticsList'.
     *
     * @return the value of field 'FixedCommentStatisticsList'.
     */
    public FixedCommentStatisticsList getFixedCommentStatisticsList() {
        return this._fixedCommentStatisticsList;
    }

    /**
     * Returns the value of field 'totaDeliverySitesInMSA'.
     *
     * @return the value of field 'TotaDeliverySitesInMSA'.
     */
    public int getTotaDeliverySitesInMSA() {
        // Returns 0 both when the count was never set and when it was set to 0. Only
        // hasTotaDeliverySitesInMSA tells these apart.
        return this._totaDeliverySitesInMSA;
    }

    /**
     * Returns the value of field 'totalPlannedWorkOrders'.
     *
     * @return the value of field 'TotalPlannedWorkOrders'.
     */
    public int getTotalPlannedWorkOrders() {
        return this._totalPlannedWorkOrders;
    }

    /**
     * Returns the value of field 'totalWorkOrders'.
     *
     * @return the value of field 'TotalWorkOrders'.
     */
    public int getTotalWorkOrders() {
        return this._totalWorkOrders;
    }

    /**
     * Method hasTotaDeliverySitesInMSA.
     *
     * @return true if at least one TotaDeliverySitesInMSA has been added
     */
    public boolean hasTotaDeliverySitesInMSA() {
        // True after any call to setTotaDeliverySitesInMSA, including one with 0. False initially
        // and again after deleteTotaDeliverySitesInMSA.
        return this._has_totaDeliverySitesInMSA;
    }

    /**
     * Method hasTotalPlannedWorkOrders.
     *
     * @return true if at least one TotalPlannedWorkOrders has been added
     */
    public boolean hasTotalPlannedWorkOrders() {
        return this._has_totalPlannedWorkOrders;
    }

    /**
     * Method hasTotalWorkOrders.
     *
     * @return true if at least one TotalWorkOrders has been added
     */
    public boolean hasTotalWorkOrders() {
        return this._has_totalWorkOrders;
    }

    /**
     * Method isValid.
     *
     * @return true if this object is valid according to the
     * schema
     */
    public boolean isValid() {
        // Any ValidationException is turned into false and its message is dropped. Call validate()
        // directly to see why an instance fails.
        try {
            validate();
        } catch (org.exolab.castor.xml.ValidationException vex) {
            return false;
        }
        return true;
    }

    /**
     * Sets the value of field 'fixedCommentStatisticsList'.
     *
     * @param fixedCommentStatisticsList the value of field 'fixedCommentStatisticsList'.
     */
    public void setFixedCommentStatisticsList(final FixedCommentStatisticsList fixedCommentStatisticsList) {
        this._fixedCommentStatisticsList = fixedCommentStatisticsList;
    }

    /**
     * Sets the value of field 'totaDeliverySitesInMSA'.
     *
     * @param totaDeliverySitesInMSA the value of field 'totaDeliverySitesInMSA'.
     */
    public void setTotaDeliverySitesInMSA(final int totaDeliverySitesInMSA) {
        this._totaDeliverySitesInMSA = totaDeliverySitesInMSA;
        // The flag is set for any int, including 0 and negative numbers, because no range is
        // checked here.
        this._has_totaDeliverySitesInMSA = true;
    }

    /**
     * Sets the value of field 'totalPlannedWorkOrders'.
     *
     * @param totalPlannedWorkOrders the value of field 'totalPlannedWorkOrders'.
     */
    public void setTotalPlannedWorkOrders(final int totalPlannedWorkOrders) {
        this._totalPlannedWorkOrders = totalPlannedWorkOrders;
        this._has_totalPlannedWorkOrders = true;
    }

    /**
     * Sets the value of field 'totalWorkOrders'.
     *
     * @param totalWorkOrders the value of field 'totalWorkOrders'.
     */
    public void setTotalWorkOrders(final int totalWorkOrders) {
        this._totalWorkOrders = totalWorkOrders;
        this._has_totalWorkOrders = true;
    }

    /**
     *
     *
     * @throws org.exolab.castor.xml.ValidationException if this
     * object is an invalid instance according to the schema
     */
    public void validate()
        throws org.exolab.castor.xml.ValidationException {
        // A new Validator is created on each call and checks this instance. Failures come back as
        // ValidationException.
        org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        validator.validate(this);
    }

}
