package com.lannezo.wms.integration.messagehandler.data.amm.statisticsworkordereport;

import java.io.Serializable;
import java.util.Date;

import org.exolab.castor.xml.ValidationException;
import org.exolab.castor.xml.Validator;

/**
 * Class HeaderType.
 */
@SuppressWarnings("all")
public abstract class HeaderType implements Serializable {
	private String _countryCode;
	private String _languageCode;
	private String _messageId;
	private String _correlationId;
	private String _messageType;
	private String _messageName;
	private String _messageVersion;
	/**
	 * "WMS" is the default requesting system; the constructor assigns it again through the setter,
	 * so a subclass override of setRequestingSystem also sees it.
	 */
	private String _requestingSystem = "WMS";
	private String _requestingUser;
	private Date _messageCreatedTimestamp;
	private Date _messageReceivedTimestamp;
	private String _dispatchId;
	private int _recordCount;
	private boolean _has_recordCount;
	private String _errorCode;
	private String _errorMessage;

	public HeaderType() {
		super();
		// Callers that send on behalf of another system must overwrite this value.
		setRequestingSystem("WMS");
	}

	/**
	 * Method deleteRecordCount.
	 */
	public void deleteRecordCount() {
		// Only the flag is cleared; _recordCount keeps its last value, so check hasRecordCount
		// first.
		this._has_recordCount = false;
	}

	/**
	 * Returns the value of field 'correlationId'. The field 'correlationId' has the
	 * following description: correlationId
	 * 
	 * @return String
	 */
	public String getCorrelationId() {
		return this._correlationId;
	}

	/**
	 * Returns the value of field 'countryCode'. The field 'countryCode' has the
	 * following description: Country code in ISO format in capital lettersE.g.: DE,
	 * TR, IN
	 * 
	 * @return String
	 */
	public String getCountryCode() {
		return this._countryCode;
	}

	/**
	 * Returns the value of field 'dispatchId'. The field 'dispatchId' has the
	 * following description: This attribute shows for which message this one is an
	 * answer. (for example for a Get-Request in this attribut is ID of Get-Request
	 * and in the response the ID of Put-Message)
	 * 
	 * @return String
	 */
	public String getDispatchId() {
		return this._dispatchId;
	}

	/**
	 * Returns the value of field 'errorCode'. The field 'errorCode' has the
	 * following description: Error code should be available in case in case of any
	 * error.
	 * 
	 * Not applicable for outgoing messagesE.g.: 1000 data conversion error 2016
	 * Invalid Customer Services order 2017 Invalid project order 2018 Invalid asset
	 * order 2019 Invalid plant maintenance notification 2020 Invalid plant
	 * maintenance order 2021 Invalid Office order 2022 Invalid Private order 2023
	 * Invalid Activity 2024 Invalid Sub Activity 2025 Invalid Basic Activity 2026
	 * Invalid Description 2102 Invalid Sap Company Code 2022 Invalid Sap Company
	 * Plant Code 2103 Invalid Sap Company Address 2023 Invalid Sap Company Address
	 * 2104 Invalid Business PartnerOrReference 2012 Invalid recipient type 2109
	 * Invalid Responsibility Code 2128 Invalid Warehouse Descriptor 2123 Invalid
	 * ReferenceObject Descriptor 2004 Invalid authorization grant number 2002
	 * Invalid partyRole code 2015;2001 Required field missing AND Field length
	 * error 1012 Service id is blank 1011 Service id length is invalid 1037
	 * Reference object code type is blank 1036 Reference object code type length is
	 * invalid 1039 Reference object code is blank 1038 Reference object code length
	 * is invalid 1049 Reason code is blank 1048 Reason code length is invalid 1053
	 * Processor user code is blank 1052 Processor user code length is invalid 1055
	 * Plant code is blank 2109 Responsibility code is blank 2110 Collection code is
	 * blank 2111 Reference object descriptor is blank 2112 Item is blank 2133 Object
	 * Group is blank 2134 Object type is blank 2135 Platform is blank 2051 Activity
	 * is blank 2114 Sub Activity is blank 2115 Basic Activity is blank 2116 Textile
	 * description is blank 2117 Amount is blank 2118 Currency is blank 2119
	 * Business partner or reference type is blank 2120 Business partner or
	 * reference is blank 2121 Texts type is blank 2103 Address type is blank 2121
	 * Boarding Number is required for SYP 1057 Snapshot name is blank
	 * 
	 * @return String
	 */
	public String getErrorCode() {
		return this._errorCode;
	}

	/**
	 * Returns the value of field 'errorMessage'. The field 'errorMessage' has the
	 * following description: Description message text, if the reqeust produced an
	 * exception or a business process specific error,but in case of any errors also
	 * with the respective error code.E.g.: 1000 data conversion error 2016 Invalid
	 * Customer Services order 2017 Invalid project order 2018 Invalid asset order
	 * 2019 Invalid plant maintenance notification 2020 Invalid plant maintenance
	 * order 2021 Invalid Office order 2022 Invalid Private order 2023 Invalid
	 * Activity 2024 Invalid Sub Activity 2025 Invalid Basic Activity 2026 Invalid
	 * Description 2102 Invalid Sap Company Code 2022 Invalid Sap Company Plant Code
	 * 2103 Invalid Sap Company Address 2023 Invalid Sap Company Address 2104
	 * Invalid Business PartnerOrReference 2012 Invalid recipient type 2109 Invalid
	 * Responsibility Code 2128 Invalid Warehouse Descriptor 2123 Invalid
	 * ReferenceObject Descriptor 2004 Invalid authorization grant number 2002
	 * Invalid partyRole code 2015;2001 Required field missing AND Field length
	 * error 1012 Service id is blank 1011 Service id length is invalid 1037
	 * Reference object code type is blank 1036 Reference object code type length is
	 * invalid 1039 Reference object code is blank 1038 Reference object code length
	 * is invalid 1049 Reason code is blank 1048 Reason code length is invalid 1053
	 * Processor user code is blank 1052 Processor user code length is invalid 1055
	 * Plant code is blank 2109 Responsibility code is blank 2110 Collection code is
	 * blank 2111 Reference object descriptor is blank 2112 Item is blank 2133 Object
	 * Group is blank 2134 Object type is blank 2135 Platform is blank 2051 Activity
	 * is blank 2114 Sub Activity is blank 2115 Basic Activity is blank 2116 Textile
	 * description is blank 2117 Amount is blank 2118 Currency is blank 2119
	 * Business partner or reference type is blank 2120 Business partner or
	 * reference is blank 2121 Texts type is blank 2103 Address type is blank 2121
	 * Boarding Number is required for SYP 1057 Snapshot name is blank
	 * 
	 * @return String
	 */
	public String getErrorMessage() {
		return this._errorMessage;
	}

	/**
	 * Returns the value of field 'languageCode'. The field 'languageCode' has the
	 * following description: Language Codeas mentioned in the PI environment
	 * 
	 * @return String
	 */
	public String getLanguageCode() {
		return this._languageCode;
	}

	/**
	 * Returns the value of field 'messageCreatedTimestamp'. The field
	 * 'messageCreatedTimestamp' has the following description:
	 * messageCreatedTimestamp (Time zone conversion (CET -> UTC) will be done at
	 * the load balancer and must not be done in the service itself, In case of an
	 * error on applications side or network side, the whole set of messages will be
	 * sent in the original order.)
	 * 
	 * @return Date
	 */
	public Date getMessageCreatedTimestamp() {
		return this._messageCreatedTimestamp;
	}

	/**
	 * Returns the value of field 'messageId'. The field 'messageId' has the
	 * following description: To identify messages always a new or identical
	 * messageId must be used after sending a message. In very special cases, for
	 * instance storage of messages can lead to problems (as sending of messages
	 * with particular content should be restricted technically), the ID for this
	 * message must be identical (providing the ID of the original message).
	 * 
	 * @return String
	 */
	public String getMessageId() {
		return this._messageId;
	}

	/**
	 * Returns the value of field 'messageName'. The field 'messageName' has the
	 * following description: Message Name as mentioned in the interface task
	 * document for the message which is being sent as part of the "message".E.g.:
	 * AMM.AssetOrderPut
	 * 
	 * @return String
	 */
	public String getMessageName() {
		return this._messageName;
	}

	/**
	 * Returns the value of field 'messageReceivedTimestamp'. The field
	 * 'messageReceivedTimestamp' has the following description:
	 * messageReceivedTimestamp (Only to be set by WMS)
	 * 
	 * @return Date
	 */
	public Date getMessageReceivedTimestamp() {
		return this._messageReceivedTimestamp;
	}

	/**
	 * Returns the value of field 'messageType'. The field 'messageType' has the
	 * following description: Message Type as provided in the message attachment.
	 * Format of the file types like xml, json etc.,E.g.: json
	 * 
	 * @return String
	 */
	public String getMessageType() {
		return this._messageType;
	}

	/**
	 * Returns the value of field 'messageVersion'. The field 'messageVersion' has
	 * the following description: Message Version as mentioned in the interface task
	 * documentE.g.: 2.01
	 * 
	 * @return String
	 */
	public String getMessageVersion() {
		return this._messageVersion;
	}

	/**
	 * Returns the value of field 'recordCount'. The field 'recordCount' has the
	 * following description: recordCount : This field will hold the number of
	 * records present in the message.
	 * 
	 * @return int
	 */
	public int getRecordCount() {
		return this._recordCount;
	}

	/**
	 * Returns the value of field 'requestingSystem'. The field 'requestingSystem'
	 * has the following description: In case of any other interface request, use the
	 * appropriate system codes
	 * 
	 * @return String
	 */
	public String getRequestingSystem() {
		return this._requestingSystem;
	}

	/**
	 * Returns the value of field 'requestingUser'. The field 'requestingUser' has
	 * the following description: requestingUser : Not mandatory. But this value must
	 * be transferred to the header as long as the original value is available.
	 * 
	 * @return String
	 */
	public String getRequestingUser() {
		return this._requestingUser;
	}

	/**
	 * Method hasRecordCount.
	 * 
	 * @return boolean
	 */
	public boolean hasRecordCount() {
		return this._has_recordCount;
	}

	/**
	 * Method isValid.
	 * 
	 * @return boolean
	 */
	public boolean isValid() {
		// Swallows the ValidationException and reports only true or false; call validate directly
		// to get the message.
		try {
			validate();
		} catch (ValidationException vex) {
			return false;
		}
		return true;
	}

	/**
	 * Sets the value of field 'correlationId'. The field 'correlationId' has the
	 * following description: correlationId
	 * 
	 * @param correlationId
	 *            the value of field 'correlationId'.
	 */
	public void setCorrelationId(String correlationId) {
		this._correlationId = correlationId;
	}

	/**
	 * Sets the value of field 'countryCode'. The field 'countryCode' has the
	 * following description: Country code in ISO format in capital lettersE.g.: DE,
	 * TR, IN
	 * 
	 * @param countryCode
	 *            the value of field 'countryCode'.
	 */
	public void setCountryCode(String countryCode) {
		this._countryCode = countryCode;
	}

	/**
	 * Sets the value of field 'dispatchId'. The field 'dispatchId' has the
	 * following description: This attribute shows for which message this one is an
	 * answer. (for example for a Get-Request in this attribut is ID of Get-Request
	 * and in the response the ID of Put-Message)
	 * 
	 * @param dispatchId
	 *            the value of field 'dispatchId'.
	 */
	public void setDispatchId(String dispatchId) {
		this._dispatchId = dispatchId;
	}

	/**
	 * Sets the value of field 'errorCode'. The field 'errorCode' has the following
	 * description: Error code should be available in case in case of any error.
	 * 
	 * Not applicable for outgoing messagesE.g.: 1000 data conversion error 2016
	 * Invalid Customer Services order 2017 Invalid project order 2018 Invalid asset
	 * order 2019 Invalid plant maintenance notification 2020 Invalid plant
	 * maintenance order 2021 Invalid Office order 2022 Invalid Private order 2023
	 * Invalid Activity 2024 Invalid Sub Activity 2025 Invalid Basic Activity 2026
	 * Invalid Description 2102 Invalid Sap Company Code 2022 Invalid Sap Company
	 * Plant Code 2103 Invalid Sap Company Address 2023 Invalid Sap Company Address
	 * 2104 Invalid Business PartnerOrReference 2012 Invalid recipient type 2109
	 * Invalid Responsibility Code 2128 Invalid Warehouse Descriptor 2123 Invalid
	 * ReferenceObject Descriptor 2004 Invalid authorization grant number 2002
	 * Invalid partyRole code 2015;2001 Required field missing AND Field length
	 * error 1012 Service id is blank 1011 Service id length is invalid 1037
	 * Reference object code type is blank 1036 Reference object code type length is
	 * invalid 1039 Reference object code is blank 1038 Reference object code length
	 * is invalid 1049 Reason code is blank 1048 Reason code length is invalid 1053
	 * Processor user code is blank 1052 Processor user code length is invalid 1055
	 * Plant code is blank 2109 Responsibility code is blank 2110 Collection code is
	 * blank 2111 Reference object descriptor is blank 2112 Item is blank 2133 Object
	 * Group is blank 2134 Object type is blank 2135 Platform is blank 2051 Activity
	 * is blank 2114 Sub Activity is blank 2115 Basic Activity is blank 2116 Textile
	 * description is blank 2117 Amount is blank 2118 Currency is blank 2119
	 * Business partner or reference type is blank 2120 Business partner or
	 * reference is blank 2121 Texts type is blank 2103 Address type is blank 2121
	 * Boarding Number is required for SYP 1057 Snapshot name is blank
	 * 
	 * @param errorCode
	 *            the value of field 'errorCode'.
	 */
	public void setErrorCode(String errorCode) {
		this._errorCode = errorCode;
	}

	/**
	 * Sets the value of field 'errorMessage'. The field 'errorMessage' has the
	 * following description: Description message text, if the reqeust produced an
	 * exception or a business process specific error,but in case of any errors also
	 * with the respective error code.E.g.: 1000 data conversion error 2016 Invalid
	 * Customer Services order 2017 Invalid project order 2018 Invalid asset order
	 * 2019 Invalid plant maintenance notification 2020 Invalid plant maintenance
	 * order 2021 Invalid Office order 2022 Invalid Private order 2023 Invalid
	 * Activity 2024 Invalid Sub Activity 2025 Invalid Basic Activity 2026 Invalid
	 * Description 2102 Invalid Sap Company Code 2022 Invalid Sap Company Plant Code
	 * 2103 Invalid Sap Company Address 2023 Invalid Sap Company Address 2104
	 * Invalid Business PartnerOrReference 2012 Invalid recipient type 2109 Invalid
	 * Responsibility Code 2128 Invalid Warehouse Descriptor 2123 Invalid
	 * ReferenceObject Descriptor 2004 Invalid authorization grant number 2002
	 * Invalid partyRole code 2015;2001 Required field missing AND Field length
	 * error 1012 Service id is blank 1011 Service id length is invalid 1037
	 * Reference object code type is blank 1036 Reference object code type length is
	 * invalid 1039 Reference object code is blank 1038 Reference object code length
	 * is invalid 1049 Reason code is blank 1048 Reason code length is invalid 1053
	 * Processor user code is blank 1052 Processor user code length is invalid 1055
	 * Plant code is blank 2109 Responsibility code is blank 2110 Collection code is
	 * blank 2111 Reference object descriptor is blank 2112 Item is blank 2133 Object
	 * Group is blank 2134 Object type is blank 2135 Platform is blank 2051 Activity
	 * is blank 2114 Sub Activity is blank 2115 Basic Activity is blank 2116 Textile
	 * description is blank 2117 Amount is blank 2118 Currency is blank 2119
	 * Business partner or reference type is blank 2120 Business partner or
	 * reference is blank 2121 Texts type is blank 2103 Address type is blank 2121
	 * Boarding Number is required for SYP 1057 Snapshot name is blank
	 * 
	 * @param errorMessage
	 *            the value of field 'errorMessage'.
	 */
	public void setErrorMessage(String errorMessage) {
		this._errorMessage = errorMessage;
	}

	/**
	 * Sets the value of field 'languageCode'. The field 'languageCode' has the
	 * following description: Language Codeas mentioned in the PI environment
	 * 
	 * @param languageCode
	 *            the value of field 'languageCode'.
	 */
	public void setLanguageCode(String languageCode) {
		this._languageCode = languageCode;
	}

	/**
	 * Sets the value of field 'messageCreatedTimestamp'. The field
	 * 'messageCreatedTimestamp' has the following description:
	 * messageCreatedTimestamp (Time zone conversion (CET -> UTC) will be done at
	 * the load balancer and must not be done in the service itself, In case of an
	 * error on applications side or network side, the whole set of messages will be
	 * sent in the original order.)
	 * 
	 * @param messageCreatedTimestamp
	 *            the value of field 'messageCreatedTimestamp'.
	 */
	public void setMessageCreatedTimestamp(Date messageCreatedTimestamp) {
		this._messageCreatedTimestamp = messageCreatedTimestamp;
	}

	/**
	 * Sets the value of field 'messageId'. The field 'messageId' has the following
	 * description: To identify messages always a new or identical messageId must be
	 * used after sending a message. In very special cases, for instance storage of
	 * messages can lead to problems (as sending of messages with particular content
	 * should be restricted technically), the ID for this message must be identical
	 * (providing the ID of the original message).
	 * 
	 * @param messageId
	 *            the value of field 'messageId'.
	 */
	public void setMessageId(String messageId) {
		this._messageId = messageId;
	}

	/**
	 * Sets the value of field 'messageName'. The field 'messageName' has the
	 * following description: Message Name as mentioned in the interface task
	 * document for the message which is being sent as part of the "message".E.g.:
	 * AMM.AssetOrderPut
	 * 
	 * @param messageName
	 *            the value of field 'messageName'.
	 */
	public void setMessageName(String messageName) {
		this._messageName = messageName;
	}

	/**
	 * Sets the value of field 'messageReceivedTimestamp'. The field
	 * 'messageReceivedTimestamp' has the following description:
	 * messageReceivedTimestamp (Only to be set by WMS)
	 * 
	 * @param messageReceivedTimestamp
	 *            the value of field 'messageReceivedTimestamp'.
	 */
	public void setMessageReceivedTimestamp(Date messageReceivedTimestamp) {
		this._messageReceivedTimestamp = messageReceivedTimestamp;
	}

	/**
	 * Sets the value of field 'messageType'. The field 'messageType' has the
	 * following description: Message Type as provided in the message attachment.
	 * Format of the file types like xml, json etc.,E.g.: json
	 * 
	 * @param messageType
	 *            the value of field 'messageType'.
	 */
	public void setMessageType(String messageType) {
		this._messageType = messageType;
	}

	/**
	 * Sets the value of field 'messageVersion'. The field 'messageVersion' has the
	 * following description: Message Version as mentioned in the interface task
	 * documentE.g.: 2.01
	 * 
	 * @param messageVersion
	 *            the value of field 'messageVersion'.
	 */
	public void setMessageVersion(String messageVersion) {
		this._messageVersion = messageVersion;
	}

	/**
	 * Sets the value of field 'recordCount'. The field 'recordCount' has the
	 * following description: recordCount : This field will hold the number of
	 * records present in the message.
	 * 
	 * @param recordCount
	 *            the value of field 'recordCount'.
	 */
	public void setRecordCount(int recordCount) {
		this._recordCount = recordCount;
		// Marks recordCount as present, so an explicit 0 is told apart from an unset count.
		this._has_recordCount = true;
	}

	/**
	 * Sets the value of field 'requestingSystem'. The field 'requestingSystem' has
	 * the following description: In case of any other interface request, use the
	 * appropriate system codes
	 * 
	 * @param requestingSystem
	 *            the value of field 'requestingSystem'.
	 */
	public void setRequestingSystem(String requestingSystem) {
		this._requestingSystem = requestingSystem;
	}

	/**
	 * Sets the value of field 'requestingUser'. The field 'requestingUser' has the
	 * following description: requestingUser : Not mandatory. But this value must be
	 * transferred to the header as long as the original value is available.
	 * 
	 * @param requestingUser
	 *            the value of field 'requestingUser'.
	 */
	public void setRequestingUser(String requestingUser) {
		this._requestingUser = requestingUser;
	}

	/**
	 * Method validate.
	 * 
	 * @throws org.exolab.castor.xml.ValidationException
	 *             if this object is an invalid instance according to the schema
	 */
	public void validate() throws ValidationException {
		// A new Validator is created on each call, so no state carries over between validations.
		Validator validator = new Validator();
		validator.validate(this);
	}

}
