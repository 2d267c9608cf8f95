/*
 * Serializable value holder for a clock manufacturer's id, code and type name, passed between the
 * entity bean, its DAO and clients. Besides plain accessors it has a reflective toString that
 * lists public no-argument getters, optionally limited to the names set with setMehodMapping. Its
 * equals compares the fields one by one and treats two nulls as equal.
 */
package se.melritix.kss.ejb.entity.clockmanuf;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Vector;

public class ClockManufBeanData implements Serializable
{
	static final long serialVersionUID = 9045881578951929495L;

	protected String cmManufId="";
	protected String cmManufCode="";
	protected String cmTypeName="";

	/**
	 * Holds getter names without their get prefix, such as CmTypeName; when it is null, toString
	 * prints every getter.
	 */
	private Vector patternVec=null;

 public ClockManufBeanData() {}

	public ClockManufBeanData(String cmManufId, String cmManufCode, String cmTypeName)
	{
		this.cmManufId = cmManufId;
		this.cmManufCode = cmManufCode;
		this.cmTypeName = cmTypeName;
	}

	/**
	 * Copies the three field references; Strings cannot change, so later setter calls on either
	 * object leave the other one as it was.
	 */
	public ClockManufBeanData (ClockManufBeanData otherData)
	{
		cmManufId = otherData.cmManufId;
		cmManufCode = otherData.cmManufCode;
		cmTypeName = otherData.cmTypeName;
	}

	public String getCmManufId()
	{
		return cmManufId;

	}

	public void setCmManufId(String cmManufId)
	{
		this.cmManufId = cmManufId;

	}

	public String getCmManufCode()
	{
		return cmManufCode;

	}

	public void setCmManufCode(String cmManufCode)
	{
		this.cmManufCode = cmManufCode;

	}

	public String getCmTypeName()
	{
		return cmTypeName;

	}

	public void setCmTypeName(String cmTypeName)
	{
		this.cmTypeName = cmTypeName;

	}


	public void setMehodMapping(Vector myMapping)
	{
		patternVec=myMapping;
	}

   /**
    * Calls each public getter that takes no parameters and prints its name after get, two tabs and
    * its value. The inherited getClass also qualifies, so an unfiltered dump includes a Class line
    * showing class se.melritix.kss.ejb.entity.clockmanuf.ClockManufBeanData. getMethods returns
    * methods in no fixed order, so the line order can vary.
    */
   public String toString()
	{
		Class beanClass = this.getClass();
		StringBuffer beanString = new StringBuffer();
		Method[] beanMethods = null;
		Object value =null;
		String valueString = "";

		beanString.append("********** "+this.getClass().getName()+" [ START ] **********\n");
		boolean append=false;
		try
		{
			beanMethods = beanClass.getMethods();
		for (int i =0; i < beanMethods.length; i++)
		{
					if (beanMethods[i].getName().startsWith("get"))
					{
						// A getter is printed when no mapping is set, or when its name without the
						// get prefix is in the mapping.
						if (patternVec==null ||
							(patternVec!=null && patternVec.contains(beanMethods[i].getName().substring(3))) ) {
	  					try
	  					{
		    					if(beanMethods[i].getParameterTypes().length == 0)
		    					{
											value = beanMethods[i].invoke(this, null);
											valueString = ""+ objectToString(value);
		      						append=true;
	  									beanString.append(beanMethods[i].getName().substring(3)).append( "\t\t").append(valueString).append( "\n");

		    					}
	  					}
	  					catch (IllegalAccessException e)
	  					{
	     					// A reflection failure on one getter is printed to standard output and
	     					// skipped, so the remaining getters are still listed.
	     					System.out.println("IllegalAccessException: The method "+beanMethods[i]+" found. No permission to invoke it. Check access modifiers: "+e.getMessage());
	  					}
	  					catch (IllegalArgumentException e)
	  					{
	     					System.out.println("IllegalArgumentException: The method "+beanMethods[i]+" threw an exception: "+e.getMessage());
	  					}
	  					catch (InvocationTargetException e)
	  					{
	     					System.out.println("InvocationTargetException: The method "+beanMethods[i]+" threw an exception: "+e.getMessage());
	  					}
						}
     			}
      	}
		}
		catch (Exception ex)
		{
				System.out.println("Exception in "+this.getClass().getName()+".getBeanInfo() "+ex.getMessage());
		}
		beanString.append("********** "+this.getClass().getName()+" [ END ] **********\n");
		return beanString.toString();
	}

	/**
	 * Strings print as they are, String arrays as {a, b} and Class objects by their toString.
	 * Anything else, including null, gets a leading newline, so null prints as a newline followed
	 * by null.
	 */
	private String objectToString(Object o)
	{
		String returnString = "";

    try{
    	if (o instanceof String)
    	{
    			returnString = (String)o;
    	}
    	else if(o instanceof String[])
    	{
						String[] array = (String[])o;
						StringBuffer buff = new StringBuffer();
   					buff.append("{");
    			 	for (int j =0; j<array.length;j++)
    			 	{
        					if (j==array.length-1)
        					{
            					buff.append(array[j]).append("");

        					} else
        					{
                      buff.append(array[j]).append(", ");
        					}
						}
   			      buff.append("}");
   			      returnString =  buff.toString();
    	}
    	else if(o instanceof java.lang.Class)
    	{
    			returnString =  o.toString();
    	}
    	else
    	{
    			returnString = "\n"+o;
    	}
    	}
    	catch (Exception ex)
    	{
			  System.out.println("Exception in "+this.getClass().getName()+".objectToString() "+ex.getMessage());
			}

			return returnString;

	}



	/**
	 * Compares all three fields with null-safe equality; an argument of another type, or null,
	 * gives false because instanceof fails for null.
	 */
	public boolean equals(Object pOther)
	{
		if (pOther instanceof ClockManufBeanData)
		{
			ClockManufBeanData lTest = (ClockManufBeanData) pOther;
			boolean lEquals = true;

			if ( this.cmManufId  == null )
			{
				lEquals = lEquals && ( lTest.cmManufId == null );
			}
			else
			{
				lEquals = lEquals && ( this.cmManufId.equals( lTest.cmManufId ) );
			}

			if ( this.cmManufCode  == null )
			{
				lEquals = lEquals && ( lTest.cmManufCode == null );
			}
			else
			{
				lEquals = lEquals && ( this.cmManufCode.equals( lTest.cmManufCode ) );
			}

			if ( this.cmTypeName  == null )
			{
				lEquals = lEquals && ( lTest.cmTypeName == null );
			}
			else
			{
				lEquals = lEquals && ( this.cmTypeName.equals( lTest.cmTypeName ) );
			}
			return lEquals;
		}
		return false;
	}
}
