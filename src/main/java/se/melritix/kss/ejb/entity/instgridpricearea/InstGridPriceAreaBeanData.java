/*
 * Serializable value object that carries the five grid price area values between the entity, its
 * DAO and callers. The constructors either fill it field by field or copy another instance.
 * toString lists getter results by reflection, optionally limited to the names set through
 * setMehodMapping. equals and hashCode compare all five fields, treating null as a value of its
 * own.
 */
package se.melritix.kss.ejb.entity.instgridpricearea;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Vector;


public class InstGridPriceAreaBeanData

        implements java.io.Serializable {

    static final long serialVersionUID = -6959341394558019847L;


    /**
     * All five fields start as empty strings, not null, when the no-argument constructor is used.
     */
    protected String igpaInstallationId = "";


    protected String igpaNetwork = "";


    protected String igpaGridPriceAreaId = "";


    protected String igpaStartDate = "";


    protected String igpaEndDate = "";


    public InstGridPriceAreaBeanData() {
    }

    /**
     * Stores the given references as they are, nulls included.
     */
    public InstGridPriceAreaBeanData(String igpaInstallationId,
            String igpaNetwork,
            String igpaGridPriceAreaId,
            String igpaStartDate,
            String igpaEndDate
    ) {
        this.igpaInstallationId = igpaInstallationId;
        this.igpaNetwork = igpaNetwork;
        this.igpaGridPriceAreaId = igpaGridPriceAreaId;
        this.igpaStartDate = igpaStartDate;
        this.igpaEndDate = igpaEndDate;

    }

    /**
     * Copies each field reference from otherData, and a null otherData throws
     * NullPointerException. patternVec is not copied, so the copy's toString prints every getter.
     */
    public InstGridPriceAreaBeanData(InstGridPriceAreaBeanData otherData) {
        this.igpaInstallationId = otherData.igpaInstallationId;
        this.igpaNetwork = otherData.igpaNetwork;
        this.igpaGridPriceAreaId = otherData.igpaGridPriceAreaId;
        this.igpaStartDate = otherData.igpaStartDate;
        this.igpaEndDate = otherData.igpaEndDate;
    }

    public String getIgpaInstallationId() {
        return igpaInstallationId;
    }

    public void setIgpaInstallationId(String igpaInstallationId) {
        this.igpaInstallationId = igpaInstallationId;
    }

    public String getIgpaNetwork() {
        return igpaNetwork;
    }

    public void setIgpaNetwork(String igpaNetwork) {
        this.igpaNetwork = igpaNetwork;
    }

    public String getIgpaGridPriceAreaId() {
        return igpaGridPriceAreaId;
    }

    public void setIgpaGridPriceAreaId(String igpaGridPriceAreaId) {
        this.igpaGridPriceAreaId = igpaGridPriceAreaId;
    }

    public String getIgpaStartDate() {
        return igpaStartDate;
    }

    public void setIgpaStartDate(String igpaStartDate) {
        this.igpaStartDate = igpaStartDate;
    }

    public String getIgpaEndDate() {
        return igpaEndDate;
    }

    public void setIgpaEndDate(String igpaEndDate) {
        this.igpaEndDate = igpaEndDate;
    }


    /**
     * Property names without the get prefix that toString should print; null means every getter is
     * printed.
     */
    private Vector patternVec = null;

    /**
     * Keeps the caller's Vector itself, so later changes to that Vector change what toString
     * prints.
     */
    public void setMehodMapping(Vector myMapping) {
        patternVec = myMapping;
    }

    // Lists the values of all getters, limited to the names in patternVec when it is set
    public String toString() {
        Class beanClass = this.getClass();

        StringBuffer beanString = new StringBuffer();
        Method[] beanMethods = null;
        Object value = null;
        String valueString = "";

        beanString.append("********** " + this.getClass().getName() + " [ START ] **********\n");

        boolean append;
        try {
            // getMethods returns public methods, inherited ones included, in no fixed order, so
            // getClass also has the get prefix and is printed under the name Class unless
            // patternVec leaves it out.
            beanMethods = beanClass.getMethods();

            for (int i = 0; i < beanMethods.length; i++) {
                append = false;

                if (beanMethods[i].getName().startsWith("get")) {
                    // A name matches when patternVec contains the method name minus its first
                    // three characters, e.g. getIgpaNetwork matches the entry IgpaNetwork.
                    if (patternVec == null) {
                        append = true;
                    }
                    else if ((patternVec != null)
                            && (patternVec.contains(beanMethods[i].getName().substring(
                            3)))) {
                        append = true;
                    }
                }

                if (append) {
                    try {
                        // Getters that take arguments are skipped without a message even when
                        // their name matches.
                        if (beanMethods[i].getParameterTypes().length == 0) {
                            // A null argument array is accepted by invoke for a method with no
                            // parameters.
                            value = beanMethods[i].invoke(this, null);

                            valueString = "" + objectToString(value);

                            beanString.append(beanMethods[i].getName().substring(3));
                            beanString.append("\t\t").append(valueString).append("\n");
                        }
                    }
                    catch (IllegalAccessException e) {
                        // Reflection failures are printed to standard output and that getter's
                        // line is left out; the loop then goes on with the next method.
                        System.out
                                .println("IllegalAccessException: The method "
                                + beanMethods[i]
                                + " found. No permission to invoke it. Check access modifiers: "
                                + e.getMessage());
                    }
                    catch (IllegalArgumentException e) {
                        System.out.println("IllegalArgumentException: The method "
                                + beanMethods[i]
                                + " threw an exception: "
                                + e.getMessage());
                    }
                    catch (InvocationTargetException e) {
                        System.out.println("InvocationTargetException: The method "
                                + beanMethods[i]
                                + " threw an exception: "
                                + e.getMessage());
                    }
                }
            }
        }
        catch (Exception ex) {
            System.out.println("Exception in " + this.getClass().getName()
                    + ".getBeanInfo() " + ex.getMessage());
        }
        beanString.append("********** " + this.getClass().getName() + " [ END ] **********\n");
        return beanString.toString();
    }

    /**
     * Formats one getter result: a String as is, a String array as {a, b}, a Class by its
     * toString, and anything else on a new line. A null value falls to the last branch and gives a
     * newline followed by null.
     */
    private String objectToString(Object o) {
        String returnString = "";

        try {
            if (o instanceof String) {
                returnString = (String) o;
            }
            else if (o instanceof String[]) {
                String array[] = (String[]) o;
                StringBuffer buff = new StringBuffer();
                buff.append("{");

                for (int i = 0; i < array.length; i++) {
                    // Only the last element gets no separator, so three elements x, y and z give
                    // {x, y, z}.
                    if (i == array.length - 1) {
                        buff.append(array[i]).append("");
                    }
                    else {
                        buff.append(array[i]).append(", ");
                    }
                }

                buff.append("}");
                returnString = buff.toString();
            }
            else if (o instanceof Class) {
                returnString = o.toString();
            }
            else {
                returnString = "\n" + o;
            }
        }
        catch (Exception ex) {
            System.out.println("Exception in " + this.getClass().getName()
                    + ".objectToString() " + ex.getMessage());
        }
        return returnString;
    }


    /**
     * Compares the five fields one by one, where a null field equals only a null field. Any
     * argument that is not an InstGridPriceAreaBeanData, null included, gives false.
     */
    public boolean equals(Object pOther) {
        if (pOther instanceof InstGridPriceAreaBeanData) {
            InstGridPriceAreaBeanData lTest = (InstGridPriceAreaBeanData) pOther;

            boolean lEquals = true;

            if (this.igpaInstallationId == null) {
                lEquals = lEquals && (lTest.igpaInstallationId == null);
            }
            else {
                lEquals = lEquals && this.igpaInstallationId.equals(lTest.igpaInstallationId);
            }

            if (this.igpaNetwork == null) {
                lEquals = lEquals && (lTest.igpaNetwork == null);
            }
            else {
                lEquals = lEquals && this.igpaNetwork.equals(lTest.igpaNetwork);
            }

            if (this.igpaGridPriceAreaId == null) {
                lEquals = lEquals && (lTest.igpaGridPriceAreaId == null);
            }
            else {
                lEquals = lEquals && this.igpaGridPriceAreaId.equals(lTest.igpaGridPriceAreaId);
            }

            if (this.igpaStartDate == null) {
                lEquals = lEquals && (lTest.igpaStartDate == null);
            }
            else {
                lEquals = lEquals && this.igpaStartDate.equals(lTest.igpaStartDate);
            }

            if (this.igpaEndDate == null) {
                lEquals = lEquals && (lTest.igpaEndDate == null);
            }
            else {
                lEquals = lEquals && this.igpaEndDate.equals(lTest.igpaEndDate);
            }

            return lEquals;
        }
        else {
            return false;
        }
    }

    /**
     * Mixes the five field hashes under the same null rule as equals, so equal objects hash alike;
     * with all five fields null the result is 17 times 31 to the fifth, 486695567.
     */
    public int hashCode() {
        int lHash = 17;
        lHash = 31 * lHash + (igpaInstallationId == null ? 0 : igpaInstallationId.hashCode());
        lHash = 31 * lHash + (igpaNetwork == null ? 0 : igpaNetwork.hashCode());
        lHash = 31 * lHash + (igpaGridPriceAreaId == null ? 0 : igpaGridPriceAreaId.hashCode());
        lHash = 31 * lHash + (igpaStartDate == null ? 0 : igpaStartDate.hashCode());
        lHash = 31 * lHash + (igpaEndDate == null ? 0 : igpaEndDate.hashCode());
        return lHash;
    }
}
