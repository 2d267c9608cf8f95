-- Properties (the property screen): a new property without a number gets the next one of
-- ANLADM.PROPERTY_SEQ (CREATEPROPERTY); the block (kvarter) is required when a property is created or saved.
CREATE SEQUENCE IF NOT EXISTS ANLADM.PROPERTY_SEQ START WITH 23100;
INSERT INTO ANLADM.SYSTEM_FIELD_VALIDATION (DATA_BEAN_NAME, BEAN_FIELD_NAME, MANDATORY_PK, MANDATORY_SAVE, MANDATORY_CREATE, REAL_NAME)
  SELECT 'PropertyBeanData', 'getPBlock', 'N', 'Y', 'Y', 'Kvarter' FROM DUAL
  WHERE NOT EXISTS (SELECT 1 FROM ANLADM.SYSTEM_FIELD_VALIDATION WHERE DATA_BEAN_NAME = 'PropertyBeanData' AND BEAN_FIELD_NAME = 'getPBlock');
-- The owners and keepers of a property (ANLADM.INFO_PROPERTY_CONTACT, role 6 owner, 8 keeper; the table is K1's and K5's).
CREATE ALIAS IF NOT EXISTS ANLADM.CREATEPROPERTYCONTACT FOR "standin.oracle.AnlProcedures.createPropertyContact";
CREATE ALIAS IF NOT EXISTS ANLADM.SAVEPROPERTYCONTACT FOR "standin.oracle.AnlProcedures.savePropertyContact";
CREATE ALIAS IF NOT EXISTS ANLADM.DELETEPROPERTYCONTACT FOR "standin.oracle.AnlProcedures.deletePropertyContact";
