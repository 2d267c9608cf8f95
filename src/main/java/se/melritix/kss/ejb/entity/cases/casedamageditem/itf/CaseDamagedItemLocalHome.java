/*
 * Local home for the damaged item bean, matching CaseDamagedItemHome without remote exceptions.
 * create builds an entity from a CaseDamagedItemBeanData holder, and findByPrimaryKey locates one
 * by its CaseDamagedItemPK.
 */
package se.melritix.kss.ejb.entity.cases.casedamageditem.itf;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

import se.melritix.kss.ejb.entity.cases.casedamageditem.CaseDamagedItemBeanData;
import se.melritix.kss.ejb.entity.cases.casedamageditem.CaseDamagedItemPK;

/**
 * Local home interface for Enterprise Bean: CaseDamagedItemBean
 */
public interface CaseDamagedItemLocalHome extends EJBLocalHome {

/**
 * Lookup names for the local home, distinct from those of the remote home.
 */
public static final String COMP_NAME = "java:comp/env/ejb/CaseDamagedItemBeanLocal";
public static final String JNDI_NAME = "ejb/entity/cases/casedamageditem/CaseDamagedItemLocal";

	public CaseDamagedItemLocal create(CaseDamagedItemBeanData data)
		throws CreateException;
	public CaseDamagedItemLocal findByPrimaryKey(CaseDamagedItemPK key)
		throws FinderException;
}
