/*
 * Checks navigation among the four section screens and the content page. Every screen's section
 * buttons must start their section and finish the screen. Each topic row must start
 * contentActivity for a result with a bundled page name. The content page must load that page from
 * the assets, and the menu finishes only when the page returns RESULT_OK from a section button,
 * not when Back is used. Screens are built through setup() with optional intents, and results are
 * delivered back to the menu by hand.
 */
package hu.selvilin.maltai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

@RunWith(RobolectricTestRunner.class)
public class NavigationTest {

	/** The menu bar's sections, in its order. */
	private static final Class<?>[] SECTIONS = {
			ambulanceActivity.class, revivificationActivity.class, accidentActivity.class, emergencyCallActivity.class };

	/**
	 * setup() takes the activity through create, start and resume, so its views exist and can be
	 * clicked.
	 */
	private static Activity open(Class<?> screen, Intent intent) {
		return Robolectric.buildActivity(screen.asSubclass(Activity.class), intent).setup().get();
	}

	@Test
	public void sectionButtonsOpenTheirSectionAndCloseTheScreen() {
		// The ambulance screen reads network state on launch, so the phone's networks are named
		// and Wi-Fi is connected first.
		Launch.setUpPhone();
		// Button ids are listed in SECTIONS order. A 0 marks a screen's own section, which has no
		// button. The content page has all four.
		Object[][] screens = {
				{ ambulanceActivity.class, new int[] { 0, R.id.amb_btnRevivification, R.id.amb_btnAccident, R.id.amb_btnEmergencyCall } },
				{ revivificationActivity.class, new int[] { R.id.rev_btnAmbulance, 0, R.id.rev_btnAccident, R.id.rev_btnEmergencyCall } },
				{ accidentActivity.class, new int[] { R.id.acc_btnAmbulance, R.id.acc_btnRevivification, 0, R.id.acc_btnEmergencyCall } },
				{ emergencyCallActivity.class, new int[] { R.id.eme_btnAmbulance, R.id.eme_btnRevivification, R.id.eme_btnAccident, 0 } },
				{ contentActivity.class, new int[] { R.id.con_btnAmbulance, R.id.con_btnRevivification, R.id.con_btnAccident, R.id.con_btnEmergencyCall } } };
		for (Object[] screen : screens) {
			int[] buttons = (int[]) screen[1];
			for (int section = 0; section < SECTIONS.length; section++) {
				if (buttons[section] == 0) continue;
				// A new instance is opened for each click, because every section click finishes
				// the screen.
				Activity shown = open((Class<?>) screen[0], null);
				shown.findViewById(buttons[section]).performClick();
				assertEquals(SECTIONS[section].getName(), shadowOf(shown).getNextStartedActivity().getComponent().getClassName());
				assertTrue(shown.isFinishing());
			}
		}
	}

	@Test
	public void topicRowsOpenTheirBundledPage() throws Exception {
		Object[][] rows = {
				{ emergencyCallActivity.class, R.id.eme_row1, "01.html" }, { emergencyCallActivity.class, R.id.eme_row2, "02.html" },
				{ emergencyCallActivity.class, R.id.eme_row3, "03.html" }, { emergencyCallActivity.class, R.id.eme_row4, "04.html" },
				{ accidentActivity.class, R.id.acc_row1, "05.html" }, { revivificationActivity.class, R.id.rev_row1, "06.html" },
				{ revivificationActivity.class, R.id.rev_row2, "07.html" }, { revivificationActivity.class, R.id.rev_row3, "08.html" } };
		for (Object[] row : rows) {
			Activity menu = open((Class<?>) row[0], null);
			menu.findViewById((Integer) row[1]).performClick();
			IntentForResult started = shadowOf(menu).getNextStartedActivityForResult();
			assertEquals(contentActivity.class.getName(), started.intent.getComponent().getClassName());
			assertEquals(row[2], started.intent.getStringExtra("url"));
			assertEquals(1, started.requestCode);
			// Opening the asset throws if the page named in the extra is not bundled.
			menu.getAssets().open((String) row[2]).close();
		}
	}

	@Test
	public void contentShowsThePageAndBackKeepsTheMenuWhileASectionClosesIt() {
		Object[][] menus = {
				{ emergencyCallActivity.class, R.id.eme_row2 }, { accidentActivity.class, R.id.acc_row1 },
				{ revivificationActivity.class, R.id.rev_row3 } };
		for (Object[] row : menus) {
			Activity menu = open((Class<?>) row[0], null);
			menu.findViewById((Integer) row[1]).performClick();
			// The intent the menu requested is reused to open the page, so the page receives the
			// same "url" extra.
			Intent request = shadowOf(menu).getNextStartedActivityForResult().intent;

			Activity page = open(contentActivity.class, request);
			assertEquals("file:///android_asset/" + request.getStringExtra("url"),
					shadowOf((WebView) page.findViewById(R.id.con_browser)).getLastLoadedUrl());
			page.findViewById(R.id.con_btnBack).performClick();
			assertTrue(page.isFinishing());
			// The page's result code after Back is delivered to the menu, and the menu stays open.
			shadowOf(menu).receiveResult(request, shadowOf(page).getResultCode(), null);
			assertFalse(menu.isFinishing());

			page = open(contentActivity.class, request);
			page.findViewById(R.id.con_btnAccident).performClick();
			assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
			// RESULT_OK from a section button makes the menu finish as well, so only the newly
			// started section remains.
			shadowOf(menu).receiveResult(request, shadowOf(page).getResultCode(), null);
			assertTrue(menu.isFinishing());
		}
	}
}
