package se.melritix.kss.ejb.entity.servis;

import java.io.Serializable;

/**
 * Composite primary key of the Servis entity: two strings, either of which may be null. It is
 * Serializable so it can be passed in remote calls.
 */
public class ServisPK implements Serializable {
  
  // member variables
  static final long serialVersionUID = 4614946596791453860L;
  /**
   * Integer.MIN_VALUE marks "not yet computed". The field is transient, so a deserialized key
   * starts again from the sentinel and recomputes.
   */
  private transient int _hashCode = Integer.MIN_VALUE;
  private transient String value = null;
  public String sServisNo;
  public String sGisServerId;
  
  /**
   * Constructor for creating an empty pk(Required for EJB 2.0).
   * Do NOT use this method directly.
   */
  public ServisPK() {
  }
  
  /**
   * Constructor for creating a pk object with all the fields. 
   * Use this method to instatiate the object.
   */
  public ServisPK(String sServisNo, String sGisServerId) {
        this.sServisNo = sServisNo;
        this.sGisServerId = sGisServerId;
  }
  
  
  /**
  * Returns the value of sServisNo
  */
	public String getSServisNo() {
		return sServisNo;
	}
  
  /**
  * Returns the value of sGisServerId
  */
	public String getSGisServerId() {
		return sGisServerId;
	}
  
  /**
  * Sets the value of sServisNo
  * @param sServisNo Value to assign to this.sServisNo
  */
	public void setSServisNo(String sServisNo) {
		this.sServisNo = sServisNo;
	}
  
  /**
  * Sets the value of sGisServerId
  * @param sGisServerId Value to assign to this.sGisServerId
  */
	public void setSGisServerId(String sGisServerId) {
		this.sGisServerId = sGisServerId;
	}
  
  /**
  * Calculates the PK hashcode.
  *
  * @return    PK hashcode
  */
  public int hashCode() {
    // The hash is computed once and cached. For field hashes 5 and 7 the result is MIN_VALUE + 12.
    // If both fields are null the sum stays MIN_VALUE, so it is recomputed on every call with the
    // same result.
    if(_hashCode == Integer.MIN_VALUE) {
      _hashCode += (sServisNo == null ? 0 : sServisNo.hashCode());
      _hashCode += (sGisServerId == null ? 0 : sGisServerId.hashCode());
    }
    return _hashCode;
  }

  private void readObject(java.io.ObjectInputStream in) throws java.io.IOException, ClassNotFoundException {
    in.defaultReadObject();
    _hashCode = Integer.MIN_VALUE;
  }
  
  /**
  * Checks whether this PK and given PK are equal.
  *
  * @param    o PK to compare.
  *
  * @return    True if this PK and given PK are equals.
  */
  public boolean equals(Object o) {
    if(!(o instanceof ServisPK)) {
      return false;
    }

    ServisPK pk = ((ServisPK)o);
    boolean lEquals = true;

		if(o == null) {
			lEquals = false;
		} else {
    
    // Fields are compared pairwise. Both null counts as equal, and exactly one null makes the keys
    // unequal.
    if(sServisNo == null && ((ServisPK)o).getSServisNo() == null) {
      lEquals = true;
     } else if(sServisNo != null && ((ServisPK)o).getSServisNo() != null) {
      lEquals = lEquals && sServisNo.equals(pk.sServisNo);
     } else {
      lEquals = false;
    }
    if(sGisServerId == null && ((ServisPK)o).getSGisServerId() == null) {
      // both null: keep the result of the sServisNo comparison
     } else if(sGisServerId != null && ((ServisPK)o).getSGisServerId() != null) {
      lEquals = lEquals && sGisServerId.equals(pk.sGisServerId);
     } else {
      lEquals = false;
    }
		}
    
    return lEquals;
  }

	public String toString () {
		// The string is built once and cached. ("12","A") gives "[.12.A.]", and a null field
		// prints as "null".
		if (value == null)
		{
			StringBuffer sb = new StringBuffer();
			sb.append("[");
			sb.append(".");
			sb.append(sServisNo);
			sb.append(".");
			sb.append(sGisServerId);
			sb.append(".");
			sb.append("]");
			value = sb.toString();
		}
		return value;
	}
}
