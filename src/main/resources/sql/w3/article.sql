-- Articles (ArticleAdministrationAction): the article register itself is PSL's (the stand-in standin.psl.PSLArticlesStandIn);
-- the host keeps the timestamp that creates the work order of an article's service on a case type
-- (WorkOrderTimestampDAOImpl: workorder_creating_timestamp of ArendeDB). Try-out: work order type 8002 (Montage
-- fjärrvärmecentral) is created at timestamp 1 of case type 8001 (Nyanslutning fjärrvärme).
CREATE TABLE IF NOT EXISTS ARENDEADM.WORKORDER_CREATING_TIMESTAMP (WORKORDERTYPEID NUMBER(10) NOT NULL, CASETYPEID NUMBER(10) NOT NULL, TIMESTAMPID NUMBER(10), PRIMARY KEY (WORKORDERTYPEID, CASETYPEID));
INSERT INTO ARENDEADM.WORKORDER_CREATING_TIMESTAMP (WORKORDERTYPEID, CASETYPEID, TIMESTAMPID)
  SELECT 8002, 8001, 1 FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM ARENDEADM.WORKORDER_CREATING_TIMESTAMP WHERE WORKORDERTYPEID = 8002 AND CASETYPEID = 8001);
