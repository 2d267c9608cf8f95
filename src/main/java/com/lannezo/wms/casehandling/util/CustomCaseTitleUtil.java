/*
 * Rebuilds a list of case search results as display rows and, depending on a configured column
 * mode, fills in installation address fields, an age for customers of type "P", and for
 * call-center rows a "last, first" name. The static initializer reads the mode once from the GUI
 * configuration. replaceUsingAdvancedTitle is the entry point. innerReplaceTitle picks base-case
 * or call-center handling from the first element and stores that choice in convertType, which
 * every helper branches on. Rows are converted first, then installations are fetched in one batch
 * by id and matched back row by row, then customers the same way.
 */
package com.lannezo.wms.casehandling.util;

import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.wms.casehandling.web.data.SearchCallcenterCaseGUI;
import com.lannezo.wms.casehandling.web.data.SearchCaseGUI;
import com.lannezo.wms.properties.GUIProperty;
import com.lannezo.wms.properties.WMSConfig;

import java.lang.reflect.InvocationTargetException;
import java.sql.Connection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;

import javax.ejb.ObjectNotFoundException;

import se.melritix.kss.ejb.dao.search.BaseSearchCustomerDAO;
import se.melritix.kss.ejb.dao.search.OracleSearchInstallationDAO;
import se.melritix.kss.ejb.dao.search.SearchInstallationDAO;
import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.ejb.entity.customer.CustomerBeanData;
import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.service.cases.CaseServiceBean;
import se.melritix.kss.ejb.service.mrp.MrpCallcenterCaseVO;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.KSSUtil;

public class CustomCaseTitleUtil {

	/**
	 * Instance state set at the start of each innerReplaceTitle call and read by every helper
	 * during that call.
	 */
	private static final int CONVERT_BASECASE = 0;
	private static final int CONVERT_PHONECASE = 1;
	private int convertType = CONVERT_BASECASE;

	public static final int CVC_DEFAULT = 0;
	public static final int CVC_ADDRESS = 1; // Befintlig funktionalitet, addressuppgifter kommer frn installation
	public static final int CVC_ADDRESS_AND_AGE = 2; // Address from installation, plus customer age

	/**
	 * Set by the static initializer from configuration; any other configured value, or a failure
	 * reading it, leaves CVC_DEFAULT, which makes the conversion return its input unchanged.
	 */
	public static int caseViewColumns = CVC_DEFAULT; // 0=default, 1=ADDRESS 2=ADDRESS_AND_AGE

	private CaseServiceBean csbean = null;

	static {
		doInit();
	}

	//---- Operations ---------------------------

	private static void doInit() {
		try {
			GUIProperty guip = WMSConfig.getGUIProperty();
			String choosen = guip.getCaseViewColumns();
			if ("ADDRESS_AND_AGE".equals(choosen)) {
				caseViewColumns = CVC_ADDRESS_AND_AGE;
			} else if ("ADDRESS".equals(choosen)) {
				caseViewColumns = CVC_ADDRESS;
			}
		} catch (Exception e) {
			BaseLogHandler.log(CustomCaseTitleUtil.class.getName(), "doInit", "Exception", e);
		}
	}

	public CustomCaseTitleUtil() {
	}

	/**
	 * Needed whenever results may hold case type 152, since findServiceInstallation calls this
	 * bean.
	 */
	public CustomCaseTitleUtil(CaseServiceBean csbean) {
		this.csbean = csbean;
	}

	public static int getCaseViewColumns() {
		return caseViewColumns;
	}

	/**
	 * Any exception from the conversion, such as a non-numeric id or a failed lookup, is logged
	 * and the original collection is returned as it came in.
	 */
	public Collection replaceUsingAdvancedTitle(Collection retVal, final Connection conn, final Connection conn2, BaseSearchCustomerDAO cdao) throws Exception {
		try {
			return innerReplaceTitle(retVal, conn, cdao, conn2);
		} catch (Exception e) {
			BaseLogHandler.log(CustomCaseTitleUtil.class.getName(), "replaceUsingAdvancedTitle", "Exception", e);
		}
		return retVal;
	}

	private Collection innerReplaceTitle(Collection retVal, final Connection conn, BaseSearchCustomerDAO cdao, Connection conn2) throws IllegalAccessException, InvocationTargetException,
			ApplicationException, ConstraintException, ObjectNotFoundException {
		// Default mode or no rows returns the input as is; the code below relies on there being at
		// least one element.
		if (caseViewColumns==CVC_DEFAULT || retVal.isEmpty()) {
			return retVal;
		}

		Object[] retValArray = retVal.toArray();
		// Only the first element decides the type, so all elements must be the same kind or the
		// casts in the helpers throw.
		if (retValArray[0] instanceof MrpCallcenterCaseVO) {
			convertType = CONVERT_PHONECASE;
		} else {
			convertType = CONVERT_BASECASE;
		}

		Collection returnData = new ArrayList();

		// Rows without an id keep the array default 0, so the batch searches get one slot per row
		// in row order.
		long[] installationIds = new long[retVal.size()];
		long[] customerIds = new long[retVal.size()];
		int length = retVal.size();
		for (int i = 0; i < length; i++) {
			Object data = retValArray[i];

			String installationId = getInstallationId(data);

			if (installationId != null) {
				installationIds[i] = Long.parseLong(installationId);
			}

			String customerId = getCustomerId(data);

			if (customerId != null) {
				customerIds[i] = Long.parseLong(customerId);
			}

			// The helpers later cast these new objects back to CaseBeanData or
			// MrpCallcenterCaseVO, so the display types must be assignable to those.
			Object newData = getNewObject(data);
			returnData.add(newData);
		}

		if (caseViewColumns==CVC_ADDRESS_AND_AGE || caseViewColumns==CVC_ADDRESS) {
			// One batch query for all installations; a row whose id finds no match keeps its
			// fields.
			SearchInstallationDAO idao = new OracleSearchInstallationDAO();
			Collection inst = idao.searchInstallations(installationIds, conn);

			Iterator i = returnData.iterator();
			while (i.hasNext()) {
				Object data = i.next();
				// For case type 152 this re-reads the id through the parent-case lookup a second
				// time.
				InstallationBeanData ibd = findInstallation(inst, getInstallationId(data));
				updateInstallation(data, ibd);
			}
		}
		if (caseViewColumns==CVC_ADDRESS_AND_AGE) {
			// Customers are fetched only in ADDRESS_AND_AGE mode, and over conn2 rather than conn.
			Collection cust = cdao.searchCustomers(customerIds, conn2);

			Iterator i = returnData.iterator();
			while (i.hasNext()) {
				Object data = i.next();
				CustomerBeanData cbd = findCustomer(cust, getCustomerId(data));
				updateCustomer(data, cbd);
			}
		}

		return returnData;
	}

	private void updateInstallation(Object _data, InstallationBeanData ibd) {
		if (ibd == null) {
			return;
		}
		if (convertType == CONVERT_BASECASE) {
			SearchCaseGUI data = (SearchCaseGUI) _data;
			// nullFree turns missing parts into empty strings so the row never holds null here.
			data.setStreetAddress(nullFree(ibd.getIStreet()));
			data.setStreetNr(nullFree(ibd.getIStreetNo()));
			data.setPostAddress(nullFree(ibd.getIPostAddress()));
			data.setPostCode(nullFree(ibd.getIPostCode()));
		} else if (convertType == CONVERT_PHONECASE) {
			SearchCallcenterCaseGUI data = (SearchCallcenterCaseGUI) _data;
			data.setStreetAddress(nullFree(ibd.getIStreet()));
			data.setStreetNr(nullFree(ibd.getIStreetNo()));
			data.setPostAddress(nullFree(ibd.getIPostAddress()));
			data.setPostCode(nullFree(ibd.getIPostCode()));

		}
	}

	private void updateCustomer(Object _data, CustomerBeanData cbd) {
		if (cbd == null) {
			return;
		}
		if (convertType == CONVERT_BASECASE) {
			SearchCaseGUI data = (SearchCaseGUI) _data;
			// Age is set only for customer type "P"; calcAge's failure value -1 becomes an empty
			// string, while 42 becomes "42".
			if ("P".equals(cbd.getCCustomerType())) {
				int _age = calcAge(cbd.getCOrgNo());
				String age = "" + (_age == -1 ? "" : "" + _age);
				data.setAge(age);
			}
		} else if (convertType == CONVERT_PHONECASE) {
			SearchCallcenterCaseGUI data = (SearchCallcenterCaseGUI) _data;
			if ("P".equals(cbd.getCCustomerType())) {
				int _age = calcAge(cbd.getCOrgNo());
				String age = "" + (_age == -1 ? "" : "" + _age);
				data.setAge(age);
			}

			// Last name L and first name F give "L, F"; a blank last name gives ", F", a blank
			// first name just "L", and both blank an empty name.
			String name = "";
			if (!KSSUtil.isBlank(cbd.getCLastName())) {
				name += cbd.getCLastName();
			}
			if (!KSSUtil.isBlank(cbd.getCFirstName())) {
				name += ", " + cbd.getCFirstName();
			}
			data.setName(name);
		}
	}

	private String getCustomerId(Object _data) {
		if (convertType == CONVERT_BASECASE) {
			CaseBeanData data = (CaseBeanData) _data;
			// Null and empty ids both map to null so Long.parseLong is never tried on them.
			if (data.getCCustomerId() == null || "".equals(data.getCCustomerId())) {
				return null;
			}
			return data.getCCustomerId();
		} else if (convertType == CONVERT_PHONECASE) {
			MrpCallcenterCaseVO data = (MrpCallcenterCaseVO) _data;
			if (data.getCustomerId() == null || "".equals(data.getCustomerId())) {
				return null;
			}
			return data.getCustomerId();
		}
		return null;
	}

	private String findServiceInstallation(CaseBeanData data) throws ObjectNotFoundException, ApplicationException {
		CaseBeanData parent = csbean.getCaseByParentCaseId(data.getParentCaseId(), "160", false);
		// An empty parent installation id is turned into null, matching how the other id readers
		// report a missing id.
		return parent.getIInstallationId().equals("") ? null : parent.getIInstallationId();
	}

	private String getInstallationId(Object _data) throws ObjectNotFoundException, ApplicationException {
		if (convertType == CONVERT_BASECASE) {
			CaseBeanData data = (CaseBeanData) _data;
			// A non-numeric case type id throws NumberFormatException here, which the entry method
			// catches.
			if (152 == Integer.parseInt(data.getCaseTypeId())) {
				return findServiceInstallation(data);
			} else if (data.getIInstallationId() == null || "".equals(data.getIInstallationId())) {
				return null;
			}
			return data.getIInstallationId();
		} else if (convertType == CONVERT_PHONECASE) {
			MrpCallcenterCaseVO data = (MrpCallcenterCaseVO) _data;
			if (data.getInstallationId() == null || "".equals(data.getInstallationId())) {
				return null;
			}
			return data.getInstallationId();
		}
		return null;
	}

	private Object getNewObject(Object o) throws IllegalAccessException, InvocationTargetException {
		if (convertType == CONVERT_BASECASE) {
			return new SearchCaseGUI((CaseBeanData) o);
		} else if (convertType == CONVERT_PHONECASE) {
			return new SearchCallcenterCaseGUI((MrpCallcenterCaseVO) o);
		}
		return null;
	}

	private static String nullFree(String in) {
		if (in == null) {
			return "";
		}
		return in;
	}

	private static int calcAge(String _civicRegNr) {
		try {

			// Returns -1 for null and for this one literal value; every parse error, including
			// strings shorter than 8 characters, is caught below and also gives -1.
			if (_civicRegNr == null || "190000000000".equals(_civicRegNr)) {
				return -1;
			}
			if (_civicRegNr.length() == 6) {
				return calcAge6digits(_civicRegNr);
			}

			// The calendar starts at the current instant, so the birth time keeps today's time of
			// day; only year, month and day are replaced.
			Calendar birth = Calendar.getInstance(new Locale("sv"));

			// The first eight characters are read as yyyyMMdd, so "19850615" gives 1985, 6 and 15;
			// anything after them is ignored.
			int year = Integer.parseInt(_civicRegNr.substring(0, 4));
			int month = Integer.parseInt(_civicRegNr.substring(4, 6));
			int day = Integer.parseInt(_civicRegNr.substring(6, 8));

			// Years below 1200 are taken as two-digit years in the 1900s, so a leading "0085"
			// becomes 1985.
			if (year < 1200)
			{
				year = 1900 + year;
			}

			birth.set(Calendar.YEAR, year);
			birth.set(Calendar.MONTH, month - 1);
			birth.set(Calendar.DAY_OF_MONTH, day);

			long age = birth.getTimeInMillis();

			age = (System.currentTimeMillis() - age); // ms since birth
			age = age / 1000; // seconds since birth
			age = age / (60 * 60 * 24); // days since birth
			// Integer division by 365 with no leap-day correction, so 14,610 days gives 40.
			age = age / (365); // years since birth

			return (int) age;
		} catch (Exception e) {
			return -1;
		}
	}

	private static int calcAge6digits(String _civicRegNr) {
		try {
			Locale no = new Locale("no");
			SimpleDateFormat format = new SimpleDateFormat("ddMMyyyy", no);

			// Input is ddMMyy; the two-digit year goes to the 1900s if the 2000s reading would be
			// later than the current year, so yy 95 becomes 1995 while yy 05 becomes 2005 once the
			// current year is at least 2005.
			int year = Integer.parseInt(_civicRegNr.substring(4, 6));
			Calendar cal = Calendar.getInstance(no);
			int cyear = cal.get(Calendar.YEAR);

			if (year + 2000 > cyear) {
				_civicRegNr = _civicRegNr.substring(0, 4) + "19" + _civicRegNr.substring(4, 6);

			} else {
				_civicRegNr = _civicRegNr.substring(0, 4) + "20" + _civicRegNr.substring(4, 6);
			}

			// The rebuilt string is ddMMyyyy to match the format; a parse error gives -1.
			Date birthDate = format.parse(_civicRegNr);

			long age = birthDate.getTime();

			age = (System.currentTimeMillis() - age); // ms since birth
			age = age / 1000; // seconds since birth
			age = age / (60 * 60 * 24); // days since birth
			age = age / (365); // years since birth
			return (int) age;
		} catch (Exception e) {
			return -1;
		}
	}

	public static int calcAgeFromOrgno(String orgno) {
		// orgno must not be null, because its length is read before calcAge's null check.
		if (orgno.length() == 6) {
			return calcAge6digits(orgno);
		}
		return calcAge(orgno);
	}

	private static InstallationBeanData findInstallation(Collection inst, String id) {
		if (id == null) {
			return null;
		}
		// Linear scan returning the first installation whose id equals the row's id, or null,
		// which makes updateInstallation leave the row as is.
		Iterator i = inst.iterator();
		while (i.hasNext()) {
			InstallationBeanData ida = (InstallationBeanData) i.next();
			if (ida.getIInstallationId().equals(id)) {
				return ida;
			}
		}
		return null;
	}

	private static CustomerBeanData findCustomer(Collection inst, String id) {
		if (id == null) {
			return null;
		}
		// Same linear scan over customers; null makes updateCustomer leave the row as is.
		Iterator i = inst.iterator();
		while (i.hasNext()) {
			CustomerBeanData ida = (CustomerBeanData) i.next();
			if (ida.getCCustomerId().equals(id)) {
				return ida;
			}
		}
		return null;
	}

}
