/*
 * Holds one cable area entry as three Strings: its own id, a cable type id, and the area value.
 * Each starts as an empty string, so getters return "" instead of null until a setter stores
 * otherwise.
 */
package com.lannezo.wms.servishandling.data;

import com.lannezo.util.KSSSerializer;

import java.io.Serializable;

public class CableAreaData extends KSSSerializer implements Serializable
{


  private String cableAreaId = "";

  /**
   * Stored as a String here, while CableTypeAreaData keeps the same id as an int.
   */
  private String cableTypeId = "";

  private String cableArea = "";

  public String getCableTypeId()
  {
    return cableTypeId;
  }

  public void setCableTypeId(String cableTypeId)
  {
    this.cableTypeId = cableTypeId;
  }

  public String getCableAreaId()
  {
    return cableAreaId;
  }

  public void setCableAreaId(String cableAreaId)
  {
    this.cableAreaId = cableAreaId;
  }

  public String getCableArea()
  {
    return cableArea;
  }

  public void setCableArea(String cableArea)
  {
    this.cableArea = cableArea;
  }
}
