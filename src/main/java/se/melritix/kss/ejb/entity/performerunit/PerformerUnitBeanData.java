package se.melritix.kss.ejb.entity.performerunit;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Vector;

/**
 * PerformerUnitBeanData - Java data bean object
 */

public class PerformerUnitBeanData implements Serializable {
  
/**
 * This is an optional filter of property names for toString; null lists every getter.
 */
private Vector patternVec = null ;

/**
   * Field serialVersionUID
   */
  static final long serialVersionUID = 8633219473468717782L;

/* Data Attributes */
  protected String performerUnitId ="";
  protected String name ="";
  protected String description ="";
  /**
   * Default constructor
   */
   public PerformerUnitBeanData(){
   }
  /**
   * Contructor initialising the entity's data
   * Inparams:all persistent data 
   */

  public PerformerUnitBeanData(String performerUnitId, String name, String description) {
    this.performerUnitId = performerUnitId;
    this.name = name;
    this.description = description;
  }
  /**
   * Contructor initialising the data bean from another object of the same type.
   * @param otherData <code>PerformerUnitBeanData</code> that can be used to create this object.
   */
  public PerformerUnitBeanData(PerformerUnitBeanData otherData) {
    // Field references are copied one by one. A null otherData throws NullPointerException.
    this.performerUnitId = otherData.performerUnitId;
    this.name = otherData.name;
    this.description = otherData.description;
  }

  /**
   * <code>getPerformerUnitId</code> retrieves the <code>performerUnitId</code> column from this data bean object.
   * 
   * @return a <code>String</code> containing the <code>performerUnitId</code> column.
   */
  public String getPerformerUnitId()
  {
    return performerUnitId;
  }

  public void setPerformerUnitId(String newPerformerUnitId)
  {
    this.performerUnitId = newPerformerUnitId;
  }

  /**
   * <code>getName</code> retrieves the <code>name</code> column from this data bean object.
   * 
   * @return a <code>String</code> containing the <code>name</code> column.
   */
  public String getName()
  {
    return name;
  }

  public void setName(String newName)
  {
    this.name = newName;
  }

  /**
   * <code>getDescription</code> retrieves the <code>description</code> column from this data bean object.
   * 
   * @return a <code>String</code> containing the <code>description</code> column.
   */
  public String getDescription()
  {
    return description;
  }

  public void setDescription(String newDescription)
  {
    this.description = newDescription;
  }

	/**
	 * Method setMethodMapping is a utility method for
	 * toString method to pre-filter the bean propertys for statement.
	 * @param myMapping - vector of String representing the bean's
	 * propertys to be returned in the String
	 */
		
	public void setMehodMapping(Vector myMapping)
	{
	
		// Names are matched without the "get" prefix, e.g. "Name" or "PerformerUnitId". The vector
		// is kept by reference.
		patternVec = myMapping ;
	
	}//end of setMethodMapping function	

  /**
  * Join in single string the object's bean
  * attributes 
  * @return String representing class fields to be joined
  */
  public String toString() {

		// getClass() is used so a subclass's name and getters are listed too.
		Class beanClass =  getClass();

		StringBuffer beanString = new StringBuffer();

		Method[] beanMethods = null;

		Object value = null;

		String valueString ="";

		beanString.append( "********** " + getClass().getName() + " [ START ] **********" + "\n");

		boolean append = false;

		try{

				// getMethods returns public methods including inherited ones, in no fixed order.
				// getClass therefore appears as "Class" unless filtered out, and line order may
				// vary.
				beanMethods = beanClass.getMethods();  //Get all the Data-Bean methods

					//Invoke each "get" Method
					for (int i=0 ; i < beanMethods.length ; i++ ){

						if (beanMethods[i].getName().startsWith("get")){

							if (patternVec != null){

								if (! patternVec.contains(beanMethods[i].getName().substring(3))) {
									continue;
								}//end of if (! patternVec.contains(...))

							}//end of (patternVec != null)

							try{

								// Only no-argument getters are invoked; any other method starting
								// with "get" is skipped.
								if (0 == beanMethods[i].getParameterTypes().length){

									value = beanMethods[i].invoke(this, null);

									valueString ="" + objectToString(value);

									append = true;

									// Each entry is the property name, two tabs and the value,
									// e.g. "Name\t\tNorth\n".
									beanString.append( beanMethods[i].getName().substring(3) );
									beanString.append( "\t\t").append(valueString).append( "\n" );

								}//end of if (0 == beanMethods[i].getParameterTypes().length)

							}
							catch ( IllegalAccessException e ) {

								// Reflection failures are only printed to standard output. The
								// property is left out and the listing continues.
								System.out.println(
								"IllegalAccessException: The method " + beanMethods[i] + " found. " +
								"No permission to invoke it. Check access modifiers: " + e.getMessage() ) ;

							}
							catch ( IllegalArgumentException e ) {

								System.out.println(
									"IllegalArgumentException: The method " + beanMethods[i] +
									" threw an exception: " + e.getMessage() ) ;

							}
							catch ( InvocationTargetException e ) {

								System.out.println(
									"InvocationTargetException: The method " + beanMethods[i] +
									" threw an exception: " + e.getMessage() ) ;
							}

						}//end of if (beanMethods[i].getName().startsWith("get"))
					}

			}
			catch( Exception ex){

			System.out.println("Exception in " + getClass().getName() + ".getBeanInfo() " + ex.getMessage() );

			}//end of main try catch
			
		beanString.append( "********** " + getClass().getName() + " [ END ] **********" + "\n");
		return beanString.toString();
	}//end of toSting function

		/**
	 * private method objectToString
	 * It parse a given Object and convert it in to a String
	 * @param o - Object to be converted in to a String
	 * @return String - representing the Object
	 */

	private String  objectToString(Object o){

		String returnString = "";

		  try{

				// Strings are used as is, String arrays become "{a, b}", and Class uses toString.
				// Anything else, including null, gets a leading newline, so null shows as a line
				// "null".
				if (o instanceof String) {

					returnString = (String)o;

					}//end of o instanceof String

				else if (o instanceof String[]) {

					String[] array = (String[])o;

					StringBuffer buff = new StringBuffer();

					buff.append("{");

					for (int i=0; i < array.length; i++){

						// The last element gets no separator, e.g. {"x", "y"} gives "{x, y}".
						if(i == (array.length -1) ) buff.append(array[i]).append("");

							else buff.append(array[i]).append(", ");

					}

					buff.append("}");

					returnString = buff.toString();

				}
				else if (o instanceof Class) returnString = o.toString();

				else returnString = "\n" + o ;

			}
			catch( Exception ex){

			System.out.println("Exception in " + getClass().getName() + ".objectToString() " + ex.getMessage() );

			}

		return  returnString;

	}//end of objectToString function

/**
   * Equality test for all data attributes.
   *
   * @param pOther object to compare
   */
  public boolean equals( Object pOther )
  {
    // Fields are compared null-safely: two nulls are equal, and null against non-null is unequal.
    // Any object that is not a PerformerUnitBeanData, including null, is unequal.
    if( pOther instanceof PerformerUnitBeanData )
    {
      PerformerUnitBeanData lTest = (PerformerUnitBeanData) pOther ;
      
      boolean lEquals = true ;
      
      if( performerUnitId == null )
      {
        lEquals = lEquals && ( lTest.performerUnitId == null );
      }
      else
      {
        lEquals = lEquals && ( performerUnitId.equals( lTest.performerUnitId ) );
      }
      if( name == null )
      {
        lEquals = lEquals && ( lTest.name == null );
      }
      else
      {
        lEquals = lEquals && ( name.equals( lTest.name ) );
      }
      if( description == null )
      {
        lEquals = lEquals && ( lTest.description == null );
      }
      else
      {
        lEquals = lEquals && ( description.equals( lTest.description ) );
      }
      return lEquals;
    }
    return false ;
  }

  /**
   * Hash code consistent with equals over all data attributes.
   */
  public int hashCode()
  {
    int lHash = 17 ;
    lHash = 31 * lHash + ( performerUnitId == null ? 0 : performerUnitId.hashCode() );
    lHash = 31 * lHash + ( name == null ? 0 : name.hashCode() );
    lHash = 31 * lHash + ( description == null ? 0 : description.hashCode() );
    return lHash ;
  }

}//end of PerformerUnitBeanData class
