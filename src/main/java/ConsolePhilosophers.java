/**
 * Console front end: prints each philosopher's state change as a line of text.
 */
public class ConsolePhilosophers implements Informable {
	/**
	 * Point of entrance. Can be invoked in the following manner:
	 * java ConsolePhilosophers <number of philosophers>
	 */
	public static void main(String[] args)
	{
		int n = 5;
		if (args.length > 0) {
			try {
				// A non-numeric argument falls back to 5 philosophers.
				n = Integer.parseInt(args[0]);
			} catch (NumberFormatException e) { n = 5; }
		}
		new Philosophers(new ConsolePhilosophers()).startPhilosophers(n);
	}
	
	private final static String doing[] = new String[] {"thinking", "hungry", "eating"};
	
	/**
	 * The implementation of interface Informable. 
	 * Just writes to stdout philosopher number and
	 * what is he doing at the moment.
	 */
	public synchronized void inform(int philosopherNumber, int whatIsDoing) {
		// whatIsDoing indexes doing, so it must be 0 to 2. The method is synchronized so that
		// calls from philosopher threads are serialized.
		System.out.println(philosopherNumber + " " + doing[whatIsDoing]);
	}
}
