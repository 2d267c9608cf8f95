/*
 * Extends BaseDAO and implements CalculateDAO with one query that returns a new empty Vector for
 * any input and never throws either declared exception.
 */
package com.lannezo.wms.dummies;

import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DAOException;

import java.util.Vector;

import se.melritix.kss.ejb.dao.BaseDAO;
import se.melritix.kss.ejb.dao.measurand.CalculateDAO;
import se.melritix.kss.ejb.service.installation.meterreading.CalculateAnnualConsumptionVO;

public class DummyCalculateDAO extends BaseDAO implements CalculateDAO{
    
    @Override
    public Vector getCalculationOfAnnualConsumption(CalculateAnnualConsumptionVO calculateVO) throws DAOException, ConstraintException {
        // calculateVO is never read, so null is accepted.
        return new Vector();
    }
}
