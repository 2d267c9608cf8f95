package com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder;

/**
 * Class ActionType.
 */
@SuppressWarnings("serial")
public abstract class ActionType implements java.io.Serializable {


	// --------------------------/
	// - Class/Member Variables -
	// --------------------------/

	/**
	 * Field _actionId.
	 */
	private int _actionId;

	/**
	 * keeps track of state for field: _actionId
	 */
	private boolean _has_actionId;

	/**
	 * Field _actionTypeId.
	 */
	private int _actionTypeId;

	/**
	 * keeps track of state for field: _actionTypeId
	 */
	private boolean _has_actionTypeId;

	/**
	 * Field _actionName.
	 */
	private java.lang.String _actionName;

	/**
	 * Field _actionDate.
	 */
	private java.util.Date _actionDate;

	/**
	 * Field _actionTargetDate.
	 */
	private java.util.Date _actionTargetDate;

	/**
	 * Field _actionUser.
	 */
	private java.lang.String _actionUser;

	/**
	 * Field _actionComment.
	 */
	private java.lang.String _actionComment;

	/**
	 * Field _actionFixedComment.
	 */
	private java.lang.String _actionFixedComment;

	/**
	 * Field _actionMandatoryToSet.
	 */
	private boolean _actionMandatoryToSet;

	/**
	 * keeps track of state for field: _actionMandatoryToSet
	 */
	private boolean _has_actionMandatoryToSet;

	/**
	 * Field _actionTypeOrder.
	 */
	private int _actionTypeOrder;

	/**
	 * keeps track of state for field: _actionTypeOrder
	 */
	private boolean _has_actionTypeOrder;

	/**
	 * Field _actionFixedCommentList.
	 */
	private ActionFixedCommentList _actionFixedCommentList;

	/**
	 * Field _actionMandatoryToSetWithActionTypeId.
	 */
	private java.lang.String _actionMandatoryToSetWithActionTypeId;

	/**
	 * Field _actionMandatoryIsSetBy.
	 */
	private java.lang.String _actionMandatoryIsSetBy;

	// ----------------/
	// - Constructors -
	// ----------------/

	public ActionType() {
		// All int and boolean fields start at 0 or false with their has flags false; object fields
		// start null.
		super();
	}

	// -----------/
	// - Methods -/
	// -----------/

	/**
	 * Method deleteActionId.
	 */
	public void deleteActionId() {
		// Only the flag is cleared; the stored value stays, and getActionId() still returns it.
		// Callers must check hasActionId() to see that the field is absent.
		this._has_actionId = false;
	}

	/**
	 * Method deleteActionMandatoryToSet.
	 */
	public void deleteActionMandatoryToSet() {
		// Clears the flag only; getActionMandatoryToSet() keeps returning the last value.
		this._has_actionMandatoryToSet = false;
	}

	/**
	 * Method deleteActionTypeId.
	 */
	public void deleteActionTypeId() {
		// Clears the flag only; the old id is still returned by the getter.
		this._has_actionTypeId = false;
	}

	/**
	 * Method deleteActionTypeOrder.
	 */
	public void deleteActionTypeOrder() {
		// Clears the flag only; the old order is still returned by the getter.
		this._has_actionTypeOrder = false;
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
		// The stored Date itself is returned, so mutating it changes this object's state.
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
	 * Returns the value of field 'actionFixedCommentList'.
	 *
	 * @return the value of field 'ActionFixedCommentList'.
	 */
	public ActionFixedCommentList getActionFixedCommentList() {
		return this._actionFixedCommentList;
	}

	/**
	 * Returns the value of field 'actionId'.
	 *
	 * @return the value of field 'ActionId'.
	 */
	public int getActionId() {
		// Returns 0 when never set, so 0 is ambiguous without hasActionId().
		return this._actionId;
	}

	/**
	 * Returns the value of field 'actionMandatoryIsSetBy'.
	 *
	 * @return the value of field 'ActionMandatoryIsSetBy'.
	 */
	public java.lang.String getActionMandatoryIsSetBy() {
		return this._actionMandatoryIsSetBy;
	}

	/**
	 * Returns the value of field 'actionMandatoryToSet'.
	 *
	 * @return the value of field 'ActionMandatoryToSet'.
	 */
	public boolean getActionMandatoryToSet() {
		// Returns false both when unset and when explicitly false; hasActionMandatoryToSet() tells
		// them apart.
		return this._actionMandatoryToSet;
	}

	/**
	 * Returns the value of field 'actionMandatoryToSetWithActionTypeId'.
	 *
	 * @return the value of field 'ActionMandatoryToSetWithActionTypeId'.
	 */
	public java.lang.String getActionMandatoryToSetWithActionTypeId() {
		return this._actionMandatoryToSetWithActionTypeId;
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
		// Returns 0 when unset; pair it with hasActionTypeId().
		return this._actionTypeId;
	}

	/**
	 * Returns the value of field 'actionTypeOrder'.
	 *
	 * @return the value of field 'ActionTypeOrder'.
	 */
	public int getActionTypeOrder() {
		// Returns 0 when unset; pair it with hasActionTypeOrder().
		return this._actionTypeOrder;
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
	 * @return true if ActionId has been set
	 */
	public boolean hasActionId() {
		return this._has_actionId;
	}

	/**
	 * Method hasActionMandatoryToSet.
	 *
	 * @return true if ActionMandatoryToSet has been set
	 */
	public boolean hasActionMandatoryToSet() {
		return this._has_actionMandatoryToSet;
	}

	/**
	 * Method hasActionTypeId.
	 *
	 * @return true if ActionTypeId has been set
	 */
	public boolean hasActionTypeId() {
		return this._has_actionTypeId;
	}

	/**
	 * Method hasActionTypeOrder.
	 *
	 * @return true if ActionTypeOrder has been set
	 */
	public boolean hasActionTypeOrder() {
		return this._has_actionTypeOrder;
	}

	/**
	 * Method isValid.
	 *
	 * @return true if this object is valid according to the schema
	 */
	public boolean isValid() {
		try {
			// Only a ValidationException yields false; other exceptions propagate.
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
	public void setActionComment(java.lang.String actionComment) {
		// String fields have no has flag, so null is the only way to mark them absent.
		this._actionComment = actionComment;
	}

	/**
	 * Sets the value of field 'actionDate'.
	 *
	 * @param actionDate the value of field 'actionDate'.
	 */
	public void setActionDate(java.util.Date actionDate) {
		// The Date reference is kept as given, so later changes by the caller show through here.
		this._actionDate = actionDate;
	}

	/**
	 * Sets the value of field 'actionFixedComment'.
	 *
	 * @param actionFixedComment the value of field 'actionFixedComment'.
	 */
	public void setActionFixedComment(java.lang.String actionFixedComment) {
		this._actionFixedComment = actionFixedComment;
	}

	/**
	 * Sets the value of field 'actionFixedCommentList'.
	 *
	 * @param actionFixedCommentList the value of field
	 *            'actionFixedCommentList'.
	 */
	public void setActionFixedCommentList(
			ActionFixedCommentList actionFixedCommentList) {
		// The list object is stored by reference and is shared with the caller.
		this._actionFixedCommentList = actionFixedCommentList;
	}

	/**
	 * Sets the value of field 'actionId'.
	 *
	 * @param actionId the value of field 'actionId'.
	 */
	public void setActionId(int actionId) {
		this._actionId = actionId;
		// The flag is set even for 0, so an explicit zero is distinguished from an unset value.
		this._has_actionId = true;
	}

	/**
	 * Sets the value of field 'actionMandatoryIsSetBy'.
	 *
	 * @param actionMandatoryIsSetBy the value of field
	 *            'actionMandatoryIsSetBy'.
	 */
	public void setActionMandatoryIsSetBy(java.lang.String actionMandatoryIsSetBy) {
		this._actionMandatoryIsSetBy = actionMandatoryIsSetBy;
	}

	/**
	 * Sets the value of field 'actionMandatoryToSet'.
	 *
	 * @param actionMandatoryToSet the value of field
	 *            'actionMandatoryToSet'.
	 */
	public void setActionMandatoryToSet(boolean actionMandatoryToSet) {
		this._actionMandatoryToSet = actionMandatoryToSet;
		// The flag is set even when the value is false, so an explicit false is kept as present.
		this._has_actionMandatoryToSet = true;
	}

	/**
	 * Sets the value of field 'actionMandatoryToSetWithActionTypeId'.
	 *
	 * @param actionMandatoryToSetWithActionTypeId the value of field
	 *            'actionMandatoryToSetWithActionTypeId'.
	 */
	public void setActionMandatoryToSetWithActionTypeId(
			java.lang.String actionMandatoryToSetWithActionTypeId) {
		this._actionMandatoryToSetWithActionTypeId = actionMandatoryToSetWithActionTypeId;
	}

	/**
	 * Sets the value of field 'actionName'.
	 *
	 * @param actionName the value of field 'actionName'.
	 */
	public void setActionName(java.lang.String actionName) {
		this._actionName = actionName;
	}

	/**
	 * Sets the value of field 'actionTargetDate'.
	 *
	 * @param actionTargetDate the value of field 'actionTargetDate'.
	 */
	public void setActionTargetDate(java.util.Date actionTargetDate) {
		this._actionTargetDate = actionTargetDate;
	}

	/**
	 * Sets the value of field 'actionTypeId'.
	 *
	 * @param actionTypeId the value of field 'actionTypeId'.
	 */
	public void setActionTypeId(int actionTypeId) {
		this._actionTypeId = actionTypeId;
		// The flag is set for any value, including 0.
		this._has_actionTypeId = true;
	}

	/**
	 * Sets the value of field 'actionTypeOrder'.
	 *
	 * @param actionTypeOrder the value of field 'actionTypeOrder'.
	 */
	public void setActionTypeOrder(int actionTypeOrder) {
		this._actionTypeOrder = actionTypeOrder;
		// The flag is set for any value, including 0 or negative values.
		this._has_actionTypeOrder = true;
	}

	/**
	 * Sets the value of field 'actionUser'.
	 *
	 * @param actionUser the value of field 'actionUser'.
	 */
	public void setActionUser(java.lang.String actionUser) {
		this._actionUser = actionUser;
	}

	/**
	 * Method validate.
	 *
	 * @throws org.exolab.castor.xml.ValidationException if object is invalid
	 *             according to the schema
	 */
	public void validate() throws org.exolab.castor.xml.ValidationException {
		org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
		// The Validator checks this object against its Castor descriptor and throws
		// ValidationException on the first rule broken.
		validator.validate(this);
	}

}
