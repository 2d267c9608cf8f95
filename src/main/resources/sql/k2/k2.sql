-- Tables and reference rows of part K2 (run by sql/focus.sql; repeatable).
-- tables.sql: the installation, meter and metering tables, written from the DAOs' SQL
-- (shared tables: key first, then each column added when missing).
RUNSCRIPT FROM 'classpath:sql/k2/tables.sql';
-- procedures.sql: the ANLADM stored procedures the jobs call, on a stand-in.
RUNSCRIPT FROM 'classpath:sql/k2/procedures.sql';
RUNSCRIPT FROM 'classpath:sql/k2/equip.sql';
RUNSCRIPT FROM 'classpath:sql/k2/tryout.sql';
RUNSCRIPT FROM 'classpath:sql/k2/k2b.sql';
