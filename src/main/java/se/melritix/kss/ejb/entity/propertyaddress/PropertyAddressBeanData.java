/*
 * Holds the nine string fields of one property address as a serializable value object, so a whole
 * record can move in one call through getData, setData and create on the entity's remote and local
 * interfaces. Every field starts as an empty string. Two constructors fill the fields, either from
 * separate arguments or by copying another instance field by field. toString lists property values
 * by reflection over the public no-argument getters, can be narrowed by a name list given to
 * setMehodMapping, and formats each value with objectToString. equals compares all nine fields and
 * counts two nulls as equal.
 */
package se.melritix.kss.ejb.entity.propertyaddress;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Vector;

public class PropertyAddressBeanData
    implements Serializable
{

    /**
     * A fixed serialVersionUID keeps the serialized form readable across recompiles. Changing it
     * makes instances serialized with the old value fail to deserialize.
     */
    static final long serialVersionUID = -7593104218131207711L;

    /**
     * Because of these empty-string defaults, an instance built with the no-argument constructor
     * returns "" rather than null from every getter. The setters and the all-field constructor
     * still accept null, and equals handles that case.
     */
    protected String paPropertyNo = "";
    protected String paAddressSeq = "";
    protected String paStreet = "";
    protected String paStreetNo = "";
    protected String paLetter = "";
    protected String paPostCode = "";
    protected String paPostAddress = "";
    protected String paCounty = "";
    protected String paMunicipality = "";
    /**
     * Getter names to include in toString, each given without its "get" prefix (for example
     * "PaCounty"). A null value means every matching getter is printed.
     */
    private Vector patternVec = null;

    public PropertyAddressBeanData()
    {
    }

    /** 
     *  Constructor taking all persistent fields as parameter.
     */
    public PropertyAddressBeanData(
        String paPropertyNo,
        String paAddressSeq,
        String paStreet,
        String paStreetNo,
        String paLetter,
        String paPostCode,
        String paPostAddress,
        String paCounty,
        String paMunicipality
    )
    {
        // Arguments are stored exactly as given, nulls included, with no checks.
        this.paPropertyNo = paPropertyNo;
        this.paAddressSeq = paAddressSeq;
        this.paStreet = paStreet;
        this.paStreetNo = paStreetNo;
        this.paLetter = paLetter;
        this.paPostCode = paPostCode;
        this.paPostAddress = paPostAddress;
        this.paCounty = paCounty;
        this.paMunicipality = paMunicipality;
    }

    /** 
     *  Copy constructor.
     */
    public PropertyAddressBeanData(
        PropertyAddressBeanData otherData
    )
    {
        // Only the nine address fields are copied, not patternVec, so the copy's toString prints
        // all getters whatever mapping the source had. A null otherData throws
        // NullPointerException here.
        paPropertyNo = otherData.paPropertyNo;
        paAddressSeq = otherData.paAddressSeq;
        paStreet = otherData.paStreet;
        paStreetNo = otherData.paStreetNo;
        paLetter = otherData.paLetter;
        paPostCode = otherData.paPostCode;
        paPostAddress = otherData.paPostAddress;
        paCounty = otherData.paCounty;
        paMunicipality = otherData.paMunicipality;
    }

    /** 
     *  Get method for attribute PaPropertyNo
     */
    public String getPaPropertyNo()
    {
        return paPropertyNo;
    }

    /** 
     *  Set method for attribute PaPropertyNo
     */
    public void setPaPropertyNo( String paPropertyNo )
    {
        this.paPropertyNo = paPropertyNo;
    }

    /** 
     *  Get method for attribute PaAddressSeq
     */
    public String getPaAddressSeq()
    {
        return paAddressSeq;
    }

    /** 
     *  Set method for attribute PaAddressSeq
     */
    public void setPaAddressSeq( String paAddressSeq )
    {
        this.paAddressSeq = paAddressSeq;
    }

    /** 
     *  Get method for attribute PaStreet
     */
    public String getPaStreet()
    {
        return paStreet;
    }

    /** 
     *  Set method for attribute PaStreet
     */
    public void setPaStreet( String paStreet )
    {
        this.paStreet = paStreet;
    }

    /** 
     *  Get method for attribute PaStreetNo
     */
    public String getPaStreetNo()
    {
        return paStreetNo;
    }

    /** 
     *  Set method for attribute PaStreetNo
     */
    public void setPaStreetNo( String paStreetNo )
    {
        this.paStreetNo = paStreetNo;
    }

    /** 
     *  Get method for attribute PaLetter
     */
    public String getPaLetter()
    {
        return paLetter;
    }

    /** 
     *  Set method for attribute PaLetter
     */
    public void setPaLetter( String paLetter )
    {
        this.paLetter = paLetter;
    }

    /** 
     *  Get method for attribute PaPostCode
     */
    public String getPaPostCode()
    {
        return paPostCode;
    }

    /** 
     *  Set method for attribute PaPostCode
     */
    public void setPaPostCode( String paPostCode )
    {
        this.paPostCode = paPostCode;
    }

    /** 
     *  Get method for attribute PaPostAddress
     */
    public String getPaPostAddress()
    {
        return paPostAddress;
    }

    /** 
     *  Set method for attribute PaPostAddress
     */
    public void setPaPostAddress( String paPostAddress )
    {
        this.paPostAddress = paPostAddress;
    }

    /** 
     *  Get method for attribute PaCounty
     */
    public String getPaCounty()
    {
        return paCounty;
    }

    /** 
     *  Set method for attribute PaCounty
     */
    public void setPaCounty( String paCounty )
    {
        this.paCounty = paCounty;
    }

    /** 
     *  Get method for attribute PaMunicipality
     */
    public String getPaMunicipality()
    {
        return paMunicipality;
    }

    /** 
     *  Set method for attribute PaMunicipality
     */
    public void setPaMunicipality( String paMunicipality )
    {
        this.paMunicipality = paMunicipality;
    }

    /**
     *  Set method mapping for method names found in toString
     */
    public void setMehodMapping(Vector myMapping)
    {
        // The given Vector itself is stored, so later changes the caller makes to it affect the
        // next toString. Passing null restores the full listing.
        patternVec = myMapping;
    }

    /**
     *  Outputs the values of all public getters, limited to the method mapping if one is set.
     */
    public String toString()
    {
        // Builds a START marker line, then one line per selected getter, then an END marker line.
        Class beanClass = this.getClass();
        StringBuffer beanString = new StringBuffer();
        Method[] beanMethods = null;
        Object value = null;
        String valueString = "";
        beanString.append("********** " + getClass().getName() + " [ START ] **********\n");
        boolean append = false;
        try
        {
            // getMethods returns inherited public methods too, so getClass also matches and,
            // without a mapping, adds a "Class" line. The platform does not fix the order of the
            // returned methods, so line order can vary.
            beanMethods = beanClass.getMethods();
            for( int i=0;i<beanMethods.length;i++)
            {
                // A method is selected when its name starts with "get" and either no mapping is
                // set or the mapping contains the name minus its first three characters. For
                // example, getPaPostCode is looked up as "PaPostCode".
                if ( beanMethods[i].getName().startsWith("get") &&
                     ( (patternVec == null) ||
                       ( (patternVec != null) && (patternVec.contains(beanMethods[i].getName().substring(3)))))
                   )
                {
                    try
                    {
                        // Getters that take parameters are skipped without output.
                        if (beanMethods[i].getParameterTypes().length == 0)
                        {
                            // Passing null as the argument array invokes the method with no
                            // arguments.
                            value = beanMethods[i].invoke(this, null);
                            valueString = "" + objectToString(value);

                            append = true;
                            // Each line is the stripped name, two tabs, then the formatted value,
                            // for example "PaPostCode\t\t12345\n".
                            beanString.append(beanMethods[i].getName().substring(3));
                            beanString.append("\t\t").append(valueString).append("\n");
                        }
                    }
                    catch (IllegalAccessException e)
                    {
                        // A failing invocation is printed to standard output and the loop moves
                        // on, so only that getter's line is missing from the result.
                        System.out.println("IllegalAccessException: The method "+
                                           beanMethods[i] +
                                           " found. No permission to invoke it." +
                                           " Check access modifiers: "+
                                           e.getMessage());
                    }
                    catch (IllegalArgumentException e)
                    {
                        System.out.println("IllegalArgumentException: The method "+
                                            beanMethods[i]+
                                            " threw an exception: "+
                                            e.getMessage());
                    }
                    catch (InvocationTargetException e)
                    {
                        System.out.println("InvocationTargetException: The method "+
                                           beanMethods[i] +
                                           " threw an exception: "+
                                           e.getMessage());
                    }
                }
            }
        }
        catch( Exception ex )
        {
            // Any other exception, such as one thrown by getMethods, ends the listing early. The
            // END marker below is still appended.
            System.out.println("Exception in " + getClass().getName() + ".getBeanInfo() " + ex.getMessage() );
        }

        // The END marker is appended whatever happened above.
        beanString.append("********** " + getClass().getName() + " [ END ] **********\n");

        return beanString.toString();
    }

    /**
     *  Pretty-prints the given object.
     */
    private String objectToString(Object o)
    {
        // If formatting throws, the empty string set here is returned.
        String returnString = "";

        try
        {
            // A null value matches none of these instanceof tests and so ends up in the last
            // branch as "\nnull".
            if( o instanceof String )
            {
                returnString = (String)o;
            }
            else if( o instanceof String[] )
            {
                // A String array is shown in braces with ", " between elements. For example,
                // {"a","b"} gives "{a, b}" and an empty array gives "{}".
                String[] array = ((String[])o);
                StringBuffer buff = new StringBuffer();
                buff.append("{");
                for( int i=0; i < array.length; i++ )
                {
                    // The last element is followed by no separator.
                    if (i==array.length-1)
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
            else if( o instanceof java.lang.Class )
            {
                // Class values print on the same line in the form "class " followed by the class
                // name.
                returnString = o.toString();
            }
            else
            {
                // All other values, null included, start on a new line below the getter name.
                returnString = "\n" + o;
            }
        }
        catch( Exception ex )
        {
            System.out.println("Exception in " + getClass().getName() + ".objectToString() " + ex.getMessage() );
        }

        return returnString;
    }

    /**
     * Accepts this class or a subclass through instanceof and returns false for null or any other
     * type. patternVec takes no part in the comparison.
     */
    public boolean equals(Object pOther)
    {
        if (pOther instanceof PropertyAddressBeanData)
        {
            PropertyAddressBeanData lTest = (PropertyAddressBeanData) pOther;
            boolean lEquals = true;

            // The same rule holds for each field: a null here matches only a null there; otherwise
            // String.equals decides, which also returns false when the other side is null.
            if (this.paPropertyNo == null)
                lEquals = lEquals && lTest.paPropertyNo == null;
            else
                lEquals = lEquals && this.paPropertyNo.equals(lTest.paPropertyNo);

            if (this.paAddressSeq == null)
                lEquals = lEquals && lTest.paAddressSeq == null;
            else
                lEquals = lEquals && this.paAddressSeq.equals(lTest.paAddressSeq);

            if (this.paStreet == null)
                lEquals = lEquals && lTest.paStreet == null;
            else
                lEquals = lEquals && this.paStreet.equals(lTest.paStreet);

            if (this.paStreetNo == null)
                lEquals = lEquals && lTest.paStreetNo == null;
            else
                lEquals = lEquals && this.paStreetNo.equals(lTest.paStreetNo);

            if (this.paLetter == null)
                lEquals = lEquals && lTest.paLetter == null;
            else
                lEquals = lEquals && this.paLetter.equals(lTest.paLetter);

            if (this.paPostCode == null)
                lEquals = lEquals && lTest.paPostCode == null;
            else
                lEquals = lEquals && this.paPostCode.equals(lTest.paPostCode);

            if (this.paPostAddress == null)
                lEquals = lEquals && lTest.paPostAddress == null;
            else
                lEquals = lEquals && this.paPostAddress.equals(lTest.paPostAddress);

            if (this.paCounty == null)
                lEquals = lEquals && lTest.paCounty == null;
            else
                lEquals = lEquals && this.paCounty.equals(lTest.paCounty);

            if (this.paMunicipality == null)
                lEquals = lEquals && lTest.paMunicipality == null;
            else
                lEquals = lEquals && this.paMunicipality.equals(lTest.paMunicipality);

            // True only when all nine field comparisons passed.
            return lEquals;
        }
        else
        {
            return false;
        }
    }
}
