package hu.selvilin.maltai;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

/**
 * Starts the app in its host, Robolectric, whose shadows stand in for the phone: the host's part
 * and no more. Run it with: mvn -q test -Dtest=Launch
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

	/**
	 * Names the networks as a phone does, "MOBILE" and "WIFI" (Robolectric's have no type name),
	 * and connects Wi-Fi.
	 */
	static void setUpPhone() {
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		ReflectionHelpers.setField(connectivity.getNetworkInfo(ConnectivityManager.TYPE_MOBILE), "mTypeName", "MOBILE");
		NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
		ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
		shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
		shadowOf(connectivity).setActiveNetworkInfo(wifi);
	}

	/** Resolves the manifest's launcher through the PackageManager and starts it. */
	static Activity start() throws ClassNotFoundException {
		setUpPhone();
		Context app = RuntimeEnvironment.getApplication();
		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Class<? extends Activity> screen = Class.forName(launcher.getComponent().getClassName())
				.asSubclass(Activity.class);
		return Robolectric.buildActivity(screen, launcher).setup().get();
	}

	@Test
	public void run() throws ClassNotFoundException {
		print(start().getWindow().getDecorView());
	}

	/** Prints each shown view that has an id of the app's or a text: its id, then its text. */
	private static void print(View view) {
		if (!view.isShown()) return;
		boolean own = view.getId() >>> 24 == 0x7f;
		if (own || view instanceof TextView)
			System.out.println((own ? view.getResources().getResourceEntryName(view.getId()) : "-")
					+ (view instanceof TextView ? ": " + ((TextView) view).getText() : ""));
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
	}
}
