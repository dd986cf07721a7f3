/*
 * Drives the lottery MIDlet end to end inside MicroEmulator's headless device. Each test boots a
 * fresh instance, reads its private screens and fields by reflection, fills the main form's four
 * text fields and fires commands straight into commandAction instead of through soft-key events.
 * Screen changes land asynchronously, so each step that expects a new screen polls the Display
 * through waitFor before asserting.
 */
package midlet.lotterynumber.lotnum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Gauge;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;

import org.junit.Before;
import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

// Runs the MIDlet in MicroEmulator's headless device, as the phone does, and presses its soft keys.
public class lotterynumberMIDletTest
{
	private lotterynumberMIDlet midlet;
	private Display display;
	private Form mainForm;

	@Before
	public void start() throws Exception
	{
		// Properties come from the built manifest, which is where the "1.0.0" MIDlet-Version
		// checked in the splash test is read from.
		Headless.main(new String[] {"--usesystemclassloader", "--propertiesjad",
				"target/classes/META-INF/MANIFEST.MF", "midlet.lotterynumber.lotnum.lotterynumberMIDlet"});
		midlet = (lotterynumberMIDlet) MIDletBridge.getCurrentMIDlet();
		display = Display.getDisplay(midlet);
		// Read once per test; later steps compare screens to this instance by identity with
		// assertSame.
		mainForm = (Form) field("mainForm");
	}

	@Test
	public void startShowsSplashThenMainForm() throws Exception
	{
		// 50 polls of 20 ms give roughly one second in which the main form must not appear, so the
		// splash has to stay current at least that long.
		for (int i = 0; i < 50; i++)
		{
			assertNotSame("splash skipped", mainForm, display.getCurrent());
			Thread.sleep(20);
		}
		Displayable splash = display.getCurrent();
		assertSame(field("splashCanvas"), splash);
		// Painting into an off-screen image of the splash's own size checks that paint completes
		// without a real screen.
		Image screen = Image.createImage(splash.getWidth(), splash.getHeight());
		((lotterynumberMIDlet.SplashCanvas) splash).paint(screen.getGraphics());
		assertEquals("1.0.0", midlet.getAppProperty("MIDlet-Version"));

		waitFor(mainForm);
		assertEquals("Draco-Lottery", mainForm.getTitle());
		assertEquals("1", text("startField"));
		assertEquals("49", text("endField"));
		assertEquals("6", text("countField"));
		assertEquals("1", text("rankField"));
		ChoiceGroup sort = (ChoiceGroup) field("sortChoice");
		assertEquals("Yes", sort.getString(0));
		assertEquals("No", sort.getString(1));
		assertEquals(0, sort.getSelectedIndex());

		// the splash hands over once: a second hand-over, a moment later, left the form unfocused and a key froze the app
		Thread.sleep(300);
		// The key goes through the display access to whatever screen is current, which should be
		// the focused main form; the run command must still reach the result form afterwards.
		MIDletBridge.getMIDletAccess(midlet).getDisplayAccess().keyPressed(Canvas.KEY_NUM5);
		press("runCommand");
		waitFor((Displayable) field("resultForm"));
	}

	@Test(timeout = 60000)
	public void runDrawsDistinctNumbersAndBackAllowsAnother() throws Exception
	{
		// Drawing 10 from 40..49 uses every number in the range, and sort "Yes" (index 0) makes
		// the order ascending, so the whole result string is fixed.
		assertEquals("40 41 42 43 44 45 46 47 48 49", run("40", "49", "10", "1", 0));
		press("resultBackCommand");

		// Sort "No" leaves the order open, so only the range and distinctness of each number are
		// checked.
		String[] drawn = run("1", "49", "6", "2", 1).split(" ");
		assertEquals(6, drawn.length);
		for (int i = 0; i < drawn.length; i++)
		{
			int n = Integer.parseInt(drawn[i]);
			assertTrue(drawn[i], n >= 1 && n <= 49);
			for (int j = 0; j < i; j++)
			{
				assertTrue("twice: " + n, n != Integer.parseInt(drawn[j]));
			}
		}
	}

	@Test(timeout = 30000)
	public void checkInputRefusesBadInput() throws Exception
	{
		waitFor(mainForm);
		refused("-1", "49", "6", "1", "Lottery starting number can't be < 0 !");
		refused("1", "-1", "6", "1", "Lottery ending number can't be < 0 !");
		refused("1", "49", "0", "1", "Nos of Lottery can't be <= 0 !");
		refused("50", "49", "6", "1", "Invalid lottery starting and ending value!");
		refused("40", "49", "20", "1", "Invalid nos. of lottery value!");
		// Although 0..5 inclusive spans six values, a count of six is still refused here.
		refused("0", "5", "6", "1", "Invalid nos. of lottery value!");
		refused("1", "49", "6", "0", "Invalid lottery ranking value!");
		// An empty field surfaces the parse exception's own message.
		refused("1", "", "6", "1", "Error occurs in checkinput: For input string: \"\"");

		// Each refusal leaves the error form current, and its back command returns to the main
		// form.
		press("errorBackCommand");
		waitFor(mainForm);
	}

	@Test(timeout = 30000)
	public void resultExitEndsMidlet() throws Exception
	{
		run("1", "49", "6", "1", 0);
		press("resultExitCommand");
		assertNotSame(midlet, MIDletBridge.getCurrentMIDlet());
	}

	@Test
	public void mainExitEndsMidlet() throws Exception
	{
		waitFor(mainForm);
		press("mainExitCommand");
		assertNotSame(midlet, MIDletBridge.getCurrentMIDlet());
	}

	@Test(timeout = 30000)
	public void processingShowsWhileDrawingAndStopHaltsIt() throws Exception
	{
		waitFor(mainForm);
		// 1000 numbers out of 1000 makes drawing take long enough for the processing form to be
		// seen.
		fill("1", "1000", "1000", "1");
		press("runCommand");
		Form processing = (Form) field("processingForm");
		waitFor(processing);
		Gauge gauge = (Gauge) processing.get(0);
		assertEquals("Generating Lottery.....", gauge.getLabel());
		press("stopCommand");
		waitFor(mainForm);
		// Up to 20 polls of 50 ms for the gauge to reach its sorting label, which shows that the
		// drawing loop ended after the stop.
		for (int i = 0; i < 20 && !"Sorting Lottery Result.....".equals(gauge.getLabel()); i++)
		{
			Thread.sleep(50);
		}
		assertEquals("drawing halted", "Sorting Lottery Result.....", gauge.getLabel());
		// The extra wait catches a late switch to the result form after stopping.
		Thread.sleep(300);
		assertSame(mainForm, display.getCurrent());
	}

	private String run(String start, String end, String count, String rank, int sort) throws Exception
	{
		waitFor(mainForm);
		fill(start, end, count, rank);
		((ChoiceGroup) field("sortChoice")).setSelectedIndex(sort, true);
		press("runCommand");
		waitFor((Displayable) field("resultForm"));
		return ((StringItem) field("resultItem")).getText().trim();
	}

	private void refused(String start, String end, String count, String rank, String message) throws Exception
	{
		fill(start, end, count, rank);
		// The main form is passed directly because the error form is still current from the
		// previous refusal.
		midlet.commandAction((Command) field("runCommand"), mainForm);
		waitFor((Displayable) field("errorForm"));
		assertEquals(message, ((StringItem) field("errorItem")).getText());
	}

	private void fill(String start, String end, String count, String rank) throws Exception
	{
		((TextField) field("startField")).setString(start);
		((TextField) field("endField")).setString(end);
		((TextField) field("countField")).setString(count);
		((TextField) field("rankField")).setString(rank);
	}

	private void press(String command) throws Exception
	{
		midlet.commandAction((Command) field(command), display.getCurrent());
	}

	private String text(String name) throws Exception
	{
		return ((TextField) field(name)).getString();
	}

	private Object field(String name) throws Exception
	{
		// getDeclaredField sees only fields declared on lotterynumberMIDlet itself, and
		// setAccessible opens the private ones.
		Field f = lotterynumberMIDlet.class.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(midlet);
	}

	// setCurrent takes effect a moment later
	private void waitFor(Displayable expected) throws Exception
	{
		// 200 polls of 50 ms allow up to ten seconds before the identity assertion.
		for (int i = 0; i < 200 && display.getCurrent() != expected; i++)
		{
			Thread.sleep(50);
		}
		assertSame(expected, display.getCurrent());
	}
}
