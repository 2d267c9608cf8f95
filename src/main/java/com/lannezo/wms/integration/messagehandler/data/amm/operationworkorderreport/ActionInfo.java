package com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport;

/**
 * Class ActionInfo.
 */
public class ActionInfo implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    /**
     * Field _actionComment.
     */
    private java.lang.String _actionComment;

    /**
     * Field _actionDate.
     */
    private java.util.Date _actionDate;

    /**
     * Field _actionFixedComment.
     */
    private java.lang.String _actionFixedComment;

    /**
     * Field _actionName.
     */
    private java.lang.String _actionName;

    /**
     * Field _actionTypeId.
     */
    private int _actionTypeId;

    /**
     * keeps track of state for field: _actionTypeId
     */
    private boolean _has_actionTypeId;

    /**
     * Field _actionUser.
     */
    private java.lang.String _actionUser;

    /**
     * Field _actionId.
     */
    private int _actionId;

    /**
     * keeps track of state for field: _actionId
     */
    private boolean _has_actionId;

    /**
     * Field _actionMandatoryToSet.
     */
    private boolean _actionMandatoryToSet;

    /**
     * keeps track of state for field: _actionMandatoryToSet
     */
    private boolean _has_actionMandatoryToSet;

    /**
     * Field _actionTargetDate.
     */
    private java.util.Date _actionTargetDate;


      //----------------/
     //- Constructors -/
    //----------------/

    public ActionInfo() {
        // The three primitive fields cannot be null, so each has a _has_ flag. The flag tells
        // "never set" apart from 0 or false. The String and Date fields use null for absent.
        super();
    }


      //-----------/
     //- Methods -/
    //-----------/

    /**
     */
    public void deleteActionId() {
        // Clears only the flag. The old value stays, and getActionId still returns it.
        this._has_actionId = false;
    }

    /**
     */
    public void deleteActionMandatoryToSet() {
        this._has_actionMandatoryToSet = false;
    }

    /**
     */
    public void deleteActionTypeId() {
        this._has_actionTypeId = false;
    }

    /**
     * Returns the value of field 'actionComment'.
     *
     * @return the value of field 'ActionComment'.
     */
    public java.lang.String getActionComment() {
        return this._actionComment;
    }

    /**
     * Returns the value of field 'actionDate'.
     *
     * @return the value of field 'ActionDate'.
     */
    public java.util.Date getActionDate() {
        // Returns the stored Date object itself. Changes made to it by the caller show up in this
        // object.
        return this._actionDate;
    }

    /**
     * Returns the value of field 'actionFixedComment'.
     *
     * @return the value of field 'ActionFixedComment'.
     */
    public java.lang.String getActionFixedComment() {
        return this._actionFixedComment;
    }

    /**
     * Returns the value of field 'actionId'.
     *
     * @return the value of field 'ActionId'.
     */
    public int getActionId() {
        // Returns 0 if the value was never set or was deleted. Check hasActionId to tell that
        // apart from a real 0.
        return this._actionId;
    }

    /**
     * Returns the value of field 'actionMandatoryToSet'.
     *
     * @return the value of field 'ActionMandatoryToSet'.
     */
    public boolean getActionMandatoryToSet() {
        // Returns false when unset. Only hasActionMandatoryToSet separates that from an explicit
        // false.
        return this._actionMandatoryToSet;
    }

    /**
     * Returns the value of field 'actionName'.
     *
     * @return the value of field 'ActionName'.
     */
    public java.lang.String getActionName() {
        return this._actionName;
    }

    /**
     * Returns the value of field 'actionTargetDate'.
     *
     * @return the value of field 'ActionTargetDate'.
     */
    public java.util.Date getActionTargetDate() {
        return this._actionTargetDate;
    }

    /**
     * Returns the value of field 'actionTypeId'.
     *
     * @return the value of field 'ActionTypeId'.
     */
    public int getActionTypeId() {
        return this._actionTypeId;
    }

    /**
     * Returns the value of field 'actionUser'.
     *
     * @return the value of field 'ActionUser'.
     */
    public java.lang.String getActionUser() {
        return this._actionUser;
    }

    /**
     * Method hasActionId.
     *
     * @return true if at least one ActionId has been added
     */
    public boolean hasActionId() {
        // This is a single-value flag. It becomes true on setActionId and false again on
        // deleteActionId.
        return this._has_actionId;
    }

    /**
     * Method hasActionMandatoryToSet.
     *
     * @return true if at least one ActionMandatoryToSet has been added
     */
    public boolean hasActionMandatoryToSet() {
        return this._has_actionMandatoryToSet;
    }

    /**
     * Method hasActionTypeId.
     *
     * @return true if at least one ActionTypeId has been added
     */
    public boolean hasActionTypeId() {
        return this._has_actionTypeId;
    }

    /**
     * Method isValid.
     *
     * @return true if this object is valid according to the
     * schema
     */
    public boolean isValid() {
        // The ValidationException is swallowed, so the reason is lost. Call validate directly to
        // get the message.
        try {
            validate();
        } catch (org.exolab.castor.xml.ValidationException vex) {
            return false;
        }
        return true;
    }

    /**
     * Sets the value of field 'actionComment'.
     *
     * @param actionComment the value of field 'actionComment'.
     */
    public void setActionComment(final java.lang.String actionComment) {
        this._actionComment = actionComment;
    }

    /**
     * Sets the value of field 'actionDate'.
     *
     * @param actionDate the value of field 'actionDate'.
     */
    public void setActionDate(final java.util.Date actionDate) {
        // Stores the caller's Date reference. Later changes to that Date also change this field.
        this._actionDate = actionDate;
    }

    /**
     * Sets the value of field 'actionFixedComment'.
     *
     * @param actionFixedComment the value of field 'actionFixedComment'.
     */
    public void setActionFixedComment(final java.lang.String actionFixedComment) {
        this._actionFixedComment = actionFixedComment;
    }

    /**
     * Sets the value of field 'actionId'.
     *
     * @param actionId the value of field 'actionId'.
     */
    public void setActionId(final int actionId) {
        this._actionId = actionId;
        // The flag is set even when the value is 0, so an explicit 0 counts as present.
        this._has_actionId = true;
    }

    /**
     * Sets the value of field 'actionMandatoryToSet'.
     *
     * @param actionMandatoryToSet the value of field 'actionMandatoryToSet'.
     */
    public void setActionMandatoryToSet(final boolean actionMandatoryToSet) {
        this._actionMandatoryToSet = actionMandatoryToSet;
        this._has_actionMandatoryToSet = true;
    }

    /**
     * Sets the value of field 'actionName'.
     *
     * @param actionName the value of field 'actionName'.
     */
    public void setActionName(final java.lang.String actionName) {
        this._actionName = actionName;
    }

    /**
     * Sets the value of field 'actionTargetDate'.
     *
     * @param actionTargetDate the value of field 'actionTargetDate'.
     */
    public void setActionTargetDate(final java.util.Date actionTargetDate) {
        this._actionTargetDate = actionTargetDate;
    }

    /**
     * Sets the value of field 'actionTypeId'.
     *
     * @param actionTypeId the value of field 'actionTypeId'.
     */
    public void setActionTypeId(final int actionTypeId) {
        this._actionTypeId = actionTypeId;
        this._has_actionTypeId = true;
    }

    /**
     * Sets the value of field 'actionUser'.
     *
     * @param actionUser the value of field 'actionUser'.
     */
    public void setActionUser(final java.lang.String actionUser) {
        this._actionUser = actionUser;
    }

    /**
     *
     *
     * @throws org.exolab.castor.xml.ValidationException if this
     * object is an invalid instance according to the schema
     */
    public void validate()
        throws org.exolab.castor.xml.ValidationException {
        org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        // Throws ValidationException when this object breaks its schema rules. isValid depends on
        // that exception.
        validator.validate(this);
    }

}
