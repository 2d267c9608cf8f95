/*
 * Serializable value holder for a network's key and description, passed between the entity bean,
 * the DAO and clients. Besides its plain accessors, it has a reflective toString that lists the
 * values of its public no-argument getters, optionally limited to the names given through
 * setMehodMapping. Its equals compares the two values with null handling.
 */
package se.melritix.kss.ejb.entity.network;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Vector;

public class NetworkBeanData implements Serializable {

    static final long serialVersionUID = -5168096084769409336L;

    protected String nwNetwork = "";

    protected String nwNetworkDesc = "";

    /**
     * Optional set of property names, such as NwNetwork, that toString prints; null means every
     * getter is printed.
     */
    private Vector patternVec = null;

    public NetworkBeanData() {
    }

    public NetworkBeanData(String nwNetwork, String nwNetworkDesc) {
        this.nwNetwork = nwNetwork;
        this.nwNetworkDesc = nwNetworkDesc;
    }

    /**
     * Copies only the two values; the new holder's mapping starts as null.
     */
    public NetworkBeanData(NetworkBeanData otherData) {
        this.nwNetwork = otherData.nwNetwork;
        this.nwNetworkDesc = otherData.nwNetworkDesc;
    }

    public String getNwNetwork() {
        return nwNetwork;
    }

    public void setNwNetwork(String nwNetwork) {
        this.nwNetwork = nwNetwork;
    }

    public String getNwNetworkDesc() {
        return nwNetworkDesc;
    }

    public void setNwNetworkDesc(String nwNetworkDesc) {
        this.nwNetworkDesc = nwNetworkDesc;
    }

    public void setMehodMapping(Vector myMapping) {
        patternVec = myMapping;
    }

    /**
     * Builds a START line, one "Name\t\tvalue" line per matching getter and an END line; for
     * example, nwNetwork "N1" gives "NwNetwork\t\tN1". Getter order follows Class.getMethods,
     * which is unspecified. getClass also matches, so without a mapping a Class line appears too.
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
                // Skips a method whose name lacks the get prefix, and, when a mapping is set, one
                // whose name after get is not in the mapping.
                if (!beanMethods[i].getName().startsWith("get") || !(patternVec == null || patternVec != null && patternVec.contains(beanMethods[i].getName().substring(3)))) continue;
                try {
                    if (beanMethods[i].getParameterTypes().length == 0) {
                        value = beanMethods[i].invoke(this, null);
                        valueString = "" + objectToString(value);
                        append = true;
                        beanString.append(beanMethods[i].getName().substring(3));
                        beanString.append("\t\t").append(valueString).append("\n");
                    }
                } catch (IllegalAccessException e) {
                    System.out.println("IllegalAccessException: The method " + beanMethods[i] + " found. " + "No permission to invoke it. Check access modifiers: " + e.getMessage());
                } catch (IllegalArgumentException e) {
                    System.out.println("IllegalArgumentException: The method " + beanMethods[i] + " threw an exception: " + e.getMessage());
                } catch (InvocationTargetException e) {
                    System.out.println("InvocationTargetException: The method " + beanMethods[i] + " threw an exception: " + e.getMessage());
                }
            }
        } catch (Exception ex) {
            System.out.println("Exception in " + this.getClass().getName() + ".getBeanInfo() " + ex.getMessage());
        }
        beanString.append("********** " + this.getClass().getName() + " [ END ] **********\n");
        return beanString.toString();
    }

    /**
     * Strings are returned as they are, and a String array as "{a, b, c}" with no separator after
     * the last item. A Class goes through its toString, and anything else, null included, gets a
     * leading newline, so null prints as "\nnull".
     */
    private String objectToString(Object o) {
        String returnString = "";
        try {
            if (o instanceof String) returnString = (String) o; else if (o instanceof String[]) {
                String[] array = (String[]) o;
                StringBuffer buff = new StringBuffer();
                buff.append("{");
                for (int i = 0; i < array.length; i++) if (i == array.length - 1) buff.append(array[i]).append(""); else buff.append(array[i]).append(", ");
                buff.append("}");
                returnString = buff.toString();
            } else if (o instanceof Class) returnString = o.toString(); else returnString = "\n" + o;
        } catch (Exception ex) {
            System.out.println("Exception in " + this.getClass().getName() + ".objectToString() " + ex.getMessage());
        }
        return returnString;
    }

    /**
     * Equal when both values match by String.equals, where a null value matches only null; the
     * mapping is not compared.
     */
    public boolean equals(Object pOther) {
        if (pOther instanceof NetworkBeanData) {
            NetworkBeanData lTest = (NetworkBeanData) pOther;
            boolean lEquals = true;
            if (this.nwNetwork == null) lEquals = lEquals && lTest.nwNetwork == null; else lEquals = lEquals && this.nwNetwork.equals(lTest.nwNetwork);
            if (this.nwNetworkDesc == null) lEquals = lEquals && lTest.nwNetworkDesc == null; else lEquals = lEquals && this.nwNetworkDesc.equals(lTest.nwNetworkDesc);
            return lEquals;
        }
        return false;
    }
}
