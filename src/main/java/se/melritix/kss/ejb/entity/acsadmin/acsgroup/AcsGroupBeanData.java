/*
 * Carries one access group's values as a Serializable holder between the entity bean and its
 * callers. Its constructors either leave defaults, take every field, or copy another holder's
 * fields. toString reflects over the public no-argument getters to print a name and value block,
 * optionally limited by setMehodMapping. equals compares the five data fields null-safely.
 */
package se.melritix.kss.ejb.entity.acsadmin.acsgroup;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Vector;

public class AcsGroupBeanData implements Serializable {

    /**
     * required for serialization
     */
    static final long serialVersionUID = -4511474157129936824L;

    /**
     * Strings default to empty and the list to null, which is what the default constructor leaves
     * in place.
     */
    protected String groupId = "";
    protected String groupName = "";
    protected String description = "";
    protected String active = "";
    protected Vector groupRightList = null;

    /**
     * default constructor
     */
    public AcsGroupBeanData() {
    }

    /**
     * full constructor
     */
    public AcsGroupBeanData(String groupId, String groupName, String description, String active, Vector groupRightList) {
        // Arguments are stored as given; nulls are accepted and later handled by equals.
        this.groupId = groupId;
        this.groupName = groupName;
        this.description = description;
        this.active = active;
        this.groupRightList = groupRightList;
    }

    /**
     * copy constructor
     */
    public AcsGroupBeanData(AcsGroupBeanData otherData) {
        this.groupId = otherData.groupId;
        this.groupName = otherData.groupName;
        this.description = otherData.description;
        this.active = otherData.active;
        // Only the Vector reference is assigned, so both holders share one list; patternVec is not
        // copied.
        this.groupRightList = otherData.groupRightList;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getActive() {
        return active;
    }

    public void setActive(String active) {
        this.active = active;
    }

    public Vector getGroupRightList() {
        return groupRightList;
    }

    public void setGroupRightList(Vector groupRightList) {
        this.groupRightList = groupRightList;
    }

    /**
     * When null, toString prints every getter; otherwise it holds property names without the "get"
     * prefix, such as "GroupName".
     */
    private Vector patternVec = null;

    /**
     * Sets the mapping of methods to be printed by the toString method
     */
    public void setMehodMapping(Vector myMapping) {
        patternVec = myMapping;
    }

    public String toString() {

        Class beanClass = this.getClass();
        StringBuffer beanString = new StringBuffer();

        Method[] beanMethods = null;

        Object value = null;
        String valueString = "";

        beanString.append("********** " + this.getClass().getName() + " [ START ] **********\n");

        boolean append = false;
        try {
            // getMethods returns public inherited methods too, so getClass is printed as "Class".
            // Its order is unspecified, so the line order of the output can vary.
            beanMethods = beanClass.getMethods();
            for (int i = 0; i < beanMethods.length; i++) {
                if (beanMethods[i].getName().startsWith("get")
                        && (patternVec == null
                        || (patternVec != null && patternVec.contains(beanMethods[i].getName().substring(3))))) {
                    try {
                        // Getters that take parameters cannot be invoked without arguments, so
                        // they are skipped.
                        if (beanMethods[i].getParameterTypes().length == 0) {
                            // A null argument array stands for a call with no arguments.
                            value = beanMethods[i].invoke(this, null);
                            valueString = "" + objectToString(value);
                            append = true;
                            beanString.append(beanMethods[i].getName().substring(3));
                            beanString.append("\t\t").append(valueString).append("\n");

                        } //endif length == 0
                    } catch (IllegalAccessException e) {
                        // A failing getter is reported on standard output and the loop moves on,
                        // so one bad getter does not stop the output.
                        System.out.println("IllegalAccessException: The method " + beanMethods[i] + " found. No permission to invoke it. Check access modifiers: " + e.getMessage());
                    } catch (IllegalArgumentException e) {
                        System.out.println("IllegalArgumentException: The method " + beanMethods[i] + " threw an exception: " + e.getMessage());
                    } catch (InvocationTargetException e) {
                        System.out.println("InvocationTargetException: The method " + beanMethods[i] + " threw an exception: " + e.getMessage());
                    }
                }
            } // end of for loop
        } catch (Exception ex) {
            System.out.println("Exception in " + this.getClass().getName() + ".getBeanInfo() " + ex.getMessage());
        }
        beanString.append("********** " + this.getClass().getName() + " [ END ] **********\n");
        return beanString.toString();
    }

    /**
     * Handle the different object types and return appropriate String values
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
                    // The last element gets no separator, so {"a","b"} prints as "{a, b}".
                    if (i == array.length - 1) {
                        buff.append(array[i]).append("");
                    } else {
                        buff.append(array[i]).append(", ");
                    }

                }
                buff.append("}");
                returnString = buff.toString();
            } else if (o instanceof Class) {
                // Handles the value from getClass, which prints as "class" followed by the class
                // name.
                returnString = o.toString();
            } else {
                // Anything else, including a Vector or null, starts on a new line, so a null list
                // prints as a line break followed by "null".
                returnString = "\n" + o;
            }
        } catch (Exception ex) {
            System.out.println("Exception in " + this.getClass().getName() + ".objectToString() " + ex.getMessage());
        }
        return returnString;
    }

    /**
     * Is this class equals with another one?
     * Equals means that the values in the attributes are equal
     *
     * @param pOther -- The other instance of this class
     * @return -- true means equals
     */
    public boolean equals(Object pOther) {
        // Any other type, and null, compare unequal.
        if (pOther instanceof AcsGroupBeanData) {
            AcsGroupBeanData lTest = (AcsGroupBeanData) pOther;
            boolean lEquals = true;
            if (groupId == null) {
                lEquals = lEquals && lTest.groupId == null;
            } else {
                lEquals = lEquals && groupId.equals(lTest.groupId);
            }
            if (groupName == null) {
                lEquals = lEquals && lTest.groupName == null;
            } else {
                lEquals = lEquals && groupName.equals(lTest.groupName);
            }
            if (description == null) {
                lEquals = lEquals && lTest.description == null;
            } else {
                lEquals = lEquals && description.equals(lTest.description);
            }
            if (active == null) {
                lEquals = lEquals && lTest.active == null;
            } else {
                lEquals = lEquals && active.equals(lTest.active);
            }
            if (groupRightList == null) {
                lEquals = lEquals && lTest.groupRightList == null;
            } else {
                // Vector equality compares elements in order; patternVec takes no part in
                // equality.
                lEquals = lEquals && groupRightList.equals(lTest.groupRightList);
            }
            return lEquals;
        } else {
            return false;
        }
    }
}
