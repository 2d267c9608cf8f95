package com.lannezo.wms.casehandling.dao.caseservisinfo;

import com.lannezo.ejb.dao.BaseDAO;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.FormatDate;
import com.lannezo.wms.casehandling.data.caseservisinfo.CaseServisInfoData;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * Handles persistence of CaseServisInfo in the arendeadm.WMS_CASE_SERVIS_INFO table.
 * Ids come from the sequence arendeadm.WMS_CASE_SERV_INFO_ID_SEQ; numeric columns that are blank or
 * not numeric are written as NULL, dates are passed as YYYY-MM-DD and read back in that form.
 * Every method works on the connection given by the caller and leaves it open.
 */
public class OracleCaseServisInfoDAO extends BaseDAO implements CaseServisInfoDAO {
    private static final String TABLE = "arendeadm.WMS_CASE_SERVIS_INFO";
    private static final String SEQUENCE = "arendeadm.WMS_CASE_SERV_INFO_ID_SEQ";

    /** The columns read by the find methods, in the order populate() reads them. */
    private static final String SELECT_COLUMNS =
        "CASE_SERVIS_INFO_ID, CASE_ID, SERVISNR, INITIALCOST, UTLCONTRACTOR, "
        + "to_char(INSTALLATIONSTARTED, 'YYYY-MM-DD'), NOTE, to_char(INVOICEPAYED, 'YYYY-MM-DD'), "
        + "VAT_ID, SERVISRESP, CONTRACTOR_ID, SERVIS_TYPE, NEW_SERVIS_TYPE, NEW_CABLE_TYPE, "
        + "NEW_FUSE, NEW_CABLE_FUSE, CONNECTIONCOSTWITHVAT, CONNECTIONCOSTWITHOUTVAT, "
        + "CONTRACTORCOST, ADDINGCOST, to_char(CONNECTIONDATE, 'YYYY-MM-DD'), ORDERNR, "
        + "NEW_SERVISNR, NEW_TOTAL_LENGTH, NEW_REPLACEMENT_FOR, NEW_STREET, NEW_MAXSCC, NEW_SCIMP, "
        + "NEW_CONNECTIONPOINT, NEW_CONNECTIONCAPACITY, to_char(NEW_MAXSCCDATE, 'YYYY-MM-DD'), "
        + "to_char(NEW_SCIMPDATE, 'YYYY-MM-DD'), METERFUSE, CUSTOMERCATEGORY, IADDRESS, "
        + "IPROPERTYNO, IMETERPLACEMENT, WORKDIRECTOR, ASSEMBLER, TECHNICALNO, NEW_NO_OF_CABLES, "
        + "DISTRICT, NEW_DISTRICT, GIS_SERVER_ID, NEW_GIS_SERVER_ID, SCHEMA_NR";

    /** Creates a new CaseServisInfo from the data; the data gets the new id and is returned.
     *
     * @param data the CaseServisInfo to create
     * @param con database connection
     * @throws DAOException if a technical error occurs
     * @throws LogicException if a CaseServisInfo with the same id already exists
     */
    public CaseServisInfoData createCaseServisInfo(CaseServisInfoData data, Connection con) throws DAOException, LogicException {
        Statement stmt = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        try {
            // Fetch the next id from the sequence
            stmt = con.createStatement();
            // DUAL holds one row, so the query yields one NEXTVAL. Each call takes a new value
            // from the sequence, whether or not the insert later succeeds.
            rs = stmt.executeQuery("select " + SEQUENCE + ".NEXTVAL FROM DUAL");
            if (rs.next()) {
                // The id is set on the data before the insert runs. If the insert then fails, the
                // data still carries an id that was never stored, and that sequence value is not
                // handed out again.
                data.setCaseServisInfoId(rs.getString(1));
            } else {
                throw new DAOException("Could not create a new CaseServisInfo since a new id could not be retrieved.",
                                       "DatabaseError",
                                       getClass().getName() + ".createCaseServisInfo()",
                                       "ArendeDB");
            }

            StringBuffer sql = new StringBuffer("INSERT INTO " + TABLE + " (");
            sql.append("CASE_SERVIS_INFO_ID, CASE_ID, SERVISNR, INITIALCOST, UTLCONTRACTOR, INSTALLATIONSTARTED, ");
            sql.append("NOTE, INVOICEPAYED, VAT_ID, SERVISRESP, CONTRACTOR_ID, SERVIS_TYPE, NEW_SERVIS_TYPE, ");
            sql.append("NEW_CABLE_TYPE, NEW_FUSE, NEW_CABLE_FUSE, CONNECTIONCOSTWITHVAT, CONNECTIONCOSTWITHOUTVAT, ");
            sql.append("CONTRACTORCOST, ADDINGCOST, CONNECTIONDATE, ORDERNR, NEW_SERVISNR, NEW_TOTAL_LENGTH, ");
            sql.append("NEW_REPLACEMENT_FOR, NEW_STREET, NEW_MAXSCC, NEW_SCIMP, NEW_CONNECTIONPOINT, ");
            sql.append("NEW_CONNECTIONCAPACITY, NEW_MAXSCCDATE, NEW_SCIMPDATE, METERFUSE, CUSTOMERCATEGORY, ");
            sql.append("IADDRESS, IPROPERTYNO, IMETERPLACEMENT, WORKDIRECTOR, ASSEMBLER, TECHNICALNO, ");
            sql.append("NEW_NO_OF_CABLES, DISTRICT, NEW_DISTRICT, GIS_SERVER_ID, NEW_GIS_SERVER_ID, SCHEMA_NR ");
            sql.append(") VALUES (");
            sql.append("?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ");
            sql.append("?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ? ");
            sql.append(")");

            pstmt = con.prepareStatement(sql.toString());
            int i = 1;
            // The id takes parameter 1, so bindValues fills parameters 2 to 46. The 46
            // placeholders above must match the 46 columns listed, and in the same order.
            i = bindNumber(pstmt, i, data.getCaseServisInfoId());
            i = bindValues(pstmt, i, data);

            int retval = pstmt.executeUpdate();
            // Any count other than exactly one inserted row is treated as a failure.
            if (retval != 1) {
                throw new DAOException("A new CaseServisInfo could not be created for an unknown reason.",
                                       "createCaseServisInfo",
                                       getClass().getName() + ".createCaseServisInfo()",
                                       "ArendeDB");
            }
            return data;
        } catch (DAOException daoe) {
            throw daoe;
        } catch (SQLException sqlEx) {
            // Every unique-constraint violation raised by this insert is reported with this
            // message, whichever column caused it.
            if (sqlEx.getErrorCode() == 1) { // unique key violation
                throw new LogicException("A CaseServisInfo with the same id already exists.");
            }
            throw new DAOException("An error occurred when a new CaseServisInfo was about to be created.",
                                   sqlEx.getMessage(),
                                   getClass().getName() + ".createCaseServisInfo()",
                                   "ArendeDB",
                                   sqlEx);
        } catch (Exception ex) {
            throw new DAOException("A technical error occurred when a new CaseServisInfo was about to be created.",
                                   ex.getMessage(),
                                   getClass().getName() + ".createCaseServisInfo()",
                                   "ArendeDB",
                                   ex);
        } finally {
            // Each close swallows its own failure. A failing close therefore never skips the next
            // one or replaces an exception already thrown from the try.
            close(rs);
            close(stmt);
            close(pstmt);
        }
    }

    /** Updates the CaseServisInfo with the id of the data.
     *
     * @param data the CaseServisInfo to update
     * @param con database connection
     * @throws DAOException if a technical error occurs or no row has the id
     */
    public CaseServisInfoData updateCaseServisInfo(CaseServisInfoData data, Connection con) throws DAOException, ConstraintException {
        PreparedStatement pstmt = null;
        try {
            StringBuffer sql = new StringBuffer("UPDATE " + TABLE + " SET ");
            sql.append("CASE_ID = ?, SERVISNR = ?, INITIALCOST = ?, UTLCONTRACTOR = ?, INSTALLATIONSTARTED = ?, ");
            sql.append("NOTE = ?, INVOICEPAYED = ?, VAT_ID = ?, SERVISRESP = ?, CONTRACTOR_ID = ?, SERVIS_TYPE = ");
            sql.append("?, NEW_SERVIS_TYPE = ?, NEW_CABLE_TYPE = ?, NEW_FUSE = ?, NEW_CABLE_FUSE = ?, ");
            sql.append("CONNECTIONCOSTWITHVAT = ?, CONNECTIONCOSTWITHOUTVAT = ?, CONTRACTORCOST = ?, ADDINGCOST = ");
            sql.append("?, CONNECTIONDATE = ?, ORDERNR = ?, NEW_SERVISNR = ?, NEW_TOTAL_LENGTH = ?, ");
            sql.append("NEW_REPLACEMENT_FOR = ?, NEW_STREET = ?, NEW_MAXSCC = ?, NEW_SCIMP = ?, ");
            sql.append("NEW_CONNECTIONPOINT = ?, NEW_CONNECTIONCAPACITY = ?, NEW_MAXSCCDATE = ?, NEW_SCIMPDATE = ");
            sql.append("?, METERFUSE = ?, CUSTOMERCATEGORY = ?, IADDRESS = ?, IPROPERTYNO = ?, IMETERPLACEMENT = ");
            sql.append("?, WORKDIRECTOR = ?, ASSEMBLER = ?, TECHNICALNO = ?, NEW_NO_OF_CABLES = ?, DISTRICT = ?, ");
            sql.append("NEW_DISTRICT = ?, GIS_SERVER_ID = ?, NEW_GIS_SERVER_ID = ?, SCHEMA_NR = ? ");
            sql.append("WHERE CASE_SERVIS_INFO_ID = ?");

            pstmt = con.prepareStatement(sql.toString());
            // Binds parameters 1 to 45 and returns 46, the index of the WHERE placeholder. The SET
            // list must keep the exact column order of bindValues, or values are written to the
            // wrong columns.
            int i = bindValues(pstmt, 1, data);
            // If no row has this id, executeUpdate returns 0 and the check below throws a
            // DAOException.
            pstmt.setString(i++, NVL(data.getCaseServisInfoId()));

            int retval = pstmt.executeUpdate();
            // A count of 0 means no row had the id. Any count other than 1 is reported as a
            // failure, after the statement has already run.
            if (retval != 1) {
                throw new DAOException("The CaseServisInfo could not be updated for an unknown reason.",
                                       "updateCaseServisInfo",
                                       getClass().getName() + ".updateCaseServisInfo()",
                                       "ArendeDB");
            }
            return data;
        } catch (DAOException daoe) {
            throw daoe;
        } catch (Exception ex) {
            throw new DAOException("A technical error occurred when a CaseServisInfo was about to be updated.",
                                   ex.getMessage(),
                                   getClass().getName() + ".updateCaseServisInfo()",
                                   "ArendeDB",
                                   ex);
        } finally {
            close(pstmt);
        }
    }

    /** Retrieves the CaseServisInfo with the given id.
     *
     * @param id the id
     * @param con database connection
     * @throws ParameterException if the id is empty or null
     * @throws DataNotFoundException if there is no CaseServisInfo with the id
     */
    public CaseServisInfoData findCaseServisInfoByPrimaryKey(String id, Connection con) throws ParameterException,
        DAOException,
        DataNotFoundException {
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try {
            // Checked inside the try. The ParameterException is rethrown unchanged by its own
            // catch rather than wrapped as a DAOException.
            if (id == null || id.equals("")) {
                throw new ParameterException("id saknas");
            }
            stmt = con.prepareStatement("select " + SELECT_COLUMNS + " from " + TABLE + " where CASE_SERVIS_INFO_ID = ?");
            stmt.setString(1, id);
            rs = stmt.executeQuery();
            // Only the first row of the result is read.
            if (!rs.next()) {
                throw new DataNotFoundException("Could not find a CaseServisInfo with primary key " + id + ".",
                                                "Data not found.",
                                                getClass().getName() + ".findCaseServisInfoByPrimaryKey()",
                                                "ArendeDB",
                                                new Object[] {});
            }
            return populate(rs);
        } catch (ParameterException pe) {
            throw pe;
        } catch (DataNotFoundException dnfe) {
            throw dnfe;
        } catch (Exception ex) {
            throw new DAOException("A technical error occurred when a search for a CaseServisInfo with primary key " + id + ".",
                                   ex.getMessage(),
                                   getClass().getName() + ".findCaseServisInfoByPrimaryKey()",
                                   "ArendeDB",
                                   ex);
        } finally {
            close(rs);
            close(stmt);
        }
    }

    /** Retrieves the CaseServisInfos matching the values set in the data; an empty list if none match.
     *
     * @param data the search values
     * @param con database connection
     */
    public List findCaseServisInfosByData(CaseServisInfoData data, Connection con) throws ParameterException,
        DAOException,
        DataNotFoundException {
        // Created before the try, so a search with no matching rows returns this empty list rather
        // than null.
        List<CaseServisInfoData> datas = new ArrayList<CaseServisInfoData>();
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        Vector fields = new Vector();
        try {
            // A null search object is rejected, and the ParameterException is rethrown unwrapped
            // by the first catch below.
            if (data == null) {
                throw new ParameterException("S\u00f6kdata saknas");
            }
            StringBuffer sql = new StringBuffer("select " + SELECT_COLUMNS + " FROM " + TABLE);
            // 1 = 1 always holds, so every optional condition can be appended starting with AND.
            // If no condition is appended, every row in the table is returned.
            sql.append(" where 1 = 1");
            // The id filters are added only when the value parses as a long. A blank or
            // non-numeric id drops the filter instead of failing the search.
            if (isNumber(data.getCaseServisInfoId())) {
                addIntFieldToSql(sql, fields, " AND CASE_SERVIS_INFO_ID = ?", data.getCaseServisInfoId());
            }
            if (isNumber(data.getCaseId())) {
                addIntFieldToSql(sql, fields, " AND CASE_ID = ?", data.getCaseId());
            }
            // fields collects the values in the order their placeholders are appended, which is
            // the order they must be bound in. Reordering these calls without keeping that pairing
            // misbinds the search.
            addStringFieldToSql(sql, fields, " AND upper(SERVISNR) like upper(?%)", data.getServisNo());
            addStringFieldToSql(sql, fields, " AND upper(INITIALCOST) like upper(?%)", data.getInitialCost());
            addStringFieldToSql(sql, fields, " AND upper(UTLCONTRACTOR) like upper(?%)", data.getUtlContractor());
            // Date columns are compared as YYYY-MM-DD text, the same form the find methods return
            // them in.
            addStringFieldToSql(sql, fields, " AND to_char(INSTALLATIONSTARTED, 'YYYY-MM-DD') like ?%", data.getInstallationStarted());
            addStringFieldToSql(sql, fields, " AND upper(NOTE) like upper(?%)", data.getNote());
            addStringFieldToSql(sql, fields, " AND to_char(INVOICEPAYED, 'YYYY-MM-DD') like ?%", data.getInvoicePayed());
            addStringFieldToSql(sql, fields, " AND upper(VAT_ID) like upper(?%)", data.getVatId());
            addStringFieldToSql(sql, fields, " AND upper(SERVISRESP) like upper(?%)", data.getServisResp());
            addStringFieldToSql(sql, fields, " AND upper(CONTRACTOR_ID) like upper(?%)", data.getContractorId());
            addStringFieldToSql(sql, fields, " AND upper(SERVIS_TYPE) like upper(?%)", data.getServisType());
            addStringFieldToSql(sql, fields, " AND upper(NEW_SERVIS_TYPE) like upper(?%)", data.getNewServisType());
            addStringFieldToSql(sql, fields, " AND upper(NEW_CABLE_TYPE) like upper(?%)", data.getNewCableType());
            addStringFieldToSql(sql, fields, " AND upper(NEW_FUSE) like upper(?%)", data.getNewFuse());
            addStringFieldToSql(sql, fields, " AND upper(NEW_CABLE_FUSE) like upper(?%)", data.getNewCableFuse());
            addStringFieldToSql(sql, fields, " AND upper(CONNECTIONCOSTWITHVAT) like upper(?%)", data.getConnectionCostWithVat());
            addStringFieldToSql(sql, fields, " AND upper(CONNECTIONCOSTWITHOUTVAT) like upper(?%)", data.getConnectionCostWithoutVat());
            addStringFieldToSql(sql, fields, " AND upper(CONTRACTORCOST) like upper(?%)", data.getContractorCost());
            addStringFieldToSql(sql, fields, " AND upper(ADDINGCOST) like upper(?%)", data.getAddingCost());
            addStringFieldToSql(sql, fields, " AND to_char(CONNECTIONDATE, 'YYYY-MM-DD') like ?%", data.getConnectionDate());
            addStringFieldToSql(sql, fields, " AND upper(ORDERNR) like upper(?%)", data.getOrderNr());
            addStringFieldToSql(sql, fields, " AND upper(NEW_SERVISNR) like upper(?%)", data.getNewServisNo());
            addStringFieldToSql(sql, fields, " AND upper(NEW_TOTAL_LENGTH) like upper(?%)", data.getNewTotalLength());
            addStringFieldToSql(sql, fields, " AND upper(NEW_REPLACEMENT_FOR) like upper(?%)", data.getNewReplacementFor());
            addStringFieldToSql(sql, fields, " AND upper(NEW_STREET) like upper(?%)", data.getNewStreet());
            addStringFieldToSql(sql, fields, " AND upper(NEW_MAXSCC) like upper(?%)", data.getNewMaxSCC());
            addStringFieldToSql(sql, fields, " AND upper(NEW_SCIMP) like upper(?%)", data.getNewSCImp());
            addStringFieldToSql(sql, fields, " AND upper(NEW_CONNECTIONPOINT) like upper(?%)", data.getNewConnectionPoint());
            addStringFieldToSql(sql, fields, " AND upper(NEW_CONNECTIONCAPACITY) like upper(?%)", data.getNewConnectionCapacity());
            addStringFieldToSql(sql, fields, " AND to_char(NEW_MAXSCCDATE, 'YYYY-MM-DD') like ?%", data.getNewMaxSCCDate());
            addStringFieldToSql(sql, fields, " AND to_char(NEW_SCIMPDATE, 'YYYY-MM-DD') like ?%", data.getNewSCImpDate());
            addStringFieldToSql(sql, fields, " AND upper(METERFUSE) like upper(?%)", data.getMeterFuse());
            addStringFieldToSql(sql, fields, " AND upper(CUSTOMERCATEGORY) like upper(?%)", data.getCustomerCategory());
            addStringFieldToSql(sql, fields, " AND upper(IADDRESS) like upper(?%)", data.getIAddress());
            addStringFieldToSql(sql, fields, " AND upper(IPROPERTYNO) like upper(?%)", data.getIPropertyNo());
            addStringFieldToSql(sql, fields, " AND upper(IMETERPLACEMENT) like upper(?%)", data.getIMeterPlacement());
            addStringFieldToSql(sql, fields, " AND upper(WORKDIRECTOR) like upper(?%)", data.getWorkDirector());
            addStringFieldToSql(sql, fields, " AND upper(ASSEMBLER) like upper(?%)", data.getAssembler());
            addStringFieldToSql(sql, fields, " AND upper(TECHNICALNO) like upper(?%)", data.getTechnicalNo());
            addStringFieldToSql(sql, fields, " AND upper(NEW_NO_OF_CABLES) like upper(?%)", data.getNewNoOfCables());
            addStringFieldToSql(sql, fields, " AND upper(DISTRICT) like upper(?%)", data.getDistrict());
            addStringFieldToSql(sql, fields, " AND upper(NEW_DISTRICT) like upper(?%)", data.getNewDistrict());
            addStringFieldToSql(sql, fields, " AND upper(GIS_SERVER_ID) like upper(?%)", data.getGisServerId());
            addStringFieldToSql(sql, fields, " AND upper(NEW_GIS_SERVER_ID) like upper(?%)", data.getNewGisServerId());
            addStringFieldToSql(sql, fields, " AND upper(SCHEMA_NR) like upper(?%)", data.getSchemaNr());
            // Ordering by id gives the same order for the same data on every call.
            sql.append(" ORDER BY CASE_SERVIS_INFO_ID");

            pstmt = con.prepareStatement(sql.toString());
            addAllValuesToSql(pstmt, fields);
            rs = pstmt.executeQuery();
            while (rs.next()) {
                datas.add(populate(rs));
            }
        } catch (ParameterException pe) {
            throw pe;
        } catch (Exception ex) {
            throw new DAOException("A technical error occurred when a search for CaseServisInfos was made.",
                                   ex.getMessage(),
                                   getClass().getName() + ".findCaseServisInfosByData(CaseServisInfoData)",
                                   "ArendeDB",
                                   ex);
        } finally {
            close(rs);
            close(pstmt);
        }
        return datas;
    }

    /** Removes the CaseServisInfo with the id of the data.
     *
     * @param data holds the id to remove
     * @param con database connection
     */
    public void removeCaseServisInfo(CaseServisInfoData data, Connection con) throws ParameterException,
        DAOException,
        DataNotFoundException {
        PreparedStatement stmt = null;
        try {
            // A null data object, a null id and an empty id are all rejected before any SQL runs.
            if (data == null || data.getCaseServisInfoId() == null || data.getCaseServisInfoId().equals("")) {
                throw new ParameterException("id saknas");
            }
            stmt = con.prepareStatement("delete from " + TABLE + " where CASE_SERVIS_INFO_ID = ?");
            stmt.setString(1, data.getCaseServisInfoId());
            // The row count is not checked, so removing an id that has no row deletes nothing and
            // returns normally.
            stmt.executeUpdate();
        } catch (ParameterException pe) {
            throw pe;
        } catch (Exception ex) {
            throw new DAOException("A technical error occurred when a CaseServisInfo was about to be removed.",
                                   ex.getMessage(),
                                   getClass().getName() + ".removeCaseServisInfo()",
                                   "ArendeDB",
                                   ex);
        } finally {
            close(stmt);
        }
    }

    /**
     * Binds the values of all columns but the id, in the order of the insert and update column
     * lists, starting at parameter i.
     * @return the next parameter index
     */
    private int bindValues(PreparedStatement pstmt, int i, CaseServisInfoData data) throws Exception {
        i = bindNumber(pstmt, i, data.getCaseId());
        i = bindString(pstmt, i, data.getServisNo());
        i = bindString(pstmt, i, data.getInitialCost());
        i = bindString(pstmt, i, data.getUtlContractor());
        i = bindDate(pstmt, i, data.getInstallationStarted(), "INSTALLATIONSTARTED");
        i = bindString(pstmt, i, data.getNote());
        i = bindDate(pstmt, i, data.getInvoicePayed(), "INVOICEPAYED");
        i = bindString(pstmt, i, data.getVatId());
        i = bindString(pstmt, i, data.getServisResp());
        i = bindString(pstmt, i, data.getContractorId());
        i = bindString(pstmt, i, data.getServisType());
        i = bindString(pstmt, i, data.getNewServisType());
        i = bindString(pstmt, i, data.getNewCableType());
        i = bindString(pstmt, i, data.getNewFuse());
        i = bindString(pstmt, i, data.getNewCableFuse());
        i = bindString(pstmt, i, data.getConnectionCostWithVat());
        i = bindString(pstmt, i, data.getConnectionCostWithoutVat());
        i = bindString(pstmt, i, data.getContractorCost());
        i = bindString(pstmt, i, data.getAddingCost());
        i = bindDate(pstmt, i, data.getConnectionDate(), "CONNECTIONDATE");
        i = bindString(pstmt, i, data.getOrderNr());
        i = bindString(pstmt, i, data.getNewServisNo());
        i = bindString(pstmt, i, data.getNewTotalLength());
        i = bindString(pstmt, i, data.getNewReplacementFor());
        i = bindString(pstmt, i, data.getNewStreet());
        i = bindString(pstmt, i, data.getNewMaxSCC());
        i = bindString(pstmt, i, data.getNewSCImp());
        i = bindString(pstmt, i, data.getNewConnectionPoint());
        i = bindString(pstmt, i, data.getNewConnectionCapacity());
        i = bindDate(pstmt, i, data.getNewMaxSCCDate(), "NEW_MAXSCCDATE");
        i = bindDate(pstmt, i, data.getNewSCImpDate(), "NEW_SCIMPDATE");
        i = bindString(pstmt, i, data.getMeterFuse());
        i = bindString(pstmt, i, data.getCustomerCategory());
        i = bindString(pstmt, i, data.getIAddress());
        i = bindString(pstmt, i, data.getIPropertyNo());
        i = bindString(pstmt, i, data.getIMeterPlacement());
        i = bindString(pstmt, i, data.getWorkDirector());
        i = bindString(pstmt, i, data.getAssembler());
        i = bindString(pstmt, i, data.getTechnicalNo());
        i = bindString(pstmt, i, data.getNewNoOfCables());
        i = bindString(pstmt, i, data.getDistrict());
        i = bindString(pstmt, i, data.getNewDistrict());
        i = bindString(pstmt, i, data.getGisServerId());
        i = bindString(pstmt, i, data.getNewGisServerId());
        i = bindString(pstmt, i, data.getSchemaNr());
        return i;
    }

    /**
     * Creates a data object from the current row; NULL columns become empty strings.
     */
    private CaseServisInfoData populate(ResultSet rs) throws SQLException {
        CaseServisInfoData d = new CaseServisInfoData();
        // Starts at 0 because each read pre-increments, so the first read is column 1. The setters
        // must follow SELECT_COLUMNS exactly, 46 columns in all. Inserting or moving a column in
        // one place but not the other shifts every later field.
        int i = 0;
        d.setCaseServisInfoId(NVL(rs.getString(++i)));
        d.setCaseId(NVL(rs.getString(++i)));
        d.setServisNo(NVL(rs.getString(++i)));
        d.setInitialCost(NVL(rs.getString(++i)));
        d.setUtlContractor(NVL(rs.getString(++i)));
        d.setInstallationStarted(NVL(rs.getString(++i)));
        d.setNote(NVL(rs.getString(++i)));
        d.setInvoicePayed(NVL(rs.getString(++i)));
        d.setVatId(NVL(rs.getString(++i)));
        d.setServisResp(NVL(rs.getString(++i)));
        d.setContractorId(NVL(rs.getString(++i)));
        d.setServisType(NVL(rs.getString(++i)));
        d.setNewServisType(NVL(rs.getString(++i)));
        d.setNewCableType(NVL(rs.getString(++i)));
        d.setNewFuse(NVL(rs.getString(++i)));
        d.setNewCableFuse(NVL(rs.getString(++i)));
        d.setConnectionCostWithVat(NVL(rs.getString(++i)));
        d.setConnectionCostWithoutVat(NVL(rs.getString(++i)));
        d.setContractorCost(NVL(rs.getString(++i)));
        d.setAddingCost(NVL(rs.getString(++i)));
        d.setConnectionDate(NVL(rs.getString(++i)));
        d.setOrderNr(NVL(rs.getString(++i)));
        d.setNewServisNo(NVL(rs.getString(++i)));
        d.setNewTotalLength(NVL(rs.getString(++i)));
        d.setNewReplacementFor(NVL(rs.getString(++i)));
        d.setNewStreet(NVL(rs.getString(++i)));
        d.setNewMaxSCC(NVL(rs.getString(++i)));
        d.setNewSCImp(NVL(rs.getString(++i)));
        d.setNewConnectionPoint(NVL(rs.getString(++i)));
        d.setNewConnectionCapacity(NVL(rs.getString(++i)));
        d.setNewMaxSCCDate(NVL(rs.getString(++i)));
        d.setNewSCImpDate(NVL(rs.getString(++i)));
        d.setMeterFuse(NVL(rs.getString(++i)));
        d.setCustomerCategory(NVL(rs.getString(++i)));
        d.setIAddress(NVL(rs.getString(++i)));
        d.setIPropertyNo(NVL(rs.getString(++i)));
        d.setIMeterPlacement(NVL(rs.getString(++i)));
        d.setWorkDirector(NVL(rs.getString(++i)));
        d.setAssembler(NVL(rs.getString(++i)));
        d.setTechnicalNo(NVL(rs.getString(++i)));
        d.setNewNoOfCables(NVL(rs.getString(++i)));
        d.setDistrict(NVL(rs.getString(++i)));
        d.setNewDistrict(NVL(rs.getString(++i)));
        d.setGisServerId(NVL(rs.getString(++i)));
        d.setNewGisServerId(NVL(rs.getString(++i)));
        d.setSchemaNr(NVL(rs.getString(++i)));
        return d;
    }

    /**
     * True only for text that Long.parseLong accepts after trimming. " 42 " gives true, while
     * "4.2", "" and "99999999999999999999" (beyond the long range) give false.
     */
    private static boolean isNumber(String value) {
        if (value == null || value.trim().equals("")) {
            return false;
        }
        try {
            Long.parseLong(value.trim());
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /** Binds a whole number, or NULL when the value is blank or not a number. */
    private static int bindNumber(PreparedStatement pstmt, int i, String value) throws SQLException {
        // A value that isNumber rejects is written as NULL without an error. " 42 " is stored as
        // 42, but "abc" and an out-of-range number silently become NULL.
        if (isNumber(value)) {
            pstmt.setLong(i, Long.parseLong(value.trim()));
        } else {
            pstmt.setNull(i, Types.DECIMAL);
        }
        return i + 1;
    }

    /** Binds a text, or NULL when the value is null or empty. */
    private static int bindString(PreparedStatement pstmt, int i, String value) throws SQLException {
        // Only null and "" count as empty here. Unlike bindNumber and bindDate the value is not
        // trimmed, so "   " is stored as it is.
        if (value == null || value.equals("")) {
            pstmt.setNull(i, Types.VARCHAR);
        } else {
            pstmt.setString(i, value);
        }
        return i + 1;
    }

    /** Binds a date given as text, formatted to YYYY-MM-DD, or NULL when the value is blank. */
    private static int bindDate(PreparedStatement pstmt, int i, String value, String column) throws Exception {
        if (value == null || value.trim().equals("")) {
            pstmt.setNull(i, Types.DATE);
        } else {
            // formatDate must give YYYY-MM-DD text or null. java.sql.Date.valueOf throws
            // IllegalArgumentException for any other form, and that also ends up as a DAOException
            // in the callers.
            String date = new FormatDate().formatDate(value);
            if (date == null) {
                // The column name in the message tells which of the five date fields failed.
                throw new ParameterException("The date " + column + " was badly formatted: " + value);
            }
            pstmt.setDate(i, java.sql.Date.valueOf(date));
        }
        return i + 1;
    }

    private static void close(ResultSet rs) {
        try {
            if (rs != null) {
                rs.close();
            }
        } catch (Exception e) {}
    }

    /**
     * Also used for PreparedStatements, since PreparedStatement extends Statement.
     */
    private static void close(Statement stmt) {
        try {
            if (stmt != null) {
                stmt.close();
            }
        } catch (Exception e) {}
    }
}
