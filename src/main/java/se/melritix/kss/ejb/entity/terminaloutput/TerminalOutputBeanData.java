/*
 * Serializable value object that carries the five terminal output fields between the entity bean,
 * its data access code and clients. Besides accessors and copying constructors, it has a
 * reflective toString that lists the value of each public no-argument getter. That list can be
 * limited by a name list passed to setMehodMapping. Its equals and hashCode are value-based over
 * all five fields.
 */
package se.melritix.kss.ejb.entity.terminaloutput;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Vector;

public class TerminalOutputBeanData implements Serializable
{
	static final long serialVersionUID = -5427956321214557736L;
	/**
	 * Fields start as empty strings, so a holder made with the no-argument constructor has no null
	 * field until a setter or constructor passes null.
	 */
	protected String toTerminalId = "";
	protected String toOutputNo = "";
	protected String toOutputCode = "";
	protected String toStartDate = "";
	protected String toEndDate = "";

	/**
	 * Optional filter for toString, holding getter names without the get prefix; null means every
	 * getter is printed.
	 */
	private Vector patternVec = null;

	public TerminalOutputBeanData()
	{
	}

	public TerminalOutputBeanData(String toTerminalId, String toOutputNo, String toOutputCode, String toStartDate, String toEndDate)
	{
		this.toTerminalId = toTerminalId;
		this.toOutputNo = toOutputNo;
		this.toOutputCode = toOutputCode;
		this.toStartDate = toStartDate;
		this.toEndDate = toEndDate;
	}

	/**
	 * Copies the five field references but not the filter, so the copy's toString prints every
	 * getter.
	 */
	public TerminalOutputBeanData(TerminalOutputBeanData otherData)
	{
		this.toTerminalId = otherData.toTerminalId;
		this.toOutputNo = otherData.toOutputNo;
		this.toOutputCode = otherData.toOutputCode;
		this.toStartDate = otherData.toStartDate;
		this.toEndDate = otherData.toEndDate;
	}

	public String getToTerminalId() { return this.toTerminalId; }
	public void setToTerminalId(String toTerminalId) { this.toTerminalId=toTerminalId; }

	public String getToOutputNo() { return this.toOutputNo; }
	public void setToOutputNo(String toOutputNo) { this.toOutputNo=toOutputNo; }

	public String getToOutputCode() { return this.toOutputCode; }
	public void setToOutputCode(String toOutputCode) { this.toOutputCode=toOutputCode; }

	public String getToStartDate() { return this.toStartDate; }
	public void setToStartDate(String toStartDate) { this.toStartDate=toStartDate; }

	public String getToEndDate() { return this.toEndDate; }
	public void setToEndDate(String toEndDate) { this.toEndDate=toEndDate; }

	public void setMehodMapping(Vector myMapping)
	{
		patternVec = myMapping;
	}

	public String toString()
	{
		Class beanClass = this.getClass();		
		StringBuffer beanString = new StringBuffer();		
		Method[] beanMethods = null;
		Object value = null;
		String valueString = "";
		
		beanString.append("********** "+getClass().getName()+" [ START ] **********\n");

		boolean append = false;
		try
		{
			beanMethods = beanClass.getMethods();
			for (int i = 0; i < beanMethods.length; i++)
			{
				// A getter is printed when no filter is set or when the filter holds its name
				// minus "get". For example, a filter holding only "ToOutputNo" yields one line.
				// Without a filter, getClass also passes and is printed as a Class line.
				if ((beanMethods[i].getName().startsWith("get")) &&
									(
											(patternVec == null)
											||
											((patternVec != null) && (patternVec.contains(beanMethods[i].getName().substring(3))))
									)			
				   )
				{							
					try
					{
						// Getters that take parameters are skipped. Lines appear in the order
						// getMethods returns, and that order is unspecified.
						if (beanMethods[i].getParameterTypes().length == 0)
						{
							value = beanMethods[i].invoke(this, null);
							valueString = ""+objectToString(value);
							append = true;
							beanString.append(beanMethods[i].getName().substring(3));
							beanString.append("\t\t").append(valueString).append("\n");
						}
					}					
					catch (IllegalAccessException e)
					{
						// A getter that cannot be invoked or that throws is reported on standard
						// output and skipped, so toString still returns the remaining lines.
						System.out.println("IllegalAccessException: The method " + beanMethods[i] + " found. No permission to invoke it. Check access modifiers: " + e.getMessage());
					}
					catch (IllegalArgumentException e)
					{
						System.out.println("IllegalArgumentException: The method " + beanMethods[i] + " threw an exception: " + e.getMessage());
					}
					catch (InvocationTargetException e)
					{
						System.out.println("InvocationTargetException: The method " + beanMethods[i] + " threw an exception: " + e.getMessage());
					}
				 }					
			}				
		}
		catch (Exception ex)
		{
			System.out.println("Exception in "+getClass().getName()+".getBeanInfo() " + ex.getMessage());
		}
		beanString.append("********** "+getClass().getName()+" [ END ] **********\n");		
		return beanString.toString();
	}

	/**
	 * A String is returned as is, and a String array becomes "{a, b}". A Class uses its own
	 * toString. Anything else, including null, is prefixed with a newline, so a null value prints
	 * as a line break followed by null.
	 */
	private String objectToString(Object o)
	{
		String returnString = "";
		try
		{
			if (o instanceof String)
			{
				returnString = (String)o;
			}
			else if (o instanceof String[])
			{
				String[] array = (String[])o;
				StringBuffer buff = new StringBuffer();
					
				buff.append("{");

				for (int i=0; i<array.length; i++)
				{
					// The last element gets no separator, so a two-element array gives "{a, b}"
					// and an empty array gives "{}".
					if (i==array.length-1)
					{
						buff.append(array[i]).append("");
					}
					else
					{
						buff.append(array[i]).append(", ");						
					}
				}				
				buff.append("}");
				
				returnString = buff.toString();
			}
			else if (o instanceof java.lang.Class)
			{
				returnString = o.toString();
			}
			else
			{
				returnString = "\n"+o;
			}
		}
		catch (Exception ex)
		{
			System.out.println("Exception in "+getClass().getName()+".objectToString() " + ex.getMessage());
		}
		return returnString;
	}

	public boolean equals(Object other)
	{
		// Anything that is not a holder, including null, is unequal; subclass instances pass this
		// test.
		if (other instanceof TerminalOutputBeanData)
		{
			TerminalOutputBeanData lTest = (TerminalOutputBeanData)other;
			boolean lEquals = true;
			// Each field is compared null-safely: two nulls match, a null against a non-null
			// fails, and otherwise String.equals decides. A single mismatch makes the result
			// false.
			if (this.toTerminalId == null)
			{
				lEquals = lEquals && (lTest.toTerminalId == null);
			}
			else
			{
				lEquals = lEquals && (this.toTerminalId.equals(lTest.toTerminalId));
			}
			if (this.toOutputNo == null)
			{
				lEquals = lEquals && (lTest.toOutputNo == null);
			}
			else
			{
				lEquals = lEquals && (this.toOutputNo.equals(lTest.toOutputNo));
			}
			if (this.toOutputCode == null)
			{
				lEquals = lEquals && (lTest.toOutputCode == null);
			}
			else
			{
				lEquals = lEquals && (this.toOutputCode.equals(lTest.toOutputCode));
			}
			if (this.toStartDate == null)
			{
				lEquals = lEquals && (lTest.toStartDate == null);
			}
			else
			{
				lEquals = lEquals && (this.toStartDate.equals(lTest.toStartDate));
			}
			if (this.toEndDate == null)
			{
				lEquals = lEquals && (lTest.toEndDate == null);
			}
			else
			{
				lEquals = lEquals && (this.toEndDate.equals(lTest.toEndDate));
			}
			return lEquals;
		}
		return false;
	}

	/**
	 * Combines the hash codes of all five fields, matching equals; a null field counts as 0.
	 */
	public int hashCode()
	{
		int lHash = 17;
		// For fields a to e, the result is 17·31^5 + h(a)·31^4 + h(b)·31^3 + h(c)·31^2 + h(d)·31 +
		// h(e), computed in wrapping int arithmetic.
		lHash = 31 * lHash + (this.toTerminalId == null ? 0 : this.toTerminalId.hashCode());
		lHash = 31 * lHash + (this.toOutputNo == null ? 0 : this.toOutputNo.hashCode());
		lHash = 31 * lHash + (this.toOutputCode == null ? 0 : this.toOutputCode.hashCode());
		lHash = 31 * lHash + (this.toStartDate == null ? 0 : this.toStartDate.hashCode());
		lHash = 31 * lHash + (this.toEndDate == null ? 0 : this.toEndDate.hashCode());
		return lHash;
	}

}
