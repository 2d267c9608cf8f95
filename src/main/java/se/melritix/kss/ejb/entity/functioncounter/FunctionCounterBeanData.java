/*
 * Serializable value object that carries the six string columns of a function counter between the
 * bean, its DAO and callers. The default constructor sets every field to an empty string, one
 * constructor takes each value, and the copy constructor reads another instance's fields directly.
 * toString lists getter values by reflection, optionally limited to the names in patternVec.
 * equals compares all six fields, and a null field equals only a null field.
 */
package se.melritix.kss.ejb.entity.functioncounter;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Vector;

public class FunctionCounterBeanData
    implements Serializable
{

    public FunctionCounterBeanData()
    {
        fcFunctionId = "";
        fcCounterNo = "";
        fcNoDebit = "";
        fcCounterNoDesc = "";
        fcCounterId = "";
        fcMeasurandUnit = "";
        patternVec = null;
    }

    /**
     * Fields are first set to "" and then overwritten, so null arguments stay null; passing null
     * for fcNoDebit leaves it null, not "".
     */
    public FunctionCounterBeanData(String fcFunctionId, String fcCounterNo, String fcNoDebit, String fcCounterNoDesc, String fcCounterId, String fcMeasurandUnit)
    {
        this.fcFunctionId = "";
        this.fcCounterNo = "";
        this.fcNoDebit = "";
        this.fcCounterNoDesc = "";
        this.fcCounterId = "";
        this.fcMeasurandUnit = "";
        patternVec = null;
        this.fcFunctionId = fcFunctionId;
        this.fcCounterNo = fcCounterNo;
        this.fcNoDebit = fcNoDebit;
        this.fcCounterNoDesc = fcCounterNoDesc;
        this.fcCounterId = fcCounterId;
        this.fcMeasurandUnit = fcMeasurandUnit;
    }

    /**
     * otherData must be non-null, since its fields are read directly. patternVec is not copied, so
     * the copy prints every getter.
     */
    public FunctionCounterBeanData(FunctionCounterBeanData otherData)
    {
        fcFunctionId = "";
        fcCounterNo = "";
        fcNoDebit = "";
        fcCounterNoDesc = "";
        fcCounterId = "";
        fcMeasurandUnit = "";
        patternVec = null;
        fcFunctionId = otherData.fcFunctionId;
        fcCounterNo = otherData.fcCounterNo;
        fcNoDebit = otherData.fcNoDebit;
        fcCounterNoDesc = otherData.fcCounterNoDesc;
        fcCounterId = otherData.fcCounterId;
        fcMeasurandUnit = otherData.fcMeasurandUnit;
    }

    public String getFcFunctionId()
    {
        return fcFunctionId;
    }

    public void setFcFunctionId(String fcFunctionId)
    {
        this.fcFunctionId = fcFunctionId;
    }

    public String getFcCounterNo()
    {
        return fcCounterNo;
    }

    public void setFcCounterNo(String fcCounterNo)
    {
        this.fcCounterNo = fcCounterNo;
    }

    public String getFcNoDebit()
    {
        return fcNoDebit;
    }

    public void setFcNoDebit(String fcNoDebit)
    {
        this.fcNoDebit = fcNoDebit;
    }

    public String getFcCounterNoDesc()
    {
        return fcCounterNoDesc;
    }

    public void setFcCounterNoDesc(String fcCounterNoDesc)
    {
        this.fcCounterNoDesc = fcCounterNoDesc;
    }

    public String getFcCounterId()
    {
        return fcCounterId;
    }

    public void setFcCounterId(String fcCounterId)
    {
        this.fcCounterId = fcCounterId;
    }

    public String getFcMeasurandUnit()
    {
        return fcMeasurandUnit;
    }

    public void setFcMeasurandUnit(String fcMeasurandUnit)
    {
        this.fcMeasurandUnit = fcMeasurandUnit;
    }

    /**
     * Sets the property names, meaning getter names without the "get" prefix, that toString
     * prints; null means print all.
     */
    public void setMehodMapping(Vector myMapping)
    {
        patternVec = myMapping;
    }

    /**
     * Walks every public method from getMethods, including inherited ones such as getClass, and
     * prints each zero-argument method whose name starts with "get" and is listed in patternVec,
     * or every such method when patternVec is null. For example, with patternVec holding
     * "FcCounterNo", the output holds one line "FcCounterNo", two tabs, then the value. Line order
     * follows getMethods.
     */
    public String toString()
    {
        Class beanClass = getClass();
        StringBuffer beanString = new StringBuffer();
        Method beanMethods[] = null;
        Object value = null;
        String valueString = "";
        beanString.append("********** " + getClass().getName() + " [ START ] **********\n");
        boolean append = false;
        try
        {
            beanMethods = beanClass.getMethods();
            for(int i = 0; i < beanMethods.length; i++)
                if(beanMethods[i].getName().startsWith("get") && (patternVec == null || patternVec != null && patternVec.contains(beanMethods[i].getName().substring(3))))
                    try
                    {
                        // Methods starting with "get" that take parameters are skipped.
                        if(beanMethods[i].getParameterTypes().length == 0)
                        {
                            // A null argument array invokes the getter with no arguments.
                            value = beanMethods[i].invoke(this, null);
                            valueString = "" + objectToString(value);
                            append = true;
                            beanString.append(beanMethods[i].getName().substring(3));
                            beanString.append("\t\t").append(valueString).append("\n");
                        }
                    }
                    catch(IllegalAccessException e)
                    {
                        // Reflection failures are printed and the loop moves on to the next
                        // method.
                        System.out.println("IllegalAccessException: The method " + beanMethods[i] + " found. No permission to invoke it. Check access modifiers: " + e.getMessage());
                    }
                    catch(IllegalArgumentException e)
                    {
                        System.out.println("IllegalArgumentException: The method " + beanMethods[i] + " threw an exception: " + e.getMessage());
                    }
                    catch(InvocationTargetException e)
                    {
                        System.out.println("InvocationTargetException: The method " + beanMethods[i] + " threw an exception: " + e.getMessage());
                    }
        }
        catch(Exception ex)
        {
            System.out.println("Exception in " + getClass().getName() + ".getBeanInfo() " + ex.getMessage());
        }
        beanString.append("********** " + getClass().getName() + " [ END ] **********\n");
        return beanString.toString();
    }

    /**
     * Strings are returned as they are and String arrays as "{a, b}"; Class values, reached
     * through getClass, use their toString. Anything else is prefixed with a newline, so a null
     * value yields a newline followed by "null".
     */
    private String objectToString(Object o)
    {
        String returnString = "";
        try
        {
            if(o instanceof String)
            {
                returnString = (String)o;
            } else
            {
                if(o instanceof String[])
                {
                    String array[] = (String[])o;
                    StringBuffer buff = new StringBuffer();
                    buff.append("{");
                    for(int i = 0; i < array.length; i++)
                        if(i == array.length - 1)
                            buff.append(array[i]).append("");
                        else
                            buff.append(array[i]).append(", ");

                    buff.append("}");
                    returnString = buff.toString();
                } else
                if(o instanceof Class)
                {
                    returnString = o.toString();
                } else
                {
                    returnString = "\n" + o;
                }
            }
        }
        catch(Exception ex)
        {
            System.out.println("Exception in " + getClass().getName() + ".objectToString() " + ex.getMessage());
        }
        return returnString;
    }

    /**
     * Compares the six column fields pairwise and ignores patternVec; null or any object that is
     * not a FunctionCounterBeanData gives false.
     */
    public boolean equals(Object pOther)
    {
        if(pOther instanceof FunctionCounterBeanData)
        {
            FunctionCounterBeanData lTest = (FunctionCounterBeanData)pOther;
            boolean lEquals = true;
            if(fcFunctionId == null)
                lEquals = lEquals && lTest.fcFunctionId == null;
            else
                lEquals = lEquals && fcFunctionId.equals(lTest.fcFunctionId);
            if(fcCounterNo == null)
                lEquals = lEquals && lTest.fcCounterNo == null;
            else
                lEquals = lEquals && fcCounterNo.equals(lTest.fcCounterNo);
            if(fcNoDebit == null)
                lEquals = lEquals && lTest.fcNoDebit == null;
            else
                lEquals = lEquals && fcNoDebit.equals(lTest.fcNoDebit);
            if(fcCounterNoDesc == null)
                lEquals = lEquals && lTest.fcCounterNoDesc == null;
            else
                lEquals = lEquals && fcCounterNoDesc.equals(lTest.fcCounterNoDesc);
            if(fcCounterId == null)
                lEquals = lEquals && lTest.fcCounterId == null;
            else
                lEquals = lEquals && fcCounterId.equals(lTest.fcCounterId);
            if(fcMeasurandUnit == null)
                lEquals = lEquals && lTest.fcMeasurandUnit == null;
            else
                lEquals = lEquals && fcMeasurandUnit.equals(lTest.fcMeasurandUnit);
            return lEquals;
        } else
        {
            return false;
        }
    }

    static final long serialVersionUID = 2462889494232609935L;
    protected String fcFunctionId;
    protected String fcCounterNo;
    protected String fcNoDebit;
    protected String fcCounterNoDesc;
    protected String fcCounterId;
    protected String fcMeasurandUnit;
    /**
     * Optional filter of property names for toString; null means no filter.
     */
    private Vector patternVec;
}
