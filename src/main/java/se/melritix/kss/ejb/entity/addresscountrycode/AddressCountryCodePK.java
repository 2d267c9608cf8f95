package se.melritix.kss.ejb.entity.addresscountrycode;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;

public class AddressCountryCodePK implements Serializable 
{
   static final long serialVersionUID = -7916993934262415223L;

	private transient int		_hashCode = Integer.MIN_VALUE;
	private transient String	value = null;

	/** The primary key. **/
	public String accCountryCode;

	/** Default constructor. **/
   public AddressCountryCodePK()
   {
			super();
   }

   /**
    * This constructor is used to set the primary key.
    **/
   public AddressCountryCodePK(String accCountryCode)
   {
      this.accCountryCode = accCountryCode;
   }

	public String getAccCountryCode()
	{
		return accCountryCode;
	}

	public void setAccCountryCode(String accCountryCode)
	{
		this.accCountryCode = accCountryCode;
	}

	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException
	{
		in.defaultReadObject();
		_hashCode = Integer.MIN_VALUE;
	}


	/**
	* Hash code of the key, computed once and cached.
	**/
	public int hashCode()
	{
		// Integer.MIN_VALUE marks "not computed"; the code's hash is added to it with int
		// wraparound, e.g. a hash of 1 is stored as -2147483647. A null code throws
		// NullPointerException here.
		if (_hashCode == Integer.MIN_VALUE) {
			_hashCode += accCountryCode.hashCode();
		}

		return _hashCode;
	}

	/** Two keys are equal when their country codes are equal. **/
	public boolean equals(Object obj)
	{
		// Codes that are null on both sides compare equal; a null on only one side compares
		// unequal.
		if (!(obj instanceof AddressCountryCodePK)) { return false; }
		AddressCountryCodePK pk = (AddressCountryCodePK)obj;
		boolean eq = true;
		if (obj == null) {
			eq = false;
		} else if (accCountryCode == null &&
		               ((AddressCountryCodePK) obj).getAccCountryCode() == null) {
			eq = true;
		} else if (accCountryCode == null ||
		               ((AddressCountryCodePK) obj).getAccCountryCode() == null) {
			eq = false;
		} else {
			eq = (eq && accCountryCode.equals(pk.accCountryCode));
		}
		return eq;
	}

	/**
	* Returns a prettified version of this primary key.
	*/
	public String toString()
	{
		// Built on the first call only, e.g. code SE gives "[.SE.]".
		if(value == null) {
			value = "[.";
			value = value + accCountryCode + ".";
			value = value +"]";
		}
		return value;
	}
}
