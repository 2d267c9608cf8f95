/*
 * Serializable value holder that carries the two cable-type fields between ServisCableTypeBeanBMP
 * and its callers. Besides plain accessors and three constructors, it offers a field-by-field
 * equals and a reflective toString. That toString lists the result of every public no-argument
 * getter, optionally limited to the names passed in through setMehodMapping.
 */
package se.melritix.kss.ejb.entity.serviscabletype;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Vector;

public class ServisCableTypeBeanData implements Serializable {
  
  protected String sctCableType = "";
  protected String dummy = "";
  
  //Standard constructor  
  public ServisCableTypeBeanData() {}
  
  //a constructor with one parameter for each datafield in the databean
  public ServisCableTypeBeanData(String sctCableType,String dummy) {
      this.sctCableType = sctCableType;
      this.dummy = dummy;
  }
  
  //a copy constructor
  public ServisCableTypeBeanData(ServisCableTypeBeanData otherData) {
      // Copies only the two field values. patternVec is not copied, so the copy's toString lists
      // every getter.
      this.sctCableType = otherData.sctCableType;
      this.dummy = otherData.dummy;
  }
  
  static final long serialVersionUID = 7503707919886902238L;
  /**
   * When null, toString prints every getter. Otherwise it holds property names without the "get"
   * prefix, such as "Dummy", and only those names are printed.
   */
  private Vector patternVec = null;
  
	public String getSctCableType() {
		return sctCableType;
	}
  
	public void setSctCableType(String sctCableType) {
		this.sctCableType = sctCableType;
	}
  
	public String getDummy() {
		return dummy;
	}
  
	public void setDummy(String dummy) {
		this.dummy = dummy;
	}
  
  public void setMehodMapping( Vector myMapping ) {
    patternVec = myMapping;
  }

  public String toString() {
    Class beanClass = this.getClass();
    StringBuffer beanString = new StringBuffer();
    Method[]          beanMethods = null;
    Object            value = null;
    String            valueString = "";

    beanString.append("********** " + this.getClass().getName() + " [ START ] **********\n");
    boolean append = false;
    
    try {
      // getMethods returns public methods including inherited ones, so getClass is listed as well
      // and printed through the Class branch of objectToString. The order of the returned array is
      // not specified.
      beanMethods = beanClass.getMethods();
      for (int i = 0; i < beanMethods.length; i++) {
        if (beanMethods[i].getName().startsWith("get")) {

          // Example: with patternVec holding "Dummy", getDummy passes because its substring(3) is
          // "Dummy", while getSctCableType and getClass are skipped.
          if(patternVec == null || (patternVec != null && patternVec.contains(beanMethods[i].getName().substring(3)))){
                    
              try {
                // Getters that take parameters are skipped, because invoke is called with no
                // arguments.
                if( beanMethods[i].getParameterTypes().length == 0 ){
                  value = beanMethods[i].invoke( this, null);
                  valueString = "" + objectToString( value );
                  append = true;
                  // Each output line reads name, two tabs, then the value, for example
                  // "Dummy\t\tabc\n".
                  beanString.append(beanMethods[i].getName().substring(3));
                  beanString.append("\t\t").append(valueString).append("\n");
                }
                  
              } catch( java.lang.IllegalAccessException e ){ 
                System.out.println("IllegalAccessException: The method " + beanMethods[i] + " found. No permission to invoke it. Check access modifiers: " + e.getMessage());
              } catch( java.lang.IllegalArgumentException e ){ 
                System.out.println("IllegalArgumentException: The method " + beanMethods[i] + " threw an exception: " + e.getMessage());
              } catch( InvocationTargetException e ){ 
                System.out.println("InvocationTargetException: The method " + beanMethods[i] + " threw an exception: " + e.getMessage());
              }
          }    
        }
      }
    } catch( Exception ex ){ System.out.println("Exception in " + this.getClass().getName() + ".getBeanInfo() " + ex.getMessage());
      } 

    // The END marker is appended even when the outer catch has cut the listing short.
    beanString.append("********** " + this.getClass().getName() + " [ END ] **********\n");

  return beanString.toString();
  
  } // End of toString() method

  /**
   * Strings are returned as they are, String arrays as "{a, b}", and Class objects through their
   * toString. Anything else, null included, gets a leading newline, so a null getter result prints
   * as a line break followed by "null".
   */
  private String objectToString( Object o ) {
  	
    String returnString = "";
    
    try {
    
      if( o instanceof String ) {
        returnString = (String)o;
      }
      else if( o instanceof java.lang.String[] ){
        String[] array = (String[])o;
        StringBuffer buff = new StringBuffer();
        buff.append("{");
        for( int i = 0; i < array.length; i++) {
          // The index check leaves the separator off the final element.
          if( i == array.length-1 ) buff.append( array[i] ).append("");
          else buff.append( array[i] ).append(", ");
        }
        buff.append("}");
        returnString = buff.toString();
      }
      else if( o instanceof java.lang.Class ) {
        returnString = o.toString();
      }
      else {
        returnString = "\n" + o;
      }
    } catch (Exception ex) {
      System.out.println("Exception in " + this.getClass().getName() + ".objectToString() " + ex.getMessage());
    }
    
    return returnString;
    
  }
  

  /**
   * Compares both fields and allows null on either side: two nulls match, while a null and a
   * non-null do not. Any object that is not a ServisCableTypeBeanData, null included, gives false,
   * and patternVec plays no part in the comparison.
   */
  public boolean equals(Object pOther) {
    if (pOther instanceof ServisCableTypeBeanData) {
      ServisCableTypeBeanData lTest = (ServisCableTypeBeanData)pOther;
      boolean lEquals = true;
      
      if(sctCableType == null) {
        lEquals = lEquals && (lTest.sctCableType == null);
      } else {
        lEquals = lEquals && sctCableType.equals(lTest.sctCableType);
      }
      if(dummy == null) {
        lEquals = lEquals && (lTest.dummy == null);
      } else {
        lEquals = lEquals && dummy.equals(lTest.dummy);
      }
    return lEquals;
    }
    return false;
  }
}
