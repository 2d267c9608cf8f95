package se.melritix.kss.ejb.dao.cases;

import com.lannezo.exception.DAOException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.ListBoxBeanData;
import com.lannezo.util.StringUtil;
import com.lannezo.util.XDINUtil;
import com.lannezo.wms.casehandling.util.CaseSchemaUtil;
import com.lannezo.wms.casehandling.util.CaseUtil;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import se.melritix.kss.ejb.dao.BaseCustomerAccessDAO;
import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.logging.BaseLogHandler;

@SuppressWarnings({"unchecked", "rawtypes"})
public abstract class BaseCaseDAO extends BaseCustomerAccessDAO implements CaseDAO {

	/**
	 * Hämtar en lista aktiva ärendeanledningar för angiven ärendetyp.
	 * 
	 * @param caseTypeId
	 * @param conn_arende
	 * @return en vector med ListBoxBeanData
	 */
	@Override
	public Collection getCaseReasonListActive(String caseTypeId, Connection conn_arende) {
		Statement stmt = null;
		ResultSet rs = null;
		String tmpstr = null;
		ListBoxBeanData data = null;
		Vector concasetype_list = new Vector();

		try {
			// Kontrollera angivna parametrar innan någon anslutning görs
			if (StringUtil.isBlank(caseTypeId) || !XDINUtil.isNumeric(caseTypeId)) return concasetype_list;
			// Läser in ärendeanledningarna
			StringBuffer buff = new StringBuffer();
			buff.append("select REASON_ID, REASON_NAME, CASE_TYPE_ID from ")
					.append(CaseSchemaUtil.getInstance().getDatabaseSchemaAndTableName("CASE_REASON")).append(" ");
			buff.append("where CASE_TYPE_ID = ").append(caseTypeId).append(" and ACTIVE='Y'");
			buff.append("order by REASON_NAME");
			// Kör frågan
			stmt = conn_arende.createStatement();
			// If anything fails, the error is logged and whatever rows were already added are
			// returned. The caller cannot tell a failed read from an empty one.
			rs = stmt.executeQuery(buff.toString());
			// Lägger upp alla returnerade anledningar i kollektionen
			while (rs.next()) {
				data = new ListBoxBeanData();
				tmpstr = rs.getString(1);
				// getString gives null for a NULL column. wasNull turns that into "", so id, name
				// and description are never null in the list.
				data.setId(rs.wasNull() ? "" : tmpstr);
				tmpstr = rs.getString(2);
				data.setName(rs.wasNull() ? "" : tmpstr);
				tmpstr = rs.getString(3);
				data.setDescription(rs.wasNull() ? "" : tmpstr);
				// Lägg upp aktuell databit i kollektionen
				concasetype_list.add(data);
			}
		} catch (Exception e) {
			BaseLogHandler.debug("se.melritix.kss.ejb.dao.cases.BaseCaseDAO", true, "SQLException " + e.getMessage());
			BaseLogHandler.error("se.melritix.kss.ejb.dao.cases.BaseCaseDAO", true, e);
		} finally {
			try {
				// If the statement was never created, rs and stmt are still null. The resulting
				// NullPointerException is swallowed here, so closing never hides the original
				// outcome.
				rs.close();
			} catch (Exception ignore) {
			}
			try {
				stmt.close();
			} catch (Exception ignore) {
			}
		}
		return concasetype_list;
	}

	/**
	 * Hämtar namnet för aktuell ärendeanledning.
	 * 
	 * @param reason_id
	 *            ärendeanledningens id
	 * @param conn_arende
	 *            databasanslutning
	 * @return namnet på anledningen
	 */
	@Override
	public String getCaseReasonName(String reason_id, Connection conn_arende) {
		PreparedStatement stmt = null;
		ResultSet rs = null;
		// The method returns "" when no row matches or the query fails. It returns null when the
		// matching row's REASON_NAME is NULL.
		String tmpstr = "";

		try {
			StringBuffer buff = new StringBuffer();
			buff.append("select REASON_NAME from ")
					.append(CaseSchemaUtil.getInstance().getDatabaseSchemaAndTableName("CASE_REASON"))
					.append(" where REASON_ID = ?");
			// Kör frågan
			stmt = conn_arende.prepareStatement(buff.toString());
			// reason_id is bound, not concatenated, so any string is accepted. A value that
			// matches no row just yields "".
			stmt.setString(1, reason_id);
			rs = stmt.executeQuery();
			if (rs.next()) {
				tmpstr = rs.getString(1);
			}
		} catch (Exception e) {
			BaseLogHandler.debug("se.melritix.kss.ejb.dao.cases.BaseCaseDAO", true, "SQLException " + e.getMessage());
			BaseLogHandler.error("se.melritix.kss.ejb.dao.cases.BaseCaseDAO", true, e);
		} finally {
			try {
				rs.close();
			} catch (Exception ignore) {
			}
			try {
				stmt.close();
			} catch (Exception ignore) {
			}
		}
		return tmpstr;
	}

	/**
	 * Hämtar hela listan på servistyper.
	 * 
	 * @param conn_arende
	 * @return en collection med ListBoxBeanData
	 */
	@Override
	public Collection getServisTypeList(Connection conn_arende) {
		Statement stmt = null;
		ResultSet rs = null;
		String tmpstr = null;
		ListBoxBeanData data = null;
		Vector servistype_list = new Vector();

		try {
			StringBuffer buff = new StringBuffer();
			buff.append(
					"select SERVIS_TYPE, SERVIS_DESC from anladm.LIST_SERVIS_TYPE order by SERVIS_DESC ");
			// Kör frågan
			stmt = conn_arende.createStatement();
			rs = stmt.executeQuery(buff.toString());
			// Lägger upp alla returnerade servistyper i kollektionen
			while (rs.next()) {
				data = new ListBoxBeanData();
				tmpstr = rs.getString(1);
				data.setId(rs.wasNull() ? "" : tmpstr);
				tmpstr = rs.getString(2);
				data.setName(rs.wasNull() ? "" : tmpstr);
				// Lägg upp aktuell databit i kollektionen
				servistype_list.add(data);
			}
		} catch (Exception e) {
			BaseLogHandler.debug("se.melritix.kss.ejb.dao.cases.BaseCaseDAO", true, "SQLException " + e.getMessage());
			BaseLogHandler.error("se.melritix.kss.ejb.dao.cases.BaseCaseDAO", true, e);
		} finally {
			try {
				rs.close();
			} catch (Exception ignore) {
			}
			try {
				stmt.close();
			} catch (Exception ignore) {
			}
		}
		return servistype_list;
	}

	/**
	 * Returnerar ärendetypens ärendetypsgrupp.
	 * Om det uppstår något fel returneras null.
	 *
	 * @param caseTypeGroupId
	 * @param conn_arende
	 */
	@Override
	public String getCaseTypeGroup(String caseTypeGroupId, Connection conn_arende) {
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		String tmpstr = null;

		try {
			StringBuffer buff = new StringBuffer();
			buff.append(
					"select TYPE_OF_CASE from arendeadm.CASE_TYPE where CASE_TYPE_ID = ?");
			// Kör frågan
			pstmt = conn_arende.prepareStatement(buff.toString());
			// An empty id binds SQL NULL. "CASE_TYPE_ID = NULL" matches no row, so the result is
			// null. A null id throws here, and a non-numeric one fails in parseInt. Both are
			// caught below and also end as null.
			if (!caseTypeGroupId.equals(""))
				pstmt.setInt(1, Integer.parseInt(caseTypeGroupId));
			else
				pstmt.setNull(1, java.sql.Types.INTEGER);
			rs = pstmt.executeQuery();
			// Only the first row is read. If several rows share the id, the rest are ignored.
			if (rs.next()) tmpstr = rs.getString(1);

		} catch (Exception e) {
			BaseLogHandler.debug("se.melritix.kss.ejb.dao.cases.BaseCaseDAO", true, "SQLException " + e.getMessage());
			BaseLogHandler.error("se.melritix.kss.ejb.dao.cases.BaseCaseDAO", true, e);
		} finally {
			try {
				rs.close();
			} catch (Exception ignore) {
			}
			try {
				pstmt.close();
			} catch (Exception ignore) {
			}
		}
		return tmpstr;
	}

	/**
	 * Hämtar hela listan på spänningar.
	 * 
	 * @param conn_arende
	 * @return en collection med ListBoxBeanData
	 */
	public Collection getInfoVoltageList(Connection conn_arende) {
		Statement stmt = null;
		ResultSet rs = null;
		String tmpstr = null;
		ListBoxBeanData data = null;
		Vector servistype_list = new Vector();

		try {
			StringBuffer buff = new StringBuffer();
			// There is no order by, so the list comes in whatever order the database returns.
			buff.append(
					"select VOLTAGE, VOLTAGE_NAME, VOLTAGE_TYPE  from anladm.INFO_VOLTAGE ");
			// Kör frågan
			stmt = conn_arende.createStatement();
			rs = stmt.executeQuery(buff.toString());
			// Lägger upp alla returnerade spänningar i kollektionen
			while (rs.next()) {
				data = new ListBoxBeanData();
				tmpstr = rs.getString(1);
				data.setId(rs.wasNull() ? "" : tmpstr);
				tmpstr = rs.getString(2);
				data.setName(rs.wasNull() ? "" : tmpstr);
				tmpstr = rs.getString(3);
				data.setDescription(rs.wasNull() ? "" : tmpstr);
				// Lägg upp aktuell databit i kollektionen
				servistype_list.add(data);
			}
		} catch (Exception e) {
			BaseLogHandler.debug("se.melritix.kss.ejb.dao.cases.BaseCaseDAO", true, "SQLException " + e.getMessage());
			BaseLogHandler.error("se.melritix.kss.ejb.dao.cases.BaseCaseDAO", true, e);
		} finally {
			try {
				rs.close();
			} catch (Exception ignore) {
			}
			try {
				stmt.close();
			} catch (Exception ignore) {
			}
		}
		return servistype_list;
	}

	/**
	 * Hämtar hela listan på hustyper.
	 * 
	 * @param conn_arende
	 * @return en collection med ListBoxBeanData
	 */
	public Collection getInstHouseTypeList(Connection conn_arende) {
		Statement stmt = null;
		ResultSet rs = null;
		String tmpstr = null;
		ListBoxBeanData data = null;
		Vector servistype_list = new Vector();

		try {
			StringBuffer buff = new StringBuffer();
			buff.append("select HOUSE_TYPE, HOUSE_TYPE_DESC from anladm.LIST_INST_HOUSE_TYPE ");
			// Kör frågan
			stmt = conn_arende.createStatement();
			rs = stmt.executeQuery(buff.toString());
			// Lägger upp alla returnerade hustyper i kollektionen
			while (rs.next()) {
				data = new ListBoxBeanData();
				tmpstr = rs.getString(1);
				data.setId(rs.wasNull() ? "" : tmpstr);
				tmpstr = rs.getString(2);
				data.setName(rs.wasNull() ? "" : tmpstr);
				// Lägg upp aktuell databit i kollektionen
				servistype_list.add(data);
			}
		} catch (Exception e) {
			BaseLogHandler.debug("se.melritix.kss.ejb.dao.cases.BaseCaseDAO", true, "SQLException " + e.getMessage());
			BaseLogHandler.error("se.melritix.kss.ejb.dao.cases.BaseCaseDAO", true, e);
		} finally {
			try {
				rs.close();
			} catch (Exception ignore) {
			}
			try {
				stmt.close();
			} catch (Exception ignore) {
			}
		}
		return servistype_list;
	}

	/**
	 * Hämtar hela listan på debiteringssystem.
	 * 
	 * @param conn_arende
	 * @return en collection med ListBoxBeanData
	 */
	public Collection getInstDebitSystemList(Connection conn_arende) {
		Statement stmt = null;
		ResultSet rs = null;
		String tmpstr = null;
		ListBoxBeanData data = null;
		Vector servistype_list = new Vector();

		try {
			StringBuffer buff = new StringBuffer();
			buff.append("select DEBIT_SYSTEM_ID, DEBIT_SYSTEM_DESC from anladm.INFO_PRODUCT_DEBIT_SYSTEM ");
			// Kör frågan
			stmt = conn_arende.createStatement();
			rs = stmt.executeQuery(buff.toString());
			// Lägger upp alla returnerade debiteringssystem i kollektionen
			while (rs.next()) {
				data = new ListBoxBeanData();
				tmpstr = rs.getString(1);
				data.setId(rs.wasNull() ? "" : tmpstr);
				tmpstr = rs.getString(2);
				data.setName(rs.wasNull() ? "" : tmpstr);
				// Lägg upp aktuell databit i kollektionen
				servistype_list.add(data);
			}
		} catch (Exception e) {
			BaseLogHandler.debug("se.melritix.kss.ejb.dao.cases.BaseCaseDAO", true, "SQLException " + e.getMessage());
			BaseLogHandler.error("se.melritix.kss.ejb.dao.cases.BaseCaseDAO", true, e);
		} finally {
			try {
				rs.close();
			} catch (Exception ignore) {
			}
			try {
				stmt.close();
			} catch (Exception ignore) {
			}
		}
		return servistype_list;
	}

	/**
	 * Hämtar ärendetypsnamnen för pågående ärenden som enligt ärendetypens
	 * kontroller krockar med det ärende som ska skapas.
	 *
	 * @param data   bean CaseData
	 * @return en collection med ärendetypsnamn
	 * @throws com.lannezo.exception.DAOException
	 */
	@Override
	public Collection createCaseController(CaseBeanData data, Connection conn_arende) throws DAOException {
        PreparedStatement pst = null;
        Statement stmt = null;
        PreparedStatement checkStmt = null;

        ResultSet rset = null;
        ResultSet checkRset = null;
        Vector casecol = null;
        StringBuffer buff = null;
        StringBuffer checkBuff = null;
        String tmpstr = null;
        int i = 0;
        boolean flag = false;
        Map checkMap = null;
        Collection checkValues = null;
        boolean checkWithCaseDate = false;
        String caseTypeList = ("");
        
        try {
            Vector fields = new Vector(2);
            checkBuff = new StringBuffer(100);
            checkBuff.append("select check_type, check_value ");
            checkBuff.append("from " + CaseSchemaUtil.getInstance().
                    getDatabaseSchemaAndTableName("CREATE_CASE_CHECK") + " ");
            checkBuff.append("where CASE_TYPE_ID  =  ?");
            // Loads the checks configured for the new case's type. Each row becomes its own
            // single-entry map of check_type to check_value.
            checkStmt = conn_arende.prepareStatement(checkBuff.toString());
            checkStmt.setObject(1, data.getCaseTypeId());
            checkRset = checkStmt.executeQuery();
            checkValues = new Vector();
            while (checkRset.next()) {
                checkMap = new HashMap();
                checkMap.put(checkRset.getString(1), checkRset.getString(2));
                checkValues.add(checkMap);
            }

            Iterator iter = checkValues.iterator();
            while (iter.hasNext()) {
                // A key other than CASE_TYPE or CASE_DATE is ignored.
                checkMap = (HashMap)iter.next(); // only one key and value in this map
                // Each CASE_TYPE value is followed by a comma, e.g. values 3 and 7 give "3,7,".
                // The substring below drops the last comma to give "in (3,7)".
                if (checkMap.containsKey("CASE_TYPE"))
                    caseTypeList += (checkMap.get("CASE_TYPE") + ",");
                else if (checkMap.containsKey("CASE_DATE"))
                    checkWithCaseDate = true;
            }
            // create sql
            buff = new StringBuffer(400);
            buff.append("select ct.name, ci.case_reason_id ");
            buff.append("from arendeadm.CASE_INFO ci, arendeadm.CASE_TYPE ct ");
            buff.append("where ci.CASE_TYPE_ID  = ct.CASE_TYPE_ID ");
            // Only cases in an ongoing status can conflict with the new one.
            String ongoingStatuses = CaseUtil.getAllOngoingStatusIdsCommaSeparated();
            buff.append("and ci.STATUS_ID in (" + ongoingStatuses + ") ");
            // With no CASE_TYPE check configured, no types may be compared, so nothing conflicts
            // and an empty collection is returned.
            if (caseTypeList != null && caseTypeList.length() > 0)
                buff.append("and ci.CASE_TYPE_ID in (" +
                        caseTypeList.substring(0, caseTypeList.length() - 1) + ")");
            else //Fail safe, there is nothing that is allowed to be checked!
                return new Vector(0);

            // The date condition applies only when a CASE_DATE check exists and the case has a
            // date. Its return value is not added to i, so it never counts toward the two required
            // parameters.
            if (checkWithCaseDate && !data.getCaseDate().equals(""))
                addStringFieldToSql(buff, fields, " and trunc(ci.CASE_DATE) = ? ",
                    data.getCaseDate());

            // i counts what the four calls below return. The ids they are given build up the
            // conditions and their bind values in fields, in the same order as the placeholders.
            i += addStringFieldToSql(buff, fields,
                " AND ci.INSTALLATION_ID= ? ", data.getIInstallationId());
            i += addStringFieldToSql(buff, fields, " AND ci.NETWORK= ? ",
                data.getINetwork());
            i += addStringFieldToSql(buff, fields, " AND ci.CASE_ID  != ? ",
                data.getCaseId());
            i += addStringFieldToSql(buff, fields, " AND ci.PARENT_CASE_ID  != ? ",
                data.getParentCaseId());
            // Fewer than two counted conditions would match too broadly. The ParameterException is
            // caught below and rethrown as a DAOException.
            if (i < 2)
                throw new ParameterException("För få sökparameterar är angivna.");

            // execute query
            if (!fields.isEmpty()) {
                // fields must hold the values in placeholder order, because addAllValuesToSql
                // binds them into pst.
                pst = conn_arende.prepareStatement(buff.toString());
                addAllValuesToSql (pst, fields);
                rset = pst.executeQuery ();
            } else {
            // This branch runs the query with no bind values, for when no condition added a
            // placeholder.
            stmt = conn_arende.createStatement();
            rset = stmt.executeQuery(buff.toString());
            }
            
            casecol = new Vector(0);
            while (rset.next()) {
                tmpstr = rset.getString(1);
                String reason = rset.getString(2);
                // Ärenden med anledning 74 räknas inte med
                if (reason != null && reason.equals("74")) {
                    continue;
                }
                // Each conflicting case adds its type name, so a type can appear more than once. A
                // NULL name becomes "".
                casecol.addElement(tmpstr == null ? "" : tmpstr);
            }

            return casecol;
        } catch (SQLException sqlEx) {
            // SQL errors and all other failures, including the parameter check, surface to the
            // caller as DAOException with the cause attached.
            throw new DAOException(
                "Ett databasfel uppstod när kontroll av nya och pågående ärenden skulle utföras.",
                sqlEx.getMessage(), getClass().getName() + ".createCaseController()",
                "Ärendedatabasen", sqlEx);
        } catch (Exception ex) {
            throw new DAOException(
                "Ett databasfel uppstod när kontroll av nya och pågående ärenden skulle utföras.",
                ex.getMessage(), getClass().getName() + ".createCaseController()",
                "Ärendedatabasen", ex);
        } finally {
            // Every resource is closed on its own, ignoring nulls and errors. Resources from a
            // branch that never ran are skipped without affecting the others.
            try {
                checkRset.close();
            } catch (Exception ignore) {}
            try {
                checkStmt.close();
            } catch (Exception ignore) {}       
            try {
                rset.close();
            } catch (Exception ignore) {}
            try {
                pst.close();
            } catch (Exception ignore) {
            }
            try {
                stmt.close();
            } catch (Exception ignore) {
            }
        }
    }

    /**
     * Kontrollerar om det finns pågående ärenden med samma ärendetyp och
     * samma förälderärende.
     *
     * @param data   bean CaseData
     * @return true om ett sådant ärende finns
     * @throws com.lannezo.exception.DAOException
     */
    public boolean createWorkOrderController(CaseBeanData data, Connection conn_arende) throws DAOException {
        PreparedStatement pst = null;
        ResultSet rset = null;

        StringBuffer buff = null;
        try {
            // create sql
            buff = new StringBuffer(400);
            // The only question is whether any row exists, so the first row settles the answer.
            buff.append("select *  from arendeadm.CASE_INFO ci  ");
            buff.append("where ci.CASE_TYPE_ID  = ?");
            // Status ids 1 and 2 are the ones treated as ongoing here. This differs from the
            // status list used in createCaseController.
            buff.append(" and parent_case_id = ? and status_id in (1,2) ");
            pst = conn_arende.prepareStatement(buff.toString());
            pst.setObject(1, data.getCaseTypeId());
            // The value from getParentCaseTypeId is bound against parent_case_id.
            pst.setObject(2, data.getParentCaseTypeId());
            rset = pst.executeQuery();
            // Returns true as soon as one matching case exists, otherwise false. Failures are
            // thrown, never reported as false.
            if (rset.next())
                return true;
            else
                return false;
        } catch (SQLException sqlEx) {
            throw new DAOException(
                "Ett databasfel uppstod när en sökning efter anslutningsärenden skulle utföras.",
                sqlEx.getMessage(), getClass().getName() + ".createWorkOrderController()",
                "Ärendedatabasen", sqlEx);
        } catch (Exception ex) {
            throw new DAOException(
                "Ett databasfel uppstod när en sökning efter anslutningsärenden skulle utföras.",
                ex.getMessage(), getClass().getName() + ".createWorkOrderController()",
                "Ärendedatabasen", ex);
        } finally {
            try {
                rset.close();
            } catch (Exception ignore) {
            }
            try {
                pst.close();
            } catch (Exception ignore) {
            }
        }
    }
	
}
