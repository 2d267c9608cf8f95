/*
 * Adds key numbers from NORA to installations in the STH, LDG and TBY networks. init prepares one
 * query by property number on a NORA connection. For each item in those networks, processReading
 * either runs that query and stores the key list plus a joined key string, or, when the property
 * number is missing or empty, clears keyNo. Items in any other network pass through untouched. end
 * closes the statement and connection.
 */
package se.melritix.kss.ejb.service.mrp.export.commands;

import com.lannezo.exception.DAOException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import se.melritix.kss.ejb.service.exports.CompositeExportInstallationVO;
import se.melritix.kss.ejb.service.exports.CompositeExportReadingVO;
import se.melritix.kss.ejb.service.exports.KeyInfoBeanData;
import se.melritix.kss.ejb.service.mrp.MRPProcessUtil;
import se.melritix.kss.ejb.service.mrp.export.MrpExportProcessCompositeData;

/**
 * <p>Title: MRPKeyInformationCommand </p>
 * <p>Description: Sub-command klass som implementerar metoden processReading() som hämtar ut nyckel-information</p>
 * från NORA för en anläggning.
 *
 */

public class MRPKeyInformationCommand extends MRPExportSubCommand{
	/**
	 * Selects keys that are in use and still linked to the property (the link has no end date),
	 * ordered by property number and then the not-addressed flag. Only the first column is read.
	 */
	String sql = "select ck.cke_keynumber, pk.PROPERTYNO, ck.CKE_NOT_ADDRESSED from nora_customer_key ck, "
		+"\nnora_property_key pk where ck.CKE_ID = pk.CKE_ID and pk.pk_end_date is null and ck.CKE_NOT_IN_USE = 'N' "
		+"\nand pk.PROPERTYNO = ? "
		+"\norder by 2,3\n";

	private Connection conn = null;
	PreparedStatement pstmt = null;

	/** Nyckel-info läser vi enbart ut kring objekt som tillhör dessa nät. */
	static List networksThatHaveKeyInformation = new ArrayList();
	static{
		networksThatHaveKeyInformation.add("STH");
		networksThatHaveKeyInformation.add("LDG");
		networksThatHaveKeyInformation.add("TBY");
	}

	public MRPKeyInformationCommand (){
	}

	public void init() throws Exception{
		// Closing first means a repeated init does not leave the previous statement and connection
		// open.
		MRPProcessUtil.closeSilent(pstmt);
		MRPProcessUtil.closeSilent(conn);
		conn = MRPProcessUtil.getNoraConnection();
		logInformation("init", "\n"+sql);
		pstmt = conn.prepareStatement(sql);
	}

	public void end() throws Exception{
		MRPProcessUtil.closeSilent(pstmt);
		MRPProcessUtil.closeSilent(conn);
	}

	protected CompositeExportReadingVO processReading(MrpExportProcessCompositeData input, CompositeExportReadingVO item) throws Exception {
		CompositeExportInstallationVO instvo = item.getCompositeExportInstallationVO();

		// The query runs only for listed networks with a non-empty property number.
		if(networksThatHaveKeyInformation.contains(instvo.getNetwork()) && instvo.getPropertyNo() != null && !instvo.getPropertyNo().equals("")){
			try{
				populateKeyInformation(instvo);
				logInformation(item, "processReading", "Hämta nyckelinformation utförd.");
			}
			catch(DAOException e){
				logInformation(item, "processReading", "Hämta nyckelinformation misslyckades.", e);
				throw e;
			}
		}

		// Same network but no property number: the key number already held from installation data
		// is blanked, so it is not exported.
		if(networksThatHaveKeyInformation.contains(instvo.getNetwork()) && (instvo.getPropertyNo() == null || instvo.getPropertyNo().equals(""))){
			instvo.setKeyNo("");
			logInformation(item, "processReading", "Tar bort nyckelinformation som kommer från anl.");
		}

		return item;
	}

	protected void populateKeyInformation(CompositeExportInstallationVO instvo) throws DAOException{
		ResultSet rs = null;
		try{
			// Clears the previous item's property number before binding the current one.
			pstmt.clearParameters();
			pstmt.setString(1, instvo.getPropertyNo());
			rs = pstmt.executeQuery();

			ArrayList list = populateFromResultset(rs);

			// Both fields are set. If no rows match, the list is empty and keyNo becomes "".
			instvo.setKeyInfos(list);
			String keyInfo = keyInfoToString(list);
			instvo.setKeyNo(keyInfo);
		}
		catch(SQLException sqlEx){
			throw new DAOException("Ett databasfel uppstod när nyckelinformation skulle hämtas.",
					sqlEx.getMessage(),
					this.getClass().getName() +".populateKeyInformation()", "NORADB", sqlEx);
		}
		catch(Exception e){
			throw new DAOException("Ett databasfel uppstod när nyckelinformation skulle hämtas.",
					e.getMessage(),
					this.getClass().getName() +".populateKeyInformation()", "NORADB", e);
		}

		finally{
			try{
				// On success populateFromResultset has already closed rs. This covers the failure
				// paths, and any close error is ignored.
				if(rs != null) rs.close();
			}catch(Exception e){}
		}
	}

	/**
	 * Each key is followed by a space, so keys "A1" and "B2" give "A1 B2 ", including the trailing
	 * space.
	 */
	private String keyInfoToString(ArrayList list){
		StringBuffer b = new StringBuffer();
		for(int j=0; j < list.size(); j++){
			KeyInfoBeanData ki = (KeyInfoBeanData)list.get(j);
			b.append(ki.getKiKeyNo()).append(" ");
		}
		return b.toString();
	}

	/**
	 * Keeps the row order from the query's ORDER BY and fills only the key number of each bean.
	 */
	private ArrayList populateFromResultset(ResultSet rs) throws SQLException{
		ArrayList list = new ArrayList();
		while(rs.next()){
			KeyInfoBeanData keyinfo = new KeyInfoBeanData();
			keyinfo.setKiKeyNo(rs.getString(1));
			list.add(keyinfo);
		}

		rs.close();

		return list;
	}
}
