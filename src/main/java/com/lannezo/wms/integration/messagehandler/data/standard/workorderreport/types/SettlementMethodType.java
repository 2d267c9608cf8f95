/*
 * Typesafe set of the settlement method codes Z31, Z32 and "0", each carrying an int code and its
 * text; valueOf and readResolve both go through the static table, so every lookup yields one of
 * the three shared instances.
 */
package com.lannezo.wms.integration.messagehandler.data.standard.workorderreport.types;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;

public class SettlementMethodType implements Serializable 
{
  public static final int Z31_TYPE = 0;
  public static final SettlementMethodType Z31 = new SettlementMethodType (Z31_TYPE, "Z31");

  public static final int Z32_TYPE = 1;
  public static final SettlementMethodType Z32 = new SettlementMethodType (Z32_TYPE, "Z32");

  public static final int VALUE_0_TYPE = 2;
  /**
   * The text here is "0" while the int code is 2; getType and toString are independent values.
   */
  public static final SettlementMethodType VALUE_0 = new SettlementMethodType (VALUE_0_TYPE, "0");
  private int type = -1;
  private String stringValue = null;

  private SettlementMethodType (int type, String value) {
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
   * Null and any text outside the three keys throw IllegalArgumentException; valueOf("0") returns
   * VALUE_0.
   */
  public static SettlementMethodType valueOf(String string) {
    Object obj = null;
    if (string != null) {
      obj = _memberTable.get(string);
    }
    if (obj == null) {
      String err = "'" + string + "' is not a valid SettlementMethodType";
      throw new IllegalArgumentException(err);
    }

    return (SettlementMethodType)obj;
  }

  private Object readResolve()  {
    return valueOf(stringValue);
  }

  private static Hashtable init() {
    Hashtable members = new Hashtable();

    members.put("Z31", Z31);
    members.put("Z32", Z32);
    members.put("0", VALUE_0);

    return members;
  }

  /**
   * Built only after the constants exist, because static fields initialize from top to bottom.
   */
  private static Hashtable _memberTable = init();

  public static Enumeration enumerate()  {
    return _memberTable.elements();
  }

}
