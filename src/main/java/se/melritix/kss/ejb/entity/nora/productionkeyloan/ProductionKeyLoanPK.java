package se.melritix.kss.ejb.entity.nora.productionkeyloan;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;

/**
 * <b>The Primary Key for a PRODUCTION_KEY_LOANS database row.
 * This is the Primary Key class used by the <i>ProductionKeyLoanBean Entity bean</i>.</b><br>
 * This class is responsible for administrating and handling the primary key contained in a
 * <i>PRODUCTION_KEY_LOANS</i> data row in the database.<br>
 * The ProductionKeyLoanPK class is used as the primary key class to find,
 * create, remove, update, fetch etc. data in the <i>PRODUCTION_KEY_LOANS</i> database table.<br>
 * All the attributes and methodes in the class are self explanatory and uses the
 * same naming standard as the database table.
 */
public class ProductionKeyLoanPK implements Serializable
{
	//serial version UID
	static final long serialVersionUID = -5189439107955863917L;

	//private objects
	private transient int _hashCode = Integer.MIN_VALUE;
	private transient String value = null;

	//PUBLIC FIELDS DECLARATIONS
	public String pklId;

	public ProductionKeyLoanPK()
	{
	}

	public ProductionKeyLoanPK( String pklId )
	{
		this.pklId = pklId;
	}

	public String getPklId()
	{
		//the key get method here
		return pklId;
	}

	public void setPklId( String pklId )
	{
		//the key set method here
		this.pklId = pklId;

	}

	private void readObject( ObjectInputStream in ) throws IOException, ClassNotFoundException
	{
		in.defaultReadObject();
		this._hashCode = Integer.MIN_VALUE;
	}

	/**
	 * @return Hashcode of this PK
	 */
	@Override
	public int hashCode()
	{
		//
		// If the hashcode is not resolved yet, do the resolution
		//
		if ( this._hashCode == Integer.MIN_VALUE )
		{
			//the hash code creation
			this._hashCode += ( pklId == null ? 0 : pklId.hashCode() );
		}

		// Fall through and return the hashcode
		return _hashCode;
	}

	/**
	 * @param obj the object to compare with
	 * @return true, If this PK is equal to other PK 'obj' else false
	 */
	@Override
	public boolean equals( Object obj )
	{
		// If the other is not sub-type of this class, they cannot be equal
		if ( ! ( obj instanceof ProductionKeyLoanPK ) )
		{
			return false;
		}

		// Cast the other to be of the type of this class
		ProductionKeyLoanPK pk = ( ProductionKeyLoanPK ) obj;

		// The begin result
		boolean eq = true;

		if ( obj == null )
		{
			eq = false;
		}
		else
			// If both keys are null, they are equal
			if ( ( this.pklId == null && ( ( ProductionKeyLoanPK ) obj ).getPklId() == null ) )
			{
				eq = true;
			}
			else
				if ( this.pklId != null && ( ( ProductionKeyLoanPK ) obj ).getPklId() != null )
				{
					eq = eq && this.pklId.equals( pk.pklId );
				}
				else
				{
					// If only one of the keys is null, they are not equal
					eq = false;
				}

		return eq;
	}

	/**
	 * Create a string representation of this PK, which will be the
	 * concatenation of all the fields forming this PK
	 * 
	 * @return PK String
	 */
	@Override
	public String toString()
	{
		// The text is built once and cached. An id of "42" gives "[.42.]", and a null id gives
		// "[.null.]".
		if ( this.value == null )
		{
			this.value = "[.";
			//the key toString here
			this.value = this.value + pklId + ".";

			this.value = this.value + "]";
		}

		return this.value;
	}

}
