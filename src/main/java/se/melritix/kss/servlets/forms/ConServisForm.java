package se.melritix.kss.servlets.forms;

import com.lannezo.validation.BirkaValidatorForm;

import java.io.Serializable;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionMapping;

import se.melritix.kss.ejb.entity.cases.conservis.ConServisBeanData;

/**
 * Struts form bean for one ConServis case. Every field is kept as a String, so the values stay
 * exactly as the page sent or the bean data supplied them. Any parsing of costs, dates or counts
 * happens outside this class. The same 53 fields are listed in the constructor, in both getData
 * methods and in reset. A new field has to be added in all four places, or it will silently fail
 * to reach the page, fail to be saved, or carry over from an earlier request.
 */
public class ConServisForm extends BirkaValidatorForm implements Serializable {

  /**
   * Names the submitted operation. It is kept apart from the case fields: the constructor does not
   * fill it, getData does not copy it and reset does not clear it.
   */
  private String action = null;
  /**
   * Case fields follow. They are protected, so subclasses can read them directly without going
   * through the getters.
   */
  protected String servisNo;
  protected String initialCost;
  protected String utlContractor;
  protected String note;
  protected String invoicePayed;
  protected String servisResp;
  protected String replaceServis; 
  protected String vatId;
  protected String contractorId;
  protected String addingCost;
  protected String connectionCostWithVat;
  protected String connectionCostWithoutVat;
  protected String contractorCost;
  protected String installationStarted; 
  protected String newServisType;
  protected String newCableType;   
  protected String newFuse;
  protected String newCableFuse;
  protected String caseId;
  protected String connectionDate;
  protected String orderNr;
  protected String newServisNo;
  protected String newStreet;      
  protected String newPostAddress;
  protected String newTotalLength;
  protected String newMaxSCC;
  protected String newMaxSCCDate;
  protected String newSCImp;
  protected String newSCImpDate;
  protected String newConnectionPoint;
  protected String newConnectionCapacity;
  protected String meterFuse;
  protected String iMeterPlacement;
  protected String iAddress;
  protected String iPropertyNo;
  protected String newNoOfCables;
  protected String newDistrict;
  protected String district;
  protected String gisServerId;
  protected String newGisServerId;
  protected String assembler;
  protected String workDirector;
  protected String technicalNo;
  protected String customerCategory;
  protected String schemaNr;
  protected String voltageDate;
  protected String reportedFinishDate;
  protected String newCableArea;
  protected String newGCC;
  protected String newGCCDate;
  protected String newGCImp;
  protected String newGCImpDate;
  protected String pGPlan;
  
  /**
   * Empty constructor that leaves every field null. It is used when the framework creates the bean
   * itself before populating it from request parameters.
   */
  public ConServisForm() {

  }
  
  /**
   * Fills the form from stored bean data so a page can show an existing case. It reads every
   * getter of dataHolder, so a null argument throws a NullPointerException on the first line. Null
   * values from the bean data are copied as null and are not turned into empty strings.
   */
  public ConServisForm(ConServisBeanData dataHolder) {
    // Field order here matches getData and reset, which makes it easier to check that the lists
    // stay the same when a field is added.
    this.setServisNo(dataHolder.getServisNo());
    this.setInitialCost(dataHolder.getInitialCost());
    this.setUtlContractor(dataHolder.getUtlContractor());
    this.setNote(dataHolder.getNote());
    this.setInvoicePayed(dataHolder.getInvoicePayed());
    this.setServisResp(dataHolder.getServisResp());
    this.setReplaceServis(dataHolder.getReplaceServis());
    this.setVatId(dataHolder.getVatId());
    this.setContractorId(dataHolder.getContractorId());
    this.setAddingCost(dataHolder.getAddingCost());
    this.setConnectionCostWithVat(dataHolder.getConnectionCostWithVat());
    this.setConnectionCostWithoutVat(dataHolder.getConnectionCostWithoutVat());
    this.setContractorCost(dataHolder.getContractorCost());
    this.setInstallationStarted(dataHolder.getInstallationStarted());
    this.setNewServisType(dataHolder.getNewServisType());
    this.setNewCableType(dataHolder.getNewCableType());
    this.setNewFuse(dataHolder.getNewFuse());
    this.setNewCableFuse(dataHolder.getNewCableFuse());
    this.setCaseId(dataHolder.getCaseId());
    this.setConnectionDate(dataHolder.getConnectionDate());
    this.setOrderNr(dataHolder.getOrderNr());
    this.setNewServisNo(dataHolder.getNewServisNo());
    this.setNewStreet(dataHolder.getNewStreet());
    this.setNewPostAddress(dataHolder.getNewPostAddress());
    this.setNewTotalLength(dataHolder.getNewTotalLength());
    this.setNewMaxSCC(dataHolder.getNewMaxSCC());
    this.setNewMaxSCCDate(dataHolder.getNewMaxSCCDate());
    this.setNewSCImp(dataHolder.getNewSCImp());
    this.setNewSCImpDate(dataHolder.getNewSCImpDate());
    this.setNewConnectionPoint(dataHolder.getNewConnectionPoint());
    this.setNewConnectionCapacity(dataHolder.getNewConnectionCapacity());
    this.setMeterFuse(dataHolder.getMeterFuse());
    // The I-prefixed setters take the same getter names from the bean data. The backing fields
    // keep the lowercase i prefix.
    this.setIMeterPlacement(dataHolder.getIMeterPlacement());
    this.setIAddress(dataHolder.getIAddress());
    this.setIPropertyNo(dataHolder.getIPropertyNo());
    this.setNewNoOfCables(dataHolder.getNewNoOfCables());
    this.setNewDistrict(dataHolder.getNewDistrict());
    this.setDistrict(dataHolder.getDistrict());
    this.setGisServerId(dataHolder.getGisServerId());
    this.setNewGisServerId(dataHolder.getNewGisServerId());
    this.setAssembler(dataHolder.getAssembler());
    this.setWorkDirector(dataHolder.getWorkDirector());
    this.setTechnicalNo(dataHolder.getTechnicalNo());
    this.setCustomerCategory(dataHolder.getCustomerCategory());
    this.setSchemaNr(dataHolder.getSchemaNr());
    this.setVoltageDate(dataHolder.getVoltageDate());
    this.setReportedFinishDate(dataHolder.getReportedFinishDate());
    this.setNewCableArea(dataHolder.getNewCableArea());
    this.setNewGCC(dataHolder.getNewGCC());
    this.setNewGCCDate(dataHolder.getNewGCCDate());
    this.setNewGCImp(dataHolder.getNewGCImp());
    this.setNewGCImpDate(dataHolder.getNewGCImpDate());
    this.setPGPlan(dataHolder.getPGPlan());
    
  }

  /**
   * Not part of the bean data. It only travels between the page and the action.
   */
  public String getAction() {
    return this.action;
  }

  public void setAction(String action) {
    this.action = action;
  }

  /**
   * @return Returns the servisNo.
   */
  public String getServisNo() {
    return servisNo;
  }
  
  /**
   * @param servisNo The servisNo to set.
   */
  public void setServisNo(String servisNo) {
    this.servisNo = servisNo;
  }
  
  /**
   * @return Returns the initialCost.
   */
  public String getInitialCost() {
    return initialCost;
  }
  
  /**
   * @param initialCost The initialCost to set.
   */
  public void setInitialCost(String initialCost) {
    this.initialCost = initialCost;
  }
  
  /**
   * @return Returns the utlContractor.
   */
  public String getUtlContractor() {
    return utlContractor;
  }
  
  /**
   * @param utlContractor The utlContractor to set.
   */
  public void setUtlContractor(String utlContractor) {
    this.utlContractor = utlContractor;
  }

  /**
   * @return Returns the note.
   */
  public String getNote() {
    return note;
  }

  /**
   * @param note The note to set.
   */
  public void setNote(String note) {
    this.note = note;
  }

  /**
   * @return Returns the invoicePayed.
   */
  public String getInvoicePayed() {
    return invoicePayed;
  }

  /**
   * @param invoicePayed The invoicePayed to set.
   */
  public void setInvoicePayed(String invoicePayed) {
    this.invoicePayed = invoicePayed;
  }

  /**
   * @return Returns the servisResp.
   */
  public String getServisResp() {
    return servisResp;
  }

  /**
   * @param servisResp The servisResp to set.
   */
  public void setServisResp(String servisResp) {
    this.servisResp = servisResp;
  }

  /**
   * @return Returns the replaceServis.
   */
  public String getReplaceServis() {
    return replaceServis;
  }

  /**
   * @param replaceServis The replaceServis to set.
   */
  public void setReplaceServis(String replaceServis) {
    this.replaceServis = replaceServis;
  }

  /**
   * @return Returns the vatId.
   */
  public String getVatId() {
    return vatId;
  }

  /**
   * @param vatId The vatId to set.
   */
  public void setVatId(String vatId) {
    this.vatId = vatId;
  }

  /**
   * @return Returns the contractorId.
   */
  public String getContractorId() {
    return contractorId;
  }

  /**
   * @param contractorId The contractorId to set.
   */
  public void setContractorId(String contractorId) {
    this.contractorId = contractorId;
  }

  /**
   * @return Returns the addingCost.
   */
  public String getAddingCost() {
    return addingCost;
  }

  /**
   * @param addingCost The addingCost to set.
   */
  public void setAddingCost(String addingCost) {
    this.addingCost = addingCost;
  }

  /**
   * @return Returns the connectionCostWithVat.
   */
  public String getConnectionCostWithVat() {
    return connectionCostWithVat;
  }

  /**
   * @param connectionCostWithVat The connectionCostWithVat to set.
   */
  public void setConnectionCostWithVat(String connectionCostWithVat) {
    this.connectionCostWithVat = connectionCostWithVat;
  }

  /**
   * @return Returns the connectionCostWithoutVat.
   */
  public String getConnectionCostWithoutVat() {
    return connectionCostWithoutVat;
  }

  /**
   * @param connectionCostWithoutVat The connectionCostWithoutVat to set.
   */
  public void setConnectionCostWithoutVat(String connectionCostWithoutVat) {
    this.connectionCostWithoutVat = connectionCostWithoutVat;
  }

  /**
   * @return Returns the contractorCost.
   */
  public String getContractorCost() {
    return contractorCost;
  }

  /**
   * @param contractorCost The contractorCost to set.
   */
  public void setContractorCost(String contractorCost) {
    this.contractorCost = contractorCost;
  }

  /**
   * @return Returns the installationStarted.
   */
  public String getInstallationStarted() {
    return installationStarted;
  }

  /**
   * @param installationStarted The installationStarted to set.
   */
  public void setInstallationStarted(String installationStarted) {
    this.installationStarted = installationStarted;
  }

  /**
   * @return Returns the newServisType.
   */
  public String getNewServisType() {
    return newServisType;
  }

  /**
   * @param newServisType The newServisType to set.
   */
  public void setNewServisType(String newServisType) {
    this.newServisType = newServisType;
  }

  /**
   * @return Returns the newCableType.
   */
  public String getNewCableType() {
    return newCableType;
  }

  /**
   * @param newCableType The newCableType to set.
   */
  public void setNewCableType(String newCableType) {
    this.newCableType = newCableType;
  }

  /**
   * @return Returns the newFuse.
   */
  public String getNewFuse() {
    return newFuse;
  }

  /**
   * @param newFuse The newFuse to set.
   */
  public void setNewFuse(String newFuse) {
    this.newFuse = newFuse;
  }

  /**
   * @return Returns the newCableFuse.
   */
  public String getNewCableFuse() {
    return newCableFuse;
  }

  /**
   * @param newCableFuse The newCableFuse to set.
   */
  public void setNewCableFuse(String newCableFuse) {
    this.newCableFuse = newCableFuse;
  }

  /**
   * @return Returns the caseId.
   */
  public String getCaseId() {
    return caseId;
  }

  /**
   * @param caseId The caseId to set.
   */
  public void setCaseId(String caseId) {
    this.caseId = caseId;
  }
  /**
   * @return Returns the connectionDate.
   */
  public String getConnectionDate() {
    return connectionDate;
  }

  /**
   * @param connectionDate The connectionDate to set.
   */
  public void setConnectionDate(String connectionDate) {
    this.connectionDate = connectionDate;
  }

  /**
   * @return Returns the orderNr.
   */
  public String getOrderNr() {
    return orderNr;
  }

  /**
   * @param orderNr The orderNr to set.
   */
  public void setOrderNr(String orderNr) {
    this.orderNr = orderNr;
  }

  /**
   * @return Returns the newServisNo.
   */
  public String getNewServisNo() {
    return newServisNo;
  }
  
  /**
   * @param newServisNo The newServisNo to set.
   */
  public void setNewServisNo(String newServisNo) {
    this.newServisNo = newServisNo;
  }
  
  /**
   * @return Returns the newStreet.
   */
  public String getNewStreet() {
    return newStreet;
  }
  
  /**
   * @param newStreet The newStreet to set.
   */
  public void setNewStreet(String newStreet) {
    this.newStreet = newStreet;
  }
  
  /**
   * @return Returns the newPostAddress.
   */
  public String getNewPostAddress() {
    return newPostAddress;
  }
  
  /**
   * @param newPostAddress The newPostAddress to set.
   */
  public void setNewPostAddress(String newPostAddress) {
    this.newPostAddress = newPostAddress;
  }

  /**
   * @return Returns the newTotalLength.
   */
  public String getNewTotalLength() {
    return newTotalLength;
  }

  /**
   * @param newTotalLength The newTotalLength to set.
   */
  public void setNewTotalLength(String newTotalLength) {
    this.newTotalLength = newTotalLength;
  }

  /**
   * @return Returns the newMaxSCC.
   */
  public String getNewMaxSCC() {
    return newMaxSCC;
  }

  /**
   * @param newMaxSCC The newMaxSCC to set.
   */
  public void setNewMaxSCC(String newMaxSCC) {
    this.newMaxSCC = newMaxSCC;
  }

  /**
   * @return Returns the newMaxSCCDate.
   */
  public String getNewMaxSCCDate() {
    return newMaxSCCDate;
  }

  /**
   * @param newMaxSCCDate The newMaxSCCDate to set.
   */
  public void setNewMaxSCCDate(String newMaxSCCDate) {
    this.newMaxSCCDate = newMaxSCCDate;
  }

  /**
   * @return Returns the newSCImp.
   */
  public String getNewSCImp() {
    return newSCImp;
  }

  /**
   * @param newSCImp The newSCImp to set.
   */
  public void setNewSCImp(String newSCImp) {
    this.newSCImp = newSCImp;
  }

  /**
   * @return Returns the newSCImpDate.
   */
  public String getNewSCImpDate() {
    return newSCImpDate;
  }

  /**
   * @param newSCImpDate The newSCImpDate to set.
   */
  public void setNewSCImpDate(String newSCImpDate) {
    this.newSCImpDate = newSCImpDate;
  }

  /**
   * @return Returns the newConnectionPoint.
   */
  public String getNewConnectionPoint() {
    return newConnectionPoint;
  }

  /**
   * @param newConnectionPoint The newConnectionPoint to set.
   */
  public void setNewConnectionPoint(String newConnectionPoint) {
    this.newConnectionPoint = newConnectionPoint;
  }

  /**
   * @return Returns the newConnectionCapacity.
   */
  public String getNewConnectionCapacity() {
    return newConnectionCapacity;
  }

  /**
   * @param newConnectionCapacity The newConnectionCapacity to set.
   */
  public void setNewConnectionCapacity(String newConnectionCapacity) {
    this.newConnectionCapacity = newConnectionCapacity;
  }

  /**
   * @return Returns the meterFuse.
   */
  public String getMeterFuse() {
    return meterFuse;
  }

  /**
   * @param meterFuse The meterFuse to set.
   */
  public void setMeterFuse(String meterFuse) {
    this.meterFuse = meterFuse;
  }

  /**
   * @return Returns the iMeterPlacement.
   */
  public String getIMeterPlacement() {
    // The property name is IMeterPlacement, but the field is iMeterPlacement. Pages and validation
    // rules must use the accessor name, not the field name.
    return iMeterPlacement;
  }

  /**
   * @param meterPlacement The iMeterPlacement to set.
   */
  public void setIMeterPlacement(String meterPlacement) {
    // The parameter is named without the i prefix. The value is still stored in iMeterPlacement.
    this.iMeterPlacement = meterPlacement;
  }
  
  /**
   * @return Returns the iAddress.
   */
  public String getIAddress() {
    return iAddress;
  }
  
  /**
   * @param address The iAddress to set.
   */
  public void setIAddress(String address) {
    // Same pattern as setIMeterPlacement: the value is stored in the iAddress field.
    this.iAddress = address;
  }
  
  /**
   * @return Returns the iPropertyNo.
   */
  public String getIPropertyNo() {
    return iPropertyNo;
  }
  
  /**
   * @param iPropertyNo The iPropertyNo to set.
   */
  public void setIPropertyNo(String iPropertyNo) {
    this.iPropertyNo = iPropertyNo;
  }

  /**
   * @return Returns the newNoOfCables.
   */
  public String getNewNoOfCables() {
    return newNoOfCables;
  }

  /**
   * @param newNoOfCables The newNoOfCables to set.
   */
  public void setNewNoOfCables(String newNoOfCables) {
    this.newNoOfCables = newNoOfCables;
  }

  /**
   * @return Returns the newDistrict.
   */
  public String getNewDistrict() {
    return newDistrict;
  }

  /**
   * @param newDistrict The newDistrict to set.
   */
  public void setNewDistrict(String newDistrict) {
    this.newDistrict = newDistrict;
  }
  
  /**
   * @return Returns the district.
   */
  public String getDistrict() {
    return district;
  }

  /**
   * @param district The district to set.
   */
  public void setDistrict(String district) {
    this.district = district;
  }
  
  /**
   * @return Returns the gisServerId.
   */
  public String getGisServerId() {
    return gisServerId;
  }
  
  /**
   * @param gisServerId The gisServerId to set.
   */
  public void setGisServerId(String gisServerId) {
    this.gisServerId = gisServerId;
  }

  /**
   * @return Returns the newGisServerId.
   */
  public String getNewGisServerId() {
    return newGisServerId;
  }

  /**
   * @param newGisServerId The newGisServerId to set.
   */
  public void setNewGisServerId(String newGisServerId) {
    this.newGisServerId = newGisServerId;
  }
  
  /**
   * @return Returns the assembler.
   */
  public String getAssembler() {
    return assembler;
  }
  
  /**
   * @param assembler The assembler to set.
   */
  public void setAssembler(String assembler) {
    this.assembler = assembler;
  }

  /**
   * @return Returns the workDirector.
   */
  public String getWorkDirector() {
    return workDirector;
  }
  
  /**
   * @param workDirector The workDirector to set.
   */
  public void setWorkDirector(String workDirector) {
    this.workDirector = workDirector;
  }
  
  
  /**
   * @return Returns the technicalNo.
   */
  public String getTechnicalNo() {
    return technicalNo;
  }
  
  /**
   * @param technicalNo The technicalNo to set.
   */
  public void setTechnicalNo(String technicalNo) {
    this.technicalNo = technicalNo;
  }
  
  /**
   * @return Returns the customerCategory.
   */
  public String getCustomerCategory() {
    return customerCategory;
  }
  
  /**
   * @param customerCategory The customerCategory to set.
   */
  public void setCustomerCategory(String customerCategory) {
    this.customerCategory = customerCategory;
  }
  
  /**
   * @return Returns the schemaNr.
   */
  public String getSchemaNr() {
    return schemaNr;
  }
  
  /**
   * @param schemaNr The schemaNr to set.
   */
  public void setSchemaNr(String schemaNr) {
    this.schemaNr = schemaNr;
  }
  
  /**
   * @return Returns the voltageDate.
   */
  public String getVoltageDate() {
    return voltageDate;
  }
  
  /**
   * @param voltageDate The voltageDate to set.
   */
  public void setVoltageDate(String voltageDate) {
    this.voltageDate = voltageDate;
  }
  
  /**
   * @return Returns the reportedFinishDate.
   */
  public String getReportedFinishDate() {
    return reportedFinishDate;
  }
  
  /**
   * @param reportedFinishDate The reportedFinishDate to set.
   */
  public void setReportedFinishDate(String reportedFinishDate) {
    this.reportedFinishDate = reportedFinishDate;
  }  

  /**
   * @return Returns the newCableArea.
   */
  public String getNewCableArea() {
    return newCableArea;
  }

  /**
   * @param newCableArea The newCableArea to set.
   */
  public void setNewCableArea(String newCableArea) {
    this.newCableArea = newCableArea;
  }

  /**
   * @return Returns the newGCC.
   */
  public String getNewGCC() {
    return newGCC;
  }

  /**
   * @param newGCC The newGCC to set.
   */
  public void setNewGCC(String newGCC) {
    this.newGCC = newGCC;
  }

  /**
   * @return Returns the newGCCDate.
   */
  public String getNewGCCDate() {
    return newGCCDate;
  }

  /**
   * @param newGCCDate The newGCCDate to set.
   */
  public void setNewGCCDate(String newGCCDate) {
    this.newGCCDate = newGCCDate;
  }

  /**
   * @return Returns the newGCImp.
   */
  public String getNewGCImp() {
    return newGCImp;
  }

  /**
   * @param newGCImp The newGCImp to set.
   */
  public void setNewGCImp(String newGCImp) {
    this.newGCImp = newGCImp;
  }

  /**
   * @return Returns the newGCImpDate.
   */
  public String getNewGCImpDate() {
    return newGCImpDate;
  }

  /**
   * @param newGCImpDate The newGCImpDate to set.
   */
  public void setNewGCImpDate(String newGCImpDate) {
    this.newGCImpDate = newGCImpDate;
  }
  
  /**
   * @return Returns the pGPlan.
   */
  public String getPGPlan() {
    // The accessor pair is named PGPlan, while the field is pGPlan. Property lookup by name goes
    // through these accessors.
    return pGPlan;
  }
  
  /**
   * @param pGPlan The pGPlan to set.
   */
  public void setPGPlan(String pGPlan) {
    this.pGPlan = pGPlan;
  }
    
  /**
   * Builds bean data for saving by starting from a copy of dataHolder and then overwriting every
   * form field on top of it. Whatever the copy constructor carries over and this form does not
   * list keeps the value from dataHolder. A field the user left null here overwrites the stored
   * value with null. Neither this form nor dataHolder is changed. Passing a null dataHolder is
   * only safe if the ConServisBeanData copy constructor accepts it.
   */
  public ConServisBeanData getData(ConServisBeanData dataHolder) {
    // The copy is made first so the setters below win over anything taken from dataHolder.
    ConServisBeanData retData = new ConServisBeanData(dataHolder);
    retData.setServisNo(this.getServisNo());
    retData.setInitialCost(this.getInitialCost());
    retData.setUtlContractor(this.getUtlContractor());
    retData.setNote(this.getNote());
    retData.setInvoicePayed(this.getInvoicePayed());
    retData.setServisResp(this.getServisResp());
    retData.setReplaceServis(this.getReplaceServis());
    retData.setVatId(this.getVatId());
    retData.setContractorId(this.getContractorId());
    retData.setAddingCost(this.getAddingCost());
    retData.setConnectionCostWithVat(this.getConnectionCostWithVat());
    retData.setConnectionCostWithoutVat(this.getConnectionCostWithoutVat());
    retData.setContractorCost(this.getContractorCost());
    retData.setInstallationStarted(this.getInstallationStarted());
    retData.setNewServisType(this.getNewServisType());
    retData.setNewCableType(this.getNewCableType());
    retData.setNewFuse(this.getNewFuse());
    retData.setNewCableFuse(this.getNewCableFuse());
    retData.setCaseId(this.getCaseId());
    retData.setConnectionDate(this.getConnectionDate());
    retData.setOrderNr(this.getOrderNr());
    retData.setNewServisNo(this.getNewServisNo());
    retData.setNewStreet(this.getNewStreet());
    retData.setNewPostAddress(this.getNewPostAddress());
    retData.setNewTotalLength(this.getNewTotalLength());
    retData.setNewMaxSCC(this.getNewMaxSCC());
    retData.setNewMaxSCCDate(this.getNewMaxSCCDate());
    retData.setNewSCImp(this.getNewSCImp());
    retData.setNewSCImpDate(this.getNewSCImpDate());
    retData.setNewConnectionPoint(this.getNewConnectionPoint());
    retData.setNewConnectionCapacity(this.getNewConnectionCapacity());
    retData.setMeterFuse(this.getMeterFuse());
    retData.setIMeterPlacement(this.getIMeterPlacement());
    retData.setIAddress(this.getIAddress());
    retData.setIPropertyNo(this.getIPropertyNo());
    retData.setNewNoOfCables(this.getNewNoOfCables());
    retData.setNewDistrict(this.getNewDistrict());
    retData.setDistrict(this.getDistrict());
    retData.setGisServerId(this.getGisServerId());
    retData.setNewGisServerId(this.getNewGisServerId());
    retData.setAssembler(this.getAssembler());
    retData.setWorkDirector(this.getWorkDirector());
    retData.setTechnicalNo(this.getTechnicalNo());
    retData.setCustomerCategory(this.getCustomerCategory());
    retData.setSchemaNr(this.getSchemaNr());
    retData.setVoltageDate(this.getVoltageDate());
    retData.setReportedFinishDate(this.getReportedFinishDate());
    retData.setNewCableArea(this.getNewCableArea());
    retData.setNewGCC(this.getNewGCC());
    retData.setNewGCCDate(this.getNewGCCDate());
    retData.setNewGCImp(this.getNewGCImp());
    retData.setNewGCImpDate(this.getNewGCImpDate());
    // This is the last field copied. action is deliberately not part of the bean data.
    retData.setPGPlan(this.getPGPlan());

    return retData;
  }
  
  /**
   * Same copy as getData(ConServisBeanData), but it starts from an empty ConServisBeanData.
   * Anything this form does not carry keeps that class's defaults. Use the other overload when
   * unrelated stored values must survive.
   */
  public ConServisBeanData getData() {
    // Unlike the overload above, nothing is taken from an existing record.
    ConServisBeanData retData = new ConServisBeanData();
    retData.setServisNo(this.getServisNo());
    retData.setInitialCost(this.getInitialCost());
    retData.setUtlContractor(this.getUtlContractor());
    retData.setNote(this.getNote());
    retData.setInvoicePayed(this.getInvoicePayed());
    retData.setServisResp(this.getServisResp());
    retData.setReplaceServis(this.getReplaceServis());
    retData.setVatId(this.getVatId());
    retData.setContractorId(this.getContractorId());
    retData.setAddingCost(this.getAddingCost());
    retData.setConnectionCostWithVat(this.getConnectionCostWithVat());
    retData.setConnectionCostWithoutVat(this.getConnectionCostWithoutVat());
    retData.setContractorCost(this.getContractorCost());
    retData.setInstallationStarted(this.getInstallationStarted());
    retData.setNewServisType(this.getNewServisType());
    retData.setNewCableType(this.getNewCableType());
    retData.setNewFuse(this.getNewFuse());
    retData.setNewCableFuse(this.getNewCableFuse());
    retData.setCaseId(this.getCaseId());
    retData.setConnectionDate(this.getConnectionDate());
    retData.setOrderNr(this.getOrderNr());
    retData.setNewServisNo(this.getNewServisNo());
    retData.setNewStreet(this.getNewStreet());
    retData.setNewPostAddress(this.getNewPostAddress());
    retData.setNewTotalLength(this.getNewTotalLength());
    retData.setNewMaxSCC(this.getNewMaxSCC());
    retData.setNewMaxSCCDate(this.getNewMaxSCCDate());
    retData.setNewSCImp(this.getNewSCImp());
    retData.setNewSCImpDate(this.getNewSCImpDate());
    retData.setNewConnectionPoint(this.getNewConnectionPoint());
    retData.setNewConnectionCapacity(this.getNewConnectionCapacity());
    retData.setMeterFuse(this.getMeterFuse());
    retData.setIMeterPlacement(this.getIMeterPlacement());
    retData.setIAddress(this.getIAddress());
    retData.setIPropertyNo(this.getIPropertyNo());
    retData.setNewNoOfCables(this.getNewNoOfCables());
    retData.setNewDistrict(this.getNewDistrict());
    retData.setDistrict(this.getDistrict());
    retData.setGisServerId(this.getGisServerId());
    retData.setNewGisServerId(this.getNewGisServerId());
    retData.setAssembler(this.getAssembler());
    retData.setWorkDirector(this.getWorkDirector());
    retData.setTechnicalNo(this.getTechnicalNo());
    retData.setCustomerCategory(this.getCustomerCategory());
    retData.setSchemaNr(this.getSchemaNr());
    retData.setVoltageDate(this.getVoltageDate());
    retData.setReportedFinishDate(this.getReportedFinishDate());
    retData.setNewCableArea(this.getNewCableArea());
    retData.setNewGCC(this.getNewGCC());
    retData.setNewGCCDate(this.getNewGCCDate());
    retData.setNewGCImp(this.getNewGCImp());
    retData.setNewGCImpDate(this.getNewGCImpDate());
    retData.setPGPlan(this.getPGPlan());

    return retData;
  }
  
  /**
   * Reset bean properties to their default state, as needed.
   *
   * @param mapping The mapping used to select this instance
   * @param request The servlet request we are processing
   */
  @Override
  public void reset(ActionMapping mapping, HttpServletRequest request) {
    // Struts calls reset before it populates the bean from a request. Clearing every case field
    // means a field missing from the submitted page ends up null instead of keeping a value from
    // an earlier request, since form beans can be kept in session scope and reused. action is not
    // cleared here.
    this.servisNo = null;
    this.initialCost = null;
    this.utlContractor = null;
    this.note = null;
    this.invoicePayed = null;
    this.servisResp = null;
    this.replaceServis = null;
    this.vatId = null;
    this.contractorId = null;
    this.addingCost = null;
    this.connectionCostWithVat = null;
    this.connectionCostWithoutVat = null;
    this.contractorCost = null;
    this.installationStarted = null;
    this.newServisType = null;
    this.newCableType = null;
    this.newFuse = null;
    this.newCableFuse = null;
    this.caseId = null;
    this.connectionDate = null;
    this.orderNr = null;
    this.newServisNo = null;
    this.newStreet = null;
    this.newPostAddress = null;
    this.newTotalLength = null;
    this.newMaxSCC = null;
    this.newMaxSCCDate = null;
    this.newSCImp = null;
    this.newSCImpDate = null;
    this.newConnectionPoint = null;
    this.newConnectionCapacity = null;
    this.meterFuse = null;
    this.iMeterPlacement = null;
    this.iAddress = null;
    this.iPropertyNo = null;
    this.newNoOfCables = null;
    this.newDistrict = null;
    this.district = null;
    this.gisServerId = null;
    this.newGisServerId = null;
    this.assembler = null;
    this.workDirector = null;
    this.technicalNo = null;
    this.customerCategory = null;
    this.schemaNr = null;
    this.voltageDate = null;
    this.reportedFinishDate = null;
    this.newCableArea = null;
    this.newGCC = null;
    this.newGCCDate = null;
    this.newGCImp = null;
    this.newGCImpDate = null;
    this.pGPlan = null;
    

  }
}
