/*
 * Holds one record of fifty String fields: a from date, a measurand id, and two numbered series of
 * 24 strings each, status ids 1 to 24 and values 1 to 24, all starting as empty strings. Values
 * enter through the 50-argument constructor, the copy constructor or the setters, and leave
 * through the getters; the class never parses, validates or converts them. toString finds the
 * runtime class's public parameterless "get" methods by reflection and formats each result through
 * objectToString. The listing can be narrowed to the property names stored by setMehodMapping, the
 * only state besides the data fields. equals compares all fifty fields null-safely, while hashCode
 * reads only the from date and the measurand id.
 */
package se.melritix.kss.ejb.entity.hourvalues;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Vector;

/**
 * Implementing Serializable means every non-static, non-transient field is written with the
 * object, patternVec included, so a mapping Vector set through setMehodMapping travels with the
 * bean and its elements must be serializable too. The data fields are protected, so subclasses and
 * any class in this package can read or assign them directly and bypass the setters.
 */
public class HourValuesBeanData implements Serializable
{
    /**
     * Fixes the serialization version, so streams written by one build of this class can be read
     * by another as long as this number stays the same; changing it makes previously serialized
     * instances fail to deserialize with an InvalidClassException.
     */
    static final long serialVersionUID = -5617306247395536937L;

    /**
     * Every data field starts as "" rather than null, so a bean from the no-arg constructor holds
     * no nulls: equals then takes the String.equals branch for each field, and toString prints an
     * empty value instead of a line break followed by "null".
     */
    protected String hvFromDate = "";
    /**
     * Together with hvFromDate this is one of only two fields hashCode reads, so changing either
     * alters the hash code, while changing any of the 48 numbered fields does not.
     */
    protected String hvMeasurandId = "";
    /**
     * First of 24 status id fields numbered 1 to 24; hvRvStatusIdN and hvValueN are linked only by
     * their shared number and their matching positions in the long constructor, not by any
     * structure in the code.
     */
    protected String hvRvStatusId1 = "" ;
    protected String hvRvStatusId2 = "" ;
    protected String hvRvStatusId3 = "" ;
    protected String hvRvStatusId4 = "" ;
    protected String hvRvStatusId5 = "" ;
    protected String hvRvStatusId6 = "" ;
    protected String hvRvStatusId7 = "" ;
    protected String hvRvStatusId8 = "" ;
    protected String hvRvStatusId9 = "" ;
    protected String hvRvStatusId10 = "" ;
    protected String hvRvStatusId11 = "" ;
    protected String hvRvStatusId12 = "" ;
    protected String hvRvStatusId13 = "" ;
    protected String hvRvStatusId14 = "" ;
    protected String hvRvStatusId15 = "" ;
    protected String hvRvStatusId16 = "" ;
    protected String hvRvStatusId17 = "" ;
    protected String hvRvStatusId18 = "" ;
    protected String hvRvStatusId19 = "" ;
    protected String hvRvStatusId20 = "" ;
    protected String hvRvStatusId21 = "" ;
    protected String hvRvStatusId22 = "" ;
    protected String hvRvStatusId23 = "" ;
    protected String hvRvStatusId24 = "" ;
    /**
     * First of 24 value fields; they are plain Strings with no numeric type or range check, so any
     * text, "" and null included, is accepted and later compared by exact characters in equals.
     */
    protected String hvValue1 = "";
    protected String hvValue2 = "";
    protected String hvValue3 = "";
    protected String hvValue4 = "";
    protected String hvValue5 = "";
    protected String hvValue6 = "";
    protected String hvValue7 = "";
    protected String hvValue8 = "";
    protected String hvValue9 = "";
    protected String hvValue10 = "";
    protected String hvValue11 = "";
    protected String hvValue12 = "";
    protected String hvValue13 = "";
    protected String hvValue14 = "";
    protected String hvValue15 = "";
    protected String hvValue16 = "";
    protected String hvValue17 = "";
    protected String hvValue18 = "";
    protected String hvValue19 = "";
    protected String hvValue20 = "";
    protected String hvValue21 = "";
    protected String hvValue22 = "";
    protected String hvValue23 = "";
    protected String hvValue24 = "";

    /**
     * Property names that toString lists; null lists all getters
     **/
    private Vector patternVec = null;

    /**
     * Leaves all fifty fields at "" and patternVec at null, so any two beans built this way are
     * equal, both hash to 0 (31 * 0 + 0, since the hash of "" is 0), and toString lists every
     * getter.
     */
    public HourValuesBeanData()
    {
    }

    /**
     * Arguments are taken strictly by position: the from date, the measurand id, status ids 1 to
     * 24, then values 1 to 24, fifty Strings in all. Because every parameter is a String, the
     * compiler cannot catch a swapped pair, so a status passed in a value slot is stored without
     * complaint. Null arguments are stored as null and replace the "" defaults; patternVec stays
     * null.
     */
    public HourValuesBeanData( String hvFromDate,
                               String hvMeasurandId,
                               String hvRvStatusId1,
                               String hvRvStatusId2,
                               String hvRvStatusId3,
                               String hvRvStatusId4,
                               String hvRvStatusId5,
                               String hvRvStatusId6,
                               String hvRvStatusId7,
                               String hvRvStatusId8,
                               String hvRvStatusId9,
                               String hvRvStatusId10,
                               String hvRvStatusId11,
                               String hvRvStatusId12,
                               String hvRvStatusId13,
                               String hvRvStatusId14,
                               String hvRvStatusId15,
                               String hvRvStatusId16,
                               String hvRvStatusId17,
                               String hvRvStatusId18,
                               String hvRvStatusId19,
                               String hvRvStatusId20,
                               String hvRvStatusId21,
                               String hvRvStatusId22,
                               String hvRvStatusId23,
                               String hvRvStatusId24,
                               String hvValue1,
                               String hvValue2,
                               String hvValue3,
                               String hvValue4,
                               String hvValue5,
                               String hvValue6,
                               String hvValue7,
                               String hvValue8,
                               String hvValue9,
                               String hvValue10,
                               String hvValue11,
                               String hvValue12,
                               String hvValue13,
                               String hvValue14,
                               String hvValue15,
                               String hvValue16,
                               String hvValue17,
                               String hvValue18,
                               String hvValue19,
                               String hvValue20,
                               String hvValue21,
                               String hvValue22,
                               String hvValue23,
                               String hvValue24
                             )
    {

        // The this prefix is needed on every line because each parameter shadows the field of the
        // same name; without it the parameter would be assigned to itself and the field would keep
        // "".
        this.hvFromDate = hvFromDate;
        this.hvMeasurandId = hvMeasurandId;
        this.hvRvStatusId1 = hvRvStatusId1;
        this.hvRvStatusId2 = hvRvStatusId2;
        this.hvRvStatusId3 = hvRvStatusId3;
        this.hvRvStatusId4 = hvRvStatusId4;
        this.hvRvStatusId5 = hvRvStatusId5;
        this.hvRvStatusId6 = hvRvStatusId6;
        this.hvRvStatusId7 = hvRvStatusId7;
        this.hvRvStatusId8 = hvRvStatusId8;
        this.hvRvStatusId9 = hvRvStatusId9;
        this.hvRvStatusId10 = hvRvStatusId10;
        this.hvRvStatusId11 = hvRvStatusId11;
        this.hvRvStatusId12 = hvRvStatusId12;
        this.hvRvStatusId13 = hvRvStatusId13;
        this.hvRvStatusId14 = hvRvStatusId14;
        this.hvRvStatusId15 = hvRvStatusId15;
        this.hvRvStatusId16 = hvRvStatusId16;
        this.hvRvStatusId17 = hvRvStatusId17;
        this.hvRvStatusId18 = hvRvStatusId18;
        this.hvRvStatusId19 = hvRvStatusId19;
        this.hvRvStatusId20 = hvRvStatusId20;
        this.hvRvStatusId21 = hvRvStatusId21;
        this.hvRvStatusId22 = hvRvStatusId22;
        this.hvRvStatusId23 = hvRvStatusId23;
        this.hvRvStatusId24 = hvRvStatusId24;
        this.hvValue1 = hvValue1;
        this.hvValue2 = hvValue2;
        this.hvValue3 = hvValue3;
        this.hvValue4 = hvValue4;
        this.hvValue5 = hvValue5;
        this.hvValue6 = hvValue6;
        this.hvValue7 = hvValue7;
        this.hvValue8 = hvValue8;
        this.hvValue9 = hvValue9;
        this.hvValue10 = hvValue10;
        this.hvValue11 = hvValue11;
        this.hvValue12 = hvValue12;
        this.hvValue13 = hvValue13;
        this.hvValue14 = hvValue14;
        this.hvValue15 = hvValue15;
        this.hvValue16 = hvValue16;
        this.hvValue17 = hvValue17;
        this.hvValue18 = hvValue18;
        this.hvValue19 = hvValue19;
        this.hvValue20 = hvValue20;
        this.hvValue21 = hvValue21;
        this.hvValue22 = hvValue22;
        this.hvValue23 = hvValue23;
        this.hvValue24 = hvValue24;

    }

    /**
     * Copy constructor
     **/
    public HourValuesBeanData(HourValuesBeanData otherData)
    {

        // Copies the fifty data fields as references, which is enough because Strings are
        // immutable, so later setter calls on either bean leave the other unchanged. patternVec is
        // not copied, so the copy's toString lists every getter whatever mapping the source had,
        // and the copy still equals the source because equals ignores patternVec. A null otherData
        // throws NullPointerException at this first field read.
        this.hvFromDate = otherData.hvFromDate;
        this.hvMeasurandId = otherData.hvMeasurandId;
        this.hvRvStatusId1 = otherData.hvRvStatusId1 ;
        this.hvRvStatusId2 = otherData.hvRvStatusId2;
        this.hvRvStatusId3 = otherData.hvRvStatusId3;
        this.hvRvStatusId4 = otherData.hvRvStatusId4;
        this.hvRvStatusId5 = otherData.hvRvStatusId5;
        this.hvRvStatusId6 = otherData.hvRvStatusId6;
        this.hvRvStatusId7 = otherData.hvRvStatusId7;
        this.hvRvStatusId8 = otherData.hvRvStatusId8;
        this.hvRvStatusId9 = otherData.hvRvStatusId9;
        this.hvRvStatusId10 = otherData.hvRvStatusId10;
        this.hvRvStatusId11 = otherData.hvRvStatusId11;
        this.hvRvStatusId12 = otherData.hvRvStatusId12;
        this.hvRvStatusId13 = otherData.hvRvStatusId13;
        this.hvRvStatusId14 = otherData.hvRvStatusId14;
        this.hvRvStatusId15 = otherData.hvRvStatusId15;
        this.hvRvStatusId16 = otherData.hvRvStatusId16;
        this.hvRvStatusId17 = otherData.hvRvStatusId17;
        this.hvRvStatusId18 = otherData.hvRvStatusId18;
        this.hvRvStatusId19 = otherData.hvRvStatusId19;
        this.hvRvStatusId20 = otherData.hvRvStatusId20;
        this.hvRvStatusId21 = otherData.hvRvStatusId21;
        this.hvRvStatusId22 = otherData.hvRvStatusId22;
        this.hvRvStatusId23 = otherData.hvRvStatusId23;
        this.hvRvStatusId24 = otherData.hvRvStatusId24;
        this.hvValue1 = otherData.hvValue1;
        this.hvValue2 = otherData.hvValue2;
        this.hvValue3 = otherData.hvValue3;
        this.hvValue4 = otherData.hvValue4;
        this.hvValue5 = otherData.hvValue5;
        this.hvValue6 = otherData.hvValue6;
        this.hvValue7 = otherData.hvValue7;
        this.hvValue8 = otherData.hvValue8;
        this.hvValue9 = otherData.hvValue9;
        this.hvValue10 = otherData.hvValue10;
        this.hvValue11 = otherData.hvValue11;
        this.hvValue12 = otherData.hvValue12;
        this.hvValue13 = otherData.hvValue13;
        this.hvValue14 = otherData.hvValue14;
        this.hvValue15 = otherData.hvValue15;
        this.hvValue16 = otherData.hvValue16;
        this.hvValue17 = otherData.hvValue17;
        this.hvValue18 = otherData.hvValue18;
        this.hvValue19 = otherData.hvValue19;
        this.hvValue20 = otherData.hvValue20;
        this.hvValue21 = otherData.hvValue21;
        this.hvValue22 = otherData.hvValue22;
        this.hvValue23 = otherData.hvValue23;
        this.hvValue24 = otherData.hvValue24;

    }


// Accessor Methods
    public String getHvFromDate()
    {
        // Getter names matter beyond plain access: toString finds properties by the "get" prefix
        // and labels each line with the rest of the method name, so this getter produces the
        // "HvFromDate" line, and renaming it changes both the label and the entry setMehodMapping
        // must contain.
        return this.hvFromDate;
    }

    public void setHvFromDate( String hvFromDate )
    {
        // Setters accept any value, null included, without checking. Because hvFromDate and
        // hvMeasurandId feed hashCode, changing either while the bean is a key in a HashMap or a
        // member of a HashSet leaves it filed under the old hash, where lookups no longer find it.
        this.hvFromDate = hvFromDate;
    }

    public String getHvMeasurandId()
    {
        return this.hvMeasurandId;
    }

    public void setHvMeasurandId( String hvMeasurandId )
    {
        // The same hashCode rule as for setHvFromDate applies here; the 48 numbered setters below
        // change only what equals and toString see.
        this.hvMeasurandId = hvMeasurandId;
    }

    public String getHvRvStatusId1()
    {
        // The status getters produce the toString labels "HvRvStatusId1" through "HvRvStatusId24";
        // since getMethods returns methods in no guaranteed order, the listing need not run from 1
        // to 24.
        return this.hvRvStatusId1;
    }

    public void setHvRvStatusId1( String hvRvStatusId1 )
    {
        this.hvRvStatusId1 = hvRvStatusId1;
    }

    public String getHvRvStatusId2()
    {
        // Returning the field without the this prefix reads the same field, because no parameter
        // or local variable shadows it inside a getter.
        return hvRvStatusId2;
    }

    public void setHvRvStatusId2( String hvRvStatusId2 )
    {
        this.hvRvStatusId2 = hvRvStatusId2;
    }

    public String getHvRvStatusId3()
    {
        return hvRvStatusId3;
    }

    public void setHvRvStatusId3( String hvRvStatusId3 )
    {
        this.hvRvStatusId3 = hvRvStatusId3;
    }

    public String getHvRvStatusId4()
    {
        return hvRvStatusId4;
    }

    public void setHvRvStatusId4( String hvRvStatusId4 )
    {
        this.hvRvStatusId4 = hvRvStatusId4;
    }

    public String getHvRvStatusId5()
    {
        return hvRvStatusId5;
    }

    public void setHvRvStatusId5( String hvRvStatusId5 )
    {
        this.hvRvStatusId5 = hvRvStatusId5;
    }

    public String getHvRvStatusId6()
    {
        return hvRvStatusId6;
    }

    public void setHvRvStatusId6( String hvRvStatusId6 )
    {
        this.hvRvStatusId6 = hvRvStatusId6;
    }

    public String getHvRvStatusId7()
    {
        return hvRvStatusId7;
    }

    public void setHvRvStatusId7( String hvRvStatusId7 )
    {
        this.hvRvStatusId7 = hvRvStatusId7;
    }

    public String getHvRvStatusId8()
    {
        return hvRvStatusId8;
    }

    public void setHvRvStatusId8( String hvRvStatusId8 )
    {
        this.hvRvStatusId8 = hvRvStatusId8;
    }

    public String getHvRvStatusId9()
    {
        return hvRvStatusId9;
    }

    public void setHvRvStatusId9( String hvRvStatusId9 )
    {
        this.hvRvStatusId9 = hvRvStatusId9;
    }

    public String getHvRvStatusId10()
    {
        return hvRvStatusId10;
    }

    public void setHvRvStatusId10( String hvRvStatusId10 )
    {
        this.hvRvStatusId10 = hvRvStatusId10;
    }

    public String getHvRvStatusId11()
    {
        return hvRvStatusId11;
    }

    public void setHvRvStatusId11( String hvRvStatusId11 )
    {
        this.hvRvStatusId11 = hvRvStatusId11;
    }

    public String getHvRvStatusId12()
    {
        return hvRvStatusId12;
    }

    public void setHvRvStatusId12( String hvRvStatusId12 )
    {
        this.hvRvStatusId12 = hvRvStatusId12;
    }

    public String getHvRvStatusId13()
    {
        return hvRvStatusId13;
    }

    public void setHvRvStatusId13( String hvRvStatusId13 )
    {
        this.hvRvStatusId13 = hvRvStatusId13;
    }

    public String getHvRvStatusId14()
    {
        return hvRvStatusId14;
    }

    public void setHvRvStatusId14( String hvRvStatusId14 )
    {
        this.hvRvStatusId14 = hvRvStatusId14;
    }

    public String getHvRvStatusId15()
    {
        return hvRvStatusId15;
    }

    public void setHvRvStatusId15( String hvRvStatusId15 )
    {
        this.hvRvStatusId15 = hvRvStatusId15;
    }

    public String getHvRvStatusId16()
    {
        return hvRvStatusId16;
    }

    public void setHvRvStatusId16( String hvRvStatusId16 )
    {
        this.hvRvStatusId16 = hvRvStatusId16;
    }

    public String getHvRvStatusId17()
    {
        return hvRvStatusId17;
    }

    public void setHvRvStatusId17( String hvRvStatusId17 )
    {
        this.hvRvStatusId17 = hvRvStatusId17;
    }

    public String getHvRvStatusId18()
    {
        return hvRvStatusId18;
    }

    public void setHvRvStatusId18( String hvRvStatusId18 )
    {
        this.hvRvStatusId18 = hvRvStatusId18;
    }

    public String getHvRvStatusId19()
    {
        return hvRvStatusId19;
    }

    public void setHvRvStatusId19( String hvRvStatusId19 )
    {
        this.hvRvStatusId19 = hvRvStatusId19;
    }

    public String getHvRvStatusId20()
    {
        return hvRvStatusId20;
    }

    public void setHvRvStatusId20( String hvRvStatusId20 )
    {
        this.hvRvStatusId20 = hvRvStatusId20;
    }

    public String getHvRvStatusId21()
    {
        return hvRvStatusId21;
    }

    public void setHvRvStatusId21( String hvRvStatusId21 )
    {
        this.hvRvStatusId21 = hvRvStatusId21;
    }

    public String getHvRvStatusId22()
    {
        return hvRvStatusId22;
    }

    public void setHvRvStatusId22( String hvRvStatusId22 )
    {
        this.hvRvStatusId22 = hvRvStatusId22;
    }

    public String getHvRvStatusId23()
    {
        return hvRvStatusId23;
    }

    public void setHvRvStatusId23( String hvRvStatusId23 )
    {
        this.hvRvStatusId23 = hvRvStatusId23;
    }

    public String getHvRvStatusId24()
    {
        return hvRvStatusId24;
    }

    public void setHvRvStatusId24( String hvRvStatusId24 )
    {
        // Setting a status to null makes equals require null in the other bean's matching field,
        // and makes toString print that property as a line break followed by "null".
        this.hvRvStatusId24 = hvRvStatusId24;
    }

    public String getHvValue1()
    {
        // The value getters produce the labels "HvValue1" through "HvValue24"; to limit toString
        // to the first two values, pass setMehodMapping a Vector holding "HvValue1" and
        // "HvValue2".
        return hvValue1;
    }

    public void setHvValue1( String hvValue1 )
    {
        this.hvValue1 = hvValue1;
    }

    public String getHvValue2()
    {
        return hvValue2;
    }

    public void setHvValue2( String hvValue2 )
    {
        this.hvValue2 = hvValue2;
    }

    public String getHvValue3()
    {
        return hvValue3;
    }

    public void setHvValue3( String hvValue3 )
    {
        this.hvValue3 = hvValue3;
    }

    public String getHvValue4()
    {
        return hvValue4;
    }

    public void setHvValue4( String hvValue4 )
    {
        this.hvValue4 = hvValue4;
    }

    public String getHvValue5()
    {
        return hvValue5;
    }

    public void setHvValue5( String hvValue5 )
    {
        this.hvValue5 = hvValue5;
    }

    public String getHvValue6()
    {
        return hvValue6;
    }

    public void setHvValue6( String hvValue6 )
    {
        this.hvValue6 = hvValue6;
    }

    public String getHvValue7()
    {
        return hvValue7;
    }

    public void setHvValue7( String hvValue7 )
    {
        this.hvValue7 = hvValue7;
    }

    public String getHvValue8()
    {
        return hvValue8;
    }

    public void setHvValue8( String hvValue8 )
    {
        this.hvValue8 = hvValue8;
    }

    public String getHvValue9()
    {
        return hvValue9;
    }

    public void setHvValue9( String hvValue9 )
    {
        this.hvValue9 = hvValue9;
    }

    public String getHvValue10()
    {
        return hvValue10;
    }

    public void setHvValue10( String hvValue10 )
    {
        this.hvValue10 = hvValue10;
    }

    public String getHvValue11()
    {
        return hvValue11;
    }

    public void setHvValue11( String hvValue11 )
    {
        this.hvValue11 = hvValue11;
    }

    public String getHvValue12()
    {
        return hvValue12;
    }

    public void setHvValue12( String hvValue12 )
    {
        this.hvValue12 = hvValue12;
    }

    public String getHvValue13()
    {
        return hvValue13;
    }

    public void setHvValue13( String hvValue13 )
    {
        this.hvValue13 = hvValue13;
    }

    public String getHvValue14()
    {
        return hvValue14;
    }

    public void setHvValue14( String hvValue14 )
    {
        this.hvValue14 = hvValue14;
    }

    public String getHvValue15()
    {
        return hvValue15;
    }

    public void setHvValue15( String hvValue15 )
    {
        this.hvValue15 = hvValue15;
    }

    public String getHvValue16()
    {
        return hvValue16;
    }

    public void setHvValue16( String hvValue16 )
    {
        this.hvValue16 = hvValue16;
    }

    public String getHvValue17()
    {
        return hvValue17;
    }

    public void setHvValue17( String hvValue17 )
    {
        this.hvValue17 = hvValue17;
    }

    public String getHvValue18()
    {
        return hvValue18;
    }

    public void setHvValue18( String hvValue18 )
    {
        this.hvValue18 = hvValue18;
    }

    public String getHvValue19()
    {
        return hvValue19;
    }

    public void setHvValue19( String hvValue19 )
    {
        this.hvValue19 = hvValue19;
    }

    public String getHvValue20()
    {
        return hvValue20;
    }

    public void setHvValue20( String hvValue20 )
    {
        this.hvValue20 = hvValue20;
    }

    public String getHvValue21()
    {
        return hvValue21;
    }

    public void setHvValue21( String hvValue21 )
    {
        this.hvValue21 = hvValue21;
    }

    public String getHvValue22()
    {
        return hvValue22;
    }

    public void setHvValue22( String hvValue22 )
    {
        this.hvValue22 = hvValue22;
    }

    public String getHvValue23()
    {
        return hvValue23;
    }

    public void setHvValue23( String hvValue23 )
    {
        this.hvValue23 = hvValue23;
    }

    public String getHvValue24()
    {
        // Like every getter here it returns the stored reference as it is, null included, with no
        // formatting.
        return hvValue24;
    }

    public void setHvValue24( String hvValue24 )
    {
        // Each field is listed by hand in the constructors, the accessors and equals, so a further
        // field would need its own getter to appear in toString, its own clause to take part in
        // equals, and its own lines in both constructors to be set and copied.
        this.hvValue24 = hvValue24;
    }

    /**
     * Limits toString to the given property names
     **/
    public void setMehodMapping(Vector myMapping)
    {
        // Stores the caller's Vector by reference, so elements the caller adds or removes later
        // change what toString prints. Entries are matched with Vector.contains, that is by
        // equals, against the getter name minus "get": "HvValue1" matches getHvValue1, while
        // "hvValue1" or "getHvValue1" match nothing. An empty Vector leaves only the start and end
        // markers; passing null brings back the full listing.
        this.patternVec = myMapping;
    }

    /**
     * Lists the values of the bean's getters, one per line
     **/
    public String toString()
    {
        // Uses the runtime class, so for a subclass the listing also covers the subclass's public
        // getters and the markers show the subclass name.
        Class beanClass = this.getClass();
        StringBuffer beanString = new StringBuffer();
        Method[] beanMethods = null;
        Object value = null;
        String valueString = "";
        // Opens the listing with the runtime class name, e.g. "**********
        // se.melritix.kss.ejb.entity.hourvalues.HourValuesBeanData [ START ] **********".
        beanString.append("********** " + this.getClass().getName() + " [ START ] **********\n");
        boolean append = false;

        try
        {
            // getMethods returns every public method of the class and its superclasses, Object's
            // getClass included, in no particular order, so the order of the property lines is not
            // fixed between runs or platforms.
            beanMethods = beanClass.getMethods();
            // Append every parameterless getter that passes the mapping filter

            for (int i = 0; i < beanMethods.length; i++)
            {
                // Selection here is by name alone: any public method whose name begins with "get"
                // qualifies, and the parameter count is checked separately below.
                if (beanMethods[i].getName().startsWith("get"))
                {
                    // With patternVec null, every get method passes; otherwise only those whose
                    // name minus "get" is in the Vector. The "Class" line that getClass produces
                    // therefore appears only when the mapping is null or contains "Class".
                    if ((patternVec == null) ||
                            ((patternVec != null) && (patternVec.contains(beanMethods[i].getName().substring(3)))))
                    {
                        try
                        {
                            // Skips get methods that take arguments, since invoke below supplies
                            // none and would otherwise throw IllegalArgumentException.
                            if (beanMethods[i].getParameterTypes().length == 0)
                            {
                                // A null argument array is accepted for a parameterless method and
                                // calls it with no arguments; for this class's own getters the
                                // result is the stored String or null.
                                value = beanMethods[i].invoke(this, null);

                                // objectToString never returns null, so valueString is always a
                                // usable String.
                                valueString = "" + objectToString(value);
                                append = true;
                                // Each line is the property name, two tabs and the value, e.g.
                                // "HvValue1\t\t42\n" when hvValue1 is "42"; a null field gives
                                // "HvValue1\t\t\nnull\n", with the value on the following line.
                                beanString.append(beanMethods[i].getName().substring(3));
                                beanString.append("\t\t").append(valueString).append("\n");
                            }
                        }
                        catch (IllegalAccessException e)
                        {
                            // Each of these handlers prints a message to standard output and
                            // leaves that property out, while the loop goes on with the next
                            // method, so one failing getter does not stop the listing.
                            System.out.println
                                    ("IllegalAccessException: The method " +
                                     beanMethods[i] +
                                     " found. No permission to invoke it. Check access modifiers: " +
                                     e.getMessage());
                        }
                        catch (IllegalArgumentException e)
                        {
                            System.out.println
                                    ("IllegalArgumentException: The method " +
                                     beanMethods[i] +
                                     " threw an exception: " +
                                     e.getMessage());
                        }
                        catch (InvocationTargetException e)
                        {
                            // The exception thrown inside the getter is wrapped as the cause of e,
                            // which this message does not print.
                            System.out.println
                                    ("InvocationTargetException: The method " +
                                     beanMethods[i] +
                                     " threw an exception: " +
                                     e.getMessage());
                        }
                    }
                }
            }
        }
        catch (Exception ex)
        {
            // Catches what the inner handlers do not, such as a SecurityException from getMethods;
            // toString then still returns, with whatever lines were appended before the failure.
            System.out.println
                    ("Exception in " + this.getClass().getName() + ".getBeanInfo() " + ex.getMessage());
        }
        // Appended after the outer catch, so the END marker is present even when reflection failed
        // partway.
        beanString.append("********** " + this.getClass().getName() + " [ END ] **********\n");
        return beanString.toString();
    }

    private String objectToString(Object o)
    {
        // Starts as "", which is what the method returns if the conversion below throws before any
        // branch assigns it, so a failing value shows as empty in the listing.
        String returnString = "";
        try
        {
            if (o instanceof String)
            {
                // String values, "" included, go out unchanged; a null never matches here, because
                // instanceof is false for null.
                returnString = (String)o;
            }
            else if (o instanceof String[])
            {
                // Example: {"a", "b", "c"} becomes "{a, b, c}", an empty array becomes "{}", and a
                // null element is appended as "null". None of this class's own getters return a
                // String[], so only getters of that type, such as ones a subclass adds, reach this
                // branch.
                String[] array = (String[])o;
                StringBuffer buff = new StringBuffer();
                buff.append("{");
                for (int i = 0; i < array.length; i++)
                {
                    // Only the last element goes without a trailing ", ", so separators appear
                    // between neighbours and never after the final element.
                    if (i == (array.length-1))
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
            else if (o instanceof Class)
            {
                // This branch serves getClass, which getMethods always returns, so the listing
                // always has a "Class" line such as "class se.melritix...HourValuesBeanData".
                returnString = o.toString();
            }
            else
            {
                // Reached by null and by any type not handled above. For this class's own getters
                // only a null field lands here, giving "\nnull"; the leading line break puts the
                // value on the line after the property name.
                returnString = "\n" + o;
            }
        }
        catch (Exception ex)
        {
            // Prints to standard output and lets the method return whatever returnString held,
            // which is "" unless a branch above had already assigned it.
            System.out.println
            ("Exception in " + this.getClass().getName() + ".objectToString() " + ex.getMessage());
        }
        // Never null: each branch assigns a non-null String and the catch keeps the earlier value.
        return returnString;
    }

    public boolean equals(Object pOther)
    {
        // The instanceof test is false for null, so equals(null) returns false; it also admits
        // subclasses, so a subclass instance with the same fifty field values compares equal to a
        // plain HourValuesBeanData.
        if (pOther instanceof HourValuesBeanData)
        {
            HourValuesBeanData lTest = (HourValuesBeanData)pOther;
            // Starts true and is ANDed with one test per field in declaration order; once a field
            // differs, && skips the remaining comparisons. patternVec is never consulted, so beans
            // that differ only in their toString mapping are equal.
            boolean lEquals = true;
            // Each field gets the same null-safe test: a null field matches only a null field, and
            // a non-null field uses String.equals, which returns false for a null argument. For
            // example "" and null differ, so a default bean does not equal one built with a null
            // from date.
            if ( hvFromDate == null )
            {
                lEquals = lEquals && ( lTest.hvFromDate == null );
            }
            else
            {
                lEquals = lEquals && ( hvFromDate.equals(lTest.hvFromDate) );
            }
            if ( hvMeasurandId == null )
            {
                lEquals = lEquals && ( lTest.hvMeasurandId == null );
            }
            else
            {
                lEquals = lEquals && ( hvMeasurandId.equals(lTest.hvMeasurandId) );
            }
            if ( hvRvStatusId1 == null )
            {
                lEquals = lEquals && ( lTest.hvRvStatusId1 == null );
            }
            else
            {
                lEquals = lEquals && ( hvRvStatusId1.equals(lTest.hvRvStatusId1) );
            }
            if ( hvRvStatusId2 == null )
            {
                lEquals = lEquals && ( lTest.hvRvStatusId2 == null );
            }
            else
            {
                lEquals = lEquals && ( hvRvStatusId2.equals(lTest.hvRvStatusId2) );
            }
            if ( hvRvStatusId3 == null )
            {
                lEquals = lEquals && ( lTest.hvRvStatusId3 == null );
            }
            else
            {
                lEquals = lEquals && ( hvRvStatusId3.equals(lTest.hvRvStatusId3) );
            }
            if ( hvRvStatusId4 == null )
            {
                lEquals = lEquals && ( lTest.hvRvStatusId4 == null );
            }
            else
            {
                lEquals = lEquals && ( hvRvStatusId4.equals(lTest.hvRvStatusId4) );
            }
            if ( hvRvStatusId5 == null )
            {
                lEquals = lEquals && ( lTest.hvRvStatusId5 == null );
            }
            else
            {
                lEquals = lEquals && ( hvRvStatusId5.equals(lTest.hvRvStatusId5) );
            }
            if ( hvRvStatusId6 == null )
            {
                lEquals = lEquals && ( lTest.hvRvStatusId6 == null );
            }
            else
            {
                lEquals = lEquals && ( hvRvStatusId6.equals(lTest.hvRvStatusId6) );
            }
            if ( hvRvStatusId7 == null )
            {
                lEquals = lEquals && ( lTest.hvRvStatusId7 == null );
            }
            else
            {
                lEquals = lEquals && ( hvRvStatusId7.equals(lTest.hvRvStatusId7) );
            }
            if ( hvRvStatusId8 == null )
            {
                lEquals = lEquals && ( lTest.hvRvStatusId8 == null );
            }
            else
            {
                lEquals = lEquals && ( hvRvStatusId8.equals(lTest.hvRvStatusId8) );
            }
            if ( hvRvStatusId9 == null )
            {
                lEquals = lEquals && ( lTest.hvRvStatusId9 == null );
            }
            else
            {
                lEquals = lEquals && ( hvRvStatusId9.equals(lTest.hvRvStatusId9) );
            }
            if ( hvRvStatusId10 == null )
            {
                lEquals = lEquals && ( lTest.hvRvStatusId10 == null );
            }
            else
            {
                lEquals = lEquals && ( hvRvStatusId10.equals(lTest.hvRvStatusId10) );
            }
            if ( hvRvStatusId11 == null )
            {
                lEquals = lEquals && ( lTest.hvRvStatusId11 == null );
            }
            else
            {
                lEquals = lEquals && ( hvRvStatusId11.equals(lTest.hvRvStatusId11) );
            }
            if ( hvRvStatusId12 == null )
            {
                lEquals = lEquals && ( lTest.hvRvStatusId12 == null );
            }
            else
            {
                lEquals = lEquals && ( hvRvStatusId12.equals(lTest.hvRvStatusId12) );
            }
            if ( hvRvStatusId13 == null )
            {
                lEquals = lEquals && ( lTest.hvRvStatusId13 == null );
            }
            else
            {
                lEquals = lEquals && ( hvRvStatusId13.equals(lTest.hvRvStatusId13) );
            }
            if ( hvRvStatusId14 == null )
            {
                lEquals = lEquals && ( lTest.hvRvStatusId14 == null );
            }
            else
            {
                lEquals = lEquals && ( hvRvStatusId14.equals(lTest.hvRvStatusId14) );
            }
            if ( hvRvStatusId15 == null )
            {
                lEquals = lEquals && ( lTest.hvRvStatusId15 == null );
            }
            else
            {
                lEquals = lEquals && ( hvRvStatusId15.equals(lTest.hvRvStatusId15) );
            }
            if ( hvRvStatusId16 == null )
            {
                lEquals = lEquals && ( lTest.hvRvStatusId16 == null );
            }
            else
            {
                lEquals = lEquals && ( hvRvStatusId16.equals(lTest.hvRvStatusId16) );
            }
            if ( hvRvStatusId17 == null )
            {
                lEquals = lEquals && ( lTest.hvRvStatusId17 == null );
            }
            else
            {
                lEquals = lEquals && ( hvRvStatusId17.equals(lTest.hvRvStatusId17) );
            }
            if ( hvRvStatusId18 == null )
            {
                lEquals = lEquals && ( lTest.hvRvStatusId18 == null );
            }
            else
            {
                lEquals = lEquals && ( hvRvStatusId18.equals(lTest.hvRvStatusId18) );
            }
            if ( hvRvStatusId19 == null )
            {
                lEquals = lEquals && ( lTest.hvRvStatusId19 == null );
            }
            else
            {
                lEquals = lEquals && ( hvRvStatusId19.equals(lTest.hvRvStatusId19) );
            }
            if ( hvRvStatusId20 == null )
            {
                lEquals = lEquals && ( lTest.hvRvStatusId20 == null );
            }
            else
            {
                lEquals = lEquals && ( hvRvStatusId20.equals(lTest.hvRvStatusId20) );
            }
            if ( hvRvStatusId21 == null )
            {
                lEquals = lEquals && ( lTest.hvRvStatusId21 == null );
            }
            else
            {
                lEquals = lEquals && ( hvRvStatusId21.equals(lTest.hvRvStatusId21) );
            }
            if ( hvRvStatusId22 == null )
            {
                lEquals = lEquals && ( lTest.hvRvStatusId22 == null );
            }
            else
            {
                lEquals = lEquals && ( hvRvStatusId22.equals(lTest.hvRvStatusId22) );
            }
            if ( hvRvStatusId23 == null )
            {
                lEquals = lEquals && ( lTest.hvRvStatusId23 == null );
            }
            else
            {
                lEquals = lEquals && ( hvRvStatusId23.equals(lTest.hvRvStatusId23) );
            }
            if ( hvRvStatusId24 == null )
            {
                lEquals = lEquals && ( lTest.hvRvStatusId24 == null );
            }
            else
            {
                lEquals = lEquals && ( hvRvStatusId24.equals(lTest.hvRvStatusId24) );
            }
            // Values are compared as text, not as numbers: hvValue1 "5" in one bean and "5.0" in
            // the other make the beans unequal.
            if ( hvValue1 == null )
            {
                lEquals = lEquals && ( lTest.hvValue1 == null );
            }
            else
            {
                lEquals = lEquals && ( hvValue1.equals(lTest.hvValue1) );
            }
            if ( hvValue2 == null )
            {
                lEquals = lEquals && ( lTest.hvValue2 == null );
            }
            else
            {
                lEquals = lEquals && ( hvValue2.equals(lTest.hvValue2) );
            }
            if ( hvValue3 == null )
            {
                lEquals = lEquals && ( lTest.hvValue3 == null );
            }
            else
            {
                lEquals = lEquals && ( hvValue3.equals(lTest.hvValue3) );
            }
            if ( hvValue4 == null )
            {
                lEquals = lEquals && ( lTest.hvValue4 == null );
            }
            else
            {
                lEquals = lEquals && ( hvValue4.equals(lTest.hvValue4) );
            }
            if ( hvValue5 == null )
            {
                lEquals = lEquals && ( lTest.hvValue5 == null );
            }
            else
            {
                lEquals = lEquals && ( hvValue5.equals(lTest.hvValue5) );
            }
            if ( hvValue6 == null )
            {
                lEquals = lEquals && ( lTest.hvValue6 == null );
            }
            else
            {
                lEquals = lEquals && ( hvValue6.equals(lTest.hvValue6) );
            }
            if ( hvValue7 == null )
            {
                lEquals = lEquals && ( lTest.hvValue7 == null );
            }
            else
            {
                lEquals = lEquals && ( hvValue7.equals(lTest.hvValue7) );
            }
            if ( hvValue8 == null )
            {
                lEquals = lEquals && ( lTest.hvValue8 == null );
            }
            else
            {
                lEquals = lEquals && ( hvValue8.equals(lTest.hvValue8) );
            }
            if ( hvValue9 == null )
            {
                lEquals = lEquals && ( lTest.hvValue9 == null );
            }
            else
            {
                lEquals = lEquals && ( hvValue9.equals(lTest.hvValue9) );
            }
            if ( hvValue10 == null )
            {
                lEquals = lEquals && ( lTest.hvValue10 == null );
            }
            else
            {
                lEquals = lEquals && ( hvValue10.equals(lTest.hvValue10) );
            }
            if ( hvValue11 == null )
            {
                lEquals = lEquals && ( lTest.hvValue11 == null );
            }
            else
            {
                lEquals = lEquals && ( hvValue11.equals(lTest.hvValue11) );
            }
            if ( hvValue12 == null )
            {
                lEquals = lEquals && ( lTest.hvValue12 == null );
            }
            else
            {
                lEquals = lEquals && ( hvValue12.equals(lTest.hvValue12) );
            }
            if ( hvValue13 == null )
            {
                lEquals = lEquals && ( lTest.hvValue13 == null );
            }
            else
            {
                lEquals = lEquals && ( hvValue13.equals(lTest.hvValue13) );
            }
            if ( hvValue14 == null )
            {
                lEquals = lEquals && ( lTest.hvValue14 == null );
            }
            else
            {
                lEquals = lEquals && ( hvValue14.equals(lTest.hvValue14) );
            }
            if ( hvValue15 == null )
            {
                lEquals = lEquals && ( lTest.hvValue15 == null );
            }
            else
            {
                lEquals = lEquals && ( hvValue15.equals(lTest.hvValue15) );
            }
            if ( hvValue16 == null )
            {
                lEquals = lEquals && ( lTest.hvValue16 == null );
            }
            else
            {
                lEquals = lEquals && ( hvValue16.equals(lTest.hvValue16) );
            }
            if ( hvValue17 == null )
            {
                lEquals = lEquals && ( lTest.hvValue17 == null );
            }
            else
            {
                lEquals = lEquals && ( hvValue17.equals(lTest.hvValue17) );
            }
            if ( hvValue18 == null )
            {
                lEquals = lEquals && ( lTest.hvValue18 == null );
            }
            else
            {
                lEquals = lEquals && ( hvValue18.equals(lTest.hvValue18) );
            }
            if ( hvValue19 == null )
            {
                lEquals = lEquals && ( lTest.hvValue19 == null );
            }
            else
            {
                lEquals = lEquals && ( hvValue19.equals(lTest.hvValue19) );
            }
            if ( hvValue20 == null )
            {
                lEquals = lEquals && ( lTest.hvValue20 == null );
            }
            else
            {
                lEquals = lEquals && ( hvValue20.equals(lTest.hvValue20) );
            }
            if ( hvValue21 == null )
            {
                lEquals = lEquals && ( lTest.hvValue21 == null );
            }
            else
            {
                lEquals = lEquals && ( hvValue21.equals(lTest.hvValue21) );
            }
            if ( hvValue22 == null )
            {
                lEquals = lEquals && ( lTest.hvValue22 == null );
            }
            else
            {
                lEquals = lEquals && ( hvValue22.equals(lTest.hvValue22) );
            }
            if ( hvValue23 == null )
            {
                lEquals = lEquals && ( lTest.hvValue23 == null );
            }
            else
            {
                lEquals = lEquals && ( hvValue23.equals(lTest.hvValue23) );
            }
            if ( hvValue24 == null )
            {
                lEquals = lEquals && ( lTest.hvValue24 == null );
            }
            else
            {
                lEquals = lEquals && ( hvValue24.equals(lTest.hvValue24) );
            }
            // True only if all fifty fields matched; two beans alike except for hvValue24, "3"
            // against "4", reach here with false.
            return lEquals;
        }
        else
        {
            // Returned for null and for any object that is not an HourValuesBeanData, without
            // reading any field.
            return false;
        }
    }

    public int hashCode()
    {
        // Built from fields that equals compares, so equal beans share a hash code.
        int lHash = ( hvFromDate == null ) ? 0 : hvFromDate.hashCode();
        // Worked example: a null from date and measurand id "A" give 31 * 0 + 65 = 65, and two ""
        // fields give 0. Int multiplication wraps on overflow, which still yields a valid hash.
        // Since the 48 numbered fields are ignored, beans that share a from date and measurand id
        // but differ elsewhere get the same hash, and hash collections then rely on equals to tell
        // them apart.
        return 31 * lHash + ( ( hvMeasurandId == null ) ? 0 : hvMeasurandId.hashCode() );
    }
}
