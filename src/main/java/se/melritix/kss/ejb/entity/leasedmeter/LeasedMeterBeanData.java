package se.melritix.kss.ejb.entity.leasedmeter;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Vector;

/**
 * This class is a Data containing class to keep track of all changable data in the
 * bean. If you need the complete row use <code>getData()</code> on the bean.
 * 
 * The class is Serializable so it can be passed between Java processes.
 * 
 * The contents can be displayed with the toString-method.
 * 
 */
public class LeasedMeterBeanData implements Serializable {

    /** Serial Version ID. */
    static final long serialVersionUID = 2917974687040467362L;

    // Instance variables
    /** Identity of the leased meter. */
    protected String lmMeterNo = "";
    /** Start date. */
    protected String lmStartDate = "";
    /** This is a unique id for the contact entity. */
    protected String lmContactId = "";
    /** Role. */
    protected String lmRoleId = "";
    /** End date. */
    protected String lmEndDate = "";
    /** This is a unique id for the installation entity. */
    protected String lmInstallationId = "";
    /** Network. */
    protected String lmNetwork = "";
    /** Category. */
    protected String lmCategory = "";
    /** New include. */
    protected String lmNewInclude = "";
    /**
     * Optional filter for toString, holding getter names without the "get" prefix, such as
     * "LmMeterNo". Null means every getter is printed. It is not compared in equals and not taken
     * over by the copy constructor.
     */
    private Vector patternVec = null;
    /** Is business regulated. */
    protected String lmRegulated = "";

    /**
     * Create an empty LeasedMeterBeanData with all fields set to empty strings.
     */
    public LeasedMeterBeanData() {
    }

    /**
     * Create a populated LeasedMeterBeanData with data.
     * @param lmMeterNo Identity of the leased meter.
      * @param lmStartDate Start date.
      * @param lmContactId This is a unique id for the contact entity.
      * @param lmRoleId Role.
      * @param lmEndDate End date.
      * @param lmInstallationId This is a unique id for the installation entity.
      * @param lmNetwork Network.
      * @param lmCategory Category.
      * @param lmNewInclude New include.
      * @param lmRegulated Is business regulated.
     */
    public LeasedMeterBeanData( String lmMeterNo, String lmStartDate, String lmContactId, String lmRoleId, String lmEndDate, String lmInstallationId, String lmNetwork, String lmCategory, String lmNewInclude, String lmRegulated ) {
        // Values are stored as given, so a null argument replaces the empty-string default. equals
        // copes with null fields.
        this.lmMeterNo = lmMeterNo;
        this.lmStartDate = lmStartDate;
        this.lmContactId = lmContactId;
        this.lmRoleId = lmRoleId;
        this.lmEndDate = lmEndDate;
        this.lmInstallationId = lmInstallationId;
        this.lmNetwork = lmNetwork;
        this.lmCategory = lmCategory;
        this.lmNewInclude = lmNewInclude;
        this.lmRegulated = lmRegulated;
    }

    
    /** This constructor is for making a copy of the object.
     *  All fields are immutable Strings, so the references are copied.
     * @param otherData The instance of LeasedMeterBeanData where you want to copy the data
     */
    public LeasedMeterBeanData( LeasedMeterBeanData otherData ) {
        // Only the ten data fields are copied. The toString filter of the copy starts out null, so
        // a copy prints every getter.
        lmMeterNo = otherData.lmMeterNo;
        lmStartDate = otherData.lmStartDate;
        lmContactId = otherData.lmContactId;
        lmRoleId = otherData.lmRoleId;
        lmEndDate = otherData.lmEndDate;
        lmInstallationId = otherData.lmInstallationId;
        lmNetwork = otherData.lmNetwork;
        lmCategory = otherData.lmCategory;
        lmNewInclude = otherData.lmNewInclude;
        lmRegulated = otherData.lmRegulated;
    }



	/**
	* Get Identity of the leased meter
    * @return A String 
    */
    public String getLmMeterNo() {
        return lmMeterNo;
    }
	/**
	 * Set Identity of the leased meter
	 * @param lmMeterNo A String
	 */
    public void setLmMeterNo(String lmMeterNo) {
        this.lmMeterNo = lmMeterNo;
    }

	/**
	* Get Start date
    * @return A String 
    */
    public String getLmStartDate() {
        return lmStartDate;
    }
	/**
	 * Set Start date
	 * @param lmStartDate A String
	 */
    public void setLmStartDate(String lmStartDate) {
        this.lmStartDate = lmStartDate;
    }

	/**
	* Get This is a unique id for the contact entity
    * @return A String 
    */
    public String getLmContactId() {
        return lmContactId;
    }
	/**
	 * Set This is a unique id for the contact entity
	 * @param lmContactId A String
	 */
    public void setLmContactId(String lmContactId) {
        this.lmContactId = lmContactId;
    }

	/**
	* Get Role
    * @return A String 
    */
    public String getLmRoleId() {
        return lmRoleId;
    }
	/**
	 * Set Role
	 * @param lmRoleId A String
	 */
    public void setLmRoleId(String lmRoleId) {
        this.lmRoleId = lmRoleId;
    }

	/**
	* Get End date
    * @return A String 
    */
    public String getLmEndDate() {
        return lmEndDate;
    }
	/**
	 * Set End date
	 * @param lmEndDate A String
	 */
    public void setLmEndDate(String lmEndDate) {
        this.lmEndDate = lmEndDate;
    }

	/**
	* Get This is a unique id for the installation entity
    * @return A String 
    */
    public String getLmInstallationId() {
        return lmInstallationId;
    }
	/**
	 * Set This is a unique id for the installation entity
	 * @param lmInstallationId A String
	 */
    public void setLmInstallationId(String lmInstallationId) {
        this.lmInstallationId = lmInstallationId;
    }

	/**
	* Get Network
    * @return A String 
    */
    public String getLmNetwork() {
        return lmNetwork;
    }
	/**
	 * Set Network
	 * @param lmNetwork A String
	 */
    public void setLmNetwork(String lmNetwork) {
        this.lmNetwork = lmNetwork;
    }

	/**
	* Get Category
    * @return A String 
    */
    public String getLmCategory() {
        return lmCategory;
    }
	/**
	 * Set Category
	 * @param lmCategory A String
	 */
    public void setLmCategory(String lmCategory) {
        this.lmCategory = lmCategory;
    }

	/**
	* Get New include
    * @return A String 
    */
    public String getLmNewInclude() {
        return lmNewInclude;
    }
	/**
	 * Set New include
	 * @param lmNewInclude A String
	 */
    public void setLmNewInclude(String lmNewInclude) {
        this.lmNewInclude = lmNewInclude;
    }

	/**
	* Get Is business regulated
    * @return A String 
    */
    public String getLmRegulated() {
        return lmRegulated;
    }
	/**
	 * Set Is business regulated
	 * @param lmRegulated A String
	 */
    public void setLmRegulated(String lmRegulated) {
        this.lmRegulated = lmRegulated;
    }

	
	
	
    /**
     * Use this method to restrict the creation of the sring created by toString.
     * For example:<br>
     *              <code>Vector pattern = new Vector();</code><br>
     *              <code>pattern.addElement("FirstParam");</code><br>
     *              <code>pattern.addElement("SecondParam");</code><br>
     *              <code>beanExample.setMehodMapping( pattern );</code><br>
     *              <code>System.out.println( beanExample.toString() );</code><br>
     * @param myMapping A Vector with string objects 
     */
    public void setMehodMapping( Vector myMapping ) {
        // The Vector is kept by reference, so later changes to it by the caller change what
        // toString prints. An empty Vector matches no getter, and only the START and END banners
        // are printed.
        patternVec = myMapping;
    }


    /**
     * Display contents of the EJBean by invoking all public get-methods via reflection.
     * @return A String containing the contents of the EJBean.
     * @see #setMehodMapping
     */
    public String toString() {

        // The output is built from the public getters found at run time. A getter added to this
        // class or a subclass appears without changes here.
        Class beanClass = (Class) this.getClass();
        StringBuffer beanString = new StringBuffer();
        Method[] beanMethods = null;
        Object value = null;
        String valueString = "";

        beanString.append( "********** " + this.getClass().getName() + " [ START ] **********\n" );
        boolean append = false;
        
        try {
            // getMethods includes inherited public methods, so getClass is also listed, printed as
            // "Class" through the Class branch of objectToString. The JVM gives no fixed order, so
            // line order can differ between runs.
            beanMethods = beanClass.getMethods();

            for( int i=0; i < beanMethods.length; i++ ) {

                // print get<member> methods only.
                if( beanMethods[i].getName().startsWith("get") &&           // is a get<member>
                    ( patternVec==null || 
                      (patternVec!=null && patternVec.contains( beanMethods[i].getName().substring(3) )))  // is in wanted methods
                    ) {
                    try {
                        // Getters that take arguments cannot be invoked with no arguments, so they
                        // are left out rather than failing.
                        if( beanMethods[i].getParameterTypes().length == 0 ) {
                            // hidde methods with parameters

                            value = beanMethods[i].invoke( this, null );

                            // A null result goes through the last branch of objectToString and
                            // prints as a new line followed by "null".
                            valueString = "" + objectToString( value );

                            append = true;
                            
                            // Craft the line
                            beanString.append( beanMethods[i].getName().substring( 3 ) );
                            // Each line is the name without "get", two tabs, then the value. For
                            // example, a meter number "A1" gives "LmMeterNo\t\tA1".
                            beanString.append( "\t\t" ).append( valueString ).append( "\n" );
                        }
                    } catch( IllegalAccessException e ) {
                        // A failing getter is reported to standard out and skipped, so one bad
                        // getter does not stop the rest from printing.
                        System.out.println( "IllegalAccessException: The method " + beanMethods[i] + " found. No permission to invoke it. Check access modifiers: " + e.getMessage() );
                    } catch( IllegalArgumentException e ) {
                        System.out.println( "IllegalArgumentException: The method " + beanMethods[i] + " threw an exception: " + e.getMessage() );
                    } catch( InvocationTargetException e ) {
                        System.out.println( "InvocationTargetException: The method " + beanMethods[i] + " threw an exception: " + e.getMessage() );
                    }
                }

            }
        } catch( Exception ex ) {
            // Failures outside a single invocation are reported and the partial output is kept.
            // The END banner is still added after this.
            System.out.println( "Exception in " + this.getClass().getName() + ".getBeanInfo() " + ex.getMessage() );
        }

        beanString.append( "********** " + this.getClass().getName() + " [ END ] **********\n" );

        return beanString.toString();
    }

    
    /**
     * Turns a getter result into text. Strings print as they are, String arrays as "{a, b}", Class
     * objects through their own toString, and anything else on a new line of its own.
     */
    private String objectToString( Object o ) {
        String returnString = "";

        try {
            if( o instanceof String ) {
                returnString = (String) o;
            } else if( o instanceof String[] ) {
                String[] array = (String[]) o;
                StringBuffer buff = new StringBuffer();
                buff.append( "{" );
                // The last element gets no separator, so {"x","y","z"} gives "{x, y, z}" and an
                // empty array gives "{}".
                for( int i=0; i<array.length; i++ ) {
                    if( i==(array.length-1) ) {
                        buff.append( array[i] ).append( "" );
                    } else {
                        buff.append( array[i] ).append( ", " );
                    }
                }
                buff.append( "}" );
                returnString = buff.toString();
            } else if( o instanceof Class ) {
                returnString = o.toString();
            } else {
                // This branch also receives null, which gives "\nnull" instead of an exception.
                returnString = "\n" + o;
            }
        } catch( Exception ex ) {
            System.out.println( "Exception in " + this.getClass().getName() + ".objectToString() " + ex.getMessage() );
        }
        
        return returnString;
    }

    /**
     * Compare two LeasedMeterBeanData instances.
     * @param pOther
     * @return true if all fields are equal, false otherwise.
     */
    public boolean equals( Object pOther ) {
        // Anything that is not a LeasedMeterBeanData, including null, is unequal. The toString
        // filter is not part of equality.
        if( pOther instanceof LeasedMeterBeanData ) {
            LeasedMeterBeanData lTest = (LeasedMeterBeanData)pOther;

            boolean lEquals = true;

            // Two fields match when both are null or when they are equal by String.equals. A null
            // on one side only makes the objects unequal.
            if( this.lmMeterNo == null ) {
                lEquals = lEquals && ( lTest.lmMeterNo == null );
            } else {
                lEquals = lEquals && ( this.lmMeterNo.equals( lTest.lmMeterNo ) );
            }
            if( this.lmStartDate == null ) {
                lEquals = lEquals && ( lTest.lmStartDate == null );
            } else {
                lEquals = lEquals && ( this.lmStartDate.equals( lTest.lmStartDate ) );
            }
            if( this.lmContactId == null ) {
                lEquals = lEquals && ( lTest.lmContactId == null );
            } else {
                lEquals = lEquals && ( this.lmContactId.equals( lTest.lmContactId ) );
            }
            if( this.lmRoleId == null ) {
                lEquals = lEquals && ( lTest.lmRoleId == null );
            } else {
                lEquals = lEquals && ( this.lmRoleId.equals( lTest.lmRoleId ) );
            }
            if( this.lmEndDate == null ) {
                lEquals = lEquals && ( lTest.lmEndDate == null );
            } else {
                lEquals = lEquals && ( this.lmEndDate.equals( lTest.lmEndDate ) );
            }
            if( this.lmInstallationId == null ) {
                lEquals = lEquals && ( lTest.lmInstallationId == null );
            } else {
                lEquals = lEquals && ( this.lmInstallationId.equals( lTest.lmInstallationId ) );
            }
            if( this.lmNetwork == null ) {
                lEquals = lEquals && ( lTest.lmNetwork == null );
            } else {
                lEquals = lEquals && ( this.lmNetwork.equals( lTest.lmNetwork ) );
            }
            if( this.lmCategory == null ) {
                lEquals = lEquals && ( lTest.lmCategory == null );
            } else {
                lEquals = lEquals && ( this.lmCategory.equals( lTest.lmCategory ) );
            }
            if( this.lmNewInclude == null ) {
                lEquals = lEquals && ( lTest.lmNewInclude == null );
            } else {
                lEquals = lEquals && ( this.lmNewInclude.equals( lTest.lmNewInclude ) );
            }
            if( this.lmRegulated == null ) {
                lEquals = lEquals && ( lTest.lmRegulated == null );
            } else {
                lEquals = lEquals && ( this.lmRegulated.equals( lTest.lmRegulated ) );
            }

            return lEquals;
        } else {
            return false;
        }
    }

    /**
     * Hash code built from the same fields that equals compares.
     * @return A hash code consistent with equals.
     */
    public int hashCode() {
        int lHash = 17;
        lHash = 31 * lHash + ( lmMeterNo == null ? 0 : lmMeterNo.hashCode() );
        lHash = 31 * lHash + ( lmStartDate == null ? 0 : lmStartDate.hashCode() );
        lHash = 31 * lHash + ( lmContactId == null ? 0 : lmContactId.hashCode() );
        lHash = 31 * lHash + ( lmRoleId == null ? 0 : lmRoleId.hashCode() );
        lHash = 31 * lHash + ( lmEndDate == null ? 0 : lmEndDate.hashCode() );
        lHash = 31 * lHash + ( lmInstallationId == null ? 0 : lmInstallationId.hashCode() );
        lHash = 31 * lHash + ( lmNetwork == null ? 0 : lmNetwork.hashCode() );
        lHash = 31 * lHash + ( lmCategory == null ? 0 : lmCategory.hashCode() );
        lHash = 31 * lHash + ( lmNewInclude == null ? 0 : lmNewInclude.hashCode() );
        lHash = 31 * lHash + ( lmRegulated == null ? 0 : lmRegulated.hashCode() );
        return lHash;
    }

}
