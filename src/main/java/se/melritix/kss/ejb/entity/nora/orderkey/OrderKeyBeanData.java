/*
 * Holds the four attributes of an order-to-key link as a serializable value that is passed between
 * the OrderKey entity bean, its DAO and clients, with plain accessors, a copy constructor and
 * field-by-field equality. toString builds a multi-line dump by reflection over every public
 * no-argument getter, optionally limited to the attribute names given through setMehodMapping.
 * Each value in the dump is formatted with objectToString.
 */
package se.melritix.kss.ejb.entity.nora.orderkey;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Vector;

/**
 * Data holder for the OrderKey entity bean.
 *
 */
public class OrderKeyBeanData implements Serializable {
	static final long serialVersionUID = 3368955737686119221L;
	/**
	 * Attributes default to empty strings; only the all-attributes constructor or a setter can
	 * make them null, and equals handles that case.
	 */
	protected java.lang.String ordId = "";
	protected java.lang.String ckeId = "";
	protected java.lang.String orkCreated = "";
	protected java.lang.String orkCreatedUserId = "";
	/**
	 * Attribute names, without the get prefix, that toString may print; null means every getter is
	 * printed. The copy constructor does not copy it and equals ignores it.
	 */
	private Vector patternVec = null;

	/**
	 * Constructor Default.
	 */
	public OrderKeyBeanData() 
	{
	}

	/**
	 * Constructor with all attributes.
	 *
	 */
	public OrderKeyBeanData(java.lang.String parmOrdId, java.lang.String parmCkeId, java.lang.String parmOrkCreated, java.lang.String parmOrkCreatedUserId)
	{
		ordId = parmOrdId;
		ckeId = parmCkeId;
		orkCreated = parmOrkCreated;
		orkCreatedUserId = parmOrkCreatedUserId;
	}

	/**
	 * Copyconstructor. Usefull to create a shallow local copy of dataacquired from a remote
	 * object.
	 */
	public OrderKeyBeanData(OrderKeyBeanData otherData)
	{
  		// Copies the field references directly; Strings are immutable, so the copy does not change
  		// with otherData, and its mapping stays null.
  		this.ordId = otherData.ordId;
		this.ckeId = otherData.ckeId;
		this.orkCreated = otherData.orkCreated;
		this.orkCreatedUserId = otherData.orkCreatedUserId;
	}

	public java.lang.String getOrdId() 
	{
		return ordId;
	}

	public void setOrdId(java.lang.String ordId) 
	{
		this.ordId = ordId;
	}

	public java.lang.String getCkeId() 
	{
		return ckeId;
	}

	public void setCkeId(java.lang.String ckeId) 
	{
		this.ckeId = ckeId;
	}

	public java.lang.String getOrkCreated() 
	{
		return orkCreated;
	}

	public void setOrkCreated(java.lang.String orkCreated) 
	{
		this.orkCreated = orkCreated;
	}

	public java.lang.String getOrkCreatedUserId() 
	{
		return orkCreatedUserId;
	}

	public void setOrkCreatedUserId(java.lang.String orkCreatedUserId) 
	{
		this.orkCreatedUserId = orkCreatedUserId;
	}

	// Method mapping.
	public void setMehodMapping(Vector myMapping)
	{
		patternVec=myMapping;
	}

	public String toString()
	{
		Class beanClass = this.getClass();
		StringBuffer beanString = new StringBuffer();
		Method [] beanMethods = null;
		Object value = null;
		String valueString = "";
		beanString.append("********** " + this.getClass().getName() +" [ START ] **********\n");
		boolean append = false;
        try
        {
		// getMethods also returns inherited public methods such as getClass, so the dump includes
		// a Class line holding the class object's text; the order of the returned methods is not
		// defined, so the lines may appear in any order.
		beanMethods = beanClass.getMethods();
		for(int i=0;i < beanMethods.length;i++)
		{
			if(beanMethods[i].getName().startsWith("get"))
			{
				// With a mapping set, a getter is printed only if its name without the get prefix
				// is in the vector; a vector holding just "OrdId" prints the getOrdId line and
				// drops the rest, including Class.
				if(patternVec==null ||
				   (patternVec!=null && (patternVec.contains(beanMethods[i].getName().substring(3))==true))
				  )
				{
					try
					{
						// Getters that take parameters are skipped, because invoke is called with
						// no arguments.
						if(beanMethods[i].getParameterTypes().length == 0)
						{
							value = beanMethods[i].invoke(this, null);
							valueString =""+objectToString(value);
							append = true;
							beanString.append(beanMethods[i].getName().substring(3));
							// Each line is the name without get, two tabs and the value; ordId
							// "42" gives OrdId, two tabs, then 42.
							beanString.append("\t\t").append(valueString).append("\n");
						}

					}
					catch(IllegalAccessException e)
					{
						// A getter that fails is reported on standard output and the dump goes on
						// with the next method.
						System.out.println("IllegalAccessException: The method "+beanMethods[i] +" found. No permission to invoke it. Check access modifiers: "+ e.getMessage() );
					}
					catch(IllegalArgumentException e)
					{
						System.out.println("IllegalArgumentException: The method "+beanMethods[i] +" threw an exception: "+ e.getMessage() );
					}
					catch(InvocationTargetException e)
					{
						System.out.println("InvocationTargetException: The method "+beanMethods[i] +" threw an exception: "+ e.getMessage() );
					}
				}
			}
		}
	    }
	    catch(Exception ex)
	    {
	    	System.out.println("Exception in "+this.getClass().getName()+".getBeanInfo() " + ex.getMessage());
	    }
		beanString.append("********** " + this.getClass().getName() +" [ END ] **********\n");
		return beanString.toString();
	}

	private String objectToString(Object o)
	{
		String returnString="";
		try
		{
			// A null value fails every instanceof test and falls through to the last branch, which
			// gives a newline and then "null"; other non-string objects also start on a new line.
			if(o instanceof String) returnString=(String)o;
			else if(o instanceof String[]) {
				String [] array = (String[])o;
				StringBuffer buff = new StringBuffer();
				buff.append("{");
				for(int i=0; i < array.length; i++) {
					// The last element gets no separator, so {"a","b"} prints as {a, b}, and an
					// empty array prints as {}.
					if(i == array.length-1) buff.append(array[i]).append("");
					else buff.append(array[i]).append(", ");
				}
				buff.append("}");
				returnString=buff.toString();
			}
			else if(o instanceof Class) returnString=o.toString();
			else returnString="\n"+o;
		}
	 	catch(Exception ex)
		{
			System.out.println("Exception in "+this.getClass().getName()+".objectToString() " + ex.getMessage());
		}
		return returnString;
	}

    public boolean equals(Object pOther)
    {
    	// Anything that is not an OrderKeyBeanData, null included, is unequal; otherwise all four
    	// fields must match, and two nulls count as equal.
    	if( pOther instanceof OrderKeyBeanData )
    	{
			OrderKeyBeanData lTest = (OrderKeyBeanData) pOther;
            boolean lEquals = true; // Assume
			if (ordId == null)
			{
				lEquals = lEquals && (lTest.ordId == null);
            }
            else
            {
                lEquals = lEquals && ordId.equals(lTest.ordId) ;
            }
			if (ckeId == null)
			{
				lEquals = lEquals && (lTest.ckeId == null);
            }
            else
            {
                lEquals = lEquals && ckeId.equals(lTest.ckeId) ;
            }
			if (orkCreated == null)
			{
				lEquals = lEquals && (lTest.orkCreated == null);
            }
            else
            {
                lEquals = lEquals && orkCreated.equals(lTest.orkCreated) ;
            }
			if (orkCreatedUserId == null)
			{
				lEquals = lEquals && (lTest.orkCreatedUserId == null);
            }
            else
            {
                lEquals = lEquals && orkCreatedUserId.equals(lTest.orkCreatedUserId) ;
            }
            return lEquals;
        }
        else
        {
        	return(false);
        }
    }
}
