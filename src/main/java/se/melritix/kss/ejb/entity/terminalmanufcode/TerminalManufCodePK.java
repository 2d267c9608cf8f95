package se.melritix.kss.ejb.entity.terminalmanufcode;

import java.io.Serializable;

//
// Primary Key is built up by the field tmcManufCode
//
public class TerminalManufCodePK implements Serializable
{
	static final long serialVersionUID = -3601186460790177090L;
	
	/**
	 * Constructor - do not remove manually init fields
	 */
	public TerminalManufCodePK()
	{
	}

	// full constructor
	public TerminalManufCodePK(String i_tmcManufCode) 
	{
			tmcManufCode = i_tmcManufCode;
	}
							
	// used for collection and key search entities 		
	private transient int _hashCode = Integer.MIN_VALUE;
	private transient String value = null;
 
	// getters and setters
	public String getTmcManufCode()
	{
		return tmcManufCode;
	}

	public void setTmcManufCode(String tmcManufCode)
	{
		this.tmcManufCode = tmcManufCode;
	}

	// Primary Key fields...
	public String tmcManufCode;
	 
	// Hash code is computed once and cached
	public int hashCode()
	{
		// The stored hash is Integer.MIN_VALUE plus the code's hash, wrapping around as int
		// arithmetic does.
		if (_hashCode == Integer.MIN_VALUE)
		{
			_hashCode += tmcManufCode.hashCode();	 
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
		if (!(obj instanceof TerminalManufCodePK)) return false;
		TerminalManufCodePK pk = (TerminalManufCodePK) obj;
	    
		boolean eq = true;
		if (obj == null) 
		{
			eq = false;
		} 
		else if (this.tmcManufCode == null && ((TerminalManufCodePK) obj).getTmcManufCode() == null) 
		{
			// Two keys whose codes are both null are equal.
			eq = true;
		}
		else if ((this.tmcManufCode != null && ((TerminalManufCodePK) obj).getTmcManufCode() != null)) 
		{
			eq = eq && ((this.tmcManufCode.equals(pk.tmcManufCode)));
		}
		else
		{
			eq = false;
		}	    

		return eq;
	}

	/**
	 * Method toString.
	 * @return String - the content of this class as a string
	 */
	public String toString() 
	{
		if (value == null) 
		{
			// Built once and then reused. Code "A1" gives "[.A1.]". value is transient, so it is
			// rebuilt after deserialization.
			value = "[.";					
			value += tmcManufCode + ".";				
			value += "]";
		}
		return value;
		}
	}
