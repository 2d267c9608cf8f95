-- The annual consumption of meter readings (MeterReadingAction deleteAnnualConsumptionEntry): the stand-in of
-- MATVADM.ANNUAL_CONS_PKG.DELETE_F (Insert_F and Update_F are in hourlystatus.sql).
CREATE ALIAS IF NOT EXISTS MATVADM.ANNUAL_CONS_PKG_DELETE_F FOR "standin.oracle.MatvProcedures.annualConsPkgDeleteF";
-- The Elegans steps of meter readings (MeterReadingAction changeElegansReadingStatus): the stand-in of
-- MATVADM.METER_READING_PKG.SET_ELEGANS_STATUS_F (the reading's ELEGANS_STATUS).
CREATE ALIAS IF NOT EXISTS MATVADM.METER_READING_PKG_SET_ELEGANS_STATUS_F FOR "standin.oracle.MatvProcedures.meterReadingPkgSetElegansStatusF";
