/*
 * Holds three string properties of a voltage record as a serializable value object. It is passed
 * whole through the getData and setData calls of the Voltage interfaces and the create methods of
 * their homes. Each field starts as an empty string and is filled through the full constructor,
 * the copy constructor or the setters. toString builds a multi-line dump by reflecting over public
 * no-argument getters, optionally narrowed to the names given to setMehodMapping, and formats each
 * value through objectToString. equals compares the three fields pairwise and treats two nulls as
 * equal.
 */
package se.melritix.kss.ejb.entity.voltage;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Vector;

public class VoltageBeanData  implements Serializable {
     
	/**
	 * Changing this value makes instances serialized with the old value fail to deserialize with
	 * InvalidClassException.
	 */
	static final long serialVersionUID = -6711318329109016862L;
	/**
	 * Fields default to empty strings, not null, so a bean built with the no-argument constructor
	 * prints and compares without null handling; constructors and setters still accept null, which
	 * equals handles separately.
	 */
	protected String vVoltage = "";
     protected String vVoltageType = "";
     protected String vVoltageName = "";
     public VoltageBeanData() {
     }
     
     public VoltageBeanData(String pVVoltage, String pVVoltageType, String pVVoltageName) {
          vVoltage = pVVoltage;
          vVoltageType = pVVoltageType;
          vVoltageName = pVVoltageName;
          
     }

     /**
      * Copies the three field references from pObject; strings are immutable, so the two objects
      * share no mutable state. A null pObject throws NullPointerException.
      */
     public VoltageBeanData(VoltageBeanData pObject) {
          vVoltage = pObject.vVoltage;
          vVoltageType = pObject.vVoltageType;
          vVoltageName = pObject.vVoltageName;
          
     }
     

     public String getVVoltage() {
          return vVoltage;
     }


     public void setVVoltage(String pVVoltage) {
          
          vVoltage = pVVoltage;
     }

     public String getVVoltageType() {
          return vVoltageType;
     }


     public void setVVoltageType(String pVVoltageType) {
          
          vVoltageType = pVVoltageType;
     }

     public String getVVoltageName() {
          return vVoltageName;
     }


     public void setVVoltageName(String pVVoltageName) {
          
          vVoltageName = pVVoltageName;
     }

     
     // Method mapping: when set, toString() only prints the listed properties.
     private Vector patternVec = null;
     /**
      * Keeps the given Vector by reference, so later changes to it change what later toString
      * calls print; passing null restores the print-everything behaviour. Entries are getter names
      * without the get prefix, e.g. "VVoltageType" selects getVVoltageType.
      */
     public void setMehodMapping(Vector  pMyMapping) {
          patternVec = pMyMapping;
     }
    
     /**
      * getMethods() returns methods in no fixed order, so line order in the dump may differ
      * between JVMs. Every public method whose name starts with "get" qualifies, including the
      * inherited getClass, so a dump without a mapping also has a Class line. Each line is the
      * name without its prefix, two tabs and the formatted value, between START and END banners.
      */
     public String toString() {
          Class bbuClass = getClass();
          StringBuffer beanString = new StringBuffer();
          beanString.append("********** "+getClass().getName()+" [ START ] **********");
          Method[] bMethods =  null;
          Object value = null;
          String valueString = "";
          beanString.append("\n");
          boolean append = false;
          try {
               bMethods = bbuClass.getMethods();
               for (int n=0; n<bMethods.length; n++) {
                    if (bMethods[n].getName().startsWith("get")) {
                         // If a mapping exists add value only if it is contained.
                         if (patternVec != null) {
                              // Matching uses Vector.contains, which relies on equals, so names
                              // are case-sensitive and must omit the three-character prefix.
                              if (patternVec.contains(bMethods[n].getName().substring(3))) {
                                   try {
                                        // If the method has parameters do not print the value.
                                        if (bMethods[n].getParameterTypes().length == 0) {
                                             value = bMethods[n].invoke(this, null);
                                             valueString = "" + objectToString(value);
                                             append = true;
                                             beanString.append(bMethods[n].getName().substring(3));
                                             beanString.append("\t\t").append(valueString).append("\n");
                                        }
                                        else {
                                             append = false;
                                        }
                                   }
                                   catch (IllegalAccessException e) {
                                        // Reflection failures are printed to standard output and
                                        // the loop moves on, so one failing getter leaves out only
                                        // its own line.
                                        System.out.println("IllegalAccessException: The method "+bMethods[n]+" found. No permission to invoke it. Check access modifiers: "+e.getMessage());
                                   }
                                   catch (IllegalArgumentException e) {
                                        System.out.println("IllegalArgumentException: The method "+bMethods[n]+" threw an exception: "+e.getMessage());
                                   }
                                   catch (InvocationTargetException e) {
                                        System.out.println("InvocationTargetException: The method "+bMethods[n]+" threw an exception: "+e.getMessage());
                                   }
     
                              }
                              else {
                                   append = false;
                              }
                         }
                         // If no mapping exists convert all getters.
                         else {
                              try {
                                   // If the method has parameters do not print the value.
                                   if (bMethods[n].getParameterTypes().length == 0) {
                                        value = bMethods[n].invoke(this, null);
                                        valueString = "" + objectToString(value);
                                        append = true;
                                        beanString.append(bMethods[n].getName().substring(3));
                                        beanString.append("\t\t").append(valueString).append("\n");
                                   }
                                   else {
                                        append = false;
                                   }
                              }
                              catch (IllegalAccessException e) {
                                   System.out.println("IllegalAccessException: The method "+bMethods[n]+" found. No permission to invoke it. Check access modifiers: "+e.getMessage());
                              }
                              catch (IllegalArgumentException e) {
                                   System.out.println("IllegalArgumentException: The method "+bMethods[n]+" threw an exception: "+e.getMessage());
                              }
                              catch (InvocationTargetException e) {
                                   System.out.println("InvocationTargetException: The method "+bMethods[n]+" threw an exception: "+e.getMessage());
                              }
                         }
                    }
               }
          }
          catch (Exception ex) {
               // Catches failures outside the per-getter handlers, such as a SecurityException
               // from getMethods; the remaining getters are then skipped, but the END banner below
               // is still appended.
               System.out.println("Exception in "+getClass().getName()+".getBeanInfo() "+ ex.getMessage());
          }
          beanString.append("********** "+getClass().getName()+" [ END ] **********\n");
          return beanString.toString();
     }

     /**
      * Strings pass through unchanged, String arrays become a braced list, Class objects use their
      * toString, and anything else, null included, gets a leading line break. A null value
      * therefore prints as a line break followed by "null". Example: new String[]{"10", "20"}
      * gives "{10, 20}", and an empty array gives "{}".
      */
     private String objectToString(Object o) {
          String returnString = "";
          try {
               if (o instanceof String)    {
                    returnString = (String) o;
               }
               else if (o instanceof String[]) {
                    String[] array = (String[]) o;
                    StringBuffer buff = new StringBuffer();
                    buff.append("{");
                    for (int i=0; i<array.length; i++) {
                         // Only the last element goes without a separator, so x, y and z join as
                         // "{x, y, z}".
                         if (i == (array.length -1)) {
                              buff.append(array[i]).append("");
                         }
                         else {
                              buff.append(array[i]).append(", ");
                         }
                    }
                    buff.append("}");
                    returnString = buff.toString();
               }
               else if (o instanceof Class) {
                    returnString = o.toString();
               }
               else {
                    returnString = "\n" + o;
               }
          }
          catch (Exception ex) {
               System.out.println("Exception in "+getClass().getName()+".objectToString() "+ ex.getMessage());
          }
          return returnString;
     }
     
     /**
      * Returns false for null or for any object that is not a VoltageBeanData. Otherwise each
      * field must be null on both sides or equal by String.equals. Because lEquals is combined
      * with &&, the comparisons after the first mismatch are skipped.
      */
     public boolean equals(Object pOther) {
          if (pOther instanceof VoltageBeanData) {
               VoltageBeanData lTest=(VoltageBeanData)pOther;
               boolean lEquals = true;
     
              if (   (this.vVoltage==null)) {
                   lEquals = lEquals && lTest.vVoltage==null;
               }else {
                   lEquals = lEquals && this.vVoltage.equals(lTest.vVoltage);
               }
              if (   (this.vVoltageType==null)) {
                   lEquals = lEquals && lTest.vVoltageType==null;
               }else {
                   lEquals = lEquals && this.vVoltageType.equals(lTest.vVoltageType);
               }
              if (   (this.vVoltageName==null)) {
                   lEquals = lEquals && lTest.vVoltageName==null;
               }else {
                   lEquals = lEquals && this.vVoltageName.equals(lTest.vVoltageName);
               }
     
               return lEquals;
          }
          return false;

     }
     
     
}
