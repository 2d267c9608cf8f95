package se.melritix.kss.ejb.entity.pricelist;

import java.io.Serializable;

/**
 * Primary Key class of the price list entity.
 */
public class PriceListPK implements java.io.Serializable
{
	static final long serialVersionUID = -1465750565245077381L;

	/** Holds value of property plPriceListId */
	public String plPriceListId;

	// Constructors

	public PriceListPK()
	{
	}

	public PriceListPK(String plPriceListId)
	{
		this.plPriceListId = plPriceListId;
	}


	/** Getter for property plPriceListId.
	 * @return Value of property plPriceListId.
	 */
	public String getPlPriceListId()
	{
		return plPriceListId;
	}

	/** Setter for property plPriceListId.
	 * @param plPriceListId New value of property plPriceListId.
	 */
	public void setPlPriceListId(String plPriceListId)
	{
		this.plPriceListId = plPriceListId;
	}


	/**
	 * MIN_VALUE marks the hash as not yet computed; it is computed once and kept, so the id should
	 * be set before the key is hashed or used in a hash map.
	 */
	private transient int _hashCode = Integer.MIN_VALUE;
	private transient String value = null;

	public int hashCode()
	{
		if (_hashCode == Integer.MIN_VALUE)
		{
			if (plPriceListId != null)
			{
				// The id's hash is added to MIN_VALUE rather than replacing it; a null id leaves
				// MIN_VALUE itself, which is then recomputed on each call with the same result.
				_hashCode += plPriceListId.hashCode();
			}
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
		// This test also returns false for null, so the later null branch is never reached.
		if (!(obj instanceof PriceListPK)) return false;
		PriceListPK pk = (PriceListPK) obj;
		boolean eq = true;
		if (obj == null)
		{
			eq = false;
		} else if ((this.plPriceListId == null) && (((PriceListPK) obj).getPlPriceListId() == null))
		{
			eq = true;
		} else if ((this.plPriceListId != null) && (((PriceListPK) obj).getPlPriceListId() != null))
		{
			eq = eq && this.plPriceListId.equals(pk.plPriceListId);
		} else
		{
			eq = false;
		}
		return eq;
	}
	public String toString()
	{
		// lazy initialization
		if (value == null)
		{
			value = "[";
			value += ".";
			value += plPriceListId;
			value += ".";
			value += "]";
		}

		return value;
	}
}
