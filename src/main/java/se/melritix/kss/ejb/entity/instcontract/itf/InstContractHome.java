package se.melritix.kss.ejb.entity.instcontract.itf;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;
import javax.ejb.FinderException;

import se.melritix.kss.ejb.entity.instcontract.InstContractBeanData;
import se.melritix.kss.ejb.entity.instcontract.InstContractPK;

/** The Installation Contract Components Home Interface. */
public interface InstContractHome extends EJBHome {
    
    /** Component name declared in the EJB deployment descriptor */
	public static final String COMP_NAME = "java:comp/env/ejb/InstContractBean";

    /** Jndi name declared by the EJB deployment process */
	public static final String JNDI_NAME = "ejb/entity/instcontract/InstContract";
	
	/**
	 * Create method with matching ejbCreate from the bean.
	 * @return se.melritix.kss.ejb.entity.instcontract.itf.InstContract
	 * @param InstContractBeanData inData - data used to instanciate the bean
	 * @exception javax.ejb.CreateException
	 * @exception java.rmi.RemoteException
	 */
	public InstContract create(InstContractBeanData inData) throws CreateException, RemoteException;
	
	/**
	 * Finder method by primary key
	 * @return se.melritix.kss.ejb.entity.instcontract.itf.InstContract
	 * @exception javax.ejb.FinderException
	 * @exception java.rmi.RemoteException
	 */
	public InstContract findByPrimaryKey(InstContractPK primaryKey) throws FinderException, RemoteException;
	
	/**
	 * Finder method 
	 * @return se.melritix.kss.ejb.entity.instcontract.itf.InstContract
	 * @param String incoInstallationId 
	 * @param String incoCustomerId 
	 * @param String incoProductId 
	 * @exception javax.ejb.FinderException
	 * @exception java.rmi.RemoteException
	 */
	public InstContract findByAlternativeKey(String incoInstallationId, String incoCustomerId, String incoProductId) throws FinderException, RemoteException;
		
}// InstContractHome
