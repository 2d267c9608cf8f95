package se.melritix.kss.ejb.entity.functions;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Vector;

/**
* Holds the data of a Functions entity.
* This class is transferred between client and server tier, so every
* member of this class must be primitive or Serializable.
*/
public class FunctionsBeanData implements Serializable 
{

	static final long serialVersionUID = -2274407956147593610L; 
    
	
	/** Database fields */
	protected String fFunctionId = "";
	protected String fFunctionDesc = "";

	/**
	 * Filter for toString; not copied by the copy constructor and not part of equals.
	 */
	private Vector patternVec = null;
	
	/** 
	* Creates a new FunctionsBeanData instance.
	*/
	public FunctionsBeanData() {}

	/** 
	* Creates a new FunctionsBeanData instance.
	* @param fFunctionId  A initial value for fFunctionId
	* @param fFunctionDesc  A initial value for fFunctionDesc
	*/
	public FunctionsBeanData(String fFunctionId, String fFunctionDesc) {

		this.fFunctionId = fFunctionId;
		this.fFunctionDesc = fFunctionDesc;

	}

	/** 
	* Creates a new FunctionsBeanData instance.
	* @param otherData Another FunctionsBeanData instance containing the data to be copied to this class.
	*/
	public FunctionsBeanData(FunctionsBeanData otherData) {

		this.fFunctionId = otherData.fFunctionId;
		this.fFunctionDesc = otherData.fFunctionDesc;

	}

	public String getFFunctionId()
	{
		return fFunctionId;
	}

	public void setFFunctionId(String fFunctionId)
	{
		this.fFunctionId = fFunctionId;
	}

	public String getFFunctionDesc()
	{
		return fFunctionDesc;
	}

	public void setFFunctionDesc(String fFunctionDesc)
	{
		this.fFunctionDesc = fFunctionDesc;
	}


	/** 
	* Sets the property names (getter names without the "get" prefix) that
	* toString includes. When null, all getters are included.
	* @param myMapping the property names to include
	*/
	public void setMehodMapping(Vector myMapping) {
		patternVec = myMapping;
	}

	/** 
	* Lists all public methods of this class that start with "get" and take no
	* parameters, with their return values separated by tabs, between a START
	* and an END line containing the class name.
	* @return A string in the format described above. 
	*/
	public String toString() {
		Class beanClass = this.getClass(); 
		StringBuffer beanString = new StringBuffer();
		Method[] beanMethods = null;
		Object value         = null;
		String valueString   = "";
		beanString.append("********** "+this.getClass().getName()+" [ START ] **********\n");
		boolean append = false;
		try{ 
			// getMethods includes inherited public getters, so getClass appears in the output too,
			// printed through the Class branch of objectToString.
			beanMethods = beanClass.getMethods();
			int i=0;
			while(i<beanMethods.length) {
				if( beanMethods[i].getName().startsWith("get") && 
						  (	patternVec==null || 
							(patternVec!=null && patternVec.contains(beanMethods[i].getName().substring(3)))) ){
					try {
						// Getters with parameters are skipped; the append flag ensures only
						// invoked getters are written.
						if ( (beanMethods[i].getParameterTypes().length == 0) ) {
							// no parameter getters
							value = beanMethods[i].invoke(this, null);
							valueString = ""+(objectToString(value));
							append = true;
						}
						if(append) {
							beanString.append(beanMethods[i].getName().substring(3));
							beanString.append("\t\t").append(valueString).append("\n");
							append = false;
						}
					} catch(java.lang.IllegalAccessException e) {
						// Reflection errors are logged and that getter is left out, so toString
						// never throws on a single bad getter.
						System.out.println("IllegalAccessException: The method "+beanMethods[i]+" found. " + 
								"No permission to invoke it. Check access modifiers: "+e.getMessage());
					} catch(java.lang.IllegalArgumentException e) {
						System.out.println("IllegalArgumentException: The method "+beanMethods[i]+" threw an " + 
								"exception: "+e.getMessage());
					} catch(java.lang.reflect.InvocationTargetException e) {
						System.out.println("InvocationTargetException: The method "+beanMethods[i]+" threw an " + 
								"exception: "+e.getMessage());
					}
				}
				i++;
			}
		} catch(Exception ex) {
			System.out.println("Exception in "+this.getClass().getName()+".getBeanInfo() "+ex.getMessage());
		}   
		beanString.append("********** "+this.getClass().getName()+" [ END ] **********\n");
		return beanString.toString(); 
	}


	private String objectToString(Object o) 
	{
		String returnString = "";
		try {
			if (o instanceof String) {
				returnString = (String)o;
			}
			else if (o instanceof String[]) {
				String[] array = (String[])o;
				StringBuffer buff = new StringBuffer();
				buff.append("{");
				for(int i=0; i<array.length;i++) {
					// No separator after the last element, e.g. {"a","b"} prints as "{a, b}".
					if(i==array.length-1) {
						buff.append(array[i]).append("");
					}
					else {
						buff.append(array[i]).append(", ");
					}
				}
				buff.append("}");      
				returnString = buff.toString();
			}
			else if (o instanceof Class) {
				returnString = o.toString();
			}
			else {
				// Other values start on a new line; null prints as "\n" + "null".
				returnString = "\n"+o;
			}
		}
		catch (Exception ex) {
			System.out.println("Exception in "+this.getClass().getName()+".objectToString() "+ex.getMessage());
		}
		return returnString; 
	}  

	/**
	* Checks whether the other object is a FunctionsBeanData with the same values.
	* @return true if equal, else false. 
	*/
	public boolean equals(Object pOther) {
		if (pOther instanceof FunctionsBeanData) {
			FunctionsBeanData lTest = (FunctionsBeanData) pOther;
			boolean lEquals = true;

			// Null fields equal only null; there is no matching hashCode override, so instances
			// used as hash keys compare by identity there.
			if(this.fFunctionId == null){
				lEquals = lEquals && (lTest.fFunctionId == null);
			}
			else{
				lEquals = lEquals && this.fFunctionId.equals(lTest.fFunctionId);
			}

			if(this.fFunctionDesc == null){
				lEquals = lEquals && (lTest.fFunctionDesc == null);
			}
			else{
				lEquals = lEquals && this.fFunctionDesc.equals(lTest.fFunctionDesc);
			}
		
			return lEquals;
		}
		return false;
	}


}
