/*
 * Composite key made of three strings, mctMeterNo, mctCurrentTransfId and mctStartDate, that can
 * be serialized and compared by value. hashCode and toString each compute their result once and
 * cache it in a transient field. readObject restores the hash sentinel after deserialization so
 * the cache starts empty again. equals compares field by field and counts two nulls in the same
 * field as a match.
 */
package se.melritix.kss.ejb.entity.metercurrenttransf;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;

public class MeterCurrentTransfPK implements Serializable {

   	public MeterCurrentTransfPK() {
	}

   	public MeterCurrentTransfPK(String mctMeterNo, String mctCurrentTransfId, String mctStartDate) {
    		this.mctMeterNo = mctMeterNo;
    	this.mctCurrentTransfId = mctCurrentTransfId;
    	this.mctStartDate = mctStartDate;
	}
   public String getMctMeterNo() {
  		return mctMeterNo;
	}
   public String getMctCurrentTransfId() {
  		return mctCurrentTransfId;
	}
   public String getMctStartDate() {
  		return mctStartDate;
	}
   public void setMctMeterNo(String mctMeterNo) {
  		this.mctMeterNo = mctMeterNo;
	}
   public void setMctCurrentTransfId(String mctCurrentTransfId) {
  		this.mctCurrentTransfId = mctCurrentTransfId;
	}
   public void setMctStartDate(String mctStartDate) {
  		this.mctStartDate = mctStartDate;
	}
	public int hashCode() {
		// Integer.MIN_VALUE marks "not yet computed"; the three string hashes are added to it with
		// normal int wrap-around, so hashes 1, 2 and 3 give MIN_VALUE + 6, which is returned on
		// every later call.
		if (_hashCode == Integer.MIN_VALUE) {
    		_hashCode += mctMeterNo.hashCode();
    	_hashCode += mctCurrentTransfId.hashCode();
    	_hashCode += mctStartDate.hashCode();
		}
		return _hashCode;
	}
	public boolean equals(Object otherOb) {
		if (!(otherOb instanceof MeterCurrentTransfPK)) {
			return false;
		}

		boolean result = true;
		if (otherOb == null) {
			result = false;
		} else {
	    		// Each field is checked the same way: both null is a match, exactly one null is a
	    		// mismatch, otherwise String.equals decides.
	    		if ((mctMeterNo == null) && (((MeterCurrentTransfPK) otherOb).getMctMeterNo() == null)) {
	    			// both null: this field matches
			} else if ((mctMeterNo == null) || (((MeterCurrentTransfPK) otherOb).getMctMeterNo() == null)) {
				result = false;
			} else {
				result = result && mctMeterNo.equals(((MeterCurrentTransfPK) otherOb).mctMeterNo);
			}
	    		if ((mctCurrentTransfId == null) && (((MeterCurrentTransfPK) otherOb).getMctCurrentTransfId() == null)) {
	    			// both null: this field matches
			} else if ((mctCurrentTransfId == null) || (((MeterCurrentTransfPK) otherOb).getMctCurrentTransfId() == null)) {
				result = false;
			} else {
				result = result && mctCurrentTransfId.equals(((MeterCurrentTransfPK) otherOb).mctCurrentTransfId);
			}
	    		if ((mctStartDate == null) && (((MeterCurrentTransfPK) otherOb).getMctStartDate() == null)) {
	    			// both null: this field matches
			} else if ((mctStartDate == null) || (((MeterCurrentTransfPK) otherOb).getMctStartDate() == null)) {
				result = false;
			} else {
				result = result && mctStartDate.equals(((MeterCurrentTransfPK) otherOb).mctStartDate);
			}
		}
		return result;
	}
	public String toString() {
		if(value == null){
			// Builds "[." then each field followed by "." then "]", so fields A, B, C give
			// "[.A.B.C.]"; a null field prints as "null".
			value = "[.";

			value+= mctMeterNo + ".";
			value+= mctCurrentTransfId + ".";
			value+= mctStartDate + ".";
			value+= "]";
		}
		return value;
	}
	private transient String value = null;
	private transient int _hashCode = Integer.MIN_VALUE;

	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
		in.defaultReadObject();
		// Field initializers do not run on deserialization, so without this reset _hashCode would
		// be 0 and hashCode would return 0 without computing.
		_hashCode = Integer.MIN_VALUE;
	}

	
	public String mctMeterNo;	
	public String mctCurrentTransfId;	
	public String mctStartDate;	

	
	/**
	 * Fixed stream identifier; changing it makes streams written with the old value unreadable.
	 */
	static final long serialVersionUID = 1660299772982303741L;
   
}
