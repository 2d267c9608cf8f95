package com.lannezo.wms.casehandling.util.caseoverview;

import com.lannezo.lang.Lang;
import com.lannezo.wms.casehandling.data.caseoverview.CaseOverviewData;
import com.lannezo.wms.properties.WMSConfig;

import java.util.Collection;
import java.util.Iterator;

import se.melritix.kss.util.ListBoxCacheManager;

public class TGridRevenewErrandWORenderStrategy extends GridRenderStrategy {

	/**
	 * Set once from the configured customer name when the instance is created; it only selects the
	 * color of deviation rows.
	 */
	final boolean customerIsFortum = "FORTUM".equals(WMSConfig.getGUIProperty().getCustomer());
	/**
	 * Controls four optional columns, STATUS_REASON, READING_INTERVAL, CASE_DATE and CASE_CREATED,
	 * each added in Cols, Header and getGridBody under this same test.
	 */
	final boolean customerIsHafslund = "HAFSLUND".equals(WMSConfig.getGUIProperty().getCustomer());
	
	public TGridRevenewErrandWORenderStrategy(String filterInfo) {
		super(filterInfo);
	}
	
	protected String getGridLayout() {
		// Passed to getPredifinedFilters for the Head filter row; SITE_ADDRESS, SERVISNO, the id
		// columns, the date columns, INFO and ODOC are not in the list.
		String[] colPredefFilters = new String[] { "CASE_TYPE", "REASON", "CASE_STATUS", "DISTRICT", "ADMINISTRATOR_ERRAND", "STATUS_REASON", "READING_INTERVAL", "WO_STATUS", "METER_PLACEMENT" };

		StringBuffer gridXML = new StringBuffer();
		gridXML.append("<Grid>");

		gridXML.append("<Cfg id = 'tab4' Code='STAEVKEDOWOCFC' ConstHeight = '1' MaxWidth = '1'"
				+ " SuppressMessage = '1' Paging = '2' Dragging = '0' Deleting='0' SuppressCfg = '"+useCookieSettings+"'/>");

		gridXML.append("<Cols>");
		// Neither checkbox column is declared editable; rows grant PWOCanEdit one by one, and the
		// footer sets RWOCanEdit and PWOCanEdit.
		gridXML.append(" <C Name='RWO' Type='Bool'/>");
		gridXML.append(" <C Name='PWO' Type='Bool'/>");
		gridXML.append(" <C Name='CASE_TYPE' SortType='2'/>");
		gridXML.append(" <C Name='REASON' SortType='2'/>");
		gridXML.append(" <C Name='CASE_ID'/>");
		gridXML.append(" <C Name='CASE_STATUS' SortType='2'/>");
		
		if(customerIsHafslund)
			gridXML.append(" <C Name='STATUS_REASON' SortType='2'/>");
		
		gridXML.append(" <C Name='DISTRICT' SortType='2'/>");
		gridXML.append(" <C Name='SITE_ADDRESS' SortType='2'/>");
		gridXML.append(" <C Name='SERVISNO' SortType='2'/>");
		gridXML.append(" <C Name='EAN_INSTALLATION_ID'/>");
		// These three columns come as one block under the second flag, mirrored by the Header
		// block and the row block in getGridBody.
		if(customerIsHafslund){
			gridXML.append(" <C Name='READING_INTERVAL' SortType='2'/>");
			gridXML.append(" <C Name='CASE_DATE' Type='Date' Format='"+dateFormat+"'/>");
			gridXML.append(" <C Name='CASE_CREATED' Type='Date' Format='"+dateFormat+"'/>");
		}
		gridXML.append(" <C Name='CASE_RECEIVED' Type='Date' Format='"+dateFormat+"'/>");	
		gridXML.append(" <C Name='ADMINISTRATOR_ERRAND' SortType='2'/>");		
		gridXML.append(" <C Name='WO_STATUS' SortType='2'/>");
		gridXML.append(" <C Name='METER_PLACEMENT' SortType='2'/>");
		gridXML.append(" <C Name='WORKORDER_ID'/>");
		gridXML.append(" <C Name='ADMINISTRATOR_WORKORDER' SortType='2'/>");
		gridXML.append(" <C Name='WORKORDER_CASE_DATE' Type='Date' Format='"+dateFormat+"'/>");
		gridXML.append(" <C Name='INFO' CanSort='0' CanFilter='0'/>");
		gridXML.append(" <C Name='ODOC' CanSort='0' CanFilter='0'/>");
		gridXML.append("</Cols>");

		gridXML.append("<Header");
		gridXML.append(" RWO='" + Lang.getText("Received") + "'");
		gridXML.append(" PWO='" + Lang.getText("Print out WO") + "'");
		gridXML.append(" CASE_TYPE='" + Lang.getText("Errand type") + "'");
		gridXML.append(" REASON='" + Lang.getText("Cause") + "'");
		gridXML.append(" CASE_ID='" + Lang.getText("Case id") + "'");
		gridXML.append(" CASE_STATUS='" + Lang.getText("Errand status") + "'");
		
		if(customerIsHafslund)
			gridXML.append(" STATUS_REASON ='" + Lang.getText("Status reason") + "'");
		
		gridXML.append(" DISTRICT='" + Lang.getText("District") + "'");
		gridXML.append(" SITE_ADDRESS='" + Lang.getText("Delivery site address") + "'");
		gridXML.append(" SERVISNO='" + Lang.getText("Entrance cable number") + "'");
		gridXML.append(" EAN_INSTALLATION_ID='" + Lang.getText("Inst. id") + "'");
		if(customerIsHafslund) {
			gridXML.append(" READING_INTERVAL ='" + Lang.getText("Reading interval") + "'");
			gridXML.append(" CASE_DATE ='" + Lang.getText("Case date") + "'");
			gridXML.append(" CASE_CREATED ='" + Lang.getText("Created") + "'");
		}
		
		// CASE_RECEIVED gets the same Received caption as the RWO checkbox.
		gridXML.append(" CASE_RECEIVED ='" + Lang.getText("Received") + "'");
		gridXML.append(" ADMINISTRATOR_ERRAND ='" + Lang.getText("Supervisor case") + "'");
		gridXML.append(" WO_STATUS='" + Lang.getText("AO status") + "'");
		// A leading space separates METER_PLACEMENT from the quote of WO_STATUS.
		gridXML.append(" METER_PLACEMENT='" + Lang.getText("Meter location") + "'");
		gridXML.append(" WORKORDER_ID='" + Lang.getText("WO nr") + "'");
		gridXML.append(" ADMINISTRATOR_WORKORDER='" + Lang.getText("Supervisor WO") + "'");
		gridXML.append(" WORKORDER_CASE_DATE='" + Lang.getText("Preferable exe.date") + "'");
		gridXML.append(" INFO='" + Lang.getText("Show info") + "'");
		gridXML.append(" ODOC='" + Lang.getText("Open attached doc.") + "'");
		gridXML.append("/>");

		gridXML.append("<Head>");
		// A space follows Filter here, so the text from getPredifinedFilters is kept apart from
		// the Kind attribute whether or not it starts with one.
		gridXML.append("<I Kind='Filter' ").append(getPredifinedFilters(colPredefFilters)).append("/>");
		gridXML.append("</Head>");

		return gridXML.toString();
	}

	protected String getGridBody(Collection caseOverviewCollection)
	{
		// Resolved once per call by looking up keys 11, 14 and 13 in CASE_STATUS_LIST and
		// localizing the names; each row's raw case status is compared with these texts.
		final String statusBlocked = Lang.getText(ListBoxCacheManager.getSelectedNameFromCachList("CASE_STATUS_LIST", "11"));
		final String statusDeviation = Lang.getText(ListBoxCacheManager.getSelectedNameFromCachList("CASE_STATUS_LIST", "14"));
		final String statusDelayed = Lang.getText(ListBoxCacheManager.getSelectedNameFromCachList("CASE_STATUS_LIST", "13"));
		
		StringBuffer gridXML = new StringBuffer();
		gridXML.append("<Body><B>");

		for (Iterator iter = caseOverviewCollection.iterator(); iter.hasNext();) {
			CaseOverviewData data = (CaseOverviewData) iter.next();
			// Color is chosen in order: with the first customer flag set, a deviation status gives
			// 250,120,10, then any of the three statuses gives 238,9,99. Each of the three
			// branches lists the five Link-typed columns, so adding a link column means editing
			// all three strings.
			if(customerIsFortum && data.getCaseStatus().equals(statusDeviation))
				gridXML = gridXML.append("<I id='").append(escapeAttribute(data.getCaseId())).append("' Color= '250,120,10' CanSelect='0' CanDelete='0' CanEdit='0' CanDrag='0' CASE_IDType='Link' EAN_INSTALLATION_IDType='Link' WORKORDER_IDType='Link' INFOType='Link' ODOCType='Link'");
			else if (data.getCaseStatus().equals(statusBlocked) ||
				    data.getCaseStatus().equals(statusDelayed) ||
				    data.getCaseStatus().equals(statusDeviation))
				gridXML = gridXML.append("<I id='").append(escapeAttribute(data.getCaseId())).append("' Color= '238,9,99' CanSelect='0' CanDelete='0' CanEdit='0' CanDrag='0' CASE_IDType='Link' EAN_INSTALLATION_IDType='Link' WORKORDER_IDType='Link' INFOType='Link' ODOCType='Link'");
			else
				gridXML = gridXML.append("<I id='").append(escapeAttribute(data.getCaseId())).append("' CanSelect='0' CanDelete='0' CanEdit='0' CanDrag='0' CASE_IDType='Link' EAN_INSTALLATION_IDType='Link' WORKORDER_IDType='Link' INFOType='Link' ODOCType='Link'");

			// RWO comes from the case received value, while the PWO test below uses the work order
			// received value; both go through getBoolReceived. PWO always starts unchecked: for
			// example id 5123 with a received value that does not map to "1" gets PWOCanEdit='1',
			// while id -1 or an empty id gets '0'.
			gridXML = gridXML.append(" RWO='").append(getBoolReceived(data.getCaseReceived())).append("' ");
			// printing is only possible for an existing work order that has not been received
			if(getBoolReceived(data.getWorkorderCaseReceived()).equals("1") || data.getWorkorderId().equals("-1") || data.getWorkorderId().equals(""))
				gridXML = gridXML.append("PWO='0' PWOCanEdit='0' ");
			else
				gridXML = gridXML.append("PWO='0' PWOCanEdit='1' ");
			
			gridXML = gridXML.append("CASE_TYPE='").append(escapeAttribute(Lang.getText(data.getCaseType()))).append("' ");
			gridXML = gridXML.append("REASON='").append(escapeAttribute(Lang.getText(data.getReason()))).append("' ");
			// CASE_ID, EAN_INSTALLATION_ID and WORKORDER_ID get a '|' before the escaped value,
			// matching the Link type set on them in the row tag; WORKORDER_ID is written this way
			// even when it is -1 or empty.
			gridXML = gridXML.append("CASE_ID='|").append(escapeAttribute(data.getCaseId())).append("' ");

			gridXML = gridXML.append("CASE_STATUS='").append(escapeAttribute(Lang.getText(data.getCaseStatus()))).append("' ");
			if(customerIsHafslund)
				gridXML = gridXML.append("STATUS_REASON='").append(escapeAttribute(data.getStatusReason())).append("' ");
			gridXML = gridXML.append("DISTRICT='").append(escapeAttribute(data.getDistrict())).append("' ");
			// The apostrophe becomes a typographic quote before escaping, so addresses never show
			// the &#39; entity.
			gridXML = gridXML.append("SITE_ADDRESS='").append(escapeAttribute(data.getSiteAdress().replaceAll("\'", "\u2019"))).append("' ");
			gridXML = gridXML.append("SERVISNO='").append(escapeAttribute(data.getServisno())).append("' ");
			gridXML = gridXML.append("EAN_INSTALLATION_ID='|").append(escapeAttribute(data.getEanInstallationId())).append("' ");

			// Must stay in step with the flagged Cols and Header blocks in getGridLayout.
			if(customerIsHafslund) {				
				gridXML = gridXML.append("READING_INTERVAL='").append(escapeAttribute(data.getReadingInterval())).append("' ");
				gridXML = gridXML.append("CASE_DATE='").append(escapeAttribute(data.getCaseDate())).append("' ");
				gridXML = gridXML.append("CASE_CREATED='").append(escapeAttribute(data.getCaseCreated())).append("' ");
			}
			// Written as stored text here, while the same value drives the RWO checkbox through
			// getBoolReceived.
			gridXML = gridXML.append("CASE_RECEIVED='").append(escapeAttribute(data.getCaseReceived())).append("' ");
			gridXML = gridXML.append("ADMINISTRATOR_ERRAND='").append(escapeAttribute(data.getAdministratorErrand())).append("' ");
			gridXML = gridXML.append("WO_STATUS='").append(escapeAttribute(Lang.getText(data.getWorkorderStatus()))).append("' ");
			gridXML = gridXML.append("METER_PLACEMENT='").append(escapeAttribute(Lang.getText(data.getMeterPlacement()))).append("' ");
			gridXML = gridXML.append("WORKORDER_ID='|").append(escapeAttribute(data.getWorkorderId())).append("' ");
			gridXML = gridXML.append("ADMINISTRATOR_WORKORDER='").append(escapeAttribute(data.getAdministratorWorkorder())).append("' ");
			gridXML = gridXML.append("WORKORDER_CASE_DATE='").append(escapeAttribute(data.getWorkorderCaseDate())).append("' ");
			// A space after INFO's closing quote separates it from ODOC.
			gridXML = gridXML.append("INFO='" + Lang.getText("|Show info") + "' ");
			// ODOC, like INFO, carries a fixed localized caption rather than row data; as the last
			// attribute it has no trailing space.
			gridXML = gridXML.append("ODOC='" + Lang.getText("|Open attached doc.") +"'");
			gridXML.append("/>");
		}
		gridXML.append("</B></Body>");
		gridXML.append("<Toolbar Visible='0'/>");
		// Null fields were already written as empty text.
		return gridXML.toString();
	}
	
	/**
	 * Null input yields "". Escaping quotes keeps values from breaking out of single-quoted
	 * attributes.
	 */
	private static String escapeAttribute(Object value)
	{
		// Null becomes "" rather than the text null that String.valueOf would give.
		if (value == null)
			return "";
		String text = String.valueOf(value);
		StringBuffer escaped = new StringBuffer(text.length());
		// Characters other than the five listed are copied unchanged; for example O"Brien & Co
		// becomes O&quot;Brien &amp; Co.
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			switch (c) {
			case '&': escaped.append("&amp;"); break;
			case '<': escaped.append("&#60;"); break;
			case '>': escaped.append("&#62;"); break;
			case '\'': escaped.append("&#39;"); break;
			case '"': escaped.append("&quot;"); break;
			default: escaped.append(c);
			}
		}
		return escaped.toString();
	}
	
	protected String getGridFoot(Collection caseOverviewCollection)
	{
		StringBuffer gridXML = new StringBuffer();
		gridXML.append("<Foot>");
		// The Toggle row is calculated with CanEdit='0', but RWOCanEdit and PWOCanEdit reopen both
		// checkbox cells, and CASE_TYPE shows the countrows(4) result.
		gridXML.append("<I  id='Toggle' Calculated='1' CanEdit='0' RWOCanEdit = '1'  PWOCanEdit = '1' CASE_TYPEFormula='countrows(4)'/>");
		gridXML.append("</Foot>");
		// Closes the Grid element that getGridLayout opened.
		gridXML.append("</Grid>");
		return gridXML.toString();
	}
}
