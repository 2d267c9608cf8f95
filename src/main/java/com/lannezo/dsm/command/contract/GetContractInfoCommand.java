package com.lannezo.dsm.command.contract;

import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.wms.command.WMSEJBCommandBase;

import java.io.Serializable;

import javax.ejb.ObjectNotFoundException;

import se.melritix.kss.ejb.service.contract.ContractVO;

/**
 * Retrieves contract information. The contract created for
 * a specific customer, installation, network and startdate combination.
 *
 */
public class GetContractInfoCommand extends WMSEJBCommandBase implements Serializable {
	protected String customerId;
	protected String installationId;
	protected String networkId;
	protected String startDate;	
	protected ContractVO contractVO;
	
    /**
     * This internal method is called by the superclass within the central call
     * to its final execute method. This makes it possible for the superclass to
     * perform error handling and logging.
     * @throws ApplicationException
     */
	protected void myExecute() throws ApplicationException {
        try{
			// All four keys are passed unchanged to the service, and startDate is expected as
			// yyyyMMdd.
			this.contractVO = getContractService().getContract(customerId, installationId, networkId, startDate);
        } catch (ObjectNotFoundException onf){
            
            // No contract found; contractVO stays unset.
            
        }
	}
	/**
	 * @return ContractVO
	 */
	public ContractVO getContractVO() {
		// Null when no matching contract exists, because a not-found exception is caught and
		// ignored in myExecute.
		return contractVO;
	}
    /**
     * @param customerId
     */
    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }
	/**
	 * @param installationId
	 */
	public void setInstallationId(String installationId) {
		this.installationId = installationId;
	}
	/**
	 * @param networkId
	 */
	public void setNetworkId(String networkId) {
		this.networkId = networkId;
	}
	/**
	 * @param startDate yyyyMMdd
	 */
	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}
	/**
	 * DataNotFoundException is not passed to the superclass, so callers see a missing contract as
	 * a null result rather than an error. Every other exception is handed to the superclass.
	 */
	protected void handleException(Exception e) throws ApplicationException{
        
	  if (!(e instanceof DataNotFoundException)){
	        super.handleException(e);
        }
	  if (!(e instanceof DataNotFoundException)){
        super.handleException(e);
      }
	}	

}
