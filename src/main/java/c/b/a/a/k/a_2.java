package c.b.a.a.k;

import android.graphics.Color;
import android.os.Build;
import android.view.View;

import c.b.a.a.f;
import c.b.a.a.g.c.a_2$a;
import c.b.a.a.h.c_2;
import c.b.a.a.j.a_2$c;

import com.github.angads25.filepicker.widget.MaterialCheckbox;

/**
 * Toggles the wrapped checkbox, copies the new state into the item and the shared c_2.a map, then
 * refreshes the choose button label and color.
 */
public class a_2 implements View.OnClickListener
{
    public final MaterialCheckbox b;

    public a_2(MaterialCheckbox materialCheckbox) {
        this.b = materialCheckbox;

    }


    @Override
    public void onClick(View view) {
        // b.f is read again after setChecked, so the code below sees the toggled state.
        b.setChecked(!b.f);
        boolean checked = b.f;
        a_2$a listener = (a_2$a) b.g;
        c.b.a.a.h.b_2 item = listener.val$a;
        item.e = checked;
        if (checked) {
            // When d_3.a is 1 the item is put straight into c_2.a under item.c; otherwise
            // c_2.a(item) adds it.
            if (listener.this$0.d_3.a == 1) {
                c_2.a.put(item.c, item);
            }
            else {
                c_2.a(item);
            }
        }
        else {
            // Unchecking always removes the entry under item.c, whichever way it was added.
            c_2.a.remove(item.c);
        }
        final int count = c_2.c();
        final a_2$c notifier = (a_2$c) listener.this$0.e_3;
        if (notifier.this$0.n == null) {
            notifier.this$0.n = notifier.this$0.b.getResources().getString(f.choose_button_label);
        }
        String s = notifier.this$0.n;
        int color;
        // The choose button is dimmed and disabled while nothing is marked, otherwise it shows the marked count
        if (count == 0) {
            notifier.this$0.l.setEnabled(false);
            // getColor with a theme exists only from API 23; older releases use the one-argument
            // form.
            if (Build.VERSION.SDK_INT >= 23) {
                color = notifier.this$0.b.getResources().getColor(c.b.a.a.b_2.colorAccent, notifier.this$0.b.getTheme());
            }
            else {
                color = notifier.this$0.b.getResources().getColor(c.b.a.a.b_2.colorAccent);
            }
            // Alpha 128 of 255 draws the accent at about half opacity.
            notifier.this$0.l.setTextColor(Color.argb(128, Color.red(color), Color.green(color), Color.blue(color)));
        }
        else {
            notifier.this$0.l.setEnabled(true);
            if (Build.VERSION.SDK_INT >= 23) {
                color = notifier.this$0.b.getResources().getColor(c.b.a.a.b_2.colorAccent, notifier.this$0.b.getTheme());
            }
            else {
                color = notifier.this$0.b.getResources().getColor(c.b.a.a.b_2.colorAccent);
            }
            notifier.this$0.l.setTextColor(color);
            // For a label L and count 3 the text is "L (3) ", with a trailing space.
            s = notifier.this$0.n + " (" + count + ") ";
        }
        notifier.this$0.l.setText(s);
        if (notifier.this$0.g.a == 0) {
            notifier.this$0.k.notifyDataSetChanged();
        }
    }
}
