/*
 * Holds one key identifier as a single string that may be null, and checks the object with a
 * Castor Validator, where isValid() reports the result as a boolean instead of throwing.
 */
package com.lannezo.wms.integration.messagehandler.data.amm.workorderreport;

public abstract class KeyType implements java.io.Serializable
{

	private java.lang.String _keyId;

	public KeyType()
	{
		super();
	}

	public java.lang.String getKeyId()
	{
		return this._keyId;
	}

	public boolean isValid()
	{
		try
		{
			this.validate();
		}
		catch (org.exolab.castor.xml.ValidationException vex)
		{
			return false;
		}
		return true;
	}

	public void setKeyId(java.lang.String keyId)
	{
		this._keyId = keyId;
	}

	public void validate() throws org.exolab.castor.xml.ValidationException
	{
		org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
		validator.validate(this);
	}

}
