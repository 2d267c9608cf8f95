-- requestMeterStatus (EquipmentAction, RequestMeterStatusCommand): the installation status request to AMM is the
-- message handler's event SEND_INSTALLATION_STATUS_REQUEST_TO_AMM (InterruptionEventHandler), here on a file endpoint (FileMockEndpoint:
-- <fileShareOut>/AMM_STATUS_K2/, logged in MESSAGE_LOG) as the AMM stand-in; the command then looks in the message
-- log for AMM's reply (correlation id = the request's message id) until the EDMS setting asyncPollTimeout.
INSERT INTO ENDPOINT (ENDPOINT_NAME, LOG_MESSAGES, FILE_NAME)
  SELECT 'AMM_STATUS_K2', 'Y', 'STATUS' FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM ENDPOINT WHERE ENDPOINT_NAME = 'AMM_STATUS_K2');
INSERT INTO EVENT (EVENT_NAME, DIRECTION, EVENT_HANDLER, ENDPOINT_NAME)
  SELECT 'SEND_INSTALLATION_STATUS_REQUEST_TO_AMM', 'OUT', 'com.lannezo.wms.integration.messagehandler.eventhandler.InterruptionEventHandler', 'AMM_STATUS_K2' FROM DUAL
  WHERE NOT EXISTS (SELECT 1 FROM EVENT WHERE EVENT_NAME = 'SEND_INSTALLATION_STATUS_REQUEST_TO_AMM');
