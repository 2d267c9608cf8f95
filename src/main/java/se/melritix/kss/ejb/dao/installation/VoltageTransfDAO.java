/*
 * Declares the persistence operations for a voltage transformer record: lookup by primary key, and
 * create, load, save and delete of its bean data object. None returns a value. Only the key lookup
 * and load declare DataNotFoundException for a missing record.
 */
package se.melritix.kss.ejb.dao.installation;

import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;

import se.melritix.kss.ejb.dao.BaseDAOItf;
import se.melritix.kss.ejb.entity.voltagetransf.VoltageTransfBeanData;
import se.melritix.kss.ejb.entity.voltagetransf.VoltageTransfPK;

/**
 *  This interface declares methods for creating, updating, retrieving and removing a VoltageTransf
 */
public interface VoltageTransfDAO extends BaseDAOItf
{
  void findVoltageTransfByPK(VoltageTransfPK pk) throws DAOException, ConstraintException, DataNotFoundException;
  void createVoltageTransf(VoltageTransfBeanData voltageTransf) throws DAOException, ConstraintException;
  void loadVoltageTransf(VoltageTransfBeanData voltageTransf) throws DAOException, ConstraintException, DataNotFoundException;
  void saveVoltageTransf(VoltageTransfBeanData voltageTransf) throws DAOException, ConstraintException;
  void deleteVoltageTransf(VoltageTransfBeanData voltageTransf) throws DAOException, ConstraintException;
}
