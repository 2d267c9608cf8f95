/*
 * Local home with the same create and finder methods as the remote home, but it returns
 * CaseVoltageTransfLocal references and throws only CreateException or FinderException.
 */
package se.melritix.kss.ejb.entity.cases.casevoltagetransf.itf;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

import se.melritix.kss.ejb.entity.cases.casevoltagetransf.CaseVoltageTransfBeanData;
import se.melritix.kss.ejb.entity.cases.casevoltagetransf.CaseVoltageTransfPK;

public interface CaseVoltageTransfLocalHome extends EJBLocalHome {

	/**
	 * These names differ from the remote home's by a Local suffix, so the two homes are bound
	 * under separate names.
	 */
	static String COMP_NAME = "java:comp/env/ejb/CaseVoltageTransfBeanLocal";

	static String JNDI_NAME = "ejb/entity/cases/casevoltagetransf/CaseVoltageTransfLocal";

	public CaseVoltageTransfLocal create(CaseVoltageTransfBeanData data)
			throws CreateException;

	public CaseVoltageTransfLocal findByPrimaryKey(CaseVoltageTransfPK primaryKey)
			throws FinderException;

	public CaseVoltageTransfLocal findByData(CaseVoltageTransfBeanData data)
			throws FinderException;

	public Collection findByCaseIdAndMeterNo(String caseId, String meterNo)
			throws FinderException;

	public Collection findByCaseId(String caseId) throws FinderException;

	
	
	
	
}
