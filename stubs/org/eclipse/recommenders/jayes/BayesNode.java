// Stand-in for the Jayes library's BayesNode, which no registry here serves: a node's outcomes, parents and probability table.
// Table layout: for each combination of the parents' outcomes (the first parent varying slowest), the node's own outcomes, fastest.
package org.eclipse.recommenders.jayes;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BayesNode {

	private final String name;
	private final List<String> outcomes = new ArrayList<String>();
	private List<BayesNode> parents = new ArrayList<BayesNode>();
	private double[] probabilities = new double[0];

	BayesNode(String name) {
		this.name = name;
	}

	public void addOutcomes(String... names) {
		outcomes.addAll(Arrays.asList(names));
	}

	public void setParents(List<BayesNode> parents) {
		this.parents = new ArrayList<BayesNode>(parents);
	}

	public void setProbabilities(double... probabilities) {
		this.probabilities = probabilities.clone();
	}

	public List<BayesNode> getParents() {
		return parents;
	}

	public int getOutcomeCount() {
		return outcomes.size();
	}

	public int getOutcomeIndex(String outcome) {
		int index = outcomes.indexOf(outcome);
		if (index < 0) {
			throw new IllegalArgumentException("Node " + name + " has no outcome " + outcome);
		}
		return index;
	}

	// the probability of this node's outcome given its parents' outcomes, read from the table
	public double getProbability(int outcome, int... parentOutcomes) {
		int row = 0;
		for (int i = 0; i < parents.size(); i++) {
			row = row * parents.get(i).getOutcomeCount() + parentOutcomes[i];
		}
		return probabilities[row * getOutcomeCount() + outcome];
	}
}
