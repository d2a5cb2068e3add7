import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Runs either as an applet through init or standalone through main. Both wire the same buttons,
 * animator and philosophers.
 */
public class GraphicPhilosophers extends Applet implements ActionListener {
	Button bStart, bStop;
	GraphicAnimator ani;
	Thread threadAni;
	Philosophers ph;
	int n;
	/**
	 * Point of entrance. Can be invoked in the following manner:
	 * java GraphicPhilosophers <number of philosophers>
	 */
	public static void main(String[] argv) 
	{
		WindowAdapter windowClose = new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				// Exiting the JVM also ends the philosopher threads.
				System.exit(0);
			}
		};
		Frame f = new Frame("Philosophers");
		f.addWindowListener(windowClose);
		int n = 5;
		if (argv.length > 0) {
			try {
				n = Integer.parseInt(argv[0]);
			} catch (NumberFormatException e) { n = 5; }
		}
		GraphicPhilosophers gp = new GraphicPhilosophers();
		gp.ani = new GraphicAnimator(n);
		gp.bStart = new Button("Start");
		gp.bStop = new Button("Stop");
		// Stop starts disabled, so the stop branch cannot run before threadAni is set.
		gp.bStop.setEnabled(false);
		gp.bStart.addActionListener(gp);
		gp.bStop.addActionListener(gp);
		
		gp.n = n;
		Container panel = new Container();
		panel.setLayout(new FlowLayout());
		panel.add(gp.bStart);
		panel.add(gp.bStop);
		f.add(panel, BorderLayout.NORTH);	
		f.add(gp.ani);
		
		f.pack();
		f.show();
		
		// Created but not started; the Start button starts it with gp.n.
		gp.ph = new Philosophers(gp.ani);
	}
	
	/**
	 * Applet initialization.
	 * Accepts one PARAM tag with the name "n".
	 * This will be the number of philisophers.
	 */
	public void init()
	{		
		// The "n" parameter is required; a missing or non-numeric value makes parseInt throw.
		n = Integer.parseInt(getParameter("n"));
		// An applet's own layout is FlowLayout, which would ignore BorderLayout.NORTH below.
		setLayout(new BorderLayout());
		ani = new GraphicAnimator(n);
		bStart = new Button("Start");
		bStop = new Button("Stop");
		bStop.setEnabled(false);
		bStart.addActionListener(this);
		bStop.addActionListener(this);
		
		Container panel = new Container();
		panel.setLayout(new FlowLayout());
		panel.add(bStart);
		panel.add(bStop);
		add(panel, BorderLayout.NORTH);	
		add(ani);
		
		ph = new Philosophers(ani);
	}
	
	public void actionPerformed(ActionEvent e)
	{
		// if its the start button that was pushed
		if (e.getSource() == bStart) {
			// change the state of buttons 
			bStart.setEnabled(false);
			bStop.setEnabled(true);
			
			// start the animation
			threadAni = new Thread(ani);
			// A new thread on each Start, because a finished thread cannot be restarted.
			threadAni.start();
			
			// start the philosophers 
			ph.startPhilosophers(n);
		} else {
			// revert the states of buttons
			bStart.setEnabled(true);
			bStop.setEnabled(false);
			
			// stop the philosophers
			ph.stopPhilosophers();
			
			// stop the animation
			threadAni.interrupt();
		}
	}
}
