/*
 * Runs a property search against the nora_property_view database view and returns each matching
 * row as a PropertyVO. Each non-empty field of the address and property data in the given
 * PropertyVO adds one equality condition with a placeholder, and its value is pushed onto a
 * parameter list in the same order. Binding then walks that list, so the query text and the values
 * always stay aligned. Result columns are read by position into fresh PropertyVO objects, and the
 * result set and statement are closed in a finally block.
 */
package se.melritix.kss.ejb.dao.nora.search;

import com.lannezo.exception.DAOException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Vector;

import se.melritix.kss.ejb.dao.BaseDAO;
import se.melritix.kss.ejb.entity.property.PropertyBeanData;
import se.melritix.kss.ejb.entity.propertyaddress.PropertyAddressBeanData;
import se.melritix.kss.ejb.service.nora.propertykey.PropertyVO;

public class OracleSearchPropertyDAO extends BaseDAO implements
		SearchPropertyDAO{

	public OracleSearchPropertyDAO() {
	}

	/**
	 * Returns a Vector of PropertyVO objects, or an empty one when nothing matches. Any exception
	 * is wrapped in a DAOException, including a NullPointerException when data, its bean data or
	 * conn is null. The caller owns conn; only the statement and result set are closed here.
	 */
	public Collection searchProperty(PropertyVO data, Connection conn)
			throws DAOException{
		PreparedStatement stmt = null;
		ResultSet rset = null;
		StringBuffer buff = new StringBuffer(200);
		Vector properties = new Vector();
		PropertyBeanData pbd = null;
		PropertyAddressBeanData pabd = null;
		// Values bound to the placeholders, in the order they appear in the query
		List params = new ArrayList();

		try{
			pbd = data.getPropertyBeanData();
			pabd = data.getPropertyAddressBeanData();

			buff.append("select STREET,STREETNO,LETTER,POSTCODE,POSTADDRESS,BLOCK,PLOT,COUNTY,MUNICIPALITY,PARISH,");
			buff.append("PRO_ID,PROPERTY_INFORMATION,ELECTRICITY,DISTRICT_HEATING,GAS,NEAR_HEAT,DISTRICT_CHILL,HIGH_VOLTAGE,");
			buff.append("CONTACT_NAME,CONTACT_PHONE,KEEPER_NAME,KEEPER_COMPANY ");
			buff.append("from nora.nora_property_view ");
			// The always-true condition lets every filter start with " and" whatever came before.
			// With no filters set, the query matches every row up to the row cap.
			buff.append("where 1 = 1");
			if (pabd.getPaStreet() != null && !pabd.getPaStreet().equals("")) {
				// Both the column and the street value are upper-cased, so the match ignores case.
				buff.append(" and upper(street)= upper(?)");
				params.add(pabd.getPaStreet());
			}
			if (pabd.getPaStreetNo() != null && !pabd.getPaStreetNo().equals("")) {
				buff.append(" and streetno= ?");
				params.add(pabd.getPaStreetNo());
			}
			if (pabd.getPaLetter() != null && !pabd.getPaLetter().equals("")) {
				buff.append(" and letter= ?");
				params.add(pabd.getPaLetter());
			}
			if (pbd.getPBlock() != null && !pbd.getPBlock().equals("")) {
				buff.append(" and block= ?");
				params.add(pbd.getPBlock());
			}
			if (pbd.getPPlot() != null && !pbd.getPPlot().equals("")) {
				buff.append(" and plot= ?");
				params.add(pbd.getPPlot());
			}
			if (pbd.getPParish() != null && !pbd.getPParish().equals("")) {
				buff.append(" and parish= ?");
				params.add(pbd.getPParish());
			}
			if (pbd.getPMunicipality() != null && !pbd.getPMunicipality().equals("")) {
				buff.append(" and municipality= ?");
				params.add(pbd.getPMunicipality());
			}
			if (pbd.getPCounty() != null && !pbd.getPCounty().equals("")) {
				buff.append(" and county= ?");
				params.add(pbd.getPCounty());
			}

			stmt = conn.prepareStatement(buff.toString());
			// JDBC parameter indices start at 1. For example, with only street and block set,
			// params is [street, block], and they bind to placeholders 1 and 2.
			for (int p = 0; p < params.size(); p++)
				stmt.setObject(p + 1, params.get(p));
			// The driver returns at most 100 rows, and further matches are dropped without any
			// notice.
			stmt.setMaxRows(100);
			rset = stmt.executeQuery();

			PropertyVO spkvo = null;
			int i = 0;
			while (rset.next()){
				spkvo = new PropertyVO();
				// The counter is reset for each row. Because it is pre-incremented, the first read
				// is column 1 (STREET), and the second getString in each line reads the same
				// column again. The order of these reads must follow the select list: the eleventh
				// read is PRO_ID, which goes into the property number.
				i = 0;

				// NULL columns are stored as empty strings, so callers never see null in these
				// fields.
				spkvo.getPropertyAddressBeanData().setPaStreet(rset.getString(++i) != null ? rset.getString(i) : "");
				spkvo.getPropertyAddressBeanData().setPaStreetNo(rset.getString(++i) != null ? rset.getString(i) : "");
				spkvo.getPropertyAddressBeanData().setPaLetter(rset.getString(++i) != null ? rset.getString(i) : "");
				spkvo.getPropertyAddressBeanData().setPaPostCode(rset.getString(++i) != null ? rset.getString(i) : "");
				spkvo.getPropertyAddressBeanData().setPaPostAddress(rset.getString(++i) != null ? rset.getString(i) : "");
				spkvo.getPropertyBeanData().setPBlock(rset.getString(++i) != null ? rset.getString(i) : "");
				spkvo.getPropertyBeanData().setPPlot(rset.getString(++i) != null ? rset.getString(i) : "");
				spkvo.getPropertyBeanData().setPCounty(rset.getString(++i) != null ? rset.getString(i) : "");
				spkvo.getPropertyBeanData().setPMunicipality(rset.getString(++i) != null ? rset.getString(i) : "");
				spkvo.getPropertyBeanData().setPParish(rset.getString(++i) != null ? rset.getString(i) : "");
				spkvo.getPropertyBeanData().setPPropertyNo(rset.getString(++i) != null ? rset.getString(i) : "");
				spkvo.getPropertyBeanData().setPInformation(rset.getString(++i) != null ? rset.getString(i) : "");
				spkvo.getPropertyBeanData().setPElectricity(rset.getString(++i) != null ? rset.getString(i) : "");
				spkvo.getPropertyBeanData().setPDistrictHeating(rset.getString(++i) != null ? rset.getString(i) : "");
				spkvo.getPropertyBeanData().setPGas(rset.getString(++i) != null ? rset.getString(i) : "");
				spkvo.getPropertyBeanData().setPNearHeat(rset.getString(++i) != null ? rset.getString(i) : "");
				spkvo.getPropertyBeanData().setPDistrictChill(rset.getString(++i) != null ? rset.getString(i) : "");
				spkvo.getPropertyBeanData().setPHighVoltage(rset.getString(++i) != null ? rset.getString(i) : "");

				properties.add(spkvo);
			}

		} catch (SQLException sqlEx){
			// Keeps the driver's message, the failing method's name and the code "ANL" alongside
			// the cause.
			throw new DAOException("Ett databasfel uppstod när en sökning efter fastigheter skulle utföras.", sqlEx
					.getMessage(), getClass().getName() + ".searchProperty()", "ANL", sqlEx);
		} catch (Exception e){
			// Other failures, such as null input, get the same message as database errors.
			throw new DAOException("Ett databasfel uppstod när en sökning efter fastigheter skulle utföras.", e
					.getMessage(), getClass().getName() + ".searchProperty()", "ANL", e);
		} finally{
			try{
				// Close failures are swallowed so they cannot replace the returned result or a
				// DAOException already being thrown.
				if (rset != null) rset.close();
			} catch (Exception ignored)
			{
				;
			}
			try
			{
				if (stmt != null){
					stmt.setMaxRows(0);
					stmt.close();
				}
			} catch (Exception e){
				;
			}
		}

		return properties;
	}

}
