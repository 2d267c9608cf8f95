package se.melritix.kss.ejb.entity.metermanufcode;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Vector;

/**
 * Serializable value object that carries a manufacturer code and name between tiers; both fields
 * start as "" rather than null.
 */
public class MeterManufCodeBeanData
    implements Serializable
{
    static final long serialVersionUID = -2302570568770830648L;

    protected String	mmcManufCode	= "";
    protected String	mmcManufName	= "";

	public MeterManufCodeBeanData()
	{
	}

	public MeterManufCodeBeanData(String mmcManufCode, String mmcManufName)
	{
		this.mmcManufCode	= mmcManufCode;
		this.mmcManufName	= mmcManufName;
	}

    /**
     * Copies the references to both strings.
     */
    public MeterManufCodeBeanData(MeterManufCodeBeanData otherData) {
	    mmcManufCode	= otherData.mmcManufCode;
	    mmcManufName	= otherData.mmcManufName;
    }

    
    /**
     * Get the value of mmcManufCode
     *
     * @return the value of mmcManufCode
     */
    public String getMmcManufCode() {
        return mmcManufCode;
    }

    /**
     * Set the value of mmcManufCode
     *
     * @param mmcManufCode new value of mmcManufCode
     */
    public void setMmcManufCode(String mmcManufCode) {
        this.mmcManufCode = mmcManufCode;
    }
    /**
     * Get the value of mmcManufName
     *
     * @return the value of mmcManufName
     */
    public String getMmcManufName() {
        return mmcManufName;
    }

    /**
     * Set the value of mmcManufName
     *
     * @param mmcManufName new value of mmcManufName
     */
    public void setMmcManufName(String mmcManufName) {
        this.mmcManufName = mmcManufName;
    }

// Mapping of the fields and methods to use when calling toString():
    private Vector patternVec = null;

    /**
     * This method should be called if the toString() method is to print
     * only a limited number of values of all possible fields. Write the object
     * fields as strings:
     * <br>
     * Example: <code><pre>
     * Vector myMapping = new Vector();
     * myMapping.add("BID");
     * myMapping.add("ChangeDate");
     * myMapping.add("VatRule");
     * myMapping.add("Retroactive");
     * myAgreementBeanData.setMehodMapping(myMapping);
     * </pre></code>
     * After this, a call to toString() will print this (each on their own row):
     * <pre><code>
     * ********** BidiSample.ejb.entity.AgreementBeanData [ START ] **********
     *   BID   1
     *   ChangeDate  20060101
     *   VatRule   04011
     *   Retroactive   [C]
     * ********** BidiSample.ejb.entity.AgreementBeanData [ END ] **********
     * </code></pre>
     *
     * @param myMapping the mapping for the bean data object
     */
    public void setMehodMapping(Vector myMapping) {
        // Entries are getter names without "get", e.g. "MmcManufName"; null prints every getter.
        patternVec = myMapping;
    }

    /**
     * Overwriting this method to print the real values of the bean data
     * instead of the pattern value [C]
     *
     * @return a String will all values of the member fields
     */
    public String toString() {

        // Lists every public no-argument get method, including getClass, so the output also has a
        // "Class" row.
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
                if (beanMethods[i].getName().startsWith("get")
                        && (patternVec == null || (patternVec != null && patternVec.contains(beanMethods[i].getName().substring(3))))) {
                    try {
                        if (beanMethods[i].getParameterTypes().length == 0) {
                            // Getters with parameters are skipped; invoke errors are logged to
                            // stdout and that row is left out.
                            value = beanMethods[i].invoke(this, null);
                            valueString = "" + objectToString(value);

                            append = true;
                            beanString.append(beanMethods[i].getName().substring(3));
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
            System.out.println("Exception in "
                    + this.getClass().getName()
                    + ".getBeanInfo() "
                    + ex.getMessage());
        }
        beanString.append("********** " + this.getClass().getName() + " [ END ] **********\n");

        return beanString.toString();
    }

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
                    // The last element gets no trailing separator, so {"a","b"} prints as {a, b}.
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
                // Other values start on a new line; a null value prints as a newline followed by
                // "null".
                returnString = "\n" + o;
            }
        } catch (Exception ex) {
            System.out.println("Exception in "
                    + this.getClass().getName()
                    + ".objectToString() "
                    + ex.getMessage());
        }
        return returnString;
    }

     /**
     * Bean-like implementation of equals. Two BeanDatas are equal if all
     * their fields are equal.
     *
     *@param pOther the other object to check for equality
     */
    public boolean equals(Object pOther) {
        if ( pOther instanceof MeterManufCodeBeanData ) {
            MeterManufCodeBeanData lTest = (MeterManufCodeBeanData) pOther;
            boolean lEquals = true;
            
            if ( mmcManufCode == null ) {
                lEquals = lEquals && ( lTest.mmcManufCode == null );
            } else {
                lEquals = lEquals && mmcManufCode.equals( lTest.mmcManufCode );
            }
            
            if ( mmcManufName == null ) {
                lEquals = lEquals && ( lTest.mmcManufName == null );
            } else {
                lEquals = lEquals && mmcManufName.equals( lTest.mmcManufName );
            }
            
            return lEquals;
        } else {
            return false;
        }
    }
}
