/*
 * Case function that picks which timestamp to set from the state of timestamp 1160. If the latest
 * 1160 timestamp exists and has a date, the latest 1154 timestamp is passed to the case service;
 * otherwise the latest 1160 timestamp is. The service is looked up fresh through its EJB home on
 * each call. Any exception is wrapped in an ApplicationException.
 */
package com.norlelor.wms.ext.customer.eon.function;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.ejb.util.HomeFactoryException;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingService;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingServiceHome;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;

import java.rmi.RemoteException;

import javax.ejb.CreateException;

/**
 * Sets timestamp 1154 once timestamp 1160 is set, otherwise sets timestamp
 * 1160.
 * 
 */
public class BookingFunction extends WMSBaseCaseFunction implements CaseFunction {

	@Override
	public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException {
		try {
			// All three conditions must hold for the 1154 branch: a timestamp list, a latest 1160
			// entry and a date on that entry. A 1160 entry without a date falls through to the
			// else branch.
			if (caseData.getTimestampList() != null
					&& caseData.getTimestampList().getLatestTimestampOfType("1160") != null
					&& caseData.getTimestampList().getLatestTimestampOfType("1160")
							.getTimestampDate() != null) {
				// The object handed to setTimestamp is the latest existing 1154 entry from the
				// case's own list, not a newly created timestamp.
				retrieveCaseService().setTimestamp(caseData,
						caseData.getTimestampList().getLatestTimestampOfType("1154"));
			} else {
				retrieveCaseService().setTimestamp(caseData,
						caseData.getTimestampList().getLatestTimestampOfType("1160"));
			}
		} catch (Exception e) {
			// Lookup, creation and remote failures all leave as ApplicationException, the only
			// checked type process declares.
			throw new ApplicationException(e);
		}

	}

	/**
	 * Looks up the home under the JNDI name "ejb/service/caseservice/CaseHandlingService" and
	 * creates a new service instance on every call. Being protected, it can be overridden in a
	 * subclass.
	 */
	protected CaseHandlingService retrieveCaseService()
			throws HomeFactoryException, CreateException, RemoteException {
		CaseHandlingServiceHome home = (CaseHandlingServiceHome) EJBHomeFactory.getFactory().lookUpHome(
				CaseHandlingServiceHome.class, "ejb/service/caseservice/CaseHandlingService");
		return home.create();
	}
}
