package com.raldador.org.piano.organ3d.keybroad;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter for saved systems; list index i shows engine system i+1, because slot 0 is the
 * active copy.
 */
final class SystemListAdapter extends ArrayAdapter<String> {
    final MainActivity activity;
    private final int selectedPosition;
    private final ArrayList labels;
    
    SystemListAdapter(MainActivity activity, final Context context, final List items, final int selectedPosition, final ArrayList labels) {
        // The resource id passed as layout is used as the row layout, with text1 as the label
        // view.
        super(context, R.layout.lst_full, android.R.id.text1, items);
        this.activity = activity;
        this.selectedPosition = selectedPosition;
        this.labels = labels;
    }
    
    @Override
    public final View getView(final int position, View inflate, final ViewGroup parent) {
        inflate = super.getView(position, inflate, parent);
        final ImageView imageView = (ImageView)inflate.findViewById(2131558428);
        final TextView textView = (TextView)inflate.findViewById(android.R.id.text1);
        final TextView textView2 = (TextView)inflate.findViewById(android.R.id.text2);
        final Button button = (Button)inflate.findViewById(2131558430);
        final Button button2 = (Button)inflate.findViewById(2131558429);
        final Button button3 = (Button)inflate.findViewById(2131558432);
        // Turns the zero-based list index into the engine's one-based system number, e.g. list row
        // 0 is system 1.
        final int element = position + 1;
        if (element == this.selectedPosition) {
            // The selected row is shaded grey and its delete button is hidden (4 is INVISIBLE), so
            // the system in use cannot be removed.
            inflate.setBackgroundColor(-3355444);
            button.setVisibility(4);
        }
        else {
            // Views are recycled, so every branch must reset the background and visibility or old
            // state leaks into other rows.
            inflate.setBackgroundColor(0);
            button.setVisibility(View.VISIBLE);
        }
        // Shows the one-based number, so the first row reads "System 1".
        textView2.setText("System " + String.valueOf(element));
        // Listeners are created again on every bind so each holds this row's number, not that of a
        // recycled row.
        inflate.setOnClickListener(new SystemChooseListener(this, element));
        imageView.setVisibility(4);
        button.setCompoundDrawablesWithIntrinsicBounds(2130837584, 0, 0, 0);
        button.setContentDescription(this.activity.getString(2131296422));
        button.setOnClickListener(new SystemDeleteListener(this, element, this.labels));
        button2.setCompoundDrawablesWithIntrinsicBounds(2130837581, 0, 0, 0);
        button2.setContentDescription(this.activity.getString(2131296420));
        button2.setOnClickListener(new SystemEditListener(this, element));
        button3.setOnClickListener(new SystemMenuButtonListener(this, textView, element, this.selectedPosition, this.labels));
        return inflate;
    }
}
