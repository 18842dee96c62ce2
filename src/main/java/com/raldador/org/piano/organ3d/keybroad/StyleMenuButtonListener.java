/*
 * Opens the options menu for one row of the style list. A click builds a four-item dialog and
 * hands the chosen item to a StyleMenuListener, which gets this row's style id, label list and
 * position. The dialog is titled with the row's name text and uses the style dialog colour.
 */
package com.raldador.org.piano.organ3d.keybroad;

import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

final class StyleMenuButtonListener implements View.OnClickListener
{
	private final TextView nameView;
	private final ArrayList labels;
	private final int pos;
	private final int styleId;
	/**
	 * This is the adapter that owns the row, and the menu handlers reach the activity and the list
	 * through it.
	 */
	final StyleListAdapter outer;

	StyleMenuButtonListener(StyleListAdapter adapter, TextView nameView, int styleId, ArrayList labels, int pos)
	{
		this.outer = adapter;
		this.nameView = nameView;
		this.styleId = styleId;
		this.labels = labels;
		this.pos = pos;
	}

	public final void onClick(View view)
	{
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder( outer.activity.dialogContext );
		// The item order here fixes the which values handled in StyleMenuListener; the two must
		// change together.
		alertDialogBuilder.setItems( new String[] {
				outer.activity.getString( R.string.dialog_style_sections ),
				outer.activity.getString( R.string.dialog_options ),
				outer.activity.getString( R.string.dialog_rename ),
				outer.activity.getString( R.string.dialog_save_file ) },
				new StyleMenuListener( this, styleId, labels, pos ) );
		// The title is read from the name view at click time, so a name already shown in the row
		// after a rename is used.
		MainActivity.showTitledDialog( outer.activity, nameView.getText().toString(), outer.activity.styleDialogColor, alertDialogBuilder, 0 );
	}
}
