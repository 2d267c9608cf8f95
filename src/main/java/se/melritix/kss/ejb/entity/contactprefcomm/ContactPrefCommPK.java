/*
 * Composite primary key made of contact, role and priority ids. equals compares the ids field by
 * field, and hashCode sums their String hashes. hashCode and toString cache their results in
 * transient fields, and readObject restores the hash sentinel after deserialization.
 */
package se.melritix.kss.ejb.entity.contactprefcomm;

import java.io.Serializable;

public class ContactPrefCommPK implements Serializable{

	/**
	 * Unique id
	 */
	static final long serialVersionUID = 8080217527094705085L;
	/**
	 * Integer.MIN_VALUE marks a hash that has not yet been computed.
	 */
	private transient int _hashcode = Integer.MIN_VALUE;
	private transient String value = null;

	public String cpcContactId;
    public String cpcRoleId;
    public String cpcPrioId;
    
    public ContactPrefCommPK() { 
    }
    
    public ContactPrefCommPK(String cpcContactId, String cpcRoleId, String cpcPrioId) { 

         this.cpcContactId = cpcContactId;
         this.cpcRoleId = cpcRoleId;
         this.cpcPrioId = cpcPrioId;
    }
    
    public String getCpcContactId() {
       return cpcContactId;
    }

    public String getCpcRoleId() {
       return cpcRoleId;
    }

    public String getCpcPrioId() {
       return cpcPrioId;
    }

    public void setCpcContactId(String cpcContactId) {
       this.cpcContactId = cpcContactId;
    }

    public void setCpcRoleId(String cpcRoleId) {
       this.cpcRoleId = cpcRoleId;
    }

    public void setCpcPrioId(String cpcPrioId) {
       this.cpcPrioId = cpcPrioId;
    }
    
    /**
     * Adds each String hash onto the MIN_VALUE starting value, so all three fields must be
     * non-null or this throws NullPointerException. A sum that happens to equal MIN_VALUE is
     * recomputed on every call.
     */
    public int hashCode() {
        if (_hashcode==Integer.MIN_VALUE) {
          _hashcode += cpcContactId.hashCode(); 
          _hashcode += cpcRoleId.hashCode(); 
          _hashcode += cpcPrioId.hashCode();
       }
       return _hashcode;
    }

    private void readObject(java.io.ObjectInputStream in) throws java.io.IOException, ClassNotFoundException {
        in.defaultReadObject();
        // Transient fields come back as 0 after deserialization, which would look like an already
        // computed hash. Resetting to the sentinel forces a fresh computation.
        _hashcode = Integer.MIN_VALUE;
    }

    /**
     * Two null fields count as equal, while exactly one null makes the keys unequal.
     */
    public boolean equals(java.lang.Object obj) {

		if (!(obj instanceof ContactPrefCommPK))
		{
			return false;
		}
        boolean eq = true;
		
        ContactPrefCommPK pk = (ContactPrefCommPK)obj;
			
		if(obj == null) {
			eq = false;
	    }else {		
			if ( ((cpcContactId == null) && (((ContactPrefCommPK)obj).getCpcContactId() == null))) {
			  	eq = true;
			}
			else if (((cpcContactId != null) && (((ContactPrefCommPK)obj).getCpcContactId() != null))) {
			  	 eq = eq && this.cpcContactId.equals( pk.cpcContactId );
			}else {
				 eq= false;		
			}					
			if ( ((cpcRoleId == null) && (((ContactPrefCommPK)obj).getCpcRoleId() == null))) {
			  	eq = eq && true;
			}
			else if (((cpcRoleId != null) && (((ContactPrefCommPK)obj).getCpcRoleId() != null))) {
			  	 eq = eq && this.cpcRoleId.equals( pk.cpcRoleId );
			}else {
				 eq= false;		
			}			
			if ( ((cpcPrioId == null) && (((ContactPrefCommPK)obj).getCpcPrioId() == null))) {
			  	eq = eq && true;
			}
			else if (((cpcPrioId != null) && (((ContactPrefCommPK)obj).getCpcPrioId() != null))) {
			  	 eq = eq && this.cpcPrioId.equals( pk.cpcPrioId );
			}else {
				 eq= false;		
			}																
		}
		return eq;				
	}	

	/**
	 * The string is built once and cached. For the ids "A", "R" and "P" the result is "[.A.R.P.]".
	 */
	public String toString() {
	   if (value == null) {
	      value = "[";
	      value = value + ".";
	      value = value + cpcContactId+ ".";
	      value = value + cpcRoleId+ ".";
	      value = value + cpcPrioId+ ".";
	      value = value + "]"; 
       }
      return value;
    }

}
