/*
 * The composite primary key of a contact-role entity, made of the contact id and the role id.
 * hashCode is cached in a transient field, with Integer.MIN_VALUE marking "not yet computed".
 * readObject restores that marker after deserialization. equals compares both ids and treats two
 * nulls as a match, and toString builds and caches a dotted form of the two ids.
 */
package se.melritix.kss.ejb.entity.contactrole;

import java.io.Serializable;

public class ContactRolePK implements Serializable
{
	static final long serialVersionUID = 4393289732935396780L;
	/**
	 * Both cached values are transient, so they are recomputed in each JVM instead of being
	 * serialized.
	 */
	private transient int _hashCode = Integer.MIN_VALUE;
	private transient String value = null;
	public String croleContactId; 
	public String croleRoleId; 

	//-----------------------------------------------------------------------------------------
	// Constructors.
	//-----------------------------------------------------------------------------------------
	public ContactRolePK()
	{
	}

	public ContactRolePK(String croleContactId, String croleRoleId)
	{
		this.croleContactId = croleContactId; 
		this.croleRoleId = croleRoleId; 
	}

	public String getCroleContactId()
	{
	    return croleContactId;
	}

	public String getCroleRoleId()
	{
	    return croleRoleId;
	}

	public void setCroleContactId(String croleContactId)
	{
	    this.croleContactId = croleContactId;
	}

	public void setCroleRoleId(String croleRoleId)
	{
	    this.croleRoleId = croleRoleId;
	}

	public int hashCode()
	{
		// The sum starts from the marker value. For ids "a" and "b" the result is MIN_VALUE + 97 +
		// 98 = -2147483453. Both ids must be non-null here, because hashCode is called on each.
		if (_hashCode == Integer.MIN_VALUE)
		{
			_hashCode += croleContactId.hashCode();
			_hashCode += croleRoleId.hashCode();
		}
		return _hashCode;
	}

	private void readObject(java.io.ObjectInputStream in) throws java.io.IOException, ClassNotFoundException
	{
		in.defaultReadObject();
		// Deserialization does not run field initializers, so without this reset the transient
		// field would be 0 and hashCode would return 0 without computing.
		_hashCode = Integer.MIN_VALUE;
	}

	public boolean equals(Object obj)
	{ 
		if (!(obj instanceof ContactRolePK))
		{
			return false;
		}

		ContactRolePK pk = (ContactRolePK)obj;
		boolean eq = true;
		if (obj == null)
		{
			eq = false;
		}
		else
			{
				// An id matches when it is null on both sides or equal by String.equals. If
				// exactly one side is null, the keys differ.
				if(croleContactId == null && ((ContactRolePK)obj).getCroleContactId()==null)
				{
					eq = true;
				}
				else if(croleContactId != null && ((ContactRolePK)obj).getCroleContactId() != null)
					{
						eq = eq && (this.croleContactId.equals(pk.croleContactId));
					}
					else
					{
						eq = false;
					}
			
				if(croleRoleId == null && ((ContactRolePK)obj).getCroleRoleId()==null)
				{
					eq = eq && true;
				}
				else if(croleRoleId != null && ((ContactRolePK)obj).getCroleRoleId() != null)
					{
						eq = eq && (this.croleRoleId.equals(pk.croleRoleId));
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
		// Built once and cached. For contact "7" and role "3" the result is "[.7.3.]".
		if (value == null)
		{
			value = "[.";
			value += croleContactId + ".";
			value += croleRoleId + ".";
			value += "]";
		}
		return value;
	}
}
