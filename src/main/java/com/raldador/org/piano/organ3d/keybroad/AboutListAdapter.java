package com.raldador.org.piano.organ3d.keybroad;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.garberex.android.tools3.AndroidUtils;

/**
 * Adapter for the info menu, filling each row's second line by position.
 */
final class AboutListAdapter extends ArrayAdapter<String>
{
	final MainActivity activity;

	AboutListAdapter(MainActivity mainActivity, Context context, String[] items)
	{
		// The base adapter writes each item into text1 of lst_simple; getView fills only text2.
		super(context, R.layout.lst_simple, android.R.id.text1, items);
		this.activity = mainActivity;
	}

	@Override
	public final View getView(int position, View reuse, ViewGroup parent)
	{
		View view = super.getView(position, reuse, parent);
		TextView detailText = view.findViewById(android.R.id.text2);
		switch (position)
		{
		// Rows after 2 leave text2 as the layout or a recycled view has it.
		default:
			break;
		case 2:
			// Row 2's second line is cleared every time, since a recycled view may still hold old
			// text.
			detailText.setText("");
			break;
		case 1:
			// Row 1 shows the version name from activity.appInfo.
			detailText.setText(activity.appInfo.versionName);
			break;
		case 0:
			// Row 0's text is set only when the network is up, and cleared otherwise, since a
			// recycled view can keep earlier text.
			if (AndroidUtils.isNetworkConnected(activity))
				detailText.setText(activity.getString(R.string.message_midi));
			else
				detailText.setText("");
		}
		return view;
	}
}
