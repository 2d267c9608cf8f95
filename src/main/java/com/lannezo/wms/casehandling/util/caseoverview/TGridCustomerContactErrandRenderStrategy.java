package com.lannezo.wms.casehandling.util.caseoverview;

import com.lannezo.lang.Lang;
import com.lannezo.wms.casehandling.data.caseoverview.CaseOverviewData;
import com.lannezo.wms.properties.WMSConfig;

import java.util.Collection;
import java.util.Iterator;

import se.melritix.kss.util.ListBoxCacheManager;

public class TGridCustomerContactErrandRenderStrategy extends GridRenderStrategy {

	/**
	 * Set once from the configured customer name when the instance is created; it only changes
	 * which color a deviation row gets in getGridBody.
	 */
	final boolean customerIsFortum = "FORTUM".equals(WMSConfig.getGUIProperty().getCustomer());
	/**
	 * Gates STATUS_REASON in all three places it must appear: the column list, the header and each
	 * row.
	 */
	final boolean customerIsHafslund = "HAFSLUND".equals(WMSConfig.getGUIProperty().getCustomer());
	
	public TGridCustomerContactErrandRenderStrategy(String filterInfo) {
		super(filterInfo);
	}
	
	
	
	protected String getGridLayout() {
		// These names are passed to getPredifinedFilters, whose text is written into the Head
		// filter row; RWO, CASE_ID, SITE_ADDRESS, INFO and the date columns are not in the list.
		String[] colPredefFilters = new String[] { "CASE_TYPE",
				"REASON", "CASE_STATUS",
				"ADMINISTRATOR_ERRAND",
				"WORKORDER_TYPE", "PERFORMER_UNIT", "STATUS_REASON", "WO_STATUS", "METER_PLACEMENT" };

		StringBuffer gridXML = new StringBuffer();
		gridXML.append("<Grid>");
		gridXML.append("<Cfg id = 'tab5' Code='STAEVKEDOWOCFC' ConstHeight = '1' MaxWidth = '1' " +
				"SuppressMessage = '1' Paging = '2' Dragging = '0' Deleting='0' SuppressCfg = '"+useCookieSettings+"'/>");
		gridXML.append("<Cols>");
		// RWO is the only column declared editable; rows still set CanEdit='0', and the footer row
		// sets RWOCanEdit='1'.
		gridXML.append(" <C Name='RWO' Type='Bool' CanEdit='1'/>");
		gridXML.append(" <C Name='CASE_TYPE' SortType='2'/>");
		gridXML.append(" <C Name='CASE_ID'/>");
		gridXML.append(" <C Name='SITE_ADDRESS' SortType='2'/>");
		gridXML.append(" <C Name='REASON' SortType='2'/>");
		gridXML.append(" <C Name='CASE_STATUS' SortType='2'/>");		
		// Must stay in step with the STATUS_REASON checks in the header and in getGridBody, or a
		// caption or row value would name a column that is not declared.
		if(customerIsHafslund)
			gridXML.append(" <C Name='STATUS_REASON' SortType='2'/>");
		gridXML.append(" <C Name='CASE_CREATED' Type='Date' Format='"+dateFormat+"'/>");
		gridXML.append(" <C Name='ADMINISTRATOR_ERRAND' SortType='2'/>");
		gridXML.append(" <C Name='CASE_DATE' Type='Date' Format='"+dateFormat+"'/>");
		gridXML.append(" <C Name='WORKORDER_TYPE' SortType='2'/>");
		gridXML.append(" <C Name='PERFORMER_UNIT' SortType='2'/>");
		gridXML.append(" <C Name='WO_STATUS' SortType='2'/>");
		gridXML.append(" <C Name='METER_PLACEMENT' SortType='2'/>");
		gridXML.append(" <C Name='WORKORDER_CREATED' Type='Date' Format='"+dateFormat+"'/>");
		gridXML.append(" <C Name='WORKORDER_NOT_PERFORMED' Type='Date' Format='"+dateFormat+"'/>");
		gridXML.append(" <C Name='WORKORDER_CLOSED' Type='Date' Format='"+dateFormat+"'/>");
		gridXML.append(" <C Name='ANSWER_TO_CUSTOMER' Type='Date' Format='"+dateFormat+"'/>");
		gridXML.append(" <C Name='INFO' CanSort='0' CanFilter='0'/>");
		gridXML.append("</Cols>");

		// Captions are matched to columns by attribute name, so their order need not follow Cols;
		// each is localized through Lang.getText.
		gridXML.append("<Header");
		gridXML.append(" RWO='" + Lang.getText("Received") + "'");
		gridXML.append(" CASE_TYPE ='" + Lang.getText("Errand type") + "'");
		gridXML.append(" CASE_ID='" + Lang.getText("Case id") + "'");
		gridXML.append(" SITE_ADDRESS ='" + Lang.getText("Delivery site address") + "'");
		gridXML.append(" REASON ='" + Lang.getText("Cause") + "'");
		gridXML.append(" CASE_STATUS ='" + Lang.getText("Errand status") + "'");		
		if(customerIsHafslund)
			gridXML.append(" STATUS_REASON ='" + Lang.getText("Status reason") + "'");
		gridXML.append(" CASE_CREATED ='" + Lang.getText("Created date") + "'");
		gridXML.append(" ADMINISTRATOR_ERRAND ='" + Lang.getText("Supervisor case") + "'");
		gridXML.append(" CASE_DATE ='" + Lang.getText("Preferable exe.date") + "'");
		gridXML.append(" WORKORDER_TYPE ='" + Lang.getText("WO type") + "'");
		gridXML.append(" PERFORMER_UNIT ='" + Lang.getText("WO performer") + "'");
		gridXML.append(" WO_STATUS='" + Lang.getText("AO status") + "'");
		// A leading space separates this attribute from the closing quote of WO_STATUS.
		gridXML.append(" METER_PLACEMENT ='" + Lang.getText("Meter location") + "'");
		gridXML.append(" WORKORDER_CREATED ='" + Lang.getText("WO created") + "'");
		gridXML.append(" WORKORDER_NOT_PERFORMED ='" + Lang.getText("WO Not performed") + "'");
		gridXML.append(" WORKORDER_CLOSED ='" + Lang.getText("WO Completed") + "'");
		gridXML.append(" ANSWER_TO_CUSTOMER ='" + Lang.getText("Information to customer") + "'");
		
		gridXML.append(" INFO='" + Lang.getText("Show info") + "'");
		gridXML.append("/>");
		gridXML.append("<Head>");
		// No space is written after Filter, so the text from getPredifinedFilters has to start
		// with one.
		gridXML.append("<I Kind='Filter'").append(getPredifinedFilters(colPredefFilters)).append("/>");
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
		// Rows follow the collection's iteration order; an empty collection gives an empty B
		// element.
		for (Iterator iter = caseOverviewCollection.iterator(); iter.hasNext();) {
			CaseOverviewData data = (CaseOverviewData) iter.next();
			
			// Color is chosen in order: with the first customer flag set, a statusDeviation row
			// gets 250,120,10; otherwise any of the three statuses gets 238,9,99, and other rows
			// get no Color. So a deviation row takes the first color for that customer and the
			// second for everyone else.
			if (customerIsFortum && data.getCaseStatus().equals(statusDeviation))
				gridXML = gridXML.append("<I id='").append(escapeAttribute(data.getCaseId())).append("' Color='250,120,10' CanSelect='0' CanDelete='0' CanEdit='0' CanDrag='0' CASE_IDType='Link' INFOType='Link'");
			else if (data.getCaseStatus().equals(statusBlocked) ||
			    	 data.getCaseStatus().equals(statusDelayed) ||
			    	 data.getCaseStatus().equals(statusDeviation))
				gridXML = gridXML.append("<I id='").append(escapeAttribute(data.getCaseId())).append("' Color='238,9,99' CanSelect='0' CanDelete='0' CanEdit='0' CanDrag='0' CASE_IDType='Link' INFOType='Link'");
			else
				gridXML = gridXML.append("<I id='").append(escapeAttribute(data.getCaseId())).append("' CanSelect='0' CanDelete='0' CanEdit='0' CanDrag='0' CASE_IDType='Link' INFOType='Link'");
			
			// Each row tag ends without a trailing space, so RWO brings its own leading space.
			gridXML = gridXML.append(" RWO='").append(getBoolReceived(data.getCaseReceived())).append("' ");
			// CASE_TYPE, REASON, CASE_STATUS, WORKORDER_TYPE, WO_STATUS and METER_PLACEMENT are
			// localized before escaping; the other text columns are written as stored.
			gridXML = gridXML.append("CASE_TYPE='").append(escapeAttribute(Lang.getText(data.getCaseType()))).append("' ");
			// The '|' goes before the escaped id, as in the '|Show info' text of INFO; both
			// columns are typed as Link in the row tag.
			gridXML = gridXML.append("CASE_ID='|").append(escapeAttribute(data.getCaseId())).append("' ");
			// Apostrophes become a typographic quote before escaping. The address therefore shows
			// as ’ rather than as the entity &#39;.
			gridXML = gridXML.append("SITE_ADDRESS='").append(escapeAttribute(data.getSiteAdress().replaceAll("\'", "\u2019"))).append("' ");
			gridXML = gridXML.append("REASON='").append(escapeAttribute(Lang.getText((data.getReason())))).append("' ");
			gridXML = gridXML.append("CASE_STATUS='").append(escapeAttribute(Lang.getText(data.getCaseStatus()))).append("' ");			 
			if(customerIsHafslund)
				gridXML = gridXML.append("STATUS_REASON='").append(escapeAttribute(data.getStatusReason())).append("' ");			
			gridXML = gridXML.append("CASE_CREATED='").append(escapeAttribute(data.getCaseCreated())).append("' ");
			gridXML = gridXML.append("ADMINISTRATOR_ERRAND='").append(escapeAttribute(data.getAdministratorErrand())).append("' ");
			gridXML = gridXML.append("CASE_DATE='").append(escapeAttribute(data.getCaseDate())).append("' ");
			gridXML = gridXML.append("WORKORDER_TYPE='").append(escapeAttribute(Lang.getText(data.getWorkorderType()))).append("' ");
			gridXML = gridXML.append("PERFORMER_UNIT='").append(escapeAttribute(data.getPerformerUnit())).append("' ");
			gridXML = gridXML.append("WO_STATUS='").append(escapeAttribute(Lang.getText(data.getWorkorderStatus()))).append("' ");
			gridXML = gridXML.append("METER_PLACEMENT='").append(escapeAttribute(Lang.getText(data.getMeterPlacement()))).append("' ");
			gridXML = gridXML.append("WORKORDER_CREATED='").append(escapeAttribute(data.getWorkorderCreated())).append("' ");
			gridXML = gridXML.append("WORKORDER_NOT_PERFORMED='").append(escapeAttribute(data.getWorkorderNotPerformed())).append("' ");
			gridXML = gridXML.append("WORKORDER_CLOSED='").append(escapeAttribute(data.getWorkorderClosed())).append("' ");
			gridXML = gridXML.append("ANSWER_TO_CUSTOMER='").append(escapeAttribute(data.getAnswerToCustomer())).append("' ");
			// INFO is the only row value not passed through escapeAttribute, and no space follows
			// it because the tag closes next.
			gridXML = gridXML.append("INFO='" + Lang.getText("|Show info") + "'");
			
			gridXML.append("/>");
		}
		gridXML.append("</B></Body>");
		gridXML.append("<Toolbar Visible='0'/>");
		// Null values were already written as empty text.
		return gridXML.toString();
	}
	
	/**
	 * Returns "" for null input. Escaping the quotes keeps a value from ending its single-quoted
	 * attribute early.
	 */
	private static String escapeAttribute(Object value)
	{
		// Null becomes "" rather than the text null that String.valueOf would give.
		if (value == null)
			return "";
		String text = String.valueOf(value);
		StringBuffer escaped = new StringBuffer(text.length());
		// Each character is copied once, with the five markup characters replaced; for example A&B
		// <x> becomes A&amp;B &#60;x&#62;.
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
		// The footer row is calculated and not editable, except that RWOCanEdit reopens its RWO
		// cell; its CASE_TYPE cell shows the countrows(4) result.
		gridXML.append("<I id='Toggle' Calculated='1' CanEdit='0' RWOCanEdit='1' CASE_TYPEFormula='countrows(4)'/>");
		gridXML.append("</Foot>");
		// Closes the Grid element that getGridLayout opened.
		gridXML.append("</Grid>");
		return gridXML.toString();
	}

}
