/*
 * Extends the Oracle installation-measurand DAO so that, after rows are read through the
 * superclass, a measurand's function id is replaced by the FUNCTION value that the MDMSMeterDB
 * connection's METER_VW view holds for the same meter number, unless that value is blank or "0".
 * Search, load and counter lookup each open their own MDMS connection from ConnectionFactory, pass
 * it to loadFunctionId, and close it in a finally block. The caller's connection is only handed on
 * to the superclass or used for the start-date query. When a load finds no row for function 4,
 * counter 2, a kVArh measurand is created and reloaded before the function id is applied.
 */
package se.melritix.kss.ejb.dao.installation;

import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.StringUtil;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Collection;
import java.util.Iterator;

import se.melritix.kss.ejb.dao.measurand.MeasurandDAO;
import se.melritix.kss.ejb.dao.measurand.OracleMeasurandDAO;
import se.melritix.kss.ejb.entity.instmeasurand.InstMeasurandBeanData;
import se.melritix.kss.ejb.entity.instmeasurand.InstMeasurandPK;
import se.melritix.kss.ejb.service.installation.equip.EquipMeasurandVO;

/**
 * Holds no fields; all state lives in the bean data passed in and in the connections opened for
 * each call.
 */
public class MdmsInstMeasurandDAO extends OracleInstMeasurandDAO {

    // Fills in the function id from the MDMS meter database, depending on the search mask
    @Override
    protected Collection searchInstMeasurands(InstMeasurandBeanData pInstMeasurandBeanData, int pDepth, Connection connection) throws DAOException, ParameterException {
        Connection mdmsConnection = null;
        try {
            // The MDMS connection is opened before the superclass search runs, so a failure to
            // connect aborts the whole search with a DAOException.
            mdmsConnection = ConnectionFactory.getFactory().getConnection("MDMSMeterDB");
            Collection result = super.searchInstMeasurands(pInstMeasurandBeanData, pDepth, connection);
            Iterator resultIter = result.iterator();
            while (resultIter.hasNext()) {
                InstMeasurandBeanData data = (InstMeasurandBeanData) resultIter.next();
                // Search mask 3 leaves the function ids untouched
                if (3 == pDepth) {
                    // Breaking on the first element ends the loop, so with depth 3 the superclass
                    // result is returned unchanged; an empty result skips the loop for every
                    // depth.
                    break;
                }
                // Search mask 1 only updates measurands without an end date
                if (1 == pDepth) {
                    // A row that has an end date keeps the function id read from the Oracle table.
                    if (StringUtil.isBlank(data.getImdEndDate())) {
                        this.loadFunctionId(data, mdmsConnection);
                    }
                } else {
                    // Any depth other than 1 and 3, such as 0 or 2, refreshes every row: three
                    // rows mean three METER_VW queries over the same MDMS connection.
                    this.loadFunctionId(data, mdmsConnection);
                }
            }
            return result;
        } catch (Exception e) {
            // Every failure, including ParameterException from the superclass search and SQL
            // errors from METER_VW, reaches the caller as DAOException; the MDMS connection is
            // still closed in finally.
            throw new DAOException(e);
        } finally {
            ConnectionFactory.closeConnection(mdmsConnection);
        }
    }

    @Override
    public void loadInstMeasurand(InstMeasurandBeanData pInstMeasurandBeanData, Connection connection) throws DAOException, ConstraintException, DataNotFoundException {
        Connection mdmsConnection = null;
        try {
            // Only DataNotFoundException from the superclass load is intercepted; DAOException and
            // ConstraintException pass straight out, before any MDMS connection is opened.
            super.loadInstMeasurand(pInstMeasurandBeanData, connection);
        } catch (DataNotFoundException e) {
            try {
                createMissingMeasurandInfo(pInstMeasurandBeanData, connection, e);
            } catch (Exception e1) {
                // Whatever the creation attempt throws, including the same exception rethrown for
                // other function/counter pairs, the caller gets the original
                // DataNotFoundException, so a failed auto-create looks like a plain missing row.
                throw e;
            }
        }
        try {
            // Runs after a successful load or auto-create, so the MDMS function id overrides the
            // one stored in the Oracle row whenever METER_VW has a usable value.
            mdmsConnection = ConnectionFactory.getFactory().getConnection("MDMSMeterDB");
            loadFunctionId(pInstMeasurandBeanData, mdmsConnection);
        } catch (Exception e) {
            throw new DAOException(e);
        } finally {
            ConnectionFactory.closeConnection(mdmsConnection);
        }
    }

    /**
     * Creates a kVArh measurand for function 4, counter 2; otherwise rethrows the given exception.
     */
    private void createMissingMeasurandInfo(InstMeasurandBeanData pInstMeasurand, Connection connection, DataNotFoundException e) throws DAOException, ConstraintException, DataNotFoundException {
        // Both ids are compared as strings, so "4" and "2" match but values such as "04" do not; a
        // null function or counter id simply fails the check.
        if ("4".equals(pInstMeasurand.getImdFunctionId()) && "2".equals(pInstMeasurand.getImdCounterNo())) {
            MeasurandDAO oracleMeasurandDAO = new OracleMeasurandDAO();
            MeasurandDAO measurandDAO = new OracleMeasurandDAO();
            EquipMeasurandVO equipMeasurandVO = new EquipMeasurandVO();
            equipMeasurandVO.setInstallationId(pInstMeasurand.getImdInstallationId());
            equipMeasurandVO.setNetwork(pInstMeasurand.getImdNetwork());
            equipMeasurandVO.setStartDate(pInstMeasurand.getImdStartDate());
            equipMeasurandVO.setUnitIdInternal("kVArh");
            equipMeasurandVO.setMeasureMethod("Z02");
            equipMeasurandVO.setCalculationMethod("Z31");
            equipMeasurandVO.setSvkCode("201");
            measurandDAO.newMeasurand(equipMeasurandVO);
            // The new measurand id is read from the value object after newMeasurand returns and is
            // set on the bean before the installation measurand is created with it.
            pInstMeasurand.setImdMeasurandId(equipMeasurandVO.getMeasurandId());
            pInstMeasurand.setImdDebitConstant("1");
            // super is called explicitly for the create and for the reload that follows, so this
            // class's loadInstMeasurand override is not re-entered and a second miss cannot
            // trigger another auto-create.
            super.createInstMeasurand(pInstMeasurand, connection);
            // Reload data
            super.loadInstMeasurand(pInstMeasurand, connection);
        } else {
            // Rethrowing the caller's exception keeps the original not-found message for every
            // other function/counter pair.
            throw e;
        }
    }
    

    /*
     * Finds the latest start date for the counter and takes the function id
     * from the MDMS meter database.
     */
    @Override
    public InstMeasurandPK findInstMeasurandByCounter(String instId, String network, String meterStartDate, String meterNo, String functionId, String counterNo, Connection connection ) throws DAOException, ConstraintException, DataNotFoundException {
        PreparedStatement pst = null;
        ResultSet r = null;
        Connection mdmsConnection = null;

        try {
            // MAX always returns one row, so a null start date means no row matches; that is
            // signalled with DataNotFoundException, as the Oracle DAO does.
            pst = connection.prepareStatement("" +
                    " SELECT MAX (start_date)" +
                    "   FROM anladm.info_inst_measurand" +
                    "  WHERE installation_id = ?" +
                    "    AND meterno = ?" +
                    "    AND counterno = ?" +
                    "    AND meter_start_date = ?");
            // The network and function id arguments are not part of the query; rows match on
            // installation, meter number, counter number and meter start date only, and network is
            // copied into the key unchanged.
            pst.setString(1, instId);
            pst.setString(2, meterNo);
            pst.setString(3, counterNo);
            pst.setString(4, meterStartDate);

            r = pst.executeQuery();
            InstMeasurandPK pk = null;
            if (r.next() && r.getString(1) != null) {
                pk = new InstMeasurandPK();
                pk.setImdInstallationId(instId);
                pk.setImdNetwork(network);
                pk.setImdMeterStartDate(meterStartDate);
                pk.setImdMeterNo(meterNo);
                pk.setImdFunctionId(functionId);
                pk.setImdCounterNo(counterNo);
                pk.setImdStartDate(r.getString(1));
                // The MDMS connection is opened only after a start date was found, so the
                // not-found path never touches MDMS.
                mdmsConnection = ConnectionFactory.getFactory().getConnection("MDMSMeterDB");
                InstMeasurandBeanData imData = new InstMeasurandBeanData();
                imData.setImdMeterNo(meterNo);
                imData.setImdInstallationId(instId);
                imData.setImdFunctionId(functionId);
                // loadFunctionId queries by meter number alone; with no METER_VW row, or a blank
                // or "0" function, the bean keeps the caller's functionId. Example: argument "4"
                // and MDMS value "0" leave the key's function id at "4".
                loadFunctionId(imData, mdmsConnection);
                pk.setImdFunctionId(imData.getImdFunctionId());
            } else {
                throw new DataNotFoundException("No measurand found: installationId=" + instId + " meterNo=" + meterNo + " counterNo=" + counterNo + " meterStartDate=" + meterStartDate);
            }
            return pk;

        } catch (DataNotFoundException e) {
            // Caught before the generic handler so DataNotFoundException keeps its type instead of
            // being wrapped in DAOException.
            throw e;
        } catch (Exception e) {
            throw new DAOException(e);
        } finally {
            closeSocket(r, pst, null);
            ConnectionFactory.closeConnection(mdmsConnection);
        }
    }

    /**
     * Declares Exception and leaves handling to its callers, which all wrap it in DAOException.
     * The statement and result set are closed here, but the MDMS connection is not, so a search
     * can reuse it across rows.
     */
    private void loadFunctionId(InstMeasurandBeanData pInstMeasurandBeanData, Connection mdmsConnection) throws Exception {
        PreparedStatement pst2 = null;
        ResultSet r = null;
        try {
            pst2 = mdmsConnection.prepareStatement("SELECT FUNCTION FROM METER_VW WHERE meter_id = ?");
            pst2.setString(1, pInstMeasurandBeanData.getImdMeterNo());
            // Only use the first function found
            r = pst2.executeQuery();
            if (r.next()) {
                String function = r.getString(1);
                // A blank or "0" function leaves the bean's existing function id in place rather
                // than overwriting it.
                if (!StringUtil.isBlank(function) && !"0".equals(function)) {
                    pInstMeasurandBeanData.setImdFunctionId(function);
                }
            }
        } finally {
            closeSocket(r, pst2, null);
        }
    }
}
