/*
 * Primary key for a clock manufacturer: it wraps a single id string and lazily caches its hash and
 * its string form.
 */
package se.melritix.kss.ejb.entity.clockmanuf;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;

public class ClockManufPK implements Serializable
{
	public String cmManufId;

 public ClockManufPK()
	{}
public ClockManufPK(String cmManufId)
	{
		this.cmManufId = cmManufId;
	}
public String getCmManufId()
	{
		return cmManufId;
	}
public void setCmManufId(String cmManufId)
	{
		this.cmManufId = cmManufId;
	}

	static final long serialVersionUID = -5878082723636534418L;

	/**
	 * Integer.MIN_VALUE marks the hash as not yet computed; the field is transient and readObject
	 * resets it, so a deserialized key computes its hash again.
	 */
	private transient int _hashCode= Integer.MIN_VALUE;
	private transient String value = null;

	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException
	{
		in.defaultReadObject();
		_hashCode = Integer.MIN_VALUE;
	}


	public int hashCode()
	{
		if (_hashCode==Integer.MIN_VALUE)
		{
			// The cached value is the id's hash added to MIN_VALUE: for id A, whose hash is 65, it
			// becomes -2147483583.
			_hashCode+= cmManufId.hashCode();
		}
		return _hashCode;
	}

	public boolean equals(Object obj)
	{
 		if (!(obj instanceof ClockManufPK)) return false;
				ClockManufPK pk=(ClockManufPK)obj;
				boolean eq=true;
				if (obj==null) eq=false;
         else if (this.cmManufId==null && ((ClockManufPK)obj).getCmManufId()==null)
         {
					eq=true;
				}
         else if (this.cmManufId!=null && ((ClockManufPK)obj).getCmManufId()!=null)
         {
					eq=eq && this.cmManufId.equals(pk.cmManufId);
         }
         else
         {
					eq=false;
      	}
		return eq;
  	}

	public String toString()
	{
		// For id 12 the cached string is [.12.].
		if (value==null)
		{
			value= "[.";
			value = value+cmManufId+".";
			value = value + "]";
		}
		return value;
	}
}
