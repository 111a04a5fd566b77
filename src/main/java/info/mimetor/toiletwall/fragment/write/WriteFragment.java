/*
 * Builds the text-writing screen and keeps its text field and colors in static fields that the
 * palette listeners and the send listener read and change. When a message is selected, its text
 * and colors are loaded into the field, so sending produces a reply that starts from that message.
 * Colors are kept as "#RRGGBB" strings alongside the colors applied to the field itself.
 */
package info.mimetor.toiletwall.fragment.write;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import domain.Nachricht;

import info.mimetor.toiletwall.MainActivity;
import info.mimetor.toiletwall.R;
import info.mimetor.toiletwall.fragment.paint.ChangeColorsTouchListener;

public class WriteFragment extends Fragment {
	public static EditText editText;
	
	public static String textColor = "#00ff00";
	public static String backgroundColor = "#000000";

	ChangeColorsTouchListener changeColorsListener = new ChangeColorsTouchListener();
	
	@Override
	public View onCreateView(LayoutInflater inflater, final ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.write, container, false);
		Button button = (Button) view.findViewById(R.id.button1);
		Button changeColors = (Button) view.findViewById(R.id.changeColors);
		Button clearText = (Button) view.findViewById(R.id.clearText);

		changeColors.setOnTouchListener(changeColorsListener);
		editText = (EditText) view.findViewById(R.id.editText1);

		clearText.setOnClickListener(new ClearTextClickListener(this));

		if (MainActivity.currentMessage != null) {
			Nachricht m = MainActivity.currentMessage;
			textColor = m.textcolor;
			backgroundColor = m.backgroundcolor;
			// Color.parseColor throws IllegalArgumentException for a string it cannot read, so the
			// message's colors must be in a form such as "#RRGGBB".
			editText.setTextColor(Color.parseColor(m.textcolor));
			editText.setBackgroundColor(Color.parseColor(m.backgroundcolor));
			editText.setText(m.text);

		}

		button.setOnClickListener(new SendMessageClickListener(this, container));

		
		return view;
	}

}
