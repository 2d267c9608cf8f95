/*
 * Serializable value object that carries history data as one object: installation and customer
 * beans, a vector of actors, a start and end date, two actor id and name pairs, flattened
 * customer, installation, meter, address and tariff strings, and a nested CompositeCustomerVO. It
 * contains no logic; each field has a plain getter and setter that read or replace the field
 * directly. String fields start as empty strings and object fields as null, so a fresh instance
 * reports "" or null until filled. No setter depends on another, so fields can be filled in any
 * order.
 */
package se.melritix.kss.ejb.service.history;

import com.lannezo.util.KSSSerializer;

import java.io.Serializable;
import java.util.Vector;

import se.melritix.kss.ejb.entity.customer.CustomerBeanData;
import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.service.customer.CompositeCustomerVO;

public class CompositeHistoryVO extends KSSSerializer implements Serializable
{
  // Installation
  protected InstallationBeanData      installationData        = null;
  // Customer
  protected CustomerBeanData          customerData            = null;

  /**
   * Raw Vector, so the element type is not checked here; it stays null until setActorVec is
   * called, so callers must test for null before iterating.
   */
  protected Vector                    actorVec                = null;

  /**
   * Dates are held as plain strings; nothing here parses or validates them, so any format, or a
   * startDate later than endDate, is accepted as given.
   */
  protected String                    startDate               = "";
  protected String                    endDate                 = "";

  /**
   * The Bal and Del ids are stored apart from actorBalName and actorDelName below; no code here
   * keeps an id and its name in step, so callers set both.
   */
  protected String                    actorIdBal              = "";
  protected String                    actorIdDel              = "";

  protected String                    actorBalName            = "";
  protected String                    actorDelName            = "";

  /**
   * The c-prefixed customer strings are separate from customerData and compositeCustomerVO;
   * setting one does not change the others, so a caller filling both must keep them consistent.
   */
  protected String                    cCustomerId             = "";
  protected String                    cOrgNo                  = "";
  protected String                    cFirstName              = "";
  protected String                    cLastName               = "";
  protected String                    cCustomerType           = "";

  protected String                    icStatus                = "";

  /**
   * meterReadingStartDate sits with the m-prefixed meter fields but has no prefix, so its
   * accessors are getMeterReadingStartDate and setMeterReadingStartDate.
   */
  protected String                    mStatus                 = "";
  protected String                    mMeterNo                = "";
  protected String                    meterReadingStartDate   = "";

  /**
   * The i-prefixed installation strings, like the customer ones, are independent of
   * installationData and are not derived from it.
   */
  protected String                    iInstallationId         = "";
  protected String                    iNetwork                = "";
  protected String                    iStreet                 = "";
  protected String                    iStreetNo               = "";
  protected String                    iLetter                 = "";

  protected String                    postCode                = "";
  protected String                    postAddress             = "";

  /**
   * Accessors for the t-prefixed fields follow the capitalized pattern, for example getTTariffId,
   * except tTariffNameInternal, whose pair keeps a lower-case t.
   */
  protected String                    tTariffId               = "";
  protected String                    tTariffNameInternal     = "";
  protected String                    tTariffCode             = "";
  protected String                    tDebitSystemId          = "";

  /**
   * Nested composite held by reference: the getter returns the same object, so changes made
   * through it show in this instance.
   */
  protected CompositeCustomerVO       compositeCustomerVO     = null;

  // *************************************************************************
  // ---- CONSTRUCTORS ------------------------------------------------------------------------
  // *************************************************************************
  /**
   * Empty constructor
   */
  public CompositeHistoryVO()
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
  /**
   * Returns the stored reference itself, not a copy, so a caller adding to the vector changes this
   * object's actors.
   */
  public Vector getActorVec()
  {
    return actorVec;
  }
  public void setActorVec(Vector actorVec)
  {
    this.actorVec = actorVec;
  }
  public String getStartDate()
  {
    return startDate;
  }
  /**
   * Accepts null as well, which replaces the empty-string default; getStartDate then returns null,
   * so readers cannot rely on a non-null string.
   */
  public void setStartDate(String startDate)
  {
    this.startDate = startDate;
  }
  public String getEndDate()
  {
    return endDate;
  }
  public void setEndDate(String endDate)
  {
    this.endDate = endDate;
  }
  public String getActorIdBal()
  {
    return actorIdBal;
  }
  public void setActorIdBal(String actorIdBal)
  {
    this.actorIdBal = actorIdBal;
  }
  public String getActorIdDel()
  {
    return actorIdDel;
  }
  public void setActorIdDel(String actorIdDel)
  {
    this.actorIdDel = actorIdDel;
  }
  public CompositeCustomerVO getCompositeCustomerVO()
  {
    return compositeCustomerVO;
  }
  public void setCompositeCustomerVO(CompositeCustomerVO compositeCustomerVO)
  {
    this.compositeCustomerVO = compositeCustomerVO;
  }
  public String getActorBalName()
  {
    return actorBalName;
  }
  public void setActorBalName(String actorBalName)
  {
    this.actorBalName = actorBalName;
  }
  public String getActorDelName()
  {
    return actorDelName;
  }
  public void setActorDelName(String actorDelName)
  {
    this.actorDelName = actorDelName;
  }
  /**
   * Accessor names capitalize the one-letter prefix, so cCustomerId is read through getCCustomerId
   * and written through setCCustomerId.
   */
  public String getCCustomerId()
  {
    return cCustomerId;
  }
  public void setCCustomerId(String cCustomerId)
  {
    this.cCustomerId = cCustomerId;
  }
  public String getCOrgNo()
  {
    return cOrgNo;
  }
  public void setCOrgNo(String cOrgNo)
  {
    this.cOrgNo = cOrgNo;
  }
  public String getCFirstName()
  {
    return cFirstName;
  }
  public void setCFirstName(String cFirstName)
  {
    this.cFirstName = cFirstName;
  }
  public String getCLastName()
  {
    return cLastName;
  }
  public void setCLastName(String cLastName)
  {
    this.cLastName = cLastName;
  }
  public String getCCustomerType()
  {
    return cCustomerType;
  }
  public void setCCustomerType(String cCustomerType)
  {
    this.cCustomerType = cCustomerType;
  }
  public String getIcStatus()
  {
    return icStatus;
  }
  public void setIcStatus(String icStatus)
  {
    this.icStatus = icStatus;
  }
  public String getIInstallationId()
  {
    return iInstallationId;
  }
  public void setIInstallationId(String iInstallationId)
  {
    this.iInstallationId = iInstallationId;
  }
  public String getINetwork()
  {
    return iNetwork;
  }
  public void setINetwork(String iNetwork)
  {
    this.iNetwork = iNetwork;
  }
  public String getIStreet()
  {
    return iStreet;
  }
  public void setIStreet(String iStreet)
  {
    this.iStreet = iStreet;
  }
  public String getIStreetNo()
  {
    return iStreetNo;
  }
  public void setIStreetNo(String iStreetNo)
  {
    this.iStreetNo = iStreetNo;
  }
  public String getILetter()
  {
    return iLetter;
  }
  public void setILetter(String iLetter)
  {
    this.iLetter = iLetter;
  }
  public String getPostCode()
  {
    return postCode;
  }
  public void setPostCode(String postCode)
  {
    this.postCode = postCode;
  }
  public String getPostAddress()
  {
    return postAddress;
  }
  public void setPostAddress(String postAddress)
  {
    this.postAddress = postAddress;
  }
  public String getMStatus()
  {
    return mStatus;
  }
  public void setMStatus(String mStatus)
  {
    this.mStatus = mStatus;
  }
  public String getMMeterNo()
  {
    return mMeterNo;
  }
  public void setMMeterNo(String mMeterNo)
  {
    this.mMeterNo = mMeterNo;
  }
  public String getTTariffId()
  {
    return tTariffId;
  }
  public void setTTariffId(String tTariffId)
  {
    this.tTariffId = tTariffId;
  }
  /**
   * Spelled gettTariffNameInternal, not getTTariffNameInternal like its neighbours, so callers and
   * any lookup by method name must use exactly this form.
   */
  public String gettTariffNameInternal()
  {
    return tTariffNameInternal;
  }
  public void settTariffNameInternal(String tTariffNameInternal)
  {
    this.tTariffNameInternal = tTariffNameInternal;
  }
  public String getTTariffCode()
  {
    return tTariffCode;
  }
  public void setTTariffCode(String tTariffCode)
  {
    this.tTariffCode = tTariffCode;
  }
  public String getTDebitSystemId()
  {
    return tDebitSystemId;
  }
  public void setTDebitSystemId(String tDebitSystemId)
  {
    this.tDebitSystemId = tDebitSystemId;
  }
  public String getMeterReadingStartDate()
  {
    return meterReadingStartDate;
  }
  public void setMeterReadingStartDate(String meterReadingStartDate)
  {
    this.meterReadingStartDate = meterReadingStartDate;
  }
}
