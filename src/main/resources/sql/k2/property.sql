-- Properties (the property screen): a new property without a number gets the next one of
-- ANLADM.PROPERTY_SEQ (CREATEPROPERTY); the block (kvarter) is required when a property is created or saved.
CREATE SEQUENCE IF NOT EXISTS ANLADM.PROPERTY_SEQ START WITH 23100;
INSERT INTO ANLADM.SYSTEM_FIELD_VALIDATION (DATA_BEAN_NAME, BEAN_FIELD_NAME, MANDATORY_PK, MANDATORY_SAVE, MANDATORY_CREATE, REAL_NAME)
  SELECT 'PropertyBeanData', 'getPBlock', 'N', 'Y', 'Y', 'Kvarter' FROM DUAL
  WHERE NOT EXISTS (SELECT 1 FROM ANLADM.SYSTEM_FIELD_VALIDATION WHERE DATA_BEAN_NAME = 'PropertyBeanData' AND BEAN_FIELD_NAME = 'getPBlock');
