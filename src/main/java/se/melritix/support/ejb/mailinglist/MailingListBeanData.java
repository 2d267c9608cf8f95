package se.melritix.support.ejb.mailinglist;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Vector;

/**
 * Serializable value holder for one mailing list, passed between the service bean, the entity
 * interfaces and callers. It carries no behaviour beyond reflection-based toString and
 * field-by-field equals.
 */
public class MailingListBeanData implements Serializable {

	// -----------------------------------------------------------------------
	// Class variables.

	/** The unique identifier in the database for this particular object */
	protected Integer listId = null;
	/** Name or title of the list */
	protected String listName = "";
	/** Description of the list */
	protected String listDescription = "";
	/**
	 * No element type is enforced on this Vector. equals compares it with Vector.equals, so
	 * element order and element equals both matter.
	 */
	protected Vector listApplications = null;
	protected Vector listCategories = null;

	/** Usual filler variable */
	static final long serialVersionUID = 3921064628497788380L;
	/** This could be set and used in used by toString() later on */
	private Vector patternVec = null;

	// -----------------------------------------------------------------------
	// Constructors

	public MailingListBeanData() {
	}

	/**
	 * All references are stored as given, so the Vectors stay shared with the caller and a null
	 * name or description replaces the "" defaults.
	 */
	public MailingListBeanData(Integer listId, String listName,
			String listDescription, Vector listApplications, Vector listCategories) {

		this.listId = listId;
		this.listName = listName;
		this.listDescription = listDescription;
		this.listApplications = listApplications;
		this.listCategories = listCategories;

	}

	/**
	 * Shallow copy: the two Vectors end up shared with otherData, so changing one object's list
	 * contents changes the other's.
	 */
	public MailingListBeanData(MailingListBeanData otherData) {

		this.listId = otherData.listId;
		this.listName = otherData.listName	;
		this.listDescription = otherData.listDescription;
		this.listApplications = otherData.listApplications	;
		this.listCategories = otherData.listCategories;;

	}

	// -----------------------------------------------------------------------
	// Get and set methods


	public Integer getListId() {
		return listId;
	}
	public void setListId(Integer listId) {
		this.listId = listId;
	}

	
	public String getListName() {
		return listName;
	}
	public void setListName(String listName) {
		this.listName = listName;
	}

	
	public String getListDescription() {
		return listDescription;
	}
	public void setListDescription(String listDescription) {
		this.listDescription = listDescription;
	}

	public Vector getListApplications() {
		return listApplications;
	}
	
	public void setListApplications(Vector listApplications) {
		this.listApplications = listApplications;
	}

	public Vector getListCategories() {
		return listCategories;
	}
	
	public void setListCategories(Vector listCategories) {
		this.listCategories = listCategories;
	}
	

	/**
	 * Utility method that can set exactlu which methods should be used in
	 * toString() method. If this is not set, all get methods are used.
	 *
	 * @param myMapping Vector containing the pattern that should be used
	 */	
	public void setMehodMapping(Vector myMapping) {
		// Entries are matched against getter names without the "get" prefix, e.g. "ListName"
		// selects getListName(). A null mapping selects every public getter.
		patternVec = myMapping;
	}

	/**
	 * Creates a representation of the state of this object in the form of a
	 * String where the values for all included methods are presented using the
	 * toString method for the methods return object.
	 *
	 * @return A String representation of the state of this object.
	 */
	public String toString() {

		// Get the class and declare reference variables.
		Class beanClass = this.getClass();
		StringBuffer beanString = new StringBuffer();
		Method [] beanMethods = null;
		Object value = null;
		String valueString = "";

		// Build the string.
		beanString.append("********** " + this.getClass().getName() + " [ START ] **********\n");
		// Set once a getter is printed, but never read again.
		boolean append = false;

		try {
			// Get the information about the property methods of our bean class.
			beanMethods = beanClass.getMethods();
			// Create the representation part of the string.
			for (int i = 0; i < beanMethods.length; i++) {
				// Check the name of the method.
				if (
					beanMethods[i].getName().startsWith("get") &&
					(
						(patternVec == null) ||
						(
							(patternVec != null) &&
							(patternVec.contains(beanMethods[i].getName().substring(3)))
						)
					)
				) {
					// Failures are handled per getter, so one getter that throws is logged and
					// skipped while the rest are still printed.
					try {
// Invoke the method and save the outcome as a string.
							// Check so that we're not messing around with the wrong method.
							if (beanMethods[i].getParameterTypes().length == 0) {
							// Get the result (an object) and convert it to an string.
							value = beanMethods[i].invoke(this, null);
							// getClass() on the last getter matched is invoked too, so the class
							// line also appears in the output unless a mapping leaves it out.
							valueString = "" + objectToString(value);
							append = true;

							// Start to build the representation of the property.
							beanString.append(beanMethods[i].getName().substring(3));
							// Add the value to the string.
							beanString.append("\t\t").append(valueString).append("\n");
						}
					} catch (IllegalAccessException e) {
						System.out.println("IllegalAccessException: The method " +
							beanMethods[i] + " found. No permission to invoke it. " +
							"Check access modifiers: " + e.getMessage());
					} catch (IllegalArgumentException e) {
						System.out.println("IllegalArgumentException: The method " +
							beanMethods[i] + " threw an exception: " + e.getMessage());
					} catch (InvocationTargetException e) {
						System.out.println("InvocationTargetException: The method " +
							beanMethods[i] + " threw an exception: " + e.getMessage());
					}
				}
			}
		} catch (Exception ex) {
			// This is reached only for failures outside one getter's invoke, e.g. from
			// getMethods(). The START marker is already written, so the result is still closed
			// with an END line.
			System.out.println("Exception in " + this.getClass().getName() +
				".getBeanInfo() " + ex.getMessage());
		}

		// Return the string.
		beanString.append("********** " + this.getClass().getName() + " [ END ] **********\n");
		return beanString.toString();

	}

	/**
	 * A support method for toString. This method converts an Object to a String
	 * and handles the cases where we've got a String or an array of Strings separately.
	 *
	 * @param o The object to bee converted
	 * @return The converted object in String form
	 */
	private String objectToString(Object o) {

		// Declare a return string.
		String returnString = "";

		// A null value matches no instanceof test and falls to the final branch, printing "\n"
		// followed by "null".
		try {
// Check type before actually trying to convert the object.
			if (o instanceof String) {
				// Just cast and return.
				returnString = (String)o;
			} else if (o instanceof String[]) {
				// Cast o to a string array.
				String[] array = (String [])o;
				// Build the return string.
				StringBuffer buff = new StringBuffer();
				buff.append("{");

				for (int i = 0; i < array.length; i++) {

					// No separator after the last element, so {"a","b"} becomes "{a, b}" and an
					// empty array becomes "{}".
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
				// Other values, including Vectors, start on a new line below the property name.
				returnString = "\n" + o;
			}
		} catch (Exception ex) {
			System.out.println("Exception in " + this.getClass().getName() +
				".objectToString() " + ex.getMessage());
		}

		// Return the new string.
		return returnString;

	}
	
	/*
	 * (non-Javadoc)
	 *
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	public boolean equals(Object pOther) {
		// Null and other types are never equal. Subclass instances pass this test, so the
		// comparison is not guaranteed symmetric across types.
		if(pOther instanceof MailingListBeanData ) {
			MailingListBeanData		lTest = (MailingListBeanData )pOther;
			boolean					lEquals = true;
			
			// Each field is null-safe: two nulls count as equal, and null against a value counts
			// as unequal.
			if( this.listId == null )
				lEquals = lEquals && lTest.listId == null;
			else
				lEquals = lEquals && this.listId.equals(lTest.listId);
			
			if( this.listName == null )
				lEquals = lEquals && lTest.listName == null;
			else
				lEquals = lEquals && this.listName.equals(lTest.listName);

			if( this.listDescription == null )
				lEquals = lEquals && lTest.listDescription == null;
			else
				lEquals = lEquals && this.listDescription.equals(lTest.listDescription);
			
			if( this.listApplications == null )
				lEquals = lEquals && lTest.listApplications == null;
			else
				lEquals = lEquals && this.listApplications.equals(lTest.listApplications);		
						
			if( this.listCategories == null )
				lEquals = lEquals && lTest.listCategories == null;
			else
				lEquals = lEquals && this.listCategories.equals(lTest.listCategories);					
			
			// hashCode uses the same fields, so equal objects hash alike in hash-based
			// collections.
			return lEquals;
		}
		
		return false;
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see java.lang.Object#hashCode()
	 */
	public int hashCode() {
		int lHash = 17;
		lHash = 31 * lHash + (listId == null ? 0 : listId.hashCode());
		lHash = 31 * lHash + (listName == null ? 0 : listName.hashCode());
		lHash = 31 * lHash + (listDescription == null ? 0 : listDescription.hashCode());
		lHash = 31 * lHash + (listApplications == null ? 0 : listApplications.hashCode());
		lHash = 31 * lHash + (listCategories == null ? 0 : listCategories.hashCode());
		return lHash;
	}
	

}
