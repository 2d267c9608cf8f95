/*
 * Composite key of appId and pname, with equals and hashCode based on both fields. The hash code
 * and the string form are computed lazily and cached in transient fields. readObject restores the
 * sentinel for the hash cache after deserialization.
 */
package se.melritix.kss.ejb.entity.param;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;

/**
 * Primärnyckel för param-entiteten, sammansatt av appId och pname.
 */
public class ParamPK implements Serializable
{
	static final long serialVersionUID = 7450242795898835853L;

	/**
	 * Integer.MIN_VALUE marks the hash as not yet computed.
	 */
	private transient int _hashCode = Integer.MIN_VALUE;
	private transient String value = null;

	/**
	 * Public fields that the setters also write. Neither the fields nor the setters clear the hash
	 * or string caches, so set both values before the key is first used.
	 */
	public String appId;
	public String pname;


	public ParamPK()
	{
	}


	public ParamPK(String appId, String pname)
	{
		this.appId = appId;
		this.pname = pname;
	}

	public String getAppId()
	{
		return appId;
	}

	public String getPname()
	{
		return pname;
	}


	public void setAppId(String appId)
	{
		this.appId = appId;
	}

	public void setPname(String pname)
	{
		this.pname = pname;
	}


	/**
	 * {@inheritDoc}
	 */
	@Override
    public int hashCode()
	{
		if ( _hashCode == Integer.MIN_VALUE )
		{

				// Adds to the sentinel, wrapping on overflow. With both fields null the sum stays
				// Integer.MIN_VALUE, so the hash is recomputed on every call but gives the same
				// value.
				_hashCode += appId == null ? 0 : appId.hashCode();

				_hashCode += pname == null ? 0 : pname.hashCode();

		}
		return _hashCode;
	}
	/**
	 * Notera NPE-skydden!!!!
	 * {@inheritDoc}
	 */
	@Override
    public boolean equals(Object obj)
	{
		if (!(obj instanceof ParamPK))
		{
			return false;
		}
		ParamPK pk = (ParamPK) obj;
		boolean eq = true;
		if (obj == null)
		{
			eq = false;
		}
		else
		{

			// Both null counts as equal. Exactly one null makes the keys unequal.
			if (appId == null && ((ParamPK)obj).getAppId() == null)
            {
				eq = true;
            }
			else if (appId != null && ((ParamPK)obj).getAppId() != null)
            {
				eq = eq && appId.equals(pk.appId);
            }
			else
            {
				eq = false;
            }

			if (pname == null && ((ParamPK)obj).getPname() == null)
            {
				// båda saknar pname, resultatet för appId behålls
            }
			else if (pname != null && ((ParamPK)obj).getPname() != null)
            {
				eq = eq && pname.equals(pk.pname);
            }
			else
            {
				eq = false;
            }

		}
		return eq;
	}


	/**
	 * {@inheritDoc}
	 */
	@Override
    public String toString()
	{
		if (value == null)
		{
			// For appId "A" and pname "B" this builds "[.A.B.]". A null field prints as "null".
			value = "[.";
			value = value + appId + ".";
			value = value + pname + ".";
			value = value + "]";
		}
		return value;
	}

	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException
	{
		in.defaultReadObject();
		// A transient int deserializes as 0, which is not the sentinel. Without this reset,
		// hashCode would return 0 instead of recomputing.
		_hashCode = Integer.MIN_VALUE;
	}


}
