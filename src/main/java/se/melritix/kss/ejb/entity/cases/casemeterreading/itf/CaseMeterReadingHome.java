/*
 * Remote home for the case meter reading entity, looked up under JNDI_NAME, that creates an entity
 * from a CaseMeterReadingBeanData and finds existing ones by key, by case id or by a data holder.
 */
package se.melritix.kss.ejb.entity.cases.casemeterreading.itf;

import java.rmi.RemoteException;
import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;
import javax.ejb.FinderException;

import se.melritix.kss.ejb.entity.cases.casemeterreading.CaseMeterReadingBeanData;
import se.melritix.kss.ejb.entity.cases.casemeterreading.CaseMeterReadingPK;

public interface CaseMeterReadingHome extends EJBHome
{
	final public static String JNDI_NAME = "ejb/entity/cases/casemeterreading/CaseMeterReading";
	/**
	 * Name under the component's own java:comp/env naming context, as opposed to the global
	 * JNDI_NAME above.
	 */
	final public static String COMP_NAME = "java:comp/env/ejb/CaseMeterReadingBean";
	abstract public CaseMeterReading create(CaseMeterReadingBeanData data) throws RemoteException, CreateException;
	abstract public CaseMeterReading findByPrimaryKey(CaseMeterReadingPK primaryKey) throws RemoteException, FinderException;
	abstract public Collection findByCaseId(String caseId) throws RemoteException, FinderException;
	abstract public Collection findByData(CaseMeterReadingBeanData data) throws RemoteException, FinderException;
}
