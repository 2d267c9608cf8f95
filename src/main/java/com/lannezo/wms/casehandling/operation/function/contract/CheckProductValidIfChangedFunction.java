/*
 * Validates a contract case's product, but only when it changes. It requires a case contract and
 * returns early when no new product id is given. When the new id differs from the latest
 * contract's product, it asks the product service whether the product is valid for the
 * installation, network and contract start date. Any result other than 1 fails the case with a
 * LogicException whose wording depends on the CUSTOMER parameter.
 */
package com.lannezo.wms.casehandling.operation.function.contract;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.handler.CaseServiceHandler;
import com.lannezo.casehandling.operation.CaseOperationInfo;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.LogicException;
import com.lannezo.lang.Lang;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.ContractCase;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;

import se.melritix.kss.ejb.service.product.itf.ProductServiceLocal;

public class CheckProductValidIfChangedFunction extends WMSBaseCaseFunction implements CaseFunction
{
	/**
	 * Name of the function parameter read through getParameter to choose which error text is
	 * thrown.
	 */
	private static final String CUSTOMER = "CUSTOMER";
	
	public CheckProductValidIfChangedFunction(){}
	
	public CheckProductValidIfChangedFunction(CaseServiceHandler caseServiceHandler, CaseOperationInfo coInfo)
	{
		super(caseServiceHandler, coInfo);
	}
	
	public void process(BaseCaseData caseData,TimestampData initiatedByTimestamp) throws ApplicationException 
	{
	    ContractCase contractCase = (ContractCase)caseData;
	    
	    if (contractCase.getCaseContract() == null)
        {
            throw new LogicException(Lang.getText("Contract missing for case id {0}, installation id: {1}!"),
                caseData.getCaseId(), caseData.getInstallationId());
        }
	    
		// The old product is taken from the composite installation's latest contract; if that
		// product id is null, any non-empty new id counts as changed.
		String oldProductId = contractCase.getCompositeInstallation().getLatestContract().getProductId();
		String newProductId = contractCase.getCaseContract().getProductId();
		
		// A null or empty new product id means the product is kept, so nothing is validated.
		if(newProductId == null || newProductId.equals(""))
			return;
		//If old and new product differ -> lookup if product is valid
		if(!newProductId.equals(oldProductId))
		{
		    ProductServiceLocal pService = this.getProductService();
		    // The result is an int flag: only 1 counts as valid, so 0 or any other value rejects
		    // the product.
		    int valid = pService.checkValidProduct(
		                    newProductId,
                            caseData.getInstallationId(),
                            caseData.getNetwork(),
                            contractCase.getCaseContract().getStartDate());
		    
		    if(valid != 1)
		    {
		        String customer = getParameter(CUSTOMER);
		        // One fixed parameter value, compared ignoring case, gets a short fixed message;
		        // every other value gets the localized message with product, installation, start
		        // date and case id.
		        if(customer.equalsIgnoreCase("FORTUM"))
		        { //Fortum
		            throw new LogicException("Vald produkt är ej giltig på anläggningen.");
		        }
		        else
		        { //Default message
		            throw new LogicException(Lang.getText("Selected product id: {0} is not valid on the installation: {1}, contract start date: {2}, case id: {3}!"),
		                newProductId, caseData.getInstallationId(), contractCase.getCaseContract().getStartDate(), caseData.getCaseId());
		        }
		    }
		}
	}
}
