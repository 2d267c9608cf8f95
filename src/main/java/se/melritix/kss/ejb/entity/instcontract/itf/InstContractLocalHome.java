package se.melritix.kss.ejb.entity.instcontract.itf;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

import se.melritix.kss.ejb.entity.instcontract.InstContractBeanData;
import se.melritix.kss.ejb.entity.instcontract.InstContractPK;

/** The Installation Contract Components Local Home Interface. */
public interface InstContractLocalHome extends EJBLocalHome {
    
    // Component name declared in the EJB deployment descriptor
	public static final String COMP_NAME = "java:comp/env/ejb/InstContractBeanLocal";

    // Jndi name declared by the EJB deployment process
	public static final String JNDI_NAME = "ejb/entity/instcontract/InstContractLocal";
	
	/**
	 * Create method with matching ejbCreate from the bean.
	 * @return se.melritix.kss.ejb.entity.instcontract.itf.InstContractLocal
	 * @param InstContractBeanData inData - data used to instanciate the bean
	 * @exception javax.ejb.CreateException
	 */
	public InstContractLocal create(InstContractBeanData inData) throws CreateException ;
	
	/**
	 * Finder method by primary key
	 * @return se.melritix.kss.ejb.entity.instcontract.itf.InstContractLocal
	 * @exception javax.ejb.FinderException
	 */
	public InstContractLocal findByPrimaryKey(InstContractPK primaryKey) throws FinderException ;
	
	
	/**
	 * Finder method 
	 * @return se.melritix.kss.ejb.entity.instcontract.itf.InstContractLocal
	 * @param String incoInstallationId 
	 * @param String incoCustomerId 
	 * @param String incoProductId 
	 * @exception javax.ejb.FinderException
	 */
	public InstContractLocal findByAlternativeKey(String incoInstallationId, String incoCustomerId, String incoProductId) throws FinderException;
		
}// InstContractLocalHome
