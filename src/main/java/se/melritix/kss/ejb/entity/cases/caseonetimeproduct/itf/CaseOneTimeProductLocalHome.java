/*
 * Local counterpart of the remote home, bound under its own JNDI_NAME and COMP_NAME, that returns
 * CaseOneTimeProductLocal references and throws no RemoteException. findByCaseId gives a
 * Collection of the rows for one case. findByCaseIdAndProduct and findByPrimaryKey each return one
 * entity and report lookup failures through FinderException.
 */
package se.melritix.kss.ejb.entity.cases.caseonetimeproduct.itf;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

import se.melritix.kss.ejb.entity.cases.caseonetimeproduct.CaseOneTimeProductBeanData;
import se.melritix.kss.ejb.entity.cases.caseonetimeproduct.CaseOneTimeProductPK;

public interface CaseOneTimeProductLocalHome extends EJBLocalHome {
	public final static String JNDI_NAME = "ejb/entity/cases/caseonetimeproduct/CaseOneTimeProductLocal";
	public final static String COMP_NAME = "java:comp/env/ejb/CaseOneTimeProductBeanLocal";

	public CaseOneTimeProductLocal create(CaseOneTimeProductBeanData sData) throws CreateException;

	public Collection findByCaseId ( String caseId ) throws FinderException;
	public CaseOneTimeProductLocal findByCaseIdAndProduct ( String caseId, String productCode ) throws FinderException;
	public CaseOneTimeProductLocal findByPrimaryKey ( CaseOneTimeProductPK pKey ) throws FinderException;
}
