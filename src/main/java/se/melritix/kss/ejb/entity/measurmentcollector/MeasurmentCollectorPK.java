/*
 * Primary key for the measurement collector entity, wrapping the collector id; the bean returns
 * one from ejbCreate and ejbFindByPrimaryKey and reads it back from the entity context. Its hash
 * code and string form are computed once and cached in transient fields.
 */
package se.melritix.kss.ejb.entity.measurmentcollector;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;

/**
 * Primary key for the BE MeasurmentCollectorBean. The primary key
 * consists of mcoMeasurmentCollectorId.
 */
 
 
public class MeasurmentCollectorPK implements Serializable
{
   static final long serialVersionUID = 1538964398854700114L;
	/**
	 * Integer.MIN_VALUE marks the hash as not yet computed; readObject sets it again because
	 * transient fields come back as zero after deserialization.
	 */
	private transient int _hashCode = Integer.MIN_VALUE;
	private transient String value=null;
    public  String       mcoMeasurmentCollectorId;
	
	
	public MeasurmentCollectorPK()
	{
		super();
	}
	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException
	{
		in.defaultReadObject();
		_hashCode = Integer.MIN_VALUE;
	}
	public MeasurmentCollectorPK(String pValMcoMeasurmentCollectorId)
	{
		super();
		mcoMeasurmentCollectorId = pValMcoMeasurmentCollectorId;

	}
	public String getMcoMeasurmentCollectorId()
	{
		return mcoMeasurmentCollectorId;
	}
	
	/** 
	 * This method sets a unique value identifying this BE instance.
	 * @param pValMcoMeasurmentCollectorId a value representing this BE instance.
	 */
	public void setMcoMeasurmentCollectorId(String
			pValMcoMeasurmentCollectorId)
	{
		mcoMeasurmentCollectorId = pValMcoMeasurmentCollectorId;
	}

	
   /**
    * Adds the id's hash to the starting value, so an id of A with hash 65 gives -2147483648 + 65 =
    * -2147483583, which later calls return from the cache.
    */
   public int hashCode()
   {
		if (_hashCode == Integer.MIN_VALUE)
		{
			//	Calculates the hashCode.
			_hashCode += mcoMeasurmentCollectorId.hashCode();
		}
		return _hashCode;
	}

	
  public boolean equals( Object obj )
  {
      
      if ( !(obj instanceof MeasurmentCollectorPK) )
          return false;

      MeasurmentCollectorPK pk = (MeasurmentCollectorPK)obj;
	  
      boolean eq = true;

		// Ids match when both are null or both are equal strings; a null id against a non-null one
		// is unequal.
		if (obj == null)
		{
			eq = false;
		}
		else if (
			(this.mcoMeasurmentCollectorId == null
				&& ((MeasurmentCollectorPK) obj).getMcoMeasurmentCollectorId()
					== null))
		{
			eq = true;
		}
		else if (
			(this.mcoMeasurmentCollectorId != null
				&& ((MeasurmentCollectorPK) obj).getMcoMeasurmentCollectorId()
					!= null))
		{
			eq = eq
				&& this.mcoMeasurmentCollectorId.equals(
					pk.
						mcoMeasurmentCollectorId);
		}
		else
		{
			eq = false;
		}
		return eq;
	
       
  }	

   /**
    * Builds the id between "[." and ".]" once and caches it, so an id of 42 gives [.42.].
    */
   public String toString()
	{
		if (value == null)
		{
			value = "[.";
			value = value + mcoMeasurmentCollectorId + ".";
			value = value + "]";
		}
		return value;
		}	
	
}
