/*
 * Runs the installer and real-estate searches shared by the customer-search DAOs, and leaves the
 * customer-specific searches and the customer view naming to subclasses. The two installer list
 * searches first normalise the caller's criteria: the org number is formatted and a year is
 * expanded to a year-end date. They then append only the filters that carry values to a base join,
 * bind those values, and map each row by position into a CompositeInstallerVO holding the
 * installer, installer contact, firm contact and contact role. The single-installer lookup matches
 * an exact org number and firm contact id. The real-estate search reads active installations and
 * their latest customer on the installation connection, fetches those customers' names in one
 * query on the customer connection and merges them in memory; callers own both connections, and
 * only statements and result sets are closed here.
 */
package se.melritix.kss.ejb.dao.search;

import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.FormatDate;
import com.lannezo.util.FormatOrgNo;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import se.melritix.kss.ejb.dao.BaseCustomerAccessDAO;
import se.melritix.kss.ejb.entity.address.AddressBeanData;
import se.melritix.kss.ejb.entity.contact.ContactBeanData;
import se.melritix.kss.ejb.entity.contactrole.ContactRoleBeanData;
import se.melritix.kss.ejb.entity.customer.CustomerBeanData;
import se.melritix.kss.ejb.entity.installer.InstallerBeanData;
import se.melritix.kss.ejb.service.customer.CompositeInstallerVO;
import se.melritix.kss.external.valtech.valtechservice.ExtranetInstallationInRealEstateVO;
import se.melritix.kss.util.KSSUtil;

public abstract class BaseSearchCustomerDAO extends BaseCustomerAccessDAO implements SearchCustomerDAO 
{
	/**
	 * Used as the JDBC max-rows limit and, minus one, as the entry count at which the installer
	 * list searches stop and attach an overflow message; it is a non-final static, so changing it
	 * affects every instance.
	 */
	public static int MAX_ROW_SIZE = 100;

	/**
	 * Search values in Customer ORA-DB
	 * In case of orgno have to be adjusted
	 *
	 * @param customerBD, Customer access bean with values to search for a customer
	 * @param conn, database connection
	 * @exception DAOException,  error when searching for customer
	 */
	public abstract Collection searchCustomer( CustomerBeanData customerBD, Connection conn ) throws DAOException, ConstraintException;

	/**
	 * Search values used in maintenance workorder
	 *
	 * @param customerIds, Customer will include add customer_id in where clause
	 * @param conn, database connection
	 * @exception DAOException,  error when searching for customer
	 */
	public abstract Collection searchCustomers( long[] customerIds, Connection conn ) throws DAOException, ConstraintException;

	/**
	* Search for installers
	*
	* @param compInstallerVO, Installer values to search for a installer
	* @param conn, database connection
	* @exception DAOException,  error when searching for a installer
	*/
	public Collection searchInstaller( final CompositeInstallerVO compInstallerVO, final Connection conn ) throws DAOException, ConstraintException {
		PreparedStatement pstmt = null;
		ResultSet rset = null;
		StringBuffer buff = new StringBuffer( 400 );
		Vector installers = null;
		InstallerBeanData installer = null;
		ContactBeanData contact = null;
		ContactRoleBeanData contactRole = null;
		CompositeInstallerVO compVO = null;
		// Counts the rows read so far; it is compared with MAX_ROW_SIZE - 1 to cut the result list
		// short.
		int currentItem = 0;

		try
		{
			// get installer call
			installer = compInstallerVO.getInstallerBeanData();

			// Missing parts of the composite are replaced by new empty beans, so the getters below
			// can be called without null checks.
			if ( null == installer )
			{
				installer = new InstallerBeanData();
			}

			// get contact call
			contact = compInstallerVO.getContactInstallerBeanData();

			if ( null == contact )
			{
				contact = new ContactBeanData();
			}
			// get contact role call
			contactRole = compInstallerVO.getContactRoleBeanData();
			
			if ( null == contactRole )
			{
				contactRole = new ContactRoleBeanData();
			}			
			
			final FormatOrgNo orgFormat = new FormatOrgNo();
			final FormatDate formatDate = new FormatDate();

			// The org number is normalised by FormatOrgNo before it becomes the i.ORGNO filter,
			// and the normalised value is written back into the caller's installer bean.
			installer.setInAutohorityId( orgFormat.formatOrgNo( installer.getInAutohorityId() ) );

			// Only a non-empty end date is processed: a year such as 2002 becomes 20021231 and is
			// then passed through FormatDate. A null result from FormatDate rejects the search
			// with a message asking for a four-digit year, and the converted date is also written
			// back into the caller's bean.
			if ( installer.getInAutohorityEndDate() != null && !installer.getInAutohorityEndDate().equals( "" ) )
			{	
				//The user enters only a year, which is completed to the 31st of december.
				installer.setInAutohorityEndDate(installer.getInAutohorityEndDate()+"1231"); 
				
				if ( installer.getInAutohorityEndDate() != null && !installer.getInAutohorityEndDate().equals( "" ) )
				{
					installer.setInAutohorityEndDate( formatDate.formatDate( installer.getInAutohorityEndDate() ) );

					if ( installer.getInAutohorityEndDate() == null )
					{
						throw new ParameterException( "'Behörighet utgår' är felaktigt ifyllt. Ska vara ett år enligt följande format, 2002." );
					}
				}
			}

			// The base query joins the installer to its own contact row c, to the firm contact c2
			// through a relation with related role 3 and main role 5, and to the contact's role-3
			// row in INFO_CONTACT_ROLE; DISTINCT removes duplicate rows that these joins can
			// produce.
			buff.append( "SELECT distinct i.CONTACT_ID, c.ORGNO_FORMAT, " );
			buff.append( "i.AUTOHORITY_ENDDATE, i.AUTOHORITY_RANGE, i.REGISTERNO, i.NOTE, " );
			buff.append( "i.CREATED_TO, i.CHANGED, i.CREATED, " );
			buff.append( "i.CHANGEUSERID,i.AUTHORIZATION_LEVEL,i.FOREIGN_INSTALLER, c.FIRSTNAME, c.LASTNAME, " );
			buff.append( "c2.LASTNAME, c2.ORGNO, c2.CONTACT_ID, " );
			buff.append( "cor.ACTIVE, cor.ACTIVE_TIMESTAMP " );
			buff.append( "FROM ANLADM.INFO_INSTALLER i, ANLADM.INFO_CONTACT c,ANLADM.INFO_CONTACT c2, ANLADM.INFO_CONTACT_RELATION cr, ANLADM.INFO_CONTACT_ROLE cor " );
			buff.append( "WHERE i.CONTACT_ID = c.CONTACT_ID " );
			buff.append( "AND c.CONTACT_ID = cr.CONTACT_ID_RELATED " );
			buff.append( "AND cr.ROLE_ID_RELATED = 3 " );
			buff.append( "AND cr.ROLE_ID_MAIN = 5 " );
			buff.append( "AND cr.CONTACT_ID_MAIN = c2.CONTACT_ID " );
			
			buff.append( "AND cor.CONTACT_ID = c.CONTACT_ID " );
			buff.append( "AND cor.ROLE_ID = 3 " );
					
			// fields is shared by the helper calls below and then handed to addAllValuesToSql with
			// the prepared statement, so the helper calls must stay in the same order as the
			// placeholders they append to buff.
			final Vector fields = new Vector( 12 );

			// Org number and names are LIKE filters, while end date, installer type and active
			// flag are equality filters.
			addStringFieldToSql( buff, fields, " AND i.ORGNO like (?%) ", installer.getInAutohorityId() );
			addStringFieldToSql( buff, fields, " AND i.AUTOHORITY_ENDDATE = ? ", installer.getInAutohorityEndDate() );
			addIntFieldToSql( buff, fields, " AND i.INSTALLER_TYPE_ID = ? ", installer.getInInstallerType() );
			addStringFieldToSql( buff, fields, " AND upper(c.FIRSTNAME) like upper(?%) ", contact.getConFirstName() );
			addStringFieldToSql( buff, fields, " AND upper(c.LASTNAME) like upper(?%) ", contact.getConLastName() );
			addStringFieldToSql( buff, fields, " AND cor.ACTIVE = ? ", contactRole.getCroleActive() );

			// A search with no criteria at all is refused before any SQL runs, rather than
			// returning an arbitrary first batch of installers.
			if ( fields.isEmpty() )
			{
				throw new ParameterException( "Du måste ange någon sökparameter." );
			}
			// The ORDER BY has to follow every optional filter, so it is appended only once the
			// WHERE clause is complete.
			buff.append( " order by c.LASTNAME, c.FIRSTNAME " );

			pstmt = conn.prepareStatement( buff.toString() );
			addAllValuesToSql( pstmt, fields );
			// The driver returns at most MAX_ROW_SIZE rows, which is 100 by default.
			pstmt.setMaxRows( MAX_ROW_SIZE );

			rset = pstmt.executeQuery();

			InstallerBeanData data = null;
			ContactBeanData contactInstaller = null;
			ContactBeanData contactFirm = null;
			ContactRoleBeanData contactRoleBeanData = null;
			installers = new Vector();
			
			while ( rset.next() )
			{
				currentItem++;
				int i = 0;
				data = new InstallerBeanData();
				contactInstaller = new ContactBeanData();
				contactFirm = new ContactBeanData();
				contactRoleBeanData = new ContactRoleBeanData();
				compVO = new CompositeInstallerVO();

				// Columns are read by position in the exact order of the SELECT list: 12 installer
				// columns, two installer-contact names, three firm columns and two role columns,
				// 19 in all. Adding or moving a selected column shifts every later index.
				i++;
				data.setInContactId( rset.getString( i ) );
				i++;
				// The authority id is filled from the contact's formatted org number
				// c.ORGNO_FORMAT, not from the i.ORGNO column that was filtered on.
				data.setInAutohorityId( rset.getString( i ) );
				i++;
				data.setInAutohorityEndDate( rset.getString( i ) );
				i++;
				data.setInAutohorityRange( rset.getString( i ) );
				i++;
				data.setInRegisterNo( rset.getString( i ) );
				i++;
				data.setInNote( rset.getString( i ) );
				i++;
				data.setInCreatedTo( rset.getString( i ) );
				i++;
				data.setInChanged( rset.getString( i ) );
				i++;
				data.setInCreated( rset.getString( i ) );
				i++;
				data.setInChangeUserId( rset.getString( i ) );
				i++;
				data.setInAuthorizationLevel( rset.getString( i ) );
				i++;
				data.setInForeignInstaller( rset.getString( i ) );
				i++;
				contactInstaller.setConFirstName( rset.getString( i ) );
				i++;
				contactInstaller.setConLastName( rset.getString( i ) );
				i++;
				contactFirm.setConLastName( rset.getString( i ) );
				i++;
				contactFirm.setConOrgNo( rset.getString( i ) );
				i++;
				contactFirm.setConContactId( rset.getString( i ) );
				i++;
				contactRoleBeanData.setCroleActive(rset.getString( i ) );
				i++;
				contactRoleBeanData.setCroleActiveTimestamp(rset.getString( i ) );
				
				compVO.setInstallerBeanData( data );
				compVO.setContactInstallerBeanData( contactInstaller );
				compVO.setContactFirmBeanData( contactFirm );
				compVO.setContactRoleBeanData(contactRoleBeanData);

				// With the default of 100, the 99th row read gets the overflow message, is added,
				// and the method returns with 99 entries; the check does not look ahead, so the
				// message is set whether or not further rows exist.
				if ( currentItem >= ( MAX_ROW_SIZE-1 ) )
				{
					compVO.setSearchMessage( "Sökkriteriet för installatören resulterade i mer än 100 träffar." );
					installers.add( compVO );
					return installers;
				}

				installers.add( compVO );
			}
			// Fewer than 99 rows are all returned without a message; no rows gives an empty
			// Vector.
			return installers;
		}
		catch ( SQLException sqlEx )
		{
			// SQL errors are wrapped with a user message, the driver's message, the method name
			// and the database name.
			throw new DAOException( "Ett databasfel uppstod när en sökning efter installatörer skulle utföras.", sqlEx.getMessage(), getClass().getName() + ".searchInstaller()", "Anläggningsdatabasen", sqlEx );
		}
		catch ( ConstraintException ce )
		{
			// This clause comes before the general Exception clause, so a ConstraintException
			// reaches the caller unwrapped; any other exception is wrapped by the clause below.
			throw ce;
		}
		catch ( Exception e )
		{
			throw new DAOException( "Ett tekniskt fel uppstod när en sökning efter installatörer skulle utföras.", e.getMessage(), getClass().getName() + ".searchInstaller()", "Anläggningsdatabasen", e );
		}
		finally
		{
			// Each close has its own try, so a failure closing the result set does not stop the
			// statement from closing, and no close error replaces the method's result or
			// exception.
			try
			{
				if ( rset != null )
				{
					rset.close();
				}
			}
			catch ( Exception ignore )
			{}
			try
			{
				if ( pstmt != null )
				{
					// Sets the row limit back to 0, which JDBC treats as no limit, before the
					// statement is closed.
					pstmt.setMaxRows( 0 );
					pstmt.close();
				}
			}
			catch ( Exception ignore )
			{}
		}
	}

	/**
	* Search for specific installer by org no and company
	*
	* @param compInstallerVO, Installer values to search for a installer
	* @param conn, database connection
	* @exception DAOException,  error when searching for a installer
	*/
	public CompositeInstallerVO searchInstallerByCompany( final CompositeInstallerVO compInstallerVO, final Connection conn ) throws DAOException, ConstraintException {
		PreparedStatement pstmt = null;
		ResultSet rset = null;
		CompositeInstallerVO compVO = null;

		try
		{
			// get installer call
			final InstallerBeanData installer = compInstallerVO.getInstallerBeanData();

			// get firm contact call
			final ContactBeanData contact = compInstallerVO.getContactFirmBeanData();
			
			// Unlike the list searches, both beans are used without null checks, so the caller
			// must supply installer and firm contact data. The normalised org number is written
			// back into the caller's installer bean.
			final FormatOrgNo orgFormat = new FormatOrgNo();
			installer.setInAutohorityId( orgFormat.formatOrgNo( installer.getInAutohorityId() ) );

			// Both filters are exact matches: the org number against i.ORGNO and the firm's
			// contact id against the relation's main contact. There is no role join, so 15 columns
			// are read.
			final String selectSql = "SELECT i.CONTACT_ID, c.ORGNO_FORMAT, i.AUTOHORITY_ENDDATE, i.AUTOHORITY_RANGE, i.REGISTERNO, i.NOTE, i.CREATED_TO, i.CHANGED, i.CREATED, i.CHANGEUSERID, c.FIRSTNAME, c.LASTNAME, c2.LASTNAME, c2.ORGNO, c2.CONTACT_ID FROM ANLADM.INFO_INSTALLER i, ANLADM.INFO_CONTACT c,ANLADM.INFO_CONTACT c2, ANLADM.INFO_CONTACT_RELATION cr WHERE i.CONTACT_ID = c.CONTACT_ID AND c.CONTACT_ID = cr.CONTACT_ID_RELATED AND cr.ROLE_ID_RELATED = 3 AND cr.ROLE_ID_MAIN = 5 AND cr.CONTACT_ID_MAIN = c2.CONTACT_ID  AND i.ORGNO = ?  AND cr.CONTACT_ID_MAIN = ? ";
			pstmt = conn.prepareStatement( selectSql );
			pstmt.setString( 1, installer.getInAutohorityId() );
			pstmt.setString( 2, contact.getConContactId() );

			rset = pstmt.executeQuery();

			final InstallerBeanData data = new InstallerBeanData();
			final ContactBeanData contactInstaller = new ContactBeanData();
			final ContactBeanData contactFirm = new ContactBeanData();
			compVO = new CompositeInstallerVO();

			// Only the first row is used; if none matches, the returned composite still holds
			// three new empty beans rather than null, so a miss shows as empty fields.
			if ( rset.next() )
			{
				int i = 0;
				i++;
				data.setInContactId( rset.getString( i ) );
				i++;
				data.setInAutohorityId( rset.getString( i ) );
				i++;
				data.setInAutohorityEndDate( rset.getString( i ) );
				i++;
				data.setInAutohorityRange( rset.getString( i ) );
				i++;
				data.setInRegisterNo( rset.getString( i ) );
				i++;
				data.setInNote( rset.getString( i ) );
				i++;
				data.setInCreatedTo( rset.getString( i ) );
				i++;
				data.setInChanged( rset.getString( i ) );
				i++;
				data.setInCreated( rset.getString( i ) );
				i++;
				data.setInChangeUserId( rset.getString( i ) );
				i++;
				contactInstaller.setConFirstName( rset.getString( i ) );
				i++;
				contactInstaller.setConLastName( rset.getString( i ) );
				i++;
				contactFirm.setConLastName( rset.getString( i ) );
				i++;
				contactFirm.setConOrgNo( rset.getString( i ) );
				i++;
				contactFirm.setConContactId( rset.getString( i ) );
			}

			// No contact role bean is set here, unlike in the list searches.
			compVO.setInstallerBeanData( data );
			compVO.setContactInstallerBeanData( contactInstaller );
			compVO.setContactFirmBeanData( contactFirm );
		}
		catch ( SQLException sqlEx )
		{
			// Only SQLException is wrapped; runtime exceptions, such as one from a missing bean,
			// propagate as they are.
			throw new DAOException( "Ett databasfel uppstod när en sökning efter installatörer skulle utföras.", sqlEx.getMessage(), getClass().getName() + ".searchInstallerByCompany()", "Kunddatabasen", sqlEx );
		}
		finally
		{
			try
			{
				if ( rset != null )
				{
					rset.close();
				}
			}
			catch ( Exception ignore )
			{}
			try
			{
				if ( pstmt != null )
				{
					pstmt.close();
				}
			}
			catch ( Exception ignore )
			{}
		}

		// Returned after the finally block has closed the statement and the result set.
		return compVO;
	}

	/**
	* Search values in Customer ORA-DB
	*
	* @param addressBeanData, Address access bean with values to search for a address
	* @param conn, database connection
	* @exception DAOException,  error when searching for a address
	*/
	public abstract Collection searchAddresses( final AddressBeanData addressBeanData, final Connection conn ) throws DAOException;

	/**
	* Loads Address data from Customer database
	*
	* @param addressBeanData, Address bean with values to search address
	* @param conn, database connection
	* @exception DAOException,  error when searching for a address
	*/
	public abstract void loadMainAddress(final AddressBeanData addressBeanData, final Connection conn) throws DAOException, ConstraintException, DataNotFoundException;

	/**
	 * Search values in Customer ORA-DB
	 * SNI code, Name 
	 *
	 * @param customerBD, Customer access bean with values to search for a customer
	 * @param conn, database connection
	 */
	public abstract CustomerBeanData searchCustomerSniCodeName( CustomerBeanData customerBD, Connection conn );
	
	/**
	 * Supplies the schema-qualified customer view that getInstallationsInRealEstate queries on the
	 * customer connection; the name is concatenated into the SQL text, not bound.
	 */
	public abstract String getCustomerSchemaAndViewName();
	
	/**
	 * Supplies the id column name used in that same query, both as selected column 3 and as the
	 * column filtered by the IN list.
	 */
	public abstract String getCustomerIdName();
	
	/**
	 * Search for active installations in a real estate, with their current customers.
	 * Schema and Viewname is changeble depending on connection
	 *
	 * @param propertyNo, property number
	 * @param anlConn, installation database connection
	 * @param custConn, customer database connection
	 */
	 public List getInstallationsInRealEstate(String propertyNo, Connection anlConn, Connection custConn) throws DAOException
	{
		PreparedStatement stat = null;
		ResultSet rs = null;		
		PreparedStatement cStat = null;
		try
		{			
			// The join keeps, for each installation and network, only the customer rows whose
			// START_DATE equals the latest one, so each active installation normally yields a
			// single row with its current customer.
			StringBuffer sql = new StringBuffer("select ");
			sql.append("ii.installation_id, ");
			sql.append("ii.network, ");
			sql.append("ii.street, ");
			sql.append("ii.STREETNO, ");
			sql.append("ii.LETTER, ");
			sql.append("ii.house_type, ");
			sql.append("ii.APARTMENTNO, ");
			sql.append("ii.meter_board, ");
			sql.append("ic.customer_id, ");
			sql.append("ii.objectno ");
			
			sql.append("from anladm.info_installation ii ");     
			sql.append("inner join anladm.info_inst_customer ic ");
			sql.append("on ii.installation_id=ic.installation_id and ii.network=ic.network and ") ;
			sql.append(" IC.START_DATE = (SELECT MAX(START_DATE) from ANLADM.INFO_INST_CUSTOMER WHERE IC.INSTALLATION_ID=INSTALLATION_ID AND IC.NETWORK=NETWORK) ");
			 
			sql.append("where ");
			sql.append("propertyno = ? ");
			// Status is matched case-insensitively against both AKTIV and ACTIVE.
			sql.append("and (upper(ii.status)=upper('AKTIV') or upper(ii.status)=upper('ACTIVE')) ");
			sql.append("order by ii.installation_id ");
				
			stat = anlConn.prepareStatement(sql.toString());
			stat.setString(1,propertyNo);
			
			rs = stat.executeQuery();
			List resultList = new ArrayList();
			
			String customerString = "";
			// Used as a set: each id is stored under itself as key, so a customer owning several
			// installations is looked up only once.
			HashMap customerIdMap = new HashMap();
			
			while(rs.next())
			{	
				ExtranetInstallationInRealEstateVO vo = new ExtranetInstallationInRealEstateVO();				
				vo.setApartmentNo(KSSUtil.NVL(rs.getString("apartmentno")));
				vo.setObjectNo(KSSUtil.NVL(rs.getString("objectno")));
				vo.setHouseType(KSSUtil.NVL(rs.getString("house_type")));
				vo.setInstallationId(rs.getString("installation_id"));
				vo.setLetter(KSSUtil.NVL(rs.getString("letter")));
				vo.setMeterboard(KSSUtil.NVL(rs.getString("meter_board")));
				vo.setNetwork(rs.getString("network"));
				vo.setStreet(KSSUtil.NVL(rs.getString("street")));
				vo.setStreetNo(KSSUtil.NVL(rs.getString("streetno")));
				vo.setCustomerId(rs.getString("customer_id"));
				resultList.add(vo);				
				customerIdMap.put(vo.getCustomerId(), vo.getCustomerId());	
			}			
			// Closed here because rs is reused for the customer query below; the finally block
			// closes them again and ignores any error.
			rs.close();
			stat.close();
			
			// One placeholder per distinct customer id
			Iterator it = customerIdMap.values().iterator();
			// For installation customer ids A, B and A, the map holds A and B, so the loop yields
			// "?,?"; a comma goes before every placeholder except the first.
			int index = 0;
			while(it.hasNext())
			{
				if(index != 0) customerString += ",";
				it.next();
				customerString += "?";
				index++;
			}
			
			HashMap customerMap = new HashMap();
			
			// With no installations found, no customer query runs and the empty list is returned,
			// since an empty IN list is not valid SQL.
			if(!customerIdMap.isEmpty())
			{
				cStat = custConn.prepareStatement("select RTRIM(FIRSTNAME), RTRIM(LASTNAME), "+getCustomerIdName()+" from  "+ getCustomerSchemaAndViewName() +" where "+ getCustomerIdName() +" in ("+customerString+")");
				int paramIndex = 1;
				// Iterates the same unmodified map as the placeholder loop, so the number of bound
				// values equals the number of placeholders.
				Iterator idIt = customerIdMap.values().iterator();
				while(idIt.hasNext())
				{
					cStat.setString(paramIndex++, (String) idIt.next());
				}
				rs = cStat.executeQuery();
				
				// Customer rows are keyed by id, with the names already right-trimmed in SQL.
				while(rs.next())
				{					
					String customerId = rs.getString(3);
					String firstName = rs.getString(1);
					String lastName = rs.getString(2);
					
					CustomerBeanData cbd = new CustomerBeanData();
					cbd.setCCustomerId(customerId);
					cbd.setCFirstName(firstName);
					cbd.setCLastName(lastName);
					
					customerMap.put(customerId,cbd);		
				}
			}
			
			// it is reused to walk the installation list and copy names from customerMap;
			// installations whose customer did not come back keep no name.
			it = resultList.iterator();
		
			while(it.hasNext())
			{
				ExtranetInstallationInRealEstateVO vo = (ExtranetInstallationInRealEstateVO) it.next();
				CustomerBeanData cbd =  (CustomerBeanData) customerMap.get(vo.getCustomerId());
				if (cbd != null)
				{
					vo.setCustomerFirstName(cbd.getCFirstName());
					vo.setCustomerLastName(cbd.getCLastName());
				}
			}

			return resultList;
		}
		catch(Exception e)
		{
			// Every failure, from SQL or otherwise, becomes a DAOException carrying a fixed
			// message and the cause, with empty detail fields.
			throw new DAOException("Fel i SearchCustomerDAO.getInstallationsInRealEstate","","","",e);
		}
		finally
		{
			// rs, stat and cStat may be null or already closed here; each close swallows its own
			// exception so the remaining closes still run.
			try { rs.close(); } catch (Exception e) {}
			try { stat.close(); } catch (Exception e) {}
			try { cStat.close(); } catch (Exception e) {}
		}		
	}	
	 
	 /**
	  * Follows the flow of searchInstaller with three differences: the firm relation and firm
	  * contact are outer-joined, so installers without a firm are also returned, with null firm
	  * fields; the authorization level can be filtered on; and c.EXTERNAL is read in place of
	  * FOREIGN_INSTALLER.
	  */
	 public Collection searchAllInstaller( final CompositeInstallerVO compInstallerVO, final Connection conn ) throws DAOException, ConstraintException {
			PreparedStatement pstmt = null;
			ResultSet rset = null;
			StringBuffer buff = new StringBuffer( 400 );
			Vector installers = null;
			InstallerBeanData installer = null;
			ContactBeanData contact = null;
			ContactRoleBeanData contactRole = null;
			CompositeInstallerVO compVO = null;
			int currentItem = 0;

			try
			{
				// get installer call
				installer = compInstallerVO.getInstallerBeanData();

				if ( null == installer )
				{
					installer = new InstallerBeanData();
				}

				// get contact call
				contact = compInstallerVO.getContactInstallerBeanData();

				if ( null == contact )
				{
					contact = new ContactBeanData();
				}
				// get contact role call
				contactRole = compInstallerVO.getContactRoleBeanData();
				
				if ( null == contactRole )
				{
					contactRole = new ContactRoleBeanData();
				}			
				
				final FormatOrgNo orgFormat = new FormatOrgNo();
				final FormatDate formatDate = new FormatDate();

				installer.setInAutohorityId( orgFormat.formatOrgNo( installer.getInAutohorityId() ) );

				if ( installer.getInAutohorityEndDate() != null && !installer.getInAutohorityEndDate().equals( "" ) )
				{	
					//The user enters only a year, which is completed to the 31st of december.
					installer.setInAutohorityEndDate(installer.getInAutohorityEndDate()+"1231"); 
					
					if ( installer.getInAutohorityEndDate() != null && !installer.getInAutohorityEndDate().equals( "" ) )
					{
						installer.setInAutohorityEndDate( formatDate.formatDate( installer.getInAutohorityEndDate() ) );

						if ( installer.getInAutohorityEndDate() == null )
						{
							throw new ParameterException( "'Behörighet utgår' är felaktigt ifyllt. Ska vara ett år enligt följande format, 2002." );
						}
					}
				}

				buff.append( "SELECT distinct i.CONTACT_ID, c.ORGNO_FORMAT, i.AUTOHORITY_ENDDATE, i.AUTOHORITY_RANGE, " );
				buff.append( "i.REGISTERNO, i.NOTE, i.CREATED_TO, i.CHANGED, i.CREATED, i.CHANGEUSERID, i.AUTHORIZATION_LEVEL, c.FIRSTNAME, c.LASTNAME, c.EXTERNAL, " );
				buff.append( "c2.LASTNAME, c2.ORGNO, c2.CONTACT_ID, " );
				buff.append( "cor.ACTIVE, cor.ACTIVE_TIMESTAMP " );
				// The comma-joined tables come before INFO_CONTACT c, so the explicit LEFT OUTER
				// JOINs attach to c. The relation's role conditions sit in the ON clause because
				// in WHERE they would drop installers that have no relation.
				buff.append( "FROM ANLADM.INFO_INSTALLER i, ANLADM.INFO_CONTACT_ROLE cor, ANLADM.INFO_CONTACT c " );
				buff.append( "LEFT OUTER JOIN ANLADM.INFO_CONTACT_RELATION cr " );
				buff.append( " ON c.CONTACT_ID = cr.CONTACT_ID_RELATED " );
				buff.append( " AND cr.ROLE_ID_RELATED = 3 AND cr.ROLE_ID_MAIN = 5 " );
				buff.append( "LEFT OUTER JOIN ANLADM.INFO_CONTACT c2 ON c2.CONTACT_ID = cr.CONTACT_ID_MAIN " );
				buff.append( "WHERE i.CONTACT_ID = c.CONTACT_ID " );
				buff.append( "AND cor.CONTACT_ID = c.CONTACT_ID " );
				buff.append( "AND cor.ROLE_ID = 3 " );
									
				final Vector fields = new Vector( 12 );

				addStringFieldToSql( buff, fields, " AND i.ORGNO like (?%) ", installer.getInAutohorityId() );
				addStringFieldToSql( buff, fields, " AND i.AUTOHORITY_ENDDATE = ? ", installer.getInAutohorityEndDate() );
				// The authorization level filter is an equality match found only in this search.
				addStringFieldToSql( buff, fields, " AND i.AUTHORIZATION_LEVEL = ? ", installer.getInAuthorizationLevel() );
				addIntFieldToSql( buff, fields, " AND i.INSTALLER_TYPE_ID = ? ", installer.getInInstallerType() );
				addStringFieldToSql( buff, fields, " AND upper(c.FIRSTNAME) like upper(?%) ", contact.getConFirstName() );
				addStringFieldToSql( buff, fields, " AND upper(c.LASTNAME) like upper(?%) ", contact.getConLastName() );
				addStringFieldToSql( buff, fields, " AND cor.ACTIVE = ? ", contactRole.getCroleActive() );

				if ( fields.isEmpty() )
				{
					throw new ParameterException( "Du måste ange någon sökparameter." );
				}
				buff.append( " order by c.LASTNAME, c.FIRSTNAME " );

				pstmt = conn.prepareStatement( buff.toString() );
				addAllValuesToSql( pstmt, fields );
				pstmt.setMaxRows( MAX_ROW_SIZE );

				rset = pstmt.executeQuery();

				InstallerBeanData data = null;
				ContactBeanData contactInstaller = null;
				ContactBeanData contactFirm = null;
				ContactRoleBeanData contactRoleBeanData = null;
				installers = new Vector();
				
				while ( rset.next() )
				{
					currentItem++;
					int i = 0;
					data = new InstallerBeanData();
					contactInstaller = new ContactBeanData();
					contactFirm = new ContactBeanData();
					contactRoleBeanData = new ContactRoleBeanData();
					compVO = new CompositeInstallerVO();

					// Column positions: 11 installer columns, then first name, last name and
					// EXTERNAL, three firm columns and two role columns, 19 in all.
					i++;
					data.setInContactId( rset.getString( i ) );
					i++;
					data.setInAutohorityId( rset.getString( i ) );
					i++;
					data.setInAutohorityEndDate( rset.getString( i ) );
					i++;
					data.setInAutohorityRange( rset.getString( i ) );
					i++;
					data.setInRegisterNo( rset.getString( i ) );
					i++;
					data.setInNote( rset.getString( i ) );
					i++;
					data.setInCreatedTo( rset.getString( i ) );
					i++;
					data.setInChanged( rset.getString( i ) );
					i++;
					data.setInCreated( rset.getString( i ) );
					i++;
					data.setInChangeUserId( rset.getString( i ) );
					i++;
					data.setInAuthorizationLevel( rset.getString( i ) );
					i++;
					contactInstaller.setConFirstName( rset.getString( i ) );
					i++;
					contactInstaller.setConLastName( rset.getString( i ) );
					i++;
					// getInt returns 0 for SQL NULL, so a missing EXTERNAL value counts as not
					// external; only the value 1 counts as external.
					contactInstaller.setExternal( rset.getInt( i ) == 1 );
					i++;
					// These three firm columns are null when the outer joins found no firm for the
					// contact.
					contactFirm.setConLastName( rset.getString( i ) );
					i++;
					contactFirm.setConOrgNo( rset.getString( i ) );
					i++;
					contactFirm.setConContactId( rset.getString( i ) );
					i++;
					contactRoleBeanData.setCroleActive(rset.getString( i ) );
					i++;
					contactRoleBeanData.setCroleActiveTimestamp(rset.getString( i ) );
					
					compVO.setInstallerBeanData( data );
					compVO.setContactInstallerBeanData( contactInstaller );
					compVO.setContactFirmBeanData( contactFirm );
					compVO.setContactRoleBeanData(contactRoleBeanData);

					// This is the same cap as in searchInstaller: at the default of 100, the 99th
					// row is tagged with the message and returned as the last entry.
					if ( currentItem >= ( MAX_ROW_SIZE-1 ) )
					{
						compVO.setSearchMessage( "Sökkriteriet för installatören resulterade i mer än 100 träffar." );
						installers.add( compVO );
						return installers;
					}

					installers.add( compVO );
				}
				return installers;
			}
			catch ( SQLException sqlEx )
			{
				throw new DAOException( "Ett databasfel uppstod när en sökning efter installatörer skulle utföras.", sqlEx.getMessage(), getClass().getName() + ".searchInstaller()", "Anläggningsdatabasen", sqlEx );
			}
			catch ( ConstraintException ce )
			{
				throw ce;
			}
			catch ( Exception e )
			{
				throw new DAOException( "Ett tekniskt fel uppstod när en sökning efter installatörer skulle utföras.", e.getMessage(), getClass().getName() + ".searchInstaller()", "Anläggningsdatabasen", e );
			}
			finally
			{
				try
				{
					if ( rset != null )
					{
						rset.close();
					}
				}
				catch ( Exception ignore )
				{}
				try
				{
					if ( pstmt != null )
					{
						// Sets the row limit back to 0, meaning no limit, before the statement is
						// closed, as in searchInstaller.
						pstmt.setMaxRows( 0 );
						pstmt.close();
					}
				}
				catch ( Exception ignore )
				{}
			}
		}

}
