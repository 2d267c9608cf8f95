/*
 * Serializable value holder carrying the six performer-group properties between the entity bean,
 * its DAO and callers. Besides plain accessors and two filling constructors, it has a reflective
 * toString that lists each public no-argument getter, optionally filtered by a list of property
 * names, plus equals and hashCode over the six fields.
 */
package se.melritix.kss.ejb.entity.performergroup;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Vector;

public class PerformerGroupBeanData implements Serializable {

    static final long                              serialVersionUID           = -3550415201108354196L;
    /**
     * All six properties default to empty strings, so a no-argument instance is not equal to one
     * whose fields were set to null.
     */
    protected String                              performerUnitId            = "";
    protected String                              districtId                 = "";
    protected String                              caseTypeId                 = "";
    protected String                              directlyToPerformer        = "";
    protected String                              performerDeliveryMethodId  = "";
    protected String                              resendOnUpdate             = "";
    
    /**
     * Optional toString filter holding property names without the get prefix; null means list
     * everything. It takes no part in equals, hashCode or the copy constructor.
     */
    private Vector                               patternVec                 = null;

    /** Creates a new instance of PerformerGroupBeanData */
    public PerformerGroupBeanData () {}

    /**
     * Assigns the six values as given, nulls included, in the order unit, district, case type,
     * directly-to-performer, delivery method, resend-on-update.
     */
    public PerformerGroupBeanData( java.lang.String performerUnitId, java.lang.String districtId,
                                   java.lang.String caseTypeId, java.lang.String directlyToPerformer,
                                   java.lang.String performerDeliveryMethodId, java.lang.String resendOnUpdate ) {
        this.performerUnitId = performerUnitId;
        this.districtId = districtId;
        this.caseTypeId = caseTypeId;
        this.directlyToPerformer = directlyToPerformer;
        this.performerDeliveryMethodId = performerDeliveryMethodId;
        this.resendOnUpdate = resendOnUpdate;
    }

    /**
     * Copies the six property references but not the toString filter; a null argument throws
     * NullPointerException on the first field read.
     */
    public PerformerGroupBeanData( PerformerGroupBeanData otherData ) {
        this.performerUnitId = otherData.performerUnitId;
        this.districtId = otherData.districtId;
        this.caseTypeId = otherData.caseTypeId;
        this.directlyToPerformer = otherData.directlyToPerformer;
        this.performerDeliveryMethodId = otherData.performerDeliveryMethodId;
        this.resendOnUpdate = otherData.resendOnUpdate;
    }

    public java.lang.String getPerformerUnitId () {
        return this.performerUnitId;
    }

    public void setPerformerUnitId( java.lang.String performerUnitId ) {
        this.performerUnitId = performerUnitId;
    }

    public java.lang.String getDistrictId () {
        return this.districtId;
    }

    public void setDistrictId( java.lang.String districtId ) {
        this.districtId = districtId;
    }

    public java.lang.String getCaseTypeId () {
        return this.caseTypeId;
    }

    public void setCaseTypeId( java.lang.String caseTypeId ) {
        this.caseTypeId = caseTypeId;
    }

    public java.lang.String getDirectlyToPerformer () {
        return this.directlyToPerformer;
    }

    public void setDirectlyToPerformer( java.lang.String directlyToPerformer ) {
        this.directlyToPerformer = directlyToPerformer;
    }

    public java.lang.String getPerformerDeliveryMethodId () {
        return this.performerDeliveryMethodId;
    }

    public void setPerformerDeliveryMethodId( java.lang.String performerDeliveryMethodId ) {
        this.performerDeliveryMethodId = performerDeliveryMethodId;
    }

    public java.lang.String getResendOnUpdate () {
        return this.resendOnUpdate;
    }

    public void setResendOnUpdate( java.lang.String resendOnUpdate ) {
        this.resendOnUpdate = resendOnUpdate;
    }

    /**
     * Stores the given Vector itself, so later changes to that Vector also change what toString
     * lists.
     */
    public void setMehodMapping( Vector myMapping ) {
        this.patternVec = myMapping;
    }
    
    /**
     * Walks getClass().getMethods(), whose order the reflection API does not fix, so line order
     * can vary. Because getClass is itself a public no-argument getter, an unfiltered dump also
     * has a Class line.
     */
    public String toString () {
        Method[] beanMethods = null;
        Class beanClass = getClass();
        StringBuffer beanString = new StringBuffer();
        Object value = null;
        String valueString = "";
        beanString
                .append( "********** " + getClass().getName() + " [ START ] **********\n" );
        boolean append = false;
        try {
            beanMethods = beanClass.getMethods();
            for ( int i = 0; i < beanMethods.length; i++ ) {
                if ( beanMethods[ i ].getName().startsWith( "get" ) ) {
                    // Only list the properties in the mapping, if one is set
                    if ( patternVec != null
                            && !patternVec.contains( beanMethods[ i ].getName().substring( 3 ) ) ) {
                        // Example: with a filter holding only "DistrictId" and districtId "D2",
                        // the output is the START banner, "DistrictId", two tabs, "D2", then the
                        // END banner.
                        continue;
                    }
                    try {
                        // Getters that take parameters are skipped without output, so only
                        // property-style methods are invoked.
                        if ( beanMethods[ i ].getParameterTypes().length == 0 ) {
                            // Method.invoke treats a null argument array as no arguments.
                            value = beanMethods[ i ].invoke( this, null );
                            valueString = "" + objectToString( value );
                            append = true;

                            beanString.append( beanMethods[ i ].getName().substring( 3 ) );
                            beanString.append( "\t\t" ).append( valueString ).append(
                                                                                      "\n" );

                        }
                    } catch ( IllegalAccessException e ) {
                        // Reflection failures are printed and the loop moves on, so one failing
                        // getter does not stop the dump; the outer catch likewise prints and still
                        // lets the END banner be appended.
                        System.out.println( "IllegalAccessException: The method "
                                + beanMethods[ i ] + " found. No permission to invoke it. "
                                + "Check access modifiers: " + e.getMessage() );
                    } catch ( IllegalArgumentException e ) {
                        System.out.println( "IllegalArgumentException: The method "
                                + beanMethods[ i ] + " threw an exception: " + e.getMessage() );
                    } catch ( InvocationTargetException e ) {
                        System.out.println( "InvocationTargetException: The method "
                                + beanMethods[ i ] + " threw an exception: " + e.getMessage() );
                    }
                }
            }
        } catch ( Exception ex ) {
            System.out.println( "Exception in " + getClass().getName()
                    + ".getBeanInfo() " + ex.getMessage() );
        }
        beanString
                .append( "********** " + getClass().getName() + " [ END ] **********\n" );
        return beanString.toString();
    }

    /**
     * Renders a getter result: strings as they are, String arrays as {a, b, c}, Class objects by
     * their toString, and anything else after a newline. A null value matches no instanceof test
     * and falls to the last branch, so a null field shows as a line break followed by null.
     */
    private String objectToString ( Object o ) {
        String returnString = "";
        try {
            if ( o instanceof String ) {
                returnString = (String) o;
            } else if ( o instanceof String[] ) {
                String[] array = (String[]) o;
                StringBuffer buff = new StringBuffer();
                buff.append( "{" );
                for ( int i = 0; i < array.length; i++ ) {
                    // The last element gets no separator, so an array of a and b becomes {a, b}
                    // and an empty array becomes {}.
                    if ( i == array.length - 1 ) {
                        buff.append( array[ i ] ).append( "" );

                    } else {
                        buff.append( array[ i ] ).append( ", " );
                    }
                }
                buff.append( "}" );
                returnString = buff.toString();
            } else if ( o instanceof Class ) {
                returnString = o.toString();
            }

            else {
                returnString = "\n" + o;
            }
        } catch ( Exception ex ) {
            System.out.println( "Exception in " + getClass().getName()
                    + ".objectToString() " + ex.getMessage() );
        }
        return returnString;
    }

    /**
     * Compares all six fields, treating two nulls as equal; any object that is not a
     * PerformerGroupBeanData, null included, is unequal. Example: two default instances are equal,
     * since every field is the empty string in both.
     */
    public boolean equals ( Object pOther ) {
        // The instanceof test lets a subclass instance equal a plain instance with the same field
        // values.
        if ( pOther instanceof PerformerGroupBeanData ) {
            PerformerGroupBeanData lTest = (PerformerGroupBeanData) pOther;
            boolean lEquals = true;
            if ( this.performerUnitId == null ) {
                lEquals = lEquals && ( lTest.performerUnitId == null );
            } else {
                lEquals = lEquals && ( this.performerUnitId.equals( lTest.performerUnitId ) );
            }
            if ( this.districtId == null ) {
                lEquals = lEquals && ( lTest.districtId == null );
            } else {
                lEquals = lEquals && ( this.districtId.equals( lTest.districtId ) );
            }
            if ( this.caseTypeId == null ) {
                lEquals = lEquals && ( lTest.caseTypeId == null );
            } else {
                lEquals = lEquals && ( this.caseTypeId.equals( lTest.caseTypeId ) );
            }
            if ( this.directlyToPerformer == null ) {
                lEquals = lEquals && ( lTest.directlyToPerformer == null );
            } else {
                lEquals = lEquals
                        && ( this.directlyToPerformer.equals( lTest.directlyToPerformer ) );
            }
            if ( this.performerDeliveryMethodId == null ) {
                lEquals = lEquals && ( lTest.performerDeliveryMethodId == null );
            } else {
                lEquals = lEquals
                        && ( this.performerDeliveryMethodId.equals( lTest.performerDeliveryMethodId ) );
            }
            if ( this.resendOnUpdate == null ) {
                lEquals = lEquals && ( lTest.resendOnUpdate == null );
            } else {
                lEquals = lEquals
                        && ( this.resendOnUpdate.equals( lTest.resendOnUpdate ) );
            }
            return lEquals;
        } else {
            return false;
        }
    }

    /**
     * Combines all six fields, null-safe, consistent with equals; patternVec is ignored.
     */
    public int hashCode () {
        // Example: a default instance has six empty strings, each hashing to 0, so the result is
        // 17 times 31 to the sixth wrapped to int, which is -2092306607.
        int lHash = 17;
        // Each step multiplies the running value by 31 before adding the next field's hash, so the
        // same string in different fields gives different results.
        lHash = 31 * lHash + ( this.performerUnitId == null ? 0 : this.performerUnitId.hashCode() );
        lHash = 31 * lHash + ( this.districtId == null ? 0 : this.districtId.hashCode() );
        lHash = 31 * lHash + ( this.caseTypeId == null ? 0 : this.caseTypeId.hashCode() );
        lHash = 31 * lHash + ( this.directlyToPerformer == null ? 0 : this.directlyToPerformer.hashCode() );
        lHash = 31 * lHash + ( this.performerDeliveryMethodId == null ? 0 : this.performerDeliveryMethodId.hashCode() );
        lHash = 31 * lHash + ( this.resendOnUpdate == null ? 0 : this.resendOnUpdate.hashCode() );
        return lHash;
    }
}
