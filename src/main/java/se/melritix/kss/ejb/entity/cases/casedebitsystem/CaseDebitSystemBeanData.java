/*
 * Holds the three string values of a case-to-debit-system link (caseId, callOrder, callName) as a
 * serializable value object that can be passed whole through the entity's getData and setData
 * calls. toString builds a labelled dump by reflecting over the public no-argument getters and
 * formats each result through objectToString. An optional name list set by setMehodMapping narrows
 * which getters are printed. equals compares the three fields pairwise and treats two nulls as a
 * match.
 */
package se.melritix.kss.ejb.entity.cases.casedebitsystem;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Vector;

/**
 * Entiteten CaseDebitSystem(Kopplingen mellan ett ärende och uttagsssystem) data wrapper class
 */
@SuppressWarnings("unchecked")
public class CaseDebitSystemBeanData implements Serializable
{
    /**
     * Fixed so that serialized instances stay readable as long as this value is unchanged.
     */
    static final long serialVersionUID = 8299384452614886899L;

    /**
     * The three fields start as empty strings, so a default-constructed instance returns "" rather
     * than null; constructors and setters can still store null, which equals handles.
     */
    protected String caseId = "";
    protected String callOrder = "";
    protected String callName = "";

    /**
     * Filter for toString. When it is null, every getter is printed. Otherwise a getter is printed
     * only if its name without the "get" prefix is in this vector, so "CaseId" selects getCaseId.
     * The match uses Vector.contains and is case-sensitive.
     */
    private Vector patternVec = null;

    public CaseDebitSystemBeanData()
    {
    }

    public CaseDebitSystemBeanData(String caseId, String callOrder, String callName)
    {
        this.caseId = caseId;
        this.callOrder = callOrder;
        this.callName = callName;
    }

    /**
     * Copies the three fields only; patternVec stays null, so the copy's toString prints every
     * getter.
     */
    public CaseDebitSystemBeanData(CaseDebitSystemBeanData otherData)
    {
        caseId = otherData.caseId;
        callOrder = otherData.callOrder;
        callName = otherData.callName;
    }

    public String getCaseId()
    {
        return caseId;
    }

    public void setCaseId(String caseId)
    {
        this.caseId = caseId;
    }

    public String getCallOrder()
    {
        return callOrder;
    }

    public void setCallOrder(String callOrder)
    {
        this.callOrder = callOrder;
    }

    public String getCallName()
    {
        return callName;
    }

    public void setCallName(String callName)
    {
        this.callName = callName;
    }

    /**
     * Stores the caller's vector itself, so later changes to that vector affect later toString
     * output.
     */
    public void setMehodMapping(Vector myMapping)
    {
        patternVec = myMapping;
    }

    public String toString()
    {
        // getMethods returns public methods including inherited ones, in no fixed order, so
        // getClass from Object also matches and is printed with the label "Class".
        Class beanClass = this.getClass();
        StringBuffer beanString = new StringBuffer();
        Method[] beanMethods = null;
        Object value = null;
        String valueString = "";

        beanString.append("********** " + this.getClass().getName() + " [ START ] **********\n");

        @SuppressWarnings("unused")
        boolean append = false;

        try
        {
            beanMethods = beanClass.getMethods();

            for (int i = 0; i < beanMethods.length; i++)
            {
                // The "get" prefix is tested first, so substring(3) always strips exactly that
                // prefix.
                if (beanMethods[i].getName().startsWith("get") && ((patternVec == null) ||
                        ((patternVec != null) && patternVec.contains(beanMethods[i].getName().substring(3)))))
                {
                    try
                    {
                        //Kolla om metoden inte kräver parametrar
                        if (beanMethods[i].getParameterTypes().length == 0)
                        {
                            // A null argument array counts as zero arguments, which matches the
                            // zero-parameter check above.
                            value = beanMethods[i].invoke(this, null); // Anropar metoden

                            //Strängifiera objektet
                            valueString = "" + objectToString(value);

                            append = true;

                            // Each printed line is the property name, two tabs and the formatted
                            // value, for example "CallName\t\tX". Values that objectToString
                            // prefixes with a newline start on the following line.
                            beanString.append(beanMethods[i].getName().substring(3));
                            beanString.append("\t\t").append(valueString).append("\n");
                        }
                    } catch (IllegalAccessException e)
                    {
                        // A failing getter is logged to standard output and skipped, so the
                        // remaining getters are still printed.
                        System.out.println("IllegalAccessException: The method " +
                                beanMethods[i] + " found. No permission to invoke it. Check access modifiers: " + e.getMessage());
                    } catch (IllegalArgumentException e)
                    {
                        System.out.println("IllegalArgumentException: The method " +
                                beanMethods[i] + " threw an exception: " + e.getMessage());
                    } catch (InvocationTargetException e)
                    {
                        System.out.println("InvocationTargetException: The method " +
                                beanMethods[i] + " threw an exception: " + e.getMessage());
                    }
                }
            }
        } catch (Exception ex)
        {
            // Covers failures outside a single invocation, such as in getMethods itself; the END
            // line is still appended afterwards.
            System.out.println("Exception in " + this.getClass().getName() +
                    ".getBeanInfo() " + ex.getMessage());
        }

        beanString.append("********** " + this.getClass().getName() + " [ END ] **********\n");

        return beanString.toString();
    }

    /**
     * Strings pass through unchanged, a String[] becomes "{a, b}" ("{}" when empty), and a Class
     * uses its own toString. Anything else, null included, is prefixed with a newline, so null
     * yields "\nnull". The empty default is returned only if formatting throws.
     */
    private String objectToString(Object object)
    {
        String returnString = "";
        try
        {
            if (object instanceof String)
                returnString = (String)object;
            else if (object instanceof String[])
            {
                String[] array = (String[])object;
                StringBuffer buff = new StringBuffer();
                buff.append("{");

                for (int i = 0; i < array.length; i++)
                {
                    // The last element gets no separator, so {"a","b"} appends "a, " and then "b".
                    if (i == array.length - 1)
                        buff.append(array[i]).append("");
                    else
                        buff.append(array[i]).append(", ");
                }

                buff.append("}");
                returnString = buff.toString();
            }
            else if (object instanceof Class)
                returnString = object.toString();
            else
                returnString = "\n" + object;
        } catch (Exception ex)
        {
            System.out.println("Exception in " + this.getClass().getName() +
                    ".objectToString() " + ex.getMessage());
        }
        return returnString;
    }

    /**
     * Method for checking equality
     *
     * @param pOther Other bean to check against
     * @return true if fields are equals false if not
     */
    public boolean equals(Object pOther)
    {
        // Any object that is not a CaseDebitSystemBeanData, null included, is unequal. Each field
        // must be either null on both sides or equal by String.equals. patternVec is not compared.
        if (pOther instanceof CaseDebitSystemBeanData)
        {
            CaseDebitSystemBeanData lTest = (CaseDebitSystemBeanData)pOther;
            boolean lEquals = true;
            if (caseId == null)
            {
                lEquals = lEquals && (lTest.caseId == null);
            }
            else
            {
                lEquals = lEquals && caseId.equals(lTest.caseId);
            }
            if (callOrder == null)
            {
                lEquals = lEquals && (lTest.callOrder == null);
            }
            else
            {
                lEquals = lEquals && callOrder.equals(lTest.callOrder);
            }
            if (callName == null)
            {
                lEquals = lEquals && (lTest.callName == null);
            }
            else
            {
                lEquals = lEquals && callName.equals(lTest.callName);
            }
            return lEquals;
        }
        else
        {
            return false;
        }
    }
}
