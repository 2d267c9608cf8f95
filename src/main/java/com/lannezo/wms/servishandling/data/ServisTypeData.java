/*
 * Holds a servis type entry as a String id and a String name. Both default to empty strings, and
 * the setters store whatever they are given.
 */
package com.lannezo.wms.servishandling.data;

import com.lannezo.util.KSSSerializer;

import java.io.Serializable;

public class ServisTypeData extends KSSSerializer implements Serializable
{

  private String servisTypeId = "";

  private String servisTypeName = "";



  public String getServisTypeId()
  {
    return servisTypeId;
  }

  public void setServisTypeId(String servisTypeId)
  {
    this.servisTypeId = servisTypeId;
  }

  public String getServisTypeName()
  {
    return servisTypeName;
  }

  public void setServisTypeName(String servisTypeName)
  {
    this.servisTypeName = servisTypeName;
  }


}
