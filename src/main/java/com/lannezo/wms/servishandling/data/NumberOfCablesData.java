/*
 * Carries one number-of-cables list entry as a String id and a String name. Both start empty
 * rather than null, and Serializable lets instances go through Java serialization.
 */
package com.lannezo.wms.servishandling.data;

import com.lannezo.util.KSSSerializer;

import java.io.Serializable;

public class  NumberOfCablesData extends KSSSerializer implements Serializable
{

  private String numberOfCablesId = "";

  private String numberOfCablesName = "";


  public String getNumberOfCablesId()
  {
    return numberOfCablesId;
  }

  public void setNumberOfCablesId(String numberOfCablesId)
  {
    this.numberOfCablesId = numberOfCablesId;
  }

  public String getNumberOfCablesName()
  {
    return numberOfCablesName;
  }

  public void setNumberOfCablesName(String numberOfCablesName)
  {
    this.numberOfCablesName = numberOfCablesName;
  }

}
