/*
 * Search criteria for move cases, passed to RemoteReadMovesServiceBean.getCases, which formats the
 * two dates in place before handing the object to the DAO. The method, status and debit-system
 * filters start with fixed code defaults. The constructor fills the concession-area filter with
 * the id of each entry in the cached INSTALLATION_CONC_AREA_LIST, so a new instance lists every
 * cached area until the array is replaced.
 */
package se.melritix.kss.ejb.service.remotereadmoves;

import com.lannezo.util.ListBoxBeanData;

import java.io.Serializable;
import java.util.Collection;
import java.util.Iterator;

import se.melritix.kss.util.ListBoxCacheManager;

public class RemoteReadMovesSearchData implements Serializable {
	/**
	 * Both dates start null and getCases calls equals on them, so they must be set before a
	 * search.
	 */
	protected String dateFrom;
	protected String dateTo;
	protected String measureMethod = "Z01";
	protected String readingMethod = "2";
	/**
	 * The getter hands out this array itself, so a caller changing its elements changes this
	 * object's filter.
	 */
	protected String[] ammStatusList = { "1", "2", "3", "4", "5", "6", "8" };
	protected String debitSystem = "2";
	protected String[] concessionAreaList;

	public RemoteReadMovesSearchData() {
		// The cached object must exist and be a Collection of ListBoxBeanData, because iterator()
		// is called on it at once.
		Collection coll = (Collection)ListBoxCacheManager.getInstance().getCachedObject("INSTALLATION_CONC_AREA_LIST");
		Iterator it = coll.iterator();
		int index = 0;
		// The array is sized from the collection before iterating, so each entry fills one slot in
		// iteration order; an empty cached list gives a zero-length array.
		concessionAreaList = new String[coll.size()];
		while (it.hasNext()) {
			ListBoxBeanData lbbd = (ListBoxBeanData)it.next();
			concessionAreaList[index] = lbbd.getId();
			index++;
		}
	}
	
	public String getDateFrom() {
		return dateFrom;
	}

	public void setDateFrom(String dateFrom) {
		this.dateFrom = dateFrom;
	}

	public String getDateTo() {
		return dateTo;
	}

	public void setDateTo(String dateTo) {
		this.dateTo = dateTo;
	}

	public String getMeasureMethod() {
		return measureMethod;
	}

	public void setMeasureMethod(String measureMethod) {
		this.measureMethod = measureMethod;
	}

	public String getReadingMethod() {
		return readingMethod;
	}

	public void setReadingMethod(String readingMethod) {
		this.readingMethod = readingMethod;
	}

	public String[] getAmmStatusList() {
		return ammStatusList;
	}

	public void setAmmStatusList(String[] ammStatusList) {
		this.ammStatusList = ammStatusList;
	}

	public String getDebitSystem() {
		return debitSystem;
	}

	public void setDebitSystem(String debitSystem) {
		this.debitSystem = debitSystem;
	}

	public String[] getConcessionAreaList() {
		return concessionAreaList;
	}

	public void setConcessionAreaList(String[] concessionAreaList) {
		this.concessionAreaList = concessionAreaList;
	}
}
