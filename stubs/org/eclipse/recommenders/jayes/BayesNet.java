// Stand-in for the Jayes library's BayesNet, which no registry here serves: the nodes of one network.
package org.eclipse.recommenders.jayes;

import java.util.ArrayList;
import java.util.List;

public class BayesNet {

	private final List<BayesNode> nodes = new ArrayList<BayesNode>();

	public BayesNode createNode(String name) {
		BayesNode node = new BayesNode(name);
		nodes.add(node);
		return node;
	}

	public List<BayesNode> getNodes() {
		return nodes;
	}
}
