package main;

import com.amazonaws.AmazonClientException;
import com.amazonaws.auth.AWSCredentials;
import com.amazonaws.auth.profile.ProfileCredentialsProvider;
import com.amazonaws.services.ec2.AmazonEC2;
import com.amazonaws.services.ec2.AmazonEC2Client;
import com.amazonaws.services.rds.AmazonRDSClient;
import com.amazonaws.services.s3.AmazonS3;
import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.simpledb.AmazonSimpleDB;
import com.amazonaws.services.simpledb.AmazonSimpleDBClient;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

import javax.servlet.ServletException;

public class AwsConsoleApp {

	static AmazonRDSClient rdsclient;
	static AmazonEC2 ec2;
	static AmazonS3 s3;
    static AmazonSimpleDB sdb;
    static Bayesian bayes;

    // Creates the AWS clients from the "Admin1" credential profile
    private static void init() throws Exception {
    	   
        AWSCredentials credentials = null;
        try {
            // The named profile "Admin1" is read here, while ConnectToServer reads the default
            // profile.
            credentials = new ProfileCredentialsProvider("Admin1").getCredentials();
        } catch (Exception e) {
            // Any failure to load credentials stops init, with the original exception kept as the
            // cause.
            throw new AmazonClientException(
                    "Cannot load the credentials from the credential profiles file. " +
                    "Please make sure that your credentials file is at the correct " +
                    "location (/Users/user/.aws/credentials), and is in valid format.",
                    e);
        }
              
        ec2 = new AmazonEC2Client(credentials);
        s3 = new AmazonS3Client(credentials);
        sdb = new AmazonSimpleDBClient(credentials);

    }

    /**
     * Expects two arguments, an offender outcome and an abuse outcome named as in Bayesian.setup;
     * an empty string leaves that node without evidence.
     */
    public static void main(String[] args) throws Exception {
        
       init();
       
       // setup must run before probabilities, since the outcomes and parents it declares fix the
       // size and order of the tables being filled.
       bayes = new Bayesian(createProbabilityTable());
       bayes.setup();
       bayes.probabilities();
       System.out.println(bayes.analyze(args[0], args[1]));
   }
    
    /**
     * Opens a new JDBC connection on each call and returns null when the driver is missing or the
     * connection fails; the caller closes it.
     */
    public static Connection ConnectToServer() throws ServletException {
        AWSCredentials credentials = null;
        try {
            credentials = new ProfileCredentialsProvider().getCredentials();
        } catch (Exception e) {
            throw new AmazonClientException(
                    "Cannot load the credentials from the credential profiles file. " +
                    "Please make sure that your credentials file is at the correct " +
                    "location (~/.aws/credentials), and is in valid format.",
                    e);
        }
        
        rdsclient = new AmazonRDSClient(credentials);
        // Each setting can be overridden with -Ddb.url, -Ddb.user and -Ddb.password; the second
        // argument is used only when the property is unset.
        String host = System.getProperty("db.url", "jdbc:mysql://db.example:3306/capstone"); 	// Master Database
        String username = System.getProperty("db.user", "DB_USERNAME");
        String password = System.getProperty("db.password", "DB_PASSWORD");
		try {
	        // Load the Java MySQL database driver
	        try {
	        	Class.forName("com.mysql.jdbc.Driver");
	        }  catch (ClassNotFoundException e) {
	        	// This RuntimeException is caught by the catch below, so a missing driver also
	        	// ends in a printed message and a null result.
	        	throw new RuntimeException("Cannot find the driver in the classpath!", e);
	        }
	        Connection con = DriverManager.getConnection (host, username, password);
	     
	        return con;
	         
        } 
        catch (Exception err) 
        { 
        	System.out.println(err.getMessage());
        	return null;
        }
        
    }
    
    /**
     * Divides the first column of the first row of one query by that of another, using a fresh
     * connection. Example: 30 matching cases out of 120 gives 0.25.
     */
    public static float CalculateProbability(String top, String bottom) throws ServletException {
    	
    	Connection con = ConnectToServer();
    	Statement statement = null;
		float topNumber = 0, bottomNumber = 0, returnNumber;
		try {
			statement = con.createStatement();
			ResultSet TopRS = statement.executeQuery(top);
			if (TopRS.next()) {
				topNumber = TopRS.getFloat(1);
				// Re-executing on the same Statement closes TopRS, so its value is read first. The
				// bottom query runs only when the top query returned a row.
				ResultSet BottomRS = statement.executeQuery(bottom);
				if (BottomRS.next()) {
					bottomNumber = BottomRS.getFloat(1);
				}
			}

		} catch (SQLException e) {

			throw new ServletException(e);

		} finally {
			// The connection is closed on success and on SQLException alike; a failure while
			// closing is only printed.
			if (con != null) {
				try {
					con.close();
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
		}
    	// A zero denominator yields 0 instead of a division, since 0/0 in float gives NaN and n/0
    	// gives infinity; an empty table therefore gives 0 for every entry.
    	if(bottomNumber == 0)
    		returnNumber = 0;
    	else
    	returnNumber = topNumber/bottomNumber;

		return returnNumber;   
    	
    }
 
/**
 * Returns three arrays whose positions must match the outcome order in Bayesian.setup. Each
 * CalculateProbability call below opens its own connection, 19 in all.
 */
public static ArrayList<float[]> createProbabilityTable() throws ServletException { // baseline probabilities for the network
	

	ArrayList<float[]> probabilities = new ArrayList<float[]>();
	
	
/*****************************************************************************************************/
	
	// This table shows the percentage of cases when the father (1, 2, 3) was the abusers, when the mother(4, 5, 6) was the abuser, and when something else(99) was the abuser.
	
	String CountFather = "SELECT COUNT(*) FROM OffenderAndAbuse WHERE MainOffender IN (1, 2, 3)"; // counts the cases when the father is the abuser
	String CountMother = "SELECT COUNT(*) FROM OffenderAndAbuse WHERE MainOffender IN (4, 5, 6)"; // counts the cases when the mother is the abuser
	String CountOther = "SELECT COUNT(*) FROM OffenderAndAbuse WHERE MainOffender = 99"; // counts the cases when someone else is the abuser
	// Every share in the first two tables is divided by all rows, so rows with codes outside the
	// listed ones fall in no bucket and the shares can sum to less than 1.
	String TotalAbuser = "SELECT COUNT(*) FROM OffenderAndAbuse";
	float fatherPercentage = CalculateProbability(CountFather, TotalAbuser);
	float motherPercentage = CalculateProbability(CountMother, TotalAbuser);
	float otherPercentage = CalculateProbability(CountOther, TotalAbuser);
	float MainOffenderTable[] = {fatherPercentage, motherPercentage, otherPercentage};
	
	
/*****************************************************************************************************/
	
	// This table shows the percentage of cases for each type of abuse. Types include p(physical), s(sexual), n(neglect), and e(emotional)
	
	String CountPhysicalAbuse = "SELECT COUNT(*) FROM OffenderAndAbuse WHERE MainAbuse = 1"; // counts the cases when there is physical abuse
	String CountSexualAbuse = "SELECT COUNT(*) FROM OffenderAndAbuse WHERE MainAbuse = 2"; // counts the cases when there is sexual abuse
	String CountNeglect = "SELECT COUNT(*) FROM OffenderAndAbuse WHERE MainAbuse = 3"; // counts the cases when there is neglect
	String CountEmotionalAbuse = "SELECT COUNT(*) FROM OffenderAndAbuse WHERE MainAbuse = 4"; // counts the cases when there is emotional abuse
	float paPercentage = CalculateProbability(CountPhysicalAbuse, TotalAbuser);
	float saPercentage = CalculateProbability(CountSexualAbuse, TotalAbuser);
	float nPercentage = CalculateProbability(CountNeglect, TotalAbuser);
	float eaPercentage = CalculateProbability(CountEmotionalAbuse, TotalAbuser);
	float MainAbuseTable[] = {paPercentage, saPercentage, nPercentage, eaPercentage};

/*****************************************************************************************************/
	
	// This table shows the probability of the recurrence for all each relationship to the abuser and type of abuse 
	// This table distributes the probabilities as stated above

	String a = "SELECT COUNT(*) FROM Recurrent R, OffenderAndAbuse O WHERE O.MainOffender IN (1, 2, 3) AND O.MainAbuse = 1 AND R.RecurrentID > 0 AND R.ReportID = O.ReportID"; // adds up all the cases when the father is physically abusing the child and it is a recurrence
	String b = "SELECT COUNT(*) FROM Recurrent R, OffenderAndAbuse O WHERE O.MainOffender IN (1, 2, 3) AND O.MainAbuse = 2 AND R.RecurrentID > 0 AND R.ReportID = O.ReportID"; // adds up all the cases when the father is sexually abusing the child and it is a recurrence
	String c = "SELECT COUNT(*) FROM Recurrent R, OffenderAndAbuse O WHERE O.MainOffender IN (1, 2, 3) AND O.MainAbuse = 3 AND R.RecurrentID > 0 AND R.ReportID = O.ReportID"; // adds up all the cases when the father is neglecting the child and it is a recurrence
	String d = "SELECT COUNT(*) FROM Recurrent R, OffenderAndAbuse O WHERE O.MainOffender IN (1, 2, 3) AND O.MainAbuse = 4 AND R.RecurrentID > 0 AND R.ReportID = O.ReportID"; // adds up all the cases when the father is emotionally abusing the child and it is a recurrence
    
    String e = "SELECT COUNT(*) FROM Recurrent R, OffenderAndAbuse O WHERE O.MainOffender IN (4, 5, 6) AND O.MainAbuse = 1 AND R.RecurrentID > 0 AND R.ReportID = O.ReportID"; // adds up all the cases when the mother is physically abusing the child and it is a recurrence
    String f = "SELECT COUNT(*) FROM Recurrent R, OffenderAndAbuse O WHERE O.MainOffender IN (4, 5, 6) AND O.MainAbuse = 2 AND R.RecurrentID > 0 AND R.ReportID = O.ReportID"; // adds up all the cases when the mother is sexually abusing the child and it is a recurrence
    String g = "SELECT COUNT(*) FROM Recurrent R, OffenderAndAbuse O WHERE O.MainOffender IN (4, 5, 6) AND O.MainAbuse = 3 AND R.RecurrentID > 0 AND R.ReportID = O.ReportID"; // adds up all the cases when the mother is neglecting the child and it is a recurrence
    String h = "SELECT COUNT(*) FROM Recurrent R, OffenderAndAbuse O WHERE O.MainOffender IN (4, 5, 6) AND O.MainAbuse = 4 AND R.RecurrentID > 0 AND R.ReportID = O.ReportID"; // adds up all the cases when the mother is emotionally abusing the child and it is a recurrence
	    
	String i = "SELECT COUNT(*) FROM Recurrent R, OffenderAndAbuse O WHERE O.MainOffender = 99 AND O.MainAbuse = 1 AND R.RecurrentID > 0 AND R.ReportID = O.ReportID"; // adds up all the cases when someone else is physically abusing the child and it is a recurrence
    String j = "SELECT COUNT(*) FROM Recurrent R, OffenderAndAbuse O WHERE O.MainOffender = 99 AND O.MainAbuse = 2 AND R.RecurrentID > 0 AND R.ReportID = O.ReportID"; // adds up all the cases when someone else is sexually abusing the child and it is a recurrence
    String k = "SELECT COUNT(*) FROM Recurrent R, OffenderAndAbuse O WHERE O.MainOffender = 99 AND O.MainAbuse = 3 AND R.RecurrentID > 0 AND R.ReportID = O.ReportID"; // adds up all the cases when someone else is neglecting the child and it is a recurrence
    String l = "SELECT COUNT(*) FROM Recurrent R, OffenderAndAbuse O WHERE O.MainOffender = 99 AND O.MainAbuse = 4 AND R.RecurrentID > 0 AND R.ReportID = O.ReportID"; // adds up all the cases when someone else is emotionally abusing the child and it is a recurrence
	
	String Total1 = "SELECT COUNT(*) FROM OffenderAndAbuse WHERE MainOffender IN (1,2,3) AND MainAbuse = 1"; // adds up all the cases when the father is committing physical abuse
	String Total2 = "SELECT COUNT(*) FROM OffenderAndAbuse WHERE MainOffender IN (1,2,3) AND MainAbuse = 2"; // adds up all the cases when the father is committing sexual abuse
	String Total3 = "SELECT COUNT(*) FROM OffenderAndAbuse WHERE MainOffender IN (1,2,3) AND MainAbuse = 3"; // adds up all the cases when the father is neglecting the child
	String Total4 = "SELECT COUNT(*) FROM OffenderAndAbuse WHERE MainOffender IN (1,2,3) AND MainAbuse = 4"; // adds up all the cases when the father is committing emotional abuse
	
	String Total5 = "SELECT COUNT(*) FROM OffenderAndAbuse WHERE MainOffender IN (4,5,6) AND MainAbuse = 1"; // adds up all the cases when the mother is committing physical abuse
	String Total6 = "SELECT COUNT(*) FROM OffenderAndAbuse WHERE MainOffender IN (4,5,6) AND MainAbuse = 2"; // adds up all the cases when the mother is committing sexual abuse
	String Total7 = "SELECT COUNT(*) FROM OffenderAndAbuse WHERE MainOffender IN (4,5,6) AND MainAbuse = 3"; // adds up all the cases when the mother is neglecting the child
	String Total8 = "SELECT COUNT(*) FROM OffenderAndAbuse WHERE MainOffender IN (4,5,6) AND MainAbuse = 4"; // adds up all the cases when the mother is committing emotional abuse

	String Total9 = "SELECT COUNT(*) FROM OffenderAndAbuse WHERE MainOffender = 99 AND MainAbuse = 1"; // adds up all the cases when somebody else is committing physical abuse
	String Total10 = "SELECT COUNT(*) FROM OffenderAndAbuse WHERE MainOffender = 99 AND MainAbuse = 2"; // adds up all the cases when somebody else is committing sexual abuse
	String Total11 = "SELECT COUNT(*) FROM OffenderAndAbuse WHERE MainOffender = 99 AND MainAbuse = 3"; // adds up all the cases when somebody else is neglecting the child
	String Total12 = "SELECT COUNT(*) FROM OffenderAndAbuse WHERE MainOffender = 99 AND MainAbuse = 4"; // adds up all the cases when somebody else is committing emotional abuse




    // Each value is the share of recurrent cases for one offender group and abuse type. Example:
    // 10 recurrent father physical cases out of 40 father physical cases gives 0.25.
    float BayeNetColumn1 = CalculateProbability(a, Total1); // procceses the number above into the probability of recurrence for father pysical abuse
    float BayeNetColumn2 = CalculateProbability(b, Total2); // procceses the number above into the probability of recurrence for father sexual abuse
    float BayeNetColumn3 = CalculateProbability(c, Total3); // procceses the number above into the probability of recurrence for father neglect
    float BayeNetColumn4 = CalculateProbability(d, Total4); // procceses the number above into the probability of recurrence for father emotional abuse
    
    float BayeNetColumn5 = CalculateProbability(e, Total5); // procceses the number above into the probability of recurrence for mother pysical abuse
    float BayeNetColumn6 = CalculateProbability(f, Total6); // procceses the number above into the probability of recurrence for mother sexual abuse
    float BayeNetColumn7 = CalculateProbability(g, Total7); // procceses the number above into the probability of recurrence for mother neglect
    float BayeNetColumn8 = CalculateProbability(h, Total8); // procceses the number above into the probability of recurrence for mother emotional abuse

    float BayeNetColumn9 = CalculateProbability(i, Total9); // procceses the number above into the probability of recurrence for someone elses pysical abuse
    float BayeNetColumn10 = CalculateProbability(j, Total10); // procceses the number above into the probability of recurrence for someone elses sexual abuse
    float BayeNetColumn11 = CalculateProbability(k, Total11); // procceses the number above into the probability of recurrence for someone elses neglect
    float BayeNetColumn12 = CalculateProbability(l, Total12); // procceses the number above into the probability of recurrence for someone elses emotional abuse
	
    // Order is offender-major, abuse-minor: Father with Physical, Sexual, Neglect, Emotional, then
    // Mother, then Other, so index 4 is Mother with Physical.
    float RecurrentTable[] = {BayeNetColumn1, BayeNetColumn2, BayeNetColumn3, BayeNetColumn4, BayeNetColumn5, BayeNetColumn6, BayeNetColumn7, BayeNetColumn8, BayeNetColumn9, BayeNetColumn10, BayeNetColumn11, BayeNetColumn12};

/*****************************************************************************************************/

	
	probabilities.add(MainOffenderTable);
	probabilities.add(MainAbuseTable);
	probabilities.add(RecurrentTable);
	
	// Index 0 is the offender prior, 1 the abuse prior and 2 the recurrence table, the indexes
	// Bayesian.probabilities reads.
	return probabilities;
	
}
}
