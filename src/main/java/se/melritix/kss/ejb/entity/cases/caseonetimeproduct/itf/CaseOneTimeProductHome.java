/*
 * Remote factory and finder for the entity, found by JNDI_NAME or through the component
 * environment name COMP_NAME. create builds an entity from a CaseOneTimeProductBeanData.
 * findByCaseId returns a Collection of the rows for one case, while the other two finders each
 * return one entity.
 */
package se.melritix.kss.ejb.entity.cases.caseonetimeproduct.itf;

import java.rmi.RemoteException;
import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;
import javax.ejb.FinderException;

import se.melritix.kss.ejb.entity.cases.caseonetimeproduct.CaseOneTimeProductBeanData;
import se.melritix.kss.ejb.entity.cases.caseonetimeproduct.CaseOneTimeProductPK;

public interface CaseOneTimeProductHome extends EJBHome {
	public final static String JNDI_NAME = "ejb/entity/cases/caseonetimeproduct/CaseOneTimeProduct";
	public final static String COMP_NAME = "java:comp/env/ejb/CaseOneTimeProductBean";

	public CaseOneTimeProduct create(CaseOneTimeProductBeanData sData) throws RemoteException, CreateException;

	public Collection findByCaseId ( String caseId ) throws RemoteException, FinderException;
	public CaseOneTimeProduct findByCaseIdAndProduct ( String caseId, String productCode ) throws RemoteException, FinderException;
	public CaseOneTimeProduct findByPrimaryKey ( CaseOneTimeProductPK pKey ) throws RemoteException, FinderException;
}
