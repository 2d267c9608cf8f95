/*
 * Remote component interface of an entity bean that exposes one ConServis record as a flat set of
 * String properties. A remote client gets a reference from ConServisHome through create or a
 * finder. It then reads or changes single properties with the getters and setters, or moves the
 * whole record at once with getData and setData and a ConServisBeanData. Every method declares
 * RemoteException because each call is a remote invocation through the EJB container, so any of
 * them can fail on communication alone. Only caseId has a getter without a matching setter; every
 * other String property can be both read and written here.
 */
package se.melritix.kss.ejb.entity.cases.conservis.itf;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

import se.melritix.kss.ejb.entity.cases.conservis.ConServisBeanData;

/**
 * Extending EJBObject adds the container-supplied methods getPrimaryKey, remove, isIdentical,
 * getHandle and getEJBHome. The client holds a stub, so no call here reaches the bean instance
 * directly.
 */
public interface ConServis extends EJBObject {

	/**
	 * Amounts such as this one, getContractorCost, getInitialCost and both connection costs are
	 * Strings, so this interface fixes no number format and leaves any arithmetic to whoever reads
	 * them.
	 */
	String getAddingCost() throws RemoteException;

	String getAssembler() throws RemoteException;

	/**
	 * There is no setCaseId, so a remote client can read caseId through this interface but cannot
	 * change it.
	 */
	String getCaseId() throws RemoteException;

	/**
	 * The with-VAT and without-VAT costs are separate properties with separate setters; nothing
	 * here derives one from the other, so keeping them consistent takes two calls.
	 */
	String getConnectionCostWithVat() throws RemoteException;

	String getConnectionCostWithoutVat() throws RemoteException;

	/**
	 * Dates such as this one, getInstallationStarted, getReportedFinishDate and getVoltageDate
	 * travel as Strings; the interface fixes no format.
	 */
	String getConnectionDate() throws RemoteException;

	String getContractorCost() throws RemoteException;

	String getContractorId() throws RemoteException;

	String getCustomerCategory() throws RemoteException;

	/**
	 * Returns every property in one ConServisBeanData, which is one remote round trip instead of
	 * one per getter.
	 */
	ConServisBeanData getData() throws RemoteException;

	String getDistrict() throws RemoteException;

	String getGisServerId() throws RemoteException;

	String getIAddress() throws RemoteException;

	String getIMeterPlacement() throws RemoteException;

	String getIPropertyNo() throws RemoteException;

	String getInitialCost() throws RemoteException;

	String getInstallationStarted() throws RemoteException;

	String getInvoicePayed() throws RemoteException;

	String getMeterFuse() throws RemoteException;

	String getNewCableArea() throws RemoteException;

	String getNewCableFuse() throws RemoteException;

	String getNewCableType() throws RemoteException;

	String getNewConnectionCapacity() throws RemoteException;

	String getNewConnectionPoint() throws RemoteException;

	/**
	 * Several New-prefixed properties sit beside unprefixed ones with the same stem, such as
	 * getDistrict and getNewDistrict or getServisNo and getNewServisNo; each is a property of its
	 * own with its own setter.
	 */
	String getNewDistrict() throws RemoteException;

	String getNewFuse() throws RemoteException;

	/**
	 * getNewGCC, getNewGCImp, getNewMaxSCC and getNewSCImp each have a companion Date property;
	 * the interface does not link a value to its date, so each is written with its own setter.
	 */
	String getNewGCC() throws RemoteException;

	String getNewGCCDate() throws RemoteException;

	String getNewGCImp() throws RemoteException;

	String getNewGCImpDate() throws RemoteException;

	String getNewGisServerId() throws RemoteException;

	String getNewMaxSCC() throws RemoteException;

	String getNewMaxSCCDate() throws RemoteException;

	String getNewNoOfCables() throws RemoteException;

	String getNewPostAddress() throws RemoteException;

	String getNewSCImp() throws RemoteException;

	String getNewSCImpDate() throws RemoteException;

	String getNewServisNo() throws RemoteException;

	String getNewServisType() throws RemoteException;

	String getNewStreet() throws RemoteException;

	String getNewTotalLength() throws RemoteException;

	String getNote() throws RemoteException;

	String getOrderNr() throws RemoteException;

	String getPGPlan() throws RemoteException;

	String getReplaceServis() throws RemoteException;

	String getReportedFinishDate() throws RemoteException;

	String getSchemaNr() throws RemoteException;

	String getServisNo() throws RemoteException;

	String getServisResp() throws RemoteException;

	String getTechnicalNo() throws RemoteException;

	String getUtlContractor() throws RemoteException;

	String getVatId() throws RemoteException;

	String getVoltageDate() throws RemoteException;

	String getWorkDirector() throws RemoteException;

	/**
	 * Each setter changes one property in one remote call, so updating many fields this way costs
	 * one round trip per field.
	 */
	void setAddingCost(String addingCost) throws RemoteException;

	void setAssembler(String assembler) throws RemoteException;

	void setConnectionCostWithVat(String connectionCostWithVat)
			throws RemoteException;

	void setConnectionCostWithoutVat(String connectionCostWithoutVat)
			throws RemoteException;

	void setConnectionDate(String connectionDate) throws RemoteException;

	void setContractorCost(String contractorCost) throws RemoteException;

	void setContractorId(String contractorId) throws RemoteException;

	void setCustomerCategory(String customerCategory) throws RemoteException;

	/**
	 * Counterpart of getData: it sends a whole ConServisBeanData in a single call, which changes
	 * many properties in one round trip.
	 */
	void setData(ConServisBeanData data) throws RemoteException;

	void setDistrict(String district) throws RemoteException;

	void setGisServerId(String gisServerId) throws RemoteException;

	void setIAddress(String iAddress) throws RemoteException;

	void setIMeterPlacement(String iMeterPlacement) throws RemoteException;

	void setIPropertyNo(String iPropertyNo) throws RemoteException;

	void setInitialCost(String initialCost) throws RemoteException;

	void setInstallationStarted(String installationStarted)
			throws RemoteException;

	void setInvoicePayed(String invoicePayed) throws RemoteException;

	void setMeterFuse(String meterFuse) throws RemoteException;

	void setNewCableArea(String newCableArea) throws RemoteException;

	void setNewCableFuse(String newCableFuse) throws RemoteException;

	void setNewCableType(String newCableType) throws RemoteException;

	void setNewConnectionCapacity(String newConnectionCapacity)
			throws RemoteException;

	void setNewConnectionPoint(String newConnectionPoint)
			throws RemoteException;

	void setNewDistrict(String newDistrict) throws RemoteException;

	void setNewFuse(String newFuse) throws RemoteException;

	void setNewGCC(String newGCC) throws RemoteException;

	void setNewGCCDate(String newGCCDate) throws RemoteException;

	void setNewGCImp(String newGCImp) throws RemoteException;

	void setNewGCImpDate(String newGCImpDate) throws RemoteException;

	void setNewGisServerId(String newGisServerId) throws RemoteException;

	void setNewMaxSCC(String newMaxSCC) throws RemoteException;

	void setNewMaxSCCDate(String newMaxSCCDate) throws RemoteException;

	void setNewNoOfCables(String newNoOfCables) throws RemoteException;

	void setNewPostAddress(String newPostAddress) throws RemoteException;

	void setNewSCImp(String newSCImp) throws RemoteException;

	void setNewSCImpDate(String newSCImpDate) throws RemoteException;

	void setNewServisNo(String newServisNo) throws RemoteException;

	void setNewServisType(String newServisType) throws RemoteException;

	void setNewStreet(String newStreet) throws RemoteException;

	void setNewTotalLength(String newTotalLength) throws RemoteException;

	void setNote(String note) throws RemoteException;

	void setOrderNr(String orderNr) throws RemoteException;

	void setPGPlan(String pgPlan) throws RemoteException;

	void setReplaceServis(String replaceServis) throws RemoteException;

	void setReportedFinishDate(String reportedFinishDate)
			throws RemoteException;

	void setSchemaNr(String schemaNr) throws RemoteException;

	void setServisNo(String servisNo) throws RemoteException;

	void setServisResp(String servisResp) throws RemoteException;

	void setTechnicalNo(String technicalNo) throws RemoteException;

	void setUtlContractor(String utlContractor) throws RemoteException;

	void setVatId(String vatId) throws RemoteException;

	/**
	 * Like the other date setters, takes the date as a plain String with no format imposed by its
	 * type.
	 */
	void setVoltageDate(String voltageDate) throws RemoteException;

	void setWorkDirector(String workDirector) throws RemoteException;

}
