/*
 * Typesafe set of the reading categories Start, Latest and End, with int codes 0 to 2, whose text
 * form from toString round-trips through valueOf via a static lookup table.
 */
package com.lannezo.wms.integration.messagehandler.data.standard.workorderreport.types;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;

public class ReadingCategoryType implements Serializable 
{
  public static final int START_TYPE = 0;
  public static final ReadingCategoryType START = new ReadingCategoryType (START_TYPE, "Start");

  public static final int LATEST_TYPE = 1;
  public static final ReadingCategoryType LATEST = new ReadingCategoryType (LATEST_TYPE, "Latest");

  public static final int END_TYPE = 2;
  public static final ReadingCategoryType END = new ReadingCategoryType (END_TYPE, "End");


  private int type = -1;
  private String stringValue = null;

  private ReadingCategoryType (int type, String value) { 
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
   * Only the exact text matches, so "start" or null throws IllegalArgumentException rather than
   * returning START.
   */
  public static ReadingCategoryType valueOf(String string) {
    Object obj = null;
    if (string != null) {
      obj = _memberTable.get(string);
    }
    if (obj == null) {
      String err = "'" + string + "' is not a valid ReadingCategoryType";
      throw new IllegalArgumentException(err);
    }

    return (ReadingCategoryType)obj;
  }

  /**
   * Keeps deserialized values identical to the constants by resolving them through their stored
   * text.
   */
  private Object readResolve()  {
    return valueOf(stringValue);
  }

  private static Hashtable init() {
    Hashtable members = new Hashtable();

    members.put("Start", START);
    members.put("Latest", LATEST);
    members.put("End", END);
    
    return members;
  }

  /**
   * Declared after the constants so that init sees them already built.
   */
  private static Hashtable _memberTable = init();

  /**
   * Hashtable enumeration order is unspecified, so callers should not rely on a Start, Latest, End
   * order.
   */
  public static Enumeration enumerate()  {
    return _memberTable.elements();
  }


}
