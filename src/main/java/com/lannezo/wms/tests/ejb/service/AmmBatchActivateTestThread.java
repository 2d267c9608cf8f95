/*
 * Runs the meter activate test as a threaded process: process reads the batch id and thread count
 * from the parameter, looks up a local service bean and starts the test on it. A new bean is
 * looked up on each call, and process always returns null.
 */
package com.lannezo.wms.tests.ejb.service;

import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.ejb.util.HomeFactoryException;
import com.lannezo.exception.ApplicationException;
import com.lannezo.threadhandling.AbstractThreadedProcess;
import com.lannezo.wms.tests.data.TestAmmBatchData;
import com.lannezo.wms.tests.ejb.service.itf.AmmBatchTestServiceHomeLocal;
import com.lannezo.wms.tests.ejb.service.itf.AmmBatchTestServiceLocal;

import javax.ejb.CreateException;
import javax.ejb.EJBException;

public class AmmBatchActivateTestThread extends AbstractThreadedProcess {
	public Object process(Object param) throws ApplicationException {
		// The parameter must be a TestAmmBatchData; anything else throws ClassCastException.
		TestAmmBatchData testAmmBatchData = (TestAmmBatchData) param;
		AmmBatchTestServiceLocal ammBatchTestServiceBean = getAmmBatchTestService();
		ammBatchTestServiceBean.startMeterActivateTest(testAmmBatchData.getBatchId(),testAmmBatchData.getNumOfThreads());
		return null;
	}

	
	/**
	 * Lookup and create failures are wrapped in the unchecked EJBException, so process only
	 * declares ApplicationException.
	 */
	private AmmBatchTestServiceLocal getAmmBatchTestService() {
		try {
			EJBHomeFactory hFact = EJBHomeFactory.getFactory();
			AmmBatchTestServiceHomeLocal ammBatchTestServiceHomeLocal= (AmmBatchTestServiceHomeLocal) hFact.lookUpLocalHome(
	                      AmmBatchTestServiceHomeLocal.class, 
	                      "java:comp/env/ejb/AmmBatchTestServiceBeanLocal");
			return ammBatchTestServiceHomeLocal.create();
		}
		catch (HomeFactoryException hfe) {
			throw new EJBException(hfe);
		}
		catch (CreateException ejbe) {
			throw new EJBException(ejbe);		
		}
	}
}
