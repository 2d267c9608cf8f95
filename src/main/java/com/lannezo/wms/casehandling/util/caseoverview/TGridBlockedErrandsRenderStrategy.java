/*
 * Builds the XML for the grid of blocked errands in three parts: getGridLayout opens the Grid
 * element and gives its configuration, columns, translated headers and filter row; getGridBody
 * writes one selectable row per CaseOverviewData; getGridFoot adds a counting row and closes the
 * Grid. The text is only well-formed when the parts are joined in that order. Texts shown to the
 * user go through Lang.getText, and data values are escaped for single-quoted attributes.
 */
package com.lannezo.wms.casehandling.util.caseoverview;

import com.lannezo.lang.Lang;
import com.lannezo.wms.casehandling.data.caseoverview.CaseOverviewData;

import java.util.Collection;
import java.util.Iterator;

import org.apache.commons.lang.StringEscapeUtils;

/**
 * Renders the blocked errands tab of the case overview. The rows can be selected, so that the
 * selected errands can be sent again (CaseOverviewAjaxUtil.resendBlockedErrands).
 */
public class TGridBlockedErrandsRenderStrategy extends GridRenderStrategy {

	/**
	 * filterInfo is handed to GridRenderStrategy unchanged.
	 */
	public TGridBlockedErrandsRenderStrategy(String filterInfo) {
		super(filterInfo);
	}

	protected String getGridLayout() {
		// These columns get predefined filter lists in the filter row, and each name must match a
		// column in Cols; CASE_ID, PARENT_CASE_ID, SITE_ADDRESS, CASE_DATE and INFO have none.
		String[] colPredefFilters = new String[] { "CASE_TYPE", "REASON", "CASE_STATUS", "CONCESSION_AREA", "WORKORDER_TYPE",
				"PERFORMER_UNIT", "WO_STATUS" };
		StringBuilder gridXML = new StringBuilder();
		gridXML.append("<Grid>");
		// Selecting='1' turns on the row selection the resend needs; SuppressCfg takes the
		// inherited useCookieSettings value.
		gridXML.append("<Cfg id = 'tab4' Code='STAEVKEDOWOCFC' ConstHeight = '1' MaxWidth = '1' SuppressMessage = '1' Paging = '2' "
				+ "Dragging = '0' Deleting='0' Selecting='1' SuppressCfg = '" + useCookieSettings + "'/>");
		gridXML.append("<Cols>");
		gridXML.append(" <C Name='CASE_TYPE' SortType='2'/>");
		gridXML.append(" <C Name='PARENT_CASE_ID'/>");
		gridXML.append(" <C Name='CASE_ID'/>");
		gridXML.append(" <C Name='REASON' SortType='2'/>");
		gridXML.append(" <C Name='CASE_STATUS' SortType='2'/>");
		gridXML.append(" <C Name='CONCESSION_AREA' SortType='2'/>");
		gridXML.append(" <C Name='SITE_ADDRESS' SortType='2'/>");
		// The date column uses the inherited dateFormat, which has to match the text getGridBody
		// writes for CASE_DATE.
		gridXML.append(" <C Name='CASE_DATE' Type='Date' Format='" + dateFormat + "'/>");
		gridXML.append(" <C Name='WORKORDER_TYPE' SortType='2'/>");
		gridXML.append(" <C Name='PERFORMER_UNIT' SortType='2'/>");
		gridXML.append(" <C Name='WO_STATUS' SortType='2'/>");
		gridXML.append(" <C Name='INFO' CanSort='0' CanFilter='0'/>");
		gridXML.append("</Cols>");

		gridXML.append("<Header");
		gridXML.append(" CASE_TYPE='" + Lang.getText("Errand type") + "'");
		gridXML.append(" PARENT_CASE_ID='" + Lang.getText("Main case nr") + "'");
		gridXML.append(" CASE_ID='" + Lang.getText("Sub case nr") + "'");
		gridXML.append(" REASON='" + Lang.getText("Cause") + "'");
		gridXML.append(" CASE_STATUS='" + Lang.getText("Errand status") + "'");
		gridXML.append(" CONCESSION_AREA='" + Lang.getText("Concession") + "'");
		gridXML.append(" SITE_ADDRESS='" + Lang.getText("Delivery site address") + "'");
		gridXML.append(" CASE_DATE='" + Lang.getText("Preferable exe.date") + "'");
		gridXML.append(" WORKORDER_TYPE='" + Lang.getText("WO type") + "'");
		gridXML.append(" PERFORMER_UNIT='" + Lang.getText("WO performer") + "'");
		gridXML.append(" WO_STATUS='" + Lang.getText("AO status") + "'");
		gridXML.append(" INFO='" + Lang.getText("Show info") + "'");
		gridXML.append("/>");

		gridXML.append("<Head>");
		// The filter row's attributes come from the inherited getPredifinedFilters for the columns
		// listed above.
		gridXML.append("<I Kind='Filter' ").append(getPredifinedFilters(colPredefFilters)).append("/>");
		gridXML.append("</Head>");
		return gridXML.toString();
	}

	protected String getGridBody(Collection caseOverviewCollection) {
		StringBuilder gridXML = new StringBuilder();
		gridXML.append("<Body><B>");
		// An empty collection gives an empty body.
		for (Iterator iterator = caseOverviewCollection.iterator(); iterator.hasNext();) {
			CaseOverviewData data = (CaseOverviewData) iterator.next();
			// All rows are blocked, so all get the blocked colour; selecting a row marks it to be
			// sent again.
			gridXML.append("<I id='").append(escapeXml(data.getCaseId()))
					.append("' Color = '238,9,99' CanSelect='1' CanDelete='0' CanEdit='0' CanDrag='0' PARENT_CASE_IDType='Link' CASE_IDType='Link' INFOType='Link' ");
			gridXML.append("CASE_TYPE='").append(escapeXml(Lang.getText(data.getCaseType()))).append("' ");
			// The link cells hold "|" followed by the id, matching the Link types set on the row
			// above.
			gridXML.append("PARENT_CASE_ID='|").append(escapeXml(data.getParentCaseId())).append("' ");
			gridXML.append("CASE_ID='|").append(escapeXml(data.getCaseId())).append("' ");
			gridXML.append("REASON='").append(escapeXml(Lang.getText(data.getReason()))).append("' ");
			gridXML.append("CASE_STATUS='").append(escapeXml(Lang.getText(data.getCaseStatus()))).append("' ");
			gridXML.append("CONCESSION_AREA='").append(escapeXml(data.getConcessionArea())).append("' ");
			gridXML.append("SITE_ADDRESS='").append(escapeXml(data.getSiteAdress())).append("' ");
			gridXML.append("CASE_DATE='").append(escapeXml(data.getCaseDate())).append("' ");
			gridXML.append("WORKORDER_TYPE='").append(escapeXml(Lang.getText(data.getWorkorderType()))).append("' ");
			gridXML.append("PERFORMER_UNIT='").append(escapeXml(data.getPerformerUnit())).append("' ");
			gridXML.append("WO_STATUS='").append(escapeXml(Lang.getText(data.getWorkorderStatus()))).append("' ");
			// The translation key itself starts with "|", like the values of the other link cells.
			gridXML.append("INFO='" + Lang.getText("|Show info") + "'");
			gridXML.append("/>");
		}
		gridXML.append("</B></Body>");
		gridXML.append("<Toolbar Visible='0'/>");
		// Null values were written as empty text; they are shown as empty cells.
		return gridXML.toString();
	}

	protected String getGridFoot(Collection caseOverviewCollection) {
		StringBuilder gridXML = new StringBuilder();
		gridXML.append("<Foot>");
		// CanEdit='0' keeps the calculated row read-only.
		gridXML.append("<I Calculated='1' CanEdit='0' CASE_TYPEFormula='countrows(4)'/>");
		gridXML.append("</Foot>");
		// Closes the Grid element opened in getGridLayout.
		gridXML.append("</Grid>");
		return gridXML.toString();
	}

	/**
	 * Escapes a value for a single-quoted XML attribute; null becomes "".
	 */
	private static String escapeXml(Object value) {
		// Any value is turned to text with toString; the library escapes ampersands, angle
		// brackets and both quote marks, so A&B becomes A&amp;B.
		return value == null ? "" : StringEscapeUtils.escapeXml(value.toString());
	}
}
