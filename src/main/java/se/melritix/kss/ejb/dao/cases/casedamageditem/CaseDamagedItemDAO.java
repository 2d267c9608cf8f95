/*
 * Declares create, delete, find, load and store operations on damaged-item records of a case, each
 * given a CaseDamagedItemBeanData or CaseDamagedItemPK to work on and the JDBC Connection to run
 * against. Failures are signalled only through the checked exceptions each method declares.
 */
package se.melritix.kss.ejb.dao.cases.casedamageditem;

import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.ParameterException;

import java.sql.Connection;

import se.melritix.kss.ejb.entity.cases.casedamageditem.CaseDamagedItemBeanData;
import se.melritix.kss.ejb.entity.cases.casedamageditem.CaseDamagedItemPK;

public interface CaseDamagedItemDAO {
    
    CaseDamagedItemPK createCaseDamagedItem(CaseDamagedItemBeanData data, Connection conn)
    throws DAOException, ConstraintException;
    
    void eleteCaseDamagedItem(CaseDamagedItemBeanData data, Connection conn)
    throws ParameterException, DataNotFoundException, DAOException;
    
    CaseDamagedItemPK findCaseDamagedItemByPrimaryKey(CaseDamagedItemPK key, Connection conn)
    throws ParameterException, DataNotFoundException, DAOException;
    
    /**
     * Unlike the other operations, this one declares only DAOException, so callers have no
     * not-found or constraint case to handle here.
     */
    void loadCaseDamagedItem(CaseDamagedItemBeanData data, Connection conn)
    throws DAOException;
    
    void storeCaseDamagedItem(CaseDamagedItemBeanData data, Connection conn)
    throws DAOException, ConstraintException;
    
}
