/*
 * Adds contract-specific data to the base case: contract info, a one-time product, a linked
 * move-in case, an installation actor and a customer address. Debt, information day, letter
 * address types and consumption after move-out are stored as strings in the misc-info map.
 * getCaseContract creates its record lazily and keeps it tied to this case's id.
 */
package com.lannezo.wms.casehandling.data.cases;

import com.lannezo.dsm.data.installation.CompositeInstallationVO;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.casehandling.data.casecontractinfo.CaseContractInfoData;

import se.melritix.kss.ejb.entity.address.AddressBeanData;
import se.melritix.kss.ejb.entity.instactor.InstActorBeanData;
import se.melritix.kss.ejb.service.product.CompositeCaseOneTimeProduct;

class BaseContractCaseImpl extends BaseCaseDataImpl implements ContractCase, MoveoutCase {

	protected CaseContractInfoData caseContract;
	protected CompositeCaseOneTimeProduct caseOTP;
	protected ContractCase moveInCase;
	protected InstActorBeanData instActorInfo;
	protected AddressBeanData customerAddressInfo;
	
	/**
	 * Defaults to true, so the move-in fee is debited unless a caller turns it off.
	 */
	protected boolean debitMoveInFee = true; //Default true
	
	public CaseContractInfoData getCaseContract() {
		// Created on first access so callers always get a record.
		if (caseContract == null) {
			caseContract = new CaseContractInfoData();
			caseContract.setCaseId(this.caseId);		
		}
		// Re-stamped on every call so the record follows the current caseId, including one set
		// through setCaseContract or a caseId assigned later.
		caseContract.setCaseId(this.caseId);		
		return caseContract;
	}

	public void setCaseContract(CaseContractInfoData caseContract) {
		this.caseContract = caseContract;
	}

	public CompositeCaseOneTimeProduct getCaseOneTimeProductComposite() {
		return caseOTP;
	}
	
	public void setCaseOneTimeProductComposite(CompositeCaseOneTimeProduct caseOTP) {
		this.caseOTP = caseOTP;
	}

	public ContractCase getMoveinCase() {
		return moveInCase;
	}

	public void setMoveinCase(ContractCase moveInCase) {
		this.moveInCase = moveInCase;
	}

	public CompositeInstallationVO getCompositeInstallation() {
		// installationInfo must be null or a CompositeInstallationVO for this cast.
		return (CompositeInstallationVO)installationInfo;
	}

	public InstActorBeanData getInstActorInfo() {
		return instActorInfo;
	}

	public void setInstActorInfo(InstActorBeanData instActorInfo) {
		this.instActorInfo = instActorInfo;
	}

	public AddressBeanData getCustomerAddressInfo() {
		return customerAddressInfo;
	}

	public void setCustomerAddressInfo(AddressBeanData customerAddressInfo) {
		this.customerAddressInfo = customerAddressInfo;
	}
	
	public boolean isDebitMoveInFee() {
		return debitMoveInFee;
	}

	public void setDebitMoveInFee(boolean debitMoveInFee) {
		this.debitMoveInFee = debitMoveInFee;
	}
	public String getCustomerDebt() {
		return this.getMiscInfoValue("7");
	}

	public void setCustomerDebt(String debt) {
		this.setMiscInfoValue("7", debt);
	}

	public String getDayOfInformation() {
		return this.getMiscInfoValue("40");
	}

	public void setDayOfInformation(String informationDay) {
		this.setMiscInfoValue("40",informationDay);
		
	}

	public String[] getLetterToAddressTypeArray() {
		String letterArray = this.getMiscInfoValue("41");
		// Splits the stored comma-separated text, so "a,b" gives ["a", "b"]. Returns null when
		// nothing is stored.
		if (letterArray != null)
			return letterArray.split(",");
		return null;
	}

	/**
	 * addressTypeArray is comma separated values. 
	 * @param addressTypeArray
	 */
	public void setLetterToAdressTypeArray(String addressTypeArray) {
		this.setMiscInfoValue("41", addressTypeArray);
	}
	
	public Double getConsumptionAfterMoveOut(){
		String caseMiscInfo = this.getMiscInfoValue("55");
		if(!StringUtil.isBlank(caseMiscInfo)){
			// Blank or missing values give null; text that is not a number makes the Double
			// constructor throw NumberFormatException.
			return new Double(caseMiscInfo);
		}
		return null;
	}
	
	public void setConsumptionAfterMoveOut(Double consumptionAfterMoveOut){
		// Stored as String.valueOf of the Double, so 12.5 becomes "12.5". Null clears an existing
		// entry and creates no new one.
		String consumption = consumptionAfterMoveOut == null ? null : String.valueOf(consumptionAfterMoveOut);
		this.setMiscInfoValue("55",consumption);
	}
}
