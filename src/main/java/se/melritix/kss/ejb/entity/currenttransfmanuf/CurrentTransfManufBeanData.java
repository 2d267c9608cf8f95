/*
 * Holds three string values (ctmManufId, ctmManufCode, ctmTypeName) in a serializable value object
 * that the entity's remote and local interfaces pass in and out through getData and setData. The
 * fields start as empty strings. The constructors fill them from arguments or from another
 * instance, and the getters and setters read and write them directly. toString builds a text
 * report by reflection over the public no-argument getters, optionally limited by the name list
 * given to setMehodMapping. equals compares the three fields with null-safe checks.
 */
package se.melritix.kss.ejb.entity.currenttransfmanuf;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Vector;

/**
 * Data class for the CurrentTransfManuf
 *
 */



public class CurrentTransfManufBeanData implements Serializable
{
    /**
     * Fixed serialization version; changing it makes forms serialized under the old value
     * unreadable.
     */
    static final long serialVersionUID = 6047241855911777351L;



    /** Field ctmManufId. */
    protected String ctmManufId = "";

    /** Field ctmManufCode. */
    protected String ctmManufCode = "";

    /** Field ctmTypeName. */
    protected String ctmTypeName = "";


    /** Getter names (without "get") to include in toString; null includes all. */
    private Vector patternVec = null;

    /**
     * Constructor for CurrentTransfManufBeanData.
     */
    public CurrentTransfManufBeanData()
    {
        super();
    }



    /**
     * Constructor for CurrentTransfManufBeanData
     * given the values of all fields.
     */
    public CurrentTransfManufBeanData(
        String ctmManufId,
        String ctmManufCode,
        String ctmTypeName)
    {
        super();
        this.ctmManufId = ctmManufId;
        this.ctmManufCode = ctmManufCode;
        this.ctmTypeName = ctmTypeName;
    }

    /**
     * Constructor for CurrentTransfManufBeanData based on the
     * values in another CurrentTransfManufBeanData
     */
    public CurrentTransfManufBeanData(CurrentTransfManufBeanData otherData)
    {
        super();
        // Copies the field references of otherData, so a null otherData throws
        // NullPointerException.
        this.ctmManufId = otherData.ctmManufId;
        this.ctmManufCode = otherData.ctmManufCode;
        this.ctmTypeName = otherData.ctmTypeName;
    }

    /**
     * Gets the ctmManufId.
     * @return ctmManufId
     */
    public String getCtmManufId()
    {
        return ctmManufId;
    }

    /**
     * Sets the ctmManufId.
     * @param ctmManufId The ctmManufId to set
     */
    public void setCtmManufId(String ctmManufId)
    {
        this.ctmManufId = ctmManufId;
    }

    /**
     * Gets the ctmManufCode.
     * @return ctmManufCode
     */
    public String getCtmManufCode()
    {
        return ctmManufCode;
    }

    /**
     * Sets the ctmManufCode.
     * @param ctmManufCode The ctmManufCode to set
     */
    public void setCtmManufCode(String ctmManufCode)
    {
        this.ctmManufCode = ctmManufCode;
    }


    /**
     * Gets the ctmTypeName.
     * @return ctmTypeName
     */
    public String getCtmTypeName()
    {
        return ctmTypeName;
    }

    /**
     * Sets the ctmTypeName.
     * @param ctmTypeName The ctmTypeName to set
     */
    public void setCtmTypeName(String ctmTypeName)
    {
        this.ctmTypeName = ctmTypeName;
    }


    /**
     * Set your own mehod mapping to decide which methods
     * to include in toString.
     */
    public void setMehodMapping(Vector myMapping)
    {
        // Keeps the vector itself rather than a copy, so later changes to myMapping change what
        // toString prints; null restores printing every getter.
        patternVec = myMapping;
    }


    /**
     * Returns a string description of this data holder.
     */

    public String toString()
    {
    	Class beanClass = this.getClass();
    	StringBuffer beanString = new StringBuffer();
    	Method [] beanMethods = null;
    	Object value = null;
    	String valueString = "";

        beanString.append("********** " + getClass().getName() + " [ START ] **********\n");

        boolean append=false;

        try
        {
            // getMethods returns public methods including inherited ones, so getClass is listed
            // too and appears as a Class entry; the order is not fixed, so report lines may come
            // in any order.
            beanMethods = beanClass.getMethods();

            for(int i=0; i< beanMethods.length; i++)
            {
                // Entries are keyed by the method name minus its leading get, e.g. getCtmManufCode
                // yields CtmManufCode, which is also the form patternVec must contain.
                if(beanMethods[i].getName().startsWith("get"))
                {
                    if(patternVec==null
                       ||(patternVec!=null&&patternVec.contains(beanMethods[i].getName().substring(3))))
                    {
                        try
                        {
                            // Only getters with no parameters can be invoked without arguments; a
                            // get method that takes arguments is skipped.
                            if(beanMethods[i].getParameterTypes().length == 0 )
                            {
                                value = beanMethods[i].invoke(this,null);
                                valueString = "" + objectToString(value);

			        append=true;
                                beanString.append(beanMethods[i].getName().substring(3));
                                beanString.append("\t\t").append(valueString).append("\n");
                            }
                        }
                        catch(IllegalAccessException e)
                        {
                            // A getter that fails is reported on standard output and skipped, so
                            // one failing getter does not stop the rest of the report.
                            System.out.println("IllegalAccessException: The method " + beanMethods[i] + " found. No permission to invoke it. Check access modifiers: " + e.getMessage());
                        }
                        catch(IllegalArgumentException e)
                        {
                            System.out.println("IllegalArgumentException: The method " + beanMethods[i] + " threw an exception: "  + e.getMessage());
                        }
                        catch(InvocationTargetException e)
                        {
                            System.out.println("InvocationTargetException: The method " + beanMethods[i] + " threw an exception: "  + e.getMessage());
                        }

                    }

                }
            }
        }
        catch(Exception ex)
        {
            // Any other failure ends the scan early, but the END marker below is still appended so
            // the report keeps its frame.
            System.out.println("Exception in " + getClass().getName() + ".getBeanInfo() " + ex.getMessage());
        }
		beanString.append("********** " + getClass().getName() + " [ END ] **********\n");
        return beanString.toString();
    }



    /**
     * Formats one getter result: strings as they are, String arrays as {a, b, c}, Class objects
     * through their toString, and anything else after a line break.
     */
    private String objectToString(Object o)
    {
        String returnString = "";

        try
        {
            if(o instanceof String)
            {
                returnString = (String) o;
            }
            else if(o instanceof String [])
            {
                String array[] = (String []) o;
                StringBuffer buff = new StringBuffer();

                buff.append("{");
                for(int i=0; i<array.length; i++)
                {
                    // The last element gets no trailing separator; an empty array yields {}.
                    if(i ==  array.length-1)
                        buff.append(array[i]).append("");
                    else
                        buff.append(array[i]).append(", ");
                }
                buff.append("}");
                returnString = buff.toString();
            }
            else if(o instanceof Class)
            {
        		returnString = o.toString();
            }
            else
            {
        		// String concatenation turns null into the text null, so a null getter result
        		// lands here and prints without throwing.
        		returnString = "\n"+o;
            }

        }
        catch(Exception ex)
        {
            System.out.println("Exception in " + getClass().getName() + ".objectToString() " + ex.getMessage());
        }

        return returnString;
    }

    /**
     * Compares other object to this. Returns true if equal.
     */
    public boolean equals(Object pOther)
    {
        // instanceof is false for null, so null and other types give false; a subclass instance
        // with equal fields counts as equal.
        if(pOther instanceof CurrentTransfManufBeanData)
        {
            CurrentTransfManufBeanData lTest = (CurrentTransfManufBeanData) pOther;
            boolean lEquals = true;
            // Each field pair matches when both are null or when String.equals holds; a non-null
            // field against a null one gives false.
            if(this.ctmManufId == null) lEquals = lEquals && (lTest.ctmManufId == null);
            else lEquals = lEquals && (this.ctmManufId.equals(lTest.ctmManufId));
            if(this.ctmManufCode == null) lEquals = lEquals && (lTest.ctmManufCode == null);
            else lEquals = lEquals && (this.ctmManufCode.equals(lTest.ctmManufCode));
            if(this.ctmTypeName == null) lEquals = lEquals && (lTest.ctmTypeName == null);
            else lEquals = lEquals && (this.ctmTypeName.equals(lTest.ctmTypeName));
            return lEquals;
        }
        return false;
    }

}
