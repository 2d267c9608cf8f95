/*
 * Runs a whole meter-change test as one threaded process: the TestAmmBatchData received as param
 * is unpacked and passed to startMeterChangeTest on an AmmBatchTestServiceLocal created through
 * its local home.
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

public class AmmBatchTestThread extends AbstractThreadedProcess {

  /**
   * param must be a TestAmmBatchData or the cast throws ClassCastException. The method returns
   * null, so the process contributes no result. Calling a container-created local bean rather than
   * the class directly makes the call pass through the EJB container.
   */
  public Object process(Object param) throws ApplicationException {      
    TestAmmBatchData testAmmBatchData = (TestAmmBatchData)param;
    AmmBatchTestServiceLocal ammBatchTestServiceBean = getAmmBatchTestService();
    
    ammBatchTestServiceBean.startMeterChangeTest(testAmmBatchData.getBatchId(), 
                                                 testAmmBatchData.getPerformerUnitId(),
                                                 testAmmBatchData.getRolloutDate(),
                                                 testAmmBatchData.getNumOfThreads());
    
    return null;
  }
  
  /**
   * Lookup and creation failures become EJBException, which is unchecked and leaves process
   * without an ApplicationException.
   */
  private AmmBatchTestServiceLocal getAmmBatchTestService() {
    try {
      EJBHomeFactory hFact = EJBHomeFactory.getFactory();
      
      AmmBatchTestServiceHomeLocal home = (AmmBatchTestServiceHomeLocal) hFact.lookUpLocalHome(AmmBatchTestServiceHomeLocal.class, "java:comp/env/ejb/AmmBatchTestServiceBeanLocal");
      AmmBatchTestServiceLocal ammBatchTestServiceBean = home.create();
      
      return ammBatchTestServiceBean;
    }
    catch (HomeFactoryException hfe) {
      throw new EJBException(hfe);    
    }
    catch (CreateException ejbe) {
      throw new EJBException(ejbe);
    }    
  }  
}
