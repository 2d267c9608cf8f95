/*
 * Holds a move's installation plus a contract list, with the move-in and move-out contracts stored
 * in that list under keys "1" and "2".
 */
package com.lannezo.wms.casehandling.data.cases;

public class CaseMoveData {
	protected CaseInstallationVO caseInstallation;
	protected CaseContractList caseContractList;

	public CaseInstallationVO getCaseInstallation() {
		return caseInstallation;
	}
	public void setCaseInstallation(CaseInstallationVO caseInstallation) {
		this.caseInstallation = caseInstallation;
	}
	
	/**
	 * All four move contract accessors delegate to caseContractList, so setCaseContractList must
	 * be called with a list first or they throw NullPointerException.
	 */
	public CaseContractVO getMoveOutContract() {
		return caseContractList.getContract("2");
	}
	
	public void setMoveOutContract(CaseContractVO moveOutContract) {
		caseContractList.addContract(moveOutContract, "2");
	}
	
	public CaseContractVO getMoveInContract() {		
		return caseContractList.getContract("1");
	}
	
	public void setMoveInContract(CaseContractVO moveInContract) {		
		caseContractList.addContract(moveInContract, "1");		
	}
	public CaseContractList getCaseContractList() {
		return caseContractList;
	}
	
	public void setCaseContractList(CaseContractList caseContractList) {
		this.caseContractList = caseContractList;
	}	
}
