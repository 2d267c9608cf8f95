package se.melritix.kss.ejb.entity.networkconcessionarea;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Vector;

/**
 * Skapa lämpligt Data beroende på DB modellen. Denna klass är utformad med
 * tankan att TABELLEN är grunden i CMP-fälten. Hjälpplats går att lägga till
 */

public class NetworkConcessionAreaBeanData implements java.io.Serializable {

	static final long serialVersionUID = 4188660643957141105L;

	/**
	 * Defaults are empty strings, but the constructors and setters accept null; equals handles
	 * null fields.
	 */
	protected String ncaNetwork = "";
	protected String ncaConcessionArea = "";
	protected String ncaMeasurmentCollectorId = "" ;
	protected String ncaOperationCentral= "" ;
			

	//Hjälpmetoder..
	private Vector patternVec = null;
	public NetworkConcessionAreaBeanData() {
		super();
	}

	public NetworkConcessionAreaBeanData(
		String ncaNetwork,
		String ncaConcessionArea,
		String ncaMeasurmentCollectorId,
		String ncaOperationCentral) {

		this.ncaNetwork = ncaNetwork;
		this.ncaConcessionArea = ncaConcessionArea;
		this.ncaMeasurmentCollectorId = ncaMeasurmentCollectorId;
		this.ncaOperationCentral = ncaOperationCentral;
	}

	/**
	 * Reads the other object's fields directly, so otherData must not be null.
	 */
	public NetworkConcessionAreaBeanData(NetworkConcessionAreaBeanData otherData) {
		this.ncaNetwork = otherData.ncaNetwork;
		this.ncaConcessionArea =  otherData.ncaConcessionArea;
		this.ncaMeasurmentCollectorId =  otherData.ncaMeasurmentCollectorId;
		this.ncaOperationCentral =  otherData.ncaOperationCentral;
	}

	/**
	 * Returns the ncaNetwork.
	 * @return String
	 */
	public String getNcaNetwork() {
		return ncaNetwork;
	}

	/**
	 * Sets the ncaNetwork.
	 * @param ncaNetwork The ncaNetwork to set
	 */
	public void setNcaNetwork(String ncaNetwork) {
		this.ncaNetwork = ncaNetwork;
	}

	/**
	 * Returns the ncaConcessionArea.
	 * @return String
	 */
	public String getNcaConcessionArea() {
		return ncaConcessionArea;
	}

	/**
	 * Sets the ncaConcessionArea.
	 * @param ncaConcessionArea The ncaConcessionArea to set
	 */
	public void setNcaConcessionArea(String ncaConcessionArea) {
		this.ncaConcessionArea = ncaConcessionArea;
	}

	public String getNcaMeasurmentCollectorId() {
		return ncaMeasurmentCollectorId;
	}

	public void setNcaMeasurmentCollectorId(String ncaMeasurmentCollectorId) {
		this.ncaMeasurmentCollectorId = ncaMeasurmentCollectorId;
	}

	public String getNcaOperationCentral() {
		return ncaOperationCentral;
	}

	public void setNcaOperationCentral(String ncaOperationCentral) {
		this.ncaOperationCentral = ncaOperationCentral;
	}

	/**
	 * Entries are getter names without the "get" prefix, e.g. "NcaNetwork"; null restores all
	 * getters.
	 */
	public void setMehodMapping(Vector myMapping) {
		patternVec = myMapping;
	}

	/**
	* This method is used to produce a string representaion of the data bean.
	* All the get methods will by default be included in the printout. 
	* If there are methods that shouldn´t be included in the string then tha method 
	* setMehodMapping can be used to control this. 
	* If methods have been added through the setMehodMapping method then just these
	* methods will be included in the toString method. If you want to add all the 
	* methods again then function should be called with null as the parameter.
	* @ return String a string representation of the class named value pairs
	*/
	public String toString() {
		
		Class beanClass = getClass();
		StringBuffer beanString = new StringBuffer();
		Method[] beanMethods =	null;
		Object value =	null;
		String valueString =	"";
		
		beanString.append("********** " + getClass().getName() + " [ START ] **********\n");
		
		boolean append = false;
		
		//	Wrap all this in a try-catch 
		try	{ 
			// getMethods also returns inherited public getters such as getClass, so a "Class" line
			// appears unless the pattern list leaves it out; the order of lines is not fixed.
			beanMethods = beanClass.getMethods(); // Returnerar en array med	alla metoder i objektet
			for (int i = 0; i <	beanMethods.length; i++) {
				// Select all the get methods that shall be included
				if (beanMethods[i].getName().startsWith("get")) {
					if (patternVec == null	||	
										(patternVec != null && patternVec.contains(beanMethods[i].getName().substring(3)))) {
						// All get methods only have got zero arguments
						try	{
							// Getters that take arguments are skipped; a null argument array to
							// invoke is treated as no arguments.
							if (beanMethods[i].getParameterTypes().length == 0) {
								// Get the value of the mehtod
								value = beanMethods[i].invoke(this,	null);
									// A null value prints as "\nnull", and values that are neither
									// strings nor arrays start on a new line, e.g.
									// "NcaNetwork\t\t\nnull".
									valueString =	""	+ objectToString(value);
								append = true;
								beanString.append(beanMethods[i].getName().substring(3));
								beanString.append("\t\t").append(valueString).append("\n");
							}
						} catch (IllegalAccessException e) {
							System.out.println("IllegalAccessException: The method "	+ beanMethods[i] + " found. No permission to invoke it. Check access modifiers: " + e.getMessage());
						} catch (IllegalArgumentException e) {
							System.out.println("IllegalArgumentException: The method "	+ beanMethods[i] + " threw an exception: " + e.getMessage());
						} catch (InvocationTargetException e) { 
							System.out.println("InvocationTargetException: The method "	+ beanMethods[i] + " threw an exception: " + e.getMessage());
						}
					} // End if patternVec == null
				}	// End if	getName().startsWith("get")
			} // End for
		}	catch(Exception ex){
			System.out.println("Exception in " + this.getClass().getName()	+ ".getBeanInfo() " + ex.getMessage());
		}
	 beanString.append("********** " + getClass().getName() + " [ END ] **********\n");
		return beanString.toString();
	}

	/**	
	* This method is used to represent objects in a appropriate string format. If the 
	* object is a array then the array content is shown on the form; {val1, val2, val3}
	* @param object to convert to string format
	* @return the object as a string
	* @	see #toString()
	*/
	private String objectToString(Object o)	{
	 String returnString = "";
	 
	 try {
		 if (o instanceof String)	{
			 returnString = (String)o;
		 } else if (o instanceof String[])	{
			 String[] array =	(String[])o;
			 StringBuffer buff =	new StringBuffer();
			 buff.append("{");
			 for (int i	= 0; i < array.length; i++)	{
		 	  // No separator after the last element: {"a","b"} becomes "{a, b}", and an empty
		 	  // array becomes "{}".
		 	  if (i == (array.length-1))	{
				 buff.append(array[i]).append("");
			 }	else {
					 buff.append(array[i]).append(", ");
			 }
			 }
			 buff.append("}");
			 returnString	=	buff.toString();
		 } else if	(o instanceof Class)	{
			 returnString = o.toString();
		 } else	{
			 returnString	= "\n" +	o;
		 }
	 } catch (Exception ex)	{
		 System.out.println("Exception in " + this.getClass().getName()	+ ".objectToString() " + ex.getMessage());
	 }
	 
	 return	returnString;
	}

	/**
	 * @see Object#equals(Object)
	 */
	public boolean equals(Object pOther) {
		// Compares the four fields with null-safe equality; patternVec is not compared, and
		// subclasses pass the instanceof test.
		if (pOther instanceof NetworkConcessionAreaBeanData) {
			NetworkConcessionAreaBeanData lTest = ((NetworkConcessionAreaBeanData) pOther); 
			boolean lEquals = true;
		
			
			if( ncaNetwork == null) { 
				lEquals = lEquals && ( lTest.ncaNetwork == null ); 
			} else { 
				lEquals = lEquals && (( ncaNetwork.equals( lTest.ncaNetwork ))); 
			}

			if( ncaConcessionArea == null) { 
				lEquals = lEquals && ( lTest.ncaConcessionArea == null ); 
			} else { 
				lEquals = lEquals && (( ncaConcessionArea.equals( lTest.ncaConcessionArea ))); 
			}
			if( ncaMeasurmentCollectorId == null) { 
				lEquals = lEquals && ( lTest.ncaMeasurmentCollectorId == null ); 
			} else { 
				lEquals = lEquals && (( ncaMeasurmentCollectorId.equals( lTest.ncaMeasurmentCollectorId ))); 
			}
			if( ncaOperationCentral == null) { 
				lEquals = lEquals && ( lTest.ncaOperationCentral == null ); 
			} else { 
				lEquals = lEquals && (( ncaOperationCentral.equals( lTest.ncaOperationCentral ))); 
			}

			return lEquals;
		} 

		return false;
	}

	/**
	 * @see Object#hashCode()
	 */
	public int hashCode() {
		int lHash = 17;
		lHash = 31 * lHash + (ncaNetwork == null ? 0 : ncaNetwork.hashCode());
		lHash = 31 * lHash + (ncaConcessionArea == null ? 0 : ncaConcessionArea.hashCode());
		lHash = 31 * lHash + (ncaMeasurmentCollectorId == null ? 0 : ncaMeasurmentCollectorId.hashCode());
		lHash = 31 * lHash + (ncaOperationCentral == null ? 0 : ncaOperationCentral.hashCode());
		return lHash;
	}

}
