/*
 * Stores and retrieves contract-info rows of the arendeadm.WMS_CASE_CONTRACT_INFO Oracle table
 * through JDBC, turning each row into a CaseContractInfoData whose fields are all strings, and
 * back again. Every method works on a Connection the caller supplies and closes only the
 * statements and result sets it opens itself, so the caller keeps control of the connection and
 * the transaction. Create takes a new key from a database sequence before it inserts. Update and
 * remove find the row by that key, and the two finders build data objects from rows, turning SQL
 * NULL into empty strings. On writes, numeric columns are bound with setInt when the text parses
 * as an int and as NULL otherwise, and date strings pass through FormatDate first.
 */
package com.lannezo.wms.casehandling.dao.casecontractinfo;

import com.lannezo.ejb.dao.BaseDAO;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.FormatDate;
import com.lannezo.wms.casehandling.data.casecontractinfo.CaseContractInfoData;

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
 * Each statement below lists the twelve columns in the same order, and each method's bind or read
 * counter follows that order. Adding or moving a column means changing the column list and the
 * matching bind or read sequence in every method together.
 */
public class OracleCaseContractInfoDAO extends BaseDAO implements CaseContractInfoDAO {
   /**
     * Skapar ett nytt CaseContractInfo i databasen.
     *
     * @param  data           CaseContractInfoData som ska skrivas till
     *                        databasen.
     * @param conn      Connection
     *
     * @return CaseContractInfo data som har skrivits till databasen. Om
     *         automatisk nyckegenerering används så innehåller detta objekt
     *         den nyckel som har genererats.
     *
     * @throws DAOException   om ett tekniskt fel uppstår vid anropet.
     * @throws LogicException om man försöker skapa ett CaseContractInfo med
     *                        en nyckel som redan finns i databasen.
     */
    public CaseContractInfoData createCaseContractInfo(CaseContractInfoData data, Connection conn) throws DAOException, LogicException{

        Statement stmt = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;

        try{

            // A new FormatDate is created on each call; it is used here only to normalise the
            // start and end dates.
            FormatDate formatDate  = new FormatDate();

            // The key comes from the sequence on a separate Statement before the insert runs, so
            // the id set on data replaces any id the caller supplied.
            stmt = conn.createStatement();
            rs = stmt.executeQuery("select arendeadm.WMS_CASE_CONTRACT_ID_SEQ.NEXTVAL FROM DUAL");

            if(rs.next())
            {
            	data.setCaseContractInfoId(rs.getString(1));
            }
            else
            {
            	// Reaching here means the sequence query returned no row, and nothing has been
            	// inserted yet.
            	throw new DAOException("Could not create a new CaseContractInfo since a new id could not be retrieved.", "DatabaseError", this.getClass().getName() + ".createCaseContractInfo()", "ArendeDB");
            }
            StringBuffer sql = new StringBuffer("INSERT INTO arendeadm.WMS_CASE_CONTRACT_INFO (");
            sql.append("CASE_CONTRACT_INFO_ID");
            sql.append(", START_DATE");
            sql.append(", END_DATE");
            sql.append(", CUSTOMER_ID");
            sql.append(", PRODUCT_ID");
            sql.append(", REASON_CODE");
            sql.append(", INSTALLATION_ID");
            sql.append(", NETWORK");
            sql.append(", CONTRACT_ID");
            sql.append(", ADDRESS_TYPE");
            sql.append(", ADDRESS_SEQ");
            sql.append(", CASE_ID");

            sql.append(") VALUES (");
            sql.append("?"); //CaseContractInfoId
            sql.append(", ?"); //StartDate
            sql.append(", ?"); //EndDate
            sql.append(", ?"); //CustomerId
            sql.append(", ?"); //ProductId
            sql.append(", ?"); //ReasonCode
            sql.append(", ?"); //InstallationId
            sql.append(", ?"); //Network
            sql.append(", ?"); //ContractId
            sql.append(", ?"); //AddressType
            sql.append(", ?"); //AddressSeq
            sql.append(", ?"); //CaseId
            sql.append(")");
            // Placeholders are bound strictly from left to right through the running index i, so
            // each branch below must bind exactly one value, on either its value path or its NULL
            // path. With twelve columns, i stands at 13 after the CaseId binding.
            pstmt = conn.prepareStatement(sql.toString());
            int i = 1;
            
            // The id just taken from the sequence is converted to int. For example "1057" is bound
            // as the number 1057, while a value outside the int range, such as "3000000000", fails
            // to parse and the column is bound as NULL instead.
            if(data.getCaseContractInfoId() != null && !"".equals(data.getCaseContractInfoId()))
            {
            	try
            	{
            		int caseContractInfoIdInt = Integer.parseInt(data.getCaseContractInfoId());
					pstmt.setInt(i++,caseContractInfoIdInt);
				}
				catch(Exception ee)
				{
					//Användaren har ej angivit något nyckelvärde vilket resulterar i null.
					pstmt.setNull(i++, Types.DECIMAL);
				}
            }
            else
            {
           		pstmt.setNull(i++, Types.DECIMAL);
            }
            
            // A null or empty start date is bound as SQL NULL. Otherwise the string in data is
            // replaced by FormatDate's result, so the object returned to the caller holds the
            // normalised form rather than the caller's input.
            if(data.getStartDate() != null && !data.getStartDate().equals(""))
            {
            	if(!data.getStartDate().equals(""))
            	{
            		data.setStartDate(formatDate.formatDate(data.getStartDate()));
            		// A null result from FormatDate marks a date it could not handle. The
            		// ParameterException thrown here goes through the handlers at the end of the
            		// method and reaches the caller wrapped in a DAOException.
            		if(data.getStartDate() == null)
            		{
            			throw new ParameterException("Could not create a new CaseContractInfo since the date startDate was badly formatted.");
            		}
            		else
            		{
                pstmt.setString(i++, data.getStartDate());
           		}
					}
				}
			else
           	{
           		pstmt.setNull(i++, Types.DATE);
           	}
           	
            // The end date follows the same rule as the start date: NULL when absent, and
            // normalised by FormatDate and written back to data when present.
            if(data.getEndDate() != null && !data.getEndDate().equals(""))
            {
            	if(!data.getEndDate().equals(""))
            	{
            		data.setEndDate(formatDate.formatDate(data.getEndDate()));
            		if(data.getEndDate() == null)
            		{
            			throw new ParameterException("Could not create a new CaseContractInfo since the date endDate was badly formatted.");
            		}
            		else
            		{
                pstmt.setString(i++, data.getEndDate());
           		}
					}
				}
			else
           	{
           		pstmt.setNull(i++, Types.DATE);
           	}
           	
            // The five text columns pass through the inherited NVL helper before setString, so
            // their null handling is whatever that helper does.
            pstmt.setString(i++, NVL(data.getCustomerId()));            

            pstmt.setString(i++, NVL(data.getProductId()));            

            pstmt.setString(i++, NVL(data.getReasonCode()));            

            pstmt.setString(i++, NVL(data.getInstallationId()));            

            pstmt.setString(i++, NVL(data.getNetwork()));            

            // ContractId, AddressSeq and CaseId use the same int-or-NULL rule as the key. A
            // numeric string such as "42" is bound with setInt. An empty, null or non-numeric
            // value such as "A12" leaves the column NULL rather than failing the insert.
            if(data.getContractId() != null && !"".equals(data.getContractId()))
            {
            	try
            	{
            		int contractIdInt = Integer.parseInt(data.getContractId());
					pstmt.setInt(i++,contractIdInt);
				}
				catch(Exception ee)
				{
					//Användaren har ej angivit något nyckelvärde vilket resulterar i null.
					pstmt.setNull(i++, Types.DECIMAL);
				}
            }
            else
            {
           		pstmt.setNull(i++, Types.DECIMAL);
            }
            
            pstmt.setString(i++, NVL(data.getAddressType()));            

            if(data.getAddressSeq() != null && !"".equals(data.getAddressSeq()))
            {
            	try
            	{
            		int addressSeqInt = Integer.parseInt(data.getAddressSeq());
					pstmt.setInt(i++,addressSeqInt);
				}
				catch(Exception ee)
				{
					//Användaren har ej angivit något nyckelvärde vilket resulterar i null.
					pstmt.setNull(i++, Types.DECIMAL);
				}
            }
            else
            {
           		pstmt.setNull(i++, Types.DECIMAL);
            }
            
            if(data.getCaseId() != null && !"".equals(data.getCaseId()))
            {
            	try
            	{
            		int caseIdInt = Integer.parseInt(data.getCaseId());
					pstmt.setInt(i++,caseIdInt);
				}
				catch(Exception ee)
				{
					//Användaren har ej angivit något nyckelvärde vilket resulterar i null.
					pstmt.setNull(i++, Types.DECIMAL);
				}
            }
            else
            {
           		pstmt.setNull(i++, Types.DECIMAL);
            }
            

            // executeUpdate returns the number of inserted rows, and any count other than exactly
            // one is treated as a failure.
            int retval = pstmt.executeUpdate();
            if(retval != 1)
            {
                throw new DAOException("A new CaseContractInfo could not be created for an unknown reason.", "createCaseContractInfo", this.getClass().getName() + ".createCaseContractInfo()", "ArendeDB");
            }
            else
            {
            	// The returned object is the caller's own instance, now holding the sequence id
            	// and the formatted dates.
            	return data;
            }

        }catch(SQLException sqlEx){
            // Duplicate keys are the only SQL errors turned into LogicException. Every other
            // SQLException becomes a DAOException that carries the driver's message and the
            // original exception.
            if(sqlEx.getErrorCode() == 1) { //Ora 'unique constraint violated'
                throw new LogicException("A CaseContractInfo with the same id already exists.");
            }
            else
            {
                throw new DAOException("An error occurred when a new CaseContractInfo was about to be created.", sqlEx.getMessage(), this.getClass().getName() + ".createCaseContractInfo()", "ArendeDB", sqlEx);
            }
        }catch(Exception e){
            // Any other exception raised in the try, such as a NullPointerException from a null
            // data or connection, is wrapped in a DAOException with the original as its cause.
            throw new DAOException("A technical error occurred when a new CaseContractInfo was about to be created.", e.getMessage(), this.getClass().getName() + ".createCaseContractInfo()", "ArendeDB", e);
        }finally{
            // Each close has its own try, so a failure while closing one resource does not stop
            // the others from being closed; errors while closing are ignored.
            try{ if(rs != null) rs.close(); }catch(Exception e){}
            try{ if(stmt != null) stmt.close(); }catch(Exception e){}
            try{ if(pstmt != null) pstmt.close(); }catch(Exception e){}
        }
    }

   /**
     * Uppdaterar ett befintligt CaseContractInfoData i databasen.
     *
     * @param data           CaseContractInfoData att uppdatera.
     * @param conn      Connection
     *
     * @return CaseContractInfo data som har skrivits till databasen
     *
     * @throws DAOException   om ett tekniskt fel uppstår vid anropet
     */
    public CaseContractInfoData updateCaseContractInfo(CaseContractInfoData data, Connection conn) throws DAOException, LogicException{
        Statement stmt = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        try{
            stmt = conn.createStatement();
            FormatDate formatDate  = new FormatDate();
            StringBuffer sql = new StringBuffer("update arendeadm.WMS_CASE_CONTRACT_INFO set ");
            sql.append(" START_DATE = ?");
            sql.append(", END_DATE = ?");
            sql.append(", CUSTOMER_ID = ?");
            sql.append(", PRODUCT_ID = ?");
            sql.append(", REASON_CODE = ?");
            sql.append(", INSTALLATION_ID = ?");
            sql.append(", NETWORK = ?");
            sql.append(", CONTRACT_ID = ?");
            sql.append(", ADDRESS_TYPE = ?");
            sql.append(", ADDRESS_SEQ = ?");
            sql.append(", CASE_ID = ?");

            // The key comes last in the statement, so it is bound after the eleven SET values, at
            // position 12.
            sql.append(" WHERE CASE_CONTRACT_INFO_ID = ?");

            pstmt = conn.prepareStatement(sql.toString());

            // As in create, i starts at 1 and each branch below binds exactly one value, in the
            // order of the SET list.
            int i = 1;
            
            // Dates follow the insert rule: absent means NULL, and present means reformatted by
            // FormatDate and stored back into data. A null result from FormatDate stops the update
            // before executeUpdate runs and reaches the caller as a DAOException.
            if(data.getStartDate() != null && !data.getStartDate().equals(""))
            {
            	if(!data.getStartDate().equals(""))
            	{
            		data.setStartDate(formatDate.formatDate(data.getStartDate()));
            		if(data.getStartDate() == null)
            		{
            			throw new ParameterException("Could not update a new CaseContractInfo since the date startDate was badly formatted.");
            		}
            		else
            		{
                pstmt.setString(i++, data.getStartDate());
           		}
					}
				}
			else
           	{
           		pstmt.setNull(i++, Types.DATE);
           	}
           	
            if(data.getEndDate() != null && !data.getEndDate().equals(""))
            {
            	if(!data.getEndDate().equals(""))
            	{
            		data.setEndDate(formatDate.formatDate(data.getEndDate()));
            		if(data.getEndDate() == null)
            		{
            			throw new ParameterException("Could not update a new CaseContractInfo since the date endDate was badly formatted.");
            		}
            		else
            		{
                pstmt.setString(i++, data.getEndDate());
           		}
					}
				}
			else
           	{
           		pstmt.setNull(i++, Types.DATE);
           	}
           	
            pstmt.setString(i++, NVL(data.getCustomerId()));            

            pstmt.setString(i++, NVL(data.getProductId()));            

            pstmt.setString(i++, NVL(data.getReasonCode()));            

            pstmt.setString(i++, NVL(data.getInstallationId()));            

            pstmt.setString(i++, NVL(data.getNetwork()));            

            // Every column is assigned on each update, so an empty, null or non-numeric value here
            // writes NULL over whatever the row held before, rather than keeping the old value.
            // The same holds for absent dates above.
            if(data.getContractId() != null && !"".equals(data.getContractId()))
            {
            	try
            	{
            		int contractIdInt = Integer.parseInt(data.getContractId());
					pstmt.setInt(i++,contractIdInt);
				}
				catch(Exception ee)
				{
					//Användaren har ej angivit något nyckelvärde vilket resulterar i null.
					pstmt.setNull(i++, Types.DECIMAL);
				}
            }
            else
            {
           		pstmt.setNull(i++, Types.DECIMAL);
            }
            
            pstmt.setString(i++, NVL(data.getAddressType()));            

            if(data.getAddressSeq() != null && !"".equals(data.getAddressSeq()))
            {
            	try
            	{
            		int addressSeqInt = Integer.parseInt(data.getAddressSeq());
					pstmt.setInt(i++,addressSeqInt);
				}
				catch(Exception ee)
				{
					//Användaren har ej angivit något nyckelvärde vilket resulterar i null.
					pstmt.setNull(i++, Types.DECIMAL);
				}
            }
            else
            {
           		pstmt.setNull(i++, Types.DECIMAL);
            }
            
            if(data.getCaseId() != null && !"".equals(data.getCaseId()))
            {
            	try
            	{
            		int caseIdInt = Integer.parseInt(data.getCaseId());
					pstmt.setInt(i++,caseIdInt);
				}
				catch(Exception ee)
				{
					//Användaren har ej angivit något nyckelvärde vilket resulterar i null.
					pstmt.setNull(i++, Types.DECIMAL);
				}
            }
            else
            {
           		pstmt.setNull(i++, Types.DECIMAL);
            }
        	
            // With placeholders 1 to 11 filled, i is 12 here, the position of the WHERE key.
            pstmt.setString(i++, NVL(data.getCaseContractInfoId()));            

            int retval = pstmt.executeUpdate();
            // Zero rows means no row has this key, and more than one means the key matched several
            // rows. Both are reported as a failure, but in either case the statement has already
            // run on the caller's connection.
            if(retval != 1)
            {
                throw new DAOException("The CaseContractInfo could not be updated for an unknown reason.", "updateCaseContractInfo", this.getClass().getName() + ".updateCaseContractInfo()", "ArendeDB");
            }
            return data;
        }catch(Exception e){
            // This single handler catches every Exception from the try, including the DAOException
            // just above and the ParameterException for a bad date, and wraps each one in a new
            // DAOException.
            throw new DAOException("A technical error occurred when a CaseContractInfo was about to be updated.", e.getMessage(), this.getClass().getName() + ".updateCaseContractInfo()", "ArendeDB", e);
        }finally{
            try{ if(rs != null) rs.close(); }catch(Exception e){}
            try{ if(stmt != null) stmt.close(); }catch(Exception e){}
            try{ if(pstmt != null) pstmt.close(); }catch(Exception e){}
        }
    }
    /**
     * Söker efter ett CaseContractInfo med specifik identitet.
     *
     * @param id             Nyckeln för det eftersökta CaseContractInfo datat.
     * @param conn      Connection
     *
     *
     * @return CaseContractInfo data som hittades.
     *
     * @throws DAOException   om ett tekniskt fel uppstår vid anropet.
     * @throws ParameterException om nyckeln inte uppfyller kraven.
     * @throws DataNotFoundException om datat inte kan hittas i databasen.
     */
    public CaseContractInfoData findCaseContractInfoByPrimaryKey(String id, Connection conn) throws ParameterException, DAOException, DataNotFoundException{

        PreparedStatement stmt = null;
        ResultSet rs = null;
        CaseContractInfoData data = new CaseContractInfoData();
        try{
            // An id is required, and a null or empty one stops here before any SQL runs. The
            // dedicated catch below rethrows this ParameterException unchanged instead of wrapping
            // it.
            if(id == null || id.equals(""))
            {
                throw new ParameterException("id saknas");
            }


            StringBuffer sql = new StringBuffer("select ");
            sql.append("CASE_CONTRACT_INFO_ID");
            // Dates are read back through to_char in YYYY-MM-DD form, so the data object holds
            // date text in that form no matter how it was written.
            sql.append(", to_char(START_DATE, 'YYYY-MM-DD')");
            sql.append(", to_char(END_DATE, 'YYYY-MM-DD')");
            sql.append(", CUSTOMER_ID");
            sql.append(", PRODUCT_ID");
            sql.append(", REASON_CODE");
            sql.append(", INSTALLATION_ID");
            sql.append(", NETWORK");
            sql.append(", CONTRACT_ID");
            sql.append(", ADDRESS_TYPE");
            sql.append(", ADDRESS_SEQ");
            sql.append(", CASE_ID");

            sql.append(" from arendeadm.WMS_CASE_CONTRACT_INFO where");

            sql.append(" CASE_CONTRACT_INFO_ID = ?");

            stmt = conn.prepareStatement(sql.toString());
            stmt.setString(1, id);
            rs = stmt.executeQuery();

            // Only the first matching row is read, and finding no row at all raises
            // DataNotFoundException.
            if(rs.next())
            {
                // Columns are read in select order with a pre-incremented counter:
                // rs.getString(++i) moves i to the next column and tests it, then rs.getString(i)
                // reads that same column again. A SQL NULL becomes "", so a row without an
                // END_DATE gives an empty end date, never null.
                int i = 0;

                data.setCaseContractInfoId(rs.getString(++i) != null ?rs.getString(i) : "");
                data.setStartDate(rs.getString(++i) != null ?rs.getString(i) : "");
                data.setEndDate(rs.getString(++i) != null ?rs.getString(i) : "");
                data.setCustomerId(rs.getString(++i) != null ?rs.getString(i) : "");
                data.setProductId(rs.getString(++i) != null ?rs.getString(i) : "");
                data.setReasonCode(rs.getString(++i) != null ?rs.getString(i) : "");
                data.setInstallationId(rs.getString(++i) != null ?rs.getString(i) : "");
                data.setNetwork(rs.getString(++i) != null ?rs.getString(i) : "");
                data.setContractId(rs.getString(++i) != null ?rs.getString(i) : "");
                data.setAddressType(rs.getString(++i) != null ?rs.getString(i) : "");
                data.setAddressSeq(rs.getString(++i) != null ?rs.getString(i) : "");
                data.setCaseId(rs.getString(++i) != null ?rs.getString(i) : "");


            }
            else
            {
                throw new DataNotFoundException("Could not  find a CaseContractInfo with primary keyr " + id +".", "Data not found.", this.getClass().getName() + ".findCaseContractInfoByPrimaryKey()", "ArendeDB");
            }
        }catch(ParameterException pe){
            // ParameterException and DataNotFoundException are rethrown as they are, so callers
            // can tell a missing or absent key from a technical fault. All other failures become
            // DAOException.
            throw pe;
        }catch(DataNotFoundException dnfe){
            throw dnfe;
        }catch(Exception e)
        {
            throw new DAOException("A technical error occurred when a search for a CaseContractInfo with primary key " + id + ".", e.getMessage(), this.getClass().getName() + ".findCaseContractInfoByPrimaryKey()", "ArendeDB", e);
        }finally{
            try{ if(rs != null) rs.close(); }catch(Exception e){}
            try{ if(stmt != null) stmt.close(); }catch(Exception e){}
        }
        return data;
    }

    /**
     * Söker efter CaseContractInfos som har liknande data.
     *
     * @param data           CaseContractInfoData där olika fält är ifyllda.
     * @param conn      Connection
     *
     *
     * @return Objekt av typen List som innehåller de objekt av typen
     * CaseContractInfoData som kunde hittas.
     *
     * @throws DAOException   om ett tekniskt fel uppstår vid anropet.
     */
    public List findCaseContractInfosByData(CaseContractInfoData data, Connection conn) throws ParameterException, DAOException, DataNotFoundException{
        List datas = new ArrayList();
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        // The add...ToSql helpers fill this vector as criteria are appended, and addAllValuesToSql
        // later applies it to the prepared statement. The statement therefore cannot be prepared
        // until every criterion has been appended.
        Vector fields = new Vector();
        try{



            StringBuffer sql = new StringBuffer("select ");
            sql.append("CASE_CONTRACT_INFO_ID");
            sql.append(", to_char(START_DATE, 'YYYY-MM-DD')");
            sql.append(", to_char(END_DATE, 'YYYY-MM-DD')");
            sql.append(", CUSTOMER_ID");
            sql.append(", PRODUCT_ID");
            sql.append(", REASON_CODE");
            sql.append(", INSTALLATION_ID");
            sql.append(", NETWORK");
            sql.append(", CONTRACT_ID");
            sql.append(", ADDRESS_TYPE");
            sql.append(", ADDRESS_SEQ");
            sql.append(", CASE_ID");

            sql.append(" FROM arendeadm.WMS_CASE_CONTRACT_INFO");
            // The always-true condition lets every optional criterion below begin with AND. If no
            // criterion is appended, the query returns every row of the table.
            sql.append(" where 1 = 1");

            // A numeric filter is added only when the text parses as an int, and addIntFieldToSql
            // receives the original string. A value like "12x", or one beyond the int range, drops
            // the filter, which widens the search instead of failing it.
            if(data.getCaseContractInfoId() != null && !"".equals(data.getCaseContractInfoId()))
            {
            	try
            	{
            		int caseContractInfoIdInt = Integer.parseInt(data.getCaseContractInfoId());
					addIntFieldToSql(sql, fields, " AND CASE_CONTRACT_INFO_ID = ?", data.getCaseContractInfoId());
				}
				catch(Exception ee)
				{
					//Användaren har ej angivit något nyckelvärde vilket resulterar i att ingen sökväg skapas.	
				}
            }
            // Date and text criteria go to the inherited addStringFieldToSql with their raw values
            // from data, and that helper decides whether an empty value adds a condition.
            addStringFieldToSql(sql, fields, " AND to_char(START_DATE, 'YYYY-MM-DD') like ?%", data.getStartDate());

            addStringFieldToSql(sql, fields, " AND to_char(END_DATE, 'YYYY-MM-DD') like ?%", data.getEndDate());

            addStringFieldToSql(sql, fields, " AND upper(CUSTOMER_ID) like upper(?%)", data.getCustomerId());

            addStringFieldToSql(sql, fields, " AND upper(PRODUCT_ID) like upper(?%)", data.getProductId());

            addStringFieldToSql(sql, fields, " AND upper(REASON_CODE) like upper(?%)", data.getReasonCode());

            addStringFieldToSql(sql, fields, " AND upper(INSTALLATION_ID) like upper(?%)", data.getInstallationId());

            addStringFieldToSql(sql, fields, " AND upper(NETWORK) like upper(?%)", data.getNetwork());

            // ContractId, AddressSeq and CaseId follow the same parse-then-filter rule as the key
            // above.
            if(data.getContractId() != null && !"".equals(data.getContractId()))
            {
            	try
            	{
            		int contractIdInt = Integer.parseInt(data.getContractId());
					addIntFieldToSql(sql, fields, " AND CONTRACT_ID = ?", data.getContractId());
				}
				catch(Exception ee)
				{
					//Användaren har ej angivit något nyckelvärde vilket resulterar i att ingen sökväg skapas.	
				}
            }
            addStringFieldToSql(sql, fields, " AND upper(ADDRESS_TYPE) like upper(?%)", data.getAddressType());

            if(data.getAddressSeq() != null && !"".equals(data.getAddressSeq()))
            {
            	try
            	{
            		int addressSeqInt = Integer.parseInt(data.getAddressSeq());
					addIntFieldToSql(sql, fields, " AND ADDRESS_SEQ = ?", data.getAddressSeq());
				}
				catch(Exception ee)
				{
					//Användaren har ej angivit något nyckelvärde vilket resulterar i att ingen sökväg skapas.	
				}
            }
            if(data.getCaseId() != null && !"".equals(data.getCaseId()))
            {
            	try
            	{
            		int caseIdInt = Integer.parseInt(data.getCaseId());
					addIntFieldToSql(sql, fields, " AND CASE_ID = ?", data.getCaseId());
				}
				catch(Exception ee)
				{
					//Användaren har ej angivit något nyckelvärde vilket resulterar i att ingen sökväg skapas.	
				}
            }
            // Preparation waits until now because the SQL text grows with each criterion supplied,
            // and binding through addAllValuesToSql must happen before executeQuery.
            pstmt = conn.prepareStatement(sql.toString());
            addAllValuesToSql(pstmt, fields);
            rs = pstmt.executeQuery();
            // Each row becomes a fresh data object, read with the same double getString pattern as
            // the primary-key finder, with NULL columns turned into empty strings.
            while(rs.next())
            {
                CaseContractInfoData resultData = new CaseContractInfoData();
                int i = 0;
                resultData.setCaseContractInfoId(rs.getString(++i) != null ?rs.getString(i) : "");
                resultData.setStartDate(rs.getString(++i) != null ?rs.getString(i) : "");
                resultData.setEndDate(rs.getString(++i) != null ?rs.getString(i) : "");
                resultData.setCustomerId(rs.getString(++i) != null ?rs.getString(i) : "");
                resultData.setProductId(rs.getString(++i) != null ?rs.getString(i) : "");
                resultData.setReasonCode(rs.getString(++i) != null ?rs.getString(i) : "");
                resultData.setInstallationId(rs.getString(++i) != null ?rs.getString(i) : "");
                resultData.setNetwork(rs.getString(++i) != null ?rs.getString(i) : "");
                resultData.setContractId(rs.getString(++i) != null ?rs.getString(i) : "");
                resultData.setAddressType(rs.getString(++i) != null ?rs.getString(i) : "");
                resultData.setAddressSeq(rs.getString(++i) != null ?rs.getString(i) : "");
                resultData.setCaseId(rs.getString(++i) != null ?rs.getString(i) : "");

                datas.add(resultData);
            }
        }catch(DataNotFoundException dnfe){
            throw dnfe;
        }catch(Exception e)
        {
            throw new DAOException("A technical error occurred when a search for CaseContractInfos was made.", e.getMessage(), this.getClass().getName() + ".findCaseContractInfosByData(CaseContractInfoData()", "ArendeDB", e);
        }finally{
            // Only rs and pstmt are opened in this method, and each is closed separately even if
            // reading the rows failed.
            try{ if(rs != null) rs.close(); }catch(Exception e){}
            try{ if(pstmt != null) pstmt.close(); }catch(Exception e){}
        }
        // When no row matches, the loop never runs and the empty list is returned.
        return datas;
    }

    /**
     * Raderar en CaseContractInfo från databasen.
     *
     * @param data           CaseContractInfoData att radera.
     * @param conn      Connection
     *
     *
     * @return void.
     *
     * @throws DAOException   om ett tekniskt fel uppstår vid anropet eller
     *                        om ingen rad raderades.
     */
    public void removeCaseContractInfo(CaseContractInfoData data, Connection conn) throws ParameterException, DAOException, DataNotFoundException{
        PreparedStatement stmt = null;
        try{
            StringBuffer sql = new StringBuffer("delete from arendeadm.WMS_CASE_CONTRACT_INFO where ");
            sql.append("CASE_CONTRACT_INFO_ID = ?");
            stmt = conn.prepareStatement(sql.toString());
            // Only the key of data is used. A null data object raises a NullPointerException here,
            // which the catch below reports as a DAOException.
            stmt.setString(1, data.getCaseContractInfoId());
            int i = stmt.executeUpdate();
            // Zero deleted rows means no row had this key. The DAOException raised for that is
            // caught by the handler below and wrapped in a second DAOException.
            if(i == 0) throw new DAOException("The CaseContractInfo could not be removed for an unknown reason.", "removeCaseContractInfo", this.getClass().getName() + ".removeCaseContractInfo()", "ArendeDB");
        }catch(Exception e){
            throw new DAOException("A technical error occurred when a new CaseContractInfo was about to be removed.", e.getMessage(), this.getClass().getName() + ".removeCaseContractInfo()", "ArendeDB", e);
        }finally{
            try{ if(stmt != null) stmt.close(); }catch(Exception e){}
        }

    }
}
