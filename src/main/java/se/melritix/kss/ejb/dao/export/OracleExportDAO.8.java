package se.melritix.kss.ejb.dao.export;
import com.lannezo.exception.DAOException;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.properties.WMSConfig;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;
import se.melritix.kss.ejb.dao.installation.CurrentTransfDAO;
import se.melritix.kss.ejb.dao.installation.MeterCurrentTransfDAO;
import se.melritix.kss.ejb.dao.measurand.MeasurandDAO;
import se.melritix.kss.ejb.entity.currenttransf.CurrentTransfBeanData;
import se.melritix.kss.ejb.entity.metercurrenttransf.MeterCurrentTransfBeanData;
import se.melritix.kss.ejb.entity.terminalinput.TerminalInputBeanData;
import se.melritix.kss.ejb.entity.terminaloutput.TerminalOutputBeanData;
import se.melritix.kss.ejb.entity.voltagetransf.VoltageTransfBeanData;
import se.melritix.kss.ejb.service.exports.CompositeExportCustomerVO;
import se.melritix.kss.ejb.service.exports.CompositeExportInstallationVO;
import se.melritix.kss.ejb.service.imports.MeterReadingVO;
import se.melritix.kss.ejb.service.installation.equip.EquipMeasurandVO;
import se.melritix.kss.external.cab.CABConverter;
import se.melritix.kss.external.cab.client.CABControllerFactory;
import se.melritix.kss.util.KSSUtil;

public class OracleExportDAO extends OracleBaseExportDAO implements ExportDAO {

    /**
     * The caller prepares the statement and passes it in; its first parameter is the tariff id.
     * Only the first row counts, and an empty string is returned when there is no row or the
     * column is null.
     */
    private String getTariffName(String tariffId, PreparedStatement pstmt) throws DAOException {
        ResultSet rs = null;
        String tariffDesc = "";
        try {
            pstmt.setString(1, tariffId);
            rs = pstmt.executeQuery();
            if (rs.next()) {
                tariffDesc = (rs.getString(1) != null) ? rs.getString(1) : "";
            }
            // The result set is closed and the parameters cleared here because the caller owns the
            // statement and may reuse it. The finally block closes the result set again if a call
            // fails part way, and a second close is ignored.
            rs.close();
            pstmt.clearParameters();
        } catch (SQLException sqlEx) {
            throw new DAOException(
                    "Ett databasfel uppstod när tariffnamn skulle hämtas.",
                    sqlEx.getMessage(),
                    this.getClass().getName() + ".getTariffName()",
                    "ANLDB", sqlEx);
        } catch (Exception e) {
            throw new DAOException(
                    "Ett databasfel uppstod när tariffnamn skulle hämtas.",
                    e.getMessage(),
                    this.getClass().getName() + ".getTariffName()",
                    "ANLDB", e);
        } finally {
            try {
                if (rs != null) {
                    rs.close();
                }
            } catch (Exception e) {
            }
        }

        return tariffDesc;
    }

    /**
     * The caller passes in the statement, which takes the function id as its single parameter. The
     * first row's first column is returned, or an empty string when there is no row or it is null.
     */
    private String getFunctionDesc(String functionId, PreparedStatement pstmt) throws DAOException {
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
        } catch (SQLException sqlEx) {
            throw new DAOException(
                    "Ett databasfel uppstod när funktionsbeskrivning skulle hämtas.",
                    sqlEx.getMessage(),
                    this.getClass().getName() + ".getFunctionDesc()",
                    "ANLDB", sqlEx);
        } catch (Exception e) {
            throw new DAOException(
                    "Ett databasfel uppstod när funktionsbeskrivning skulle hämtas.",
                    e.getMessage(),
                    this.getClass().getName() + ".getFunctionDesc()",
                    "ANLDB", e);
        } finally {
            try {
                if (rs != null) {
                    rs.close();
                }
            } catch (Exception e) {
            }
        }
        return functionDesc;
    }

    /**
     * The current transformer fields of instVo are set from the meter's transformer links that are
     * still open, as judged by the end date check below.
     */
    private void updateWithCurrentTransfInfo(CompositeExportInstallationVO instVo, MeterCurrentTransfDAO mCurrentTransfDao, CurrentTransfDAO currentTransfDAO) throws DAOException {
        ResultSet rs = null;
        CurrentTransfBeanData ctbd = null;
        MeterCurrentTransfBeanData search = null;
        String meterNo = instVo.getMeterNo();
        String allTranfs = "";
        try {
            ctbd = new CurrentTransfBeanData();
            search = new MeterCurrentTransfBeanData();
            search.setMctMeterNo(meterNo);
            // The search date is today's date as yyyy-MM-dd, so the lookup depends on the day the
            // export runs.
            search.setMctStartDate(KSSUtil.getCurrentDateAsPattern("yyyy-MM-dd"));
            // A collection is expected back; a null here would fail and surface as a DAOException
            // from the catch below.
            Collection col = mCurrentTransfDao.findDataByMeterNoAndDate(search);
            Iterator iterator = col.iterator();
            while (iterator.hasNext()) {
                MeterCurrentTransfBeanData tmpMCTBD = (MeterCurrentTransfBeanData) iterator.next();
                //find the current one
                if ((!StringUtil.isBlank(tmpMCTBD.getMctEndDate())) && (!tmpMCTBD.getMctEndDate().equals("2036-01-01"))) {
                    continue;
                }
                ctbd.setCtCurrentTransfId(tmpMCTBD.getMctCurrentTransfId());
                currentTransfDAO.loadCurrentTransf(ctbd);
                allTranfs += ", " + ctbd.getCtCurrentTransfId();
            }
            // Each transformer id was appended with a leading ", ", so stripping the first one
            // leaves "A, B"; with no current rows the string stays empty.
            allTranfs = allTranfs.replaceFirst(", ", "");
            instVo.setCurrentTransfs(allTranfs);
            // Only one bean is reused across the loop, so this holds the data loaded for the last
            // matching transformer, or an empty bean when none matched.
            instVo.setCurrentTransf(ctbd);
        } catch (Exception e) {
            throw new DAOException(
                    "Ett databasfel uppstod när funktionsbeskrivning skulle hämtas.",
                    e.getMessage(),
                    this.getClass().getName() + ".updateWithCurrentTransfInfo()",
                    "ANLDB", e);
        } finally {
            try {
                if (rs != null) {
                    rs.close();
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * The statement takes the meter number as its single parameter and must return six columns in
     * the order read below.
     */
    private VoltageTransfBeanData getVoltageTransf(String meterNo, PreparedStatement pstmt) throws DAOException {
        ResultSet rs = null;
        VoltageTransfBeanData vtbd = null;
        String voltageTransfId = "";
        try {
            vtbd = new VoltageTransfBeanData();
            pstmt.setString(1, meterNo);
            rs = pstmt.executeQuery();
            // With no rows the bean stays empty apart from an empty id, and it is never null.
            while (rs.next()) {
                // Rows with a null id add nothing to the list, yet their other columns still
                // overwrite the bean below.
                voltageTransfId += (rs.getString(1) != null) ? rs.getString(1) + " - " : "";
                vtbd.setVtVoltageTransfId((rs.getString(1) != null) ? rs.getString(1) : "");
                vtbd.setVtMeterClass((rs.getString(2) != null) ? rs.getString(2) : "");
                vtbd.setVtManufactureNorm((rs.getString(3) != null) ? rs.getString(3) : "");
                vtbd.setVtPrimaryVoltage((rs.getString(4) != null) ? rs.getString(4) : "");
                vtbd.setVtSecondaryMeterVoltage((rs.getString(5) != null) ? rs.getString(5) : "");
                vtbd.setVtStartDate((rs.getString(6) != null) ? rs.getString(6) : "");
            }
            if (voltageTransfId.length() > 0) {
                // Each id was written with a trailing " - ", three characters long, so cutting
                // three leaves "A - B" for two rows, or "A" for one.
                voltageTransfId = voltageTransfId.substring(0, voltageTransfId.length() - 3);
            }
            // The loop keeps the columns of the last row read, but the id is replaced here by the
            // joined list of every row's id.
            vtbd.setVtVoltageTransfId(voltageTransfId);
            rs.close();
            pstmt.clearParameters();
        } catch (SQLException sqlEx) {
            throw new DAOException(
                    "Ett databasfel uppstod när spänningstrafos skulle hämtas.",
                    sqlEx.getMessage(),
                    this.getClass().getName() + ".getVoltageTransf()",
                    "ANLDB", sqlEx);
        } catch (Exception e) {
            throw new DAOException(
                    "Ett databasfel uppstod när spänningstrafos skulle hämtas.",
                    e.getMessage(),
                    this.getClass().getName() + ".getVoltageTransf()",
                    "ANLDB", e);
        } finally {
            try {
                if (rs != null) {
                    rs.close();
                }
            } catch (Exception e) {
            }
        }
        return vtbd;
    }

    /**
     * The statement takes installation id, network and meter number in that order. Each measurand
     * row is tagged with the given installation id.
     */
    private Vector getInstMeasurandData(String installationId, String network, String meterNo, PreparedStatement pstmt) throws DAOException {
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
                emvo.setInstallationId(installationId);
                result.addElement(emvo);
            }
            // An empty result is returned as null, not as an empty Vector, so callers must check
            // for null before iterating.
            if (result.size() == 0) {
                result = null;
            }
            rs.close();
            pstmt.clearParameters();
        } catch (SQLException sqlEx) {
            throw new DAOException(
                    "Ett databasfel uppstod när inst_measurand data skulle hämtas.",
                    sqlEx.getMessage(),
                    this.getClass().getName() + ".getInstMeasurandData()",
                    "ANLDB", sqlEx);
        } catch (Exception e) {
            throw new DAOException(
                    "Ett databasfel uppstod när inst_measurand data skulle hämtas.",
                    e.getMessage(),
                    this.getClass().getName() + ".getInstMeasurandData()",
                    "ANLDB", e);
        } finally {
            try {
                if (rs != null) {
                    rs.close();
                }
            } catch (Exception e) {
            }
        }

        return result;
    }

    /**
     * Fills in the given measurand objects in place; nothing is returned, and the Vector must not
     * be null.
     */
    private void getMeasurandData(Vector measurands, PreparedStatement pstmt, MeasurandDAO measDao) throws DAOException {
        ResultSet rs = null;
        try {
            // One statement is reused for every measurand, so its result set is closed and its
            // parameters cleared at the end of each pass before the next run.
            for (int i = 0; i < measurands.size(); i++) {
                EquipMeasurandVO emvo = (EquipMeasurandVO) measurands.elementAt(i);
                pstmt.setString(1, emvo.getMeasurandId());
                rs = pstmt.executeQuery();
                // A measurand with no row keeps its earlier name and conversion id, but its latest
                // reading is still fetched.
                if (rs.next()) {
                    emvo.setMeasurandName((rs.getString(1) != null) ? rs.getString(1) : "");
                    emvo.setConvIdIn((rs.getString(2) != null) ? rs.getString(2) : "");
                }
                MeterReadingVO mrvo = new MeterReadingVO();
                mrvo.setMeasurandId(emvo.getMeasurandId());
                mrvo.setInstallationId(emvo.getInstallationId());
                // The returned object replaces the request object, so the stored reading is
                // whatever the measurand DAO gives back.
                mrvo = measDao.getLatestMeterReading(mrvo);
                emvo.setLatestMeterReading(mrvo);
                rs.close();
                pstmt.clearParameters();
            }
        } catch (SQLException sqlEx) {
            throw new DAOException(
                    "Ett databasfel uppstod när mätpunktsbeteckning skulle hämtas.",
                    sqlEx.getMessage(),
                    this.getClass().getName() + ".getMeasurandName()",
                    "ANLDB", sqlEx);
        } catch (Exception e) {
            throw new DAOException(
                    "Ett databasfel uppstod när mätpunktsbeteckning skulle hämtas.",
                    e.getMessage(),
                    this.getClass().getName() + ".getMeasurandName()",
                    "ANLDB", e);
        } finally {
            try {
                if (rs != null) {
                    rs.close();
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * The statement takes the terminal id as its single parameter; each row becomes one input with
     * its number, installation and network.
     */
    private Vector getTerminalInputs(String terminalId, PreparedStatement pstmt) throws DAOException {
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

            // No inputs for the terminal gives null rather than an empty Vector.
            if (result.size() == 0) {
                result = null;
            }
            rs.close();
            pstmt.clearParameters();
        } catch (SQLException sqlEx) {
            throw new DAOException(
                    "Ett databasfel uppstod när terminalingångar skulle hämtas.",
                    sqlEx.getMessage(),
                    this.getClass().getName() + ".getTerminalInputs()",
                    "ANLDB", sqlEx);
        } catch (Exception e) {
            throw new DAOException(
                    "Ett databasfel uppstod när terminalingångar skulle hämtas.",
                    e.getMessage(),
                    this.getClass().getName() + ".getTerminalInputs()",
                    "ANLDB", e);
        } finally {
            try {
                if (rs != null) {
                    rs.close();
                }
            } catch (Exception e) {
            }
        }
        return result;
    }

    /**
     * The statement takes the terminal id as its single parameter; each row becomes one output
     * with its number and code.
     */
    private Vector getTerminalOutputs(String terminalId, PreparedStatement pstmt) throws DAOException {
        ResultSet rs = null;
        TerminalOutputBeanData tbd = null;
        Vector result = null;
        try {
            pstmt.setString(1, terminalId);
            rs = pstmt.executeQuery();
            result = new Vector();
            while (rs.next()) {
                tbd = new TerminalOutputBeanData();
                tbd.setToOutputNo((rs.getString(1) != null) ? rs.getString(1) : "");
                tbd.setToOutputCode((rs.getString(2) != null) ? rs.getString(2) : "");
                result.addElement(tbd);
            }

            // No outputs for the terminal gives null rather than an empty Vector.
            if (result.size() == 0) {
                result = null;
            }
            rs.close();
            pstmt.clearParameters();
        } catch (SQLException sqlEx) {
            throw new DAOException(
                    "Ett databasfel uppstod när terminalutgångar skulle hämtas.",
                    sqlEx.getMessage(),
                    this.getClass().getName() + ".getTerminalOutputs()",
                    "ANLDB", sqlEx);
        } catch (Exception e) {
            throw new DAOException(
                    "Ett databasfel uppstod när terminalutgångar skulle hämtas.",
                    e.getMessage(),
                    this.getClass().getName() + ".getTerminalOutputs()",
                    "ANLDB", e);
        } finally {
            try {
                if (rs != null) {
                    rs.close();
                }
            } catch (Exception e) {
            }
        }

        return result;
    }

    /**
     * The installer's name, phone and cell number are written into instVO; the returned string is
     * always empty.
     */
    private String getInstallerData(String installerNo, PreparedStatement pstmt, CompositeExportInstallationVO instVO) throws DAOException {
        ResultSet rs = null;
        String name = "";
        try {
            pstmt.setString(1, installerNo);
            rs = pstmt.executeQuery();
            if (rs.next()) {
                // The two name parts are joined without null checks, so a null part appears as the
                // text "null" in the name.
                instVO.setInstallerName(rs.getString(1) + " " + rs.getString(2));
                instVO.setInstallerPhone((rs.getString(3) != null) ? rs.getString(3) : "");
                instVO.setInstallerCell((rs.getString(4) != null) ? rs.getString(4) : "");
            }
            rs.close();
            pstmt.clearParameters();
        } catch (SQLException sqlEx) {
            throw new DAOException(
                    "Ett databasfel uppstod när installatörens namn skulle hämtas.",
                    sqlEx.getMessage(),
                    this.getClass().getName() + ".getInstallerName()",
                    "ANLDB", sqlEx);
        } catch (Exception e) {
            throw new DAOException(
                    "Ett databasfel uppstod när installatörens namn skulle hämtas.",
                    e.getMessage(),
                    this.getClass().getName() + ".getInstallerName()",
                    "ANLDB", e);
        } finally {
            try {
                if (rs != null) {
                    rs.close();
                }
            } catch (Exception e) {
            }
        }
        return name;
    }

    /**
     * The statement takes network and concession area as its two parameters. An empty string is
     * returned when nothing matches.
     */
    private String getMeasurmentCollectorName(String network, String concessionArea, PreparedStatement pstmt) throws DAOException {
        ResultSet rs = null;
        String name = "";
        try {
            pstmt.setString(1, network);
            pstmt.setString(2, concessionArea);
            rs = pstmt.executeQuery();
            if (rs.next()) {
                name = (rs.getString(1) != null) ? rs.getString(1) : "";
            }
            rs.close();
            pstmt.clearParameters();
        } catch (SQLException sqlEx) {
            throw new DAOException(
                    "Ett databasfel uppstod när mätvärdesentreprenörens namn skulle hämtas.",
                    sqlEx.getMessage(),
                    this.getClass().getName() + ".getMeasurmentCollectorName()",
                    "ANLDB", sqlEx);
        } catch (Exception e) {
            throw new DAOException(
                    "Ett databasfel uppstod när mätvärdesentreprenörens namn skulle hämtas.",
                    e.getMessage(),
                    this.getClass().getName() + ".getMeasurmentCollectorName()",
                    "ANLDB", e);
        } finally {
            try {
                if (rs != null) {
                    rs.close();
                }
            } catch (Exception e) {
            }
        }

        return name;
    }

    /**
     * Returns null when the customer id matches no row, so callers must check before using the
     * result.
     */
    private CompositeExportCustomerVO getCustomerData(String customerId, PreparedStatement stmt_cust) throws DAOException {
        ResultSet rset_cust = null;
        CompositeExportCustomerVO custComp = null;
        try {
            stmt_cust.setString(1, customerId);
            rset_cust = stmt_cust.executeQuery();
            if (rset_cust.next()) {
                // Null columns become empty strings, so every field of a found customer is
                // non-null.
                custComp = new CompositeExportCustomerVO();
                custComp.setCustomerId(customerId);
                custComp.setFirstName((rset_cust.getString(1) != null) ? rset_cust.getString(1) : "");
                custComp.setLastName((rset_cust.getString(2) != null) ? rset_cust.getString(2) : "");
                custComp.setStreet((rset_cust.getString(3) != null) ? rset_cust.getString(3) : "");
                custComp.setPostCode((rset_cust.getString(4) != null) ? rset_cust.getString(4) : "");
                custComp.setAddressSeq((rset_cust.getString(5) != null) ? rset_cust.getString(5) : "");
                custComp.setAddressType((rset_cust.getString(6) != null) ? rset_cust.getString(6) : "");
                custComp.setCo((rset_cust.getString(7) != null) ? rset_cust.getString(7) : "");
                custComp.setPostAdress((rset_cust.getString(8) != null) ? rset_cust.getString(8) : "");
                custComp.setOrgNo((rset_cust.getString(9) != null) ? rset_cust.getString(9) : "");
            }
            rset_cust.close();
            stmt_cust.clearParameters();

        } catch (SQLException sqlEx) {
            throw new DAOException(
                    "Ett databasfel uppstod när kunddata skulle hämtas.",
                    sqlEx.getMessage(),
                    this.getClass().getName() + ".getCustomerData()",
                    "ANLDB", sqlEx);
        } catch (Exception e) {
            throw new DAOException(
                    "Ett databasfel uppstod när kunddata skulle hämtas.",
                    e.getMessage(),
                    this.getClass().getName() + ".getCustomerData()",
                    "ANLDB", e);
        } finally {
            try {
                if (rset_cust != null) {
                    rset_cust.close();
                }
            } catch (Exception e) {
            }
        }
        return custComp;
    }

    /**
     * Runs the same two-parameter statement four times, for home, work, mobile and e-mail, writing
     * each first match into the customer object. A type with no row leaves that field unchanged.
     */
    private void getCommunicationData(CompositeExportCustomerVO custComp, PreparedStatement stmt_comm) throws DAOException {
        ResultSet rset_cust = null;
        try {
            // The customer id must already be set, as it is by getCustomerData, or this binds
            // null.
            stmt_comm.setString(1, custComp.getCustomerId());
            // When this condition holds, the communication type code is passed through
            // CABConverter; otherwise the plain type name is bound. The same check is repeated
            // before each of the four lookups below.
            if (CABControllerFactory.cabIsActiveInvoiceSystem() || WMSConfig.getInvoiceSystemProperty().getUseWMSInternalCustomerDB()) {
                stmt_comm.setString(2, CABConverter.getCABCommunicationType("HEM"));
            } else {
                stmt_comm.setString(2, "HEM");
            }

            rset_cust = stmt_comm.executeQuery();
            if (rset_cust.next()) {
                custComp.setTeleHome((rset_cust.getString(1) != null) ? rset_cust.getString(1) : "");
            }
            // The result set is closed and the parameters cleared after each lookup so the
            // statement can be bound again for the next type.
            rset_cust.close();
            stmt_comm.clearParameters();

            stmt_comm.setString(1, custComp.getCustomerId());
            if (CABControllerFactory.cabIsActiveInvoiceSystem() || WMSConfig.getInvoiceSystemProperty().getUseWMSInternalCustomerDB()) {
                stmt_comm.setString(2, CABConverter.getCABCommunicationType("ARBETE"));
            } else {
                stmt_comm.setString(2, "ARBETE");
            }

            rset_cust = stmt_comm.executeQuery();
            if (rset_cust.next()) {
                custComp.setTeleWork((rset_cust.getString(1) != null) ? rset_cust.getString(1) : "");
            }
            rset_cust.close();
            stmt_comm.clearParameters();
            stmt_comm.setString(1, custComp.getCustomerId());
            if (CABControllerFactory.cabIsActiveInvoiceSystem() || WMSConfig.getInvoiceSystemProperty().getUseWMSInternalCustomerDB()) {
                stmt_comm.setString(2, CABConverter.getCABCommunicationType("MOBIL"));
            } else {
                stmt_comm.setString(2, "MOBIL");
            }

            rset_cust = stmt_comm.executeQuery();
            if (rset_cust.next()) {
                custComp.setMobile((rset_cust.getString(1) != null) ? rset_cust.getString(1) : "");
            }
            rset_cust.close();
            stmt_comm.clearParameters();

            stmt_comm.setString(1, custComp.getCustomerId());
            if (CABControllerFactory.cabIsActiveInvoiceSystem() || WMSConfig.getInvoiceSystemProperty().getUseWMSInternalCustomerDB()) {
                stmt_comm.setString(2, CABConverter.getCABCommunicationType("E-POST"));
            } else {
                stmt_comm.setString(2, "E-POST");
            }

            rset_cust = stmt_comm.executeQuery();
            if (rset_cust.next()) {
                custComp.setEmail((rset_cust.getString(1) != null) ? rset_cust.getString(1) : "");
            }
            rset_cust.close();
            stmt_comm.clearParameters();
        } catch (SQLException sqlEx) {
            throw new DAOException(
                    "Ett databasfel uppstod när kunddata skulle hämtas.",
                    sqlEx.getMessage(),
                    this.getClass().getName() + ".getCommunicationData()",
                    "ANLDB", sqlEx);
        } catch (Exception e) {
            throw new DAOException(
                    "Ett databasfel uppstod när kunddata skulle hämtas.",
                    e.getMessage(),
                    this.getClass().getName() + ".getCommunicationData()",
                    "ANLDB", e);
        } finally {
            try {
                if (rset_cust != null) {
                    rset_cust.close();
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * The statement takes the meter sort as its single parameter. An empty string is returned when
     * there is no row or the value is null.
     */
    private String getMeterSortDesc(String meterSort, PreparedStatement pstmt) throws DAOException {
        ResultSet rs = null;
        String meterSortDesc = "";
        try {
            pstmt.setString(1, meterSort);
            rs = pstmt.executeQuery();
            if (rs.next()) {
                meterSortDesc = (rs.getString(1) != null) ? rs.getString(1) : "";
            }
            rs.close();
            pstmt.clearParameters();
        } catch (SQLException sqlEx) {
            throw new DAOException(
                    "Ett databasfel uppstod när mätarsort skulle hämtas.",
                    sqlEx.getMessage(),
                    this.getClass().getName() + ".getMeterSortDesc()",
                    "ANLDB", sqlEx);
        } catch (Exception e) {
            throw new DAOException(
                    "Ett databasfel uppstod när mätarsort skulle hämtas.",
                    e.getMessage(),
                    this.getClass().getName() + ".getMeterSortDesc()",
                    "ANLDB", e);
        } finally {
            try {
                if (rs != null) {
                    rs.close();
                }
            } catch (Exception e) {
            }
        }
        return meterSortDesc;
    }


}
