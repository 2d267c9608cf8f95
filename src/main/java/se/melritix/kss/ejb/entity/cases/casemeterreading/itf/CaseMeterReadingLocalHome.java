/*
 * Local home for the case meter reading entity. It offers the same create and finder methods as
 * CaseMeterReadingHome, but returns CaseMeterReadingLocal references and declares no
 * RemoteException.
 */
package se.melritix.kss.ejb.entity.cases.casemeterreading.itf;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

import se.melritix.kss.ejb.entity.cases.casemeterreading.CaseMeterReadingBeanData;
import se.melritix.kss.ejb.entity.cases.casemeterreading.CaseMeterReadingPK;

public interface CaseMeterReadingLocalHome extends EJBLocalHome
{
	final public static String JNDI_NAME = "ejb/entity/cases/casemeterreading/CaseMeterReadingLocal";
	final public static String COMP_NAME = "java:comp/env/ejb/CaseMeterReadingBeanLocal";
	abstract public CaseMeterReadingLocal create(CaseMeterReadingBeanData data) throws CreateException;
	abstract public CaseMeterReadingLocal findByPrimaryKey(CaseMeterReadingPK primaryKey) throws FinderException;
	/**
	 * Multi-object finder whose raw Collection holds CaseMeterReadingLocal references, which the
	 * caller has to cast.
	 */
	abstract public Collection findByCaseId(String caseId) throws FinderException;
	abstract public Collection findByData(CaseMeterReadingBeanData data) throws FinderException;
}
