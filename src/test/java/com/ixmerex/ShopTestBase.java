/*
 * Gives each Robolectric test class a running shop server, routes the app's HTTP traffic to it
 * through the JVM proxy properties, and turns the app's process exit into a catchable exception.
 * startShop and stopShop run once per class, while trapExit and restoreExit wrap every test.
 * waitFor polls a condition while idling the main looper. startedBeforeExit runs a screen until it
 * exits and returns the activity it started. onPage reaches the pager's page views by reflection.
 */
package com.ixmerex;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.net.ServerSocket;
import java.security.Permission;
import java.util.List;
import java.util.concurrent.Callable;

import shop.ShopServer;

/**
 * Runs the shop stand-in on a free loopback port; the proxy settings point HttpUrl's unchanged
 * addresses at it. System.exit in the app throws ExitCalled instead of ending the test JVM.
 */
public abstract class ShopTestBase {
	/**
	 * Shared by every test in the subclass and set only in startShop, so helpers that read its
	 * port need the class setup to have run.
	 */
	protected static ShopServer server;
	private SecurityManager previous;

	public static class ExitCalled extends SecurityException {
	}

	@BeforeClass
	public static void startShop() throws Exception {
		server = ShopServer.start();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
	}

	@AfterClass
	public static void stopShop() {
		server.stop();
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
	}

	@Before
	public void trapExit() {
		// A test that called shopDown left the port on a closed socket, so each test is pointed
		// back at the live server here.
		System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
		previous = System.getSecurityManager();
		// checkPermission is left empty so installing this manager allows everything else, and
		// only an exit throws.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				throw new ExitCalled();
			}
		});
	}

	@After
	public void restoreExit() {
		// Puts back whatever manager was there before this test, possibly null.
		System.setSecurityManager(previous);
	}

	/** Points the app at a closed port, as if the shop were down. */
	public static void shopDown() throws Exception {
		// Port 0 asks the OS for a free port, and closing the socket when the try ends leaves
		// nothing listening there, so connections through the proxy are refused.
		try (ServerSocket socket = new ServerSocket(0)) {
			System.setProperty("http.proxyPort", String.valueOf(socket.getLocalPort()));
		}
	}

	/** Starts the screen, waits for its failed load to end the process, and gives what it started. */
	public static Intent startedBeforeExit(ActivityController<? extends Activity> screen) throws Exception {
		try {
			screen.setup();
			// The condition never holds, so this ends only by the app's exit throwing ExitCalled
			// out of an idle, or by waitFor's fail, whose AssertionError passes straight to the
			// caller.
			waitFor(() -> false);
		} catch (ExitCalled expected) {
			// Read at once so the intent from the first failure is the one returned.
			Intent started = shadowOf(screen.get()).getNextStartedActivity();
			// The screen's other loads fail too, and post to the same handler.
			for (int i = 0; i < 50; i++) {
				Thread.sleep(10);
				try {
					shadowOf(Looper.getMainLooper()).idle();
				} catch (ExitCalled again) {
				}
			}
			return started;
		}
		throw new AssertionError("the app did not exit");
	}

	/** A view of the activity's pager page index; the pager adds its pages only on layout. */
	@SuppressWarnings("unchecked")
	public static <T extends View> T onPage(Activity activity, int index, int id) {
		// The cast assumes the activity's pageList field holds the page views in pager order.
		List<View> pages = (List<View>) ReflectionHelpers.getField(activity, "pageList");
		return (T) pages.get(index).findViewById(id);
	}

	/** Runs the main looper until the condition holds, for the app's worker threads to answer. */
	public static void waitFor(Callable<Boolean> condition) throws Exception {
		// At most 500 rounds with a 10 ms sleep each, so roughly five seconds plus idle time
		// before the test fails.
		for (int i = 0; i < 500; i++) {
			// Idling first runs whatever the workers posted, so a condition already true returns
			// without sleeping.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			Thread.sleep(10);
		}
		fail("timed out waiting");
	}
}
