package se.melritix.kss.ejb.entity.leasedmeter;

import java.io.Serializable;

/**
 * This class represents the primary key of the LeasedMeterBean bean, made up of
 * the meter number and the start date.
 */
public class LeasedMeterPK implements Serializable {

    /** Serial Version ID. */
    static final long serialVersionUID = -9166847273400887591L;

    /**
     * Integer.MIN_VALUE marks the hash as not yet computed. Both cache fields are transient, so
     * after deserialization they return to their defaults and are computed again.
     */
    private transient int _hashCode = Integer.MIN_VALUE;
    private transient String value= null;

    /** The pk field lmMeterNo. */
    public String lmMeterNo;
    /** The pk field lmStartDate. */
    public String lmStartDate;

    /**
     * Create an empty Primary Key.
     */
    public LeasedMeterPK() {
    }

    /**
     * Create a populated Primary Key.
     * @param lmMeterNo Identity of the leased meter.
     * @param lmStartDate Start date.
     */
    public LeasedMeterPK( String lmMeterNo, String lmStartDate ) {
        this.lmMeterNo = lmMeterNo;
        this.lmStartDate = lmStartDate;
    }

    /** This is a getter for the data field value. */
    public String getLmMeterNo() {
        return lmMeterNo;
    }
    /** This is a getter for the data field value. */
    public String getLmStartDate() {
        return lmStartDate;
    }

    /** This is a setter for the data field value. */
    public void setLmMeterNo( String lmMeterNo ) {
        this.lmMeterNo = lmMeterNo;
    }
    /** This is a setter for the data field value. */
    public void setLmStartDate( String lmStartDate ) {
        this.lmStartDate = lmStartDate;
    }


    /**
     * Get the hashcode for the primary key. Implemented as a summation of the hashcode of all primary key parts.
     * The result is cached after the first calculation.
     * @return An int with the hashcode.
     * @see java.lang.Object#hashCode()
     */
    public int hashCode() {
        // The sum starts from MIN_VALUE and wraps on overflow. Field hashes h1 and h2 give
        // MIN_VALUE + h1 + h2. Once cached, the hash is not updated by the setters.
        if( _hashCode==Integer.MIN_VALUE ) {
            // Both key fields must be non-null here, or String.hashCode is called on null.
            _hashCode = _hashCode + lmMeterNo.hashCode();
            _hashCode = _hashCode + lmStartDate.hashCode();
        }

        return _hashCode;
  }

    private void readObject(java.io.ObjectInputStream in) throws java.io.IOException, ClassNotFoundException {
        in.defaultReadObject();
        _hashCode = Integer.MIN_VALUE;
    }

    /**
     * Checks if the current objekt is equal to the given object.
     * Comparision is made field by field.
     *
     * @param obj
     * @return true if first object, this, is equal to second object
     * @see java.lang.Object#equals(Object)
     */
    public boolean equals( Object obj ) {

        // instanceof is false for null, so a null argument returns false here.
        if( (obj instanceof LeasedMeterPK==false) ) {
            return false;
        }

        LeasedMeterPK pk = (LeasedMeterPK)obj;
        boolean eq = true;
        
        //--- Do comaprision object by object 
        if( obj==null ) {
            eq = false;
        } else {
            // Both meter numbers null counts as a match. One null on one side only sets eq to
            // false, and the start-date check below cannot change it back to true.
            if( this.lmMeterNo==null && ((LeasedMeterPK)obj).getLmMeterNo()==null ){
                eq = true;
            } else if( this.lmMeterNo!=null && ((LeasedMeterPK)obj).getLmMeterNo()!=null ) {
                eq = eq && this.lmMeterNo.equals(pk.lmMeterNo);
            } else {
                eq = false;
            }
            if( this.lmStartDate==null && ((LeasedMeterPK)obj).getLmStartDate()==null ){
                // both null: this field matches, keep the earlier result
            } else if( this.lmStartDate!=null && ((LeasedMeterPK)obj).getLmStartDate()!=null ) {
                // eq is combined with and, so a mismatch on the meter number stays false even when
                // the start dates match.
                eq = eq && this.lmStartDate.equals(pk.lmStartDate);
            } else {
                eq = false;
            }
        }

        return eq;
  }

    /**
     * Returns the key parts, cached in field <code>value</code> after the first call.
     * 
     * @see java.lang.Object#toString()
     */
    public String toString() {
        // The text is built once and cached, so later calls to the setters do not change it. Meter
        // "A1" with start "B2" gives "[.A1.B2.]", and null fields print as "null".
        if( value == null ) {
            value = "[.";
            value = value + this.lmMeterNo + ".";
            value = value + this.lmStartDate + ".";
            value = value + "]";
        }
        
        return value;
    }
    
}
