/*
 * Builds grid XML for an overview of sales errands and their work orders, as three strings that
 * only form a complete document when joined in order: layout, body, foot. The layout opens the
 * Grid element and describes the columns, header labels and filter row. The body writes one row
 * element per CaseOverviewData record, and the foot adds a count row and closes the Grid. Two
 * customer flags, read once per instance, decide which optional columns exist, so layout and body
 * must test the same conditions or header and row attributes stop matching.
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

/**
 * Renderstrategy for TGrid used for SalesErrands
 *
 */
public class TGridSalesErrandWORenderStrategy extends GridRenderStrategy {

  /**
   * Both flags compare the configured customer name once, when the instance is created. The second
   * flag only adds STATUS_REASON. The first flag adds that column, four more columns and the
   * consumption column, and it gives deviation rows their own color in the body.
   */
  final boolean customerIsFortum = "FORTUM".equals( WMSConfig.getGUIProperty().getCustomer() );
  final boolean customerIsHafslund = "HAFSLUND".equals( WMSConfig.getGUIProperty().getCustomer() );


  /**
   * @param  filterInfo filter information passed on to the base class
   */
  public TGridSalesErrandWORenderStrategy( String filterInfo ) {
    // All other behaviour, including useCookieSettings, dateFormat and getPredifinedFilters, comes
    // from GridRenderStrategy.
    super( filterInfo );
  }


  /**
   * Builds the columns, header and filter row of the grid
   * @return the layout part of the grid xml
   */
  @Override
  protected String getGridLayout() {

	// Columns that receive a predefined filter in the filter row. STATUS_REASON and
	// CONSUMPTION_AMO stay in the list even when the customer flags leave those columns out of the
	// grid.
	String[] colPredefFilters = new String[]{ "CASE_TYPE", "REASON",  "CONCESSION_AREA",
        "METER_PLACEMENT", "WORKORDER_TYPE", "PERFORMER_UNIT", "CASE_STATUS",
        "STATUS_REASON", "WO_STATUS", "CONSUMPTION_AMO"};

	StringBuffer gridXML = new StringBuffer();

    gridXML.append( "<Grid>" );
    // SuppressCfg takes the inherited useCookieSettings value, so the base class decides whether
    // saved settings are used.
    gridXML.append( "<Cfg id = 'tab3' Code='STAEVKEDOWOCFC' ConstHeight = '1' MaxWidth = '1' " +
    		"SuppressMessage = '1' Paging = '2' Dragging = '0' Deleting='0' SuppressCfg = '" + useCookieSettings + "'/>" );

    gridXML.append( "<Cols>" );
    gridXML.append( " <C Name='CASE_TYPE' SortType='2'/>" );
    
    /*
     * General errand information
     */
    gridXML.append( " <C Name='CASE_ID'/>" );
    gridXML.append( " <C Name='REASON' SortType='2'/>" );
    gridXML.append( " <C Name='CASE_STATUS' SortType='2'/>" );
     // Either customer flag enables this column. The header and body test the same condition so
     // the columns stay aligned.
     if ( customerIsHafslund || customerIsFortum ) {
      gridXML.append( " <C Name='STATUS_REASON' SortType='2'/>" );
     }
     // Four columns shown only under the first customer flag. The matching header labels and row
     // values are guarded the same way further down.
     if (customerIsFortum ) {
    	  gridXML.append( " <C Name='RDR' SortType='2'/>" );
    	  gridXML.append( " <C Name='SELF_READ' SortType='2'/>" );
        gridXML.append( " <C Name='STATUS_CHANGE' SortType='2'/>" );
        gridXML.append( " <C Name='TRANSFERRED_TO_INTRUM' SortType='2'/>" );
     }
    gridXML.append( " <C Name='CONCESSION_AREA' SortType='2'/>" );
    gridXML.append( " <C Name='SITE_ADDRESS' SortType='2'/>" );
    // Every Date column takes its display format from the inherited dateFormat.
    gridXML.append( " <C Name='CASE_RECEIVED' " + 
        "Type='Date' Format='" + dateFormat + "'/>" );
    gridXML.append( " <C Name='METER_FUSE' Align='0' SortType='2'/>" );
    gridXML.append( " <C Name='METER_PLACEMENT' SortType='2'/>" );
    if ( customerIsFortum ) {
      // Typed as Float. The body writes "0.0" when the record has no value, so the cell is never
      // empty.
      gridXML.append( " <C Name='CONSUMPTION_AMO' Type='Float'/>" );
    }
    gridXML.append( " <C Name='CANCELLED_MOVE_IN' " +
    "Type='Date' Format='" + dateFormat + "'/>" );

    //Data of Concern Errand's corresponding Workorder
    gridXML.append( " <C Name='WORKORDER_TYPE' SortType='2'/>" );
    gridXML.append( " <C Name='PERFORMER_UNIT' SortType='2'/>" );
    gridXML.append( " <C Name='WO_STATUS' SortType='2'/>" );
 
    //WorkorderDates -----------------------------------------------------

    gridXML.append( " <C Name='WORKORDER_CREATED' " +
    "Type='Date' Format='" + dateFormat + "'/>" );
    gridXML.append( " <C Name='WORKORDER_NOT_PERFORMED' " +
    "Type='Date' Format='" + dateFormat + "'/>" );
    gridXML.append( " <C Name='WORKORDER_CLOSED' " +
    "Type='Date' Format='" + dateFormat + "'/>" );

    //END WorkorderDates -------------------------------------------------


    //Info shortcutlink
    gridXML.append( " <C Name='INFO' CanSort='0' CanFilter='0'/>" );

    gridXML.append( "</Cols>" );

    // A single Header element carries one translated label per column, and each attribute name
    // must equal a column Name above.
    gridXML.append( "<Header" );

    //General information
    gridXML.append( " CASE_TYPE ='" +
        Lang.getText( "Errand type" ) + "'" );
    gridXML.append( " CASE_ID='" +
        Lang.getText( "Case id" ) + "'" );
    gridXML.append( " REASON ='" +
        Lang.getText( "Cause" ) + "'" );
    gridXML.append( " CASE_STATUS ='" +
        Lang.getText( "Errand status" ) + "'" );
    // Same guards as the column list, so an optional label appears exactly when its column does.
    if ( customerIsHafslund || customerIsFortum ) {
      gridXML.append( " STATUS_REASON ='" +
          Lang.getText( "Status reason" ) + "'" );
    }
    if ( customerIsFortum ) {
      gridXML.append( " RDR ='" +
          Lang.getText( "RDR" ) + "'" );
      gridXML.append( " SELF_READ ='" +
          Lang.getText( "Self read" ) + "'" );
      gridXML.append( " STATUS_CHANGE ='" +
          Lang.getText( "Status change" ) + "'" );
      gridXML.append( " TRANSFERRED_TO_INTRUM ='" +
          Lang.getText( "Transferred to Intrum" ) + "'" );
    }
    gridXML.append( " CONCESSION_AREA ='" +
        Lang.getText( "Concession" ) + "'" );
    gridXML.append( " SITE_ADDRESS ='" +
        Lang.getText( "Delivery site address" ) + "'" );

    gridXML.append( " CASE_RECEIVED ='" +
        Lang.getText( "Received" ) + "'" );

    gridXML.append( " METER_FUSE ='" +
        Lang.getText( "Meter fuse" ) + "'" );


    gridXML.append( " METER_PLACEMENT ='" +
        Lang.getText( "Meter location" ) + "'" );
    if ( customerIsFortum ) {
      gridXML.append( " CONSUMPTION_AMO ='" +
          Lang.getText( "Consumption" ) + "'" );
    }
    gridXML.append( " CANCELLED_MOVE_IN ='" +
        Lang.getText( "Cancelled Move In" ) + "'" );

    //Workorder information
    gridXML.append( " WORKORDER_TYPE ='" +
        Lang.getText( "WO type" ) + "'" );
    gridXML.append( " PERFORMER_UNIT ='" +
        Lang.getText( "WO performer" ) + "'" );
    gridXML.append( " WO_STATUS='" +
        Lang.getText( "AO status" ) + "'" );

    //WorkorderDates -----------------------------------------------------
    gridXML.append( " WORKORDER_CREATED ='" +
        Lang.getText( "WO created" ) + "'" );
    gridXML.append( " WORKORDER_NOT_PERFORMED ='" +
        Lang.getText( "WO Not performed" ) + "'" );
    gridXML.append( " WORKORDER_CLOSED ='" +
        Lang.getText( "WO Completed" ) + "'" );
    // END WorkorderDates --------------------------------------------------

    gridXML.append( " INFO='" +
        Lang.getText( "Show info" ) + "'" );
    gridXML.append( "/>" );

    gridXML.append( "<Head>" );
    
    // The filter row's attributes come from the base helper, which receives the predefined-filter
    // column names.
    gridXML.append( "<I Kind='Filter' " ).append( getPredifinedFilters( colPredefFilters ) ).append( "/>" );
    gridXML.append( "</Head>" );
    
    // The returned text leaves the Grid element open; getGridFoot closes it.
    return gridXML.toString();
  }


  /**
   * function for the body of the xml
   * @param caseOverviewCollection
   * @return the body part of the grid xml
   */
  @Override
  protected String getGridBody(Collection caseOverviewCollection) {

    CaseOverviewData tempCaseOverviewDataObj;

    // The three special statuses are looked up by code in the cached case status list and then
    // translated. Rows are matched by equals against the record's status text, so a record only
    // gets a color when its status string is identical to one of these names.
    String statusBlocked = Lang.getText( ListBoxCacheManager.getSelectedNameFromCachList( "CASE_STATUS_LIST", "11" ) );
    String statusDeviation = Lang.getText( ListBoxCacheManager.getSelectedNameFromCachList( "CASE_STATUS_LIST", "14" ) );
    String statusDelayed = Lang.getText( ListBoxCacheManager.getSelectedNameFromCachList( "CASE_STATUS_LIST", "13" ) );


    StringBuffer gridXML = new StringBuffer();
    gridXML.append( "<Body><B>" );

    // An empty collection produces only the empty Body and B wrappers plus the toolbar.
    for (Iterator iterator = caseOverviewCollection.iterator(); iterator.hasNext();) {
      tempCaseOverviewDataObj = (CaseOverviewData) iterator.next();

      // Order matters here. Under the first customer flag, a deviation row is caught first and
      // gets its own color, which the general branch would otherwise apply. Example: with the flag
      // set, a delayed row fails the first test and takes the second color. Without the flag,
      // blocked, delayed and deviation rows all share the second color. Any other status gets no
      // Color attribute.
      if ( customerIsFortum && tempCaseOverviewDataObj.getCaseStatus().equals( statusDeviation ) ) {
        gridXML = gridXML.append( "<I id='" ).append( xmlAttr( tempCaseOverviewDataObj.getCaseId() ) )
            .append( "' Color='250,120,10' CanSelect='0' CanDelete='0' CanEdit='0' CanDrag='0' CASE_IDType='Link' INFOType='Link' " );
      } else if ( tempCaseOverviewDataObj.getCaseStatus().equals( statusBlocked ) ||
          tempCaseOverviewDataObj.getCaseStatus().equals( statusDelayed ) ||
          tempCaseOverviewDataObj.getCaseStatus().equals( statusDeviation ) ) {
        gridXML = gridXML.append( "<I id='" ).append( xmlAttr( tempCaseOverviewDataObj.getCaseId() ) )
            .append( "' Color='238,9,99' CanSelect='0' CanDelete='0' CanEdit='0' CanDrag='0' CASE_IDType='Link' INFOType='Link' " );
      } else {
        gridXML = gridXML.append( "<I id='" ).append( xmlAttr( tempCaseOverviewDataObj.getCaseId() ) )
            .append( "' CanSelect='0' CanDelete='0' CanEdit='0' CanDrag='0' CASE_IDType='Link' INFOType='Link' " );
      }

      // Code values such as case type, reason, meter placement, work order type and work order
      // status are translated before escaping. Free text such as the case id and site address is
      // only escaped.
      gridXML = gridXML.append( "CASE_TYPE='" ).append( xmlAttr( Lang.getText( tempCaseOverviewDataObj.getCaseType() ) ) ).append( "' " );
      // The value is a pipe followed by the escaped id, the form used with the row's
      // CASE_IDType='Link'. The INFO cell uses the same leading pipe.
      gridXML = gridXML.append( "CASE_ID='|" ).append( xmlAttr( tempCaseOverviewDataObj.getCaseId() ) ).append( "' " );
      gridXML = gridXML.append( "REASON='" ).append( xmlAttr( Lang.getText( tempCaseOverviewDataObj.getReason() ) ) ).append( "' " );
      gridXML = gridXML.append( "CASE_STATUS='" ).append( xmlAttr( tempCaseOverviewDataObj.getCaseStatus() ) ).append( "' " );
      if ( customerIsHafslund || customerIsFortum ) {
        gridXML = gridXML.append( "STATUS_REASON='" ).append( xmlAttr( Lang.getText( tempCaseOverviewDataObj.getStatusReason() ) ) ).append( "' " );
      }
      if ( customerIsFortum ) {
        gridXML = gridXML.append( "RDR='" ).append( xmlAttr( tempCaseOverviewDataObj.getRdr() ) ).append( "' " );
        gridXML = gridXML.append( "SELF_READ='" ).append( xmlAttr( tempCaseOverviewDataObj.getSelfRead() ) ).append( "' " );
        gridXML = gridXML.append( "STATUS_CHANGE='" ).append( xmlAttr( tempCaseOverviewDataObj.getStatusChange() ) ).append( "' " );
        gridXML = gridXML.append( "TRANSFERRED_TO_INTRUM='" ).append( xmlAttr( tempCaseOverviewDataObj.getTransferredToIntrum() ) ).append( "' " );
      }
      gridXML = gridXML.append( "CONCESSION_AREA='" ).append( xmlAttr( tempCaseOverviewDataObj.getConcessionArea() ) ).append( "' " );
      // Apostrophes become a typographic right quote before escaping, so the address is displayed
      // with that character rather than an encoded apostrophe.
      gridXML = gridXML.append( "SITE_ADDRESS='" ).append( xmlAttr( tempCaseOverviewDataObj.getSiteAdress().replaceAll("'", "\u2019") ) ).append( "' " );
      gridXML = gridXML.append( "CASE_RECEIVED='" ).append( xmlAttr( tempCaseOverviewDataObj.getCaseReceived() ) ).append( "' " );

      // Padding to five characters makes the text sort order follow the number, so "16" becomes "
      // 16" and sorts before "  100". A null fuse stays null and is written as empty text.
      gridXML = gridXML.append( "METER_FUSE='" ).append( xmlAttr( StringUtils.leftPad( tempCaseOverviewDataObj.getMeterFuse(), 5 ) ) ).append( "' " );


      // Meter placement is a code and is translated like the other coded fields.
      gridXML = gridXML.append( "METER_PLACEMENT='" ).append( xmlAttr( Lang.getText( tempCaseOverviewDataObj.getMeterPlacement() ) ) ).append( "' " );
      if ( customerIsFortum ) {
        // A null consumption becomes "0.0". Otherwise Double.toString is used, for example 12.5 is
        // written as "12.5".
        Double consumption = tempCaseOverviewDataObj.getConsumptionAfterMoveOut();
        String consumptionStr = "0.0";
        if ( consumption != null ) {
          consumptionStr = consumption.toString();
        }
        gridXML = gridXML.append( "CONSUMPTION_AMO='" ).append( consumptionStr ).append( "' " );
      }
      // Cancelled move-in and the three work-order dates go through xmlAttr, so null dates are
      // written as empty text.
      gridXML = gridXML.append( "CANCELLED_MOVE_IN='" ).append( xmlAttr( tempCaseOverviewDataObj.getCancelledMoveIn() ) ).append( "' " );
      gridXML = gridXML.append( "WORKORDER_TYPE='" ).append( xmlAttr( Lang.getText( tempCaseOverviewDataObj.getWorkorderType() ) ) ).append( "' " );
      gridXML = gridXML.append( "PERFORMER_UNIT='" ).append( xmlAttr( tempCaseOverviewDataObj.getPerformerUnit() ) ).append( "' " );
      gridXML = gridXML.append( "WO_STATUS='" ).append( xmlAttr( Lang.getText( tempCaseOverviewDataObj.getWorkorderStatus() ) ) ).append( "' " );

      //WorkorderDates -----------------------------------------------------
      gridXML = gridXML.append( "WORKORDER_CREATED='" ).append( xmlAttr( tempCaseOverviewDataObj.getWorkorderCreated() ) ).append( "' " );
      gridXML = gridXML.append( "WORKORDER_NOT_PERFORMED='" ).append( xmlAttr( tempCaseOverviewDataObj.getWorkorderNotPerformed() ) ).append( "' " );
      gridXML = gridXML.append( "WORKORDER_CLOSED='" ).append( xmlAttr( tempCaseOverviewDataObj.getWorkorderClosed() ) ).append( "' " );
      //END WorkorderDates ------------------------------------------------

      gridXML = gridXML.append( "INFO='" + Lang.getText( "|Show info" ) + "'" );
      // Closes the row element opened in one of the three color branches.
      gridXML.append( "/>" );
    }
    gridXML.append( "</B></Body>" );
    // The toolbar is written with Visible='0', so it is hidden.
    gridXML.append( "<Toolbar Visible='0'/>" );
    //Missing values were already written as empty text
    return gridXML.toString();
  }


  /**
   * Encodes a value for use inside an xml attribute
   * @param value the value to encode
   * @return the encoded text
   */
  private static String xmlAttr( Object value ) {
    // A null value is written as empty text rather than throwing.
    return value == null ? "" : StringEscapeUtils.escapeXml( String.valueOf( value ) );
  }


  /**
   * Creates count footer
   * @param caseOverviewCollection
   * @return the footer part of the grid xml
   */
  @Override
  protected String getGridFoot(Collection caseOverviewCollection) {
    StringBuffer gridXML = new StringBuffer();

    gridXML.append( "<Foot>" );
    // A calculated, read-only row whose CASE_TYPE cell holds a grid formula counting rows, giving
    // the row total in the first column.
    gridXML.append( "<I Calculated='1' CanEdit='0' CASE_TYPEFormula='countrows(4)'/>" );
    gridXML.append( "</Foot>" );

    // Closes the Grid element that getGridLayout left open.
    gridXML.append( "</Grid>" );

    return gridXML.toString();
  }


}
