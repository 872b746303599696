package main;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.recommenders.jayes.BayesNet;
import org.eclipse.recommenders.jayes.BayesNode;
import org.eclipse.recommenders.jayes.inference.IBayesInferer;
import org.eclipse.recommenders.jayes.inference.jtree.JunctionTreeAlgorithm;

/**
 * Three-node network in which recurrence depends on offender group and abuse type; call setup,
 * then probabilities, then analyze.
 */
public class Bayesian { 
	
	ArrayList<float[]> Probabilities = new ArrayList<float[]>();
	
	BayesNet net = new BayesNet();
	
	// Nodes for the network
	
	BayesNode main_offender = net.createNode("main_offender"); // who was more likely the main offender?
	BayesNode main_abuse = net.createNode("main_abuse"); // what type of abuse was taken place in during this case?
	BayesNode conclusion = net.createNode("conclusion"); // Given all the information this network was given, was the abuse recurrent?
	
	public Bayesian(ArrayList<float[]> list) {
		
		Probabilities = list;
	}
	
	public void setup() {
		
		main_offender.addOutcomes("Father", "Mother", "Other"); 
		main_abuse.addOutcomes("Physical", "Sexual", "Neglect", "Emotional");
		conclusion.addOutcomes("True", "False"); // buckets the the types each node can respond with
		
		// Parent order sets the table layout, with offender outer and abuse inner.
		conclusion.setParents(Arrays.asList(main_offender, main_abuse)); // Says that the conclusion depends on main_abuse and main_offender
		
	}
	
	public void probabilities() {
	main_offender.setProbabilities(Probabilities.get(0)[0], Probabilities.get(0)[1], Probabilities.get(0)[2]); // gets the probabilities for the user
	
	main_abuse.setProbabilities(Probabilities.get(1)[0], Probabilities.get(1)[1], Probabilities.get(1)[2], Probabilities.get(1)[3]); // gets the probabilities for the user

	// Each pair is P(True), P(False) for one parent combination, 3 x 4 x 2 = 24 values; a stored
	// 0.25 becomes 0.25, 0.75.
	conclusion.setProbabilities(Probabilities.get(2)[0], 1-Probabilities.get(2)[0], Probabilities.get(2)[1], 1-Probabilities.get(2)[1], Probabilities.get(2)[2], 1-Probabilities.get(2)[2], Probabilities.get(2)[3], 1-Probabilities.get(2)[3], 
																							Probabilities.get(2)[4], 1-Probabilities.get(2)[4], Probabilities.get(2)[5], 1-Probabilities.get(2)[5], Probabilities.get(2)[6], 1-Probabilities.get(2)[6], Probabilities.get(2)[7], 1-Probabilities.get(2)[7], 
																							Probabilities.get(2)[8], 1-Probabilities.get(2)[8], Probabilities.get(2)[9], 1-Probabilities.get(2)[9], Probabilities.get(2)[10], 1-Probabilities.get(2)[10], Probabilities.get(2)[11], 1-Probabilities.get(2)[11]); // gives probabilities and alternate possibilites for the conclusion based on the parent nodes
	}
	
	public double analyze(String... responses) {
		IBayesInferer inferer = new JunctionTreeAlgorithm(); // probability aglorithem to conclude what would happen
		inferer.setNetwork(net); // sets the network to read the probabilities given above
		Map<BayesNode, String> evidence = new HashMap<BayesNode, String>(); // the variable that the user will be the one to input data into the network
		
		int counter = 0;
		
		ArrayList<BayesNode> order = new ArrayList<BayesNode>(); // these are the only two nodes that will have information from the user
		order.add(main_offender); // orders the nodes
		order.add(main_abuse);
		
		while(responses.length != counter) { // goes through all the possible given information of both the parent nodes
			// An empty response leaves that node unobserved, so its prior is used.
			if(responses[counter].isEmpty()) {
				counter++;
				continue;
			}
			else {
				// Position 0 is the offender and position 1 the abuse; a third response has no
				// node and fails here. Values must equal the outcome names exactly.
				evidence.put(order.get(counter), responses[counter]); // this is where all the user information is stored
				counter++;
			}
		}
		
		inferer.setEvidence(evidence); // this gets the user information and stores it into the program
		
		double[] recommendation = inferer.getBeliefs(conclusion); // finds the probability that it will be recurrent.
		
		// Index 0 is "True", the first outcome added to conclusion.
		return recommendation[0]; // returns the recommendation made.
		
	}
}
