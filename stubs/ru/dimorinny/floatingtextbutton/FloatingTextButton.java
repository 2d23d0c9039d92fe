/*
 * Stand-in for the FloatingTextButton view library, which no registry reachable here serves.
 * It is a plain text view that shows its label (android:text) and takes clicks; only what the
 * app's code and layouts use is here.
 */
package ru.dimorinny.floatingtextbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class FloatingTextButton extends TextView {

    public FloatingTextButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setClickable(true);
    }
}
