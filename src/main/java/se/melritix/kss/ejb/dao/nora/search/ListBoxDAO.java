/*
 * Declares lookups that each take a JDBC Connection from the caller and return an untyped
 * Collection for one selection list, such as borrowers, key and loan types, area codes,
 * municipalities and error-report categories or users.
 */
package se.melritix.kss.ejb.dao.nora.search;

import java.sql.Connection;
import java.util.Collection;

public interface ListBoxDAO{

	
	public Collection getBorrowerList(Connection conn);
	public Collection getAssignerList(Connection conn);
	public Collection getAttestList(Connection conn);
	public Collection getProductionKeyTypeList(Connection conn);
	public Collection getProductionLoanTypeList(Connection conn);
	public Collection getAreaCodeList(Connection conn);
	public Collection getMunicipalityList(Connection conn);
	public Collection getErrorReportTypeList(Connection conn);
	public Collection getErrorReportPurposeList(Connection conn);
	public Collection getErrorReportSourceList(Connection conn);
	/**
	 * The two getErrorReportStatusList overloads differ only by the isSpecial string; the
	 * interface leaves its meaning to the implementing class.
	 */
	public Collection getErrorReportStatusList(String isSpecial, Connection conn);
	public Collection getErrorReportStatusList(Connection conn);
	public Collection getCreateErrorReportUserList(Connection conn);
}
