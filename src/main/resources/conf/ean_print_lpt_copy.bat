@echo off
rem Copies the label file (%1) raw to the printer (%2) through the port name (%3).
net use %3 /delete >nul 2>&1
net use %3 "\\%COMPUTERNAME%\%~2"
copy /b "%~1" %3
net use %3 /delete
