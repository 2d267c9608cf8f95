/*
 * Declares the contract-related data of a case: installation actor, customer address, case
 * contract, one-time products, move-in fee flag, customer debt, information day, letter address
 * types and consumption after move-out.
 */
package com.lannezo.wms.casehandling.data.cases;

import com.lannezo.dsm.data.installation.CompositeInstallationVO;
import com.lannezo.wms.casehandling.data.casecontractinfo.CaseContractInfoData;

import se.melritix.kss.ejb.entity.address.AddressBeanData;
import se.melritix.kss.ejb.entity.instactor.InstActorBeanData;
import se.melritix.kss.ejb.service.product.CompositeCaseOneTimeProduct;

/**
 *  Informationsklass som innehåller information som är specifik
 *  för ett ärende som innehåller kontrakt
 *
 */
public interface ContractCase extends BaseCaseData {
    InstActorBeanData getInstActorInfo();

    void setInstActorInfo(InstActorBeanData instActorInfo);
    
    AddressBeanData getCustomerAddressInfo();
    
    void setCustomerAddressInfo(AddressBeanData contact);

    CaseContractInfoData getCaseContract();

    void setCaseContract(CaseContractInfoData caseContract);

    CompositeCaseOneTimeProduct getCaseOneTimeProductComposite();

    void setCaseOneTimeProductComposite(CompositeCaseOneTimeProduct cOTPC);    

    /**
     * Read only here; the interface offers no setter for the composite installation.
     */
    CompositeInstallationVO getCompositeInstallation();
    
    void setDebitMoveInFee(boolean debit);

    boolean isDebitMoveInFee();

	String getCustomerDebt();

	void setCustomerDebt(String custDebt);

	String getDayOfInformation();
	
	void setDayOfInformation(String dayOfInfo); 
	
	/**
	 * The getter returns an array while its setter takes a single String.
	 */
	String[] getLetterToAddressTypeArray();

	void setLetterToAdressTypeArray(String letterToAddressTypeArray); 

	/**
	 * Boxed Double, so the value may be null.
	 */
	Double getConsumptionAfterMoveOut();
	
	void setConsumptionAfterMoveOut(Double consumptionAfterMoveOut); 
	
}
