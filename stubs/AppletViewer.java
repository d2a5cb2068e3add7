/**
 * A plain stand-in for an applet viewer, the host that GraphicPhilosophers needs to run as an
 * applet: it does the host's part and no more. Can be invoked in the following manner:
 * java -cp target/classes stubs/AppletViewer.java n=<number of philosophers>
 * Each name=value argument stands for one PARAM tag.
 */
import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class AppletViewer implements AppletStub {
	private final Map<String, String> params = new HashMap<String, String>();

	public static void main(String[] args)
	{
		AppletViewer viewer = new AppletViewer();
		for (String arg : args) {
			int eq = arg.indexOf('=');
			if (eq > 0) viewer.params.put(arg.substring(0, eq), arg.substring(eq + 1));
		}
		final Applet applet = new GraphicPhilosophers();
		applet.setStub(viewer);
		Frame f = new Frame("Applet Viewer");
		f.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				applet.stop();
				applet.destroy();
				System.exit(0);
			}
		});
		f.add(applet);
		applet.init();
		applet.start();
		f.pack();
		f.setVisible(true);
	}

	public String getParameter(String name) { return params.get(name); }

	public boolean isActive() { return true; }

	public URL getDocumentBase() { return null; }

	public URL getCodeBase() { return null; }

	public AppletContext getAppletContext() { return null; }

	public void appletResize(int width, int height) { }
}
