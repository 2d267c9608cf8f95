-- The language of a user (OracleLangUsersDAOImpl reads ACS_USER.USER_LOCALE); the translating tool
-- stores a text in the language of the signed-in user, so the try-out user kss writes Swedish.
ALTER TABLE ARENDEADM.ACS_USER ADD COLUMN IF NOT EXISTS USER_LOCALE VARCHAR2(10);
UPDATE ARENDEADM.ACS_USER SET USER_LOCALE = 'sv_SE' WHERE USERNAME = 'kss' AND USER_LOCALE IS NULL;
