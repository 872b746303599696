/*
 * Checks Bayesian against hand-built tables of offender shares, abuse shares and twelve pair
 * rates.
 */
package main;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;

import org.junit.Test;

public class BayesianTest {

	@Test
	public void analyzeReadsTheGivenRowAndMixesOverAnUnknownOffender() {
		ArrayList<float[]> tables = new ArrayList<float[]>();
		tables.add(new float[] {0.5f, 0.3f, 0.2f});
		tables.add(new float[] {0.4f, 0.3f, 0.2f, 0.1f});
		float[] rates = new float[12];
		for (int i = 0; i < rates.length; i++) {
			rates[i] = (i + 1) / 20f;
		}
		tables.add(rates);
		Bayesian bayes = new Bayesian(tables);
		bayes.setup();
		bayes.probabilities();

		assertEquals(rates[1], bayes.analyze("Father", "Sexual"), 1e-6);
		// With no offender given, the neglect rates at 2, 6 and 10 are weighted by the offender
		// shares 0.5, 0.3 and 0.2.
		assertEquals(0.5 * rates[2] + 0.3 * rates[6] + 0.2 * rates[10], bayes.analyze("", "Neglect"), 1e-6);
	}
}
