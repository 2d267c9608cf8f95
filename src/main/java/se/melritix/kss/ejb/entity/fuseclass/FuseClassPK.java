package se.melritix.kss.ejb.entity.fuseclass;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;

/**
 * FuseClass entity bean primary key
 *
 *
 */
public class FuseClassPK implements Serializable {
    
	/**
	 * Fixed serial version so serialized keys stay readable across builds of this class.
	 */
	static final long serialVersionUID = 940031878100145072L;
	
	// Cached hash code and string form
	private transient int _hashCode = Integer.MIN_VALUE;
	/**
	 * Caches the toString result. Being transient, it is rebuilt after deserialization.
	 */
	private transient String value = null;

	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
		in.defaultReadObject();
		_hashCode = Integer.MIN_VALUE;
	}

	
	/**
	 * Primary key 
	 *
	 */
	public String fclFuseClassId;

	
    /**
     * Constructor
     */
    public FuseClassPK() {
    }

    /**
     * Create an instance with the specified fuse class id
     */
    public FuseClassPK (String fclFuseClassId) {
		this.fclFuseClassId = fclFuseClassId;
    }

    /////////////////////////////////////////
    //
    // Getters and setters
    //
    
    public String getFclFuseClassId() {
		return this.fclFuseClassId;
	}
	public void setFclFuseClassId(String fclFuseClassId) {
		this.fclFuseClassId = fclFuseClassId;
	}
    /**
     * Returns the hash code.
     */
	
	public int hashCode() {
		//only calculate on first call.
		if(_hashCode == Integer.MIN_VALUE){
			// Computed on the first call only. The result is MIN_VALUE plus the id's string hash,
			// with int overflow wrapping.
			_hashCode += fclFuseClassId.hashCode();
		}
		return _hashCode;
	}

	
    /**
     * Compares wether or not two primary keys has equal values
     */
	
	public boolean equals(Object obj) {
		//Check that the supplied object is a FuseClassPK
		if (!(obj instanceof FuseClassPK)) {
			// Null and other types are rejected here, before the cast below.
			return false;
		}
		FuseClassPK pk = (FuseClassPK)obj;
		// Two keys are equal when both ids are null or both ids are equal strings.
		boolean eq = true;
		//Check that all fields are (isn't) set 
		if (obj == null)
			eq = false;
		else if (fclFuseClassId == null && ((FuseClassPK) obj).getFclFuseClassId() == null)
			eq = true;
		else if (fclFuseClassId == null || ((FuseClassPK) obj).getFclFuseClassId() == null)
			eq = false;
		else 
			eq = eq && fclFuseClassId.equals(pk.fclFuseClassId);

		return eq;
	}

	
    /**
     * Overrides Object.toString()
     */
	
	public String toString() {
		// Built once and reused. Setting the id later does not change the cached text; id "42"
		// gives "[.42.]".
		if( value == null ){
			value = "[.";
			value = value + fclFuseClassId + ".";
			value = value + "]";
		}
		return value;
	}
	
}
