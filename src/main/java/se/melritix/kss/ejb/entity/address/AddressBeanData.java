/*
 * Holds the thirteen string fields of one address record as a serializable value object. The copy
 * constructor copies the whole object, and getter and setter pairs read or write one field at a
 * time. Each field starts as an empty string, but the full constructor and the setters may store
 * null, which equals then treats as matching only another null. toString builds a text dump by
 * reflection over public zero-argument get methods, optionally filtered by a name list handed in
 * beforehand through setMehodMapping, and formats each result with objectToString.
 */
package se.melritix.kss.ejb.entity.address;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Vector;

/**
 * The bean data class for the Address entity bean.
 */
public class AddressBeanData implements Serializable {
    
    /**
     * Explicit version id, so deserialization does not depend on a computed id that would change
     * with edits to the class.
     */
    static final long serialVersionUID = -5735232382165740099L;
    
    // Member variables.
    protected String aCustomerId = "";
    /**
     * All fields default to an empty string rather than null, so two default-constructed objects
     * compare equal and print empty values; the first three fields share their names with the key
     * fields of AddressPK.
     */
    protected String aAddressType = "";
    protected String aAddressSeq = "";
    protected String aStreet = "";
    protected String aPostCode = "";
    protected String aCountry = "";
    protected String aCo = "";
    protected String aPostAddress = "";
    protected String aStreetNo = "";
    protected String aFloorNo = "";
    protected String aApartmentNo = "";
    protected String aAttention = "";
    protected String aCountryName = "";
    
    
    /** Default constructor. */
    public AddressBeanData() {
    }
    
    /** Full constructor. */
    public AddressBeanData(String aCustomerId,
                           String aAddressType,
                           String aAddressSeq,
                           String aStreet,
                           String aPostCode,
                           String aCountry,
                           String aCo,
                           String aPostAddress,
                           String aStreetNo,
                           String aFloorNo,
                           String aApartmentNo,
                           String aAttention,
                           String aCountryName) {
        // Stores each argument as given, nulls included, with no trimming or checks, so equals and
        // toString must cope with null fields.
        this.aCustomerId = aCustomerId;
        this.aAddressType = aAddressType;
        this.aAddressSeq = aAddressSeq;
        this.aStreet = aStreet;
        this.aPostCode = aPostCode;
        this.aCountry = aCountry;
        this.aCo = aCo;
        this.aPostAddress = aPostAddress;
        this.aStreetNo = aStreetNo;
        this.aFloorNo = aFloorNo;
        this.aApartmentNo = aApartmentNo;
        this.aAttention = aAttention;
        this.aCountryName = aCountryName;
    }
    
    /** Copy constructor for creating a data object from another bean data object. */
    public AddressBeanData(AddressBeanData otherData) {
        // Copies field by field; Strings are immutable, so sharing the references gives an
        // independent copy. The mapping vector is not copied, so the new object prints every
        // getter until setMehodMapping is called on it.
        this.aCustomerId = otherData.aCustomerId;
        this.aAddressType = otherData.aAddressType;
        this.aAddressSeq = otherData.aAddressSeq;
        this.aStreet = otherData.aStreet;
        this.aPostCode = otherData.aPostCode;
        this.aCountry = otherData.aCountry;
        this.aCo = otherData.aCo;
        this.aPostAddress = otherData.aPostAddress;
        this.aStreetNo = otherData.aStreetNo;
        this.aFloorNo = otherData.aFloorNo;
        this.aApartmentNo = otherData.aApartmentNo;
        this.aAttention = otherData.aAttention;
        this.aCountryName = otherData.aCountryName;
    }
    
    /** Getters and setters for aCustomerId. */
    public String getACustomerId() {
        return this.aCustomerId;
    }
    
    public void setACustomerId(String aCustomerId) {
        this.aCustomerId = aCustomerId;
    }
    
    /** Getters and setters for aAddressType. */
    public String getAAddressType() {
        return this.aAddressType;
    }
    
    public void setAAddressType(String aAddressType) {
        this.aAddressType = aAddressType;
    }
    
    /** Getters and setters for aAddressSeq. */
    public String getAAddressSeq() {
        return this.aAddressSeq;
    }
    
    public void setAAddressSeq(String aAddressSeq) {
        this.aAddressSeq = aAddressSeq;
    }
    
    /** Getters and setters for aStreet. */
    public String getAStreet() {
        return this.aStreet;
    }
    
    public void setAStreet(String aStreet) {
        this.aStreet = aStreet;
    }
    
    /** Getters and setters for aPostCode. */
    public String getAPostCode() {
        return this.aPostCode;
    }
    
    public void setAPostCode(String aPostCode) {
        this.aPostCode = aPostCode;
    }
    
    /** Getters and setters for aCountry. */
    public String getACountry() {
        return this.aCountry;
    }
    
    public void setACountry(String aCountry) {
        this.aCountry = aCountry;
    }
    
    /** Getters and setters for aCo. */
    public String getACo() {
        return this.aCo;
    }
    
    public void setACo(String aCo) {
        this.aCo = aCo;
    }
    
    /** Getters and setters for aPostAddress. */
    public String getAPostAddress() {
        return this.aPostAddress;
    }
    
    public void setAPostAddress(String aPostAddress) {
        this.aPostAddress = aPostAddress;
    }
    
    /** Getters and setters for aStreetNo. */
    public String getAStreetNo() {
        return this.aStreetNo;
    }
    
    public void setAStreetNo(String aStreetNo) {
        this.aStreetNo = aStreetNo;
    }
    
    /** Getters and setters for aFloorNo. */
    public String getAFloorNo() {
        return this.aFloorNo;
    }
    
    public void setAFloorNo(String aFloorNo) {
        this.aFloorNo = aFloorNo;
    }
    
    /** Getters and setters for aApartmentNo. */
    public String getAApartmentNo() {
        return this.aApartmentNo;
    }
    
    public void setAApartmentNo(String aApartmentNo) {
        this.aApartmentNo = aApartmentNo;
    }
    
    /** Getters and setters for aAttention. */
    public String getAAttention() {
        return this.aAttention;
    }
    
    public void setAAttention(String aAttention) {
        this.aAttention = aAttention;
    }
    
    /** Getters and setters for aCountryName. */
    public String getACountryName() {
        return this.aCountryName;
    }
    
    public void setACountryName(String aCountryName) {
        this.aCountryName = aCountryName;
    }
    
    /**
     * Null means toString prints every matching getter; otherwise the entries are getter names
     * with the leading get removed, e.g. AStreet for getAStreet. Being non-transient, it is
     * serialized along with the address fields.
     */
    private Vector patternVec = null;
    
    /**
     * Store methods to print in toString.
     * @param myMapping the mapping.
     */
    public void setMehodMapping(Vector myMapping)
    {
        // Keeps the caller's vector itself, so later changes to that vector change what toString
        // prints.
        patternVec = myMapping;
    }
    
    /**
     * Print all attributes and their value in string.
     * @return a string representation of all attributes
     */
    public String toString()
    {
        // Uses the runtime class, so for a subclass its extra public getters are listed as well.
        Class beanClass = this.getClass();
        StringBuffer beanString = new StringBuffer();
        Method[] beanMethods = null;
        
        Object value = null;
        String valueString = "";
        
        beanString.append("********** " + this.getClass().getName() + " [ START ] **********\n");
        boolean append = false;
        
        try
        {
            // getMethods returns public methods including inherited ones, in no fixed order.
            // Object.getClass also has the get prefix and no parameters, so with no mapping the
            // dump includes a Class line showing the class name.
            beanMethods = beanClass.getMethods();
            
            
            for(int i = 0; i < beanMethods.length; i++)
            {
                // With a mapping, the name after get must be in the vector: getAPostCode is
                // printed only if the vector contains APostCode.
                if( (beanMethods[i].getName()).startsWith("get") && (patternVec == null || (patternVec != null && patternVec.contains(beanMethods[i].getName().substring(3)))))
                {
                    try
                    {
                        // Get only values for getX() with zero parameters.
                        if(beanMethods[i].getParameterTypes().length == 0)
                        {
                            // The null argument array stands for no arguments; an exception thrown
                            // by the getter itself arrives wrapped in InvocationTargetException
                            // and is handled below.
                            value = beanMethods[i].invoke(this, null);
                            
                            valueString = "" + objectToString(value);
                            
                            append = true;
                            
                            // Each line holds the property name, two tabs and the formatted value,
                            // e.g. AStreet, two tabs, then the street text.
                            beanString.append(beanMethods[i].getName().substring(3));
                            beanString.append("\t\t").append(valueString).append("\n");
                            
                        } // end if
                    }
                    catch(java.lang.IllegalAccessException e)
                    {
                        // Failures are logged to standard output and that getter is left out of
                        // the dump; the loop carries on with the next method.
                        System.out.println("IllegalAccessException: The method " + beanMethods[i] + " found. No permission to invoke it. Check access modifiers: " + e.getMessage());
                    }
                    catch(java.lang.IllegalArgumentException e)
                    {
                        System.out.println("IllegalArgumentException: The method " + beanMethods[i] + " threw an exception: " + e.getMessage());
                    }
                    catch(java.lang.reflect.InvocationTargetException e)
                    {
                        System.out.println("InvocationTargetException: The method " + beanMethods[i] + " threw an exception: " + e.getMessage());
                    }
                    
                } // end if
                
            } // end for
            
        } // end try
        catch(Exception ex)
        {
            // Any other failure ends the loop early, but the END marker is still appended below,
            // so the output stays framed.
            System.out.println("Exception in " + this.getClass().getName() + ".getBeanInfo() " + ex.getMessage());
        } // end catch
        
        beanString.append("********** " + this.getClass().getName() + " [ END ] **********\n");
        
        return beanString.toString();
    }
    
    /**
     * Transform an object to string.
     * @param o the object to be transformed to string.
     * @return a string representation of the object.
     */
    private String objectToString(Object o)
    {
        // Starts empty, so a failure inside the try yields an empty value rather than an
        // exception.
        String returnString = "";
        
        try
        {
            
            // A null value matches no instanceof test and falls to the last branch, giving a
            // newline followed by null.
            if(o instanceof java.lang.String)
            {
                returnString = (String) o;
            }
            else if(o instanceof java.lang.String[])
            {
                String[] array = (String[]) o;
                StringBuffer buff = new StringBuffer();
                
                buff.append("{");
                
                // Joins elements with a comma and space, with none after the last: {"a","b"} gives
                // {a, b}, an empty array gives {}, and null elements print as null.
                for(int i = 0; i < array.length; i++)
                {
                    if(i == array.length - 1)
                    {
                        buff.append(array[i]).append("");
                    }
                    else {
                        buff.append(array[i]).append(", ");
                    }
                }
                
                buff.append("}");
                
                returnString = buff.toString();
                
            }
            else if(o instanceof java.lang.Class)
            {
                // Prints the Class in its standard form, the word class followed by the fully
                // qualified name.
                returnString = o.toString();
            }
            else {
                
                // Add a new line before an object-reference.
                returnString = "\n" + o;
            }
        } // end try
        catch(Exception ex)
        {
            System.out.println("Exception in " + this.getClass().getName() + ".objectToString() " + ex.getMessage());
        }
        
        return returnString;
    }
    
    /**
     * Checks equality of all attribute values.
     * @param pOther the other AddressBeanData object to test for equality.
     * @return boolean that indicates equality.
     */
    public boolean equals(Object pOther) {
        // A null argument fails instanceof and returns false; an instance of a subclass passes.
        if (pOther instanceof AddressBeanData) {
            AddressBeanData lTest = (AddressBeanData)pOther;
            boolean lEquals = true;
            
            // Each field is compared null-safely: two nulls match, one null against a value fails,
            // and otherwise String.equals decides. The result is the AND of all thirteen checks,
            // and every check runs even after one has failed.
            if (this.aCustomerId == null) {
                lEquals = lEquals && (lTest.aCustomerId == null);
            } else {
                lEquals = lEquals && this.aCustomerId.equals(lTest.aCustomerId);
            }
            
            if (this.aAddressType == null) {
                lEquals = lEquals && (lTest.aAddressType == null);
            } else {
                lEquals = lEquals && this.aAddressType.equals(lTest.aAddressType);
            }
            
            if (this.aAddressSeq == null) {
                lEquals = lEquals && (lTest.aAddressSeq == null);
            } else {
                lEquals = lEquals && this.aAddressSeq.equals(lTest.aAddressSeq);
            }
            
            if (this.aStreet == null) {
                lEquals = lEquals && (lTest.aStreet == null);
            } else {
                lEquals = lEquals && this.aStreet.equals(lTest.aStreet);
            }
            
            if (this.aPostCode == null) {
                lEquals = lEquals && (lTest.aPostCode == null);
            } else {
                lEquals = lEquals && this.aPostCode.equals(lTest.aPostCode);
            }
            
            if (this.aCountry == null) {
                lEquals = lEquals && (lTest.aCountry == null);
            } else {
                lEquals = lEquals && this.aCountry.equals(lTest.aCountry);
            }
            
            if (this.aCo == null) {
                lEquals = lEquals && (lTest.aCo == null);
            } else {
                lEquals = lEquals && this.aCo.equals(lTest.aCo);
            }
            
            if (this.aPostAddress == null) {
                lEquals = lEquals && (lTest.aPostAddress == null);
            } else {
                lEquals = lEquals && this.aPostAddress.equals(lTest.aPostAddress);
            }
            
            if (this.aStreetNo == null) {
                lEquals = lEquals && (lTest.aStreetNo == null);
            } else {
                lEquals = lEquals && this.aStreetNo.equals(lTest.aStreetNo);
            }
            
            if (this.aFloorNo == null) {
                lEquals = lEquals && (lTest.aFloorNo == null);
            } else {
                lEquals = lEquals && this.aFloorNo.equals(lTest.aFloorNo);
            }
            
            if (this.aApartmentNo == null) {
                lEquals = lEquals && (lTest.aApartmentNo == null);
            } else {
                lEquals = lEquals && this.aApartmentNo.equals(lTest.aApartmentNo);
            }
            
            if (this.aAttention == null) {
                lEquals = lEquals && (lTest.aAttention == null);
            } else {
                lEquals = lEquals && this.aAttention.equals(lTest.aAttention);
            }
            
            if (this.aCountryName == null) {
                lEquals = lEquals && (lTest.aCountryName == null);
            } else {
                lEquals = lEquals && this.aCountryName.equals(lTest.aCountryName);
            }
            
            // The mapping vector is not compared, so two objects with equal address fields but
            // different print filters are equal.
            return lEquals;
        } else {
            return false;
        }
    }
}
