-- The tables that AwsConsoleApp's queries read, in database capstone.
CREATE TABLE IF NOT EXISTS OffenderAndAbuse (ReportID INT, MainOffender INT, MainAbuse INT);
CREATE TABLE IF NOT EXISTS Recurrent (ReportID INT, RecurrentID INT);
