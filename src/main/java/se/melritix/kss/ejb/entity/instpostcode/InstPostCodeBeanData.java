package se.melritix.kss.ejb.entity.instpostcode;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Vector;

/**
 * Serializable value object carried between client and bean. toString lists its getters by
 * reflection.
 */
public class InstPostCodeBeanData implements Serializable {

	static final long serialVersionUID = 4297317519130133461L;

	protected String ipcPostCode = "";

	protected String ipcPostAddress = "";
  
	/**
	 * Null means toString lists every getter. This is not copied by the copy constructor and not
	 * compared by equals.
	 */
	private Vector patternVec = null;

  
	public InstPostCodeBeanData () {}
	
	public InstPostCodeBeanData (String ipcPostCode, String ipcPostAddress) {
		this.ipcPostCode = ipcPostCode;
		this.ipcPostAddress = ipcPostAddress;
	}

	public InstPostCodeBeanData (InstPostCodeBeanData otherData) {
		this.ipcPostCode = otherData.ipcPostCode;
		this.ipcPostAddress = otherData.ipcPostAddress;
	}

	public String getIpcPostCode() {
		return this.ipcPostCode;
	}
	
	public void setIpcPostCode(String ipcPostCode) {
		this.ipcPostCode = ipcPostCode;
	}

	public String getIpcPostAddress() {
		return this.ipcPostAddress;
	}
	
	public void setIpcPostAddress(String ipcPostAddress) {
		this.ipcPostAddress = ipcPostAddress;
	}
  	
	/**
	 * This method is used to determine which methods in the object should be
	 * used to do the toString method
	 **/
	public void setMehodMapping(Vector myMapping){
		// Entries are getter names without "get". For example, "IpcPostCode" keeps only
		// getIpcPostCode in the output.
		patternVec = myMapping;
	}

	/**
	 * This method takes no arguments and prints out all the information about
	 * this object. All methods that starts with "get" and take no arguments are
	 * found; each is added as the property name followed by its value on a line
	 * of the string that is returned
	 **/
	public String toString(){
		// getMethods also returns inherited public getters. getClass therefore appears as a
		// "Class" line. Method order is not fixed.
		Class beanClass = this.getClass();
		StringBuffer beanString = new StringBuffer();
		Method[] beanMethods = null;
		Object value = null;
		String valueString = "";
		
		beanString.append("********** " + this.getClass().getName() + " [ START ] **********\n");
		boolean append = false;
		
		try {
			beanMethods = beanClass.getMethods();
			for(int i = 0; i < beanMethods.length; i++){
				//if method name starts with get and patternVector is null or patternVector is not null and contains this method
				if (beanMethods[i].getName().startsWith("get")&&(patternVec==null||(patternVec!=null&&patternVec.contains(beanMethods[i].getName().substring(3))))){
					try {
						if (beanMethods[i].getParameterTypes().length == 0){
							value = beanMethods[i].invoke(this, null);
							// A null value becomes "\nnull" because it falls through to the last
							// branch.
							valueString = ""+objectToString(value);
							append = true;
							beanString.append(beanMethods[i].getName().substring(3));
							beanString.append("\t\t").append(valueString).append("\n");
						}
					} catch(IllegalAccessException e){
						System.out.println("IllegalAccessException: The method " + beanMethods[i] +
							" found. No permission to invoke it. Check access modifiers: " + e.getMessage());
					}
					catch(IllegalArgumentException e){
						System.out.println("IllegalArgumentException: The method " + beanMethods[i] +
							" threw an exception: " + e.getMessage());
					}
					catch(InvocationTargetException e){
						System.out.println("InvocationTargetException: The method " + beanMethods[i] +
							" threw an exception: " + e.getMessage());
					}
				}
			}
		} catch(Exception ex) {
			System.out.println("Exception in " + this.getClass().getName() + ".getBeanInfo() " + ex.getMessage());
		}
		beanString.append("********** " + this.getClass().getName() + " [ END ] **********\n");
		return beanString.toString();
	}
	private String objectToString(Object o){
		String returnString = "";
		try{
			//checks type of value-object to print out enough information in the string
			if (o instanceof String)returnString = (String)o;
			else if (o instanceof String[]){
				// Elements are joined with ", " in braces. For example, {"a","b"} becomes "{a,
				// b}".
				String[] array = (String[])o;
				StringBuffer buff = new StringBuffer();
				buff.append("{");
				for(int i = 0; i < array.length; i++){
					if (i==array.length-1) buff.append(array[i]).append("");
					else buff.append(array[i]).append(", ");
				}
				buff.append("}");
				returnString = buff.toString();
			}
			else if (o instanceof Class) returnString = o.toString();
			else returnString = "\n"+o;
		} catch(Exception ex){
			System.out.println("Exception in " + this.getClass().getName() + ".objectToString() " + ex.getMessage());
		}
		return returnString;
	}

	/**
	 * This method takes one arguments and is used to determine if this object is 
	 * "equal" to the given one
	 **/
	public boolean equals(Object pOther) {
        // Two null fields count as equal. Any non-InstPostCodeBeanData argument, including null,
        // returns false.
        if (pOther instanceof InstPostCodeBeanData) {
			InstPostCodeBeanData lTest = (InstPostCodeBeanData) pOther;
			boolean lEquals = true;
        	if (ipcPostCode == null) {
				lEquals = lEquals && (lTest.ipcPostCode == null);
			}
			else {
				lEquals = lEquals && ipcPostCode.equals(lTest.ipcPostCode);
			}
        	if (ipcPostAddress == null) {
				lEquals = lEquals && (lTest.ipcPostAddress == null);
			}
			else {
				lEquals = lEquals && ipcPostAddress.equals(lTest.ipcPostAddress);
			}
			return lEquals;
		} else {
			return false;
		}
    }
}
