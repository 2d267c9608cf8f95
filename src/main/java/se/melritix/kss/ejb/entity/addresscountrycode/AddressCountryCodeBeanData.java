package se.melritix.kss.ejb.entity.addresscountrycode;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Vector;

/**
 * AddressCountryCodeBeanData is a dataholder class used to temporary store data
 * for an entitybean.
 */

public class AddressCountryCodeBeanData implements Serializable 
{
   static final long serialVersionUID = 605422009593883875L;

	/**
	 * Both fields default to empty strings, not null.
	 */
	protected String accCountryCode = "";
	protected String accCountryName = "";

   /**
    * When null, toString prints every getter; otherwise only getters whose name without "get" is
    * in the vector.
    */
   private Vector patternVec = null;
   /** Create a new AddressCountryCode data holder. **/
   public AddressCountryCodeBeanData() 
   {
   } 

	/** 
	 * Create a new AddressCountryCode data holder.
	 *
	 */
	public AddressCountryCodeBeanData(String accCountryCode,
		String accCountryName)
	{

		this.accCountryCode = accCountryCode;
		this.accCountryName = accCountryName;
	}

   /**
    * Create a new AddressCountryCode data holder with the data from the provided data holder.
    **/
   public AddressCountryCodeBeanData(AddressCountryCodeBeanData otherData)
   {
		// Copies both field values but not patternVec, so the copy prints all getters until a
		// mapping is set.
		this.accCountryCode = otherData.accCountryCode;
		this.accCountryName = otherData.accCountryName;
   }

   /////////////////////////////////////
   // Getters & Setters
   /////////////////////////////////////
	public String 	getAccCountryCode()
	{
		return accCountryCode;
	}
	public void 	setAccCountryCode(String accCountryCode)
	{
		this.accCountryCode = accCountryCode;
	}
	public String 	getAccCountryName()
	{
		return accCountryName;
	}
	public void 	setAccCountryName(String accCountryName)
	{
		this.accCountryName = accCountryName;
	}

   /**
    *   Sets a vector with patterns for matching methods to use for <code>toString()</code>
    *   i.e. if you only want to print out <code>getUserId</code> you can send
    *   in <code>"UserId"</code> as a pattern and skip the "get" for the class will skip
    *   it automatically when matching.
    */
   public void setMehodMapping(Vector myMapping)
   {
      patternVec = myMapping;
   }

   /**
    *   Returns a string representation of this instance.
    *   Use <code>setMehodMapping()</code> to print out only selected
    *   methods to the output.
    *
    *   @return a string representation of the object.
    *   @see #setMehodMapping
    *
    */
   public String toString()
   {
      Class      beanClass      = getClass();
      StringBuffer beanString     = new StringBuffer();
      Method[]   beanMethods    = null;
      Object     value          = null;
      String     valueString    = "";
	boolean append			 = false;

      beanString.append("********** " + getClass().getName() + " [ START ] **********\n");
                     
      try 
	  {
         beanMethods = beanClass.getMethods();
           
	     for ( int i = 0 ; i < beanMethods.length ; i++ )
		 {    
                 
			   // The pattern is matched against the name with "get" removed, e.g.
			   // getAccCountryCode matches "AccCountryCode". getMethods also returns the inherited
			   // getClass, which prints as "Class" unless a mapping leaves it out.
			   if ( beanMethods[i].getName().startsWith("get") &&
					(patternVec == null || patternVec != null &&
					patternVec.contains(beanMethods[i].getName().substring(3)) ) )
			   {
				   try 
				   {
					   // Only getters with no parameters are invoked; others are passed over.
					   if ( beanMethods[i].getParameterTypes().length == 0 ) 
					   {
							value = beanMethods[i].invoke(this, null);  
							valueString = "" + objectToString(value);
                                                        append = true;
						   
						   beanString.append(beanMethods[i].getName().substring(3));

						   beanString.append("\t\t").append(valueString).append("\n");
					   }
				   } 
				   catch (IllegalAccessException e) 
				   {
					   // Reflection failures are printed and that getter is skipped, so one
					   // failing method does not stop the dump.
					   System.out.println("IllegalAccessException: The method " + beanMethods[i] +
				" found. No permission to invoke it. Check access modifiers: " + 
				e.getMessage()
					   );
				   } 
				   catch (IllegalArgumentException e) 
				   {
					   System.out.println("IllegalArgumentException: The method " + beanMethods[i] +
				" threw an exception: " + e.getMessage()
					   );
				   } 
				   catch (InvocationTargetException e) 
				   {
					   System.out.println("InvocationTargetException: The method " + beanMethods[i] +
				" threw an exception: " + e.getMessage()
					   );
				   }
             }
         }
      } 
      catch (Exception ex) 
      {
         System.out.println("Exception in " + getClass().getName() + ".getBeanInfo() " + ex.getMessage());
      }
 
      beanString.append("********** " + getClass().getName() + " [ END ] **********\n");
      return (beanString.toString());
   }

   /**
    *   Formats a string for display with <code>toString()</code>.
    *
    *   @param o the object to format.
    *   @return string representaion of the object.
    *
    */
   private String objectToString(Object o)
   {
      String   returnString = "";
   
      try
      {
         // Strings and Class values print as they are, a String[] prints in braces, and anything
         // else starts on a new line; null gives "\nnull".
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
               // The last element gets no separator, e.g. {"SE", "NO"} prints as "{SE, NO}".
               if (i == array.length-1)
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
         else if ( o instanceof Class )
         {
            returnString = o.toString();
         }
         else
         {
            returnString = "\n" + o; 
         }
      }
      catch (Exception ex)
      {
         System.out.println("Exception in " + getClass().getName() + ".objectToString() "
                        + ex.getMessage());
      }
      
      return (returnString);
   }


   /**
    * Compares both fields null-safely, so two null codes count as equal; patternVec is not
    * compared.
    */
   public boolean equals(Object pOther) 
   {
      if (pOther instanceof AddressCountryCodeBeanData)
      {
         AddressCountryCodeBeanData lTest = (AddressCountryCodeBeanData) pOther;
         boolean lEquals = true;
         if (this.accCountryCode == null) 
         	lEquals = lEquals && (lTest.accCountryCode == null);
         else 
            lEquals = lEquals && this.accCountryCode.equals(lTest.accCountryCode);
         if (this.accCountryName == null) 
         	lEquals = lEquals && (lTest.accCountryName == null);
         else 
            lEquals = lEquals && this.accCountryName.equals(lTest.accCountryName);
         return lEquals;
      }
      return false;
   }
}
