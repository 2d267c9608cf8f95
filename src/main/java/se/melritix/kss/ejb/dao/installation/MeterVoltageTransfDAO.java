/*
 * Declares the persistence contract for MeterVoltageTransf records, keyed by MeterVoltageTransfPK
 * and carried in MeterVoltageTransfBeanData, with single-record operations plus three meter-number
 * finders that return raw Collections.
 */
package se.melritix.kss.ejb.dao.installation;

import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;

import java.util.Collection;

import se.melritix.kss.ejb.dao.BaseDAOItf;
import se.melritix.kss.ejb.entity.metervoltagetransf.MeterVoltageTransfBeanData;
import se.melritix.kss.ejb.entity.metervoltagetransf.MeterVoltageTransfPK;

public interface MeterVoltageTransfDAO extends BaseDAOItf {

    public void findMeterVoltageTransfByPK(MeterVoltageTransfPK pMeterVoltageTransfPK) throws DAOException, ConstraintException, DataNotFoundException;

    /**
     * Create declares DataNotFoundException alongside the usual DAO and constraint failures, as in
     * MeterCurrentTransfDAO.
     */
    public void createMeterVoltageTransf(MeterVoltageTransfBeanData mvData) throws DAOException, ConstraintException, DataNotFoundException;

    public void loadMeterVoltageTransf(MeterVoltageTransfBeanData mvData) throws DAOException, ConstraintException, DataNotFoundException;

    /**
     * Save and delete are the only operations here that do not declare DataNotFoundException.
     */
    public void saveMeterVoltageTransf(MeterVoltageTransfBeanData mvData) throws DAOException, ConstraintException;

    public void deleteMeterVoltageTransf(MeterVoltageTransfBeanData mvData) throws DAOException, ConstraintException;

    /**
     * Unlike MeterCurrentTransfDAO.findByMeterNo, this finder also declares DataNotFoundException,
     * so code written against both interfaces must handle it here but not there.
     */
    public Collection findByMeterNo(MeterVoltageTransfBeanData mvData) throws DAOException, ConstraintException, DataNotFoundException;

    public Collection findByMeterNoAndDate(MeterVoltageTransfBeanData mvData) throws DAOException, ConstraintException, DataNotFoundException;

    public Collection findDataByMeterNoAndDate(MeterVoltageTransfBeanData mvData) throws DAOException, ConstraintException, DataNotFoundException;
    
}
