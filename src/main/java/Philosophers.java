import java.util.Random;

/**
 * One instance is the Runnable of all n threads; each thread finds its number from its thread
 * name.
 */
public class Philosophers implements Runnable {

	/**
	 * Milliseconds; each think and eat lasts 20 to 40 seconds.
	 */
	private static final int MINTHINK=20000, MAXTHINK=MINTHINK*2;
	private static final int MINEAT=20000, MAXEAT=MINEAT*2;
	public static final int THINKING = 0, HUNGRY = 1, EATING = 2;
	private Informable animator;
	private Random rnd = new Random();
	private boolean isRunning = false;
	private int n = 0; 
	private boolean chopstickFree[] = null;
	private Thread th[] = null;
	
	/**
	 * Constructor. Stores the reference to annimator.
	 * @param animator the model that will process the informing from this thread.
	 */
	Philosophers(Informable animator) { this.animator = animator; }


	/**
	 * Starting the philosophers.
	 */
	public void startPhilosophers(int n)
	{
		// Earlier threads are interrupted before the shared arrays are replaced.
		if (isRunning) stopPhilosophers();
		this.n = n;
		chopstickFree = new boolean[n];
		th = new Thread[n];
		for(int i = 0; i<n; i++) chopstickFree[i] = true;
		for(int i = 0; i<n; i++) {
			// The thread name is the philosopher index that me() parses back.
			th[i] = new Thread(this, ""+i);
			th[i].start();
		}
		isRunning = true;
	}

	// This is called when we want the philosophers to stop.
	public void stopPhilosophers()
	{
		if (isRunning) {
			for(int i = 0; i<n; i++) th[i].interrupt();
			isRunning = false;
		}
	}
	
	private int me()
	{
		return Integer.parseInt(Thread.currentThread().getName());
	}
	
	private void think() throws InterruptedException 
	{
		animator.inform(me(), THINKING);
		Thread.sleep(MINTHINK+rnd.nextInt(MAXTHINK-MINTHINK));
	}

	private void eat() throws InterruptedException
	{
		animator.inform(me(), EATING);
		Thread.sleep(MINEAT+rnd.nextInt(MAXEAT-MINEAT));
	}
	
	private boolean canEat()
	{
		// Philosopher i uses chopsticks i and (i+1)%n, e.g. with n=5 philosopher 4 uses 4 and 0.
		// The method is only called while holding this monitor.
		return chopstickFree[me()] && chopstickFree[(me()+1)%n];
	}
	// Tries to take chopsticks. If this is not possible, waits 
	private synchronized void takeChopsticks() throws InterruptedException
	{
		// repeat while philosopher cannot eat
		while (!canEat()) wait();
		// now he can eat, getting chopsticks
		chopstickFree[me()] = chopstickFree[(me()+1)%n] = false;
	}

	// Releases chopsticks and notifies possible neighbours that they can try to take them
	private synchronized void leaveChopsticks()
	{
		chopstickFree[me()] = chopstickFree[(me()+1)%n] = true;
		// Waiters need different chopstick pairs. notifyAll wakes them all, because a single
		// notify could wake one that still cannot eat.
		notifyAll();
	}
		
	// This is the function invoked when phisosophers do their job
	public void run()
	{
		while(true) {
			try {
				// It thinks for a long time
				think();			
			} catch (InterruptedException e) { break; }
			
			// now it is hungry
			animator.inform(me(), HUNGRY);
			try {
				// we are done with thinking, going to eat									
				takeChopsticks(); 
				eat();
			} catch (InterruptedException e) { break; }						
		
			// we released chopsticks after eating
			leaveChopsticks();
		}
		return; // stop the philosophers, 
				// InterruptedException most likely happened
	}
}
