package se.melritix.kss.ejb.dao.mrp.export;

import com.lannezo.exception.DAOException;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Vector;
import se.melritix.kss.ejb.dao.export.OracleBaseExportDAO;
import se.melritix.kss.ejb.entity.currenttransf.CurrentTransfBeanData;
import se.melritix.kss.ejb.entity.terminalinput.TerminalInputBeanData;
import se.melritix.kss.ejb.entity.voltagetransf.VoltageTransfBeanData;
import se.melritix.kss.ejb.service.exports.CompositeExportInstallationVO;
import se.melritix.kss.ejb.service.exports.KeyInfoBeanData;
import se.melritix.kss.ejb.service.installation.equip.EquipMeasurandVO;

/**
 * Each method runs a statement prepared and owned by the caller. The statement's parameter order
 * and column order must match the positions used here. Each method clears the parameters but never
 * closes the statement, so one statement can serve many calls.
 */
public class OracleExportProcessDAO extends OracleBaseExportDAO {

    /**
     * Returns one key info object per row, carrying only the first column. An empty result gives
     * an empty list, never null. The statement is owned by the caller and is not closed here; only
     * its parameters are cleared, so it can be reused.
     */
    protected ArrayList retrieveKeyInformation(String propertyNo, PreparedStatement stmt) throws DAOException {
        ResultSet rs = null;

        try {
            stmt.setString(1, propertyNo);

            rs = stmt.executeQuery();

            // This buffer is never read.
            StringBuffer s = new StringBuffer();

            ArrayList list = new ArrayList();

            KeyInfoBeanData keyinfo = null;

            while (rs.next()) {
                keyinfo = new KeyInfoBeanData();

                keyinfo.setKiKeyNo(rs.getString(1));

                list.add(keyinfo);
            }

            // Closed here on success and again in finally. The second close is wrapped so that any
            // exception from it is ignored.
            rs.close();
            stmt.clearParameters();

            return list;
        } catch (SQLException sqlEx) {
            throw new DAOException("Ett databasfel uppstod när nyckelinformation skulle hämtas.", sqlEx.getMessage(),
                getClass().getName() + ".retrieveKeyInformation()", "NORADB", sqlEx);
        } catch (Exception e) {
            throw new DAOException("Ett databasfel uppstod när nyckelinformation skulle hämtas.", e.getMessage(),
                getClass().getName() + ".retrieveKeyInformation()", "NORADB", e);
        } finally {
            // Exceptions from closing are swallowed, so they never hide the DAOException being
            // thrown or the value being returned.
            try {
                if ((rs != null))
                    rs.close();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Fills in the future provider and balance descriptions from stmt_new and the current ones
     * from stmt_old. Both statements take the same three parameters in the same order:
     * installation id, network, date. If a query returns no row, the matching fields on instVO are
     * left untouched rather than set to "". Only the first row of each query is used.
     */
    protected void getLevAndBalansActor(CompositeExportInstallationVO instVO, String date,
        PreparedStatement stmt_new, PreparedStatement stmt_old)
        throws DAOException {
        ResultSet rs = null;

        try {
            stmt_new.setString(1, instVO.getInstallationId());
            stmt_new.setString(2, instVO.getNetwork());
            stmt_new.setString(3, date);

            rs = stmt_new.executeQuery();

            if (rs.next()) {
                instVO.setFutureProviderDesc((rs.getString(1) != null) ? rs.getString(1) : "");
                instVO.setFutureBalansDesc((rs.getString(2) != null) ? rs.getString(2) : "");
            }

            // The first result set must be closed here, because rs is reassigned to the second
            // query's result. The finally block closes only the last one.
            rs.close();
            stmt_new.clearParameters();

            stmt_old.setString(1, instVO.getInstallationId());
            stmt_old.setString(2, instVO.getNetwork());
            stmt_old.setString(3, date);

            rs = stmt_old.executeQuery();

            if (rs.next()) {
                instVO.setCurrentProviderDesc((rs.getString(1) != null) ? rs.getString(1) : "");
                instVO.setCurrentBalansDesc((rs.getString(2) != null) ? rs.getString(2) : "");
            }

            rs.close();
            stmt_old.clearParameters();
        } catch (SQLException sqlEx) {
            throw new DAOException("Ett databasfel uppstod när leverantör och balansansvarig  skulle hämtas.",
                sqlEx.getMessage(), getClass().getName() + ".getLevAndBalansActor()", "ANLDB", sqlEx);
        } catch (Exception e) {
            throw new DAOException("Ett databasfel uppstod när leverantör och balansansvarig skulle hämtas.",
                e.getMessage(), getClass().getName() + ".getLevAndBalansActor()", "ANLDB", e);
        } finally {
            try {
                if ((rs != null))
                    rs.close();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Returns the first column of the first row, or "" when there is no row or the value is null.
     * Never returns null. Any further rows are ignored.
     */
    protected String getContactName(String contactId, PreparedStatement stmt) throws DAOException {
        ResultSet rs = null;
        String name = "";

        try {
            stmt.setString(1, contactId);

            rs = stmt.executeQuery();

            if (rs.next()) {
                name = (rs.getString(1) != null) ? rs.getString(1) : "";
            }

            rs.close();
            stmt.clearParameters();

            return name;
        } catch (SQLException sqlEx) {
            throw new DAOException("Ett databasfel uppstod när kontaktperson skulle hämtas.", sqlEx.getMessage(),
                getClass().getName() + ".getContactName()", "ANLDB", sqlEx);
        } catch (Exception e) {
            throw new DAOException("Ett databasfel uppstod när kontaktperson skulle hämtas.", e.getMessage(),
                getClass().getName() + ".getContactName()", "ANLDB", e);
        } finally {
            try {
                if ((rs != null))
                    rs.close();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Returns the first column of the first row, or "" when there is no row or the value is null.
     * The caller owns stmt_installer and may reuse it after this call.
     */
    protected String getInstallerDesc(String installerNo, PreparedStatement stmt_installer)
        throws DAOException {
        ResultSet rs = null;
        String installer = "";

        try {
            stmt_installer.setString(1, installerNo);

            rs = stmt_installer.executeQuery();

            if (rs.next()) {
                installer = (rs.getString(1) != null) ? rs.getString(1) : "";
            }

            rs.close();
            stmt_installer.clearParameters();

            return installer;
        } catch (SQLException sqlEx) {
            throw new DAOException("Ett databasfel uppstod när installatör skulle hämtas.", sqlEx.getMessage(),
                getClass().getName() + ".getInstallerDesc()", "ANLDB", sqlEx);
        } catch (Exception e) {
            throw new DAOException("Ett databasfel uppstod när installatör skulle hämtas.", e.getMessage(),
                getClass().getName() + ".getInstallerDesc()", "ANLDB", e);
        } finally {
            try {
                if ((rs != null))
                    rs.close();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Same lookup pattern: the first row only, with "" for no row or a null value.
     */
    protected String getCalculationMethodDesc(String calculationMethod, PreparedStatement pstmt)
        throws DAOException {
        ResultSet rs = null;
        String calculationMethodDesc = "";

        try {
            pstmt.setString(1, calculationMethod);

            rs = pstmt.executeQuery();

            if (rs.next()) {
                calculationMethodDesc = (rs.getString(1) != null) ? rs.getString(1) : "";
            }

            rs.close();
            pstmt.clearParameters();

            return calculationMethodDesc;
        } catch (SQLException sqlEx) {
            throw new DAOException("Ett databasfel uppstod när avräkningsmetodsbeskrivning skulle hämtas.",
               sqlEx.getMessage(), getClass().getName() + ".getCalculationMethodDesc()", "ANLDB", sqlEx);
        } catch (Exception e) {
            throw new DAOException("Ett databasfel uppstod när avräkningsmetodsbeskrivning skulle hämtas.",
               e.getMessage(), getClass().getName() + ".getCalculationMethodDesc()", "ANLDB", e);
        } finally {
            try {
                if ((rs != null))
                    rs.close();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Same lookup pattern: the first row only, with "" for no row or a null value.
     */
    protected String getMeasureMethodDesc(String measureMethod, PreparedStatement pstmt) throws DAOException {
        ResultSet rs = null;
        String measureMethodDesc = "";

        try {
            pstmt.setString(1, measureMethod);

            rs = pstmt.executeQuery();

            if (rs.next()) {
                measureMethodDesc = (rs.getString(1) != null) ? rs.getString(1) : "";
            }

            rs.close();
            pstmt.clearParameters();

            return measureMethodDesc;
        } catch (SQLException sqlEx) {
            throw new DAOException("Ett databasfel uppstod när mätmetodsbeskrivning skulle hämtas.",
               sqlEx.getMessage(), getClass().getName() + ".getMeasureMethodDesc()", "ANLDB", sqlEx);
        } catch (Exception e) {
            throw new DAOException("Ett databasfel uppstod när mätmetodsbeskrivning skulle hämtas.",
               e.getMessage(), getClass().getName() + ".getMeasureMethodDesc()", "ANLDB", e);
        } finally {
            try {
                if ((rs != null))
                    rs.close();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Same lookup pattern: the first row only, with "" for no row or a null value.
     */
    protected String getReadingMethodDesc(String readingMethod, PreparedStatement pstmt) throws DAOException {
        ResultSet rs = null;
        String readingMethodDesc = "";

        try {
            pstmt.setString(1, readingMethod);

            rs = pstmt.executeQuery();

            if (rs.next()) {
                readingMethodDesc = (rs.getString(1) != null) ? rs.getString(1) : "";
            }

            rs.close();
            pstmt.clearParameters();

            return readingMethodDesc;
        } catch (SQLException sqlEx) {
            throw new DAOException("Ett databasfel uppstod när avläsningssättsbeskrivning skulle hämtas.",
               sqlEx.getMessage(), getClass().getName() + ".getReadingMethodDesc()", "ANLDB", sqlEx);
        } catch (Exception e) {
            throw new DAOException("Ett databasfel uppstod när avläsningssättsbeskrivning skulle hämtas.",
               e.getMessage(), getClass().getName() + ".getReadingMethodDesc()", "ANLDB", e);
        } finally {
            try {
                if ((rs != null))
                    rs.close();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Same lookup pattern: the first row only, with "" for no row or a null value.
     */
    protected String getReadingIntervalDesc(String readingInterval, PreparedStatement pstmt) throws DAOException {
        ResultSet rs = null;
        String readingIntervalDesc = "";

        try {
            pstmt.setString(1, readingInterval);

            rs = pstmt.executeQuery();

            if (rs.next()) {
                readingIntervalDesc = (rs.getString(1) != null) ? rs.getString(1) : "";
            }

            rs.close();
            pstmt.clearParameters();

            return readingIntervalDesc;
        } catch (SQLException sqlEx)     {
            throw new DAOException("Ett databasfel uppstod när avläsningsintervallsbeskrivning skulle hämtas.",
               sqlEx.getMessage(), getClass().getName() + ".getReadingIntervalDesc()", "ANLDB", sqlEx);
        } catch (Exception e) {
            throw new DAOException("Ett databasfel uppstod när avläsningsintervallsbeskrivning skulle hämtas.",
               e.getMessage(), getClass().getName() + ".getReadingIntervalDesc()", "ANLDB", e);
        } finally {
            try {
                if ((rs != null))
                    rs.close();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Same lookup pattern: the first row only, with "" for no row or a null value.
     */
    protected String getTariffName(String tariffId, PreparedStatement pstmt) throws DAOException {
        ResultSet rs = null;
        String tariffDesc = "";

        try {
            pstmt.setString(1, tariffId);

            rs = pstmt.executeQuery();

            if (rs.next()) {
                tariffDesc = (rs.getString(1) != null) ? rs.getString(1) : "";
            }

            rs.close();
            pstmt.clearParameters();

            return tariffDesc;
        } catch (SQLException sqlEx) {
            throw new DAOException("Ett databasfel uppstod när tariffnamn skulle hämtas.", sqlEx.getMessage(),
                getClass().getName() + ".getTariffName()", "ANLDB", sqlEx);
        } catch (Exception e) {
            throw new DAOException("Ett databasfel uppstod när tariffnamn skulle hämtas.", e.getMessage(),
                getClass().getName() + ".getTariffName()", "ANLDB", e);
        } finally {
            try {
                if ((rs != null))
                    rs.close();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Same lookup pattern: the first row only, with "" for no row or a null value.
     */
    protected String getFunctionDesc(String functionId, PreparedStatement pstmt) throws DAOException {
        ResultSet rs = null;
        String functionDesc = "";

        try {
            pstmt.setString(1, functionId);

            rs = pstmt.executeQuery();

            if (rs.next()) {
                functionDesc = (rs.getString(1) != null) ? rs.getString(1) : "";
            }

            rs.close();
            pstmt.clearParameters();

            return functionDesc;
        } catch (SQLException sqlEx) {
            throw new DAOException("Ett databasfel uppstod när funktionsbeskrivning skulle hämtas.",
               sqlEx.getMessage(), getClass().getName() + ".getFunctionDesc()", "ANLDB", sqlEx);
        } catch (Exception e) {
            throw new DAOException("Ett databasfel uppstod när funktionsbeskrivning skulle hämtas.",
               e.getMessage(), getClass().getName() + ".getFunctionDesc()", "ANLDB", e);
        } finally {
            try {
                if ((rs != null))
                    rs.close();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Builds one current transformer bean from every row for the meter. Null columns are stored as
     * "".
     */
    protected CurrentTransfBeanData getCurrentTransf(String meterNo, PreparedStatement pstmt) throws DAOException {
        ResultSet rs = null;
        CurrentTransfBeanData ctbd = null;
        String currentTransfId = "";

        try {
            ctbd = new CurrentTransfBeanData();
            pstmt.setString(1, meterNo);

            rs = pstmt.executeQuery();

            // Each row appends its id to the joined id string, but every other field is
            // overwritten. After the loop the bean holds the id list of all rows and the values of
            // the last row only. With no rows it comes back as an empty bean with an empty id,
            // never null.
            while (rs.next()) {
                currentTransfId += ((rs.getString(1) != null) ? rs.getString(1) + " - " : "");
                ctbd.setCtPrimaryCurrent((rs.getString(2) != null) ? rs.getString(2) : "");
                ctbd.setCtSecondaryCurrentMKernel((rs.getString(3) != null) ? rs.getString(3) : "");
                ctbd.setCtMeasureConstant((rs.getString(4) != null) ? rs.getString(4) : "");
                ctbd.setCtManufactureNorm((rs.getString(5) != null) ? rs.getString(5) : "");
                ctbd.setCtMeterKernelClass((rs.getString(6) != null) ? rs.getString(6) : "");
                ctbd.setCtStartDate((rs.getString(7) != null) ? rs.getString(7) : "");
            }

            // drop the trailing " - " separator
            if (currentTransfId.length() > 0) {
                // Rows with a null id add nothing, so the id string stays empty when every id is
                // null, and nothing is trimmed then. Three characters are cut because the
                // separator " - " is three long: ids "A" and "B" build "A - B - ", which is
                // trimmed to "A - B".
                currentTransfId = currentTransfId.substring(0, currentTransfId.length() - 3);
            }

            ctbd.setCtCurrentTransfId(currentTransfId);

            rs.close();
            pstmt.clearParameters();

            return ctbd;
        } catch (SQLException sqlEx) {
            throw new DAOException("Ett databasfel uppstod när funktionsbeskrivning skulle hämtas.",
               sqlEx.getMessage(), getClass().getName() + ".getCurrentTransf()", "ANLDB", sqlEx);
        } catch (Exception e) {
            throw new DAOException("Ett databasfel uppstod när funktionsbeskrivning skulle hämtas.",
               e.getMessage(), getClass().getName() + ".getCurrentTransf()", "ANLDB", e);
        } finally {
            try {
                if ((rs != null))
                    rs.close();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Builds one voltage transformer bean from every row for the meter. Null columns are stored as
     * "".
     */
    protected VoltageTransfBeanData getVoltageTransf(String meterNo, PreparedStatement pstmt)
        throws DAOException {
        ResultSet rs = null;
        VoltageTransfBeanData vtbd = null;
        String voltageTransfId = "";

        try {
            vtbd = new VoltageTransfBeanData();
            pstmt.setString(1, meterNo);

            rs = pstmt.executeQuery();

            // As with current transformers, ids from all rows are joined with " - ", while the
            // other fields keep the values of the last row only. No rows gives an empty bean, not
            // null.
            while (rs.next()) {
                voltageTransfId += ((rs.getString(1) != null) ? rs.getString(1) + " - " : "");
                vtbd.setVtVoltageTransfId((rs.getString(1) != null) ? rs.getString(1) : "");
                vtbd.setVtMeterClass((rs.getString(2) != null) ? rs.getString(2) : "");
                vtbd.setVtManufactureNorm((rs.getString(3) != null) ? rs.getString(3) : "");
                vtbd.setVtPrimaryVoltage((rs.getString(4) != null) ? rs.getString(4) : "");
                vtbd.setVtSecondaryMeterVoltage((rs.getString(5) != null) ? rs.getString(5) : "");
                vtbd.setVtStartDate((rs.getString(6) != null) ? rs.getString(6) : "");
            }

            // drop the trailing " - " separator
            if (voltageTransfId.length() > 0)
                voltageTransfId = voltageTransfId.substring(0, voltageTransfId.length() - 3);

            // This replaces the single-row id set inside the loop, so the bean ends up with the
            // joined id list, not the last row's id.
            vtbd.setVtVoltageTransfId(voltageTransfId);

            rs.close();
            pstmt.clearParameters();

            return vtbd;
        } catch (SQLException sqlEx) {
            throw new DAOException("Ett databasfel uppstod när spänningstrafos skulle hämtas.", sqlEx.getMessage(),
                getClass().getName() + ".getVoltageTransf()", "ANLDB", sqlEx);
        } catch (Exception e) {
            throw new DAOException("Ett databasfel uppstod när spänningstrafos skulle hämtas.", e.getMessage(),
                getClass().getName() + ".getVoltageTransf()", "ANLDB", e);
        } finally {
            try {
                if ((rs != null))
                    rs.close();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Binds the installation id, network and meter number as parameters 1 to 3. Returns the
     * measurand id and constant for each row, with null columns stored as "".
     */
    protected Vector getInstMeasurandData(String installationId, String network, String meterNo,
        PreparedStatement pstmt) throws DAOException {
        ResultSet rs = null;
        EquipMeasurandVO emvo = null;
        Vector result = null;

        try {
            pstmt.setString(1, installationId);
            pstmt.setString(2, network);
            pstmt.setString(3, meterNo);

            rs = pstmt.executeQuery();
            result = new Vector();

            while (rs.next()) {
                emvo = new EquipMeasurandVO();

                emvo.setMeasurandId((rs.getString(1) != null) ? rs.getString(1) : "");
                emvo.setConstant((rs.getString(2) != null) ? rs.getString(2) : "");

                result.addElement(emvo);
            }

            // An empty result is turned into null, so callers must test for null rather than for
            // size zero.
            if (result.size() == 0)
                result = null;

            rs.close();
            pstmt.clearParameters();

            return result;
        } catch (SQLException sqlEx) {
            throw new DAOException("Ett databasfel uppstod när inst_measurand data skulle hämtas.",
               sqlEx.getMessage(), getClass().getName() + ".getInstMeasurandData()", "ANLDB", sqlEx);
        } catch (Exception e) {
            throw new DAOException("Ett databasfel uppstod när inst_measurand data skulle hämtas.",
               e.getMessage(), getClass().getName() + ".getInstMeasurandData()", "ANLDB", e);
        } finally {
            try {
                if ((rs != null))
                    rs.close();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Fills in name and conversion id on the given measurand objects in place, using one query per
     * element. Elements with no matching row keep their old name and conversion id. An empty
     * Vector runs no query.
     */
    protected void getMeasurandData(Vector measurands, PreparedStatement pstmt) throws DAOException {
        ResultSet rs = null;

        try {
            for (int i = 0; i < measurands.size(); i++) {
                EquipMeasurandVO emvo = (EquipMeasurandVO) measurands.elementAt(i);
                pstmt.setString(1, emvo.getMeasurandId());

                rs = pstmt.executeQuery();

                if (rs.next()) {
                    emvo.setMeasurandName((rs.getString(1) != null) ? rs.getString(1) : "");
                    emvo.setConvIdIn((rs.getString(2) != null) ? rs.getString(2) : "");
                }

                // The result set is closed on every pass because the next execution reuses the
                // same statement. Parameters are cleared so a value from the previous measurand
                // cannot be left bound.
                rs.close();
                pstmt.clearParameters();
            }
        } catch (SQLException sqlEx) {
            throw new DAOException("Ett databasfel uppstod när mätpunktsbeteckning skulle hämtas.",
               sqlEx.getMessage(), getClass().getName() + ".getMeasurandName()", "ANLDB", sqlEx);
        } catch (Exception e) {
            throw new DAOException("Ett databasfel uppstod när mätpunktsbeteckning skulle hämtas.",
               e.getMessage(), getClass().getName() + ".getMeasurandName()", "ANLDB", e);
        } finally {
            try {
                if ((rs != null))
                    rs.close();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Returns the input number, installation id and network for each row of the terminal, with
     * null columns stored as "".
     */
    protected Vector getTerminalInputs(String terminalId, PreparedStatement pstmt) throws DAOException {
        ResultSet rs = null;
        TerminalInputBeanData tbd = null;
        Vector result = null;

        try {
            pstmt.setString(1, terminalId);

            rs = pstmt.executeQuery();
            result = new Vector();

            while (rs.next()) {
                tbd = new TerminalInputBeanData();
                tbd.setTiInputNo((rs.getString(1) != null) ? rs.getString(1) : "");
                tbd.setTiInstallationId((rs.getString(2) != null) ? rs.getString(2) : "");
                tbd.setTiNetwork((rs.getString(3) != null) ? rs.getString(3) : "");
                result.addElement(tbd);
            }

            // No inputs for the terminal gives null, not an empty Vector.
            if (result.size() == 0)
                result = null;

            rs.close();
            pstmt.clearParameters();

            return result;
        } catch (SQLException sqlEx) {
            throw new DAOException("Ett databasfel uppstod när terminalingångar skulle hämtas.", sqlEx.getMessage(),
                getClass().getName() + ".getTerminalInputs()", "ANLDB", sqlEx);
        } catch (Exception e) {
            throw new DAOException("Ett databasfel uppstod när terminalingångar skulle hämtas.", e.getMessage(),
                getClass().getName() + ".getTerminalInputs()", "ANLDB", e);
        } finally {
            try {
                if ((rs != null))
                    rs.close();
            } catch (Exception e) {
            }
        }
    }
}
