-- Tables and reference rows of part K3 (run by sql/focus.sql; repeatable).
-- The registers' own tables and the Oracle procedures their DAOs call are in registers.sql and
-- registers-equipment.sql (the latter's procedures are aliases of the stand-in standin.oracle.RegisterProcedures).
RUNSCRIPT FROM 'classpath:sql/k3/compat.sql';
RUNSCRIPT FROM 'classpath:sql/k3/validation.sql';
RUNSCRIPT FROM 'classpath:sql/k3/registers.sql';
RUNSCRIPT FROM 'classpath:sql/k3/registers-equipment.sql';
RUNSCRIPT FROM 'classpath:sql/k3/timestamps.sql';
RUNSCRIPT FROM 'classpath:sql/k3/handlers.sql';
RUNSCRIPT FROM 'classpath:sql/k3/masterconversion.sql';
RUNSCRIPT FROM 'classpath:sql/k3/registers-products.sql';
RUNSCRIPT FROM 'classpath:sql/k3/registers-prices.sql';
RUNSCRIPT FROM 'classpath:sql/k3/senders.sql';
