import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Test helper: finds the philosopher threads, which Philosophers names by their index, and
 * waits for a condition with a bound.
 */
final class PhilosopherThreads {
	static List<Thread> running()
	{
		List<Thread> threads = new ArrayList<Thread>();
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			if (t.isAlive() && t.getName().matches("\\d+")) threads.add(t);
		}
		return threads;
	}

	static void assertEnded(List<Thread> threads) throws InterruptedException
	{
		for (Thread t : threads) {
			t.join(5000);
			assertFalse("philosopher " + t.getName() + " still runs", t.isAlive());
		}
	}

	static void waitFor(String what, long millis, BooleanSupplier done) throws InterruptedException
	{
		long deadline = System.currentTimeMillis() + millis;
		while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) Thread.sleep(20);
		assertTrue("timed out waiting: " + what, done.getAsBoolean());
	}
}
