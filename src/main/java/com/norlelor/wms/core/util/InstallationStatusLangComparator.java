/*
 * Holds each installation status as a pair of English and Swedish names, and checks or lists the
 * names of a status given either one. The static block registers both names of a pair as keys
 * sharing one list, so a lookup in either language returns the same values.
 */
package com.norlelor.wms.core.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Static comparator for a installation status
 *
 */
public class InstallationStatusLangComparator {

	/**
	 * Filled once in the static block; getStatuses returns the shared list itself, so a change to
	 * it shows under both keys of the pair.
	 */
	private static Map<String, Collection<String>> installationStatus = new HashMap();

	static {
		List<String> list = new ArrayList<String>();
		list.add("Active");
		list.add("Aktiv");
		installationStatus.put("Active", list);
		installationStatus.put("Aktiv", list);
		list = new ArrayList<String>();
		list.add("Connecting");
		list.add("Inkoppling");
		installationStatus.put("Connecting", list);
		installationStatus.put("Inkoppling", list);
		list = new ArrayList<String>();
		list.add("Completed");
		list.add("Avslutad");
		installationStatus.put("Completed", list);
		installationStatus.put("Avslutad", list);
		list = new ArrayList<String>();
		list.add("Discon. Contract less");
		list.add("Från.avtalslös");
		installationStatus.put("Discon. Contract less", list);
		installationStatus.put("Från.avtalslös", list);
		list = new ArrayList<String>();
		list.add("Discon. Contractual breach");
		list.add("Från.avtalsbrott");
		installationStatus.put("Discon. Contractual breach", list);
		installationStatus.put("Från.avtalsbrott", list);
		list = new ArrayList<String>();
		list.add("Discon. Optional");
		list.add("Från.frivillig");
		installationStatus.put("Discon. Optional", list);
		installationStatus.put("Från.frivillig", list);
		list = new ArrayList<String>();
		list.add("Dis.cred.control");
		list.add("Från.beg.säkerhet");
		installationStatus.put("Dis.cred.control", list);
		installationStatus.put("Från.beg.säkerhet", list);
	}

	/**
	 * Looks up the pair for statusConst and matches status case-insensitively against both names,
	 * e.g. compare("aktiv", "Active") is true. An unknown statusConst yields a null collection,
	 * whose NullPointerException is caught and gives false; a null status also gives false.
	 */
	public static boolean compare(String status, String statusConst) {
		try {
			Collection<String> values = installationStatus.get(statusConst);
			Iterator<String> it = values.iterator();
			while (it.hasNext()) {
				String stat = it.next();
				if (stat.equalsIgnoreCase(status))
					return true;
			}
			return false;
		} 
		catch(Exception e) {
			 return false;
		}
	}

	public static Collection<String> getStatuses(String key) {
		return installationStatus.get(key);
	}

	/**
	 * Quotes and comma-joins the names, e.g. key "Avslutad" gives "'Completed', 'Avslutad'"; an
	 * unknown key gives "".
	 */
	public static String getStatusesAsString(String key) {
		int i = 0;
		String statuses = "";
		List<String> values = (List<String>) installationStatus.get(key);
		if (values == null || values.isEmpty()) {
			return statuses;
		} else {
			// Stops before the last element so the final name is appended without a trailing
			// separator.
			for (; i < values.size()-1; i++) {
				statuses += "'" + values.get(i) + "', ";
			}
			statuses += "'" + values.get(i) + "'";
		}
		return statuses;
	}
}
