package se.melritix.kss.ejb.entity.nora.assigner;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Vector;

/**
 * This is a Data holder class for Assigner objects. It contains the same attributes as 
 * the persistent Assigner bean. The class can be used by the client application 
 * or by the EJB application to see database data. This class adds the ability to compare two different
 * AssignerBeanData objects by overriding the Object.equals() method. 
 * All fields of the object are compared.
 * 
 * An instance of the holder can be retrieved from an Assigner bean by using the 
 * getData() method of the bean.
 * An instance of the holder can be passed to an Assigner bean at creation or used
 * as argument in the setData() method of the bean.
 *
 * @see Assigner#getData
 * @see Assigner#setData
**/
public class AssignerBeanData implements Serializable {

	/**
	 * Fixed so serialized instances stay compatible between client and EJB tier while the field
	 * set is unchanged.
	 */
	static final long serialVersionUID = -3513379109476379478L;

	/**
	 * Holds value of property asgId.
	 */
	protected String asgId = "";

	/**
	 * Holds value of property asgName.
	 */
	protected String asgName = "";

	/**
	 * Holds value of property asgActive.
	 */
	protected String asgActive = "";

	/**
	 * Holds value of property asgChanged.
	 */
	protected String asgChanged = "";

	/**
	 * Holds value of property asgChangedUserId.
	 */
	protected String asgChangedUserId = "";

	/**
	 * Holds value of property asgCreated.
	 */
	protected String asgCreated = "";

	/**
	 * Holds value of property asgCreatedUserId.
	 */
	protected String asgCreatedUserId = "";

	/**
	 * Vector containing String objects (filter patterns)
	 */
	private Vector patternVec = null;


	/**
	 * Creates a new AssignerBeanData object.
	 */
	public AssignerBeanData() {
		// Empty constructor.
	}

	/**
	 * Creates a new AssignerBeanData object. The constructor fills all fields
	 * in the holder object at creation.
	 * 
	 * @param asgId The value of Assigner Id.
	 * @param asgName The value of Assigner Name.
	 * @param asgActive The value of Assigner Active.
	 * @param asgChanged The value of Assigner Changed.
	 * @param asgChangedUserId The value of Assigner Changed User Id.
	 * @param asgCreated The value of Assigner Created.
	 * @param asgCreatedUserId The value of Assigner Created User Id.
	 */
	public AssignerBeanData(String asgId, String asgName, String asgActive, 
	    String asgChanged, String asgChangedUserId, String asgCreated, String asgCreatedUserId) {
		// Values are stored as given, so null may replace the empty-string defaults; equals()
		// treats null fields explicitly.
		this.asgId = asgId;
		this.asgName = asgName;
		this.asgActive = asgActive;
		this.asgChanged = asgChanged;
		this.asgChangedUserId = asgChangedUserId;
		this.asgCreated = asgCreated;
		this.asgCreatedUserId = asgCreatedUserId;
	}

	/**
	 * Creates a new AssignerBeanData object. The object given as argument is
	 * copied to the new object. This object can be used as  copy constructor.
	 * 
	 * @param otherData The object to be copied.
	 */
	public AssignerBeanData(AssignerBeanData otherData) {
		
		// Only the seven database fields are copied; the toString() filter in patternVec stays
		// null on the copy.
		asgId = otherData.asgId;
		asgName = otherData.asgName;
		asgActive = otherData.asgActive;
		asgChanged = otherData.asgChanged;
		asgChangedUserId = otherData.asgChangedUserId;
		asgCreated = otherData.asgCreated;
		asgCreatedUserId = otherData.asgCreatedUserId;
	}

	/**
	 * Returns the value of the AsgId attribute.
	 *
	 * @return AsgId = java.lang.String
	 */
	public java.lang.String getAsgId() {

		return asgId;
	}

	/**
	 * Sets the value of the attribute AsgId.
	 *
	 * @param value The new value of the AsgId attribute. AsgId = @param java.lang.String
	 */
	public void setAsgId(java.lang.String value) {

		this.asgId = value;
	}

	/**
	 * Returns the value of the AsgName attribute.
	 *
	 * @return AsgName = java.lang.String
	 */
	public java.lang.String getAsgName() {

		return asgName;
	}

	/**
	 * Sets the value of the attribute AsgName.
	 *
	 * @param value The new value of the AsgName attribute. AsgName = @param java.lang.String
	 */
	public void setAsgName(java.lang.String value) {

		this.asgName = value;
	}

	/**
	 * Returns the value of the AsgActive attribute.
	 *
	 * @return AsgActive = java.lang.String
	 */
	public String getAsgActive() {

		return asgActive;
	}

	/**
	 * Sets the value of the attribute AsgActive.
	 *
	 * @param value The new value of the AsgActive attribute. AsgActive = @param java.lang.String
	 */
	public void setAsgActive(String value) {

		this.asgActive = value;
	}

	/**
	 * Returns the value of the AsgChanged attribute.
	 *
	 * @return AsgChanged = java.lang.String
	 */
	public java.lang.String getAsgChanged() {

		return asgChanged;
	}

	/**
	 * Sets the value of the attribute AsgChanged.
	 *
	 * @param value The new value of the AsgChanged attribute. AsgChanged = @param java.lang.String
	 */
	public void setAsgChanged(java.lang.String value) {

		this.asgChanged = value;
	}

	/**
	 * Returns the value of the AsgChangedUserId attribute.
	 *
	 * @return AsgChangedUserId = java.lang.String
	 */
	public java.lang.String getAsgChangedUserId() {

		return asgChangedUserId;
	}

	/**
	 * Sets the value of the attribute AsgChangedUserId.
	 *
	 * @param value The new value of the AsgChangedUserId attribute. AsgChangedUserId = @param java.lang.String
	 */
	public void setAsgChangedUserId(java.lang.String value) {

		this.asgChangedUserId = value;
	}

	/**
	 * Returns the value of the AsgCreated attribute.
	 *
	 * @return AsgCreated = java.lang.String
	 */
	public java.lang.String getAsgCreated() {

		return asgCreated;
	}

	/**
	 * Sets the value of the attribute AsgCreated.
	 *
	 * @param value The new value of the AsgCreated attribute. AsgCreated = @param java.lang.String
	 */
	public void setAsgCreated(java.lang.String value) {

		this.asgCreated = value;
	}

	/**
	 * Returns the value of the AsgCreatedUserId attribute.
	 *
	 * @return AsgCreatedUserId = java.lang.String
	 */
	public java.lang.String getAsgCreatedUserId() {

		return asgCreatedUserId;
	}

	/**
	 * Sets the value of the attribute AsgCreatedUserId.
	 *
	 * @param value The new value of the AsgCreatedUserId attribute. AsgCreatedUserId = @param java.lang.String
	 */
	public void setAsgCreatedUserId(java.lang.String value) {

		this.asgCreatedUserId = value;
	}

	/**
	* Sets a String vector containing filter object. 
	* Such as "AsgId" value will allow the method getAsgId() 
	* to be included in the output of the toString() method.
	*  
	* @param myMapping	The filter object mapping "knowledge" vector.
	**/
	public void setMehodMapping(Vector myMapping) {
		// The vector is kept by reference, so later changes by the caller change the output of
		// toString(). Entries are getter names without the "get" prefix, such as "AsgName".
		patternVec = myMapping;
	}


	/**
	 * Returns a String representation of the object. Public get methods without
	 * parameters (get*()) will be used in the representation of the object,
	 * limited to the names in the filter vector if one is set. The rest of the 
	 * methods are not included in the representation.
	 *
	 * @return	A string representation of the object.
	 */
	public String toString() {

		Class beanClass = this.getClass();
		StringBuffer beanString = new StringBuffer();
		Method[] beanMethods = null;
		Object value = null;
		String valueString = "";

		beanString.append("********** " + this.getClass().getName() + " [ START ] **********\n");

		boolean append = false;
		try
		{
			// getMethods() also returns inherited public getters, so getClass() is listed as
			// "Class" unless a filter excludes it.
			beanMethods = beanClass.getMethods();

			for(int i=0;i<beanMethods.length;i++) // Loop through all methods
			{
				// Only invoke get methods.
				if(beanMethods[i].getName().startsWith("get"))
				{
					// action filter list
					if(patternVec == null ||
						(patternVec != null && patternVec.contains(beanMethods[i].getName().substring(3))))
					{
						try {
							// Getters that take parameters are skipped, because they cannot be
							// invoked without arguments.
							if(beanMethods[i].getParameterTypes().length == 0)
							{
								value = beanMethods[i].invoke(this, null);
								valueString = "" + objectToString(value);
								append = true;
								// Each line is the property name, two tabs and the value. For
								// example, asgId "7" gives "AsgId\t\t7".
								beanString.append(beanMethods[i].getName().substring(3)).append("\t\t").append(valueString).append("\n");
							}
						} catch(IllegalAccessException e) {
							System.out.println("IllegalAccessException: The method " + beanMethods[i] + " found. No permission to invoke it. Check access modifiers: " + e.getMessage());
						} catch(IllegalArgumentException e) {
							System.out.println("IllegalArgumentException: The method " + beanMethods[i] + " threw an exception: " + e.getMessage());
						} catch(InvocationTargetException e) {
							System.out.println("InvocationTargetException: The method " + beanMethods[i] + " threw an exception: " + e.getMessage());
						}
					}
				}
			}

		}
		catch(Exception ex)
		{
			System.out.println("Exception in " + getClass().getName() + ".getBeanInfo() " + ex.getMessage());
		}

		beanString.append("********** " + this.getClass().getName() + " [ END ] **********\n");

		return beanString.toString();

	}

	/**
	 * Returns a String representation of the object given as argument. String arrays
	 * are written as a list in braces, other objects by their usual toString().
	 * 
	 * @param	o An object to represent in a String.
	 *
	 * @return	A string representation of the object.
	 */
	private String objectToString(Object o)
	{
		String returnString = "";

		try
		{

			// A null value matches none of the type checks and ends in the last branch, which
			// gives "\nnull".
			if(o instanceof String)
			{
				returnString = (String)o;
			}
			else if(o instanceof String[])
			{
				String[] array = (String[])o;
				StringBuffer buff = new StringBuffer();
				buff.append("{");
				for(int i=0;i<array.length;i++)
				{
					// The last element gets no separator, so {"a","b"} becomes "{a, b}" and an
					// empty array becomes "{}".
					if(i==array.length-1)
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
				// Values that are neither strings nor classes start on a new line, below their
				// property name.
				returnString = "\n" + o;
			}

		}
		catch(Exception ex)
		{
			System.out.println("Exception in " + getClass().getName() + ".objectToString() " + ex.getMessage());
		}

		return returnString;
	}

	/**
	 * Compare this AssignerBeanData object with another AssignerBeanData object.
	 * 
	 * @param pOther The object to compare this object to.
	 * @return true if the object are equal's.
	 */	
	public boolean equals(Object pOther) {

		AssignerBeanData lTest = null;
        boolean lEquals = false;

		if (pOther instanceof AssignerBeanData) {
			lTest = (AssignerBeanData) pOther;
		} else {
			return false;
		}

		lEquals = true;

		if (asgId == null) {
			lEquals  = lEquals && (lTest.asgId == null);
		} else {
			lEquals  = lEquals && (asgId.equals(lTest.asgId));
		}

		if (asgName == null) {
			lEquals  = lEquals && (lTest.asgName == null);
		} else {
			lEquals  = lEquals && (asgName.equals(lTest.asgName));
		}

		if (asgActive == null) {
			lEquals  = lEquals && (lTest.asgActive == null);
		} else {
			lEquals  = lEquals && (asgActive.equals(lTest.asgActive));
		}

		if (asgChanged == null) {
			lEquals  = lEquals && (lTest.asgChanged == null);
		} else {
			lEquals  = lEquals && (asgChanged.equals(lTest.asgChanged));
		}

		if (asgChangedUserId == null) {
			lEquals  = lEquals && (lTest.asgChangedUserId == null);
		} else {
			lEquals  = lEquals && (asgChangedUserId.equals(lTest.asgChangedUserId));
		}

		if (asgCreated == null) {
			lEquals  = lEquals && (lTest.asgCreated == null);
		} else {
			lEquals  = lEquals && (asgCreated.equals(lTest.asgCreated));
		}

		if (asgCreatedUserId == null) {
			lEquals  = lEquals && (lTest.asgCreatedUserId == null);
		} else {
			lEquals  = lEquals && (asgCreatedUserId.equals(lTest.asgCreatedUserId));
		}

		return lEquals;

	}

	/**
	 * Returns a hash code built from the same fields that equals() compares.
	 * 
	 * @return The hash code of this object.
	 */
	public int hashCode() {

		int lHash = 17;
		lHash = 31 * lHash + (asgId == null ? 0 : asgId.hashCode());
		lHash = 31 * lHash + (asgName == null ? 0 : asgName.hashCode());
		lHash = 31 * lHash + (asgActive == null ? 0 : asgActive.hashCode());
		lHash = 31 * lHash + (asgChanged == null ? 0 : asgChanged.hashCode());
		lHash = 31 * lHash + (asgChangedUserId == null ? 0 : asgChangedUserId.hashCode());
		lHash = 31 * lHash + (asgCreated == null ? 0 : asgCreated.hashCode());
		lHash = 31 * lHash + (asgCreatedUserId == null ? 0 : asgCreatedUserId.hashCode());
		return lHash;
	}
}
