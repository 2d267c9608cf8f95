/*
 * Looks up the current meter registration for one installation and meter and packs it into a
 * MeterReadingVO. The query joins measurand rows with meter data, keeps open rows with the newest
 * start date per installation, network and counter, and sorts them by counter. The first row fills
 * the main fields, a second row fills only the LL fields, and later rows are ignored.
 */
package se.melritix.kss.ejb.dao.search;

import com.lannezo.exception.DAOException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Vector;

import se.melritix.kss.ejb.entity.instmeasurand.InstMeasurandBeanData;
import se.melritix.kss.ejb.service.imports.MeterReadingVO;

public class MDMSSearchInstallationDAO extends OracleSearchInstallationDAO implements SearchInstallationDAO {

    /**
     * Installation id and meter number are both required; network is an optional filter. If no row
     * matches, the result is an empty MeterReadingVO, not null.
     */
    @Override
    public MeterReadingVO searchInstMeasurandInfo(InstMeasurandBeanData instMeasData, Connection conn) throws DAOException, LogicException {
        PreparedStatement pstmt = null;
        Statement stmt = null;
        ResultSet rset = null;
        StringBuffer buff = new StringBuffer(200);
        String tmpstr = null;
        MeterReadingVO mrvo = new MeterReadingVO();

        try {
            if (instMeasData.getImdInstallationId() == null || instMeasData.getImdInstallationId().equals("")) {
                throw new ParameterException("Anläggningsnummer måste vara satt.");
            }
            if (instMeasData.getImdMeterNo() == null || instMeasData.getImdMeterNo().equals("")) {
                throw new ParameterException("Mätarnr måste vara satt.");
            }

            // The correlated subquery compares the outer row's installation, network and counter
            // with the inner table's own columns, so each counter keeps only its latest
            // meter_start_date. The end_date IS NULL test then drops closed rows.
            buff.append("select iim.measurand_id,iim.meterno, counterno, iim.network, iim.function_id, im.capacity, iim.debit_constant, iim.installation_id ");
            buff.append("from anladm.info_inst_measurand iim, anladm.info_meter im ");
            buff.append("where iim.meter_start_date=(select max(meter_start_date) ");
            buff.append("from anladm.info_inst_measurand where iim.INSTALLATION_ID=installation_id ");
            buff.append("and iim.NETWORK=network and iim.COUNTERNO=counterno) ");
            buff.append(" AND iim.end_date IS NULL ");
            buff.append(" AND iim.meterno = im.meterno ");
            Vector fields = new Vector(6);
            addStringFieldToSql(buff, fields, " and iim.installation_Id= ? ", instMeasData.getImdInstallationId());
            addStringFieldToSql(buff, fields, " and iim.network= ? ", instMeasData.getImdNetwork());
            addStringFieldToSql(buff, fields, " and iim.meterno= ? ", instMeasData.getImdMeterNo());
            buff.append(" order by counterno asc ");

            // A prepared statement is used only when placeholder values were collected; otherwise
            // the plain text runs through a Statement.
            if (!fields.isEmpty()) {
                pstmt = conn.prepareStatement(buff.toString());
                addAllValuesToSql(pstmt, fields);
                rset = pstmt.executeQuery();
            } else {
                stmt = conn.createStatement();
                rset = stmt.executeQuery(buff.toString());
            }
            // Rows arrive in ascending counter order, so row 1 is the lowest counter and row 2 the
            // next. Example: counters 1, 2 and 3 fill the main fields from 1 and the LL fields
            // from 2, and 3 is dropped.
            int i = 1;
            while (rset.next()) {
                if (i == 1) {
                    tmpstr = rset.getString(1);
                    // wasNull is checked right after each getString, so SQL NULLs become empty
                    // strings rather than null.
                    mrvo.setMeasurandId(rset.wasNull() ? "" : tmpstr);
                    tmpstr = rset.getString(2);
                    mrvo.setMeterNo(rset.wasNull() ? "" : tmpstr);
                    tmpstr = rset.getString(3);
                    mrvo.setCounterNo(rset.wasNull() ? "" : tmpstr);
                    tmpstr = rset.getString(4);
                    mrvo.setNetwork(rset.wasNull() ? "" : tmpstr);
                    tmpstr = rset.getString(5);
                    mrvo.setFunctionId(rset.wasNull() ? "" : tmpstr);
                    tmpstr = rset.getString(6);
                    mrvo.setCapacity(rset.wasNull() ? "" : tmpstr);
                    tmpstr = rset.getString(7);
                    mrvo.setConstant(rset.wasNull() ? "" : tmpstr);
                    tmpstr = rset.getString(8);
                    mrvo.setInstallationId(rset.wasNull() ? "" : tmpstr);
                } else if (i == 2) {
                    tmpstr = rset.getString(1);
                    mrvo.setMeasurandIdLL(rset.wasNull() ? "" : tmpstr);
                    tmpstr = rset.getString(3);
                    mrvo.setCounterNoLL(rset.wasNull() ? "" : tmpstr);
                }
                i++;
            }
        } catch (com.lannezo.exception.LogicException lex) {
            throw lex;
        } catch (Exception e) {
            throw new DAOException(e);
        } finally {
            closeSocket(rset, stmt, pstmt, null);
        }
        return mrvo;
    }
}
