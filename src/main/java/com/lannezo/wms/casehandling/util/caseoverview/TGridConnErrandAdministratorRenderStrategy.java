/*
 * Builds the XML for a case-overview grid of connection errands in three pieces. The layout opens
 * the Grid element and adds its config, header captions, column definitions and a filter row. The
 * body writes one row element per case, and the foot adds a calculated row and closes the Grid, so
 * the pieces form one well-formed document only when joined as layout, body, foot. Two flags read
 * from the GUI customer setting choose which columns appear, and each column must be switched by
 * the same flag in the header, the column list and every row, or captions and values drift apart.
 */
package com.lannezo.wms.casehandling.util.caseoverview;

import com.lannezo.lang.Lang;
import com.lannezo.wms.casehandling.data.caseoverview.CaseOverviewData;
import com.lannezo.wms.properties.WMSConfig;

import java.util.Collection;
import java.util.Iterator;

import org.apache.commons.lang.StringEscapeUtils;
import org.apache.commons.lang.StringUtils;

import se.melritix.kss.util.ListBoxCacheManager;

public class TGridConnErrandAdministratorRenderStrategy extends GridRenderStrategy {
	/**
	 * Set once per instance from the configured customer name. The two flags compare against
	 * different strings, so at most one is true and both may be false, which gives three column
	 * layouts.
	 */
	final boolean customerIsFortum = "FORTUM".equals(WMSConfig.getGUIProperty().getCustomer());
	final boolean customerIsHafslund = "HAFSLUND".equals(WMSConfig.getGUIProperty().getCustomer());

	public TGridConnErrandAdministratorRenderStrategy(String filterInfo) {
		super(filterInfo);
	}

	@Override
	protected String getGridLayout() {
		// The columns named here get predefined filter choices in the Filter row built at the end.
		// The list is the same for every customer layout.
		String[] colPredefFilters = new String[]{"CASE_TYPE", "REASON", "CONCESSION_AREA", "SERVIS_FUSE", "ADMINISTRATOR_ERRAND", "CASE_STATUS", "STATUS_REASON","READING_INTERVAL"};
		StringBuilder gridXML = new StringBuilder();
		gridXML.append("<Grid>");
		gridXML.append("<Cfg id = 'tab1' Code='STAEVKEDOWOCFC'" +
			" ConstHeight = '1' MaxWidth = '1' SuppressMessage = '1' Paging = '2' Dragging = '0' Deleting='0' " +
			"SuppressCfg = '" + useCookieSettings + "'/>");
		// Each header attribute gives a column's translated caption, keyed by column name, and its
		// order and flags mirror the Cols block below.
		gridXML.append("<Header");

		// The received column comes first and exists only in the layout of the flag below. Its row
		// value comes from getBoolReceived, matching the Bool type declared for it in Cols.
		if (customerIsHafslund) {
			gridXML.append(" RWO='" + Lang.getText("Received") + "'");
		}
		gridXML.append(" CASE_TYPE='" + Lang.getText("Errand type") + "'");
		if (!customerIsHafslund) {
			gridXML.append(" PARENT_CASE_ID='" + Lang.getText("Main case nr") + "'");
		}
			
		gridXML.append(" CASE_ID='" + Lang.getText("Sub case nr") + "'");
		gridXML.append(" REASON='" + Lang.getText("Cause") + "'");
		gridXML.append(" CASE_STATUS='" + Lang.getText("Errand status") + "'");
		if (customerIsHafslund) {
			gridXML.append(" STATUS_REASON='" + Lang.getText("Status reason") + "'");
			gridXML.append(" CASE_CREATED='" + Lang.getText("Created") + "'");
		}
		if (!customerIsHafslund) {
			gridXML.append(" CONCESSION_AREA='" + Lang.getText("Concession") + "'");
		}
		if (customerIsFortum) {
			gridXML.append(" METER_NO='" + Lang.getText("Meter number") + "'");
		}
		gridXML.append(" SITE_ADDRESS='" + Lang.getText("Delivery site address") + "'");
		gridXML.append(" SERVIS_FUSE='" + Lang.getText("Main fuse") + "'");
		gridXML.append(" CASE_DATE='" + Lang.getText("Preferable connection date") + "'");
		gridXML.append(" ADMINISTRATOR_ERRAND='" + Lang.getText("Supervisor") + "'");		
		if (!customerIsHafslund) {
			gridXML.append(" READY_TO_ADMINISTRATE='" + Lang.getText("Ready to administrate") + "'");
			gridXML.append(" ADMINISTRATION_STARTED='" + Lang.getText("Administration started") + "'");
			gridXML.append(" ADMINISTRATION_DONE='" + Lang.getText("Administration done") + "'");
			gridXML.append(" INFO='" + Lang.getText("Show info") + "'");
		}
		if (customerIsHafslund) {
			gridXML.append(" DISTRICT='" + Lang.getText("District") + "'");
			gridXML.append(" EAN_INSTALLATION_ID='" + Lang.getText("Inst. id") + "'");
			gridXML.append(" READING_INTERVAL='" + Lang.getText("Reading interval") + "'");
			gridXML.append(" METER_PLACEMENT='" + Lang.getText("Meter location") + "'");
			gridXML.append(" SERVISNO='" + Lang.getText("Entrance cable number") + "'");
			gridXML.append(" PROJECTNO='" + Lang.getText("Project no.") + "'");
		}
		gridXML.append("/>");


		// The column definitions follow the same order and flags as the header captions. Date
		// columns share the dateFormat pattern, which the row values must follow.
		gridXML.append("<Cols>");
		if (customerIsHafslund) {
			gridXML.append("<C Name='RWO' Type='Bool'/>");
		}
		gridXML.append( " <C Name='CASE_TYPE' SortType='2'/>");
		if (!customerIsHafslund) {
			gridXML.append(" <C Name='PARENT_CASE_ID'/>");
		}
		
		gridXML.append(" <C Name='CASE_ID'/>");
		gridXML.append(" <C Name='REASON' SortType='2'/>");
		gridXML.append(" <C Name='CASE_STATUS' SortType='2'/>");
		if (customerIsHafslund) {
			gridXML.append(" <C Name='STATUS_REASON' SortType='2'/>");
			gridXML.append(" <C Name='CASE_CREATED' Type='Date' Format='" + dateFormat + "'/>");
		}
		if (!customerIsHafslund) {
			gridXML.append(" <C Name='CONCESSION_AREA' SortType='2'/>");
		}
		if (customerIsFortum) {
			gridXML.append(" <C Name='METER_NO' SortType='2'/>");
		}
		gridXML.append(" <C Name='SITE_ADDRESS' SortType='2'/>");
		gridXML.append(" <C Name='SERVIS_FUSE' Align='0' SortType='2'/>");
		gridXML.append(" <C Name='CASE_DATE' Type='Date' Format='" + dateFormat + "'/>");
		gridXML.append(" <C Name='ADMINISTRATOR_ERRAND' SortType='2'/>");
		if (!customerIsHafslund) {
			gridXML.append(" <C Name='READY_TO_ADMINISTRATE' Type='Date' Format='" + dateFormat + "'/>");
			gridXML.append(" <C Name='ADMINISTRATION_STARTED' Type='Date' Format='" + dateFormat + "'/>");
			gridXML.append(" <C Name='ADMINISTRATION_DONE' Type='Date' Format='" + dateFormat + "'/>");
			gridXML.append(" <C Name='INFO' CanSort='0' CanFilter='0'/>");
		}
		if (customerIsHafslund) {
			gridXML.append(" <C Name='DISTRICT' SortType='2'/>");
			gridXML.append(" <C Name='EAN_INSTALLATION_ID'/>");
			gridXML.append(" <C Name='READING_INTERVAL' SortType='2'/>");
			gridXML.append(" <C Name='METER_PLACEMENT' SortType='2'/>");
			gridXML.append(" <C Name='SERVISNO' SortType='2'/>");
			gridXML.append(" <C Name='PROJECTNO' SortType='2'/>");
		}
		gridXML.append("</Cols>");

		gridXML.append("<Head>");
		gridXML.append("<I Kind='Filter' ").append(getPredifinedFilters(colPredefFilters)).append("/>");
		gridXML.append("</Head>");
		return gridXML.toString();
	}

	@Override
	protected String getGridBody(Collection caseOverviewCollection) {
		// Case status codes: 11 = blocked, 14 = deviation, 13 = delayed
		String statusBlocked = Lang.getText(ListBoxCacheManager.getSelectedNameFromCachList("CASE_STATUS_LIST", "11"));
		// Status names are resolved to translated text once, before the loop, because rows are
		// matched on the case's status text rather than a code. A row whose status text differs
		// from these names gets no highlight colour.
		String statusDeviation = Lang.getText(ListBoxCacheManager.getSelectedNameFromCachList("CASE_STATUS_LIST", "14"));
		String statusDelayed = Lang.getText(ListBoxCacheManager.getSelectedNameFromCachList("CASE_STATUS_LIST", "13"));

		StringBuilder gridXML = new StringBuilder();
		gridXML.append("<Body><B>");
		for (Iterator iterator = caseOverviewCollection.iterator(); iterator.hasNext();) {
			CaseOverviewData data = (CaseOverviewData) iterator.next();

			// Deviation rows for the first flag's customer get their own colour, and for that
			// customer they never reach the next branch. For the other layouts, blocked, delayed
			// and deviation rows share one colour. For example, a deviation row for that customer
			// is written with Color '250,120,10', while a blocked one gets '238,9,99'.
			if (customerIsFortum && data.getCaseStatus().equals(statusDeviation)) {
				gridXML = gridXML.append("<I id='").append(escapeXml(data.getCaseId())).append("' Color = '250,120,10' CanSelect='0' CanDelete='0' CanEdit='0' CanDrag='0' PARENT_CASE_IDType='Link' CASE_IDType='Link' INFOType='Link' ");
			} else if (data.getCaseStatus().equals(statusBlocked) || data.getCaseStatus().equals(statusDelayed) || data.getCaseStatus().equals(statusDeviation)) {
				gridXML = gridXML.append("<I id='").append(escapeXml(data.getCaseId())).append("' Color = '238,9,99' CanSelect='0' CanDelete='0' CanEdit='0' CanDrag='0' PARENT_CASE_IDType='Link' CASE_IDType='Link' INFOType='Link' ");
			} else {
				// All three branches write the same selection flags and link types, so the colour
				// attribute is the only difference. Each attribute ends with a trailing space so
				// the next one can follow directly.
				gridXML = gridXML.append("<I id='").append(escapeXml(data.getCaseId())).append("' CanSelect='0' CanDelete='0' CanEdit='0' CanDrag='0' PARENT_CASE_IDType='Link' CASE_IDType='Link' INFOType='Link' ");
			}

			if (customerIsHafslund) {
				gridXML = gridXML.append("RWO='").append(getBoolReceived(data.getCaseReceived())).append("' ");
			}
			gridXML = gridXML.append("CASE_TYPE='").append(escapeXml(Lang.getText(data.getCaseType()))).append("' ");

			if (!customerIsHafslund) {
				// This must stay under the same flag as the PARENT_CASE_ID caption and column,
				// because the row should carry the attribute only where the layout declares it.
				gridXML = gridXML.append("PARENT_CASE_ID='|").append(escapeXml(data.getParentCaseId())).append("' ");
			}
			gridXML = gridXML.append("CASE_ID='|").append(escapeXml(data.getCaseId())).append("' ");
			
			gridXML = gridXML.append("REASON='").append(escapeXml(Lang.getText(data.getReason()))).append("' ");

			gridXML = gridXML.append("CASE_STATUS='").append(escapeXml(data.getCaseStatus())).append("' ");
			if (customerIsHafslund) {
				gridXML = gridXML.append("STATUS_REASON='").append(escapeXml(data.getStatusReason())).append("' ");
				gridXML = gridXML.append("CASE_CREATED='").append(escapeXml(data.getCaseCreated())).append("' ");
			}
			if (!customerIsHafslund) {
				gridXML = gridXML.append("CONCESSION_AREA='").append(escapeXml(data.getConcessionArea())).append("' ");
			}
			if (customerIsFortum) {
				gridXML = gridXML.append("METER_NO='").append(escapeXml(data.getMeterNo())).append("' ");
			}
			// escapeXml turns an apostrophe into &apos;, and this swaps it for the right single
			// quotation mark entity. For example, "O'Neil" is displayed as "O’Neil".
			gridXML = gridXML.append("SITE_ADDRESS='").append(StringUtils.replace(escapeXml(data.getSiteAdress()), "&apos;", "&#8217;")).append("' ");
			// The fuse value is left-padded to 5 characters so that text sorting follows numeric
			// order. For example, "   63" sorts before "  100" because a space sorts before "1". A
			// null fuse is written as empty text.
			gridXML = gridXML.append("SERVIS_FUSE='").append(escapeXml(StringUtils.leftPad(data.getServisFuse(), 5))).append("' ");
			gridXML = gridXML.append("CASE_DATE='").append(escapeXml(data.getCaseDate())).append("' ");
			gridXML = gridXML.append("ADMINISTRATOR_ERRAND='").append(escapeXml(data.getAdministratorErrand())).append("' ");
			if (!customerIsHafslund) {
				gridXML = gridXML.append("READY_TO_ADMINISTRATE='").append(escapeXml(data.getReadyToAdministrate())).append("' ");
				gridXML = gridXML.append("ADMINISTRATION_STARTED='").append(escapeXml(data.getAdministrationStarted())).append("' ");
				gridXML = gridXML.append("ADMINISTRATION_DONE='").append(escapeXml(data.getAdministrationDone())).append("' ");
				// This is the last attribute in the layouts without the second flag, so no
				// trailing space is needed before the closing tag. The DISTRICT group below is
				// written only in the other layout.
				gridXML = gridXML.append("INFO='" + Lang.getText("|Show info") + "'");
			}
			if (customerIsHafslund) {
				gridXML = gridXML.append("DISTRICT='").append(escapeXml(data.getDistrict())).append("' ");
				gridXML = gridXML.append("EAN_INSTALLATION_ID='").append(escapeXml(data.getEanInstallationId())).append("' ");
				gridXML = gridXML.append("READING_INTERVAL='").append(escapeXml(data.getReadingInterval())).append("' ");
				gridXML = gridXML.append("METER_PLACEMENT='").append(escapeXml(Lang.getText(data.getMeterPlacement()))).append("' ");
				gridXML = gridXML.append("SERVISNO='").append(escapeXml(data.getServisno())).append("' ");
				gridXML = gridXML.append("PROJECTNO='").append(escapeXml(data.getProjectNo())).append("' ");
			}
			gridXML.append("/>");
		}
		gridXML.append("</B></Body>");
		// The grid's toolbar is hidden here. The closing Grid tag is not written by the body but
		// later by the foot.
		gridXML.append("<Toolbar Visible='0'/>");
		// Null fields were already written as empty text.
		return gridXML.toString();
	}

	/**
	 * Escapes a value for use inside a single-quoted XML attribute. A null value becomes "".
	 */
	private static String escapeXml(Object value) {
		// commons-lang escapes the ampersand, the angle brackets and both quote marks, so a value
		// such as a&b'c cannot end the single-quoted attribute early. Values that are not strings
		// pass through toString first.
		return value == null ? "" : StringEscapeUtils.escapeXml(value.toString());
	}

	@Override
	protected String getGridFoot(Collection caseOverviewCollection) {
		StringBuilder gridXML = new StringBuilder();
		gridXML.append("<Foot>");
		// The foot holds one calculated, read-only row whose CASE_TYPE cell shows a formula result
		// instead of data.
		gridXML.append("<I Calculated='1' CanEdit='0' CASE_TYPEFormula='countrows(4)'/>");
		gridXML.append("</Foot>");
		// This closes the Grid element opened by getGridLayout, which is why the foot must come
		// after the layout and the body.
		gridXML.append("</Grid>");
		return gridXML.toString();
	}
}
