/*
 * Remote EJB view that reports work orders built from installation data, loads a new meter onto a
 * case, and fetches a WorkOrder by id; every method here declares ApplicationException.
 */
package com.norlelor.wms.core.service.xhr;

import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.WorkOrder;
import com.lannezo.wms.util.web.data.CaseMeterCountersComposite;

import java.util.List;
import java.util.Map;

import javax.ejb.Remote;

@Remote
public interface WorkorderReportServiceInterfaceRemote
{

	/**
	 * The installation map and the returned list are both raw types, so remote callers must cast
	 * their contents.
	 */
	List populateAndReportWorkOrder(Map installationList, String deviceType) throws ApplicationException;

	/**
	 * Takes the meter, customer, user, case and working directory as strings, and a flag that
	 * marks an installation meter.
	 */
	CaseMeterCountersComposite loadNewMeterOnCase(String meterId, String oldMeterClass, String customerId, boolean installationMeter,
			String userId, String workingDir, String caseId) throws ApplicationException;

    WorkOrder getWorkOrder(String workorderId) throws ApplicationException;
}
