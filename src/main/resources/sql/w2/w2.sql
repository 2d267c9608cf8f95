-- Tables and reference rows of part W2 (run by sql/focus.sql; repeatable).
RUNSCRIPT FROM 'classpath:sql/w2/calendar.sql';
RUNSCRIPT FROM 'classpath:sql/w2/handlinggroup.sql';
RUNSCRIPT FROM 'classpath:sql/w2/casetype.sql';
RUNSCRIPT FROM 'classpath:sql/w2/material.sql';
RUNSCRIPT FROM 'classpath:sql/w2/timestampsetter.sql';
RUNSCRIPT FROM 'classpath:sql/w2/messagelog.sql';
RUNSCRIPT FROM 'classpath:sql/w2/background.sql';
RUNSCRIPT FROM 'classpath:sql/w2/cases.sql';
RUNSCRIPT FROM 'classpath:sql/w2/lang.sql';
RUNSCRIPT FROM 'classpath:sql/w2/dsm.sql';
RUNSCRIPT FROM 'classpath:sql/w2/edms.sql';
RUNSCRIPT FROM 'classpath:sql/w2/planrollout.sql';
RUNSCRIPT FROM 'classpath:sql/w2/amm.sql';
RUNSCRIPT FROM 'classpath:sql/w2/booking.sql';
RUNSCRIPT FROM 'classpath:sql/w2/deliveryhandler.sql';
RUNSCRIPT FROM 'classpath:sql/w2/statistics.sql';
RUNSCRIPT FROM 'classpath:sql/w2/pausejob.sql';
