/*
 * Holds the six fields of one contact communication record as a serializable value object, which
 * the bean interfaces pass whole through getData and setData. Constructors and setters fill the
 * fields, and the copy constructor copies all six but not the name filter. toString finds public
 * no-argument getters by reflection, can be limited by a name list set through setMehodMapping,
 * and formats each value with objectToString. equals compares the six fields null-safely and
 * ignores the filter.
 */
package se.melritix.kss.ejb.entity.contactcommunication;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Vector;

public class ContactCommunicationBeanData
    implements  Serializable
{

    /**
     * Fixed so that serialized instances stay readable across recompiles; changing it makes
     * previously serialized data fail to deserialize with InvalidClassException.
     */
    static final long serialVersionUID = -1320361742868745656L;

    /**
     * The String fields start as empty strings and ccUseToContact starts as null, so the
     * no-argument and five-argument constructors leave it null.
     */
    protected String ccContactId = "";
    protected String ccCommunicationType = "";
    protected String ccCommunication = "";
    protected String ccCommunicationId = "";
    protected String ccContactRelationId = "";
    protected Boolean ccUseToContact = null;
    /**
     * Getter names without their get prefix (for example CcContactId) that toString prints; null
     * means every public no-argument getter is printed. It is neither compared by equals nor
     * copied by the copy constructor.
     */
    private Vector patternVec = null;

    public ContactCommunicationBeanData()
    {

    }

    public ContactCommunicationBeanData(String ccContactId, String ccCommunicationType, String ccCommunication, String ccCommunicationId, String ccContactRelationId)
    {

        this.ccContactId = ccContactId;
        this.ccCommunicationType = ccCommunicationType;
        this.ccCommunication = ccCommunication;
        this.ccCommunicationId = ccCommunicationId;
        this.ccContactRelationId = ccContactRelationId;

    }

    public ContactCommunicationBeanData(String ccContactId, String ccCommunicationType, String ccCommunication, String ccCommunicationId, String ccContactRelationId,
    Boolean ccUseToContact)
    {

        this.ccContactId = ccContactId;
        this.ccCommunicationType = ccCommunicationType;
        this.ccCommunication = ccCommunication;
        this.ccCommunicationId = ccCommunicationId;
        this.ccContactRelationId = ccContactRelationId;
        this.ccUseToContact = ccUseToContact;

    }

    /**
     * Copies the six data fields from otherData by reference; patternVec stays null in the copy,
     * so its toString is unfiltered.
     */
    public ContactCommunicationBeanData(ContactCommunicationBeanData otherData)
    {

        this.ccContactId = otherData.ccContactId;
        this.ccCommunicationType = otherData.ccCommunicationType;
        this.ccCommunication = otherData.ccCommunication;
        this.ccCommunicationId = otherData.ccCommunicationId;
        this.ccContactRelationId = otherData.ccContactRelationId;
        this.ccUseToContact = otherData.ccUseToContact;

    }

    public String getCcContactId()
    {

        return ccContactId;

    }

    public void setCcContactId(String ccContactId)
    {

        this.ccContactId = ccContactId;

    }

    public String getCcCommunicationType()
    {

        return ccCommunicationType;

    }

    public void setCcCommunicationType(String ccCommunicationType)
    {

        this.ccCommunicationType = ccCommunicationType;

    }

    public String getCcCommunication()
    {

        return ccCommunication;

    }

    public void setCcCommunication(String ccCommunication)
    {

        this.ccCommunication = ccCommunication;

    }

    public String getCcCommunicationId()
    {

        return ccCommunicationId;

    }

    public void setCcCommunicationId(String ccCommunicationId)
    {

        this.ccCommunicationId = ccCommunicationId;

    }

    public String getCcContactRelationId()
    {

        return ccContactRelationId;

    }

    public void setCcContactRelationId(String ccContactRelationId)
    {

        this.ccContactRelationId = ccContactRelationId;

    }

    public Boolean getCcUseToContact()
    {

        return ccUseToContact;

    }

    public void setCcUseToContact(Boolean ccUseToContact)
    {

        this.ccUseToContact = ccUseToContact;

    }

    /**
     * Stores the given Vector itself, so later changes to it change what toString prints; passing
     * null brings back the unfiltered output.
     */
    public void setMehodMapping(Vector myMapping)
    {

        this.patternVec = myMapping;

    }

    public String toString()
    {

        Class beanClass = this.getClass();
        StringBuffer beanString = new StringBuffer();
        Method[] beanMethods = null;
        Object value = null;
        String valueString = "";
        beanString.append("********** " + this.getClass().getName() + " [ START ] **********\n");
        boolean append = false;

        try
        {

            // getMethods returns every public method, including those inherited from Object, in no
            // fixed order. So getClass also matches and prints a Class row, and the rows may come
            // out in any order.
            beanMethods = beanClass.getMethods();

            for (int i = 0; i < beanMethods.length; i++)
            {

                if (beanMethods[i].getName().startsWith("get"))
                {

                    // With a filter set, the name after the three-letter get prefix must be in the
                    // Vector exactly, so getCcContactId is printed only if the entry CcContactId
                    // is present.
                    if ((patternVec == null) || ((patternVec != null) && (patternVec.contains(beanMethods[i].getName().substring(3)))))
                    {

                        try
                        {

                            // Only getters that take no arguments are invoked; the others are
                            // skipped silently.
                            if (beanMethods[i].getParameterTypes().length == 0)
                            {

                                value = beanMethods[i].invoke(this, new Object[] {});

                                valueString = "" + objectToString(value);
                                append = true;
                                beanString.append(beanMethods[i].getName().substring(3));
                                // Each row is the property name, two tabs and the value, ending
                                // with a newline.
                                beanString.append("\t\t").append(valueString).append("\n");

                            }

                        }
                        catch (IllegalAccessException e)
                        {

                            // A getter that fails is reported on standard output and skipped, and
                            // the loop goes on with the next method.
                            System.out.println("IllegalAccessException: The method " + beanMethods[i] + " found. No permission to invoke it. Check access modifiers: " + e.getMessage());

                        }
                        catch (IllegalArgumentException e)
                        {

                            System.out.println("IllegalArgumentException: The method " + beanMethods[i] + " threw an exception: " + e.getMessage());

                        }
                        catch (InvocationTargetException e)
                        {

                            System.out.println("InvocationTargetException: The method " + beanMethods[i] + " threw an exception: " + e.getMessage());

                        }

                    }

                }

            }

        }
        catch (Exception ex)
        {

            // Catches failures outside a single invocation, such as in getMethods; the END marker
            // below is still appended, so the text stays framed by START and END lines.
            System.out.println("Exception in " + this.getClass().getName() + ".getBeanInfo() " + ex.getMessage());

        }

        beanString.append("********** " + this.getClass().getName() + " [ END ] **********\n");
        return beanString.toString();

    }

    /**
     * Formats one getter result: a String as it is, a String array as its elements joined by comma
     * and space inside braces, and a Class through its toString. Anything else, including null and
     * Boolean, is prefixed by a newline. For example, an array of a and b gives {a, b}, an empty
     * array gives {}, Boolean.TRUE gives a newline then true, and null gives a newline then null.
     */
    private String objectToString(Object o)
    {

        String returnString = "";

        try
        {

            if (o instanceof String)
            {

                returnString = (String)o;

            }
            else
                if (o instanceof String[])
                {

                    String[] array = (String[])o;
                    StringBuffer buff = new StringBuffer();
                    buff.append("{");

                    for (int i = 0; i < array.length; i++)
                    {

                        // The last element gets no separator, so the closing brace follows it
                        // directly.
                        if (i == (array.length - 1))
                        {

                            buff.append(array[i]).append("");

                        }
                        else
                        {

                            buff.append(array[i]).append(", ");

                        }

                    }

                    buff.append("}");
                    returnString = buff.toString();

                }
                else
                    if (o instanceof Class)
                    {

                        returnString = o.toString();

                    }
                    else
                    {

                        returnString = "\n" + o;
                    }

        }
        catch (Exception ex)
        {

            System.out.println("Exception in " + this.getClass().getName() + ".objectToString() " + ex.getMessage());

        }

        return returnString;

    }

    /**
     * Returns false for null or any object that is not of this type. Otherwise each of the six
     * fields must match, where two nulls count as equal and a null against a non-null does not.
     * patternVec is not compared, so records with different filters can still be equal.
     */
    public boolean equals(Object pOther)
    {

        if (pOther instanceof ContactCommunicationBeanData)
        {

            ContactCommunicationBeanData lTest = (ContactCommunicationBeanData)pOther;
            boolean lEquals = true;

            if (this.ccContactId == null)
            {

                lEquals = lEquals && (lTest.ccContactId == null);

            }
            else
            {

                lEquals = lEquals && this.ccContactId.equals(lTest.ccContactId);

            }

            if (this.ccCommunicationType == null)
            {

                lEquals = lEquals && (lTest.ccCommunicationType == null);

            }
            else
            {

                lEquals = lEquals && this.ccCommunicationType.equals(lTest.ccCommunicationType);

            }

            if (this.ccCommunication == null)
            {

                lEquals = lEquals && (lTest.ccCommunication == null);

            }
            else
            {

                lEquals = lEquals && this.ccCommunication.equals(lTest.ccCommunication);

            }

            if (this.ccCommunicationId == null)
            {

                lEquals = lEquals && (lTest.ccCommunicationId == null);

            }
            else
            {

                lEquals = lEquals && this.ccCommunicationId.equals(lTest.ccCommunicationId);

            }

            if (this.ccContactRelationId == null)
            {

                lEquals = lEquals && (lTest.ccContactRelationId == null);

            }
            else
            {

                lEquals = lEquals && this.ccContactRelationId.equals(lTest.ccContactRelationId);

            }

            if (this.ccUseToContact == null)
            {

                lEquals = lEquals && (lTest.ccUseToContact == null);

            }
            else
            {

                lEquals = lEquals && this.ccUseToContact.equals(lTest.ccUseToContact);

            }

            return lEquals;

        }

        return false;

    }

}
