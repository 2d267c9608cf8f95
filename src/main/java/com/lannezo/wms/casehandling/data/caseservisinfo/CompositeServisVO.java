/*
 * Bundles a ServisBeanData and a CaseServisInfoData with a text marker into one serializable
 * object; nothing here links the two parts or keeps them in step.
 */
package com.lannezo.wms.casehandling.data.caseservisinfo;

import com.lannezo.util.KSSSerializer;

import java.io.Serializable;

import se.melritix.kss.ejb.entity.servis.ServisBeanData;


public class CompositeServisVO extends KSSSerializer implements Serializable
{
  /**
   * Both object references start as null, unlike alreadyExisting, which starts as "", so their
   * getters can return null until set.
   */
  protected ServisBeanData servisBean;
  protected CaseServisInfoData caseServisInfoData;
  protected String alreadyExisting = "";

  public CompositeServisVO()
  {
  }

  public ServisBeanData getServisBean()
  {
    return servisBean;
  }

  public void setServisBean(ServisBeanData servisBean)
  {
    this.servisBean = servisBean;
  }

  public String getAlreadyExisting()
  {
    return alreadyExisting;
  }

  public void setAlreadyExisting(String alreadyExisting)
  {
    this.alreadyExisting = alreadyExisting;
  }

  public CaseServisInfoData getCaseServisInfoData()
  {
    return caseServisInfoData;
  }

  public void setCaseServisInfoData(CaseServisInfoData caseServisInfoData)
  {
    this.caseServisInfoData = caseServisInfoData;
  }
}
