/*
 * Declares the data-access contract for measurand formulas, their parts and rules. It extends
 * nothing, so unlike MeasurandDAO it does not take BaseDAOItf, yet it repeats the application and
 * user accessors. Only getMeasurandFormulaMain takes a Connection from the caller.
 */
package se.melritix.kss.ejb.dao.measurand;

import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;

import java.sql.Connection;
import java.util.Collection;
import java.util.Vector;

import se.melritix.kss.ejb.entity.formula.FormulaBeanData;
import se.melritix.kss.ejb.entity.formula.FormulaPK;
import se.melritix.kss.ejb.service.measurand.CompositeMeasurandFormulaVO;

public interface MeasurandFormulaDAO {

    /**
     * Declares ClientException as well as the DAO exceptions, and takes and returns a
     * CompositeMeasurandFormulaVO.
     */
    public CompositeMeasurandFormulaVO  getMeasurandFormulaMain( CompositeMeasurandFormulaVO voFormula, Connection connection) throws ClientException, DAOException, DataNotFoundException, ParameterException;

    public void loadFormula( FormulaBeanData formulaVO ) throws ConstraintException, DAOException, DataNotFoundException;

    public void deleteFormula( FormulaBeanData formulaVO ) throws ParameterException, DAOException, LogicException;

    /**
     * Returns a boolean, so the outcome is only true or false.
     */
    public boolean measurandFormulaTest( FormulaBeanData formulaVO ) throws ParameterException, DAOException, LogicException;

    public void createFormula( FormulaBeanData formulaVO ) throws ParameterException, DAOException, LogicException;

    public void saveFormula( FormulaBeanData formulaVO ) throws ParameterException, DAOException, LogicException;

    /**
     * Returns void, so callers observe only a normal return or a declared exception.
     */
    public void findFormulaByPK( FormulaPK pk) throws DAOException, ConstraintException, DataNotFoundException;

    /**
     * Returns a raw Vector, so callers cast each element.
     */
    public Vector loadFormulaRules() throws ConstraintException, DAOException;

    void setApplication(String application);

    void setUser(String user);

    String getApplication();

    String getUser();

    Collection getFormulaParts( FormulaBeanData formulaBeanData ) throws DAOException;

    Collection getFormulaRuleList() throws DAOException;

    /**
     * Updates the measurand formula rule and limit.
     */
    void updateMeasurandFormulaRuleAndLimit(String measurandId,
                                            String formulaRule, String formulaLimit)
            throws ParameterException, LogicException, DAOException;
}
