/*
 * Composite primary key of the property contact entity: a property number, a contact id and a role
 * id. It is filled either through the setters or in one step through the three-argument
 * constructor. hashCode and toString compute their result once and cache it in transient fields.
 * readObject restores the hash's not-yet-computed marker after deserialization.
 */
package se.melritix.kss.ejb.entity.propertycontact;

import java.io.Serializable;

public class PropertyContactPK implements Serializable {

	
	static final long serialVersionUID = -9205384028962425995L;

	private transient int _hashCode = Integer.MIN_VALUE;

	private transient String value = null; 

	public String pcPropertyNo;
	public String pcContactId;
	public String pcRoleId;

	public PropertyContactPK() {
	}

	public PropertyContactPK(String pcPropertyNo, String pcContactId, String pcRoleId	
	 ) {
		this.pcPropertyNo= pcPropertyNo;
		this.pcContactId= pcContactId;
		this.pcRoleId= pcRoleId;
	}

	public String getPcPropertyNo() {
	  return pcPropertyNo;
	}
	public String getPcContactId() {
	  return pcContactId;
	}
	public String getPcRoleId() {
	  return pcRoleId;
	}


	public void setPcPropertyNo(String pcPropertyNo) {
	  this.pcPropertyNo=  pcPropertyNo;
	}
	public void setPcContactId(String pcContactId) {
	  this.pcContactId=  pcContactId;
	}
	public void setPcRoleId(String pcRoleId) {
	  this.pcRoleId=  pcRoleId;
	}

	
	/**
	 * Adds the three field hashes onto the MIN_VALUE start, wrapping on overflow, and caches the
	 * sum. For example "1", "2", "3" give -2147483648 + 49 + 50 + 51 = -2147483498. All three
	 * fields must be non-null at the first call, and setter calls made after it leave the cached
	 * sum unchanged.
	 */
	public int hashCode() {
		if (this._hashCode == Integer.MIN_VALUE) {
			this._hashCode += pcPropertyNo.hashCode();
			this._hashCode += pcContactId.hashCode();
			this._hashCode += pcRoleId.hashCode();
		}
		return this._hashCode;
	}

	private void readObject(java.io.ObjectInputStream in) throws java.io.IOException, ClassNotFoundException {
		in.defaultReadObject();
		// A transient int would come back as 0 and be returned as the hash, so the marker is reset
		// to force recomputation.
		this._hashCode = Integer.MIN_VALUE;
	}

	/**
	 * Two fields match when both are null or both are equal strings, and one null against a
	 * non-null gives false. For example ("A", null, "R") equals ("A", null, "R") but not ("A",
	 * "C", "R").
	 */
	public boolean equals(Object obj) {
		if (!(obj instanceof PropertyContactPK)) {
			return false;
		}
		PropertyContactPK pk = (PropertyContactPK)obj;
		boolean eq = true;
		if (obj == null) {
			 eq = false;
		} else {
			if(pcPropertyNo == null && ((PropertyContactPK)obj).getPcPropertyNo() == null) {
				eq = true;
			} else if (pcPropertyNo != null && ((PropertyContactPK)obj).getPcPropertyNo() != null){
				eq = eq && (pcPropertyNo.equals(pk.pcPropertyNo));
			} else { 
				eq = false; 
			} 

			if(pcContactId == null && ((PropertyContactPK)obj).getPcContactId() == null) {
				// both null: eq keeps the result of the previous fields
			} else if (pcContactId != null && ((PropertyContactPK)obj).getPcContactId() != null){
				eq = eq && (pcContactId.equals(pk.pcContactId));
			} else { 
				eq = false; 
			} 

			if(pcRoleId == null && ((PropertyContactPK)obj).getPcRoleId() == null) {
				// both null: eq keeps the result of the previous fields
			} else if (pcRoleId != null && ((PropertyContactPK)obj).getPcRoleId() != null){
				eq = eq && (pcRoleId.equals(pk.pcRoleId));
			} else { 
				eq = false; 
			} 
		}
		return eq;
	}

	/**
	 * Gives the form "[.A.C.R.]", with null fields shown as "null", and caches it in value.
	 */
	public String toString() {	
		if (this.value == null) {
			this.value = "[.";
			this.value = this.value + pcPropertyNo + ".";
			this.value = this.value + pcContactId + ".";
			this.value = this.value + pcRoleId + ".";
			this.value = this.value + "]";
		}
		return this.value;
	}

}
