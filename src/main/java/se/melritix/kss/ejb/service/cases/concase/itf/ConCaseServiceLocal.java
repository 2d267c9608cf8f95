/*
 * Local EJB component interface that declares no business methods.
 */
package se.melritix.kss.ejb.service.cases.concase.itf;

import javax.ejb.EJBLocalObject;

public interface ConCaseServiceLocal extends EJBLocalObject {
}
