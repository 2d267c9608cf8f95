/*
 * Runs a bulk timestamp update on a background thread and records its progress through
 * timestamp-setter commands. The caller supplies the TimestampSetterData, the case-handling
 * delegate and the request user, and getNewActionId stores a new overview row whose id run then
 * expects in the data's actionId. run walks the ids, looks up each case through the delegate and
 * writes the chosen timestamp, writing a detail row and refreshing the overview's running text
 * after every id. The stored overview is reread before each id, and its interrupt flag stops the
 * remaining ids.
 */
package com.lannezo.wms.administration.timestampsetter.web;

import com.norlelor.wms.core.util.StringUtil;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.data.TimestampList;
import com.lannezo.command.CommandUtil;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.administration.timestampsetter.command.FindTimestampSetterOverviewCommand;
import com.lannezo.wms.administration.timestampsetter.command.UpdateOrCreateTimestampSetterCommand;
import com.lannezo.wms.administration.timestampsetter.data.TimestampSetterData;
import com.lannezo.wms.administration.timestampsetter.data.TimestampSetterDetailData;
import com.lannezo.wms.administration.timestampsetter.data.TimestampSetterOverviewData;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.BaseSearchCaseData;
import com.lannezo.wms.casehandling.data.cases.CaseDataFactory;
import com.lannezo.wms.casehandling.data.timestamp.BaseTimestampData;
import com.lannezo.wms.casehandling.data.timestamp.TimestampDataFactory;
import com.lannezo.wms.casehandling.data.timestamp.TimestampSearchData;
import com.lannezo.wms.casehandling.delegate.CaseHandlingServiceDelegate;

import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import se.melritix.kss.logging.BaseLogHandler;

public class TimestampSetterThread extends Thread implements Runnable {

	private CaseHandlingServiceDelegate delegate = null;
	private TimestampSetterData data = null;
	private static final BaseLogHandler log = BaseLogHandler.getInstance(TimestampSetterThread.class);
	/**
	 * Set by setUser and passed to every command this class builds; it is null when no request was
	 * given.
	 */
	private String username = null;
	
	public TimestampSetterData getData() {
		return data;
	}
	public void setData(TimestampSetterData data) {
		this.data = data;
	}
	public CaseHandlingServiceDelegate getDelegate() {
		return delegate;
	}
	public void setDelegate(CaseHandlingServiceDelegate delegate) {
		this.delegate = delegate;
	}
	
	public void setUser(HttpServletRequest request) {
		this.username = findUsername(request);
	}
	
	/**
	 * Stores a new overview row with status 1 and zero counts, and returns its id as text. The job
	 * user comes from data, so data must be set first, and the JVM's user.name system property is
	 * saved as the system user.
	 */
	public String getNewActionId() throws ApplicationException{
		
		TimestampSetterOverviewData overview = new TimestampSetterOverviewData();
		overview.setUser(this.data.getUser());
		overview.setSystemUserId(System.getProperty("user.name"));
		overview.setStartTime(new Date());
		overview.setStatusId(1);
		overview.setText("0 errors of 0 cases");
		overview.setInterupt(false);
		
		UpdateOrCreateTimestampSetterCommand command = (UpdateOrCreateTimestampSetterCommand) UpdateOrCreateTimestampSetterCommand.getInstance(UpdateOrCreateTimestampSetterCommand.class,2,2,username);
		command.setTimestampSetterDetailData(null);
		command.setTimestampSetterOverviewData(overview);
		command =(UpdateOrCreateTimestampSetterCommand) command.execute();
		return command.getTimestampSetterOverviewData().getId()+"";
	}
	
	public void run(){
		
		// Begin preparation
		TimestampSetterOverviewData overview = null;
		String failureString = "";
		int successCount = 0;
		int failureCount = 0;
		boolean interupt = false;
		BaseCaseData caseData = null;
		String message = "";
		
		try {
			// Nothing runs without a delegate, data and id text. The two else branches below only
			// log which input was missing and leave the overview untouched.
			if(this.getDelegate()!=null && data!=null && data.getIds()!=null){
					
				// Get caseIds's
				List<String> ids = this.data.getIdsByList();
				
				// Process all caseId's
				for(String id: ids){
					
					// Can we continue or not?
					if(!interupt){
						
						// Rereads the overview before each id. Once its stored interrupt flag is
						// true, interupt stays set and the remaining ids are skipped with no
						// further reads or detail rows. actionId must parse as a long, or the run
						// ends through the outer catch.
						overview = findOverviewDataById(Long.parseLong(this.data.getActionId()));
						if(overview!=null && overview.getInterupt()){
							interupt = true;
						}else{
							
							// Try to set the timestamp
							try {
								
								// Only the exact value TYPE_CASE_TIMESTAMP_ID takes this branch;
								// any other value, null included, treats the id as a case id.
								if(data.getIdTypes()!=null && data.getIdTypes().equals(TimestampSetterData.TYPE_CASE_TIMESTAMP_ID)){
									log.debug("TimestampSetter","main", "CaseTimestampID: " + id);
									BaseSearchCaseData searchData = CaseDataFactory.getInstance().getCaseSearchCaseData(null);
									TimestampSearchData timestampSearchData = TimestampDataFactory.getInstance().getTimestampSearchData(null);
									timestampSearchData.setCaseTimestampId(id);
									searchData.addTimestampSearchData(timestampSearchData);
									Collection<BaseSearchCaseData> cases = this.getDelegate().searchCase(searchData);
									// Only a single matching case is accepted. Zero or several
									// matches leave caseData null, which is counted as not found.
									if(cases!=null && cases.size()==1)
										caseData = (BaseCaseData)this.getDelegate().getCaseDataAll(cases.iterator().next().getCaseId());
									else
										caseData = null;
									
									if(caseData!=null && caseData!=null ){
										TimestampList timeStampList = caseData.getTimestampList();
										Iterator<TimestampData> iterator = timeStampList.iterator();
										boolean found = false;
										// Stops at the first timestamp whose case timestamp id
										// equals the input id. If that match has a different
										// timestamp type, it counts as a failure and the search
										// does not go on.
										while(iterator.hasNext() && !found){
											TimestampData ts = iterator.next();
											if(ts.getCaseTimestampId().equals(id)){
												found = true;
												if(ts.getTimestampId().equals(data.getTimestamp())){
													// In this branch the performer unit is set on the
													// object before the date check, while the case-id
													// branch sets it only when the timestamp is written.
													if(data.getPerformerUnit()!=null) ((BaseTimestampData)ts).setPerformerUnitId(data.getPerformerUnit());
													// An existing date is replaced only when force is
													// on. Without force the timestamp is left as it is,
													// but the id is still logged and counted as a
													// success.
													if(ts.getTimestampDate()==null || data.isForce()){
														ts.setTimestampSignature(data.getTimestampSign());
														ts.setTimestampDate(data.getTimestampDate());
														// Empty group, comment and comment id inputs leave
														// the timestamp's current values in place.
														if(data.getTimestampGroup()!=null && !data.getTimestampGroup().equals("")) ts.setGroupId(data.getTimestampGroup());
														if(!StringUtil.isBlank(data.getComment())) ts.setComment(data.getComment());
														if(!StringUtil.isBlank(data.getCommentId())) ((BaseTimestampData)ts).setCommentId(data.getCommentId());
														this.getDelegate().setTimestamp(caseData,ts);
													}
													message = "Timestamp: " + data.getTimestamp() + " set successfully on case " + caseData.getCaseId() + " (caseTimestampId: " +id + ")";
													logInfo(data.getActionId(),caseData.getCaseId(),message,1);
													successCount++;
												}else{
													message = "CaseTimestampId: " + id + " has timestampId: " + ts.getTimestampId() + " not timestampId: " + data.getTimestamp() + " as requested";
													logInfo(data.getActionId(),caseData.getCaseId(),message,2);
													failureCount++;
												}
											}
										}
										if(!found){
											message = "CaseTimestampId: " + id + " not found"; 
											logInfo(data.getActionId(),caseData.getCaseId(),message,2);
											failureCount++;
										}
									}else{
										// The detail row gets no case id, because no single case
										// was found.
										failureCount++;
										failureString = "CaseTimestampID not found(" + id + ")";
										logError(data.getActionId(),null,failureString,null);
									}
									
								}else{
									
									log.debug("TimestampSetter","main", "CaseID: " + id);
									caseData = (BaseCaseData)this.getDelegate().getCaseDataAll(id);
									if(caseData!=null){
										
										caseData.setInitiatedFromCAB(true);
										// Takes the latest timestamp of the requested type on the
										// case; a case with none of that type counts as a failure.
										TimestampData ts = caseData.getTimestampList().getLatestTimestampOfType(data.getTimestamp());
										if(ts!=null){
											if(ts.getTimestampDate()==null || data.isForce()){
												if(data.getPerformerUnit()!=null) ((BaseTimestampData)ts).setPerformerUnitId(data.getPerformerUnit());
												ts.setTimestampSignature(data.getTimestampSign());
												ts.setTimestampDate(data.getTimestampDate());
												if(data.getTimestampGroup()!=null && !data.getTimestampGroup().equals("")) ts.setGroupId(data.getTimestampGroup());
												if(!StringUtil.isBlank(data.getComment())) ts.setComment(data.getComment());
												if(!StringUtil.isBlank(data.getCommentId())) ((BaseTimestampData)ts).setCommentId(data.getCommentId());
												this.getDelegate().setTimestamp(caseData,ts);
											}
											message = "Timestamp: " + data.getTimestamp() + " set successfully on case " + caseData.getCaseId(); 
											logInfo(data.getActionId(),id,message,1);
											successCount++;
										}else{
											failureCount++;
											failureString = "Timestamp: " + data.getTimestamp() + " not found for case";
											logError(data.getActionId(),id,failureString,null);
										}
									}else{
										failureCount++;
										failureString = "CaseID not found(" + id + ")";
										logError(data.getActionId(),id,failureString,null);
									}
								}
							
							} catch (Exception e) {
								
								// Any exception while handling one id counts that id as failed,
								// and the loop moves on to the next id. The detail row gets the id
								// as case id only when idTypes is exactly TYPE_CASE_ID, so the
								// case-timestamp message carries the id in its text. If writing
								// this detail row fails, the exception leaves this catch and ends
								// the run in the outer handler.
								failureCount++;
								
								if(this.data.getIdTypes()!=null && this.data.getIdTypes().equals(TimestampSetterData.TYPE_CASE_TIMESTAMP_ID)){
									failureString = "CaseTimestampId: " + id + " error: " + e.getMessage();
								}else{
									failureString = e.getMessage();
								}
								logError(this.data.getActionId(),(this.data.getIdTypes()!=null && this.data.getIdTypes().equals(TimestampSetterData.TYPE_CASE_ID))?id:null,failureString,null);
								
							}
							//update logs
							updateOverviewLog(failureCount, successCount, findOverviewDataById(Long.parseLong(this.data.getActionId())),"");
						}
					}
				}
				
				// Log processing result
				log.debug("TimestampSetterThread","run","Timestamps set successfully: " + successCount);
				log.debug("TimestampSetterThread","run","Timestamps failed to set: " + failureCount);
				
				// update logs
				overview = findOverviewDataById(Long.parseLong(this.data.getActionId()));
				// Status 2 marks a run stopped by the user and 3 a run that reached the end of the
				// list. The counts were already written after each id, so this call adds the end
				// time, the final status and the note.
				overview.setStatusId(interupt ? 2 : 3);
				overview.setEndTime(new Date());
				String appendText = "";
				if( interupt ) appendText = " (interupted by user)";
				updateOverviewLog(failureCount, successCount, overview,appendText);
			
			}else if(this.getDelegate()==null){
				log.debug("TimestampSetterThread","run","Delegate not set");
			}else{
				log.debug("TimestampSetterThread","run","No case to process");
			}
			
		} catch (Exception e) {
			
			// Reached by exceptions outside the per-id catch, such as a failed overview read or
			// detail write. The overview is marked status 2 with the exception message, or the
			// class name when there is none. Only ApplicationException is caught while logging
			// here, so other failures end the thread.
			failureString = e.getMessage();
			log.error("TimestampSetterThread","run",e);
			
			try {
				
				// update logs
				overview = findOverviewDataById(Long.parseLong(this.data.getActionId()));
				overview.setStatusId(2);
				overview.setEndTime(new Date());
				updateOverviewLog(failureCount, successCount, overview,
						" (interupted due to exception, " + ((e.getMessage()!=null)?e.getMessage():e.getClass().getName()) + ")");
				
			} catch (ApplicationException ae) {
				// Just report that it is not possible to log to database
				log.error("TimestampSetterThread","run","Not possible to log to database due to " + ae.getMessage());
			}
		}
	}
	
	private void logInfo(String idOverview, String caseId, String info, int status) throws ApplicationException{
		// Unlike logError, the case id is parsed without a guard, so a non-numeric id throws
		// NumberFormatException to the caller; in run that exception lands in the per-id catch.
		log.debug("TimestampSetterThread","run",info);
		createDetaillog(Long.parseLong(idOverview),
							(caseId!=null && !caseId.equals(""))?Long.valueOf(Long.parseLong(caseId)):null,
									status,
									info);
	}
	
	/**
	 * Always writes status 2. The Exception argument only changes what is sent to the log. A case
	 * id that is not a number (a mistyped id) is logged without case id, so the run goes on with
	 * the next id.
	 */
	private void logError(String idOverview, String caseId, String info,Exception e) throws ApplicationException{
		if(e!=null){
			log.error("TimestampSetterThread","run",e);
		}else{
			log.error("TimestampSetterThread","run",info);
		}
		Long caseIdValue = null;
		try {
			if(caseId!=null && !caseId.equals("")) caseIdValue = Long.valueOf(Long.parseLong(caseId));
		} catch (NumberFormatException nfe) {
			caseIdValue = null;
		}
		createDetaillog(Long.parseLong(idOverview), caseIdValue, 2, info);
	}
	
	private void createDetaillog(Long idOverview,Long caseId,int status, String info) throws ApplicationException{
		// The command gets only the detail row; its overview data is set to null.
		UpdateOrCreateTimestampSetterCommand updateCommand = (UpdateOrCreateTimestampSetterCommand) UpdateOrCreateTimestampSetterCommand.getInstance(UpdateOrCreateTimestampSetterCommand.class,2,2,username);
		updateCommand.setTimestampSetterOverviewData(null);
		TimestampSetterDetailData detail = new TimestampSetterDetailData();
		detail.setIdOverview(idOverview);
		// Left unset when no case id is known, for example for an unmatched case timestamp id.
		if(caseId!=null) detail.setCaseId(caseId);
		detail.setStatusId(status);
		detail.setInfo(info);
		detail.setCreatedDate(new Date());
		updateCommand.setTimestampSetterDetailData(detail);
		updateCommand =(UpdateOrCreateTimestampSetterCommand)  updateCommand.execute();
	}
	
	private void  updateOverviewLog(int failureCount, int successCount, TimestampSetterOverviewData overview,String appendText) throws ApplicationException{
		UpdateOrCreateTimestampSetterCommand updateCommand = (UpdateOrCreateTimestampSetterCommand) UpdateOrCreateTimestampSetterCommand.getInstance(UpdateOrCreateTimestampSetterCommand.class,2,2,username);
		updateCommand.setTimestampSetterDetailData(null);
		// Uses the singular form for a count of one, then appends the note if there is one. For
		// example, 1 failure and 4 successes give "1 error of 5 cases", and 0 and 1 give "0 errors
		// of 1 case".
		overview.setText(failureCount + (failureCount==1?" error of ":" errors of ")+ (failureCount+successCount) + (failureCount+successCount==1?" case":" cases")
				+ (appendText!=null?appendText:""));
		updateCommand.setTimestampSetterOverviewData(overview);
		updateCommand =(UpdateOrCreateTimestampSetterCommand)  updateCommand.execute();
	}
	
	private TimestampSetterOverviewData findOverviewDataById(long id) throws ApplicationException{
		FindTimestampSetterOverviewCommand findCommand = (FindTimestampSetterOverviewCommand) FindTimestampSetterOverviewCommand.getInstance(FindTimestampSetterOverviewCommand.class,2,2,username);
		// The query object carries only the id, and the command's overview after execute is
		// returned.
		TimestampSetterOverviewData overview = new TimestampSetterOverviewData();
		overview.setId(id);
		findCommand.setTimestampSetterOverviewData(overview);
		findCommand =(FindTimestampSetterOverviewCommand)  findCommand.execute();
		return findCommand.getTimestampSetterOverviewData();
	}
	
	private String findUsername(HttpServletRequest request){
		// Without a request the username stays null.
		if(request!=null) return CommandUtil.getUserFromRequest(request);
		return null;
	}
	
}
