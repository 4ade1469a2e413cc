package com.velrilix.mobile.games.sliders;

import static org.junit.Assert.fail;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Locale;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * The game started in MicroEmulator as a phone starts it: the suite's classes come from the
 * emulator's MIDlet class loader, so the tests reach the game's objects by name.
 */
final class Phone {
	final MIDlet midlet;
	final DisplayAccess display;

	private Phone(MIDlet midlet) {
		this.midlet = midlet;
		this.display = MIDletBridge.getMIDletAccess(midlet).getDisplayAccess();
	}

	/** Starts the suite with the phone's locale language; returns once its splash shows. */
	static Phone start(String language) throws Exception {
		Locale.setDefault(new Locale(language));
		final MIDlet before = MIDletBridge.getCurrentMIDlet();
		Thread phone = new Thread(new Runnable() {
			public void run() {
				Headless.main(new String[] { "--appclasspath", "target/classes", "--propertiesjad", "target/sliders.jad",
						SlidersMIDlet.class.getName() });
			}
		});
		phone.setDaemon(true);
		phone.start();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				MIDlet m = MIDletBridge.getCurrentMIDlet();
				return m != null && m != before && m.getClass().getName().equals(SlidersMIDlet.class.getName())
						&& MIDletBridge.getMIDletAccess(m).getDisplayAccess().getCurrent() != null;
			}
		});
		return new Phone(MIDletBridge.getCurrentMIDlet());
	}

	/** Starts the suite and waits for the game screen with its board loaded. */
	static Phone game(String language) throws Exception {
		Phone phone = start(language);
		phone.loaded(null);
		return phone;
	}

	/** Waits for the game screen with a board other than old, loaded. */
	void loaded(final Object old) throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return screen().getClass().getSimpleName().equals("GameScreen") && idle() && board() != null && board() != old;
			}
		});
	}

	void stop() throws Exception {
		if (MIDletBridge.getMIDletContext(midlet) != null) {
			MIDletBridge.getMIDletAccess(midlet).destroyApp(true);
		}
	}

	Displayable screen() {
		return display.getCurrent();
	}

	Object controller() {
		return get(screen(), "puzzle");
	}

	Object board() {
		return get(controller(), "board");
	}

	int[][] grid() {
		int[][] grid = (int[][]) get(board(), "grid");
		int[][] copy = new int[grid.length][];
		for (int i = 0; i < grid.length; i++) {
			copy[i] = (int[]) grid[i].clone();
		}
		return copy;
	}

	boolean idle() {
		return ((Integer) get(screen(), "state")).intValue() == 2;
	}

	/** Gives GameScreen one of its own commands, as its menu does, and waits for the event. */
	void command(String name) throws Exception {
		display.commandAction((Command) get(screen().getClass(), name + "Command"), screen());
		if (MIDletBridge.getMIDletContext(midlet) != null) {
			sync();
		}
	}

	/** Gives a command that reloads the board and waits for the new board. */
	void reload(String name) throws Exception {
		Object old = board();
		command(name);
		loaded(old);
	}

	void key(int keyCode) throws Exception {
		display.keyPressed(keyCode);
		display.keyReleased(keyCode);
		sync();
	}

	/** Paints the current screen, as the phone does all the time; tiles take their places then. */
	Image paint() throws Exception {
		Image image = Image.createImage(screen().getWidth(), screen().getHeight());
		call(screen(), "paint", image.getGraphics());
		return image;
	}

	/** Taps the middle of the cell (col, row) of the board. */
	void tap(int col, int row) throws Exception {
		paint();
		Object board = board();
		Object p = call(board, "cellPosition", Integer.valueOf(col), Integer.valueOf(row));
		int x = ((Integer) get(p, "x")).intValue() + ((Integer) call(board, "pieceWidth")).intValue() / 2;
		int y = ((Integer) get(p, "y")).intValue() + ((Integer) call(board, "pieceHeight")).intValue() / 2;
		display.pointerPressed(x, y);
		display.pointerReleased(x, y);
		sync();
	}

	/** Waits until the events given so far have run. */
	void sync() throws Exception {
		final CountDownLatch done = new CountDownLatch(1);
		display.getDisplay().callSerially(new Runnable() {
			public void run() {
				done.countDown();
			}
		});
		if (!done.await(10, TimeUnit.SECONDS)) {
			fail("the phone's events did not run");
		}
	}

	static void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 20000;
		while (!condition.call().booleanValue()) {
			if (System.currentTimeMillis() > end) {
				fail("timed out");
			}
			Thread.sleep(20);
		}
	}

	/** A field of an object, or a static one of a class, whatever its access. */
	static Object get(Object target, String name) {
		Class c = target instanceof Class ? (Class) target : target.getClass();
		for (; c != null; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return f.get(target instanceof Class ? null : target);
			} catch (NoSuchFieldException e) {
				continue;
			} catch (IllegalAccessException e) {
				throw new AssertionError(e);
			}
		}
		throw new AssertionError("no field " + name);
	}

	/** Calls a method of an object, or a static one of a class, by its name and argument count. */
	static Object call(Object target, String name, Object... args) throws Exception {
		Class c = target instanceof Class ? (Class) target : target.getClass();
		for (; c != null; c = c.getSuperclass()) {
			for (Method m : c.getDeclaredMethods()) {
				if (m.getName().equals(name) && m.getParameterTypes().length == args.length) {
					m.setAccessible(true);
					return m.invoke(target instanceof Class ? null : target, args);
				}
			}
		}
		throw new AssertionError("no method " + name);
	}
}
