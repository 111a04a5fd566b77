/*
 * Color picker screen launched with an "action" extra. The picker, with value and saturation bars,
 * starts on the last chosen color. The confirm button applies it as a background and the second
 * button as a text or stroke color, through listeners that read this activity's colorPicker and
 * action and then finish it. "paint" targets the drawing canvas; any other action targets the
 * write screen's text field.
 */
package info.mimetor.toiletwall.fragment.paint;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.LinearLayout;

import com.larswerkman.holocolorpicker.ColorPicker;
import com.larswerkman.holocolorpicker.SaturationBar;
import com.larswerkman.holocolorpicker.ValueBar;

import info.mimetor.toiletwall.R;

public class PaletteActivity extends Activity implements ColorPicker.OnColorChangedListener {
	/**
	 * Static, so it survives between launches of the activity.
	 */
	static int selectedColor = Color.RED;
	ColorPicker colorPicker;
	private ValueBar valueBar;
	private SaturationBar saturationBar;
	LinearLayout colorLayout;
	private Button confirmButton;
	private Button actionButton;
	String action;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.palette);

		colorPicker = (ColorPicker) findViewById(R.id.picker);
		valueBar = (ValueBar) findViewById(R.id.svbar);
		saturationBar = (SaturationBar) findViewById(R.id.opacitybar);
		confirmButton = (Button) findViewById(R.id.paletteButton1);
		actionButton = (Button) findViewById(R.id.paletteButton2);
		colorPicker.addValueBar(valueBar);
		colorPicker.addSaturationBar(saturationBar);
		colorPicker.setOnColorChangedListener(this);
		// Setting both the old center and the current color starts the picker on the previous
		// choice.
		colorPicker.setOldCenterColor(selectedColor);
		colorPicker.setColor(selectedColor);

		colorLayout = (LinearLayout) findViewById(R.id.LinearLayout2);
		action = (String) getIntent().getExtras().get("action");
		// A missing action becomes empty, which is handled the same as "write".
		if (action == null) action = "";
		Log.d("action", action);
		if (action.equals("paint"))
			actionButton.setText(getResources().getString(R.string.pinsel));
		else 
			actionButton.setText(getResources().getString(R.string.changeText));
		
		confirmButton.setOnClickListener(new BackgroundColorClickListener(this));

		actionButton.setOnClickListener(new TextColorClickListener(this));
	}

	@Override
	public void onColorChanged(int color) {
	}
}
