-- Tables and reference rows of part K2 (run by sql/focus.sql; repeatable).
-- tables.sql: the installation, meter and metering tables, written from the DAOs' SQL
-- (shared tables: key first, then each column added when missing).
RUNSCRIPT FROM 'classpath:sql/k2/tables.sql';
-- procedures.sql: the ANLADM stored procedures the jobs call, on a stand-in.
RUNSCRIPT FROM 'classpath:sql/k2/procedures.sql';
RUNSCRIPT FROM 'classpath:sql/k2/equip.sql';
RUNSCRIPT FROM 'classpath:sql/k2/tryout.sql';
-- wizard.sql: try-out customer 23001 (two addresses) and tariff 23001 of the installation wizard.
RUNSCRIPT FROM 'classpath:sql/k2/wizard.sql';
-- property.sql, meter.sql: the property, meter and clock registers (required fields, sequences, clock tables).
RUNSCRIPT FROM 'classpath:sql/k2/property.sql';
RUNSCRIPT FROM 'classpath:sql/k2/meter.sql';
RUNSCRIPT FROM 'classpath:sql/k2/metering.sql';
RUNSCRIPT FROM 'classpath:sql/k2/conmeasinstr.sql';
RUNSCRIPT FROM 'classpath:sql/k2/volume.sql';
RUNSCRIPT FROM 'classpath:sql/k2/transformers.sql';
RUNSCRIPT FROM 'classpath:sql/k2/conmeasinstrconnect.sql';
RUNSCRIPT FROM 'classpath:sql/k2/terminal.sql';
RUNSCRIPT FROM 'classpath:sql/k2/hourlystatus.sql';
RUNSCRIPT FROM 'classpath:sql/k2/calcmethod.sql';
RUNSCRIPT FROM 'classpath:sql/k2/terminalcase.sql';
-- netreport.sql: the net report's search templates and try-out tariff, the meter make 2001 in the make register, the
-- installation type.
RUNSCRIPT FROM 'classpath:sql/k2/netreport.sql';
-- lookups.sql: the concession areas, municipalities and parishes of the installation page's lookups.
RUNSCRIPT FROM 'classpath:sql/k2/lookups.sql';
-- meterstatus.sql: the AMM installation status request's event on a file endpoint.
RUNSCRIPT FROM 'classpath:sql/k2/meterstatus.sql';
-- annualcons.sql: the stand-in of the annual consumption's delete.
RUNSCRIPT FROM 'classpath:sql/k2/annualcons.sql';
-- equipsteps.sql: the try-out installations, meters, clocks and transformers of equipinstallation's equipment steps (83000-83999).
RUNSCRIPT FROM 'classpath:sql/k2/equipsteps.sql';
-- casedebitsystem.sql: the table of a case's debit-system calls, try-out cases 95001 (volume readings) and 95002 (tariff change).
RUNSCRIPT FROM 'classpath:sql/k2/casedebitsystem.sql';
-- hourvalues.sql: hourly versions and manual insertion (the replaced versions, the stand-in functions), try-out 62500.
RUNSCRIPT FROM 'classpath:sql/k2/hourvalues.sql';
