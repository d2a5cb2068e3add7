/**
 * Called from each philosopher's own thread, so calls may arrive concurrently.
 */
public interface Informable {
	/**
	 * This function "listens" to the events provided from outside
	 * and processes them.
	 * The numbers of philosophers are numbered consequently
	 * from 0 to n-1.
	 * @param philosopherNumber
	 * @param whatIsDoing either Philosophers.THINKING or Philosophers.HUNGRY or Philosophers.EATING
	 */
	public void inform(int philosopherNumber, int whatIsDoing); 
}
