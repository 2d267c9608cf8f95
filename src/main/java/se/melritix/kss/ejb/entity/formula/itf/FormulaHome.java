package se.melritix.kss.ejb.entity.formula.itf;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;
import javax.ejb.FinderException;

import se.melritix.kss.ejb.entity.formula.FormulaBeanData;
import se.melritix.kss.ejb.entity.formula.FormulaPK;

/**
 * Home interface for FormulaBean.
 */
public interface FormulaHome extends EJBHome {

    /**
     * Name looked up inside the component's own environment (java:comp/env). It must match the
     * ejb-ref declared for this bean.
     */
    public final static String COMP_NAME = "java:comp/env/ejb/FormulaBean";
    /**
     * Global JNDI name of the remote home. Deployment descriptors must bind the bean under this
     * exact string.
     */
    public final static String JNDI_NAME = "ejb/entity/formula/Formula";
	/**
	     * Method create.
	     * @param data FormulaBeanData
	     * @return Formula
	     * @throws RemoteException if failed
	     * @throws CreateException if failed
	     */
    Formula create(FormulaBeanData data) throws RemoteException, CreateException;

    /**
	     * Method findByPrimaryKey.
	     * @param primaryKey FormulaPK
	     * @return Formula
	     * @throws RemoteException if failed
	     * @throws FinderException if failed
	     */
    Formula findByPrimaryKey(FormulaPK primaryKey) throws RemoteException, FinderException;
   
}
