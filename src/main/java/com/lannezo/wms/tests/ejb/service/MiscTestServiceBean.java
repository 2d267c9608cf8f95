package com.lannezo.wms.tests.ejb.service;

import com.lannezo.exception.ApplicationException;
import com.lannezo.util.cache.Cache;
import com.lannezo.wms.casehandling.cache.CaseOperationCacheLoader;

import java.rmi.RemoteException;
import java.util.Collection;

import javax.ejb.EJBException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

import se.melritix.kss.logging.BaseLogHandler;

/**
 * Test service that measures reads from the shared Cache.
 */
public class MiscTestServiceBean implements SessionBean {

  private SessionContext objCtxt = null;

  /**
   * Reads the case operation cache list "old" times (at least once) and logs how many items
   * were read and how long the reads took. A read of a stale list returns the old data while
   * the cache reloads itself in the background.
   */
  public void readCache(long old) throws ApplicationException {
    // A count below 1 still reads once, so the log always has a size. For example, old = 0 or old
    // = -5 gives 1 read.
    long reads = old < 1 ? 1 : old;
    long start = System.currentTimeMillis();
    int size = 0;
    for (long i = 0; i < reads; i++) {
      // The instance is fetched on every pass, so the time measured includes that lookup as well
      // as the list read.
      Collection list = Cache.getInstance().getCacheList(CaseOperationCacheLoader.class);
      // Only the size from the last read is kept. A null list counts as 0 items.
      size = list == null ? 0 : list.size();
    }
    // The elapsed time is for all reads together, not for one read. For example, 1000 reads in 50
    // ms are logged as 50 ms.
    BaseLogHandler.info(getClass().getName(), "readCache",
        "Read " + reads + " time(s), " + size + " items, "
            + (System.currentTimeMillis() - start) + " ms");
  }

  public void ejbActivate() throws EJBException, RemoteException {
  }

  public void ejbPassivate() throws EJBException, RemoteException {
  }

  public void ejbRemove() throws EJBException, RemoteException {
  }

  public void setSessionContext(SessionContext objCtxt) throws EJBException, RemoteException {
    this.objCtxt = objCtxt;
  }
}
