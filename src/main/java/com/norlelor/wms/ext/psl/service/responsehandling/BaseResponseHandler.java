/*
 * Supplies subclasses with remote service references for installations, customers, servis, fuse
 * classes and cases. Each getter asks EJBHomeFactory for a home under a fixed JNDI name, casts it
 * to the matching home type and calls create(). This class keeps no reference between calls, so
 * each call yields a new reference from create(). Any exception from the lookup, the cast or
 * create() is rethrown as ClientException, with the cause kept and empty strings for the remaining
 * arguments.
 */
package com.norlelor.wms.ext.psl.service.responsehandling;

import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;

import se.melritix.kss.ejb.service.cases.itf.CaseService;
import se.melritix.kss.ejb.service.cases.itf.CaseServiceHome;
import se.melritix.kss.ejb.service.customer.itf.CustomerService;
import se.melritix.kss.ejb.service.customer.itf.CustomerServiceHome;
import se.melritix.kss.ejb.service.fuse.itf.FuseClassService;
import se.melritix.kss.ejb.service.fuse.itf.FuseClassServiceHome;
import se.melritix.kss.ejb.service.installation.itf.InstallationService;
import se.melritix.kss.ejb.service.installation.itf.InstallationServiceHome;
import se.melritix.kss.ejb.service.servis.itf.ServisService;
import se.melritix.kss.ejb.service.servis.itf.ServisServiceHome;

public class BaseResponseHandler {

    protected InstallationService getInstallationService() throws ApplicationException {
        try {
            EJBHomeFactory hFact = EJBHomeFactory.getFactory();
            // The JNDI name and the home class must agree. If the lookup returns another type, the
            // cast fails, and that failure is caught and wrapped like a lookup error.
            InstallationServiceHome home = (InstallationServiceHome) hFact.lookUpHome(InstallationServiceHome.class, "ejb/service/installation/InstallationService");
            return home.create();
        } catch (Exception e) {
            // The service name in the message is the only detail that tells which getter failed.
            throw new ClientException("Error when creating service InstallationService", "", "", "", e);
        }
    }

    protected CustomerService getCustomerService() throws ApplicationException {
        try {
            EJBHomeFactory hFact = EJBHomeFactory.getFactory();
            CustomerServiceHome home = (CustomerServiceHome) hFact.lookUpHome(CustomerServiceHome.class, "ejb/service/customer/CustomerService");
            return home.create();
        } catch (Exception e) {
            // The pattern is the same as the installation getter; only the home class and JNDI
            // name differ.
            throw new ClientException("Error when creating service CustomerService", "", "", "", e);
        }
    }

    protected ServisService getServisService() throws ApplicationException {
        try {
            EJBHomeFactory hFact = EJBHomeFactory.getFactory();
            ServisServiceHome home = (ServisServiceHome) hFact.lookUpHome(ServisServiceHome.class, "ejb/service/servis/ServisService");
            return home.create();
        } catch (Exception e) {
            throw new ClientException("Error when creating service ServisService", "", "", "", e);
        }
    }

    protected FuseClassService getFuseClassService() throws ApplicationException {
        try {
            EJBHomeFactory hFact = EJBHomeFactory.getFactory();
            FuseClassServiceHome home = (FuseClassServiceHome) hFact.lookUpHome(FuseClassServiceHome.class, "ejb/service/fuse/FuseClassService");
            return home.create();
        } catch (Exception e) {
            throw new ClientException("Error when creating service FuseClassService", "", "", "", e);
        }
    }

    /**
     * This getter declares ClientException, the type every getter here actually throws, while the
     * other four declare ApplicationException.
     */
    protected CaseService getCaseService() throws ClientException {
        try {
            EJBHomeFactory hFact = EJBHomeFactory.getFactory();
            CaseServiceHome home = (CaseServiceHome) hFact.lookUpHome(CaseServiceHome.class, "ejb/service/cases/CaseService");
            CaseService caseService = home.create();
            return caseService;
        } catch (Exception e) {
            throw new ClientException("Error when creating service CaseService", "", "", "", e);
        }
    }
}
