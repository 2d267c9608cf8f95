/*
 * Serializable value holder for the loan type's id, name and active flag, used to pass the whole
 * entity between clients, the bean and the DAO. toString lists getter values by reflection,
 * optionally limited by the name list set through setMehodMapping. equals compares the three
 * fields null-safely.
 */
package se.melritix.kss.ejb.entity.nora.productionloantype;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Vector;

public class ProductionLoanTypeBeanData implements Serializable {

    static final long serialVersionUID = 8819267206825133941L;

    protected String pltId = "";
    protected String pltName = "";
    protected String pltActive = "";

    /**
     * Optional list of property names, written without the "get" prefix (for example "PltName"),
     * that limits what toString prints; null means print all of them.
     */
    private Vector patternVec = null;

    public ProductionLoanTypeBeanData () {
    }

    public ProductionLoanTypeBeanData(String pltId, String pltName, String pltActive) {
        this.pltId = pltId;
        this.pltName = pltName;
        this.pltActive = pltActive;
    }

    /**
     * Copies the three fields only, so the copy's patternVec stays null and its toString lists
     * every getter.
     */
    public ProductionLoanTypeBeanData(ProductionLoanTypeBeanData otherData) {
        pltId = otherData.pltId;
        pltName = otherData.pltName;
        pltActive = otherData.pltActive;
    }

    public String getPltId() {
        return pltId;
    }

    public void setPltId(String pltId) {
        this.pltId = pltId;
    }

    public String getPltName() {
        return pltName;
    }

    public void setPltName(String pltName) {
        this.pltName = pltName;
    }

    public String getPltActive() {
        return pltActive;
    }

    public void setPltActive(String pltActive) {
        this.pltActive = pltActive;
    }

    public void setMehodMapping(Vector myMapping) {
        patternVec = myMapping;
    }

    /**
     * Builds a multi-line dump between START and END banner lines, with one "Name<tab><tab>value"
     * line per getter.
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
            // getMethods returns the public methods, including inherited ones, so getClass is also
            // listed, under the name "Class", when no filter is set.
            beanMethods = beanClass.getMethods();
            // Lists every no-argument getter, limited to the names in patternVec when it is set
            for(int i = 0; i < beanMethods.length; i++) {
                // The filter matches the getter name without "get", so getPltName passes when
                // patternVec contains "PltName".
                if(beanMethods[i].getName().startsWith("get"))
                    if(patternVec == null || (patternVec != null && patternVec.contains(beanMethods[i].getName().substring(3)))) {
                        try {
                            // Only getters without parameters are called; any others are skipped
                            // without output.
                            if((beanMethods[i].getParameterTypes().length == 0)) {
                                // The null is taken as an empty argument list, which suits a
                                // method without parameters.
                                value = beanMethods[i].invoke(this, null);
                                valueString = "" + objectToString(value);
                                append = true;
                                beanString.append(beanMethods[i].getName().substring(3));
                                beanString.append("\t\t").append(valueString).append("\n");
                            }
                        }
                        catch(IllegalAccessException e) {
                            // A getter that cannot be called is reported on standard output and
                            // skipped, and the rest of the dump continues.
                            System.out.println("IllegalAccessException: The method " + beanMethods[i] + " found. No permission to invoke it. Check access modifiers: " + e.getMessage());
                        }
                        catch(IllegalArgumentException e) {
                            System.out.println("IllegalArgumentException: The method " + beanMethods[i] + " threw an exception: " + e.getMessage());
                        }
                        catch(InvocationTargetException e) {
                            System.out.println("InvocationTargetException: The method " + beanMethods[i] + " threw an exception: " + e.getMessage());
                        }
                    }
            }
        }
        catch(Exception ex) {
            System.out.println("Exception in " + this.getClass().getName() + ".getBeanInfo() " + ex.getMessage());
        }

        beanString.append("********** " + this.getClass().getName() + " [ END ] **********\n");
        return beanString.toString();
    }

    /**
     * Formats a getter result. Strings are printed as they are, and a String array such as
     * {"a","b"} becomes "{a, b}". A Class uses its own toString, and any other value, null
     * included, is printed on a new line, so null gives "\nnull".
     */
    private String objectToString(Object o) {
        String returnString = "";
        try {
            if(o instanceof String) {
                returnString = (String) o;
            }
            else if(o instanceof String[]) {
                String[] array = (String[]) o;
                StringBuffer buff = new StringBuffer();
                buff.append("{");
                for(int i = 0; i < array.length; i++) {
                    // The last element is written without a trailing separator.
                    if(i == array.length -1)
                        buff.append(array[i]).append("");
                    else
                        buff.append(array[i]).append(", ");
                }
                buff.append("}");
                returnString = buff.toString();
            }
            else if(o instanceof Class) {
                returnString = o.toString();
            }
            else {
                returnString = ("\n" + o);
            }
        }
        catch(Exception ex) {
            System.out.println("Exception in " + this.getClass().getName() + ".objectToString() " + ex.getMessage());
        }

        return returnString;
    }

    /**
     * Each field must match: both null, or equal strings. A value of another type is never equal.
     * patternVec does not take part in the comparison.
     */
    public boolean equals(Object pOther) {

        if (pOther instanceof ProductionLoanTypeBeanData) {

            ProductionLoanTypeBeanData lTest = (ProductionLoanTypeBeanData)pOther;

            boolean lEquals = true;

            if (this.pltId == null) {
                lEquals = lEquals && (lTest.pltId == null);
            }
            else {
                lEquals = lEquals && (this.pltId.equals( lTest.pltId ));
            }

            if (this.pltName == null) {
                lEquals = lEquals && (lTest.pltName == null);
            }
            else {
                lEquals = lEquals && (this.pltName.equals( lTest.pltName ));
            }

            if (this.pltActive == null) {
                lEquals = lEquals && (lTest.pltActive == null);
            }
            else {
                lEquals = lEquals && (this.pltActive.equals( lTest.pltActive ));
            }

            return lEquals;
        }
        else {
            return false;
        }
    }
}
