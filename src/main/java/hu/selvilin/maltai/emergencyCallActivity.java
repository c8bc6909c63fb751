/*
 * Builds a menu screen from the emergencycall layout and wires its buttons and table rows to other
 * screens. Each of the three buttons starts a sibling screen and then finishes this one. Each of
 * the four rows opens contentActivity with a page name in the "url" extra and waits for a result.
 * onActivityResult then closes this screen only when that child reports RESULT_OK, so the child
 * can close both screens at once.
 */
package hu.selvilin.maltai;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TableRow;

public class emergencyCallActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.emergencycall);	
		
		// Each button calls finish() right after startActivity, so this screen is removed from the
		// back stack and Back from the new screen skips it.
		Button btnAmbulance = (Button)findViewById(R.id.eme_btnAmbulance);
		btnAmbulance.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(emergencyCallActivity.this, ambulanceActivity.class);
				startActivity(i);
				finish();
			}
		});	
		
		Button btnRevivification = (Button)findViewById(R.id.eme_btnRevivification);
		btnRevivification.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(emergencyCallActivity.this, revivificationActivity.class);
				startActivity(i);
				finish();
			}
		});	
		
		Button btnAccident = (Button)findViewById(R.id.eme_btnAccident);
		btnAccident.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(emergencyCallActivity.this, accidentActivity.class);
				startActivity(i);
				finish();
			}
		});	

		// The rows use startActivityForResult instead, so this screen stays beneath the content
		// page. All four rows share request code 1 and differ only in the "url" extra, so only
		// that string tells the pages apart.
		TableRow tablerow1 = (TableRow)findViewById(R.id.eme_row1);
		tablerow1.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v){
		        Intent i = new Intent(emergencyCallActivity.this, contentActivity.class);
		        i.putExtra("url", "01.html");
				startActivityForResult(i, 1); 
			}
		});
		
		TableRow tablerow2 = (TableRow)findViewById(R.id.eme_row2);
		tablerow2.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v){
		        Intent i = new Intent(emergencyCallActivity.this, contentActivity.class);
		        i.putExtra("url", "02.html");
				startActivityForResult(i, 1); 
			}
		});
		
		TableRow tablerow3 = (TableRow)findViewById(R.id.eme_row3);
		tablerow3.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v){
		        Intent i = new Intent(emergencyCallActivity.this, contentActivity.class);
		        i.putExtra("url", "03.html");
				startActivityForResult(i, 1); 
			}
		});
		
		TableRow tablerow4 = (TableRow)findViewById(R.id.eme_row4);
		tablerow4.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v){
		        Intent i = new Intent(emergencyCallActivity.this, contentActivity.class);
		        i.putExtra("url", "04.html");
				startActivityForResult(i, 1); 
			}
		});	

	}
	
   //Ha valahonnan az ugrik vissza az onnan visszal thondu akkor az eredeti
   //tevékenység bezárul
   protected void onActivityResult(int requestCode, int resultCode, Intent data)
   {
    // requestCode is not checked, so RESULT_OK from any child started for a result closes this
    // screen. If the user leaves the child with Back, Android reports RESULT_CANCELED by default,
    // and this screen stays open.
    if (resultCode == RESULT_OK)
            finish();
   }
}
