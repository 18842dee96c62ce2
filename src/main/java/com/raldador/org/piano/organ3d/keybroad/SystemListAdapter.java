/*
 * Binds the rows of the system list, where each row's system number is its list position plus one.
 * The row whose number equals selectedPosition gets a light grey background and no delete button.
 * Every row gets a choose listener on the row itself, plus delete, edit and menu button listeners
 * built with that number. The delete and menu listeners also share the labels list.
 */
package com.raldador.org.piano.organ3d.keybroad;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

final class SystemListAdapter extends ArrayAdapter<String> {
    final MainActivity activity;
    /**
     * Holds a system number rather than a list position, so it counts from 1.
     */
    private final int selectedPosition;
    private final ArrayList labels;
    
    SystemListAdapter(MainActivity activity, final Context context, final List items, final int selectedPosition, final ArrayList labels) {
        super(context, R.layout.lst_full, android.R.id.text1, items);
        this.activity = activity;
        this.selectedPosition = selectedPosition;
        this.labels = labels;
    }
    
    @Override
    public final View getView(final int position, View convertView, final ViewGroup parent) {
        final View row = super.getView(position, convertView, parent);
        final ImageView imageView = (ImageView)row.findViewById(R.id.icon);
        final TextView systemNameView = (TextView)row.findViewById(android.R.id.text1);
        final TextView systemNumberView = (TextView)row.findViewById(android.R.id.text2);
        final Button deleteButton = (Button)row.findViewById(R.id.button1);
        final Button editButton = (Button)row.findViewById(R.id.button2);
        final Button menuButton = (Button)row.findViewById(R.id.button3);
        // For example, position 2 is labelled System 3 and passes 3 to each of its listeners.
        final int systemNumber = position + 1;
        if (systemNumber == this.selectedPosition) {
            row.setBackgroundColor(Color.LTGRAY);
            // 4 is View.INVISIBLE, so the selected system's row keeps the button's space but
            // offers no delete.
            deleteButton.setVisibility(4);
        }
        else {
            row.setBackgroundColor(0);
            // Visibility is set in both branches because rows are recycled.
            deleteButton.setVisibility(View.VISIBLE);
        }
        systemNumberView.setText("System " + String.valueOf(systemNumber));
        row.setOnClickListener(new SystemChooseListener(this, systemNumber));
        // The icon is hidden on every row of this list.
        imageView.setVisibility(4);
        deleteButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_remove, 0, 0, 0);
        deleteButton.setContentDescription(this.activity.getString(R.string.dialog_remove));
        deleteButton.setOnClickListener(new SystemDeleteListener(this, systemNumber, this.labels));
        editButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_option, 0, 0, 0);
        editButton.setContentDescription(this.activity.getString(R.string.dialog_custom));
        editButton.setOnClickListener(new SystemEditListener(this, systemNumber));
        // The menu listener receives both this row's number and selectedPosition, along with the
        // name view and the shared labels.
        menuButton.setOnClickListener(new SystemMenuButtonListener(this, systemNameView, systemNumber, this.selectedPosition, this.labels));
        return row;
    }
}
