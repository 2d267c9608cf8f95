/*
 * Serializable value object that carries a county code and a county name between callers and the
 * InstallationCounty entity bean, through the getData and setData methods of the remote and local
 * views. Apart from plain getters and setters, toString lists getter values by reflection and can
 * be limited by a name list set through setMehodMapping. equals compares the two fields and treats
 * null on either side as a value.
 */
package se.melritix.kss.ejb.entity.installationcounty;

/**
 * class for holding some data (an object) that can be transferred from and
 * to the one and only bean that implements that data object.
 *
 * No calculation logic or other logic in here allowed.
 */
public class InstallationCountyBeanData implements java.io.Serializable {

  /**
   * A fixed serial version keeps the stream identifier from being recomputed from the class shape,
   * so changes that leave the fields alone still deserialize.
   */
  static final long serialVersionUID = -3169150313942445907L;

  protected String icoCounty = "";
  protected String icoCountyName = "";

  /**
   * Optional list of getter names without their "get" prefix, such as "IcoCounty"; null means
   * toString prints every getter. The copy constructor does not copy it and equals does not
   * compare it.
   */
  private java.util.Vector patternVec = null;

  public InstallationCountyBeanData() {}

  public InstallationCountyBeanData(String icoCounty, String icoCountyName) {
    this.icoCounty = icoCounty;
    this.icoCountyName = icoCountyName;
  }

  /**
   * Copies only the two field references, so the copy starts with no name list and its toString
   * prints every getter.
   */
  public InstallationCountyBeanData(InstallationCountyBeanData otherData) {
    this.icoCounty = otherData.icoCounty;
    this.icoCountyName = otherData.icoCountyName;
  }

  public String getIcoCounty() {
    return icoCounty;
  }

  public void setIcoCounty(String icoCounty) {
    this.icoCounty = icoCounty;
  }

  public String getIcoCountyName() {
    return icoCountyName;
  }

  public void setIcoCountyName(String icoCountyName) {
    this.icoCountyName = icoCountyName;
  }

  /**
   * Keeps the caller's Vector itself, so later changes to that Vector change what toString prints.
   */
  public void setMehodMapping(java.util.Vector myMapping) {
    patternVec = myMapping;
  }

  public String toString() {

	  Class beanClass = this.getClass();
	  StringBuffer beanString = new StringBuffer();

	  java.lang.reflect.Method[] beanMethods = null;
	  java.lang.Object value = null;
	  String valueString = "";

	  beanString.append("********** " + this.getClass().getName() + " [ START ] **********\n");

	  boolean append = false;

	  try {

		  // getMethods returns public methods including inherited ones such as getClass, in no
		  // fixed order, so with no name list the output also holds a "Class" line and the line
		  // order can vary.
		  beanMethods = beanClass.getMethods();

		  for (int i = 0; i < beanMethods.length; i++) {

			  // A method qualifies when its name starts with "get" and either there is no name
			  // list or the list contains the name minus its first three characters; for
			  // getIcoCountyName the key is "IcoCountyName".
			  if (beanMethods[i].getName().startsWith("get")
					  && (patternVec == null
					  || (patternVec != null
					  && patternVec.contains(
							  beanMethods[i].getName().substring(3))))) {
				  try {
					  // Only zero-argument getters are invoked, and each produces a line such as
					  // "IcoCounty\t\t12".
					  if (beanMethods[i].getParameterTypes().length == 0) {
						  value = beanMethods[i].invoke((java.lang.Object)this, (java.lang.Object[])null);
						  valueString = "" + objectToString(value);
						  append = true;
						  beanString.append(beanMethods[i].getName().substring(3));
						  beanString.append("\t\t")
							  .append(valueString)
							  .append("\n");
					  }

				  } catch (java.lang.IllegalAccessException e) {
					  // Each catch prints a message and moves on to the next method, so one
					  // failing getter does not stop the rest from being listed.
					  System.out.println("IllegalAccessException: The method " + beanMethods[i] +
							  " found. No permission to invoke it. Check access modifiers: " + e.getMessage());

				  } catch (java.lang.IllegalArgumentException e) {
					  System.out.println("IllegalArgumentException: The method " + beanMethods[i] +
							  " threw an exception: " + e.getMessage());

				  } catch (java.lang.reflect.InvocationTargetException e) {
					  System.out.println("InvocationTargetException: The method " + beanMethods[i] +
							  " threw an exception: " + e.getMessage());

				  }
			  }
		  }
	  } catch (Exception ex) {
		  System.out.println("Exception in " + this.getClass().getName() + ".getBeanInfo() " + ex.getMessage());
	  }

	  beanString.append("********** " + this.getClass().getName() + " [ END ] **********\n");

	  return beanString.toString();

  }

  /**
   * Formats a getter result, for example String[]{"a","b"} as "{a, b}" and a Class through its own
   * toString. Any other object, including null, is put on a new line, so null becomes "\nnull".
   */
  private String objectToString(java.lang.Object o) {

	  String returnString = "";

	  try {

		  //String
		  if (o instanceof String) {
			  returnString = (String)o;
		  }
		  // String array
		  else if (o instanceof String[]) {
			  String array[] = (String[])o;
			  StringBuffer buff = new StringBuffer();
			  buff.append("{");
			  for (int i = 0; i < array.length; i++) {
				  if (i == array.length - 1){
					  buff.append(array[i]).append("");
				  } else {
					  buff.append(array[i]).append(", ");		      		
				  }
			  }
			  buff.append("}");
			  returnString = buff.toString();		      
		  }
		  //--- Class (java.lang.Class only) ---
		  else if (o instanceof Class) {
			  returnString = o.toString();
		  }
		  //--- Any other object
		  else {
			  returnString = "\n" + o;
		  }


	  } catch (Exception ex) {
		  System.out.println("Exception in " + this.getClass().getName() + ".objectToString() " + ex.getMessage());
	  }

	  return returnString;

  }

  /**
   * Equal when both county codes and both names match by equals, with two nulls counting as a
   * match and one null as a mismatch; the name list is ignored.
   */
  public boolean equals(Object pOther) {
    if (pOther instanceof InstallationCountyBeanData) {
      InstallationCountyBeanData lTest = (InstallationCountyBeanData) pOther;
      boolean lEquals = true;
      if (this.icoCounty == null) {
        lEquals = lEquals && (lTest.icoCounty == null);
      } else {
        lEquals = lEquals && (this.icoCounty.equals(lTest.icoCounty));
      }
      if (this.icoCountyName == null) {
        lEquals = lEquals && (lTest.icoCountyName == null);
      } else {
        lEquals = lEquals && (this.icoCountyName.equals(lTest.icoCountyName));
      }
      return lEquals;
    }
    return false;
  }
}
