/*
 * Local component interface of the same ConServis entity for callers in the same JVM. It has the
 * same String properties and the same getData and setData pair as the remote ConServis. No method
 * declares RemoteException, so calls are in-process, and container failures reach the caller as
 * the unchecked EJBException. As in the remote view, caseId has a getter but no setter.
 */
package se.melritix.kss.ejb.entity.cases.conservis.itf;

import javax.ejb.EJBLocalObject;

import se.melritix.kss.ejb.entity.cases.conservis.ConServisBeanData;

/**
 * EJBLocalObject supplies getPrimaryKey, remove, isIdentical and getEJBLocalHome. A local
 * reference is valid only inside the same JVM and cannot be handed to a remote client.
 */
public interface ConServisLocal extends EJBLocalObject {
	
	public String getAddingCost();
	
	public String getAssembler();
	
	/**
	 * Read-only here as well, because there is no setCaseId.
	 */
	public String getCaseId();
	
	public String getConnectionCostWithVat();
	
	public String getConnectionCostWithoutVat();
	
	public String getConnectionDate();
	
	public String getContractorCost();
	
	public String getContractorId();
	
	public String getCustomerCategory();
	
	/**
	 * Returns all properties as one ConServisBeanData, the same type that setData accepts.
	 */
	public ConServisBeanData getData();
	
	public String getDistrict();
	
	public String getGisServerId();
	
	public String getIAddress();
	
	public String getIMeterPlacement();
	
	public String getIPropertyNo();
	
	public String getInitialCost();
	
	public String getInstallationStarted();
	
	public String getInvoicePayed();
	
	public String getMeterFuse();
	
	public String getNewCableArea();
	
	public String getNewCableFuse();
	
	public String getNewCableType();
	
	public String getNewConnectionCapacity();
	
	public String getNewConnectionPoint();
	
	/**
	 * New-prefixed properties like this one stand apart from their unprefixed twins such as
	 * getDistrict, and each has its own setter.
	 */
	public String getNewDistrict();
	
	public String getNewFuse();
	
	/**
	 * getNewGCC and the other values that have a companion Date property are not linked to it
	 * here; each has its own setter, so a value and its date are written in separate calls.
	 */
	public String getNewGCC();
	
	public String getNewGCCDate();
	
	public String getNewGCImp();
	
	public String getNewGCImpDate();
	
	public String getNewGisServerId();
	
	public String getNewMaxSCC();
	
	public String getNewMaxSCCDate();
	
	public String getNewNoOfCables();
	
	public String getNewPostAddress();
	
	public String getNewSCImp();
	
	public String getNewSCImpDate();
	
	public String getNewServisNo();
	
	public String getNewServisType();
	
	public String getNewStreet();
	
	public String getNewTotalLength();
	
	public String getNote();
	
	public String getOrderNr();
	
	public String getPGPlan();
	
	public String getReplaceServis();
	
	public String getReportedFinishDate();
	
	public String getSchemaNr();
	
	public String getServisNo();
	
	public String getServisResp();
	
	public String getTechnicalNo();
	
	public String getUtlContractor();
	
	public String getVatId();
	
	public String getVoltageDate();
	
	public String getWorkDirector();
	
	/**
	 * Amounts like this one are Strings, so any numeric format is left to the callers.
	 */
	public void setAddingCost(String addingCost);
	
	public void setAssembler(String assembler);
	
	public void setConnectionCostWithVat(String connectionCostWithVat);
	
	public void setConnectionCostWithoutVat(String connectionCostWithoutVat);
	
	public void setConnectionDate(String connectionDate);
	
	public void setContractorCost(String contractorCost);
	
	public void setContractorId(String contractorId);
	
	public void setCustomerCategory(String customerCategory);
	
	/**
	 * Counterpart of getData: it takes all properties as one ConServisBeanData in a single call.
	 */
	public void setData(ConServisBeanData data);
	
	public void setDistrict(String district);
	
	public void setGisServerId(String gisServerId);
	
	/**
	 * The parameter is named address, but the property written is IAddress; the same holds for
	 * meterPlacement and propertyNo in the next two setters.
	 */
	public void setIAddress(String address);
	
	public void setIMeterPlacement(String meterPlacement);
	
	public void setIPropertyNo(String propertyNo);
	
	public void setInitialCost(String initialCost);
	
	public void setInstallationStarted(String installationStarted);
	
	public void setInvoicePayed(String invoicePayed);
	
	public void setMeterFuse(String meterFuse);
	
	public void setNewCableArea(String newCableArea);
	
	public void setNewCableFuse(String newCableFuse);
	
	public void setNewCableType(String newCableType);
	
	public void setNewConnectionCapacity(String newConnectionCapacity);
	
	public void setNewConnectionPoint(String newConnectionPoint);
	
	public void setNewDistrict(String newDistrict);
	
	public void setNewFuse(String newFuse);
	
	public void setNewGCC(String newGCC);
	
	public void setNewGCCDate(String newGCCDate);
	
	public void setNewGCImp(String newGCImp);
	
	public void setNewGCImpDate(String newGCImpDate);
	
	public void setNewGisServerId(String newGisServerId);
	
	public void setNewMaxSCC(String newMaxSCC);
	
	public void setNewMaxSCCDate(String newMaxSCCDate);
	
	public void setNewNoOfCables(String newNoOfCables);
	
	public void setNewPostAddress(String newPostAddress);
	
	public void setNewSCImp(String newSCImp);
	
	public void setNewSCImpDate(String newSCImpDate);
	
	public void setNewServisNo(String newServisNo);
	
	public void setNewServisType(String newServisType);
	
	public void setNewStreet(String newStreet);
	
	public void setNewTotalLength(String newTotalLength);
	
	public void setNote(String note);
	
	public void setOrderNr(String orderNr);
	
	/**
	 * The parameter is named plan; the property is PGPlan, read through getPGPlan.
	 */
	public void setPGPlan(String plan);
	
	public void setReplaceServis(String replaceServis);
	
	public void setReportedFinishDate(String reportedFinishDate);
	
	public void setSchemaNr(String schemaNr);
	
	public void setServisNo(String servisNo);
	
	public void setServisResp(String servisResp);
	
	public void setTechnicalNo(String technicalNo);
	
	public void setUtlContractor(String utlContractor);
	
	public void setVatId(String vatId);
	
	public void setVoltageDate(String voltageDate);
	
	/**
	 * Returns void, so to see the stored value a caller reads it back with getWorkDirector or
	 * getData.
	 */
	public void setWorkDirector(String workDirector);
	
}
