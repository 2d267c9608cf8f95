/*
 * Reads and writes rows of the nora.nora_production_key_type table over a Connection that the
 * caller supplies, and closes only the statements and result sets it opens itself. Create, load,
 * store and delete pass data through a ProductionKeyTypeBeanData: create gives the bean a new id
 * from a database sequence, load overwrites the bean with the row's values, and search returns new
 * beans. Every failure is rethrown as DataNotFoundException when a row is missing, or as
 * DAOException for anything else.
 */
package se.melritix.kss.ejb.dao.nora.productionkeytype;

import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.util.StringUtil;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Collection;
import java.util.Vector;

import se.melritix.kss.ejb.dao.BaseDAO;
import se.melritix.kss.ejb.entity.nora.productionkeytype.ProductionKeyTypeBeanData;
import se.melritix.kss.ejb.entity.nora.productionkeytype.ProductionKeyTypePK;

/**
 * Data acces object för databastabellen nora_production_key_type
 */
public class OracleProductionKeyTypeDAO extends BaseDAO implements
		ProductionKeyTypeDAO {

	/**
	 *  Sök efter en nyckeltyp med ett visst id.
	 *
	 *@param  pkid      Nyckeltypens id.
	 *@param  conn      Anslutning mot databas.
	 *@exception  DAOException  Vid databasfel.
	 *@exception  DataNotFoundException  Om nyckeltypen inte existerar.
	 */
	public void findProductionKeyTypeByPK(ProductionKeyTypePK pkid, Connection conn )
			throws DAOException, DataNotFoundException {
		PreparedStatement pst = null;
		ResultSet rset = null;
		String errorseq = "";
		String query = "";
		try {
			// A null or empty id fails with DataNotFoundException before any SQL runs; because it
			// is thrown inside the try, the first catch logs it and rethrows it unchanged rather
			// than wrapping it in a DAOException.
			if (pkid.getPktId() == null || pkid.getPktId().equals("") )
				throw new DataNotFoundException("PK missing");

			// Hämta objektet
			query = "SELECT pkt_id FROM nora.nora_production_key_type WHERE pkt_id = ?";
			pst = conn.prepareStatement( query );
			pst.setString( 1, pkid.getPktId() );
			rset = pst.executeQuery();

			// Only the existence of a matching row is checked; no column values are copied
			// anywhere, so the method just confirms that the id is present.
			if (!rset.next())
				throw new DataNotFoundException("PK missing");

			printLogg( null, getClass().getName(), "findProductionKeyTypeByPK", query);
		}
		catch (DataNotFoundException e) {
			printLogg( e, getClass().getName(), "findProductionKeyTypeByPK", query);
			throw e;
		}
		catch (Exception e) {
			printLogg( e, getClass().getName(), "findProductionKeyTypeByPK", query);
			throw new DAOException("Error while trying to find findProductionKeyTypeByPK", null, errorseq,
					getClass().getName() + ".findProductionKeyTypeByPK  : - Exception", e);
		} finally {
			try {
				if (rset != null)
					rset.close();
				if (pst != null)
					pst.close();
			} catch (Exception ignore) {
			}
		}
	}

	/**
	 * Funktion som används för att skapa ny nyckeltyp
	 */
	public void createProductionKeyType(ProductionKeyTypeBeanData bd, Connection conn) throws DAOException {
		PreparedStatement pst = null;
		String errorseq = "";
		String query = "INSERT INTO nora.nora_production_key_type(pkt_id,pkt_name,pkt_active,key_count,available_key_count,information) VALUES(?,?,?,?,?,?)";

		try {
			// The id is taken from the sequence before the insert and written into the bean, so
			// after a successful call the caller's bean holds the new row's id; if the insert then
			// fails, the bean still carries the consumed number.
			bd.setPktId(getProductionKeyTypeSeqNr(conn));

			pst = conn.prepareStatement(query);
			pst.setLong(1, Long.valueOf(bd.getPktId()).longValue());
			pst.setString(2, bd.getPktName());
			pst.setString(3, bd.getPktActive());
			// A null count is written as SQL NULL rather than 0, so a missing count stays
			// distinguishable from a stored zero.
			if( bd.getKeyCount() != null ) {
				pst.setInt(4, bd.getKeyCount().intValue());
			} else {
				pst.setNull(4, java.sql.Types.INTEGER);
			}
			if( bd.getAvailableKeyCount() != null ) {
				pst.setInt(5, bd.getAvailableKeyCount().intValue());
			} else {
				pst.setNull(5, java.sql.Types.INTEGER);
			}
			pst.setString( 6, bd.getInformation() );

			pst.executeUpdate();
		} catch (Exception e) {
			throw new DAOException("Error while trying to create new ProductionKeyType", null, errorseq,
					getClass().getName() + ".createProductionKeyType: - Exception", e);
		} finally {
			try {
				if (pst != null)
					pst.close();
			} catch (Exception ignore) {
			}
		}
	}

	/**
	 * Funktion som används för att ladda en nyckeltyp
	 */
	public void loadProductionKeyType(ProductionKeyTypeBeanData bd, Connection conn) throws DAOException,
			DataNotFoundException {
		String errorseq = "";
		PreparedStatement pst = null;
		String query = "SELECT pkt_id, pkt_name, pkt_active, key_count, available_key_count, information FROM nora.nora_production_key_type WHERE pkt_id = ?";
		ResultSet rs = null;
		int i;

		try {
			pst = conn.prepareStatement(query);
			// The bean keeps ids as strings, so they are parsed to a long here; a non-numeric id
			// raises NumberFormatException, which the general catch turns into a DAOException.
			pst.setLong(1, Long.valueOf(bd.getPktId()).longValue());
			rs = pst.executeQuery();

			if (!rs.next()) {
				throw new DataNotFoundException("Object missing.");
			}
			// Columns are read by a running index: each ++i in the test moves to the next column,
			// and the same i is reused for the value, so the setters must stay in SELECT-list
			// order.
			i = 0;
			bd.setPktId(rs.getString(++i) != null ? rs.getString(i) : "");
			bd.setPktName(rs.getString(++i) != null ? rs.getString(i) : "");
			bd.setPktActive(rs.getString(++i) != null ? rs.getString(i) : "");
			// getString is checked first because getInt returns 0 for SQL NULL; a NULL key_count
			// therefore yields a null Integer, while a stored 5 yields Integer 5. Text columns
			// that are NULL become empty strings instead.
			bd.setKeyCount(rs.getString(++i) != null ? Integer.valueOf(rs.getInt(i)) : null);
			bd.setAvailableKeyCount(rs.getString(++i) != null ? Integer.valueOf(rs.getInt(i)) : null);
			bd.setInformation( rs.getString(++i) != null ? rs.getString(i) : "" );

			printLogg(null, getClass().getName(), "loadProductionKeyType", query);
		} catch (DataNotFoundException e) {
			printLogg(e, getClass().getName(), "loadProductionKeyType", query);

			throw e;
		} catch (Exception e) {
			printLogg(e, getClass().getName(), "loadProductionKeyType", query);

			throw new DAOException("Error while trying to load ProductionKeyType", null, String.valueOf(errorseq),
					getClass().getName() + ".loadProductionKeyType: - Exception", e);
		} finally {
			try {
				if ( rs != null ) {
					rs.close();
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
	}

	/**
	 * Funktion som används för att spara nyckeltyperna
	 */
	public void storeProductionKeyType(ProductionKeyTypeBeanData bd, Connection conn) throws DAOException,
			DataNotFoundException {
		PreparedStatement pst = null;
		int j;
		String query = "UPDATE nora.nora_production_key_type SET pkt_name=?, pkt_active=?, key_count=?, available_key_count=?, information=? WHERE pkt_id=?";
		String errorseq = "";

		try {
			pst = conn.prepareStatement(query);
			// pkt_id is the sixth placeholder because it sits in the WHERE clause after the five
			// SET columns; only the indices matter, not the order of the set calls.
			pst.setLong(6, Long.valueOf(bd.getPktId()).longValue());
			pst.setString( 1, bd.getPktName() );
			pst.setString( 2, bd.getPktActive() );
			if( bd.getKeyCount() != null ) {
				pst.setInt( 3, bd.getKeyCount().intValue() );
			} else {
				pst.setNull( 3, java.sql.Types.INTEGER );
			}
			if( bd.getAvailableKeyCount() != null ) {
				pst.setInt( 4, bd.getAvailableKeyCount().intValue() );
			} else {
				pst.setNull( 4, java.sql.Types.INTEGER );
			}
			pst.setString( 5, bd.getInformation() );

			j = pst.executeUpdate();

			// Exactly one updated row counts as success; 0 rows, as when no row has this id,
			// becomes a DataNotFoundException, which the first catch logs and rethrows unwrapped.
			if (j != 1) {
				throw new DataNotFoundException("Cannot store a ProductionKeyType with id: " + bd.getPktId());
			}
			printLogg(null, getClass().getName(), "storeProductionKeyType", query);
		} catch (DataNotFoundException e) {
			printLogg(e, getClass().getName(), "storeProductionKeyType", query);

			throw e;
		} catch (Exception e) {
			printLogg(e, getClass().getName(), "storeProductionKeyType", query);

			throw new DAOException("Error while trying to store ProductionKeyType", null, String.valueOf(errorseq),
					getClass().getName() + ".storeProductionKeyType: - Exception", e);
		} finally {
			try {
				if (pst != null){
					pst.close();
				}
			} catch (Exception ignore) {
			}
		}
	}

	/**
	 * Funktion som används för att radera nyckeltyperna
	 */
	public void deleteProductionKeyType(ProductionKeyTypeBeanData bd, Connection conn) throws DataNotFoundException,
			DAOException {
		PreparedStatement pst = null;
		String query = "DELETE nora.nora_production_key_type where pkt_id = ?";

		try {
			pst = conn.prepareStatement(query);
			pst.setLong(1, Long.valueOf(bd.getPktId()).longValue());
			// The affected row count is not examined, so deleting an id that has no row returns
			// normally.
			pst.executeUpdate();

			printLogg( null, getClass().getName(), "deleteProductionKeyType", query );
		} catch (Exception e) {
			printLogg( e, getClass().getName(), "deleteProductionKeyType", query );

			throw new DAOException("Error while trying to delete ProductionKeyType", null, null, getClass().getName()
					+ ".deleteProductionKeyType: - Exception", e);
		} finally {
			try {
				if (pst != null)
					pst.close();
			} catch (Exception ignore) {
			}
		}
	}

	/**
	 * Fetches the next value of NORA_PKT_ID_SEQ through Oracle's DUAL table and returns it as a
	 * decimal string, so 42 becomes "42". SQL errors are logged and rethrown as they are; any
	 * other exception passes straight through.
	 */
	private String getProductionKeyTypeSeqNr(Connection conn) throws Exception {
		String sql = "SELECT nora.NORA_PKT_ID_SEQ.NEXTVAL FROM DUAL";
		Statement stmt = null;
		int seqnr = 0;
		boolean found = false;

		try {
			stmt = conn.createStatement();
			ResultSet rs = stmt.executeQuery(sql);
			// DUAL yields one row, so the loop runs once; the found flag tells an empty result
			// apart from a sequence value of 0.
			while (rs.next()) {
				seqnr = rs.getInt(1);
				found = true;
			}

			rs.close();
			stmt.close();
			printLogg(null, getClass().getName(), "getProductionKeyTypeSeqNr", sql);
		} catch (SQLException e) {
			printLogg(e, getClass().getName(), "getProductionKeyTypeSeqNr", sql);
			throw e;
		} finally {
			try {
				if (stmt != null) {
					stmt.close();
				}
			} catch (SQLException ignore) {
			}
		}
		// This runs only after the statement is closed; an empty result becomes a plain Exception,
		// which createProductionKeyType wraps in a DAOException.
		if (!found) {
			throw new Exception("Unable to retrive sequencenumber");
		} else {
			return Integer.toString(seqnr);
		}
	}

	/**
	 * Builds a query from whichever bean fields are set, joins them with AND, and returns one new
	 * bean per matching row. A bean with no criteria returns the whole table, and no match gives
	 * an empty collection rather than an exception.
	 */
	public Collection searchProductionKeyType(ProductionKeyTypeBeanData bd,
			Connection conn) throws DAOException, DataNotFoundException {
		PreparedStatement pst = null;
		ResultSet rs = null;
		StringBuilder searchSB = new StringBuilder();
		Vector<ProductionKeyTypeBeanData> retVect = null;
		// Värden som binds till frågans parametrar, i ordning
		Vector<String> params = new Vector<String>();
		searchSB.append("SELECT pkt_id, pkt_name, pkt_active, key_count, available_key_count, information" );
		// WHERE 1 = 1 lets every optional criterion be appended with a leading "and", whichever
		// criteria happen to be present.
		searchSB.append(" FROM nora.nora_production_key_type WHERE 1 = 1 " );

		// Sätt sökkriterierna dynamiskt.

		// pkt_id
		if (! StringUtil.isBlank(bd.getPktId())) {
			searchSB.append("and pkt_id = ? ");
			params.add(bd.getPktId());
		}

		// pkt_name
		if(! StringUtil.isBlank(bd.getPktName())) {
			searchSB.append(" and upper(pkt_name) like upper(?) ");
			// Names match by case-insensitive prefix: a criterion of "abc" binds "abc%" and finds
			// "ABCD".
			params.add(bd.getPktName() + "%");
		}

		// pkt_active
		if(! StringUtil.isBlank(bd.getPktActive())) {
			searchSB.append("and pkt_active = ? ");
			params.add(bd.getPktActive());
		}
		// information
		if(! StringUtil.isBlank(bd.getInformation())) {
			searchSB.append(" and upper(information) like upper(?) ");
			// Information matches anywhere in the text, case-insensitively, because the value is
			// wrapped in % on both sides.
			params.add("%" + bd.getInformation() + "%");
		}
		// key_count
		if(bd.getKeyCount() != null) {
			// The numeric criteria are appended as literals instead of placeholders; they come
			// after all the string criteria, so the placeholder positions still run from 1 to n in
			// the order of params.
			searchSB.append( "and key_count = " );
			searchSB.append( bd.getKeyCount() );
		}
		// available_key_count
		if(bd.getAvailableKeyCount() != null) {
			searchSB.append( " and available_key_count = " );
			searchSB.append( bd.getAvailableKeyCount() );
		}

		try {
			pst = conn.prepareStatement(searchSB.toString());
			// Every parameter, pkt_id included, is bound as a string, at index p + 1 because JDBC
			// counts parameters from 1.
			for (int p = 0; p < params.size(); p++) {
				pst.setString( p + 1, params.get(p) );
			}
			rs = pst.executeQuery();

			int i;
			// The fetch size only sets the vector's initial capacity; the vector grows as rows are
			// added.
			int sizeOfVector = rs.getFetchSize();
			retVect = new Vector<ProductionKeyTypeBeanData>( sizeOfVector );

			while (rs.next()) {
				i = 0;
				// The bd parameter is reused as the loop variable, so each row gets a new bean and
				// the caller's search bean is left unchanged.
				bd = new ProductionKeyTypeBeanData();
				bd.setPktId(rs.getString(++i) != null ? rs.getString(i) : "");
				bd.setPktName(rs.getString(++i) != null ? rs.getString(i) : "");
				bd.setPktActive(rs.getString(++i) != null ? rs.getString(i) : "");
				bd.setKeyCount(rs.getString(++i) != null ? Integer.valueOf(rs.getInt(i)) : null);
				bd.setAvailableKeyCount(rs.getString(++i) != null ? Integer.valueOf(rs.getInt(i)) : null);
				bd.setInformation( rs.getString(++i) != null ? rs.getString(i) : "" );
				retVect.add( bd );
			}

			printLogg( null, getClass().getName(), "searchProductionKeyType",
					searchSB.toString() );
		} catch (SQLException sqlEx) {
			printLogg( sqlEx, getClass().getName(),
					"searchProductionKeyType", searchSB.toString() );

			throw new DAOException("Ett databasfel uppstod n\u00e4r en s\u00f6kning efter nyckeltyp skulle utf\u00f6ras.", sqlEx.getMessage(),
					getClass().getName() + ".searchProductionKeyType()",
					"Installation database", sqlEx);
		} finally {
			try {
				if ( rs != null ) {
					rs.close();
				}
			} catch (Exception ignore) {
			}
			try {
				if ( pst != null ) {
					pst.close();
				}
			} catch (Exception ignore) {
			}
		}
		// retVect is assigned before any row is read, so it is non-null on every normal return.
		return retVect;
	}
}
