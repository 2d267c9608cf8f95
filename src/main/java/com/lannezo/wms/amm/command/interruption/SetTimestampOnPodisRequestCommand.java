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
 * Command class to update the timeStamp of Interruptions whose status is 'requested'
 */
public class SetTimestampOnPodisRequestCommand extends DWHConnectionCommandBase implements Serializable {

	/**
	 * Holds the requests to stamp; a null list from the setter makes execution fail.
	 */
	private List podisInstallationList = new ArrayList();
	
	/**
	 * @see com.lannezo.wms.command.DWHConnectionCommandBase#myExecute(java.sql.Connection)
	 */
	protected void myExecute(Connection conn) throws ApplicationException {
		if(!isValidBeforeExecution())
			throw new ApplicationException("No request information to retreive");

		setTimestampForPodisRequest(podisInstallationList, conn);
	}

	// setter method
	public void setRequestedPodisInstallationList(List podisInstallationList) {
		this.podisInstallationList = podisInstallationList;
	}

	// check that there is an installation list
	private boolean isValidBeforeExecution() {
		return podisInstallationList != null;
	}

	// update timestamp for Podis request with status requested
	private void setTimestampForPodisRequest(List list, Connection conn) throws ApplicationException {
        PodisInterruptionDAO interruptionDao = SimpleContainer.getObject(PodisInterruptionDAO.class);
        // Stamps every request in the given list in one DAO call.
        interruptionDao.updateAllRequestedWithTimestamp(list, conn);
	}
}
