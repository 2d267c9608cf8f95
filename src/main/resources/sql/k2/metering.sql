-- Part K2, measurands, hourly measurements, leased meters, volumes: their own scripts.
RUNSCRIPT FROM 'classpath:sql/k2/measurands.sql';
RUNSCRIPT FROM 'classpath:sql/k2/calcmethodchange.sql';
RUNSCRIPT FROM 'classpath:sql/k2/remote.sql';
RUNSCRIPT FROM 'classpath:sql/k2/leasedmeter.sql';
RUNSCRIPT FROM 'classpath:sql/k2/hourlyimport.sql';
RUNSCRIPT FROM 'classpath:sql/k2/pomax.sql';
