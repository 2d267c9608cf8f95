/*
 * Serializable value holder that carries five string fields of a status-history record between
 * callers and the entity interfaces, which accept and return it through getData, setData and
 * create. Fields start as empty strings and are filled by the all-fields constructor, the copy
 * constructor or the setters. toString builds a tab-separated dump by reflecting over the class's
 * public no-argument getters. That dump can be narrowed beforehand with a name list passed to
 * setMehodMapping. equals compares the five fields one by one, treating two nulls as a match.
 */
package se.melritix.kss.ejb.entity.nora.errorreportstatushistory;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Vector;

public class ErrorReportStatusHistoryBeanData
    implements Serializable
{
  	/**
  	 * Explicit stream version; changing it makes instances serialized under the old value fail to
  	 * deserialize.
  	 */
  	static final long serialVersionUID = 6015845453471319597L;

    /**
     * The five data fields default to "" rather than null, but the constructors and setters can
     * still store null, which equals and toString accept.
     */
    protected String errId = "";
    protected String ersId = "";
    protected String erhCreated = "";
    protected String erhCreatedUserId = "";
    protected String ersName = "";
    /**
     * Getter-name filter used by toString; null means every public no-argument getter is listed.
     * The copy constructor does not copy it, and equals ignores it.
     */
    private Vector patternVec = null;

    public ErrorReportStatusHistoryBeanData()
    {
    }

    /**
     * Assigns the arguments as given, with no null or format checks.
     */
    public ErrorReportStatusHistoryBeanData(String errId, String ersId, String erhCreated, String erhCreatedUserId, String ersName)
    {
      this.errId = errId;
      this.ersId = ersId;
      this.erhCreated = erhCreated;
      this.erhCreatedUserId = erhCreatedUserId;
      this.ersName = ersName;
    }

    /**
    * Copy-constructor
    */
    public ErrorReportStatusHistoryBeanData(ErrorReportStatusHistoryBeanData otherData)
    {
      // Copies only the five field references and leaves patternVec null, so the copy's toString
      // lists all getters whatever mapping the source had.
      errId = otherData.errId;
      ersId = otherData.ersId;
      erhCreated = otherData.erhCreated;
      erhCreatedUserId = otherData.erhCreatedUserId;
      ersName = otherData.ersName;
    }

    public String getErrId()
    {
      return errId;
    }

    public void setErrId(String errId)
    {
      this.errId = errId;
    }

    public String getErsId()
    {
      return ersId;
    }

    public void setErsId(String ersId)
    {
      this.ersId = ersId;
    }

    public String getErhCreated()
    {
      return erhCreated;
    }

    public void setErhCreated(String erhCreated)
    {
      this.erhCreated = erhCreated;
    }

    public String getErhCreatedUserId()
    {
      return erhCreatedUserId;
    }

    public void setErhCreatedUserId(String erhCreatedUserId)
    {
      this.erhCreatedUserId = erhCreatedUserId;
    }

    public String getErsName()
    {
      return ersName;
    }

    public void setErsName(String ersName)
    {
      this.ersName = ersName;
    }

    /**
    * Set's the method mapping for the ErrorReportStatusHistoryBean.
    *
    * @param myMapping Vector containing field methods names (with out get prefix) that should be in the string representation
    */
    public void setMehodMapping(Vector myMapping)
    {
      // Stores the caller's Vector itself, so later changes to it alter what toString prints.
      // Entries must be getter names without the get prefix, e.g. "ErrId" for getErrId.
      patternVec = myMapping;
    }

    /**
    * Returns a String-representation of the bean.
    *
    * @return String-representation of the bean.
    */
    public String toString()
    {
      // Uses the runtime class, so a subclass's extra public getters are listed too.
      Class beanClass = this.getClass();
      StringBuffer beanString = new StringBuffer();

      Method[] beanMethods = null;
      Object value = null;
      String valueString = "";
      beanString.append("********** " + this.getClass().getName() + " [ START ] **********\n");
      boolean append = false;

      try {
          // getMethods returns public methods including inherited ones such as Object.getClass, in
          // no guaranteed order. With no mapping, getClass is therefore printed under the name
          // "Class".
          beanMethods = beanClass.getMethods(); // retrieves all public methods for the class

          for (int i=0; i<beanMethods.length; i++) {

              // The mapping is matched against the name with its first three characters removed,
              // so the match is case-sensitive: "ErrId" selects getErrId, while "errId" selects
              // nothing.
              if (   beanMethods[i].getName().startsWith("get")
                     && (patternVec == null || (patternVec != null && patternVec.contains(beanMethods[i].getName().substring(3))))) {
                      try {
                          // Getters that take parameters are skipped, since they cannot be called
                          // without arguments.
                          if (beanMethods[i].getParameterTypes().length != 0) {
                              append = false;
                          } else {
                          // Method.invoke treats a null argument array as no arguments.
                          value = beanMethods[i].invoke(this, null); // no parameters for the method

                            valueString = "" + objectToString(value);
                            append = true;
                          }
                          if (append) {
                            // Example: with errId "42" this produces the line "ErrId\t\t42\n".
                            beanString.append(beanMethods[i].getName().substring(3));
                            beanString.append("\t\t").append(valueString).append("\n");
                          }
                          valueString = "";
                          } catch (IllegalAccessException e) {
                            System.out.println("IllegalAccessException: The method " + beanMethods[i] + " found. No permission to invoke it. Check access modifiers: " + e.getMessage());
                          } catch (IllegalArgumentException e) {
                            System.out.println("IllegalArgumentException: The method " + beanMethods[i] + " threw an exception: " + e.getMessage());
                          } catch (InvocationTargetException e) {
                            System.out.println("InvocationTargetException: The method " + beanMethods[i] + " threw an exception: " + e.getMessage());
                          }
              }
          }

      } catch (Exception ex) {
          System.out.println("Exception in " + this.getClass().getName() + ".getBeanInfo() " + ex.getMessage());
      }

      beanString.append("********** " + this.getClass().getName() + " [ END ] **********\n");
      return beanString.toString();
    }

    private String objectToString(Object o)
    {
      String returnString = "";
      try {
          // Strings are returned unchanged. Any other type, including null, which matches none of
          // the instanceof tests, falls through to a later branch.
          if (o instanceof java.lang.String) {
            returnString = (String)o;
          } else if (o instanceof String[]) {
            String[] array = (String[])o;
            StringBuffer buff = new StringBuffer();
            buff.append("{");
            // Example: {"a","b","c"} becomes "{a, b, c}", and an empty array gives "{}".
            for (int i = 0; i<array.length; i++) {
                if (i==array.length-1) {
                // last item:
                buff.append(array[i]).append("");
                } else {
                    buff.append(array[i]).append(", ");
                }
            }
            buff.append("}");
            returnString = buff.toString();
          } else if (o instanceof Class) {
            returnString = o.toString();
          } else {
            // Other values start on a new line after the tab; a null value prints as a newline
            // followed by "null".
            returnString = "\n" + o;
          }
      } catch (Exception ex) {
          System.out.println("Exception in " + this.getClass().getName() + ".objectToString() " + ex.getMessage());
      }
      return returnString;
    }

    /**
    * Test if this bean data is equal to another instance.<br>
    * Fields are equal when both are null or both hold equal values.
    *
    * @param pOther Other bean data instance.
    */
    public boolean equals(Object pOther)
    {
        // Anything that is not this type, including null, is unequal; patternVec is not compared.
        if(pOther instanceof ErrorReportStatusHistoryBeanData)
        {
                ErrorReportStatusHistoryBeanData lTest = (ErrorReportStatusHistoryBeanData)pOther;
                boolean lEquals = true;

                // For each field, null matches only null; otherwise String.equals decides, so ""
                // and null differ.
                if(this.errId == null)
                {
                        lEquals = lEquals && (lTest.errId == null);
                }
                else
                {
                        lEquals = lEquals && (this.errId.equals(lTest.errId ));
                }
                if(this.ersId == null)
                {
                        lEquals = lEquals && (lTest.ersId == null);
                }
                else
                {
                        lEquals = lEquals && (this.ersId.equals(lTest.ersId ));
                }
                if(this.erhCreated == null)
                {
                        lEquals = lEquals && (lTest.erhCreated == null);
                }
                else
                {
                        lEquals = lEquals && (this.erhCreated.equals(lTest.erhCreated ));
                }
                if(this.erhCreatedUserId == null)
                {
                        lEquals = lEquals && (lTest.erhCreatedUserId == null);
                }
                else
                {
                        lEquals = lEquals && (this.erhCreatedUserId.equals(lTest.erhCreatedUserId ));
                }
                if(this.ersName == null)
                {
                        lEquals = lEquals && (lTest.ersName == null);
                }
                else
                {
                        lEquals = lEquals && (this.ersName.equals(lTest.ersName ));
                }
                return lEquals;
        }
        return false;
    }
}
