/*
 * Reads, inserts and updates rows of arendeadm.mass_import_fuse_tariff, where each row is keyed by
 * a main case id and an installation id. New rows are inserted without case_id, status or
 * err_message, which updateFuseTariffCaseChange fills in later. The two convenience lookups fill a
 * filter value object and delegate to searchFuseTariffChangeCases, which builds its SQL from
 * whichever filter fields are non-blank. Every method hands its statement and the caller's
 * connection to BaseDAO's closeSocket in a finally block, on success and on failure alike.
 */
package se.melritix.kss.ejb.dao.imports;

import com.lannezo.exception.DAOException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.StringUtil;
import com.lannezo.util.XDINUtil;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;

import se.melritix.kss.ejb.dao.BaseDAO;
import se.melritix.kss.ejb.service.imports.FuseTariffChangeCaseVO;

public class OracleMassImportFuseTariffDAO extends BaseDAO implements MassImportFuseTariffDAO {

    /**
     * Both start as empty strings rather than null.
     */
    protected String User;
    protected String Application;

    public OracleMassImportFuseTariffDAO() {
        User = "";
        Application = "";
    }

    public List<FuseTariffChangeCaseVO> searchFuseTariffChangeCasesByMainCaseId(String mainCaseId, Connection conn) throws DAOException {
        FuseTariffChangeCaseVO filter = new FuseTariffChangeCaseVO();
        filter.setMainCaseId(mainCaseId);
        return searchFuseTariffChangeCases(filter, conn);
    }

    /**
     * Returns a row only when exactly one matches. Zero matches, or two or more, both give null,
     * so a caller cannot tell a missing row from a duplicated one.
     */
    public FuseTariffChangeCaseVO searchFuseTariffChangeCasesByPK(String mainCaseId, String installationId, Connection conn) throws DAOException {
        FuseTariffChangeCaseVO filter = new FuseTariffChangeCaseVO();
        filter.setMainCaseId(mainCaseId);
        filter.setInstallationId(installationId);
        List<FuseTariffChangeCaseVO> resultList = searchFuseTariffChangeCases(filter, conn);
        if (resultList.size() == 1) {
            return resultList.get(0);
        }
        return null;
    }

    /**
     * The main case id is always bound, even when blank or null. With a null id, main_case_id =
     * NULL is never true in SQL, so the result is empty. Installation id and status are optional
     * filters. Any SQLException or other exception is wrapped in a DAOException.
     */
    public List<FuseTariffChangeCaseVO> searchFuseTariffChangeCases(FuseTariffChangeCaseVO filter, Connection conn) throws DAOException {

        PreparedStatement stmt = null;
        ResultSet rs = null;

        StringBuffer buff_arende = new StringBuffer(800);
        List<FuseTariffChangeCaseVO> items = new ArrayList<FuseTariffChangeCaseVO>();

        try {

            buff_arende.
                    append("select main_case_id, installation_id, new_tariff, new_fuse_class, case_date, case_id, status, err_message, old_tariff, old_fuse_class ");
            buff_arende.
                    append("from arendeadm.mass_import_fuse_tariff ");
            buff_arende.
                    append("where main_case_id = ? ");
            if (!StringUtil.isBlank(filter.getInstallationId())) {
                buff_arende.append("and installation_id = ? ");
            }
            if (!StringUtil.isBlank(filter.getStatus())) {
                // SEARCH_NULL is a marker value: it selects rows whose status is still null, such
                // as freshly imported rows, and binds no parameter.
                if (filter.getStatus().equals("SEARCH_NULL")) {
                    buff_arende.append("and status is null ");
                } else {
                    buff_arende.append("and status = ? ");

                }
            }

            stmt = conn.prepareStatement(buff_arende.toString());

            int i = 0;
            stmt.setString(++i, filter.getMainCaseId());
            if (!StringUtil.isBlank(filter.getInstallationId())) {
                stmt.setString(++i, filter.getInstallationId());
            }
            if (!StringUtil.isBlank(filter.getStatus()) && !filter.getStatus().equals("SEARCH_NULL")) {
                stmt.setString(++i, filter.getStatus());

            }

            rs = stmt.executeQuery();

            FuseTariffChangeCaseVO ftVO = null;

            while (rs.next()) {

                ftVO = new FuseTariffChangeCaseVO();

                ftVO.setMainCaseId(rs.getString(1));
                ftVO.setInstallationId(rs.getString(2));
                ftVO.setNewTariff(rs.getString(3));
                ftVO.setNewFuseClass(rs.getString(4));
                ftVO.setCaseDate(XDINUtil.formatDate(rs.getDate(5)));
                ftVO.setCaseId(rs.getString(6));
                ftVO.setStatus(rs.getString(7));
                ftVO.setErrorMessage(rs.getString(8));
                ftVO.setOldTariff(rs.getString(9));
                ftVO.setOldFuseClass(rs.getString(10));
                items.add(ftVO);

            }
        } catch (SQLException sqlEx) {
            throw new DAOException("Database error. ", sqlEx.getMessage(), getClass().getName() + ".searchFuseTariffChangeCasesByMainCaseId()", "Ärendedatabasen", sqlEx);
        } catch (Exception e) {
            throw new DAOException("Database error.", e.getMessage(), getClass().getName() + ".searchFuseTariffChangeCasesByMainCaseId()", "Ärendedatabasen", e);
        } finally {
            // Runs after the rows have been copied into items, so the returned list does not
            // depend on the result set.
            this.closeSocket(rs, stmt, conn);
        }

        return items;
    }

    /**
     * Inserts one row per element with a single prepared statement. There is no explicit commit or
     * rollback, so rows inserted before a failure stay or go according to the connection's commit
     * mode. A non-numeric fuse class throws an unchecked NumberFormatException, which neither
     * catch block handles.
     */
    public void importFuseTariffChangeCases(List<FuseTariffChangeCaseVO> cases, Connection conn) throws DAOException {

        PreparedStatement stmt = null;
        String insertRow = "insert into arendeadm.mass_import_fuse_tariff (main_case_id, installation_id, new_tariff, new_fuse_class, case_date, old_tariff, old_fuse_class) values (?, ?, ?, ?, ?, ?, ?)";

        try {
            stmt = conn.prepareStatement(insertRow);

            for (FuseTariffChangeCaseVO fuseTariffCase : cases) {
                // Resets the previous row's bindings before the seven new values are set.
                stmt.clearParameters();

                stmt.setString(1, fuseTariffCase.getMainCaseId());
                stmt.setString(2, fuseTariffCase.getInstallationId());
                stmt.setString(3, fuseTariffCase.getNewTariff());
                // Fuse classes arrive as strings but are stored as numbers. A blank value becomes
                // SQL NULL; for example, "" is stored as NULL and "25" as the integer 25.
                if (!StringUtil.isBlank(fuseTariffCase.getNewFuseClass())) {
                    stmt.setInt(4, Integer.parseInt(fuseTariffCase.getNewFuseClass()));
                } else {
                    stmt.setNull(4, Types.NUMERIC);
                }

                // A case date that cannot be parsed raises ParameterException, which is rewrapped
                // as a DAOException.
                stmt.setDate(5, XDINUtil.stringToSQLDate(fuseTariffCase.getCaseDate()));

                stmt.setString(6, fuseTariffCase.getOldTariff());
                if (!StringUtil.isBlank(fuseTariffCase.getOldFuseClass())) {
                    stmt.setInt(7, Integer.parseInt(fuseTariffCase.getOldFuseClass()));
                } else {
                    stmt.setNull(7, Types.NUMERIC);
                }

                stmt.executeUpdate();
            }

        } catch (ParameterException parEx) {
            throw new DAOException("Cannot parse the date to SQLDate " + parEx.getMessage());
        } catch (SQLException sqlEx) {
            throw new DAOException("Failed to insert data to MASS_IMPORT_FUSE_TARIFF table " + sqlEx.getMessage());
        } finally {
            this.closeSocket(stmt, conn);
        }

    }

    /**
     * Overwrites case_id, status and err_message on the row that matches both key columns. The
     * update count is ignored, so a key that matches no row changes nothing and raises no error.
     */
    public void updateFuseTariffCaseChange(FuseTariffChangeCaseVO ftVO, Connection conn) throws DAOException {

        PreparedStatement stmt = null;
        String updateRow = "update arendeadm.mass_import_fuse_tariff set case_id = ?, status = ?, err_message = ? where main_case_id = ? and installation_id = ?";

        try {
            stmt = conn.prepareStatement(updateRow);
            stmt.setString(1, ftVO.getCaseId());
            stmt.setString(2, ftVO.getStatus());
            stmt.setString(3, ftVO.getErrorMessage());
            stmt.setString(4, ftVO.getMainCaseId());
            stmt.setString(5, ftVO.getInstallationId());

            stmt.executeUpdate();

        } catch (SQLException sqlEx) {
            throw new DAOException("Failed to update row in MASS_IMPORT_FUSE_TARIFF table " + sqlEx.getMessage());
        } finally {
            this.closeSocket(stmt, conn);
        }

    }
}
