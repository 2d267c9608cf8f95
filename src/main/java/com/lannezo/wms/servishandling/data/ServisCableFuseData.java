/*
 * Holds a servis cable fuse entry as an id and a name. Both are Strings initialised to "" so
 * neither getter returns null before a setter runs.
 */
package com.lannezo.wms.servishandling.data;

import com.lannezo.util.KSSSerializer;

import java.io.Serializable;

public class ServisCableFuseData extends KSSSerializer implements Serializable
{

  private String servisCableFuseId = "";

  private String servisCableFuseName = "";


  public String getServisCableFuseId()
  {
    return servisCableFuseId;
  }

  public void setServisCableFuseId(String servisCableFuseId)
  {
    this.servisCableFuseId = servisCableFuseId;
  }

  public String getServisCableFuseName()
  {
    return servisCableFuseName;
  }

  public void setServisCableFuseName(String servisCableFuseName)
  {
    this.servisCableFuseName = servisCableFuseName;
  }

}
