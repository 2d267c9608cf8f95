package se.melritix.kss.ejb.entity.nora.orderkey;

import java.io.Serializable;

public class OrderKeyPK implements Serializable {

	static final long serialVersionUID = -7946814386920171188L;
	/**
	 * MIN_VALUE marks the hash as not yet computed. The transient fields are not serialized.
	 */
	private transient int _hashCode = Integer.MIN_VALUE;
	private transient String value = null;

	private void readObject(java.io.ObjectInputStream in) throws java.io.IOException, ClassNotFoundException {
		in.defaultReadObject();
		_hashCode = Integer.MIN_VALUE;
	}

	/**
	 * Default Constructor
	 *  
	 */
	public OrderKeyPK() 
	{
		//need for primary key class
	}

	/**
	 * Constructor with primary key fields.
	 *  
	 */
	public OrderKeyPK(String ordId, String ckeId) 
	{
		super();
		this.ordId = ordId;
		this.ckeId = ckeId;
	}

	public String ordId;
	public String ckeId;

	/**
	 * Get accessor for key attribute: ordId
	 */
	public String getOrdId() {
		return ordId;
	}

	/**
	 * Get accessor for key attribute: ckeId
	 */
	public String getCkeId() {
		return ckeId;
	}

	/**
	 * Set accessor for key attribute: ordId
	 */
	public void setOrdId(String newOrdId) {
		ordId = newOrdId;
	}

	/**
	 * Set accessor for key attribute: ckeId
	 */
	public void setCkeId(String newCkeId) {
		ckeId = newCkeId;
	}

	/**
	 * Method hashCode
	 */
	public int hashCode() {
		if (_hashCode == Integer.MIN_VALUE) 
		{
			// The sum starts from MIN_VALUE and wraps on overflow. With ordId "A" (65) and ckeId
			// "B" (66) it gives -2147483517. A null ordId or ckeId throws NullPointerException
			// here.
			_hashCode += ordId.hashCode();
			_hashCode += ckeId.hashCode();
		}
		return _hashCode;
	}

	/**
	 * Method equals
	 */
	public boolean equals(Object obj) 
	{
		if ((obj instanceof OrderKeyPK) == false) {
			return false;
		}
		OrderKeyPK pk = (OrderKeyPK)obj;
		 boolean eq = true;
		 if(obj == null) 
		 {
			 eq = false;
		 } 
		 else 
		 {
			 // A null field matches only null. When both ckeId values are null, the ordId result
			 // decides.
			 if(ordId == null && ((OrderKeyPK)obj).getOrdId() == null) 
			 {
				 eq = true;
			 } 
			 else if(ordId != null && ((OrderKeyPK)obj).getOrdId() != null) 
			 {
				 eq = eq && ( ordId.equals(pk.ordId) );
			 } 
			 else 
			 {
				 eq = false;
			 }

			 if(ckeId == null && ((OrderKeyPK)obj).getCkeId() == null) 
			 {
				 // both null: the result for ordId stands
			 } 
			 else if(ckeId != null && ((OrderKeyPK)obj).getCkeId() != null) 
			 {
				 eq = eq && ( ckeId.equals(pk.ckeId) );
			 } 
			 else 
			 {
				 eq = false;
			 }
		 }
		 return eq;
	}

	public String toString() 
	{
		if (value == null) 
		{
			// The format is "[.ordId.ckeId.]", for example "[.1.2.]". A null field prints as
			// "null". The string is built once and cached in value.
			StringBuffer retval = new StringBuffer("[");
			retval.append(".");
			retval.append(ordId);
			retval.append(".");
			retval.append(ckeId);
			retval.append(".");
			retval.append("]");
			value = retval.toString();
		}
		return value;
	}
}
