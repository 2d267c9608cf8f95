/*
 * Builds the XML for a work order overview grid in three fragments. getGridLayout opens the Grid
 * element and writes the configuration, header captions, column definitions and a filter row.
 * getGridBody writes one row for each CaseOverviewData, and getGridFoot adds a footer row and
 * closes Grid, so the three strings form one document only when joined in that order. The two
 * customer flags are read once for each instance and decide which columns each fragment writes, so
 * Header, Cols and every body row must keep the same column set and order under the same flag. Row
 * values pass through escapeAttr.
 */
package com.lannezo.wms.casehandling.util.caseoverview;

import com.lannezo.wms.casehandling.data.caseoverview.CaseOverviewData;
import com.lannezo.wms.properties.WMSConfig;

import java.util.Collection;
import java.util.Iterator;

import org.apache.commons.lang.StringEscapeUtils;
import org.apache.commons.lang.StringUtils;

import se.melritix.kss.util.ListBoxCacheManager;

public class TGridWOOverviewErrandRenderStrategy extends GridRenderStrategy {

  /**
   * Read once when the instance is built. The constant comes first in equals, so a null customer
   * makes both flags false and the non-Hafslund layout is used. Only the row colouring in
   * getGridBody checks this flag.
   */
  final boolean customerIsFortum = "FORTUM".equals(WMSConfig.getGUIProperty().getCustomer());
  /**
   * Selects between two column sets throughout the class. When true, NAMING, CASE_STATUS,
   * POST_CODE, WO_PERFORMER_NAME and the installation block are added, and REASON, CASE_ID,
   * CONCESSION_AREA, ADMINISTRATOR_WORKORDER, WORKORDER_CLOSED and the two inspection dates are
   * left out.
   */
  final boolean customerIsHafslund = "HAFSLUND".equals(WMSConfig.getGUIProperty().getCustomer());
  
  public TGridWOOverviewErrandRenderStrategy(String filterInfo) {
    super(filterInfo);
  }

  @Override
  protected String getGridLayout() {

    // One list serves both customers, so it names columns that only one layout has, such as REASON
    // for other customers and READING_INTERVAL for Hafslund. getPredifinedFilters turns this list
    // into the filter row's attributes.
    String[] colPredefFilters = {"CASE_TYPE", "REASON", "CONCESSION_AREA", "DISTRICT", "ADMINISTRATOR_WORKORDER", "WORKORDER_TYPE", "WO_STATUS", "METER_PLACEMENT",
      "PERFORMER_UNIT", "CASE_STATUS", "STATUS_REASON", "WO_PERFORMER_NAME", "READING_INTERVAL"};

    StringBuffer gridXML = new StringBuffer();

    gridXML.append("<Grid>");
    // Paging, Dragging and Deleting are fixed values here. Only SuppressCfg changes, taking the
    // inherited useCookieSettings value.
    gridXML.append("<Cfg id = 'tab6' Code='STAEVKEDOWOCFC' ConstHeight = '1' MaxWidth = '1' SuppressMessage = '1' Paging = '2' Dragging = '0' Deleting='0' SuppressCfg = '" + useCookieSettings + "'/>");

    // Each caption attribute is keyed by a column name. That name must also appear in Cols and be
    // written on each row in getGridBody under the same customer condition. Captions come straight
    // from Lang.getText and are not XML-escaped, unlike the row values.
    gridXML.append("<Header");
    gridXML.append(" RWO='" + com.lannezo.lang.Lang.getText("Received") + "'");
    gridXML.append(" PWO='" + com.lannezo.lang.Lang.getText("Print out WO") + "'");
    gridXML.append(" CASE_TYPE='" + com.lannezo.lang.Lang.getText("Errand type") + "'");

    // The Hafslund and non-Hafslund blocks alternate so that each layout gets its captions in its
    // own order. For Hafslund the order starts RWO, PWO, CASE_TYPE, NAMING, CASE_STATUS, DISTRICT,
    // POST_CODE, SITE_ADDRESS, WORKORDER_TYPE.
    if (!customerIsHafslund) {
      gridXML.append(" REASON='" + com.lannezo.lang.Lang.getText("Cause") + "'");
    }

    if (customerIsHafslund) {
      gridXML.append(" NAMING='" + com.lannezo.lang.Lang.getText("Naming") + "'");
      gridXML.append(" CASE_STATUS='" + com.lannezo.lang.Lang.getText("Errand status") + "'");
    }

    if (!customerIsHafslund) {
      gridXML.append(" CASE_ID='" + com.lannezo.lang.Lang.getText("Case id") + "'");
      gridXML.append(" CONCESSION_AREA='" + com.lannezo.lang.Lang.getText("Concession") + "'");
    }

    gridXML.append(" DISTRICT='" + com.lannezo.lang.Lang.getText("District") + "'");

    if (customerIsHafslund) {
      gridXML.append(" POST_CODE='" + com.lannezo.lang.Lang.getText("Postcode") + "'");
    }

    gridXML.append(" SITE_ADDRESS='" + com.lannezo.lang.Lang.getText("Delivery site address") + "'");

    if (!customerIsHafslund) {
      gridXML.append(" ADMINISTRATOR_WORKORDER='" + com.lannezo.lang.Lang.getText("Supervisor WO") + "'");
    }

    gridXML.append(" WORKORDER_TYPE='" + com.lannezo.lang.Lang.getText("WO type") + "'");
    gridXML.append(" WO_STATUS='" + com.lannezo.lang.Lang.getText("AO status") + "'");
    gridXML.append(" METER_PLACEMENT='" + com.lannezo.lang.Lang.getText("Meter location") + "'");
    gridXML.append(" WORKORDER_ID='" + com.lannezo.lang.Lang.getText("WO nr") + "'");
    gridXML.append(" PERFORMER_UNIT='" + com.lannezo.lang.Lang.getText("WO performer") + "'");

    if (customerIsHafslund) {
      gridXML.append(" WO_PERFORMER_NAME='" + com.lannezo.lang.Lang.getText("WO performer name") + "'");
    }

    if (!customerIsHafslund) {
      gridXML.append(" WORKORDER_CLOSED='" + com.lannezo.lang.Lang.getText("WO completed") + "'");
    }

    gridXML.append(" CASE_DATE='" + com.lannezo.lang.Lang.getText("Preferable connection date") + "'");


    if (!customerIsHafslund) {
      gridXML.append(" READY_FOR_INSPECTION='" + com.lannezo.lang.Lang.getText("Del. site ready for inspection") + "'");
      gridXML.append(" INSPECTION_OK='" + com.lannezo.lang.Lang.getText("Inspection OK") + "'");
      // SERVISNO is written in both layouts, but at different positions: here after INSPECTION_OK,
      // and for Hafslund after SERVIS_FUSE.
      gridXML.append(" SERVISNO='" + com.lannezo.lang.Lang.getText("Entrance cable number") + "'");
    }


    if (customerIsHafslund) {
      gridXML.append(" EAN_INSTALLATION_ID='" + com.lannezo.lang.Lang.getText("Inst. id") + "'");
      gridXML.append(" ADMINISTRATOR_ERRAND='" + com.lannezo.lang.Lang.getText("Supervisor") + "'");
      gridXML.append(" CASE_CREATED='" + com.lannezo.lang.Lang.getText("Created") + "'");
      gridXML.append(" READING_INTERVAL='" + com.lannezo.lang.Lang.getText("Reading interval") + "'");
      gridXML.append(" SERVIS_FUSE='" + com.lannezo.lang.Lang.getText("Main fuse") + "'");
      gridXML.append(" SERVISNO='" + com.lannezo.lang.Lang.getText("Entrance cable number") + "'");

      // This header attribute has a leading space, so it is separated from SERVISNO.
      gridXML.append(" PROJECTNO='" + com.lannezo.lang.Lang.getText("Project no.") + "'");

    }


    gridXML.append(" INFO='" + com.lannezo.lang.Lang.getText("Show info") + "'");
    gridXML.append(" PDOC='" + com.lannezo.lang.Lang.getText("Print out attached doc.") + "'");
    gridXML.append("/>");

    // Column definitions repeat the caption order under the same conditions. Most text columns
    // carry SortType='2', while CASE_ID, WORKORDER_ID and EAN_INSTALLATION_ID have no sort
    // attribute.
    gridXML.append("<Cols>");
    gridXML.append(" <C Name='RWO' Type='Bool'/>");
    gridXML.append(" <C Name='PWO' Type='Bool'/>");
    gridXML.append(" <C Name='CASE_TYPE' SortType='2'/>");
    if (!customerIsHafslund) {
      gridXML.append(" <C Name='REASON' SortType='2'/>");
    }
    
    if (customerIsHafslund) {
      gridXML.append(" <C Name='NAMING' SortType='2'/>");
      gridXML.append(" <C Name='CASE_STATUS' SortType='2'/>");
    }

    if (!customerIsHafslund) {
      gridXML.append(" <C Name='CASE_ID'/>");
      gridXML.append(" <C Name='CONCESSION_AREA' SortType='2'/>");
    }
    gridXML.append(" <C Name='DISTRICT' SortType='2'/>");

    if (customerIsHafslund) {
      gridXML.append(" <C Name='POST_CODE' SortType='2'/>");
    }

    gridXML.append(" <C Name='SITE_ADDRESS' SortType='2'/>");
    if (!customerIsHafslund) {
      gridXML.append(" <C Name='ADMINISTRATOR_WORKORDER' SortType='2'/>");
    }

    gridXML.append(" <C Name='WORKORDER_TYPE' SortType='2'/>");
    gridXML.append(" <C Name='WO_STATUS' SortType='2'/>");
    gridXML.append(" <C Name='METER_PLACEMENT' SortType='2'/>");
    gridXML.append(" <C Name='WORKORDER_ID'/>");
    gridXML.append(" <C Name='PERFORMER_UNIT' SortType='2'/>");

    if (customerIsHafslund) {
      gridXML.append(" <C Name='WO_PERFORMER_NAME' SortType='2'/>");
    }

    if (!customerIsHafslund) {
      // Every Date column in both layouts uses the inherited dateFormat.
      gridXML.append(" <C Name='WORKORDER_CLOSED' Type='Date' Format='" + dateFormat + "'/>");
    }

    gridXML.append(" <C Name='CASE_DATE' Type='Date' Format='" + dateFormat + "'/>");

    if (!customerIsHafslund) {
      gridXML.append(" <C Name='READY_FOR_INSPECTION' Type='Date' Format='" + dateFormat + "'/>");
      gridXML.append(" <C Name='INSPECTION_OK' Type='Date' Format='" + dateFormat + "'/>");
      gridXML.append(" <C Name='SERVISNO' SortType='2'/>");
    }


    if (customerIsHafslund) {
      gridXML.append(" <C Name='EAN_INSTALLATION_ID'/>");
      gridXML.append(" <C Name='ADMINISTRATOR_ERRAND' SortType='2'/>");
      gridXML.append(" <C Name='CASE_CREATED' Type='Date' Format='" + dateFormat + "'/>");
      gridXML.append(" <C Name='READING_INTERVAL' SortType='2'/>");
      // This definition sets Align='0'.
      gridXML.append(" <C Name='SERVIS_FUSE' Align='0' SortType='2'/>");
      gridXML.append(" <C Name='SERVISNO' SortType='2'/>");
      gridXML.append(" <C Name='PROJECTNO' SortType='2'/>");

    }
    // INFO and PDOC can be neither sorted nor filtered. On each row getGridBody writes fixed link
    // text for them.
    gridXML.append(" <C Name='INFO' CanSort='0' CanFilter='0'/>");
    gridXML.append(" <C Name='PDOC' CanSort='0' CanFilter='0'/>");
    gridXML.append("</Cols>");
    gridXML.append("<Head>");
    // The filter row is the only Head item. Its attributes come from getPredifinedFilters applied
    // to colPredefFilters.
    gridXML.append("<I Kind='Filter' ").append(getPredifinedFilters(colPredefFilters)).append("/>");
    gridXML.append("</Head>");

    return gridXML.toString();
  }

  @Override
  protected String getGridBody(Collection caseOverviewCollection) {

    // Each of the three labels is looked up by code in CASE_STATUS_LIST and then translated, so
    // rows are matched on display text. A row's getCaseStatus must equal the translated label
    // exactly for the colour rules below to apply.
    String statusBlocked = com.lannezo.lang.Lang.getText(ListBoxCacheManager.getSelectedNameFromCachList("CASE_STATUS_LIST", "11"));
    String statusDeviation = com.lannezo.lang.Lang.getText(ListBoxCacheManager.getSelectedNameFromCachList("CASE_STATUS_LIST", "14"));
    String statusDelayed = com.lannezo.lang.Lang.getText(ListBoxCacheManager.getSelectedNameFromCachList("CASE_STATUS_LIST", "13"));

    StringBuffer gridXML = new StringBuffer();
    gridXML.append("<Body><B>");

    // The collection's iteration order sets the row order. An empty collection gives an empty B
    // element.
    for (Iterator iterator = caseOverviewCollection.iterator(); iterator.hasNext(); ) {
      CaseOverviewData data = (CaseOverviewData) iterator.next();

      // Worked cases for the colour: a Fortum row equal to statusDeviation gets 250,120,10. A row
      // matching none of the three labels gets no Color. Any other row, such as a Fortum row equal
      // to statusBlocked or a non-Fortum row equal to statusDeviation, gets 238,9,99.
      // getCaseStatus and getWorkorderId are called on directly, so they must not return null.
      if (customerIsFortum && data.getCaseStatus().equals(statusDeviation)) {
        // The row id is the escaped work order id. The Type='Link' attributes mark CASE_ID,
        // WORKORDER_ID, INFO and PDOC as link cells on every row.
        gridXML = gridXML.append("<I id='").append(escapeAttr(data.getWorkorderId())).append("' Color='250,120,10'  CanSelect='0' CanDelete='0' CanEdit='0' CanDrag='0' CASE_IDType='Link' WORKORDER_IDType='Link' INFOType='Link' PDOCType='Link'");
      } else if (!data.getCaseStatus().equals(statusBlocked) && !data.getCaseStatus().equals(statusDelayed) && !data.getCaseStatus().equals(statusDeviation)) {
        gridXML = gridXML.append("<I id='").append(escapeAttr(data.getWorkorderId())).append("' CanSelect='0' CanDelete='0' CanEdit='0' CanDrag='0' CASE_IDType='Link' WORKORDER_IDType='Link' INFOType='Link' PDOCType='Link'");
      } else {
        gridXML = gridXML.append("<I id='").append(escapeAttr(data.getWorkorderId())).append("' Color='238,9,99'  CanSelect='0' CanDelete='0' CanEdit='0' CanDrag='0' CASE_IDType='Link' WORKORDER_IDType='Link' INFOType='Link' PDOCType='Link'");
      }
     
      // A leading space separates this attribute from the row opening written above. The same holds
      // for PDOC after INFO. The closing tag follows with no space.
      gridXML = gridXML.append(" RWO='").append(getBoolReceived(data.getWorkorderCaseReceived())).append("' ");

      // && binds tighter than ||, so Hafslund always gets an editable print cell. Other customers
      // get one only when the order is not yet received and the work order id is neither "-1" nor
      // empty. Otherwise PWOCanEdit='0' is added, so each row holds one value for it.
      if (!getBoolReceived(data.getWorkorderCaseReceived()).equals("1") && !data.getWorkorderId().equals("-1") && !data.getWorkorderId().equals("") || customerIsHafslund) {
        gridXML = gridXML.append("PWO='0' PWOCanEdit='1' ");
      } else {
        gridXML = gridXML.append("PWO='0' PWOCanEdit='0' ");
      }

      // CASE_TYPE, REASON, WORKORDER_TYPE, WO_STATUS and METER_PLACEMENT are translated through
      // Lang.getText before escaping. Names, ids, dates and addresses are written as stored.
      gridXML = gridXML.append("CASE_TYPE='").append(escapeAttr(com.lannezo.lang.Lang.getText(data.getCaseType()))).append("' ");
      
      if (!customerIsHafslund) {
        gridXML = gridXML.append("REASON='").append(escapeAttr(com.lannezo.lang.Lang.getText(data.getReason()))).append("' ");
      }

      if (customerIsHafslund) {
        gridXML = gridXML.append("NAMING='").append(escapeAttr(data.getCaseName())).append("' ");
        gridXML = gridXML.append("CASE_STATUS='").append(escapeAttr(data.getCaseStatus())).append("' ");
      }

      if (!customerIsHafslund) {
        // The link cells CASE_ID and WORKORDER_ID get a literal '|' before the escaped id. The
        // INFO and PDOC keys passed to Lang.getText below start with '|' too.
        gridXML = gridXML.append("CASE_ID='|").append(escapeAttr(data.getCaseId())).append("' ");
        gridXML = gridXML.append("CONCESSION_AREA='").append(escapeAttr(data.getConcessionArea())).append("' ");
      }
      gridXML = gridXML.append("DISTRICT='").append(escapeAttr(data.getDistrict())).append("' ");

      if (customerIsHafslund) {
        gridXML = gridXML.append("POST_CODE='").append(escapeAttr(data.getZipCode())).append("' ");
      }

      // Straight apostrophes in the address become U+2019 before escaping, so O'Neil is written
      // with a typographic apostrophe. getSiteAdress is called on directly and must not return
      // null.
      gridXML = gridXML.append("SITE_ADDRESS='").append(escapeAttr(data.getSiteAdress().replaceAll("'", "\u2019"))).append("' ");
      if (!customerIsHafslund) {
        gridXML = gridXML.append("ADMINISTRATOR_WORKORDER='").append(escapeAttr(data.getAdministratorWorkorder())).append("' ");
      }

      gridXML = gridXML.append("WORKORDER_TYPE='").append(escapeAttr(com.lannezo.lang.Lang.getText(data.getWorkorderType()))).append("' ");
      gridXML = gridXML.append("WO_STATUS='").append(escapeAttr(com.lannezo.lang.Lang.getText(data.getWorkorderStatus()))).append("' ");
      gridXML = gridXML.append("METER_PLACEMENT='").append(escapeAttr(com.lannezo.lang.Lang.getText(data.getMeterPlacement()))).append("' ");
      gridXML = gridXML.append("WORKORDER_ID='|").append(escapeAttr(data.getWorkorderId())).append("' ");
      gridXML = gridXML.append("PERFORMER_UNIT='").append(escapeAttr(data.getPerformerUnit())).append("' ");

      if (customerIsHafslund) {
        // This append does not reassign gridXML. The result is the same, because append returns
        // the same buffer.
        gridXML.append("WO_PERFORMER_NAME='").append(escapeAttr(data.getWorkorderPerformerName())).append("' ");
      }

      if (!customerIsHafslund) {
        gridXML = gridXML.append("WORKORDER_CLOSED='").append(escapeAttr(data.getWorkorderClosed())).append("' ");
      }
      gridXML = gridXML.append("CASE_DATE='").append(escapeAttr(data.getCaseDate())).append("' ");

      if (!customerIsHafslund) {
        gridXML = gridXML.append("READY_FOR_INSPECTION='").append(escapeAttr(data.getReadyForInspection())).append("' ");
        gridXML = gridXML.append("INSPECTION_OK='").append(escapeAttr(data.getInspectionOk())).append("' ");
        // SERVISNO sits at this point in the non-Hafslund layout, matching its header and column
        // position.
        gridXML = gridXML.append("SERVISNO='").append(escapeAttr(data.getServisno())).append("' ");
      }

      if (customerIsHafslund) {

        gridXML = gridXML.append("EAN_INSTALLATION_ID='").append(escapeAttr(data.getEanInstallationId())).append("' ");
        gridXML = gridXML.append("ADMINISTRATOR_ERRAND='").append(escapeAttr(data.getAdministratorErrand())).append("' ");
        gridXML = gridXML.append("CASE_CREATED='").append(escapeAttr(data.getCaseCreated())).append("' ");
        gridXML = gridXML.append("READING_INTERVAL='").append(escapeAttr(data.getReadingInterval())).append("' ");
        // leftPad pads with spaces to five characters, so 25 becomes three spaces followed by 25,
        // and a longer value stays unchanged. A null fuse stays null, and escapeAttr then writes
        // it as empty.
        gridXML = gridXML.append("SERVIS_FUSE='").append(escapeAttr(StringUtils.leftPad(data.getServisFuse(), 5))).append("' ");
        gridXML = gridXML.append("SERVISNO='").append(escapeAttr(data.getServisno())).append("' ");

        gridXML = gridXML.append("PROJECTNO='").append(escapeAttr(data.getProjectNo())).append("' ");
      }

      // INFO and PDOC carry the same fixed translated text on every row. The data object is not
      // read for them, and the text is not escaped.
      gridXML = gridXML.append("INFO='" + com.lannezo.lang.Lang.getText("|Show info") + "'");
      gridXML = gridXML.append(" PDOC='" + com.lannezo.lang.Lang.getText("|Print out attached doc.") + "'");


      gridXML.append("/>");
    }


    gridXML.append("</B></Body>");

    // The toolbar is hidden. The Grid element stays open here until getGridFoot closes it.
    gridXML.append("<Toolbar Visible='0'/>");
    // A null from escapeAttr was already written as an empty attribute value.
    return gridXML.toString();
  }

  /**
   * Any object is turned into text with toString and then escaped with commons-lang escapeXml.
   * Quotes and angle brackets in a value are written as entities, so they cannot end the
   * single-quoted attribute early.
   */
  private static String escapeAttr(Object value) {
    // A null value is written as empty text.
    return value == null ? "" : StringEscapeUtils.escapeXml(value.toString());
  }

  /**
   * Grid footer with number of rows.
   */
  @Override
  protected String getGridFoot(Collection caseOverviewCollection) {
    // The collection is not read here. The footer count comes from the CASE_TYPEFormula countrows
    // expression on a row marked Calculated. This row sets CanEdit to '0' but RWOCanEdit and
    // PWOCanEdit to '1'.
    StringBuffer gridXML = new StringBuffer();
    gridXML.append("<Foot>");
    gridXML.append("<I id='Toggle' Calculated='1' CanEdit='0' RWOCanEdit='1' PWOCanEdit='1' CASE_TYPEFormula='countrows(4)'/>");
    gridXML.append("</Foot>");
    // Closes the Grid element opened in getGridLayout, so this fragment must be joined last.
    gridXML.append("</Grid>");
    return gridXML.toString();
  }
}
