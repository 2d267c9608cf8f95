/*
 * Serializable value holder carrying an installation reading method's code and description between
 * the entity bean and its callers. Besides plain accessors and two copying constructors it offers
 * a reflective toString that lists the result of every public no-argument get method, optionally
 * limited to the property names set through setMehodMapping, and an equals that compares both
 * fields null-safely.
 */
package se.melritix.kss.ejb.entity.installationreadingmethod;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Vector;

public class InstallationReadingMethodBeanData implements Serializable
{

    static final long serialVersionUID = -7843517974802264697L;

    /**
     * Declarations of class variables*
     */
    protected String irmReadingMethod = "";
    protected String irmReadingMethodDesc = "";

    /**
     * Property names, without the get prefix, that toString includes; null means all. The Vector
     * passed in is kept by reference, so later changes to it alter the output.
     */
    private Vector patternVec = null;

    public InstallationReadingMethodBeanData()
    {
    }
    
    public InstallationReadingMethodBeanData(
        String irmReadingMethod, 
        String irmReadingMethodDesc)
    {
        this.irmReadingMethod = irmReadingMethod;
        this.irmReadingMethodDesc = irmReadingMethodDesc;
    }

    public InstallationReadingMethodBeanData(InstallationReadingMethodBeanData otherData)
    {
        // Fields are copied directly; both are Strings, so the two objects share no mutable state.
        this.irmReadingMethod = otherData.irmReadingMethod;
        this.irmReadingMethodDesc = otherData.irmReadingMethodDesc;
    }

    /** Getters and Setters **/
    public String getIrmReadingMethod()
    {
        return irmReadingMethod;
    }
    
    public void setIrmReadingMethod(String irmReadingMethod)
    {
        this.irmReadingMethod = irmReadingMethod;
    }
    public String getIrmReadingMethodDesc()
    {
        return irmReadingMethodDesc;
    }
    
    public void setIrmReadingMethodDesc(String irmReadingMethodDesc)
    {
        this.irmReadingMethodDesc = irmReadingMethodDesc;
    }


    //#########################################
    //public implementing methods and interfaces 
    //#########################################
    /**This method specifies which get methods (by property name, without the "get" prefix)
    *toString should include. A null mapping includes all of them.
    *@param myMapping A Vector of String objects containing the property names.
    */
    public void setMehodMapping(Vector myMapping)
    {
        patternVec = myMapping;
    }
    
    
    //#########################################
    //toString 
    //#########################################
    /** This method dynamically collects the values of all it's get*** methods and 
    *returns a string with one line per property on the form: [*** + "\t\t" + value]
    */
    public String toString()
    {
        Class beanClass = getClass();
        StringBuffer beanString = new StringBuffer();
        Method[] beanMethods = null;
        Object value = null;
        String valueString = "";
 
        beanString.append("********** " + this.getClass().getName() + " [ START ] **********\n");
        boolean append = false;
        try 
        {
            // getMethods returns public methods including inherited ones in no fixed order, so
            // getClass is listed too and, without a mapping, yields a Class line; the order of
            // lines is not fixed.
            beanMethods = beanClass.getMethods();
            for (int i = 0; i < beanMethods.length; i++)
            {
                if (beanMethods[i].getName().startsWith("get"))
                {
                    // Example: with a mapping holding only IrmReadingMethodDesc,
                    // getIrmReadingMethod is skipped because its suffix IrmReadingMethod is not in
                    // the Vector; matching is exact and case-sensitive.
                    if (patternVec == null || (patternVec != null && patternVec.contains(beanMethods[i].getName().substring(3))))
                    {
                        try 
                        {
                            // Get methods taking arguments cannot be invoked without values and
                            // are left out.
                            if (beanMethods[i].getParameterTypes().length == 0)
                            {
                                // A null argument array is accepted for a method with no
                                // parameters.
                                value = beanMethods[i].invoke(this, null);
                                valueString = "" + objectToString(value);
                                append = true;
                                // Each line is the property name, two tab characters, then the
                                // value, for example IrmReadingMethod, two tabs and X for a code
                                // of X.
                                beanString.append(beanMethods[i].getName().substring(3));
                                beanString.append("\t\t").append(valueString).append("\n");
                            }
                        }
                        catch (IllegalAccessException e) 
                        {
                            // Each failing getter is reported on standard output and skipped, so
                            // one bad property does not stop the rest of the listing.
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
                // Reaching here ends the loop early; the lines collected so far are still returned
                // with the END banner.
                System.out.println("Exception in " + getClass().getName() + ".getBeanInfo() " + ex.getMessage());
        }
        beanString.append("********** " + this.getClass().getName() + " [ END ] **********\n");
        return beanString.toString();
    }  
    
    
    /**
     * Formats a getter result for toString: Strings as they are, String arrays as {a, b}, Class
     * objects by their toString, and anything else, including null, after a leading newline, so a
     * null value prints as a newline then null.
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
            else if (o instanceof String[]) 
            {
                String[] array = ((String[])o);
                StringBuffer buff = new StringBuffer();
                buff.append("{");
                for (int i = 0; i < array.length; i++) 
                {
                    // The last element gets no trailing separator; an empty array gives {}.
                    if (i == array.length -1) buff.append(array[i]).append("");
                    else buff.append(array[i]).append(", ");
                }
                buff.append("}");
                returnString = buff.toString();
            }
            else if (o instanceof Class) 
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
                System.out.println("Exception in " + getClass().getName() + ".objectToString() " + ex.getMessage());
        }
        return returnString;        
    }

    /**Method checking equality between two objects of the same type by comparing all of their attributes.
    *@param pOther The other object to be checked agaist.
    *@return true if all attributes match.
    */
    public boolean equals(Object pOther)
    {
        // Instances of subclasses also pass this test, and null fails it, returning false.
        if (pOther instanceof InstallationReadingMethodBeanData)
        {
            InstallationReadingMethodBeanData lTest = (InstallationReadingMethodBeanData) pOther;
            
            boolean lEquals = true;

            // Two null fields match each other; a null field never matches a non-null one.
            if (irmReadingMethod == null)
            {
                lEquals = lEquals && (lTest.irmReadingMethod == null);
            }
            else
            {
                lEquals = lEquals && irmReadingMethod.equals(lTest.irmReadingMethod);
            }
            if (irmReadingMethodDesc == null)
            {
                lEquals = lEquals && (lTest.irmReadingMethodDesc == null);
            }
            else
            {
                lEquals = lEquals && irmReadingMethodDesc.equals(lTest.irmReadingMethodDesc);
            }

            return lEquals;
        }
        else
        {
            return false;
        }
    }
}
