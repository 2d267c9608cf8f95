/*
 * Holds the service details recorded for one case as a flat set of text properties, each exposed
 * through a plain getter and setter pair. Every field starts as an empty string, and no accessor
 * converts, validates or cross-checks a value, so costs, dates, flags and identifiers all travel
 * as unparsed text. Instances extend KSSSerializer and implement Serializable, and all fields are
 * non-transient, so the whole field set goes with an instance wherever it is serialized. No call
 * order is required: any property can be set or read at any time.
 */
package com.lannezo.wms.casehandling.data.caseservisinfo;

import com.lannezo.util.KSSSerializer;

import java.io.Serializable;

/**
 * Because every field is initialised to "" rather than null, a freshly built instance returns
 * empty strings from every getter; a getter returns null only after its setter was explicitly
 * given null.
 */
public class CaseServisInfoData extends KSSSerializer implements Serializable
{
  /**
   * Only this field is private, so subclasses must go through getCaseServisInfoId and
   * setCaseServisInfoId, while the protected fields below can be read and written directly by
   * subclasses and same-package classes.
   */
  private String caseServisInfoId = "";

  /**
   * Writing a protected field directly gives the same result as calling its setter, since the
   * setters do nothing beyond the assignment.
   */
  protected String servisNo = "";
  /**
   * An empty string here is the untouched default, so a caller that parses this as a number must
   * handle "" separately from "0".
   */
  protected String initialCost = "";
  protected String utlContractor = "";
  protected String note = "";
  /**
   * Kept as a string, not a boolean; whatever encoding marks an invoice as paid is decided outside
   * this class.
   */
  protected String invoicePayed = "";
  protected String servisResp = "";
  protected String replaceServis = "";

  /**
   * vatId is stored on its own and is never applied to the cost fields that follow.
   */
  protected String vatId = "";
  protected String contractorId = "";
  protected String addingCost = "";
  /**
   * The with-VAT and without-VAT connection costs are independent fields: setting one never
   * recomputes the other, so callers must keep the pair consistent themselves.
   */
  protected String connectionCostWithVat = "";
  protected String connectionCostWithoutVat = "";
  protected String contractorCost = "";
  protected String installationStarted = "";
  protected String newServisType = "";
  protected String newCableType = "";
  protected String newFuse = "";
  protected String newCableFuse = "";
  protected String newSystem = "";
  protected String newCableArea = "";

  /**
   * caseId is held as text, and nothing in this class checks that it refers to an existing case or
   * keeps it in step with one.
   */
  protected String caseId = "";
  protected String connectionDate = "";
  protected String orderNr = "";
  protected String newServisNo = "";
  protected String newStreet = "";
  protected String newPostAddress = "";
  protected String pGPlan = "";
  protected String newTotalLength = "";
  /**
   * Each measured value and its date field are separate: setting newMaxSCC does not stamp
   * newMaxSCCDate, and the same holds for the SCImp, GCC and GCImp pairs below.
   */
  protected String newMaxSCC = "";
  protected String newMaxSCCDate = "";
  protected String newSCImp = "";
  protected String newSCImpDate = "";
  protected String newGCC = "";
  protected String newGCCDate = "";
  protected String newGCImp = "";
  protected String newGCImpDate = "";
  protected String newConnectionPoint = "";
  protected String newConnectionCapacity = "";
  protected String meterFuse = "";
  protected String iMeterPlacement = "";
  protected String iAddress = "";
  protected String iPropertyNo = "";
  protected String newNoOfCables = "";
  protected String newDistrict = "";
  /**
   * Current and new values sit side by side (district and newDistrict, gisServerId and
   * newGisServerId); the class never copies a new value over the current one.
   */
  protected String district = "";
  protected String gisServerId = "";
  protected String newGisServerId = "";
  protected String assembler = "";
  protected String workDirector = "";
  protected String technicalNo = "";
  protected String customerCategory = "";
  protected String schemaNr = "";
  protected String servisType = "";
  protected String newReplacementFor = "";

  /**
   * Dates are plain strings with no enforced format, so comparing or sorting them depends on the
   * format callers choose to write.
   */
  protected String reportedFinishDate = "";
  protected String voltageDate = "";

  /**
   * startDate and endDate are not checked against each other; an end before the start is stored as
   * given.
   */
  protected String startDate = "";
  protected String endDate = "";

  protected String newZone = "";

  /**
   * Getters return the stored reference directly; since String is immutable, a caller cannot alter
   * this object through a returned value.
   */
  public String getServisNo()
  {
    return this.servisNo;
  }

  /**
   * Setters store the argument unchanged, including null, blank or untrimmed text, so any
   * normalising must happen before the call.
   */
  public void setServisNo(String servisNo)
  {
    this.servisNo = servisNo;
  }

  public String getInitialCost()
  {
    return this.initialCost;
  }

  public void setInitialCost(String initialCost)
  {
    this.initialCost = initialCost;
  }

  public String getUtlContractor()
  {
    return this.utlContractor;
  }

  public void setUtlContractor(String utlContractor)
  {
    this.utlContractor = utlContractor;
  }

  public String getNote()
  {
    return this.note;
  }

  public void setNote(String note)
  {
    this.note = note;
  }

  public String getInvoicePayed()
  {
    return this.invoicePayed;
  }

  public void setInvoicePayed(String invoicePayed)
  {
    this.invoicePayed = invoicePayed;
  }

  public String getServisResp()
  {
    return this.servisResp;
  }

  public void setServisResp(String servisResp)
  {
    this.servisResp = servisResp;
  }

  public String getReplaceServis()
  {
    return this.replaceServis;
  }

  public void setReplaceServis(String replaceServis)
  {
    this.replaceServis = replaceServis;
  }

  public String getVatId()
  {
    return this.vatId;
  }

  public void setVatId(String vatId)
  {
    this.vatId = vatId;
  }

  public String getContractorId()
  {
    return this.contractorId;
  }

  public void setContractorId(String contractorId)
  {
    this.contractorId = contractorId;
  }

  public String getAddingCost()
  {
    return this.addingCost;
  }

  public void setAddingCost(String addingCost)
  {
    this.addingCost = addingCost;
  }

  public String getConnectionCostWithVat()
  {
    return this.connectionCostWithVat;
  }

  public void setConnectionCostWithVat(String connectionCostWithVat)
  {
    this.connectionCostWithVat = connectionCostWithVat;
  }

  public String getConnectionCostWithoutVat()
  {
    return this.connectionCostWithoutVat;
  }

  public void setConnectionCostWithoutVat(String connectionCostWithoutVat)
  {
    this.connectionCostWithoutVat = connectionCostWithoutVat;
  }

  public String getContractorCost()
  {
    return this.contractorCost;
  }

  public void setContractorCost(String contractorCost)
  {
    this.contractorCost = contractorCost;
  }

  public String getInstallationStarted()
  {
    return this.installationStarted;
  }

  public void setInstallationStarted(String installationStarted)
  {
    this.installationStarted = installationStarted;
  }

  public String getNewServisType()
  {
    return this.newServisType;
  }

  public void setNewServisType(String newServisType)
  {
    this.newServisType = newServisType;
  }

  public String getNewCableType()
  {
    return this.newCableType;
  }

  public void setNewCableType(String newCableType)
  {
    this.newCableType = newCableType;
  }

  public String getNewFuse()
  {
    return this.newFuse;
  }

  public void setNewFuse(String newFuse)
  {
    this.newFuse = newFuse;
  }
  public String getNewCableFuse()
  {
    return this.newCableFuse;
  }

  public void setNewCableFuse(String newCableFuse)
  {
    this.newCableFuse = newCableFuse;
  }

  public String getCaseId()
  {
    return this.caseId;
  }

  public void setCaseId(String caseId)
  {
    this.caseId = caseId;
  }

  public String getConnectionDate()
  {
    return this.connectionDate;
  }

  public void setConnectionDate(String connectionDate)
  {
    this.connectionDate = connectionDate;
  }

  public String getOrderNr()
  {
    return this.orderNr;
  }

  public void setOrderNr(String orderNr)
  {
    this.orderNr = orderNr;
  }

  public String getNewServisNo()
  {
    return this.newServisNo;
  }

  public void setNewServisNo(String newServisNo)
  {
    this.newServisNo = newServisNo;
  }

  public String getNewStreet()
  {
    return this.newStreet;
  }

  public void setNewStreet(String newStreet)
  {
    this.newStreet = newStreet;
  }

  public String getNewPostAddress()
  {
    return this.newPostAddress;
  }

  public void setNewPostAddress(String newPostAddress)
  {
    this.newPostAddress = newPostAddress;
  }

  public String getNewTotalLength()
  {
    return this.newTotalLength;
  }

  public void setNewTotalLength(String newTotalLength)
  {
    this.newTotalLength = newTotalLength;
  }

  public String getNewMaxSCC()
  {
    return this.newMaxSCC;
  }

  public void setNewMaxSCC(String newMaxSCC)
  {
    this.newMaxSCC = newMaxSCC;
  }

  public String getNewMaxSCCDate()
  {
    return this.newMaxSCCDate;
  }

  public void setNewMaxSCCDate(String newMaxSCCDate)
  {
    this.newMaxSCCDate = newMaxSCCDate;
  }

  public String getNewSCImp()
  {
    return this.newSCImp;
  }

  public void setNewSCImp(String newSCImp)
  {
    this.newSCImp = newSCImp;
  }

  public String getNewSCImpDate()
  {
    return this.newSCImpDate;
  }

  public void setNewSCImpDate(String newSCImpDate)
  {
    this.newSCImpDate = newSCImpDate;
  }

  public String getNewConnectionPoint()
  {
    return this.newConnectionPoint;
  }

  public void setNewConnectionPoint(String newConnectionPoint)
  {
    this.newConnectionPoint = newConnectionPoint;
  }

  public String getNewConnectionCapacity()
  {
    return this.newConnectionCapacity;
  }

  public void setNewConnectionCapacity(String newConnectionCapacity)
  {
    this.newConnectionCapacity = newConnectionCapacity;
  }

  public String getMeterFuse()
  {
    return this.meterFuse;
  }

  public void setMeterFuse(String meterFuse)
  {
    this.meterFuse = meterFuse;
  }

  /**
   * Under JavaBeans naming a getter whose name starts with two capitals, such as
   * getIMeterPlacement, maps to the property name IMeterPlacement rather than iMeterPlacement,
   * which matters to any reflection-based binding that looks properties up by name.
   */
  public String getIMeterPlacement()
  {
    return this.iMeterPlacement;
  }

  public void setIMeterPlacement(String iMeterPlacement)
  {
    this.iMeterPlacement = iMeterPlacement;
  }

  /**
   * Same naming effect as above: the bean property name derived from this getter is IAddress.
   */
  public String getIAddress()
  {
    return this.iAddress;
  }

  public void setIAddress(String iAddress)
  {
    this.iAddress = iAddress;
  }

  /**
   * Same naming effect: the derived bean property name is IPropertyNo.
   */
  public String getIPropertyNo()
  {
    return this.iPropertyNo;
  }

  public void setIPropertyNo(String iPropertyNo)
  {
    this.iPropertyNo = iPropertyNo;
  }

  public String getNewNoOfCables()
  {
    return this.newNoOfCables;
  }

  public void setNewNoOfCables(String newNoOfCables)
  {
    this.newNoOfCables = newNoOfCables;
  }

  public String getNewDistrict()
  {
    return this.newDistrict;
  }

  public void setNewDistrict(String newDistrict)
  {
    this.newDistrict = newDistrict;
  }

  public String getDistrict()
  {
    return this.district;
  }

  public void setDistrict(String district)
  {
    this.district = district;
  }

  public String getGisServerId()
  {
    return this.gisServerId;
  }

  public void setGisServerId(String gisServerId)
  {
    this.gisServerId = gisServerId;
  }

  public String getNewGisServerId()
  {
    return this.newGisServerId;
  }

  public void setNewGisServerId(String newGisServerId)
  {
    this.newGisServerId = newGisServerId;
  }

  public String getAssembler()
  {
    return this.assembler;
  }

  public void setAssembler(String assembler)
  {
    this.assembler = assembler;
  }

  public String getWorkDirector()
  {
    return this.workDirector;
  }

  public void setWorkDirector(String workDirector)
  {
    this.workDirector = workDirector;
  }

  public String getTechnicalNo()
  {
    return this.technicalNo;
  }

  public void setTechnicalNo(String technicalNo)
  {
    this.technicalNo = technicalNo;
  }

  public String getCustomerCategory()
  {
    return this.customerCategory;
  }

  public void setCustomerCategory(String customerCategory)
  {
    this.customerCategory = customerCategory;
  }

  public String getSchemaNr()
  {
    return this.schemaNr;
  }

  public void setSchemaNr(String schemaNr)
  {
    this.schemaNr = schemaNr;
  }

  /**
   * This getter and its setter are the only access path to the private identifier field, including
   * for subclasses.
   */
  public String getCaseServisInfoId()
  {
    return caseServisInfoId;
  }

  public void setCaseServisInfoId(String caseServisInfoId)
  {
    this.caseServisInfoId = caseServisInfoId;
  }

  public String getServisType()
  {
    return servisType;
  }

  public void setServisType(String servisType)
  {
    this.servisType = servisType;
  }

  public String getNewReplacementFor()
  {
    return newReplacementFor;
  }

  public void setNewReplacementFor(String newReplacementFor)
  {
    this.newReplacementFor = newReplacementFor;
  }

  public String getReportedFinishDate()
  {
    return reportedFinishDate;
  }

  public void setReportedFinishDate(String reportedFinishDate)
  {
    this.reportedFinishDate = reportedFinishDate;
  }

  public String getVoltageDate()
  {
    return voltageDate;
  }

  public void setVoltageDate(String voltageDate)
  {
    this.voltageDate = voltageDate;
  }

  public String getNewCableArea()
  {
    return newCableArea;
  }

  public void setNewCableArea(String newCableArea)
  {
    this.newCableArea = newCableArea;
  }

  public String getNewSystem()
  {
    return newSystem;
  }

  public void setNewSystem(String newSystem)
  {
    this.newSystem = newSystem;
  }

  public String getStartDate()
  {
    return startDate;
  }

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

  /**
   * Same two-capital naming effect: the bean property name derived from getPGPlan is PGPlan, not
   * pGPlan.
   */
  public String getPGPlan()
  {
    return pGPlan;
  }

  public void setPGPlan(String pGPlan)
  {
    this.pGPlan = pGPlan;
  }

  /**
   * As with the short-circuit pair above, newGCC and newGCCDate are set independently.
   */
  public String getNewGCC()
  {
    return newGCC;
  }

  public void setNewGCC(String newGCC)
  {
    this.newGCC = newGCC;
  }

  public String getNewGCCDate()
  {
    return newGCCDate;
  }

  public void setNewGCCDate(String newGCCDate)
  {
    this.newGCCDate = newGCCDate;
  }

  public String getNewGCImp()
  {
    return newGCImp;
  }

  public void setNewGCImp(String newGCImp)
  {
    this.newGCImp = newGCImp;
  }

  public String getNewGCImpDate()
  {
    return newGCImpDate;
  }

  public void setNewGCImpDate(String newGCImpDate)
  {
    this.newGCImpDate = newGCImpDate;
  }

  /**
   * newZone follows the same rules as every other property: "" by default, stored and returned
   * unchanged.
   */
  public String getNewZone()
  {
    return newZone;
  }

  public void setNewZone(String newZone)
  {
    this.newZone = newZone;
  }
}
