/*
 * Before a dismantle work order is activated, this walks each sub-case of the given case and
 * handles the other cases on the same installation. It searches for every case whose status is
 * neither 4 nor 3 and then either winds those cases down or refuses to go on. Related cases of
 * types 183, 237, 184–188 and 174 get the recall and cancel timestamps of their work orders and of
 * themselves set. Equipment-change types get the same handling only when their 336 timestamp
 * exists and is unset, and only after checkLatestWOForTSComment has vetted their latest work
 * order. Types 123 and 140 abort with a ParameterException, and type 36 is destroyed through the
 * reading-cases EJB with a dated comment. All reads and writes go through getCaseService(), and
 * any exception stops the remaining iteration.
 */
package com.lannezo.wms.casehandling.operation.function.workorder;

import com.lannezo.casehandling.data.SimpleCaseData;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.handler.CaseServiceHandler;
import com.lannezo.casehandling.operation.CaseOperationInfo;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.ejb.util.HomeFactoryException;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.amm.util.AmmUtil;
import com.lannezo.wms.casehandling.data.FocusGetCaseFilter;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.BaseSearchCaseData;
import com.lannezo.wms.casehandling.data.cases.CaseDataFactory;
import com.lannezo.wms.casehandling.data.cases.DataObjectConverter;
import com.lannezo.wms.casehandling.data.timestamp.BaseTimestampData;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;
import com.lannezo.wms.casehandling.util.CaseUtil;

import java.text.DateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;

import javax.ejb.CreateException;
import javax.ejb.EJBException;

import se.melritix.kss.ejb.service.cases.readingcases.itf.ReadingCasesServiceHomeLocal;
import se.melritix.kss.ejb.service.cases.readingcases.itf.ReadingCasesServiceLocal;

/**
 * Declares no fields of its own; process gets its case service and context from
 * WMSBaseCaseFunction.
 */
public class CheckRelatedCasesBeforeActivateDismantleWOFunction extends WMSBaseCaseFunction implements CaseFunction {
    public CheckRelatedCasesBeforeActivateDismantleWOFunction(){}
    
    /**
     * Passes the handler and operation info to the base class, which supplies getCaseService()
     * used throughout process.
     */
    public CheckRelatedCasesBeforeActivateDismantleWOFunction(CaseServiceHandler caseServiceHandler, CaseOperationInfo coInfo) {
        super(caseServiceHandler, coInfo);
    }
    

    @Override
    public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException {
        //Get subcases of the WO to be send
        FocusGetCaseFilter filter = new FocusGetCaseFilter();
        filter.setGetNone();
        filter.setGetRelations(true);
        // Only relations are requested, because the loop below reads nothing from a sub-case but
        // its case id, type id and installation id.
        Collection subcases = getCaseService().getSubCases(caseData.getCaseId(), filter);
        Iterator it = subcases.iterator();
        // Each sub-case runs its own search. When two sub-cases share an installation, the same
        // related case is found and handled once per sub-case.
        while (it.hasNext()) {
            BaseCaseData subCase = (BaseCaseData) it.next();
            
            //Fetch and check related cases with an open status
            BaseSearchCaseData searchData = CaseDataFactory.getInstance().getCaseSearchCaseData(null);
            // The sub-case's own installation id wins and the main case's is the fallback. For
            // example, a blank sub-case id with the main case's id set means the main case's
            // installation is searched.
            if (!StringUtil.isBlank(subCase.getInstallationId())) {
                searchData.setInstallationId(subCase.getInstallationId());
            } else if (!StringUtil.isBlank(caseData.getInstallationId())) {
                searchData.setInstallationId(caseData.getInstallationId());

            } else {                
                // With neither id set, the whole function stops here, including for sub-cases not
                // yet visited and for related cases left unhandled.
                throw new LogicException("The case {0} (type id {1}) does not have installation ID set.", subCase.getCaseId(), subCase.getCaseTypeId());
            }
            
            // Related cases with status 4 or 3 are left out of the search, and every other status
            // is treated as open here.
            searchData.setCaseStatusNotIn("4,3");
            Collection relatedCases = getCaseService().searchCase(searchData);

            Iterator iter = relatedCases.iterator();
            while (iter.hasNext()) {
                // The search result is used only for its type id and case id; the full case is
                // loaded next with getCaseDataAll before any timestamp is read.
                SimpleCaseData simpleCase = (SimpleCaseData) iter.next();

                // cases of type 162 are not considered
                if (String.valueOf(162).equals(simpleCase.getCaseTypeId()))
                    continue;

                //get the case for recalling handling
                BaseCaseData theCase = getCaseService().getCaseDataAll(simpleCase.getCaseId());
                
                //get WO's for the case
                FocusGetCaseFilter newFilter = new FocusGetCaseFilter();
                // This filter adds sub-cases, work orders, relations and timestamp lists, which
                // the branches below need for status checks and for getLatestTimestamp on each
                // work order.
                newFilter.setGetNone();
                newFilter.setGetSubCases(true);
                newFilter.setGetWorkorders(true);
                newFilter.setGetRelations(true);
                newFilter.setGetTimestampList(true);
                // Fetched for every related case not of type 162, including types that none of the
                // branches below handle.
                Collection workorders = getCaseService().getSubCases(theCase.getCaseId(), newFilter);
                
                // A related case whose type matches none of the branches falls through untouched.
                if (theCase.getCaseTypeId().equals(String.valueOf(183))
                        || theCase.getCaseTypeId().equals(String.valueOf(237))
                        || theCase.getCaseTypeId().equals(String.valueOf(184))
                        || theCase.getCaseTypeId().equals(String.valueOf(185))
                        || theCase.getCaseTypeId().equals(String.valueOf(174))
                        || theCase.getCaseTypeId().equals(String.valueOf(186))
                        || theCase.getCaseTypeId().equals(String.valueOf(187))
                        || theCase.getCaseTypeId().equals(String.valueOf(188))) {
                                                
                    //if there are WO's active, then recall them & their related equipment change cases
                    if (null != workorders && workorders.size() != 0 ) {
                        // With a null or empty collection nothing is done per work order, but the
                        // case's own 456 timestamp is still handled after the loop.
                        Iterator woIt = workorders.iterator();
                        while(woIt.hasNext()) {
                            BaseCaseData workorder = (BaseCaseData)woIt.next();
                            //recall activated
                            BaseTimestampData recallTS = (BaseTimestampData)theCase.getTimestampList().getLatestTimestampOfTypeAndParent("467", workorder.getCreatedOnCaseTimestamp());
                            // A recall timestamp is only required to enter for status 1 or 7; for
                            // status 6 or 2 the recall is skipped when recallTS is null.
                            if ( (null != recallTS && (workorder.getStatus().equals("1") || workorder.getStatus().equals("7")) ) || workorder.getStatus().equals("6") || workorder.getStatus().equals("2")) {
                                // Together with the outer test, the recall timestamp is set only
                                // when it exists and the work order status is 1, 7, 6 or 2. For
                                // example, status 6 with no 467 timestamp sets nothing, and status
                                // 3 with one also sets nothing.
                                if (null != recallTS) {
                                    // The 467 timestamp is looked up under the work order's
                                    // createdOnCaseTimestamp parent, so each work order has its
                                    // own entry, but it is written onto the related case rather
                                    // than the work order.
                                    getCaseService().setTimestamp(theCase, recallTS);
                                }
                            }
                            //WO cancelled
                            if (workorder.getStatus().equals("2")) {
                                // This step is independent of the recall step above, so a status 2
                                // work order can have both its recall and its 456 timestamp set.
                                BaseTimestampData cancelledTS = (BaseTimestampData)workorder.getLatestTimestamp("456");
                                if (cancelledTS != null) {
                                    getCaseService().setTimestamp(workorder, cancelledTS);  
                                }                                                                                                
                            }
                            
                        }
                    }

                    //if the case itself is cancelled then recall it
                    BaseTimestampData cancelCaseTS = (BaseTimestampData)theCase.getLatestTimestamp("456");
                    // Runs whether or not the case had any work orders.
                    if (null != cancelCaseTS) {
                        getCaseService().setTimestamp(theCase, cancelCaseTS);
                    }
                }
                //equipment change cases may only be ended while their changes are not activated
                else if (theCase.getCaseTypeId().equals(String.valueOf(223))
                        || theCase.getCaseTypeId().equals(String.valueOf(198))
                        || theCase.getCaseTypeId().equals(String.valueOf(199))
                        || theCase.getCaseTypeId().equals(String.valueOf(212))
                        || theCase.getCaseTypeId().equals(String.valueOf(178))
                        || theCase.getCaseTypeId().equals(String.valueOf(201))
                        || theCase.getCaseTypeId().equals(String.valueOf(202))
                        || theCase.getCaseTypeId().equals(String.valueOf(200))
                        || theCase.getCaseTypeId().equals(String.valueOf(197))
                        || theCase.getCaseTypeId().equals(String.valueOf(157))) {
                    // The latest 336 timestamp decides whether this equipment-change case may be
                    // wound down at all.
                    BaseTimestampData activateChangesTS = (BaseTimestampData)theCase.getLatestTimestamp("336");
                    // A missing 336 timestamp and one that CaseUtil.isTimestampSet reports as set
                    // both lead to the else branch and its ParameterException.
                    if (activateChangesTS != null && !CaseUtil.isTimestampSet(activateChangesTS) ){
                        // Runs before any timestamp is written for this case, so a rejected latest
                        // work order stops the function with this related case unchanged by it.
                        checkLatestWOForTSComment(theCase, workorders);
                                                
                        if (null != workorders && workorders.size() != 0 ) {
                            Iterator woIt = workorders.iterator();
                            while(woIt.hasNext()) {
                                BaseCaseData workorder = (BaseCaseData)woIt.next();
                                //recall activated
                                BaseTimestampData recallTS = (BaseTimestampData)theCase.getTimestampList().getLatestTimestampOfTypeAndParent("467", workorder.getCreatedOnCaseTimestamp());
                                if ( (null != recallTS && (workorder.getStatus().equals("1") || workorder.getStatus().equals("7")) ) || workorder.getStatus().equals("6") || workorder.getStatus().equals("2")) {
                                  // As in the first branch, the recall is guarded here because
                                  // status 6 or 2 can reach this point without a recall timestamp.
                                  if (null != recallTS) {
                                      getCaseService().setTimestamp(theCase, recallTS);
                                  }
                                  // Only for type 157 cases, and only when the outer status test
                                  // held, the work order's latest 589 timestamp is made visible
                                  // and set on the work order, even if no recall timestamp
                                  // existed.
                                  if (theCase.getCaseTypeId().equals(String.valueOf(157))) {
                                      BaseTimestampData forceCancelCaseTS = (BaseTimestampData)workorder.getLatestTimestamp("589");
                                      if (null != forceCancelCaseTS) {
                                          forceCancelCaseTS.setHidden(false);
                                          getCaseService().setTimestamp(workorder,forceCancelCaseTS);
                                      }
                                  }
                                }
                                //WO cancelled
                                if (workorder.getStatus().equals("2")) {
                                    BaseTimestampData cancelledTS = (BaseTimestampData)workorder.getLatestTimestamp("456");
                                    if (cancelledTS != null) {
                                        getCaseService().setTimestamp(workorder, cancelledTS);  
                                    }     
                                }
                                
                            }
                        }
                        //if the case itself is cancelled then recall it
                        BaseTimestampData cancelCaseTS = (BaseTimestampData)theCase.getLatestTimestamp("456");
                        if (null != cancelCaseTS) {
                            getCaseService().setTimestamp(theCase, cancelCaseTS);
                        }
                    } else {
                        //don't allow to end a connection if equipment change case is activated
                        throw new ParameterException("Kan ej avsluta anläggning " + theCase.getInstallationInfo().getIInstallationId() + 
                                ", anläggningsförändringar är aktiverade på pågående ärende av typ " + CaseUtil.getCaseTypeName(theCase.getCaseTypeId()));
                    }
                    
                }
                else if (theCase.getCaseTypeId().equals(String.valueOf(123)) || 
                    		theCase.getCaseTypeId().equals(String.valueOf(140))) {

                	// Types 123 and 140 are never wound down here; finding one stops the whole
                	// function with a ParameterException.
                	throw new ParameterException("Det finns pågående " + CaseUtil.getCaseTypeName(theCase.getCaseTypeId()) + 
                			" på anläggning " + theCase.getInstallationInfo().getIInstallationId() + 
                			". Kontakta CoS för manuell hantering.");
                	
                }
                else if (theCase.getCaseTypeId().equals(String.valueOf(36))) {    
                	ReadingCasesServiceLocal readingCaseService = null;
					try {
						// The local home is looked up and a bean created again for each type 36
						// related case found.
						ReadingCasesServiceHomeLocal home = (ReadingCasesServiceHomeLocal) EJBHomeFactory.getFactory().lookUpLocalHome(ReadingCasesServiceHomeLocal.class, "java:comp/env/ejb/ReadingCasesServiceBeanLocal");
						readingCaseService = home.create();						
	                	
						// The comment carries today's date in the Swedish short date format and
						// the id of the case being processed, not the id of the related case.
						DateFormat f = DateFormat.getDateInstance(DateFormat.SHORT, new Locale("sv", "SE"));
	                	String errand = caseData.getCaseId();
	                	String comment = "Ärendet makulerat datum: " + f.format(new Date()) + " av: " + errand + ". ";
	                	// The related case is converted to bean data before it is handed to the
	                	// reading-cases service together with that comment.
	                	readingCaseService.destroyYearReadingCaseWComment(DataObjectConverter.getCaseBeanData(theCase),comment);
					}
					catch (HomeFactoryException hfe) {
						// Lookup and create failures are rethrown as unchecked EJBException, so
						// they leave process without being an ApplicationException.
						throw new EJBException(hfe);
					}
					catch (CreateException ejbe) {
						throw new EJBException(ejbe);
					}
                }                
            }
        }
    }

    /**
     * Rejects the wind-down when the latest work order of the expected type was closed with a
     * comment id other than 1000 or 1005. A blank comment id, or no such work order, lets it pass.
     */
    private void checkLatestWOForTSComment(BaseCaseData theCase, Collection workorders) throws ApplicationException {
        // Work order type 177 is the default. Type 157 maps to 151 and 212 maps to 207, while 199
        // maps to 206 only when the case has installation info that AmmUtil.isAmmInstallation
        // accepts; a type 199 case without installation info keeps 177.
        int woId = 177;
        if(theCase.getCaseTypeId().equals(String.valueOf(157))) {
            woId = 151;
        } else if (theCase.getCaseTypeId().equals(String.valueOf(212))) {
            woId = 207;
        } else if (theCase.getCaseTypeId().equals(String.valueOf(199)) && (theCase.getInstallationInfo() != null) && AmmUtil.isAmmInstallation(theCase.getInstallationInfo())) {
            woId = 206;
        }
        // The collection is the one fetched in process, passed on unchanged even when it is null
        // or empty.
        BaseCaseData latestWO = CaseUtil.getLatestWorkorder(workorders, woId);             
        if (latestWO != null) {
            BaseTimestampData tsWOClosed = (BaseTimestampData)latestWO.getLatestTimestamp("25");
            String commentId = tsWOClosed.getCommentId();
            // For example, comment id 1003 throws, while 1000, 1005 or a blank id do not.
            if (!StringUtil.isBlank(commentId) && !commentId.equals("1000") && !commentId.equals("1005")) {
                //don't allow to end a connection if equipment change's latest WO status is not closed with ok (1000) or fakturaläsning (1005)
                throw new ParameterException("Kan ej avsluta anläggning " + theCase.getInstallationInfo().getIInstallationId() + 
                        ", det finns ett pågående ärende (" + latestWO.getMainCaseId() + " - " + CaseUtil.getCaseTypeName(latestWO.getMainCaseTypeId()) + ") som ej kan stängas/makuleras per automatik.");
            }
        }
        
    }
    
    
}
