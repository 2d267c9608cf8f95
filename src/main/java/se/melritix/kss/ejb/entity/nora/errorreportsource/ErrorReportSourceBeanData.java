/*
 * Holds the three string values of one error report source record, copies them between instances,
 * and compares them field by field in equals and hashCode, so two holders with the same values
 * match. toString builds a debug dump by reflection. It calls every public no-argument method
 * whose name starts with get, can be limited to the names set through setMehodMapping, and formats
 * each result with objectToString. The mapping vector is the only state besides the three values,
 * and it affects only toString.
 */
package se.melritix.kss.ejb.entity.nora.errorreportsource;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Vector;

public class ErrorReportSourceBeanData implements Serializable
{
	static final long serialVersionUID = -398459523166928029L;
	/**
	 * The three values start as empty strings rather than null, so two beans from the no-argument
	 * constructor are equal and hash alike. The setters and the other constructors may still store
	 * null, which equals and hashCode handle as a value of its own.
	 */
	protected String errId = "";
	protected String eesId = "";
	protected String essComment = "";

	/**
	 * Vector containing the property names which should be included by toString().
	 * If null, all properties are included.
	 */
	private Vector patternVec = null;
	
	
	/**
	 * Constructor ErrorReportSourceBeanData.
	 */
	public ErrorReportSourceBeanData()
	{
		super();
	}
	
	/**
	* Constructor ErrorReportSourceBeanData.
	*/
	public ErrorReportSourceBeanData(String errId,String eesId,String essComment)
	{
		super();
		this.errId = errId;
		this.eesId = eesId;
		this.essComment = essComment;
	}
	
	/**
	* Constructor ErrorReportSourceBeanData.
	*/
	public ErrorReportSourceBeanData(ErrorReportSourceBeanData pData)
	{
		super();
		// Copies only the three values. The toString mapping of pData is not carried over, so the
		// copy starts with patternVec null and prints all properties. A null pData throws
		// NullPointerException here.
		errId = pData.errId;
		eesId = pData.eesId;
		essComment = pData.essComment;
	}
	
	/**
	 * Returns errId.
	 * @return String
	 */
	public String getErrId()
	{
		return errId;
	}

	// property setters 

	/**
	 * Sets errId.
	 * @param errId The errId to set
	 */
	public void setErrId(String errId)
	{
		this.errId = errId;
	}


	// property getters 

	/**
	 * Returns eesId.
	 * @return String
	 */
	public String getEesId()
	{
		return eesId;
	}

	// property setters 

	/**
	 * Sets eesId.
	 * @param eesId The eesId to set
	 */
	public void setEesId(String eesId)
	{
		this.eesId = eesId;
	}

	
	// property getters 

	/**
	 * Returns essComment.
	 * @return String
	 */
	public String getEssComment()
	{
		return essComment;
	}

	// property setters 

	/**
	 * Sets essComment.
	 * @param essComment The essComment to set
	 */
	public void setEssComment(String essComment)
	{
		this.essComment = essComment;
		
	}

	/**
	* Sets a vector with the property names (e.g userId) that are allowed to be enclosed when
    * this object is converted to a string. If not set, all property names will be enclosed.
	* @param myMapping Vector of Strings with all the property names whose values should be included
	*-------------------------------------------------------------------------*/
	public void setMehodMapping( Vector myMapping ){
		// The vector is kept by reference, so later changes the caller makes to it change what
		// toString prints. Entries are matched against getter names with the get prefix removed,
		// such as ErrId, and null restores printing of every property.
		this.patternVec = myMapping;
	}


	/**
	* Returns a string containing all property names and their values to the
	* effect that the state of the object can easily be checked.
	* @return String  
	*-------------------------------------------------------------------------*/
	public String toString()
	{		
		//Get the class of the bean
		Class beanClass = this.getClass();
		StringBuffer beanString = new StringBuffer();
						
		/* Now let's use the bean method info and display these methods
		   and their current values*/
		Method[] beanMethods = null;
		Object value = null;
		String valueString = "";
		
		// START and END lines name the runtime class, so a subclass prints its own name and its
		// own extra getters.
		beanString.append("********** "+this.getClass().getName()+" [ START ] **********\n");
		
			
		boolean append = false;
		try
		{
			//Get the public methods	
			beanMethods = beanClass.getMethods();
			//Loop through all methods
			for (int i = 0;i < beanMethods.length;i++)
			{
				// getMethods returns public methods including inherited ones, so getClass is
				// picked up too and prints as property Class unless a mapping leaves it out. The
				// order of the lines follows the array from getMethods, which has no fixed order.
				if (beanMethods[i].getName().startsWith("get"))
				{
					//Watch only those methods that are in the pattern vector if any
					if (this.patternVec == null || (this.patternVec != null && this.patternVec.contains(beanMethods[i].getName().substring(3))))
					{
						try
						{
							// Getters that take arguments are skipped because they cannot be
							// called without values.
							if (beanMethods[i].getParameterTypes().length == 0)
							{	
								// A null argument array calls the method with no arguments.
								value = beanMethods[i].invoke(this,null);
								valueString = ""+objectToString(value);
																
								append = true;
																
								//Append the property name and value
								beanString.append(beanMethods[i].getName().substring(3));
								// Example: with errId set to A12, the line written is ErrId, two
								// tabs, A12 and a newline.
								beanString.append("\t\t").append(valueString).append("\n");
							}	
						}//End of try
						catch (IllegalAccessException e)
						{
							// A failing getter is reported on standard output and skipped, so one
							// bad property does not stop the rest of the dump.
							System.out.println("IllegalAccessException: The method "+beanMethods[i]+
								" found. No permission to invoke it. Check access modifiers: "+e.getMessage());
						}
						catch (IllegalArgumentException e)
						{
							System.out.println("IllegalArgumentException: The method "+beanMethods[i]+
								" threw an exception: "+e.getMessage());
						}
						catch (InvocationTargetException e)
						{
							System.out.println("InvocationTargetException: The method "+beanMethods[i]+
								" threw an exception: "+e.getMessage());
						}
					}
				}
			}
		}
		catch(Exception ex)
		{
			// Any other failure, such as a SecurityException from getMethods, ends the loop. Lines
			// already appended are kept, and the END line is still written.
			System.out.println("Exception in "+this.getClass().getName()+".getBeanInfo() "+ex.getMessage());
		}
		beanString.append("********** "+this.getClass().getName()+" [ END ] **********\n");
				
		//Return the string
		return beanString.toString();
		
	} //End of toString-method


 
	/**
	* Returns a string containing an Object represented as a string.
	* @param o the Object
	* @return the object as a String
	*-------------------------------------------------------------------------*/
	private String objectToString(Object o)
	{
		// Starts empty, so a failure during formatting returns an empty string rather than null.
		String returnString = "";
		
		try
		{
			// Null matches none of the instanceof tests and falls to the last branch, which gives
			// a newline followed by the text null. Any other object that is not a string, an array
			// of strings or a Class is likewise printed on its own line below the property name.
			if (o instanceof String)
			{
				returnString = (String) o;
			}
			else if (o instanceof String[])
			{
				String [] array = (String[]) o;
				StringBuffer buff = new StringBuffer();
				buff.append("{");
				for (int i = 0;i <  array.length;i++)
				{
					// Elements are joined with a comma and a space, with nothing after the last
					// one. For the array a, b the result is {a, b}, and an empty array gives {}.
					if (i == (array.length - 1))
						buff.append(array[i]).append("");
					else
						buff.append(array[i]).append(", ");
				}
				buff.append("}");
				returnString = buff.toString();
			}
			else if (o instanceof Class)
				returnString = o.toString();
			else
				returnString = "\n"+o;
		}
		catch (Exception ex)
		{
			System.out.println("Exception in "+this.getClass().getName()+".objectToString() "+ex.getMessage());
		}
		
		return returnString;
	} 
	
	/**
	 * @return hash code based on the same fields as equals.
	 */
	public int hashCode()
	{
		// Mixes the three values in the same order that equals checks them, with null counting as
		// 0, so equal beans always hash alike. For example, errId with hash 5 and the other two
		// null gives (31*17+5)*31*31 = 511252.
		int lHash = 17;
		lHash = 31 * lHash + (errId == null ? 0 : errId.hashCode());
		lHash = 31 * lHash + (eesId == null ? 0 : eesId.hashCode());
		lHash = 31 * lHash + (essComment == null ? 0 : essComment.hashCode());
		return lHash;
	}

	/**
	 * @param pOther Object to test for equality.
	 * @return boolean. 
	 */
	public boolean equals(Object pOther)
	{
		// A subclass instance also passes this test, and null fails it, so equals(null) returns
		// false.
		if (!(pOther instanceof ErrorReportSourceBeanData))
			return false;
		
		ErrorReportSourceBeanData lTest = (ErrorReportSourceBeanData) pOther;

		boolean lEquals = true;
		
		// For each value, two nulls count as equal. Null against non-null counts as unequal in
		// either direction, because String.equals(null) returns false.
		if (errId == null)
			lEquals = lEquals && (lTest.errId == null);
		else
			lEquals = lEquals && errId.equals(lTest.errId);
		if (eesId == null)
			lEquals = lEquals && (lTest.eesId == null);
		else
			lEquals = lEquals && eesId.equals(lTest.eesId);
		if (essComment == null)
			lEquals = lEquals && (lTest.essComment == null);
		else
			lEquals = lEquals && essComment.equals(lTest.essComment);

		return lEquals;		
	}



}
