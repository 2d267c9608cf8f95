/*
 * Identifies one contact record by installation id, network, contact id and role id, the same four
 * parts that begin InstContactBeanData, and is passed to findByPrimaryKey. equals compares the
 * parts with null matching only null. hashCode and toString each compute their result once and
 * cache it in a transient field, and readObject resets the hash cache after deserialization.
 */
package se.melritix.kss.ejb.entity.instcontact;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;

public class InstContactPK implements Serializable {

	static final long serialVersionUID = -5542131432121028139L;
    /**
     * 0x80000000, which is Integer.MIN_VALUE, marks the hash as not yet computed.
     */
    private transient int _hashCode = 0x80000000;
    /**
     * Cached toString result; null means it has not been built yet, which is also the case after
     * deserialization because the field is transient.
     */
    private transient String value = null;

    /**
     * Deserialization restores a transient int as 0, not its initializer value, so without this
     * reset hashCode would see 0, skip the computation and return 0.
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        _hashCode = 0x80000000;
    }
    
    /**
     * These parts are public and settable, but neither the setters nor direct writes clear the
     * cached hash or string, so a value cached before a change is kept.
     */
    public String iconInstallationId;
    public String iconNetwork;
    public String iconContactId;
    public String iconRoleId;
    
	public InstContactPK() {
	}

	public InstContactPK(String iconInstallationId,
			String iconNetwork,
			String iconContactId,
			String iconRoleId) {
		this.iconInstallationId = iconInstallationId;
		this.iconNetwork = iconNetwork;
		this.iconContactId = iconContactId;
		this.iconRoleId = iconRoleId;
	}

	public String getIconInstallationId() {
		return this.iconInstallationId;
	}

	public String getIconNetwork() {
		return this.iconNetwork;
	}

	public String getIconContactId() {
		return this.iconContactId;
	}

	public String getIconRoleId() {
		return this.iconRoleId;
	}

	public void setIconInstallationId(String iconInstallationId) {
		this.iconInstallationId = iconInstallationId;
	}

	public void setIconNetwork(String iconNetwork) {
		this.iconNetwork = iconNetwork;
	}

	public void setIconContactId(String iconContactId) {
		this.iconContactId = iconContactId;
	}

	public void setIconRoleId(String iconRoleId) {
		this.iconRoleId = iconRoleId;
	}

	/**
	 * Adds the four parts' hash codes to the sentinel with int wraparound, so every part must be
	 * non-null. If the sum happens to land back on 0x80000000, it is recomputed on each call.
	 */
	public int hashCode() {
	    if ( _hashCode == 0x80000000 ) {
			_hashCode += this.iconInstallationId.hashCode();
			_hashCode += this.iconNetwork.hashCode();
			_hashCode += this.iconContactId.hashCode();
			_hashCode += this.iconRoleId.hashCode();
        }
        
        return _hashCode;
	}

	/**
	 * A non-InstContactPK argument, null included, gives false, and a part that is null on one
	 * side only makes the result false.
	 */
	public boolean equals( Object obj ) {
		if ( !( obj instanceof InstContactPK )) {
            return false;
        }
        
        InstContactPK pk = (InstContactPK) obj;
        boolean eq = true;
        
        if ( obj == null ) {
        	eq = false;
        } else {
            // both null counts as a match and keeps the result of the earlier fields
            if ( this.iconInstallationId == null && ( (InstContactPK) obj ).getIconInstallationId() == null ) {
            	eq = eq && true;
            } else if ( this.iconInstallationId != null && ( (InstContactPK) obj ).getIconInstallationId() != null ) {
					eq = eq && this.iconInstallationId.equals( pk.iconInstallationId );
			} else {
				eq = false;
			}
            
            if ( this.iconNetwork == null && ( (InstContactPK) obj ).getIconNetwork() == null ) {
            	eq = eq && true;
            } else if ( this.iconNetwork != null && ( (InstContactPK) obj ).getIconNetwork() != null ) {
					eq = eq && this.iconNetwork.equals( pk.iconNetwork );
			} else {
				eq = false;
			}
            
            if ( this.iconContactId == null && ( (InstContactPK) obj ).getIconContactId() == null ) {
            	eq = eq && true;
            } else if ( this.iconContactId != null && ( (InstContactPK) obj ).getIconContactId() != null ) {
					eq = eq && this.iconContactId.equals( pk.iconContactId );
			} else {
				eq = false;
			}
            
            if ( this.iconRoleId == null && ( (InstContactPK) obj ).getIconRoleId() == null ) {
            	eq = eq && true;
            } else if ( this.iconRoleId != null && ( (InstContactPK) obj ).getIconRoleId() != null ) {
					eq = eq && this.iconRoleId.equals( pk.iconRoleId );
			} else {
				eq = false;
			}
            
        }
        
        return eq;
	}

	/**
	 * For example, parts A, N, C and R give "[.A.N.C.R.]", and null parts appear as "null".
	 */
	public String toString() {
	    if ( value == null ) {
			value = "[." ;
			value = value + iconInstallationId + ".";
			value = value + iconNetwork + ".";
			value = value + iconContactId + ".";
			value = value + iconRoleId + ".";
			
			value = value + "]";
        }
        
        return value;
	}

}
