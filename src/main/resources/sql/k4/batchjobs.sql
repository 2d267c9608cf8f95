-- K4: batch programs for the BatchAction start methods that 4001-4037 do not name (ids 4200-4249):
-- RESOLVNAME is the method Starta nu calls, CLASSNAME the job it runs (BatchServiceBean.processBatchProgram).
-- 4240-4248: the code has no job class for these methods; Starta nu answers the page and the run
-- ends with status 2 (fel) and the ClassNotFoundException in its comment.
-- 4249: StartMainMethodBatchJob as 4001, with a main.class that names no class: its run fails.
INSERT INTO ARENDEADM.BATCHPROGRAMS (APPID, NAME, DESCRIPTION, RESOLVNAME, CLASSNAME, BATCH_TYPE)
  SELECT 4200, 'AMM daglig rapport', 'skickar AMM:s dagliga framdriftsrapport', 'ammDailyProgressReport', 'com.lannezo.wms.amm.batch.jobs.DailyProgressReportJob', 'KSS' FROM DUAL
  WHERE NOT EXISTS (SELECT 1 FROM ARENDEADM.BATCHPROGRAMS WHERE APPID = 4200);
INSERT INTO ARENDEADM.BATCHPROGRAMS (APPID, NAME, DESCRIPTION, RESOLVNAME, CLASSNAME, BATCH_TYPE)
  SELECT 4201, 'AMM statistikrapport', 'skickar AMM:s statistikrapport', 'ammSendStatisticReportBatchJob', 'com.lannezo.wms.amm.batch.jobs.SendStatisticReportBatchJob', 'KSS' FROM DUAL
  WHERE NOT EXISTS (SELECT 1 FROM ARENDEADM.BATCHPROGRAMS WHERE APPID = 4201);
INSERT INTO ARENDEADM.BATCHPROGRAMS (APPID, NAME, DESCRIPTION, RESOLVNAME, CLASSNAME, BATCH_TYPE)
  SELECT 4202, 'AMM veckorapport', 'skickar AMM:s veckovisa framdriftsrapport', 'ammWeeklyProgressReport', 'com.lannezo.wms.amm.batch.jobs.WeeklyProgressReportJob', 'KSS' FROM DUAL
  WHERE NOT EXISTS (SELECT 1 FROM ARENDEADM.BATCHPROGRAMS WHERE APPID = 4202);
INSERT INTO ARENDEADM.BATCHPROGRAMS (APPID, NAME, DESCRIPTION, RESOLVNAME, CLASSNAME, BATCH_TYPE)
  SELECT 4203, 'AMM anläggningsstatus', 'hämtar anläggningarnas status från AMM', 'getInstallationStatusBatchJob', 'com.lannezo.wms.amm.batch.jobs.GetInstallationStatusBatchJob', 'KSS' FROM DUAL
  WHERE NOT EXISTS (SELECT 1 FROM ARENDEADM.BATCHPROGRAMS WHERE APPID = 4203);
INSERT INTO ARENDEADM.BATCHPROGRAMS (APPID, NAME, DESCRIPTION, RESOLVNAME, CLASSNAME, BATCH_TYPE)
  SELECT 4204, 'AMM arbetsorderrapport', 'skapar arbetsorderrapporter till AMM', 'createWorkorderReportBatch', 'com.lannezo.wms.amm.integration.data.message.batch.jobs.CreateWorkorderReportBatchJob', 'KSS' FROM DUAL
  WHERE NOT EXISTS (SELECT 1 FROM ARENDEADM.BATCHPROGRAMS WHERE APPID = 4204);
INSERT INTO ARENDEADM.BATCHPROGRAMS (APPID, NAME, DESCRIPTION, RESOLVNAME, CLASSNAME, BATCH_TYPE)
  SELECT 4205, 'Ärendeöversikt', 'bygger ärendeöversikten', 'buildCaseOverview', 'com.lannezo.wms.casehandling.batch.CaseOverviewBatchJob', 'KSS' FROM DUAL
  WHERE NOT EXISTS (SELECT 1 FROM ARENDEADM.BATCHPROGRAMS WHERE APPID = 4205);
INSERT INTO ARENDEADM.BATCHPROGRAMS (APPID, NAME, DESCRIPTION, RESOLVNAME, CLASSNAME, BATCH_TYPE)
  SELECT 4206, 'Påminnelse indrivningstjänster', 'påminner användare om indrivningstjänster', 'enforecementServicesRemindUserBatchJob', 'com.lannezo.wms.casehandling.batch.EnforecementServicesRemindUserBatchJob', 'KSS' FROM DUAL
  WHERE NOT EXISTS (SELECT 1 FROM ARENDEADM.BATCHPROGRAMS WHERE APPID = 4206);
INSERT INTO ARENDEADM.BATCHPROGRAMS (APPID, NAME, DESCRIPTION, RESOLVNAME, CLASSNAME, BATCH_TYPE)
  SELECT 4207, 'Schemalagd avläsning mottagen', 'sätter tidsstämpel för mottagen schemalagd avläsning', 'setScheduledMeterReadingReceived', 'com.lannezo.wms.casehandling.batch.SetScheduledMeterReadingReceivedBatchJob', 'KSS' FROM DUAL
  WHERE NOT EXISTS (SELECT 1 FROM ARENDEADM.BATCHPROGRAMS WHERE APPID = 4207);
INSERT INTO ARENDEADM.BATCHPROGRAMS (APPID, NAME, DESCRIPTION, RESOLVNAME, CLASSNAME, BATCH_TYPE)
  SELECT 4208, 'Utrullning saknade anläggningar', 'skapar utrullningsärenden för saknade anläggningar', 'createRollOutCaseForMissingInstallation', 'com.lannezo.wms.planrollout.batchjob.CreateRollOutCaseForMissingInstallationBatchJob', 'KSS' FROM DUAL
  WHERE NOT EXISTS (SELECT 1 FROM ARENDEADM.BATCHPROGRAMS WHERE APPID = 4208);
INSERT INTO ARENDEADM.BATCHPROGRAMS (APPID, NAME, DESCRIPTION, RESOLVNAME, CLASSNAME, BATCH_TYPE)
  SELECT 4209, 'Utrullning informationsbrev', 'skriver ut informationsbrev om utrullning', 'printRollOutInformationLetter', 'com.lannezo.wms.planrollout.batchjob.PrintContractRollOutInformationLetterBatchJob', 'KSS' FROM DUAL
  WHERE NOT EXISTS (SELECT 1 FROM ARENDEADM.BATCHPROGRAMS WHERE APPID = 4209);
INSERT INTO ARENDEADM.BATCHPROGRAMS (APPID, NAME, DESCRIPTION, RESOLVNAME, CLASSNAME, BATCH_TYPE)
  SELECT 4210, 'Utrullning uppföljning', 'följer upp utrullningsstatus', 'followUpRollOutStatus', 'com.lannezo.wms.planrollout.batchjob.FollowUpRollOutStatusBatchJob', 'KSS' FROM DUAL
  WHERE NOT EXISTS (SELECT 1 FROM ARENDEADM.BATCHPROGRAMS WHERE APPID = 4210);
INSERT INTO ARENDEADM.BATCHPROGRAMS (APPID, NAME, DESCRIPTION, RESOLVNAME, CLASSNAME, BATCH_TYPE)
  SELECT 4211, 'Import dokument', 'läser in dokument från e-post', 'importDocumentsBatchJob', 'com.lannezo.wms.util.mail.command.ImportDocumentsBatchJob', 'KSS' FROM DUAL
  WHERE NOT EXISTS (SELECT 1 FROM ARENDEADM.BATCHPROGRAMS WHERE APPID = 4211);
INSERT INTO ARENDEADM.BATCHPROGRAMS (APPID, NAME, DESCRIPTION, RESOLVNAME, CLASSNAME, BATCH_TYPE)
  SELECT 4212, 'StreamServe arbetsorder', 'läser in arbetsorder från StreamServe', 'importStreamServeWorkOrders', 'com.lannezo.wms.streamserve.batch.ImportStreamServeWorkOrders', 'KSS' FROM DUAL
  WHERE NOT EXISTS (SELECT 1 FROM ARENDEADM.BATCHPROGRAMS WHERE APPID = 4212);
INSERT INTO ARENDEADM.BATCHPROGRAMS (APPID, NAME, DESCRIPTION, RESOLVNAME, CLASSNAME, BATCH_TYPE)
  SELECT 4213, 'EDMS aktörslista', 'exporterar aktörer till EDMS', 'edmsActorList', 'com.lannezo.edms.integration.batch.jobs.ActorListBatchJob', 'KSS' FROM DUAL
  WHERE NOT EXISTS (SELECT 1 FROM ARENDEADM.BATCHPROGRAMS WHERE APPID = 4213);
INSERT INTO ARENDEADM.BATCHPROGRAMS (APPID, NAME, DESCRIPTION, RESOLVNAME, CLASSNAME, BATCH_TYPE)
  SELECT 4214, 'EDMS arbetsorder', 'läser in arbetsorderfiler från EDMS', 'edmsCreateWorkOrder', 'com.lannezo.edms.integration.batch.jobs.CreateWorkOrderBatchJob', 'KSS' FROM DUAL
  WHERE NOT EXISTS (SELECT 1 FROM ARENDEADM.BATCHPROGRAMS WHERE APPID = 4214);
INSERT INTO ARENDEADM.BATCHPROGRAMS (APPID, NAME, DESCRIPTION, RESOLVNAME, CLASSNAME, BATCH_TYPE)
  SELECT 4215, 'EDMS radera avläsningar', 'raderar avläsningar enligt EDMS filer', 'edmsDeleteMeterReading', 'com.lannezo.edms.integration.batch.jobs.DeleteMeterReadingBatchJob', 'KSS' FROM DUAL
  WHERE NOT EXISTS (SELECT 1 FROM ARENDEADM.BATCHPROGRAMS WHERE APPID = 4215);
INSERT INTO ARENDEADM.BATCHPROGRAMS (APPID, NAME, DESCRIPTION, RESOLVNAME, CLASSNAME, BATCH_TYPE)
  SELECT 4216, 'EDMS leverera MMR', 'levererar MMR-avläsningar', 'edmsDeliverMMR', 'com.lannezo.edms.integration.batch.jobs.DeliverMMRBatchJob', 'KSS' FROM DUAL
  WHERE NOT EXISTS (SELECT 1 FROM ARENDEADM.BATCHPROGRAMS WHERE APPID = 4216);
INSERT INTO ARENDEADM.BATCHPROGRAMS (APPID, NAME, DESCRIPTION, RESOLVNAME, CLASSNAME, BATCH_TYPE)
  SELECT 4217, 'EDMS leverera SMR', 'levererar SMR-avläsningar', 'edmsDeliverSMR', 'com.lannezo.edms.integration.batch.jobs.DeliverSMRBatchJob', 'KSS' FROM DUAL
  WHERE NOT EXISTS (SELECT 1 FROM ARENDEADM.BATCHPROGRAMS WHERE APPID = 4217);
INSERT INTO ARENDEADM.BATCHPROGRAMS (APPID, NAME, DESCRIPTION, RESOLVNAME, CLASSNAME, BATCH_TYPE)
  SELECT 4218, 'EDMS årsförbrukning', 'läser in årsförbrukning från EDMS', 'edmsImportAnnualConsumption', 'com.lannezo.edms.integration.batch.jobs.ImportAnnualConsumptionBatchJob', 'KSS' FROM DUAL
  WHERE NOT EXISTS (SELECT 1 FROM ARENDEADM.BATCHPROGRAMS WHERE APPID = 4218);
INSERT INTO ARENDEADM.BATCHPROGRAMS (APPID, NAME, DESCRIPTION, RESOLVNAME, CLASSNAME, BATCH_TYPE)
  SELECT 4219, 'EDMS import avläsningar', 'läser in avläsningar från EDMS', 'edmsImportMeterReadings', 'com.lannezo.edms.integration.batch.jobs.ImportMeterReadingBatchJob', 'KSS' FROM DUAL
  WHERE NOT EXISTS (SELECT 1 FROM ARENDEADM.BATCHPROGRAMS WHERE APPID = 4219);
INSERT INTO ARENDEADM.BATCHPROGRAMS (APPID, NAME, DESCRIPTION, RESOLVNAME, CLASSNAME, BATCH_TYPE)
  SELECT 4220, 'EDMS import avläsningar (kommando)', 'läser in avläsningar från EDMS via kommando', 'edmsImportMeterReadings', 'com.lannezo.edms.integration.batch.jobs.ImportMeterReadingBatchJobUsingCommand', 'KSS' FROM DUAL
  WHERE NOT EXISTS (SELECT 1 FROM ARENDEADM.BATCHPROGRAMS WHERE APPID = 4220);
INSERT INTO ARENDEADM.BATCHPROGRAMS (APPID, NAME, DESCRIPTION, RESOLVNAME, CLASSNAME, BATCH_TYPE)
  SELECT 4221, 'EDMS nya anläggningar', 'exporterar nya anläggningar till EDMS', 'edmsNewInstallations', 'com.lannezo.edms.integration.batch.jobs.NewInstallationsBatchJob', 'KSS' FROM DUAL
  WHERE NOT EXISTS (SELECT 1 FROM ARENDEADM.BATCHPROGRAMS WHERE APPID = 4221);
INSERT INTO ARENDEADM.BATCHPROGRAMS (APPID, NAME, DESCRIPTION, RESOLVNAME, CLASSNAME, BATCH_TYPE)
  SELECT 4222, 'EDMS nya anläggningar, förtest', 'förtest av exporten av nya anläggningar', 'edmsPreTest', 'com.lannezo.edms.integration.batch.jobs.NewInstallationsPreTestBatchJob', 'KSS' FROM DUAL
  WHERE NOT EXISTS (SELECT 1 FROM ARENDEADM.BATCHPROGRAMS WHERE APPID = 4222);
INSERT INTO ARENDEADM.BATCHPROGRAMS (APPID, NAME, DESCRIPTION, RESOLVNAME, CLASSNAME, BATCH_TYPE)
  SELECT 4223, 'EDMS borttagna anläggningar', 'exporterar borttagna anläggningar', 'edmsRemoveInstallations', 'com.lannezo.edms.integration.batch.jobs.RemoveInstallationsBatchJob', 'KSS' FROM DUAL
  WHERE NOT EXISTS (SELECT 1 FROM ARENDEADM.BATCHPROGRAMS WHERE APPID = 4223);
INSERT INTO ARENDEADM.BATCHPROGRAMS (APPID, NAME, DESCRIPTION, RESOLVNAME, CLASSNAME, BATCH_TYPE)
  SELECT 4224, 'EDMS begär radering av avläsningar', 'begär radering av avläsningar i EDMS', 'edmsRequestDeleteMeterReadings', 'com.lannezo.edms.integration.batch.jobs.RequestDeleteMeterReadingBatchJob', 'KSS' FROM DUAL
  WHERE NOT EXISTS (SELECT 1 FROM ARENDEADM.BATCHPROGRAMS WHERE APPID = 4224);
INSERT INTO ARENDEADM.BATCHPROGRAMS (APPID, NAME, DESCRIPTION, RESOLVNAME, CLASSNAME, BATCH_TYPE)
  SELECT 4225, 'EDMS AMM-tjänst', 'meddelar EDMS aktiverade tjänster', 'edmsUpdateAMMService', 'com.lannezo.edms.integration.batch.jobs.UpdateServiceBatchJob', 'KSS' FROM DUAL
  WHERE NOT EXISTS (SELECT 1 FROM ARENDEADM.BATCHPROGRAMS WHERE APPID = 4225);
INSERT INTO ARENDEADM.BATCHPROGRAMS (APPID, NAME, DESCRIPTION, RESOLVNAME, CLASSNAME, BATCH_TYPE)
  SELECT 4226, 'EDMS anläggningsstatus', 'skickar från- och återkopplingar till EDMS', 'edmsUpdateInstallationStatus', 'com.lannezo.edms.integration.batch.jobs.DisconnectOrReconnectBatchJob', 'KSS' FROM DUAL
  WHERE NOT EXISTS (SELECT 1 FROM ARENDEADM.BATCHPROGRAMS WHERE APPID = 4226);
INSERT INTO ARENDEADM.BATCHPROGRAMS (APPID, NAME, DESCRIPTION, RESOLVNAME, CLASSNAME, BATCH_TYPE)
  SELECT 4227, 'EDMS uppdatera avläsningar', 'läser in ändrade avläsningar från EDMS', 'edmsUpdateMeterReading', 'com.lannezo.edms.integration.batch.jobs.UpdateMeterReadingBatchJob', 'KSS' FROM DUAL
  WHERE NOT EXISTS (SELECT 1 FROM ARENDEADM.BATCHPROGRAMS WHERE APPID = 4227);
INSERT INTO ARENDEADM.BATCHPROGRAMS (APPID, NAME, DESCRIPTION, RESOLVNAME, CLASSNAME, BATCH_TYPE)
  SELECT 4228, 'EDMS uppdaterade register', 'exporterar ändrade register till EDMS', 'edmsUpdateRegisters', 'com.lannezo.edms.integration.batch.jobs.UpdatedRegistersBatchJob', 'KSS' FROM DUAL
  WHERE NOT EXISTS (SELECT 1 FROM ARENDEADM.BATCHPROGRAMS WHERE APPID = 4228);
INSERT INTO ARENDEADM.BATCHPROGRAMS (APPID, NAME, DESCRIPTION, RESOLVNAME, CLASSNAME, BATCH_TYPE)
  SELECT 4229, 'EDMS förbrukningsmönster', 'uppdaterar registrens förbrukningsmönster', 'edmsUpdateRegistersConsumptionPattern', 'com.lannezo.edms.integration.batch.jobs.UpdateRegistersConsumptionPatternBatchJob', 'KSS' FROM DUAL
  WHERE NOT EXISTS (SELECT 1 FROM ARENDEADM.BATCHPROGRAMS WHERE APPID = 4229);
INSERT INTO ARENDEADM.BATCHPROGRAMS (APPID, NAME, DESCRIPTION, RESOLVNAME, CLASSNAME, BATCH_TYPE)
  SELECT 4230, 'EDMS mätarkonfiguration', 'exporterar ändrad mätarkonfiguration (räkneverkskod, konstant)', 'edmsUpdateRegistersSvkCode', 'com.lannezo.edms.integration.batch.jobs.UpdatedMeterConfigurationBatchJob', 'KSS' FROM DUAL
  WHERE NOT EXISTS (SELECT 1 FROM ARENDEADM.BATCHPROGRAMS WHERE APPID = 4230);
INSERT INTO ARENDEADM.BATCHPROGRAMS (APPID, NAME, DESCRIPTION, RESOLVNAME, CLASSNAME, BATCH_TYPE)
  SELECT 4231, 'Alternativ säkringsklass (EDMS)', 'tillämpar alternativa säkringsklasser från månadens början', 'alternativeFuseClassBatch', 'com.lannezo.edms.integration.batch.jobs.CalculateAlternativeFuseClassBatchJob', 'KSS' FROM DUAL
  WHERE NOT EXISTS (SELECT 1 FROM ARENDEADM.BATCHPROGRAMS WHERE APPID = 4231);
INSERT INTO ARENDEADM.BATCHPROGRAMS (APPID, NAME, DESCRIPTION, RESOLVNAME, CLASSNAME, BATCH_TYPE)
  SELECT 4232, 'MDMS kommunikationsproblem', 'avslutar ärenden om kommunikationsproblem', 'mdmsCommunicationProblem', 'com.lannezo.mdms.integration.batch.jobs.CommunicationProblemBatchJob', 'KSS' FROM DUAL
  WHERE NOT EXISTS (SELECT 1 FROM ARENDEADM.BATCHPROGRAMS WHERE APPID = 4232);
INSERT INTO ARENDEADM.BATCHPROGRAMS (APPID, NAME, DESCRIPTION, RESOLVNAME, CLASSNAME, BATCH_TYPE)
  SELECT 4233, 'MDMS årsförbrukning', 'läser in årsförbrukning från MDMS', 'mdmsImportAnnualConsumption', 'com.lannezo.mdms.integration.batch.jobs.ImportAnnualConsumptionBatchJob', 'KSS' FROM DUAL
  WHERE NOT EXISTS (SELECT 1 FROM ARENDEADM.BATCHPROGRAMS WHERE APPID = 4233);
INSERT INTO ARENDEADM.BATCHPROGRAMS (APPID, NAME, DESCRIPTION, RESOLVNAME, CLASSNAME, BATCH_TYPE)
  SELECT 4234, 'MDMS import avläsningar', 'läser in avläsningsfiler från MDMS', 'mdmsImportMeterReading', 'com.lannezo.mdms.integration.batch.jobs.ImportMeterReadingForMDMSBatchJob', 'KSS' FROM DUAL
  WHERE NOT EXISTS (SELECT 1 FROM ARENDEADM.BATCHPROGRAMS WHERE APPID = 4234);
INSERT INTO ARENDEADM.BATCHPROGRAMS (APPID, NAME, DESCRIPTION, RESOLVNAME, CLASSNAME, BATCH_TYPE)
  SELECT 4235, 'MDMS avläsningsärenden', 'sätter tidsstämpel 25 på öppna ärenden av typ 232', 'mdmsImportMeterReading', 'com.lannezo.mdms.integration.batch.jobs.ImportMeterReadingBatchJob', 'KSS' FROM DUAL
  WHERE NOT EXISTS (SELECT 1 FROM ARENDEADM.BATCHPROGRAMS WHERE APPID = 4235);
INSERT INTO ARENDEADM.BATCHPROGRAMS (APPID, NAME, DESCRIPTION, RESOLVNAME, CLASSNAME, BATCH_TYPE)
  SELECT 4236, 'MDMS begär avläsningar', 'begär avläsningar från MDMS', 'mdmsRequestMeterReading', 'com.lannezo.mdms.integration.batch.jobs.RequestMeterReadingMDMSBatchJob', 'KSS' FROM DUAL
  WHERE NOT EXISTS (SELECT 1 FROM ARENDEADM.BATCHPROGRAMS WHERE APPID = 4236);
INSERT INTO ARENDEADM.BATCHPROGRAMS (APPID, NAME, DESCRIPTION, RESOLVNAME, CLASSNAME, BATCH_TYPE)
  SELECT 4237, 'Stäng årsavläsningar', 'stänger förfallna årsavläsningsärenden', 'batch_close_year_reading', 'se.melritix.kss.ejb.service.batchprocess.jobs.mrp.cases.MRPEndOngoingYearReadingsBatchJob', 'KSS' FROM DUAL
  WHERE NOT EXISTS (SELECT 1 FROM ARENDEADM.BATCHPROGRAMS WHERE APPID = 4237);
INSERT INTO ARENDEADM.BATCHPROGRAMS (APPID, NAME, DESCRIPTION, RESOLVNAME, CLASSNAME, BATCH_TYPE)
  SELECT 4240, 'APERAK-export', 'jobbklassen finns inte i koden', 'aperakExportBatch', '', 'KSS' FROM DUAL
  WHERE NOT EXISTS (SELECT 1 FROM ARENDEADM.BATCHPROGRAMS WHERE APPID = 4240);
INSERT INTO ARENDEADM.BATCHPROGRAMS (APPID, NAME, DESCRIPTION, RESOLVNAME, CLASSNAME, BATCH_TYPE)
  SELECT 4241, 'CONTRL-export', 'jobbklassen finns inte i koden', 'contrlExportBatch', '', 'KSS' FROM DUAL
  WHERE NOT EXISTS (SELECT 1 FROM ARENDEADM.BATCHPROGRAMS WHERE APPID = 4241);
INSERT INTO ARENDEADM.BATCHPROGRAMS (APPID, NAME, DESCRIPTION, RESOLVNAME, CLASSNAME, BATCH_TYPE)
  SELECT 4242, 'MSCONS skapa', 'jobbklassen finns inte i koden', 'msconsCreateBatch', '', 'KSS' FROM DUAL
  WHERE NOT EXISTS (SELECT 1 FROM ARENDEADM.BATCHPROGRAMS WHERE APPID = 4242);
INSERT INTO ARENDEADM.BATCHPROGRAMS (APPID, NAME, DESCRIPTION, RESOLVNAME, CLASSNAME, BATCH_TYPE)
  SELECT 4243, 'MSCONS export', 'jobbklassen finns inte i koden', 'msconsExportBatch', '', 'KSS' FROM DUAL
  WHERE NOT EXISTS (SELECT 1 FROM ARENDEADM.BATCHPROGRAMS WHERE APPID = 4243);
INSERT INTO ARENDEADM.BATCHPROGRAMS (APPID, NAME, DESCRIPTION, RESOLVNAME, CLASSNAME, BATCH_TYPE)
  SELECT 4244, 'PRODAT-export', 'jobbklassen finns inte i koden', 'prodatExportBatch', '', 'KSS' FROM DUAL
  WHERE NOT EXISTS (SELECT 1 FROM ARENDEADM.BATCHPROGRAMS WHERE APPID = 4244);
INSERT INTO ARENDEADM.BATCHPROGRAMS (APPID, NAME, DESCRIPTION, RESOLVNAME, CLASSNAME, BATCH_TYPE)
  SELECT 4245, 'PRODAT Z02-export', 'jobbklassen finns inte i koden', 'prodatZ02ExportBatch', '', 'KSS' FROM DUAL
  WHERE NOT EXISTS (SELECT 1 FROM ARENDEADM.BATCHPROGRAMS WHERE APPID = 4245);
INSERT INTO ARENDEADM.BATCHPROGRAMS (APPID, NAME, DESCRIPTION, RESOLVNAME, CLASSNAME, BATCH_TYPE)
  SELECT 4246, 'Elvira MSCONS profilvärden', 'jobbklassen finns inte i koden', 'elviraMsconsProfileValuesExportBatch', '', 'KSS' FROM DUAL
  WHERE NOT EXISTS (SELECT 1 FROM ARENDEADM.BATCHPROGRAMS WHERE APPID = 4246);
INSERT INTO ARENDEADM.BATCHPROGRAMS (APPID, NAME, DESCRIPTION, RESOLVNAME, CLASSNAME, BATCH_TYPE)
  SELECT 4247, 'EDMS begär avläsningar', 'jobbklassen finns inte i koden', 'edmsRequestMeterReadings', '', 'KSS' FROM DUAL
  WHERE NOT EXISTS (SELECT 1 FROM ARENDEADM.BATCHPROGRAMS WHERE APPID = 4247);
INSERT INTO ARENDEADM.BATCHPROGRAMS (APPID, NAME, DESCRIPTION, RESOLVNAME, CLASSNAME, BATCH_TYPE)
  SELECT 4248, 'Import aktörsinformation', 'jobbklassen finns inte i koden', 'importActorInformationBatch', '', 'KSS' FROM DUAL
  WHERE NOT EXISTS (SELECT 1 FROM ARENDEADM.BATCHPROGRAMS WHERE APPID = 4248);
INSERT INTO ARENDEADM.BATCHPROGRAMS (APPID, NAME, DESCRIPTION, RESOLVNAME, CLASSNAME, BATCH_TYPE)
  SELECT 4249, 'Starta main-metod (saknad klass)', 'main.class anger en klass som inte finns', 'startMainMethodBatchJob', 'se.melritix.kss.ejb.service.batchprocess.jobs.StartMainMethodBatchJob', 'KSS' FROM DUAL
  WHERE NOT EXISTS (SELECT 1 FROM ARENDEADM.BATCHPROGRAMS WHERE APPID = 4249);
INSERT INTO ARENDEADM.BATCHPARAMS (APPID, PNAME, VALUE, PDESC, PTYPE) SELECT 4249, 'main.class', 'se.melritix.k4.SaknadKlass', 'klass vars main-metod körs', 'String' FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM ARENDEADM.BATCHPARAMS WHERE APPID = 4249 AND PNAME = 'main.class');
