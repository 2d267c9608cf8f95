package com.lannezo.wms.amm.integration.data.message;

import com.lannezo.wms.integration.messagehandler.data.message.Message;

/**
 * This is a 'holder' for data received through a meter message. The different fields will be
 * interpreted differently depending on the message type.
 */
public class AMMMessage extends Message {

	/**
	 * The case id, installation id and batch id are null unless a constructor or setter supplies
	 * them.
	 */
	private String caseId = null;

	private String installationId = null;

	private String batchId = null;

	/**
	 * An object holding the data received through an AMM message.
	 * 
	 * @param strMessage
	 *            The payload of the message.
	 * @param eventName
	 *            The event name of the message.
	 * @param messageId
	 *            The message id
	 * @param caseId
	 *            The case id related to a meter order.
	 * @param installationId
	 *            The installation id related to a meter exchange request.
	 * @param batchId
	 *            The batch id.
	 */
	public AMMMessage(String strMessage, String eventName, String messageId, String caseId,
	                  String installationId, String batchId) {
		this.strMessage = strMessage;
		this.eventName = eventName;
		this.messageId = messageId;
		this.caseId = caseId;
		this.installationId = installationId;
		this.batchId = batchId;
	}

	/**
	 * An object holding the data received through an AMM message.
	 * 
	 * @param strMessage
	 *            The payload of the message.
	 * @param eventName
	 *            The event name of the message.
	 * @param messageId
	 *            The message id
	 * @param caseId
	 *            The case id related to a meter order.
	 * @param installationId
	 *            The installation id related to a meter exchange request.
	 * @param batchId
	 *            The batch id.
	 * @param logId
	 *            The log id
	 */
	public AMMMessage(String strMessage, String eventName, String messageId, String caseId,
	                  String installationId, String batchId, String logId) {
		// Same as the six-argument constructor, but also records the log id inherited from
		// Message.
		this.strMessage = strMessage;
		this.eventName = eventName;
		this.messageId = messageId;
		this.caseId = caseId;
		this.installationId = installationId;
		this.batchId = batchId;
		this.logId = logId;
	}

	public AMMMessage(String strMessage) {
		this.strMessage = strMessage;
	}

	public AMMMessage(String strMessage, String eventName) {
		this.strMessage = strMessage;
		this.eventName = eventName;
	}

	/**
	 * The bytes are decoded with the platform default charset, so the same payload can yield
	 * different text on different JVMs.
	 */
	public AMMMessage(byte[] strMessage, String eventName) {
		this.strMessage = new String(strMessage);
		this.eventName = eventName;
	}

	@Override
	public String getCaseId() {
		return caseId;
	}

	@Override
	public void setCaseId(String caseId) {
		this.caseId = caseId;
	}

	@Override
	public String getInstallationId() {
		return installationId;
	}

	@Override
	public void setInstallationId(String installationId) {
		this.installationId = installationId;
	}

	/**
	 * Unlike the other accessors this getter has no override annotation, while its setter does.
	 */
	public String getBatchId() {
		return batchId;
	}

	@Override
	public void setBatchId(String batchId) {
		this.batchId = batchId;
	}

	@Override
	public String toString() {
		return super.toString() + ", caseId: " + caseId + ", installationId: " + installationId
		       + ", batchId: " + batchId;
	}
}
