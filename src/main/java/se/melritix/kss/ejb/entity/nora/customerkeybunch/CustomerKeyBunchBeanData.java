/*
 * Holds a detached copy of the fifteen string attributes of a customer key bunch record, so the
 * entity's state can be read or written as one serializable object. Every field starts as an empty
 * string and has a plain getter and setter. The constructors take every value in order or copy
 * another instance. toString lists values by calling every public no-argument getter through
 * reflection, optionally filtered by the names stored with setMehodMapping, and formats each
 * result with objectToString. equals compares all fifteen fields, treating two nulls as equal.
 */
package se.melritix.kss.ejb.entity.nora.customerkeybunch;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Vector;

/**
* The Data class for the fields in the database.
* This is a class used for temporary storage.
**/
public class CustomerKeyBunchBeanData
        implements Serializable
{
    /** The Serialize version number */
    static final long serialVersionUID = 6940514038467410028L;

    /** The value for the ckbId field.
     *  @pkey
     */
    protected String ckbId = "";
    /** The value for the ckbCkeId field.
     *  @pkey
     */
    protected String ckbCkeId = "";
    /** The value for the ckbNoOfKeys field.
     */
    protected String ckbNoOfKeys = "";
    /** The value for the ckbPolicereport field.
     */
    protected String ckbPolicereport = "";
    /** The value for the ckbDiscarded field.
     */
    protected String ckbDiscarded = "";
    /** The value for the ckbDeregistred field.
     */
    protected String ckbDeregistred = "";
    /** The value for the ckbLost field.
     */
    protected String ckbLost = "";
    /** The value for the ckbSealed field.
     */
    protected String ckbSealed = "";
    /** The value for the ckbComment field.
     */
    protected String ckbComment = "";
    /** The value for the ckbKeyIdentity field.
     */
    protected String ckbKeyIdentity = "";
    /** The value for the ckbChanged field.
     */
    protected String ckbChanged = "";
    /** The value for the ckbChangedUserId field.
     */
    protected String ckbChangedUserId = "";
    /** The value for the ckbCreated field.
     */
    protected String ckbCreated = "";
    /** The value for the ckbCreatedUserId field.
     */
    protected String ckbCreatedUserId = "";
    /** The value for the ckbSecurityTag field.
     */
    protected String ckbSecurityTag = "";
        
    /**
    * The empty constructor
    */
    public CustomerKeyBunchBeanData()
        {
    }
        
    /**
    * Constructor
    */
    public CustomerKeyBunchBeanData(
            String ckbId,
            String ckbCkeId,
            String ckbNoOfKeys,
            String ckbPolicereport,
            String ckbDiscarded,
            String ckbDeregistred,
            String ckbLost,
            String ckbSealed,
            String ckbComment,
            String ckbKeyIdentity,
            String ckbChanged,
            String ckbChangedUserId,
            String ckbCreated,
            String ckbCreatedUserId,
            String ckbSecurityTag )
    {
            // Values are stored exactly as given, so null arguments replace the empty-string
            // defaults. equals then treats such a field as matching only another null.
            this.ckbId = ckbId;
            this.ckbCkeId = ckbCkeId;
            this.ckbNoOfKeys = ckbNoOfKeys;
            this.ckbPolicereport = ckbPolicereport;
            this.ckbDiscarded = ckbDiscarded;
            this.ckbDeregistred = ckbDeregistred;
            this.ckbLost = ckbLost;
            this.ckbSealed = ckbSealed;
            this.ckbComment = ckbComment;
            this.ckbKeyIdentity = ckbKeyIdentity;
            this.ckbChanged = ckbChanged;
            this.ckbChangedUserId = ckbChangedUserId;
            this.ckbCreated = ckbCreated;
            this.ckbCreatedUserId = ckbCreatedUserId;
            this.ckbSecurityTag = ckbSecurityTag;
    }

    /**
    * Constructor
    */
    public CustomerKeyBunchBeanData(CustomerKeyBunchBeanData otherData)
    {
            // Copies field references. Because String is immutable, later setter calls on either
            // object do not affect the other. A null otherData throws NullPointerException here.
            this.ckbId = otherData.ckbId;
            this.ckbCkeId = otherData.ckbCkeId;
            this.ckbNoOfKeys = otherData.ckbNoOfKeys;
            this.ckbPolicereport = otherData.ckbPolicereport;
            this.ckbDiscarded = otherData.ckbDiscarded;
            this.ckbDeregistred = otherData.ckbDeregistred;
            this.ckbLost = otherData.ckbLost;
            this.ckbSealed = otherData.ckbSealed;
            this.ckbComment = otherData.ckbComment;
            this.ckbKeyIdentity = otherData.ckbKeyIdentity;
            this.ckbChanged = otherData.ckbChanged;
            this.ckbChangedUserId = otherData.ckbChangedUserId;
            this.ckbCreated = otherData.ckbCreated;
            this.ckbCreatedUserId = otherData.ckbCreatedUserId;
            this.ckbSecurityTag = otherData.ckbSecurityTag;
    }


    /** getCkbId */
    public String getCkbId()
    {
        return ckbId;
    }
    /** setCkbId */
    public void setCkbId(String ckbId)
    {
        // Setters accept any value, including null. Nothing in this class checks format or range.
        this.ckbId = ckbId;
    }
    /** getCkbCkeId */
    public String getCkbCkeId()
    {
        return ckbCkeId;
    }
    /** setCkbCkeId */
    public void setCkbCkeId(String ckbCkeId)
    {
        this.ckbCkeId = ckbCkeId;
    }
    /** getCkbNoOfKeys */
    public String getCkbNoOfKeys()
    {
        return ckbNoOfKeys;
    }
    /** setCkbNoOfKeys */
    public void setCkbNoOfKeys(String ckbNoOfKeys)
    {
        this.ckbNoOfKeys = ckbNoOfKeys;
    }
    /** getCkbPolicereport */
    public String getCkbPolicereport()
    {
        return ckbPolicereport;
    }
    /** setCkbPolicereport */
    public void setCkbPolicereport(String ckbPolicereport)
    {
        this.ckbPolicereport = ckbPolicereport;
    }
    /** getCkbDiscarded */
    public String getCkbDiscarded()
    {
        return ckbDiscarded;
    }
    /** setCkbDiscarded */
    public void setCkbDiscarded(String ckbDiscarded)
    {
        this.ckbDiscarded = ckbDiscarded;
    }
    /** getCkbDeregistred */
    public String getCkbDeregistred()
    {
        return ckbDeregistred;
    }
    /** setCkbDeregistred */
    public void setCkbDeregistred(String ckbDeregistred)
    {
        this.ckbDeregistred = ckbDeregistred;
    }
    /** getCkbLost */
    public String getCkbLost()
    {
        return ckbLost;
    }
    /** setCkbLost */
    public void setCkbLost(String ckbLost)
    {
        this.ckbLost = ckbLost;
    }
    /** getCkbSealed */
    public String getCkbSealed()
    {
        return ckbSealed;
    }
    /** setCkbSealed */
    public void setCkbSealed(String ckbSealed)
    {
        this.ckbSealed = ckbSealed;
    }
    /** getCkbComment */
    public String getCkbComment()
    {
        return ckbComment;
    }
    /** setCkbComment */
    public void setCkbComment(String ckbComment)
    {
        this.ckbComment = ckbComment;
    }
    /** getCkbKeyIdentity */
    public String getCkbKeyIdentity()
    {
        return ckbKeyIdentity;
    }
    /** setCkbKeyIdentity */
    public void setCkbKeyIdentity(String ckbKeyIdentity)
    {
        this.ckbKeyIdentity = ckbKeyIdentity;
    }
    /** getCkbChanged */
    public String getCkbChanged()
    {
        return ckbChanged;
    }
    /** setCkbChanged */
    public void setCkbChanged(String ckbChanged)
    {
        this.ckbChanged = ckbChanged;
    }
    /** getCkbChangedUserId */
    public String getCkbChangedUserId()
    {
        return ckbChangedUserId;
    }
    /** setCkbChangedUserId */
    public void setCkbChangedUserId(String ckbChangedUserId)
    {
        this.ckbChangedUserId = ckbChangedUserId;
    }
    /** getCkbCreated */
    public String getCkbCreated()
    {
        return ckbCreated;
    }
    /** setCkbCreated */
    public void setCkbCreated(String ckbCreated)
    {
        this.ckbCreated = ckbCreated;
    }
    /** getCkbCreatedUserId */
    public String getCkbCreatedUserId()
    {
        return ckbCreatedUserId;
    }
    /** setCkbCreatedUserId */
    public void setCkbCreatedUserId(String ckbCreatedUserId)
    {
        this.ckbCreatedUserId = ckbCreatedUserId;
    }
    /** getCkbSecurityTag */
    public String getCkbSecurityTag()
    {
        return ckbSecurityTag;
    }
    /** setCkbSecurityTag */
    public void setCkbSecurityTag(String ckbSecurityTag)
    {
        this.ckbSecurityTag = ckbSecurityTag;
    }

    /**
    * Please don't use this! Use the attribute name...
    */
    private Vector patternVec = null;
    /**
     * Keeps the caller's Vector itself rather than a copy, so later changes to that Vector change
     * which getters toString shows. Passing null restores the unfiltered listing.
     */
    public void setMehodMapping(Vector myMapping)
     {
        patternVec = myMapping;
     }

    /**
    * toString Implementation
    * Use introspection to present all atributes
    */
    public String toString() {
        Class beanClass = getClass();
        StringBuffer beanString = new StringBuffer();
        Method[] beanMethods = null;
        Object value = null;
        String valueString = "";

        // The START and END banners are always written, even when reflection fails partway.
        beanString.append("********** " + getClass().getName() + " [ START ] **********\n");
        boolean append = false;
        try {
            // getMethods returns public methods, inherited ones included, in no guaranteed order,
            // so the listing order can vary. It also returns getClass, which is listed under the
            // name Class.
            beanMethods = beanClass.getMethods();
            for (int i = 0; i < beanMethods.length; i++) {
                // Example: getCkbLost passes when patternVec is null or contains "CkbLost", the
                // method name without its get prefix. With a mapping holding only CkbLost, every
                // other getter is skipped.
                if (beanMethods[i].getName().startsWith("get") &&
                    (patternVec == null ||
                      (patternVec != null && patternVec.contains(beanMethods[i].getName().substring(3))))) {
                    try {

                        // Only no-argument getters are invoked. Any getter that takes parameters
                        // is passed over without output.
                        if (beanMethods[i].getParameterTypes().length == 0) {
                            // A null argument array is accepted for a method that takes no
                            // parameters.
                            value = beanMethods[i].invoke(this, null);


                            // Example output line: the name CkbLost, two tabs, then the value.
                            valueString = "" + objectToString(value);
                            append = true;
                            beanString.append(beanMethods[i].getName().substring(3));
                            beanString.append("\t\t").append(valueString).append("\n");
                        }
                    } catch (IllegalAccessException e) {
                        // A reflection failure on one getter is printed to standard output and the
                        // loop moves on. toString does not throw for it; that getter's line is
                        // simply missing.
                        System.out.println("IllegalAccessException: The method " + beanMethods[i] + " found. No permission to invoke it. Check access modifiers: " +

                            e.getMessage());
                    } catch (IllegalArgumentException e) {
                        System.out.println("IllegalArgumentException: The method " + beanMethods[i] + " threw an exception: " +

                            e.getMessage());

                    } catch (InvocationTargetException e) {
                        System.out.println("InvocationTargetException: The method " + beanMethods[i] + " threw an exception: " +

                            e.getMessage());
                    }
                }
            }
        } catch (Exception ex) {
            // Any other failure ends the loop early, but the text built so far is still returned
            // with the END banner.
            System.out.println("Exception in " + getClass().getName() + ".getBeanInfo() " + ex.getMessage());
        }

       beanString.append("********** " + getClass().getName() + " [ END ] **********\n");

       return beanString.toString();
    }

     /**
      * Formats one getter result: a String as it is, a String array in braces, a Class by its own
      * toString, and anything else as a newline followed by its string form.
      */
     private String objectToString(Object o) {
        String returnString = new String();

        try {
            if (o instanceof String) {
                returnString = (String) o;
            } else if (o instanceof String[]) {
                String[] array = (String[]) o;
                StringBuffer buff = new StringBuffer();
                buff.append("{");
                for (int i = 0; i < array.length; i++) {
                    // The last element gets no separator, so an array of x and y becomes {x, y}
                    // and an empty array becomes {}.
                    if (i == (array.length -1)) {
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
                // null fails every instanceof test and lands here, so a null getter result prints
                // as a newline followed by the word null.
                returnString = "\n" + o;
            }
        } catch (Exception ex) {
            System.out.println("Exception in " + getClass().getName() + ".objectToString() " + ex.getMessage());
        }
        return returnString;
     }

    /** Check if the other object is equal to this one */
    public boolean equals(Object pOther)
    {
        // A null argument, or one of another type, fails instanceof and yields false. A subclass
        // instance with the same field values can compare equal, because the test is instanceof
        // rather than an exact class match.
        if (pOther instanceof CustomerKeyBunchBeanData)
        {
            CustomerKeyBunchBeanData lTest = (CustomerKeyBunchBeanData)pOther;
            boolean lEquals = true;

            // Each field is compared null-safely. Both null counts as equal, exactly one null as
            // different, and otherwise String.equals decides. Once any field differs, the result
            // stays false.
            if (ckbId ==  null )
            {
                lEquals = lEquals && (lTest.ckbId == null);
            }
            else
            {
                lEquals = lEquals && (ckbId.equals(lTest.ckbId));
            }
            if (ckbCkeId ==  null )
            {
                lEquals = lEquals && (lTest.ckbCkeId == null);
            }
            else
            {
                lEquals = lEquals && (ckbCkeId.equals(lTest.ckbCkeId));
            }
            if (ckbNoOfKeys ==  null )
            {
                lEquals = lEquals && (lTest.ckbNoOfKeys == null);
            }
            else
            {
                lEquals = lEquals && (ckbNoOfKeys.equals(lTest.ckbNoOfKeys));
            }
            if (ckbPolicereport ==  null )
            {
                lEquals = lEquals && (lTest.ckbPolicereport == null);
            }
            else
            {
                lEquals = lEquals && (ckbPolicereport.equals(lTest.ckbPolicereport));
            }
            if (ckbDiscarded ==  null )
            {
                lEquals = lEquals && (lTest.ckbDiscarded == null);
            }
            else
            {
                lEquals = lEquals && (ckbDiscarded.equals(lTest.ckbDiscarded));
            }
            if (ckbDeregistred ==  null )
            {
                lEquals = lEquals && (lTest.ckbDeregistred == null);
            }
            else
            {
                lEquals = lEquals && (ckbDeregistred.equals(lTest.ckbDeregistred));
            }
            if (ckbLost ==  null )
            {
                lEquals = lEquals && (lTest.ckbLost == null);
            }
            else
            {
                lEquals = lEquals && (ckbLost.equals(lTest.ckbLost));
            }
            if (ckbSealed ==  null )
            {
                lEquals = lEquals && (lTest.ckbSealed == null);
            }
            else
            {
                lEquals = lEquals && (ckbSealed.equals(lTest.ckbSealed));
            }
            if (ckbComment ==  null )
            {
                lEquals = lEquals && (lTest.ckbComment == null);
            }
            else
            {
                lEquals = lEquals && (ckbComment.equals(lTest.ckbComment));
            }
            if (ckbKeyIdentity ==  null )
            {
                lEquals = lEquals && (lTest.ckbKeyIdentity == null);
            }
            else
            {
                lEquals = lEquals && (ckbKeyIdentity.equals(lTest.ckbKeyIdentity));
            }
            if (ckbChanged ==  null )
            {
                lEquals = lEquals && (lTest.ckbChanged == null);
            }
            else
            {
                lEquals = lEquals && (ckbChanged.equals(lTest.ckbChanged));
            }
            if (ckbChangedUserId ==  null )
            {
                lEquals = lEquals && (lTest.ckbChangedUserId == null);
            }
            else
            {
                lEquals = lEquals && (ckbChangedUserId.equals(lTest.ckbChangedUserId));
            }
            if (ckbCreated ==  null )
            {
                lEquals = lEquals && (lTest.ckbCreated == null);
            }
            else
            {
                lEquals = lEquals && (ckbCreated.equals(lTest.ckbCreated));
            }
            if (ckbCreatedUserId ==  null )
            {
                lEquals = lEquals && (lTest.ckbCreatedUserId == null);
            }
            else
            {
                lEquals = lEquals && (ckbCreatedUserId.equals(lTest.ckbCreatedUserId));
            }
            if (ckbSecurityTag ==  null )
            {
                lEquals = lEquals && (lTest.ckbSecurityTag == null);
            }
            else
            {
                lEquals = lEquals && (ckbSecurityTag.equals(lTest.ckbSecurityTag));
            }
            return lEquals;
        }
        else
        {
            return false;
        }
    }

};
