package se.melritix.kss.ejb.dao.cases;
import com.lannezo.util.ListBoxBeanData;
import com.lannezo.wms.properties.WMSConfig;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Types;
import java.util.Collection;
import java.util.Vector;

import se.melritix.kss.ejb.dao.BaseCustomerAccessDAO;
import se.melritix.kss.logging.BaseLogHandler;

public abstract  class BaseCaseDAO extends BaseCustomerAccessDAO implements CaseDAO {
	
	/**
	 * Read the names of the users in the performer groups for a case type and district.
	 * @param districtId the district id
	 * @param caseTypeId the case type id
	 * @param conn the connection to the database
	 * @return Collection The list box entries with the user names
	 */
	public Collection getPerformerGroupList(String districtId, String caseTypeId, Connection conn) {
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		String tmpstr = null;
		ListBoxBeanData data = null;
		Vector district_list = null;
		try {
			// Only when both ids are empty is an empty list returned without a query. One empty id
			// alone reaches Integer.parseInt, which throws and is logged; the method then returns
			// null.
			if(districtId.equalsIgnoreCase("") && caseTypeId.equalsIgnoreCase("")) {
				district_list = new Vector(0);
				return district_list;
			}
			// The outer "distinct" collapses users who are in several performer groups into one
			// name. Its result order is not bound to the inner "order by sort_order".
			String buff = " select distinct firstname, lastname " +
				"from (select au.firstname, au.lastname from arendeadm.PERFORMER_GROUP_USER uhg, " +
					"arendeadm.ACS_USER au, arendeadm.PERFORMER_GROUP hg " +
					"where hg.case_type_id = ? " +
					"and hg.district_id = ? " +
					"and hg.performer_unit_id = uhg.performer_unit_id " +
					"and uhg.user_id = au.userid " +
					"order by uhg.sort_order)";

			pstmt = conn.prepareStatement(buff);
			// The case type id goes to the first placeholder and the district id to the second.
			pstmt.setInt(1, Integer.parseInt(caseTypeId));
			pstmt.setInt(2, Integer.parseInt(districtId));
			rs = pstmt.executeQuery();
			district_list = new Vector();
			while(rs.next()) {
				data = new ListBoxBeanData();
				// The entries carry no id, so the list box can only show the names.
				data.setId("");
				tmpstr = rs.getString(1);
				// A null first or last name becomes "", so the entry is always "first last" with a
				// single space, even when one part is missing.
				data.setName(rs.wasNull() ? "" : tmpstr);
				tmpstr = rs.getString(2);
				data.setName(data.getName() + " " + (rs.wasNull() ? "" : tmpstr));
				district_list.add(data);
			}
		} catch (Exception e) {
			// Any failure, whether a parse error or SQL, is only logged. The caller gets null if
			// it happened before the list was created, or the rows read so far if it happened
			// after.
			BaseLogHandler.error(BaseCaseDAO.class.getName(), true, e);
		} finally {
			try {
				if (rs != null) {
					rs.close();
				}
			} catch (Exception e3) {}
			try {
				if (pstmt != null) {
					pstmt.close();
				}
			} catch (Exception e2) {}
		}
		// The statement and result set are closed in finally, but the connection belongs to the
		// caller and is not closed here.
		return district_list;
	}
	
	/**
	 * Read the email addresses that will receive a mail notification for a case.
	 * These recievers are choosen via handling group tables
	 * @param districtId the district id
	 * @param caseTypeId the case type id
	 * @param conn the connection to the database
	 * @return String The comma separated set of email addresses
	 */
	public String getMailAddressList(String districtId, String caseTypeId, Connection conn) {
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		String tmpstr = null;
		// When a failure occurs after some rows are read, the addresses gathered so far are still
		// returned.
		String emailAddress = "";
		boolean flag = true;
		try {
			String buff = " select au.email " +
			" from arendeadm.USER_HANDLING_GROUP uhg, " +
			" arendeadm.ACS_USER au, arendeadm.HANDLING_GROUP hg " +
			" where hg.case_type_id = ? " +
			" and hg.district_id = ? " +
			" and hg.handling_group_id = uhg.handling_group_id and " +
			"uhg.user_id = au.userid and uhg.preferedcontactid=1 order by uhg.sort_order";

			pstmt = conn.prepareStatement(buff);
			// The case type id is bound first and the district id second, which is the reverse of
			// the parameter order. Swapping these calls would silently query the wrong group.
			pstmt.setInt(1, Integer.parseInt(caseTypeId));
			pstmt.setInt(2, Integer.parseInt(districtId));
			rs = pstmt.executeQuery();
			while(rs.next()) {
				tmpstr = rs.getString(1);
			    if (flag) {
					// A null email still takes a place in the list, so the result can hold empty
					// entries such as "a@x,,b@x". A query with no rows returns "".
					emailAddress = (rs.wasNull() ? "" : tmpstr);
				    flag = false;
			    } else {
					emailAddress = emailAddress + "," + (rs.wasNull() ? "" : tmpstr);
			    }
			}
		} catch (Exception e) {
			BaseLogHandler.error(BaseCaseDAO.class.getName(), true, e);
		} finally {
			try {
				if (rs != null) {
					rs.close();
				}
			} catch (Exception e3) {}
			try {
				if (pstmt != null) {
					pstmt.close();
				}
			} catch (Exception e2) {}
		}
		return emailAddress;
	}

	/**
	 * Read the email addresses that will receive a mail notification for a case.
	 * These recievers are choosen via handling group tables
	 * @param caseId Case id
	 * @param conn the connection to the database
	 * @return String The comma separated set of email addresses
	 */
	public String getRecieversMailAddressListForPreOrder(String caseId, Connection conn) {
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		String tmpstr = null;
		String emailAddress = "";
		boolean flag = true;
		try {
			   // The timestamp table name comes from configuration and is joined into the SQL
			   // text, so it cannot be a bind parameter. The case is linked to its grandparent,
			   // and the query reads the signer of that case's timestamp 2. It then keeps only
			   // signers who are preferred contact 1 in the handling group of the parent case's
			   // type and district.
			   String buff = "select au.EMAIL " +
											" from " + WMSConfig.getCaseHandlingProperty().getCaseTimestampTableName() + " ct, " +
								   "  arendeadm.case_info c1, " +
								   "  arendeadm.case_info c2, " +
								   " arendeadm.ACS_USER au, " +
								   " arendeadm.USER_HANDLING_GROUP uhg, " +
								   " arendeadm.HANDLING_GROUP hg  " +
						     		" where c1.case_id = ? " +
								   " and c1.parent_case_id = c2.CASE_ID " +
								   " and c2.parent_case_id = ct.case_id " +
						     		" and ct.TIMESTAMP_ID = 2  " +
						     		" and upper(au.username) = upper(ct.timestamp_sign) " +
						  		" and hg.case_type_id = c2.case_type_id " +
						  		" and hg.district_id = c2.district_id  " +
								" and hg.handling_group_id = uhg.handling_group_id " +
								" and uhg.preferedcontactid=1 " +
						  		" and hg.handling_group_id = uhg.handling_group_id  " +
						  		" and uhg.user_id = au.userid  ";
			pstmt = conn.prepareStatement(buff);
			// A non-numeric case id throws here; the error is logged and "" is returned.
			pstmt.setInt(1, Integer.parseInt(caseId));
			rs = pstmt.executeQuery();
			while(rs.next()) {
				tmpstr = rs.getString(1);
			    if (flag) {
					emailAddress = (rs.wasNull() ? "" : tmpstr);
				    flag = false;
			    } else {
					emailAddress = emailAddress + "," + (rs.wasNull() ? "" : tmpstr);
			    }
			}
		} catch (Exception e) {
			BaseLogHandler.error(BaseCaseDAO.class.getName(), true, e);
		} finally {
			try {
				if (rs != null) {
					rs.close();
				}
			} catch (Exception e3) {}
			try {
				if (pstmt != null) {
					pstmt.close();
				}
			} catch (Exception e2) {}
		}
		return emailAddress;
	}

	/**
	 * Read the email addresses that will receive a mail notification for a case.
	 * These recievers are choosen via handling group tables
	 * @param caseId Case id
	 * @param conn the connection to the database
	 * @return String The comma separated set of email addresses
	 */
	public String getRecieversMailAddressList(String caseId, Connection conn) {
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		String tmpstr = null;
		String emailAddress = "";
		boolean flag = true;
		try {
			   // This is like the pre-order query, but it goes only one level up: it reads the
			   // signer of the parent case's timestamp 2. The handling group is taken from this
			   // case's own type and district.
			   String buff = "select au.EMAIL " +
							    " from " + WMSConfig.getCaseHandlingProperty().getCaseTimestampTableName() + " ct,  " +
							    "  arendeadm.case_info ci,  " +
							    " arendeadm.ACS_USER au, " +
							    " arendeadm.USER_HANDLING_GROUP uhg, " +
							    " arendeadm.HANDLING_GROUP hg  " +
							" where ci.case_id = ?  " +
							    " and ci.parent_case_id = ct.case_id " +
							    " and ct.TIMESTAMP_ID = 2  " +
							    " and upper(au.username) = upper(ct.timestamp_sign)  " +
							" and hg.case_type_id = ci.case_type_id " +
							" and hg.district_id = ci.district_id  " +
							    " and hg.handling_group_id = uhg.handling_group_id " +
							    " and uhg.preferedcontactid=1 " +
							" and hg.handling_group_id = uhg.handling_group_id  " +
							" and uhg.user_id = au.userid ";

			pstmt = conn.prepareStatement(buff);
			pstmt.setInt(1, Integer.parseInt(caseId));
			rs = pstmt.executeQuery();
			while(rs.next()) {
				tmpstr = rs.getString(1);
			    if (flag) {
					emailAddress = (rs.wasNull() ? "" : tmpstr);
				    flag = false;
			    } else {
					emailAddress = emailAddress + "," + (rs.wasNull() ? "" : tmpstr);
			    }
			}
		} catch (Exception e) {
			BaseLogHandler.error(BaseCaseDAO.class.getName(), true, e);
		} finally {
			try {
				if (rs != null) {
					rs.close();
				}
			} catch (Exception e3) {}
			try {
				if (pstmt != null) {
					pstmt.close();
				}
			} catch (Exception e2) {}
		}
		return emailAddress;
	}

	/**
	 * Read the email addresses that will receive a mail notification when a new net contract is to be put.
	 * These recievers are choosen via the mail application tables
	 * @param conn the connection to the data source
	 * @return String The comma separated set of email addresses
	 */
	public String getRecieversForNetContract(Connection conn) {
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		String tmpstr = null;
		String emailAddress="";
		boolean flag = true;
		try {
			// App 1 and group 6 pick the mailing list. Recipients are matched to users by username
			// without regard to case, and the query takes no parameters.
			String buff = " select au.email " +
				"from " +
				" arendeadm.z_email_app ea, " +
				"arendeadm.z_email_list_user elu, " +
				"arendeadm.acs_user au " +
				"where " +
				" ea.app_id = 1 " +
				" and ea.group_id = 6 " +
				"and ea.list_id = elu.list_id " +
				"and upper(elu.recipient_sign) = upper(au.username)";
			pstmt = conn.prepareStatement(buff);
			rs = pstmt.executeQuery();
			while(rs.next()) {
				tmpstr = rs.getString(1);
			    if (flag) {
					emailAddress = (rs.wasNull() ? "" : tmpstr);
				    flag = false;
			    } else {
					emailAddress = emailAddress + "," + (rs.wasNull() ? "" : tmpstr);
			    }
			}
		} catch (Exception e) {
			BaseLogHandler.error(BaseCaseDAO.class.getName(), true, e);
		} finally {
			try {
				if (rs != null) {
					rs.close();
				}
			} catch (Exception e3) {}
			try {
				if (pstmt != null) {
					pstmt.close();
				}
			} catch (Exception e2) {}
		}
		return emailAddress;
	}

	/**
	 * Read the email addresses of the preferred contacts in a performer group.
	 * A performer unit id that is not a number is bound as SQL NULL.
	 * @param districtId the district id
	 * @param caseTypeId the case type id
	 * @param performerUnitId the performer unit id
	 * @param conn the connection to the database
	 * @return String The comma separated set of email addresses
	 */
	public String getPerformerMailAddressList(String districtId, String caseTypeId, String performerUnitId, Connection conn) {
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		String tmpstr = null;
		String emailAddress = "";
		boolean flag = true;
		try {
			// Only users with preferred contact 1 in the given performer unit are read, in sort
			// order.
			String buff = " select au.email " +
				"from  arendeadm.ACS_USER au, arendeadm.PERFORMER_GROUP_USER hg " +
				" where hg.case_type_id = ? " +
				" and hg.district_id = ? " +
				" and hg.performer_unit_id = ? " +
				" and hg.user_id = au.userid and hg.preferedcontactid=1 order by hg.sort_order";

			pstmt = conn.prepareStatement(buff);
			pstmt.setInt(1, Integer.parseInt(caseTypeId));
			pstmt.setInt(2, Integer.parseInt(districtId));
			try {
				int performerId = Integer.parseInt(performerUnitId);
				pstmt.setInt(3, performerId);
			} catch (NumberFormatException ni) {
				// A performer unit id that does not parse is bound as SQL NULL, and "= NULL"
				// matches no rows in SQL, so such a call returns an empty string rather than
				// failing.
				pstmt.setNull(3, Types.INTEGER);	
			}
			
			rs = pstmt.executeQuery();
			while(rs.next()) {
				tmpstr = rs.getString(1);
			    if (flag) {
					emailAddress = (rs.wasNull() ? "" : tmpstr);
				    flag = false;
			    } else {
					emailAddress = emailAddress + "," + (rs.wasNull() ? "" : tmpstr);
			    }
			}
		} catch (Exception e) {
			BaseLogHandler.error(BaseCaseDAO.class.getName(), true, e);
		} finally {
			try {
				if (rs != null) {
					rs.close();
				}
			} catch (Exception e3) {}
			try {
				if (pstmt != null) {
					pstmt.close();
				}
			} catch (Exception e2) {}
		}
		return emailAddress;
	}

	/**
	 * Read the user by case type, distric id, and performer unit id.
	 * 
	 * @param districtId the district id
	 * @param caseTypeId the case type id
	 * @param performerUnitId the performer unit id
	 * @param conn The connection to the database
	 * @return Collection Thecollection of user names
	 */
	
	public Collection getUserNameByPerformerGroup(String districtId, String caseTypeId, String performerUnitId, Connection conn) {
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		String tmpstr = null;
		Collection names = null;
		try {
			String buff = " select au.username " +										
				"from  arendeadm.ACS_USER au, arendeadm.PERFORMER_GROUP_USER hg " +
				" where hg.case_type_id = ? " +
				" and hg.district_id = ? " +
				" and hg.performer_unit_id = ? " +
				" and hg.user_id = au.userid order by hg.sort_order";

			pstmt = conn.prepareStatement(buff);
			pstmt.setInt(1, Integer.parseInt(caseTypeId));
			pstmt.setInt(2, Integer.parseInt(districtId));
			// Unlike the mail lookup, a non-numeric performer unit id throws here. The method then
			// returns null instead of an empty collection.
			pstmt.setInt(3, Integer.parseInt(performerUnitId));
			rs = pstmt.executeQuery();
			names = new Vector();
			while(rs.next()) {
				tmpstr = rs.getString(1);
				// A null username is added as null; it is not replaced by "".
				names.add(tmpstr);
			}
		} catch (Exception e) {
			BaseLogHandler.error(BaseCaseDAO.class.getName(), true, e);
		} finally {
			try {
				if (rs != null) {
					rs.close();
				}
			} catch (Exception e3) {}
			try {
				if (pstmt != null) {
					pstmt.close();
				}
			} catch (Exception e2) {}
		}
		return names;
	}


	/**
	 * Read the cellphone numbers of the SMS contacts in the handling groups,
	 * as "+46" numbers separated by semicolons.
	 */
	public String getSMSPhoneNumberList(String districtId, String caseTypeId, Connection conn) {
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		String tmpstr = null;
		String phoneNumber="";
		int count = 0;
		try {
			// Preferred contact id 4 marks the SMS contacts, while the mail queries use 1.
			String buff = " select au.CELLPHONE " +								// Cellphone address
			" from arendeadm.USER_HANDLING_GROUP uhg, " +
			" arendeadm.ACS_USER au, arendeadm.HANDLING_GROUP hg " +
			" where hg.case_type_id = ? " +
			" and hg.district_id = ? " +
			" and hg.handling_group_id = uhg.handling_group_id and " +
			"uhg.user_id = au.userid and uhg.preferedcontactid=4 order by uhg.sort_order ";

			pstmt = conn.prepareStatement(buff);
			pstmt.setInt(1, Integer.parseInt(caseTypeId));
			pstmt.setInt(2, Integer.parseInt(districtId));
			rs = pstmt.executeQuery();
			while(rs.next()) {
				// The count is raised before the null check, so skipped rows still count toward
				// the separator choice.
				count++;
				tmpstr = rs.getString(1);
				if (tmpstr != null && !tmpstr.equals("") ) {
					tmpstr.trim();
					// Only one leading zero is dropped before "+46" is prepended, so "070-1234567"
					// becomes "70-1234567" here and "+46701234567" at the end.
					if ( tmpstr.substring(0,1).equals("0") ) {
						tmpstr = tmpstr.substring(1);
					}
					
					// Only the first hyphen is removed; a number with two hyphens keeps the second
					// one. A hyphen in the first position is also left in place, because the test
					// is "> 0".
					int test = tmpstr.indexOf("-");
					if(test > 0){
						tmpstr = tmpstr.substring(0,test) + tmpstr.substring(test+1);
					}
					// Only the first slash is removed, under the same first-position rule as the
					// hyphen above.
					test = tmpstr.indexOf("/");
					if(test > 0){
						tmpstr = tmpstr.substring(0,test) + tmpstr.substring(test+1);
					}
					
					// The separator is chosen by the row count, which also counts rows whose
					// cellphone is null or empty. If the first rows are skipped, the first number
					// written still gets a leading ";".
					if (count == 1){
						phoneNumber = "+46" + tmpstr;
					}
					else{
						phoneNumber = phoneNumber + ";" + "+46" + tmpstr;
					}
				} 
			} 
		} catch (Exception e) {
			BaseLogHandler.error(BaseCaseDAO.class.getName(), true, e);
		} finally {
			try {
				if (rs != null) {
					rs.close();
				}
			} catch (Exception e3) {}
			try {
				if (pstmt != null) {
					pstmt.close();
				}
			} catch (Exception e2) {}
		}
		return phoneNumber;
	}


	/**
	 * Read the cellphone numbers of the SMS contacts for a pre-order case,
	 * as "+46" numbers separated by semicolons.
	 */
	public String getRecieversSMSPhoneNumberListForPreOrder(String caseId, Connection conn) {
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		String tmpstr = null;
		String phoneNumber = "";
		int count = 0;
		try {
			   // This mirrors the pre-order mail query, but it reads cellphones of preferred
			   // contact 4.
			   String buff = "  select au.CELLPHONE  " +
								" from " + WMSConfig.getCaseHandlingProperty().getCaseTimestampTableName() + " ct, " +
								"  arendeadm.ACS_USER au, " +
								"  arendeadm.USER_HANDLING_GROUP uhg, " +
								"  arendeadm.HANDLING_GROUP hg, " +
								"  arendeadm.case_info c1, " +
								"  arendeadm.case_info c2 " +
								"  where c1.case_id = ? " +
								"  and c1.parent_case_id = c2.CASE_ID " +
								"  and c2.parent_case_id = ct.case_id   " +
								"  and ct.TIMESTAMP_ID = 2  " +
								"  and upper(au.username) = upper(ct.timestamp_sign)  " +
								"  and hg.case_type_id = c2.case_type_id  " +
								"  and hg.district_id = c2.district_id  " +
								"  and hg.handling_group_id = uhg.handling_group_id " +
								"  and uhg.preferedcontactid=4 " +
								"  and hg.handling_group_id = uhg.handling_group_id " +
								"  and uhg.user_id = au.userid";

			pstmt = conn.prepareStatement(buff);
			pstmt.setInt(1, Integer.parseInt(caseId));
			rs = pstmt.executeQuery();
			while(rs.next()) {
				count++;
				tmpstr = rs.getString(1);
				if (tmpstr != null && !tmpstr.equals("") ) {
					tmpstr.trim();
					// Only one leading zero and the first hyphen are taken out, so "070-1234567"
					// becomes "+46701234567".
					if ( tmpstr.substring(0,1).equals("0") ) {
						tmpstr = tmpstr.substring(1);
					}
					
					int test = tmpstr.indexOf("-");
					if(test > 0){
						tmpstr = tmpstr.substring(0,test) + tmpstr.substring(test+1);
					}
					
					// The separator follows the same row-count rule as the handling-group SMS
					// list. This list removes hyphens but not slashes.
					if (count == 1){
						phoneNumber = "+46" + tmpstr;
					}
					else{
						phoneNumber = phoneNumber + ";" + "+46" + tmpstr;
					}
				} 
			} 
		} catch (Exception e) {
			BaseLogHandler.error(BaseCaseDAO.class.getName(), true, e);
		} finally {
			try {
				if (rs != null) {
					rs.close();
				}
			} catch (Exception e3) {}
			try {
				if (pstmt != null) {
					pstmt.close();
				}
			} catch (Exception e2) {}
		}
		return phoneNumber;
	}
	
}
