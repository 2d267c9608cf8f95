package se.melritix.kss.ejb.entity.customersnicode;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Vector;

/**
 *	The data holder class for the CustomerSniCodeBean. This is a value object and thus
 *	it does not participate in the persistance. It is used by the getData() and
 *	setData() methods.
 */
public class CustomerSniCodeBeanData implements Serializable {

	////////////////////////////////////////////////////////////////////////////
	//
	//	Object variables.
	//
	////////////////////////////////////////////////////////////////////////////
	/**
	 *  id of model serializable class
	 */
	static final long serialVersionUID = 6683594235981152332L;
	protected String cscSniCode = "";
	protected String cscSniDesc = "";
	/**
	 * Optional filter for toString; null means every getter is printed.
	 */
	private  Vector patternVec = null;
	
	public CustomerSniCodeBeanData() {
	  super();
	}

	public CustomerSniCodeBeanData(String cscSniCode, 
	  		String cscSniDesc ) {
	  this.cscSniCode = cscSniCode;
	  this.cscSniDesc = cscSniDesc;
	}

	/**
	 * Copies both fields only; patternVec stays null in the copy, so the copy prints every getter.
	 */
	public CustomerSniCodeBeanData(CustomerSniCodeBeanData otherData) {
		this.cscSniCode = otherData.cscSniCode;
		this.cscSniDesc = otherData.cscSniDesc;
	}

	/**
	 * @return Returns the cscSniCode.
	 */
	public String getCscSniCode() {
		return cscSniCode;
	}
	/**
	 * @param cscSniCode The cscSniCode to set.
	 */
	public void setCscSniCode(String cscSniCode) {
		this.cscSniCode = cscSniCode;
	}
	/**
	 * @return Returns the cscSniDesc.
	 */
	public String getCscSniDesc() {
		return cscSniDesc;
	}
	/**
	 * @param cscSniDesc The cscSniDesc to set.
	 */
	public void setCscSniDesc(String cscSniDesc) {
		this.cscSniDesc = cscSniDesc;
	}

	/**
	* Allows the bean owner to provide a mapping pattern (vector object by now) to be used by the toString()
	* method.
	*
	* @param myMapping - The mapping vector object
	* @return void
	* @exception n.a
	**/
   	public void  setMehodMapping(Vector myMapping) {
   		// Entries are getter names without the get prefix, e.g. "CscSniDesc" selects
   		// getCscSniDesc.
   		this.patternVec = myMapping;
   	}

   	public String toString() {
		Class beanClass = getClass( );    // Get the Class object.
		StringBuffer beanString = new StringBuffer( );
		Method[ ] beanMethods  = null;
		Object value = null;
		String valueString = "";
		beanString.append("********** " + this.getClass().getName() + " [ START ] **********\n") ;
		boolean append = false;

		try {
		 	// getMethods includes inherited public getters. getClass is therefore printed too,
		 	// under the name Class, unless the vector leaves it out.
		 	beanMethods = beanClass.getMethods();    // Get the methods.

		 	// Search for all the get... - methods and invoke them.
		 	for (int i = 0; i < beanMethods.length; i++) {

		 		if ( (beanMethods[i].getName().startsWith("get")) &&	//is it a accessor method.
		 			
		 			( this.patternVec == null || 						//is the mapping vector set
		 			(this.patternVec != null && this.patternVec.contains(beanMethods[i].getName().substring(3)))							//as well as the method must be present in the vector.
		 			)	
		 			){

		 			try {
		 				// Getters that take parameters are skipped. A getter that fails is
		 				// reported on standard output, and the loop goes on.
		 				if (beanMethods[i].getParameterTypes().length == 0) {					
		 					value = beanMethods[i].invoke(this, null);
		 					valueString =  "" + objectToString(value);
		 					append = true;
		 					beanString.append(beanMethods[i].getName().substring(3));
		 					beanString.append("\t\t").append(valueString).append("\n");
		 				}

		 				// Handle the exceptions.
		 			} catch (IllegalAccessException e) {
		 				System.out.println("IllegalAccessException: The method " + beanMethods[i] +
				                       " found. No permission to invoke it. Check access modifiers: " + e.getMessage());
		 			} catch (IllegalArgumentException e) {
		 				System.out.println("IllegalArgumentException: The method " + beanMethods[i] +
				                       " threw an exception: " + e.getMessage( ));
		 			} catch (InvocationTargetException e) {
		 				System.out.println("InvocationTargetException: The method " + beanMethods[i] +
				                       " threw an exception: " + e.getMessage( ));
		 			}
		 		}
		 	}
		} catch (Exception ex) {
			System.out.println("Exception in " + this.getClass().getName() + ".getBeanInfo() " + ex.getMessage());
		}
		beanString.append("********** " + this.getClass().getName() + " [ END ] **********\n") ;
		return beanString.toString();
   }

	/**
	* Converts a value returned by a getter to its string form for toString().
	* String arrays are written as {a, b, c}.
	**/
	private String objectToString(Object o) {
		// null and non-String objects fall into the last branch and get a leading newline, e.g.
		// null gives "\nnull". A String array {"a","b"} gives "{a, b}", and an empty array gives
		// "{}".
		String returnString = "";
		try {
			if (o instanceof String) {
				returnString = (String)o;

				/* Array type */
			} else if (o instanceof String[]) {
				String[] array = (String[])o;
				StringBuffer buff = new StringBuffer();
				buff.append("{");
				for (int i=0; i<array.length; i++) {
					if (i == array.length - 1) {
						buff.append(array[i]).append("");
					} else {
						buff.append(array[i]).append(", ");
					}
				}
				buff.append("}");
				returnString = buff.toString();

			}
		else if (o instanceof java.lang.Class) {
			returnString = o.toString();					
		}
		else {
			returnString = "\n" + o;	
		}
		
		} catch (Exception ex) {
			System.out.println("Exception in " + this.getClass().getName() + ".objectToString() " + ex.getMessage());
		}
		return returnString;
	}

	/**
	* Overrides the equals method in java.lang.Object. If two objects have
	* the same content this method will return true.
	*
	* @param pOther 	Other Object
	*
	* @return	boolean					Are this data equal that data?
	*/
	public boolean equals(Object pOther) {
		// Compares field by field; two null fields count as equal. Any other type, including null,
		// gives false, and patternVec is ignored.
		if (pOther instanceof CustomerSniCodeBeanData) {
			CustomerSniCodeBeanData lTest = (CustomerSniCodeBeanData)pOther;
			boolean lEquals = true;
			if (this.cscSniCode == null) {
				lEquals = lEquals && lTest.cscSniCode == null;
			} else {
				lEquals = lEquals && this.cscSniCode.equals(lTest.cscSniCode);
			}
			
			if (this.cscSniDesc == null) {
				lEquals = lEquals && lTest.cscSniDesc == null;
			} else {
				lEquals = lEquals && this.cscSniDesc.equals(lTest.cscSniDesc);
			}
			return lEquals;
		}
		return false;
	}

}
