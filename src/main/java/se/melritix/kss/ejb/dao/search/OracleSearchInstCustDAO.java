/*
 * Searches customers and installations across two database connections and stores one page of
 * matches in the search criteria object. The method first validates and normalizes the criteria,
 * then builds an installation query and a customer query from the same criteria. It chooses which
 * query drives the search, reads one page of the driving query through a scrollable result set,
 * and runs the other query once per driving row to pair each customer with its installations. The
 * pairs are sorted and written back with setSearchResult. The same criteria object, now changed,
 * is returned.
 */
package se.melritix.kss.ejb.dao.search;

import com.norlelor.wms.core.util.InstallationStatusLangComparator;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.FormatOrgNo;
import com.lannezo.util.FormatPostCode;
import com.lannezo.util.Validator;
import com.lannezo.wms.util.Paginator;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collections;
import java.util.Vector;

import se.melritix.kss.ejb.service.cases.CustomerInstallationSearchVO;
import se.melritix.kss.ejb.service.cases.SearchResultComposite;
import se.melritix.kss.ejb.service.cases.SearchResultCustomerVO;
import se.melritix.kss.ejb.service.cases.SearchResultInstallationVO;
import se.melritix.kss.logging.BaseLogHandler;

/**
 * <p>Description: Class implements the Oracle version of the DAO interface
 * for searching customers and installations.</p>
 */
public class OracleSearchInstCustDAO extends BaseSearchInstCustDAO implements SearchInstCustDAO {

	/**
	 * Caps the driving query through setMaxRows, so at most 500 rows are counted for the
	 * paginator. Minus one, it is also the row count that sets the constraint message.
	 */
	public static int MAX_ROW_SIZE = 500;


	/**
	 * Builds a one-placeholder query that reads id, type and names from INFO_CUSTOMER for a single
	 * customer id.
	 */
	@Override
	public String getCustomerSearchSQL(){
		StringBuffer buff = new StringBuffer(200);
		buff.append("select CUSTOMER_ID, CUSTOMER_TYPE, FIRSTNAME, LASTNAME ");
		buff.append("from kundadm.INFO_CUSTOMER ");
		buff.append("where customer_id = ? ");
		return buff.toString();
	}

	/**
	 * Method for searching customers and installations from criterias
	 * @param searchCriteria CustomerInstallationSearchVO
	 * @return CustomerInstallationSearchVO
	 * @throws ParameterException when parameter makes query impossible to perform
	 * @throws DAOException when general problems arises
	 */
	@Override
	public CustomerInstallationSearchVO searchInstallationCustomerFromCriteria(CustomerInstallationSearchVO searchCriteria, Connection conn_inst, Connection conn_cus) throws ParameterException, DAOException{
        // Validation runs before any SQL, so bad input is rejected with a ParameterException and
        // never reaches a connection. After that, conn_inst and conn_cus run the installation and
        // customer queries in whichever order is chosen below.
        java.sql.PreparedStatement stmt = null;
        ResultSet rset = null;
        ResultSet rset2 = null;
        java.sql.PreparedStatement stmt_cus = null;
        ResultSet rset_cus= null;
        String tmpstr = null;
		// The formatters' results replace the criteria's own post codes and org no, so the caller
		// gets normalized values back. A null result is treated as invalid input.
		FormatPostCode formatPostCode = new FormatPostCode();
		Validator validator = new Validator();
        FormatOrgNo formatOrgNo = new FormatOrgNo();


		//  initialize result vector
		Vector result = new Vector(101);

		// declare and initialize single data objects
		PreparedStatement pstmt1 = null;
		// pstmt2 is prepared once and then rebound for each driving row.
		PreparedStatement pstmt2 = null;

		SearchResultComposite tmp = null;
		SearchResultCustomerVO tmpC = null;
		SearchResultInstallationVO tmpI = null;
		// Through addStringFieldToSql, these collect what addAllValuesToSql later binds to the
		// customer and installation statements. The parameter index for the customer id is derived
		// from their sizes.
		Vector Cfields = new Vector();
		Vector Ifields = new Vector();

		// Supplies the page start and page size. Its position is passed to ResultSet.absolute, so
		// it is a 1-based row number.
		Paginator resultPaginator = null;

        /**
         * Check validity of search criterias
         */
        if (!searchCriteria.isSearchCriteriaValid()) {
          // The whole combination is checked first; per-field checks follow only if it is
          // accepted.
          throw new ParameterException("Denna kombination av sökkriterier är ej tillåtet, var vänlig att specifiera kriteriet." );
        }
        // checkValidChars returns an empty string when the value passes. Otherwise the returned
        // characters are shown in the message.
        if (!validator.checkValidChars(searchCriteria.getIInstallationId()).equals("")) {
          throw new ParameterException("Anläggningsid innehåller otillåtna tecken ( " + validator.checkValidChars(searchCriteria.getIInstallationId()) +  " ).");
        }
        if (!validator.checkLength(searchCriteria.getIInstallationId(),4)) {
          throw new ParameterException("Anläggningsid måste vara minst 4 tecken." );
        }
        if (!validator.checkValidChars(searchCriteria.getMMeterNo()).equals("")) {
          throw new ParameterException("Mätarnr innehåller otillåtna tecken ( " + validator.checkValidChars(searchCriteria.getMMeterNo()) + " ).");
        }
        if (!validator.checkValidChars(searchCriteria.getIMeterboard()).equals("")) {
          throw new ParameterException("Mätartavla innehåller otillåtna tecken ( " + validator.checkValidChars(searchCriteria.getIMeterboard()) + " ).");
        }
        if (!validator.checkValidChars(searchCriteria.getIStreet()).equals("")) {
          throw new ParameterException("Gatuadress innehåller otillåtna tecken ( " + validator.checkValidChars(searchCriteria.getIStreet()) + " ).");
        }
        // The street number must pass the numeric check before its characters are checked.
        if (!validator.checkIfNumeric(searchCriteria.getIStreetNo())) {
          throw new ParameterException("Gatunr måste vara tal." );
        }
        if (!validator.checkValidChars(searchCriteria.getIStreetNo()).equals("")) {
          throw new ParameterException("Gatunr innehåller otillåtna tecken ( " + validator.checkValidChars(searchCriteria.getIStreetNo()) + " ).");
        }
        if (!validator.checkValidChars(searchCriteria.getILetter()).equals("")) {
          throw new ParameterException("Littra innehåller otillåtna tecken ( " + validator.checkValidChars(searchCriteria.getILetter()) + " ).");
        }
        if (!validator.checkValidChars(searchCriteria.getIStairs()).equals("")) {
            throw new ParameterException("Trappa innehåller otillåtna tecken ( " + validator.checkValidChars(searchCriteria.getIStairs()) + " ).");
          }
        // Post codes are formatted only when they are non-empty. A null result from the formatter
        // means the input could not be read as a post code.
        if (searchCriteria.getIPostCode() != null && !searchCriteria.getIPostCode().equals("")) {
          searchCriteria.setIPostCode(formatPostCode.formatPostCode(searchCriteria.getIPostCode()));
          if (searchCriteria.getIPostCode() == null) {
            throw new ParameterException("Postnumret är felaktigt ifyllt. Postnummer ska ha följande format XXXX eller XXX XX (Anläggning)." );
          }
        }
        if (!validator.checkValidChars(searchCriteria.getIPostAddress()).equals("")) {
          throw new ParameterException("Postort (Anläggning) innehåller otillåtna tecken ( " + validator.checkValidChars(searchCriteria.getIPostAddress()) + " ).");
        }

        if (!validator.checkIfNumeric(searchCriteria.getCCustomerId())) {
          throw new ParameterException("Kundnr måste vara tal." );
        }
        // The org no is normalized first and then must still be at least 6 characters long.
        if (searchCriteria.getCOrgNo() != null && !searchCriteria.getCOrgNo().equals("")) {
          searchCriteria.setCOrgNo(formatOrgNo.formatOrgNo(searchCriteria.getCOrgNo()));
          if (searchCriteria.getCOrgNo() == null) {
            throw new ParameterException("Organisations- eller personnumret är felaktigt ifyllt." );
          }
          if (searchCriteria.getCOrgNo().length() < 6) {
            throw new ParameterException("Organisations- eller personnumret måste ha minst 6 siffror." );
          }
        }
        if (!validator.checkValidChars(searchCriteria.getCLastName()).equals("")) {
          throw new ParameterException("Företag/efternamn innehåller otillåtna tecken ( " + validator.checkValidChars(searchCriteria.getCLastName()) + " ).");
        }
        if (!validator.checkValidChars(searchCriteria.getCFirstName()).equals("")) {
          throw new ParameterException("Förnamn innehåller otillåtna tecken ( " + validator.checkValidChars(searchCriteria.getCFirstName()) + " ).");
        }
        if (!validator.checkValidChars(searchCriteria.getAStreet()).equals("")) {
          throw new ParameterException("Huvudadress innehåller otillåtna tecken ( " + validator.checkValidChars(searchCriteria.getAStreet()) + " ).");
        }
        if (searchCriteria.getAPostCode() != null && !searchCriteria.getAPostCode().equals("")) {
          searchCriteria.setAPostCode(formatPostCode.formatPostCode(searchCriteria.getAPostCode()));
          if (searchCriteria.getAPostCode() == null) {
            throw new ParameterException("Postnumret är felaktigt ifyllt. Postnummer ska ha följande format XXXX eller XXX XX (Kund)." );
          }
        }
        if (!validator.checkValidChars(searchCriteria.getAPostAddress()).equals("")) {
          throw new ParameterException("Postort (Kund) innehåller otillåtna tecken ( " + validator.checkValidChars(searchCriteria.getAPostAddress()) + " ).");
        }
        if (!validator.checkValidChars(searchCriteria.getIApartmentNo()).equals("")) {
          throw new ParameterException("Lägenhetsnummer innehåller otillåtna tecken ( " + validator.checkValidChars(searchCriteria.getIApartmentNo()) + " ).");
        }

		try {

			// declare query strings
			// Installation search
			StringBuffer Icriteria = new StringBuffer(200);
			// Appended only to the second, per-row installation statement. Its placeholder comes
			// after all criteria placeholders, so it is bound last.
			String Icustomerid = " and ic.customer_id = ?";
			// Column order 1 to 15 must match the getString indexes in both loops: column 1 is the
			// customer id and 2 to 15 fill the installation VO.
			Icriteria.append(" SELECT IC.customer_id, i.installation_id, i.NETWORK, i.STREET, i.STREETNO, i.LETTER, i.STATUS, i.meter_board, IM.meterno, i.house_type, i.servisno, i.postcode, i.postaddress, i.APARTMENTNO, i.stairs ");
			Icriteria.append( " FROM anladm.info_installation i,anladm.info_inst_customer ic, anladm.info_installation_postcode ipc, anladm.info_inst_meter IM ");


			// The alias ip is used only by the contact-id criterion further down, so this FROM
			// entry and that criterion must change together.
			if (searchCriteria.getContactId() != null && !searchCriteria.getContactId().equals("")) {
				Icriteria.append(" ,anladm.INFO_PROPERTY_CONTACT ip ");
			}

			// A true first condition lets every later clause start with AND.
			Icriteria.append(" WHERE 1 = 1 ");

			// Outer join to meters. By SQL precedence, a row is kept if it is the latest
			// non-zero-length meter period for the installation, or if the installation status is
			// Inkoppling or Connecting.
			Icriteria.append(" AND IM.installation_id(+) = i.installation_id");
			Icriteria.append(" AND IM.NETWORK(+) = i.NETWORK ");
			Icriteria.append(" AND ( (IM.START_DATE =(SELECT MAX(START_DATE)");
			Icriteria.append(" FROM anladm.INFO_INST_METER iic ");
			Icriteria.append(" WHERE iic.installation_id = IC.INSTALLATION_ID");
			Icriteria.append(" AND iic.NETWORK = IC.NETWORK)) ");
			Icriteria.append(" AND (IM.START_DATE != IM.END_DATE or IM.END_DATE is null)");
			Icriteria.append( " OR ((i.STATUS='Inkoppling') OR (i.STATUS='Connecting')) ) ");
			// Outer join, so installations without a post code row still match. ipc.postaddress is
			// then null.
			Icriteria.append(" AND i.postcode = ipc.postcode(+) ");

			Icriteria.append(" AND IC.installation_id = i.installation_id");
			Icriteria.append(" AND IC.NETWORK = i.NETWORK");

			// Keeps only customer links that have no end date.
			if(searchCriteria.isOnlyActiveCustomers()){
				Icriteria.append(" AND IC.END_DATE is null");
			}

			addStringFieldToSql(Icriteria,Ifields," and i.installation_id like ?% ",searchCriteria.getIInstallationId());

			// Networks are inlined as literals, not bound, so Ifields does not grow here. This
			// runs only for a non-null array whose first element is non-empty.
			if ((searchCriteria.getINetwork() != null) && !searchCriteria.getINetwork()[0].equals("")) {
				String[] arg = searchCriteria.getINetwork();
				tmpstr = "'";
				// For networks {"A", "B'C"} the loop builds 'A', 'B''C'.
				for (int argi = 0; argi < arg.length; argi++) {
					// quotes are doubled so a value cannot end the SQL literal
					tmpstr = tmpstr + String.valueOf(arg[argi]).replace("'", "''");
					if (argi != arg.length - 1) {
						tmpstr = tmpstr + "', '";
					}
					else {
						tmpstr = tmpstr + "'";
					}
				}

				Icriteria.append(" and i.network in (").append(tmpstr).append(")");
			}

			addStringFieldToSql(Icriteria,Ifields, " and im.meterno = upper(?)" , searchCriteria.getMMeterNo());

            // Ifields is not passed here, so whatever this appends is not counted in the parameter
            // index computed later.
            addCollectionStringValueToSql(Icriteria," and i.status in",
                    InstallationStatusLangComparator.getStatuses(searchCriteria.getIStatus()));


			addStringFieldToSql(Icriteria,Ifields, " and upper(i.meter_board) like upper(?%)" , searchCriteria.getIMeterboard());
			addStringFieldToSql(Icriteria,Ifields, " and upper(i.street) like upper(?%)" , searchCriteria.getIStreet());
			addStringFieldToSql(Icriteria,Ifields, " and i.streetno = ?" , searchCriteria.getIStreetNo());
			addStringFieldToSql(Icriteria,Ifields, " and upper(i.letter) = upper(?)" , searchCriteria.getILetter());
			addStringFieldToSql(Icriteria,Ifields, " and upper(i.stairs) = upper(?)" , searchCriteria.getIStairs());

			addStringFieldToSql(Icriteria,Ifields, " and i.postcode like ?%" , searchCriteria.getIPostCode());
			addStringFieldToSql(Icriteria,Ifields, " and upper(ipc.postaddress) like upper(?%)" , searchCriteria.getIPostAddress());

			// only the latest customer of each installation
			if ((searchCriteria.getICStatus() != null) && searchCriteria.getICStatus().equals("1")) {
				// With IC status "1", only the customer link with the latest START_DATE per
				// installation and network is kept.
				Icriteria.append(" and ic.START_DATE = (SELECT MAX(START_DATE) from anladm.INFO_INST_CUSTOMER iic");
				Icriteria.append(" where iic.installation_id = ic.INSTALLATION_ID and iic.NETWORK = ic.NETWORK) ");
			}

			// The customer id also filters the installation query, so it applies whichever query
			// drives.
			addStringFieldToSql(Icriteria,Ifields, " and ic.customer_id = ?" , searchCriteria.getCCustomerId());

			addStringFieldToSql(Icriteria,Ifields, " and i.propertyno = ?", searchCriteria.getIPropertyNo());
			addStringFieldToSql(Icriteria,Ifields, " and upper(i.block) like upper(?%)", searchCriteria.getIBlock());
            addStringFieldToSql(Icriteria,Ifields, " and i.plot = ?", searchCriteria.getIPlot());
			addStringFieldToSql(Icriteria,Ifields, " and i.propertyno = ip.propertyno and ip.contact_id = ?", searchCriteria.getContactId());
			addStringFieldToSql(Icriteria,Ifields, " and i.apartmentno = ?", searchCriteria.getIApartmentNo());
			addStringFieldToSql(Icriteria,Ifields, " and i.house_type = ?", searchCriteria.getIHouseType());
			addStringFieldToSql(Icriteria,Ifields, " and i.servisno = ?", searchCriteria.getIServisNo());
			addStringFieldToSql(Icriteria,Ifields, " and i.technical_no = ?", searchCriteria.getITechnicalNo());

			// Customer search
			StringBuffer Ccriteria = new StringBuffer(200);
			// ORDER BY 4 sorts on the initcapped last name. It must stay at the very end, so this
			// suffix is appended after all criteria.
			String Ccustomerid = " and customer_id = ? order by 4 ";
			// Columns 1 to 9 feed the customer VO in the order read by both loops. DISTINCT also
			// spans address type and sequence, so one customer can give several rows.
			Ccriteria.append(" select distinct customer_id, orgno, firstname, NLS_INITCAP(lastname),");
			Ccriteria.append(" street, ");
			Ccriteria.append(" postaddress, postcode, address_type, address_seq");
			Ccriteria.append(" from");
			Ccriteria.append(" kundadm.search_customer ");
			Ccriteria.append(" where 1 = 1 ");

			addStringFieldToSql(Ccriteria,Cfields, " and orgno like ?%", searchCriteria.getCOrgNo());
			addStringFieldToSql(Ccriteria,Cfields, " and upper_lastname like UPPER(?%)" , searchCriteria.getCLastName());
			addStringFieldToSql(Ccriteria,Cfields, " and upper_firstname like UPPER(?%)" , searchCriteria.getCFirstName());
			addStringFieldToSql(Ccriteria,Cfields, " and upper_street like UPPER(?%)" , searchCriteria.getAStreet());
			addStringFieldToSql(Ccriteria,Cfields, " and postcode = ?" , searchCriteria.getAPostCode());
			addStringFieldToSql(Ccriteria,Cfields, " and postaddress like UPPER(?%)" , searchCriteria.getAPostAddress());
			addStringFieldToSql(Ccriteria,Cfields, " and customer_type = ?" , searchCriteria.getCCustomerType());
			addStringFieldToSql(Ccriteria,Cfields, " and customer_id = ?" , searchCriteria.getCCustomerId());

			// These getters are expected to return empty strings for unset fields; a null would
			// throw on equals.
			boolean instPriority1 = !searchCriteria.getIInstallationId().equals("") || !searchCriteria.getIStreet().equals("") || !searchCriteria.getIMeterboard().equals("");
			boolean installationFirst = searchCriteria.isEnteredIntallationCriteria();
			// Together with the next line, this reduces to: installation criteria entered and last
			// name empty, or instPriority1.
			installationFirst = installationFirst && ((searchCriteria.getCFirstName().equals("") || searchCriteria.getCLastName().equals("")));
			installationFirst = installationFirst && searchCriteria.getCLastName().equals("");
			installationFirst = installationFirst || instPriority1;
			installationFirst = installationFirst && searchCriteria.getCCustomerId().equals("");
			installationFirst = installationFirst && searchCriteria.getCOrgNo().equals("");
			// Example: a street "Storgatan" with last name "Berg" drives from installations,
			// unless a customer id or org no is also given. Last name "Berg" with only a house
			// type drives from customers.
			installationFirst = installationFirst && (instPriority1 || searchCriteria.getAStreet().equals(""));

			// Counts driving rows read on this page, not result entries. One driving row can add
			// several composites.
			int currenItem = 0;

			// Search from instalation first
			if (installationFirst) {

				// A scroll-insensitive result set is needed for the last, absolute and previous
				// calls below.
				pstmt1 = conn_inst.prepareStatement(Icriteria.toString(), java.sql.ResultSet.TYPE_SCROLL_INSENSITIVE, java.sql.ResultSet.CONCUR_READ_ONLY);
				pstmt2 = conn_cus.prepareStatement(Ccriteria.toString() + Ccustomerid);

				pstmt1.setMaxRows(MAX_ROW_SIZE);

				addAllValuesToSql(pstmt1,Ifields);
				rset = pstmt1.executeQuery();
				resultPaginator = searchCriteria.getResultPaginator();

                // Moving to the last row gives the total count, capped by setMaxRows. It is 0 when
                // nothing matches.
                rset.last();
                int size = rset.getRow();
                
                resultPaginator.setResultSize(size);

                // absolute then previous leaves the cursor just before the page start, so the
                // first next() lands on it. Example: position 21 with page size 20 reads rows 21
                // to 40.
                rset.absolute(resultPaginator.getPosition());

				rset.previous();
                
				while (rset.next()) {

					currenItem++;

					// The row after the last one of the page stops the loop.
					if (currenItem > resultPaginator.getPageSize()){
						break;
					}

					// init installation vo
					tmpI = new SearchResultInstallationVO();

					// wasNull reports on the most recently read column, so each getString must be
					// followed directly by its own wasNull check.
					tmpstr = rset.getString(2);
					tmpI.setIInstallationId((rset.wasNull() ? "" : tmpstr));

					tmpstr = rset.getString(3);
					tmpI.setINetwork((rset.wasNull() ? "" : tmpstr));

					tmpstr = rset.getString(4);
					tmpI.setIStreet((rset.wasNull() ? "" : tmpstr));

					tmpstr = rset.getString(5);
					tmpI.setIStreetNo((rset.wasNull() ? "" : tmpstr));

					tmpstr = rset.getString(6);
					tmpI.setILetter((rset.wasNull() ? "" : tmpstr));

					tmpstr = rset.getString(7);
					tmpI.setIStatus((rset.wasNull() ? "" : tmpstr));

					tmpstr = rset.getString(8);
					tmpI.setIMeterboard((rset.wasNull() ? "" : tmpstr));

					tmpstr = rset.getString(9);
					tmpI.setMMeterNo((rset.wasNull() ? "" : tmpstr));

					tmpstr = rset.getString(10);
					tmpI.setIHouseType((rset.wasNull() ? "" : tmpstr));

					tmpstr = rset.getString(11);
					tmpI.setIServisNo((rset.wasNull() ? "" : tmpstr));

					tmpstr = rset.getString(12);
					tmpI.setIPostCode((rset.wasNull() ? "" : tmpstr));

					tmpstr = rset.getString(13);
					tmpI.setIPostAddress((rset.wasNull() ? "" : tmpstr));

					tmpstr = rset.getString(14);
					tmpI.setIApartmentNo((rset.wasNull() ? "" : tmpstr));

					tmpstr = rset.getString(15);
					tmpI.setIStairs((rset.wasNull() ? "" : tmpstr));

					// Column 1 is read last, and its own wasNull check comes right after it.
					String customerId = rset.getString(1);
					customerId = (rset.wasNull() ? "" : customerId);

					// An installation without a customer id is kept with an empty customer only
					// when no customer criteria were entered. In either case, the customer query
					// is skipped.
					if (customerId.equals("")) {

						if (!searchCriteria.isEnteredCustomerCriteria()) {
							tmp = new SearchResultComposite(tmpI, new SearchResultCustomerVO());
							result.add(tmp);
							System.out.print(" ---> lägger till tom customer --- > fortsätter ej !!!");
						}
						else {
							System.out.print(" ---> lägger EJ till --- > fortsätter ej !!!");
						}
						continue;
					}

					// Clearing drops the previous row's bindings before the criteria values and
					// customer id are bound again.
					pstmt2.clearParameters();
					addAllValuesToSql(pstmt2,Cfields);
                    // The customer id takes the index after the criteria placeholders, so this
                    // assumes Cfields holds two entries per placeholder. With three customer
                    // criteria, Cfields has 6 entries and the id is parameter 4.
                    pstmt2.setString(Cfields.size()/2 + 1, customerId);
                    
					pstmt2.setMaxRows(MAX_ROW_SIZE);

					rset2 = pstmt2.executeQuery();

					// Customer criteria also filter this query, so an installation whose customer
					// does not match adds nothing. Each matching customer row adds a composite
					// sharing the same installation VO.
					while (rset2.next()) {

						// init customer vo
						tmpC = new SearchResultCustomerVO();

						tmpstr = rset2.getString(1);
						tmpC.setCCustomerId((rset2.wasNull() ? "" : tmpstr));

						tmpstr = rset2.getString(2);
						tmpC.setCOrgNo((rset2.wasNull() ? "" : tmpstr));

						tmpstr = rset2.getString(3);
						tmpC.setCFirstName((rset2.wasNull() ? "" : tmpstr));

						tmpstr = rset2.getString(4);
						tmpC.setCLastName((rset2.wasNull() ? "" : tmpstr));

						tmpstr = rset2.getString(5);
						tmpC.setAStreet((rset2.wasNull() ? "" : tmpstr));

						tmpstr = rset2.getString(6);
						tmpC.setAPostAddress((rset2.wasNull() ? "" : tmpstr));

						tmpstr = rset2.getString(7);
						tmpC.setAPostCode((rset2.wasNull() ? "" : tmpstr));

						tmpstr = rset2.getString(8);
						tmpC.setAAddressType((rset2.wasNull() ? "" : tmpstr));

						tmpstr = rset2.getString(9);
						tmpC.setAAddressSeq((rset2.wasNull() ? "" : tmpstr));

						tmp = new SearchResultComposite(tmpI, tmpC);

						result.add(tmp);

						// currenItem is at most the page size here, so this limit is reached only
						// when the page size is at least 499.
						if (currenItem >= (MAX_ROW_SIZE - 1)) {
							searchCriteria.setSearchCriteriaConstraintMessage("Sökkriteriet för anläggning resulterade i mer än 500 träffar.");
							break;
						}
					}
					if (rset2 != null) {   rset2.close();  }
					if (currenItem >= (MAX_ROW_SIZE - 1)) {
						searchCriteria.setSearchCriteriaConstraintMessage("Sökkriteriet för anläggning resulterade i mer än 500 träffar.");
						break;
					}
				}
				// The row limit is reset to zero before closing. The outer result set is closed
				// only after the inner statement.
				if (pstmt2 != null) {  pstmt2.setMaxRows(0); pstmt2.close(); }
				if (rset != null) {  rset.close(); }
				if (pstmt1 != null) {  pstmt1.setMaxRows(0); pstmt1.close(); }
			}

			// Search from customer first
			else {
				// Customer-first: the customer query drives the pagination and the installation
				// query is run per customer.
				pstmt1 = conn_cus.prepareStatement(Ccriteria.toString(), java.sql.ResultSet.TYPE_SCROLL_INSENSITIVE, java.sql.ResultSet.CONCUR_READ_ONLY);
				// Icustomerid is appended so its placeholder follows all installation criteria.
				pstmt2 = conn_inst.prepareStatement(Icriteria.toString() + Icustomerid);

				pstmt1.setMaxRows(MAX_ROW_SIZE);

				addAllValuesToSql(pstmt1,Cfields);

				rset = pstmt1.executeQuery();

				resultPaginator = searchCriteria.getResultPaginator();

				// The same pagination steps as in the installation-first branch, applied to
				// customer rows.
				rset.last();
                int size = rset.getRow();
                
                resultPaginator.setResultSize(size);

                rset.absolute(resultPaginator.getPosition());

				rset.previous();
                
				while (rset.next()) {
					currenItem++;

					if (currenItem > resultPaginator.getPageSize())
					{
						break;
					}

					// init customer vo
					tmpC = new SearchResultCustomerVO();

					// Each customer column is read and checked with wasNull in turn, mapping nulls
					// to empty strings.
					tmpstr = rset.getString(1);
					tmpC.setCCustomerId((rset.wasNull() ? "" : tmpstr));

					tmpstr = rset.getString(2);
					tmpC.setCOrgNo((rset.wasNull() ? "" : tmpstr));

					tmpstr = rset.getString(3);
					tmpC.setCFirstName((rset.wasNull() ? "" : tmpstr));

					tmpstr = rset.getString(4);
					tmpC.setCLastName((rset.wasNull() ? "" : tmpstr));

					tmpstr = rset.getString(5);
					tmpC.setAStreet((rset.wasNull() ? "" : tmpstr));

					tmpstr = rset.getString(6);
					tmpC.setAPostAddress((rset.wasNull() ? "" : tmpstr));

					tmpstr = rset.getString(7);
					tmpC.setAPostCode((rset.wasNull() ? "" : tmpstr));

					tmpstr = rset.getString(8);
					tmpC.setAAddressType((rset.wasNull() ? "" : tmpstr));

					tmpstr = rset.getString(9);
					tmpC.setAAddressSeq((rset.wasNull() ? "" : tmpstr));

					String customerId = rset.getString(1);
					customerId = (rset.wasNull() ? "" : customerId);

					// plocka fram anl som hör till kund

					// tmp sätts först till vo med kund och sedan läggs
					// objektet till i vektorn tillsammans med
					// alla anläggningar som eventuellt hör
					// till denna kund

					pstmt2.clearParameters();
					addAllValuesToSql(pstmt2,Ifields);
                    // The index assumes two Ifields entries per placeholder. Example: two
                    // installation criteria give 4 entries, so the customer id is parameter 3.
                    pstmt2.setString(Ifields.size()/2 + 1, customerId);
                    
					rset2 = pstmt2.executeQuery();

					// lägg till vo med kund och anlägg.
					// men lägg till tom inst om ingen anläggning hittades
					boolean added = false;
					// Each installation row adds a composite that shares this row's customer VO.
					// added records whether any were found.
					while (rset2.next()) {
						added = true;
						// init installation vo
						tmpI = new SearchResultInstallationVO();

						tmpstr = rset2.getString(2);
						tmpI.setIInstallationId((rset2.wasNull() ? "" : tmpstr));

						tmpstr = rset2.getString(3);
						tmpI.setINetwork((rset2.wasNull() ? "" : tmpstr));

						tmpstr = rset2.getString(4);
						tmpI.setIStreet((rset2.wasNull() ? "" : tmpstr));

						tmpstr = rset2.getString(5);
						tmpI.setIStreetNo((rset2.wasNull() ? "" : tmpstr));

						tmpstr = rset2.getString(6);
						tmpI.setILetter((rset2.wasNull() ? "" : tmpstr));

						tmpstr = rset2.getString(7);
						tmpI.setIStatus((rset2.wasNull() ? "" : tmpstr));

						tmpstr = rset2.getString(8);
						tmpI.setIMeterboard((rset2.wasNull() ? "" : tmpstr));

						tmpstr = rset2.getString(9);
						tmpI.setMMeterNo((rset2.wasNull() ? "" : tmpstr));

						tmpstr = rset2.getString(10);
						tmpI.setIHouseType((rset2.wasNull() ? "" : tmpstr));

						tmpstr = rset2.getString(11);
						tmpI.setIServisNo((rset2.wasNull() ? "" : tmpstr));

						tmpstr = rset2.getString(12);
						tmpI.setIPostCode((rset2.wasNull() ? "" : tmpstr));

						tmpstr = rset2.getString(13);
						tmpI.setIPostAddress((rset2.wasNull() ? "" : tmpstr));

						tmpstr = rset2.getString(14);
						tmpI.setIApartmentNo((rset2.wasNull() ? "" : tmpstr));

						tmpstr = rset2.getString(15);
						tmpI.setIStairs((rset2.wasNull() ? "" : tmpstr));

						tmp = new SearchResultComposite(tmpI, tmpC);

						result.add(tmp);

						if (currenItem >= (MAX_ROW_SIZE - 1)) {
							searchCriteria.setSearchCriteriaConstraintMessage("Sökkriteriet för kund resulterade i mer än 100 träffar.");
							break;
						}
					}

					// A customer with no installations still appears, with an empty installation,
					// when customer view is on. This happens either with no installation criteria
					// entered or with IC status "1".
					if ((!added && searchCriteria.getCustomerView() && !searchCriteria.isEnteredIntallationCriteria()) ||
					    (!added && searchCriteria.getCustomerView() && (searchCriteria.getICStatus() != null) && searchCriteria.getICStatus().equals("1"))) {
						tmp = new SearchResultComposite(new SearchResultInstallationVO(), tmpC);
						result.add(tmp);
					}

					// The per-customer result set is closed before the next customer rebinds
					// pstmt2.
					if (rset2 != null) {  rset2.close(); }

					if (currenItem >= (MAX_ROW_SIZE - 1)) {
						searchCriteria.setSearchCriteriaConstraintMessage("Sökkriteriet för kund resulterade i mer än 100 träffar.");
						break;
					}
				}
				// The statements and the driving result set are released in the same order as in
				// the other branch.
				if (pstmt2 != null) {  pstmt2.setMaxRows(0); pstmt2.close();   }
				if (rset != null) {  rset.close();  }
				if (pstmt1 != null) {  pstmt1.setMaxRows(0); pstmt1.close();  }
			}


            // rset was already closed in the branch. Closing a closed JDBC ResultSet has no
            // effect.
            if (rset != null) {
                rset.close();
            }

            if (stmt != null) {
                stmt.close();
            }

            if (rset_cus != null) {
                rset_cus.close();
            }

            if (stmt_cus != null) {
                stmt_cus.close();
            }

        }
        catch (SQLException sqlEx) {
          // Database errors become DAOException. ParameterExceptions from the validation above are
          // thrown before this try block and reach the caller unwrapped.
          throw new DAOException("Ett databasfel uppstod när en sökning efter installations skulle utföras.", sqlEx.getMessage(), this.getClass().getName() + ".searchInstallations(SearchCriteria)", "ANLDB", sqlEx);
        }
        catch(Exception e) {
          // Any other failure is logged twice, as debug text with the user and as an error with
          // the exception, then wrapped in a DAOException.
          BaseLogHandler.debug("se.melritix.kss.ejb.dao.search.OracleSearchInstCustDAO", true, "[DAO] User: "  + getUser() + " OracleSearchInstCustDAO.searchInstallationCustomerFromCriteria, Fel vid sökning: " + e.toString());
          BaseLogHandler.error("se.melritix.kss.ejb.dao.search.OracleSearchInstCustDAO", false, e);
          throw new DAOException("Ett databasfel uppstod när en sökning efter installation skulle utföras.", e.getMessage(), this.getClass().getName() + ".searchInstallations(SearchCriteria)", "ANLDB", e);
        }
        finally {
          // Each close has its own try block, so one failing close does not skip the ones after
          // it.
          try {
            if (rset != null) {  rset.close(); }
          }
          catch (Exception ignore) {}
          try {
            if (stmt != null) { stmt.close(); }
          }
          catch (Exception ignore) {}

          try {
            if (rset_cus != null) {  rset_cus.close(); }
          }
          catch (Exception ignore) {}
          try {
            if (stmt_cus != null) {  stmt_cus.close(); }
          }
          catch (Exception ignore) {}
        }

		// resultatet sorteras efter anläggningsid eller kundnamn
		if (!searchCriteria.getIInstallationId().equals("")) {
			// Ordering is applied only to this page's composites. The rows chosen for the page
			// follow the driving query's own row order, since neither driving query has an ORDER
			// BY. With an installation id given, the order is the reverse of the installation-id
			// sorter's.
			Collections.sort(result, CustomerInstallationSearchVO.getInstallationIdSorter());
			Collections.reverse(result);
		}
		else {
			Collections.sort(result, CustomerInstallationSearchVO.getCustomerNameSorter());
		}

		// The caller's criteria object is returned, now holding the normalized fields, any
		// constraint message and the result vector.
		searchCriteria.setSearchResult(result);
		return searchCriteria;
	}

}
