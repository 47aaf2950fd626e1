package com.callafen.waterkaaru.helpers;

import android.content.Context;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * A TextView whose text shrinks until its longest line fits the view's width. Every fit starts
 * again from the size set in XML, so a recycled row with shorter text gets its full size back.
 */
public class AutoResizeTextView extends TextView {

    // Kleiner dan dit wordt de tekst niet (sp)
    private static final float MINIMALE_GROOTTE_SP = 8f;

    private float oorspronkelijkeGrootte;

    public AutoResizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        oorspronkelijkeGrootte = getTextSize();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w != oldw) {
            tekstPassen(w);
        }
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        tekstPassen(getWidth());
    }

    private void tekstPassen(int breedte) {
        // The super constructor sets its text before oorspronkelijkeGrootte is known.
        if (oorspronkelijkeGrootte == 0) return;
        int beschikbaar = breedte - getCompoundPaddingLeft() - getCompoundPaddingRight();
        if (beschikbaar <= 0) return;

        float minimum = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, MINIMALE_GROOTTE_SP, getResources().getDisplayMetrics());
        TextPaint verf = new TextPaint(getPaint());
        float grootte = oorspronkelijkeGrootte;
        verf.setTextSize(grootte);
        // In stappen van 1 px kleiner tot de langste regel past
        while (grootte > minimum && langsteRegel(verf) > beschikbaar) {
            grootte = Math.max(minimum, grootte - 1);
            verf.setTextSize(grootte);
        }
        if (grootte != getTextSize()) {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, grootte);
        }
    }

    private float langsteRegel(TextPaint verf) {
        float langste = 0;
        for (String regel : getText().toString().split("\n")) {
            langste = Math.max(langste, verf.measureText(regel));
        }
        return langste;
    }
}
