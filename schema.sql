-- The table that the program's parameters name: db_table=fingerprints, key_column=person_id,
-- left_column=left_finger, right_column=right_finger. Enrollment updates an existing row.
CREATE TABLE fingerprints (
    person_id VARCHAR(64) PRIMARY KEY,
    left_finger BLOB,
    right_finger BLOB
);
