package se.melritix.kss.ejb.entity.terminalmanuf;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Vector;

/**
 * Transfer Object Pattern
 */
public class TerminalManufBeanData implements Serializable {
	/**
	 * Fixed so serialized instances stay compatible across recompiles of this class.
	 */
	static final long serialVersionUID = -3297121505089002996L;
  	protected String tmManufId = "";   
	protected String tmManufCode = "";  
	protected String tmTypeName = "";

  /**
   * Names of the properties printed by toString, or null for all.
   */
  private Vector patternVec = null;

  /**
   * 0-parameter constructor.  Sets all fields to empty strings.
   */
  public TerminalManufBeanData() {
  }

  /**
   * 3-parameter constructor.  Sets all fields to input values.
   */
  public TerminalManufBeanData(String tmManufId, String tmManufCode, String tmTypeName) {
    this.tmManufId = tmManufId;
    this.tmManufCode = tmManufCode;
    this.tmTypeName = tmTypeName;
  }

  /**
   * Copy constructor
   */
   public TerminalManufBeanData (TerminalManufBeanData otherData) {         
        // String is immutable, so copying the references gives an independent copy.
        this.tmManufId = otherData.tmManufId;
        this.tmManufCode = otherData.tmManufCode;
        this.tmTypeName = otherData.tmTypeName;
   }

  public String getTmManufId() {
    return tmManufId;
  }

  public void setTmManufId(String tmManufId) {
    this.tmManufId = tmManufId;
  }               
                
  public String getTmManufCode() {
    return tmManufCode;
  }

  public void setTmManufCode(String tmManufCode) {
    this.tmManufCode = tmManufCode;
  }               
                
  public String getTmTypeName() {
    return tmTypeName;
  }

  public void setTmTypeName(String tmTypeName) {
    this.tmTypeName = tmTypeName;
  }               
                
  /**
   * Sets which properties the toString method prints.
   * Only property names (getter names without "get") that are in
   * the vector will be printed; null prints all of them.
   */
  public void setMehodMapping( Vector myMapping ){
      this.patternVec = myMapping;
  }

  /**
   * Creates a readable string of all attributes (and its values)
   * of the bean. Like this:<br>
   *<pre>
   *	********** &lt;className&gt; [ START ] **********
   *	&lt;attribute name&gt;      &lt;attribut value&gt;
   *	.
   *	&lt;attribute name&gt;      &lt;attribut value&gt;
   *	********** &lt;className&gt [ END ] **********
   *</pre>Usage:<br>
   *	Just override the TerminalManufBeanData toString method in the
   *	TerminalManufBean by using the following code:<br>
   *<pre>
   *    public String toString() {
   *      return getData().toString();
   *    }
   *</pre>
   */
  public String toString() {
      // getMethods returns public methods including inherited ones, so Object.getClass is listed
      // too and prints as "Class" unless patternVec leaves it out. Their order is unspecified, so
      // line order may vary between runs.
      Class beanClass = getClass();
      StringBuffer beanString = new StringBuffer(); //A string representation of the bean
      Method[] beanMethods = null;  //the methods of the bean
      Object value = null;          //a value of an attribute
      String valueString = "";      //a string representation of an attribute
      beanString.append( "********** " + getClass().getName() + " [ START ] **********\n" );
      boolean append = false;
      try{
          beanMethods = beanClass.getMethods();
          for ( int i = 0; i<beanMethods.length; i++ ) {
              // A name in patternVec must match the getter name minus "get" exactly, e.g.
              // "TmManufId" for getTmManufId.
              if ( beanMethods[i].getName().startsWith("get") &&
                      (patternVec == null ||
                       (patternVec != null && patternVec.contains( beanMethods[i].getName().substring(3) ) ) )){  //only the get-methods of the object
                  try{
                      // Getters that take parameters are skipped without any output.
                      if ( beanMethods[i].getParameterTypes().length == 0 ){
                          // A null argument array is treated by invoke as no arguments.
                          value = beanMethods[i].invoke(this, null );
                          valueString = "" + objectToString( value );
                          append = true;
                          beanString.append(beanMethods[i].getName().substring(3)); //skipping get
                          beanString.append("\t\t" ).append(valueString).append("\n");
                      }
                  }catch(IllegalAccessException e){
                      System.out.println( "IllegalAccessException: The method " + beanMethods[i] + " found. No permission to invoke it. Check access modifiers: " + e.getMessage()  );
                  }catch(IllegalArgumentException e){
                      System.out.println( "IllegalArgumentException: The method " + beanMethods[i] + " threw an exception: " + e.getMessage() );
                  }catch(InvocationTargetException e){
                      System.out.println( "InvocationTargetException: The method " + beanMethods[i] + " threw an exception: " + e.getMessage() );
                  }
              }
          }
      }catch(Exception ex){
          System.out.println( "Exception in " + getClass().getName() + ".getBeanInfo() " + ex.getMessage() ); //if methods cannot get obtained
      }
      beanString.append("********** " + getClass().getName() + " [ END ] **********\n" );
      return beanString.toString();
  }

  /**
   * Takes an object and returns the appropriate string representation for it.
   */
  private String objectToString( Object o ) {
      String returnString = "";
      try{
          //Take care of some common classes
          if ( o instanceof java.lang.String ){
              returnString = (String) o;
          } else if ( o instanceof String[] ){
              String[] array = (String[]) o;
              StringBuffer buff = new StringBuffer();
              buff.append( "{" );
              // Example: {"a", "b"} gives "{a, b}"; an empty array gives "{}".
              for ( int i=0; i<array.length ; i++){
                  if ( i == ( array.length -1 ) ){
                      buff.append( array[i] ).append( "" );
                  }else{
                      buff.append( array[i] ).append( ", " );
                  }
              }
              buff.append( "}" );
              returnString = buff.toString();
          } else if ( o instanceof java.lang.Class ) {
              returnString = o.toString();
          } else {
              //All other objects and arrays use their own string form
              returnString = "\n" + o;
          }
      }catch(Exception ex){
          System.out.println(  "Exception in " + getClass().getName() + ".objectToString() " + ex.getMessage() );
      }
      return returnString;
  }

  /**
   * Determines if this object is the same as the specified object.
   * @param pOther The specified object to compare to.
   * @return True if the two objects are the same, false otherwise.
   */
  public boolean equals(Object pOther) {
      // All three fields are compared, with null equal only to null; a null pOther fails
      // instanceof and returns false.
      if (pOther instanceof TerminalManufBeanData) {
    	  TerminalManufBeanData lTest = (TerminalManufBeanData)pOther;
    	  boolean lEquals = true;

		if (this.tmManufId == null) {
			lEquals = lEquals && (lTest.tmManufId == null);
		} else {
			lEquals = lEquals && (this.tmManufId.equals(lTest.tmManufId));
		}
		if (this.tmManufCode == null) {
			lEquals = lEquals && (lTest.tmManufCode == null);
		} else {
			lEquals = lEquals && (this.tmManufCode.equals(lTest.tmManufCode));
		}
		if (this.tmTypeName == null) {
			lEquals = lEquals && (lTest.tmTypeName == null);
		} else {
			lEquals = lEquals && (this.tmTypeName.equals(lTest.tmTypeName));
		}
		return lEquals;
    } else {
      return false;
    }
  }

}
