/*
 * Serializable holder for one production key type record, passed between the entity bean and its
 * DAO. Besides plain accessors, it has a reflective toString that prints every public no-argument
 * getter, optionally limited to names in a vector set through setMehodMapping. Its equals compares
 * all six record fields, with null-safe checks.
 */
package se.melritix.kss.ejb.entity.nora.productionkeytype;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ProductionKeyTypeBeanData implements java.io.Serializable {
    static final long serialVersionUID = 5699028825436333736L;
    protected String pktId = "";
    protected String pktName = "";
    protected String pktActive = "";
    /**
     * The counts default to null and the strings to empty, so equals treats a new object and one
     * with both counts set to zero as different.
     */
    protected Integer keyCount = null;
    protected Integer availableKeyCount = null;
    protected String information = "";

    /**
     * Getter names without their get prefix, such as PktName, that toString prints; null means it
     * prints every getter.
     */
    private java.util.Vector patternVec = null;

	public ProductionKeyTypeBeanData() {
	}

	public ProductionKeyTypeBeanData(String pktId, String pktName,
	    String pktActive) {
		this.pktId = pktId;
		this.pktName = pktName;
		this.pktActive = pktActive;
	}

	/**
	 * Copies only pktId, pktName and pktActive, leaving the counts null and information empty. The
	 * copy equals its source only when the source also holds those defaults.
	 */
	public ProductionKeyTypeBeanData(ProductionKeyTypeBeanData otherData) {
		pktId = otherData.pktId;
		pktName = otherData.pktName;
		pktActive = otherData.pktActive;
	}

    /**
     * Set pktId
     * 
     * @param id
     */
    public void setPktId(String id) {
		pktId = id;
	}

    /**
     * Get pktId
     */
    public String getPktId() {
		return pktId;
	}

    /**
     * Set pktName
     * 
     * @param name
     */
    public void setPktName(String name) {
		pktName = name;
	}

    /**
     * Get pktName
     */
    public String getPktName() {
		return pktName;
	}

    /**
     * Set pktActive
     * 
     * @param active
     */
    public void setPktActive(String active) {
		pktActive = active;
	}

    /**
     * Get pktActive
     */
    public String getPktActive() {
		return pktActive;
	}

    public void setMehodMapping(java.util.Vector myMapping) {
        patternVec = myMapping;
    }

	/**
	 * Skriver ut medlemsvärdena i beanen.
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
			// getMethods includes inherited public getters such as getClass, so a Class line
			// appears unless the mapping leaves it out; reflection does not guarantee the order of
			// the methods.
			beanMethods = beanClass.getMethods();
			for (int i = 0; i < beanMethods.length; i++) {
                // Example: with a mapping holding only PktName, getPktName is printed and
                // getKeyCount is skipped; with no mapping, both are printed.
                if (beanMethods[i].getName().startsWith("get") && (patternVec == null || (patternVec != null && patternVec.contains(beanMethods[i].getName().substring(3))))) {
                    try {
						// Getters that take arguments are skipped, as they cannot be called
						// without values.
						if (beanMethods[i].getParameterTypes().length == 0) {
							value = beanMethods[i].invoke(this, null);
                            // A String value prints on the same line as its name, after two tabs.
                            // An Integer such as a keyCount of 5 goes through the last branch of
                            // objectToString, so KeyCount is printed, then two tabs, then 5 on the
                            // next line.
                            valueString = "" + objectToString(value);
							append = true;
							beanString
							    .append(beanMethods[i].getName().substring(3));
							beanString.append("\t\t").append(valueString).append("\n");
						}
					} catch (IllegalAccessException e) {
						System.out.println("IllegalAccessException: The method "
						    + beanMethods[i]
						    + " found. No permission to invoke it. Check access modifiers: "
						    + e.getMessage());
					} catch (IllegalArgumentException e) {
						System.out.println("IllegalArgumentException: The method "
						    + beanMethods[i] + " threw an exception: "
						    + e.getMessage());
					} catch (InvocationTargetException e) {
						System.out.println("InvocationTargetException: The method "
						    + beanMethods[i] + " threw an exception: "
						    + e.getMessage());
					}
				}
			}
		} catch (Exception ex) {
			System.out.println("Exception in " + getClass().getName()
			    + ".getBeanInfo() " + ex.getMessage());
		}
		beanString.append("********** " + getClass().getName()
		    + " [ END ] **********\n");
		return beanString.toString();
	}

	/**
	 * Formats by type: a string as it is, a string array as {a, b}, a Class by its toString, and
	 * anything else, null included, as a newline followed by its string form, so null yields a
	 * newline and "null".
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
					// The last element gets no separator, so the array x, y prints as {x, y} and
					// an empty array as {}.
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
			System.out.println("Exception in " + getClass().getName()
			    + ".objectToString() " + ex.getMessage());
		}
		return returnString;
	}

	/**
	 * Jämför detta objekt med ett annat jämförelseobjekt.
	 * 
	 * @return sant om objekten är lika, annars falskt.
	 */
	public boolean equals(Object pOther) {

		// Objects of other types, and null, compare unequal, while instances of subclasses can
		// compare equal.
		if (pOther instanceof ProductionKeyTypeBeanData) {
			ProductionKeyTypeBeanData lTest = (ProductionKeyTypeBeanData) pOther;
			if (pktId == null) {
				if (lTest.pktId != null) {
					return false;
				}
			} else {
				if (!pktId.equals(lTest.pktId)) {
					return false;
				}
			}
			if (pktName == null) {
				if (lTest.pktName != null) {
					return false;
				}
			} else {
				if (!pktName.equals(lTest.pktName)) {
					return false;
				}
			}
			if (pktActive == null) {
				if (lTest.pktActive != null) {
					return false;
				}
			} else {
				if (!pktActive.equals(lTest.pktActive)) {
					return false;
				}
			}
			// The counts compare by value through Integer.equals, so two separate Integer objects
			// both holding 3 are equal.
			if (keyCount == null) {
				if (lTest.keyCount != null) {
					return false;
				}
			} else {
				if (!keyCount.equals(lTest.keyCount)) {
					return false;
				}
			}
			if (availableKeyCount == null) {
				if (lTest.availableKeyCount != null) {
					return false;
				}
			} else {
				if (!availableKeyCount.equals(lTest.availableKeyCount)) {
					return false;
				}
			}
			if (information == null) {
				if (lTest.information != null) {
					return false;
				}
			} else {
				if (!information.equals(lTest.information)) {
					return false;
				}
			}
			return true;
		}
		return false;
	}
	public Integer getKeyCount() {
		return keyCount;
	}
	public void setKeyCount(Integer keyCount) {
		this.keyCount = keyCount;
	}
    public Integer getAvailableKeyCount()
    {
		return availableKeyCount;
	}
    public void setAvailableKeyCount(Integer availableKeyCount)
    {
		this.availableKeyCount = availableKeyCount;
	}
    public String getInformation()
    {
		return information;
	}
    public void setInformation(String information)
    {
		this.information = information;
	}
}
