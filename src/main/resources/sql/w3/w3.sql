-- Tables and reference rows of part W3 (run by sql/focus.sql; repeatable).
RUNSCRIPT FROM 'classpath:sql/w3/component.sql';
RUNSCRIPT FROM 'classpath:sql/w3/casestatusreason.sql';
RUNSCRIPT FROM 'classpath:sql/w3/restriction.sql';
RUNSCRIPT FROM 'classpath:sql/w3/casetypemiscparameter.sql';
RUNSCRIPT FROM 'classpath:sql/w3/template.sql';
RUNSCRIPT FROM 'classpath:sql/w3/billing.sql';
RUNSCRIPT FROM 'classpath:sql/w3/caseoverview.sql';
RUNSCRIPT FROM 'classpath:sql/w3/popups.sql';
RUNSCRIPT FROM 'classpath:sql/w3/distheat.sql';
RUNSCRIPT FROM 'classpath:sql/w3/article.sql';
RUNSCRIPT FROM 'classpath:sql/w3/distheatcase.sql';
-- More on the district-heating connection case (try-out ids 88000-88999): sql/w3/distheatsubcases.sql.
RUNSCRIPT FROM 'classpath:sql/w3/distheatsubcases.sql';
-- The PSL events sent to WMS (the dequeuing context): sql/w3/pslevents.sql.
RUNSCRIPT FROM 'classpath:sql/w3/pslevents.sql';
-- The CH5 case engine's district-heating case types, operations and try-out errands: sql/w3/ch5.sql.
RUNSCRIPT FROM 'classpath:sql/w3/ch5.sql';
RUNSCRIPT FROM 'classpath:sql/w3/ch5-dh.sql';
-- The connection case's new installation as a CH5 errand (concasedistheat): sql/w3/ch5-cc.sql.
RUNSCRIPT FROM 'classpath:sql/w3/ch5-cc.sql';
