-- Tables and reference rows of part K5 (run by sql/focus.sql; repeatable).
-- NoraDB (keys, loans, orders, error reports) is the schema NORA of the one H2 database.
CREATE SCHEMA IF NOT EXISTS NORA;
RUNSCRIPT FROM 'classpath:sql/k5/anladm.sql';
RUNSCRIPT FROM 'classpath:sql/k5/contact.sql';
RUNSCRIPT FROM 'classpath:sql/k5/nora.sql';
