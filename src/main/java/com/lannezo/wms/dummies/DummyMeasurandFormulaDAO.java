/*
 * Implements MeasurandFormulaDAO without any database or fields: void methods return at once,
 * lookups return new empty objects or Vectors, the test returns false and the user and application
 * getters return empty strings.
 */
package com.lannezo.wms.dummies;

import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;

import java.sql.Connection;
import java.util.Collection;
import java.util.Vector;

import se.melritix.kss.ejb.dao.measurand.MeasurandFormulaDAO;
import se.melritix.kss.ejb.entity.formula.FormulaBeanData;
import se.melritix.kss.ejb.entity.formula.FormulaPK;
import se.melritix.kss.ejb.service.measurand.CompositeMeasurandFormulaVO;

public class DummyMeasurandFormulaDAO implements MeasurandFormulaDAO {
	
	/**
	 * Returns a new CompositeMeasurandFormulaVO rather than mfvo, so values the caller set on mfvo
	 * are not carried into the result; conn is not used or closed.
	 */
	@Override
	public CompositeMeasurandFormulaVO getMeasurandFormulaMain(CompositeMeasurandFormulaVO mfvo, Connection conn) throws ClientException, DAOException, DataNotFoundException,
			ParameterException {
		return new CompositeMeasurandFormulaVO();
	}

	@Override
	public void loadFormula(FormulaBeanData fbd) throws ConstraintException, DAOException, DataNotFoundException {
		
	}

	@Override
	public void deleteFormula(FormulaBeanData fbd) throws ParameterException, DAOException, LogicException {
		
	}

	/**
	 * Reports false for every formula, including one just passed to createFormula or saveFormula,
	 * because neither stores anything.
	 */
	@Override
	public boolean measurandFormulaTest(FormulaBeanData fbd) throws ParameterException, DAOException, LogicException {
		return false;
	}

	@Override
	public void createFormula(FormulaBeanData fbd) throws ParameterException, DAOException, LogicException {
		
	}

	@Override
	public void saveFormula(FormulaBeanData fbd) throws ParameterException, DAOException, LogicException {
		
	}

	/**
	 * Never throws DataNotFoundException, so a caller using this lookup as an existence check
	 * treats every key as present.
	 */
	@Override
	public void findFormulaByPK(FormulaPK key) throws DAOException, ConstraintException, DataNotFoundException {
		
	}

	@Override
	public Vector loadFormulaRules() throws ConstraintException, DAOException {
		return new Vector();
	}

	/**
	 * The value is dropped: after setApplication or setUser, the matching getter still returns the
	 * empty string.
	 */
	@Override
	public void setApplication(String App) {
		
	}

	@Override
	public void setUser(String Usr) {
		
	}

	@Override
	public String getApplication() {
		return "";
	}

	@Override
	public String getUser() {
		return "";
	}

	@Override
	public Collection getFormulaParts(FormulaBeanData fbd) throws DAOException {
		return new Vector();
	}

	@Override
	public Collection getFormulaRuleList() throws DAOException {
		return new Vector();
	}

	@Override
	public void updateMeasurandFormulaRuleAndLimit(String measurandId, String formulaRuleId, String formulaRuleLimitValue)
			throws ParameterException, LogicException, DAOException {
		
	}
	
}
