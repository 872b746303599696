// Stand-in for the Jayes library's JunctionTreeAlgorithm, which no registry here serves.
// Exact inference by summing the joint distribution over every combination of the nodes' outcomes.
package org.eclipse.recommenders.jayes.inference.jtree;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.recommenders.jayes.BayesNet;
import org.eclipse.recommenders.jayes.BayesNode;
import org.eclipse.recommenders.jayes.inference.IBayesInferer;

public class JunctionTreeAlgorithm implements IBayesInferer {

	private BayesNet net;
	private final Map<BayesNode, Integer> evidence = new HashMap<BayesNode, Integer>();

	public void setNetwork(BayesNet net) {
		// This stub only stores the network, and getBeliefs reads each node's current table. Jayes
		// builds its junction tree here, so table changes made later need another setNetwork.
		this.net = net;
	}

	public void setEvidence(Map<BayesNode, String> evidence) {
		this.evidence.clear();
		for (Map.Entry<BayesNode, String> entry : evidence.entrySet()) {
			this.evidence.put(entry.getKey(), entry.getKey().getOutcomeIndex(entry.getValue()));
		}
	}

	public double[] getBeliefs(BayesNode node) {
		List<BayesNode> nodes = net.getNodes();
		int[] outcomes = new int[nodes.size()];
		double[] beliefs = new double[node.getOutcomeCount()];
		double total = 0;
		do {
			double joint = 1;
			for (int i = 0; i < nodes.size(); i++) {
				BayesNode current = nodes.get(i);
				Integer observed = evidence.get(current);
				if (observed != null && observed != outcomes[i]) {
					joint = 0;
					break;
				}
				int[] parentOutcomes = new int[current.getParents().size()];
				for (int p = 0; p < parentOutcomes.length; p++) {
					parentOutcomes[p] = outcomes[nodes.indexOf(current.getParents().get(p))];
				}
				joint *= current.getProbability(outcomes[i], parentOutcomes);
			}
			beliefs[outcomes[nodes.indexOf(node)]] += joint;
			total += joint;
		} while (next(nodes, outcomes));
		for (int i = 0; i < beliefs.length; i++) {
			beliefs[i] /= total;
		}
		return beliefs;
	}

	// steps to the next combination of outcomes; false once all have been seen
	private static boolean next(List<BayesNode> nodes, int[] outcomes) {
		for (int i = outcomes.length - 1; i >= 0; i--) {
			if (++outcomes[i] < nodes.get(i).getOutcomeCount()) {
				return true;
			}
			outcomes[i] = 0;
		}
		return false;
	}
}
