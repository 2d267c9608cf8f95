/*
 * Declares the key lookup, create, load, save and delete contract for MeterManufCodeBeanData
 * records keyed by MeterManufCodePK.
 */
package se.melritix.kss.ejb.dao.installation;

import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;

import se.melritix.kss.ejb.dao.BaseDAOItf;
import se.melritix.kss.ejb.entity.metermanufcode.MeterManufCodeBeanData;
import se.melritix.kss.ejb.entity.metermanufcode.MeterManufCodePK;

public interface MeterManufCodeDAO extends BaseDAOItf {

    /**
     * Methods rely on the interface's implicit public modifier; as in MeterDAO and MeterManufDAO,
     * DataNotFoundException is declared only by the key lookup and load.
     */
    void findMeterManufCodeByPK(MeterManufCodePK pk) throws DAOException, ConstraintException, DataNotFoundException;

    void createMeterManufCode(MeterManufCodeBeanData pMeterManufCode) throws DAOException, ConstraintException;

    void loadMeterManufCode(MeterManufCodeBeanData pMeterManufCode) throws DAOException, ConstraintException, DataNotFoundException;

    void saveMeterManufCode(MeterManufCodeBeanData pMeterManufCode) throws DAOException, ConstraintException;

    void deleteMeterManufCode(MeterManufCodeBeanData pMeterManufCode) throws DAOException, ConstraintException;
}
