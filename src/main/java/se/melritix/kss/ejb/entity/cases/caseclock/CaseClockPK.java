package se.melritix.kss.ejb.entity.cases.caseclock;

import java.io.Serializable;

/**
 * 
 * Description: This class is used by Persistance Container
 * to find Beans.
 *
 */

public class CaseClockPK implements Serializable
{
	/**
 	* Used for Serializable support
 	*/
   static final long serialVersionUID = 4067036581929503547L;
   
	
/**
	 * Primary Key components
 	 */
public String caseId;
public String clockId;

// Constructors
public CaseClockPK() {}

public CaseClockPK(String caseId, String clockId)
{
	this.caseId = caseId;
	this.clockId = clockId;
}

public String getCaseId()
{
	return caseId;
}

public String getClockId()
{
	return clockId;
}

public void setCaseId(String newCaseId)
{
	caseId = newCaseId;
}

public void setClockId(String newClockId)
{
	clockId = newClockId;
}

/**
 * Hashcode calculated from the primary key components
 * and cached after the first call.
  *
 */
public int hashCode() 
{
	// The hash starts at Integer.MIN_VALUE and adds both id hashes, so ids hashing to 1 and 2 give
	// MIN_VALUE + 3. It is computed once and cached, so the ids must not change after hashing.
	// Both ids must be non-null here.
	if(_hashCode == Integer.MIN_VALUE) 
	{
		_hashCode+=caseId.hashCode();
		_hashCode+=clockId.hashCode();
 		
	}
		 
	return _hashCode;
}

private void readObject(java.io.ObjectInputStream in) throws java.io.IOException, ClassNotFoundException
{
	in.defaultReadObject();
	_hashCode = Integer.MIN_VALUE;
}

private transient int _hashCode = Integer.MIN_VALUE;

/**
 * If the obj parameter "equals" this object. 
 * Equals is true when the obj parameter is a
 * CaseClockPK and the primary keys are the same.
  *
 */
public boolean equals(Object obj) 
{
	if (!(obj instanceof CaseClockPK)) 
	{
		return false;
	}
		
	CaseClockPK pk = (CaseClockPK)obj;
		
	boolean eq = true;
		
	if (obj == null) 
	{
		eq = false;
	}
	else 
	{ 
		
		// A null id equals only a null id in the other key. Both ids must match.
		if(caseId == null && ((CaseClockPK)obj).getCaseId() == null)
			eq = true;
		else if (caseId != null && ((CaseClockPK)obj).getCaseId() != null)
			eq = eq && caseId.equals(pk.caseId);
		else
			eq = false;
			
		if (clockId != null && ((CaseClockPK)obj).getClockId() != null)
			eq = eq && clockId.equals(pk.clockId);
		else if (clockId != null || ((CaseClockPK)obj).getClockId() != null)
			eq = false;
	}
		
	return eq;
}

public String toString()
{
	// Caseid C1 and clockId K2 give "[.C1.K2.]". The string is built on the first call and reused
	// after that.
	if (value == null) 
	{
		value = "[.";
		value += caseId + ".";
		value += clockId + ".";
		value += "]";
	 }
	
	 return value;
}
private transient String value = null;
}
