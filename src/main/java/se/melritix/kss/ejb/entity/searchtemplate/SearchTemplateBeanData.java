/*
 * Carries a search template's sign, type, name and searchXML between the entity bean and its
 * callers. toString lists values by reflection over public no-argument getters, optionally limited
 * by a name vector set through setMehodMapping. equals compares all four fields and counts two
 * nulls as a match.
 */
package se.melritix.kss.ejb.entity.searchtemplate;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Vector;

/**
 * Data holder object. Transfer object for KSS search template to and from Entity 
 * Bean.
 * <br />
 * <p>Additional methods and objects, toString(),
 * equals(Object), objectToString(Object).</p>
 */
public class SearchTemplateBeanData implements Serializable {

	static final long serialVersionUID = 3102099060293346223L;
	/* Attributes */
	protected String sign = "";
	protected String type = "";
	protected String name = "";
	protected String searchXML = "";

	/**
	 * When null, toString prints every getter. Otherwise it prints only getters whose name minus
	 * the "get" prefix is in the vector, such as "Sign" for getSign.
	 */
	private Vector patternVec = null;

	/* Constructors */
	public SearchTemplateBeanData() {
		super();
	}

	public SearchTemplateBeanData(
		String sign,
		String type,
		String name,
		String searchXML) {
		super();
		this.sign = sign;
		this.type = type;
		this.name = name;
		this.searchXML = searchXML;
	}

	/**
	 * Copy constructor.
	 */
	public SearchTemplateBeanData(SearchTemplateBeanData otherData) {
		super();
		// Copies the four references directly, so a null otherData throws NullPointerException.
		this.sign = otherData.sign;
		this.type = otherData.type;
		this.name = otherData.name;
		this.searchXML = otherData.searchXML;
	}

	/* Accessor */
	public String getSign() {
		return sign;
	}

	public void setSign(String string) {
		sign = string;
	}

	public String getType() {
		return type;
	}

	public void setType(String string) {
		type = string;
	}

	public String getName() {
		return name;
	}

	public void setName(String string) {
		name = string;
	}

	public String getSearchXML() {
		return searchXML;
	}

	public void setSearchXML(String string) {
		searchXML = string;
	}

	/**
	 * Set method mapping to say what properties to print in the display string.
	 *
	 * @param myMapping Vector mapping.
	 */
	public void setMehodMapping(Vector myMapping) {
		// Keeps the given vector itself, so later changes to it alter what toString prints.
		patternVec = myMapping;
	}

	/**
	 * Returns a string representation of the receiver.
	 */
	public String toString() {

		Class beanClass = getClass();
		StringBuffer beanString = new StringBuffer();
		Method[] beanMethods = null;
		Object value = null;
		String valueString = "";

		beanString.append(
			"********** " + this.getClass().getName() + " [ START ] **********\n");

		boolean append = false;

		try {
			// getMethods also returns inherited public methods, so Object.getClass matches the
			// "get" filter and prints a "Class" line. The order of the lines is not fixed.
			beanMethods = beanClass.getMethods();

			for (int i = 0; i < beanMethods.length; i++) {

				// With a mapping holding only "Name", getName passes this test and getSign is
				// skipped.
				if (beanMethods[i].getName().startsWith("get")
					&& (patternVec == null
						|| (patternVec != null
							&& patternVec.contains(
								beanMethods[i].getName().substring(3))))) {

					try {

						// Om metoden inte tar några inparametrar kommer ett tomt objektarray att returneras
						if (beanMethods[i].getParameterTypes().length == 0) {
							// A null argument array is accepted for a method that takes no
							// parameters, so only getters with no parameters are invoked.
							value = beanMethods[i].invoke(this, null);
							valueString = "" + objectToString(value);
							append = true;

							// Each entry is the property name, two tabs and the value, e.g.
							// "Sign\t\tabc".
							beanString.append(
								beanMethods[i].getName().substring(3));
							beanString.append("\t\t").append(valueString).append(
								"\n");
						}

					} catch (java.lang.IllegalAccessException e) {
						// A failing getter is reported on standard output and the loop goes on to
						// the next method.
						System.out.println(
							"IllegalAccessException: The method "
								+ beanMethods[i]
								+ " found. No permission to invoke it. Check access modifiers: "
								+ e.getMessage());
					} catch (java.lang.IllegalArgumentException e) {
						System.out.println(
							"IllegalArgumentException: The method "
								+ beanMethods[i]
								+ " threw an exception: "
								+ e.getMessage());
					} catch (InvocationTargetException e) {
						System.out.println(
							"InvocationTargetException: The method "
								+ beanMethods[i]
								+ " threw an exception: "
								+ e.getMessage());
					}
				}
			}
		} catch (Exception ex) {
			System.out.println(
				"Exception in "
					+ this.getClass().getName()
					+ ".getBeanInfo() "
					+ ex.getMessage());
		}

		beanString.append(
			"********** " + this.getClass().getName() + " [ END ] **********\n");

		return beanString.toString();
	}

	/**
	 * Returns a displayable string of the object.
	 *
	 * @return String.
	 * @param o java.lang.Object object to processed.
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
				// The last element gets no separator, so {"a","b"} becomes "{a, b}" and an empty
				// array becomes "{}".
				for (int i = 0; i < array.length; i++) {
					if (i == array.length - 1) {
						buff.append(array[i]).append("");
					} else {
						buff.append(array[i]).append(", ");
					}
				}
				buff.append("}");
				returnString = buff.toString();
			} else if (o instanceof java.lang.Class) {
				returnString = o.toString();
			} else {
				// Any other value, including null, goes on its own line after a newline, so null
				// prints as "\nnull".
				returnString = "\n" + o;
			}
		} catch (Exception ex) {
			System.out.println(
				"Exception in "
					+ this.getClass().getName()
					+ ".objectToString() "
					+ ex.getMessage());
		}

		return returnString;
	}

	public boolean equals(Object pOther) {

		// A null or non-SearchTemplateBeanData argument falls through to false.
		if (pOther instanceof SearchTemplateBeanData) {
			SearchTemplateBeanData lTest = (SearchTemplateBeanData) pOther;
			boolean lEquals = true;

			// Each field check can only keep lEquals true or turn it false, so one differing field
			// makes the result false.
			if (sign == null) {
				lEquals = lEquals && lTest.sign == null;
			} else {
				lEquals = lEquals && (sign.equals(lTest.sign));
			}

			if (type == null) {
				lEquals = lEquals && lTest.type == null;
			} else {
				lEquals = lEquals && (type.equals(lTest.type));
			}

			if (name == null) {
				lEquals = lEquals && lTest.name == null;
			} else {
				lEquals = lEquals && (name.equals(lTest.name));
			}

			if (searchXML == null) {
				lEquals = lEquals && (lTest.searchXML == null);
			} else {
				lEquals = lEquals && (searchXML.equals(lTest.searchXML));
			}

			return lEquals;
		}

		return false;
	}

}
