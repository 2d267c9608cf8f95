/*
 * Holds one servis zone entry with three Strings, id, name and value, each defaulting to "". This
 * object is both returned by the zone finders and passed to them as a search example.
 */
package com.lannezo.wms.servishandling.data;

import com.lannezo.util.KSSSerializer;

import java.io.Serializable;

public class ServisZoneData extends KSSSerializer implements Serializable
{

  private String servisZoneId = "";

  private String servisZoneName = "";

  /**
   * Unlike the other list entries, a zone has a value field beyond id and name. It too starts
   * empty, not null.
   */
  private String servisZoneValue = "";

  public String getServisZoneId()
  {
    return servisZoneId;
  }

  public void setServisZoneId(String servisZoneId)
  {
    this.servisZoneId = servisZoneId;
  }

  public String getServisZoneName()
  {
    return servisZoneName;
  }

  public void setServisZoneName(String servisZoneName)
  {
    this.servisZoneName = servisZoneName;
  }

  public String getServisZoneValue()
  {
    return servisZoneValue;
  }

  public void setServisZoneValue(String servisZoneValue)
  {
    this.servisZoneValue = servisZoneValue;
  }
}
