/*
 * Reads and writes the service-connection row for one case in arendeadm.CON_SERVISINFO, keyed by
 * CASE_ID. findConServisByPrimaryKey checks that the row exists, newConServis inserts it,
 * updateConServis overwrites every column, and getConServis copies the row into a data holder.
 * Both write paths first normalise the invoice-paid and connection dates through FormatDate, then
 * turn empty strings into SQL NULL. The read path turns NULL back into empty strings, so the beans
 * always use "" for a missing value. The insert builds literal SQL with escapeSql, while the
 * update and the reads use bound parameters.
 */
package se.melritix.kss.ejb.dao.cases.conservis;

import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.FormatDate;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;

import se.melritix.kss.ejb.dao.BaseDAO;
import se.melritix.kss.ejb.entity.cases.conservis.ConServisBean;
import se.melritix.kss.ejb.entity.cases.conservis.ConServisBeanData;
import se.melritix.kss.ejb.entity.cases.conservis.ConServisPK;

/**
 * Has no fields and never commits, rolls back or closes the Connection it is given, so transaction
 * control stays with the caller. Each method closes only the statements and result sets it opens
 * itself.
 */
public class OracleConServisDAO extends BaseDAO implements ConServisDAO {

	
	/**
	 * Attempts to find an ConServis in the database using the primary key argument
	 * and returns the primary key if the specified ConServis is found
	 * @param key An instance of ConServisPK which holds the primary key values to search for
	 * @param conn A database Connection
	 * @throws DAOException If a database error occurs or if operation cannot be performed 
	 * @throws DataNotFoundException if case does not exists in database
	 * @throws ParameterException if key is not set as expected
	 */
	public ConServisPK findConServisByPrimaryKey(ConServisPK key, Connection conn) throws DAOException,DataNotFoundException, ParameterException{

		// These are declared outside the try so the finally block can close whatever was opened
		// before a failure.
		PreparedStatement stmt = null;
		ResultSet rset = null;
		StringBuffer buff = new StringBuffer();
		try {
			// Only a null key is rejected here. The exception is thrown inside the try, so it
			// reaches the generic catch below and comes out as a DAOException unless it is a
			// DataNotFoundException.
			if(key == null || (key==null && key.getCaseId().equals(""))){
				throw new ParameterException("ParameterException in " + getClass().getName() + ".findConServisByPrimaryKey(), key= " + key);
			}

			// Only the key column is selected, because the query only tests whether a row exists;
			// no column values are read.
			buff.append("select CASE_ID from arendeadm.CON_SERVISINFO where CASE_ID = ? ");
			stmt = conn.prepareStatement(buff.toString());
			
			// The case id is bound as a string, while updateConServis binds it with setInt. Both
			// only work as long as CASE_ID accepts both forms.
			stmt.setString(1, key.getCaseId());

			rset = stmt.executeQuery();
			// Reading no first row means no row has this CASE_ID. Finding more than one row is not
			// treated as an error.
			if (!rset.next()) {
				throw new DataNotFoundException("Cannot find case with id: "  +  key.getCaseId());
			}

		} catch (SQLException sqlEx) {
			// Any JDBC failure is wrapped with a Swedish user message, the driver message, the
			// method name and the system name, and the SQLException is kept as the cause.
			throw new DAOException(
					"Ett databasfel uppstod vid försök att hitta servis med caseId= " + key.getCaseId(),
					sqlEx.getMessage(),
					getClass().getName() + ".findConServisByPrimaryKey()",
					"Ärendedatabasen",
					sqlEx);

		} catch (Exception ex) {
			// This lets the "not found" result reach the caller unchanged, so callers can tell a
			// missing case apart from a database error. Every other exception is wrapped as a
			// DAOException.
			if(ex instanceof DataNotFoundException){
				throw (DataNotFoundException)ex;
			}else{
				throw new DAOException(
						"Ett databasfel uppstod vid försök att hitta servis med caseId= " + key.getCaseId(),
						ex.getMessage(),
						getClass().getName() + ".findConServisByPrimaryKey()",
						"Ärendedatabasen",
						ex);
			}
		} finally {
			// Each close has its own try, so a failure closing the result set does not stop the
			// statement from being closed. Failures here are swallowed so they cannot replace the
			// exception already thrown.
			try {
				if (rset != null) {
					rset.close();
				}
			} catch (Exception e) {// ignore
			}
			try {
				if (stmt != null) {
					stmt.close();
				}
			} catch (Exception e) {// ignore
			}
		}
		// The caller's own key object is returned, not one built from the database, and only once
		// the row has been found.
		return key;
	}
	/**
	 * Use connection to update servis-info.
	 * @throws DAOException 
	 * */
	public void updateConServis(ConServisBean data, Connection conn) throws DAOException, ConstraintException {
		PreparedStatement stmt = null;
		StringBuffer buff = new StringBuffer();
		// A FormatDate is created for each call and used only to normalise the two date fields
		// below before they are bound.
		FormatDate formatDate = new FormatDate();
				
		try{
			// The bean is changed in place, so the caller sees the reformatted date after the
			// call. A null or empty date skips normalisation and, further down, is bound as SQL
			// NULL.
			if(data.getInvoicePayed()!=null && !data.getInvoicePayed().equals("")){
				data.setInvoicePayed(formatDate.formatDate(data.getInvoicePayed()));
				// A null result from formatDate is taken to mean the text could not be read as a
				// date. The user then gets a field-specific message rather than an Oracle date
				// error.
				if(data.getInvoicePayed()==null){
					throw new ParameterException("'Faktura betald' är felaktigt ifyllt. Ska vara ett datum.");
				}
			}
			if(data.getConnectionDate()!=null && !data.getConnectionDate().equals("")){
				data.setConnectionDate(formatDate.formatDate(data.getConnectionDate()));
				if(data.getConnectionDate()==null){
					throw new ParameterException("'Önskad inkoppling' är felaktigt ifyllt. Ska vara ett datum.");
				}
			}
			
			
			// The UPDATE rewrites every column for the case in one statement, so the bean must
			// carry the full current state; a blank field clears the column. The order of the ?
			// placeholders here fixes the parameter indexes used below: SERVISNR is 1 and so on up
			// to CASE_ID at 43.
			buff.append("update arendeadm.con_servisinfo set SERVISNR=?, ");	
			buff.append("GIS_SERVER_ID=?, INITIALCOST=?, ");
			buff.append("UTLCONTRACTOR=?, ");
			buff.append("NOTE=?, VAT_ID=?, ");	
			// Date columns are sent as strings and turned into dates by to_date with 'YYYY-MM-DD',
			// so each date field must already be in that form. For example, 2020-03-15 works,
			// while 15/03/2020 makes the statement fail and ends as a DAOException.
			buff.append("INVOICEPAYED=to_date(?,'YYYY-MM-DD'), SERVISRESP=?, CONTRACTOR_ID = ?, ");	
			buff.append("INSTALLATIONSTARTED=to_date(?,'YYYY-MM-DD'), NEW_SERVIS_TYPE=?, ");
			buff.append("NEW_CABLE_TYPE=?, NEW_FUSE=?, NEW_CABLE_FUSE=?, ");
			buff.append("CONNECTIONCOSTWITHVAT=?, CONNECTIONCOSTWITHOUTVAT=?,  ");
			buff.append("CONTRACTORCOST=?, ADDINGCOST=?, CONNECTIONDATE = to_date(?,'YYYY-MM-DD'), ORDERNR = ?, "); 
			buff.append(" NEW_SERVISNR=?, ");
			buff.append(" NEW_TOTAL_LENGTH=?, ");
			buff.append(" NEW_STREET=?,  ");
			buff.append(" NEW_MAXSCC=?, NEW_SCIMP=?, NEW_CONNECTIONPOINT=?, ");
			buff.append(" NEW_CONNECTIONCAPACITY=?,"); 
			buff.append(" NEW_MAXSCCDATE=to_date(?,'YYYY-MM-DD'),NEW_SCIMPDATE=to_date(?,'YYYY-MM-DD'), ");
			buff.append(" METERFUSE=?, IMETERPLACEMENT=?, ");
			buff.append(" IPROPERTYNO=?, IADDRESS=?, ");
			buff.append(" NEW_NO_OF_CABLES=?, ");
			buff.append(" NEW_GIS_SERVER_ID=?, ");
			
			buff.append(" DISTRICT=?, ");
			buff.append(" NEW_DISTRICT=?, ");
			
			buff.append(" WORKDIRECTOR=?, ASSEMBLER=?, TECHNICALNO=?, CUSTOMERCATEGORY=? , SCHEMA_NR=? ");
			
			
			// A single WHERE on CASE_ID. Together with the row-count check below, this means
			// exactly one row must match.
			buff.append("where CASE_ID= ? ");
			stmt = conn.prepareStatement(buff.toString());
			
			// The service number and, at index 5, the note are bound as they are, without turning
			// "" into NULL like the other fields.
			stmt.setString(1, data.getServisNo());
			// Every getter used with equals must return a non-null value. A null throws
			// NullPointerException, which the generic catch turns into a DAOException, so beans
			// are expected to hold "" for absent values.
			if(!data.getGisServerId().equals("")){
				stmt.setString(2, data.getGisServerId());	
			}else{
				stmt.setNull(2,Types.VARCHAR);	
			}
			if(!data.getInitialCost().equals("")){
				stmt.setString(3, data.getInitialCost());	
			}else{
				stmt.setNull(3,Types.VARCHAR);	
			}
			if(!data.getUtlContractor().equals("")){
				stmt.setString(4, data.getUtlContractor());	
			}else{
				stmt.setNull(4,Types.VARCHAR);	
			}
			
			stmt.setString(5, data.getNote());
			if(!data.getVatId().equals("")){
				stmt.setString(6, data.getVatId());
			}else{
				stmt.setNull(6,Types.VARCHAR);	
			}
			// This reads the value that may have been reformatted above, so the normalised date is
			// what reaches to_date at parameter 7.
			if(!data.getInvoicePayed().equals("")){
				stmt.setString(7, data.getInvoicePayed());
			}else{
				stmt.setNull(7,Types.VARCHAR);	
			}
			if(!data.getServisResp().equals("")){
				stmt.setString(8, data.getServisResp());	
			}else{
				stmt.setNull(8,Types.VARCHAR);	
			}
			// Numeric columns are parsed with Integer.parseInt. Text such as "12a" or "3.5" throws
			// NumberFormatException, which is reported as a DAOException, not a
			// ParameterException.
			if(!data.getContractorId().equals("")){
				stmt.setInt(9, Integer.parseInt(data.getContractorId()));
			}else{
				stmt.setNull(9, Types.INTEGER);	
			}
			
			if(!data.getInstallationStarted().equals("")){
				stmt.setString(10, data.getInstallationStarted());
			}else{
				stmt.setNull(10,Types.VARCHAR);	
			}
			if(!data.getNewServisType().equals("")){
				stmt.setInt(11, Integer.parseInt(data.getNewServisType()));
			}else{
				stmt.setNull(11, Types.INTEGER);
			}
			if(!data.getNewCableType().equals("")){
				stmt.setString(12, data.getNewCableType());
			}else{
				stmt.setNull(12,Types.VARCHAR);	
			}
			if(!data.getNewFuse().equals("")){
				stmt.setString(13, data.getNewFuse());		
			}else{
				stmt.setNull(13,Types.VARCHAR);	
			}
			if(!data.getNewCableFuse().equals("")){
				stmt.setString(14, data.getNewCableFuse());
			}else{
				stmt.setNull(14,Types.VARCHAR);	
			}
			if(!data.getConnectionCostWithVat().equals("")){
				stmt.setString(15, data.getConnectionCostWithVat());
			}else{
				stmt.setNull(15,Types.VARCHAR);	
			}
			if(!data.getConnectionCostWithoutVat().equals("")){
				stmt.setString(16, data.getConnectionCostWithoutVat());
			}else{
				stmt.setNull(16,Types.VARCHAR);	
			}
			
			if(!data.getContractorCost().equals("")){
				stmt.setString(17, data.getContractorCost());
			}else{
				stmt.setNull(17,Types.VARCHAR);	
			}
			
			if(!data.getAddingCost().equals("")){
				stmt.setString(18, data.getAddingCost());
			}else{
				stmt.setNull(18,Types.VARCHAR);	
			}
			// This binds the date normalised at the start of the method, again through to_date, at
			// parameter 19.
			if(!data.getConnectionDate().equals("")){
				stmt.setString(19, data.getConnectionDate());
			}else{
				stmt.setNull(19,Types.VARCHAR);	
			}
			if(!data.getOrderNr().equals("")){
				stmt.setString(20, data.getOrderNr());
			}else{
				stmt.setNull(20,Types.VARCHAR);	
			}
			if(!data.getNewServisNo().equals("")){
				stmt.setString(21, data.getNewServisNo());
			}else{
				stmt.setNull(21,Types.VARCHAR);	
			}
			// The total length is the only field that accepts decimals and a decimal comma. It is
			// rounded to a whole number before binding.
			if(!data.getNewTotalLength().equals("")){
				try {
					// Worked example: "12,6" becomes "12.6", parses to 12.6, and Math.round gives
					// 13, which is bound as an int. "abc" fails to parse and becomes a
					// ParameterException that names the bad value.
					double d = Double.parseDouble(data.getNewTotalLength().replace(',', '.'));
					stmt.setInt(22,(int)Math.round(d));
				}catch (Exception e) {
					throw new ParameterException("Invalid total length for servis: " + data.getNewTotalLength());
				}
				
			}else{
				stmt.setNull(22,Types.INTEGER);	
			}
			if(!data.getNewStreet().equals("")){
				stmt.setString(23, data.getNewStreet());
			}else{
				stmt.setNull(23,Types.VARCHAR);	
			}
			if(!data.getNewMaxSCC().equals("")){
				stmt.setString(24, data.getNewMaxSCC());
			}else{
				stmt.setNull(24,Types.VARCHAR);	
			}
			if(!data.getNewSCImp().equals("")){
				stmt.setString(25, data.getNewSCImp());
			}else{
				stmt.setNull(25,Types.VARCHAR);	
			}
			if(!data.getNewConnectionPoint().equals("")){
				stmt.setString(26, data.getNewConnectionPoint());
			}else{
				stmt.setNull(26,Types.VARCHAR);	
			}
			// Connection capacity, meter fuse and customer category at 27, 30 and 41 must be whole
			// numbers, or they end as a DAOException through NumberFormatException.
			if(!data.getNewConnectionCapacity().equals("")){
				stmt.setInt(27, Integer.parseInt(data.getNewConnectionCapacity()));
			}else{
				stmt.setNull(27, Types.INTEGER);	 
			}
			if(!data.getNewMaxSCCDate().equals("")){
				stmt.setString(28, data.getNewMaxSCCDate());
			}else{
				stmt.setNull(28,Types.VARCHAR);	
			}
			if(!data.getNewSCImpDate().equals("")){
				stmt.setString(29, data.getNewSCImpDate());
			}else{
				stmt.setNull(29,Types.VARCHAR);	
			}
			if(!data.getMeterFuse().equals("")){
				stmt.setInt(30, Integer.parseInt(data.getMeterFuse()));
			}else{
				stmt.setNull(30, Types.INTEGER);	 
			}
			if(!data.getIMeterPlacement().equals("")){
				stmt.setString(31, data.getIMeterPlacement());
			}else{
				stmt.setNull(31,Types.VARCHAR);	
			}
			if(!data.getIPropertyNo().equals("")){
				stmt.setString(32, data.getIPropertyNo());
			}else{
				stmt.setNull(32,Types.VARCHAR);	
			}
			if(!data.getIAddress().equals("")){
				stmt.setString(33, data.getIAddress());
			}else{
				stmt.setNull(33,Types.VARCHAR);	
			}
			if(!data.getNewNoOfCables().equals("")){
				stmt.setString(34, data.getNewNoOfCables());
			}else{
				stmt.setNull(34,Types.VARCHAR);	
			}
			if(!data.getNewGisServerId().equals("")){
				stmt.setString(35, data.getNewGisServerId());
			}else{
				stmt.setNull(35,Types.VARCHAR);	
			}
			if(!data.getDistrict().equals("")){
				stmt.setString(36, data.getDistrict());
			}else{
				stmt.setNull(36,Types.VARCHAR);	
			}
			if(!data.getNewDistrict().equals("")){
				stmt.setString(37, data.getNewDistrict());
			}else{
				stmt.setNull(37,Types.VARCHAR);	
			}
			
			if(!data.getWorkDirector().equals("")){
				stmt.setString(38, data.getWorkDirector());
			}else{
				stmt.setNull(38,Types.VARCHAR);	
			}
			if(!data.getAssembler().equals("")){
				stmt.setString(39, data.getAssembler());
			}else{
				stmt.setNull(39,Types.VARCHAR);	
			}
			if(!data.getTechnicalNo().equals("")){
				stmt.setString(40, data.getTechnicalNo());
			}else{
				stmt.setNull(40,Types.VARCHAR);	
			}
			if(!data.getCustomerCategory().equals("")){
				stmt.setInt(41, Integer.parseInt(data.getCustomerCategory()));
			}else{
				stmt.setNull(41, Types.INTEGER);	 
			}
			if(!data.getSchemaNr().equals("")){
				stmt.setString(42, data.getSchemaNr());
			}else{
				stmt.setNull(42,Types.VARCHAR);	
			}
			// The case id is the last placeholder, index 43, and is parsed as an int. A
			// non-numeric or empty id fails here before any SQL runs.
			stmt.setInt(43, Integer.parseInt(data.getCaseId()));
		
			// executeUpdate returns the number of rows changed. Zero means no row has this
			// CASE_ID, and the update is not turned into an insert.
			int i = stmt.executeUpdate();
            // Anything other than exactly one row is treated as failure, including zero rows and
            // several rows.
            if (i != 1){
            	String warnings = "Inget meddelande";
            	try{
            		// getWarnings returns null when the statement has no warnings, so getMessage
            		// throws. The empty catch then leaves the default "Inget meddelande" text.
            		warnings = stmt.getWarnings().getMessage();
            	}catch(Exception e){               		
            	}
            	throw new DAOException(
            			"Det gick inte att uppdatera servisen med id " + data.getServisNo() + " till databasen.",
            			warnings,
            			getClass().getName() + ".updateConServis()",
            			"Ärendedatabasen");
            }
		}catch(ParameterException param){
			throw param;
		}catch(SQLException sqlEx){
			// SQL errors such as a constraint violation or a bad to_date format are wrapped with
			// the service number for context.
			throw new DAOException(
					"Ett databasfel uppstod vid uppdatering av servisinformation, servisno=" + data.getServisNo(),
					sqlEx.getMessage(),
					getClass().getName() + ".updateConServis()",
					"Ärendedatabasen",
					sqlEx );
		}catch (Exception e) {
			// This also catches NumberFormatException and NullPointerException from the parameter
			// binding above, and the DAOException for a row count other than one, which is wrapped
			// again with this generic message.
			throw new DAOException(
					"Ett databasfel uppstod vid uppdatering av servisinformation, servisno=" + data.getServisNo(),
					e.getMessage(),
					getClass().getName() + ".updateConServis()",
					"Ärendedatabasen",
					e);
		}finally{
			// Only the statement is closed; the connection stays open for the caller's
			// transaction.
			try {
				if (stmt != null) {
					stmt.close();
				}
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Creates a new Servis with the case id.
	 * @throws DAOException 
	 * */
	
	public void newConServis(ConServisBean data, Connection conn) throws DAOException, ConstraintException {
		// A plain Statement is used because the insert's values are built into the SQL text as
		// literals, not bound as parameters.
		Statement stmt = null;
		StringBuffer buff = new StringBuffer();
		FormatDate formatDate = new FormatDate();
		try{
			
			// This is the same date normalisation as in updateConServis, with the same messages.
			// It must run before the values are put into the SQL text.
			if(data.getInvoicePayed()!=null && !data.getInvoicePayed().equals("")){
				data.setInvoicePayed(formatDate.formatDate(data.getInvoicePayed()));
				if(data.getInvoicePayed()==null){
					throw new ParameterException("'Faktura betald' är felaktigt ifyllt. Ska vara ett datum.");
				}
			}
			if(data.getConnectionDate()!=null && !data.getConnectionDate().equals("")){
				data.setConnectionDate(formatDate.formatDate(data.getConnectionDate()));
				if(data.getConnectionDate()==null){
					throw new ParameterException("'Önskad inkoppling' är felaktigt ifyllt. Ska vara ett datum.");
				}
			}	
			
			// The statement is created before the SQL is built, so a failure while building the
			// text still leaves a statement for the finally block to close.
			stmt = conn.createStatement();
			
			// The column list and the values appended below must stay in the same order, because
			// Oracle matches them by position. Adding a column means adding its value at the same
			// place.
			buff.append("insert into arendeadm.con_servisinfo(CASE_ID, SERVISNR, ");
			buff.append("INITIALCOST, UTLCONTRACTOR, ");
			buff.append("INSTALLATIONSTARTED, NOTE, INVOICEPAYED, VAT_ID, ");
			buff.append("SERVISRESP, CONTRACTOR_ID, ");
			buff.append("NEW_SERVIS_TYPE, NEW_CABLE_TYPE, NEW_FUSE, ");
			buff.append("NEW_CABLE_FUSE, CONNECTIONCOSTWITHVAT, CONNECTIONCOSTWITHOUTVAT, ");
			buff.append("CONTRACTORCOST, ADDINGCOST, CONNECTIONDATE, ORDERNR, "); 
			buff.append(" NEW_SERVISNR, NEW_TOTAL_LENGTH,  NEW_STREET,  ");
			buff.append(" NEW_MAXSCC, NEW_SCIMP, NEW_CONNECTIONPOINT, ");
			buff.append(" NEW_CABLEFUSE, NEW_CONNECTIONCAPACITY,"); 
			buff.append(" NEW_MAXSCCDATE,NEW_SCIMPDATE, ");
			buff.append(" METERFUSE, IMETERPLACEMENT, ");
			buff.append(" IPROPERTYNO, IADDRESS, ");
			buff.append(" NEW_NO_OF_CABLES, ");
			buff.append(" GIS_SERVER_ID, DISTRICT, NEW_GIS_SERVER_ID, NEW_DISTRICT, ");
			buff.append(" WORKDIRECTOR, ASSEMBLER, TECHNICALNO, CUSTOMERCATEGORY, SCHEMA_NR) ");
			
			
			buff.append("values(");
			// Each value is either the SQL keyword null for "" or a quoted, escaped literal. For
			// example, an id of 1042 becomes '1042', and Oracle converts it to the column type.
			buff.append(data.getCaseId().equals("") ? "null" : "'"+escapeSql(data.getCaseId())+"'").append(",");
			// Only the service number is null-checked and trimmed before quoting; " S-17 " is
			// stored as 'S-17'.
			buff.append(data.getServisNo()==null || data.getServisNo().equals("") ? "null" : "'"+escapeSql(data.getServisNo().trim())+"'").append(",");
			
			buff.append(data.getInitialCost().equals("") ? "null" : "'"+escapeSql(data.getInitialCost())+"'").append(",");
			
			
			buff.append(data.getUtlContractor().equals("") ? "null" : "'"+escapeSql(data.getUtlContractor())+"'").append(",");
			
			// Dates are written as to_date('2020-03-15','YYYY-MM-DD'), so an empty value gives
			// null rather than an empty literal that to_date would reject.
			if(!data.getInstallationStarted().equals("")){
				buff.append("to_date('" + escapeSql(data.getInstallationStarted()) + "','YYYY-MM-DD')").append(",");
			}else{
				buff.append("null").append(",");
			}
			buff.append(data.getNote().equals("") ? "null" : "'"+escapeSql(data.getNote())+"'").append(",");

			// This uses the invoice-paid date after the normalisation at the top of the method.
			if(!data.getInvoicePayed().equals("")){
				buff.append("to_date('" + escapeSql(data.getInvoicePayed()) + "','YYYY-MM-DD')").append(",");
			}else{
				buff.append("null").append(",");
			}
		
			
			buff.append(data.getVatId().equals("") ? "null" : "'"+escapeSql(data.getVatId())+"'").append(",");
			
			buff.append(data.getServisResp().equals("") ? "null" : "'"+escapeSql(data.getServisResp())+"'").append(",");
			// Unlike the update, numeric fields are not parsed here; they are sent as quoted text,
			// and the database decides whether they convert.
			buff.append(data.getContractorId().equals("") ? "null" : "'"+escapeSql(data.getContractorId())+"'").append(",");
			buff.append(data.getNewServisType().equals("") ? "null" : "'"+escapeSql(data.getNewServisType())+"'").append(",");
			buff.append(data.getNewCableType().equals("") ? "null" : "'"+escapeSql(data.getNewCableType())+"'").append(",");
			buff.append(data.getNewFuse().equals("") ? "null" : "'"+escapeSql(data.getNewFuse())+"'").append(",");
			buff.append(data.getNewCableFuse().equals("") ? "null" : "'"+escapeSql(data.getNewCableFuse())+"'").append(",");
			buff.append(data.getConnectionCostWithVat().equals("") ? "null" : "'"+escapeSql(data.getConnectionCostWithVat())+"'").append(",");
			buff.append(data.getConnectionCostWithoutVat().equals("") ? "null" : "'"+escapeSql(data.getConnectionCostWithoutVat())+"'").append(",");
			buff.append(data.getContractorCost().equals("") ? "null" : "'"+escapeSql(data.getContractorCost())+"'").append(",");
			buff.append(data.getAddingCost().equals("") ? "null" : "'"+escapeSql(data.getAddingCost())+"'").append(",");
			if(!data.getConnectionDate().equals("")){
				buff.append("to_date('" + escapeSql(data.getConnectionDate()) + "','YYYY-MM-DD')").append(",");
			}else{
				buff.append("null").append(",");
			}
			buff.append(data.getOrderNr().equals("") ? "null" : "'"+escapeSql(data.getOrderNr())+"'").append(",");
			
			buff.append(data.getNewServisNo().equals("") ? "null" : "'"+escapeSql(data.getNewServisNo())+"'").append(",");
			// Total length is sent as written, with no comma-to-dot change or rounding. For
			// example, "12,6" arrives as the literal '12,6'.
			buff.append(data.getNewTotalLength().equals("") ? "null" : "'"+escapeSql(data.getNewTotalLength())+"'").append(",");
			buff.append(data.getNewStreet().equals("") ? "null" : "'"+escapeSql(data.getNewStreet())+"'").append(",");
			buff.append(data.getNewMaxSCC().equals("") ? "null" : "'"+escapeSql(data.getNewMaxSCC())+"'").append(",");
			buff.append(data.getNewSCImp().equals("") ? "null" : "'"+escapeSql(data.getNewSCImp())+"'").append(",");
			buff.append(data.getNewConnectionPoint().equals("") ? "null" : "'"+escapeSql(data.getNewConnectionPoint())+"'").append(",");
			// The new cable fuse is appended a second time here, once for NEW_CABLE_FUSE and once
			// for the NEW_CABLEFUSE column listed above, in matching positions.
			buff.append(data.getNewCableFuse().equals("") ? "null" : "'"+escapeSql(data.getNewCableFuse())+"'").append(",");
			buff.append(data.getNewConnectionCapacity().equals("") ? "null" : "'"+escapeSql(data.getNewConnectionCapacity())+"'").append(",");
			if(!data.getNewMaxSCCDate().equals("")){
				buff.append("to_date('" + escapeSql(data.getNewMaxSCCDate()) + "','YYYY-MM-DD')").append(",");
			}else{
				buff.append("null").append(",");
			}
			if(!data.getNewSCImpDate().equals("")){
				buff.append("to_date('" + escapeSql(data.getNewSCImpDate()) + "','YYYY-MM-DD')").append(",");
			}else{
				buff.append("null").append(",");
			}
			
			buff.append(data.getMeterFuse().equals("") ? "null" : "'"+escapeSql(data.getMeterFuse())+"'").append(",");
			buff.append(data.getIMeterPlacement().equals("") ? "null" : "'"+escapeSql(data.getIMeterPlacement())+"'").append(",");
			buff.append(data.getIPropertyNo().equals("") ? "null" : "'"+escapeSql(data.getIPropertyNo())+"'").append(",");
			buff.append(data.getIAddress().equals("") ? "null" : "'"+escapeSql(data.getIAddress())+"'").append(",");
			buff.append(data.getNewNoOfCables().equals("") ? "null" : "'"+escapeSql(data.getNewNoOfCables())+"'").append(",");
			
			buff.append(data.getGisServerId().equals("") ? "null" : "'"+escapeSql(data.getGisServerId())+"'").append(",");
			buff.append(data.getDistrict().equals("") ? "null" : "'"+escapeSql(data.getDistrict())+"'").append(",");
			
			buff.append(data.getNewGisServerId().equals("") ? "null" : "'"+escapeSql(data.getNewGisServerId())+"'").append(",");
			buff.append(data.getNewDistrict().equals("") ? "null" : "'"+escapeSql(data.getNewDistrict())+"'").append(",");
			
			
			buff.append(data.getWorkDirector().equals("") ? "null" : "'"+escapeSql(data.getWorkDirector())+"'").append(",");
			buff.append(data.getAssembler().equals("") ? "null" : "'"+escapeSql(data.getAssembler())+"'").append(",");
			buff.append(data.getTechnicalNo().equals("") ? "null" : "'"+escapeSql(data.getTechnicalNo())+"'").append(",");
			buff.append(data.getCustomerCategory().equals("") ? "null" : "'"+escapeSql(data.getCustomerCategory())+"'").append(",");
			// The last value closes the values list with ")" instead of a comma, so a column added
			// after SCHEMA_NR must move this parenthesis.
			buff.append(data.getSchemaNr().equals("") ? "null" : "'"+escapeSql(data.getSchemaNr())+"'").append(")");
			
			// The whole literal SQL string is executed at once; its result is the number of
			// inserted rows.
			int i = stmt.executeUpdate(buff.toString());
            // A single-row INSERT ... VALUES normally returns 1. Any other count is reported as a
            // DAOException with the driver warning, if there is one.
            if (i != 1){
            	
            	String warnings = "Inget meddelande";
            	try{
            		warnings = stmt.getWarnings().getMessage();
            	}catch(Exception e){ 
            	}
            	throw new DAOException(
            			"Det gick inte att skapa servisen.",
            			warnings,
            			getClass().getName() + ".newConServis()",
            			"Ärendedatabasen");	
            }
           
		}catch(ParameterException param){
			// Date-format errors found before the insert are passed on unchanged to the caller.
			throw param;
		}catch (SQLException sqlEx) {
			throw new DAOException(
					"Ett databasfel uppstod vid skapandet av servis med  servisno=" + data.getServisNo(),
					sqlEx.getMessage(),
					getClass().getName() + ".newConServis()",
					"Ärendedatabasen",
					sqlEx );
		}catch (Exception e) {
			// Anything else, such as a NullPointerException from a null field or the row-count
			// DAOException above, is wrapped with the service number.
			throw new DAOException(
					"Ett databasfel uppstod vid skapandet av servis med  servisno=" + data.getServisNo(),
					e.getMessage(),
					getClass().getName() + ".newConServis()",
					"Ärendedatabasen",
					e);
		}finally{
			try {
				if (stmt != null) {
					stmt.close();
				}
			} catch (Exception e) {
			}
		}
	}
	
	
	
	
	/**
	 * Fills the passed-in holder from the row for its case id instead of returning a new object.
	 * If no row matches, the holder is left unchanged and no exception is thrown.
	 */
	public void getConServis(ConServisBeanData data, Connection conn) throws DAOException {
		PreparedStatement stmt = null;
		ResultSet rset = null;
		StringBuffer buff = new StringBuffer();
		try{
			buff.append("select SERVISNR, ");
			// Dates are read with to_char in 'YYYY-MM-DD' form, the same form the write paths send
			// to to_date, so a value read and saved back keeps its format.
			buff.append("INITIALCOST, UTLCONTRACTOR, to_char(INSTALLATIONSTARTED,'YYYY-MM-DD'), NOTE, ");
			buff.append("to_char(INVOICEPAYED, 'YYYY-MM-DD'), VAT_ID, SERVISRESP, CONTRACTOR_ID, ");
			buff.append("NEW_SERVIS_TYPE, NEW_CABLE_TYPE, NEW_FUSE, ");
			buff.append("NEW_CABLE_FUSE, CONNECTIONCOSTWITHVAT, CONNECTIONCOSTWITHOUTVAT, ");
			buff.append("CONTRACTORCOST, ADDINGCOST, to_char(CONNECTIONDATE,'YYYY-MM-DD'), ORDERNR, ");
			buff.append(" NEW_TOTAL_LENGTH, ");
			buff.append(" NEW_STREET, ");
			buff.append(" NEW_MAXSCC, NEW_SCIMP, NEW_CONNECTIONPOINT, ");
			buff.append(" NEW_CABLE_FUSE, NEW_CONNECTIONCAPACITY,"); 
			buff.append(" to_char(NEW_MAXSCCDATE,'YYYY-MM-DD'),to_char(NEW_SCIMPDATE,'YYYY-MM-DD'), ");
			buff.append(" METERFUSE, IMETERPLACEMENT, ");
			buff.append(" IPROPERTYNO, IADDRESS, ");
			buff.append(" NEW_SERVISNR, NEW_NO_OF_CABLES, ");
			buff.append(" GIS_SERVER_ID, NEW_GIS_SERVER_ID, DISTRICT, NEW_DISTRICT, ");
			buff.append(" WORKDIRECTOR, ASSEMBLER, TECHNICALNO, CUSTOMERCATEGORY, SCHEMA_NR ");
			// The order of the selected columns must match the order of the setters below exactly,
			// because columns are read by position.
			buff.append("from arendeadm.CON_SERVISINFO where CASE_ID = ? ");
			stmt = conn.prepareStatement(buff.toString());
			// Only the case id has to be set on the holder before this call.
			stmt.setString(1, data.getCaseId());
			rset = stmt.executeQuery();
			// Only the first matching row is read.
			if(rset.next()){
				// Pre-incrementing i inside the condition moves to the next column, and the second
				// getString(i) reads that same column again. The first setter therefore gets
				// column 1 and the last gets column 42.
				int i = 0;
				// Each NULL column is stored as "", which matches the write paths, where ""
				// becomes NULL again.
				data.setServisNo(rset.getString(++i)!=null ? rset.getString(i) : "");
				data.setInitialCost(rset.getString(++i)!=null ? rset.getString(i) : "");
				data.setUtlContractor(rset.getString(++i)!=null ? rset.getString(i) : "");
				// Receives the to_char text, for example 2020-03-15, which can go straight back
				// through updateConServis.
				data.setInstallationStarted(rset.getString(++i)!=null ? rset.getString(i) : "");
				data.setNote(rset.getString(++i)!=null ? rset.getString(i) : "");
				data.setInvoicePayed(rset.getString(++i)!=null ? rset.getString(i) : "");
				data.setVatId(rset.getString(++i)!=null ? rset.getString(i) : "");
				data.setServisResp(rset.getString(++i)!=null ? rset.getString(i) : "");
				data.setContractorId(rset.getString(++i)!=null ? rset.getString(i) : "");
				data.setNewServisType(rset.getString(++i)!=null ? rset.getString(i) : "");
				data.setNewCableType(rset.getString(++i)!=null ? rset.getString(i) : "");
				data.setNewFuse(rset.getString(++i)!=null ? rset.getString(i) : "");
				data.setNewCableFuse(rset.getString(++i)!=null ? rset.getString(i) : "");
				data.setConnectionCostWithVat(rset.getString(++i)!=null ? rset.getString(i) : "");
				data.setConnectionCostWithoutVat(rset.getString(++i)!=null ? rset.getString(i) : "");
				data.setContractorCost(rset.getString(++i)!=null ? rset.getString(i) : "");
				data.setAddingCost(rset.getString(++i)!=null ? rset.getString(i) : "");
				data.setConnectionDate(rset.getString(++i)!=null ? rset.getString(i) : "");
				data.setOrderNr(rset.getString(++i)!=null ? rset.getString(i) : "");
				
				data.setNewTotalLength(rset.getString(++i)!=null ? rset.getString(i) : "");
				data.setNewStreet(rset.getString(++i)!=null ? rset.getString(i) : "");
				data.setNewMaxSCC(rset.getString(++i)!=null ? rset.getString(i) : "");
				data.setNewSCImp(rset.getString(++i)!=null ? rset.getString(i) : "");
				data.setNewConnectionPoint(rset.getString(++i)!=null ? rset.getString(i) : "");
				// NEW_CABLE_FUSE appears a second time in the select list at this position, so
				// this call sets the new cable fuse again from the same column and keeps the index
				// count in step.
				data.setNewCableFuse(rset.getString(++i)!=null ? rset.getString(i) : "");
				data.setNewConnectionCapacity(rset.getString(++i)!=null ? rset.getString(i) : "");
				data.setNewMaxSCCDate(rset.getString(++i)!=null ? rset.getString(i) : "");
				data.setNewSCImpDate(rset.getString(++i)!=null ? rset.getString(i) : "");
				data.setMeterFuse(rset.getString(++i)!=null ? rset.getString(i) : "");
				data.setIMeterPlacement(rset.getString(++i)!=null ? rset.getString(i) : "");
				data.setIPropertyNo(rset.getString(++i)!=null ? rset.getString(i) : "");
				data.setIAddress(rset.getString(++i)!=null ? rset.getString(i) : "");
				data.setNewServisNo(rset.getString(++i)!=null ? rset.getString(i) : "");
				data.setNewNoOfCables(rset.getString(++i)!=null ? rset.getString(i) : "");
				
				data.setGisServerId(rset.getString(++i)!=null ? rset.getString(i) : "");
				data.setNewGisServerId(rset.getString(++i)!=null ? rset.getString(i) : "");
				data.setDistrict(rset.getString(++i)!=null ? rset.getString(i) : "");
				data.setNewDistrict(rset.getString(++i)!=null ? rset.getString(i) : "");
				
				data.setWorkDirector(rset.getString(++i)!=null ? rset.getString(i) : "");
				data.setAssembler(rset.getString(++i)!=null ? rset.getString(i) : "");
				data.setTechnicalNo(rset.getString(++i)!=null ? rset.getString(i) : "");
				data.setCustomerCategory(rset.getString(++i)!=null ? rset.getString(i) : "");
				// The last selected column is SCHEMA_NR, at index 42. A column added to the select
				// must get a setter at the same position, or every later field moves by one.
				data.setSchemaNr(rset.getString(++i)!=null ? rset.getString(i) : "");
			}
			
		}catch(SQLException sqlEx){
			// The message uses the service number already on the holder, which may be empty or
			// only partly filled from the row if reading fails partway through.
			throw new DAOException(
					"Ett databasfel uppstod vid uppläsning av servis med servisno=" + data.getServisNo(),
					sqlEx.getMessage(),
					getClass().getName() + ".getConServis()",
					"Ärendedatabasen",
					sqlEx );
		}catch (Exception e) {
			throw new DAOException(
					"Ett databasfel uppstod vid uppläsning av servis med servisno=" + data.getServisNo(),
					e.getMessage(),
					getClass().getName() + ".getConServis()",
					"Ärendedatabasen",
					e);
		}finally{
			// Closing the result set and the statement separately means a failure closing one
			// still lets the other be closed.
			try {
				if (rset != null) {
					rset.close();
				}
			} catch (Exception e) {
			}
			try {
				if (stmt != null) {
					stmt.close();
				}
			} catch (Exception e) {
			}
		}

	}

	/**
	 * Doubles single quotes so the value can be placed inside an SQL string literal.
	 */
	private static String escapeSql(String value) {
		// Every single quote is doubled so the value stays one SQL string literal when wrapped in
		// quotes. For example, it's becomes it''s, which Oracle reads back as it's. A null value
		// throws NullPointerException.
		return value.replace("'", "''");
	}

}
