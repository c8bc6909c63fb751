/*
 * Shows the ambulance screen: a call button, the device's coordinates and nearest street address,
 * its own phone number when known, and menu buttons to the other screens. onCreate finds the
 * views, creates the system managers, fills the first rows, seeds actualLocation from a recent
 * last known fix and registers gpsListener with every provider. The listener replaces
 * actualLocation when isBetterLocation prefers a new fix. A background thread reads it each round,
 * geocodes it while a network is active and posts the text to the UI through a Handler. onDestroy
 * unregisters the listener and interrupts that thread.
 */
package hu.selvilin.maltai;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.PhoneNumberUtils;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import java.text.NumberFormat;
import java.util.List;

public class ambulanceActivity extends Activity {
	
	/**
	 * 10 000 ms: a time gap above which isBetterLocation decides on age alone, without comparing
	 * accuracy.
	 */
	private static final int TIZ_MP = 10 * 1000; 
	/**
	 * 30 000 ms, the pause between the updater thread's rounds.
	 */
	private static final int FEL_PERC = 30 * 1000;
	/**
	 * 120 000 ms, the greatest age of a last known fix that onCreate takes at startup.
	 */
	private static final int KET_PERC = 2 * 60 * 1000;
	
	/**
	 * Set by the detect methods. isNetwork is refreshed in each updater round that has a fix, and
	 * the others only once, in onCreate.
	 */
	private boolean isNetworkWifi, isNetworkGsm, isNetwork, isLocationNetwork, isLocationSatellite, isWifiEnabled;
	
	/**
	 * Created on the main thread in onCreate, so the runnables posted to it run on the UI thread.
	 */
	private Handler handler;
	private Runnable UIUpdater;
	private Thread t;
	
	private WifiManager mWifi;
	private Geocoder mCoder;
	private List<Address> addresses = null;
	private LocationManager mLocation;
	private TelephonyManager mTelephony;
	private ConnectivityManager mConnectivity;
	private LocationListener mLocationListener;
	/**
	 * Written by onCreate and by the listener callbacks, and read by the updater thread. volatile
	 * makes each new fix visible to that thread.
	 */
	private volatile Location actualLocation;
	
	private TableRow rLocation;
	private ProgressBar pLocation;
	private TextView tLocation;
	private TableRow rAddress;
	private ProgressBar pAddress;
	private TextView tAddress;
	
	private TableRow rPhoneNumber;
	private TextView tPhoneNumber;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ambulance);
        
        Button btnRevivification = (Button)findViewById(R.id.amb_btnRevivification);
        btnRevivification.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				Intent i=new Intent(ambulanceActivity.this, revivificationActivity.class);
				startActivity(i);
				finish();
			}
		});
        
        Button btnAccident = (Button)findViewById(R.id.amb_btnAccident);
        btnAccident.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				Intent i=new Intent(ambulanceActivity.this, accidentActivity.class);
				startActivity(i);
				finish();
			}
		});
        
        Button btnEmergencyCall = (Button)findViewById(R.id.amb_btnEmergencyCall);
        btnEmergencyCall.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				Intent i=new Intent(ambulanceActivity.this, emergencyCallActivity.class);
				startActivity(i);
				finish();
			}
		});
        
        Button btnCall = (Button)findViewById(R.id.amb_btnCall);
        btnCall.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				try {
					// Only when the network country code equals "hu" is 104 called at once with
					// ACTION_CALL. Anywhere else, ACTION_DIAL puts 112 into the dialer and the
					// user must still press call.
					if (mTelephony.getNetworkCountryIso().compareTo("hu")==0) {
						Intent i = new Intent(Intent.ACTION_CALL);
						i.setData(Uri.parse("tel:104"));
						startActivity(i);
					} else {
						Intent i = new Intent(Intent.ACTION_DIAL);
						i.setData(Uri.parse("tel:112"));
						startActivity(i);
					}
				} catch (Exception e) {
					// Any failure in the country check or in starting the call is logged and told
					// to the user, and 112 is put into the dialer instead.
					Log.i("Info:", e.toString());
					Toast.makeText(ambulanceActivity.this, "A h\u00edv\u00e1s nem indult el, h\u00edvja a 112-t!", Toast.LENGTH_LONG).show();
					try {
						startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:112")));
					} catch (Exception e2) {
						Log.i("Info:", e2.toString());
					}
				}
			}
		});
        
        // Looked up before detectInitialInfo, which sets the visibility and text of these views.
        rLocation = (TableRow)findViewById(R.id.rowLocation);
        pLocation = (ProgressBar)findViewById(R.id.progressLocation);
        tLocation = (TextView)findViewById(R.id.textLocation);
        rAddress = (TableRow)findViewById(R.id.rowAddress);
        pAddress = (ProgressBar)findViewById(R.id.progressAddress);
        tAddress = (TextView)findViewById(R.id.textAddress);
        rPhoneNumber = (TableRow)findViewById(R.id.rowPhoneNumber);
        tPhoneNumber = (TextView)findViewById(R.id.textPhoneNumber);
        
        // Has to run before detectInitialInfo and the provider loop, which use the managers and
        // the listener it creates.
        createManagers();
        detectInitialInfo();
        
        // Every known provider is listed, not only the enabled ones. getLastKnownLocation may give
        // null for some of them.
        List<String> matchingProviders = mLocation.getAllProviders();
        
        for(String provider : matchingProviders) {
          Location location = mLocation.getLastKnownLocation(provider);
          if(location != null) {
            long pontosIdo = System.currentTimeMillis();
            long csomagIdo = location.getTime();
            // Example: a fix taken 90 s ago gives 90 000 < 120 000 and is kept, while one 3
            // minutes old is skipped. A recent fix from a later provider overwrites an earlier
            // one, so list order decides, not accuracy.
            if (((pontosIdo - csomagIdo)<KET_PERC) && (location != null)) {
              actualLocation = location;
            }
          }
          // With minTime and minDistance at 0, each update a provider gives is delivered. The same
          // listener serves every provider, and isBetterLocation chooses among their fixes.
          mLocation.requestLocationUpdates(provider, 0, 0, mLocationListener);
        }
        
        handler = new Handler();
        
		UIUpdater = new Runnable() {
        	        	
            // Shared with the posted runnables: loc[0] holds the coordinate text and loc[1] the
            // address, or null when there is none.
            String[] loc = new String[2];
            
        	public void run() {
        		
            	// The loop ends when onDestroy interrupts the thread. It sleeps FEL_PERC each round
            	// even while there is no fix.
            	while(true) {
        			
        			// One fix per round, so that the coordinates and the address come from the same one.
        			Location actualLocation = ambulanceActivity.this.actualLocation;
        			if (actualLocation!=null) {    		

                		NumberFormat formattedLatitude = NumberFormat.getInstance();
                		NumberFormat formattedLongitude = NumberFormat.getInstance();
                		// Default locale, at most 5 fraction digits: a latitude of 47.4979123 is
                		// shown as 47.49791, with the locale's decimal separator.
                		formattedLatitude.setMaximumFractionDigits(5);
                		formattedLongitude.setMaximumFractionDigits(5);
                		
                		loc[0] = "Lat: "+formattedLatitude.format(actualLocation.getLatitude())+", Lng: "+formattedLongitude.format(actualLocation.getLongitude());
            			
            			// Checked in each round, so geocoding is only tried while some active
            			// network exists.
            			detectActiveNetwork();
                		
                		if (isNetwork) {
                    		try {
    							// Asks for one result. An error or an empty list (get(0) throws) clears
    							// loc[1], so no address of an earlier fix stays shown. Missing parts
    							// appear as the text "null".
    							addresses = mCoder.getFromLocation(actualLocation.getLatitude(), actualLocation.getLongitude(), 1);
    							Address address = addresses.get(0);
    							String atLoc = address.getLocality()+", ";
    	    					String atRoad = address.getThoroughfare()+", ";
    	    					String atHouse = address.getFeatureName();
    	    					loc[1] = atLoc+atRoad+atHouse;
    						} catch (Exception e) {
    							loc[1] = null;
    						}
                		} else {
                			loc[1] = null;
                		}
                		
                		try {
                    		// Views may only be changed on the UI thread, so the update goes
                    		// through handler instead of being done here.
                    		handler.post(new Runnable() {
    							public void run() {
    								if (loc[0]!=null) {
    									tLocation.setText(loc[0]);
    									// The spinner is hidden once coordinates are shown and
    									// does not come back.
    									pLocation.setVisibility(View.INVISIBLE);
    								}
    								if (loc[1]!=null) {
    									rAddress.setVisibility(View.VISIBLE);
    									tAddress.setText(loc[1]);
    									pAddress.setVisibility(View.INVISIBLE);
    								} else {
    									// The address row is removed in each round that yields no
    									// address, including rounds with no network.
    									rAddress.setVisibility(View.GONE);
    								}
    							}
    						});
                		} catch (Exception e) {
                			Log.e("ERROR:", e.toString()); 
                		}
        			}
        			try {
        				// An interruption is logged and ends the loop.
        				Thread.sleep(FEL_PERC);
        			} catch (Exception e) {
        				Log.i("Info:", e.toString());
        				return;
        			}	
            	}
			}
		};
		
    	// Started only after handler and UIUpdater are set. The first round runs at once, so a fix
    	// seeded from a last known location shows right away.
    	t = new Thread(UIUpdater);
    	t.start();
    }
    
    @Override
    protected void onDestroy() {
    	// Stops the location updates and the updater thread that onCreate started.
    	mLocation.removeUpdates(mLocationListener);
    	// If the interrupt comes while the thread is geocoding, the flag stays set and the next
    	// sleep throws at once, ending the loop.
    	t.interrupt();
    	super.onDestroy();
    }
    
    private void createManagers() {
    	mWifi = (WifiManager)getSystemService(Context.WIFI_SERVICE); 
    	mCoder = new Geocoder(this);
    	mLocation = (LocationManager)getSystemService(Context.LOCATION_SERVICE);
    	mTelephony = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
    	mConnectivity = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
    	// One instance, shared by all providers and removed again in onDestroy.
    	mLocationListener = new gpsListener();
    }
    
    private void detectGsmInfo() {
		NetworkInfo[] allNetworkInfo = mConnectivity.getAllNetworkInfo();
		for(NetworkInfo ni : allNetworkInfo){
			// If there are several MOBILE entries, the last one decides. If there is none, the
			// flag keeps its earlier value.
			if(ni.getTypeName().equalsIgnoreCase("MOBILE")) {
				isNetworkGsm = ni.isConnected();
			}
		}
    }
    
    private void detectWifiInfo() {
    	isWifiEnabled = mWifi.isWifiEnabled();
    	// Turns Wi-Fi on when it is off. isWifiEnabled keeps the state from before that.
    	if (!isWifiEnabled) mWifi.setWifiEnabled(true);
        
		NetworkInfo[] allNetworkInfo = mConnectivity.getAllNetworkInfo();
		for(NetworkInfo ni : allNetworkInfo){
			if(ni.getTypeName().equalsIgnoreCase("WIFI")) {
				isNetworkWifi = ni.isConnected();
			}
		}
    }
    
    private void detectLocationInfo () {
    	isLocationNetwork = mLocation.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    	isLocationSatellite = mLocation.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }
    
	private void detectActiveNetwork() {
		NetworkInfo i = mConnectivity.getActiveNetworkInfo();
		// Any non-null active network counts, whatever its connection state.
		isNetwork = (i!=null);
	}
    
	private void detectInitialInfo() {
		
		detectGsmInfo();
		detectWifiInfo();
		detectLocationInfo();
        detectActiveNetwork();
		
		// With either provider on, the row shows a spinner until the updater writes coordinates.
		// With neither on, a fixed message is shown without a spinner, though a later fix can
		// still replace it.
		if ((isLocationNetwork) || (isLocationSatellite)) {
			rLocation.setVisibility(View.VISIBLE);
			pLocation.setVisibility(View.VISIBLE);
			tLocation.setVisibility(View.VISIBLE);
		} else {
			rLocation.setVisibility(View.VISIBLE);
			pLocation.setVisibility(View.INVISIBLE);
			tLocation.setVisibility(View.VISIBLE);
			tLocation.setText("Nincs bekapcsolva GPS eszk\u00f6z");
		}
		
		String telefonszam = mTelephony.getLine1Number();
		// TextUtils.isEmpty covers both null and "", so the phone number row shows only for a real
		// number.
		if (!TextUtils.isEmpty(telefonszam)){
			tPhoneNumber.setText(PhoneNumberUtils.formatNumber(telefonszam));
			rPhoneNumber.setVisibility(View.VISIBLE);
		}
			
	}
	
	/**
	 * Only onLocationChanged acts. Provider and status events are ignored.
	 */
	public class gpsListener implements LocationListener
	{
	  public void onProviderEnabled(String paProviderName) {
	  }

	  public void onProviderDisabled(String paProvider) {
	  }

	  public void onStatusChanged(String paProvider, int paStatus, Bundle paExtras) {
	  }

	  public void onLocationChanged(Location paLocation) {
	    if(isBetterLocation(paLocation, actualLocation))
	    {
	      actualLocation = paLocation;
	    }
	  }
	  protected boolean isBetterLocation(Location location, Location currentBestLocation) {
	      boolean bResult;

	      if (currentBestLocation == null) {
	          // No current location yet. Use the new location.
	          bResult = true;
	      } else {
	          // Check whether the new location fix is newer or older.
	          long timeDelta = location.getTime() - currentBestLocation.getTime();
	          // Example: a fix 15 s newer gives 15 000 > 10 000 and is taken whatever its
	          // accuracy. One only 5 s newer goes on to the accuracy test.
	          boolean isSignificantlyNewer = timeDelta > TIZ_MP;
	          boolean isSignificantlyOlder = timeDelta < -TIZ_MP;
	          boolean isNewer = timeDelta > 0;

	          // If it's a lot newer, use the new fix.
	          // If the new fix is a lot older, keep the old fix.
	          if (isSignificantlyNewer){
	              bResult = true;
	          }else if (isSignificantlyOlder) {
	              bResult = false;
	          } else {
	              // Accuracy is a radius in metres, where smaller is better. The int cast
	              // truncates, so a 0.5 m difference counts as equal. Example: 12 against 30 gives
	              // -18 and the fix is taken. 250 against 30 gives 220 > 200 and the fix is
	              // refused even when newer. 100 against 30 gives 70, which is taken only when
	              // newer and from the same provider.
	              int accuracyDelta = (int) (location.getAccuracy() - currentBestLocation.getAccuracy());

	              boolean isLessAccurate = accuracyDelta > 0;
	              boolean isMoreAccurate = accuracyDelta < 0;
	              boolean isSignificantlyLessAccurate = accuracyDelta > 200;

	              boolean isFromSameProvider = isSameProvider(       location.getProvider(),
	                      currentBestLocation.getProvider());

	              // Determine location quality using a combination of timeliness and accuracy.
	              if (isMoreAccurate) {
	                  bResult = true;
	              } else if (isNewer && !isLessAccurate) {
	                  bResult = true;
	              } else if (isNewer && !isSignificantlyLessAccurate && isFromSameProvider) {
	                  bResult = true;
	              } else {
	                  bResult = false;
	              }
	          }
	      }
	      return bResult;
	  }

	  private boolean isSameProvider(String provider1, String provider2) {
	      // Two null providers count as the same provider.
	      if (provider1 == null) {
	          return provider2 == null;
	      }
	      return provider1.equals(provider2);
	  }
	}
}
