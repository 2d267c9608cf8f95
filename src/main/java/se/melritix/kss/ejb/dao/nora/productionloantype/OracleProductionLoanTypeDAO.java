/*
 * Reads and writes rows of the Oracle table nora.nora_production_loan_type (plt_id, plt_name,
 * plt_active), moving values between the table and ProductionLoanTypeBeanData objects through a
 * Connection that the caller supplies and that the code here never closes. Each public method
 * builds one SQL text and binds values into it, runs it, and logs the SQL through printLogg on
 * success and on failure. It then closes its own statement and result set in finally. Creation
 * first draws a new id from the sequence NORA_PLT_ID_SEQ through the private helper. Missing rows
 * surface as DataNotFoundException, and database errors are wrapped in DAOException.
 */
package se.melritix.kss.ejb.dao.nora.productionloantype;

import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Collection;
import java.util.Vector;

import se.melritix.kss.ejb.dao.BaseDAO;
import se.melritix.kss.ejb.entity.nora.productionloantype.ProductionLoanTypeBeanData;
import se.melritix.kss.ejb.entity.nora.productionloantype.ProductionLoanTypePK;

/**
 * Denna klass hanterar databasåtkomst. Objekt skapas och lagras
 * bara
 *
 */
public class OracleProductionLoanTypeDAO extends BaseDAO implements ProductionLoanTypeDAO {

	/**
	 * Letar upp Produktionsl?n
	 */

	public void findProductionLoanTypeByPK(ProductionLoanTypePK key, Connection conn)
			throws DAOException, DataNotFoundException {

		PreparedStatement pst = null;
		ResultSet rset = null;
		String str = "";
		String errorseq = "";
		String query = "";
		try {
			// A null or empty id is rejected before any query runs; a null key itself ends up as a
			// NullPointerException in the generic catch and leaves as a DAOException.
			if (key.getPltId() == null || key.getPltId().equals("")) {
				throw new DataNotFoundException("PK saknas");
			}

			query = "SELECT plt_id FROM nora.nora_production_loan_type WHERE plt_id = ?";
			pst = conn.prepareStatement(query);
			pst.setString(1, key.getPltId());
			rset = pst.executeQuery();
			// Only existence is checked: the selected plt_id is never read, so absence is
			// signalled solely by the exception.
			if (!rset.next()) {
				throw new DataNotFoundException("PK saknas");
			}
			printLogg(null, this.getClass().getName(), "findProductionLoanTypeByPK", query);
		} catch (DataNotFoundException e) {
			printLogg(e, this.getClass().getName(), "findProductionLoanTypeByPK", query);
			throw e;
		} catch (Exception e) {
			printLogg(e, this.getClass().getName(), "findProductionLoanTypeByPK", query);
			throw new DAOException("Error while trying to find findProductionLoanTypeByPK", null,
					errorseq, this.getClass().getName()
							+ ".findProductionLoanTypeByPK  : - Exception", e);
		} finally {
			// Each close has its own try so a failure closing the result set does not skip closing
			// the statement.
			try {
				if (rset != null) {
					rset.close();
				}
			} catch (Exception ignore) {
			}

			try {
				if (pst != null)
					pst.close();
			} catch (Exception ignore) {
			}

		}
	}

	/**
	 * Skapar ProduktionsL?n och tilldelar det ett id. Kopierar
	 * dessutom id till det skickade
	 * ProduktionsLanTypeBeanData -objektet. K?nde data
	 * m?ste innehålla alla attribut utom id. Här körs en SQL
	 * INSERT.
	 */
	public void createProductionLoanType(ProductionLoanTypeBeanData data, Connection conn)
			throws DAOException {

		PreparedStatement stmt = null;
		String errorseq = "";
		StringBuffer buff = new StringBuffer();
		String id = null;
		try {
			// The id is fetched and set on data before the insert runs, so the caller's object
			// already holds the new id even if the insert then fails.
			data.setPltId(getProductionLoanTypeSeqNr(conn));
			buff.append("INSERT INTO nora.nora_production_loan_type(");
			buff.append("plt_id,plt_name,plt_active");
			buff.append(") VALUES(");

			// The id is a decimal string from Integer.toString and is written straight into the
			// SQL text, e.g. sequence value 42 gives "VALUES(42,?,?)"; only name and active are
			// bound.
			buff.append(data.getPltId()).append(",?,?)");

			stmt = conn.prepareStatement(buff.toString());
			// String.valueOf turns a null name or active flag into the text "null", which is
			// stored instead of SQL NULL.
			stmt.setString(1, String.valueOf(data.getPltName()));
			stmt.setString(2, String.valueOf(data.getPltActive()));
			stmt.executeUpdate();
			printLogg(null, this.getClass().getName(), "createProductionLoanType", buff.toString());
		} catch (Exception e) {
			printLogg(e, this.getClass().getName(), "createProductionLoanType", buff.toString());
			throw new DAOException("Error while trying to create new ProductionLoanType", null,
					errorseq, this.getClass().getName() + ".createProductionLoanType: - Exception",
					e);
		} finally {
			try {
				if (stmt != null) {
					stmt.close();
				}
			} catch (Exception ignore) {
			}

		}
	}

	/**
	 * Hämtar upp ett ProduktionslanTypeBeanData -objekt från
	 * databasen och lagrar det i data.
	 * förutsätter att DTO data har ett PK
	 */
	public void loadProductionLoanType(ProductionLoanTypeBeanData data, Connection conn)
			throws DAOException, DataNotFoundException {
		String errorseq = "";
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		StringBuffer buff = new StringBuffer();
		try {
			buff.append("SELECT plt_id,plt_name,plt_active ");
			buff.append("FROM nora.nora_production_loan_type WHERE plt_id = ?");

			pstmt = conn.prepareStatement(buff.toString());
			pstmt.setString(1, data.getPltId());
			rs = pstmt.executeQuery();
			// Only the first matching row is read; no row gives DataNotFoundException.
			if (!rs.next()) {
				throw new DataNotFoundException("Objektet saknas.");
			}

			// Each line advances the column index with ++i in the first getString and reuses it in
			// the second, so the columns read are 1, 2, 3 in order; a null column becomes an empty
			// string.
			int i = 0;
			data.setPltId(rs.getString(++i) != null ? rs.getString(i) : "");
			data.setPltName(rs.getString(++i) != null ? rs.getString(i) : "");
			data.setPltActive(rs.getString(++i) != null ? rs.getString(i) : "");

			printLogg(null, this.getClass().getName(), "loadProductionLoanType", buff.toString());
		} catch (DataNotFoundException e) {
			printLogg(e, this.getClass().getName(), "loadProductionLoanType", buff.toString());
			throw e;
		} catch (Exception e) {
			printLogg(e, this.getClass().getName(), "loadProductionLoanType", buff.toString());
			throw new DAOException("Error while trying to load ProductionLoanType", null, String
					.valueOf(errorseq), this.getClass().getName()
					+ ".loadProductionLoanType: - Exception", e);
		} finally {
			try {
				if (rs != null) {
					rs.close();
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

	/**
	 * Lagrar ner ett ProduktionsLanTypeBeanData -objekt i
	 * tabellen nora_production_loan_type.
	 * förutsätter att DTO data innehåller PK
	 */
	public void storeProductionLoanType(ProductionLoanTypeBeanData data, Connection conn)
			throws DAOException, DataNotFoundException {
		PreparedStatement stmt = null;
		ResultSet rs = null;
		StringBuffer buff = new StringBuffer();
		String errorseq = "";
		try {
			buff.append("UPDATE nora.nora_production_loan_type SET plt_name=?");
			buff.append(",plt_active=?");

			buff.append(" WHERE plt_id=?");
			stmt = conn.prepareStatement(buff.toString());
			// Concatenating with "" stores a null name or flag as the text "null", as in create.
			stmt.setString(1, data.getPltName() + "");
			stmt.setString(2, data.getPltActive() + "");
			stmt.setString(3, data.getPltId());
			// j is the update count; any value other than exactly one, such as zero for an unknown
			// id, is reported as DataNotFoundException.
			int j = stmt.executeUpdate();
			if (j != 1) {
				throw new DataNotFoundException("Cannot store a ProductionLoanType with id: "
						+ data.getPltId());
			}
			printLogg(null, this.getClass().getName(), "storeProductionLoanType", buff.toString());
		} catch (DataNotFoundException e) {
			printLogg(e, this.getClass().getName(), "storeProductionLoanType", buff.toString());
			throw e;
		} catch (Exception e) {
			printLogg(e, this.getClass().getName(), "storeProductionLoanType", buff.toString());
			throw new DAOException("Error while trying to store ProductionLoanType", null, String
					.valueOf(errorseq), this.getClass().getName()
					+ ".storeProductionLoanType: - Exception", e);
		} finally {
			try {
				if (stmt != null) {
					stmt.close();
				}
			} catch (Exception ignore) {
			}

		}
	}

	/**
	 * Raderar ProduktionsLanTypeBeanData -objektet med det
	 * givna PKet.
	 */
	public void deleteProductionLoanType(ProductionLoanTypeBeanData data, Connection conn)
			throws DataNotFoundException, DAOException {
		PreparedStatement stmt = null;
		String query = "";
		try {
			// The update count is ignored, so deleting an id that has no row returns normally and
			// DataNotFoundException is never raised here.
			query = "delete nora.nora_production_loan_type where plt_id = ?";

			stmt = conn.prepareStatement(query);
			stmt.setString(1, data.getPltId());
			stmt.executeUpdate();
			printLogg(null, this.getClass().getName(), "deleteProductionLoanType", query);
		} catch (Exception e) {
			printLogg(null, this.getClass().getName(), "deleteProductionLoanType", query);
			throw new DAOException("Error while trying to delete ProductionLoanType", null, null,
					this.getClass().getName() + ".deleteProductionLoanType: - Exception", e);
		} finally {
			try {
				if (stmt != null) {
					stmt.close();
				}
			} catch (Exception ignore) {
			}

		}
	}

	/**
	 * Returns the next value of NORA_PLT_ID_SEQ, read as an int and returned as a decimal string;
	 * a plain Exception is thrown when the query yields no row.
	 */
	private String getProductionLoanTypeSeqNr(Connection conn) throws Exception, SQLException {
		String sql = "SELECT nora.NORA_PLT_ID_SEQ.NEXTVAL FROM DUAL";
		Statement stmt = null;
		int seqnr = 0;
		boolean found = false;

		try {
			stmt = conn.createStatement();

			ResultSet rs = stmt.executeQuery(sql);
			while (rs.next()) {
				seqnr = rs.getInt(1);
				found = true;
			}
			// These closes happen only on success; the finally block closes the statement again,
			// and on the error path closing the statement also releases its result set.
			rs.close();
			stmt.close();
			printLogg(null, this.getClass().getName(), "getProductionLoanTypeSeqNr", sql);
		} catch (SQLException e) {
			printLogg(e, this.getClass().getName(), "getProductionLoanTypeSeqNr", sql);
			throw e;
		} finally {
			try {
				if (stmt != null) {
					stmt.close();
				}
			} catch (SQLException ignore) {
			}

		}
		// The check runs after finally, so the statement is already closed when the exception
		// leaves.
		if (!found) {
			throw new Exception("Unable to retrive sequencenumber");
		}
		return Integer.toString(seqnr);
	}

	/**
	 * S?ker efter ProduktionsLanTypeBeanData.
	 * 
	 */
	public Collection searchProductionLoanType(ProductionLoanTypeBeanData data, Connection conn)
			throws DAOException, DataNotFoundException {
		PreparedStatement stmt = null;
		ResultSet rs = null;
		StringBuffer buff = new StringBuffer(400);
		Vector retVect = null;
		ProductionLoanTypeBeanData bd = null;

		try {

			buff.append("SELECT plt_id,plt_name,plt_active ");

			// "1 = 1" lets every optional condition below start with "and", whichever of them are
			// present.
			buff.append("FROM nora.nora_production_loan_type WHERE 1 = 1 ");
			if (data.getPltId() != null && !data.getPltId().equals("")) {
				buff.append("and plt_id = ? ");
			}
			if (data.getPltName() != null && !data.getPltName().equals("")) {
				// Name matching ignores case and, since the bound value gets a trailing %, works
				// as a prefix match: "ab" finds "ABC". Any % or _ in the input also act as LIKE
				// wildcards.
				buff.append(" and upper(plt_name) like upper(?) ");
			}
			if (data.getPltActive() != null && !data.getPltActive().equals("")) {
				buff.append("and plt_active = ? ");
			}

			stmt = conn.prepareStatement(buff.toString());

			// Bind the parameters in the same order as the conditions above
			int param = 0;
			// The same three tests repeat in the same order as when the SQL was built, so
			// placeholders and values stay aligned: with id empty and name and active set, name
			// binds to 1 and active to 2.
			if (data.getPltId() != null && !data.getPltId().equals("")) {
				stmt.setString(++param, data.getPltId());
			}
			if (data.getPltName() != null && !data.getPltName().equals("")) {
				stmt.setString(++param, data.getPltName() + "%");
			}
			if (data.getPltActive() != null && !data.getPltActive().equals("")) {
				stmt.setString(++param, data.getPltActive());
			}

			rs = stmt.executeQuery();
			// getFetchSize is the driver's fetch hint, not the row count; it only sets the
			// Vector's starting capacity.
			int sizeOfVector = rs.getFetchSize();
			retVect = new Vector(sizeOfVector);

			// Each row becomes a new bean, with null columns turned into empty strings.
			while (rs.next()) {
				int i = 0;
				bd = new ProductionLoanTypeBeanData();

				bd.setPltId(rs.getString(++i) != null ? rs.getString(i) : "");
				bd.setPltName(rs.getString(++i) != null ? rs.getString(i) : "");
				bd.setPltActive(rs.getString(++i) != null ? rs.getString(i) : "");

				retVect.add(bd);
			}
			printLogg(null, this.getClass().getName(), "searchProductionLoanType", buff.toString());
		} catch (SQLException sqlEx) {
			printLogg(sqlEx, this.getClass().getName(), "searchProductionLoanType", buff
					.toString());
			throw new DAOException(
					"Ett databasfel uppstod när en sökning efter anmärkning skulle utföras.",
					sqlEx.getMessage(), this.getClass().getName() + ".searchProductionLoanType()",
					"Anläggningsdatabasen", sqlEx);
		} finally {
			try {
				if (rs != null) {
					rs.close();
				}
			} catch (Exception ignore) {
			}

			try {
				if (stmt != null) {
					stmt.close();
				}
			} catch (Exception e) {
			}

		}
		// A search that matches nothing returns an empty Vector rather than throwing
		// DataNotFoundException.
		return retVect;
	}

}
