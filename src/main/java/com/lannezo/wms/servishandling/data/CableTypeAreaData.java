/*
 * Pairs a cable type id with a cable area id, both ints. The no-argument constructor leaves both
 * at -1, and the two-argument one sets both together.
 */
package com.lannezo.wms.servishandling.data;

import com.lannezo.util.KSSSerializer;

import java.io.Serializable;

public class CableTypeAreaData extends KSSSerializer implements Serializable
{
   
  private int cableTypeId = -1;
  
  private int cableAreaId = -1;
  
  public CableTypeAreaData()
  {
  }
  
  /**
   * Arguments are stored as given with no range check. Passing -1, -1 yields the same state as the
   * default constructor.
   */
  public CableTypeAreaData(int cableTypeId, int cableAreaId)
  {
    this.cableTypeId = cableTypeId;
    this.cableAreaId = cableAreaId;
  }

  public int getCableTypeId()
  {
    return cableTypeId;
  }

  public void setCableTypeId(int cableTypeId)
  {
    this.cableTypeId = cableTypeId;
  }

  public int getCableAreaId()
  {
    return cableAreaId;
  }

  public void setCableAreaId(int cableAreaId)
  {
    this.cableAreaId = cableAreaId;
  }
}
