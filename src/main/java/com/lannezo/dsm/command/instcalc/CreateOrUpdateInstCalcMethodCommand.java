/*
 * Records the calculation and measure method in InstCalcMethod entities. myExecute searches with a
 * copy of instCalcMethodBeanData whose start date is cleared. An equal start date closes the found
 * row and creates a new one, differing methods are written onto the found row, and otherwise
 * nothing changes. When no row is found, one is created from the input.
 */
package com.lannezo.dsm.command.instcalc;

import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.ejb.util.HomeFactoryException;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.command.WMSEJBCommandBase;

import java.io.Serializable;
import java.text.ParseException;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.FinderException;
import javax.ejb.ObjectNotFoundException;

import se.melritix.kss.ejb.entity.instcalcmethod.InstCalcMethodBeanData;
import se.melritix.kss.ejb.entity.instcalcmethod.itf.InstCalcMethodLocal;
import se.melritix.kss.ejb.entity.instcalcmethod.itf.InstCalcMethodLocalHome;
import se.melritix.kss.util.KSSUtil;

public class CreateOrUpdateInstCalcMethodCommand extends WMSEJBCommandBase implements Serializable {

	protected InstCalcMethodBeanData instCalcMethodBeanData = null;

	protected void myExecute() throws ApplicationException {
		InstCalcMethodLocalHome icHome = getInstCalcService();

		try {
			InstCalcMethodBeanData searchLatestInstCalcMethodBeanData = new InstCalcMethodBeanData(instCalcMethodBeanData);
			// The copy keeps the caller's data intact; only its start date is cleared for the
			// search.
			searchLatestInstCalcMethodBeanData.setIcmStartDate(null);
			InstCalcMethodLocal instCalcMethodLocal = icHome.findByData(searchLatestInstCalcMethodBeanData);
			// Example: input and found row start on the same date, so the found row's end date
			// becomes that date and a new row is created. Same methods with a different start date
			// write nothing.
			if (KSSUtil.compareEqualDate(instCalcMethodBeanData.getIcmStartDate(), instCalcMethodLocal.getIcmStartDate())) {
				instCalcMethodLocal.setIcmEndDate(instCalcMethodBeanData.getIcmStartDate());
				try {
					createNewInstCalcMethod(icHome);
				} catch (CreateException e) {
					throw new ApplicationException(e);
				}
			} else if (!instCalcMethodLocal.getIcmCalculationMethod().equals(instCalcMethodBeanData.getIcmCalculationMethod()) ||
					 !instCalcMethodLocal.getIcmMeasureMethod().equals(instCalcMethodBeanData.getIcmMeasureMethod())) {
					// If either method differs, both are overwritten on the found row.
					instCalcMethodLocal.setIcmCalculationMethod(instCalcMethodBeanData.getIcmCalculationMethod());
					instCalcMethodLocal.setIcmMeasureMethod(instCalcMethodBeanData.getIcmMeasureMethod());
			}

		} catch (ObjectNotFoundException onfe) {
			// ObjectNotFoundException is a FinderException subclass and is caught first; it leads
			// to a create instead of an error.
			try {
				createNewInstCalcMethod(icHome);
			} catch (CreateException e) {
				throw new ApplicationException(e);
			}
		} catch (FinderException e) {
			throw new ApplicationException(e);
		} catch (ParseException e) {
			throw new ApplicationException(e);
		}
	}

	/**
	 * After create the field holds the entity's data, so the getter returns the stored row rather
	 * than the input.
	 */
	private void createNewInstCalcMethod(InstCalcMethodLocalHome icHome) throws CreateException {
		InstCalcMethodLocal instCalcMethodLocal;
		instCalcMethodLocal = icHome.create(instCalcMethodBeanData);
		instCalcMethodBeanData = instCalcMethodLocal.getData();
	}

	/**
	 * Lookup failures are wrapped in the unchecked EJBException, which myExecute does not catch.
	 */
	private InstCalcMethodLocalHome getInstCalcService() throws EJBException {
		try {
			EJBHomeFactory hFact = EJBHomeFactory.getFactory();
			InstCalcMethodLocalHome icmHome = (InstCalcMethodLocalHome) hFact.lookUpLocalHome(InstCalcMethodLocalHome.class,"java:comp/env/ejb/InstCalcMethodBeanLocal");
			return icmHome;
		} catch (HomeFactoryException hfe) {
			throw new EJBException(hfe);
		}
	}

	public InstCalcMethodBeanData getInstCalcMethodBeanData() {
		return instCalcMethodBeanData;
	}

	public void setInstCalcMethodBeanData(InstCalcMethodBeanData instCalcMethodBeanData) {
		this.instCalcMethodBeanData = instCalcMethodBeanData;
	}
}
