/*
 * Remote home through which clients create an entity from a data object and look entities up by
 * primary key, by matching data, or by case id with or without a meter number.
 */
package se.melritix.kss.ejb.entity.cases.casevoltagetransf.itf;

import java.rmi.RemoteException;
import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;
import javax.ejb.FinderException;

import se.melritix.kss.ejb.entity.cases.casevoltagetransf.CaseVoltageTransfBeanData;
import se.melritix.kss.ejb.entity.cases.casevoltagetransf.CaseVoltageTransfPK;

public interface CaseVoltageTransfHome extends EJBHome{
	/**
	 * COMP_NAME is the lookup name under the component's java:comp/env context and JNDI_NAME is
	 * the global name; interface constants are implicitly public static final.
	 */
	String COMP_NAME = "java:comp/env/ejb/CaseVoltageTransfBean";

	String JNDI_NAME = "ejb/entity/cases/casevoltagetransf/CaseVoltageTransf";

	
	public CaseVoltageTransf create(CaseVoltageTransfBeanData data)
			throws RemoteException, CreateException;



	public CaseVoltageTransf findByPrimaryKey(CaseVoltageTransfPK primaryKey)
			throws RemoteException, FinderException;

	public CaseVoltageTransf findByData(CaseVoltageTransfBeanData data)
			throws RemoteException, FinderException;

	/**
	 * Multi-result finders return a raw Collection, so callers must cast each element.
	 */
	public Collection findByCaseIdAndMeterNo(String caseId, String meterNo)
			throws RemoteException, FinderException;

	public Collection findByCaseId(String caseId) throws RemoteException,
			FinderException;

}
