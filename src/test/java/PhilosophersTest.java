import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class PhilosophersTest {
	/** Keeps each of 3 philosophers' last report and every broken rule. */
	static class Recorder implements Informable {
		final int[] state = {-1, -1, -1};
		final List<String> broken = new ArrayList<String>();
		long firstEating;

		public synchronized void inform(int i, int s)
		{
			if (state[i] == -1 && s != Philosophers.THINKING) broken.add(i + " did not think first");
			if (s == Philosophers.EATING) {
				if (state[i] != Philosophers.HUNGRY) broken.add(i + " ate without being hungry");
				if (state[(i + 1) % 3] == Philosophers.EATING || state[(i + 2) % 3] == Philosophers.EATING) {
					broken.add(i + " ate beside an eating neighbour");
				}
				if (firstEating == 0) firstEating = System.currentTimeMillis();
			}
			state[i] = s;
		}

		/** Before anyone has finished eating, all were hungry when none is thinking. */
		synchronized boolean allHungry()
		{
			return Arrays.stream(state).allMatch(s -> s == Philosophers.HUNGRY || s == Philosophers.EATING);
		}
	}

	/**
	 * Each thinks under 40 s, so by then all are hungry and no one has finished eating yet. With 3
	 * philosophers each is the others' neighbour, so only one may eat. Ended threads report no more.
	 */
	@Test
	public void philosophersKeepTheRulesAndStop() throws Exception
	{
		Recorder recorder = new Recorder();
		Philosophers ph = new Philosophers(recorder);
		long start = System.currentTimeMillis();
		ph.startPhilosophers(3);
		List<Thread> threads = PhilosopherThreads.running();
		assertEquals(3, threads.size());
		PhilosopherThreads.waitFor("all hungry", 45000, recorder::allHungry);
		ph.stopPhilosophers();
		PhilosopherThreads.assertEnded(threads);
		synchronized (recorder) {
			assertEquals(Arrays.asList(), recorder.broken);
			long firstEating = recorder.firstEating - start;
			assertTrue("first eating after " + firstEating + " ms", firstEating >= 20000 && firstEating < 41000);
		}
	}
}
