package com.lannezo.wms.casehandling.util.caseoverview;

import com.lannezo.util.StringUtil;

import java.util.Collection;

/**
 * Renders a tab of the case overview as TreeGrid XML. A strategy gives the layout (which opens
 * the Grid element and declares the columns), the body with one row per CaseOverviewData and the
 * foot (which closes the Grid element); getGridData joins them in that order.
 */
public abstract class GridRenderStrategy {

	/**
	 * The format of the date columns; the case overview data holds its dates as yyyy-MM-dd text.
	 */
	protected String dateFormat = "yyyy-MM-dd";

	/**
	 * The SuppressCfg value of the grid: "0" lets the grid use the settings the user's browser
	 * saved for it, "1" ignores them. A tab shown with a filter ignores them, so that saved
	 * column filters do not hide rows of the filtered view.
	 */
	protected String useCookieSettings;

	/**
	 * The sub filter of the tab, e.g. "SAOBAO" or "NOTADMINISTRATED", or empty.
	 */
	protected String filterInfo;

	public GridRenderStrategy(String filterInfo) {
		this.filterInfo = filterInfo;
		// Decided once, at construction: a blank filter gives "0" (use the saved settings), any
		// other gives "1". Changing filterInfo later does not change SuppressCfg.
		this.useCookieSettings = StringUtil.isBlank(filterInfo) ? "0" : "1";
	}

	/**
	 * Returns the grid XML of the case overview data.
	 */
	public String getGridData(Collection caseOverviewCollection) {
		// The order is required: the layout opens the Grid element and the foot closes it, so any
		// other order gives XML the grid cannot read.
		StringBuffer gridXML = new StringBuffer();
		gridXML.append(getGridLayout());
		gridXML.append(getGridBody(caseOverviewCollection));
		gridXML.append(getGridFoot(caseOverviewCollection));
		return gridXML.toString();
	}

	/**
	 * Opens the Grid element and declares configuration, columns, header and filter row.
	 */
	protected abstract String getGridLayout();

	/**
	 * The rows of the grid.
	 */
	protected abstract String getGridBody(Collection caseOverviewCollection);

	/**
	 * The foot of the grid; closes the Grid element.
	 */
	protected abstract String getGridFoot(Collection caseOverviewCollection);

	/**
	 * The attributes of the filter row that give each of the columns a drop down of the values
	 * found in the column.
	 */
	protected String getPredifinedFilters(String[] columnNames) {
		StringBuffer filters = new StringBuffer();
		// Three attributes per column; for "REASON" this gives " REASONButton='Defaults'
		// REASONRange='1' REASONDefaults='|*FilterOff|*RowsAllFilter'". Names go in as they are,
		// so they must be plain attribute-name text. An empty array gives "".
		for (int i = 0; i < columnNames.length; i++) {
			String col = columnNames[i];
			filters.append(" ").append(col).append("Button='Defaults'");
			filters.append(" ").append(col).append("Range='1'");
			filters.append(" ").append(col).append("Defaults='|*FilterOff|*RowsAllFilter'");
		}
		return filters.toString();
	}

	/**
	 * The value of a Bool column telling whether something was received: "1" when the received
	 * date is set, otherwise "0".
	 */
	protected String getBoolReceived(String receivedDate) {
		// Only blankness counts; the date text itself is not checked.
		return StringUtil.isBlank(receivedDate) ? "0" : "1";
	}
}
