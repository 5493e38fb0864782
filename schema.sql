CREATE TABLE data (time TEXT, temperature REAL, humidity REAL);
