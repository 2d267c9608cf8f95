package se.melritix.kss.ejb.service.cases;

import com.lannezo.util.KSSSerializer;
import com.lannezo.util.ScrollableViewParameters;

import java.io.Serializable;
import java.util.Collection;

/**
 * Description: A composite case view value object containing the
 * collection of caseVOs.
 */

public class CompositeCaseViewVO extends KSSSerializer implements Serializable {
    
    /**
     * The case lists and the case type lists are paired by role: user, handler, new performer and
     * ongoing performer, each with its own Collection that is set separately.
     */
    protected Collection userCaseList = null;
    protected Collection handlerCaseList = null;
    protected Collection newPerformerCasesList = null;
    protected Collection ongoingPerformerUserCasesList = null;
    
    protected Collection userCaseTypeList = null;
    protected Collection handlerCaseTypeList = null;
    protected Collection newPerformerCaseTypeList = null;
    protected Collection ongoingPerformerUserCaseTypeList = null;
    
    /**
     * Paging parameters for the user and handler lists; they are stored independently of the
     * lists, so each pair must be set together by the caller.
     */
    private ScrollableViewParameters ucListParameters = null;
    private ScrollableViewParameters hcListParameters = null;
    /**
     * These two parameter fields have package access, unlike the private ones above, so other
     * classes in this package can reach them directly.
     */
    ScrollableViewParameters newPerformerCasesParams = null;
    ScrollableViewParameters ongoingPerformerUserCasesParams = null;
    
    /**
     * The list markers start as "" and not null, so string comparisons on them are safe until a
     * setter passes null in.
     */
    private String performerNewCaseList="";
    private String performerOnCaseList="";
    private String handlerNewCaseList="";
    private String handlerOnCaseList="";
    /**
     * 0 is the starting value when no case type has been chosen.
     */
    private int selectedCaseTypeId=0;
    /**
     * The list size is kept as a String, so any numeric handling is left to whoever reads it.
     */
    private String listSize="";
    /**
     * Contruct.
     */
    public CompositeCaseViewVO(){
        
    }
    
    /**
     * Getter for UserCaseList
     * @return The UserCaseList.
     */
    public Collection getUserCaseList() {
        return userCaseList;
    }
    
    /**
     * Setter for UserCaseList.
     * @param userCaseList The value to set.
     */
    public void setUserCaseList(Collection userCaseList) {
        this.userCaseList = userCaseList;
    }
    
    /**
     * Getter for HandlerCaseList
     * @return The HandlerCaseList.
     */
    public Collection getHandlerCaseList() {
        return handlerCaseList;
    }
    
    /**
     * Setter for HandlerCaseList.
     * @param handlerCaseList The value to set.
     */
    public void setHandlerCaseList(Collection handlerCaseList) {
        this.handlerCaseList = handlerCaseList;
    }
    
    /**
     * Getter for UcListParameters
     * @return The UcListParameters.
     */
    public ScrollableViewParameters getUcListParameters() {
        return ucListParameters;
    }
    
    /**
     * Setter for UcListParameters.
     * @param ucListParameters The value to set.
     */
    public void setUcListParameters(ScrollableViewParameters ucListParameters) {
        this.ucListParameters = ucListParameters;
    }
    
    /**
     * Getter for HcListParameters
     * @return The HcListParameters.
     */
    public ScrollableViewParameters getHcListParameters() {
        return hcListParameters;
    }
    
    /**
     * Setter for HcListParameters.
     * @param hcListParameters The value to set.
     */
    public void setHcListParameters(ScrollableViewParameters hcListParameters) {
        this.hcListParameters = hcListParameters;
    }
    
    /**
     * Getter for NewPerformerCasesList
     * @return The NewPerformerCasesList.
     */
    public Collection getNewPerformerCasesList() {
        return newPerformerCasesList;
    }
    
    /**
     * Setter for NewPerformerCasesList.
     * @param  newPerformerCasesList The value to set.
     */
    public void setNewPerformerCasesList(Collection newPerformerCasesList) {
        this.newPerformerCasesList = newPerformerCasesList;
    }
    
    /**
     * Getter for OngoingPerformerUserCasesList
     * @return The OngoingPerformerUserCasesList.
     */
    public Collection getOngoingPerformerUserCasesList() {
        return ongoingPerformerUserCasesList;
    }
    
    /**
     * Setter for OngoingPerformerUserCasesList.
     * @param  ongoingPerformerUserCasesList The value to set.
     */
    public void setOngoingPerformerUserCasesList(Collection ongoingPerformerUserCasesList) {
        this.ongoingPerformerUserCasesList = ongoingPerformerUserCasesList;
    }
    
    /**
     * Getter for NewPerformerCasesParams
     * @return The NewPerformerCasesParams.
     */
    public ScrollableViewParameters getNewPerformerCasesParams() {
        return newPerformerCasesParams;
    }
    
    /**
     * Setter for NewPerformerCasesParams.
     * @param newPerformerCasesParams The value to set.
     */
    public void setNewPerformerCasesParams(ScrollableViewParameters newPerformerCasesParams) {
        this.newPerformerCasesParams = newPerformerCasesParams;
    }
    
    /**
     * Getter for OngoingPerformerUserCasesParams
     * @return The OngoingPerformerUserCasesParams.
     */
    public ScrollableViewParameters getOngoingPerformerUserCasesParams() {
        return ongoingPerformerUserCasesParams;
    }
    
    /**
     * Setter OngoingPerformerUserCasesParams.
     * @param ongoingPerformerUserCasesParams The value to set.
     */
    public void setOngoingPerformerUserCasesParams(ScrollableViewParameters ongoingPerformerUserCasesParams) {
        this.ongoingPerformerUserCasesParams = ongoingPerformerUserCasesParams;
    }
    
    /**
     * Getter for PerformerNewCaseList
     * @return String.
     */
    public String getPerformerNewCaseList() {
        return performerNewCaseList;
    }
    
    /**
     * Setter for PerformerNewCaseList.
     * @param performerNewCaseList The value to set.
     */
    public void setPerformerNewCaseList(String performerNewCaseList) {
        this.performerNewCaseList = performerNewCaseList;
    }
    
    /**
     * Getter for PerformerOnCaseList
     * @return String.
     */
    public String getPerformerOnCaseList() {
        return performerOnCaseList;
    }
    
    /**
     * Setter for PerformerOnCaseList.
     * @param performerOnCaseList The value to set.
     */
    public void setPerformerOnCaseList(String performerOnCaseList) {
        this.performerOnCaseList = performerOnCaseList;
    }
    
    /**
     * Getter for HandlerNewCaseList
     * @return String.
     */
    public String getHandlerNewCaseList() {
        return handlerNewCaseList;
    }
    
    /**
     * Setter for HandlerNewCaseList.
     * @param handlerNewCaseList The value to set.
     */
    public void setHandlerNewCaseList(String handlerNewCaseList) {
        this.handlerNewCaseList = handlerNewCaseList;
    }
    
    /**
     * Getter for HandlerOnCaseList
     * @return String.
     */
    public String getHandlerOnCaseList() {
        return handlerOnCaseList;
    }
    
    /**
     * Setter for HandlerOnCaseList.
     * @param handlerOnCaseList The value to set.
     */
    public void setHandlerOnCaseList(String handlerOnCaseList) {
        this.handlerOnCaseList = handlerOnCaseList;
    }
    
    /**
     * Getter for ListSize
     * @return String.
     */
    public String getListSize() {
        return listSize;
    }
    
    /**
     * Setter for listSize.
     * @param listSize The value to set.
     */
    public void setListSize(String listSize) {
        this.listSize = listSize;
    }

    /**
     * Getter for UserCaseTypeList
     * @return
     */
    public Collection getUserCaseTypeList() {
        return userCaseTypeList;
    }

    /**
     * Setter for userCaseTypeList
     * @param userCaseTypeList
     */
    public void setUserCaseTypeList(Collection userCaseTypeList) {
        this.userCaseTypeList = userCaseTypeList;
    }
    
    /**
     * Getter for HandlerCaseTypeList
     * @return
     */
    public Collection getHandlerCaseTypeList() {
        return handlerCaseTypeList;
    }

    /**
     * Setter for handlerCaseTypeList
     * @param handlerCaseTypeList
     */
    public void setHandlerCaseTypeList(Collection handlerCaseTypeList) {
        this.handlerCaseTypeList = handlerCaseTypeList;
    }
    
    /**
     * Getter for NewPerformerCaseTypeList
     * @return
     */
    public Collection getNewPerformerCaseTypeList() {
        return newPerformerCaseTypeList;
    }

    /**
     * Setter for newPerformerCaseTypeList
     * @param newPerformerCaseTypeList
     */
    public void setNewPerformerCaseTypeList(Collection newPerformerCaseTypeList) {
        this.newPerformerCaseTypeList = newPerformerCaseTypeList;
    }
    
    /**
     * Getter for OngoingPerformerUserCaseTypeList
     * @return
     */
    public Collection getOngoingPerformerUserCaseTypeList() {
        return ongoingPerformerUserCaseTypeList;
    }

    /**
     * Setter for ongoingPerformerUserCaseTypeList
     * @param ongoingPerformerUserCaseTypeList
     */
    public void setOngoingPerformerUserCaseTypeList(Collection ongoingPerformerUserCaseTypeList) {
        this.ongoingPerformerUserCaseTypeList = ongoingPerformerUserCaseTypeList;
    }

    /**
     * Getter for SelectedCaseTypeId
     * @return
     */
    public int getSelectedCaseTypeId() {
        return selectedCaseTypeId;
    }

    /**
     * Setter for selectedCaseTypeId
     * @param selectedCaseTypeId
     */
    public void setSelectedCaseTypeId(int selectedCaseTypeId) {
        this.selectedCaseTypeId = selectedCaseTypeId;
    }
    
    
}
