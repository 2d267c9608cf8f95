/*
 * Identifies one access group by its groupId, and equality and hashing both use that id alone. The
 * hash and the printed form are computed once and cached in transient fields, which are rebuilt on
 * first use after deserialization.
 */
package se.melritix.kss.ejb.entity.acsadmin.acsgroup;

import java.io.Serializable;

public class AcsGroupPK implements Serializable {
    static final long serialVersionUID = -7741888790658729013L;
    private transient int _hashCode = Integer.MIN_VALUE;
    private transient String value = null;
    public String groupId;
    
    /**
     * Default PK constructor
     */
    public AcsGroupPK() {
    }

    /**
     * Public PK constructor
     */    
    public AcsGroupPK(String groupId)
    {
	this.groupId = groupId;
    }
    
    public String getGroupId()
    {
        return groupId;
    }
    
    public void setGroupId(String groupId)
    {
        this.groupId = groupId;
    }
    
    
    /**
     * Hash code based on the group id, computed once and cached.
     */
    public int hashCode()
    {
        // A deserialized key has _hashCode reset to 0 because the field is transient, so 0 also
        // triggers a fresh computation.
        if ((this._hashCode == Integer.MIN_VALUE) || (this._hashCode == 0))
        {
            // The sum wraps on overflow; for groupId "A", whose hash is 65, the result is
            // Integer.MIN_VALUE + 65, which is -2147483583.
            this._hashCode = Integer.MIN_VALUE + this.groupId.hashCode();
        }
        return this._hashCode;
    }

    public boolean equals( Object obj )
    {
        if ( !(obj instanceof AcsGroupPK) ) return false;
        AcsGroupPK pk = (AcsGroupPK)obj;
        boolean eq = true;
        // Two keys are equal when both ids are null or both ids are equal strings; a null id
        // against a non-null id is unequal.
        if ( obj == null ) eq = false;
        else if ( groupId == null && ((AcsGroupPK) obj).getGroupId() == null ) eq = true;
        else if ( groupId != null && ((AcsGroupPK) obj).getGroupId() != null ) eq = (eq && groupId.equals( pk.groupId ));
        else eq = false;
        return eq;
    }
    
    public String toString()
    {
        // Built once and cached; groupId "G1" yields "[.G1.]".
        if ( value == null ) {
            value = "[.";
            value += groupId + ".";
            value += "]";
        }
        return value;
    }
    
}
