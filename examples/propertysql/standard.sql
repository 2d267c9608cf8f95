-- Statements every environment script starts with, before its properties.
delete from p_property_value where changed_from_gui = 0;
