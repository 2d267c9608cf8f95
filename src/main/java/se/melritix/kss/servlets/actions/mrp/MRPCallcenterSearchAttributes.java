/*
 * Holds search filter values as a serializable bean: strings, string lists and one int, each with
 * a plain getter and setter that does no validation, parsing or copying.
 */
package se.melritix.kss.servlets.actions.mrp;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MRPCallcenterSearchAttributes implements Serializable {

    /**
     * Each list starts as an empty ArrayList and each string as "", so getters return non-null
     * values unless a setter has stored null.
     */
    private ArrayList network = new ArrayList<String>();
    /**
     * Typed as List, so setAmmAreas accepts any List implementation, but serializing this object
     * needs that list to be serializable too.
     */
    private List ammAreas = new ArrayList<String>();
    private String caseId = "";
    /**
     * Starts at 0, and no range is enforced, so negative values are kept as given.
     */
    private int listSize = 0;
    private ArrayList caseType = new ArrayList<String>();
    /**
     * Dates stay raw strings: nothing here checks their format or compares the from and to values.
     */
    private String caseDateFrom = "";
    private String caseDateTo = "";
    private String returnToCustomerFrom = "";
    private String returnToCustomerTo = "";
    private String orderBy = "";
    private String order = "";
    private String comment = "";
    private String phoneCall = "";

    public MRPCallcenterSearchAttributes() {
    }

    /**
     * Returns the stored list itself, so changing the result changes this object's filter, as with
     * getCaseType and getAmmAreas.
     */
    public ArrayList getNetwork() {
        return this.network;
    }

    /**
     * Keeps the caller's reference, so the caller's later edits to that list show through here.
     */
    public void setNetwork(ArrayList network) {
        this.network = network;
    }

    public String getCaseId() {
        return this.caseId;
    }

    public void setCaseId(String caseId) {
        this.caseId = caseId;
    }

    public int getListSize() {
        return this.listSize;
    }

    public void setListSize(int listSize) {
        this.listSize = listSize;
    }

    public ArrayList getCaseType() {
        return this.caseType;
    }

    public void setCaseType(ArrayList caseType) {
        this.caseType = caseType;
    }

    public String getCaseDateFrom() {
        return this.caseDateFrom;
    }

    public void setCaseDateFrom(String caseDateFrom) {
        this.caseDateFrom = caseDateFrom;
    }

    public String getCaseDateTo() {
        return this.caseDateTo;
    }

    public void setCaseDateTo(String caseDateTo) {
        this.caseDateTo = caseDateTo;
    }

    public String getReturnToCustomerFrom() {
        return this.returnToCustomerFrom;
    }

    public void setReturnToCustomerFrom(String returnToCustomerFrom) {
        this.returnToCustomerFrom = returnToCustomerFrom;
    }

    public String getReturnToCustomerTo() {
        return this.returnToCustomerTo;
    }

    public void setReturnToCustomerTo(String returnToCustomerTo) {
        this.returnToCustomerTo = returnToCustomerTo;
    }

    public String getOrderBy() {
        return this.orderBy;
    }

    public void setOrderBy(String orderBy) {
        this.orderBy = orderBy;
    }

    public List getAmmAreas() {
        return this.ammAreas;
    }

    public void setAmmAreas(List ammAreas) {
        this.ammAreas = ammAreas;
    }

    public String getOrder() {
        return this.order;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public String getComment() {
        return this.comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getPhoneCall() {
        return this.phoneCall;
    }

    public void setPhoneCall(String phoneCall) {
        this.phoneCall = phoneCall;
    }

}
