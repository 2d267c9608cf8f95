/*
 * A serializable value object carrying the four contact-role fields between the entity bean, its
 * DAO and clients. Apart from the constructors and accessors, it offers a reflective toString that
 * lists the values of public no-argument getters. An optional name list set by setMehodMapping
 * limits which getters are listed. equals compares all four fields, treating two nulls as equal.
 */
package se.melritix.kss.ejb.entity.contactrole;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Vector;

/**
 *
 * <p>Useful for converting the bean to a String; the Vector limits which getters are listed.
 */
public class ContactRoleBeanData implements Serializable 
{
	static final long serialVersionUID = -6325027893299722935L;
	/**
	 * Fields default to empty strings, so a new object built with the no-argument constructor has
	 * no null fields.
	 */
	protected String croleContactId = ""; 
	protected String croleRoleId = ""; 
	protected String croleActive = ""; 
	protected String croleActiveTimestamp = ""; 

	//-----------------------------------------------------------------------------------------
	// Constructors.
	//-----------------------------------------------------------------------------------------
	public ContactRoleBeanData()
	{
	}


	public ContactRoleBeanData(String croleContactId, String croleRoleId, String croleActive, String croleActiveTimestamp)
	{
		this.croleContactId = croleContactId; 
		this.croleRoleId = croleRoleId; 
		this.croleActive = croleActive; 
		this.croleActiveTimestamp = croleActiveTimestamp; 
	}


	/**
	 * Copies the four references one by one. Strings are immutable, so the copy cannot be changed
	 * through the original.
	 */
	public ContactRoleBeanData(ContactRoleBeanData otherData)
	{
		this.croleContactId = otherData.croleContactId; 
		this.croleRoleId = otherData.croleRoleId; 
		this.croleActive = otherData.croleActive; 
		this.croleActiveTimestamp = otherData.croleActiveTimestamp; 
	}

	public String getCroleContactId()
	{
	    return croleContactId;
	}

	public void setCroleContactId(String croleContactId)
	{
		this.croleContactId = croleContactId;
	}

	public String getCroleRoleId()
	{
	    return croleRoleId;
	}

	public void setCroleRoleId(String croleRoleId)
	{
		this.croleRoleId = croleRoleId;
	}

	public String getCroleActive()
	{
	    return croleActive;
	}

	public void setCroleActive(String croleActive)
	{
		this.croleActive = croleActive;
	}

	public String getCroleActiveTimestamp()
	{
	    return croleActiveTimestamp;
	}

	public void setCroleActiveTimestamp(String croleActiveTimestamp)
	{
		this.croleActiveTimestamp = croleActiveTimestamp;
	}


	/**
	 * Holds property names without the "get" prefix, such as "CroleRoleId". When it is null, every
	 * public getter is listed.
	 */
	private java.util.Vector patternVec = null;

	// Sets the property names that toString() lists.
	//   Set only a Vector of Strings!
	public void setMehodMapping(Vector myMapping)
	{
		patternVec = myMapping;
	}

	// Builds up a string.
	public String toString()
	{
	    // Walks every public method, including inherited ones, and appends one line for each
	    // getter that passes the filter and takes no arguments. The order of lines follows
	    // getMethods, which does not guarantee an order. An exception from one getter is printed
	    // and skipped, so the remaining getters are still listed between the START and END lines.
	    Class beanClass = this.getClass();
   		StringBuffer beanString = new StringBuffer();
	    Method[] beanMethods = null;
	    Object value = null;
	    String valueString = "";

	    beanString.append("********** " + this.getClass().getName() + " [ START ] **********\n");

	    boolean append = false;
	    try
		{
	        beanMethods = beanClass.getMethods();

		    // For all the methods in the Class [start]
	        for(int i=0; i<beanMethods.length; i++)
			{
	    			if (beanMethods[i].getName().startsWith("get"))
	    			{
	    			    // The inherited getClass also matches "get". Without a filter it is listed
	    			    // as "Class", which objectToString handles.
	    			    if ( patternVec == null || ( patternVec != null && patternVec.contains( beanMethods[i].getName().substring(3) ) ) )
	    			    {
	    			        try
	    			        {
								// Getters that take parameters cannot be called without arguments,
								// so they are passed over.
								if (beanMethods[i].getParameterTypes().length == 0)
								{
								    value = beanMethods[i].invoke(this, null);
								    // For example, a croleActive of "J" produces the line
								    // "CroleActive", two tabs, then "J".
								    valueString = "" + this.objectToString(value);
									append = true;
								    beanString.append(beanMethods[i].getName().substring(3) + "\t\t" + valueString + "\n");
								}
			    		    }
			    		    catch (IllegalAccessException e)
			    		    {
			    		        System.out.println( "IllegalAccessException: The method " + beanMethods[i]
								    + " found. No permission to invoke it. Check access modifiers: "
								    + e.getMessage());
			    	        }
			    		    catch (IllegalArgumentException e)
			    		    {
			    		        System.out.println("IllegalArgumentException: The method " + beanMethods[i]
							    + " threw an exception: " + e.getMessage());
			    	        }
			    		    catch (InvocationTargetException e)
				    		{
		                        System.out.println( "InvocationTargetException: The method " + beanMethods[i]
														    + " threw an exception: " + e.getMessage());
						    }
						}
				    }
	        }
		    // For all the methods in the Class [end]
		}
		catch (Exception ex)
		{
		    System.out.println("Exception in " + this.getClass().getName() + ".getBeanInfo() " + ex.getMessage());
		}

		beanString.append("********** " + this.getClass().getName() + " [ END ] **********\n");

		return beanString.toString();
	}

	/**
	 * @param o the Object that is going to be represented in a String
	 * @return the String representation of Object <code>o</code>
	 */
	private String objectToString(Object o)
	{
	    String returnString = "";
	    try
		{
	        // Strings are used as they are. A String array such as {"a","b"} becomes "{a, b}", and
	        // a Class uses its own toString.
	        if (o instanceof String)
	        {
		        returnString = (String)o;
	        }
		    else if (o instanceof String[])
		    {
		        String[] array = (String [])o;
	        	StringBuffer buff = new StringBuffer();
	        	buff.append("{");
				for (int i=0; i<array.length; i++)
	        	{
	    			if (i == (array.length-1))
	        			buff.append(array[i]).append("");
	    			else
	        			buff.append(array[i]).append(", ");
	        	}
	        	buff.append("}");
	        	returnString = buff.toString();
		    }
		    else if (o instanceof Class)
		    {
		        returnString = o.toString();
		    }
	        else
		    {
		        // Any other value, null included, starts on a new line. A null getter result
		        // therefore prints as a line break followed by "null".
		        returnString = "\n" + o;
		    }
        }
	    catch (Exception ex)
		{
	        System.out.println("Exception in " + this.getClass().getName() + ".objectToString() " + ex.getMessage());
        }
	    return returnString;
	}

	/** Implements Java equals method so that all values of this object are compared.
	*/
	public boolean equals(Object pOther)
	{
		// Each field must be null on both sides or equal by String.equals on both sides. An object
		// of any other class is never equal.
		if(pOther instanceof ContactRoleBeanData)
		{
			ContactRoleBeanData lTest = (ContactRoleBeanData) pOther;
	
			//Assume that they are equal.
			boolean lEquals = true;
	
			if(this.croleContactId==null)
			{
				lEquals = lEquals && (lTest.croleContactId==null);
			}
			else
			{
				lEquals = lEquals &&this.croleContactId.equals(lTest.croleContactId);
			}

			if(this.croleRoleId==null)
			{
				lEquals = lEquals && (lTest.croleRoleId==null);
			}
			else
			{
				lEquals = lEquals &&this.croleRoleId.equals(lTest.croleRoleId);
			}

			if(this.croleActive==null)
			{
				lEquals = lEquals && (lTest.croleActive==null);
			}
			else
			{
				lEquals = lEquals &&this.croleActive.equals(lTest.croleActive);
			}

			if(this.croleActiveTimestamp==null)
			{
				lEquals = lEquals && (lTest.croleActiveTimestamp==null);
			}
			else
			{
				lEquals = lEquals &&this.croleActiveTimestamp.equals(lTest.croleActiveTimestamp);
			}

			return lEquals;
		}
		else
		{
			return false;
		}
	}

}
