/*
 * Identifies one error report source by the pair errId and eesId, for use as a key in hashed
 * lookups and comparisons. The two fields are public, so they can be set directly as well as
 * through the setters. hashCode and toString compute their results once and cache them in
 * transient fields, and readObject resets the hash cache after deserialization.
 */
package se.melritix.kss.ejb.entity.nora.errorreportsource;

import java.io.Serializable;

public class ErrorReportSourcePK implements Serializable
{
	static final long serialVersionUID = -2357474889344394456L;
	/**
	 * Integer.MIN_VALUE marks the hash as not yet computed. hashCode starts from this value and
	 * adds both field hashes, and int overflow wraps the sum.
	 */
	private transient int _hashCode = Integer.MIN_VALUE;
	private transient String value = null;
	
	//Primary key fields
	public String errId;
	public String eesId;

	/**
	* Creates an empty primary key object.
	*-------------------------------------------------------------------------*/
	public ErrorReportSourcePK()
	{
		super();
	}

	/**
	* Creates a primary key object for the ErrorReportSource.
	*-------------------------------------------------------------------------*/
	public ErrorReportSourcePK(String errId,String eesId)
	{
		super();
		
		this.errId = errId;
		this.eesId = eesId;
	}

	/**
	 * Returns errId.
	 * @return String
	 */
	public String getErrId()
	{
		return errId;
	}

	/**
	 * Returns eesId.
	 * @return String
	 */
	public String getEesId()
	{
		return eesId;
	}

	/**
	 * Sets errId.
	 * @param errId The errId to set
	 */
	public void setErrId(String errId)
	{
		this.errId = errId;
	}

	/**
	 * Sets eesId.
	 * @param eesId The eesId to set
	 */
	public void setEesId(String eesId)
	{
		this.eesId = eesId;
	}

	/**
	* Combines the hash codes of all key fields.
	* The result is cached after the first call.
	* @return int
	*-------------------------------------------------------------------------*/
	public int hashCode()
	{
		// Both key fields must be non-null on the first call, or String.hashCode throws
		// NullPointerException. After that, the cached value is returned without reading the
		// fields again.
		if (_hashCode == Integer.MIN_VALUE)
		{
			_hashCode += errId.hashCode();
			_hashCode += eesId.hashCode();
		}
		return _hashCode;
	} 

	private void readObject(java.io.ObjectInputStream in) throws java.io.IOException, ClassNotFoundException
	{
		in.defaultReadObject();
		// Transient fields come back as 0 after deserialization, not MIN_VALUE. Without this
		// reset, hashCode would treat 0 as a hash already computed.
		_hashCode = Integer.MIN_VALUE;
	}

	
	/**
	* Compares the key fields with those of another primary key.
	* @return boolean
	* @param obj the object to compare with
	*-------------------------------------------------------------------------*/
	public boolean equals(Object obj)
	{
		//If trying to compare with another type
		if(!(obj instanceof ErrorReportSourcePK))
			return false;
			
		ErrorReportSourcePK pk = (ErrorReportSourcePK) obj;
		// Each key field matches when both sides are null or both hold equal strings. Null against
		// non-null makes the keys unequal.
		boolean eq = true;
		
		if(obj == null)
			eq = false;
		else
		{
		
			//errId
			if(errId == null && ((ErrorReportSourcePK)obj).getErrId() == null)
				eq = true;
			else if(errId != null && ((ErrorReportSourcePK)obj).getErrId() != null)
				eq = eq && errId.equals(pk.errId);
			else
				eq = false;
			//eesId
			if(eesId == null && ((ErrorReportSourcePK)obj).getEesId() == null)
				eq = eq && true;
			else if(eesId != null && ((ErrorReportSourcePK)obj).getEesId() != null)
				eq = eq && eesId.equals(pk.eesId);
			else
				eq = false;
				
		}
		//Return true or false
		return eq;			
	}//End of equals(Object)-method


/**
* toString method: creates a String
* representation of the object
* @return the String representation
*-------------------------------------------------------------------------*/
public String toString()
{
	if(value == null)
	{
		// Builds and keeps a text such as [.E1.S2.] on first use, and null fields appear as null.
		// The cache is transient, so a deserialized key builds it again.
		value = "[.";
		value += errId + ".";value += eesId + ".";value += "]";
	}
	return value;
}

}
