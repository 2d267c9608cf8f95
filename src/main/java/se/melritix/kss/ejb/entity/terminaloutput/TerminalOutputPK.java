/*
 * Serializable composite primary key of a terminal output, made of terminal id and output number.
 * hashCode and toString compute their results once and cache them in transient fields. readObject
 * restores the hash sentinel after deserialization, and equals compares both parts null-safely.
 */
package se.melritix.kss.ejb.entity.terminaloutput;

import java.io.Serializable;

public class TerminalOutputPK implements Serializable
{
	static final long serialVersionUID = 9170891849460474427L;
	/**
	 * Integer.MIN_VALUE marks the hash as not yet computed.
	 */
	private transient int _hashCode = Integer.MIN_VALUE;
	private transient String value = null;

	public String toTerminalId;
	public String toOutputNo;

	public TerminalOutputPK()
	{
	}

	public TerminalOutputPK (String toTerminalId, String toOutputNo)
	{
		this.toTerminalId = toTerminalId;
		this.toOutputNo = toOutputNo;
	}

	public String getToTerminalId()
	{
		return toTerminalId;
	}

	public String getToOutputNo()
	{
		return toOutputNo;
	}

	public void setToTerminalId(String toTerminalId)
	{
		this.toTerminalId=toTerminalId;
	}

	public void setToOutputNo(String toOutputNo)
	{
		this.toOutputNo=toOutputNo;
	}

	public int hashCode()
	{
		// The hash is MIN_VALUE plus both part hashes, wrapping on int overflow. Both parts must
		// be non-null at this point. A setter call made after the first computation does not
		// change the cached value.
		if (_hashCode == Integer.MIN_VALUE)
		{
			_hashCode += toTerminalId.hashCode();
			_hashCode += toOutputNo.hashCode();
		}
		return _hashCode;
	}

	private void readObject(java.io.ObjectInputStream in) throws java.io.IOException, ClassNotFoundException
	{
		in.defaultReadObject();
		// After deserialization a transient int reads back as 0, which would pass for an already
		// computed hash, so the sentinel is reset to force a new computation.
		_hashCode = Integer.MIN_VALUE;
	}

	public boolean equals(Object obj)
	{
		if (!(obj instanceof TerminalOutputPK))
		{
			return false;
		}
		TerminalOutputPK pk = (TerminalOutputPK)obj;

		boolean eq = true;

		if (obj == null)
		{
			eq = false;
		}
		
		else
		{
			// Two null parts match, a null part against a non-null one fails, and two non-null
			// parts are compared with equals. Both parts must match.
			if ((toTerminalId == null) && (((TerminalOutputPK) obj).getToTerminalId() == null))
			{
				eq = true;
			}
			else if ((this.toTerminalId != null) && (((TerminalOutputPK) obj).getToTerminalId() != null))
			{
				eq = eq && this.toTerminalId.equals(pk.toTerminalId);
			}
			else
			{
				eq = false;
			}
			if ((toOutputNo == null) && (((TerminalOutputPK) obj).getToOutputNo() == null))
			{
				eq = eq && true;
			}
			else if ((this.toOutputNo != null) && (((TerminalOutputPK) obj).getToOutputNo() != null))
			{
				eq = eq && this.toOutputNo.equals(pk.toOutputNo);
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
		// The string is built on the first call and then cached; for example, ids "T1" and "3"
		// give "[.T1.3.]".
		if (value == null)
		{
			value = "[.";
			value = value + toTerminalId+".";
			value = value + toOutputNo+".";
			value=value+"]";
		}
		return value;
	}
}
