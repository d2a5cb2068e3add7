/*
 * Tests the console front end with System.out redirected into an in-memory buffer before each test
 * and restored after it. The main test runs main, polls until n lines have appeared, interrupts
 * the philosopher threads it finds and compares the sorted lines. Sorting removes the order in
 * which the threads happened to print.
 */
import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class ConsolePhilosophersTest {
	private final PrintStream stdout = System.out;
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();

	@Before
	public void capture() { System.setOut(new PrintStream(out, true)); }

	@After
	public void restore() { System.setOut(stdout); }

	@Test
	public void mainPrintsAThinkingLineForEachPhilosopher() throws Exception
	{
		assertEquals("[0 thinking, 1 thinking, 2 thinking]", run("3", 3));
		assertEquals("a non-numeric argument gives 5",
			"[0 thinking, 1 thinking, 2 thinking, 3 thinking, 4 thinking]", run("five", 5));
	}

	@Test
	public void informPrintsHungryAndEating()
	{
		new ConsolePhilosophers().inform(1, Philosophers.HUNGRY);
		new ConsolePhilosophers().inform(2, Philosophers.EATING);
		assertEquals("[1 hungry, 2 eating]", Arrays.toString(out.toString().split("\\R")));
	}

	/** Runs main, waits for n lines and a little more, then ends the philosophers it started. */
	private String run(String arg, int n) throws Exception
	{
		out.reset();
		ConsolePhilosophers.main(new String[] {arg});
		PhilosopherThreads.waitFor(n + " lines", 5000, () -> out.toString().split("\\R").length >= n);
		// The extra pause lets any surplus lines arrive, so a run that printed more than one line
		// per philosopher would fail the comparison.
		Thread.sleep(300);
		List<Thread> threads = PhilosopherThreads.running();
		for (Thread t : threads) t.interrupt();
		PhilosopherThreads.assertEnded(threads);
		String[] lines = out.toString().split("\\R");
		Arrays.sort(lines);
		return Arrays.toString(lines);
	}
}
