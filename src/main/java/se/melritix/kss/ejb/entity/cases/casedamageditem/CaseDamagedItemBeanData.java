/*
 * Serializable value object carrying the eight string values of a damaged item between the entity
 * bean, its DAO and callers. Fields start as empty strings and can be filled by the full
 * constructor, the copy constructor or the setters. toString uses reflection to list every public
 * no-argument getter with its value, optionally limited to the names in a vector set through
 * setMehodMapping. equals compares all eight fields with null-safe checks.
 */
package se.melritix.kss.ejb.entity.cases.casedamageditem;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Vector;

public class CaseDamagedItemBeanData implements Serializable {


  /** Constant used by serializable objects to assure compatibility */
  static final long serialVersionUID = 2459648412433661118L;


  protected String caseId = "";
  protected String damagedItemId = "";
  protected String itemDescription = "";
  protected String noOfItems = "";
  protected String purchaseYear = "";
  protected String purchasePrice = "";
  protected String damageExtent = "";
  protected String claimedAmount = "";

  /**
   * Optional filter for toString, holding getter names without the get prefix; null means print
   * all. It is not copied by the copy constructor and not compared by equals.
   */
  private Vector patternVec = null;

  /**
   * Constructor for CaseDamagedItemBeanData.
   */
  public CaseDamagedItemBeanData() { }

  public CaseDamagedItemBeanData(String caseId
                                , String damagedItemId
                                , String itemDescription
                                , String noOfItems
                                , String purchaseYear
                                , String purchasePrice
                                , String damageExtent
                                , String claimedAmount
                                ) {
    this.caseId = caseId;
    this.damagedItemId = damagedItemId;
    this.itemDescription = itemDescription;
    this.noOfItems = noOfItems;
    this.purchaseYear = purchaseYear;
    this.purchasePrice = purchasePrice;
    this.damageExtent = damageExtent;
    this.claimedAmount = claimedAmount;

  }

  /**
   * Copies the eight values field by field and leaves the filter vector null. Since strings are
   * immutable, sharing them with otherData is enough.
   */
  public CaseDamagedItemBeanData(CaseDamagedItemBeanData otherData) {
    this.caseId = otherData.caseId;
    this.damagedItemId = otherData.damagedItemId;
    this.itemDescription = otherData.itemDescription;
    this.noOfItems = otherData.noOfItems;
    this.purchaseYear = otherData.purchaseYear;
    this.purchasePrice = otherData.purchasePrice;
    this.damageExtent = otherData.damageExtent;
    this.claimedAmount = otherData.claimedAmount;
  }

  public String getCaseId() {
    return caseId;
  }

  public void setCaseId(String caseId) {
    this.caseId = caseId;
  }

  public String getDamagedItemId() {
    return damagedItemId;
  }

  public void setDamagedItemId(String damagedItemId) {
    this.damagedItemId = damagedItemId;
  }

  public String getItemDescription() {
    return itemDescription;
  }

  public void setItemDescription(String itemDescription) {
    this.itemDescription = itemDescription;
  }

  public String getNoOfItems() {
    return noOfItems;
  }

  public void setNoOfItems(String noOfItems) {
    this.noOfItems = noOfItems;
  }

  public String getPurchaseYear() {
    return purchaseYear;
  }

  public void setPurchaseYear(String purchaseYear) {
    this.purchaseYear = purchaseYear;
  }

  public String getPurchasePrice() {
    return purchasePrice;
  }

  public void setPurchasePrice(String purchasePrice) {
    this.purchasePrice = purchasePrice;
  }

  public String getDamageExtent() {
    return damageExtent;
  }

  public void setDamageExtent(String damageExtent) {
    this.damageExtent = damageExtent;
  }

  public String getClaimedAmount() {
    return claimedAmount;
  }

  public void setClaimedAmount(String claimedAmount) {
    this.claimedAmount = claimedAmount;
  }

  /**
   * Keeps the vector itself, so later changes the caller makes to it affect toString. Entries must
   * match getter names exactly after the get prefix, for example ClaimedAmount.
   */
  public void setMehodMapping(Vector myMapping)
  {
    patternVec = myMapping;
  }

  /**
   * Walks getMethods(), whose order the JVM does not fix, so line order can differ between runs.
   * Each method named get... with no parameters is invoked and written as its name without get,
   * two tabs and the value. getClass qualifies too, giving a line of Class, two tabs and class
   * followed by this class's name, unless the filter leaves it out.
   */
  public String toString() {
    Class beanClass = this.getClass();
    StringBuffer beanString = new StringBuffer();
    Method[] beanMethods = null;
    Object value = null;
    String valueString = "";

    beanString.append("********** " +
                      this.getClass().getName() + " [ START ] **********\n");

    boolean append = false;
    try {
      beanMethods = beanClass.getMethods();
      for (int i = 0; i < beanMethods.length; i++) {
        if (beanMethods[i].getName().startsWith("get")) {
          // With a filter holding PurchaseYear and ClaimedAmount, only getPurchaseYear and
          // getClaimedAmount pass; getClass and the other getters are skipped.
          if (patternVec == null || // Vald metod
              (patternVec != null && patternVec.contains(beanMethods[i].getName().substring(3)))) {

                    try {
              // Getters that take arguments are skipped silently. Passing null as the argument
              // array is valid for a method with no parameters.
              if (beanMethods[i].getParameterTypes().length == 0) {
                  value = beanMethods[i].invoke(this, null);
                            valueString = "" + objectToString(value);
                  append = true;
                  beanString.append(beanMethods[i].getName().substring(3));
                            beanString.append("\t\t").append(valueString).append("\n");
                  }
                    } catch (IllegalAccessException e) {
                          System.out.println("IllegalAccessException: The method " + beanMethods[i] +
                                             " found. No permission to invoke it. Check access " +
                                             "modifiers: " + e.getMessage());
                  } catch (IllegalArgumentException e) {
                          System.out.println("IllegalArgumentException: The method " + beanMethods[i] +
                                             " threw an exception: " + e.getMessage());
                  } catch (InvocationTargetException e) {
                          System.out.println("InvocationTargetException: The method " + beanMethods[i] +
                                             " threw an exception: " + e.getMessage());
                  }
                }
        }
      }
    } catch (Exception ex) {
      System.out.println("Exception in " + this.getClass().getName() +
                         ".getBeanInfo() " + ex.getMessage());
    }

    beanString.append("********** " + this.getClass().getName() + " [ END ] **********\n");

    return beanString.toString();
  }

  /**
   * Formats a getter result: strings as they are, string arrays as {a, b, c}, Class objects by
   * toString, and anything else after a newline. A null value matches none of the instanceof
   * tests, so it comes out as a newline followed by null.
   */
  private String objectToString(Object o) {
    String returnString = "";
    try {
      if (o instanceof String) {
        returnString = (String)o;
      } else if (o instanceof String[]) {
        String[] array = (String[])o;
        StringBuffer buff = new StringBuffer();
        buff.append("{");
        for (int i = 0; i < array.length; i++) {
          // The last element gets no separator, so the array x, y prints as {x, y}, and an empty
          // array prints as {}.
          if (i == array.length - 1)
            buff.append(array[i]).append("");
          else
            buff.append(array[i]).append(", ");
        }
        buff.append("}");
          returnString = buff.toString();
      } else if (o instanceof Class) {
        returnString = o.toString();
      } else {
        returnString = "\n" + o;
      }
    } catch (Exception ex) {
      System.out.println("Exception in " + this.getClass().getName() +
                         ".objectToString() " + ex.getMessage());
    }
    return returnString;
  }

  @Override
  public boolean equals(Object pOther) {
    if (pOther instanceof CaseDamagedItemBeanData) {
      CaseDamagedItemBeanData lTest =
          (CaseDamagedItemBeanData)pOther;
      boolean lEquals = true;

      // A null field matches only a null field on the other side; a non-null field compared with
      // null gives false through String.equals.
      if (caseId == null) {
        lEquals = lEquals && (lTest.caseId == null);
      }
      else {
        lEquals = lEquals && caseId.equals(lTest.caseId);
      }
      if (damagedItemId == null) {
        lEquals = lEquals && (lTest.damagedItemId == null);
      }
      else {
        lEquals = lEquals && damagedItemId.equals(lTest.damagedItemId);
      }
      if (itemDescription == null) {
        lEquals = lEquals && (lTest.itemDescription == null);
      }
      else {
        lEquals = lEquals && itemDescription.equals(lTest.itemDescription);
      }
      if (noOfItems == null) {
        lEquals = lEquals && (lTest.noOfItems == null);
      }
      else {
        lEquals = lEquals && noOfItems.equals(lTest.noOfItems);
      }
      if (purchaseYear == null) {
        lEquals = lEquals && (lTest.purchaseYear == null);
      }
      else {
        lEquals = lEquals && purchaseYear.equals(lTest.purchaseYear);
      }
      if (purchasePrice == null) {
        lEquals = lEquals && (lTest.purchasePrice == null);
      }
      else {
        lEquals = lEquals && purchasePrice.equals(lTest.purchasePrice);
      }
      if (damageExtent == null) {
        lEquals = lEquals && (lTest.damageExtent == null);
      }
      else {
        lEquals = lEquals && damageExtent.equals(lTest.damageExtent);
      }
      if (claimedAmount == null) {
        lEquals = lEquals && (lTest.claimedAmount == null);
      }
      else {
        lEquals = lEquals && claimedAmount.equals(lTest.claimedAmount);
      }

      return lEquals;
    } else {
      return false;
    }
  }

}
