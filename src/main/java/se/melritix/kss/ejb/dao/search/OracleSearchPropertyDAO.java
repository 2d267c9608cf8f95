/*
 * Runs property searches against the installation database and returns property value objects, a
 * property count, or contact ids. searchProperty builds one SQL string from the contact id and the
 * optional search object, collecting bind values in a vector that the base-class helpers then set
 * on the statement. For each distinct property number it runs a second, per-property query that
 * counts installations by status and stores the counts on the value object.
 * searchNoOfUsersProperty applies the same block and address filters but returns only the number
 * of distinct properties. getPropertyContactByPropertyNoAndRoleId is a single lookup of contact
 * ids for a property and role.
 */
package se.melritix.kss.ejb.dao.search;

import com.norlelor.wms.core.util.InstallationStatusLangComparator;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.StringUtil;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import se.melritix.kss.ejb.dao.BaseDAO;
import se.melritix.kss.external.valtech.valtechservice.ExtranetRealEstateSearchVO;
import se.melritix.kss.external.valtech.valtechservice.ExtranetRealEstateVO;

/**
 * The DAO-class used for property searches.
 */
public class OracleSearchPropertyDAO extends BaseDAO implements SearchPropertyDAO {

    /**
     * Searches properties by contact id and/or a list of property ids,
     * with the installation count per status for each property.
     *
     * @param contactId
     * @param searchVO
     */
    public Collection searchProperty(String contactId, ExtranetRealEstateSearchVO searchVO, Connection conn)
            throws DAOException, ConstraintException {
        PreparedStatement pstmt = null;
        PreparedStatement pstmt2 = null;
        ResultSet rset = null;
        ResultSet rset2 = null;
        StringBuffer buff = new StringBuffer(400);
        // Collects one value object per distinct property number, in the order of the outer query.
        Vector realEstateVec = new Vector();
        // Holds the property number of the last row kept, so later rows with the same number can
        // be recognised and skipped.
        String propertyNO = "";
        try {
            buff.append(" SELECT distinct(IP.PROPERTYNO),IP.BLOCK,IP.PLOT,IPA.POSTADDRESS ");
            buff.append(" FROM ANLADM.INFO_PROPERTY IP, ");
            buff.append(" ANLADM.INFO_PROPERTY_ADDRESS IPA, ");
            buff.append(" ANLADM.INFO_PROPERTY_CONTACT IPC ");
            buff.append(" WHERE 1=1 ");
            buff.append(" AND IPC.PROPERTYNO = IP.PROPERTYNO ");
            // The (+) outer join keeps properties that have no address row, with a null post
            // address.
            buff.append(" AND IP.PROPERTYNO = IPA.PROPERTYNO(+)");
            Vector fields = new Vector(9);
            // The helper's return value of 1 is taken to mean the contact condition was added and
            // its value queued in fields; the search then needs either this or a property-id list.
            boolean requiredContactId = addIntFieldToSql(buff, fields, " AND IPC.CONTACT_ID = ? ", contactId) == 1;
            boolean requiredPropertyIds = (searchVO != null && searchVO.getPropertyIds() != null);
            if (!requiredContactId && !requiredPropertyIds) {
                throw new ParameterException("Contact-id eller fastighetslista måste anges.");
            }
            // Sökning av reell fastigheter sen Extranet
            if (requiredPropertyIds) {
                // The property ids go straight into the SQL as an IN list rather than through
                // fields, so the positions in fields still start with the contact id.
                addCollectionStringValueToSql(buff, " and ipc.propertyno in", searchVO.getPropertyIds());
            }
            // A null search object adds no block or address filter, leaving only the contact
            // condition.
            if (searchVO != null) {
                addStringFieldToSql(buff, fields, " AND UPPER(IP.BLOCK) LIKE UPPER(?%) ", searchVO.getFirstBlockLetter());
                addStringFieldToSql(buff, fields, " AND UPPER(IPA.POSTADDRESS) LIKE UPPER(?%) ", searchVO.getInstallationPostAddress());
            }
            // Sorting by property number puts all rows for one property next to each other, which
            // the duplicate skip below depends on.
            buff.append(" order by IP.PROPERTYNO, IPA.POSTADDRESS ");
            pstmt = conn.prepareStatement(buff.toString());
            // Bind values are set in the order they were queued in fields, matching the order of
            // the placeholders appended above.
            addAllValuesToSql(pstmt, fields);
            rset = pstmt.executeQuery();
            ExtranetRealEstateVO realEstateVO = null;
            while (rset.next()) {
                int i = 0;
                realEstateVO = new ExtranetRealEstateVO();
                realEstateVO.setPropertyNo(rset.getString(++i));
                realEstateVO.setBlock(rset.getString(++i));
                realEstateVO.setPlot(rset.getString(++i));
                realEstateVO.setPostAddress(rset.getString(++i));

                // Några object har samma propertyno men har olika adress. Vi kommer til att skippa de fast de har olika adresser och tar bara ut den första.
                if(propertyNO.equals(realEstateVO.getPropertyNo())){
                    continue;
                }
                //Save the propertyNo
                propertyNO = realEstateVO.getPropertyNo();
                // Fastigheter sen agare -> vi måste gå igenom tabellen installation ocha hämta antal ifrån olika statusar
                if (!StringUtil.isBlank(contactId)) {
                    final String statusSql = "select Count(distinct(ii.installation_id)), ii.status From Anladm.Info_Property Ip, Anladm.Info_Property_Contact Ipc, Anladm.Info_Installation Ii Where Ipc.Propertyno = Ip.Propertyno And Ii.Propertyno = Ip.Propertyno and IPC.CONTACT_ID = ? And Ii.Propertyno = ? GROUP BY ii.status";
                    if (pstmt2 == null) {
                        // The status statement is prepared on the first kept row and reused for
                        // later rows; only its parameters change.
                        pstmt2 = conn.prepareStatement(statusSql);
                    } else {
                        pstmt2.clearParameters();
                    }
                    // A contact id that is not an integer throws NumberFormatException here, which
                    // the generic catch below wraps in a DAOException.
                    pstmt2.setInt(1, Integer.parseInt(contactId));
                    pstmt2.setString(2, realEstateVO.getPropertyNo());
                } else { // Sökning gjord av reel fastighet, kontaet_id är null
                    final String statusSql = "select Count(distinct(ii.installation_id)), ii.status From Anladm.Info_Installation Ii Where Ii.Propertyno = ? Group By Ii.Status";
                    if (pstmt2 == null) {
                        pstmt2 = conn.prepareStatement(statusSql);
                    } else {
                        pstmt2.clearParameters();
                    }
                    pstmt2.setString(1, realEstateVO.getPropertyNo());
                }
                rset2 = pstmt2.executeQuery();
                Map<String, Integer> statusCountMap = new HashMap<String, Integer>();
                int count;
                String status;
                // Each row holds the number of distinct installations for one raw status of this
                // property.
                while (rset2.next()) {
                    int j = 0;
                    count = rset2.getInt(++j);
                    status = rset2.getString(++j);
                    // The raw status is replaced by the first entry of the collection returned for
                    // it, so several raw statuses can share one map key.
                    status = InstallationStatusLangComparator.getStatuses(status).iterator().next();
                    if (statusCountMap.get(status) == null) {// new status
                        statusCountMap.put(status, 0);
                    }
                    // Counts for raw statuses that share a key are added together: raw statuses
                    // with 2 and 3 installations that both map to key K give K = 5.
                    count += statusCountMap.get(status); // count for the old status count
                    statusCountMap.put(status, count);// Update status count
                }
                realEstateVO.setInstallationStatusesCount(statusCountMap);

                pstmt2.clearParameters();
                // The per-property result set is closed before the next row's query runs; a failed
                // close is ignored so the search goes on.
                try {
                    rset2.close();
                } catch (SQLException ignore) {
                }
                realEstateVec.add(realEstateVO);
            }
            return realEstateVec;
        } catch (SQLException sqlEx) {
            throw new DAOException(
                    "Ett databasfel uppstod när en sökning efter fastigheter skulle utföras.",
                    sqlEx.getMessage(),
                    getClass().getName() + ".searchProperty()",
                    "Anläggningsdatabasen",
                    sqlEx);
        } catch (ConstraintException ce) {
            throw ce;
        } catch (Exception e) {
            throw new DAOException(
                    "Ett tekniskt fel uppstod när en sökning efter fastigheter skulle utföras.",
                    e.getMessage(),
                    getClass().getName() + ".searchProperty()",
                    "Anläggningsdatabasen", e);
        } finally {
            // Resources are closed result sets first and then statements, each in its own try, so
            // a failing close does not stop the others.
            try {
                if (rset != null) {
                    rset.close();
                }
            } catch (Exception ignore) {
            }
            try {
                if (rset2 != null) {
                    rset2.close();
                }
            } catch (Exception ignore) {
            }
            try {
                if (pstmt != null) {
                    pstmt.close();
                }
            } catch (Exception ignore) {
            }
            try {
                if (pstmt2 != null) {
                    pstmt2.close();
                }
            } catch (Exception ignore) {
            }
        }
    }

    /**
     * search for number of property that has the same contact id
     *
     * @param contactId
     * @param searchVO
     * @return
     * @throws DAOException
     */
    public int searchNoOfUsersProperty(String contactId, ExtranetRealEstateSearchVO searchVO, Connection conn)
            throws DAOException, ConstraintException {
        PreparedStatement pstmt = null;
        ResultSet rset = null;
        StringBuffer buff = new StringBuffer(400);
        try {
            // Counts distinct property numbers, so a property with several address rows is counted
            // once.
            buff.append(" SELECT COUNT(DISTINCT(IP.PROPERTYNO)) ");
            buff.append(" FROM ANLADM.INFO_PROPERTY IP, ");
            buff.append(" ANLADM.INFO_PROPERTY_ADDRESS IPA, ");
            buff.append(" ANLADM.INFO_PROPERTY_CONTACT IPC ");
            // contact id must be numeric; a null id matches nothing
            buff.append(" WHERE IPC.CONTACT_ID = " + (contactId == null ? null : Long.valueOf(contactId.trim())));
            buff.append(" AND IPC.PROPERTYNO = IP.PROPERTYNO ");
            buff.append(" AND IP.PROPERTYNO = IPA.PROPERTYNO(+) ");
            // Holds the bind values for the optional block and address filters; the contact id is
            // written straight into the SQL.
            Vector fields = new Vector(4);
            if (searchVO != null) {
                addStringFieldToSql(buff, fields, " AND UPPER(IP.BLOCK) LIKE UPPER(?%) ", searchVO.getFirstBlockLetter());
                // Because NULL LIKE any pattern is not true, this filter drops properties that
                // have no address row, which the outer join would otherwise keep.
                addStringFieldToSql(buff, fields, " AND UPPER(IPA.POSTADDRESS) LIKE UPPER(?%) ", searchVO.getInstallationPostAddress());
            }
            pstmt = conn.prepareStatement(buff.toString());
            addAllValuesToSql(pstmt, fields);
            rset = pstmt.executeQuery();
            // A COUNT query returns one row; the else branch returns 0 if none comes back.
            if (rset.next()) {
                return rset.getInt(1);
            } else {
                return 0;
            }
        } catch (SQLException sqlEx) {
            throw new DAOException(
                    "Ett databasfel uppstod när en sökning efter kontakter skulle utföras.",
                    sqlEx.getMessage(),
                    getClass().getName() + ".searchContactRelation()",
                    "Anläggningsdatabasen",
                    sqlEx);
        } catch (Exception e) {
            throw new DAOException(
                    "Ett tekniskt fel uppstod när en sökning efter installatörer skulle utföras.",
                    e.getMessage(),
                    getClass().getName() + ".searchInstaller()",
                    "Anläggningsdatabasen", e);
        } finally {
            // Resources are closed result set first, then statement, with failures ignored.
            try {
                if (rset != null) {
                    rset.close();
                }
            } catch (Exception ignore) {
            }
            try {
                if (pstmt != null) {
                    pstmt.close();
                }
            } catch (Exception ignore) {
            }
        }
    }

    public List getPropertyContactByPropertyNoAndRoleId(String propertyNo, String roleId, Connection conn)
            throws DAOException, ConstraintException {
        PreparedStatement pst = null;
        ResultSet rset = null;
        List contacts = new ArrayList();
        try {
            // Both values are bound as strings; a property with no contact of that role yields an
            // empty list.
            pst = conn.prepareStatement("select contact_id from anladm.info_property_contact where propertyno = ? and role_id = ?");
            pst.setString(1, propertyNo);
            pst.setString(2, roleId);

            rset = pst.executeQuery();
            while (rset.next()) {
                // Each contact id is read as a string, in the order the database returns them.
                contacts.add(rset.getString(1));
            }
        } catch (SQLException sqlEx) {
            throw new DAOException(
                    "Ett databasfel uppstod när en sökning efter kontakter skulle utföras.",
                    sqlEx.getMessage(),
                    getClass().getName() + ".searchContactRelation()",
                    "Anläggningsdatabasen",
                    sqlEx);
        } catch (Exception e) {
            throw new DAOException(
                    "Ett tekniskt fel uppstod när en sökning efter installatörer skulle utföras.",
                    e.getMessage(),
                    getClass().getName() + ".searchInstaller()",
                    "Anläggningsdatabasen", e);
        } finally {
            // The result set and statement are closed on both success and failure, and the list is
            // returned only after a normal run.
            try {
                if (rset != null) {
                    rset.close();
                }
            } catch (Exception ignore) {
            }
            try {
                if (pst != null) {
                    pst.close();
                }
            } catch (Exception ignore) {
            }
        }
        return contacts;
    }

}
