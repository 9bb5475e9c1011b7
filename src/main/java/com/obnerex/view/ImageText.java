/*
 * A compound LinearLayout list row. It inflates img_textview into itself and keeps its two images
 * and three text views. Callers can then set the state and control icons, the time, pressure and
 * heart texts, and the pressure colour without looking the views up again.
 */
package com.obnerex.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.sqa.R;

public class ImageText extends LinearLayout{

	
	private ImageView image_state;
	private ImageView image_contrl;
	private TextView image_time;
	private TextView image_press;
	private TextView image_heart;
	
	public ImageText(Context context )
	{
		 // Delegates with null attributes, for creating the row in code.
		 this(context, null);
	}

	
	public ImageText(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		// attachToRoot true adds the inflated views under this layout, so the findViewById calls
		// below find them; the setters rely on these lookups having run.
		LayoutInflater.from(context).inflate(R.layout.img_textview,this,true);
		
		image_state = (ImageView) findViewById(R.id.data_item_state);
		image_contrl = (ImageView) findViewById(R.id.data_item_contrl);
		image_time = (TextView) findViewById(R.id.data_item_time);
		image_press = (TextView) findViewById(R.id.data_item_press);
		image_heart = (TextView) findViewById(R.id.data_item_heart);
		
	}
	
	public void setImageStateResource(int resId){
		image_state.setImageResource(resId);
	}
	
	public void setImageContrlResource(int resId){
		image_contrl.setImageResource(resId);
	}
	
	public void setTextViewText(String time,String press,String heart){
		image_time.setText(time);
		image_press.setText(press);
		image_heart.setText(heart);
	}
	
	/**
	 * Only the pressure text is recoloured; each component is 0–255, as Color.rgb expects.
	 */
	public void setTextViewColor(int r,int g,int b){
		image_press.setTextColor(Color.rgb(r, g, b));
	}
}
