-- Part K2, group B (measurands, hourly measurements, leased meters, volumes): its own scripts.
RUNSCRIPT FROM 'classpath:sql/k2/k2b-measurands.sql';
RUNSCRIPT FROM 'classpath:sql/k2/k2b-calculationmethod.sql';
RUNSCRIPT FROM 'classpath:sql/k2/k2b-remote.sql';
RUNSCRIPT FROM 'classpath:sql/k2/k2b-leasedmeter.sql';
RUNSCRIPT FROM 'classpath:sql/k2/k2b-hourlyimport.sql';
RUNSCRIPT FROM 'classpath:sql/k2/k2b-pomax.sql';
