/*
 * Tests the ambulance screen on Robolectric's simulated phone: launch, location text, address row,
 * own number and the call button. Most tests configure the application's location, telephony and
 * connectivity shadows first and then launch through Launch.start(), so the screen reads those
 * settings from the start. Screen updates that come from the updater are awaited with
 * awaitRound(), which runs one round in a spare thread and idles the main looper until a condition
 * holds. isBetterLocation is checked on its own, without a launched screen.
 */
package hu.selvilin.maltai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.TextView;

import java.util.Collections;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AmbulanceActivityTest {

	/**
	 * The application's LocationManager. Tests set its shadow's fixes and provider states before
	 * launching the screen.
	 */
	private final Context app = RuntimeEnvironment.getApplication();
	private final LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);

	/**
	 * All fixes share one point, so the isBetterLocation cases differ only in provider, time and
	 * accuracy.
	 */
	private static Location fix(String provider, long time, float accuracy) {
		Location location = new Location(provider);
		location.setLatitude(47.497912);
		location.setLongitude(19.040236);
		location.setTime(time);
		location.setAccuracy(accuracy);
		return location;
	}

	private static String text(ambulanceActivity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/**
	 * Runs a round of the screen's updater now, in a thread of its own (its thread t sleeps 30 s),
	 * then waits a bounded time for the screen.
	 */
	private static void awaitRound(ambulanceActivity screen, BooleanSupplier shown) throws InterruptedException {
		// Runs anything the launch left posted on the main looper before the round begins.
		shadowOf(Looper.getMainLooper()).idle();
		// The runnable is read from the private field and run in a fresh thread, so no test waits
		// out the updater thread's own sleep.
		Thread round = new Thread((Runnable) ReflectionHelpers.getField(screen, "UIUpdater"));
		round.start();
		// Polls at most 500 times with 10 ms sleeps, about 5 s. Each poll idles the main looper so
		// that UI work posted from the round is applied.
		for (int i = 0; i < 500 && !shown.getAsBoolean(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// Stops the round thread before the assertion, even when the condition never held.
		round.interrupt();
		assertTrue(shown.getAsBoolean());
	}

	@Test
	public void launcherOpensTheAmbulanceScreen() throws Exception {
		// Launch.start() starts whatever the manifest names as launcher, so the cast also checks
		// that the launcher is the ambulance screen.
		ambulanceActivity screen = (ambulanceActivity) Launch.start();
		assertEquals(app.getString(R.string.msg001), text(screen, R.id.amb_title));
		assertTrue(screen.findViewById(R.id.amb_btnCall).isShown());
	}

	@Test
	public void cachedFixShowsThenAnUpdateReplacesIt() throws Exception {
		long now = System.currentTimeMillis();
		// A cached fix set before launch lets the screen show a position without waiting for an
		// update.
		shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(LocationManager.GPS_PROVIDER, now, 10));
		ambulanceActivity screen = (ambulanceActivity) Launch.start();
		// 47.497912 and 19.040236 appear rounded to five decimals.
		awaitRound(screen, () -> text(screen, R.id.textLocation).equals("Lat: 47.49791, Lng: 19.04024"));
		assertFalse(screen.findViewById(R.id.progressLocation).isShown());

		// This fix is 20 s newer with the same accuracy, so it replaces the cached one. 46.253
		// shows as "46.253", with no padding zeros.
		Location newer = fix(LocationManager.GPS_PROVIDER, now + 20000, 10);
		newer.setLatitude(46.253);
		shadowOf(locations).simulateLocation(newer);
		awaitRound(screen, () -> text(screen, R.id.textLocation).equals("Lat: 46.253, Lng: 19.04024"));

		// Leaving the screen stops the location updates and the updater thread.
		Thread updater = (Thread) ReflectionHelpers.getField(screen, "t");
		((Instrumentation) ReflectionHelpers.getField(screen, "mInstrumentation")).callActivityOnDestroy(screen);
		// Destroying the screen leaves no location listener registered.
		assertTrue(shadowOf(locations).getLocationUpdateListeners().isEmpty());
		updater.join(5000);
		assertFalse(updater.isAlive());
	}

	@Test
	public void withNoLocationProviderOnTheScreenSaysSo() throws Exception {
		// With both GPS and network disabled, the screen shows this message in place of
		// coordinates and hides the progress indicator.
		shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
		ambulanceActivity screen = (ambulanceActivity) Launch.start();
		assertEquals("Nincs bekapcsolva GPS eszk\u00f6z", text(screen, R.id.textLocation));
		assertFalse(screen.findViewById(R.id.progressLocation).isShown());
	}

	@Test
	public void isBetterLocationRules() {
		// gpsListener is an inner class, so it needs an outer instance. A bare ambulanceActivity
		// that was never launched is enough for the rule.
		ambulanceActivity.gpsListener rules = new ambulanceActivity().new gpsListener();
		String gps = LocationManager.GPS_PROVIDER, network = LocationManager.NETWORK_PROVIDER;
		Location current = fix(gps, 100000, 10);
		assertTrue("no current fix", rules.isBetterLocation(current, null));
		// With current at 100000 ms and accuracy 10, fixes 11 s newer or older are decided by time
		// alone, whatever their accuracy. Fixes 5 s apart fall through to the accuracy checks.
		assertTrue("much newer", rules.isBetterLocation(fix(network, 111000, 900), current));
		assertFalse("much older", rules.isBetterLocation(fix(gps, 89000, 1), current));
		assertTrue("more accurate", rules.isBetterLocation(fix(network, 95000, 5), current));
		assertTrue("newer, as accurate", rules.isBetterLocation(fix(network, 105000, 10.6f), current));
		// Accuracy 210 against 10 is 200 m worse and is still accepted from the same provider. 211
		// is 201 m worse and is refused.
		assertTrue("newer, same provider, within 200 m", rules.isBetterLocation(fix(gps, 105000, 210), current));
		assertFalse("newer, same provider, over 200 m", rules.isBetterLocation(fix(gps, 105000, 211), current));
		assertFalse("newer, other provider, less accurate", rules.isBetterLocation(fix(network, 105000, 50), current));
		assertFalse("older, less accurate", rules.isBetterLocation(fix(gps, 95000, 50), current));
	}

	@Test
	public void addressShowsOnlyWhileANetworkIsActive() throws Exception {
		shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER,
				fix(LocationManager.GPS_PROVIDER, System.currentTimeMillis(), 10));
		ambulanceActivity screen = (ambulanceActivity) Launch.start();
		Address address = new Address(new Locale("hu", "HU"));
		address.setLocality("Budapest");
		address.setThoroughfare("Andr\u00e1ssy \u00fat");
		address.setFeatureName("12");
		// The shadow of the screen's private Geocoder answers every reverse lookup with this
		// single address.
		shadowOf((Geocoder) ReflectionHelpers.getField(screen, "mCoder")).setFromLocation(Collections.singletonList(address));
		View row = screen.findViewById(R.id.rowAddress);
		// The address text joins locality, thoroughfare and feature name with ", ".
		awaitRound(screen, () -> row.isShown()
				&& text(screen, R.id.textAddress).equals("Budapest, Andr\u00e1ssy \u00fat, 12"));

		// Clearing the active network makes the next round hide the address row.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		awaitRound(screen, () -> row.getVisibility() == View.GONE);
	}

	@Test
	public void ownNumberShows() throws Exception {
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setLine1Number("+36301234567");
		ambulanceActivity screen = (ambulanceActivity) Launch.start();
		assertTrue(screen.findViewById(R.id.rowPhoneNumber).isShown());
		// Non-digits are stripped, so the test does not depend on how the screen formats the
		// number.
		assertEquals("36301234567", text(screen, R.id.textPhoneNumber).replaceAll("\\D", ""));
	}

	@Test
	public void callButtonCalls104InHungaryAndDials112Elsewhere() throws Exception {
		TelephonyManager telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
		ambulanceActivity screen = (ambulanceActivity) Launch.start();

		// The network country "hu" leads to a direct ACTION_CALL to 104, and "at" leads to
		// ACTION_DIAL with 112.
		shadowOf(telephony).setNetworkCountryIso("hu");
		screen.findViewById(R.id.amb_btnCall).performClick();
		Intent call = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:104", call.getDataString());

		shadowOf(telephony).setNetworkCountryIso("at");
		screen.findViewById(R.id.amb_btnCall).performClick();
		Intent dial = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:112", dial.getDataString());

		// A call that can't be started is told to the user, and 112 goes into the dialer instead.
		shadowOf(telephony).setNetworkCountryIso("hu");
		// With activity checking on, a started intent that no activity resolves throws. Only the
		// dial intent is registered, so the 104 call fails and the screen falls back to dialing
		// 112 and shows a toast.
		shadowOf(screen.getApplication()).checkActivities(true);
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(dial, new ResolveInfo());
		screen.findViewById(R.id.amb_btnCall).performClick();
		// filterEquals compares action and data, so this checks that the fallback started the same
		// dial intent.
		assertTrue(dial.filterEquals(shadowOf(screen).getNextStartedActivity()));
		assertTrue(ShadowToast.getTextOfLatestToast().contains("112"));
	}
}
