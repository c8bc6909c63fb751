/*
 * Builds a menu screen from the revivification layout with the same structure as the emergency
 * call menu. Three buttons switch to the ambulance, accident and emergency call screens, finishing
 * this one each time. Three rows open contentActivity for pages "06.html" to "08.html" and wait
 * for a result that may close this screen too.
 */
package hu.selvilin.maltai;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TableRow;

public class revivificationActivity  extends Activity {


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.revivification);	
		
		// Switching with finish() means the emergency call and revivification menus replace each
		// other rather than stacking up. For example, going from here to emergency call and back
		// leaves a single menu in the stack.
		Button btnAmbulance = (Button)findViewById(R.id.rev_btnAmbulance);
		btnAmbulance.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(revivificationActivity.this, ambulanceActivity.class);
				startActivity(i);
				finish();
			}
		});	
		
		Button btnAccident = (Button)findViewById(R.id.rev_btnAccident);
		btnAccident.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(revivificationActivity.this, accidentActivity.class);
				startActivity(i);
				finish();
			}
		});	
		
		Button btnEmergencyCall = (Button)findViewById(R.id.rev_btnEmergencyCall);
		btnEmergencyCall.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(revivificationActivity.this, emergencyCallActivity.class);
				startActivity(i);
				finish();
			}
		});	
		
		// Request code 1 is reused for every row, matching the other menu. The page to show
		// travels only in the "url" extra.
		TableRow tablerow1 = (TableRow)findViewById(R.id.rev_row1);
		tablerow1.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v){
		        Intent i = new Intent(revivificationActivity.this, contentActivity.class);
		        i.putExtra("url", "06.html");
				startActivityForResult(i, 1); 
			}
		});
		
		TableRow tablerow2 = (TableRow)findViewById(R.id.rev_row2);
		tablerow2.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v){
		        Intent i = new Intent(revivificationActivity.this, contentActivity.class);
		        i.putExtra("url", "07.html");
				startActivityForResult(i, 1); 
			}
		});
		
		TableRow tablerow3 = (TableRow)findViewById(R.id.rev_row3);
		tablerow3.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v){
		        Intent i = new Intent(revivificationActivity.this, contentActivity.class);
		        i.putExtra("url", "08.html");
				startActivityForResult(i, 1); 
			}
		});

	}
	
   //Ha valahonnan az ugrik vissza az onnan visszal thondu akkor az eredeti
   //tevékenység bezárul
   protected void onActivityResult(int requestCode, int resultCode, Intent data)
   {
    // Closes this menu whenever a child returns RESULT_OK, whatever its request code. Any other
    // result code leaves it visible.
    if (resultCode == RESULT_OK)
            finish();
   }
}
