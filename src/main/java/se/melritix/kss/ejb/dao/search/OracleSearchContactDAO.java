/*
 * Searches and maintains contact data over JDBC: it looks up relations between contacts, searches
 * companies by optional criteria, finds candidate installers, and manages the rows linking a
 * contact to a case type and concession area. Each method prepares one statement on the Connection
 * passed in, maps each result row into a bean or value object, and returns the rows as a Vector.
 * Statements and result sets are closed in finally blocks, but the Connection is never closed
 * here, so the caller owns it and its transaction. SQLExceptions are rewrapped as DAOException
 * with a Swedish user message, the method name and the database name. Company searches build their
 * optional filters through helpers inherited from BaseDAO.
 */
package se.melritix.kss.ejb.dao.search;

import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.FormatOrgNo;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Vector;

import se.melritix.kss.ejb.dao.BaseDAO;
import se.melritix.kss.ejb.entity.contact.ContactBeanData;
import se.melritix.kss.ejb.entity.contactaddress.ContactAddressBeanData;
import se.melritix.kss.ejb.entity.contactrelation.ContactRelationBeanData;
import se.melritix.kss.ejb.service.company.CompositeCompanyVO;
import se.melritix.kss.ejb.service.company.ContactConnectionVO;
import se.melritix.kss.external.valtech.valtechservice.ExtranetContactVO;


public class OracleSearchContactDAO extends BaseDAO implements SearchContactDAO {
	
    /**
     * Returns one ContactBeanData per distinct related contact of the given main contact, with its
     * id and an org number.
     */
    public Collection searchContactRelation(ContactBeanData contact, Connection conn) throws DAOException, ConstraintException {

        PreparedStatement pstmt = null;
        ResultSet rset = null;
        Vector contacts = null;
        ContactBeanData contactData = null;
        try {
        	
        	// C is joined on CONTACT_ID_MAIN, so ORGNO is the main contact's org number, repeated
        	// on every row. DISTINCT applies to the whole row, so each related id appears once.
        	String selectSql = " SELECT distinct(CR.CONTACT_ID_RELATED), C.ORGNO"+
					" FROM ANLADM.INFO_CONTACT_RELATION CR, "+
					 " ANLADM.INFO_CONTACT C "+
			 " WHERE CR.CONTACT_ID_MAIN = ? "+
					" and CR.CONTACT_ID_MAIN = C.CONTACT_ID";
        	
        	pstmt = conn.prepareStatement(selectSql);
        	// A null or non-numeric contact id makes parseInt throw NumberFormatException, which
        	// is not a SQLException and so leaves the method unwrapped.
        	pstmt.setInt(1, Integer.parseInt(contact.getConContactId()));
        
        	rset = pstmt.executeQuery();
        	contacts = new Vector();
        	
        	while (rset.next()) {
        		// The counter restarts for each row and is pre-incremented, so the first read uses
        		// JDBC column 1.
        		int i = 0;
        		
        		contactData = new ContactBeanData();
        		contactData.setConContactId(rset.getString(++i));
        		contactData.setConOrgNo(rset.getString(++i));
        			
        		contacts.add(contactData);
        				
        	}			
        	
        }
        catch(SQLException sqlEx) {
            // The database error is wrapped with a fixed user message plus the driver message,
            // method name and database name. The original exception is kept as the cause.
            throw new DAOException("Ett databasfel uppstod när en sökning efter kontakter skulle utföras.", sqlEx.getMessage(),
                        getClass().getName() + ".searchContactRelation()", "Anläggningsdatabasen", sqlEx);
            
        }
        finally {
        	// Each close has its own try so a failure closing the result set still lets the
        	// statement close. Close errors are dropped so they cannot hide an exception already
        	// thrown.
        	try { if (rset != null) rset.close(); } catch (Exception ignore) {}  
			try { if (pstmt != null) pstmt.close(); } catch (Exception ignore) {}
        }
        return contacts;
    }


/**
 * Like searchContactRelation, but only relations where the related contact has roleId. The org
 * number comes from the related contact's ORGNO_FORMAT, and rows are ordered newest relation
 * first.
 */
public Collection searchContactRelationByRole(ContactBeanData contact, String roleId, Connection conn) throws DAOException, ConstraintException {
	
	PreparedStatement pstmt = null;
	ResultSet rset = null;
	Vector contacts = null;
	ContactBeanData contactData = null;
	int i;
	
	try {
		
		// C2 is joined on CONTACT_ID_RELATED, which puts the related contact's own formatted org
		// number on each row. CR.CREATED is selected so DISTINCT and ORDER BY can work on it, but
		// it is not read into the bean.
		String selectSql = " SELECT distinct(CR.CONTACT_ID_RELATED), C2.ORGNO_FORMAT, CR.CREATED "+
						 " FROM ANLADM.INFO_CONTACT_RELATION CR, "+
			" ANLADM.INFO_CONTACT C, ANLADM.INFO_CONTACT C2 "+
			" WHERE 1 = 1 "+
			" and CR.CONTACT_ID_MAIN = ? "+
			" and CR.CONTACT_ID_MAIN = C.CONTACT_ID"+
			" and CR.ROLE_ID_RELATED = ? "+
			" and CR.CONTACT_ID_RELATED = C2.CONTACT_ID "+
			" order by CR.CREATED desc ";

		pstmt = conn.prepareStatement(selectSql);
		pstmt.setInt(1, Integer.parseInt(contact.getConContactId()));
		// roleId is parsed like the contact id, so a non-numeric role fails with
		// NumberFormatException before the query runs.
		pstmt.setInt(2, Integer.parseInt(roleId));
		
		rset = pstmt.executeQuery();
		contacts = new Vector();

		while (rset.next()) {
			i = 0;

			contactData = new ContactBeanData();
			contactData.setConContactId(rset.getString(++i));
			contactData.setConOrgNo(rset.getString(++i));
			contacts.add(contactData);

		}

	} catch (SQLException sqlEx) {
		throw new DAOException("Ett databasfel uppstod när en sökning efter kontakter skulle utföras.", sqlEx
				.getMessage(), getClass().getName() + ".searchContactRelationByRole()",
				"Anläggningsdatabasen", sqlEx);

	} finally {
		try {
			if (rset != null)
				rset.close();
		} catch (Exception ignore) {
		}
		try {
			if (pstmt != null)
				pstmt.close();
		} catch (Exception ignore) {
		}
	}
	return contacts;
}

/**
 * Searches companies by any mix of contact id, last-name prefix and org number, returning at most
 * 100 CompositeCompanyVO rows that carry only id, name and org number.
 */
public Collection simpleSearchCompany(CompositeCompanyVO contact, Connection conn) throws DAOException, ConstraintException {
      
        PreparedStatement pstmt = null;
        ResultSet rset = null;
		StringBuffer sqlBuff = new StringBuffer(400);
		Vector contacts = null;
		CompositeCompanyVO contactData = null;
    	FormatOrgNo formatOrgNo = new FormatOrgNo(); 
		
        try {
            
			Vector fieldsCt = new Vector(6);

			// A non-empty org number is normalised by FormatOrgNo and written back into the
			// caller's own contact bean. If formatting gives null, the input is treated as
			// malformed and a ParameterException is thrown.
			if(contact.getContactBeanData().getConOrgNo() != null &&
				!contact.getContactBeanData().getConOrgNo().equals("")){
				contact.getContactBeanData().setConOrgNo(formatOrgNo.formatOrgNo(contact.getContactBeanData().getConOrgNo()));
				if(contact.getContactBeanData().getConOrgNo() == null) {
					throw new ParameterException("Organisationsnumret är felaktigt ifyllt.");
				}
			}

			// The outer join to communications can yield several rows per contact. DISTINCT
			// collapses them to one row per company.
			sqlBuff.append ("select distinct c.contact_id,c.LASTNAME,c.ORGNO ");
			sqlBuff.append ("from anladm.info_contact c, anladm.info_communication cc ");
			sqlBuff.append ("where c.CONTACT_ID = cc.CONTACT_ID(+) ");
			sqlBuff.append ("and c.CONTACT_TYPE = 2 ");

			// Each call is given a WHERE fragment and its value, and fieldsCt gathers the values.
			// addAllValuesToSql then binds them in the same order they were collected, so the
			// placeholders and the values stay in step.
			addStringFieldToSql(sqlBuff,fieldsCt," and c.CONTACT_ID = ?",contact.getContactBeanData().getConContactId());
			addStringFieldToSql(sqlBuff,fieldsCt," and upper(c.LASTNAME) like upper(?%)",contact.getContactBeanData().getConLastName());
			addStringFieldToSql(sqlBuff,fieldsCt," and c.ORGNO = ?",contact.getContactBeanData().getConOrgNo());
			
			
			pstmt = conn.prepareStatement(sqlBuff.toString());
			addAllValuesToSql(pstmt, fieldsCt);
			
			// setMaxRows caps the result at 100 rows. Rows beyond that are silently discarded by
			// the driver.
			pstmt.setMaxRows(100);
			rset = pstmt.executeQuery();
			contacts = new Vector();
			
			while (rset.next()) {
				int i2 = 0;
						
				contactData = new CompositeCompanyVO();
				contactData.getContactBeanData().setConContactId(rset.getString(++i2));
				contactData.getContactBeanData().setConLastName(rset.getString(++i2));
				contactData.getContactBeanData().setConOrgNo(rset.getString(++i2));
							
				contacts.add(contactData);
						
			}		
            
		}
        catch(SQLException sqlEx) {
            throw new DAOException("Ett databasfel uppstod när en sökning efter företag skulle utföras.", sqlEx.getMessage(),
									getClass().getName() + ".simpleSearchCompany()", "Anläggningsdatabasen", sqlEx);
            
        } catch(Exception e) {
			// Any non-SQL exception raised inside the try is wrapped the same way, but with a
			// "technical error" message instead of a database-error one.
			throw new DAOException("Ett tekniskt fel uppstod när en sökning efter företag skulle utföras.", e.getMessage(),
									getClass().getName() + ".simpleSearchCompany()", "Anläggningsdatabasen", e);
		}
		finally {
        	try { if (rset != null) rset.close(); } catch (Exception ignore) {}
			// In JDBC a max-rows value of 0 means no limit. The limit is reset before the
			// statement is closed.
			try { if (pstmt != null) { pstmt.setMaxRows(0); pstmt.close();} } catch (Exception ignore) {}
        }
        return contacts;
    }



/**
 * Same criteria and 100-row cap as simpleSearchCompany, but each row also carries a street address
 * and the external flag.
 */
public Collection searchCompany(CompositeCompanyVO contact, Connection conn) throws DAOException, ConstraintException {
      
        PreparedStatement pstmt = null;
        ResultSet rset = null;
		StringBuffer sqlBuff = new StringBuffer(400);
		Vector contacts = null;
		CompositeCompanyVO contactData = null;
    	FormatOrgNo formatOrgNo = new FormatOrgNo(); 
		
        try {
            
			Vector fieldsCt = new Vector(6);

			if(contact.getContactBeanData().getConOrgNo() != null &&
				!contact.getContactBeanData().getConOrgNo().equals("")){
				contact.getContactBeanData().setConOrgNo(formatOrgNo.formatOrgNo(contact.getContactBeanData().getConOrgNo()));
				if(contact.getContactBeanData().getConOrgNo() == null) {
					throw new ParameterException("Organisationsnumret är felaktigt ifyllt.");
				}
			}

			// Both the address and communication joins are outer joins, so a company with no
			// address is still returned with null address fields. A company with several addresses
			// yields one row per address.
			sqlBuff.append ("select distinct a.street, a.postcode, a.postaddress, c.contact_id,c.LASTNAME,c.ORGNO, c.external ");
			sqlBuff.append ("from anladm.info_contact c, anladm.info_address a, anladm.info_communication cc ");
			sqlBuff.append ("where c.CONTACT_ID = a.CONTACT_ID(+) ");
			sqlBuff.append ("and c.CONTACT_ID = cc.CONTACT_ID(+) ");
			sqlBuff.append ("and c.CONTACT_TYPE = 2 ");

			addStringFieldToSql(sqlBuff,fieldsCt," and c.CONTACT_ID = ?",contact.getContactBeanData().getConContactId());
			addStringFieldToSql(sqlBuff,fieldsCt," and upper(c.LASTNAME) like upper(?%)",contact.getContactBeanData().getConLastName());
			addStringFieldToSql(sqlBuff,fieldsCt," and c.ORGNO = ?",contact.getContactBeanData().getConOrgNo());
			
			pstmt = conn.prepareStatement(sqlBuff.toString());
	
			addAllValuesToSql(pstmt, fieldsCt);
			
			pstmt.setMaxRows(100);
			rset = pstmt.executeQuery();
			contacts = new Vector();
			
			while (rset.next()) {
				int i2 = 0;
						
				contactData = new CompositeCompanyVO();
				// The address is built fresh for each row and set as the main address of that
				// row's value object.
				ContactAddressBeanData cad = new ContactAddressBeanData();
				cad.setCaStreet(rset.getString(++i2));
				cad.setCaPostCode(rset.getString(++i2));
				cad.setCaPostAddress(rset.getString(++i2));
				contactData.setContactAddressBeanDataMain(cad);
				contactData.getContactBeanData().setConContactId(rset.getString(++i2));
				contactData.getContactBeanData().setConLastName(rset.getString(++i2));
				contactData.getContactBeanData().setConOrgNo(rset.getString(++i2));
				// getInt returns 0 for SQL NULL, so a missing value and any value other than 1
				// both give external = false.
				contactData.getContactBeanData().setExternal(rset.getInt(++i2) == 1);
				
			
				contacts.add(contactData);
						
			}		
            
		}
        catch(SQLException sqlEx) {
            throw new DAOException("Ett databasfel uppstod när en sökning efter företag skulle utföras.", sqlEx.getMessage(),
									getClass().getName() + ".searchCompany()", "Anläggningsdatabasen", sqlEx);
            
        } catch(Exception e) {
			throw new DAOException("Ett tekniskt fel uppstod när en sökning efter företag skulle utföras.", e.getMessage(),
									getClass().getName() + ".searchCompany()", "Anläggningsdatabasen", e);
		}
		finally {
        	try { if (rset != null) rset.close(); } catch (Exception ignore) {}
			try { if (pstmt != null) { pstmt.setMaxRows(0); pstmt.close();} } catch (Exception ignore) {}
        }
        return contacts;
    }

/**
 * Returns all relation rows matching every non-empty field of the given bean. If all five fields
 * are null or empty, the whole relation table is returned.
 */
public Collection searchContactRelations(ContactRelationBeanData contactRelation, Connection conn) throws DAOException, ConstraintException {

	PreparedStatement pstmt = null;
	ResultSet rset = null;
	Vector contacts = null;
	ContactRelationBeanData contactRelationData = null;
	int i;
	StringBuffer buff = new StringBuffer(400);
	// values bound to the placeholders, in the order they were appended
	Vector params = new Vector();

	try {

		buff.append(" SELECT CONTACT_RELATION_ID, CONTACT_ID_MAIN, ROLE_ID_MAIN, CONTACT_ID_RELATED, ROLE_ID_RELATED, RELATION_TYPE_ID ");
		buff.append(" FROM ANLADM.INFO_CONTACT_RELATION ");
		// The always-true "1 = 1" lets every optional filter begin with " and", whichever filters
		// are present. For example, main "10" plus related role "3" gives "... and CONTACT_ID_MAIN
		// = ? and ROLE_ID_RELATED = ?" with params ["10", "3"].
		buff.append(" WHERE 1 = 1 ");
		if(contactRelation.getCrelContactIdMain() != null && !contactRelation.getCrelContactIdMain().equals("")) {
			buff.append(" and CONTACT_ID_MAIN = ?");
			params.add(contactRelation.getCrelContactIdMain());
		}
		if(contactRelation.getCrelContactIdRelated() != null && !contactRelation.getCrelContactIdRelated().equals("")) {
			buff.append(" and CONTACT_ID_RELATED = ?");
			params.add(contactRelation.getCrelContactIdRelated());
		}
		if(contactRelation.getCrelRoleIdMain() != null && !contactRelation.getCrelRoleIdMain().equals("")) {
			buff.append(" and ROLE_ID_MAIN = ?");
			params.add(contactRelation.getCrelRoleIdMain());
		}
		if(contactRelation.getCrelRoleIdRelated() != null && !contactRelation.getCrelRoleIdRelated().equals("")) {
			buff.append(" and ROLE_ID_RELATED = ?");
			params.add(contactRelation.getCrelRoleIdRelated());
		}
		if(contactRelation.getCrelRelationTypeId() != null && !contactRelation.getCrelRelationTypeId().equals("")) {
			buff.append(" and RELATION_TYPE_ID = ?");
			params.add(contactRelation.getCrelRelationTypeId());
		}

		pstmt = conn.prepareStatement(buff.toString());
		// JDBC parameters are 1-based, so element p of params binds to placeholder p + 1. All
		// values are bound as strings.
		for (int p = 0; p < params.size(); p++) {
			pstmt.setString(p + 1, (String) params.get(p));
		}
		
		rset = pstmt.executeQuery();
		contacts = new Vector();

		while (rset.next()) {
			i = 0;

			contactRelationData = new ContactRelationBeanData();
			
				contactRelationData.setCrelContactRelationId(rset.getString(++i));
				contactRelationData.setCrelContactIdMain(rset.getString(++i));
				contactRelationData.setCrelRoleIdMain(rset.getString(++i));
				contactRelationData.setCrelContactIdRelated(rset.getString(++i));
				contactRelationData.setCrelRoleIdRelated(rset.getString(++i));
				contactRelationData.setCrelRelationTypeId(rset.getString(++i));
				
			contacts.add(contactRelationData);

		}

	} catch (SQLException sqlEx) {
		throw new DAOException("Ett databasfel uppstod när en sökning efter kontakter skulle utföras.", sqlEx
				.getMessage(), getClass().getName() + ".searchContactRelationByRole()",
				"Anläggningsdatabasen", sqlEx);

	} finally {
		try {
			if (rset != null)
				rset.close();
		} catch (Exception ignore) {
		}
		try {
			if (pstmt != null)
				pstmt.close();
		} catch (Exception ignore) {
		}
	}
	return contacts;
}

/**
 * Finds installer contacts for a case type and concession area in two steps. The contact ids
 * linked to that pair are read through conn_case. Those contacts are then loaded with their
 * address and their work and e-mail communication through conn.
 */
public Collection searchCandidateInstallers(String concessionArea, String caseTypeId, Connection conn, Connection conn_case) throws DAOException, ConstraintException {
      
	PreparedStatement pstmt = null;
	ResultSet rset = null;
	Vector contacts = null;
	ExtranetContactVO contactVO = null;
	int i = 0;
	String contactId = "";
	int rowCount = 0;
	StringBuffer buff = new StringBuffer(400);
	
	try {
		
		String sqlArende = " select CONTACT_ID "+ 
					" from arendeadm.CONTACT_CONNECTION "+ 
					" where  case_type_id = ? and concession_area = ?"; 

	// This first query runs on the case connection, which reaches the arendeadm schema; the second
	// query uses conn.
	pstmt = conn_case.prepareStatement(sqlArende);
	
	pstmt.setInt(1, Integer.parseInt(caseTypeId));
	pstmt.setString(2, concessionArea);
	
	rset = pstmt.executeQuery();

	// collect the connected contact ids as a comma separated list for the IN clause
	while (rset.next()) {
		// Non-null ids are joined with commas in row order. For example, rows 12, null, 34 build
		// "12,34", because the null on the second row appends nothing.
		rowCount++;
		if(rowCount == 1) {
			contactId = (rset.getString(1) != null ? rset.getString(1) : "");
		} else {
			contactId += (rset.getString(1) != null ? "," + rset.getString(1) : "");
		}
	} 		
				
	// The first result set and statement are closed here because the variables are reused for the
	// second query. The finally block closes only whichever pair they hold last.
	rset.close();
	pstmt.close();
	
	// If no ids were linked, an empty Vector is returned and the second query never runs, so no
	// empty IN list is produced.
	if(contactId == null || contactId.equals("")) return new Vector();
	
	// The communication type conditions sit on the outer-joined side. This keeps contacts that
	// lack a work number or e-mail, and those columns come back null.
	buff.append(" select c.CONTACT_ID, c.FIRSTNAME, c.LASTNAME, c.ORGNO, "+ 
				" a.STREET, a.POSTCODE, a.POSTADDRESS, a.CO, "+ 
				" ic1.COMMUNICATION, ic2.COMMUNICATION " +
				" from anladm.INFO_CONTACT c, "+ 
				"  anladm.INFO_CONTACT_ROLE cr, "+ 
				"  anladm.INFO_ADDRESS a, "+
				"  anladm.INFO_COMMUNICATION ic1, "+ 
				"  anladm.INFO_COMMUNICATION ic2 "+
				"  where "+ 
				"  c.contact_id = cr.contact_id "+ 
				"  and cr.role_id = 5 "+ 
				"  and c.contact_id = a.contact_id(+) "+
				"  and c.contact_id = ic1.contact_id(+)  "+ 
				"  and ic1.communication_type(+) = 'ARBETE' "+
				"  and c.contact_id = ic2.contact_id(+) "+
				"  and ic2.communication_type(+) = 'E-POST'"+
				"  and c.contact_id in ("+contactId+")");
			

			pstmt = conn.prepareStatement(buff.toString());

			rset = pstmt.executeQuery();
			contacts = new Vector();

			while (rset.next()) {
				i = 0;

				contactVO = new ExtranetContactVO();
				// Each column is read once to test for null and again to store it, so SQL NULL
				// becomes an empty string in every field of the value object.
				contactVO.setContactId(rset.getString(++i) != null ? rset.getString(i) : "");
				contactVO.setFirstName(rset.getString(++i) != null ? rset.getString(i) : "");
				contactVO.setLastName(rset.getString(++i) != null ? rset.getString(i) : "");
				contactVO.setOrgNo(rset.getString(++i) != null ? rset.getString(i) : "");
				contactVO.setStreet(rset.getString(++i) != null ? rset.getString(i) : "");
				contactVO.setPostCode(rset.getString(++i) != null ? rset.getString(i) : "");
				contactVO.setPostAddress(rset.getString(++i) != null ? rset.getString(i) : "");
				contactVO.setCo(rset.getString(++i) != null ? rset.getString(i) : "");
				contactVO.setCommWork(rset.getString(++i) != null ? rset.getString(i) : "");
				contactVO.setCommEmail(rset.getString(++i) != null ? rset.getString(i) : "");
				contacts.add(contactVO);

			}
	

	} catch (SQLException sqlEx) {
		throw new DAOException("Ett databasfel uppstod när en sökning efter kontakter skulle utföras.", sqlEx
				.getMessage(), getClass().getName() + ".searchContactRelationByRole()",
				"Anläggningsdatabasen", sqlEx);

	} finally {
		try {
			if (rset != null)
				rset.close();
		} catch (Exception ignore) {
		}
		try {
			if (pstmt != null)
				pstmt.close();
		} catch (Exception ignore) {
		}
	}
	return contacts;
}

	/**
	 * Returns the case type and concession area pairs linked to a contact, as ContactConnectionVO
	 * rows with only those two fields set.
	 */
	public Collection searchContactConnection(ContactBeanData contact, Connection conn) throws DAOException, ConstraintException
	{

		PreparedStatement pstmt = null;
		ResultSet rset = null;
		Vector contacts = null;
		ContactConnectionVO contactVO = null;
		int i = 0;

		try {
			
			String selectSql = " SELECT CASE_TYPE_ID, CONCESSION_AREA "+ 
				" from arendeadm.CONTACT_CONNECTION "+ 
				" WHERE CONTACT_ID = ? ";
		

			pstmt = conn.prepareStatement(selectSql);
			pstmt.setInt(1, Integer.parseInt(contact.getConContactId()));

				rset = pstmt.executeQuery();
				contacts = new Vector();

				while (rset.next()) {
					i = 0;
			
					contactVO = new ContactConnectionVO();
					contactVO.setCaseTypeId(rset.getString(++i));
					contactVO.setConcessionArea(rset.getString(++i));
					contacts.add(contactVO);

				}

		} catch (SQLException sqlEx) {
			throw new DAOException("Ett databasfel uppstod när en sökning efter kontakter skulle utföras.", sqlEx
					.getMessage(), getClass().getName() + ".searchContactRelation()",
					"Anläggningsdatabasen", sqlEx);

		} finally {
			try {
				if (rset != null)
					rset.close();
			} catch (Exception ignore) {
			}
			try {
				if (pstmt != null)
					pstmt.close();
			} catch (Exception ignore) {
			}
		}
		return contacts;

	}

	/**
	 * Inserts one link between a case type, a concession area and a contact. The two numeric ids
	 * are parsed from strings, so non-numeric input throws NumberFormatException before any SQL
	 * runs.
	 */
	public void insertContactConnection(ContactConnectionVO contactVO, Connection conn) throws DAOException, ConstraintException
	{

		PreparedStatement pstmt = null;

		try {

			String selectSql = " INSERT INTO ARENDEADM.CONTACT_CONNECTION (CASE_TYPE_ID, CONCESSION_AREA, CONTACT_ID) VALUES (?, ?, ?) ";

			pstmt = conn.prepareStatement(selectSql);
			pstmt.setInt(1, Integer.parseInt(contactVO.getCaseTypeId()));
			pstmt.setString(2, contactVO.getConcessionArea());
			pstmt.setInt(3, Integer.parseInt(contactVO.getContactId()));

			pstmt.executeUpdate();

		} catch (SQLException sqlEx) {
			
			// Oracle reports a unique-constraint violation as error code 1. That code is turned
			// into a ParameterException saying the link already exists, and every other code
			// becomes a DAOException.
			if(sqlEx.getErrorCode() == 1) {
				throw new ParameterException("Det finns redan en koppling till denna ärendetyp och koncessionsområde.");
			} else {
				throw new DAOException("Ett databasfel uppstod när en sökning efter kontakter skulle utföras.", sqlEx
						.getMessage(), getClass().getName() + ".searchContactRelation()",
						"Anläggningsdatabasen", sqlEx);
			}
		

		} finally {
			try {if (pstmt != null) pstmt.close();} catch (Exception ignore) {}
		}

	}

	/**
	 * Deletes the link matching all three values. A delete that matches no row is not reported,
	 * because the update count is not checked.
	 */
	public void deleteContactConnection(ContactConnectionVO contactVO, Connection conn) throws DAOException, ConstraintException
	{

		PreparedStatement pstmt = null;

		try {

			String selectSql = " DELETE ARENDEADM.CONTACT_CONNECTION WHERE CASE_TYPE_ID=? AND CONCESSION_AREA=? AND CONTACT_ID=? ";

			pstmt = conn.prepareStatement(selectSql);
			pstmt.setInt(1, Integer.parseInt(contactVO.getCaseTypeId()));
			pstmt.setString(2, contactVO.getConcessionArea());
			pstmt.setInt(3, Integer.parseInt(contactVO.getContactId()));

			pstmt.executeUpdate();

		} catch (SQLException sqlEx) {
			
			// The error code is handled the same way as in insertContactConnection: code 1 gives
			// the same ParameterException, and every other code becomes a DAOException.
			if(sqlEx.getErrorCode() == 1) {
				throw new ParameterException("Det finns redan en koppling till denna ärendetyp och koncessionsområde.");
			} else {
				throw new DAOException("Ett databasfel uppstod när en sökning efter kontakter skulle utföras.", sqlEx
						.getMessage(), getClass().getName() + ".searchContactRelation()",
						"Anläggningsdatabasen", sqlEx);
			}
		

		} finally {
			try {if (pstmt != null) pstmt.close();} catch (Exception ignore) {}
		}

	}

}
