/*
 * Drives the graphic front end in two ways: as a standalone window built by main, and as an applet
 * given a stub host. Each path presses Start and checks which buttons are enabled. It then waits
 * until the state array is all zeros, the thinking value, and counts n philosopher threads. It
 * presses Stop and waits until those threads end and every state returns to -1, the blank value.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Button;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.net.URL;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** Needs a display: run under xvfb-run where there is none. */
public class GraphicPhilosophersTest {
	@Test
	public void windowStartsAndStopsThePhilosophers() throws Exception
	{
		GraphicPhilosophers.main(new String[] {"3"});
		Frame frame = Arrays.stream(Frame.getFrames()).filter(Frame::isDisplayable).findFirst().get();
		try {
			// The Start button is taken as the first child of the frame's first component, so a
			// change in layout order breaks this cast.
			Button start = (Button) ((Container) frame.getComponent(0)).getComponent(0);
			startThenStop((GraphicPhilosophers) start.getActionListeners()[0], 3);
		} finally {
			frame.dispose();
		}
	}

	@Test
	public void appletTakesNFromItsParameter() throws Exception
	{
		GraphicPhilosophers gp = applet("4");
		gp.init();
		assertEquals(4, gp.ani.n);
		gp.setSize(400, 500);
		gp.doLayout();
		assertEquals("the table fills the width below the buttons", 400, gp.ani.getWidth());
		assertEquals(gp.bStart.getParent().getHeight(), gp.ani.getY());
		startThenStop(gp, 4);

		// With no n parameter, the stub hands init a null, and init is expected to fail with
		// NumberFormatException rather than fall back to a default.
		assertThrows(NumberFormatException.class, () -> applet(null).init());
	}

	private static void startThenStop(GraphicPhilosophers gp, int n) throws Exception
	{
		int[] thinking = new int[n], blank = new int[n];
		Arrays.fill(blank, -1);
		press(gp.bStart);
		assertFalse(gp.bStart.isEnabled());
		assertTrue(gp.bStop.isEnabled());
		PhilosopherThreads.waitFor("all thinking", 5000, () -> Arrays.equals(thinking, gp.ani.state));
		List<Thread> threads = PhilosopherThreads.running();
		assertEquals(n, threads.size());

		press(gp.bStop);
		PhilosopherThreads.assertEnded(threads);
		PhilosopherThreads.waitFor("all blank", 5000, () -> Arrays.equals(blank, gp.ani.state));
		assertTrue(gp.bStart.isEnabled());
		assertFalse(gp.bStop.isEnabled());
	}

	private static void press(Button b) throws Exception
	{
		// Dispatching on the event thread through invokeAndWait means the listener has finished,
		// including its button enabling, before the assertions that follow.
		EventQueue.invokeAndWait(() -> b.dispatchEvent(new ActionEvent(b, ActionEvent.ACTION_PERFORMED, b.getLabel())));
	}

	private static GraphicPhilosophers applet(String n)
	{
		GraphicPhilosophers gp = new GraphicPhilosophers();
		gp.setStub(new AppletStub() {
			// Only the parameter n is answered; every other host service returns null or does
			// nothing.
			public String getParameter(String name) { return "n".equals(name) ? n : null; }
			public boolean isActive() { return true; }
			public URL getDocumentBase() { return null; }
			public URL getCodeBase() { return null; }
			public AppletContext getAppletContext() { return null; }
			public void appletResize(int width, int height) { }
		});
		return gp;
	}
}
