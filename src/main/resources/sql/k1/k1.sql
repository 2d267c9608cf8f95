-- Tables and reference rows of part K1 (run by sql/focus.sql; repeatable).
-- Cases and customer service: the case tables (ARENDEADM), the customer views of the internal
-- customer database (schema CABVIEW, the InvoiceSystem dbViewUser), the installation register
-- (ANLADM) and their reference rows. Shared tables: key only, then ADD COLUMN IF NOT EXISTS.
RUNSCRIPT FROM 'classpath:sql/k1/cases.sql';
RUNSCRIPT FROM 'classpath:sql/k1/customer.sql';
RUNSCRIPT FROM 'classpath:sql/k1/installation.sql';
RUNSCRIPT FROM 'classpath:sql/k1/notes.sql';
RUNSCRIPT FROM 'classpath:sql/k1/questionnaire.sql';
-- part K1's second file: income and reading cases, case documents; companies and notification addresses
RUNSCRIPT FROM 'classpath:sql/k1/incomecase.sql';
RUNSCRIPT FROM 'classpath:sql/k1/company.sql';
RUNSCRIPT FROM 'classpath:sql/k1/servis.sql';
RUNSCRIPT FROM 'classpath:sql/k1/coninspection.sql';
RUNSCRIPT FROM 'classpath:sql/k1/casescreens.sql';
RUNSCRIPT FROM 'classpath:sql/k1/histories.sql';
RUNSCRIPT FROM 'classpath:sql/k1/verificationcopy.sql';
RUNSCRIPT FROM 'classpath:sql/k1/stopletters.sql';
