/*
 * Serializable value holder for the five string columns, passed between the entity bean and the
 * DAO. It offers an all-values constructor and a copy constructor, equals and hashCode over all
 * five fields that tolerate nulls, and a reflective toString that prints every public no-argument
 * getter, optionally limited to the property names given through setMehodMapping.
 */
package se.melritix.kss.ejb.entity.productcasetype;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Vector;

/**
 * ProductCaseType EJB Entity Bean data class
 */
public class ProductCaseTypeBeanData implements Serializable {
    static final long serialVersionUID = 1289920891097105041L;
    /**
     * Fields default to empty strings, but the constructors and setters accept null, which equals
     * and hashCode both handle.
     */
    protected String pctProductCaseTypeId = "";
    protected String pctProductId = "";
    protected String pctCaseTypeId = "";
    protected String pctStartDate = "";
    protected String pctEndDate = "";

    /**
     * Property-name filter for toString, holding names without the get prefix such as PctEndDate;
     * null means every getter is printed.
     */
    private Vector patternVec = null;

    /**
     * Default constructor
     */
    public ProductCaseTypeBeanData() {
    }

    /**
     * Constructor with all values
     */
     public ProductCaseTypeBeanData(
        String pctProductCaseTypeId,
        String pctProductId,
        String pctCaseTypeId,
        String pctStartDate,
        String pctEndDate) {

        this.pctProductCaseTypeId = pctProductCaseTypeId;
        this.pctProductId = pctProductId;
        this.pctCaseTypeId = pctCaseTypeId;
        this.pctStartDate = pctStartDate;
        this.pctEndDate = pctEndDate;
    }

    /**
     * Constructor with data type ProductCaseTypeBeanData
     */
    public ProductCaseTypeBeanData(ProductCaseTypeBeanData otherData) {
        // Copies the field references directly; since String is immutable, the new holder is
        // independent of otherData. A null otherData throws NullPointerException.
        this.pctProductCaseTypeId = otherData.pctProductCaseTypeId;
        this.pctProductId = otherData.pctProductId;
        this.pctCaseTypeId = otherData.pctCaseTypeId;
        this.pctStartDate = otherData.pctStartDate;
        this.pctEndDate = otherData.pctEndDate;
    }
    /**
     * Get pctProductCaseTypeId
     */
    public String getPctProductCaseTypeId() {
        return this.pctProductCaseTypeId;
    }
    /**
     * Set pctProductCaseTypeId
     */
    public void setPctProductCaseTypeId(String pctProductCaseTypeId) {
        this.pctProductCaseTypeId = pctProductCaseTypeId;
    }
    /**
     * Get pctProductId
     */
    public String getPctProductId() {
        return this.pctProductId;
    }
    /**
     * Set pctProductId
     */
    public void setPctProductId(String pctProductId) {
        this.pctProductId = pctProductId;
    }
    /**
     * Get pctCaseTypeId
     */
    public String getPctCaseTypeId() {
        return this.pctCaseTypeId;
    }
    /**
     * Set pctCaseTypeId
     */
    public void setPctCaseTypeId(String pctCaseTypeId) {
        this.pctCaseTypeId = pctCaseTypeId;
    }
    /**
     * Get pctStartDate
     */
    public String getPctStartDate() {
        return this.pctStartDate;
    }
    /**
     * Set pctStartDate
     */
    public void setPctStartDate(String pctStartDate) {
        this.pctStartDate = pctStartDate;
    }
    /**
     * Get pctEndDate
     */
    public String getPctEndDate() {
        return this.pctEndDate;
    }
    /**
     * Set pctEndDate
     */
    public void setPctEndDate(String pctEndDate) {
        this.pctEndDate = pctEndDate;
    }

    /**
     * Set Mehod Mapping for toString
     */
    public void setMehodMapping(Vector myMapping) {
		// Keeps the caller's vector itself, so later changes to it alter what toString prints.
		patternVec = myMapping;
	}

    /**
     * toString method.<br>
     * Lists the class name and the values of all public getters without
     * parameters as name-value pairs, limited to the property names in the
     * method mapping if one is set.
     */
    @Override
    public String toString() {
        Class           beanClass       = this.getClass();
        StringBuffer    beanString      = new StringBuffer();
        Method[]        beanMethods     = null;
        Object          value           = null;
        String          valueString     = "";

		//  Starts with the String "get".
		//  Does not take any parameters.

		beanString.append("********** " + this.getClass().getName() + " [ START ] **********\n");

		boolean append = false;

		try {
			// getMethods returns all public methods, inherited ones included, so getClass is
			// listed as Class unless a filter excludes it; lines follow the reflection order,
			// which is not sorted.
			beanMethods = beanClass.getMethods();

			for(int i=0; i<beanMethods.length; i++) {
				// Check if pattern rules applies
				if (beanMethods[i].getName().startsWith("get")) {
					// Check if pattern method applies
					if(patternVec == null ||
						((patternVec != null) &&
							patternVec.contains((beanMethods[i].getName()).substring(3)))) {

						// Only getters without parameters are invoked, others are skipped
						// silently. Example: with a filter holding only PctProductId and that
						// field set to P1, the output is the START line, PctProductId, two tabs,
						// P1, and the END line.
						try {
							// Check if parameter rules applies
							if (beanMethods[i].getParameterTypes().length == 0) {
								// A null argument array is accepted for a method without
								// parameters.
								value = beanMethods[i].invoke(this,null);
								valueString = "" + objectToString(value);
								append = true;
								beanString.append(beanMethods[i].getName().substring(3));
								beanString.append("\t\t").append(valueString).append("\n");
								}
							}
						catch (IllegalAccessException e) {
								// A getter that fails is reported on standard output and skipped,
								// so the rest of the listing is still built.
								System.out.println("IllegalAccessException: The method " + beanMethods[i] + " found. No permission to invoke it. Check access modifiers: " + e.getMessage());
							}
						catch (IllegalArgumentException e) {
								System.out.println("IllegalArgumentException: The method " + beanMethods[i] + " threw an exception: " + e.getMessage());
							}
						catch (InvocationTargetException e) {
								System.out.println("InvocationTargetException: The method " + beanMethods[i] + " threw an exception: " + e.getMessage());
							}
					}
				}
			}

		} catch (Exception ex) {
			// An unexpected failure ends the loop early, but the END line is still appended and
			// the partial text returned.
			System.out.println("Exception in " + this.getClass().getName() + ".getBeanInfo() " + ex.getMessage());
		}

		beanString.append("********** " + this.getClass().getName() + " [ END ] **********\n");

        return beanString.toString();
    }

	/**
	 * @param o bean property value
	 */
	private String objectToString(Object o) {
		// Strings are returned as they are, String arrays as {a, b}, Class objects through
		// toString, and everything else, null included, after a leading newline, so a null value
		// prints as a newline followed by null.
		String returnString = "";

		try {
			// Strings
			if(o instanceof String)
				returnString = (String) o;
			// String arrays
			else if(o instanceof String[]) {
				String [] array = (String[])o;
				StringBuffer buff = new StringBuffer();
				buff.append("{");

				for(int i=0; i < array.length; i++) {
					// Only the last element omits the comma separator; an empty array gives {}.
					if(i == (array.length - 1))
						buff.append(array[i]).append("");
					else
						buff.append(array[i]).append(", ");
				}

				buff.append("}");
				returnString = buff.toString();
			} else if(o instanceof Class) {
				returnString = o.toString();
			} else
				// all other object types
				returnString = "\n" + o;

		} catch (Exception ex) {
			System.out.println("Exception in " + this.getClass().getName() + ".objectToString() " + ex.getMessage());
		}
		return returnString;
	}

    /**
     * equals method.<br>
     * Compares all fields; a null field is only equal to null.
     */
    @Override
    public boolean equals(Object pOther)
    {
        // instanceof is false for null and unrelated types, so those compare unequal; a subclass
        // instance can still be equal.
        if (pOther instanceof ProductCaseTypeBeanData) {
            ProductCaseTypeBeanData lTest = (ProductCaseTypeBeanData) pOther;
            boolean lEquals = true;

            // For each field, null matches only null; otherwise String.equals decides, which is
            // false when the other side is null.
            if (this.pctProductCaseTypeId == null)
                lEquals = lEquals && (lTest.pctProductCaseTypeId == null);
            else
                lEquals = lEquals && (this.pctProductCaseTypeId.equals(lTest.pctProductCaseTypeId));

            if (this.pctProductId == null)
                lEquals = lEquals && (lTest.pctProductId == null);
            else
                lEquals = lEquals && (this.pctProductId.equals(lTest.pctProductId));

            if (this.pctCaseTypeId == null)
                lEquals = lEquals && (lTest.pctCaseTypeId == null);
            else
                lEquals = lEquals && (this.pctCaseTypeId.equals(lTest.pctCaseTypeId));

            if (this.pctStartDate == null)
                lEquals = lEquals && (lTest.pctStartDate == null);
            else
                lEquals = lEquals && (this.pctStartDate.equals(lTest.pctStartDate));

            if (this.pctEndDate == null)
                lEquals = lEquals && (lTest.pctEndDate == null);
            else
                lEquals = lEquals && (this.pctEndDate.equals(lTest.pctEndDate));

            return lEquals;
        } else {
            return false;
        }
    }

    /**
     * hashCode method.<br>
     * Consistent with equals; a null field contributes zero.
     */
    @Override
    public int hashCode()
    {
        // Combines the five field hashes with the usual 17 and 31 multipliers, null counting as 0
        // so the result agrees with equals; int overflow wraps silently. With all five fields null
        // the result is 17 × 31^5 = 486695567.
        int lHash = 17;
        lHash = 31 * lHash + (this.pctProductCaseTypeId == null ? 0 : this.pctProductCaseTypeId.hashCode());
        lHash = 31 * lHash + (this.pctProductId == null ? 0 : this.pctProductId.hashCode());
        lHash = 31 * lHash + (this.pctCaseTypeId == null ? 0 : this.pctCaseTypeId.hashCode());
        lHash = 31 * lHash + (this.pctStartDate == null ? 0 : this.pctStartDate.hashCode());
        lHash = 31 * lHash + (this.pctEndDate == null ? 0 : this.pctEndDate.hashCode());
        return lHash;
    }
}
