/*
 * Holds a manufacturer code and name as a serializable value passed between the entity bean, its
 * DAO and callers. equals and hashCode compare both fields and handle null. toString lists
 * properties by reflection, calling public no-argument methods whose names start with get.
 * setMehodMapping can restrict that listing to a vector of property names.
 */
package se.melritix.kss.ejb.entity.terminalmanufcode;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Vector;

public class TerminalManufCodeBeanData implements Serializable
{
	static final long serialVersionUID = 2001993218521816357L;

	/**
	 * Both fields start as empty strings rather than null, though the constructors and setters
	 * accept null.
	 */
	protected String tmcManufCode = "";	protected String tmcManufName = "";
	
	// this is a datastructure - no lazyinit !	
	private Vector patternVec = null;
			
	public TerminalManufCodeBeanData()
	{
	}
			
	// full constructor
	public TerminalManufCodeBeanData(String i_tmcManufCode,  String i_tmcManufName){

		tmcManufCode = i_tmcManufCode;		tmcManufName = i_tmcManufName;
	} 
			
	// copy constructor
	public TerminalManufCodeBeanData(TerminalManufCodeBeanData otherData)
	{
		// The name filter is not copied, so the copy's toString lists all properties.
		tmcManufCode = otherData.tmcManufCode;
		tmcManufName = otherData.tmcManufName;
	}
	
	// getTmcManufCode "getter" method
	public String getTmcManufCode()
	{
		return tmcManufCode;
	}

	// setTmcManufCode "setter" method
	public void setTmcManufCode(String _tmcManufCode)
	{
		tmcManufCode = _tmcManufCode;                   
	}

	// getTmcManufName "getter" method
	public String getTmcManufName()
	{
		return tmcManufName;
	}

	// setTmcManufName "setter" method
	public void setTmcManufName(String _tmcManufName)
	{
		tmcManufName = _tmcManufName;
	}

	/**
	 * Restricts toString to the properties named in the given vector.
	 */
	public void setMehodMapping(Vector myMapping) 
	{
		// The vector is kept by reference; entries are getter names without the get prefix, such
		// as TmcManufName, and null restores the unfiltered listing.
		patternVec = myMapping;
	}
	
	/**
	 * Method toString.
	 * @return String - the content of this class as a string
	 */
	public String toString()
	{
		Class beanClass = this.getClass();
		StringBuffer beanString = new StringBuffer();
		Method[] beanMethods = null;
		Object value = null;
		String valueString = "";

		beanString.append("********** " + this.getClass().getName() + " [ START ] **********" + "\n");

		boolean append = false;
		try
		{
			beanMethods = beanClass.getMethods();
			for (int i = 0; i < beanMethods.length; i++)
			{
			    // A getter passes when no filter is set or the filter holds its name minus the get
			    // prefix; getClass also matches, so an unfiltered listing includes a Class line.
			    if(		beanMethods[i].getName().startsWith("get") && 
			    		(	 	patternVec == null || 
			    				(	patternVec != null && patternVec.contains(beanMethods[i].getName().substring(3))
							)
						)
			    	){
				    try{
    					if(beanMethods[i].getParameterTypes().length == 0){
    						// Only no-argument getters are invoked; each prints as name, two tabs
    						// and value, in getMethods order, which is not fixed.
    						value = beanMethods[i].invoke(this, null);
    						valueString = "" + objectToString(value);
    						append = true;
    						beanString.append(beanMethods[i].getName().substring(3)).append("\t\t").append(valueString).append("\n");
    					}
	    			}
	    			catch(IllegalAccessException e){
	    				// Reflection failures are printed to standard output and skipped, so one
	    				// failing getter does not stop the listing.
	    				System.out.println("IllegalAccessException: The method " + beanMethods[i] + " found. No permission to invoke it. Check access modifiers: " + e.getMessage());					 
	    			}
	    			catch(IllegalArgumentException e){
	    				System.out.println("IllegalArgumentException: The method " + beanMethods[i] + " threw an exception: " + e.getMessage());	
	    			}
	    			catch(InvocationTargetException e){
	    				System.out.println("InvocationTargetException: The method " + beanMethods[i] + " threw an exception: " + e.getMessage());	    		
	    			}
	    		} // END: if
			} // END: for
		}
		catch(Exception ex)
		{
			System.out.println("Exception in " + this.getClass().getName() + ".getBeanInfo() " + ex.getMessage());
		} 

		beanString.append("********** " + this.getClass().getName() + " [ END ] **********" + "\n");

		return beanString.toString();
	}
 
	/**
	 * Method objectToString.
	 * @param o
	 * @return String
	 */
	private String objectToString(Object o)
	{
		String returnString = "";
		try
		{
			if(o instanceof String)
			{
				returnString = (String)o;
			}
			else if(o instanceof String[])
			{
				String[] array = (String[])o;
				StringBuffer buff = new StringBuffer();
				buff.append("{");
				for(int i = 0; i < array.length; i++)
				{
					// No separator follows the last element, so an array of a and b prints as {a,
					// b}.
					if(i == array.length - 1)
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
			else if(o instanceof Class)
			{
				returnString = o.toString();
			}
			else
			{
				// Other values, null included, are printed after a line break, so a null value
				// shows as a line reading null.
				returnString = "\n" + o;
			}
		}
		catch(Exception ex)
		{
			System.out.println("Exception in " + this.getClass().getName() + ".objectToString() " + ex.getMessage());
		}
		return returnString;
	}

	public boolean equals(Object pOther) {
		if(pOther instanceof TerminalManufCodeBeanData) {
			TerminalManufCodeBeanData lTest = (TerminalManufCodeBeanData) pOther;
			
			boolean lEquals = true;
			
			// A null field matches only a null field, so no null is dereferenced.
			if ( tmcManufCode == null ) {
				lEquals = lEquals && ( lTest.tmcManufCode == null );
			} else {
				lEquals = lEquals && tmcManufCode.equals(lTest.tmcManufCode);
			}
			
			if ( tmcManufName == null ) {
				lEquals = lEquals && ( lTest.tmcManufName == null );
			} else {
				lEquals = lEquals && tmcManufName.equals(lTest.tmcManufName);
			}
						
			return lEquals;
		} else {
			return false;
		}
	}

	public int hashCode() {
		int lHash = 17;
		// Example: code "A" and name null give 17*31+65 = 592, then 592*31+0 = 18352; objects that
		// are equal give equal hashes because both methods use the same two fields.
		lHash = 31 * lHash + ( tmcManufCode == null ? 0 : tmcManufCode.hashCode() );
		lHash = 31 * lHash + ( tmcManufName == null ? 0 : tmcManufName.hashCode() );
		return lHash;
	}
}
