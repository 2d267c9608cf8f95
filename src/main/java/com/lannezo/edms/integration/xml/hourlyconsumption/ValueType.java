/*
 * Holds one value entry: a position, a value date, a consumption amount, a calculated flag and a
 * product code string. Each of the three primitive fields has a presence flag, because a primitive
 * cannot show that it is absent. The setter raises that flag, the delete method clears it and the
 * has method reads it. validate runs a Castor Validator over the object.
 */
package com.lannezo.edms.integration.xml.hourlyconsumption;

public abstract class ValueType implements java.io.Serializable {

    private int _position;
    /**
     * These presence flags tell 0, 0.0 and false apart from a value that was never set; all are
     * false on a new object.
     */
    private boolean _has_position;
    private java.util.Date _valueDate;
    private double _consumption;
    private boolean _has_consumption;
    private boolean _calculated;
    private boolean _has_calculated;
    private java.lang.String _prodcode;

    public ValueType() {
        super();
    }

    /**
     * Clears only the presence flag, so getCalculated keeps returning the last stored value; check
     * hasCalculated first.
     */
    public void deleteCalculated() {
        this._has_calculated = false;
    }

    public void deleteConsumption() {
        this._has_consumption = false;
    }

    public void deletePosition() {
        this._has_position = false;
    }

    public boolean getCalculated() {
        return this._calculated;
    }

    public double getConsumption() {
        return this._consumption;
    }

    public int getPosition() {
        return this._position;
    }

    public java.lang.String getProdcode() {
        return this._prodcode;
    }

    public java.util.Date getValueDate() {
        return this._valueDate;
    }

    public boolean hasCalculated() {
        return this._has_calculated;
    }

    public boolean hasConsumption() {
        return this._has_consumption;
    }

    public boolean hasPosition() {
        return this._has_position;
    }

    public boolean isValid() {
        try {
            validate();
        }
        catch (org.exolab.castor.xml.ValidationException vex) {
            return false;
        }
        return true;
    }

    /**
     * Like setConsumption and setPosition, it stores the value and marks it present, so
     * setCalculated(false) still makes hasCalculated true.
     */
    public void setCalculated(boolean calculated) {
        this._calculated = calculated;
        this._has_calculated = true;
    }

    public void setConsumption(double consumption) {
        this._consumption = consumption;
        this._has_consumption = true;
    }

    public void setPosition(int position) {
        this._position = position;
        this._has_position = true;
    }

    public void setProdcode(java.lang.String prodcode) {
        this._prodcode = prodcode;
    }

    public void setValueDate(java.util.Date valueDate) {
        this._valueDate = valueDate;
    }

    public void validate()
            throws org.exolab.castor.xml.ValidationException {
        org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        validator.validate(this);
    }

}
