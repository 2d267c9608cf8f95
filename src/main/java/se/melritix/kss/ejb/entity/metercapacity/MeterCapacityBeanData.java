package se.melritix.kss.ejb.entity.metercapacity;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Vector;

/**
 * A data transport object for an entity bean.
 */
public class MeterCapacityBeanData implements Serializable
{
	static final long serialVersionUID = 3001111817926618778L;

	/**
	 * Both fields start as empty strings, but the two-argument constructor and the setters accept
	 * null, which equals handles.
	 */
	protected String mcCapacity = "";
	protected String mcCapacityDecimal = "";	
	
	/** Pattern is used to specify which methods to use for toString() method */
	private Vector patternVec = null;

	public MeterCapacityBeanData()
	{
	}

	public MeterCapacityBeanData(String mcCapacity,String mcCapacityDecimal )
	{
		this.mcCapacity = mcCapacity;
		this.mcCapacityDecimal = mcCapacityDecimal;
	}

	/**
	 * Copies both field references. A null otherData throws NullPointerException.
	 */
	public MeterCapacityBeanData(MeterCapacityBeanData otherData)
	{
		this.mcCapacity = otherData.mcCapacity;
		this.mcCapacityDecimal = otherData.mcCapacityDecimal;
	}

	public String getMcCapacity() {
		return this.mcCapacity;
	}

	public void setMcCapacity(String mcCapacity) {
		this.mcCapacity = mcCapacity;
	}

	public String getMcCapacityDecimal() {
		return this.mcCapacityDecimal;
	}

	public void setMcCapacityDecimal(String mcCapacityDecimal) {
		this.mcCapacityDecimal = mcCapacityDecimal;
	}
	
	/**
	 * Set the method mapping
	 * @param myMapping the vector contains names (with out 'get') of the methods to use at call of toString()
	 */
	 public void setMehodMapping(Vector myMapping){
	  // Entries are getter names without "get". A Vector holding "McCapacity" limits toString to
	  // getMcCapacity, and null restores all getters.
	  patternVec = myMapping;
	 }
	 
	/**
	 * Prints the object to a string.
	 */
	public String toString() 
	{
		// Uses reflection to list the values of all getters
		Class       beanClass     = this.getClass();                   // The class
		StringBuffer beanString   = new StringBuffer();                // This string
		Method[]    beanMethods   = null;                              // Methods found
		Object      value         = null;                              // Result object
		String      valueString   = "";                                // Result in string
		
		// Build the headline with name of object
		beanString.append("********** " + this.getClass().getName() + " [ START ] **********\n");
		
		boolean append = false;

		try 
		{
			// getMethods includes inherited public methods in no particular order, so line order
			// can vary. getClass also matches, which adds a "Class" line when no mapping is set.
			beanMethods = beanClass.getMethods();                   // get all methods
			
			// Loop through all methods to print those beginning with "get"
			for(int i=0;i<beanMethods.length;i++)
			{
				if(beanMethods[i].getName().startsWith("get")
				   && (patternVec==null || (patternVec!=null && patternVec.contains(beanMethods[i].getName().substring(3)))))
				{
					try 
					{
						// The method should not have any parameters
						if(beanMethods[i].getParameterTypes().length == 0)
						{
							// A failing getter is printed to System.out and skipped, so toString
							// does not throw for it.
							value = beanMethods[i].invoke(this, null);
							valueString = ""+objectToString(value);
							append = true;
							beanString.append(beanMethods[i].getName().substring(3));
							beanString.append("\t\t").append(valueString).append("\n");
						}
						
					}
					catch (IllegalAccessException e)
					{
						System.out.println("IllegalAccessException: The method " + beanMethods[i] + " found. No permission to invoke it. Check access modifiers: " + e.getMessage() );
					}
					catch (IllegalArgumentException e)
					{
						System.out.println("IllegalArgumentException: The method " + beanMethods[i] + " threw an exception: " + e.getMessage() );
					}
					catch (InvocationTargetException e) 
					{
						
						System.out.println("InvocationTargetException: The method " + beanMethods[i] + " threw an exception: " + e.getMessage() );
					}
				}
			}
		}
		catch(Exception ex)
		{
			System.out.println("Exception in " + this.getClass().getName() + ".getBeanInfo() " + ex.getMessage());	
		}
		
		// This adds the finish line
		beanString.append("********** " + this.getClass().getName() + " [ END ] **********\n");
		
		return beanString.toString();
	}
	
	// Used by the toString, to make arrays, etc, readable
	private String objectToString(Object o)
	{
		String returnString = "";
		try
		{
			// A null value fails every instanceof test and falls to the last branch, so it prints
			// as "\nnull".
			if ( o instanceof String ) 
			{
				returnString = (String)o;
			}
			else if ( o instanceof String[] )
			{
				// Joined as "{a, b}". An empty array prints "{}".
				String[] array   = (String[] )o;
				StringBuffer buff = new StringBuffer();
				buff.append("{");
				for (int i=0; i<array.length; i++)
				{
					if ( i == (array.length - 1) )
						buff.append(array[i]).append("");
					else 
						buff.append(array[i]).append(", ");
				}
				buff.append("}");
				returnString = buff.toString();
			}
			else if ( o instanceof Class ) 
			{
				returnString = o.toString();
			}
			else
			{
				returnString = "\n" + o;
			}
		}	
		catch(Exception ex)
		{
			System.out.println("Exception in " + this.getClass().getName() + ".objectToString() " + ex.getMessage());	
		}
		return returnString;
	}
	
	/**
	 * Compares both fields null-safely. patternVec is ignored, and a subclass instance with the
	 * same values also counts as equal.
	 */
	public boolean equals( Object pOther )
	{
		if (pOther instanceof MeterCapacityBeanData)
		{
			MeterCapacityBeanData lTest = (MeterCapacityBeanData) pOther;
			boolean lEquals = true;

			if (this.mcCapacity == null)
				lEquals = lEquals && lTest.mcCapacity == null;
			else
				lEquals = lEquals && mcCapacity.equals( lTest.mcCapacity );

			if (this.mcCapacityDecimal == null)
				lEquals = lEquals && lTest.mcCapacityDecimal == null;
			else
				lEquals = lEquals && mcCapacityDecimal.equals( lTest.mcCapacityDecimal );

			
			return lEquals;
		}
		else
			return false;
	}
}
