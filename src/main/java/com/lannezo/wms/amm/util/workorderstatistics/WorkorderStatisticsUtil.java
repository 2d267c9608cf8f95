/*
 * Holds a fixed three-level table of statistics follow-up types, their work order types and their
 * case types, and turns it into drop-down lists. The table is built once in the static block, and
 * the methods shown only read it. getWorkorderTypeList and getCaseTypeList walk the table by id
 * and resolve each id through the shared Cache with CaseTypeCacheLoader. Each list they build
 * starts with a "Välj..." entry. translate separately maps report constant strings to display
 * labels.
 */
package com.lannezo.wms.amm.util.workorderstatistics;

import com.lannezo.exception.ApplicationException;
import com.lannezo.util.ListBoxBeanData;
import com.lannezo.util.StringUtil;
import com.lannezo.util.cache.Cache;
import com.lannezo.util.cache.NamedCacheItem;
import com.lannezo.wms.casehandling.cache.CaseTypeCacheLoader;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

import se.melritix.kss.logging.BaseLogHandler;

public class WorkorderStatisticsUtil {


	/**
	 * Every innermost value is null, so each case-type map serves only as a set of ids; the
	 * lookups read keySet() and never the values.
	 */
	protected static HashMap statisticsFollowUpMap;

	// follow-up type id -> work order type id -> case type id
	static {
		statisticsFollowUpMap = new HashMap();
		// workorderTypes and caseTypes are reassigned to new maps before each group is filled;
		// putting into the previous instance would merge the entries of different work order types
		// or follow-up types.
		HashMap workorderTypes;
		HashMap caseTypes;


		/****************** Restinsats ******************/
		workorderTypes = new HashMap();

		// Planerad Restinsats
		caseTypes = new HashMap();
		caseTypes.put("157", null);
		workorderTypes.put("151", caseTypes);

		// Follow-up type "1" ends up with a single work order type, "151", whose only case type is
		// "157".
		statisticsFollowUpMap.put("1", workorderTypes);


		/****************** K G ******************/
		workorderTypes = new HashMap();

		// Planerad Restinsats
		caseTypes = new HashMap();
		// Follow-up type "2" repeats the "151" entry in a new map of its own, so the two follow-up
		// types share no map instances.
		caseTypes.put("157", null);
		workorderTypes.put("151", caseTypes);

		// kabelbyte
		caseTypes = new HashMap();
		caseTypes.put("180", null);
		caseTypes.put("160", null);
		caseTypes.put("170", null);
		workorderTypes.put("175", caseTypes);

		// stolpbyte
		caseTypes = new HashMap();
		caseTypes.put("162", null);
		workorderTypes.put("176", caseTypes);

		// mätarbyte
		caseTypes = new HashMap();
		caseTypes.put("157", null);
		workorderTypes.put("203", caseTypes);

		// kontrollbyte
		caseTypes = new HashMap();
		caseTypes.put("199", null);
		workorderTypes.put("206", caseTypes);

		// övrigt
		caseTypes = new HashMap();
		caseTypes.put("198", null);
		caseTypes.put("209", null);
		caseTypes.put("168", null);
		caseTypes.put("172", null);
		caseTypes.put("139", null);
		caseTypes.put("112", null);
		caseTypes.put("127", null);
		caseTypes.put("147", null);
		caseTypes.put("205", null);
		workorderTypes.put("177", caseTypes);

		caseTypes = new HashMap();
		caseTypes.put("210", null);
		workorderTypes.put("211", caseTypes);

		caseTypes = new HashMap();
		caseTypes.put("212", null);
		workorderTypes.put("207", caseTypes);




		// Follow-up type "2" ends with eight work order types, and case type "157" appears under
		// both "151" and "203".
		statisticsFollowUpMap.put("2", workorderTypes);


	}



	public static Collection getFollowUpTypeList() {

		return null;

	}


	/**
	 * Returns null when followUpTypeId has no entry, which includes null because no null key is
	 * stored. Otherwise it returns the placeholder followed by one entry per work order type id,
	 * in HashMap key order, which is unspecified. For "1" the list has two entries: the
	 * placeholder and the cached item for "151".
	 */
	public static Collection getWorkorderTypeList(String followUpTypeId) {

		Collection result = null;
		HashMap workorderTypeMap = (HashMap) statisticsFollowUpMap.get(followUpTypeId);

		if (workorderTypeMap != null) {

			result = new ArrayList();
			ListBoxBeanData lbbd = new ListBoxBeanData();
			lbbd.setName("Välj...");
			result.add(lbbd);

			NamedCacheItem caseTypeData = null;

			Iterator it = workorderTypeMap.keySet().iterator();
			while (it.hasNext()) {

				String workorderTypeId = (String) it.next();

				// Reset on each pass so that a failed lookup adds null rather than repeating the
				// previous item.
				caseTypeData = null;
				try {
					// Work order type ids are looked up with CaseTypeCacheLoader, the same loader
					// getCaseTypeList uses for case type ids.
					caseTypeData = (NamedCacheItem) Cache.getInstance().getCachedItem(CaseTypeCacheLoader.class, workorderTypeId);
				}
				catch (ApplicationException e) {
					BaseLogHandler.debug(WorkorderStatisticsUtil.class.getName(), "getWorkorderTypeList", workorderTypeId + " not found in Cache");
				}

				// Null entries are added as well, so the list size is always the key count plus
				// one.
				result.add(caseTypeData);

			}

		}

		return result;

	}


	/**
	 * Both ids must match the table, or null is returned. For ("2", "175") the result is the
	 * placeholder plus the cached items for "180", "160" and "170", in unspecified HashMap order.
	 */
	public static Collection getCaseTypeList(String followUpTypeId, String workorderTypeId) {

		Collection result = null;
		HashMap workorderTypeMap = null;
		HashMap caseTypeMap = null;

		workorderTypeMap = (HashMap) statisticsFollowUpMap.get(followUpTypeId);

		if (workorderTypeMap != null) {

			caseTypeMap = (HashMap) workorderTypeMap.get(workorderTypeId);

			if (caseTypeMap != null) {

				result = new ArrayList();
				ListBoxBeanData lbbd = new ListBoxBeanData();
				lbbd.setName("Välj...");
				result.add(lbbd);

				NamedCacheItem caseTypeData = null;

				Iterator it = caseTypeMap.keySet().iterator();
				while (it.hasNext()) {

					String caseTypeId = (String) it.next();

					// A lookup failure here is swallowed without any log and adds null; the reset
					// keeps the previous item from being repeated.
					caseTypeData = null;
					try {
						caseTypeData = (NamedCacheItem) Cache.getInstance().getCachedItem(CaseTypeCacheLoader.class, caseTypeId);
					}
					catch (ApplicationException apple) {
					}

					result.add(caseTypeData);

				}

			}

		}

		return result;

	}


	/**
	 * Translates report constant names to Swedish names
	 */
	public static String translate(String workorderReportConstants) {
		// Blank input returns an empty string without logging, unlike an unknown value.
		if (StringUtil.isBlank(workorderReportConstants)) {
			return "";
		}
		// Matching is exact and case-sensitive, so "monday" falls through to the not-found branch.
		if (workorderReportConstants.equals("MONDAY")) {
			return "Måndag" ;
		}
		else if (workorderReportConstants.equals("TUESDAY")) {
			return "Tisdag" ;
		}
		else if (workorderReportConstants.equals("WEDNESDAY")) {
			return "Onsdag" ;
		}
		else if (workorderReportConstants.equals("THURSDAY")) {
			return "Torsdag" ;
		}
		else if (workorderReportConstants.equals("FRIDAY")) {
			return "Fredag" ;
		}
		else if (workorderReportConstants.equals("SATURDAY")) {
			return "Lördag" ;
		}
		else if (workorderReportConstants.equals("SUNDAY")) {
			return "Söndag" ;
		}
		else if (workorderReportConstants.equals("TOTAL_WEEK")) {
			return "Totalt antal" ;
		}
		else if (workorderReportConstants.equals("TOTAL_MONTH")) {
			return "Totalt månad" ;
		}
		else if (workorderReportConstants.equals("Totalt antal anl. i MSA")) {
			// These three labels are already in display form and pass through unchanged, so they
			// are not logged as unknown.
			return "Totalt antal anl. i MSA" ;
		}
		else if (workorderReportConstants.equals("Totalt antal plannerade arbetsordrar")) {
			return "Totalt antal plannerade arbetsordrar" ;
		}
		else if (workorderReportConstants.equals("Totalt antal utförda arbetsordrar")) {
			return "Totalt antal utförda arbetsordrar" ;
		}
		else if (workorderReportConstants.equals("TOTAL_QUALITY")) {
			// "TOTAL_QUALITY" yields "Total", "TOTAL" yields "Totalt" and "TOTAL_WEEK" yields
			// "Totalt antal", so callers must pass the constant that belongs to their report.
			return "Total" ;
		}
		else if (workorderReportConstants.equals("A")) {
			return "Kvalitet A" ;
		}
		else if (workorderReportConstants.equals("B")) {
			return "Kvalitet B" ;
		}
		else if (workorderReportConstants.equals("C")) {
			return "Kvalitet C" ;
		}
		else if (workorderReportConstants.equals("D")) {
			return "Kvalitet D" ;
		}
		else if (workorderReportConstants.equals("TOTAL")) {
			return "Totalt" ;
		}

		// Unknown values are logged at debug level and shown as an empty label.
		BaseLogHandler.debug(WorkorderStatisticsUtil.class.getName(), "translate", "String:" + workorderReportConstants + " not found");

		return "";
	}


}
