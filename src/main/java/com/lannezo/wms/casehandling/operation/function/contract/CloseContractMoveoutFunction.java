/*
 * Closes the installation's open contract at the move-out date held in the case contract. Cases
 * that ConvertedCasesStack marks as under conversion are skipped when they have no case contract
 * or an empty end date. The latest contract comes from the case's composite installation, or from
 * the contract service when it is absent there, and in that case it is stored back on the
 * composite installation. A contract that already has an end date is rejected; otherwise the
 * contract service closes it with the case contract's end date.
 */
package com.lannezo.wms.casehandling.operation.function.contract;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.handler.CaseServiceHandler;
import com.lannezo.casehandling.operation.CaseOperationInfo;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.LogicException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.MoveoutCase;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;
import com.lannezo.wms.casehandling.operation.function.cases.oldcase.ConvertedCasesStack;

import javax.ejb.ObjectNotFoundException;

import se.melritix.kss.ejb.service.contract.ContractVO;
import se.melritix.kss.ejb.service.contract.itf.ContractServiceLocal;

public class CloseContractMoveoutFunction extends WMSBaseCaseFunction implements CaseFunction
{
    public CloseContractMoveoutFunction() 
    {
    }

    public CloseContractMoveoutFunction(CaseServiceHandler caseServiceHandler, CaseOperationInfo coInfo) 
    {
        super(caseServiceHandler, coInfo);
    }
    
    public void process(BaseCaseData caseData,TimestampData initiatedByTimestamp) throws ApplicationException 
    {
        MoveoutCase moveout = (MoveoutCase)caseData;
        
        // The shared conversion registry is keyed by case id; cases not registered there always go
        // on to closing.
        if(ConvertedCasesStack.checkCaseUnderConversion(caseData.getCaseId()))
        {
            // Short-circuit order matters here: getEndDate is only called once the case contract
            // is known to exist.
            if(moveout.getCaseContract() == null || moveout.getCaseContract().getEndDate().equals(""))
                //No end date for this converted case, the contract remains open
                //Do nothing for this case
                return;
        }
        
        ContractVO latestContract = moveout.getCompositeInstallation().getLatestContract();
        ContractServiceLocal contractService = getContractService();
        if(latestContract == null)
        {
            try
            {
                //contract may have been null, but then try to fetch it from db
                latestContract = contractService.getLatestContract(caseData.getInstallationId(), caseData.getNetwork());
                // Storing the fetched contract on the composite installation means the case data
                // carries it after this function returns.
                moveout.getCompositeInstallation().setLatestContract(latestContract);
            }
            catch(ObjectNotFoundException e)
            {
                throw new LogicException("Det finns inget kontrakt på anläggningen");
            }
        }
        
        // A non-empty end date means the contract is already closed; only a contract with a null
        // or empty end date is closed.
        if(latestContract.getEndDate() != null && !latestContract.getEndDate().equals(""))
            throw new LogicException("Kan ej aktivera avflytt, det finns inget aktivt kontrakt på anläggningen");            
        else
            latestContract = contractService.closeContract(latestContract,moveout.getCaseContract().getEndDate());
    }
}
