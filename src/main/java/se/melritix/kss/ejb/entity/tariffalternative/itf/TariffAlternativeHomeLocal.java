/*
 * Local counterpart of the remote home that returns local interfaces; its methods declare no
 * RemoteException because local calls do not go over RMI.
 */
package se.melritix.kss.ejb.entity.tariffalternative.itf;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

import se.melritix.kss.ejb.entity.tariffalternative.TariffAlternativeBeanData;
import se.melritix.kss.ejb.entity.tariffalternative.TariffAlternativePK;

/** Local home interface for TariffAlternativeBean. */
public interface TariffAlternativeHomeLocal extends EJBLocalHome {

	/**
	 * These names differ from the remote home's by the Local suffix, so both views can be bound at
	 * once.
	 */
	public final String JNDI_NAME = "ejb/entity/tariffalternative/TariffAlternativeLocal";
	public final String COMP_NAME = "java:comp/env/ejb/TariffAlternativeBeanLocal";

	public TariffAlternativeLocal create(TariffAlternativeBeanData data) throws 
	EJBException, CreateException;
	
	public 
	se.melritix.kss.ejb.entity.tariffalternative.itf.TariffAlternativeLocal findByPrimaryKey(TariffAlternativePK 
	primaryKey)
 		throws FinderException;
	
}
