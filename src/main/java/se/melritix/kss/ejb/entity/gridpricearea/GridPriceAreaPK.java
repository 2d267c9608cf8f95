/*
 * Primary key of the grid price area entity. It wraps a single id string, caches its hash and
 * string forms, and bases equality and hashing only on that id.
 */
package se.melritix.kss.ejb.entity.gridpricearea;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;

public class GridPriceAreaPK implements Serializable {

    static final long serialVersionUID = -8706304687357144600L;

    /**
     * Integer.MIN_VALUE marks the hash as not yet computed. Both caches are transient and are
     * rebuilt after deserialization.
     */
    private transient int _hashCode = Integer.MIN_VALUE;
    private transient String value = null;
	
	//Primary Key
	public String gpaGridPriceAreaId;

    public GridPriceAreaPK() {
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        // Transient ints come back as zero after deserialization, so the sentinel is restored here
        // to force a recompute.
        _hashCode = Integer.MIN_VALUE;
    }

	public GridPriceAreaPK(String gpaGridPriceAreaId) {
		this.gpaGridPriceAreaId = gpaGridPriceAreaId;
	}

	public String getGpaGridPriceAreaId() {
		return gpaGridPriceAreaId;
	}

	public void setGpaGridPriceAreaId(String gpaGridPriceAreaId) {
		this.gpaGridPriceAreaId = gpaGridPriceAreaId;
	}

	public int hashCode() {
        if(_hashCode==Integer.MIN_VALUE) {
            // The id must be non-null at this point. Example: an id whose hash is 5 caches
            // Integer.MIN_VALUE plus 5.
            _hashCode += gpaGridPriceAreaId.hashCode();
        }
		return _hashCode;
	}

	public boolean equals(Object obj) {
        if (!(obj instanceof GridPriceAreaPK)) {
            return false;
		}
		
		GridPriceAreaPK pk = (GridPriceAreaPK) obj;
        boolean eq = true;

		if (obj == null)
			eq = false;
		else if (gpaGridPriceAreaId == null 		&& ((GridPriceAreaPK)obj).getGpaGridPriceAreaId() == null)
			eq = true;
		else if (gpaGridPriceAreaId != null 		&& ((GridPriceAreaPK)obj).getGpaGridPriceAreaId() != null)
			eq = eq && gpaGridPriceAreaId.equals(pk.gpaGridPriceAreaId);
		else
			eq = false;

		return eq;
	}

    public String toString() {
        if(value==null) {
            // Example: the id A1 gives [.A1.], which is cached for later calls.
            value = "[.";
			value=value+gpaGridPriceAreaId+".";
            value=value+"]";
		}
		return value;
	}

}
