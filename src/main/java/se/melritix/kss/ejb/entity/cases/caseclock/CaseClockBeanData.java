/*
 * A serializable value object that carries the six case clock columns between the entity bean, its
 * DAO and callers. It can be built empty, from six values, or as a field-by-field copy. toString
 * lists its readable properties by reflection, optionally limited to the names given to
 * setMehodMapping. equals compares the six columns with null-safe checks.
 */
package se.melritix.kss.ejb.entity.cases.caseclock;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Vector;

/**
 * 
 * Description: This class is a simple value object holding
 * all properties from a Case Clock Bean.
 *
 */

public class CaseClockBeanData implements Serializable
{
	// Used for Serializable support
	static final long serialVersionUID = 5797769098845965417L;

	// Default constructor
	public CaseClockBeanData()
	{}

	// Constructor
	public CaseClockBeanData(String caseId, String clockId,
							String functionId, String startDate, String endClock,
							String newClockId)
	{
		// The parameters map one to one onto the fields in declaration order. Nothing is checked,
		// so nulls are stored as given.
		this.caseId = caseId;
		this.clockId = clockId;
		this.functionId = functionId;
		this.startDate = startDate;
		this.endClock = endClock;
		this.newClockId = newClockId;
	}

	// Copy constructor
	public CaseClockBeanData(CaseClockBeanData otherData)
	{
		
		// otherData must not be null. Only the six columns are copied, so patternVec stays null in
		// the copy.
		this.caseId = otherData.caseId;
		this.clockId = otherData.clockId;
		this.functionId = otherData.functionId;
		this.startDate = otherData.startDate;
		this.endClock = otherData.endClock;
		this.newClockId = otherData.newClockId;
	}

	// Database attributes
	protected String caseId = "";
	/**
	 * Every column defaults to an empty string, so two default-constructed objects are equal and
	 * print empty values.
	 */
	protected String clockId = "";
	protected String functionId = "";
	protected String startDate = "";
	protected String endClock = "";
	protected String newClockId = "";
	
	public String getCaseId()
	{
		return caseId;
	}

	public String getClockId()
	{
		return clockId;
	}

	public void setCaseId(String string)
	{
		caseId = string;
	}

	public void setClockId(String string)
	{
		clockId = string;
	}

	public String getFunctionId()
	{
		return functionId;
	}

	public String getStartDate()
	{
		return startDate;
	}

	public void setFunctionId(String string)
	{
		functionId = string;
	}

	public void setStartDate(String string)
	{
		startDate = string;
	}
	
	public String getEndClock()
	{
		return endClock;
	}

	public String getNewClockId()
	{
		return newClockId;
	}

	public void setEndClock(String string)
	{
		endClock = string;
	}

	public void setNewClockId(String string)
	{
		newClockId = string;
	}


// Property names (without "get") that toString includes; null means all
private Vector patternVec = null;


/**
 * The vector holds property names without the get prefix, for example CaseId. Passing null makes
 * toString list every getter again.
 */
public void setMehodMapping(Vector myMapping) 
{
	patternVec = myMapping;
}

/**
 * Goes through every public method, inherited ones such as getClass included. For each
 * zero-argument method whose name starts with get, it appends the name without get, two tabs and
 * the formatted value. For example, with patternVec holding only "CaseId" and caseId "17", the
 * output is the START banner, the line CaseId, two tabs, 17, and then the END banner. With
 * patternVec null, getClass also adds a Class line, and the line order follows getMethods, which
 * guarantees no order.
 */
public String toString()
{
	Class beanClass = getClass();
	StringBuffer beanString = new StringBuffer();
	Method []beanMethods = null;
	
	Object value = null;
	
	String valueString = "";

	// Setup the beaninfo descriptor
    beanString.append("********** "+ getClass().getName() +" [ START ] **********\n");

	boolean append = false;
	
		try 
		{
			// get all method names for the data class
			beanMethods = beanClass.getMethods();

			for(int i = 0; i < beanMethods.length; i++)
			{
				// Get all the readable properties
				if (beanMethods[i].getName().startsWith("get") && ((patternVec == null) || 
					patternVec !=null && patternVec.contains(beanMethods[i].getName().substring(3))))
				{
		
					// we only handle methods that has exactly 0 arguments
					try 
					{
						// A get method that takes parameters is skipped even when its name
						// matches.
						if (beanMethods[i].getParameterTypes().length == 0)
						{
					
							// Invoke the method in the get interface to get the value
							value = beanMethods[i].invoke(this, null);

							valueString = "" + objectToString(value);

							append = true;

						
							beanString.append(beanMethods[i].getName().substring(3));
							beanString.append("\t\t").append(valueString).append("\n");					
							
						}
					}
					catch(IllegalAccessException e) 
					{ 
						// An invocation failure is printed to standard output and that property is
						// left out; the loop goes on with the next method.
						System.out.println("IllegalAccessException: The method " + beanMethods[i] + " found. No permission to invoke it. Check access modifiers: " + e.getMessage()); 
					}
					catch (IllegalArgumentException e)
					{
						System.out.println("IllegalArgumentException: The method " + beanMethods[i] + " threw an exception: " + e.getMessage());
					}
					catch (InvocationTargetException e)
					{
						System.out.println("InvocationTargetException: The method " + beanMethods[i] + " threw an exception: "  + e.getMessage());
					}
				}
			}
		} 
		catch (Exception ex) 
		{
			System.out.println("Exception in "+ getClass().getName() +".getBeanInfo() " + ex.getMessage());
		}

    beanString.append("********** "+ getClass().getName() +" [ END ] **********\n");

	return beanString.toString();
}

/**
 * Formats one value: a String as it is, a String array as {a, b}, a Class by its toString, and
 * anything else after a newline. A null field is not a String, so it takes the last branch and
 * prints as a newline followed by null.
 */
private String objectToString(Object object)
{
try
	{

		String returnString = "";
	
		if (object instanceof java.lang.String)
		{
			returnString = (java.lang.String) object;
		}
		else if (object instanceof java.lang.String[])
		{
			java.lang.String []array = (java.lang.String []) object;
		
			StringBuffer buff = new StringBuffer();
		    buff.append("{");
		
		    // A separator follows every element except the last, so {"x","y"} becomes {x, y} and
		    // an empty array becomes {}.
		    for (int i=0;i<array.length;i++)
		    {
				if (i == (array.length - 1))
				buff.append(array[i]).append("");
				else
				buff.append(array[i]).append(", ");
			}
    
    		buff.append("}");
    
    		returnString = buff.toString();

		}
		else if (object instanceof java.lang.Class)
		{
			returnString = object.toString();
		}
		else
		{
				
			returnString = "\n" + object;

		}
	
	
	    
		return returnString;
	}
	catch(Exception ex)
	{
    	System.out.println("Exception in "+ getClass().getName() +".objectToString() " + ex.getMessage());
	}

	return "";
}

/**
 * Compares the six columns pairwise. A pair matches only if both are null or String.equals holds,
 * so null and "" differ. patternVec is ignored, and an argument that is not a CaseClockBeanData,
 * null included, gives false.
 */
public boolean equals(Object pOther)
{
	if (pOther instanceof CaseClockBeanData) 
	{
		CaseClockBeanData lTest = (CaseClockBeanData)pOther;

		boolean lEquals = true;

		if(this.caseId == null)
		{
			lEquals = lEquals && lTest.caseId == null;
		}
		else
		{
			lEquals = lEquals && this.caseId.equals(lTest.caseId);
		}
		if(this.clockId == null)
		{
			lEquals = lEquals && lTest.clockId == null;
		}
		else
		{
			lEquals = lEquals && this.clockId.equals(lTest.clockId);
		}
		if(this.functionId == null)
		{
			lEquals = lEquals && lTest.functionId == null;
		}
		else
		{
			lEquals = lEquals && this.functionId.equals(lTest.functionId);
		}
		if(this.startDate == null)
		{
			lEquals = lEquals && lTest.startDate == null;
		}
		else
		{
			lEquals = lEquals && this.startDate.equals(lTest.startDate);
		}
		if(this.endClock == null)
		{
			lEquals = lEquals && lTest.endClock == null;
		}
		else
		{
			lEquals = lEquals && this.endClock.equals(lTest.endClock);
		}
		if(this.newClockId == null)
		{
			lEquals = lEquals && lTest.newClockId == null;
		}
		else
		{
			lEquals = lEquals && this.newClockId.equals(lTest.newClockId);
		}

		return lEquals;
	}

	return false;
}

}
