/*
 * Exposes case-building operations to a DWR web client and forwards each one to a
 * CaseBuildServiceDelegate, which does the actual reads and writes. Every public method first
 * fetches that delegate from DelegateFactory for the current HTTP request and stores it in the
 * shared caseBuildUtil field. Most methods also fill in the CommentData log text before calling
 * the delegate. Exceptions inside the try blocks are printed and swallowed, so callers see null,
 * an empty map or a default boolean instead. getComposite and convertCaseTypeInCheckList assemble
 * the client view model: the composite, a timestamp name map and grouped checklist entries.
 */
package com.lannezo.wms.casebuild.services;

import com.lannezo.delegate.DelegateFactory;
import com.lannezo.wms.casebuild.vo.CheckListVO;
import com.lannezo.wms.casehandling.data.casebuilder.CaseBuildComposite;
import com.lannezo.wms.casehandling.data.casebuilder.CommentData;
import com.lannezo.wms.casehandling.data.caseeventoperation.CaseEventOperationData;
import com.lannezo.wms.casehandling.data.casetimestampconnection.CaseTimestampConnectionData;
import com.lannezo.wms.casehandling.data.casetype.CaseTypeData;
import com.lannezo.wms.casehandling.data.createcasecheck.CreateCaseCheckData;
import com.lannezo.wms.casehandling.delegate.CaseBuildServiceDelegate;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import se.melritix.kss.util.ListBoxCacheManager;

import uk.ltd.getahead.dwr.WebContext;
import uk.ltd.getahead.dwr.WebContextFactory;

public class CaseBuildServiceImpl {

  /**
   * Captured once, when the instance is built, from the DWR context of the current call; every
   * delegate lookup below takes its request from here.
   */
  private WebContext ctx = WebContextFactory.get();

  /**
   * Overwritten by each public method before use, so no method depends on a value left by an
   * earlier call.
   */
  private CaseBuildServiceDelegate caseBuildUtil = null;

  public CaseTimestampConnectionData saveCaseTimestampConnection( CaseTimestampConnectionData ctcData, CommentData comment )
  {
    CaseTimestampConnectionData data = null;
    try
    {
      // The incoming order string is bumped by one before saving, so "3" is stored as "4". A null
      // or non-numeric value throws NumberFormatException here, before the delegate is fetched,
      // and the method returns null with nothing saved.
      ctcData.setTimestampOrder(""+(Integer.parseInt(ctcData.getTimestampOrder())+1));
      caseBuildUtil = (CaseBuildServiceDelegate) DelegateFactory.getInstance().getDelegate( CaseBuildServiceDelegate.class, ctx.getHttpServletRequest() );
      comment.setLogInfo(comment.getOperationType()+" "+comment.getTimestampId());
      data = caseBuildUtil.createCaseTimestampConnection(ctcData,comment);
    }
    catch ( Exception e )
    {
      e.printStackTrace();
    }

    return data;
  }

  public CaseTimestampConnectionData updateCaseTimestampConnection( CaseTimestampConnectionData ctcData, CommentData comment )
  {
    CaseTimestampConnectionData data = null;
    try
    {
      caseBuildUtil = (CaseBuildServiceDelegate) DelegateFactory.getInstance().getDelegate( CaseBuildServiceDelegate.class, ctx.getHttpServletRequest() );
      // The update runs only for case type id "8013"; any other id returns null without a delegate
      // call, and a null id throws inside the try and also yields null.
      if (ctcData.getCaseTypeId().equals("8013"))
      {
        comment.setLogInfo(comment.getOperationType()+" "+comment.getTimestampId());
        data = caseBuildUtil.updateCaseTimestampConnection(ctcData,comment);
      }
    }
    catch ( Exception e )
    {
      e.printStackTrace();
    }

    return data;
  }

  public void swapCaseTimestampConnections( String caseTimestampId, String otherCaseTimestampId, String caseTypeId, CommentData comment )
  {
    CaseTimestampConnectionData c1 = new CaseTimestampConnectionData();
    c1.setTimestampId( caseTimestampId );
    c1.setCaseTypeId( caseTypeId );

    CaseTimestampConnectionData c2 = new CaseTimestampConnectionData();
    c2.setTimestampId( otherCaseTimestampId );
    c2.setCaseTypeId( caseTypeId );

    // Built outside the try, so a null comment throws out of this method instead of being printed.
    comment.setLogInfo(comment.getOperationType()+" timestamp "+comment.getTimestampId()+" with "+otherCaseTimestampId);

    try{
      caseBuildUtil = (CaseBuildServiceDelegate) DelegateFactory.getInstance().getDelegate( CaseBuildServiceDelegate.class, ctx.getHttpServletRequest() );
      caseBuildUtil.swapCaseTimestampConnections( c1, c2, comment );
    }catch (Exception e)
    {
      e.printStackTrace();
    }

  }

  public void swapCaseEventOperations( String caseTimestampId, String caseEventOperationId, String otherCaseEventOperationId, CommentData comment )
  {
    // Only the ids are set on the two operations; the timestamp id goes into the log text alone.
    CaseEventOperationData d1 = new CaseEventOperationData();
    d1.setCaseEventOperationId( caseEventOperationId );
    CaseEventOperationData d2 = new CaseEventOperationData();
    d2.setCaseEventOperationId( otherCaseEventOperationId );

    comment.setLogInfo(comment.getOperationType()+" "+comment.getOperationId()+" with "+otherCaseEventOperationId+
            " on timestamp "+caseTimestampId);

    try{
      caseBuildUtil = (CaseBuildServiceDelegate) DelegateFactory.getInstance().getDelegate(CaseBuildServiceDelegate.class, ctx.getHttpServletRequest() );
      caseBuildUtil.swapCaseEventOperations( d1, d2, comment );
    }catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  public Collection filterByGroup( String group ) {
    Collection list = null;
    try {
      // "alla" is served from the list-box cache without a delegate call. An empty group leaves
      // the result null, and a null group throws on this equals call, which the catch turns into a
      // null result.
      if (group.equals("alla")){
        list = (Collection)(ListBoxCacheManager.getInstance().getCachedObject("CASE_TYPE_LIST_ALL"));
      } else if (!"".equals(group) && group != null) {
        caseBuildUtil = (CaseBuildServiceDelegate)DelegateFactory.getInstance().getDelegate(CaseBuildServiceDelegate.class, ctx.getHttpServletRequest());
        list = caseBuildUtil.getCaseTypeListByCase(group);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }

    return list;
  }


  public Map getComposite( String id) {
    Map map = new HashMap();

    CaseBuildComposite comp = null ;
    try{
      caseBuildUtil = (CaseBuildServiceDelegate) DelegateFactory.getInstance().getDelegate( CaseBuildServiceDelegate.class, ctx.getHttpServletRequest() );

      comp = caseBuildUtil.getCaseBuildCompositeEW( id );
    } catch (Exception e) {
      e.printStackTrace();
    }
    // Added even when null, so the client always finds all three keys.
    map.put( "CaseBuildComposite", comp );

    // Read outside the try, so a cache failure here propagates to the caller.
    Map tsMap = ListBoxCacheManager.getInstance().getCachedObjectAsHash( "TIMESTAMP_LIST" );

    map.put( "timestampNameMap", tsMap );

    // A failed or null composite still yields an empty checklist array rather than null.
    map.put("checkListVOs", convertCaseTypeInCheckList(comp == null ? null : comp.getCaseTypeInCheckList()));

    return map;
  }

  /**
   * Groups check rows by their check value into one CheckListVO each, keeping first-seen order
   * through the list while the map finds an existing entry. The case type id comes from the first
   * row of each group. For rows (A, CASE_TYPE), (A, CASE_DATE), (B, CASE_TYPE) the result is two
   * entries: A with caseCheck true and B with it false.
   */
  private CheckListVO[] convertCaseTypeInCheckList(Collection caseTypeInCheckList) {
    List checkListVOList = new LinkedList();
    Map voByOtherCaseTypeId = new HashMap();
    if (caseTypeInCheckList!=null){
      Iterator iter = caseTypeInCheckList .iterator();
      while (iter.hasNext())
      {
        CreateCaseCheckData createCaseCheckData = (CreateCaseCheckData) iter.next();
        String key = createCaseCheckData.getCheckValue();
        CheckListVO checkListVO = (CheckListVO) voByOtherCaseTypeId.get(key);
        if (checkListVO==null){
          checkListVO = new CheckListVO();
          checkListVO.setCaseTypeId(createCaseCheckData.getCaseTypeId());
          checkListVO.setOtherCaseTypeId(key);
          checkListVOList.add(checkListVO);
          voByOtherCaseTypeId.put(key, checkListVO);
        }
        // Any CASE_DATE row in the group sets the flag; rows of other types never clear it.
        if ("CASE_DATE".equals(createCaseCheckData.getCheckType())){
          checkListVO.setCaseCheck(true);
        }
      }
    }
    return (CheckListVO[]) checkListVOList .toArray(new CheckListVO[checkListVOList .size()]);
  }

  public void saveCaseTypeData( CaseTypeData caseTypeData, CommentData comment ) {
    try{
      caseBuildUtil = (CaseBuildServiceDelegate) DelegateFactory.getInstance().getDelegate( CaseBuildServiceDelegate.class, ctx.getHttpServletRequest() );
      if (caseTypeData.getCaseTypeId().equals("8013"))
      {
        comment.setLogInfo(comment.getOperationType()+" "+comment.getCaseTypeId());
        caseBuildUtil.updateCaseType( caseTypeData ,comment);
      }
    }catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  public Map createCaseTypeData( CaseTypeData caseTypeData, CommentData comment ) {
    Map map = new HashMap();
    try{
      // Set before the delegate lookup, so a lookup failure still leaves the comment's log text
      // filled in.
      comment.setLogInfo(comment.getOperationType());
      caseBuildUtil = (CaseBuildServiceDelegate) DelegateFactory.getInstance().getDelegate( CaseBuildServiceDelegate.class, ctx.getHttpServletRequest() );
      CaseTypeData ctData = caseBuildUtil.createCaseType( caseTypeData ,comment);

      //réknar no om den nyskapade uppgiften dvs.
      map = getComposite( ctData.getCaseTypeId() );
    }catch (Exception e)
    {
      e.printStackTrace();
    }
    return map;
  }

  public boolean moveToCheckList ( List caseTypeIds, CommentData comment ) {

    // Each id becomes a CASE_TYPE check row owned by the case type named in the comment.
    List list = new ArrayList (createCreateCaseTypeCheckListMOVE( caseTypeIds, comment.getCaseTypeId(), "CASE_TYPE" ));

    try {
      caseBuildUtil = (CaseBuildServiceDelegate) DelegateFactory.getInstance( ).getDelegate( CaseBuildServiceDelegate.class, ctx.getHttpServletRequest( ) );
      caseBuildUtil.moveToCheckList( list, comment );
    } catch ( Exception e ) {
      e.printStackTrace( );
    }
    // The result is read back from the comment after the delegate call: false only when its
    // comment text is exactly "false". A null comment text throws here, outside the try.
    return !comment.getComment().equals("false");
  }

  /**
   * Builds one CreateCaseCheckData per element, each cast to String, so a non-String element
   * throws ClassCastException; an empty input gives an empty collection. Every row shares the
   * given case type id and check type.
   */
  private Collection createCreateCaseTypeCheckListMOVE(List l, String caseTypeId, String type){
    CreateCaseCheckData c = null;
    List col = new ArrayList();
    for ( int i=0; i < l.size( ); i++ ) {
      c = new CreateCaseCheckData();
      c.setCheckValue((String)l.get( i ) );
      c.setCaseTypeId(caseTypeId);
      c.setCheckType(type);
      col.add( c );
    }
    return col;
  }


  public boolean removeFromCheckList ( List caseTypeIds, CommentData comment ) {
    List list = new ArrayList ( createCreateCaseTypeCheckListMOVE(caseTypeIds, comment.getCaseTypeId(),"CASE_TYPE") );

    try {
      caseBuildUtil = (CaseBuildServiceDelegate) DelegateFactory.getInstance( ).getDelegate( CaseBuildServiceDelegate.class, ctx.getHttpServletRequest( ) );
      caseBuildUtil.removeFromCheckList( list, comment );
    } catch ( Exception e ) {
      e.printStackTrace( );
    }
    return !comment.getComment().equals("false");
  }

  public boolean setControlForDate ( String caseTypeId, boolean controlForDate, CommentData comment ) {
    List temp = new ArrayList();
    temp.add(caseTypeId);
    // Uses the CASE_DATE type that convertCaseTypeInCheckList reads to set the date flag. The
    // single-element list guarantees that get(0) below exists.
    List list = new ArrayList ( createCreateCaseTypeCheckListMOVE(temp,comment.getCaseTypeId(),"CASE_DATE") );
    try {
      caseBuildUtil = (CaseBuildServiceDelegate) DelegateFactory.getInstance( ).getDelegate( CaseBuildServiceDelegate.class, ctx.getHttpServletRequest( ) );
      // The flag picks between adding and removing the date check for the same row.
      if (controlForDate){
        caseBuildUtil.setControlForDate( (CreateCaseCheckData)list.get(0), comment );
      } else {
        caseBuildUtil.removeControlForDate( (CreateCaseCheckData)list.get(0), comment );
      }
    } catch ( Exception e ) {
      e.printStackTrace( );
    }
    return !comment.getComment().equals("false");
  }

  public CaseEventOperationData saveCaseEventOperationData( CaseEventOperationData caseEventOperationData, CommentData comment ){
    caseEventOperationData.getCaseEventOperationId();

    CaseEventOperationData data = null;
    try{
      caseBuildUtil = (CaseBuildServiceDelegate) DelegateFactory.getInstance().getDelegate(CaseBuildServiceDelegate.class, ctx.getHttpServletRequest() );
      // As in the other save and update methods, only case type id "8013" reaches the delegate;
      // otherwise null is returned.
      if (caseEventOperationData.getCaseTypeId().equals("8013"))
      {
        comment.setLogInfo(comment.getOperationType()+" "+comment.getOperationId()+" on timestamp "+comment.getTimestampId());

        data = caseBuildUtil.createCaseEventOperation( caseEventOperationData ,comment);
      }
    }catch (Exception e)
    {
      e.printStackTrace();
    }
    return data;
  }

  public CaseEventOperationData updateCaseEventOperationData( CaseEventOperationData caseEventOperationData, CommentData comment ){
    CaseEventOperationData data = null;
    try{
      caseBuildUtil = (CaseBuildServiceDelegate) DelegateFactory.getInstance().getDelegate(CaseBuildServiceDelegate.class, ctx.getHttpServletRequest() );
      if (caseEventOperationData.getCaseTypeId().equals("8013")) {
        comment.setLogInfo(comment.getOperationType()+" "+comment.getOperationId()+" on timestamp "+comment.getTimestampId());
        data = caseBuildUtil.updateCaseEventOperation( caseEventOperationData ,comment);
      }
    }catch (Exception e)
    {
      e.printStackTrace();
    }
    return data;
  }

  public boolean deleteCaseEventOperationData( CaseEventOperationData caseEventOperationData, CommentData comment ){
    String id = caseEventOperationData.getCaseEventOperationId();
    // A missing or empty operation id is rejected before any delegate call, giving false. Once
    // past this check the method returns true, including when the case type id is not "8013" and
    // when the delegate throws.
    if (id == null || "".equals( id )) return false;
    try{
      caseBuildUtil = (CaseBuildServiceDelegate) DelegateFactory.getInstance().getDelegate(CaseBuildServiceDelegate.class, ctx.getHttpServletRequest() );
      if (caseEventOperationData.getCaseTypeId().equals("8013"))
      {
        comment.setLogInfo(comment.getOperationType()+" "+comment.getOperationId()+" on timestamp "+comment.getTimestampId());
        caseBuildUtil.removeCaseEventOperation(caseEventOperationData ,comment);
      }
    }catch (Exception e)
    {
      e.printStackTrace();
    }
    return true;
  }

  public boolean deleteCaseTimestampConnectionData( String timestampId, CaseTimestampConnectionData data, CommentData comment )
  {
    String id = timestampId;
    // Only the timestampId argument is checked; the data object is what the delegate removes, and
    // its contents are not examined here.
    if (id == null || "".equals( id )) return false;
    try {
      caseBuildUtil = (CaseBuildServiceDelegate) DelegateFactory.getInstance().getDelegate(CaseBuildServiceDelegate.class, ctx.getHttpServletRequest() );
      // The log text uses the comment's operation id, not the timestamp id passed in.
      comment.setLogInfo(comment.getOperationType()+" "+comment.getOperationId());

      caseBuildUtil.removeCaseTimestampConnection( data ,comment);
    }catch (Exception e)
    {
      e.printStackTrace();
    }
    return true;

  }
}
