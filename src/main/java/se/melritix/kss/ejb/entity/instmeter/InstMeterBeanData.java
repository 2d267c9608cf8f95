/*
 * Holds the seven string values of an installation meter as a plain serializable transfer object.
 * It offers field-by-field equality and a reflective toString. toString calls every public
 * no-argument getter, optionally limited to the names given through setMehodMapping, and formats
 * each value with objectToString. A newly constructed default instance has empty strings rather
 * than nulls. The other constructors keep whatever they are given, including null.
 */
package se.melritix.kss.ejb.entity.instmeter;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Vector;

public class InstMeterBeanData implements Serializable {
	
	static final long serialVersionUID = -8739876538185535974L;
	protected String imInstallationId;
	protected String imNetwork;
	protected String imMeterNo;
	protected String imStartDate;
	protected String imEndDate;
	protected String imInstAddress;
	protected String imConcessionArea;
	/**
	 * Null means toString shows every getter. Otherwise it holds names with the "get" prefix
	 * removed, such as "ImMeterNo".
	 */
	private Vector patternVec = null;

	/**
	 * Starts every field as an empty string, so equals and string concatenation see "" rather than
	 * null.
	 */
	public InstMeterBeanData() {
		imInstallationId = "";
		imNetwork = "";
		imMeterNo = "";
		imStartDate = "";
		imEndDate = "";
		imInstAddress = "";
		imConcessionArea = "";
		
	}
	public InstMeterBeanData(String imInstallationId
		,String imNetwork
		,String imMeterNo
		,String imStartDate
		,String imEndDate
		,String imInstAddress
		,String imConcessionArea) {
		this.imInstallationId = imInstallationId;
		this.imNetwork = imNetwork;
		this.imMeterNo = imMeterNo;
		this.imStartDate = imStartDate;
		this.imEndDate = imEndDate;
		this.imInstAddress = imInstAddress;
		this.imConcessionArea = imConcessionArea;
		
	}
	
	/**
	 * Copies the seven field references. The two objects can be changed independently afterwards,
	 * since String values are immutable.
	 */
	public InstMeterBeanData(InstMeterBeanData otherData) {
		this.imInstallationId = otherData.imInstallationId;
		this.imNetwork = otherData.imNetwork;
		this.imMeterNo = otherData.imMeterNo;
		this.imStartDate = otherData.imStartDate;
		this.imEndDate = otherData.imEndDate;
		this.imInstAddress = otherData.imInstAddress;
		this.imConcessionArea = otherData.imConcessionArea;
		
	}
	
	public String getImInstallationId() {
		return imInstallationId;
	}
	
	public void setImInstallationId(String imInstallationId) {
		this.imInstallationId = imInstallationId;
	}
	
	public String getImNetwork() {
		return imNetwork;
	}
	
	public void setImNetwork(String imNetwork) {
		this.imNetwork = imNetwork;
	}
	
	public String getImMeterNo() {
		return imMeterNo;
	}
	
	public void setImMeterNo(String imMeterNo) {
		this.imMeterNo = imMeterNo;
	}
	
	public String getImStartDate() {
		return imStartDate;
	}
	
	public void setImStartDate(String imStartDate) {
		this.imStartDate = imStartDate;
	}
	
	public String getImEndDate() {
		return imEndDate;
	}
	
	public void setImEndDate(String imEndDate) {
		this.imEndDate = imEndDate;
	}
	
	public String getImInstAddress() {
		return imInstAddress;
	}
	
	public void setImInstAddress(String imInstAddress) {
		this.imInstAddress = imInstAddress;
	}
	
	public String getImConcessionArea() {
		return imConcessionArea;
	}
	
	public void setImConcessionArea(String imConcessionArea) {
		this.imConcessionArea = imConcessionArea;
	}
	
	/**
	 * Restricts toString() to the getters whose names (without "get") are in the given vector.
	 */
	public void setMehodMapping(Vector myMapping) {
		patternVec = myMapping;
	}

	/**
	 * Walks all public methods, which includes getClass inherited from Object. With no filter set,
	 * a "Class" line therefore appears alongside the seven fields. The output order follows
	 * getMethods, which has no guaranteed order.
	 */
	public String toString() {
		Class beanClass = getClass();
		StringBuffer beanString = new StringBuffer();
		Method[] beanMethods = null;
		Object value = null;
		String valueString = "";
		beanString.append("********** " + getClass().getName() + " [ START ] **********\n");
		boolean append = false;
		try {
			beanMethods = beanClass.getMethods();
			for (int i = 0; i < beanMethods.length; i++) {
				if (beanMethods[i].getName().startsWith("get")) {
					// Strips the three-letter prefix before the lookup. Example: getImNetwork is
					// shown only if the vector contains "ImNetwork". getClass is shown only if it
					// contains "Class".
					if (patternVec == null || (patternVec != null && patternVec.contains((beanMethods[i].getName()).substring(3)))) {
						try {
							// Getters that take arguments are skipped, since invoke is called with
							// no arguments.
							if (beanMethods[i].getParameterTypes().length == 0) { // Check for no argument method
								value = beanMethods[i].invoke(this, null);
		
								// Each shown getter adds one line of name, two tabs and value.
								// Example: "ImMeterNo\t\t42\n".
								valueString = "" + objectToString(value);
								append = true;
								beanString.append(beanMethods[i].getName().substring(3));
								beanString.append("\t\t").append(valueString).append("\n");
							}
		
						} catch (IllegalAccessException e) {
							// Reflection failures for one getter are printed and that getter is
							// left out, so toString still returns the remaining lines.
							System.out.println("IllegalAccessException: The method " + beanMethods[i] + " found. No permission to invoke it. Check access modifiers: " + e.getMessage());
						} catch (IllegalArgumentException e) {
							System.out.println("IllegalArgumentException: The method " + beanMethods[i] + " threw an exception: " + e.getMessage());
						} catch (InvocationTargetException e) {
							System.out.println("InvocationTargetException: The method " + beanMethods[i] + " threw an exception: " + e.getMessage());
						}
		
					}
				}
			}
		} catch (Exception ex) {
			System.out.println("Exception in " + getClass().getName() + ".getBeanInfo() " + ex.getMessage());
		}
		beanString.append("********** " + getClass().getName() + " [ END ] **********\n");
		return beanString.toString();
	}
	/**
	 * Strings are returned as they are. A String array becomes "{a, b}", with a comma after every
	 * element except the last. A Class uses its own toString. Anything else, null included, is
	 * prefixed with a newline, so a null value prints as a line break followed by "null".
	 */
	private String objectToString(Object o) {
		String returnString = "";
		try {
			if (o instanceof String) {
				returnString = (String) o;
			} else if (o instanceof String[]) {
				String[] array = (String[]) o;
				StringBuffer buff = new StringBuffer();
				buff.append("{");
				for (int i = 0; i < array.length; i++) {
					if (i == array.length - 1) {
						buff.append(array[i]).append("");
					} else {
						buff.append(array[i]).append(", ");
					}
				}
				buff.append("}");
				returnString = buff.toString();
			} else if (o instanceof Class) {
				returnString = o.toString();
			} else {
				returnString = "\n" + o;
			}
		} catch (Exception ex) {
			System.out.println("Exception in " + getClass().getName() + ".objectToString() " + ex.getMessage());
		}
		return returnString;
	}

	/**
	 * Compares all seven fields pairwise. Two nulls match, and a null never matches a non-null.
	 * Any non-InstMeterBeanData argument, including null, gives false.
	 */
	public boolean equals(Object pOther)
	{
		if (pOther instanceof InstMeterBeanData)
		{
			InstMeterBeanData lTest = (InstMeterBeanData) pOther;
			boolean lEquals = true;
			
			if (imInstallationId == null)
			{
				lEquals = lEquals && (lTest.imInstallationId == null);
			}
			else
			{
				lEquals = lEquals && imInstallationId.equals(lTest.imInstallationId);
			}
			if (imNetwork == null)
			{
				lEquals = lEquals && (lTest.imNetwork == null);
			}
			else
			{
				lEquals = lEquals && imNetwork.equals(lTest.imNetwork);
			}
			if (imMeterNo == null)
			{
				lEquals = lEquals && (lTest.imMeterNo == null);
			}
			else
			{
				lEquals = lEquals && imMeterNo.equals(lTest.imMeterNo);
			}
			if (imStartDate == null)
			{
				lEquals = lEquals && (lTest.imStartDate == null);
			}
			else
			{
				lEquals = lEquals && imStartDate.equals(lTest.imStartDate);
			}
			if (imEndDate == null)
			{
				lEquals = lEquals && (lTest.imEndDate == null);
			}
			else
			{
				lEquals = lEquals && imEndDate.equals(lTest.imEndDate);
			}
			if (imInstAddress == null)
			{
				lEquals = lEquals && (lTest.imInstAddress == null);
			}
			else
			{
				lEquals = lEquals && imInstAddress.equals(lTest.imInstAddress);
			}
			if (imConcessionArea == null)
			{
				lEquals = lEquals && (lTest.imConcessionArea == null);
			}
			else
			{
				lEquals = lEquals && imConcessionArea.equals(lTest.imConcessionArea);
			}
			return lEquals;
		}
		return false;
	}
}
