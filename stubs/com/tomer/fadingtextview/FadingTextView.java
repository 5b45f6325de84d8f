/*
 * Stand-in for com.tomer.fadingtextview.FadingTextView, which no registry here serves: a TextView
 * that shows the given texts in turn, each for the timeout, round and round. Only the members the
 * app calls.
 */
package com.tomer.fadingtextview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.concurrent.TimeUnit;

public class FadingTextView extends TextView {
    private String[] texts = new String[0];
    private long timeoutMillis;
    private int position;
    private final Runnable showNext = () -> show(position + 1);

    public FadingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTexts(String[] texts) {
        this.texts = texts;
        show(0);
    }

    public void setTimeout(long timeout, TimeUnit unit) {
        timeoutMillis = unit.toMillis(timeout);
        show(position);
    }

    private void show(int index) {
        removeCallbacks(showNext);
        if (texts.length == 0) {
            return;
        }
        position = index % texts.length;
        // The text changes at once here with no animation, unlike the library's FadingTextView,
        // which fades from one text to the next.
        setText(texts[position]);
        if (timeoutMillis > 0) {
            postDelayed(showNext, timeoutMillis);
        }
    }
}
