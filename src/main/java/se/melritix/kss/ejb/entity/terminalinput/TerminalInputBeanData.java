/*
 * Holds the eleven string columns of one terminal input as a serializable object, and the
 * TerminalInput interfaces pass it through getData, setData and create. The copy constructor and
 * equals each go over all eleven fields. toString does not name the fields. It finds the public
 * no-argument getters by reflection, calls them, and can be limited to the names given to
 * setMehodMapping.
 */
package se.melritix.kss.ejb.entity.terminalinput;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Vector;

public class TerminalInputBeanData implements Serializable {

   static final long serialVersionUID = 3408734994246939013L;

   /**
    * Fields start as empty strings, so a default instance holds no nulls. The constructors and
    * setters still store null as given, and equals allows for that.
    */
   protected String  tiTerminalId    = "";
   protected String  tiInputNo       = "";
   protected String  tiTypeOfSerie   = "";
   protected String  tiInstallationId= "";
   protected String  tiNetwork       = "";
   protected String  tiImpulse       = "";
   protected String  tiOmsattning    = "";
   protected String  tiMeasurandId   = "";
   protected String  tiInputFunction = "";
   protected String  tiStartDate     = "";
   protected String  tiEndDate       = "";

   /**
    * Property names to print, each being a getter name without its "get" prefix, such as
    * "TiNetwork"; null means toString prints every getter.
    */
   private Vector patternVec  = null;

   public TerminalInputBeanData() {
   }

   /**
    * Arguments are stored in the order the fields are declared, with no trimming and no null
    * check.
    */
   public TerminalInputBeanData(String tiTerminalId_, String tiInputNo_, String tiTypeOfSerie_, String tiInstallationId_, String tiNetwork_, String tiImpulse_, String tiOmsattning_, String tiMeasurandId_, String tiInputFunction_, String tiStartDate_, String tiEndDate_) {
      tiTerminalId = tiTerminalId_;
      tiInputNo = tiInputNo_;
      tiTypeOfSerie = tiTypeOfSerie_;
      tiInstallationId = tiInstallationId_;
      tiNetwork = tiNetwork_;
      tiImpulse = tiImpulse_;
      tiOmsattning = tiOmsattning_;
      tiMeasurandId = tiMeasurandId_;
      tiInputFunction = tiInputFunction_;
      tiStartDate = tiStartDate_;
      tiEndDate = tiEndDate_;
   }

   /**
    * Only the eleven fields are copied; patternVec is not, so the copy's toString prints every
    * getter. A null otherData throws NullPointerException.
    */
   public TerminalInputBeanData(TerminalInputBeanData otherData) {
      tiTerminalId = otherData.tiTerminalId;
      tiInputNo = otherData.tiInputNo;
      tiTypeOfSerie = otherData.tiTypeOfSerie;
      tiInstallationId = otherData.tiInstallationId;
      tiNetwork = otherData.tiNetwork;
      tiImpulse = otherData.tiImpulse;
      tiOmsattning = otherData.tiOmsattning;
      tiMeasurandId = otherData.tiMeasurandId;
      tiInputFunction = otherData.tiInputFunction;
      tiStartDate = otherData.tiStartDate;
      tiEndDate = otherData.tiEndDate;
   }

   public String getTiTerminalId() {
      return tiTerminalId;
   }

   public void setTiTerminalId(String tiTerminalId) {
      this.tiTerminalId = tiTerminalId;
   }

   public String getTiInputNo() {
      return tiInputNo;
   }

   public void setTiInputNo(String tiInputNo) {
      this.tiInputNo = tiInputNo;
   }

   public String getTiTypeOfSerie() {
      return tiTypeOfSerie;
   }

   public void setTiTypeOfSerie(String tiTypeOfSerie) {
      this.tiTypeOfSerie = tiTypeOfSerie;
   }

   public String getTiInstallationId() {
      return tiInstallationId;
   }

   public void setTiInstallationId(String tiInstallationId) {
      this.tiInstallationId = tiInstallationId;
   }

   public String getTiNetwork() {
      return tiNetwork;
   }

   public void setTiNetwork(String tiNetwork) {
      this.tiNetwork = tiNetwork;
   }

   public String getTiImpulse() {
      return tiImpulse;
   }

   public void setTiImpulse(String tiImpulse) {
      this.tiImpulse = tiImpulse;
   }

   public String getTiOmsattning() {
      return tiOmsattning;
   }

   public void setTiOmsattning(String tiOmsattning) {
      this.tiOmsattning = tiOmsattning;
   }

   public String getTiMeasurandId() {
      return tiMeasurandId;
   }

   public void setTiMeasurandId(String tiMeasurandId) {
      this.tiMeasurandId = tiMeasurandId;
   }

   public String getTiInputFunction() {
      return tiInputFunction;
   }

   public void setTiInputFunction(String tiInputFunction) {
      this.tiInputFunction = tiInputFunction;
   }

   public String getTiStartDate() {
      return tiStartDate;
   }

   public void setTiStartDate(String tiStartDate) {
      this.tiStartDate = tiStartDate;
   }

   public String getTiEndDate() {
      return tiEndDate;
   }

   public void setTiEndDate(String tiEndDate) {
      this.tiEndDate = tiEndDate;
   }

   /**
    * Stores the caller's vector itself, so later changes to it also change what toString prints.
    */
   public void setMehodMapping(Vector myMapping) {
      patternVec = myMapping;
   }

   /**
    * getMethods also returns inherited public getters such as getClass, so with no filter the
    * output includes a line like "Class\t\tclass se.melritix.kss...TerminalInputBeanData".
    * Reflection gives no fixed method order, so the order of the lines can vary between runs. A
    * getter that fails to run is reported on standard output and skipped, and the rest are still
    * printed.
    */
   public String toString() {
      Class beanClass = this.getClass();
      StringBuffer beanString = new StringBuffer();
      Method[] beanMethods = null;
      Object value = null;
      String valueString = "";

      beanString.append("********** " + getClass().getName() + " [ START ] **********\n");

      boolean append = false;
      try {
         beanMethods = beanClass.getMethods();
         for (int i = 0; i < beanMethods.length; i++) {
            if (beanMethods[i].getName().startsWith("get")){
               // For example, if patternVec holds only "TiNetwork", just getTiNetwork is printed
               // and getClass is dropped, because "Class" is not in the list.
               if (patternVec == null || (patternVec != null && patternVec.contains(beanMethods[i].getName().substring(3)))){
                  try {
                     // A getter that takes parameters is passed over here, even though its name
                     // starts with "get".
                     if (beanMethods[i].getParameterTypes().length == 0) {
                        value = beanMethods[i].invoke(this, null);
                        valueString = "" + (objectToString(value));
                        append = true;

                        // Each line is the property name, two tabs, then the value, for example
                        // "TiImpulse\t\t10".
                        beanString.append(beanMethods[i].getName().substring(3));
                        beanString.append("\t\t").append(valueString).append("\n");
                     }
                  } catch (IllegalAccessException e) {
                     System.out.println("IllegalAccessException: The method " + beanMethods[i] + " found. No permission to invoke it. Check access modifiers: " + e.getMessage());
                  } catch (IllegalArgumentException e) {
                     System.out.println("IllegalArgumentException: The method " + beanMethods[i] + " threw an exception: " + e.getMessage());
                  } catch (InvocationTargetException e) {
                     System.out.println("InvocationTargetException: The method " + beanMethods[i] + " threw an exception: " + e.getMessage());
                  }
               }
            }
         }
      } catch (Exception ex) {
         System.out.println("Exception in " + this.getClass().getName() + ".getBeanInfo() " + ex.getMessage());
      }

      beanString.append("********** " + getClass().getName() + " [ END ] **********\n");
      return beanString.toString();
   }

   /**
    * Strings are returned as they are. A String[] becomes "{a, b}", and an empty array becomes
    * "{}". A Class uses its own toString. Anything else, null included, gets a leading newline, so
    * a null field prints as "\nnull".
    */
   private String objectToString(Object o) {
      String returnString = "";

      try {
         if (o instanceof String) {
            returnString = (String)o;
         } else if (o instanceof String[]) {
            String[] array = (String[]) o;
            StringBuffer buff = new StringBuffer();
            buff.append("{");
            for (int i = 0; i < array.length; i++) {
               if (i == array.length - 1) {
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
            returnString = "\n" + o;
         }
      } catch (Exception ex) {
         System.out.println("Exception in " + this.getClass().getName() + ".objectToString() " + ex.getMessage());
      }

      return returnString;
   }

   /**
    * Compares all eleven fields, and a null field equals only null. patternVec is not compared. An
    * argument that is null or of another type returns false.
    */
   public boolean equals(Object pOther) {
      if (pOther instanceof TerminalInputBeanData) {
         TerminalInputBeanData lTest = (TerminalInputBeanData) pOther;
         boolean lEquals = true;
			if (this.tiTerminalId == null) {
				lEquals = lEquals && lTest.tiTerminalId == null;
			} else {
				lEquals = lEquals && this.tiTerminalId.equals(lTest.tiTerminalId);
			}
			if (this.tiInputNo == null) {
				lEquals = lEquals && lTest.tiInputNo == null;
			} else {
				lEquals = lEquals && this.tiInputNo.equals(lTest.tiInputNo);
			}
			if (this.tiTypeOfSerie == null) {
				lEquals = lEquals && lTest.tiTypeOfSerie == null;
			} else {
				lEquals = lEquals && this.tiTypeOfSerie.equals(lTest.tiTypeOfSerie);
			}
			if (this.tiInstallationId == null) {
				lEquals = lEquals && lTest.tiInstallationId == null;
			} else {
				lEquals = lEquals && this.tiInstallationId.equals(lTest.tiInstallationId);
			}
			if (this.tiNetwork == null) {
				lEquals = lEquals && lTest.tiNetwork == null;
			} else {
				lEquals = lEquals && this.tiNetwork.equals(lTest.tiNetwork);
			}
			if (this.tiImpulse == null) {
				lEquals = lEquals && lTest.tiImpulse == null;
			} else {
				lEquals = lEquals && this.tiImpulse.equals(lTest.tiImpulse);
			}
			if (this.tiOmsattning == null) {
				lEquals = lEquals && lTest.tiOmsattning == null;
			} else {
				lEquals = lEquals && this.tiOmsattning.equals(lTest.tiOmsattning);
			}
			if (this.tiMeasurandId == null) {
				lEquals = lEquals && lTest.tiMeasurandId == null;
			} else {
				lEquals = lEquals && this.tiMeasurandId.equals(lTest.tiMeasurandId);
			}
			if (this.tiInputFunction == null) {
				lEquals = lEquals && lTest.tiInputFunction == null;
			} else {
				lEquals = lEquals && this.tiInputFunction.equals(lTest.tiInputFunction);
			}
			if (this.tiStartDate == null) {
				lEquals = lEquals && lTest.tiStartDate == null;
			} else {
				lEquals = lEquals && this.tiStartDate.equals(lTest.tiStartDate);
			}
			if (this.tiEndDate == null) {
				lEquals = lEquals && lTest.tiEndDate == null;
			} else {
				lEquals = lEquals && this.tiEndDate.equals(lTest.tiEndDate);
			}
         return lEquals;
      }
      else
         return false;
   }
}
