/*
 * Serializable value object that bundles one installation, one customer and a collection of
 * history entries so they move together as a single object. It has no logic: each getter returns
 * its field and each setter replaces it, and all three fields stay null until set.
 */
package se.melritix.kss.ejb.service.history;

import com.lannezo.util.KSSSerializer;

import java.io.Serializable;
import java.util.Collection;

import se.melritix.kss.ejb.entity.customer.CustomerBeanData;
import se.melritix.kss.ejb.entity.installation.InstallationBeanData;

public class CompositeCalcMeasureHistoryVO extends KSSSerializer implements Serializable
{
  protected InstallationBeanData installationData = null;
  protected CustomerBeanData     customerData     = null;

  /**
   * Raw Collection, so its element type is not fixed here; the setter keeps the caller's reference
   * rather than a copy, so later changes to that collection show through getHistoryList.
   */
  protected Collection           historyList      = null;

  // *************************************************************************
  // ---- CONSTRUCTORS ------------------------------------------------------------------------
  // *************************************************************************
  /**
   * Empty constructor
   */
  public CompositeCalcMeasureHistoryVO()
  {
  }

  // *************************************************************************
  // ---- GET/SET -----------------------------------------------------------
  // *************************************************************************
  public InstallationBeanData getInstallationData()
  {
    return installationData;
  }
  public void setInstallationData(InstallationBeanData installationData)
  {
    this.installationData = installationData;
  }
  public CustomerBeanData getCustomerData()
  {
    return customerData;
  }
  public void setCustomerData(CustomerBeanData customerData)
  {
    this.customerData = customerData;
  }
  public Collection getHistoryList()
  {
    return historyList;
  }
  public void setHistoryList(Collection historyList)
  {
    this.historyList = historyList;
  }
}
