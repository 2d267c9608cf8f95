/*
 * Wraps one identifier string as a serializable key whose equality and hash depend only on that
 * string, with two nulls counting as equal. The hash and the text form are built lazily into
 * transient fields, and readObject resets the hash marker so the hash is recomputed after
 * deserialization.
 */
package se.melritix.kss.ejb.entity.propertydataspecial;

import java.io.Serializable;

/**
 * Primary key class for PropertyDataSpecial entity bean.
 * 
 */
public class PropertyDataSpecialPK
	implements Serializable
{
	static final long serialVersionUID = 5035997443471775816L;
	/**
	 * Integer.MIN_VALUE marks the hash as not yet computed, and with a null identifier that value
	 * itself is returned.
	 */
	private transient int _hashCode = Integer.MIN_VALUE;
	private transient String value = null;

	public String pdsPropertySpecialId;
	
		public PropertyDataSpecialPK ()
	{
	}

	
		public PropertyDataSpecialPK (String pdsPropertySpecialId)
		{
		this.pdsPropertySpecialId = pdsPropertySpecialId;
		}
	
	public String getPdsPropertySpecialId ()
	{
		return this.pdsPropertySpecialId;
	}

	public void setPdsPropertySpecialId (String pdsPropertySpecialId)
	{
		this.pdsPropertySpecialId = pdsPropertySpecialId;
	}

	
	public int hashCode ()
	{
		if (_hashCode == Integer.MIN_VALUE && pdsPropertySpecialId != null)
		{	

		    
						// For example, identifier a (hash 97) gives Integer.MIN_VALUE + 97.
						_hashCode += pdsPropertySpecialId.hashCode();
			
	
						}
			return _hashCode;
		}

	private void readObject(java.io.ObjectInputStream in) throws java.io.IOException, ClassNotFoundException
	{
			in.defaultReadObject();
			// A transient int deserializes as 0, so without this reset hashCode would take 0 as an
			// already computed hash.
			_hashCode = Integer.MIN_VALUE;
	}




	/**
	 * A key with a null identifier never equals a key that has one.
	 */
	public boolean equals (Object obj)
	{
		if (!(obj instanceof PropertyDataSpecialPK))
		{
				return false;
		}
		PropertyDataSpecialPK pk = (PropertyDataSpecialPK)obj;
		boolean eq = true;
		
			if (obj == null)
				{
		    	return false;
					}
        else if (((this.pdsPropertySpecialId == null) && (((PropertyDataSpecialPK)obj).getPdsPropertySpecialId() == null)))
		 			{
                		eq = true;
                	}
	        else if (((this.pdsPropertySpecialId != null) && (((PropertyDataSpecialPK)obj).getPdsPropertySpecialId() != null)))
				 	{
                        eq = eq && this.pdsPropertySpecialId.equals(pk.pdsPropertySpecialId);
		            	}
		        else
				 		{
				  			return false;
	                       	}

			
		return eq;
	}

		public String toString ()
		{
			
			// Built on the first call, e.g. [.42.] for identifier 42 or [.null.] for null, and the
			// kept string is returned afterwards.
			if (value == null)
			{	
				value = "[.";
				
				
		 		
		
			    
				value = value +pdsPropertySpecialId+".";
				
				
		 		
		
					value = value +"]";
			}
				return value;

        }

}
