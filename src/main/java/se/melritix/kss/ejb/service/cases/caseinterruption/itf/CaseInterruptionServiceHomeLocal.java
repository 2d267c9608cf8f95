/*
 * Local home for the case interruption service: in-container clients look it up under JNDI_NAME or
 * COMP_NAME and call create(), which declares only CreateException, to obtain the local interface.
 */
package se.melritix.kss.ejb.service.cases.caseinterruption.itf;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public interface CaseInterruptionServiceHomeLocal extends EJBLocalHome {
    String COMP_NAME =
            "java:comp/env/ejb/CaseInterruptionServiceBeanLocal";
    String JNDI_NAME =
            "ejb/service/cases/caseinterruption/CaseInterruptionServiceLocal";

    CaseInterruptionServiceLocal create() throws CreateException;

}
