/*
 * Stores an interruption request received from Podis, enriched with the installation's current AMM
 * status. myExecute checks that the data object and its interruption id, EAN code and reason type
 * are present. It then looks the installation up by the EAN code through the installation service
 * and creates the record through the Podis interruption DAO on the given connection.
 */
package com.lannezo.wms.amm.command.interruption;

import com.lannezo.container.SimpleContainer;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.amm.dao.interruption.PodisInterruptionDAO;
import com.lannezo.wms.amm.data.interruption.PodisInterruptionData;
import com.lannezo.wms.command.DWHConnectionCommandBase;

import java.io.Serializable;
import java.sql.Connection;
import java.util.Collection;

import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.service.cases.CompositeInstCustomerVO;

/**
 * Command class to save the Interruption created from Podis
 */
public class SaveInterruptionCommand extends DWHConnectionCommandBase implements Serializable {

	private PodisInterruptionData podisInterruptionData;
	
	/**
	 * @see com.lannezo.wms.command.DWHConnectionCommandBase#myExecute(java.sql.Connection)
	 */
	protected void myExecute(Connection conn) throws ApplicationException {
		if(!isValidBeforeExecution())
			throw new ApplicationException("No interruption information to save");

		saveInterruptionData(podisInterruptionData, conn);
	}

	// save the interruption data
	private void saveInterruptionData(PodisInterruptionData podisInterruptionData, Connection conn) throws ApplicationException {
        PodisInterruptionDAO interruptionDao = SimpleContainer.getObject(PodisInterruptionDAO.class);
        
        //------------------------------------------------------------------------------------
        // Get the actual AMM status for the installation so it can be saved
        // together with the request.
        //------------------------------------------------------------------------------------
        InstallationBeanData ibd = new InstallationBeanData();
        // The EAN code is used as the installation id for the search.
        ibd.setIInstallationId(podisInterruptionData.getEanCode());
        
		Collection instColl = getInstallationService().searchInstallationById(ibd);
		// AMM status and its description are filled in only when exactly one installation matches;
		// with zero or several matches the record is still created, without those fields.
		if(instColl.size() == 1) {
		    CompositeInstCustomerVO cicVO = (CompositeInstCustomerVO)instColl.iterator().next();
		    // The full installation data is fetched from the matched entry before its AMM status
		    // is read.
		    ibd = getInstallationService().getInstallation(cicVO.getInstallationBeanData());
		    
		    podisInterruptionData.setStatusAMM(Integer.valueOf(ibd.getIAmmStatus()));
		    // The same numeric status is passed back to the installation service to get its
		    // description text.
		    podisInterruptionData.setStatusDescAMM(getInstallationService().getAmmStatusDesc(Integer.valueOf(ibd.getIAmmStatus())));
		}
		//------------------------------------------------------------------------------------
        
        interruptionDao.create(podisInterruptionData, conn);
	}

	// setter method
	public void setInterruptionData(PodisInterruptionData podisInterruptionData) {
		this.podisInterruptionData = podisInterruptionData;
	}
	
	// check that the mandatory interruption data is set
	private boolean isValidBeforeExecution() {
		// All four checks must pass; otherwise myExecute throws ApplicationException before any
		// lookup or insert.
		return podisInterruptionData != null && podisInterruptionData.getInterruptionId() != null &&
				podisInterruptionData.getEanCode() != null && podisInterruptionData.getReasonTypeId() != null;
	}
}
