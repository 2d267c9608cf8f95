/*
 * Primary key for the county entity, made of a single county code String. hashCode and toString
 * compute their results on the first call and keep them in transient fields. readObject resets the
 * hash cache after deserialization.
 */
package se.melritix.kss.ejb.entity.installationcounty;

/**
 * Primary key class for InstallationCounty
 */
public class InstallationCountyPK implements java.io.Serializable {
	
    static final long serialVersionUID = 4913731080400807949L;	
    
    /**
     * Integer.MIN_VALUE marks the hash as not yet computed.
     */
    private transient int _hashCode = java.lang.Integer.MIN_VALUE;
    private transient java.lang.String value = null;
    
    public InstallationCountyPK(){
	super();
    }
    	
	public InstallationCountyPK(String icoCounty){
		this.icoCounty = icoCounty;	    
	}

	public String getIcoCounty() {
		return icoCounty;
	}

	public void setIcoCounty(String icoCounty) {
		this.icoCounty = icoCounty;
	}

    public int hashCode() {
	if (_hashCode == java.lang.Integer.MIN_VALUE) {
	    // A county code whose hash is 65 gives Integer.MIN_VALUE + 65 = -2147483583; a null code
	    // throws NullPointerException here.
	    _hashCode += icoCounty.hashCode();
	}
	return _hashCode;
    }	

    private void readObject(java.io.ObjectInputStream in) throws java.io.IOException, ClassNotFoundException {
        in.defaultReadObject();
        // Transient fields come back as 0, which hashCode would take as an already computed value,
        // so the marker is restored.
        _hashCode = java.lang.Integer.MIN_VALUE;
    }
	
    public boolean equals(java.lang.Object obj) {
        if (!(obj instanceof InstallationCountyPK)) {
            return false;
        }
        InstallationCountyPK pk = (InstallationCountyPK) obj;

	boolean eq = true;	

	if (obj == null ) {
	    eq = false; 
	}
	else if (icoCounty == null && ((InstallationCountyPK) obj).getIcoCounty() == null) {
	    eq = true;
	}
	else if (icoCounty == null || ((InstallationCountyPK) obj).getIcoCounty() == null) {
	    eq = false;
	}
	else {    	
	    eq = eq && (icoCounty.equals(pk.icoCounty));
	}
       
        return eq;	
    }
	
    public java.lang.String toString() {  
	// Built once; a code "AB" gives "[.AB.]".
	if (value == null) {
	    value = "[."; 
	    value = value + icoCounty + ".";
	    value = value + "]";
	} 
	return value;	
    } 	
	/**
	 * The PK field of type String.
	 */
	public  String icoCounty;
}
