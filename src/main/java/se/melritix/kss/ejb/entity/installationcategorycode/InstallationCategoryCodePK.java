package se.melritix.kss.ejb.entity.installationcategorycode;

/**
 * Primary key for the category-code entity. It is serializable, and its single key field is
 * public.
 */
public class InstallationCategoryCodePK implements java.io.Serializable {

    static final long serialVersionUID = -5930000740329525095L;

    /**
     * Integer.MIN_VALUE marks the hash as not yet computed. The field is transient, so the hash is
     * computed again after deserialization.
     */
    private transient int _hashCode = Integer.MIN_VALUE;
	private transient String value = null;
    public String iccCategoryCode;


	public InstallationCategoryCodePK() {
    }

  public InstallationCategoryCodePK(String iccCategoryCode) {
    this.iccCategoryCode = iccCategoryCode;
  }
	public String getIccCategoryCode() {
        return iccCategoryCode;
    }
    public void setIccCategoryCode(String iccCategoryCode) {
        this.iccCategoryCode = iccCategoryCode;
    }


	public int hashCode() {
		// If this hashCode hasn't been populated yet, do it now.
		if (_hashCode == Integer.MIN_VALUE) {
			// Computed once as MIN_VALUE plus the code's hash, and the int sum wraps on overflow.
			_hashCode += iccCategoryCode.hashCode();
		}
		return _hashCode;
	}

	private void readObject(java.io.ObjectInputStream in) throws java.io.IOException, ClassNotFoundException {
		in.defaultReadObject();
		_hashCode = Integer.MIN_VALUE;
	}

	/**
	 * Compares the specified key with this key for equality.
	 */
	public boolean equals(Object obj) {
		// If the class of the test object is not an instance of the
		// class then they are not equal
		if (!(obj instanceof InstallationCategoryCodePK)) {
			return false;
		}

		// Otherwise compare all values for uniqueness
		InstallationCategoryCodePK pk = (InstallationCategoryCodePK)obj;
		boolean eq = true;
		if (obj == null) {
			eq = false;
        } 
        else if (this.iccCategoryCode == null && ((InstallationCategoryCodePK)obj).getIccCategoryCode() == null){ 
            eq = true;
        }
        else if (this.iccCategoryCode != null && ((InstallationCategoryCodePK)obj).getIccCategoryCode() != null){
            eq = eq && iccCategoryCode.equals(pk.iccCategoryCode);
        } 
        else {
            eq = false;
        }
	    
		return eq;
	}


	public String toString() {
		// Built and cached on the first call. For example, the code "A1" gives "[.A1.]".
		if (value == null) {
			value = "[.";
            value = value + iccCategoryCode + ".";
			value = value + "]";
		}
		return value;
	}

	
}
