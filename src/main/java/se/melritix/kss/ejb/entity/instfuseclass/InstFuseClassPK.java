/*
 * Wraps the single string id of an InstFuseClass record as a serializable primary key: the type
 * findByPrimaryKey takes and the ejbFind methods of the component interfaces return. equals
 * compares the id null-safely. hashCode and toString each compute their result on the first call
 * and keep it in a transient cache, and readObject resets the hash cache after deserialization.
 * Set the id before either cached method is first called, because later changes to it are not
 * reflected.
 */
package se.melritix.kss.ejb.entity.instfuseclass;

import java.io.Serializable;

/**
 * 
 * Primary key data class InstFuseClassPK
 *
 */
public class InstFuseClassPK implements Serializable  {

		static final long serialVersionUID = -3110806549897185944L;

		/**
		 * Integer.MIN_VALUE marks the hash as not yet computed. Being transient, the field comes
		 * back as 0 after deserialization, and readObject replaces that with the marker.
		 */
		private transient int _hashCode = Integer.MIN_VALUE;
		/**
		 * Cached toString text. Being transient, it is null again after deserialization and is
		 * rebuilt on the next call.
		 */
		private transient String value = null;


    /**
     * This public field is the whole key. Writing it after hashCode or toString has run leaves
     * their cached values unchanged.
     */
    public String ifcInstFuseClassId;

    /**
     * Constructor
     */
    public InstFuseClassPK() {

    }

    /**
     * Constructor
     * @param  ifcInstFuseClassId   
     */
    public InstFuseClassPK( String ifcInstFuseClassId) {

        this.ifcInstFuseClassId = ifcInstFuseClassId;

    }

    /**
     * Get the ifcInstFuseClassId
     * 
     */
    public String getIfcInstFuseClassId() {
        return ifcInstFuseClassId;
    }

    /**
     * Set the ifcInstFuseClassId
     * 
     */
    public void setIfcInstFuseClassId(String ifcInstFuseClassId) {
        this.ifcInstFuseClassId = ifcInstFuseClassId;
    }

		// <methods>
    // The hash code is computed once and cached
    public int hashCode() {
        if (_hashCode == Integer.MIN_VALUE) {
						// The stored hash is MIN_VALUE plus the id's hash, wrapping on overflow.
						// An id whose hash is 0, such as the empty string, leaves the marker in
						// place, so the hash is recomputed on each call with the same result. A
						// null id throws here.
						_hashCode += ifcInstFuseClassId.hashCode();
        }
        return _hashCode;
    }

    private void readObject(java.io.ObjectInputStream in) throws java.io.IOException, ClassNotFoundException {
        in.defaultReadObject();
        // Restores the not-computed marker after the default read has left the transient field at
        // 0.
        _hashCode = Integer.MIN_VALUE;
    }

    public boolean equals(Object obj) {

				if (!(obj instanceof se.melritix.kss.ejb.entity.instfuseclass.InstFuseClassPK)) {
						return false;
				}
				
				se.melritix.kss.ejb.entity.instfuseclass.InstFuseClassPK pk = (se.melritix.kss.ejb.entity.instfuseclass.InstFuseClassPK)obj;
				
        boolean eq = true;
				
        if (obj == null) {
            eq = false;
        }
				else if ((ifcInstFuseClassId == null) && (((se.melritix.kss.ejb.entity.instfuseclass.InstFuseClassPK)obj).getIfcInstFuseClassId()) == null) {
						eq = true;
				}
        else if ((ifcInstFuseClassId != null) && (((se.melritix.kss.ejb.entity.instfuseclass.InstFuseClassPK)obj).getIfcInstFuseClassId()) != null) {
						eq = eq && ifcInstFuseClassId.equals(pk.ifcInstFuseClassId);
        }
				else {
						eq = false;
				}
        return eq;
    }

    /**
     * Returns the key as "[.id.]", computed once and cached.
     */
    public String toString() {
        if (value == null) {
            // For example, id A1 gives [.A1.] and a null id gives [.null.].
            value = "[.";
            value += ifcInstFuseClassId+ ".";
            value += "]";
        }
        return value;
    }

		// </methods>

}
