/*
 * Translates spreadsheet header texts into property names without regard to case, filling its
 * lookup map from the mapping table on first use. A header with no entry comes back unchanged, so
 * "ANLÄGGNINGSID" gives "deliverySiteId" while "Notes" stays "Notes".
 */
package com.lannezo.util.imports;

import java.util.HashMap;

public final class ExcelHeadMapping {
	
	static String[][] mapping = {
		{"Ärendedatum","caseDate"},
		{"Anläggningsid","deliverySiteId"},
		{"Tidigare anlid","installationId"},
		{"Nätområde","netArea"},
		{"Ärende","errandNo"},
		{"Kundnr","customerNo"},
		{"Orsak","reason"},
		{"Påbörjat","startDate"},
		{"BALANSÄGARE","balanceOwner"},
		{"BA_ID","ba_id"},
		{"LEVERANTÖR","supplier"},
		{"LEV_ID","lev_id"}};
	
	static HashMap map = new HashMap();
	
	public static String getAttributeName(String excelHeadName){
		if (map.isEmpty())
			initMap();
		// A null header throws NullPointerException here.
		String attributeName = (String) map.get(excelHeadName.toLowerCase());
		if (attributeName == null || attributeName.trim().equals(""))
			return excelHeadName;
		return (String)map.get(excelHeadName.toLowerCase());
	}
	
	private static void initMap(){
		for (int i = 0;i<mapping.length;i++)
			map.put(mapping[i][0].toLowerCase(), mapping[i][1]);
	}
}
