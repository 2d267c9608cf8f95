/*
 * Reads customer conversion rows and invoice headers from two database views and turns each row
 * into a data object for the caller. The search method builds its query from the criteria set on a
 * MasterConversionTableData and binds the collected values. The invoice method looks up invoice
 * headers by a single customer number. Both methods read only through a connection the caller
 * provides, cap their results at 201 rows, and close their own statement and result set.
 */
package se.melritix.kss.ejb.dao.management;

import com.lannezo.ejb.dao.BaseDAO;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import se.melritix.kss.ejb.service.management.MasterConversionInvoiceData;
import se.melritix.kss.ejb.service.management.MasterConversionResultData;
import se.melritix.kss.ejb.service.management.MasterConversionTableData;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.KSSUtil;

/**
 * Holds no fields, so the methods share no state between calls and need no call order.
 */
public class OracleMasterConversionDAO extends BaseDAO
{
	/**
	 * Gör en enkel sökning i Vy_Master_Cust_Del på de fält som är angivna

	 * @throws ParameterException
	 * @throws DAOException
	 * @throws DataNotFoundException
	 */
	public List searchMasterConversionTable(MasterConversionTableData masterData, Connection conn) throws DAOException, LogicException, ParameterException, DataNotFoundException
	{
		PreparedStatement stmt = null;
		StringBuffer buff = new StringBuffer();
		ResultSet rs = null;
		ArrayList result = new ArrayList();
		try
		{
			// The "where 1 = 1" lets each optional criterion below be appended uniformly as " and
			// COLUMN = ?" whether or not another criterion came before it.
			buff.append("select distinct E_FTGKUND, E_KUNDNR, C_CUSTID");
			buff.append(", IDNR, E_ORGNR, C_ORGNR, E_NAMN, E_ADRESS");
			buff.append(", E_POSTNR, E_ORT, CUST_STATUS");
			buff.append(", E_LEVADRID, E_INFLYTTNING, E_ANLADR, E_EXTERNT_ANLID");
			buff.append(", E_STATUS, DEL_STATUS from Vy_Master_Cust_Del where 1 = 1");

			// Collects the bind values in the same order as their placeholders are appended, so
			// addAllValuesToSql can bind them by position.
			Vector fields = new Vector();

			addStringFieldToSql(buff, fields, " and E_KUNDNR = ? ", masterData.getEkundnr());
			addStringFieldToSql(buff, fields, " and E_NAMN = ? ", masterData.getEnamn());
			addStringFieldToSql(buff, fields, " and E_ORGNR = ? ", masterData.getEorgnr());
			addStringFieldToSql(buff, fields, " and E_ADRESS = ? ", masterData.getEadress());
			addStringFieldToSql(buff, fields, " and IDNR = ? ", masterData.getIdnr());
			addStringFieldToSql(buff, fields, " and E_EXTERNT_ANLID = ? ", masterData.getEexterntAnlid());
			addStringFieldToSql(buff, fields, " and E_LEVADRID = ? ", masterData.getEleveransadrid());
			addStringFieldToSql(buff, fields, " and E_ANLADR = ? ", masterData.getEanladr());

			addStringFieldToSql(buff, fields, " and C_CUSTID = ? ", masterData.getCcustomerid());
			addStringFieldToSql(buff, fields, " and C_ORGNR = ? ", masterData.getCorgnr());

			// The query runs only when at least one criterion went into fields. Otherwise the
			// method returns an empty list instead of reading the whole view.
			if (!fields.isEmpty())
			{
				BaseLogHandler.debug("se.melritix.kss.ejb.dao.management.OracleMasterConversionDAO", true, " " + KSSUtil.getDateTimeAsString() + "Before prepare stmt");
				stmt = conn.prepareStatement(buff.toString());
				BaseLogHandler.debug("se.melritix.kss.ejb.dao.management.OracleMasterConversionDAO", true, " " + KSSUtil.getDateTimeAsString() + "After prepare stmt");
				addAllValuesToSql(stmt, fields);
				BaseLogHandler.debug("se.melritix.kss.ejb.dao.management.OracleMasterConversionDAO", true, " " + KSSUtil.getDateTimeAsString() + "After addAllValuesToSql");
				rs = stmt.executeQuery();
				BaseLogHandler.debug("se.melritix.kss.ejb.dao.management.OracleMasterConversionDAO", true, " " + KSSUtil.getDateTimeAsString() + "After execute query");

				MasterConversionResultData tmp = null;
				int i = 0;
			while (rs.next())
			{
				i++;
				BaseLogHandler.debug("OracleMasterConversionDAO", true, " " + KSSUtil.getDateTimeAsString() + "rs.next()" + i);
				tmp = new MasterConversionResultData();

				tmp.setEftgkund(rs.getString("E_FTGKUND"));
				tmp.setEkundnr(rs.getString("E_KUNDNR"));
				tmp.setCcustomerid(rs.getString("C_CUSTID"));

				// IDNR, CUST_STATUS and DEL_STATUS are read as int and stored as text, so a
				// database NULL in them comes back as "0".
				tmp.setIdnr(Integer.toString(rs.getInt("IDNR")));
				tmp.setEorgnr(rs.getString("E_ORGNR"));
				tmp.setCorgnr(rs.getString("C_ORGNR"));
				tmp.setEnamn(rs.getString("E_NAMN"));
				tmp.setEadress(rs.getString("E_ADRESS"));

				tmp.setEpostnr(rs.getString("E_POSTNR"));
				tmp.setEort(rs.getString("E_ORT"));
				tmp.setKundstatus(Integer.toString(rs.getInt("CUST_STATUS")));

				tmp.setEleveransadrid(rs.getString("E_LEVADRID"));
				tmp.setEinflyttningsdatum(rs.getString("E_INFLYTTNING"));
				tmp.setEanladr(rs.getString("E_ANLADR"));
				tmp.setEexterntAnlid(rs.getString("E_EXTERNT_ANLID"));
				tmp.setEstatus(rs.getString("E_STATUS"));
				tmp.setAnlstatus(Integer.toString(rs.getInt("DEL_STATUS")));

				result.add(tmp);

				// Begränsar antalet resultat
				if (i > 200)
				{
					// The check follows the add, so the loop stops after the 201st row, when i is
					// 201, and the list holds at most 201 entries.
					break;
				}
			}
			BaseLogHandler.debug("OracleMasterConversionDAO", true, " " + KSSUtil.getDateTimeAsString() + "After while(rs.next)");

			}
			else
			{
				//Inga sökvillkor angivna
				BaseLogHandler.debug("se.melritix.kss.ejb.dao.management.OracleMasterConversionDAO", true, " " + KSSUtil.getDateTimeAsString() + "Inga sökresultat");
				// Returning here still runs the finally block, where rs and stmt are both null.
				return result;
			}
		}
		catch (Exception e)
		{
			BaseLogHandler.debug("se.melritix.kss.ejb.dao.management.OracleMasterConversionDAO", true, " " + KSSUtil.getDateTimeAsString() + " searchMasterConversionTable caught exception.");
			BaseLogHandler.error("se.melritix.kss.ejb.dao.management.OracleMasterConversionDAO", false, e);
			// Any failure, including one from prepare, binding or reading a column, is logged and
			// rethrown as a DAOException with the original exception attached.
			throw new DAOException("Exception in OracleMasterConversionDAO in searchMasterConversionTable()", e.getMessage(), getClass().getName() + ".searchMasterConversionTable() ", "ElegansDB", e
					);
		}
		finally
		{
			// Closes only the result set and statement. The connection belongs to the caller and
			// stays open. Close errors are swallowed so they cannot hide the result or an earlier
			// exception.
			try	{if (rs != null) rs.close();}catch (Exception ignore){}
			try	{if (stmt != null) stmt.close(); }catch (Exception ignore){}
		}
		return result;
	}


	/**
	 * Returns a list of MasterConversionInvoiceData for invoices whose e_kundnr equals kundnr, or
	 * an empty list when none match.
	 */
	public List searchInvoice(String kundnr, Connection conn) throws DAOException, LogicException, ParameterException, DataNotFoundException
	{
		PreparedStatement stmt = null;
		ResultSet rs = null;
		ArrayList result = new ArrayList();

		try
		{
			String sql = "select ";
			sql += "E_KUNDNR";
			sql += ", E_LEVADRID";
			sql += ", FAKTURANR";
			sql += ", FAKTURADATUM";
			sql += ", FORFALLODATUM";
			sql += ", FAKTURABELOPP";
			sql += ", RESTBELOPP";
			sql += ", FAKTURATYP";
			sql += ", FAKTURASTATUS";
			sql += " from Vy_FakturaHuvud where e_kundnr = ?";

			// The customer number is bound as a parameter, not concatenated into the SQL text.
			stmt = conn.prepareStatement(sql);
			stmt.setString(1, kundnr);
			rs = stmt.executeQuery();

			MasterConversionInvoiceData tmp = null;
			int j = 0;
			while (rs.next())
			{
				// The column index restarts at 1 for each row and advances in the order of the
				// select list, so reordering the selected columns requires the same reordering of
				// these reads.
				int i = 1;
				j++;
				tmp = new MasterConversionInvoiceData();

				tmp.setKundnr( rs.getString(i++) );
				// A missing delivery address id is stored as an empty string rather than null.
				String leveransadrid = rs.getString(i++);
				tmp.setLeveransadrid( leveransadrid == null ? "" : leveransadrid );
				tmp.setFakturanr( rs.getString(i++) );
				tmp.setFakturadatum( KSSUtil.formatDate(rs.getDate(i++)) );
				tmp.setForfalloDatum( KSSUtil.formatDate(rs.getDate(i++)) );
				// Both amounts are read with getInt and stored as decimal text, for example 1500
				// becomes "1500".
				tmp.setFakturaBelopp( Integer.toString(rs.getInt(i++)) );
				tmp.setRestBelopp( Integer.toString(rs.getInt(i++)) );
				tmp.setFakturaTyp( rs.getString(i++) );
				tmp.setFakturaStatus( rs.getString(i++) );

				result.add(tmp);

				//Begränsar antalet resultat
				if ( j > 200 ){
					// As in the search above, the loop stops after the 201st row.
					break;
				}

			}

		}
		catch (Exception e)
		{
			// Unlike the search method, nothing is logged here. The cause travels only inside the
			// DAOException.
			throw new DAOException( ".", e.getMessage(), getClass().getName() + ".searchInvoice()", "ElegansDB", e);
		}
		finally
		{
			try	{if (rs != null) rs.close();}catch (Exception ignore){}
			try	{if (stmt != null) stmt.close(); }catch (Exception ignore){}
		}

		return result;
	}

}
