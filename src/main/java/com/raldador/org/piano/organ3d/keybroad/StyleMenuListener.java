/*
 * Carries out the item chosen from a style's options menu, reaching the activity through the
 * button listener and its adapter. Choice 0 sets play mode 0, selects the style, redraws and
 * closes the menu. Choice 1 opens the style's sections. Choice 2 opens a rename dialog prefilled
 * with the part title, and StyleRenameListener applies it. Choice 3 opens the save-file dialog in
 * the style folder.
 */
package com.raldador.org.piano.organ3d.keybroad;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;

import java.util.ArrayList;

/**
 * Handler for the style options menu; which follows the order of items set in StyleMenuButtonListener.
 */
final class StyleMenuListener implements DialogInterface.OnClickListener
{
	private final ArrayList labels;
	private final int pos;
	private final int styleId;
	final StyleMenuButtonListener outer;

	StyleMenuListener(StyleMenuButtonListener listener, int styleId, ArrayList labels, int pos)
	{
		this.outer = listener;
		this.styleId = styleId;
		this.labels = labels;
		this.pos = pos;
	}

	/**
	 * Values outside 0 to 3 match no case, so nothing happens.
	 */
	public final void onClick(DialogInterface dialog, int which)
	{
		EditText input;
		AlertDialog.Builder alertDialogBuilder;
		switch (which)
		{
		case 0:
			outer.outer.activity.setPlayMode(0);
			outer.outer.activity.selectStyle(styleId);
			outer.outer.activity.refreshScreen();
			// Redraws the style list so the newly selected row shows its new state.
			outer.outer.notifyDataSetChanged();
			outer.outer.activity.closeMenu();
			break;
		case 1:
			outer.outer.activity.showStyleSections( styleId );
			break;
		case 2:
			// The same field object goes to StyleRenameListener, which reads its text only when OK
			// is pressed.
			input = new EditText(outer.outer.activity);
			input.setText( outer.outer.activity.player.getPartTitle( styleId ) );
			alertDialogBuilder = new AlertDialog.Builder( outer.outer.activity.dialogContext );
			alertDialogBuilder.setView( input );
			alertDialogBuilder.setPositiveButton( outer.outer.activity.getString( R.string.ok ), new StyleRenameListener( this, styleId, input, labels, pos ) );
			// Cancel has no listener, so it only closes the dialog and the title stays as it was.
			alertDialogBuilder.setNegativeButton( outer.outer.activity.getString( R.string.cancel ), null );
			MainActivity.showTitledDialog( outer.outer.activity, outer.outer.activity.getString( R.string.dialog_rename ), outer.outer.activity.styleDialogColor, alertDialogBuilder, 0 );
			break;
		case 3:
			// The current part title is offered as the default file name, and 5 and the style id
			// are passed through to the file dialog unchanged.
			outer.outer.activity.showFileDialog( outer.outer.activity.getString( R.string.dialog_save_file ), outer.outer.activity.styleFolder, outer.outer.activity.player.getPartTitle( styleId ), 5, styleId, outer.outer.activity.styleDialogColor );
		}
	}
}
