/*
 * Local home that finds an InstPostCode entity by InstPostCodePK or creates one from bean data and
 * returns the local interface; FinderException and CreateException are its only checked failures.
 */
package se.melritix.kss.ejb.entity.instpostcode.itf;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

import se.melritix.kss.ejb.entity.instpostcode.InstPostCodeBeanData;
import se.melritix.kss.ejb.entity.instpostcode.InstPostCodePK;

public interface InstPostCodeLocalHome extends EJBLocalHome {
    public InstPostCodeLocal findByPrimaryKey(InstPostCodePK primaryKey) throws FinderException;
    public InstPostCodeLocal create(InstPostCodeBeanData data) throws CreateException;

    /**
     * Lookup names for this local home, each ending in Local to set it apart from the remote
     * home's names.
     */
    public static final String COMP_NAME = "java:comp/env/ejb/InstPostCodeBeanLocal";
    public static final String JNDI_NAME = "ejb/entity/instpostcode/InstPostCodeLocal";
}
