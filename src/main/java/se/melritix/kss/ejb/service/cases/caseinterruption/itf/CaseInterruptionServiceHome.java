/*
 * Remote home for the case interruption service: clients look it up under JNDI_NAME, or under
 * COMP_NAME from a component environment, and call create() to obtain the remote interface.
 */
package se.melritix.kss.ejb.service.cases.caseinterruption.itf;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface CaseInterruptionServiceHome extends EJBHome {
    String COMP_NAME = "java:comp/env/ejb/CaseInterruptionServiceBean";
    String JNDI_NAME =
            "ejb/service/cases/caseinterruption/CaseInterruptionService";

    CaseInterruptionService create() throws CreateException, RemoteException;

}
