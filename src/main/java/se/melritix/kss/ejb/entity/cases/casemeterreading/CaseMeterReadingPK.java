/*
 * Primary key made of four public string fields: case id, meter number, function id and counter
 * number. Its hash code and text form are computed on first use and kept in transient fields;
 * readObject resets the hash cache after deserialization. equals compares the four fields one by
 * one, and two nulls count as a match.
 */
package se.melritix.kss.ejb.entity.cases.casemeterreading;

import java.io.Serializable;

/**
 * Primary key class for CaseMeterReading.<br>
 */
public class CaseMeterReadingPK implements Serializable
{

	static final long serialVersionUID = 5008483330773061681L;

	/**
	 * MIN_VALUE marks the hash as not yet computed.
	 */
	private transient int _hashCode = java.lang.Integer.MIN_VALUE;
	/**
	 * Cached result of toString; null until its first call.
	 */
	private transient java.lang.String value = null;

	public String caseId;

	public String meterNo;

	public String functionId;

	public String counterNo;

	public CaseMeterReadingPK()
	{
	}

	public CaseMeterReadingPK(
		String caseId,
		String meterNo,
		String functionId,
		String counterNo)
	{
		this.caseId = caseId;
		this.meterNo = meterNo;
		this.functionId = functionId;
		this.counterNo = counterNo;
	}

	public String getCaseId()
	{
		return caseId;
	}

	public String getMeterNo()
	{
		return meterNo;
	}

	public String getFunctionId()
	{
		return functionId;
	}

	public String getCounterNo()
	{
		return counterNo;
	}
	public void setCaseId(String caseId )
	{
		this.caseId = caseId;
	}

	public void setMeterNo(String meterNo )
	{
		this.meterNo = meterNo;
	}

	public void setFunctionId(String functionId )
	{
		this.functionId = functionId;
	}

	public void setCounterNo(String counterNo )
	{
		this.counterNo = counterNo;
	}
	
	/**
	 * Starts from the sentinel and adds each field's hash, with int overflow wrapping. Field
	 * hashes summing to 5 give MIN_VALUE+5. If all four fields are "" (hash 0), the result stays
	 * MIN_VALUE and is recomputed on each call, with the same value. All four fields must be
	 * non-null here, or a NullPointerException is thrown.
	 */
	public int hashCode()
	{
		if (_hashCode == java.lang.Integer.MIN_VALUE)
		{
			_hashCode += caseId.hashCode();
			_hashCode += meterNo.hashCode();
			_hashCode += functionId.hashCode();
			_hashCode += counterNo.hashCode();
		}
		return _hashCode;
	}

	/**
	 * Transient fields come back as 0 after deserialization; without this reset, hashCode would
	 * treat 0 as a computed hash and return it.
	 */
	private void readObject(java.io.ObjectInputStream in) throws java.io.IOException, ClassNotFoundException
	{
		in.defaultReadObject();
		_hashCode = java.lang.Integer.MIN_VALUE;
	}

	/**
	 * Any object that is not a CaseMeterReadingPK, null included, returns false before any field
	 * is read.
	 */
	public boolean equals(Object obj)
	{
		if (!(obj instanceof CaseMeterReadingPK))
		{
			return false;
		}

		CaseMeterReadingPK pk = (CaseMeterReadingPK) obj;
		boolean eq = true;

		if (obj == null)
		{
			eq = false;
		}
		else
		{
			// A matching pair of nulls counts as a match for that field and keeps the result of
			// the earlier fields.
			if (caseId == null  && ((CaseMeterReadingPK) obj).getCaseId() == null)
			{
				eq = true;
			}
			else
			{
				if (caseId != null  && ((CaseMeterReadingPK) obj).getCaseId() != null)
				{
					eq = eq && caseId.equals(pk.caseId);
				}
				else
				{
					eq = false;
				}	
			}
				
			if (meterNo == null  && ((CaseMeterReadingPK) obj).getMeterNo() == null)
			{
				eq = eq && true;
			}
			else
			{
				if (meterNo != null  && ((CaseMeterReadingPK) obj).getMeterNo() != null)
				{
					eq = eq && meterNo.equals(pk.meterNo);
				}
				else
				{
					eq = false;
				}	
			}
			if (functionId == null  && ((CaseMeterReadingPK) obj).getFunctionId() == null)
			{
				eq = eq && true;
			}
			else
			{
				if (functionId != null  && ((CaseMeterReadingPK) obj).getFunctionId() != null)
				{
					eq = eq && functionId.equals(pk.functionId);
				}
				else
				{
					eq = false;
				}	
			}
			if (counterNo == null  && ((CaseMeterReadingPK) obj).getCounterNo() == null)
			{
				eq = eq && true;
			}
			else
			{
				if (counterNo != null  && ((CaseMeterReadingPK) obj).getCounterNo() != null )
				{
					eq = eq && counterNo.equals(pk.counterNo);
				}
				else
				{
					eq = false;
				}	
			}
		}
		return eq;
	}

	/**
	 * Produces text such as "[.C1.M2.F3.N4.]", where null fields appear as "null", and keeps it
	 * for later calls.
	 */
	public String toString()
	{
		if (value == null)
		{
			value = "[.";

			value = value + caseId + ".";
			value = value + meterNo + ".";
			value = value + functionId + ".";
			value = value + counterNo + ".";

			value = value + "]";
		}
		return value;
	}
}
