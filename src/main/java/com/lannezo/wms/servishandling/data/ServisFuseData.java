/*
 * Represents one servis fuse entry: a String id and a String name, each defaulting to an empty
 * string, with plain getters and setters.
 */
package com.lannezo.wms.servishandling.data;

import com.lannezo.util.KSSSerializer;

import java.io.Serializable;

public class ServisFuseData extends KSSSerializer implements Serializable
{

  private String servisFuseId = "";

  private String servisFuseName = "";


  public String getServisFuseId()
  {
    return servisFuseId;
  }

  public void setServisFuseId(String servisFuseId)
  {
    this.servisFuseId = servisFuseId;
  }

  public String getServisFuseName()
  {
    return servisFuseName;
  }

  public void setServisFuseName(String servisFuseName)
  {
    this.servisFuseName = servisFuseName;
  }

}
