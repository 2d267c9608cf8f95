/*
 * Holds the six string fields of one contact relation as a serializable value object and renders
 * them for logging. Instances start with every field set to the empty string and are filled by the
 * all-fields constructor, the copy constructor or the setters. toString finds the public get
 * methods by reflection and prints each one's value. setMehodMapping can narrow that output to
 * chosen property names. equals and hashCode compare all six fields, where a null field matches
 * only another null.
 */
package se.melritix.kss.ejb.entity.contactrelation;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Vector;

/**
 * Value object for the entity bean 'ContactRelation'.
 * 
 */
public class ContactRelationBeanData implements Serializable {
	/**
	 * Serialized instances carry this number, so changing it makes earlier serialized forms fail
	 * to deserialize.
	 */
	static final long serialVersionUID = 1236500248455440564L;
	
	// The fields in this class.
	//
	protected String crelContactIdMain = "";
	protected String crelRoleIdMain = "";
	protected String crelContactIdRelated = "";
	protected String crelRoleIdRelated = "";
	protected String crelRelationTypeId = "";
	protected String crelContactRelationId = "";
    
	/**
	 * When null, toString prints every public getter; otherwise it prints only getters whose name
	 * minus the "get" prefix is in this vector. It takes no part in equals or hashCode, and the
	 * copy constructor does not copy it.
	 */
	private java.util.Vector patternVec = null;
	//
	// Constructors
	//

	/** Default constructor. */
	public ContactRelationBeanData() {
	}

	/** Constructor which takes all fields. */
	public ContactRelationBeanData(String crelContactIdMain, String crelRoleIdMain, String crelContactIdRelated, String crelRoleIdRelated, String crelRelationTypeId, String crelContactRelationId) {
		this.crelContactIdMain = crelContactIdMain;
		this.crelRoleIdMain = crelRoleIdMain;
		this.crelContactIdRelated = crelContactIdRelated;
		this.crelRoleIdRelated = crelRoleIdRelated;
		this.crelRelationTypeId = crelRelationTypeId;
		this.crelContactRelationId = crelContactRelationId;
	}

	/** Constructor which takes another value object. */
	public ContactRelationBeanData(ContactRelationBeanData otherData) {
		// Reads the other object's fields directly, so a null argument throws
		// NullPointerException.
		this.crelContactIdMain = otherData.crelContactIdMain;
		this.crelRoleIdMain = otherData.crelRoleIdMain;
		this.crelContactIdRelated = otherData.crelContactIdRelated;
		this.crelRoleIdRelated = otherData.crelRoleIdRelated;
		this.crelRelationTypeId = otherData.crelRelationTypeId;
		this.crelContactRelationId = otherData.crelContactRelationId;
	}

	//
	// accessor methods
	//

	/**
	 * @return crelContactIdMain
	 */
	public String getCrelContactIdMain() {
		return this.crelContactIdMain;
	}

	public void setCrelContactIdMain(String crelContactIdMain) {
		this.crelContactIdMain = crelContactIdMain;
	}
	/**
	 * @return crelRoleIdMain
	 */
	public String getCrelRoleIdMain() {
		return this.crelRoleIdMain;
	}

	public void setCrelRoleIdMain(String crelRoleIdMain) {
		this.crelRoleIdMain = crelRoleIdMain;
	}
	/**
	 * @return crelContactIdRelated
	 */
	public String getCrelContactIdRelated() {
		return this.crelContactIdRelated;
	}

	public void setCrelContactIdRelated(String crelContactIdRelated) {
		this.crelContactIdRelated = crelContactIdRelated;
	}
	/**
	 * @return crelRoleIdRelated
	 */
	public String getCrelRoleIdRelated() {
		return this.crelRoleIdRelated;
	}

	public void setCrelRoleIdRelated(String crelRoleIdRelated) {
		this.crelRoleIdRelated = crelRoleIdRelated;
	}
	/**
	 * @return crelRelationTypeId
	 */
	public String getCrelRelationTypeId() {
		return this.crelRelationTypeId;
	}

	public void setCrelRelationTypeId(String crelRelationTypeId) {
		this.crelRelationTypeId = crelRelationTypeId;
	}
	/**
	 * @return crelContactRelationId
	 */
	public String getCrelContactRelationId() {
		return this.crelContactRelationId;
	}

	public void setCrelContactRelationId(String crelContactRelationId) {
		this.crelContactRelationId = crelContactRelationId;
	}

	/**
	 * Entries are matched against method names with "get" removed, such as "CrelRoleIdMain", and
	 * only toString reads them.
	 */
	public void setMehodMapping(Vector myMapping) {
		patternVec = myMapping;
	}
	/**
	 * Går med reflection igenom objektet och hämtar
	 * upp värdena som get-metoderna ger. 
	 * @return String med objektet
	 */
	public String toString() {

		Class beanClass = this.getClass();
		StringBuffer beanString = new StringBuffer();
		Method[] beanMethods = null;
		Object value = null;
		String valueString = "";
		beanString.append("********** " + this.getClass().getName() + " [ START ] **********\n");
		boolean append = false;
		try {
			beanMethods = beanClass.getMethods();
			for (int i = 0; i < beanMethods.length; i++) {
				
		    	// getMethods also returns inherited public methods, so getClass passes this filter
		    	// as "Class" when no mapping is set, and its Class value is printed too.
		    	if (!((beanMethods[i].getName()).startsWith("get") && 
					(patternVec == null || (patternVec != null && patternVec.contains(beanMethods[i].getName().substring(3)))))) {
		    		continue;
				}

				try {
					// If its a get method with no params append to beanString.
					if (beanMethods[i].getName().startsWith("get") &&
						beanMethods[i].getParameterTypes().length == 0) {
						// The filter above admits any name starting with "get", so this check on
						// parameter count keeps getters that need arguments from being invoked.
						value  = beanMethods[i].invoke(this, (java.lang.Object[])null);
						valueString = "" + objectToString(value);
						append = true;
				        // Each line reads as the property name, two tabs, then the value, for
				        // example "CrelRoleIdMain\t\tR1".
				        beanString.append(beanMethods[i].getName().substring(3));
				        beanString.append("\t\t").append(valueString).append("\n");

					}
				} catch (IllegalAccessException e) {
					// A failing getter is reported on standard output and left out of the result,
					// and the loop moves on to the next method.
					System.out.println("IllegalAccessException: The method "+beanMethods[i]+" found. No permission to invoke it. Check access modifiers: "+e.getMessage());
				} catch (IllegalArgumentException e) {
					System.out.println("IllegalArgumentException: The method "+beanMethods[i]+" threw an exception: "+e.getMessage());
				} catch (InvocationTargetException e) {
					System.out.println("InvocationTargetException: The method "+beanMethods[i]+" threw an exception: "+e.getMessage());
				}
			}
		} catch (Exception ex) {
			System.out.println("Exception in " + this.getClass().getName() + ".getBeanInfo() " + ex.getMessage());
		}
		// The END marker is added even when the outer catch has fired, so the result always has
		// both START and END lines.
		beanString.append("********** " + this.getClass().getName() + " [ END ] **********\n");
        return beanString.toString();
	}
	
	/**
	 * Strings are returned unchanged, String arrays become "{a, b}" (an empty array gives "{}"),
	 * and Class objects use their own toString. Anything else, including null, gets a leading
	 * newline, so a null field prints as "null" on the line below its name.
	 */
	private String objectToString(Object o) {
		
		String returnString = "";
		try {
			if (o instanceof String) {
				returnString = (String)o;
			} else if (o instanceof String[]) {
				
				String[] arr = (String[])o;
				StringBuffer buff = new StringBuffer();
				buff.append("{");
				for (int i = 0; i < arr.length; i++) {
					// The last element gets no trailing ", ", so {"a","b"} gives "{a, b}".
					if (i == arr.length -1) {
						buff.append(arr[i] + "");
					} else {
						buff.append(arr[i] + ", ");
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
			System.out.println("Exception in " + this.getClass().getName() + ".objectToString() " + ex.getMessage());
		}
		return returnString;
	}
	

	/**
	 * Test if another object is equal to this.
	 *
	 * @param pOther The object to test for equality.
	 *
	 * @return <code>true</code> if this object is equal to the other.
	 */
	public boolean equals(Object pOther) {
		// A null argument or any object that is not this type gives false, and a subclass instance
		// can compare equal. The check is field by field, with a null field matching only a null.
		if (pOther instanceof ContactRelationBeanData) {
			ContactRelationBeanData lTest = (ContactRelationBeanData) pOther;
			boolean lEquals = true;

			if (this.crelContactIdMain == null) {
				lEquals = lEquals && (lTest.crelContactIdMain == null);
			} else {
				lEquals = lEquals && this.crelContactIdMain.equals(lTest.crelContactIdMain);
			}
			if (this.crelRoleIdMain == null) {
				lEquals = lEquals && (lTest.crelRoleIdMain == null);
			} else {
				lEquals = lEquals && this.crelRoleIdMain.equals(lTest.crelRoleIdMain);
			}
			if (this.crelContactIdRelated == null) {
				lEquals = lEquals && (lTest.crelContactIdRelated == null);
			} else {
				lEquals = lEquals && this.crelContactIdRelated.equals(lTest.crelContactIdRelated);
			}
			if (this.crelRoleIdRelated == null) {
				lEquals = lEquals && (lTest.crelRoleIdRelated == null);
			} else {
				lEquals = lEquals && this.crelRoleIdRelated.equals(lTest.crelRoleIdRelated);
			}
			if (this.crelRelationTypeId == null) {
				lEquals = lEquals && (lTest.crelRelationTypeId == null);
			} else {
				lEquals = lEquals && this.crelRelationTypeId.equals(lTest.crelRelationTypeId);
			}
			if (this.crelContactRelationId == null) {
				lEquals = lEquals && (lTest.crelContactRelationId == null);
			} else {
				lEquals = lEquals && this.crelContactRelationId.equals(lTest.crelContactRelationId);
			}
			return lEquals;
		} else {
			return false;
		}
	}

	/**
	 * Hash code consistent with equals: built from all six fields, a null field counting as zero.
	 *
	 * @return the hash code of this object.
	 */
	public int hashCode() {
		// This is the 17/31 polynomial over the six field hashes, with null counted as 0, and int
		// overflow simply wraps. With all six fields null the result is 17 times 31 to the sixth,
		// 15087562577, which wraps to -2092306607.
		int lHash = 17;
		lHash = 31 * lHash + (this.crelContactIdMain == null ? 0 : this.crelContactIdMain.hashCode());
		lHash = 31 * lHash + (this.crelRoleIdMain == null ? 0 : this.crelRoleIdMain.hashCode());
		lHash = 31 * lHash + (this.crelContactIdRelated == null ? 0 : this.crelContactIdRelated.hashCode());
		lHash = 31 * lHash + (this.crelRoleIdRelated == null ? 0 : this.crelRoleIdRelated.hashCode());
		lHash = 31 * lHash + (this.crelRelationTypeId == null ? 0 : this.crelRelationTypeId.hashCode());
		lHash = 31 * lHash + (this.crelContactRelationId == null ? 0 : this.crelContactRelationId.hashCode());
		return lHash;
	}
}
