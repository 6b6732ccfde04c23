/*
 * Shows a help screen whose layout is picked from the integer "type" extra in onCreate. setUpViews
 * then sets the title from the "title" extra and makes the back view finish the screen. For types
 * 2, 4 and 5 it shows the drawable whose resource id arrives in the "id" extra, and for type 1 it
 * wires a link to an install explanation.
 */
package com.branefen.didicarbaby.ui.brilerix;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.ui.BaseActivity;

public class ActivityExplain extends BaseActivity {

	private TextView title;
	private ImageView imageShow;
	private int type;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		type = getIntent().getExtras().getInt("type");

		if(type == 1){
			setContentView(R.layout.activity_explain_bind_device);
		}else if(type == 2){
			setContentView(R.layout.activity_explain_image);
		}else if(type == 3){
			setContentView(R.layout.activity_explain_check_car);
		}else if(type == 4) {
			setContentView(R.layout.activity_explain_image);
		}else if(type == 5) {
			setContentView(R.layout.activity_explain_image);
		}else if(type == 12134) {  //后视镜绑定设备
			setContentView(R.layout.activity_explain_bind_wing_mirror_device);
		}
	}

	@Override
	public void setUpViews() {

		String tittle = getIntent().getExtras().getString("title");

		title = (TextView) findViewById(R.id.titleView);
		title.setText(tittle);


		findViewById(R.id.ll_return_view).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// Only types 2, 4 and 5 use this view, and all three load activity_explain_image, so it is
		// used only when that layout is set.
		imageShow = (ImageView) findViewById(R.id.img_show);

		int img_id = getIntent().getExtras().getInt("id");

		if(type == 1){
			findViewById(R.id.to_install_page).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					toIntroducePage(getString(R.string.introduce_install_title), R.drawable.introduce_install, 2);
				}
			});
		}else if(type == 2){
			imageShow.setImageResource(img_id);
		}else if(type == 3){

		}else if(type == 4) {
			imageShow.setImageResource(img_id);
		}else if(type ==5) {
			imageShow.setImageResource(img_id);
		}
	}
}
