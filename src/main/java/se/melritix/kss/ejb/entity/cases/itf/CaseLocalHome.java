/*
 * Local home of the Case entity, reached by COMP_NAME or JNDI_NAME. create takes only a
 * CaseBeanData and findByPrimaryKey takes a CasePK. findByCriteria returns an untyped Collection
 * whose elements callers cast to CaseLocal.
 */
package se.melritix.kss.ejb.entity.cases.itf;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.ejb.entity.cases.CasePK;

public interface CaseLocalHome extends EJBLocalHome {
	public static final String COMP_NAME = "java:comp/env/ejb/CaseBeanLocal";
	public static final String JNDI_NAME = "ejb/entity/cases/CaseLocal";

	public CaseLocal create(CaseBeanData data) throws CreateException;

	public Collection findByCriteria() throws FinderException;

	public CaseLocal findByPrimaryKey(CasePK pk) throws FinderException;

}
