/*
 * Builds the XML for a case overview grid of connection errands and their work orders, in three
 * pieces. getGridLayout opens the Grid element and writes the configuration, columns, header
 * labels and a filter row. getGridBody writes one row element per CaseOverviewData, and
 * getGridFoot adds a calculated foot row and closes Grid, so the pieces form well-formed XML only
 * when joined in that order. The customer read from WMSConfig when an instance is created decides
 * the columns: Hafslund gets its own set and drops some others, while Fortum only changes how
 * deviation rows are coloured.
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

public class TGridConnErrandWORenderStrategy extends GridRenderStrategy {

    /**
     * Both flags are fixed when the instance is built. Calling equals on the literal means a null
     * customer just gives false, and any customer other than these two gets the non-Hafslund
     * columns with no Fortum colouring.
     */
    final boolean customerIsFortum = "FORTUM".equals(WMSConfig.getGUIProperty().getCustomer());
	final boolean customerIsHafslund = "HAFSLUND".equals(WMSConfig.getGUIProperty().getCustomer());

    /**
     * filterInfo is handed to the superclass unchanged; this class does no other setup.
     */
    public TGridConnErrandWORenderStrategy(String filterInfo){
        super(filterInfo);
    }

    /**
     * Escapes any value for use inside a quoted XML attribute. A null value becomes "".
     */
    private static String xmlAttr(Object value) {
        // Escaping runs on the final string, so callers translate or pad first and wrap the result
        // here; for example, a performer unit A&B comes out as A&amp;B inside the quotes.
        return value == null ? "" : StringEscapeUtils.escapeXml(value.toString());
    }

    @Override
    protected String getGridLayout() {
		// The same filter list is used for both customers, so it names columns that exist in only
		// one layout, such as STATUS_REASON and READING_INTERVAL (Hafslund only) or
		// CONCESSION_AREA (others only).
		String[] colPredefFilters = { "CASE_TYPE","REASON","CONCESSION_AREA","SITE_ADDRESS", "SERVIS_FUSE", "WORKORDER_TYPE", "PERFORMER_UNIT", "CASE_STATUS", "STATUS_REASON", "METER_PLACEMENT","WO_STATUS","READING_INTERVAL"};
        StringBuffer gridXML = new StringBuffer();
        gridXML.append("<Grid>");
        // Paging, dragging and deleting settings are fixed here; only SuppressCfg varies, taking
        // the inherited useCookieSettings value.
        gridXML.append("<Cfg id = 'tab2' Code='STAEVKEDOWOCFC' ConstHeight = '1' MaxWidth = '1' SuppressMessage = '1' Paging = '2' Dragging = '0' Deleting='0' SuppressCfg = '"+useCookieSettings+"'/>");
        gridXML.append("<Cols>");
        gridXML.append("<C Name='RWO' Type='Bool'/>");
        gridXML.append(" <C Name='CASE_TYPE' SortType='2'/>");
		// Each customer condition in Cols is repeated in the Header block and in getGridBody.
		// Adding or moving a column means changing all three in step, or rows carry attributes
		// with no column, or columns show no label.
		if(!customerIsHafslund) {
			gridXML.append(" <C Name='PARENT_CASE_ID'/>");
		}
        gridXML.append(" <C Name='CASE_ID'/>");
        gridXML.append(" <C Name='REASON' SortType='2'/>");
        gridXML.append(" <C Name='CASE_STATUS' SortType='2'/>");

		if(customerIsHafslund) {
			gridXML.append(" <C Name='STATUS_REASON' SortType='2'/>");
			gridXML.append(" <C Name='CASE_DATE' Type='Date' Format='" + dateFormat + "'/>");
			gridXML.append(" <C Name='CASE_CREATED' Type='Date' Format='" + dateFormat + "'/>");
			gridXML.append(" <C Name='ADMINISTRATOR_ERRAND' SortType='2'/>");
			gridXML.append(" <C Name='DISTRICT' SortType='2'/>");
			gridXML.append(" <C Name='EAN_INSTALLATION_ID'/>");
			gridXML.append(" <C Name='READING_INTERVAL' SortType='2'/>");
			gridXML.append(" <C Name='SERVISNO' SortType='2'/>");
			gridXML.append(" <C Name='PROJECTNO' SortType='2'/>");
		}
        if(!customerIsHafslund) {
            gridXML.append(" <C Name='CONCESSION_AREA' SortType='2'/>");
        }
        gridXML.append(" <C Name='SITE_ADDRESS' SortType='2'/>");
        gridXML.append(" <C Name='SERVIS_FUSE' Align='0' SortType='2'/>");
	    if(!customerIsHafslund) {
			gridXML.append(" <C Name='METER_ACTIVATED' Type='Date' Format='" + dateFormat + "'/>");
			gridXML.append(" <C Name='METER_NON_OPERATIONAL' Type='Date' Format='" + dateFormat + "'/>");
	    }
        gridXML.append(" <C Name='METER_PLACEMENT' SortType='2'/>");
	    if(!customerIsHafslund) {
			gridXML.append(" <C Name='INVOICE_PAID' Type='Date' Format='" + dateFormat + "'/>");
		}
	    if(customerIsHafslund) {
			gridXML.append(" <C Name='WORKORDER_ID'/>");
	    }
        gridXML.append(" <C Name='WORKORDER_TYPE' SortType='2'/>");
        gridXML.append(" <C Name='PERFORMER_UNIT' SortType='2'/>");
        gridXML.append(" <C Name='WO_STATUS' SortType='2'/>");
	    if(customerIsHafslund) {
			gridXML.append(" <C Name='WO_PERFORMER_NAME' SortType='2'/>");
	    }
	    if(!customerIsHafslund) {
			gridXML.append(" <C Name='WORKORDER_NOT_PERFORMED' Type='Date' Format='" + dateFormat + "'/>");
			gridXML.append(" <C Name='WORKORDER_CLOSED' Type='Date' Format='" + dateFormat + "'/>");
	    }
        // INFO is neither sortable nor filterable, since every row holds the same translated link
        // text.
        gridXML.append(" <C Name='INFO' CanSort='0' CanFilter='0'/>");
        gridXML.append("</Cols>");
        // The Header element carries one attribute per column, named after that column, whose
        // value is the translated label.
        gridXML.append("<Header");
        gridXML.append(" RWO='" + Lang.getText("Received") + "'");
        gridXML.append(" CASE_TYPE='" + Lang.getText("Errand type") + "'");
	    if(!customerIsHafslund) {
			gridXML.append(" PARENT_CASE_ID='" + Lang.getText("Main case nr")+"'");
	    }
        gridXML.append(" CASE_ID='" + Lang.getText("Sub case nr")+"'");

        gridXML.append(" REASON='" + Lang.getText("Cause")+"'");
        gridXML.append(" CASE_STATUS='" + Lang.getText("Errand status")+"'");
		if(customerIsHafslund) {
			gridXML.append(" STATUS_REASON='" + Lang.getText("Status reason") + "'");
			gridXML.append(" CASE_DATE='" + Lang.getText("Preferable connection date") + "'");
			gridXML.append(" CASE_CREATED='" + Lang.getText("Created") + "'");
			gridXML.append(" ADMINISTRATOR_ERRAND='" + Lang.getText("Supervisor") + "'");
			gridXML.append(" DISTRICT='" + Lang.getText("District") + "'");
			gridXML.append(" EAN_INSTALLATION_ID='" + Lang.getText("Inst. id") + "'");
			gridXML.append(" READING_INTERVAL='" + Lang.getText("Reading interval") + "'");
			gridXML.append(" SERVISNO='" + Lang.getText("Entrance cable number") + "'");
			gridXML.append(" PROJECTNO='" + Lang.getText("Project no.") + "'");
		}
	    if(!customerIsHafslund) {
		    gridXML.append(" CONCESSION_AREA='" + Lang.getText("Concession")+"'");
	    }
        gridXML.append(" SITE_ADDRESS='" + Lang.getText("Delivery site address")+"'");

        gridXML.append(" SERVIS_FUSE='" + Lang.getText("Main fuse")+"'");
	    if(!customerIsHafslund) {
			gridXML.append(" METER_ACTIVATED='" + Lang.getText("Meter connected") + "'");
			gridXML.append(" METER_NON_OPERATIONAL='" + Lang.getText("Meter completed") + "'");
	    }
		gridXML.append(" METER_PLACEMENT='" + Lang.getText("Meter location") + "'");
	    if(!customerIsHafslund) {
			gridXML.append(" INVOICE_PAID='" + Lang.getText("Invoice paid") + "'");
	    }
	    if(customerIsHafslund) {
			gridXML.append(" WORKORDER_ID='" + Lang.getText("WO nr") + "'");
	    }
		gridXML.append(" WORKORDER_TYPE='" + Lang.getText("WO type") + "'");
        gridXML.append(" PERFORMER_UNIT='" + Lang.getText("WO performer") + "'");
        gridXML.append(" WO_STATUS='" + Lang.getText("AO status") + "'");
	    if(customerIsHafslund) {
			gridXML.append(" WO_PERFORMER_NAME='" + Lang.getText("WO performer name") + "'");
	    }
		if(!customerIsHafslund) {
			gridXML.append(" WORKORDER_NOT_PERFORMED='" + Lang.getText("WO Not performed") + "'");
			gridXML.append(" WORKORDER_CLOSED='" + Lang.getText("WO Completed") + "'");
		}
		gridXML.append(" INFO='" + Lang.getText("Show info")+"'");
        gridXML.append("/>");
        gridXML.append("<Head>");
        // The Head section holds a single Filter row whose attributes come from the inherited
        // getPredifinedFilters applied to colPredefFilters.
        gridXML.append("<I Kind='Filter' "+getPredifinedFilters(colPredefFilters)+"/>");
        gridXML.append("</Head>");

        // The Grid element is left open here; getGridFoot writes the closing tag.
        return gridXML.toString();
    }

    @Override
    protected String getGridBody(Collection caseOverviewCollection) {

        // The three status labels are looked up once per call in the CASE_STATUS_LIST cache and
        // translated. They are then compared by exact string equality with each row's
        // getCaseStatus, so a row status must carry the same translated text to get a Color.
        String statusBlocked = Lang.getText(ListBoxCacheManager.getSelectedNameFromCachList("CASE_STATUS_LIST", "11"));
        String statusDeviation = Lang.getText(ListBoxCacheManager.getSelectedNameFromCachList("CASE_STATUS_LIST", "14"));
        String statusDelayed = Lang.getText(ListBoxCacheManager.getSelectedNameFromCachList("CASE_STATUS_LIST", "13"));

        CaseOverviewData data;
        StringBuffer gridXML = new StringBuffer();
        gridXML.append("<Body><B>");
        Iterator iterator = caseOverviewCollection.iterator();
        while (iterator.hasNext()) {
            data = (CaseOverviewData) iterator.next();
            // getCaseStatus must not be null, because equals is called on it. The Fortum check
            // comes first, so for Fortum a deviation row gets the first Color and never reaches
            // the second branch. For every other customer, blocked, delayed and deviation rows
            // share the second Color and the rest get none. All three branches mark
            // PARENT_CASE_ID, CASE_ID and INFO as link cells and lock selecting, editing, deleting
            // and dragging.
            if (customerIsFortum && data.getCaseStatus().equals(statusDeviation)) {
                gridXML = gridXML.append("<I id='").append(xmlAttr(data.getCaseId())).append("' Color='250,120,10' CanSelect='0' CanDelete='0' CanEdit='0' CanDrag='0' PARENT_CASE_IDType='Link' CASE_IDType='Link' INFOType='Link' ");
            } else if (data.getCaseStatus().equals(statusBlocked) || data.getCaseStatus().equals(statusDelayed) || data.getCaseStatus().equals(statusDeviation)) {
                gridXML = gridXML.append("<I id='").append(xmlAttr(data.getCaseId())).append("' Color='238,9,99' CanSelect='0' CanDelete='0' CanEdit='0' CanDrag='0' PARENT_CASE_IDType='Link' CASE_IDType='Link' INFOType='Link' ");
            } else {
                gridXML = gridXML.append("<I id='").append(xmlAttr(data.getCaseId())).append("' CanSelect='0' CanDelete='0' CanEdit='0' CanDrag='0' PARENT_CASE_IDType='Link' CASE_IDType='Link' INFOType='Link' ");
            }
            // Every attribute fragment ends with a space so the next one can be appended directly.
            // RWO feeds the Bool column through the inherited getBoolReceived.
            gridXML = gridXML.append("RWO='").append(getBoolReceived(data.getCaseReceived())).append("' ");
            // Case type, reason, meter placement, work order type and work order status are
            // translated with Lang.getText before escaping; the other values are written as the
            // getters return them.
            gridXML = gridXML.append("CASE_TYPE='").append(xmlAttr(Lang.getText(data.getCaseType()))).append("' ");
	        if(!customerIsHafslund) {
		        // Link cell values start with a | placed before the escaped id, so a parent id 42
		        // is written as PARENT_CASE_ID='|42'. CASE_ID below follows the same pattern.
		        gridXML = gridXML.append("PARENT_CASE_ID='|").append(xmlAttr(data.getParentCaseId())).append("' ");
	        }
            gridXML = gridXML.append("CASE_ID='|").append(xmlAttr(data.getCaseId())).append("' ");
            gridXML = gridXML.append("REASON='").append(xmlAttr(Lang.getText(data.getReason()))).append("' ");
            gridXML = gridXML.append("CASE_STATUS='").append(xmlAttr(data.getCaseStatus())).append("' ");
	        if(customerIsHafslund) {
				gridXML = gridXML.append("STATUS_REASON='").append(xmlAttr(data.getStatusReason())).append("' ");
				// Date values go through xmlAttr too, so a null date is written as empty text.
				gridXML = gridXML.append("CASE_DATE='").append(xmlAttr(data.getCaseDate())).append("' ");
				gridXML = gridXML.append("CASE_CREATED='").append(xmlAttr(data.getCaseCreated())).append("' ");
				gridXML = gridXML.append("ADMINISTRATOR_ERRAND='").append(xmlAttr(data.getAdministratorErrand())).append("' ");
				gridXML = gridXML.append("DISTRICT='").append(xmlAttr(data.getDistrict())).append("' ");
				gridXML = gridXML.append("EAN_INSTALLATION_ID='").append(xmlAttr(data.getEanInstallationId())).append("' ");
				gridXML = gridXML.append("READING_INTERVAL='").append(xmlAttr(data.getReadingInterval())).append("' ");
				gridXML = gridXML.append("SERVISNO='").append(xmlAttr(data.getServisno())).append("' ");
				gridXML = gridXML.append("PROJECTNO='").append(xmlAttr(data.getProjectNo())).append("' ");
			}
	        if(!customerIsHafslund) {
		        gridXML = gridXML.append("CONCESSION_AREA='").append(xmlAttr(data.getConcessionArea())).append("' ");
	        }
	        // getSiteAdress must not be null, since replaceAll is called on it directly. Straight
	        // apostrophes are swapped for U+2019 before escaping, so an address containing Mill's
	        // Lane shows a typographic apostrophe rather than an escaped one.
	        gridXML = gridXML.append("SITE_ADDRESS='").append(xmlAttr(data.getSiteAdress().replaceAll("'", "\u2019"))).append("' ");
	        // leftPad to width 5 makes fuse values line up and sort as text, e.g. "16" becomes "
	        // 16". A null fuse stays null and is written as empty text.
	        gridXML = gridXML.append("SERVIS_FUSE='").append(xmlAttr(StringUtils.leftPad(data.getServisFuse(),5))).append("' ");
	        if(!customerIsHafslund) {
		        gridXML = gridXML.append("METER_ACTIVATED='").append(xmlAttr(data.getMeterActivated())).append("' ");
		        gridXML = gridXML.append("METER_NON_OPERATIONAL='").append(xmlAttr(data.getMeterNonOperational())).append("' ");
	        }
	        gridXML = gridXML.append("METER_PLACEMENT='").append(xmlAttr(Lang.getText(data.getMeterPlacement()))).append("' ");
	        if(!customerIsHafslund) {
		        gridXML = gridXML.append("INVOICE_PAID='").append(xmlAttr(data.getInvoicePaid())).append("' ");
		    }
	        if(customerIsHafslund) {
		        gridXML = gridXML.append("WORKORDER_ID='").append(xmlAttr(data.getWorkorderId())).append("' ");
			 }
	        gridXML = gridXML.append("WORKORDER_TYPE='").append(xmlAttr(Lang.getText(data.getWorkorderType()))).append("' ");

	        gridXML = gridXML.append("PERFORMER_UNIT='").append(xmlAttr(data.getPerformerUnit())).append("' ");
            gridXML = gridXML.append("WO_STATUS='").append(xmlAttr(Lang.getText(data.getWorkorderStatus()))).append("' ");
	        if(customerIsHafslund) {
            // The result of append is not reassigned here, which makes no difference because
            // StringBuffer.append returns the same buffer.
            gridXML.append("WO_PERFORMER_NAME='").append(xmlAttr(data.getWorkorderPerformerName())).append("' ");
	        }
	        if(!customerIsHafslund) {
		        gridXML = gridXML.append("WORKORDER_NOT_PERFORMED='").append(xmlAttr(data.getWorkorderNotPerformed())).append("' ");
		        gridXML = gridXML.append("WORKORDER_CLOSED='").append(xmlAttr(data.getWorkorderClosed())).append("' ");
	        }

	        // INFO takes no per-row data: every row gets the same text from Lang.getText for the
	        // key |Show info, shown in the INFO link cell.
	        gridXML = gridXML.append("INFO='"+Lang.getText("|Show info")+"'");

	        // Closes the row element; it has no children, and all of the row's data lives in its
	        // attributes.
	        gridXML.append("/>");
    	}
        // The hidden Toolbar follows the body and is written once per call, not once per row.
        gridXML.append("</B></Body>");
        gridXML.append("<Toolbar Visible='0'/>");

        // Missing values were already written as empty text
        return gridXML.toString();
	}

	@Override
	protected String getGridFoot(Collection caseOverviewCollection){
        StringBuffer gridXML = new StringBuffer();
        gridXML.append("<Foot>");
        // The foot is fixed whatever the rows are: one calculated row, editable only in RWO, whose
        // CASE_TYPE cell holds the formula countrows(4).
        gridXML.append("<I id='Toggle' Calculated='1' CanEdit='0' RWOCanEdit ='1' CASE_TYPEFormula='countrows(4)'/>");
        gridXML.append("</Foot>");
        // Closes the Grid element opened at the start of getGridLayout.
        gridXML.append("</Grid>");
        return gridXML.toString();
	}
}
