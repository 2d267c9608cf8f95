/*
 * Typesafe set of measure method codes: each constant pairs an int code from getType with the text
 * from toString, and valueOf maps that text back to the shared instance through a static table.
 */
package com.lannezo.wms.integration.messagehandler.data.standard.workorderreport.types;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;

public class MeasureMethodType implements Serializable 
{
  public static final int Z01_TYPE = 0;
  public static final MeasureMethodType Z01 = new MeasureMethodType (Z01_TYPE, "Z01");

  public static final int Z02_TYPE = 1;
  public static final MeasureMethodType Z02 = new MeasureMethodType (Z02_TYPE, "Z02");

  public static final int SUM_TYPE = 2;
  public static final MeasureMethodType SUM = new MeasureMethodType (SUM_TYPE, "SUM");

  public static final int __TYPE = 3;
  public static final MeasureMethodType __ = new MeasureMethodType (__TYPE, "-");


  private int type = -1;
  private String stringValue = null;

  private MeasureMethodType (int type, String value) { 
     this.type = type;
     stringValue = value;
  }


  public int getType () {
    return type;
  }

  
  public String toString() {
    return stringValue;
  }
  /**
   * The lookup is exact and case-sensitive: valueOf("-") returns __, while "sum" or null throws
   * IllegalArgumentException.
   */
  public static MeasureMethodType valueOf(String string) {
    Object obj = null;
    if (string != null) {
      obj = _memberTable.get(string);
    }
    if (obj == null) {
      String err = "'" + string + "' is not a valid MeasureMethodType";
      throw new IllegalArgumentException(err);
    }

    return (MeasureMethodType)obj;
  }

  /**
   * Replaces a deserialized copy with the matching constant, so == comparisons still hold after
   * serialization.
   */
  private Object readResolve()  {
    return valueOf(stringValue);
  }

  private static Hashtable init() {
    Hashtable members = new Hashtable();

    members.put("Z01", Z01);
    members.put("Z02", Z02);
    members.put("SUM", SUM);
    members.put("-", __);
    
    return members;
  }

  /**
   * This must stay below the constants, since static fields initialize in source order; if it were
   * placed earlier, init would put nulls, which Hashtable rejects.
   */
  private static Hashtable _memberTable = init();

  public static Enumeration enumerate()  {
    return _memberTable.elements();
  }


}
