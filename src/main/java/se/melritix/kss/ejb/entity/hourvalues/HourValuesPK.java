package se.melritix.kss.ejb.entity.hourvalues;

import java.io.Serializable;

/**
 * The primary key for the HourValuesBean entity bean component,
 * composed of the fields hvFromDate and hvMeasurandId.
 *
 * @generated
 */
public class HourValuesPK implements Serializable {

    static final long serialVersionUID = -2410799382185883486L;
    // Anchor for hashcode
    private transient int _hashCode = Integer.MIN_VALUE;
    // Initial value for lazy value creation
    private transient java.lang.String value = null;

    /**
     * public priamry keys fields
     *
     * @generated
     */
    public String hvFromDate;
    public String hvMeasurandId;

    /**
     * Default constructor
     *
     * @generated
     */
    public HourValuesPK() {
    }

    /**
     * Constructor with all primary key fields
     *
     * @generated
     */
    public HourValuesPK(String hvFromDate, String hvMeasurandId) {
        this.hvFromDate = hvFromDate;
        this.hvMeasurandId = hvMeasurandId;
    }

    /**
     * Getter for the primary key field hvFromDate
     *
     * @return the primary key field as a String
     * @generated
     */
    public String getHvFromDate() {
        return hvFromDate;
    }

    /**
     * Getter for the primary key field hvMeasurandId
     *
     * @return the primary key field as a String
     * @generated
     */
    public String getHvMeasurandId() {
        return hvMeasurandId;
    }

    /**
     * Setter for the primary key field hvFromDate
     *
     * @generated
     */
    public void setHvFromDate(String hvFromDate) {
        this.hvFromDate = hvFromDate;
    }

    /**
     * Setter for the primary key field hvMeasurandId
     *
     * @generated
     */
    public void setHvMeasurandId(String hvMeasurandId) {
        this.hvMeasurandId = hvMeasurandId;
    }

    /**
     * hashcode method
     *
     * @generated
     */
    @Override
    public int hashCode() {
        if (_hashCode == Integer.MIN_VALUE) {
            _hashCode += hvFromDate.hashCode();
            _hashCode += hvMeasurandId.hashCode();
        }
        return _hashCode;
    }

    private void readObject(java.io.ObjectInputStream in) throws java.io.IOException, ClassNotFoundException {
        in.defaultReadObject();
        _hashCode = Integer.MIN_VALUE;
    }

    /**
     * equals method
     *
     * @generated
     */
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof HourValuesPK))
            return false;
        HourValuesPK pk = (HourValuesPK) obj;
        boolean eq = true;
        if (obj == null)
            return false;
        else {
            if (hvFromDate == null && ((HourValuesPK) obj).getHvFromDate() == null)
                eq = eq || true;
            else if (hvFromDate != null && ((HourValuesPK) obj).getHvFromDate() != null)
                eq = eq && (hvFromDate.equals(pk.hvFromDate));
            else
                eq = false;
            if (hvMeasurandId == null && ((HourValuesPK) obj).getHvMeasurandId() == null) {
                // both null: this field leaves the result unchanged
            } else if (hvMeasurandId != null && ((HourValuesPK) obj).getHvMeasurandId() != null)
                eq = eq && (hvMeasurandId.equals(pk.hvMeasurandId));
            else
                eq = false;
            return eq;
        }
    }

    /**
     * toString method
     *
     * @generated
     */
    @Override
    public String toString() {
        if (value == null) {
            value = "[.";
            value += hvFromDate + ".";
            value += hvMeasurandId + ".";
            value += "]";
        }
        return value;
    }
}
