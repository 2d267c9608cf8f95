package com.lannezo.wms.amm.command.interruption;

import com.lannezo.container.SimpleContainer;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.amm.dao.interruption.PodisInterruptionDAO;
import com.lannezo.wms.command.DWHConnectionCommandBase;

import java.io.Serializable;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;

/**
 * Command class to request the Interruption created from Podis
 */
public class GetInterruptionFromPodisCommand extends DWHConnectionCommandBase implements Serializable {

	private List podisInstallationList = new ArrayList();
	
	/**
	 * @see com.lannezo.wms.command.DWHConnectionCommandBase#myExecute(java.sql.Connection)
	 */
	protected void myExecute(Connection conn) throws ApplicationException {
		// The list field starts as an empty list, so this check only fails if it is set to null
		// somewhere else.
		if(!isValidBeforeExecution())
			throw new ApplicationException("No interruption information to retreive");

		getInterruptionData(conn);
	}
	
	// get all requested interruptions
	private void getInterruptionData(Connection conn) throws ApplicationException {
        PodisInterruptionDAO interruptionDao = SimpleContainer.getObject(PodisInterruptionDAO.class);
        // Replaces the list with every interruption in requested status.
        this.podisInstallationList = interruptionDao.findAllRequested(conn);
	}

	// add the retrieved installations to the given installation list
	public void addInterruptionData(List podisInstallationList) {
		// The parameter shadows the field, so the field's contents are appended to the caller's
		// list.
		podisInstallationList.addAll(this.podisInstallationList);
	}

	// check that there is an installation list
	private boolean isValidBeforeExecution() {
		return podisInstallationList != null;
	}

	// getter methods
	public List getPodisInstallationList() {
		return podisInstallationList;
	}
}
