// Stand-in for the Jayes library's IBayesInferer, which no registry here serves: beliefs of a node given the evidence.
package org.eclipse.recommenders.jayes.inference;

import java.util.Map;

import org.eclipse.recommenders.jayes.BayesNet;
import org.eclipse.recommenders.jayes.BayesNode;

public interface IBayesInferer {

	void setNetwork(BayesNet net);

	void setEvidence(Map<BayesNode, String> evidence);

	double[] getBeliefs(BayesNode node);
}
