/*
 * Holds the six string fields of an installation parish row as one serializable object, filled
 * through the constructors or setters and read back through the getters. toString builds a
 * multi-line dump by reflecting over every public no-argument getter, optionally restricted to the
 * names stored by setMehodMapping, and formats each value through objectToString. equals compares
 * all six fields pairwise and treats two nulls as equal.
 */
package se.melritix.kss.ejb.entity.installationparish;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Vector;

/**
 * Data holder for InstallationParishBean
 */

public class InstallationParishBeanData implements Serializable {

  //
  // Fields
  //
static final long serialVersionUID = 1414413135613886883L;
  /**
   * Every field starts as an empty string, so a holder from the empty constructor has no nulls;
   * the full constructor and the setters can still store null, which equals allows for.
   */
  protected String ipCounty = "";
  protected String ipMunicipality = "";
  protected String ipParish = "";
  protected String ipParishName = "";
  protected String ipDistrict = "";
  protected String ipDistrictName = "";
  /**
   * Null means toString lists every getter; otherwise only getters whose name after "get" is in
   * this vector are listed.
   */
  private Vector patternVec = null;

  //
  // Empty Constructor
  //
  /**
   * The empty constructor.
   */
  public InstallationParishBeanData() {

  }

  //
  // Full Constructor
  //
  /**
   * The full constructor.
   */
  public InstallationParishBeanData(String ipCounty, String ipMunicipality, String ipParish, String ipParishName, String ipDistrict, String ipDistrictName) {

    this.ipCounty = ipCounty;
    this.ipMunicipality = ipMunicipality;
    this.ipParish = ipParish;
    this.ipParishName = ipParishName;
    this.ipDistrict = ipDistrict;
    this.ipDistrictName = ipDistrictName;
  }

  //
  // Data holder constructor
  //
  /**
   * The copy constructor.
   */
  public InstallationParishBeanData(InstallationParishBeanData otherData) {

    // Reads the other holder's fields directly, so a null argument throws NullPointerException;
    // the String references are shared, which is harmless because Strings are immutable.
    this.ipCounty = otherData.ipCounty;
    this.ipMunicipality = otherData.ipMunicipality;
    this.ipParish = otherData.ipParish;
    this.ipParishName = otherData.ipParishName;
    this.ipDistrict = otherData.ipDistrict;
    this.ipDistrictName = otherData.ipDistrictName;
  }

  //
  // Getter/Setter Methods
  //

  public String getIpCounty() {

     return ipCounty;
  }

  public void setIpCounty(String ipCounty) {

    this.ipCounty = ipCounty;
  }

  public String getIpMunicipality() {

     return ipMunicipality;
  }

  public void setIpMunicipality(String ipMunicipality) {

    this.ipMunicipality = ipMunicipality;
  }

  public String getIpParish() {

     return ipParish;
  }

  public void setIpParish(String ipParish) {

    this.ipParish = ipParish;
  }

  public String getIpParishName() {

     return ipParishName;
  }

  public void setIpParishName(String ipParishName) {

    this.ipParishName = ipParishName;
  }

  public String getIpDistrict() {

     return ipDistrict;
  }

  public void setIpDistrict(String ipDistrict) {

    this.ipDistrict = ipDistrict;
  }

  public String getIpDistrictName() {

     return ipDistrictName;
  }

  public void setIpDistrictName(String ipDistrictName) {

    this.ipDistrictName = ipDistrictName;
  }

  /**
   * Restricts toString to the getters whose names, without "get", are in the given list.
   */
  public void setMehodMapping(Vector myMapping) {
    patternVec = myMapping;
  }

  public String toString() {
     Class         beanClass = this.getClass();
     StringBuffer  beanString = new StringBuffer();
     Method[]      beanMethods = null;
     Object        value = null;
     String        valueString = "";

     beanString.append("********** " + this.getClass().getName() + " [ START ] **********\n");

     boolean append = false;

     try {
         // getMethods returns all public methods, inherited ones included, so Object's getClass
         // also passes the "get" filter and is listed as "Class" unless the mapping excludes it;
         // the order of the lines depends on the order getMethods returns.
         beanMethods = beanClass.getMethods();
         for (int i = 0; i < beanMethods.length; i++) {
             // Vector.contains matches by equals, so a mapping holding "IpParish" lists
             // getIpParish but not getIpParishName.
             if (beanMethods[i].getName().startsWith("get") && (patternVec == null
                     || patternVec != null && patternVec.contains(beanMethods[i].getName().substring(3)))) {

                 try {
                     // Only getters without parameters are invoked; any other "get" method is
                     // skipped silently.
                     if (beanMethods[i].getParameterTypes().length == 0) {
                         value = beanMethods[i].invoke(this, null);
                         valueString = "" + objectToString(value);
                         append = true;
                         // Each line is the getter name minus "get", two tabs and the value, for
                         // example "IpCounty\t\tAB" when ipCounty is "AB".
                         beanString.append(beanMethods[i].getName().substring(3));
                         beanString.append("\t\t").append(valueString).append("\n");
                     }
                 } catch (IllegalAccessException e) {
                     // A getter that fails is reported on standard output and left out, and the
                     // loop continues with the next method.
                     System.out.println("IllegalAccessException: The method " + beanMethods[i] + " found. No permission to invoke it. Check access modifiers: " + e.getMessage());
                 } catch (IllegalArgumentException e) {
                     System.out.println("IllegalArgumentException: The method " + beanMethods[i] + " threw an exception: " + e.getMessage());
                 } catch (InvocationTargetException e) {
                     System.out.println("InvocationTargetException: The method " + beanMethods[i] + " threw an exception: " + e.getMessage());
                 }
             }
         }
     }

     catch (Exception ex) {
         // Any other failure ends the loop early, but the END marker is still appended and the
         // partial text is returned.
         System.out.println("Exception in " + this.getClass().getName() + ".getBeanInfo() " +  ex.getMessage());
     }

     beanString.append("********** " + this.getClass().getName() + " [ END ] **********\n");
     return beanString.toString();
  }

  /** Gets a String value of an Object.
   */
  private String objectToString(Object o) {

      String returnString = "";
      try {
          // Strings are returned unchanged, String arrays become "{a, b}" (an empty array becomes
          // "{}"), Class objects use their toString, and anything else is placed on a new line.
          if (o instanceof String) {
              returnString = (String)o;
          } else if (o instanceof String[]) {
              String[] array = (String[])o;
              StringBuffer buff = new StringBuffer();
              buff.append("{");
              for (int i = 0; i<array.length; i++) {
                  if (i == array.length-1) {
                      buff.append(array[i]).append("");
                  } else {
                      buff.append(array[i]).append(", ");
                  }
              }
              buff.append("}");
              returnString = buff.toString();
          } else if ( o instanceof Class ) {
              returnString = o.toString();
          } else {
              // A null value also reaches this branch and yields a newline followed by "null".
              returnString = "\n" + o;
          }
      } catch (Exception ex) {
          System.out.println("Exception in " + this.getClass().getName() + ".objectToString() " +  ex.getMessage());
      }
      return returnString;
  }

  /**
   * Returns false for null or for any object that is not an InstallationParishBeanData; subclass
   * instances pass the instanceof test and are compared on these six fields only.
   */
  public boolean equals(java.lang.Object pOther){
		boolean lEquals = false;
		if (pOther instanceof InstallationParishBeanData	){
			InstallationParishBeanData lTest = (InstallationParishBeanData) pOther;
			lEquals = true;

			// For each field, null matches only null and a non-null value is compared with
			// String.equals; once lEquals is false, the && skips the remaining equals calls.
			if(this.ipCounty == null){
				lEquals  = lEquals && (lTest.ipCounty == null);
			}                                                  
			else{
				lEquals = lEquals && this.ipCounty.equals(lTest.ipCounty);	
			}				   

			if(this.ipMunicipality == null){
				lEquals  = lEquals && (lTest.ipMunicipality == null);
			}                                                  
			else{
				lEquals = lEquals && this.ipMunicipality.equals(lTest.ipMunicipality);	
			}				   

			if(this.ipParish == null){
				lEquals  = lEquals && (lTest.ipParish == null);
			}                                                  
			else{
				lEquals = lEquals && this.ipParish.equals(lTest.ipParish);	
			}				   

			if(this.ipParishName == null){
				lEquals  = lEquals && (lTest.ipParishName == null);
			}                                                  
			else{
				lEquals = lEquals && this.ipParishName.equals(lTest.ipParishName);	
			}				   

			if(this.ipDistrict == null){
				lEquals  = lEquals && (lTest.ipDistrict == null);
			}                                                  
			else{
				lEquals = lEquals && this.ipDistrict.equals(lTest.ipDistrict);	
			}				   

			if(this.ipDistrictName == null){
				lEquals  = lEquals && (lTest.ipDistrictName == null);
			}                                                  
			else{
				lEquals = lEquals && this.ipDistrictName.equals(lTest.ipDistrictName);	
			}				   

		}

		return lEquals;
	}                                                                                                                                                        						

} // InstallationParishBeanData
