package se.melritix.kss.ejb.entity.district;

import java.io.Serializable;

/**
* Class used when aggregating the Primary Key
* attributes from the database table.
*
*/
public class DistrictPK implements Serializable
{
	/**
	 * Primary key of a district. Do not change districtId after hashCode or toString has run,
	 * because both results are cached.
	 */
	static final long serialVersionUID = -898096032484363872L;
	public String districtId;
	private transient int _hashCode = Integer.MIN_VALUE;
	private transient String value = null;

///////////////////////////////////////////////////////////////////////////
//Constructors
///////////////////////////////////////////////////////////////////////////

/**
* Default Constructor
*
*/
public DistrictPK()
{

}

/**
* Constructor specifying the attribute
* values used as Primary Key
*
* @param districtId - String
*
*/
public DistrictPK(String districtId)
{
	this.districtId = districtId;

}

///////////////////////////////////////////////////////////////////////////
//Set / Get methods
///////////////////////////////////////////////////////////////////////////
public String getDistrictId()
{
	return districtId;
}
public void setDistrictId(String pValue)
{
	districtId = pValue;
}

///////////////////////////////////////////////////////////////////////////
//Hashcode and equals to used PK meaningfully
///////////////////////////////////////////////////////////////////////////

public int hashCode()
{
	// Integer.MIN_VALUE marks the hash as not yet computed. The stored hash is MIN_VALUE plus the
	// id's hash and wraps on overflow, e.g. "A" (65) gives -2147483583.
	if ( _hashCode == Integer.MIN_VALUE )
	{
		_hashCode+= districtId.hashCode();
	}
	return _hashCode;
}

private void readObject(java.io.ObjectInputStream in) throws java.io.IOException, ClassNotFoundException
{
	in.defaultReadObject();
	_hashCode = Integer.MIN_VALUE;
}

public boolean equals(Object obj)
{
	if ( !(obj instanceof DistrictPK) )
		return false;

	DistrictPK pk = (DistrictPK) obj;

	// Two null ids are equal; a null id against a non-null one is not.
	boolean eq = true;

	if (obj == null)
	{
		eq = false;
	}
	else if ((districtId == null) && (((DistrictPK) obj).getDistrictId() == null))
	{
	}
	else if ((districtId != null) && (((DistrictPK) obj).getDistrictId() != null))
	{
		eq = eq && districtId.equals(pk.districtId);
	}
	else
	{
		eq = false;
	}

	return eq;
}

// Cached in the transient field value
public String toString()
{
	// Produces "[.D1.]" for id "D1".
	if(value == null)
	{
		value = "[.";
		value += districtId + ".";
		value += "]";
	}
	return value;
}
}
